/*
 * Turns a Value into expression text by choosing a writer from the value's type. Each public of
 * overload fills in defaults: mask 0, empty wrapper-rule and custom-converter maps, a null allow
 * list and a null cast type. Every overload ends in the seven-argument
 * ofWithTypeToWrapperRuleMapping. That method tries a caller-supplied converter, then the static
 * CONVERTERS registry filled once in the static block, then the list writer, and finally
 * ofComplexObjects. There, bits of the simplify mask pick a dictionary, record map, map, record,
 * enum or variant writer before falling back to the internalizing writer.
 */
package com.torneno.core.expr.portable;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.cdt.ControlPanelReferenceConstants;
import com.torneno.core.expr.portable.cdt.ImmutableParseModelConstants;
import com.torneno.core.expr.portable.expconverters.TalsatraObjectDataTypeConverter;
import com.torneno.core.expr.portable.expconverters.BigRationalConverter;
import com.torneno.core.expr.portable.expconverters.BooleanConverter;
import com.torneno.core.expr.portable.expconverters.CommunityConverter;
import com.torneno.core.expr.portable.expconverters.DataStoreEntityConverter;
import com.torneno.core.expr.portable.expconverters.DateConverter;
import com.torneno.core.expr.portable.expconverters.DateWithTzConverter;
import com.torneno.core.expr.portable.expconverters.DictionaryConverter;
import com.torneno.core.expr.portable.expconverters.DocumentConverter;
import com.torneno.core.expr.portable.expconverters.DocumentOrFolderConverter;
import com.torneno.core.expr.portable.expconverters.DoubleConverter;
import com.torneno.core.expr.portable.expconverters.EncryptedTextConverter;
import com.torneno.core.expr.portable.expconverters.EnumConverter;
import com.torneno.core.expr.portable.expconverters.ExpressionConverter;
import com.torneno.core.expr.portable.expconverters.FolderConverter;
import com.torneno.core.expr.portable.expconverters.GroupConverter;
import com.torneno.core.expr.portable.expconverters.IdConverter;
import com.torneno.core.expr.portable.expconverters.ImmutableParseModelConverter;
import com.torneno.core.expr.portable.expconverters.IntegerConverter;
import com.torneno.core.expr.portable.expconverters.InternalizeConverter;
import com.torneno.core.expr.portable.expconverters.KnowledgeCenterConverter;
import com.torneno.core.expr.portable.expconverters.ListConverter;
import com.torneno.core.expr.portable.expconverters.LiteralControlPanelReferenceConverter;
import com.torneno.core.expr.portable.expconverters.LiteralPortalPageReferenceConverter;
import com.torneno.core.expr.portable.expconverters.LiteralPortalReferenceConverter;
import com.torneno.core.expr.portable.expconverters.LiteralRecordObjectReferenceConverter;
import com.torneno.core.expr.portable.expconverters.LiteralSitePageReferenceConverter;
import com.torneno.core.expr.portable.expconverters.LiteralSiteReferenceConverter;
import com.torneno.core.expr.portable.expconverters.MapConverter;
import com.torneno.core.expr.portable.expconverters.NullConverter;
import com.torneno.core.expr.portable.expconverters.RecordConverter;
import com.torneno.core.expr.portable.expconverters.RecordMapConverter;
import com.torneno.core.expr.portable.expconverters.StringConverter;
import com.torneno.core.expr.portable.expconverters.TaskConverter;
import com.torneno.core.expr.portable.expconverters.TimeConverter;
import com.torneno.core.expr.portable.expconverters.TimestampConverter;
import com.torneno.core.expr.portable.expconverters.TimestampWithTzConverter;
import com.torneno.core.expr.portable.expconverters.TypeConverter;
import com.torneno.core.expr.portable.expconverters.UserOrGroupConverter;
import com.torneno.core.expr.portable.expconverters.UsernameConverter;
import com.torneno.core.expr.portable.expconverters.VariantConverter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.xml.namespace.QName;

/**
 * Converts a {@link Value} into an Talsatra expression. How the output is simplified is controlled by a bit mask
 * built from the TO_EXPRESSION_* flags.
 */
public final class ConvertToTalsatraExpression {
  public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

