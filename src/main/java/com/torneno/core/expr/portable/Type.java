/*
 * Models the runtime types of an expression engine. Each Type pairs a numeric type id with a
 * Storage object that converts, validates, copies, serializes and reads or writes values of that
 * type, and it loads its PortableDatatype description from the evaluation environment when first
 * needed. Built-in types are created once as static constants through TypeBuilder. Lookups by id
 * or qualified name check the system-types cache first, then a shared coupled cache of non-system
 * types keyed by id, qualified name and external id, and only then build a new Type from
 * TypeMetadata and cache it. Derived per-instance state is filled lazily and dropped by
 * resetTransientFields, while valueOf wraps storage values in Value objects and reuses one Value
 * for null and for each interned storage value.
 */
package com.torneno.core.expr.portable;

import com.torneno.cache.CoupledCache;
import com.torneno.cache.CoupledElements;
import com.torneno.cache.CoupledKey;
import com.torneno.cache.CoupledKeyIndependent;
import com.torneno.cache.CoupledKeyShared;
import com.torneno.core.Constants;
import com.torneno.core.Data;
import com.torneno.core.data.Actor;
import com.torneno.core.data.BigNumber;
import com.torneno.core.data.Complex;
import com.torneno.core.data.CoreData;
import com.torneno.core.data.DateWithTimezone;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.ExternalKey;
import com.torneno.core.data.ExternalKeyUnbound;
import com.torneno.core.data.Fraction;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.KeywordData;
import com.torneno.core.data.PortalPageReference;
import com.torneno.core.data.PortalReference;
import com.torneno.core.data.Range;
import com.torneno.core.data.Record;
import com.torneno.core.data.RecordAction;
import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordMap;
import com.torneno.core.data.RecordRelationshipReference;
import com.torneno.core.data.RecordSearchResult;
import com.torneno.core.data.RecordTypeReference;
import com.torneno.core.data.Referable;
import com.torneno.core.data.SitePageReference;
import com.torneno.core.data.SiteReference;
import com.torneno.core.data.TimestampWithTimezone;
import com.torneno.core.data.TranslationStringReference;
import com.torneno.core.data.TranslationVariableReference;
import com.torneno.core.data.UserFilter;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.LambdaEvaluable;
import com.torneno.core.expr.Lex;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.async.AsyncMonad;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.portable.cdt.ComponentConstants;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.dataprotocol.DataPointer;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;
import com.torneno.core.expr.portable.dataprotocol.KeyPrefs;
import com.torneno.core.expr.portable.dataprotocol.ReadDataProtocol;
import com.torneno.core.expr.portable.dataprotocol.WriteDataProtocol;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.storage.LensGenerator;
import com.torneno.core.expr.portable.storage.Storage;
import com.torneno.core.expr.portable.storage.StorageActivityClassParameter;
import com.torneno.core.expr.portable.storage.StorageActivityClassPseudoArrayParameter;
import com.torneno.core.expr.portable.storage.StorageActor;
import com.torneno.core.expr.portable.storage.StorageActorArray;
import com.torneno.core.expr.portable.storage.StorageAsyncValue;
import com.torneno.core.expr.portable.storage.StorageAsyncValueArray;
import com.torneno.core.expr.portable.storage.StorageAtomicInteger;
import com.torneno.core.expr.portable.storage.StorageAtomicIntegerArray;
import com.torneno.core.expr.portable.storage.StorageBigRational;
import com.torneno.core.expr.portable.storage.StorageBigRationalArray;
import com.torneno.core.expr.portable.storage.StorageComplex;
import com.torneno.core.expr.portable.storage.StorageComplexArray;
import com.torneno.core.expr.portable.storage.StorageContextReference;
import com.torneno.core.expr.portable.storage.StorageContextReferenceArray;
import com.torneno.core.expr.portable.storage.StorageDataPointer;
import com.torneno.core.expr.portable.storage.StorageDataPointerArray;
import com.torneno.core.expr.portable.storage.StorageDateWithTimezone;
import com.torneno.core.expr.portable.storage.StorageDateWithTimezoneArray;
import com.torneno.core.expr.portable.storage.StorageDeferred;
import com.torneno.core.expr.portable.storage.StorageDictionary;
import com.torneno.core.expr.portable.storage.StorageDictionaryArray;
import com.torneno.core.expr.portable.storage.StorageDouble;
import com.torneno.core.expr.portable.storage.StorageDoubleArray;
import com.torneno.core.expr.portable.storage.StorageDoubleTimestamp;
import com.torneno.core.expr.portable.storage.StorageDoubleTimestampArray;
import com.torneno.core.expr.portable.storage.StorageExpressionRuntimeExceptionArray;
import com.torneno.core.expr.portable.storage.StorageExpressionRuntimeExceptionAtom;
import com.torneno.core.expr.portable.storage.StorageExternalKey;
import com.torneno.core.expr.portable.storage.StorageExternalKeyArray;
import com.torneno.core.expr.portable.storage.StorageExternalKeyUnbound;
import com.torneno.core.expr.portable.storage.StorageExternalKeyUnboundArray;
import com.torneno.core.expr.portable.storage.StorageFraction;
import com.torneno.core.expr.portable.storage.StorageFractionArray;
import com.torneno.core.expr.portable.storage.StorageId;
import com.torneno.core.expr.portable.storage.StorageIdArray;
import com.torneno.core.expr.portable.storage.StorageImmutableDictionary;
import com.torneno.core.expr.portable.storage.StorageImmutableDictionaryArray;
import com.torneno.core.expr.portable.storage.StorageInteger;
import com.torneno.core.expr.portable.storage.StorageIntegerArray;
import com.torneno.core.expr.portable.storage.StorageIntegerBoolean;
import com.torneno.core.expr.portable.storage.StorageIntegerBooleanArray;
import com.torneno.core.expr.portable.storage.StorageIntegerDate;
import com.torneno.core.expr.portable.storage.StorageIntegerDateArray;
import com.torneno.core.expr.portable.storage.StorageIntegerKey;
import com.torneno.core.expr.portable.storage.StorageIntegerKeyArray;
import com.torneno.core.expr.portable.storage.StorageIntegerTime;
import com.torneno.core.expr.portable.storage.StorageIntegerTimeArray;
import com.torneno.core.expr.portable.storage.StorageKeyword;
import com.torneno.core.expr.portable.storage.StorageKeywordArray;
import com.torneno.core.expr.portable.storage.StorageLambda;
import com.torneno.core.expr.portable.storage.StorageLambdaArray;
import com.torneno.core.expr.portable.storage.StorageLocaleString;
import com.torneno.core.expr.portable.storage.StorageLocaleStringArray;
import com.torneno.core.expr.portable.storage.StorageObject;
import com.torneno.core.expr.portable.storage.StorageObjectArray;
import com.torneno.core.expr.portable.storage.StorageObjectError;
import com.torneno.core.expr.portable.storage.StorageObjectErrorArray;
import com.torneno.core.expr.portable.storage.StorageObjectNull;
import com.torneno.core.expr.portable.storage.StorageParseTree;
import com.torneno.core.expr.portable.storage.StorageParseTreeArray;
import com.torneno.core.expr.portable.storage.StoragePortalPageReference;
import com.torneno.core.expr.portable.storage.StoragePortalPageReferenceArray;
import com.torneno.core.expr.portable.storage.StoragePortalReference;
import com.torneno.core.expr.portable.storage.StoragePortalReferenceArray;
import com.torneno.core.expr.portable.storage.StoragePrimitiveByteArray;
import com.torneno.core.expr.portable.storage.StoragePrimitiveByteArrayArray;
import com.torneno.core.expr.portable.storage.StorageRange;
import com.torneno.core.expr.portable.storage.StorageRangeArray;
import com.torneno.core.expr.portable.storage.StorageReactionTree;
import com.torneno.core.expr.portable.storage.StorageReactionTreeArray;
import com.torneno.core.expr.portable.storage.StorageRecord;
import com.torneno.core.expr.portable.storage.StorageRecordAction;
import com.torneno.core.expr.portable.storage.StorageRecordActionArray;
import com.torneno.core.expr.portable.storage.StorageRecordArray;
import com.torneno.core.expr.portable.storage.StorageRecordField;
import com.torneno.core.expr.portable.storage.StorageRecordFieldArray;
import com.torneno.core.expr.portable.storage.StorageRecordMap;
import com.torneno.core.expr.portable.storage.StorageRecordMapArray;
import com.torneno.core.expr.portable.storage.StorageRecordReference;
import com.torneno.core.expr.portable.storage.StorageRecordReferenceArray;
import com.torneno.core.expr.portable.storage.StorageRecordRelationship;
import com.torneno.core.expr.portable.storage.StorageRecordRelationshipArray;
import com.torneno.core.expr.portable.storage.StorageRecordSearchResult;
import com.torneno.core.expr.portable.storage.StorageRecordSearchResultArray;
import com.torneno.core.expr.portable.storage.StorageRecordTypeReference;
import com.torneno.core.expr.portable.storage.StorageRecordTypeReferenceArray;
import com.torneno.core.expr.portable.storage.StorageSitePageReference;
import com.torneno.core.expr.portable.storage.StorageSitePageReferenceArray;
import com.torneno.core.expr.portable.storage.StorageSiteReference;
import com.torneno.core.expr.portable.storage.StorageSiteReferenceArray;
import com.torneno.core.expr.portable.storage.StorageString;
import com.torneno.core.expr.portable.storage.StorageStringArray;
import com.torneno.core.expr.portable.storage.StorageStringKey;
import com.torneno.core.expr.portable.storage.StorageStringKeyArray;
import com.torneno.core.expr.portable.storage.StorageStringPassword;
import com.torneno.core.expr.portable.storage.StorageStringPasswordArray;
import com.torneno.core.expr.portable.storage.StorageStringSentinel;
import com.torneno.core.expr.portable.storage.StorageStringSentinelArray;
import com.torneno.core.expr.portable.storage.StorageTimestampWithTimezone;
import com.torneno.core.expr.portable.storage.StorageTimestampWithTimezoneArray;
import com.torneno.core.expr.portable.storage.StorageTranslationStringReference;
import com.torneno.core.expr.portable.storage.StorageTranslationStringReferenceArray;
import com.torneno.core.expr.portable.storage.StorageTranslationVariableReference;
import com.torneno.core.expr.portable.storage.StorageTranslationVariableReferenceArray;
import com.torneno.core.expr.portable.storage.StorageType;
import com.torneno.core.expr.portable.storage.StorageTypeArray;
import com.torneno.core.expr.portable.storage.StorageUnion;
import com.torneno.core.expr.portable.storage.StorageUserFilter;
import com.torneno.core.expr.portable.storage.StorageUserFilterArray;
import com.torneno.core.expr.portable.storage.StorageUserId;
import com.torneno.core.expr.portable.storage.StorageUserIdArray;
import com.torneno.core.expr.portable.storage.StorageVariableConfig;
import com.torneno.core.expr.portable.storage.StorageVariableConfigArray;
import com.torneno.core.expr.portable.storage.StorageVariant;
import com.torneno.core.expr.portable.storage.StorageVariantArray;
import com.torneno.core.expr.portable.storage.StorageVariantLocalObject;
import com.torneno.core.expr.portable.storage.StorageVariantLocalObjectArray;
import com.torneno.core.expr.portable.storage.lens.Lens;
import com.torneno.core.expr.reaction.ReactionTree;
import com.torneno.core.expr.tree.VariableConfig;
import com.torneno.core.op.TypeCast;
import com.torneno.core.type.CoreTypeLong;
import com.torneno.core.type.PortableDatatype;
import com.torneno.core.type.TypeException;
import com.torneno.core.type.XmlTypeRefAdapter;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.core.util.ObjectContainer;
import com.torneno.core.util.StrongObjectContainer;
import com.torneno.core.util.WeakObjectContainer;
import com.torneno.suiteapi.common.LocaleString;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.type.TalsatraTypeLong;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Type parameter T is the Java class that this type's Storage holds, for example Integer for
 * INTEGER or Record[] for record lists. The class implements both the core data contract and the
 * read-only type view, so a Type can itself be stored as data (see TYPE and LIST_OF_TYPE) and is
 * also the element stored in the coupled datatype cache.
 */
@TypeDataType
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "Type", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlJavaTypeAdapter(XmlTypeRefAdapter.class)
public final class Type<T> implements CoreData, ReadOnlyType {
  /**
   * Used only by valueOf, to report values built directly from the generic RECORD type.
   */
  private static final Logger LOG = LoggerFactory.getLogger(Type.class);

  /**
   * Null Type references sort first; non-null types are ordered by their Long ids, so a type with
   * id 5 sorts before one with id 12.
   */
  public static final Comparator<Type> TYPE_BY_ID_COMPARATOR = Comparator.nullsFirst(Comparator.comparing(Type::getTypeId));

  static final long serialVersionUID = 1L;

  /**
   * Resource key handed to the environment's cache factory in getDatatypeCache to obtain the
   * shared cache of non-system types.
   */
  public static final String DT_CACHE_CONFIG_KEY = "talsatra/cache/jcs-datatype-config.ccf";

  /**
   * Names of datatype type properties read through getTypeProperties: the nillable flags per
   * instance property, the XSD choice-group flag checked only for unions, and the XSD list flag.
   */
  private static final String TYPE_PROPERTY_IS_NILLABLE = "isNillable";

  private static final String TYPE_PROPERTY_IS_XSD_CHOICE_GROUP = "isXsdChoiceGroup";

  private static final String TYPE_PROPERTY_IS_XSD_LIST = "isXsdList";

  /**
   * Shared zero-length results for unionTypes, unionKeys and
   * getXsdNillableFlagForInstanceProperty, and the target array for list.toArray in getBaseChain.
   */
  private static final Type[] EMPTY_TYPE_ARRAY = {};

  private static final String[] EMPTY_STRING_ARRAY = {};

  private static final Integer[] EMPTY_INTEGER_ARRAY = {};

  /**
   * Stays null until getDatatypeCache first fetches the cache from the environment; after that the
   * same reference is reused for every lookup, put and removal.
   */
  private static CoupledCache datatypeCache = null;

  /**
   * Holds the built-in and system types; every lookup by id or qualified name consults it before
   * the coupled cache, and addToCache sends system types here instead of into the coupled cache.
   */
  private static final SystemTypesCache SYSTEM_TYPES_CACHE = SystemTypesCache.getInstance();

  /**
   * Namespace that getQualifiedName gives to a plain type name with no leading {namespace} part.
   */
  public static final String WILDCARD_NS = "!WILDCARD!";

  /**
   * Result of getInstancePropertyIndex when the property name is not a key of this type.
   */
  public static final int NOT_FOUND_INDEX = -1;

  /**
   * Constants used by the fromJson overloads that take no JsonConstants argument.
   */
  private static final JsonConstants DEFAULT_JSON_CONSTANTS = new JsonConstants(new JsonConstantsBuilder());

  /**
   * Returns an empty key holder; addToCache fills slot 0 with the type id, slot 1 with the
   * qualified name and slot 2 with the external type id.
   */
  @Override
  public CoupledElements newCoupledKeys() {
    return new CoupledKeysForType();
  }

  /**
   * Returns an empty value holder; addToCache stores this Type in its slot 0, which
   * getCachedNonSystemType reads back.
   */
  @Override
  public CoupledElements newCoupledValues() {
    return new CoupledValuesForType();
  }

  /**
   * Matches a cache key against this type by key kind, using the same slot numbers as addToCache.
   * Kind 1 resolves the qualified name through getDatatype, so it can throw InvalidTypeException
   * when no datatype exists; an unknown kind yields false.
   */
  @Override
  public boolean isKeyedBy(final CoupledKey k) {
    switch (k.getKeyType()) {
    case 0: // type id
      return k.getKey().equals(getTypeId());
    case 1: // qualified name
      return k.getKey().equals(getQName());
    case 2: // external type id
      return k.getKey().equals(getExternalTypeId());
    }
    return false;
  }

