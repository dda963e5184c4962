package com.talsatra.android.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.talsatra.android.Json;
import com.talsatra.android.R;
import com.talsatra.android.Utils;

/**
 * Talsatra branding information
 *
 */
public class Branding {
    /**
     * Subtracted from HSL lightness, which runs 0..1, to get the status bar color. For example, a
     * lightness of 0.50 becomes 0.38.
     */
    private static final float STATUS_BAR_DARKEN = 0.12f;
    /**
     * A shorthand color such as "#f60" has four characters: the '#' plus one digit per channel.
     */
    private static final int SHORTHAND_HEX_COLOR_LENGTH = 4;
    /**
     * Created lazily by getDefaultBranding and then shared by every later caller.
     */
    private static Branding DEFAULT_BRANDING;

    private Integer navigationBarColor;
    private Integer statusBarColor;
    private Integer activeColor;
    private Integer inactiveColor;
    private Integer accentColor;
    private Integer contrastingTextColorForAccentBackground;
    private String logoUrl;
    private String buttonShape;
    private String inputShape;
    private Integer selectedTabColor;
    private Integer loadingBarColor;
    private String buttonLabelCase;
    private Boolean showUserProfile;

    // Default constructor for JSON serialization
    public Branding() {
    }

    /**
     * Branding constructor using a ServerBranding object
     *
     * @param serverBranding ServerBranding object to take the values from
     */
    public Branding(final ServerBranding serverBranding) {
        // Server names map as follows: header background becomes the navigation bar, highlighted
        // tab foreground becomes active, unhighlighted becomes inactive, and logo href becomes the
        // logo URL.
        this(
            serverBranding.getHeaderBkgdColor(),
            serverBranding.getHighlightedTabFgColor(),
            serverBranding.getUnhighlightedTabFgColor(),
            serverBranding.getAccentColor(),
            serverBranding.getLogoHref(),
            serverBranding.getButtonShape(),
            serverBranding.getInputShape(),
            serverBranding.getSelectedTabColor(),
            serverBranding.getLoadingBarColor(),
            serverBranding.getButtonLabelCase(),
            serverBranding.getShowUserProfile()
        );
    }

    /**
     * Branding constructor
     *
     * @param navigationBarColorHex  navigation bar hex color
     * @param activeTabHexColor      active tab hex color
     * @param inactiveTabHexColor    inactive tab hex color
     * @param accentColorHex         accent color hex color
     * @param logoPath               logo URL
     * @param buttonShape            The string representation of shape of buttons
     * @param inputShape             The string representation of shape of inputs
     * @param selectedTabColorHex    Selected tab color hex code.
     * @param loadingBarColorHex     Loading bar color hex code.
     * @param buttonLabelCase        Character case of button labels
     * @param showUserProfile        Whether to show the user profile
     */
    public Branding(final String navigationBarColorHex,
                    final String activeTabHexColor,
                    final String inactiveTabHexColor,
                    final String accentColorHex,
                    final String logoPath,
                    final String buttonShape,
                    final String inputShape,
                    final String selectedTabColorHex,
                    final String loadingBarColorHex,
                    final String buttonLabelCase,
                    final Boolean showUserProfile) {

        // Each hex input goes through parseColorSafe, so a null or unparsable string leaves the
        // field null instead of throwing.
        this.navigationBarColor = parseColorSafe(navigationBarColorHex);
        // The status bar color always comes from the navigation bar color. When that color is
        // null, 0 (transparent black) is darkened instead, so statusBarColor is never null after
        // this constructor.
        this.statusBarColor = generateStatusBarColor(navigationBarColor != null ? navigationBarColor : 0);
        this.activeColor = parseColorSafe(activeTabHexColor);
        this.inactiveColor = parseColorSafe(inactiveTabHexColor);
        // The contrasting color is computed only when the accent hex parses. A null or unparsable
        // accent leaves both accent fields null.
        this.accentColor = parseColorSafe(accentColorHex);
        this.contrastingTextColorForAccentBackground = accentColor != null ? generateContrastingTextColor(accentColor) : null;
        this.logoUrl = logoPath;
        this.buttonShape = buttonShape;
        this.inputShape = inputShape;
        this.selectedTabColor = parseColorSafe(selectedTabColorHex);
        this.loadingBarColor = parseColorSafe(loadingBarColorHex);
        this.buttonLabelCase = buttonLabelCase;
        this.showUserProfile = showUserProfile;
    }

