/*
 * Constant holder giving the UserProfile type its qualified name and thirty-eight property-name
 * strings covering identity, contact details, address, locale, status and ten numbered custom
 * fields. The constants follow no particular order, so look a key up by name rather than by
 * position; no value repeats.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class UserProfileConstants {
  public static final String LOCAL_PART = "UserProfile";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private UserProfileConstants() {}

  public static final String TITLE = "title";
  public static final String LOCALE = "locale";
  public static final String USERNAME = "username";
  public static final String PROVINCE = "province";
  /**
   * The ten custom field keys, customField1 through customField10, are unpadded and scattered
   * through this list rather than grouped.
   */
  public static final String CUSTOM_FIELD2 = "customField2";
  public static final String MIDDLE_NAME = "middleName";
  public static final String SUPERVISOR = "supervisor";
  public static final String BLURB = "blurb";
  /**
   * USER_TYPE_ID and USER_TYPE_NAME are two distinct keys, one for the user type's id and one for
   * its name.
   */
  public static final String USER_TYPE_ID = "userTypeId";
  public static final String CUSTOM_FIELD1 = "customField1";
  public static final String TIME_ZONE = "timeZone";
  public static final String EMAIL = "email";
  public static final String ADDRESS1 = "address1";
  /**
   * ADDRESS3 is declared before ADDRESS2, but each constant holds the key matching its own number.
   */
  public static final String ADDRESS3 = "address3";
  public static final String ADDRESS2 = "address2";
  public static final String PHONE_MOBILE = "phoneMobile";
  public static final String CUSTOM_FIELD9 = "customField9";
  public static final String COUNTRY = "country";
  public static final String CUSTOM_FIELD7 = "customField7";
  public static final String CUSTOM_FIELD8 = "customField8";
  public static final String DISPLAY_NAME = "displayName";
  public static final String LAST_LOGIN_TIMESTAMP = "lastLoginTimestamp";
  public static final String CUSTOM_FIELD4 = "customField4";
  public static final String CITY = "city";
  public static final String CUSTOM_FIELD3 = "customField3";
  public static final String CUSTOM_FIELD6 = "customField6";
  public static final String CUSTOM_FIELD5 = "customField5";
  public static final String USER_LOCKED = "userLocked";
  public static final String LAST_NAME = "lastName";
  public static final String CUSTOM_FIELD10 = "customField10";
  public static final String PHONE_OFFICE = "phoneOffice";
  /**
   * STATE and PROVINCE are separate keys; a value stored under one is not found under the other.
   */
  public static final String STATE = "state";
  public static final String ZIP_CODE = "zipCode";
  public static final String PHONE_HOME = "phoneHome";
  public static final String CREATED = "created";
  public static final String USER_TYPE_NAME = "userTypeName";
  public static final String ACTIVE = "active";
  public static final String FIRST_NAME = "firstName";
}
