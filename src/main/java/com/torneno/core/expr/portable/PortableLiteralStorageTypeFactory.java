/*
 * Declares how design-object references are built from uuids, with methods grouped by kind of
 * object. Most record kinds come in two forms: one returns the typed reference, such as
 * RecordTypeReference or RecordField, and the other returns a Value, some of which also take a
 * script context. The site, portal and control panel kinds have only the reference form.
 */
package com.torneno.core.expr.portable;

import com.torneno.core.data.ControlPanelReference;
import com.torneno.core.data.PortalPageReference;
import com.torneno.core.data.PortalReference;
import com.torneno.core.data.RecordAction;
import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordRelationshipReference;
import com.torneno.core.data.RecordSearchResult;
import com.torneno.core.data.RecordTypeReference;
import com.torneno.core.data.SitePageReference;
import com.torneno.core.data.SiteReference;
import com.torneno.core.data.UserFilter;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.expr.lor.records.RecordSearchResultReference;

import java.util.List;

/**
 * Makes the storage values of the design-object reference types (record types, fields,
 * relationships, actions, user filters, sites, portals, control panels) from their uuids.
 */
public interface PortableLiteralStorageTypeFactory {

  RecordTypeReference createRecordTypeReference(String recordTypeUuid);

  /**
   * An overload that takes a numeric record type id instead of a uuid.
   */
  RecordTypeReference createRecordTypeReference(Long recordTypeId);

  Value createRecordTypeValue(String recordTypeUuid);

  /**
   * The field is located by its own uuid, the uuid of the record type it starts from, and a
   * relationship path given as a list of strings.
   */
  RecordField createRecordField(String fieldUuid, String recordTypeUuid, List<String> relationshipPath);

  Value createRecordFieldAsValue(String fieldUuid, String recordTypeUuid, List<String> relationshipPath);

  Value createRecordFieldAsValue(String fieldUuid, String recordTypeUuid, List<String> relationshipPath,
      TalsatraScriptContext context);

  RecordRelationshipReference createRecordRelationship(String relationshipUuid, String recordTypeUuid,
      List<String> relationshipPath);

  Value createRecordRelationshipAsValue(String relationshipUuid, String recordTypeUuid, List<String> relationshipPath,
      TalsatraScriptContext context);

  RecordAction createRecordAction(String actionUuid, String recordTypeUuid);

  Value createRecordActionAsValue(String actionUuid, String recordTypeUuid);

  UserFilter createUserFilter(String userFilterUuid, String recordTypeUuid);

  Value createUserFilterAsValue(String userFilterUuid, String recordTypeUuid);

  /**
   * Takes a RecordSearchResultReference instead of uuids.
   */
  RecordSearchResult createRecordSearchResult(RecordSearchResultReference reference);

  Value createRecordSearchResultAsValue(RecordSearchResultReference reference, TalsatraScriptContext context);

  SiteReference createSiteReference(String siteUuid);

  /**
   * A page needs both the site's uuid and the page's own uuid.
   */
  SitePageReference createSitePageReference(String siteUuid, String pageUuid);

  PortalReference createPortalReference(String portalUuid);

  PortalPageReference createPortalPageReference(String portalUuid, String pageUuid);

  ControlPanelReference createControlPanelReference(String controlPanelUuid);
}
