package com.torneno.core.data;

import com.torneno.core.expr.portable.storage.StorageConversionException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A class responsible for managing the URL-encoding of UUIDs for the purpose of
 * creating literal object references that refer to a property of an object instance.
 * The `literal` in the class name refers to the fact that we literally encode
 * the UUIDs into our literal URLs as opposed to something like an `objectId`.
 * <p>
 * The "layers" of encoding implemented by this class are represented below.
 * <p>
 * Identifying an object instance's property:
 * <p>
 * {objectUuid}/{objectPropertyUuid}
 * <p>
 * Identifying an object instance's property based on foreign field mapping:
 * <p>
 * {objectUuid}/{relationshipUuid}/{relatedObjectPropertyUuid}
 * <p>
 * Identifying a record field's metadata in a view/config:
 * <p>
 * {objectUuid}/{objectPropertyUuid}/{recordConfiguuid}
 * <p>
 * Identifying a record field's metadata in a view/config based on foreign field mapping:
 * <p>
 * {objectUuid}/{relationshipUuid}/{relatedObjectPropertyUuid}/{recordConfigUuid}
 */
public final class LiteralObjectReferencePropertyEncoder {
  /**
   * Each segment is URL-encoded before joining, so a "/" inside a UUID becomes "%2F" and splitting
   * on this delimiter still recovers the original segments.
   */
  public static final String QUERY_INFO_RELATIONSHIP_DELIMITER = "/";
  // Joins the nested property UUIDs of a nested field reference into a single property UUID.
  public static final String STORED_FORM_NESTED_FIELD_DELIMITER = "@";

  /**
   * Positions in a decoded list: the object UUID comes first and the object property UUID (or
   * first path UUID) comes second.
   */
  private static int OBJECT_UUID_INDEX = 0;
  private static int OBJECT_PROPERTY_UUID_INDEX = OBJECT_UUID_INDEX + 1;
  private static int FIRST_NESTED_PROPERTY_UUID_INDEX = OBJECT_PROPERTY_UUID_INDEX + 1;

  private LiteralObjectReferencePropertyEncoder() {
    // private constructor to prevent class instantiation
  }

  /**
   * Encodes an object UUID and an object property UUID into a URL-encoded string.
   * <p>
   * Ex. - 'aae61624-1da4-430d-9769-140ce27ff0fe/c088d81d-811b-4af9-a953-b93429adfa5b'
   *
   * @param objectUuid         The object's UUID
   * @param objectPropertyUuid The object property's UUID
   * @return The encoded URL
   */
  public static String encodeUuid(final String objectUuid, final String objectPropertyUuid) {
    return getEncodedUrl(objectUuid, objectPropertyUuid);
  }

  /**
   * Encodes an object UUID, relationship UUID+object property UUID pair, and object property UUID
   * into a URL-encoded string.
   * <p>
   * Ex. - 'aae61624-1da4-430d-9769-140ce27ff0fe/
   * 7322ffd6-51ed-445f-8e3d-6712acf22407/bc93ad2b-23ad-4e4c-959f-fd80d45b2938/
   * c088d81d-811b-4af9-a953-b93429adfa5b'
   *
   * @param objectUuid           The object's UUID
   * @param objectPropertyUuid   The object property's UUID
   * @param relationshipUuidPath The relationship UUID path
   * @return The encoded URL
   */
  public static String encodeUuid(final String objectUuid, final String objectPropertyUuid, final List<String> relationshipUuidPath) {
    // An empty suffix adds no trailing segment, so this yields
    // {objectUuid}/{path...}/{objectPropertyUuid}.
    return encodeUuid(objectUuid, objectPropertyUuid, relationshipUuidPath, "");
  }

