package com.torneno.core.expr.portable.reference;

import com.torneno.core.data.SiteData;
import com.torneno.core.data.SitePageData;

/**
 * Supplies the data behind site and site page references.
 */
public interface PortableSiteDataSupplier {

  SiteData getSiteData(String siteUuid);

  SitePageData getSitePageData(String siteUuid, String sitePageUuid);

}
