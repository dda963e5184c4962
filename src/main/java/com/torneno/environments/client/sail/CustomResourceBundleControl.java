/*
 * A ResourceBundle.Control whose newBundle first asks the parser for texts stored under exactly
 * this locale and wraps them in an in-memory bundle; only when the parser has none does loading
 * fall through to the parent control.
 */
package com.torneno.environments.client.sail;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import com.torneno.environments.core.DefaultResourceBundleControl;

/**
 * Loads resource bundles from those the server sent for offline evaluation, and from the class
 * path for bundles it did not send.
 */
class CustomResourceBundleControl extends DefaultResourceBundleControl {

    private final I18NResourceBundleParser bundleParser;

    CustomResourceBundleControl(I18NResourceBundleParser bundleParser) {
        this.bundleParser = bundleParser;
    }

    @Override
    public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
            throws IllegalAccessException, InstantiationException, IOException {
        final Map<String, String> texts = bundleParser.getBundle(baseName, locale);
        if (texts == null) {
            // The parser matches the locale string exactly, so falling back from "fr_CA" to "fr"
            // is left to ResourceBundle, which calls newBundle once for each candidate locale.
            return super.newBundle(baseName, locale, format, loader, reload);
        }
        return new ResourceBundle() {
            @Override
            protected Object handleGetObject(String key) {
                // A missing key gives null, which lets ResourceBundle look in the parent bundle
                // before it throws MissingResourceException.
                return texts.get(key);
            }

            @Override
            public Enumeration<String> getKeys() {
                return Collections.enumeration(texts.keySet());
            }
        };
    }
}
