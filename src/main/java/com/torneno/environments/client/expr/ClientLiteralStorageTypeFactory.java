/*
 * Builds the objects and Values that stand for record types, record fields and relationships from
 * the suppliers given at construction. Each AsValue method wraps the matching object in its Type,
 * such as RECORD_FIELD. Every other kind of reference, and any record type asked for by id, throws
 * an exception built by notOffline. Record types are made as the private
 * ClientRecordTypeReference, which carries only a uuid and asks its supplier for the name when
 * that is needed. Two record type references are equal when their uuids match.
 */
package com.torneno.environments.client.expr;

import com.torneno.core.data.ControlPanelReference;
import com.torneno.core.data.PortalPageReference;
import com.torneno.core.data.PortalReference;
import com.torneno.core.data.RecordAction;
import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordRelationshipReference;
import com.torneno.core.data.RecordSearchResult;
import com.torneno.core.data.RecordTypeData;
import com.torneno.core.data.RecordTypeReference;
import com.torneno.core.data.SitePageReference;
import com.torneno.core.data.SiteReference;
import com.torneno.core.data.UserFilter;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.PortableLiteralStorageTypeFactory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.environments.client.records.ClientRecordFieldDataSupplier;
import com.torneno.environments.client.records.ClientRecordRelationshipDataSupplier;
import com.torneno.environments.client.records.ClientRecordTypeReferenceDataSupplier;
import com.torneno.expr.lor.records.RecordSearchResultReference;
import com.torneno.features.FeatureToggleClient;

import java.util.List;

/**
 * Makes the storage values of design-object references offline. An offline form brings the record types, fields and
 * relationships it uses, so these are made from the record data held offline; record types are known by uuid alone.
 * Record actions, user filters, search results, sites, portals and control panels are not brought offline, and asking
 * for one throws {@link UnsupportedOperationException}.
 */
public class ClientLiteralStorageTypeFactory implements PortableLiteralStorageTypeFactory {

  /**
   * The only property names a record type reference answers in getProperty.
   */
  private static final String NAME_PROPERTY = "name";
  private static final String UUID_PROPERTY = "uuid";

  /**
   * The suppliers are only stored here; the references built from them are what use them.
   */
  private final ClientRecordFieldDataSupplier recordFieldDataSupplier;
  private final ClientRecordRelationshipDataSupplier recordRelationshipDataSupplier;
  private final ClientRecordTypeReferenceDataSupplier recordTypeReferenceDataSupplier;

  /**
   * The feature toggles switch no storage type offline; the client takes them as the server's factory does.
   */
  public ClientLiteralStorageTypeFactory(
      FeatureToggleClient featureToggleClient,
      ClientRecordFieldDataSupplier recordFieldDataSupplier,
      ClientRecordRelationshipDataSupplier recordRelationshipDataSupplier,
      ClientRecordTypeReferenceDataSupplier recordTypeReferenceDataSupplier) {
    // No null checks are made; the record type supplier, for one, is first called in getName.
    this.recordFieldDataSupplier = recordFieldDataSupplier;
    this.recordRelationshipDataSupplier = recordRelationshipDataSupplier;
    this.recordTypeReferenceDataSupplier = recordTypeReferenceDataSupplier;
  }

  @Override
  public RecordTypeReference createRecordTypeReference(String recordTypeUuid) {
    // A new object is made on each call, but references with the same uuid compare equal, so
    // repeated calls for one uuid can be used as the same key.
    return new ClientRecordTypeReference(recordTypeUuid, recordTypeReferenceDataSupplier);
  }

  @Override
  public RecordTypeReference createRecordTypeReference(Long recordTypeId) {
    // Only uuids identify a record type here; getId on a reference throws the same way.
    throw notOffline("record types by id");
  }

  @Override
  public Value createRecordTypeValue(String recordTypeUuid) {
    return Type.RECORD_TYPE_REFERENCE.valueOf(createRecordTypeReference(recordTypeUuid));
  }

  @Override
  public RecordField createRecordField(String fieldUuid, String recordTypeUuid, List<String> relationshipPath) {
    // This form has no script context; the four-argument value form below builds the field
    // directly because it must pass one in.
    return new RecordField(fieldUuid, recordTypeUuid, recordFieldDataSupplier, relationshipPath);
  }

  @Override
  public Value createRecordFieldAsValue(String fieldUuid, String recordTypeUuid, List<String> relationshipPath) {
    return Type.RECORD_FIELD.valueOf(createRecordField(fieldUuid, recordTypeUuid, relationshipPath));
  }