  /**
   * The Java-only types below are built with a fixed PortableDatatype and numeric class NON, so
   * getDatatype returns the supplied datatype without asking the environment, and
   * resetTransientFields leaves them untouched.
   */
  public static final Type<Referable> CONTEXT_REFERENCE = defineJavaOnly(CoreTypeLong.CONTEXT_REFERENCE, StorageContextReference.getInstance(),
      JavaOnlyType.CONTEXT_REFERENCE_DATATYPE);
  public static final Type<Referable[]> LIST_OF_CONTEXT_REFERENCE = defineJavaOnly(CoreTypeLong.LIST_OF_CONTEXT_REFERENCE,
      StorageContextReferenceArray.getInstance(), JavaOnlyType.LIST_OF_CONTEXT_REFERENCE_DATATYPE);
  public static final Type<ExpressionRuntimeException> EVALUATION_ERROR = defineJavaOnly(CoreTypeLong.EVALUATION_ERROR,
      StorageExpressionRuntimeExceptionAtom.getInstance(), JavaOnlyType.EVALUATION_ERROR_DATATYPE);
  public static final Type<ExpressionRuntimeException[]> LIST_OF_EVALUATION_ERROR = defineJavaOnly(CoreTypeLong.LIST_OF_EVALUATION_ERROR,
      StorageExpressionRuntimeExceptionArray.getInstance(), JavaOnlyType.LIST_OF_EVALUATION_ERROR_DATATYPE);
  public static final Type<Tree> PARSE_TREE = defineJavaOnly(CoreTypeLong.PARSE_TREE, StorageParseTree.getInstance(), JavaOnlyType.PARSE_TREE_DATATYPE);
  public static final Type<Tree[]> LIST_OF_PARSE_TREE = defineJavaOnly(CoreTypeLong.LIST_OF_PARSE_TREE, StorageParseTreeArray.getInstance(),
      JavaOnlyType.LIST_OF_PARSE_TREE_DATATYPE);
  public static final Type<VariableConfig> VARIABLE_CONFIG = defineJavaOnly(CoreTypeLong.VARIABLE_CONFIG, StorageVariableConfig.getInstance(),
      JavaOnlyType.VARIABLE_CONFIG_DATATYPE);
  public static final Type<VariableConfig[]> LIST_OF_VARIABLE_CONFIG = defineJavaOnly(CoreTypeLong.LIST_OF_VARIABLE_CONFIG,
      StorageVariableConfigArray.getInstance(), JavaOnlyType.LIST_OF_VARIABLE_CONFIG_DATATYPE);
  public static final Type<AtomicInteger> UNSAFE_COUNTER = defineJavaOnly(CoreTypeLong.UNSAFE_COUNTER, StorageAtomicInteger.getInstance(),
      JavaOnlyType.UNSAFE_COUNTER_DATATYPE);
  public static final Type<AtomicInteger[]> LIST_OF_UNSAFE_COUNTER = defineJavaOnly(CoreTypeLong.LIST_OF_UNSAFE_COUNTER, StorageAtomicIntegerArray
      .getInstance(), JavaOnlyType.LIST_OF_UNSAFE_COUNTER_DATATYPE);
  public static final Type<LambdaEvaluable> LAMBDA = defineJavaOnly(CoreTypeLong.LAMBDA, StorageLambda.getInstance(), JavaOnlyType.LAMBDA);
  public static final Type<LambdaEvaluable[]> LIST_OF_LAMBDA = defineJavaOnly(CoreTypeLong.LIST_OF_LAMBDA, StorageLambdaArray.getInstance(),
      JavaOnlyType.LIST_OF_LAMBDA);
  public static final Type<DataPointer> DATA_POINTER = defineJavaOnly(CoreTypeLong.DATA_POINTER, StorageDataPointer.getInstance(),
      JavaOnlyType.DATA_POINTER_DATATYPE);
  public static final Type<DataPointer[]> LIST_OF_DATA_POINTER = defineJavaOnly(CoreTypeLong.LIST_OF_DATA_POINTER, StorageDataPointerArray.getInstance(),
      JavaOnlyType.LIST_OF_DATA_POINTER_DATATYPE);
  static {
    CONTEXT_REFERENCE.baseChain = new Type[] { CONTEXT_REFERENCE };
    EVALUATION_ERROR.baseChain = new Type[] { EVALUATION_ERROR };
    PARSE_TREE.baseChain = new Type[] { PARSE_TREE };
    VARIABLE_CONFIG.baseChain = new Type[] { VARIABLE_CONFIG };
    UNSAFE_COUNTER.baseChain = new Type[] { UNSAFE_COUNTER };
    DATA_POINTER.baseChain = new Type[] { DATA_POINTER };
  }
  public static final Type<String> SENTINEL = define(CoreTypeLong.SENTINEL, StorageStringSentinel.getInstance());
  public static final Type<String[]> LIST_OF_SENTINEL = define(CoreTypeLong.LIST_OF_SENTINEL, StorageStringSentinelArray.getInstance());

  public static final Type<Object> DEFERRED = define(TalsatraTypeLong.DEFERRED, StorageDeferred.getInstance());

  /**
   * INTEGER and DOUBLE set explicit null and default storage values through the builder, so
   * getNull wraps Constants.INTEGER_NULL_OBJECT or Constants.DOUBLE_NULL_OBJECT and getDefault
   * wraps 0 or 0.0.
   */
  public static final Type<Integer> INTEGER = new TypeBuilder<Integer>(TalsatraTypeLong.INTEGER, StorageInteger.getInstance()).nullStorageValue(Constants.INTEGER_NULL_OBJECT).defaultStorageValue(0).build();
  public static final Type<Double> DOUBLE = new TypeBuilder<Double>(TalsatraTypeLong.DOUBLE, StorageDouble.getInstance()).nullStorageValue(Constants.DOUBLE_NULL_OBJECT).defaultStorageValue(0.0).build();
  /**
   * Only the numeric class is set here; no external type is given, so getExternalType on STRING
   * returns STRING itself.
   */
  public static final Type<String> STRING = new TypeBuilder<String>(TalsatraTypeLong.STRING, StorageString.getInstance())
      .numericClass(NumericClass.DOUBLE)
      .build();

  public static final Type<String> USERNAME = define(TalsatraTypeLong.USERNAME, StorageStringKey.getInstance());

  public static final Type<Integer> GROUP = define(TalsatraTypeLong.GROUP, StorageIntegerKey.getInstance());

  /**
   * External type STRING must already be initialized here, since static fields are set top to
   * bottom; getExternalType on CURRENCY returns STRING, and the default storage value is the text
   * " 0.0" with its leading space.
   */
  @Deprecated
  public static final Type<String> CURRENCY = new TypeBuilder<String>(TalsatraTypeLong.CURRENCY, StorageString.getInstance()).numericClass(NumericClass.DOUBLE)
      .externalType(STRING)
      .defaultStorageValue(" 0.0")
      .build();

  public static final Type<Integer> DATE = define(TalsatraTypeLong.DATE, StorageIntegerDate.getInstance());

  /**
   * TIME sets only a default storage value of 0, unlike DATE, which is defined with no overrides.
   */
  public static final Type<Integer> TIME = new TypeBuilder<Integer>(TalsatraTypeLong.TIME, StorageIntegerTime.getInstance()).defaultStorageValue(0).build();
  public static final Type<Double> TIMESTAMP = define(TalsatraTypeLong.TIMESTAMP, StorageDoubleTimestamp.getInstance());

  /**
   * BINARY holds byte arrays but names STRING as its external type.
   */
  public static final Type<byte[]> BINARY = define(TalsatraTypeLong.BINARY, StoragePrimitiveByteArray.getInstance(), STRING);

  public static final Type<Integer> FOLDER = define(TalsatraTypeLong.FOLDER, StorageIntegerKey.getInstance());

  public static final Type<Integer> DOCUMENT = define(TalsatraTypeLong.DOCUMENT, StorageIntegerKey.getInstance());

  public static final Type<Integer> PORTLET = define(TalsatraTypeLong.PORTLET, StorageIntegerKey.getInstance());

  public static final Type<Integer> PAGE = define(TalsatraTypeLong.PAGE, StorageIntegerKey.getInstance());

  public static final Type<Integer> FORUM = define(TalsatraTypeLong.FORUM, StorageIntegerKey.getInstance());

  public static final Type<Integer> DISCUSSION_THREAD = define(TalsatraTypeLong.DISCUSSION_THREAD, StorageIntegerKey.getInstance());

  public static final Type<Integer> MESSAGE = define(TalsatraTypeLong.MESSAGE, StorageIntegerKey.getInstance());

  public static final Type<Integer> KNOWLEDGE_CENTER = define(TalsatraTypeLong.KNOWLEDGE_CENTER, StorageIntegerKey.getInstance());

  public static final Type<Integer> COMMUNITY = define(TalsatraTypeLong.COMMUNITY, StorageIntegerKey.getInstance());

  public static final Type<Integer> TASK = define(TalsatraTypeLong.TASK, StorageIntegerKey.getInstance());

  public static final Type<Integer> PROCESS = define(TalsatraTypeLong.PROCESS, StorageIntegerKey.getInstance());

  public static final Type<Integer> PROCESS_MODEL = define(TalsatraTypeLong.PROCESS_MODEL, StorageIntegerKey.getInstance());

  public static final Type<Integer> ATTACHMENT = define(TalsatraTypeLong.ATTACHMENT, StorageIntegerKey.getInstance());

  /**
   * Booleans are held as Integer storage; the default storage value is 0, and getBooleanValue maps
   * true and false to the constants used for this type.
   */
  public static final Type<Integer> BOOLEAN = new TypeBuilder<Integer>(TalsatraTypeLong.BOOLEAN, StorageIntegerBoolean.getInstance()).defaultStorageValue(0).build();

  /**
   * The default is a Variant wrapping a GROUP value whose storage is null, which goes through
   * GROUP.valueOf and its interned null; GROUP is declared above, so it is already non-null when
   * this initializer runs.
   */
  public static final Type<Variant> USER_OR_GROUP = new TypeBuilder<Variant>(TalsatraTypeLong.USER_OR_GROUP, StorageVariantLocalObject.getInstance())
      .defaultStorageValue(new Variant(new Value<Integer>(GROUP, null))).build();

  /**
   * Same pattern as USER_OR_GROUP, with the default wrapping a null DOCUMENT value.
   */
  public static final Type<Variant> DOCUMENT_OR_FOLDER = new TypeBuilder<Variant>(TalsatraTypeLong.DOCUMENT_OR_FOLDER, StorageVariantLocalObject.getInstance())
      .defaultStorageValue(new Variant(new Value<Integer>(DOCUMENT, null))).build();

  public static final Type<Double> INTERVAL_D_S = define(TalsatraTypeLong.INTERVAL_D_S, StorageDouble.getInstance());

  public static final Type<Integer> NOTE = define(TalsatraTypeLong.NOTE, StorageIntegerKey.getInstance());

  public static final Type<String> PASSWORD = define(TalsatraTypeLong.PASSWORD, StorageStringPassword.getInstance());

  public static final Type<String> EVENT = define(TalsatraTypeLong.EVENT, StorageStringKey.getInstance());

  public static final Type<String> EMAIL_ADDRESS = define(TalsatraTypeLong.EMAIL_ADDRESS, StorageStringKey.getInstance());

  /**
   * Same default as USER_OR_GROUP: a Variant holding a null GROUP value.
   */
  public static final Type<Variant> EMAIL_RECIPIENT = new TypeBuilder<Variant>(TalsatraTypeLong.EMAIL_RECIPIENT, StorageVariantLocalObject.getInstance())
      .defaultStorageValue(new Variant(new Value<Integer>(GROUP, null))).build();

  /**
   * The content key types from here on that pass INTEGER name it as their external type, so
   * getExternalType returns INTEGER for them.
   */
  public static final Type<Integer> CONTENT_RULE = define(TalsatraTypeLong.CONTENT_RULE, StorageIntegerKey.getInstance(), INTEGER);

  public static final Type<Integer> CONTENT_ITEM = define(TalsatraTypeLong.CONTENT_ITEM, StorageIntegerKey.getInstance(), INTEGER);

  public static final Type<Integer> CONTENT_CUSTOM = define(TalsatraTypeLong.CONTENT_CUSTOM, StorageIntegerKey.getInstance(), INTEGER);

  public static final Type<Integer> CONTENT_FREEFORM_RULE = define(TalsatraTypeLong.CONTENT_FREEFORM_RULE, StorageIntegerKey.getInstance(), INTEGER);

  public static final Type<Integer> CONTENT_CONSTANT = define(TalsatraTypeLong.CONTENT_CONSTANT, StorageIntegerKey.getInstance());

  public static final Type<Integer> GROUP_TYPE = define(TalsatraTypeLong.GROUP_TYPE, StorageIntegerKey.getInstance());

  /**
   * FIXED explicitly sets a null storage value of null and a default storage value of " 0.0", with
   * STRING as its external type and numeric class FIXED.
   */
  public static final Type<String> FIXED = new TypeBuilder<String>(TalsatraTypeLong.FIXED, StorageString.getInstance()).numericClass(NumericClass.FIXED)
      .externalType(STRING)
      .nullStorageValue(null)
      .defaultStorageValue(" 0.0")
      .build();

  public static final Type<Integer> INTEGER_KEY = define(TalsatraTypeLong.INTEGER_KEY, StorageIntegerKey.getInstance(), INTEGER);

  public static final Type<String> STRING_KEY = define(TalsatraTypeLong.STRING_KEY, StorageStringKey.getInstance(), STRING);

  public static final Type<Object> NULL = define(TalsatraTypeLong.NULL, StorageObjectNull.getInstance());

  public static final Type<Integer> CONTENT_DOCUMENT = define(TalsatraTypeLong.CONTENT_DOCUMENT, StorageIntegerKey.getInstance(), INTEGER);

  public static final Type<Integer> CONTENT_FOLDER = define(TalsatraTypeLong.CONTENT_FOLDER, StorageIntegerKey.getInstance(), INTEGER);

  public static final Type<Integer> CONTENT_KNOWLEDGE_CENTER = define(TalsatraTypeLong.CONTENT_KNOWLEDGE_CENTER, StorageIntegerKey.getInstance(), INTEGER);

  public static final Type<Integer> CONTENT_COMMUNITY = define(TalsatraTypeLong.CONTENT_COMMUNITY, StorageIntegerKey.getInstance(), INTEGER);

  /**
   * The null storage value is a Range built from Integer.MIN_VALUE, Integer.MIN_VALUE and 1, and
   * the default one from 0, 0 and 1; INTEGER is the external type.
   */
  public static final Type<Range> RANGE = new TypeBuilder<Range>(TalsatraTypeLong.RANGE, StorageRange.getInstance()).externalType(INTEGER)
      .nullStorageValue(new Range(Integer.MIN_VALUE, Integer.MIN_VALUE, 1))
      .defaultStorageValue(new Range(0, 0, 1))
      .build();

  public static final Type<Integer> PROCESS_MODEL_FOLDER = define(TalsatraTypeLong.PROCESS_MODEL_FOLDER, StorageIntegerKey.getInstance());

  public static final Type<Integer> LINKS_CHANNEL_FOLDER = define(TalsatraTypeLong.LINKS_CHANNEL_FOLDER, StorageIntegerKey.getInstance());

  /**
   * Lets a Type itself be a stored value, held by StorageType.
   */
  public static final Type<Type> TYPE = define(TalsatraTypeLong.TYPE, StorageType.getInstance());

  public static final Type<Object> EXTERNAL_REFERENCE = define(TalsatraTypeLong.EXTERNAL_REFERENCE, StorageObject.getInstance());

  public static final Type<Object> LIST_OF_EXTERNAL_REFERENCE = define(TalsatraTypeLong.LIST_OF_EXTERNAL_REFERENCE, StorageObjectArray.getInstance());

  public static final Type<Object> EXTERNAL_REFERENCE_WITH_INDICES = define(TalsatraTypeLong.EXTERNAL_REFERENCE_WITH_INDICES, StorageObject.getInstance());

  public static final Type<Object> LIST_OF_EXTERNAL_REFERENCE_WITH_INDICES = define(TalsatraTypeLong.LIST_OF_EXTERNAL_REFERENCE_WITH_INDICES,
      StorageObjectArray.getInstance());

  /**
   * ALIAS and ARRAY use the same storage as NULL.
   */
  public static final Type<Object> ALIAS = define(TalsatraTypeLong.ALIAS, StorageObjectNull.getInstance());

  public static final Type<Object> ARRAY = define(TalsatraTypeLong.ARRAY, StorageObjectNull.getInstance());

  public static final Type<Object> LIST = define(TalsatraTypeLong.LIST, StorageVariantArray.getInstance());

  /**
   * A new DICTIONARY default holds the shared Dictionary.EMPTY instance.
   */
  public static final Type<Dictionary> DICTIONARY = new TypeBuilder<Dictionary>(TalsatraTypeLong.DICTIONARY, StorageDictionary.getInstance())
      .defaultStorageValue(Dictionary.EMPTY)
      .build();

  /**
   * valueOf checks for this exact instance and redirects or logs, because a generic record type
   * has no fields of its own.
   */
  public static final Type<Record> RECORD = define(TalsatraTypeLong.RECORD, StorageRecord.getInstance());

  public static final Type<Variant> UNION = define(TalsatraTypeLong.UNION, StorageUnion.getInstance());

  public static final Type<Variant> VARIANT = define(TalsatraTypeLong.VARIANT, StorageVariant.getInstance());

  public static final Type<Object> DATATYPE = define(TalsatraTypeLong.DATATYPE, StorageIntegerKey.getInstance());

  public static final Type<String> DATA_STORE_ENTITY = define(TalsatraTypeLong.DATA_STORE_ENTITY, StorageStringKey.getInstance());

  public static final Type<Integer> DATA_STORE = define(TalsatraTypeLong.DATA_STORE, StorageIntegerKey.getInstance());

  public static final Type<Integer> QUERY_RULE = define(TalsatraTypeLong.QUERY_RULE, StorageIntegerKey.getInstance());

  public static final Type<Integer> DECISION_TABLE = define(TalsatraTypeLong.DECISION_TABLE, StorageIntegerKey.getInstance());

  public static final Type<Integer> RULE_FOLDER = define(TalsatraTypeLong.RULE_FOLDER, StorageIntegerKey.getInstance());

  /**
   * Numeric class NON is set explicitly; no null or default override is given.
   */
  public static final Type<Id> ID_REFERENCE = new TypeBuilder<Id>(TalsatraTypeLong.ID_REFERENCE, StorageId.getInstance()).numericClass(NumericClass.NON).build();

