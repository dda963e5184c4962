/*
 * Collects the SitePageTemplate type's field names as string constants, along with the type's
 * QName, so code can address those fields without repeating literals. Nothing here holds state,
 * and the private constructor blocks instantiation.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * SitePageTemplate cdt.
 */
public final class SitePageTemplateConstants {

    /* String Constants */
    public static final String LOCAL_PART = "SitePageTemplate";
    /**
     * Sorted by constant name; each value is the camel-case spelling of its constant, e.g.
     * ARE_URL_PARAMS_ENCRYPTED becomes areUrlParamsEncrypted.
     */
    public static final String ARE_URL_PARAMS_ENCRYPTED = "areUrlParamsEncrypted";
    public static final String AUTO_CONTEXT_UPDATE_ENABLED = "autoContextUpdateEnabled";
    public static final String CHILDREN = "children";
    public static final String DARK_THEME_ENABLED = "darkThemeEnabled";
    public static final String DESCRIPTION = "description";
    public static final String DFI_SITE_PAGE_CONFIG = "dfiSitePageConfig";
    public static final String EXPRS_ARE_EVALUABLE = "exprsAreEvaluable";
    public static final String ICON = "icon";
    public static final String ID = "id";
    public static final String IS_GROUP = "isGroup";
    public static final String NAME_EXPR = "nameExpr";
    public static final String OBJECT_INPUTS = "objectInputs";
    public static final String OBJECT_TYPE = "objectType";
    public static final String OBJECT_UUID = "objectUuid";
    public static final String PAGE_WIDTH = "pageWidth";
    public static final String SITE_BRANDING_ENABLED = "siteBrandingEnabled";
    public static final String STATIC_NAME = "staticName";
    public static final String URL_STUB = "urlStub";
    /**
     * UUID and ID name two separate fields, uuid and id, so they are not interchangeable.
     */
    public static final String UUID = "uuid";
    public static final String VISIBILITY_EXPR = "visibilityExpr";

    /**
     * Uses the same namespace URI as the sibling constants classes, paired with LOCAL_PART.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private SitePageTemplateConstants() {
        // constants class
    }
}