  /**
   * Encodes an object UUID, relationship UUID+object property UUID pair, object property UUID, and
   * an optional suffix UUID into a URL-encoded string.
   * <p>
   * Ex. - 'aae61624-1da4-430d-9769-140ce27ff0fe/
   * 7322ffd6-51ed-445f-8e3d-6712acf22407/bc93ad2b-23ad-4e4c-959f-fd80d45b2938/
   * c088d81d-811b-4af9-a953-b93429adfa5b/bec1dab8-eb49-4941-9905-b98b8a57d6ac'
   *
   * @param objectUuid         The object's UUID
   * @param objectPropertyUuid The object property's UUID
   * @param propertyPathUuids  The relationship UUID path
   * @param suffixUuid         The suffix UUID
   * @return The encoded URL
   */
  public static String encodeUuid(final String objectUuid, final String objectPropertyUuid, final List<String> propertyPathUuids, final String suffixUuid) {
    // Segment order is object UUID, path UUIDs, property UUID, then optional suffix. The decoder
    // relies on this order, reading the property from the end of the list.
    final List<String> encodedUuids = new ArrayList<>();
    encodedUuids.add(objectUuid);
    // A null path is treated like an empty one, giving {objectUuid}/{objectPropertyUuid}.
    if (propertyPathUuids != null) {
      encodedUuids.addAll(propertyPathUuids);
    }
    encodedUuids.add(objectPropertyUuid);

    // A null or empty suffix adds no segment; otherwise it becomes the last segment, which
    // decoding only recognises when asked to treat the string as a record field metadata
    // reference.
    if (suffixUuid != null && !suffixUuid.isEmpty()) {
      encodedUuids.add(suffixUuid);
    }

    return getEncodedUrl(encodedUuids.toArray(new String[encodedUuids.size()]));
  }

  /**
   * Decodes a URL-encoded string by extracting the object UUID and object property UUID.
   *
   * @param encodedUrl The URL-encoded string
   * @return The decoded object UUID, object property UUID, and optional relationship path UUIDs
   */
  public static DecodedObjectProperty decodeUuid(final String encodedUrl) {
    return decodeUuid(encodedUrl, false);
  }

  public static DecodedObjectProperty decodeUuid(final String encodedUrl,
                                                 boolean isRecordFieldMetadataReference) {
    // Example: "o/r/p" decodes to object "o", path ["r"] and property "p". A "+" decodes to a
    // space, matching how the encoder writes spaces.
    return getDecodedObjectProperty(Arrays.stream(encodedUrl.split(QUERY_INFO_RELATIONSHIP_DELIMITER))
        .map(d -> decodeString(d))
        .collect(Collectors.toList()), isRecordFieldMetadataReference);
  }

  /**
   * Locates the object UUID, object property UUID, and optional relationship path UUIDs in a list of
   * decoded UUIDs. If {@code isNestedFieldReference=true}, all UUIDs after the object UUID are joined
   * into a single nested property UUID.
   *
   * @param decodedUuids           The list of UUIDs
   * @param isNestedFieldReference Whether the last UUIDs in the list represent a nested field reference
   * @return The decoded object UUID, object property UUID, and optional relationship path UUIDs
   */
  public static DecodedObjectProperty decodeUuidList(final List<String> decodedUuids, final boolean isNestedFieldReference) {
    return decodeUuidList(decodedUuids, isNestedFieldReference, false);
  }

  public static DecodedObjectProperty decodeUuidList(final List<String> decodedUuids,
                                                     final boolean isNestedFieldReference,
                                                     final boolean isRecordFieldMetadataReference) {
    List<String> decodedUuidList = decodedUuids;
    if (isNestedFieldReference) {
      // Keeps only the object UUID and folds every later UUID into one property UUID. Example: [o,
      // p1, p2] becomes [o, "p1@p2"]. The input needs at least two elements. The relationship path
      // of the result is always null.
      decodedUuidList = new ArrayList<>(decodedUuids.subList(OBJECT_UUID_INDEX, OBJECT_PROPERTY_UUID_INDEX));

      StringBuilder nestedPropertyString = new StringBuilder(decodedUuids.get(OBJECT_PROPERTY_UUID_INDEX));
      for (String nestedPropertyUuid :
          decodedUuids.subList(FIRST_NESTED_PROPERTY_UUID_INDEX, decodedUuids.size())) {
        nestedPropertyString.append(STORED_FORM_NESTED_FIELD_DELIMITER)
            .append(nestedPropertyUuid);
      }
      decodedUuidList.add(nestedPropertyString.toString());
    }
    return getDecodedObjectProperty(decodedUuidList, isRecordFieldMetadataReference);
  }

