/*
 * Holds the qualified XML name and the member-name strings for the scope type: id, name,
 * description, log id, baseline filters, creator, modified timestamp, and pinned and invalid keys.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Class containing constants for CDT ProcessMiningScopeDto.
 */
public final class ProcessMiningScopeDtoConstants {
  
  /**
   * Combines the namespace with the literal also stored in LOCAL_PART; renaming the type means
   * changing both.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009","ProcessMiningScopeDto");
  
  public static final String MODIFIED_TS = "modifiedTs";
  public static final String LOG_ID = "logId";
  public static final String BASELINE_FILTERS = "baselineFilters";
  public static final String ID = "id";
  public static final String NAME = "name";
  public static final String DESCRIPTION = "description";
  public static final String PINNED = "pinned";
  public static final String INVALID = "invalid";
  public static final String CREATED_BY = "createdBy";
  public static final String LOCAL_PART = "ProcessMiningScopeDto";

  private ProcessMiningScopeDtoConstants() {
  }

}
