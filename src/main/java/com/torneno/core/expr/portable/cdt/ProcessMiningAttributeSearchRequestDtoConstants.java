/*
 * Holds the qualified XML name and the member-name strings for the attribute search request type,
 * covering query, filters, pagination, names, types and values-from keys.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Class containing constants for CDT ProcessMiningAttributeSearchRequestDto.
 */
public final class ProcessMiningAttributeSearchRequestDtoConstants {
  
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009","ProcessMiningAttributeSearchRequestDto");
  
  public static final String SEARCH_FOR = "searchFor";
  public static final String PAGINATION = "pagination";
  public static final String QUERY = "query";
  public static final String NAMES = "names";
  public static final String TYPES = "types";
  /**
   * NAME and NAMES are separate strings that differ only by the trailing s, so swapping them
   * refers to a different member.
   */
  public static final String NAME = "name";
  public static final String VALUES_FROM = "valuesFrom";
  public static final String FILTERS = "filters";
  public static final String LOCAL_PART = "ProcessMiningAttributeSearchRequestDto";

  private ProcessMiningAttributeSearchRequestDtoConstants() {
  }

}
