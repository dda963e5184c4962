/*
 * Maps record type uuids to qualified names in one fixed proxy namespace and back, and recognises
 * proxy types by that namespace. addRelationshipProxyTypes expands a chain of relationship uuids
 * into an index list. It starts at a context record type, asks the record type facade for that
 * type's relationships, and then moves on to the related target type, so each step depends on the
 * one before it. A missing record type or relationship falls back to the list-of-record-map
 * datatype for that step.
 */
package com.torneno.core.expr.portable;

import com.torneno.core.data.RecordRelationshipData;
import com.torneno.exceptions.InsufficientPrivilegesException;
import com.torneno.exceptions.ObjectNotFoundException;

import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RecordProxyDatatypeUtils {

  private static final Logger LOG = LoggerFactory.getLogger(RecordProxyDatatypeUtils.class);
  public static final String RECORD_PROXY_TYPE_NAMESPACE = "urn:com:talsatra:recordtype:datatype";

  private RecordProxyDatatypeUtils() {}

  public static QName getProxyQName(String recordTypeUuid) {
    return new QName(RECORD_PROXY_TYPE_NAMESPACE, recordTypeUuid);
  }

  public static String getRecordProxyTypeFriendlyQName(Type recordProxyType) {
    return recordProxyType.getTypeName() + " (" + RECORD_PROXY_TYPE_NAMESPACE + ")";
  }

  public static Type getProxyType(String recordTypeUuid) {
    QName proxyTypeQName = getProxyQName(recordTypeUuid);
    return Type.getType(proxyTypeQName);
  }

  public static boolean isRecordProxyDatatype(Type type) {
    return isRecordProxyDatatype(type.getQName());
  }

  /**
   * Only the namespace decides and the local part is not checked; a null QName, as from a type
   * without one, gives false.
   */
  public static boolean isRecordProxyDatatype(QName qName) {
    return qName != null && RECORD_PROXY_TYPE_NAMESPACE.equals(qName.getNamespaceURI());
  }

  /**
   * Inverse of getProxyQName: returns the local part, and the namespace is not checked here.
   */
  public static String getRecordTypeUuidFromProxyDatatype(QName qName) {
    return qName.getLocalPart();
  }

  public static void addRelationshipProxyTypes(
      List<Value> indices,
      String contextRecordTypeUuid,
      Iterable<String> relationshipUuids,
      PortableRecordTypeFacade recordTypeFacade)
      throws InsufficientPrivilegesException {
    // Cursor along the chain: if relationship a from type R1 resolves to target R2, relationship b
    // is then looked up among R2's relationships. Once a step fails, the cursor becomes null for
    // the rest of the walk.
    String currentRecordUuid = contextRecordTypeUuid;
    for (String relationshipUuid : relationshipUuids) {
      // Each relationship adds its uuid as an index followed by the datatype it resolves to
      indices.add(Type.STRING.valueOf(relationshipUuid));
      RecordRelationshipData relationship;
      try {
        RecordRelationshipData[] relationships =
            recordTypeFacade.getRecordRelationshipsData(currentRecordUuid);
        // Matches by uuid among the current type's relationships; the first match wins, and no
        // match leaves null, which is handled below.
        relationship =
            Arrays.stream(relationships)
                .filter(r -> r.getUuid().equals(relationshipUuid))
                .findFirst()
                .orElse(null);
      } catch (ObjectNotFoundException e) {
        if (LOG.isDebugEnabled()) {
          LOG.debug(
              "Record type {} deleted. Intializing as list of record map.", currentRecordUuid);
        }
        indices.add(Type.DATATYPE.valueOf(Type.LIST_OF_RECORD_MAP.getTypeId()));
        currentRecordUuid = null;
        continue;
      }

      if (relationship != null) {
        indices.add(Type.DATATYPE.valueOf(relationship.getType().getTypeId()));
        currentRecordUuid = relationship.getTargetRecordTypeUuid();
        continue;
      }

      if (LOG.isDebugEnabled()) {
        LOG.debug("Relationship {} deleted. Intializing as list of record map.", relationshipUuid);
      }
      indices.add(Type.DATATYPE.valueOf(Type.LIST_OF_RECORD_MAP.getTypeId()));
      currentRecordUuid = null;
    }
  }
}
