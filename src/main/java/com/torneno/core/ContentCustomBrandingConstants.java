/*
 * Default values for custom branding and site navigation: hex colors, navigation style and layout,
 * and the identifiers of system logo, favicon and icon content. Every field is a string. Only the
 * layout type is computed, from NavigationLayoutType.TOPBAR.value(), so it is not a compile-time
 * constant and is not inlined into callers the way the literal fields are.
 */
package com.torneno.core;

import com.torneno.core.expr.portable.cdt.NavigationLayoutType;

public final class ContentCustomBrandingConstants {

  /**
   * Colors are six-digit hexadecimal RGB strings with a leading #.
   */
  public static final String DEFAULT_SIDEBAR_PRIMARY_NAV_BACKGROUND_COLOR = "#2A3445";
  public static final String DEFAULT_SIDEBAR_PRIMARY_NAV_SELECTED_COLOR = "#546686";
  public static final String DEFAULT_HEADER_OXYGEN_PRIMARY_NAV_BACKGROUND_COLOR = "#343A40";
  public static final String DEFAULT_HEADER_OXYGEN_PRIMARY_NAV_SELECTED_COLOR = "#F6AE2D";
  public static final String DEFAULT_HEADER_MERCURY_PRIMARY_NAV_BACKGROUND_COLOR = "#0F203A";
  public static final String DEFAULT_HEADER_MERCURY_PRIMARY_NAV_SELECTED_COLOR = "#3FA7CE";

  public static final String DEFAULT_PRIMARY_NAV_STYLE = "STYLE2";
  public static final String DEFAULT_PRIMARY_NAV_STYLE_FRIENDLY_NAME = "MERCURY";
  public static final String DEFAULT_PRIMARY_NAV_LAYOUT_TYPE = NavigationLayoutType.TOPBAR.value();
  public static final String DEFAULT_PRIMARY_NAV_PAGE_NAME_CASE = "UPPERCASE";
  public static final String DEFAULT_LOGO_UUID = "SYSTEM_CONTENT_SITES_DEFAULT_LOGO";
  public static final String DEFAULT_FAVICON_UUID = "SYSTEM_CONTENT_SITES_DEFAULT_FAVICON";
  
  public static final String DEFAULT_PWA_ICON_UUID = "SYSTEM_CONTENT_DEFAULT_PWA_ICON";
  /**
   * This is an alias of DEFAULT_LOGO_UUID, so the navigation logo and the site logo default to the
   * same content id.
   */
  public static final String DEFAULT_PRIMARY_NAV_LOGO_UUID = DEFAULT_LOGO_UUID;
  public static final String DEFAULT_PRIMARY_NAV_LOGO_ALT_TEXT = "Logo";

  public static final String UUID_BRANDING_ROOT_FOLDER = "SYSTEM_CUSTOM_BRANDING_ROOT_FOLDER";
  
  public static final String UUID_BRANDING_LOGO_IMAGE = "SYSTEM_CUSTOM_BRANDING_LOGO_IMAGE";
  public static final String UUID_BRANDING_FAVICON_IMAGE = "SYSTEM_CUSTOM_BRANDING_FAVICON_IMAGE";
  public static final String UUID_SITE_BRANDING_LOGO_IMAGE = "SYSTEM_SITE_BRANDING_LOGO_IMAGE";
  public static final String UUID_SITE_BRANDING_FAVICON_IMAGE = "SYSTEM_SITE_BRANDING_FAVICON_IMAGE";
  public static final String SITE_BRANDING_LOGO_IMAGE_NAME = "sites_logo";
  public static final String SITE_BRANDING_FAVICON_IMAGE_NAME = "sites_favicon";

  public static final String UUID_BRANDING_SECONDARY_LOGO_IMAGE = "SYSTEM_CUSTOM_BRANDING_SECONDARY_LOGO_IMAGE";

  /**
   * The private constructor keeps the class from being instantiated; it only holds constants.
   */
  private ContentCustomBrandingConstants() {}

}
