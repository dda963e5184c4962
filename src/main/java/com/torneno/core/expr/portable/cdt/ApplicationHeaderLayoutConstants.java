/*
 * Holds the qualified XML name of ApplicationHeaderLayout and seventeen key strings for its
 * members, as static constants on a class that can't be instantiated. LAYOUT_STYLE pairs by name
 * with the ApplicationHeaderLayoutStyle enum in this package.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ApplicationHeaderLayoutConstants {

  private ApplicationHeaderLayoutConstants() {
  }

  /**
   * Local part duplicates LOCAL_PART, so a rename must update both.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ApplicationHeaderLayout");

  public static final String LOCAL_PART = "ApplicationHeaderLayout";

  public static final String OBJECT_UUID = "objectUuid";

  public static final String LAYOUT_STYLE = "layoutStyle";

  public static final String BACK_BUTTON = "backButton";

  public static final String TITLE = "title";

  public static final String MENU_OPTIONS = "menuOptions";

  public static final String UI_SOURCE_UUID = "uiSourceUuid";

  public static final String BACKGROUND_COLOR = "backgroundColor";

  public static final String IMAGE = "image";

  public static final String ACTIONS = "actions";

  /**
   * The key is "showGuidance", a separate key from GUIDANCE_CONTENTS below.
   */
  public static final String SHOW_GUIDANCE = "showGuidance";

  public static final String GUIDANCE_CONTENTS = "guidanceContents";

  /**
   * Three keys from here name the primary, center and secondary content areas; each is a distinct
   * string ending in "Contents".
   */
  public static final String PRIMARY_CONTENTS = "primaryContents";

  public static final String CENTER_CONTENTS = "centerContents";

  public static final String SECONDARY_CONTENTS = "secondaryContents";

  public static final String NAVIGATION_MENU = "navigationMenu";

  /**
   * Spelled "profileMenu", distinct from NAVIGATION_MENU and MENU_OPTIONS, so the three menu keys
   * are not interchangeable.
   */
  public static final String PROFILE_MENU = "profileMenu";

  public static final String OMNIBOX = "omnibox";
}