  /**
   * Built-in writers keyed by Type, written only by the static block below. HashMap accepts a null
   * key, which is how a value with no type reaches the null writer. Caller-supplied converters are
   * looked up first and take precedence over these entries.
   */
  private static final Map<Type, ExpressionWriter> CONVERTERS = new HashMap<Type, ExpressionWriter>();

  /**
   *  Control how verbose we are being with this converter
   */
  public static final int TO_EXPRESSION_SIMPLIFY_CDT       = 0x00000001;
  /**
   * Each flag, including the one above, is a distinct single bit, so flags combine with bitwise
   * OR. For example, TO_EXPRESSION_SIMPLIFY_CDT | TO_EXPRESSION_SIMPLIFY_ENUM is 0x11 and enables
   * both the record and the enum branches of ofComplexObjects.
   */
  public static final int TO_EXPRESSION_SIMPLIFY_DICTIONARY       = 0x00000002;
  public static final int TO_EXPRESSION_READABLE_VARIANT   = 0x00000004;
  public static final int TO_EXPRESSION_PRETTIFY           = 0x00000008;
  public static final int TO_EXPRESSION_SIMPLIFY_ENUM      = 0x00000010;
  public static final int TO_EXPRESSION_PARSABLE_EXPRESSION_TYPE = 0x00000020;
  public static final int TO_EXPRESSION_EXECUTABLE_EXPRESSION_TYPE = 0x00000040;
  public static final int TO_EXPRESSION_SIMPLIFY_MAP         = 0x00000080;
  public static final int TO_EXPRESSION_SIMPLIFY_RECORD_MAP         = 0x00000100;
  public static final int TO_EXPRESSION_VARIANT_STRING_WRAPPER = 0x00000200;
  public static final int TO_EXPRESSION_ACTOR_SCRIPT = 0x00000400;
  /**
   * This bit (0x1000) is declared before 0x800, but the two do not overlap. Flags this class never
   * tests, such as this one, still travel inside the mask handed to every writer.
   */
  public static final int TO_EXPRESSION_SIMPLIFY_INTERNALIZE_VALIDATED = 0x00001000;
  public static final int TO_EXPRESSION_SIMPLIFY_CDT_KEYS = 0x00000800;

  public static final int TO_EXPRESSION_INTERNALIZE_FOR_CORRECTNESS = 0x00002000;
  public static final int TO_EXPRESSION_SIMPLIFY_CASTS = 0x00004000;

  private ConvertToTalsatraExpression() {}

  public static String of (Value value) {
    return of(value, null);
  }

  /**
   * Mask 0 disables every simplifying branch in ofComplexObjects, so a non-list value without a
   * registered writer goes to the internalizing writer. Unlike the three-argument overload, this
   * path lets writer exceptions propagate unwrapped.
   */
  public static String of (Value value, TalsatraScriptContext asc) {
    return of(value, 0, null, asc);
  }
  
  /**
   * This is the only overload that catches failures. Any Exception from conversion is rethrown as
   * IllegalArgumentException, carrying the value's type and the original cause. It passes a null
   * allow list.
   */
  public static String of(Value value, int simplifyMask, TalsatraScriptContext asc) {
    try{
      return ofWithTypeToWrapperRuleMapping(value, simplifyMask, Collections.<Type, String>emptyMap(),
          Collections.<Type, ExpressionWriter>emptyMap(), null, asc);
    } catch (Exception e){
      throw new IllegalArgumentException("Could not convert type [" + value.getType() + "]", e);
    }
  }

  public static String of(Value value, int simplifyMask, Set<QName> whiteListedQNames, TalsatraScriptContext asc) {
    return ofWithTypeToWrapperRuleMapping(value, simplifyMask, Collections.<Type, String>emptyMap(),
        Collections.<Type, ExpressionWriter>emptyMap(), whiteListedQNames, asc);
  }
  
  public static String of(final Value value, final int simplifyMask, final Set<QName> whiteListedQNames,
      final Map<Type, ExpressionWriter> customConverters, TalsatraScriptContext asc){
    return ofWithTypeToWrapperRuleMapping(value, simplifyMask, Collections.<Type, String>emptyMap(), customConverters,
        whiteListedQNames, asc);
  }
  
