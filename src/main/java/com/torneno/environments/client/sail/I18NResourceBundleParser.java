package com.torneno.environments.client.sail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the resource bundles the server sends for offline evaluation. They come as one JSON object:
 * bundle base name, then locale (as {@link Locale#toString()} writes it, "" for the base bundle),
 * then key to text.
 */
public class I18NResourceBundleParser {

    private final Map<String, Map<String, Map<String, String>>> bundles = new HashMap<>();

    /**
     * @param i18nBundlesJson the bundles as the server sends them; null or empty for none
     */
    public I18NResourceBundleParser(String i18nBundlesJson) {
        if (i18nBundlesJson == null || i18nBundlesJson.trim().isEmpty()) {
            return;
        }
        JSONObject json = new JSONObject(i18nBundlesJson);
        for (Iterator<String> baseNames = json.keys(); baseNames.hasNext();) {
            String baseName = baseNames.next();
            JSONObject locales = json.getJSONObject(baseName);
            Map<String, Map<String, String>> byLocale = new HashMap<>();
            for (Iterator<String> localeNames = locales.keys(); localeNames.hasNext();) {
                String localeName = localeNames.next();
                JSONObject texts = locales.getJSONObject(localeName);
                Map<String, String> byKey = new HashMap<>();
                for (Iterator<String> keys = texts.keys(); keys.hasNext();) {
                    String key = keys.next();
                    byKey.put(key, texts.getString(key));
                }
                byLocale.put(localeName, byKey);
            }
            bundles.put(baseName, byLocale);
        }
    }

    /**
     * The texts of the bundle for exactly this locale; null when the server sent none.
     */
    public Map<String, String> getBundle(String baseName, Locale locale) {
        Map<String, Map<String, String>> byLocale = bundles.get(baseName);
        Map<String, String> texts = byLocale == null ? null : byLocale.get(locale.toString());
        return texts == null ? null : Collections.unmodifiableMap(texts);
    }
}
