/*
 * Handles strings that act as dictionary keys: they serialize like StorageString but under their
 * own value key, and values of the USERNAME type can be remapped through a UserUuidTransformer.
 * JSON output is either a bare string or, when the context flattens variants, an object with a
 * type tag followed by the value field; fromJson accepts both shapes by peeking for an opening
 * brace.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.JsonConstants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;

import java.io.IOException;
import java.io.Writer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Use StorageStringKey for strings that are "Keys" in dictionaries, and therefore are mapped when user uuid changes
 */
public class StorageStringKey extends StorageString implements ToJsonFields<String> {
  private static final long serialVersionUID = 1L;
  private static final Logger LOG = LoggerFactory.getLogger(StorageStringKey.class);

  private static final StorageStringKey INSTANCE = new StorageStringKey();

  protected StorageStringKey() {
  }

  public static StorageStringKey getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageStringKeyArray getArrayStorage() {
    return StorageStringKeyArray.getInstance();
  }

  @Override
  public Class getStorageClass() {
    return String.class;
  }

  @Override
  public String usernameUuidTransformation(String value, Type spType, UserUuidTransformer uuidToUsernameMap) {
    // Only values typed as USERNAME are transformed; for any other type the original value comes
    // back, and the same happens with a logged warning when the transformer throws
    // InvalidUserException.
    if (!Type.USERNAME.equals(spType)) {
      return value;
    }
    try {
      return uuidToUsernameMap.transform(value);
    } catch (InvalidUserException e) {
      LOG.warn("User does not exist", e);
      return value;
    }
  }

  @Override
  public void toJson(JsonContext jsonContext, Writer out, String value, Type spType) throws IOException {
    // cast value to either:
    // (A) type tagged value; if flattenVariant is true
    // (B) string to be written directly as json string value; if flattenVariant is false
    if (jsonContext.isFlattenVariant()) {
      out.write('{');

      // first the type
      out.write('"');
      final JsonConstants jsonConstants = jsonContext.getJsonConstants();
      out.write(jsonConstants.getTypeKey());
      out.write("\":");
      // The type is written as ID_QNAME_LOCAL unless the context supplies an override.
      TypeJsonEnum tj = jsonContext.getTypeJsonEnumOverride().orElse(TypeJsonEnum.ID_QNAME_LOCAL);
      tj.toJson(out, spType);

      // A null value produces an object holding only the type entry.
      if (value != null) {
        // Nested field writes use the lower-level context, while the type key came from this
        // context's constants.
        toJsonFields(true, jsonContext.getLowerLevelContext(), out, value, spType);
      }

      out.write('}');
    } else {
      toJsonWriter(out, value);
    }
  }


  @Override
  public void toJsonFields(boolean alreadyHasOutputItems, JsonContext jsonContext, Writer out, String nonNullValue, Type spType) throws IOException {
    // The leading comma keeps the object valid when another entry, such as the type entry written
    // by toJson, came first.
    if (alreadyHasOutputItems) {
      out.write(',');
    }

    out.write('"');
    final JsonConstants jsonConstants = jsonContext.getJsonConstants();
    out.write(getJsonValueKey(jsonConstants));
    out.write("\":");

    toJsonWriter(out, nonNullValue);
  }


  @Override
  public String fromJson(Type spType, JsonReader jr) throws IOException {
    if (jr.peekToken() == JsonReader.OPEN_BRACE) {
      // thisIsTyped
      Value v = StorageVariant.readTypedValueAfterOpenBrace(jr);
      // Both a missing typed value and a typed value holding null give null; a non-string payload
      // fails with receivedButExpected.
      if (v == null) {
        return null;
      }
      Object value = v.getValue();
      if (value == null) {
        return null; // Java null, Talsatra null
      }
      if (!(value instanceof String)) {
        throw JsonRuntimeException.receivedButExpected(spType, v.getType());
      }
      return (String) value;
    }
    return jr.nextString();
  }

  @Override
  public String getJsonValueKey(JsonConstants jsonConstants) {
    return jsonConstants.getStringKeyValueKey();
  }

}