  private static DecodedObjectProperty getDecodedObjectProperty(final List<String> decodedUuids,
                                                                boolean isRecordFieldMetadataReference) {
    // A lone segment identifies only the object, so the property and path are null. The list must
    // hold at least one element.
    if (decodedUuids.size() == 1) {
      return new DecodedObjectProperty(decodedUuids.get(OBJECT_UUID_INDEX), null, null);
    }

    // The last element is the property and everything between is the relationship path. Example:
    // [o, r, p] gives path [r]; [o, p] gives a null path.
    if (!isRecordFieldMetadataReference) {
      return new DecodedObjectProperty(decodedUuids.get(OBJECT_UUID_INDEX),
          decodedUuids.get(decodedUuids.size() - 1),
          decodedUuids.subList(OBJECT_PROPERTY_UUID_INDEX, decodedUuids.size() - 1));
    }

    // The last element is the record config UUID and the second-to-last is the property. This
    // needs at least three elements. Example: [o, p, c] gives property p, a null path and metadata
    // c.
    return new DecodedObjectProperty(decodedUuids.get(OBJECT_UUID_INDEX),
        decodedUuids.get(decodedUuids.size() - 2),
        decodedUuids.subList(OBJECT_PROPERTY_UUID_INDEX, decodedUuids.size() - 2),
        decodedUuids.get(decodedUuids.size() - 1));
  }

  private static String getEncodedUrl(final String... uuids) {
    return Arrays.stream(uuids)
        .map(uuid -> encodeString(uuid))
        .collect(Collectors.joining(QUERY_INFO_RELATIONSHIP_DELIMITER));
  }

  private static String encodeString(final String objectPropertyUuid) {
    try {
      // Form encoding turns spaces into "+" and "/" into "%2F". The catch only satisfies the
      // checked exception, since UTF-8 is always supported.
      return URLEncoder.encode(objectPropertyUuid, StandardCharsets.UTF_8.name());
    } catch (UnsupportedEncodingException e) {
      throw new StorageConversionException("Failed to encode object property " + objectPropertyUuid + " in UTF-8");
    }
  }

  public static String decodeString(final String encodedObjectProperty) {
    try {
      // Malformed "%" escapes make URLDecoder throw IllegalArgumentException, which is not wrapped
      // here.
      return URLDecoder.decode(encodedObjectProperty, StandardCharsets.UTF_8.name());
    } catch (final UnsupportedEncodingException e) {
      throw new StorageConversionException("Failed to decode object property " + encodedObjectProperty + ". "
          + "UUID was not in UTF-8 encoding.");
    }
  }

  /**
   * The results of decoding a URL-encoded string.
   */
  public static final class DecodedObjectProperty {
    private String objectUuid;
    private String objectPropertyUuid;
    private List<String> relationshipPath;
    private String objectMetadataUuid;

    private DecodedObjectProperty(String objectUuid,
                                  String objectPropertyUuid,
                                  List<String> relationshipPath) {
      this.objectUuid = objectUuid;
      this.objectPropertyUuid = objectPropertyUuid;
      // An empty path is stored as null, so callers test for null rather than for emptiness.
      this.relationshipPath = relationshipPath == null || relationshipPath.isEmpty()
          ? null
          : relationshipPath;
      // Without a metadata segment the metadata UUID is "" rather than null.
      this.objectMetadataUuid = "";
    }

    private DecodedObjectProperty(String objectUuid,
                                  String objectPropertyUuid,
                                  List<String> relationshipPath, String objectMetadataUuid) {
      this.objectUuid = objectUuid;
      this.objectPropertyUuid = objectPropertyUuid;
      this.relationshipPath = relationshipPath == null || relationshipPath.isEmpty()
          ? null
          : relationshipPath;
      this.objectMetadataUuid = objectMetadataUuid;
    }

    public String getObjectUuid() {
      return objectUuid;
    }

    public String getObjectPropertyUuid() {
      return objectPropertyUuid;
    }

    public List<String> getRelationshipPath() {
      return relationshipPath;
    }

    public String getObjectMetadataUuid() {
      return objectMetadataUuid;
    }
  }
}