  /**
   * Delegates with a null cast type, which only the final internalizing fallback receives.
   */
  public static String ofWithTypeToWrapperRuleMapping(Value value, int simplifyMask, Map<Type, String> typeToWrapperRuleMapping, Map<Type, ExpressionWriter> customConverters,
      Set<QName> whiteListedQNames, TalsatraScriptContext asc){
   return ofWithTypeToWrapperRuleMapping(value, simplifyMask, typeToWrapperRuleMapping, customConverters,
     whiteListedQNames, asc, null);
  }

  /**
   * Dispatch order matters: a writer from getConverter wins even for list or record types, so
   * registering a custom converter for a list type bypasses LIST_CONVERTER. Plain ExpressionWriter
   * instances are not handed the allow list; only the AllowListAwareExpressionWriter paths receive
   * it.
   */
  public static String ofWithTypeToWrapperRuleMapping(Value expressionValue, int simplifyMask, Map<Type, String> typeToWrapperRuleMapping, Map<Type, ExpressionWriter> customConverters,
      Set<QName> whiteListedQNames, TalsatraScriptContext asc, Type castedType){

    Type type = expressionValue.getType();
    Object value = expressionValue.getValue();

    // A value whose type is null gets its writer here. With the default empty custom map the
    // lookup finds nothing, and CONVERTERS.get(null) returns the NullConverter registered under
    // the null key.
    ExpressionWriter converter = getConverter(type, customConverters);
    if (converter != null) {
      return converter.convert(type, value, expressionValue, simplifyMask,
          typeToWrapperRuleMapping, customConverters, asc, castedType);
    }

    // List types only reach this point when no writer is registered for their exact type.
    if (type.isListType()) {
      return LIST_CONVERTER.convert(expressionValue, simplifyMask, typeToWrapperRuleMapping, customConverters, whiteListedQNames,
          asc, castedType);
    }
    return ofComplexObjects(type, expressionValue,simplifyMask, typeToWrapperRuleMapping, customConverters,
        whiteListedQNames, asc, castedType);

  }

  /**
   * Writers that also take the allow list; one instance of each is shared by every call.
   */
  private static final AllowListAwareExpressionWriter LIST_CONVERTER = new ListConverter();
  private static final AllowListAwareExpressionWriter DICT_CONVERTER = new DictionaryConverter();
  private static final AllowListAwareExpressionWriter MAP_CONVERTER = new MapConverter();
  private static final AllowListAwareExpressionWriter RECORD_MAP_CONVERTER = new RecordMapConverter();
  private static final AllowListAwareExpressionWriter RECORD_CONVERTER = new RecordConverter();
  private static final AllowListAwareExpressionWriter ENUM_CONVERTER = new EnumConverter();
  private static final AllowListAwareExpressionWriter VARIANT_CONVERTER = new VariantConverter();
  private static final AllowListAwareExpressionWriter INTERNALIZER = new InternalizeConverter();