    /**
     * Creates new Branding object from JSON
     *
     * @param json the String containing the JSON
     * @return a new Branding object
     * @throws Exception if the JSON cannot be read
     */
    public static Branding fromJson(final String json) throws Exception {
        // Fields are restored through the public no-argument constructor and the setters. The
        // status bar color is taken as stored and is not recomputed from the navigation bar color.
        return Json.m().readValue(json, Branding.class);
    }

    /**
     * Creates JSON from a new Branding object
     *
     * @param branding The Branding object to convert
     * @return the String containing the JSON
     * @throws Exception if the object cannot be written
     */
    public static String toJson(final Branding branding) throws Exception {
        return Json.m().writeValueAsString(branding);
    }

    public Integer getSelectedTabColor() {
        return selectedTabColor;
    }


    public void setSelectedTabColor(final Integer selectedTabColor) {
        this.selectedTabColor = selectedTabColor;
    }

    public void setNavigationBarColor(final int colorCode) {
        this.navigationBarColor = colorCode;
    }

    public void setInactiveColor(final int colorCode) {
        this.inactiveColor = colorCode;
    }

    public void setActiveColor(final int colorCode) {
        this.activeColor = colorCode;
    }

    public void setStatusBarColor(final int colorCode) {
        this.statusBarColor = colorCode;
    }

    public Integer getNavigationBarColor() {
        return this.navigationBarColor;
    }

    public Integer getInactiveColor() {
        return this.inactiveColor;
    }

    public Integer getActiveColor() {
        return this.activeColor;
    }

    public Integer getStatusBarColor() {
        return this.statusBarColor;
    }

    /**
     * @param resources Resources to read the default colors from
     * @return A Branding object with the default colors
     */
    public static Branding getDefaultBranding(final Resources resources) {
        // The Branding is built only once. The Resources passed on the first call decide the
        // colors, and later arguments are ignored.
        if (DEFAULT_BRANDING == null) {
            DEFAULT_BRANDING = new Branding(resources);
        }
        return DEFAULT_BRANDING;
    }

