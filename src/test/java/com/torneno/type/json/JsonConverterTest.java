/*
 * Checks JsonConverter in both directions over a JsonContext built from the bootstrap datatypes. A
 * value is written as a JSON object whose "#t" holds the type name and "#v" the value, and is read
 * back into a TypedValue. The tests cover a mixed dictionary, a typed list, a boolean, rejected
 * input and a type read from an embedded schema.
 */
package com.torneno.type.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.NamedTypedValue;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.InMemoryExtendedDataTypeProvider;
import com.torneno.type.TalsatraTypeLong;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.junit.Test;

public class JsonConverterTest {

  /**
   * Each call makes a new context over the bootstrap datatypes, which the schema test uses to keep
   * its writer and reader apart.
   */
  private static JsonContext context() {
    return new JsonContext(InMemoryExtendedDataTypeProvider.getInstance(BootstrapDataTypes.getDatatypes()));
  }

  private static TypedValue text(String s) {
    return new TypedValue(TalsatraTypeLong.STRING, s);
  }

  /** E4: numbers, text, a timestamp and a list in a dictionary go to JSON text and back with their types. */
  @Test
  public void typedDictionaryRoundTripsThroughJsonText() {
    Map<TypedValue, TypedValue> dictionary = new LinkedHashMap<>();
    dictionary.put(text("n"), new TypedValue(TalsatraTypeLong.INTEGER, 5L));
    dictionary.put(text("d"), new TypedValue(TalsatraTypeLong.DOUBLE, 2.5));
    dictionary.put(text("t"), text("abc"));
    dictionary.put(text("when"), new TypedValue(TalsatraTypeLong.TIMESTAMP, new Timestamp(1487552714430L)));
    dictionary.put(text("l"), new TypedValue(TalsatraTypeLong.LIST_OF_INTEGER, new Long[] {1L, 2L}));

    String json = JsonConverter.toJsonObject(new TypedValue(TalsatraTypeLong.DICTIONARY, dictionary), context()).toString();
    // Reads back from the text, not from the object, so the trip goes through a string.
    TypedValue back = JsonConverter.fromJson(json, context());

    assertEquals(TalsatraTypeLong.DICTIONARY, back.getInstanceType());
    Map<?, ?> read = (Map<?, ?>) back.getValue();
    // Keys are looked up with new text TypedValues, so each lookup relies on TypedValue equality.
    assertEquals(new TypedValue(TalsatraTypeLong.INTEGER, 5L), read.get(text("n")));
    assertEquals(new TypedValue(TalsatraTypeLong.DOUBLE, 2.5), read.get(text("d")));
    assertEquals(text("abc"), read.get(text("t")));
    TypedValue when = (TypedValue) read.get(text("when"));
    assertEquals(TalsatraTypeLong.TIMESTAMP, when.getInstanceType());
    // The millisecond count comes back exactly.
    assertEquals(1487552714430L, ((Timestamp) when.getValue()).getTime());
    TypedValue list = (TypedValue) read.get(text("l"));
    // Inside a dictionary the list's integer type is not kept: it comes back as a list of
    // variants, each item an INTEGER TypedValue.
    assertEquals(TalsatraTypeLong.LIST_OF_VARIANT, list.getInstanceType());
    TypedValue[] items = (TypedValue[]) list.getValue();
    assertEquals(new TypedValue(TalsatraTypeLong.INTEGER, 1L), items[0]);
    assertEquals(new TypedValue(TalsatraTypeLong.INTEGER, 2L), items[1]);
  }

  @Test
  public void typedScalarsAndListsKeepTheirTypeName() {
    Object json = JsonConverter.toJsonObject(new TypedValue(TalsatraTypeLong.LIST_OF_STRING, new String[] {"a", "b"}), context());
    // At the top level the list's type name is written under "#t" and restored, unlike the list
    // inside the dictionary.
    assertEquals("String?list", JsonObject.get(json, "#t"));

    TypedValue back = JsonConverter.fromJsonObject(json, context());
    assertEquals(TalsatraTypeLong.LIST_OF_STRING, back.getInstanceType());
    assertArrayEquals(new String[] {"a", "b"}, (String[]) back.getValue());
    // A JSON true is read as a boolean held as 1L.
    assertEquals(new TypedValue(TalsatraTypeLong.BOOLEAN, 1L), JsonConverter.fromJson("{\"#t\":\"boolean\",\"#v\":true}", context()));
  }

  @Test
  public void malformedJsonAndUnknownTypesAreRejected() {
    try {
      // Truncated text fails to parse.
      JsonConverter.fromJson("{\"#t\":\"int\",", context());
      fail();
    } catch (IllegalArgumentException expected) {
      assertTrue(expected.getMessage().startsWith("Not valid JSON"));
    }
    try {
      // Well-formed JSON naming an unknown type fails, and the message names that type.
      JsonConverter.fromJson("{\"#t\":\"NoSuchType\",\"#v\":1}", context());
      fail();
    } catch (IllegalArgumentException expected) {
      assertTrue(expected.getMessage().contains("NoSuchType"));
    }
  }

  /** A type that only the embedded schema defines is read from it; its values then convert. */
  @Test
  public void schemaTypesAreImportedAndUsed() {
    // Defines a list of text with id 5001, qualified name {urn:test}Codes and a type property max
    // of 3, a type that only the schema below defines.
    Datatype listOfText = new Datatype();
    listOfText.setId(5001L);
    listOfText.setQualifiedName(new QName("urn:test", "Codes"));
    listOfText.setBase(TalsatraTypeLong.LIST);
    listOfText.setFoundation(TalsatraTypeLong.LIST);
    listOfText.setTypeof(TalsatraTypeLong.STRING);
    listOfText.setTypeProperties(new NamedTypedValue[] {new NamedTypedValue("max", TalsatraTypeLong.INTEGER, 3L)});
    JsonContext writer = context();
    // The writer serializes this datatype with the converter registered for DATATYPE, as a value
    // of that type.
    Object typeJson = writer.getJsonConverter(TalsatraTypeLong.DATATYPE).toJson(writer.getDatatype(TalsatraTypeLong.DATATYPE), listOfText, writer);
    // The schema is an object whose "#v" array holds the one serialized type.
    Object schema = JsonObject.newJsonObject();
    Object types = JsonArray.newInstance();
    JsonArray.put(types, typeJson);
    JsonObject.put(schema, "#v", types);

    JsonContext reader = context().useSchema(schema);
    // The type is named by its qualified name in braces form.
    TypedValue back = JsonConverter.fromJson("{\"#t\":\"{urn:test}Codes\",\"#v\":[\"x\"]}", reader);

    assertEquals(Long.valueOf(5001L), back.getInstanceType());
    assertArrayEquals(new String[] {"x"}, (String[]) back.getValue());
    // The type property also survives the trip through the schema, read from the reader's own
    // context.
    assertEquals(3L, reader.getDatatype(5001L).getTypeProperty("max").getValue());
  }
}