  /**
   * Only the first branch whose type test and mask bit both hold is tried. The dictionary, record
   * map, map and record writers may return null, and control then falls through to the
   * internalizing writer; the enum and variant branches return their result directly. Simplifying
   * writers receive a null cast type, and only the fallback sees castedType. For example, a
   * dictionary value with mask 0 matches no branch and is internalized.
   */
  private static String ofComplexObjects(Type type, Value expressionValue, int simplifyMask, Map<Type, String> typeToWrapperRuleMapping, Map<Type, ExpressionWriter> customConverters,
      Set<QName> whiteListedQNames, TalsatraScriptContext asc, Type castedType){

    if (type.isType(Type.DICTIONARY) && shouldSimplifyDictionary(simplifyMask)) {
      String result =  DICT_CONVERTER.convert(expressionValue, simplifyMask, typeToWrapperRuleMapping, customConverters,
          whiteListedQNames, asc, null);
      if (result != null) {
        return result;
      }
    } else if (type.isType(Type.RECORD_MAP) && shouldSimplifyRecordMap(simplifyMask)) {
      String result =  RECORD_MAP_CONVERTER.convert(expressionValue, simplifyMask, typeToWrapperRuleMapping, customConverters,
          whiteListedQNames, asc, null);
      if (result != null) {
        return result;
      }
    } else if (type.isType(Type.MAP) && shouldSimplifyMap(simplifyMask)) {
      String result = MAP_CONVERTER.convert(expressionValue, simplifyMask, typeToWrapperRuleMapping, customConverters,
          whiteListedQNames, asc, null);
      if (result != null) {
        return result;
      }
    } else if (type.isRecordType() && shouldSimplifyRecord(simplifyMask)) {
      // The record type and allow list go to PortableDatatypeRejecter.approve before any record
      // text is written. In this class that call happens only on this simplified-record path.
      PortableDatatypeRejecter.approve(type, whiteListedQNames);
      String result =  RECORD_CONVERTER.convert(expressionValue, simplifyMask, typeToWrapperRuleMapping,
          customConverters, whiteListedQNames, asc, null);
      if (result != null) {
        return result;
      }
    } else if (type.isEnumType() &&  shouldSimplifyEnum(simplifyMask)) {
      return ENUM_CONVERTER.convert(expressionValue, simplifyMask, typeToWrapperRuleMapping, customConverters, whiteListedQNames,
          asc, null);
    } else if (Type.VARIANT.equals(type) && shouldDisplayVariantWithStringWrapper(simplifyMask)) {
      // When both variant flags are set, this branch wins because it is tested first. The writer's
      // text is wrapped, so inner text x becomes VARIANT(x).
      return "VARIANT("+VARIANT_CONVERTER.convert(expressionValue, simplifyMask, typeToWrapperRuleMapping,
          customConverters, whiteListedQNames, asc, null)+")";
    } else if (Type.VARIANT.equals(type) && shouldDisplayReadableVariant(simplifyMask)) {
      return VARIANT_CONVERTER.convert(expressionValue, simplifyMask, typeToWrapperRuleMapping,
          customConverters, whiteListedQNames, asc, null);
    }

    // Catches every value for which no earlier branch returned non-null text, including complex
    // types whose flag is unset.
    return INTERNALIZER.convert(expressionValue, simplifyMask, typeToWrapperRuleMapping,
        customConverters, whiteListedQNames, asc, castedType);
  }

  /**
   * Looks in the caller's map first, then in CONVERTERS. For a type where isType(Type.RECORD_MAP)
   * holds, the custom entry stored under Type.RECORD_MAP replaces the exact-type custom lookup,
   * even when that entry is absent. A null result from the custom map always falls back to the
   * registry.
   */
  private static ExpressionWriter getConverter(Type type, Map<Type, ExpressionWriter> customConverters) {
    ExpressionWriter converter = customConverters.get(type);
    if (type != null && type.isType(Type.RECORD_MAP)) {
      converter = customConverters.get(Type.RECORD_MAP);
    }
    return converter == null ? CONVERTERS.get(type) : converter;
  }

  private static boolean shouldDisplayReadableVariant(int simplifyMask) {
    return (simplifyMask & TO_EXPRESSION_READABLE_VARIANT) != 0;
  }

  private static boolean shouldDisplayVariantWithStringWrapper(int simplifyMask) {
    return (simplifyMask & TO_EXPRESSION_VARIANT_STRING_WRAPPER) != 0;
  }

  private static boolean shouldSimplifyDictionary(int simplifyMask) {
    return (simplifyMask & TO_EXPRESSION_SIMPLIFY_DICTIONARY) != 0;
  }

  private static boolean shouldSimplifyEnum(final int simplifyMask) {
    return (simplifyMask & TO_EXPRESSION_SIMPLIFY_ENUM) != 0;
  }

  private static boolean shouldSimplifyMap(int simplifyMask) {
    return (simplifyMask & TO_EXPRESSION_SIMPLIFY_MAP) != 0;
  }

  /**
   * Records are governed by the TO_EXPRESSION_SIMPLIFY_CDT bit (0x1).
   */
  private static boolean shouldSimplifyRecord(int simplifyMask) {
    return (simplifyMask & TO_EXPRESSION_SIMPLIFY_CDT) != 0;
  }

  private static boolean shouldSimplifyRecordMap(int simplifyMask) {
    return (simplifyMask & TO_EXPRESSION_SIMPLIFY_RECORD_MAP) != 0;
  }