    /**
     * Constructor that uses the default color values from resources.
     *
     * @param resources Resources to read the default colors from
     */
    private Branding(final Resources resources) {
        // Only the navigation, status bar, active and inactive colors are set. Accent, logo,
        // shapes, label case and the remaining fields stay null.
        this.navigationBarColor = resources.getColor(R.color.app_primary_dark_color);
        this.statusBarColor = generateStatusBarColor(navigationBarColor);
        // In the default branding, the active and inactive tabs share one resource color.
        this.activeColor = resources.getColor(R.color.tab_text_and_highlight);
        this.inactiveColor = resources.getColor(R.color.tab_text_and_highlight);
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(final String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * @return Get shape of buttons.
     */
    public String getButtonShape() {
        return buttonShape;
    }

    /**
     * @param buttonShape Shape used for buttons
     */
    public void setButtonShape(final String buttonShape) {
        this.buttonShape = buttonShape;
    }

    /**
     * @return Shape used for inputs
     */
    public String getInputShape() {
        return inputShape;
    }

    /**
     * @param inputShape Shape used for inputs
     */
    public void setInputShape(final String inputShape) {
        this.inputShape = inputShape;
    }

    public Integer getAccentColor() {
        return accentColor;
    }

    public Integer getContrastingTextColorForAccentBackground() {
        return contrastingTextColorForAccentBackground;
    }

    public void setAccentColor(final int colorCode) {
        this.accentColor = colorCode;
    }

    public Integer getLoadingBarColor() {
        return loadingBarColor;
    }

    public void setLoadingBarColor(final int loadingBarColor) {
        this.loadingBarColor = loadingBarColor;
    }

    /**
     * @return Character case of button labels
     */
    public String getButtonLabelCase() {
        return buttonLabelCase;
    }

    /**
     * @param buttonLabelCase Character case of button labels
     */
    public void setButtonLabelCase(final String buttonLabelCase) {
        this.buttonLabelCase = buttonLabelCase;
    }

    /**
     * @return Boolean indicating whether to show the user profile
     */
    public Boolean getShowUserProfile() {
        return showUserProfile;
    }

    /**
     * @param showUserProfile Whether to show the user profile
     */
    public void setShowUserProfile(final Boolean showUserProfile) {
        this.showUserProfile = showUserProfile;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Colors go out as hex strings under the server attribute names, and null fields stay
        // null. The status bar color and the contrasting text color are not written.
        bundle.putString("unhighlightedTabFgColor", inactiveColor == null ? null : Utils.colorToHexString(inactiveColor));
        bundle.putString("highlightedTabFgColor", activeColor == null ? null : Utils.colorToHexString(activeColor));
        bundle.putString("headerBkgdColor", navigationBarColor == null ? null : Utils.colorToHexString(navigationBarColor));
        bundle.putString("accent-color", accentColor == null ? null : Utils.colorToHexString(accentColor));
        bundle.putString("logoHref", logoUrl);
        bundle.putString("buttonShape", this.buttonShape);
        bundle.putString("inputShape", this.inputShape);
        bundle.putString("highlightedTabBgColor", selectedTabColor == null ? null : Utils.colorToHexString(selectedTabColor));
        bundle.putString("loading-bar-color", loadingBarColor == null ? null : Utils.colorToHexString(loadingBarColor));
        bundle.putString("buttonLabelCase", this.buttonLabelCase);
        return bundle;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Branding branding = (Branding) o;

        // statusBarColor and contrastingTextColorForAccentBackground take no part in equality,
        // because the constructors derive both from other fields.
        if (navigationBarColor != null ? !navigationBarColor.equals(branding.navigationBarColor) : branding.navigationBarColor != null)
            return false;
        if (activeColor != null ? !activeColor.equals(branding.activeColor) : branding.activeColor != null) return false;
        if (inactiveColor != null ? !inactiveColor.equals(branding.inactiveColor) : branding.inactiveColor != null) return false;
        if (accentColor != null ? !accentColor.equals(branding.accentColor) : branding.accentColor != null) return false;
        if (loadingBarColor != null ? !loadingBarColor.equals(branding.loadingBarColor) : branding.loadingBarColor != null) return false;
        if (logoUrl != null ? !logoUrl.equals(branding.logoUrl) : branding.logoUrl != null) return false;
        if (buttonShape != null ? !buttonShape.equals(branding.buttonShape) : branding.buttonShape != null) return false;
        if (inputShape != null ? !inputShape.equals(branding.inputShape) : branding.inputShape != null) return false;
        if (selectedTabColor != null ? !selectedTabColor.equals(branding.selectedTabColor) : branding.selectedTabColor != null) return false;
        if (buttonLabelCase != null ? !buttonLabelCase.equals(branding.buttonLabelCase) : branding.buttonLabelCase != null) return false;
        return !(showUserProfile != null ? !showUserProfile.equals(branding.showUserProfile) : branding.showUserProfile != null);
    }

    @Override
    public int hashCode() {
        // This uses exactly the fields that equals compares, so keep the two lists in step.
        // Integer colors add their raw value, so a null color and a 0 color hash the same.
        int result = navigationBarColor != null ? navigationBarColor : 0;
        result = 31 * result + (activeColor != null ? activeColor : 0);
        result = 31 * result + (inactiveColor != null ? inactiveColor : 0);
        result = 31 * result + (accentColor != null ? accentColor : 0);
        result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
        result = 31 * result + (buttonShape != null ? buttonShape.hashCode() : 0);
        result = 31 * result + (inputShape != null ? inputShape.hashCode() : 0);
        result = 31 * result + (loadingBarColor != null ? loadingBarColor : 0);
        result = 31 * result + (selectedTabColor != null ? selectedTabColor : 0);
        result = 31 * result + (buttonLabelCase != null ? buttonLabelCase.hashCode() : 0);
        result = 31 * result + (showUserProfile != null ? showUserProfile.hashCode() : 0);
        return result;
    }

    /**
     * Parses a HTML RGB color safely, returning null if an invalid string is given.
     * Supports shorthand hex colors such as '#f60'
     */
    private static Integer parseColorSafe(final String colorString) {
        // Null passes through, so optional server values stay absent rather than failing.
        if (colorString == null) {
            return null;
        }

        try {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and some color names, and throws
            // IllegalArgumentException for anything else.
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException ex) {
            // Handle shorthand 3 character hex color
            if (colorString.length() == SHORTHAND_HEX_COLOR_LENGTH) {
                // Each of the last three characters is doubled, so "#f60" becomes "#ff6600". A
                // four-character string that still fails after expansion returns null.
                try {
                    return Color.parseColor(String.format("#%s%s%s%s%s%s",
                            String.valueOf(colorString.charAt(1)), String.valueOf(colorString.charAt(1)),
                            String.valueOf(colorString.charAt(2)), String.valueOf(colorString.charAt(2)),
                            String.valueOf(colorString.charAt(3)), String.valueOf(colorString.charAt(3))));
                } catch (IllegalArgumentException shorthandEx) {
                    return null;
                }
            }
            return null;
        }
    }

    private static int generateStatusBarColor(final int color) {
        final float[] hsv = new float[3];
        // The array holds HSL values despite its name, and index 2 is lightness in 0..1.
        ColorUtils.colorToHSL(color, hsv);
        // Example: #3366CC has lightness (0xCC + 0x33) / 2 / 255 = 0.50, so the status bar keeps
        // the same hue and saturation at lightness 0.38.
        hsv[2] -= STATUS_BAR_DARKEN;
        return ColorUtils.HSLToColor(hsv);
    }

    /**
     * Chooses a contrasting text color based on the accent color.
     * Uses a luminance threshold of 0.43 to make this decision.
     *
     * @param accentColor the background color
     * @return White for a dark accent color, dark gray for a light accent color.
     */
    public static int generateContrastingTextColor(final int accentColor){
        final int DARK_TEXT_COLOR = Color.rgb(34, 34, 34);
        final int LIGHT_TEXT_COLOR = Color.rgb(255, 255, 255);
        final double LUMINANCE_THRESHOLD = 0.43;

        float[] hsv = new float[3];
        // The decision uses HSL lightness, not perceived luminance.
        ColorUtils.colorToHSL(accentColor, hsv);
        // Navy #000080 has lightness 0.25 and gets white text. Pure red #FF0000 has lightness 0.50
        // and gets dark gray text, as does white.
        if (hsv[2] < LUMINANCE_THRESHOLD) {
            return LIGHT_TEXT_COLOR;
        }else{
            return DARK_TEXT_COLOR;
        }
    }

    public static Drawable getHomeIndicatorDrawable(Context context, Branding branding) {
        Drawable homeIndicator = ContextCompat.getDrawable(context, R.drawable.baseline_arrow_back_24);
        if (homeIndicator != null && branding != null && branding.getInactiveColor() != null) {
            // Multiplying by 0 drops the arrow's own RGB, and adding the inactive color paints
            // every pixel in that color while keeping its alpha. A null branding or inactive color
            // leaves the drawable untinted.
            homeIndicator.setColorFilter(new LightingColorFilter(0, branding.getInactiveColor()));
        }
        return homeIndicator;
    }
}