  @Override
  public Value createRecordFieldAsValue(String fieldUuid, String recordTypeUuid, List<String> relationshipPath,
      TalsatraScriptContext context) {
    // The field is built with the context rather than through createRecordField, which has no
    // context parameter.
    return Type.RECORD_FIELD.valueOf(
        new RecordField(fieldUuid, recordTypeUuid, recordFieldDataSupplier, relationshipPath, context));
  }

  @Override
  public RecordRelationshipReference createRecordRelationship(String relationshipUuid, String recordTypeUuid,
      List<String> relationshipPath) {
    return new RecordRelationshipReference(relationshipUuid, recordTypeUuid, recordRelationshipDataSupplier,
        relationshipPath);
  }

  @Override
  public Value createRecordRelationshipAsValue(String relationshipUuid, String recordTypeUuid,
      List<String> relationshipPath, TalsatraScriptContext context) {
    // As with fields, the relationship is built directly so that the context can be passed in.
    return Type.RECORD_RELATIONSHIP.valueOf(new RecordRelationshipReference(relationshipUuid, recordTypeUuid,
        recordRelationshipDataSupplier, relationshipPath, context));
  }

  @Override
  public RecordAction createRecordAction(String actionUuid, String recordTypeUuid) {
    // The object and Value forms of each unsupported kind both throw, so callers cannot get either
    // form for that kind.
    throw notOffline("record actions");
  }

  @Override
  public Value createRecordActionAsValue(String actionUuid, String recordTypeUuid) {
    throw notOffline("record actions");
  }

  @Override
  public UserFilter createUserFilter(String userFilterUuid, String recordTypeUuid) {
    throw notOffline("user filters");
  }

  @Override
  public Value createUserFilterAsValue(String userFilterUuid, String recordTypeUuid) {
    throw notOffline("user filters");
  }

  @Override
  public RecordSearchResult createRecordSearchResult(RecordSearchResultReference reference) {
    throw notOffline("record search results");
  }

  @Override
  public Value createRecordSearchResultAsValue(RecordSearchResultReference reference, TalsatraScriptContext context) {
    throw notOffline("record search results");
  }

  @Override
  public SiteReference createSiteReference(String siteUuid) {
    throw notOffline("sites");
  }

  @Override
  public SitePageReference createSitePageReference(String siteUuid, String pageUuid) {
    throw notOffline("site pages");
  }

  @Override
  public PortalReference createPortalReference(String portalUuid) {
    throw notOffline("portals");
  }

  @Override
  public PortalPageReference createPortalPageReference(String portalUuid, String pageUuid) {
    throw notOffline("portal pages");
  }

  @Override
  public ControlPanelReference createControlPanelReference(String controlPanelUuid) {
    throw notOffline("control panels");
  }

  /**
   * Returns the exception rather than throwing it, so each caller writes throw itself.
   * notOffline("sites") gives "References to sites are not available offline".
   */
  private static UnsupportedOperationException notOffline(String what) {
    return new UnsupportedOperationException("References to " + what + " are not available offline");
  }

  /**
   * A record type held offline, read from its record type data when first asked for.
   */
  private static final class ClientRecordTypeReference implements RecordTypeReference {
    /**
     * The uuid is this reference's whole identity: equals, hashCode and toString use it alone.
     */
    private final String uuid;
    private final ClientRecordTypeReferenceDataSupplier dataSupplier;

    ClientRecordTypeReference(String uuid, ClientRecordTypeReferenceDataSupplier dataSupplier) {
      this.uuid = uuid;
      this.dataSupplier = dataSupplier;
    }

    @Override
    public String getUuid() {
      return uuid;
    }

    @Override
    public long getId() {
      // Same message as createRecordTypeReference(Long).
      throw notOffline("record types by id");
    }

    @Override
    public String getName() {
      // The data is fetched from the supplier on every call, and nothing is cached here.
      RecordTypeData data = dataSupplier.getRecordTypeData(uuid);
      return data.getName();
    }

    @Override
    public Value getProperty(String name) {
      // Only "uuid" and "name" are answered; any other name gives null. A "name" request reaches
      // the supplier through getName.
      if (UUID_PROPERTY.equals(name)) {
        return Type.STRING.valueOf(uuid);
      } else if (NAME_PROPERTY.equals(name)) {
        return Type.STRING.valueOf(getName());
      }
      return null;
    }

    @Override
    public boolean equals(Object o) {
      // Compares against any RecordTypeReference implementation by uuid, and hashCode uses the
      // uuid too, so the two stay consistent.
      return o instanceof RecordTypeReference && uuid.equals(((RecordTypeReference) o).getUuid());
    }

    @Override
    public int hashCode() {
      return uuid.hashCode();
    }

    @Override
    public String toString() {
      // The stored form is derived from the uuid alone.
      return RecordTypeReference.getStoredForm(uuid);
    }
  }
}