  public static final Type<Integer> APPLICATION = define(TalsatraTypeLong.APPLICATION, StorageIntegerKey.getInstance());

  public static final Type<Integer> TEMPO_REPORT = define(TalsatraTypeLong.TEMPO_REPORT, StorageIntegerKey.getInstance());
  public static final Type<Integer[]> LIST_OF_TEMPO_REPORT = define(TalsatraTypeLong.LIST_OF_TEMPO_REPORT, StorageIntegerKeyArray.getInstance());
  public static final Type<Integer> TASK_REPORT = define(TalsatraTypeLong.TASK_REPORT, StorageIntegerKey.getInstance());
  public static final Type<Integer[]> LIST_OF_TASK_REPORT = define(TalsatraTypeLong.LIST_OF_TASK_REPORT, StorageIntegerKeyArray.getInstance());
  public static final Type<Integer[]> LIST_OF_APPLICATION = define(TalsatraTypeLong.LIST_OF_APPLICATION, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer> RECORD_TYPE_ID = define(TalsatraTypeLong.RECORD_TYPE_ID, StorageIntegerKey.getInstance());
  public static final Type<Integer[]> LIST_OF_RECORD_TYPE_ID = define(TalsatraTypeLong.LIST_OF_RECORD_TYPE_ID, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer> TEMPO_FEED = define(TalsatraTypeLong.TEMPO_FEED, StorageIntegerKey.getInstance());
  public static final Type<Integer[]> LIST_OF_TEMPO_FEED = define(TalsatraTypeLong.LIST_OF_TEMPO_FEED, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer> INTERVAL_Y_M = define(CoreTypeLong.INTERVAL_Y_M, StorageInteger.getInstance(), INTEGER);

  /**
   * DATE_WITH_TZ is given numeric class INTEGER and TIMESTAMP_WITH_TZ numeric class DOUBLE.
   */
  public static final Type<DateWithTimezone> DATE_WITH_TZ = new TypeBuilder<DateWithTimezone>(CoreTypeLong.DATE_WITH_TZ, StorageDateWithTimezone.getInstance()).numericClass(NumericClass.INTEGER).build();

  public static final Type<TimestampWithTimezone> TIMESTAMP_WITH_TZ = new TypeBuilder<TimestampWithTimezone>(CoreTypeLong.TIMESTAMP_WITH_TZ, StorageTimestampWithTimezone.getInstance()).numericClass(NumericClass.DOUBLE).build();

  /**
   * getDatatype gives CHARSTRING the datatype of STRING rather than a datatype looked up by its
   * own id.
   */
  public static final Type<String> CHARSTRING = new TypeBuilder<String>(CoreTypeLong.CHARSTRING, StorageString.getInstance()).numericClass(NumericClass.DOUBLE).build();

  public static final Type<Integer> OPAQUE_INTEGER_KEY = define(CoreTypeLong.OPAQUE_INTEGER_KEY, StorageIntegerKey.getInstance());

  public static final Type<String> OPAQUE_STRING_KEY = define(CoreTypeLong.OPAQUE_STRING_KEY, StorageStringKey.getInstance());

  public static final Type<Integer> OPAQUE_PROCESS = define(CoreTypeLong.OPAQUE_PROCESS, StorageIntegerKey.getInstance());

  /**
   * COMPLEX and FRACTION use their own numeric classes and name DOUBLE as their external type.
   */
  public static final Type<Complex> COMPLEX = new TypeBuilder<Complex>(CoreTypeLong.COMPLEX, StorageComplex.getInstance())
      .numericClass(NumericClass.COMPLEX)
      .externalType(DOUBLE)
      .build();

  public static final Type<Fraction> FRACTION = new TypeBuilder<Fraction>(CoreTypeLong.FRACTION, StorageFraction.getInstance())
      .numericClass(NumericClass.FRACTION)
      .externalType(DOUBLE)
      .build();

  @Deprecated
  public static final Type<String> DEPRECATED_USERID = define(CoreTypeLong.DEPRECATED_USERID, StorageUserId.getInstance(), USERNAME);

  /**
   * LOCALE_STRING explicitly sets a null storage value of null and a default of a LocaleString
   * over the empty string, with STRING as its external type.
   */
  public static final Type<LocaleString> LOCALE_STRING = new TypeBuilder<LocaleString>(CoreTypeLong.LOCALE_STRING, StorageLocaleString.getInstance())
      .externalType(STRING)
      .nullStorageValue(null)
      .defaultStorageValue(new LocaleString(""))
      .build();

  public static final Type<ExternalKey> EXTERNAL_KEY = define(CoreTypeLong.EXTERNAL_KEY, StorageExternalKey.getInstance());

  public static final Type<ExternalKeyUnbound> EXTERNAL_KEY_UNBOUND = define(CoreTypeLong.EXTERNAL_KEY_UNBOUND, StorageExternalKeyUnbound.getInstance());

  public static final Type<Object> IGNORE = define(CoreTypeLong.IGNORE, StorageObjectError.getInstance());

  public static final Type<Integer> REFERENCE = define(CoreTypeLong.REFERENCE, StorageIntegerKey.getInstance(), INTEGER);

  public static final Type<Integer> EVENT_ID = define(TalsatraTypeLong.EVENT_ID, StorageInteger.getInstance());

  public static final Type<Integer> START_EVENT_ID = define(TalsatraTypeLong.START_EVENT_ID, StorageIntegerKey.getInstance());

  public static final Type<String> BLOB = define(CoreTypeLong.BLOB, StorageString.getInstance(), STRING);

  public static final Type<String> SECURE_DATA = define(CoreTypeLong.SECURE_DATA, StorageString.getInstance(), STRING);

  public static final Type<Record> DIFF = define(CoreTypeLong.DIFF, StorageRecord.getInstance());

  public static final Type<Record[]> LIST_OF_DIFF = define(CoreTypeLong.LIST_OF_DIFF, StorageRecordArray.getInstance());

  public static final Type<Record> PROCESS_HISTORY_ROW = define(CoreTypeLong.PROCESS_HISTORY_ROW, StorageRecord.getInstance());

  public static final Type<Record[]> LIST_OF_PROCESS_HISTORY_ROW = define(CoreTypeLong.LIST_OF_PROCESS_HISTORY_ROW, StorageRecordArray.getInstance());

  public static final Type<Integer> PROCESS_DELETED = define(CoreTypeLong.PROCESS_DELETED, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_PROCESS_DELETED = define(CoreTypeLong.LIST_OF_PROCESS_DELETED, StorageIntegerKeyArray.getInstance());

  /**
   * This type has a null type id, so it hashes to 0, equals any other Type with a null id, and
   * isValidToCache refuses to cache it.
   */
  public static final Type<Object[]> LIST_OF_DIRECT = new TypeBuilder<Object[]>(null, StorageObjectArray.getInstance()).defaultStorageValue(null).build();

  public static final Type<Object[]> LIST_OF_DEFERRED = define(TalsatraTypeLong.LIST_OF_DEFERRED, StorageObjectArray.getInstance());

  public static final Type<Integer[]> LIST_OF_INTEGER = define(TalsatraTypeLong.LIST_OF_INTEGER, StorageIntegerArray.getInstance());

  public static final Type<Double[]> LIST_OF_DOUBLE = define(TalsatraTypeLong.LIST_OF_DOUBLE, StorageDoubleArray.getInstance());

  /**
   * Only the numeric class is set, so getExternalType on LIST_OF_STRING returns LIST_OF_STRING.
   */
  public static final Type<String[]> LIST_OF_STRING = new TypeBuilder<String[]>(TalsatraTypeLong.LIST_OF_STRING, StorageStringArray.getInstance())
      .numericClass(NumericClass.DOUBLE)
      .build();

  public static final Type<String[]> LIST_OF_USERNAME = define(TalsatraTypeLong.LIST_OF_USERNAME, StorageStringKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_GROUP = define(TalsatraTypeLong.LIST_OF_GROUP, StorageIntegerKeyArray.getInstance());

  /**
   * LIST_OF_STRING must be declared above, because it is passed as this type's external type.
   */
  @Deprecated
  public static final Type<String[]> LIST_OF_CURRENCY = new TypeBuilder<String[]>(TalsatraTypeLong.LIST_OF_CURRENCY, StorageStringArray.getInstance()).numericClass(NumericClass.DOUBLE).externalType(LIST_OF_STRING).build();

  public static final Type<Integer[]> LIST_OF_DATE = define(TalsatraTypeLong.LIST_OF_DATE, StorageIntegerDateArray.getInstance());

  public static final Type<Integer[]> LIST_OF_TIME = define(TalsatraTypeLong.LIST_OF_TIME, StorageIntegerTimeArray.getInstance());

  public static final Type<Double[]> LIST_OF_TIMESTAMP = define(TalsatraTypeLong.LIST_OF_TIMESTAMP, StorageDoubleTimestampArray.getInstance());

  /**
   * The byte-array list names LIST_OF_STRING as its external type, mirroring BINARY and STRING.
   */
  public static final Type<byte[][]> LIST_OF_BINARY = define(TalsatraTypeLong.LIST_OF_BINARY, StoragePrimitiveByteArrayArray.getInstance(), LIST_OF_STRING);

  public static final Type<Integer[]> LIST_OF_FOLDER = define(TalsatraTypeLong.LIST_OF_FOLDER, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_DOCUMENT = define(TalsatraTypeLong.LIST_OF_DOCUMENT, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_PORTLET = define(TalsatraTypeLong.LIST_OF_PORTLET, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_PAGE = define(TalsatraTypeLong.LIST_OF_PAGE, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_FORUM = define(TalsatraTypeLong.LIST_OF_FORUM, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_DISCUSSION_THREAD = define(TalsatraTypeLong.LIST_OF_DISCUSSION_THREAD, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_MESSAGE = define(TalsatraTypeLong.LIST_OF_MESSAGE, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_KNOWLEDGE_CENTER = define(TalsatraTypeLong.LIST_OF_KNOWLEDGE_CENTER, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_COMMUNITY = define(TalsatraTypeLong.LIST_OF_COMMUNITY, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_TASK = define(TalsatraTypeLong.LIST_OF_TASK, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_PROCESS = define(TalsatraTypeLong.LIST_OF_PROCESS, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_PROCESS_MODEL = define(TalsatraTypeLong.LIST_OF_PROCESS_MODEL, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_ATTACHMENT = define(TalsatraTypeLong.LIST_OF_ATTACHMENT, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_BOOLEAN = define(TalsatraTypeLong.LIST_OF_BOOLEAN, StorageIntegerBooleanArray.getInstance());

  public static final Type<Variant[]> LIST_OF_USER_OR_GROUP = define(TalsatraTypeLong.LIST_OF_USER_OR_GROUP, StorageVariantLocalObjectArray.getInstance());

  public static final Type<Variant[]> LIST_OF_DOCUMENT_OR_FOLDER = define(TalsatraTypeLong.LIST_OF_DOCUMENT_OR_FOLDER, StorageVariantLocalObjectArray.getInstance());

  public static final Type<Integer[]> LIST_OF_INTERVAL_D_S = define(TalsatraTypeLong.LIST_OF_INTERVAL_D_S, StorageDoubleArray.getInstance());

  public static final Type<Integer[]> LIST_OF_NOTE = define(TalsatraTypeLong.LIST_OF_NOTE, StorageIntegerKeyArray.getInstance());

  public static final Type<String[]> LIST_OF_PASSWORD = define(TalsatraTypeLong.LIST_OF_PASSWORD, StorageStringPasswordArray.getInstance());

  public static final Type<String[]> LIST_OF_EVENT = define(TalsatraTypeLong.LIST_OF_EVENT, StorageStringKeyArray.getInstance());

  public static final Type<String[]> LIST_OF_EMAIL_ADDRESS = define(TalsatraTypeLong.LIST_OF_EMAIL_ADDRESS, StorageStringKeyArray.getInstance());

  public static final Type<Variant[]> LIST_OF_EMAIL_RECIPIENT = define(TalsatraTypeLong.LIST_OF_EMAIL_RECIPIENT, StorageVariantLocalObjectArray.getInstance());

  public static final Type<Integer[]> LIST_OF_CONTENT_RULE = define(TalsatraTypeLong.LIST_OF_CONTENT_RULE, StorageIntegerKeyArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<Integer[]> LIST_OF_CONTENT_ITEM = define(TalsatraTypeLong.LIST_OF_CONTENT_ITEM, StorageIntegerKeyArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<Integer[]> LIST_OF_CONTENT_CUSTOM = define(TalsatraTypeLong.LIST_OF_CONTENT_CUSTOM, StorageIntegerKeyArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<Integer[]> LIST_OF_CONTENT_FREEFORM_RULE = define(TalsatraTypeLong.LIST_OF_CONTENT_FREEFORM_RULE, StorageIntegerKeyArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<Integer[]> LIST_OF_CONTENT_CONSTANT = define(TalsatraTypeLong.LIST_OF_CONTENT_CONSTANT, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_GROUP_TYPE = define(TalsatraTypeLong.LIST_OF_GROUP_TYPE, StorageIntegerKeyArray.getInstance());

  public static final Type<String[]> LIST_OF_FIXED = define(TalsatraTypeLong.LIST_OF_FIXED, StorageStringArray.getInstance(), LIST_OF_STRING);

  public static final Type<Integer[]> LIST_OF_INTEGER_KEY = define(TalsatraTypeLong.LIST_OF_INTEGER_KEY, StorageIntegerKeyArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<String[]> LIST_OF_STRING_KEY = define(TalsatraTypeLong.LIST_OF_STRING_KEY, StorageStringKeyArray.getInstance(), LIST_OF_STRING);

  public static final Type<Object[]> LIST_OF_NULL = define(TalsatraTypeLong.LIST_OF_NULL, StorageObjectArray.getInstance(), LIST_OF_STRING);

  public static final Type<Integer[]> LIST_OF_CONTENT_DOCUMENT = define(TalsatraTypeLong.LIST_OF_CONTENT_DOCUMENT, StorageIntegerKeyArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<Integer[]> LIST_OF_CONTENT_FOLDER = define(TalsatraTypeLong.LIST_OF_CONTENT_FOLDER, StorageIntegerKeyArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<Integer[]> LIST_OF_CONTENT_KNOWLEDGE_CENTER = define(TalsatraTypeLong.LIST_OF_CONTENT_KNOWLEDGE_CENTER, StorageIntegerKeyArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<Integer[]> LIST_OF_CONTENT_COMMUNITY = define(TalsatraTypeLong.LIST_OF_CONTENT_COMMUNITY, StorageIntegerKeyArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<Range[]> LIST_OF_RANGE = define(TalsatraTypeLong.LIST_OF_RANGE, StorageRangeArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<Integer[]> LIST_OF_PROCESS_MODEL_FOLDER = define(TalsatraTypeLong.LIST_OF_PROCESS_MODEL_FOLDER, StorageIntegerKeyArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<Integer[]> LIST_OF_LINKS_CHANNEL_FOLDER = define(TalsatraTypeLong.LIST_OF_LINKS_CHANNEL_FOLDER, StorageIntegerKeyArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<Type[]> LIST_OF_TYPE = define(TalsatraTypeLong.LIST_OF_TYPE, StorageTypeArray.getInstance());

  public static final Type<Object> BEAN = define(TalsatraTypeLong.BEAN, StorageActivityClassParameter.getInstance());

  public static final Type<Object> LIST_OF_BEAN = define(TalsatraTypeLong.LIST_OF_BEAN, StorageActivityClassPseudoArrayParameter.getInstance());

  public static final Type<Dictionary[]> LIST_OF_DICTIONARY = define(TalsatraTypeLong.LIST_OF_DICTIONARY, StorageDictionaryArray.getInstance());

  public static final Type<Object[]> LIST_OF_RECORD = define(TalsatraTypeLong.LIST_OF_RECORD, StorageRecordArray.getInstance());

  public static final Type<Variant[]> LIST_OF_UNION = define(TalsatraTypeLong.LIST_OF_UNION, StorageVariantArray.getInstance());

  public static final Type<Variant[]> LIST_OF_VARIANT = define(TalsatraTypeLong.LIST_OF_VARIANT, StorageVariantArray.getInstance());

  public static final Type<Object[]> LIST_OF_DATATYPE = define(TalsatraTypeLong.LIST_OF_DATATYPE, StorageIntegerKeyArray.getInstance());

  public static final Type<Object[]> LIST_OF_DATA_STORE_ENTITY = define(TalsatraTypeLong.LIST_OF_DATA_STORE_ENTITY, StorageStringKeyArray.getInstance());

  public static final Type<Object[]> LIST_OF_DATA_STORE = define(TalsatraTypeLong.LIST_OF_DATA_STORE, StorageIntegerKeyArray.getInstance());

  public static final Type<Object[]> LIST_OF_QUERY_RULE = define(TalsatraTypeLong.LIST_OF_QUERY_RULE, StorageIntegerKeyArray.getInstance());

  public static final Type<Object[]> LIST_OF_DECISION_TABLE = define(TalsatraTypeLong.LIST_OF_DECISION_TABLE, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_RULE_FOLDER = define(TalsatraTypeLong.LIST_OF_RULE_FOLDER, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_EVENT_ID = define(TalsatraTypeLong.LIST_OF_EVENT_ID, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_START_EVENT_ID = define(TalsatraTypeLong.LIST_OF_START_EVENT_ID, StorageIntegerKeyArray.getInstance());

  public static final Type<Id[]> LIST_OF_ID_REFERENCE = define(TalsatraTypeLong.LIST_OF_ID_REFERENCE, StorageIdArray.getInstance());

  public static final Type<String> SAVE = define(TalsatraTypeLong.SAVE, StorageString.getInstance());

  public static final Type<String[]> LIST_OF_SAVE = define(TalsatraTypeLong.LIST_OF_SAVE, StorageStringArray.getInstance());

  public static final Type<String> SAFE_URI = define(TalsatraTypeLong.SAFE_URI, StorageString.getInstance());

  public static final Type<String[]> LIST_OF_SAFE_URI = define(TalsatraTypeLong.LIST_OF_SAFE_URI, StorageStringArray.getInstance());

  public static final Type<Record> ANNOTATION = define(CoreTypeLong.ANNOTATION, StorageRecord.getInstance());

  public static final Type<Record[]> LIST_OF_ANNOTATION = define(CoreTypeLong.LIST_OF_ANNOTATION, StorageRecordArray.getInstance());

  public static final Type<Record> ACTOR_REQUEST = define(CoreTypeLong.ACTOR_REQUEST, StorageRecord.getInstance());

  public static final Type<Record[]> LIST_OF_ACTOR_REQUEST = define(CoreTypeLong.LIST_OF_ACTOR_REQUEST, StorageRecordArray.getInstance());

  public static final Type<String> CHART_COLOR = define(TalsatraTypeLong.CHART_COLOR, StorageString.getInstance());

  public static final Type<String[]> LIST_OF_CHART_COLOR = define(TalsatraTypeLong.LIST_OF_CHART_COLOR, StorageStringArray.getInstance());

  public static final Type<String> ENCRYPTED_TEXT = define(TalsatraTypeLong.ENCRYPTED_TEXT, StorageString.getInstance());

  public static final Type<String[]> LIST_OF_ENCRYPTED_TEXT = define(TalsatraTypeLong.LIST_OF_ENCRYPTED_TEXT, StorageStringArray.getInstance());

  public static final Type<String> DECRYPTED_TEXT = define(TalsatraTypeLong.DECRYPTED_TEXT, StorageString.getInstance());

  public static final Type<String[]> LIST_OF_DECRYPTED_TEXT = define(TalsatraTypeLong.LIST_OF_DECRYPTED_TEXT, StorageStringArray.getInstance());

  public static final Type<ReactionTree> REACTION_TREE = define(CoreTypeLong.REACTION_TREE, StorageReactionTree.getInstance());

  public static final Type<ReactionTree[]> LIST_OF_REACTION_TREE = define(CoreTypeLong.LIST_OF_REACTION_TREE, StorageReactionTreeArray.getInstance());

  public static final Type<String> RECORD_REFERENCE = define(TalsatraTypeLong.RECORD_REFERENCE, StorageRecordReference.getInstance());

  public static final Type<String[]> LIST_OF_RECORD_REFERENCE = define(TalsatraTypeLong.LIST_OF_RECORD_REFERENCE, StorageRecordReferenceArray.getInstance());

  public static final Type<Record> ACTOR_RESULT = define(CoreTypeLong.ACTOR_RESULT, StorageRecord.getInstance());

  public static final Type<Record[]> LIST_OF_ACTOR_RESULT = define(CoreTypeLong.LIST_OF_ACTOR_RESULT, StorageRecordArray.getInstance());

  public static final Type<String> RECORDTYPE_UUID = define(CoreTypeLong.RECORDTYPE_UUID, StorageString.getInstance());

  public static final Type<String[]> LIST_OF_RECORDTYPE_UUID = define(CoreTypeLong.LIST_OF_RECORDTYPE_UUID, StorageStringArray.getInstance());

  public static final Type<Record> EVENT_CONFIGURATION = define(CoreTypeLong.EVENT_CONFIGURATION, StorageRecord.getInstance());

  public static final Type<Record[]> LIST_OF_EVENT_CONFIGURATION = define(CoreTypeLong.LIST_OF_EVENT_CONFIGURATION, StorageRecordArray.getInstance());

  public static final Type<Integer[]> LIST_OF_INTERVAL_Y_M = define(CoreTypeLong.LIST_OF_INTERVAL_Y_M, StorageIntegerArray.getInstance());

  /**
   * The zoned list types carry the same numeric classes as their scalar forms and name the plain
   * date and timestamp lists as external types.
   */
  public static final Type<DateWithTimezone[]> LIST_OF_DATE_WITH_TZ = new TypeBuilder<DateWithTimezone[]>(CoreTypeLong.LIST_OF_DATE_WITH_TZ, StorageDateWithTimezoneArray.getInstance()).numericClass(NumericClass.INTEGER).externalType(LIST_OF_DATE).build();

  public static final Type<TimestampWithTimezone[]> LIST_OF_TIMESTAMP_WITH_TZ = new TypeBuilder<TimestampWithTimezone[]>(CoreTypeLong.LIST_OF_TIMESTAMP_WITH_TZ, StorageTimestampWithTimezoneArray.getInstance()).numericClass(NumericClass.DOUBLE).externalType(LIST_OF_TIMESTAMP).build();

  public static final Type<String[]> LIST_OF_CHARSTRING = define(CoreTypeLong.LIST_OF_CHARSTRING, StorageStringArray.getInstance());

  public static final Type<Integer[]> LIST_OF_OPAQUE_INTEGER_KEY = define(CoreTypeLong.LIST_OF_OPAQUE_INTEGER_KEY, StorageIntegerKeyArray.getInstance());

  public static final Type<String[]> LIST_OF_OPAQUE_STRING_KEY = define(CoreTypeLong.LIST_OF_OPAQUE_STRING_KEY, StorageStringKeyArray.getInstance());

  public static final Type<Integer[]> LIST_OF_OPAQUE_PROCESS = define(CoreTypeLong.LIST_OF_OPAQUE_PROCESS, StorageIntegerKeyArray.getInstance());

  public static final Type<Complex[]> LIST_OF_COMPLEX = define(CoreTypeLong.LIST_OF_COMPLEX, StorageComplexArray.getInstance(), LIST_OF_DOUBLE);

  public static final Type<Fraction[]> LIST_OF_FRACTION = define(CoreTypeLong.LIST_OF_FRACTION, StorageFractionArray.getInstance(), LIST_OF_DOUBLE);

  @Deprecated
  public static final Type<String[]> LIST_OF_DEPRECATED_USERID = define(CoreTypeLong.LIST_OF_DEPRECATED_USERID, StorageUserIdArray.getInstance(), LIST_OF_USERNAME);

  public static final Type<LocaleString[]> LIST_OF_LOCALE_STRING = define(CoreTypeLong.LIST_OF_LOCALE_STRING, StorageLocaleStringArray.getInstance(), LIST_OF_STRING);

  public static final Type<ExternalKey[]> LIST_OF_EXTERNAL_KEY = define(CoreTypeLong.LIST_OF_EXTERNAL_KEY, StorageExternalKeyArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<ExternalKeyUnbound[]> LIST_OF_EXTERNAL_KEY_UNBOUND = define(CoreTypeLong.LIST_OF_EXTERNAL_KEY_UNBOUND, StorageExternalKeyUnboundArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<Object[]> LIST_OF_IGNORE = define(CoreTypeLong.LIST_OF_IGNORE, StorageObjectErrorArray.getInstance());

  public static final Type<Integer[]> LIST_OF_REFERENCE = define(CoreTypeLong.LIST_OF_REFERENCE, StorageIntegerKeyArray.getInstance(), LIST_OF_INTEGER);

  /**
   * Both big-rational types use numeric class FIXED.
   */
  public static final Type<BigNumber> BIG_RATIONAL = new TypeBuilder<BigNumber>(TalsatraTypeLong.BIG_RATIONAL, StorageBigRational.getInstance()).numericClass(NumericClass.FIXED).build();

  public static final Type<BigNumber[]> LIST_OF_BIG_RATIONAL = new TypeBuilder<BigNumber[]>(TalsatraTypeLong.LIST_OF_BIG_RATIONAL, StorageBigRationalArray.getInstance()).numericClass(NumericClass.FIXED).build();

  public static final Type<Integer> WEB_API = define(TalsatraTypeLong.WEB_API, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_WEB_API = define(TalsatraTypeLong.LIST_OF_WEB_API, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer> SITE = define(TalsatraTypeLong.SITE, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_SITE = define(TalsatraTypeLong.LIST_OF_SITE, StorageIntegerKeyArray.getInstance());

  public static final Type<String> EXPRESSION = define(TalsatraTypeLong.EXPRESSION, StorageString.getInstance());

  public static final Type<String> ADMINISTERED_PROPERTY = define(TalsatraTypeLong.ADMINISTERED_PROPERTY, StorageStringKey.getInstance());

  public static final Type<String> LIST_OF_ADMINISTERED_PROPERTY = define(TalsatraTypeLong.LIST_OF_ADMINISTERED_PROPERTY, StorageStringKeyArray.getInstance());

  public static final Type<Integer> QUICK_APP = define(TalsatraTypeLong.QUICK_APP, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_QUICK_APP = define(TalsatraTypeLong.LIST_OF_QUICK_APP, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer> EXTERNAL_SYSTEM_ID = define(TalsatraTypeLong.EXTERNAL_SYSTEM_ID, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_EXTERNAL_SYSTEM_ID = define(TalsatraTypeLong.LIST_OF_EXTERNAL_SYSTEM_ID, StorageIntegerKeyArray.getInstance());
  
  public static final Type<Integer> DATA_SOURCE = define(TalsatraTypeLong.DATA_SOURCE, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_DATA_SOURCE = define(TalsatraTypeLong.LIST_OF_DATA_SOURCE, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer> DECISION = define(TalsatraTypeLong.DECISION, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_DECISION = define(TalsatraTypeLong.LIST_OF_DECISION, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer> OUTBOUND_INTEGRATION = define(TalsatraTypeLong.OUTBOUND_INTEGRATION, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_OUTBOUND_INTEGRATION = define(TalsatraTypeLong.LIST_OF_OUTBOUND_INTEGRATION, StorageIntegerKeyArray.getInstance());

  /**
   * A new MAP default holds ImmutableDictionary.empty().
   */
  public static final Type<ImmutableDictionary> MAP = new TypeBuilder<ImmutableDictionary>(TalsatraTypeLong.MAP, StorageImmutableDictionary.getInstance())
          .defaultStorageValue(ImmutableDictionary.empty()).build();

  public static final Type<ImmutableDictionary[]> LIST_OF_MAP = define(TalsatraTypeLong.LIST_OF_MAP, StorageImmutableDictionaryArray.getInstance());

  public static final Type<Integer> EMBEDDED_SAIL_THEME_ID = define(TalsatraTypeLong.EMBEDDED_SAIL_THEME_ID, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_EMBEDDED_SAIL_THEME_ID = define(TalsatraTypeLong.LIST_OF_EMBEDDED_SAIL_THEME_ID, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer> CONNECTED_SYSTEM = define(TalsatraTypeLong.CONNECTED_SYSTEM, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_CONNECTED_SYSTEM = define(TalsatraTypeLong.LIST_OF_CONNECTED_SYSTEM, StorageIntegerKeyArray.getInstance());

  public static final Type<Record> PROCESS_ERROR = define(TalsatraTypeLong.PROCESS_ERROR, StorageRecord.getInstance());

  public static final Type<Record[]> LIST_OF_PROCESS_ERROR = define(TalsatraTypeLong.LIST_OF_PROCESS_ERROR, StorageRecordArray.getInstance());

  public static final Type<Integer> INTERFACE = define(TalsatraTypeLong.INTERFACE, StorageIntegerKey.getInstance(), INTEGER);

  public static final Type<Integer[]> LIST_OF_INTERFACE = define(TalsatraTypeLong.LIST_OF_INTERFACE, StorageIntegerKeyArray.getInstance(), LIST_OF_INTEGER);

  public static final Type<Integer> UNIFORM_FOLDER = define(TalsatraTypeLong.UNIFORM_FOLDER, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_UNIFORM_FOLDER = define(TalsatraTypeLong.LIST_OF_UNIFORM_FOLDER, StorageIntegerKeyArray.getInstance());

  public static final Type<String> RICH_TEXT = define(TalsatraTypeLong.RICH_TEXT, StorageString.getInstance());
  
  public static final Type<String[]> LIST_OF_RICH_TEXT = define(TalsatraTypeLong.LIST_OF_RICH_TEXT, StorageStringArray.getInstance());

  public static final Type<RecordTypeReference> RECORD_TYPE_REFERENCE = define(CoreTypeLong.RECORD_TYPE_REFERENCE, StorageRecordTypeReference.getInstance());

  public static final Type<RecordTypeReference[]> LIST_OF_RECORD_TYPE_REFERENCE = define(CoreTypeLong.LIST_OF_RECORD_TYPE_REFERENCE,
      StorageRecordTypeReferenceArray.getInstance());

  public static final Type<RecordAction> RECORD_ACTION = define(CoreTypeLong.RECORD_ACTION, StorageRecordAction.getInstance());

  public static final Type<RecordAction[]> LIST_OF_RECORD_ACTION = define(CoreTypeLong.LIST_OF_RECORD_ACTION, StorageRecordActionArray.getInstance());

  public static final Type<KeywordData> KEYWORD = define(CoreTypeLong.KEYWORD, StorageKeyword.getInstance());

  public static final Type<KeywordData[]> LIST_OF_KEYWORD = define(CoreTypeLong.LIST_OF_KEYWORD, StorageKeywordArray.getInstance());
  
  public static final Type<UserFilter> USER_FILTER = define(CoreTypeLong.USER_FILTER, StorageUserFilter.getInstance());

  public static final Type<UserFilter[]> LIST_OF_USER_FILTER = define(CoreTypeLong.LIST_OF_USER_FILTER, StorageUserFilterArray.getInstance());

  public static final Type<Integer> FEATURE_FLAG = define(CoreTypeLong.FEATURE_FLAG, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_FEATURE_FLAG = define(CoreTypeLong.LIST_OF_FEATURE_FLAG, StorageIntegerKeyArray.getInstance());

  public static final Type<RecordField> RECORD_FIELD = define(CoreTypeLong.RECORD_FIELD, StorageRecordField.getInstance());

  public static final Type<RecordField[]> LIST_OF_RECORD_FIELD = define(CoreTypeLong.LIST_OF_RECORD_FIELD, StorageRecordFieldArray.getInstance());

  public static final Type<RecordMap> RECORD_MAP = define(CoreTypeLong.RECORD_MAP, StorageRecordMap.getInstance());

  public static final Type<RecordMap[]> LIST_OF_RECORD_MAP = define(CoreTypeLong.LIST_OF_RECORD_MAP, StorageRecordMapArray.getInstance());

  public static final Type<String> DEPLOYMENT = define(CoreTypeLong.DEPLOYMENT, StorageString.getInstance());

  public static final Type<String[]> LIST_OF_DEPLOYMENT = define(CoreTypeLong.LIST_OF_DEPLOYMENT, StorageStringArray.getInstance());

  public static final Type<String> PLUGIN = define(CoreTypeLong.PLUGIN, StorageString.getInstance());

  public static final Type<String[]> LIST_OF_PLUGIN = define(CoreTypeLong.LIST_OF_PLUGIN, StorageStringArray.getInstance());

  public static final Type<RecordRelationshipReference> RECORD_RELATIONSHIP = define(CoreTypeLong.RECORD_RELATIONSHIP, StorageRecordRelationship.getInstance());

  public static final Type<RecordRelationshipReference[]> LIST_OF_RECORD_RELATIONSHIP = define(CoreTypeLong.LIST_OF_RECORD_RELATIONSHIP,
      StorageRecordRelationshipArray.getInstance());

  public static final Type<RecordSearchResult> RECORD_SEARCH_RESULT = define(CoreTypeLong.RECORD_SEARCH_RESULT, StorageRecordSearchResult.getInstance());

  public static final Type<RecordSearchResult[]> LIST_OF_RECORD_SEARCH_RESULT = define(CoreTypeLong.LIST_OF_RECORD_SEARCH_RESULT,
      StorageRecordSearchResultArray.getInstance());

  public static final Type<Record> TAGGED_VALUE = define(CoreTypeLong.TAGGED_VALUE, StorageRecord.getInstance());

  public static final Type<Record[]> LIST_OF_TAGGED_VALUE = define(CoreTypeLong.LIST_OF_TAGGED_VALUE, StorageRecordArray.getInstance());

  public static final Type<Integer> TASK_MODEL = define(CoreTypeLong.TASK_MODEL, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_TASK_MODEL = define(CoreTypeLong.LIST_OF_TASK_MODEL, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer> DESIGN_OBJECT_REFERENCE_IMPLEMENTATION = define(
      CoreTypeLong.DESIGN_OBJECT_REFERENCE_IMPLEMENTATION, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_DESIGN_OBJECT_REFERENCE_IMPLEMENTATION = define(
      CoreTypeLong.LIST_OF_DESIGN_OBJECT_REFERENCE_IMPLEMENTATION, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer> PORTAL = define(CoreTypeLong.PORTAL, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_PORTAL = define(CoreTypeLong.LIST_OF_PORTAL, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer> AI_SKILL = define(CoreTypeLong.AI_SKILL, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_AI_SKILL = define(CoreTypeLong.LIST_OF_AI_SKILL, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer> ROBOTIC_TASK_DESIGN_OBJECT = define(CoreTypeLong.ROBOTIC_TASK_DESIGN_OBJECT, StorageIntegerKey.getInstance());

  public static final Type<Integer[]> LIST_OF_ROBOTIC_TASK_DESIGN_OBJECT = define(CoreTypeLong.LIST_OF_ROBOTIC_TASK_DESIGN_OBJECT, StorageIntegerKeyArray.getInstance());

  public static final Type<Actor> ACTOR = define(CoreTypeLong.ACTOR, StorageActor.getInstance());
  public static final Type<Actor[]> LIST_OF_ACTOR = define(CoreTypeLong.LIST_OF_ACTOR, StorageActorArray.getInstance());

  public static final Type<Record> ACTOR_DEFINITION = define(CoreTypeLong.ACTOR_DEFINITION, StorageRecord.getInstance());
  public static final Type<Record[]> LIST_OF_ACTOR_DEFINITION = define(CoreTypeLong.LIST_OF_ACTOR_DEFINITION, StorageRecordArray.getInstance());

  public static final Type<Record> FORMAL_PARAM = define(CoreTypeLong.FORMAL_PARAM, StorageRecord.getInstance());
  public static final Type<Record[]> LIST_OF_FORMAL_PARAM = define(CoreTypeLong.LIST_OF_FORMAL_PARAM, StorageRecordArray.getInstance());

  public static final Type<Record> INVOKING_USER_SESSION = define(CoreTypeLong.INVOKING_USER_SESSION, StorageRecord.getInstance());
  public static final Type<Record[]> LIST_OF_INVOKING_USER_SESSION = define(CoreTypeLong.LIST_OF_INVOKING_USER_SESSION, StorageRecordArray.getInstance());

  public static final Type<Record> ACTOR_FRAME = define(CoreTypeLong.ACTOR_FRAME, StorageRecord.getInstance());
  public static final Type<Record[]> LIST_OF_ACTOR_FRAME = define(CoreTypeLong.LIST_OF_ACTOR_FRAME, StorageRecordArray.getInstance());

  public static final Type<Record> ACTOR_REQUEST_EVAL = define(CoreTypeLong.ACTOR_REQUEST_EVAL, StorageRecord.getInstance());
  public static final Type<Record[]> LIST_OF_ACTOR_REQUEST_EVAL = define(CoreTypeLong.LIST_OF_ACTOR_REQUEST_EVAL, StorageRecordArray.getInstance());

  public static final Type<Integer> ROBOT_POOL_DESIGN_OBJECT = define(CoreTypeLong.ROBOT_POOL_DESIGN_OBJECT, StorageIntegerKey.getInstance());
  public static final Type<Integer[]> LIST_OF_ROBOT_POOL_DESIGN_OBJECT = define(CoreTypeLong.LIST_OF_ROBOT_POOL_DESIGN_OBJECT, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer> TRANSLATION_SET_DESIGN_OBJECT = define(CoreTypeLong.TRANSLATION_SET_DESIGN_OBJECT, StorageIntegerKey.getInstance());
  public static final Type<Integer[]> LIST_OF_TRANSLATION_SET_DESIGN_OBJECT = define(CoreTypeLong.LIST_OF_TRANSLATION_SET_DESIGN_OBJECT, StorageIntegerKeyArray.getInstance());

  public static final Type<Integer> TRANSLATION_STRING_DESIGN_OBJECT = define(CoreTypeLong.TRANSLATION_STRING_DESIGN_OBJECT, StorageIntegerKey.getInstance());
  public static final Type<Integer[]> LIST_OF_TRANSLATION_STRING_DESIGN_OBJECT = define(CoreTypeLong.LIST_OF_TRANSLATION_STRING_DESIGN_OBJECT, StorageIntegerKeyArray.getInstance());
  public static final Type<TranslationStringReference> TRANSLATION_STRING_REFERENCE = define(CoreTypeLong.TRANSLATION_STRING_REFERENCE, StorageTranslationStringReference.getInstance());
  public static final Type<TranslationStringReference[]> LIST_OF_TRANSLATION_STRING_REFERENCE = define(CoreTypeLong.LIST_OF_TRANSLATION_STRING_REFERENCE, StorageTranslationStringReferenceArray.getInstance());

  public static final Type<TranslationVariableReference> TRANSLATION_VARIABLE_REFERENCE = define(CoreTypeLong.TRANSLATION_VARIABLE_REFERENCE, StorageTranslationVariableReference.getInstance());
  public static final Type<TranslationVariableReference[]> LIST_OF_TRANSLATION_VARIABLE_REFERENCE = define(CoreTypeLong.LIST_OF_TRANSLATION_VARIABLE_REFERENCE, StorageTranslationVariableReferenceArray.getInstance());
  public static final Type<Integer> TRANSLATION_VARIABLE_DESIGN_OBJECT = define(CoreTypeLong.TRANSLATION_VARIABLE_DESIGN_OBJECT, StorageIntegerKey.getInstance());
  public static final Type<Integer[]> LIST_OF_TRANSLATION_VARIABLE_DESIGN_OBJECT = define(CoreTypeLong.LIST_OF_TRANSLATION_VARIABLE_DESIGN_OBJECT, StorageIntegerKeyArray.getInstance());
  
  public static final Type<PortalReference> PORTAL_REFERENCE = define(CoreTypeLong.PORTAL_REFERENCE, StoragePortalReference.getInstance());
  public static final Type<PortalReference[]> LIST_OF_PORTAL_REFERENCE = define(CoreTypeLong.LIST_OF_PORTAL_REFERENCE, StoragePortalReferenceArray.getInstance());
  public static final Type<PortalPageReference> PORTAL_PAGE_REFERENCE = define(CoreTypeLong.PORTAL_PAGE_REFERENCE, StoragePortalPageReference.getInstance());
  public static final Type<PortalPageReference[]> LIST_OF_PORTAL_PAGE_REFERENCE = define(CoreTypeLong.LIST_OF_PORTAL_PAGE_REFERENCE, StoragePortalPageReferenceArray.getInstance());
  public static final Type<SiteReference> SITE_REFERENCE = define(CoreTypeLong.SITE_REFERENCE, StorageSiteReference.getInstance());
  public static final Type<SiteReference[]> LIST_OF_SITE_REFERENCE = define(CoreTypeLong.LIST_OF_SITE_REFERENCE, StorageSiteReferenceArray.getInstance());
  public static final Type<SitePageReference> SITE_PAGE_REFERENCE = define(CoreTypeLong.SITE_PAGE_REFERENCE, StorageSitePageReference.getInstance());
  public static final Type<SitePageReference[]> LIST_OF_SITE_PAGE_REFERENCE = define(CoreTypeLong.LIST_OF_SITE_PAGE_REFERENCE, StorageSitePageReferenceArray.getInstance());
  /**
   * The asynchronous value types are Java-only, like the block near the top, but get no preset
   * base chain.
   */
  public static final Type<AsyncMonad> ASYNC_VALUE = defineJavaOnly(CoreTypeLong.ASYNC_VALUE, StorageAsyncValue.getInstance(), JavaOnlyType.ASYNC_VALUE);
  public static final Type<AsyncMonad[]> LIST_OF_ASYNC_VALUE = defineJavaOnly(CoreTypeLong.LIST_OF_ASYNC_VALUE, StorageAsyncValueArray.getInstance(), JavaOnlyType.LIST_OF_ASYNC_VALUE);
  public static final Type<Integer> AI_AGENT = define(CoreTypeLong.AI_AGENT, StorageIntegerKey.getInstance());
  public static final Type<Integer[]> LIST_OF_AI_AGENT = define(CoreTypeLong.LIST_OF_AI_AGENT, StorageIntegerKeyArray.getInstance());
  
  /**
   * Built through MAP.valueOf, so it follows the normal path: null check, interning if the storage
   * supports it, otherwise a new Value. MAP must be initialized above.
   */
  public static final Value<ImmutableDictionary> EMPTY_MAP_VALUE = MAP.valueOf(ImmutableDictionary.empty());

  /**
   * Result of getUI: UI when the type or one of its bases is the component type, LIST_OF_UI when a
   * list's element type is such a type, and NON_UI otherwise.
   */
  public static enum UI {
    UI, LIST_OF_UI, NON_UI
  };

  /**
   * Returns the shared non-system cache viewed as a Map through a raw cast. The first call asks
   * the environment's cache factory for it and throws NullPointerException when none is
   * registered; later calls reuse the stored reference.
   */
  private static Map<CoupledKey, CoupledValuesForType> getDatatypeCache() {
    if (null != datatypeCache) {
      return (Map<CoupledKey, CoupledValuesForType>) (Map) datatypeCache;
    }

    final CoupledCache cc = (CoupledCache) EvaluationEnvironment.getTalsatraCacheFactory().getCache(DT_CACHE_CONFIG_KEY);
    if (null == cc) {
      throw new NullPointerException("Cannot register cache " + DT_CACHE_CONFIG_KEY);
    }
    datatypeCache = cc;
    return (Map<CoupledKey, CoupledValuesForType>) (Map) datatypeCache;
  }

  /**
   * Final and possibly null, as with the no-argument constructor or LIST_OF_DIRECT; a negative id
   * marks a bulk type (see isBulk).
   */
  private final Long typeId;

  /**
   * Exposed as an XML attribute by getUuid; set only through setUuid.
   */
  private String uuid;

  /**
   * Set by registerBuiltInType or, for looked-up types, from the datatype's own flag; it decides
   * whether addToCache writes to the system cache or to the coupled cache.
   */
  private boolean system;

  @Override
  public boolean isSystemType() {
    return system;
  }

  /**
   * Incremented by each resetTransientFields call on a non-Java-only type; Java-only types return
   * early and keep their epoch.
   */
  private int epoch;

  @Override
  public int getEpoch() {
    return epoch;
  }

  private final NumericClass numericClass;

  /**
   * When no external type is given, the container holds this Type in a weak container, so
   * getExternalType returns the type itself; otherwise a strong container holds the given external
   * type.
   */
  private final ObjectContainer<Type> externalTypeContainer;

  /**
   * Used as cache key kind 2 only when non-empty at the moment addToCache runs; changing it later
   * does not re-key existing cache entries.
   */
  private String externalTypeId;

  private final boolean isJavaOnly;

  /**
   * Computed once in the constructor from the storage; when false, valueOf never asks the storage
   * for an interned value.
   */
  private final boolean isStorageSupportsInterning;

  private Storage<T> storage;

  /**
   * Filled lazily by getDatatype and cleared by resetTransientFields; Java-only types receive it
   * at construction.
   */
  private transient PortableDatatype datatype;

  private transient PropertyDescriptor[] instanceProperties;

  private transient KeyTypes keysTypes;

  private transient UI ui;

  /**
   * The transient fields below are caches rebuilt on demand by their getters, except the null and
   * default storage values, which are fixed at construction.
   */
  private transient ImmutableDictionary typeProperties;

  private transient T nullStorageValue;

  private transient T defaultStorageValue;

  /**
   * Map key that compares wrapped objects by reference, so two equal but distinct storage objects
   * map to different interned Values. The hash is System.identityHashCode, which agrees with the
   * == test in equals.
   */
  private static final class IdentityKey<T> {

    private final T value;

    IdentityKey(T value) {
      this.value = value;
    }

    @Override
    public int hashCode() {
      return System.identityHashCode(value);
    }

    @Override
    public boolean equals(Object obj) {
      return obj instanceof IdentityKey && value == ((IdentityKey) obj).value;
    }
  }

  /**
   * One Value per interned storage object, keyed by identity. The field is transient, so
   * readObject recreates the map after Java deserialization.
   */
  private transient Map<IdentityKey<T>, Value<T>> internedValues = new ConcurrentHashMap<>();
  /**
   * Holds the single Value that valueOf returns for a null storage value; filled on first use by
   * getInternedNull.
   */
  private final AtomicReference<Value<T>> internedValueJavaNull = new AtomicReference<>();

  /**
   * Drops the cached datatype and everything derived from it so later calls reload them, and bumps
   * the epoch. Java-only types return early because their datatype was supplied at construction
   * and is not reloaded. Interned values and the null and default storage values are kept.
   */
  void resetTransientFields() {
    if (isJavaOnly) {
      return;
    }

    epoch++;
    datatype = null;
    baseChain = null;
    instanceProperties = null;
    ui = null;
    keysTypes = null;
    typeProperties = null;
  }

  /**
   * Computed once and cached until resetTransientFields clears it.
   */
  @Override
  public UI getUI() {
    if (ui == null) {
      ui = getUi0(this);
    }
    return ui;
  }

  /**
   * Resolves the component type by ComponentConstants.QNAME and tests assignability: for a list,
   * the element type from typeOf is walked up its bases, otherwise the type itself. For example, a
   * list whose element type has the component type as its base yields LIST_OF_UI.
   */
  private UI getUi0(Type datatype) {
    Type componentType = getType(ComponentConstants.QNAME);
    boolean isList = isListType();
    if (isAssignableFrom(isList ? datatype.typeOf() : datatype, componentType)) {
      return isList ? UI.LIST_OF_UI : UI.UI;
    } else {
      return UI.NON_UI;
    }
  }

  /**
   * Walks the base chain upward until a type equals assignToType (true) or a type is its own base,
   * the root (false). For example, with A based on B and B based on itself, testing A against C
   * checks A, then B, and stops at B with false.
   */
  private boolean isAssignableFrom(Type childType, final Type assignToType) {
    // Forces a NullPointerException before the walk when assignToType is null, instead of walking
    // to the root and answering false.
    assignToType.getClass(); // Quick NPE check
    while (!childType.equals(assignToType)) {
      final Type base = childType.getBase();
      if (childType.equals(base)) {
        return false;
      }
      childType = base;
    }
    return true;
  }

  @Override
  public boolean isUI() {
    return getUI() == UI.UI;
  }

  /**
   * Resets the derived state of every system type and then removes the known non-system types from
   * the coupled cache; the second step runs only when the environment is configured.
   */
  public static void clearTypeCaches() {
    SYSTEM_TYPES_CACHE.resetTransientFields();
    clearNonSystemTypesCache();
  }

  /**
   * Resets derived state only for the system types whose ids are given.
   */
  public static void resetTransientFields(final Long[] ids) {
    SYSTEM_TYPES_CACHE.resetTransientFields(ids);
  }

  /**
   * Both steps run only when the environment is configured, since the coupled cache is obtained
   * from it.
   */
  public static void clearNonBuiltInTypes() {
    if (EvaluationEnvironment.isConfigured()) {
      SYSTEM_TYPES_CACHE.clearNonBuiltInTypes();
      clearNonSystemDatatypeCache();
    }
  }

  public static void clearNonSystemTypesCache() {
    if (EvaluationEnvironment.isConfigured()) {
      clearNonSystemDatatypeCache();
    }
  }

  /**
   * Collects the id, qualified-name and external-id keys of every non-system type currently held
   * and removes each from the cache, so no lookup kind still finds them.
   */
  private final static void clearNonSystemDatatypeCache() {
    final Map<CoupledKey, CoupledValuesForType> m = getDatatypeCache();
    for (final CoupledKey k : getKnownNonSystemDatatypeIds()) {
      m.remove(k);
    }
  }

  /**
   * Removes entries by the type-id key only; a null or empty array does nothing. Qualified-name
   * and external-id keys are not built here.
   */
  public static void clearDatatypeCacheByTypeIds(Long[] typeIds) {
    if (typeIds == null || typeIds.length <= 0) {
      return;
    }

    final Map<CoupledKey, CoupledValuesForType> m = getDatatypeCache();
    for (final Long typeId : typeIds) {
      m.remove(lookupKeyByTypeId(typeId));
    }
  }

  /**
   * The Types are gathered into a HashSet, which uses Type.equals on the id, so a type stored
   * under several keys is handled once. Keys are built for all three kinds even when the qualified
   * name or external id is null.
   */
  private static Set<CoupledKey> getKnownNonSystemDatatypeIds() {
    final Set<CoupledKey> kSet = new HashSet<>();

    final Set<Type> intoSet = new HashSet<>();
    retrieveKnownValuesOfElementTypeInto(0, intoSet);
    for (final Type type : intoSet) {
      if (!type.isSystemType()) {
        // key types: 0 = type id, 1 = qualified name, 2 = external type id
        kSet.add(new CoupledKeyIndependent(0, type.getTypeId()));
        kSet.add(new CoupledKeyIndependent(1, type.getQName()));
        kSet.add(new CoupledKeyIndependent(2, type.getExternalTypeId()));
      }
    }
    return kSet;
  }

  /**
   * Scans every cached value holder and adds the element at the given slot, skipping holders where
   * the slot is absent or holds null; the unchecked cast trusts the caller to pick the matching
   * element class.
   */
  private static <C> Collection<C> retrieveKnownValuesOfElementTypeInto(final int elementToRetrieve, final Collection<C> intoSet) {
    final Map<CoupledKey, CoupledValuesForType> m = getDatatypeCache();
    final Collection<CoupledValuesForType> ccList = m.values();
    for (final CoupledValuesForType cc : ccList) {
      if (cc.isElementTypePresent(elementToRetrieve)) {
        final Serializable e = cc.getElement(elementToRetrieve);
        if (e != null) {
          intoSet.add((C) e);
        }
      }
    }

    return intoSet;
  }

  /**
   * Does not remove anything: it looks the type up in the system cache and clears its derived
   * state; an unknown id is ignored.
   */
  public static void removeSystemTypeFromCache(Long typeId) {
    Type type = SYSTEM_TYPES_CACHE.getById(typeId);
    if (type != null) {
      type.resetTransientFields();
    }
  }

  /**
   * Lookups and removals use these independent keys, with kind 0 for the type id and kind 1 for
   * the qualified name; addToCache stores entries under shared keys built around one key holder.
   */
  private static CoupledKey lookupKeyByTypeId(final Long id) {
    return new CoupledKeyIndependent(0, id);
  }

  private static CoupledKey lookupKeyByQName(final QName qn) {
    return new CoupledKeyIndependent(1, qn);
  }

  /**
   * Removes the entry by type id only.
   */
  public static void removeNonSystemTypeFromCache(final Long type) {
    final Map<CoupledKey, CoupledValuesForType> m = getDatatypeCache();

    m.remove(lookupKeyByTypeId(type));
  }

  /**
   * Does not propagate exceptions from the datatype lookup. It returns the datatype's name when
   * non-empty, otherwise "Type 42 (desc)" when a description exists, otherwise "Type 42" for type
   * id 42.
   */
  @Override
  public String toString() {
    try {
      PortableDatatype datatype = getDatatype();
      String name = datatype.getName();
      if (name != null && name.length() > 0) return name;
      String desc = datatype.getDescription();
      if (desc != null && desc.length() > 0) return "Type " + typeId + " (" + desc + ")";
    } catch (Exception e) {
      // ignore
    }
    return "Type " + typeId;
  }

  /**
   * Returns the same object when cloning is disabled through Value.isCloningEnabled; otherwise the
   * storage makes a deep copy.
   */
  public T clone(final T sv) {
    if (!Value.isCloningEnabled()) {
      return sv;
    }

    return getStorage().deepCopyOf(sv);
  }

  /**
   * Leaves the id, numeric class and external container null and turns interning off; storage and
   * the default values stay unset.
   */
  public Type() {
    this.typeId = null;
    this.numericClass = null;
    this.externalTypeContainer = null;
    this.isJavaOnly = false;
    this.isStorageSupportsInterning = false;
  }

  /**
   * With no external type the container holds this type weakly. Null and default storage values
   * come from the Defaults object when one is given, even if it holds nulls; otherwise from the
   * storage's own null and default; with neither, construction fails with a NullPointerException
   * naming the type id.
   */
  protected Type(Long typeId, Storage<T> storage, PortableDatatype datatype, NumericClass numericClass,
      Type externalType, UI ui, Defaults defaultsOrNull, boolean isJavaOnly) {
    this.typeId = typeId;
    this.storage = storage;
    this.isStorageSupportsInterning = storage != null && storage.isInternable();
    this.numericClass = numericClass;
    this.datatype = datatype;
    this.externalTypeContainer = externalType == null ? new WeakObjectContainer<Type>(this)
        : new StrongObjectContainer<Type>(externalType);
    this.ui = ui;
    this.isJavaOnly = isJavaOnly;
    if (defaultsOrNull != null) {
      this.nullStorageValue = (T) defaultsOrNull.getNullStorageValue();
      this.defaultStorageValue = (T) defaultsOrNull.getDefaultStorageValue();
    } else if (storage != null) {
      this.nullStorageValue = storage.getNull();
      this.defaultStorageValue = storage.getDefault();
    } else {
      // A Type was defined with no Storage and without specific null/default overrides.
      throw new NullPointerException("Invalid type definition for " + typeId + ", no storage defined.");
    }
  }

  /**
   * Takes the default and null storage values directly. The storage must be non-null, because
   * isInternable is called on it without a check.
   */
  Type(Long typeId, Storage<T> storage, PortableDatatype datatype, NumericClass numericClass, Type externalType,
      UI ui, boolean isJavaOnly, T defaultStorageValue, T nullStorageValue) {
    this.typeId = typeId;
    this.storage = storage;
    this.isStorageSupportsInterning = storage.isInternable();
    this.numericClass = numericClass;
    this.datatype = datatype;
    this.externalTypeContainer = externalType == null ? new WeakObjectContainer<Type>(this)
        : new StrongObjectContainer<Type>(externalType);
    this.ui = ui;
    this.isJavaOnly = isJavaOnly;
    this.defaultStorageValue = defaultStorageValue;
    this.nullStorageValue = nullStorageValue;
  }

  /**
   * Public constructor for types that are not Java-only; it applies the same rules for defaults
   * and storage as the protected one.
   */
  public Type(Long typeId, Storage<T> storage, PortableDatatype datatype, NumericClass numericClass, Type externalType,
      UI ui, Defaults defaultsOrNull) {
    this(typeId, storage, datatype, numericClass, externalType, ui, defaultsOrNull, false);
  }

  @Override
  public Long getTypeId() {
    return typeId;
  }

  /**
   * Returns this type itself when no external type was given at construction.
   */
  Type getExternalType() {
    return externalTypeContainer.get();
  }

  /**
   * Call before addToCache for the external id to be stored as a cache key.
   */
  public void setExternalTypeId(String externalTypeId) {
    this.externalTypeId = externalTypeId;
  }

  @Override
  public String getExternalTypeId() {
    return externalTypeId;
  }

  @Override
  public NumericClass getNumericClass() {
    return numericClass;
  }

  /**
   * Narrows the id to int, so id 7 becomes Integer 7; a null id gives null.
   */
  @Override
  public Object asParameter() {
    return typeId != null ? typeId.intValue() : null;
  }

  /**
   * The usual entry point: immutability validation on and the value not marked as deserialized.
   */
  public Value<T> valueOf(final T storageValue) {
    return valueOf(storageValue, WithImmutabilityValidation.ENABLED);
  }

  /**
   * In most cases, you should call {@link #valueOf(Object)}
   *
   * @param storageValue value of type "safe" storage
   * @param initializeImmutabilityValidation whether the value returned by this method should perform immutability validation
   * @return a Value object containing the storage value and the type
   */
  public Value<T> valueOf(final T storageValue, WithImmutabilityValidation initializeImmutabilityValidation) {
    return valueOf(storageValue, false, initializeImmutabilityValidation);
  }

  /**
   * Same path as valueOf, but the resulting Value is marked as coming from deserialized storage.
   */
  public Value<T> fromDeserializedStorage(final T storageValue) {
    return valueOf(storageValue, true, WithImmutabilityValidation.ENABLED);
  }

  /**
   * A generic RECORD value is redirected where possible: a Record whose own type is a concrete
   * type X is logged and returned as X.valueOf(record). A Record whose type is RECORD itself is
   * logged and wrapped directly, without interning. A Record whose type is null passes with no
   * log. Null and non-record values are logged and then fall through. After that, null returns the
   * interned null Value; internable storage returns one shared Value per interned object, and
   * anything else gets a new Value.
   */
  private Value<T> valueOf(final T storageValue, final boolean isDeserialized,
      WithImmutabilityValidation initializeImmutabilityValidation) {
    if (this == RECORD) {
      // A Type.RECORD always needs to be replaced with a valid record type.
      final TypeException e = new TypeException(
          "Cannot construct a Value directly from Record; use the proper Type");
      if (storageValue instanceof Record) {
        Record r = (Record) storageValue;
        Type recordType = r.getType();
        if (recordType != null) {
          if (recordType == RECORD) {
            LOG.error("type!Record() or Type.RECORD.valueOf(...) has no actual record type, " +
                    "so this yields a value without any fields.");
            return new Value<>(this, storageValueOf(storageValue));
          }
          LOG.error("Type.RECORD.valueOf(...) must be replaced by Type." + recordType + ".valueOf(...)", e);
          return (Value<T>) recordType.valueOf(r);
        }
      } else if (storageValue == null) {
        LOG.error("Type.RECORD.valueOf(null) must be replaced by Type.PROPER_TYPE.valueOf(null)", e);
      } else {
        LOG.error("Type.RECORD.valueOf(notARecordValue) must be replaced by Type.PROPER_TYPE.valueOf(aRecordValue)", e);
      }
    }

    if (storageValue == null) {
      return getInternedNull(isDeserialized, initializeImmutabilityValidation);
    } else if (isStorageSupportsInterning) {
      // A null result means the storage declined to intern this value, so control falls through to
      // a new, uninterned Value.
      T sv = storage.internedStorageValueOf(this, storageValue);
      if (sv != null) {
        IdentityKey<T> key = new IdentityKey<>(sv);
        // computeIfAbsent builds the Value once per interned object, so the validation and
        // deserialized flags of the first caller are kept for every later caller that gets this
        // object.
        return internedValues.computeIfAbsent(
            key, k -> new Value<>(this, sv, initializeImmutabilityValidation, isDeserialized));
      }
    }
    return new Value<T>(this, storageValueOf(storageValue), initializeImmutabilityValidation, isDeserialized);
  }

  /**
   * Reads the stored null Value first; on a miss, updateAndGet keeps whichever non-null Value is
   * already present, so concurrent callers end up sharing one instance, and the first stored flags
   * win.
   */
  private Value<T> getInternedNull(boolean isDeserialized,
      WithImmutabilityValidation initializeImmutabilityValidation) {
    Value<T> result = internedValueJavaNull.get();
    if (result != null) {
      return result;
    }

    return internedValueJavaNull.updateAndGet(
        prevValue -> prevValue != null ? prevValue :
            new Value<>(this, storageValueOf(null), initializeImmutabilityValidation, isDeserialized));
  }

  /**
   * Builds a new path-carrying Value each time, with no interning and no RECORD check; the storage
   * conversion still runs even for null.
   */
  public Value<T> valueOf(final EvalPath origin, final T storageValue) {
    return new ValueWithEvalPath<T>(origin, this, storageValueOf(storageValue));
  }

  /**
   * Passes this type so the storage can convert according to the concrete type.
   */
  public T storageValueOf(final T storageValue) {
    return storage.storageValueOf(this, storageValue);
  }

  /**
   * Returns a shallow copy of the cached descriptors, or an empty array when the datatype has
   * none, so callers can reorder or replace entries without touching the cache; the descriptor
   * objects themselves are shared.
   */
  @Override
  public final PropertyDescriptor[] getInstanceProperties() {
    PropertyDescriptor[] runtimeProperties = instanceProperties();
    
    if (null == runtimeProperties) {
      return new PropertyDescriptor[0];
    }

    int len = runtimeProperties.length;
    PropertyDescriptor[] result = new PropertyDescriptor[len];
    System.arraycopy(runtimeProperties, 0, result, 0, len);
    return result;
  }

  /**
   * Guava's ImmutableList.copyOf rejects null elements, so this fails if any descriptor is null.
   */
  public final ImmutableList<ReadOnlyPropertyDescriptor> getInstancePropertiesReadOnly() {
    return ImmutableList.copyOf(getInstanceProperties());
  }

  /**
   * Loads and caches the datatype's descriptors on first call and returns the cached array itself,
   * not a copy, so callers must not modify it.
   */
  public PropertyDescriptor[] instanceProperties() {
    if (instanceProperties == null) {
      instanceProperties = getDatatype().getInstanceProperties();
    }
    return instanceProperties;
  }

  /**
   * Non-record types get an empty key set. Record types get keys built from this type with
   * case-sensitive matching and empty keys allowed. The result is cached until
   * resetTransientFields.
   */
  private KeyTypes keyTypes() {
    KeyTypes keyTypes = this.keysTypes;
    if (null != keyTypes) {
      return keyTypes;
    }

    if (!isRecordType()) {
      this.keysTypes = KeyTypes.of();
      return this.keysTypes;
    }

    this.keysTypes = KeyTypes.of(this,
        new KeysConfig(KeysConfig.KeysConfigAttr.CASE_SENSITIVE, KeysConfig.KeysConfigAttr.ALLOW_EMPTY));
    return this.keysTypes;
  }

  /**
   * Converts the datatype's property descriptors into an ImmutableDictionary that keeps their
   * order, caching the result; a null or empty array gives the empty dictionary. For example, one
   * descriptor named isXsdList holding 1 becomes a one-entry dictionary, which isXsdList then
   * reads.
   */
  public ImmutableDictionary getTypeProperties() {
    if (typeProperties != null) {
      return typeProperties;
    }
    final PortableDatatype dt = getDatatype();
    final PropertyDescriptorValue[] pdvArr = dt.getTypeProperties();
    if (pdvArr == null || pdvArr.length == 0) {
      typeProperties = ImmutableDictionary.empty();
    } else {
      final int size = pdvArr.length;
      String[] keys = new String[size];
      Value[] values = new Value[size];
      for (int dex = 0; dex < size; dex++) {
        PropertyDescriptorValue pdv = pdvArr[dex];
        keys[dex] = pdv.getName();
        values[dex] = pdv.getValue();
      }
      typeProperties = new ImmutableDictionary(keys, values);
    }
    return typeProperties;
  }

  /**
   * These key accessors all read the lazily built key types, so for a non-record type they see
   * zero keys.
   */
  public List<String> getKeysList() {
    return keyTypes().keySet();
  }

  @Override
  public KeysOptimized keys() {
    return keyTypes().keySet();
  }

  public List<Type> getTypesList() {
    return keyTypes().getKeyTypesList();
  }

  @Override
  public int getKeyLength() {
    return keyTypes().size();
  }

  /**
   * Index bounds are checked by the underlying key list, not here.
   */
  @Override
  public String getKey(final int index) {
    return keyTypes().keySet().get(index);
  }

  @Override
  public Type getKeyType(final int index) {
    return keyTypes().getType(index);
  }

  @Override
  public Integer getKeyIndexCaseSensitive(final String key) {
    return keyTypes().keySet().getKeyIndexCaseSensitive(key);
  }

  @Override
  public int getKeyIndexCaseSensitiveOr(final String key, final int notFoundIndex) {
    return keyTypes().keySet().getKeyIndexCaseSensitiveOr(key, notFoundIndex);
  }

  @Override
  public Integer getKeyIndexCaseInsensitive(final String key) {
    return keyTypes().keySet().getKeyIndexCaseInsensitive(key);
  }

  @Override
  public int getKeyIndexCaseInsensitiveOr(final String key, final int notFoundIndex) {
    return keyTypes().keySet().getKeyIndexCaseInsensitiveOr(key, notFoundIndex);
  }

  /**
   * Instance properties are looked up case-sensitively among the record keys; a missing name gives
   * NOT_FOUND_INDEX (-1).
   */
  @Override
  public int getInstancePropertyIndex(String property) {
    return getKeyIndexCaseSensitiveOr(property, NOT_FOUND_INDEX);
  }

  /**
   * Returns the converted raw storage value without wrapping it in a Value.
   */
  public T castStorage(Value value, Session session) {
    return TypeCast.cast(this, value.getType(), value.getValue(), session);
  }

  /**
   * The converted storage goes through valueOf, so the RECORD redirection and interning rules
   * apply to the result.
   */
  public Value<T> cast(Value value, Session session) {
    return valueOf(Data.cast(this, value.getType(), value.getValue(), session));
  }

  public Class getStorageClass() {
    return storage.getStorageClass();
  }

  public Storage<T> getStorage() {
    return storage;
  }

  /**
   * Convenience builders for the constants above: no overrides, or only an external type.
   */
  private static <T> Type<T> define(final Long typeId, final Storage storage) {
    return new TypeBuilder<T>(typeId, storage).build();
  }

  private static <T> Type<T> define(final Long typeId, final Storage storage, final Type<?> externalType) {
    return new TypeBuilder<T>(typeId, storage).externalType(externalType).build();
  }

  /**
   * Marks the type Java-only, forces numeric class NON and fixes its datatype.
   */
  private static <T> Type<T> defineJavaOnly(final Long typeId, final Storage storage,
                                            PortableDatatype datatype) {
    return new TypeBuilder<T>(typeId, storage).isJavaOnly().numericClass(NumericClass.NON).portableDatatype(datatype).build();
  }

  /**
   * The system flag is set before registration so the cache receives a type already marked as
   * system.
   */
  static void registerBuiltInType(final Type<?> t) {
    t.system = true;
    SYSTEM_TYPES_CACHE.registerBuiltInType(t);
  }

  /**
   * Builds a type with a fixed datatype; it is neither registered nor cached here.
   */
  @SuppressWarnings("rawtypes")
  public static Type defineType(Long typeId, Storage storage, PortableDatatype datatype) {
    return new TypeBuilder<>(typeId, storage).portableDatatype(datatype).build();
  }

  /**
   * Picks record-list storage or single-record storage by the flag and fixes the given datatype.
   */
  @SuppressWarnings("rawtypes")
  public static Type defineRecordTypeForTest(Long typeId, PortableDatatype datatype, boolean isList) {
    Storage storage = isList ? StorageRecordArray.getInstance() : StorageRecord.getInstance();
    return new TypeBuilder<>(typeId, storage).portableDatatype(datatype).build();
  }

  public static <T> Type<T> getType(final Long id) throws InvalidTypeException {
    return getType(id, (TypeMetadata) null);
  }

  /**
   * Requires a non-null id and an already-loaded datatype; the field is read directly rather than
   * through getDatatype, so a type whose datatype was never loaded is not cached. Datatypes with
   * flag 16 or flag 64 are excluded, matching what getDatatype declines to keep.
   */
  private boolean isValidToCache() {
    Long id = getTypeId();
    if (id == null) {
      return false;
    }
    final PortableDatatype datatype = this.datatype;
    if (datatype == null) {
      return false;
    }
    // Datatypes carrying flag 16 or 64 are not cached
    if (datatype.hasFlag(16)) {
      return false;
    }
    if (datatype.hasFlag(64)) {
      return false;
    }
    return true;
  }

  private void addToCache() {
    addToCache(Type::getDatatypeCache);
  }

  /**
   * System types go to the system cache. Any other type gets one key holder filled with its id,
   * its external id if non-empty and its qualified name if not anonymous, plus one value holder
   * containing this type. The same pair is put under a shared key for each present kind, so for
   * example a type with an empty external id is stored under the id and qualified-name keys only.
   */
  public void addToCache(Supplier<Map<CoupledKey, CoupledValuesForType>> mapSupplier) {
    if (!isValidToCache()) {
      return;
    }

    final Long id = getTypeId();
    if (system) {
      SYSTEM_TYPES_CACHE.addToCache(this);
    } else {
      // key types: 0 = type id, 1 = qualified name, 2 = external type id
      final CoupledKeysForType ck = (CoupledKeysForType) newCoupledKeys();
      ck.addCoupledElementOrError(0, id, "Could not add Type to new CoupledKeysForType at KEY_ID");
      final String eId = getExternalTypeId();
      final boolean bETypeIdPresent = eId != null && eId.length() > 0;
      if (bETypeIdPresent) {
        ck.addCoupledElementOrError(2, eId, "Could not add Type to new CoupledKeysForType at KEY_EXTERNAL_TYPE_ID");
      }
      final QName qn = getQName();
      final boolean bQNPresent = isValidQNameForCache(qn);
      if (bQNPresent) {
        ck.addCoupledElementOrError(1, qn, "Could not add Type to new CoupledKeysForType at KEY_QNAME");
      }

      final CoupledValuesForType cv = (CoupledValuesForType) newCoupledValues();
      cv.addCoupledElementOrError(0, this, "Could not add Type to new CoupledValuesForType at VALUE_TYPE");

      final Map<CoupledKey, CoupledValuesForType> m = mapSupplier.get();

      m.put(new CoupledKeyShared(0, ck), cv);
      if (bETypeIdPresent) {
        m.put(new CoupledKeyShared(2, ck), cv);
      }
      if (bQNPresent) {
        m.put(new CoupledKeyShared(1, ck), cv);
      }
    }
  }

  /**
   * Resolution order is the system cache, then the coupled cache by id, then a new Type built from
   * TypeMetadata (created from the id when none is supplied). The new Type has numeric class NON,
   * no external type, no preset UI and no Defaults, so its null and default come from the storage;
   * it takes its system flag from the datatype and is then cached. A null id returns null.
   */
  private static <T> Type<T> getType(final Long id, TypeMetadata metadata) throws InvalidTypeException {
    if (id == null) {
      return null;
    }

    Type<T> result = (Type<T>) SYSTEM_TYPES_CACHE.getById(id);
    if (result != null) {
      return result;
    }

    CoupledKey ck = lookupKeyByTypeId(id);
    result = getCachedNonSystemType(ck);
    if (null != result) {
      return result;
    }

    if (metadata == null) {
      metadata = new TypeMetadata(id);
    }
    PortableDatatype datatype = metadata.getDatatype();
    result = new Type<T>(id, metadata.getStorage(), datatype, NumericClass.NON, null, null, null);
    result.system = datatype.isSystemType();
    result.addToCache();

    return result;
  }

  /**
   * Resolution order is the system cache and then the coupled cache by qualified name. Otherwise
   * metadata is built from the name and the resolved id goes through the id lookup, which may
   * return an already cached instance; addToCache then runs again, writing the same entries under
   * the same keys.
   */
  private static <T> Type<T> getType(final QName name, final boolean allowDeactivated) {
    Type<T> result = (Type<T>) SYSTEM_TYPES_CACHE.getByQName(name);
    if (result != null) {
      return result;
    }
    result = (Type<T>) getCachedNonSystemType(lookupKeyByQName(name));
    if (null != result) {
      return result;
    }
    final TypeMetadata md = new TypeMetadata(name, allowDeactivated);
    final Long typeId = md.getDatatype().getId();
    result = getType(typeId, md);
    result.addToCache();
    return result;
  }

  /**
   * Slot 0 of the value holder is where addToCache stores the Type; a missing entry gives null.
   */
  @SuppressWarnings("unchecked")
  private static <T> Type<T> getCachedNonSystemType(CoupledKey ck) {
    final Map<CoupledKey, CoupledValuesForType> m = getDatatypeCache();
    if (m == null) {
      throw new NullPointerException("nonSystemTypeCache");
    }
    final CoupledValuesForType cv = m.get(ck);
    if (cv != null) {
      return (Type<T>) cv.getElement(0);
    }
    return null;
  }

  /**
   * Converts through longValue, so a Double id of 3.9 resolves type 3; a null id fails with a
   * NullPointerException.
   */
  public static <T> Type<T> getType(final Number id) throws InvalidTypeException {
    return getType(Long.valueOf(id.longValue()));
  }

  /**
   * Parses the "{namespace}local" form. For example, "{ns}Foo" gives namespace "ns" and local part
   * "Foo", "{a}" gives namespace "a" and an empty local part, and "{x" with no closing brace
   * becomes a QName whose local part is the whole string. Strings of two characters or fewer, or
   * not starting with '{', get the wildcard namespace, so "{}" is treated as a plain name.
   */
  public static QName getQualifiedName(String str) {
    if (str == null) {
      return null;
    }

    if (str.length() > 2 && str.charAt(0) == '{') {
      int nspaceEndIndex = str.indexOf('}', 1);
      if (nspaceEndIndex >= 0) {
        String nspace = str.substring(1, nspaceEndIndex);
        String localName = str.substring(nspaceEndIndex + 1);
        return new QName(nspace, localName);
      } else {
        return new QName(str);
      }
    } else {
      return new QName(WILDCARD_NS, str);
    }
  }

  /**
   * Null or empty input returns null without any lookup.
   */
  @Deprecated
  public static <T> Type<T> getType(String typenameOrQname) {
    if (typenameOrQname == null || typenameOrQname.length() == 0) {
      return null;
    }

    return getType(getQualifiedName(typenameOrQname));
  }

  public static <T> Type<T> getType(QName typeQName) {
    return getType(typeQName, false);
  }

  /**
   * Gets a system type by its {@link QName} safely, returning null if no such system type exists.
   *
   * @param symbol The {@link QName} of the system type.
   * @return The {@link Type} from the symbol or null if no such system type is found.
   */
  public static <T> Type<T> getSystemTypeSafe(QName symbol) {
    PortableDatatype systemDatatype = EvaluationEnvironment.getThunk().getDatatype(symbol);
    if (systemDatatype != null) {
      return getType(symbol);
    }

    return null;
  }

  /**
   * If the latest version of the type is deactivated, then retrieve the type corresponding to the latest deactivated version found.
   * @param typenameOrQname
   * @return Type corresponding to the latest deactivated version, otherwise the latest activated version of the type.
   */
  public static <T> Type<T> getTypeFallingBackToLatestDeactivatedVersion(String typenameOrQname) {
    if (typenameOrQname == null || typenameOrQname.length() == 0) {
      return null;
    }

    return getType(getQualifiedName(typenameOrQname), true);
  }

  /**
   * First tries the normal lookup. On InvalidTypeException it asks the environment for the last
   * deactivated version, ignoring errors from that call. If none exists and the name contains '^',
   * it retries with the text before the last '^', so "{ns}Foo^2" is retried as "{ns}Foo". If that
   * also fails, the first exception is rethrown.
   */
  public static <T> Type<T> getActiveTypeOrLatestDeactivatedTypeByQualifiedName(String qualifiedName) {
    if (qualifiedName == null || qualifiedName.length() == 0) {
      return null;
    }

    try {
      return getType(qualifiedName);
    } catch (InvalidTypeException e) {
      PortableDatatype deactivatedType = null;
      try {
        deactivatedType = EvaluationEnvironment.getThunk().getLastVersionOfDeactivatedTypeByQualifiedName(getQualifiedName(qualifiedName));
      } catch (Exception ex) {
        //orginal exception thrown if failing to get deactivated type will be thrown
      }

      if (deactivatedType == null) {
        int lastHatIndex = qualifiedName.lastIndexOf('^');
        if (lastHatIndex >= 0) {
          try {
            String cleanedUpQualifiedNameString = qualifiedName.substring(0, lastHatIndex);
            return getType(cleanedUpQualifiedNameString);
          } catch (InvalidTypeException ex) {
          }
        }
        throw e;
      }
      return getType(deactivatedType.getId());
    }
  }

  /**
   * Builds a QName in the fixed system namespace used by this class's XML binding; a null name
   * returns null.
   */
  public static <T> Type<T> getTypeFromSystemTypename(String typename) {
    if (typename != null) {
      QName qn = new QName("http://www.talsatra.com/ae/types/2009", typename);
      return getType(qn);
    }
    return null;
  }

  /**
   * The array overloads return null for a null array and resolve each element with getType,
   * keeping order and length.
   */
  public static Type[] getType(Number[] ids) {
    if (ids == null) return null;
    final int length = ids.length;
    final Type[] types = new Type[length];
    for (int i = 0; i < length; i++) {
      types[i] = getType(ids[i]);
    }
    return types;
  }

  public static Type[] getType(int[] ids) {
    if (ids == null) return null;
    final int length = ids.length;
    final Type[] types = new Type[length];
    for (int i = 0; i < length; i++) {
      types[i] = getType(Integer.valueOf(ids[i]));
    }
    return types;
  }

  public static Type[] getType(long[] ids) {
    if (ids == null) return null;
    final int length = ids.length;
    final Type[] types = new Type[length];
    for (int i = 0; i < length; i++) {
      types[i] = getType(Long.valueOf(ids[i]));
    }
    return types;
  }

  /**
   * A negative id marks a bulk type; the id must not be null.
   */
  public static boolean isBulk(final Long id) {
    return id < 0;
  }

  @Override
  public boolean isBulk() {
    return typeId < 0;
  }

  /**
   * Resolves the non-bulk form by taking the absolute value of the id's int part, so -57 resolves
   * type 57.
   */
  private static Type nonBulk(Long id) {
    return getType(Long.valueOf(Math.abs(id.intValue())));
  }

  @Override
  public Type nonBulk() {
    return getType(Long.valueOf(Math.abs(typeId.intValue())));
  }

  /**
   * The Reader overloads pass IOException to the caller, while the String overloads return null
   * for null or empty input and wrap any IOException in a RuntimeException.
   */
  public T fromJson(final Reader reader) throws IOException {
    return fromJson(reader, DEFAULT_JSON_CONSTANTS);
  }

  public T fromJson(final Reader reader, final JsonConstants jc) throws IOException {
    return getStorage().fromJson(this, new JsonReader(reader, jc));
  }

  public T fromJson(final String jsonString) {
    return fromJson(jsonString, DEFAULT_JSON_CONSTANTS);
  }

  public T fromJson(final String jsonString, final JsonConstants jc) {
    try {
      if (jsonString == null || jsonString.length() == 0) {
        return null;
      }

      return getStorage().fromJson(this, new JsonReader(new StringReader(jsonString), jc));
    } catch (final IOException e) {
      throw new RuntimeException(e); // Not supposed to happen with a StringReader
    }
  }

  /**
   * The JSON-to-Value forms build the JsonReader without explicit constants and wrap the parsed
   * storage through valueOf.
   */
  public Value<T> fromJsonValue(final Reader reader) throws IOException {
    return valueOf(getStorage().fromJson(this, new JsonReader(reader)));
  }

  public Value<T> fromJsonValue(final String jsonString) throws IOException {
    return valueOf(getStorage().fromJson(this, new JsonReader(new StringReader(jsonString))));
  }

  public Value selectPiecemealValue(final ReadDataProtocol readDP, final DataProtocolKey key,
                                    final Session session) {
    // Uses the default key preferences.
    return selectPiecemealValue(readDP, key, KeyPrefs.DEFAULT_KEY_PREFS, session);
  }

  public Value selectPiecemealValue(final ReadDataProtocol readDP, final DataProtocolKey key,
                                    final KeyPrefs keyPrefs, final Session session) {
    return getStorage().selectPiecemealValue(readDP, keyPrefs, key, this, session);
  }

  /**
   * This type serves both as the target type and as the cast-from type.
   */
  public void insertPiecemeal(final WriteDataProtocol writeDP, final KeyPrefs keyPrefs,
                              final DataProtocolKey key, final T value, final AnnotationList annotations) {
    getStorage().insertPiecemeal(writeDP, keyPrefs, key, this, this, value, annotations);
  }

  public void insertPiecemeal(final WriteDataProtocol writeDP, final KeyPrefs keyPrefs,
                              final DataProtocolKey key, final Type castFrom, final T value, final AnnotationList annotations) {
    getStorage().insertPiecemeal(writeDP, keyPrefs, key, this, castFrom, value, annotations);
  }

  public void updatePiecemeal(final WriteDataProtocol writeDP, final KeyPrefs keyPrefs,
                              final DataProtocolKey key, final T value, final AnnotationList annotations) {
    getStorage().updatePiecemeal(writeDP, keyPrefs, key, this, this, value, annotations);
  }

  public void updatePiecemeal(final WriteDataProtocol writeDP, final KeyPrefs keyPrefs,
                              final DataProtocolKey key, final Type castFrom, final T value, final AnnotationList annotations) {
    getStorage().updatePiecemeal(writeDP, keyPrefs, key, this, castFrom, value, annotations);
  }

  public void updatePiecemeal(final WriteDataProtocol writeDP, final KeyPrefs keyPrefs,
                              final DataProtocolKey key, final Type castFrom, final T value, final AnnotationList annotations,
                              final Lex.Token op, final Session session) {
    getStorage().updatePiecemeal(writeDP, keyPrefs, key, this, castFrom, value, annotations, op, session);
  }

  /**
   * Unlike the other overloads, the index type is passed separately instead of using this type.
   */
  public void updatePiecemeal(final WriteDataProtocol writeDP, final KeyPrefs keyPrefs,
                              final DataProtocolKey key, Type<T> idxType, final Type castFrom, final T value, final AnnotationList annotations,
                              final Lex.Token op, final Session session) {
    getStorage().updatePiecemeal(writeDP, keyPrefs, key, idxType, castFrom, value, annotations, op, session);
  }

  /**
   * Uses the default key preferences.
   */
  public void deletePiecemeal(final WriteDataProtocol writeDP, final DataProtocolKey key) {
    getStorage().deletePiecemeal(writeDP, KeyPrefs.DEFAULT_KEY_PREFS, key, this);
  }

  public void deletePiecemeal(final WriteDataProtocol writeDP, final KeyPrefs keyPrefs,
      final DataProtocolKey key) {
    getStorage().deletePiecemeal(writeDP, keyPrefs, key, this);
  }

  /**
   * A new LensGenerator is created for each call, with the given preferences and annotations.
   */
  public Lens lens(final ReadDataProtocol dataProtocol, final KeyPrefs keyPrefs,
      final DataProtocolKey key, final AnnotationList annotations) {
    return new LensGenerator(keyPrefs, annotations).lens(dataProtocol, key, this);
  }

  /**
   * A record-proxy type reports the record name, or "Deleted" when the lookup finds none. Any
   * other type reports its datatype name, falling back to "Type <id>" when the name is empty or
   * when InvalidTypeException is thrown; other exceptions propagate.
   */
  @Override
  public String getTypeName() {
    try {
      if (RecordProxyDatatypeUtils.isRecordProxyDatatype(getQName())) {
        String proxyName = getProxyTypeNameNullable();
        if (proxyName == null) {
          return "Deleted";
        }
        return proxyName;
      }

      String result = getDatatype().getName();

      if (result == null || result.length() == 0) {
        result = "Type " + typeId;
      }

      return result;
    } catch (InvalidTypeException e) {
      // typeId does not exist
      return "Type " + typeId;
    }
  }

  /**
   * Only valid for record-proxy qualified names. For a list, the element type's name within its
   * namespace is used as the record uuid; a found name such as "Case" becomes "List of Case", and
   * a missing one stays null.
   */
  @Override
  public String getProxyTypeNameNullable() {
    if (!RecordProxyDatatypeUtils.isRecordProxyDatatype(getQName())) {
      throw new IllegalStateException("Expected proxy type but found " + this);
    }
    Type<?> proxyType = isListType() ? this.typeOf() : this;
    String name = EvaluationEnvironment.getRecordTypeFacade().getRecordNameByUuidAsAdmin(
        proxyType.getDatatype().getNameWithinNamespace()
    );

    if (name != null && isListType()) {
      name = "List of " + name;
    }

    return name;
  }

  /**
   * Goes through getDatatype, so it can throw InvalidTypeException when no datatype exists.
   */
  @Override
  public QName getQName() {
    return getDatatype().getQualifiedName();
  }

  /**
   * Returns the empty string rather than null when the datatype has no qualified name.
   */
  @Override
  public String getQNameAsString() {
    QName name = getQName();
    return name != null ? name.toString() : "";
  }

  @Override
  public String getDescription() {
    try {
      return getDatatype().getDescription();
    } catch (InvalidTypeException e) {
      return "Type " + typeId;
    }
  }

  /**
   * A QName with an empty local part counts as anonymous; addToCache does not use such names as
   * cache keys.
   */
  public static boolean isAnonymousType(QName typeQName) {
    return typeQName.getLocalPart() == null || typeQName.getLocalPart().length() == 0;
  }

  public static boolean isValidQNameForCache(QName n) {
    return n != null && !isAnonymousType(n);
  }

  /**
   * Holds this type first, then each base in turn up to the root; preset for some Java-only types
   * and cleared by resetTransientFields.
   */
  private transient Type[] baseChain;

  /**
   * Loads the datatype on first use: CHARSTRING and LIST_OF_CHARSTRING borrow the datatypes of
   * STRING and LIST_OF_STRING, and every other id is fetched by its own id. An
   * IllegalArgumentException from the environment is turned into InvalidTypeException by the null
   * check. A datatype carrying flag 16 or flag 64 is returned but not stored, so every call
   * fetches it again.
   */
  public PortableDatatype getDatatype() {
    PortableDatatype result = datatype;
    if (result == null) {
      try {
        if (CoreTypeLong.CHARSTRING.equals(typeId)) {
          result = EvaluationEnvironment.getThunk().getDatatype(TalsatraTypeLong.STRING);
        } else if (CoreTypeLong.LIST_OF_CHARSTRING.equals(typeId)) {
          result = EvaluationEnvironment.getThunk().getDatatype(TalsatraTypeLong.LIST_OF_STRING);
        } else {
          result = EvaluationEnvironment.getThunk().getDatatype(typeId);
        }
      } catch (IllegalArgumentException ex) {
        // Fall through to null check below with a more reasonable exception
      }
      if (result == null) {
        throw new InvalidTypeException("Datatype returned by getType(" + typeId + ") is null");
      }
      // Datatypes carrying flag 16 or 64 are not kept
      if (!result.hasFlag(16) && !result.hasFlag(64)) {
        setDatatype(result);
      }
    }
    return result;
  }

  private void setDatatype(PortableDatatype datatype) {
    this.datatype = datatype;
  }

  /**
   * Delegates to the storage, which decides what counts as null for its value class.
   */
  @Override
  public boolean isNull(final Object storageValue) {
    return storage.isNull(storageValue);
  }

  /**
   * Built from the storage's own null rules rather than from this type's nullStorageValue, which
   * getNull uses.
   */
  public T nullOf() {
    return storage.nullOf(storage.getDeprecatedNull());
  }

  /**
   * Goes through valueOf, so the result may be a shared interned Value.
   */
  public Value nullValue() {
    return valueOf(nullOf());
  }

  public T blankOf() {
    return storage.getBlank(this);
  }

  /**
   * getDefault and getNull build a new Value on each call from the values fixed at construction,
   * without interning or the RECORD check.
   */
  public Value<T> getDefault() {
    return new Value<T>(this, this.defaultStorageValue);
  }

  public Value<T> getNull() {
    return new Value<T>(this, this.nullStorageValue);
  }

  /**
   * An omitted parameter is represented by this type's null Value.
   */
  public Value getElidedParameter() {
    return getNull();
  }

  public static Type[] getBaseChain(Long typeId) {
    return getType(typeId).getBaseChain();
  }

  /**
   * Starts from the instance returned by getType(typeId), not necessarily this object, and follows
   * each datatype's base until it reaches null or a type equal to the previous one, since the root
   * is its own base. For example, X based on Y and Y based on Y gives [X, Y]. The array is cached
   * and shared, so callers must not modify it.
   */
  public Type[] getBaseChain() {
    Type[] result = baseChain;
    if (result != null) return result;

    final List<Type> list = new ArrayList<Type>();

    Type base = null, cur = getType(typeId);
    while (cur != null && !cur.equals(base)) {
      list.add(cur);
      base = cur;
      cur = getType(cur.getDatatype().getBase());
    }

    result = list.toArray(EMPTY_TYPE_ARRAY);
    baseChain = result;
    return result;
  }

  public static Type[] getUnionTypes(Long typeId) {
    return getType(typeId).unionTypes();
  }

  /**
   * Reads the "types" type property, which may hold an int[] or a Number[], and resolves each id
   * in order; a null value gives an empty array. The property itself must exist, since its value
   * is read without a null check.
   */
  public Type[] unionTypes() {
    PortableDatatype dt = getDatatype();
    final Object t = dt.getTypeProperty("types").getValue().getValue();
    if (t == null) {
      return EMPTY_TYPE_ARRAY;
    }
    if (t instanceof int[]) {
      final int[] arr = (int[]) t;
      final int len = arr.length;
      final Type[] types = new Type[len];
      for (int i = 0; i < len; i++) {
        types[i] = getType(Integer.valueOf(arr[i]));
      }
      return types;
    }
    final Number[] arr = (Number[]) t;
    final int len = arr.length;
    final Type[] types = new Type[len];
    for (int i = 0; i < len; i++) {
      types[i] = getType(arr[i]);
    }
    return types;
  }

  /**
   * Returns an empty array when the "keys" property, its Value or the stored object is missing;
   * otherwise it casts the stored object to String[].
   */
  public String[] unionKeys() {
    final PortableDatatype dt = getDatatype();
    final PropertyDescriptorValue pdv = dt.getTypeProperty("keys");
    if (pdv == null) {
      return EMPTY_STRING_ARRAY;
    }
    final Value v = pdv.getValue();
    if (v == null) {
      return EMPTY_STRING_ARRAY;
    }
    final Object oKeys = v.getValue();
    if (oKeys == null) {
      return EMPTY_STRING_ARRAY;
    }
    return (String[]) oKeys;
  }

  /**
   * Resolves the non-bulk type first, so a negative id gives an empty array of the element type of
   * its positive form.
   */
  public static Object[] emptyOf(final Long typeId) {
    return nonBulk(typeId).emptyOf();
  }

  /**
   * Returns a zero-length array typed by the element type's storage.
   */
  @Override
  public Object[] emptyOf() {
    return typeOf().newArray(0);
  }

  /**
   * True only when the property holds a Number whose int value is 1, so 1.0 gives true while 2 or
   * the string "1" give false; a missing property gives false.
   */
  public boolean isXsdList() {
    final Value v = getTypeProperties().getValue(TYPE_PROPERTY_IS_XSD_LIST);
    if (v == null) {
      return false;
    }
    final Object o = v.getValue();
    if (!(o instanceof Number)) {
      return false;
    }
    final int i = ((Number)o).intValue();
    return i == 1 ? true : false;
  }

  /**
   * Returns null when the property is absent and returns a stored Number[] as is. Any other stored
   * value yields one 0 per instance property, so a type with three properties gives [0, 0, 0], or
   * an empty array when the datatype has no instance properties.
   */
  public Number[] getXsdNillableFlagForInstanceProperty() {
    final Value v = getTypeProperties().getValue(TYPE_PROPERTY_IS_NILLABLE);
    if (v == null) {
      return null;
    }
    final Object o = v.getValue();
    if (o instanceof Number[]) {
      return (Number[])o;
    }

    PropertyDescriptor[] instanceProps = instanceProperties();
    if (instanceProps == null) {
      return EMPTY_INTEGER_ARRAY;
    }
    Integer[] zeroArr = new Integer[instanceProps.length];
    Arrays.fill(zeroArr, Integer.valueOf(0));
    return zeroArr;
  }

  /**
   * Non-union types answer false without reading properties; for a union, a missing property also
   * gives false.
   */
  public boolean ixXsdChoiceGroup() {
    if (!isUnionType()) {
      return false;
    }
    final Value v = getTypeProperties().getValue(TYPE_PROPERTY_IS_XSD_CHOICE_GROUP);
    return v != null ? v.booleanValue() : false;
  }

  public T[] newArray(int length) {
    return storage.newArray(length);
  }

  /**
   * The static forms resolve the non-bulk type first and then ask its datatype for the list or
   * element id.
   */
  public static Type listOf(final Long typeId) {
    return nonBulk(typeId).listOf();
  }

  @Override
  public Type listOf() {
    return getType(getDatatype().getList());
  }

  public static Type typeOf(final Long typeId) {
    return nonBulk(typeId).typeOf();
  }

  @Override
  public Type typeOf() {
    return getType(getDatatype().getTypeof());
  }

  /**
   * The list, record and field-addressable checks are answered by the storage, not by the
   * datatype.
   */
  @Override
  public boolean isListType() {
    return storage.isList();
  }

  @Override
  public boolean isRecordType() {
    return storage.isRecord();
  }

  @Override
  public boolean isFieldAddressable() {
    return storage.isFieldAddressable();
  }

  /**
   * Asks the environment's enum provider by qualified name, so it needs a resolvable datatype.
   */
  @Override
  public boolean isEnumType() {
    return EvaluationEnvironment.getEnumProvider().isEnumCdt(getQName());
  }

  /**
   * Each isOneOf form tests whether any candidate appears in checkType's base chain; a null
   * checkType gives false unless a candidate is also null, which throws.
   */
  public static boolean isOneOf(final Type checkType, final Type against) {
    return isType(checkType, against);
  }

  public static boolean isOneOf(final Type checkType, final Type against,
      final Type against2) {
    return isType(checkType, against) || isType(checkType, against2);
  }

  public static boolean isOneOf(final Type checkType, final Type against,
      final Type against2, final Type against3) {
    return isType(checkType, against) || isType(checkType, against2) || isType(checkType, against3);
  }

  public static boolean isOneOf(final Type checkType, final Type against,
      final Type against2, final Type against3,
      final Type against4) {
    return isType(checkType, against) || isType(checkType, against2) || isType(checkType, against3) || isType(checkType, against4);
  }

  public static boolean isOneOf(final Type checkType, final Type... againsts) {
    for (Type against : againsts) {
      if (isType(checkType, against)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Does checkType equal any of the base types of type.
   */
  public static boolean isType(final Type type, final Type checkType) {
    if (type == null) {
      if (checkType == null)
        throw new NullPointerException("null Type cannot be compared against another null Type");
      return false;
    }
    return type.isType(checkType);
  }

  /**
   * Scans the base chain, so with a chain of [X, Y], isType(Y) is true for X but isType(X) is
   * false for Y.
   */
  @Override
  public boolean isType(ReadOnlyType checkType) {
    final Type[] arr = getBaseChain();
    for (Type t : arr) {
      if (t.equals(checkType)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Is checkType equal to contentType, otherwise is checkType list of contentType.
   */
  public static boolean isListOrScalarOf(final Type checkType,
                                         final Type contentType) {
    return contentType.equals(checkType) || checkType.equals(listOf(contentType.getTypeId()));
  }

  /**
   * Both resolve through getType, so the answer may come from either cache or from the
   * environment.
   */
  @Override
  public Type getBase() {
    return getType(getDatatype().getBase());
  }

  @Override
  public Type getFoundation() {
    return getType(getDatatype().getFoundation());
  }

  /**
   * hashCode and equals both use only typeId.intValue(), which keeps them consistent; a null id
   * hashes to 0.
   */
  @Override
  public int hashCode() {
    return typeId != null ? typeId.intValue() : 0;
  }

  /**
   * Two types with null ids are equal; a null id never equals a non-null one.
   */
  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Type)) return false;
    final Long oTypeId = ((Type) obj).getTypeId();
    if (typeId == null) return oTypeId == null ? true : false;
    if (oTypeId == null) return false;
    return typeId.intValue() == oTypeId.intValue() ? true : false;
  }

  public Object validate(final Object value) {
    return validate(value, false);
  }

  /**
   * Null passes through, and a value already of the storage class is returned unchanged; anything
   * else is validated by the storage. A TypeException is rethrown with "Invalid " and the type
   * name placed directly before the original message, with no separator.
   */
  public Object validate(final Object value, final boolean noThrow) {
    if (value == null) {
      return null;
    }

    // Already an instance of the storage class.
    if (storage.isInstance(value)) {
      return value;
    }

    // Validate.
    try {
      return storage.validate(value, noThrow);
    } catch (final TypeException t) {
      throw new TypeException("Invalid " + getTypeName() + t.getMessage());
    }
  }

  @Override
  public boolean isVariant() {
    return storage.isVariant();
  }

  /**
   * Decided by the foundation type, not by the storage, so any type whose foundation is UNION
   * counts.
   */
  @Override
  public boolean isUnionType() {
    return UNION.equals(getFoundation());
  }

  @Override
  public boolean isVariantOrListOfVariant() {
    return storage.isVariantOrListOfVariant();
  }

  @Override
  public boolean isEvaluationErrorType() {
    return storage.isEvaluationErrorType();
  }

  /**
   * Matches any of the four pairings of scalar or list form, for example a cast from REACTION_TREE
   * to LIST_OF_SAVE.
   */
  public static boolean isCastReactionTreeToSave(final Type castToType,
                                                 final Type castFromType) {
    return (SAVE.equals(castToType) || LIST_OF_SAVE.equals(castToType))
        && (REACTION_TREE.equals(castFromType) || LIST_OF_REACTION_TREE.equals(castFromType));
  }

  /**
   * True if this type is a special type representing a reference to an "lvalue".
   */
  @Override
  public boolean isLValueContextReferenceType() {
    return storage.isLValueContextReferenceType();
  }

  @Override
  public boolean isLValueSaveType() {
    // Matches only the SAVE and LIST_OF_SAVE constants by id.
    return SAVE.equals(this) || LIST_OF_SAVE.equals(this);
  }

  @Override
  public boolean isLValueReactionTreeType() {
    return storage.isLValueReactionTreeType();
  }

  @Override
  public boolean isLValueNoContextReferenceType() {
    return isLValueReactionTreeType() || isLValueSaveType();
  }

  /**
   * Combines the storage-based context-reference check with the reaction-tree and save checks.
   */
  @Override
  public boolean isLValueType() {
    return isLValueContextReferenceType() || isLValueNoContextReferenceType();
  }

  @Override
  @XmlAttribute(name = "uuid", namespace = "http://www.talsatra.com/ae/types/2009")
  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  /**
   * Goes through valueOf, so repeated calls may share interned Values.
   */
  public static Value<Integer> getBooleanValue(boolean value) {
    return BOOLEAN.valueOf(value ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE);
  }

  public static Value<String> getStringValue(String value) {
    return STRING.valueOf(value);
  }
  
  /**
   * The typed-value forms let the storage translate between its values and the environment's
   * portable form, passing this type for context.
   */
  public Object toTypedValueStorage(T value) {
    return this.storage.toTypedValueStorage(this, value);
  }
  
  public Object fromTypedValueStorage(Object typedValueStorage) {
    return this.storage.fromTypedValueStorage(this, typedValueStorage);
  }

  public Object fromTypedValueStorageElement(Object typedValueStorageElement) {
    return this.storage.fromTypedValueStorageElement(this, typedValueStorageElement);
  }

  /**
   * Pairs this type's id with the storage's typed form and asks the environment to build the
   * portable value.
   */
  public PortableTypedValue toTypedValue(final T value) {
    Long typeId = this.getTypeId();
    Object storage = this.toTypedValueStorage(value);
    return EvaluationEnvironment.getThunk().newTypedValue(typeId, storage);
  }
  
  /**
   * Reverses toTypedValue and wraps the result through valueOf.
   */
  public Value fromTypedValue(PortableTypedValue value) {
    T storage = (T) this.fromTypedValueStorage(value.getValue());
    return this.valueOf(storage);
  }

  /**
   * Writes only the id's int value, so a reader must resolve the type again by id; the id must not
   * be null.
   */
  public void writeBytes(final ByteProcessingOutputStream stream) {
    stream.writeInt(this.getTypeId().intValue());
  }

  /**
   * The interned-value map is transient and would otherwise be null after deserialization; the
   * other transient fields keep their defaults, and the lazily filled ones are rebuilt on first
   * use.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();

    this.internedValues = new ConcurrentHashMap<>();
  }

  /**
   * Returns this instance rather than a copy.
   */
  @Override
  public Type clone() {
    return this;
  }

  /**
   * 0 is the slot under which addToCache stores a Type in its value holder.
   */
  @Override
  public int getCoupledValueType() {
    return 0;
  }

  @Override
  public boolean isExternal() {
    return false;
  }

  /**
   * Explicit null and default storage values for a type. When passed to the constructor they take
   * precedence over the storage's own values, even when both are null.
   */
  public static class Defaults {
    private final Object nullStorageValue;
    private final Object defaultStorageValue;

    public Defaults(Object nullStorageValue, Object defaultStorageValue) {
      this.nullStorageValue = nullStorageValue;
      this.defaultStorageValue = defaultStorageValue;
    }

    Object getNullStorageValue() {
      return nullStorageValue;
    }

    Object getDefaultStorageValue() {
      return defaultStorageValue;
    }
  }
}
