package com.talsatra.android.background.events;

/**
 * The stored pending offline forms changed (added, submitted or removed).
 */
public class PendingFormsChanged {
}
