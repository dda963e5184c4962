/*
 * Holds the XML type name, qualified name and property key strings for a record document
 * configuration, most of them cleanup settings.
 */
package com.torneno.core.expr.portable.cdt;

public final class RecordDocumentCfgDtoConstants {
  public static final String LOCAL_PART = "RecordDocumentCfgDto";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String ID = "id";
  public static final String ADMIN_CLEANUP_OVERRIDE_ENABLED = "adminCleanupOverrideEnabled";
  public static final String CLEANUP_CONFIG_JSON = "cleanupConfigJson";
  /**
   * Both cleanup period keys end in "InDays" in their strings, so the unit is part of the key name
   * rather than a separate property.
   */
  public static final String CLEANUP_FREQUENCY_IN_DAYS = "cleanupFrequencyInDays";
  public static final String CLEANUP_THRESHOLD_IN_DAYS = "cleanupThresholdInDays";
  private RecordDocumentCfgDtoConstants() { }

}