  static {

    // One NullConverter instance serves both a null type and Type.NULL.
    NullConverter nullConverter = new NullConverter();
    CONVERTERS.put(null, nullConverter);
    CONVERTERS.put(Type.NULL, nullConverter);

    CONVERTERS.put(Type.INTEGER, new IntegerConverter());
    CONVERTERS.put(Type.DOUBLE, new DoubleConverter());
    CONVERTERS.put(Type.BIG_RATIONAL, new BigRationalConverter());

    // Both string types share a single writer.
    StringConverter stringConverter = new StringConverter();
    CONVERTERS.put(Type.STRING, stringConverter);
    CONVERTERS.put(Type.CHARSTRING, stringConverter);

    CONVERTERS.put(Type.ENCRYPTED_TEXT, new EncryptedTextConverter());

    CONVERTERS.put(Type.BOOLEAN, new BooleanConverter());

    CONVERTERS.put(Type.DATE, new DateConverter());
    CONVERTERS.put(Type.DATE_WITH_TZ, new DateWithTzConverter());
    CONVERTERS.put(Type.TIMESTAMP, new TimestampConverter());
    CONVERTERS.put(Type.TIMESTAMP_WITH_TZ, new TimestampWithTzConverter());
    CONVERTERS.put(Type.TIME, new TimeConverter());

    CONVERTERS.put(Type.USERNAME, new UsernameConverter());
    CONVERTERS.put(Type.GROUP, new GroupConverter());
    CONVERTERS.put(Type.USER_OR_GROUP, new UserOrGroupConverter());
    CONVERTERS.put(Type.DOCUMENT, new DocumentConverter());
    CONVERTERS.put(Type.FOLDER, new FolderConverter());
    CONVERTERS.put(Type.DOCUMENT_OR_FOLDER, new DocumentOrFolderConverter());
    CONVERTERS.put(Type.KNOWLEDGE_CENTER, new KnowledgeCenterConverter());
    CONVERTERS.put(Type.COMMUNITY, new CommunityConverter());

    CONVERTERS.put(Type.TASK, new TaskConverter());

    CONVERTERS.put(Type.ID_REFERENCE, new IdConverter());
    CONVERTERS.put(Type.TYPE, new TypeConverter());

    // The same writer class is given a different label to write process models and applications.
    CONVERTERS.put(Type.PROCESS_MODEL, new TalsatraObjectDataTypeConverter("ProcessModel"));
    CONVERTERS.put(Type.APPLICATION, new TalsatraObjectDataTypeConverter("Application"));
    CONVERTERS.put(Type.DATA_STORE_ENTITY, new DataStoreEntityConverter());
    CONVERTERS.put(Type.EXPRESSION, new ExpressionConverter());

    // A single instance handles all six record-object reference types.
    LiteralRecordObjectReferenceConverter literalRecordObjectReferenceConverter = new LiteralRecordObjectReferenceConverter();
    CONVERTERS.put(Type.RECORD_TYPE_REFERENCE, literalRecordObjectReferenceConverter);
    CONVERTERS.put(Type.RECORD_ACTION, literalRecordObjectReferenceConverter);
    CONVERTERS.put(Type.RECORD_FIELD, literalRecordObjectReferenceConverter);
    CONVERTERS.put(Type.USER_FILTER, literalRecordObjectReferenceConverter);
    CONVERTERS.put(Type.RECORD_RELATIONSHIP, literalRecordObjectReferenceConverter);
    CONVERTERS.put(Type.RECORD_SEARCH_RESULT, literalRecordObjectReferenceConverter);

    CONVERTERS.put(Type.PORTAL_REFERENCE, new LiteralPortalReferenceConverter());
    CONVERTERS.put(Type.PORTAL_PAGE_REFERENCE, new LiteralPortalPageReferenceConverter());
    CONVERTERS.put(Type.SITE_REFERENCE, new LiteralSiteReferenceConverter());
    CONVERTERS.put(Type.SITE_PAGE_REFERENCE, new LiteralSitePageReferenceConverter());
    
    // These writers are registered only when getSystemTypeSafe resolves the type. Otherwise the
    // type has no registry entry, and its values go through the list check and ofComplexObjects
    // instead.
    if (Type.getSystemTypeSafe(ControlPanelReferenceConstants.QNAME) != null)
      CONVERTERS.put(Type.getSystemTypeSafe(ControlPanelReferenceConstants.QNAME), new LiteralControlPanelReferenceConverter());
    if (Type.getSystemTypeSafe(ImmutableParseModelConstants.QNAME) != null)
      CONVERTERS.put(Type.getSystemTypeSafe(ImmutableParseModelConstants.QNAME), new ImmutableParseModelConverter());
  }
}
