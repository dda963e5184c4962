package com.talsatra.android.service;

import android.graphics.Typeface;

import java.io.File;

import javax.inject.Inject;

/**
 * Reads a downloaded font file as the typeface it holds.
 */
public class FontDataExtractorProvider {

    @Inject
    public FontDataExtractorProvider() {
    }

    /**
     * Throws RuntimeException when the file holds no font this device can read.
     */
    public Typeface getTypeface(final File fontFile) {
        return Typeface.createFromFile(fontFile);
    }
}
