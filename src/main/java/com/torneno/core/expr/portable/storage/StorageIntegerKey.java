/*
 * Writes and reads integer key values as JSON, either as a bare number or wrapped in an object.
 * The context picks the form: flatten-variant output puts a type entry before the value,
 * annotate-ids output wraps only the value entry, and otherwise the number is written alone.
 * fromJson accepts both the object form, read through StorageVariant, and a bare integer.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.JsonConstants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.io.IOException;
import java.io.Writer;

public class StorageIntegerKey
  extends StorageInteger
  implements ToJsonFields<Integer>
{

  private static final long serialVersionUID = 1L;
  private static final StorageIntegerKey INSTANCE =
    new StorageIntegerKey();

  protected StorageIntegerKey() {
    // Intentionally blank
  }

  public static StorageIntegerKey getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageIntegerKeyArray getArrayStorage() {
    return StorageIntegerKeyArray.getInstance();
  }


  @Override
  public void toJson(final JsonContext jsonContext, final Writer out,
      final Integer instance,
      final Type type) throws IOException {
    final JsonConstants jsonConstants = jsonContext.getJsonConstants();
    // Flatten output is an object holding the type entry and then the value entry; with no
    // override the type is written in the ID_QNAME_LOCAL form.
    if (jsonContext.isFlattenVariant()) {
      out.write('{');
      out.write('"');
      out.write(jsonConstants.getTypeKey());
      out.write("\":");
      jsonContext.getTypeJsonEnumOverride().orElse(TypeJsonEnum.ID_QNAME_LOCAL)
        .toJson(out, type);

      // A null or Integer.MIN_VALUE instance leaves only the type entry, so the object then has no
      // value field.
      if (instance != null && instance.intValue() != Integer.MIN_VALUE) {
        toJsonFields(true, jsonContext.getLowerLevelContext(), out, instance, type);
      }

      out.write('}');
    } else if (jsonContext.isAnnotateIds()) {
      out.write('{');
      this.toJsonFields(false, jsonContext.getLowerLevelContext(), out, instance, type);
      out.write('}');
    } else {
      toJson(out, instance);
    }
  }


  @Override
  public void toJsonFields(final boolean alreadyHasOutputItems,
      final JsonContext jsonContext,
      final Writer out, final Integer instance,
      final Type type) throws IOException {
    // The comma is needed only when an entry, such as the flattened type, has already been written
    // in the same object.
    if (alreadyHasOutputItems) {
      out.write(',');
    }
    out.write('"');
    out.write(getJsonValueKey(jsonContext.getJsonConstants()));
    out.write("\":");
    toJson(out, instance);
  }

  @Override
  public Integer fromJson(final Type type, final JsonReader in) throws IOException {
    if (in.peekToken() == JsonReader.OPEN_BRACE) {
      Value value = StorageVariant.readTypedValueAfterOpenBrace(in);
      if (value == null) {
        return null;
      }
      Object instance = value.getValue();
      if (instance == null) {
        return null;
      }
      // The object form must carry an Integer; any other value type raises a received-but-expected
      // error.
      if (!(instance instanceof Integer)) {
        throw JsonRuntimeException.receivedButExpected(
            type,
            value.getType());
      }
      return (Integer) instance;
    } else {
      return in.nextInteger();
    }
  }

  @Override
  public String getJsonValueKey(final JsonConstants jsonConstants) {
    return jsonConstants.getIntegerValueKey();
  }
}
