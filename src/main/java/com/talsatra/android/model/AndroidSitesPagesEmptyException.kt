/*
 * Throwable whose message is "Tabs: " plus the list's toString, or "Tabs: null" when no list is
 * given.
 */
package com.talsatra.android.model

class AndroidSitesPagesEmptyException(tabs: MutableList<AndroidNavigationMenuTab>?)
    : Throwable(message = "Tabs: $tabs")
