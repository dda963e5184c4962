/*
 * Turns the bit mask from Configuration.diff into readable field names. The companion's map pairs
 * each ActivityInfo.CONFIG_ flag with a name, and configurationDiffToString keeps the entries
 * whose bit is set in the mask.
 */
package com.talsatra.android.utils

import android.content.pm.ActivityInfo

/**
 * Names the fields that a Configuration.diff mask says have changed.
 */
class ConfigurationDiffUtils {
    companion object {
        /**
         * linkedMapOf keeps insertion order, so names come out in this order. For example, a diff
         * with CONFIG_SCREEN_SIZE and CONFIG_ORIENTATION set gives "orientation, screenSize". Set
         * bits that have no entry here are ignored.
         */
        private val CONFIG_NAMES = linkedMapOf(
            ActivityInfo.CONFIG_MCC to "mcc",
            ActivityInfo.CONFIG_MNC to "mnc",
            ActivityInfo.CONFIG_LOCALE to "locale",
            ActivityInfo.CONFIG_TOUCHSCREEN to "touchscreen",
            ActivityInfo.CONFIG_KEYBOARD to "keyboard",
            ActivityInfo.CONFIG_KEYBOARD_HIDDEN to "keyboardHidden",
            ActivityInfo.CONFIG_NAVIGATION to "navigation",
            ActivityInfo.CONFIG_ORIENTATION to "orientation",
            ActivityInfo.CONFIG_SCREEN_LAYOUT to "screenLayout",
            ActivityInfo.CONFIG_UI_MODE to "uiMode",
            ActivityInfo.CONFIG_SCREEN_SIZE to "screenSize",
            ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE to "smallestScreenSize",
            ActivityInfo.CONFIG_DENSITY to "density",
            ActivityInfo.CONFIG_LAYOUT_DIRECTION to "layoutDirection",
            ActivityInfo.CONFIG_COLOR_MODE to "colorMode",
            ActivityInfo.CONFIG_FONT_SCALE to "fontScale"
        )

        /**
         * The names of the changed fields, comma separated; an empty string when none changed.
         */
        fun configurationDiffToString(diff: Int): String =
            CONFIG_NAMES.filterKeys { diff and it != 0 }.values.joinToString(", ")
    }
}
