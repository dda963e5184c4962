/*
 * Turns a value or a list of values into a DataSubset record that holds one page of items plus its
 * paging details. toDataSubset flattens the first argument into an array and, if a second argument
 * is given, casts it to PagingInfo and wraps it. When sort keys are present, ComplexComparator
 * sorts an array of 1-based positions rather than the items themselves. toPagedResults then calls
 * getEffectivePagingParameters twice, once to slice the page and once to list the matching
 * positions as identifiers, so the two stay aligned. A value that is already a DataSubset passes
 * through unchanged.
 */
package com.torneno.core.expr.fn.scripting;

import com.torneno.core.Constants;
import com.torneno.core.Data;
import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.Record;
import com.torneno.core.data.ValueFieldAddressable;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Lex;
import com.torneno.core.expr.Lexer;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.fn.scripting.todatasubset.SearchResultIndexResolver;
import com.torneno.core.expr.fn.scripting.todatasubset.ToDataSubsetIndex;
import com.torneno.core.expr.portable.PortableTypedValue;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.PagingInfoConstants;
import com.torneno.core.expr.portable.cdt.SortInfoConstants;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.core.util.AEDataComparator;
import com.torneno.core.util.FluentRecord;
import com.torneno.core.util.PortablePreconditions;
import com.torneno.expr.lor.records.RecordSearchResultReference;
import com.torneno.suiteapi.common.exceptions.TalsatraException;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.type.TalsatraTypeLong;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.xml.namespace.QName;

public class ToDataSubset extends PublicFunction {
  private static final long serialVersionUID = 1L;

  public static final String FN_NAME = "todatasubset";
  public static final String RESULTS_FIELD_NAME = "data";
  public static final String IDENTIFIERS_FIELD_NAME = "identifiers";
  public static final String TOTAL_COUNT_FIELD_NAME = "totalCount";
  public static final String START_INDEX_FIELD_NAME = "startIndex";
  public static final String BATCH_SIZE_FIELD_NAME = "batchSize";
  public static final String SORT_FIELD_NAME = "sort";

  public static final String LOCAL_PART = "DataSubset";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  /**
   * Read on every comparison of a search-result sort field, so the flag is taken at evaluation
   * time; transient, so it is not serialized with the function.
   */
  private final transient Supplier<Boolean> isStronglyTypedSearchResultsEnabledFn;

  public ToDataSubset(Supplier<Boolean> isStronglyTypedSearchResultsEnabledFn) {
    this.isStronglyTypedSearchResultsEnabledFn = isStronglyTypedSearchResultsEnabledFn;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.UNSUPPORTED_IN_DYNAMIC_OFFLINE_AND_PORTALS;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext sc) {
    // Evaluation goes through eval0, since keywords are supported, so this path always throws.
    throw new UnsupportedOperationException("Eval should never be called on todatasubset");
  }

  @Override
  public Value eval0(EvalPath evalPath, String[] keywords, Value[] args, TalsatraScriptContext asc) throws ScriptException {
    // The script context supplies the session used to cast the paging argument and to externalize
    // null values while sorting.
    return toDataSubset(args, asc.getSession(), isStronglyTypedSearchResultsEnabledFn);
  }

  public static Value<?> toDataSubset(Value<?>[] args, Session session, Supplier<Boolean> isStronglyTypedSearchResultsEnabledFn) {
    // Accepts one argument (the data) or two (the data plus paging info).
    ParameterCountException.checkBackwardsCompatible(args, 1, 2);
    Value toPagingInfoResults = Devariant.devariant(args[0]);
    // A value whose type is already DataSubset is returned as is, so any paging argument is
    // ignored and applying the function twice does not nest results.
    if (!Value.isNull(toPagingInfoResults) && toPagingInfoResults.getType().getQName().equals(QNAME)) {
      return toPagingInfoResults;
    }
    Value[] results = asListOfVariantValue(toPagingInfoResults);
    Value pagingInfoValue = null;
    if (args.length == 2) {
      Type pagingInfoType = Type.getType(PagingInfoConstants.QNAME);
      // The second argument is cast to the PagingInfo type first; a null result leaves
      // pagingParams and sortInfoFields null, which means the whole collection, unsorted.
      pagingInfoValue = pagingInfoType.valueOf(Data.cast(pagingInfoType, args[1].getType(), args[1].getValue(), session));
    }
    PagingInfoWrapper pagingParams = null;
    List<SortInfoWrapper> sortInfoFields = null;
    if (!Value.isNull(pagingInfoValue)) {
      pagingParams = PagingInfoWrapper.of(pagingInfoValue);
      sortInfoFields = getSortInfo(pagingParams);
    }
    Integer[] indices = null;
    // Sorting works on 1-based positions, so after the sort indices[k] names the original item at
    // sorted slot k, and these same numbers are later emitted as identifiers. Example: results [c,
    // a, b] sorted ascending give indices [2, 3, 1].
    if (sortInfoFields != null && !sortInfoFields.isEmpty()) {
      int i;

      indices = new Integer[results.length];
      for (i = 0; i < results.length; i++) {
        indices[i] = i + 1;
      }
      // The comparator validates the sort keys when it is built, so a blank field name throws
      // before any comparison runs.
      ComplexComparator comparator = new ComplexComparator(sortInfoFields, session, isStronglyTypedSearchResultsEnabledFn);
      // Arrays.sort on an object array is stable, so items with equal sort keys keep their input
      // order.
      Arrays.sort(indices, (u, v) -> comparator.compare(results[u - 1], results[v - 1]));
    }

    try {
      return toPagedResults(results, pagingParams, indices);
    } catch (TalsatraException e) {
      // Paging errors, such as a start index below 1, surface as ExpressionRuntimeException.
      throw new ExpressionRuntimeException(e);
    }
  }

  /**
   * Passes each sort entry's field name through SortInfoFieldResolver and keeps its ascending
   * flag.
   */
  private static List<SortInfoWrapper> getSortInfo(PagingInfoWrapper pagingConfiguration) {
    return pagingConfiguration.getSortInfo().stream()
      .map(
        sortInfo -> new SortInfoWrapper(
          SortInfoFieldResolver.getSortInfoField(sortInfo.getField()),
          sortInfo.isAscending())
      )
      .collect(Collectors.toList());
  }

  /**
   * Null input, a null payload or a value of the null type yields an empty array, which gives a
   * total count of 0.
   */
  private static Value[] asListOfVariantValue(Value input) {
    if (input == null || input.getValue() == null || TalsatraTypeLong.NULL.equals(input.getType().getTypeId())) {
      return new Value[0];
    }
    Type type = input.getType();
    // Wraps list members that are not already Value objects with the list's member type, so the
    // comparator and the output can handle every item the same way.
    if (type.isListType()) {
      Type memberType = type.typeOf();
      Object[] rawResults = (Object[]) input.getValue();
      List<Value> results = new ArrayList<>(rawResults.length);
      for (Object result : rawResults) {
        if (result instanceof Value) {
          results.add((Value) result);
        } else {
          results.add(memberType.valueOf(result));
        }
      }
      return results.toArray(new Value[0]);
    } else {
      // Any non-list value becomes a one-item collection.
      return new Value[] { input };
    }
  }

  /**
   * Pages without sorting: with indices null, the identifiers are plain consecutive positions.
   */
  public Value toPagedResults(Value[] input, PagingInfoWrapper pagingParams) throws TalsatraException {
    return toPagedResults(input, pagingParams, null);
  }

  private static Value toPagedResults(Value[] input, PagingInfoWrapper pagingParams, Integer[] indices) throws TalsatraException {
    int startIndex = 1;
    int batchSize = -1;

    if (pagingParams != null) {
      startIndex = pagingParams.getStartIndex();
      batchSize = pagingParams.getBatchSize();
    }

    // startIndex and batchSize echo the requested values, not the clamped ones, so a batchSize of
    // 5 is reported even when only 2 items remain. totalCount is the size of the whole input, not
    // of the page.
    return FluentRecord.create(Type.getType(QNAME))
      .put(START_INDEX_FIELD_NAME, startIndex)
      .put(BATCH_SIZE_FIELD_NAME, batchSize)
      .put(SORT_FIELD_NAME, pagingParams != null ? pagingParams.getSortInfoRecord() : null)
      .put(TOTAL_COUNT_FIELD_NAME, input.length)
      .put(RESULTS_FIELD_NAME, convertValueListToListOfValue(getPagedCollection(Arrays.asList(input), pagingParams, indices)))
      .put(IDENTIFIERS_FIELD_NAME, getIndexRange(pagingParams, input.length, indices))
      .toValue();
  }

  /**
   * Both branches return a list of variants: items that are already Variants are kept, and all
   * others are wrapped.
   */
  private static Value convertValueListToListOfValue(List<Value> input) {
    if (input.size() == 0) {
      return Type.LIST_OF_VARIANT.valueOf(new Variant[] {});
    }
    Variant[] output = new Variant[input.size()];
    for (int i = 0; i < input.size(); i++) {
      Value value = input.get(i);
      if (value instanceof Variant) {
        output[i] = (Variant) value;
      } else {
        output[i] = new Variant(value);
      }
    }
    return Type.LIST_OF_VARIANT.valueOf(output);
  }

  /**
   * Slices one page using the clamped start and size, with from 0-based. With indices, the slice
   * is taken over the sorted positions and each position is mapped back to its item.
   */
  private static <T> List<T> getPagedCollection(List<T> input, PagingInfoWrapper pagingParams, Integer[] indices) throws TalsatraException {
    PagingInfoTuple pagingInfoTuple = getEffectivePagingParameters(pagingParams, input.size());

    int startIndex = pagingInfoTuple.getStartIndex();
    int pageSize = pagingInfoTuple.getPageSize();
    int from = startIndex - 1;
    int to = from + pageSize;

    List<T> page;
    // A page size of 0, from no items left or a batch size of 0, yields an immutable empty list
    // without calling subList.
    if (pageSize > 0) {
      page = new ArrayList<>(pageSize);
      if (indices != null) {
        // Example: indices [2, 3, 1] with start 2 and size 2 give from 1 and to 3, so positions
        // [3, 1] and items 3 then 1.
        for (Integer index : Arrays.asList(indices).subList(from, to)) {
          page.add(input.get(index - 1));
        }
      } else {
        page.addAll(input.subList(from, to));
      }
    } else {
      page = Collections.emptyList();
    }

    return page;
  }

  /**
   * Uses the same effective parameters as getPagedCollection, so the list length always equals the
   * page size. Unsorted, the identifiers are consecutive 1-based positions (start 4, size 3 gives
   * 4, 5, 6); sorted, they are the original positions taken from indices.
   */
  private static Value<Variant[]> getIndexRange(PagingInfoWrapper pagingParams, int totalItemCount, Integer[] indices) throws TalsatraException {
    PagingInfoTuple pagingInfoTuple = getEffectivePagingParameters(pagingParams, totalItemCount);

    int startIndex = pagingInfoTuple.getStartIndex();
    int from = startIndex - 1;
    int pageSize = pagingInfoTuple.getPageSize();
    List<Variant> identifiers = new ArrayList<>(pageSize);

    if (indices != null) {
      for (int i = 0; i < pageSize; i++) {
        identifiers.add(new Variant(Type.INTEGER.valueOf(indices[from + i])));
      }
    } else {
      for (int i = 0; i < pageSize; i++) {
        identifiers.add(new Variant(Type.INTEGER.valueOf(startIndex + i)));
      }
    }

    return Type.LIST_OF_VARIANT.valueOf(identifiers.toArray(new Variant[0]));
  }

  /**
   * Clamps the requested window to the collection. With no paging params, or a batch size below 0,
   * the whole collection is returned from position 1. Otherwise the size is min(batchSize,
   * remaining), floored at 0. For 10 items and batch 5: start 4 gives 5, start 9 gives min(5, 2) =
   * 2, and start 12 gives max(0, -1) = 0.
   */
  private static PagingInfoTuple getEffectivePagingParameters(PagingInfoWrapper pagingParams, int totalItemCount) throws TalsatraException {
    int startIndex = 1;
    int batchSize = -1;
    int effectiveStartIndex = 1;
    int resultCount = totalItemCount;

    if (pagingParams != null) {
      startIndex = pagingParams.getStartIndex();
      batchSize = pagingParams.getBatchSize();

      // A missing start index reads as 0 through the wrapper, so it is rejected here as well.
      if (startIndex < 1) {
        throw new TalsatraException(ErrorCode.PAGING_CONFIGURATION_START_INDEX_TOO_SMALL, startIndex, 1);
      }

      // Without a batch size, the whole collection is returned starting at the first item
      if (batchSize > -1) {
        resultCount = Math.max(0, Math.min(batchSize, totalItemCount - (startIndex - 1)));
        effectiveStartIndex = startIndex;
      }
    }

    return new PagingInfoTuple(effectiveStartIndex, resultCount);
  }

  /**
   * Treats both Java null and Integer.MIN_VALUE as an absent integer.
   */
  private static boolean isNullInteger(Integer value) {
    return value == null || value.intValue() == Integer.MIN_VALUE;
  }

  @Override
  public boolean supportsKeywords() {
    return true;
  }

  /**
   * Holds one sort key: a field path and an ascending flag stored as an integer.
   */
  private static final class SortInfoWrapper {
    private final String field;
    private final Integer ascending;

    /**
     * Reads the raw field and ascending values from a SortInfo record, keeping the integer as
     * stored, which may be null.
     */
    public SortInfoWrapper(Record sortInfo) {
      this.field = (String) sortInfo.get("field");
      this.ascending = (Integer) sortInfo.get("ascending");
    }

    /**
     * Maps the boolean onto the integer constants used by the record form.
     */
    public SortInfoWrapper(String field, boolean ascending) {
      this.field = field;
      if (Boolean.TRUE.equals(ascending)) {
        this.ascending = Constants.BOOLEAN_TRUE;
      } else {
        this.ascending = Constants.BOOLEAN_FALSE;
      }
    }

    public String getField() {
      return field;
    }

    public boolean isAscending() {
      // An absent flag or BOOLEAN_FALSE reads as descending; any other integer reads as ascending.
      return !isNullInteger(ascending) && !Constants.BOOLEAN_FALSE.equals(ascending);
    }
  }

  /**
   * Reads a PagingInfo value into a start index, a batch size and a list of sort keys.
   */
  public static final class PagingInfoWrapper {
    private final Integer startIndex;
    private final Integer batchSize;
    private final List<SortInfoWrapper> sortInfo;

    /**
     * Null paging info yields null, which toDataSubset treats as no paging and no sorting.
     */
    public static PagingInfoWrapper of(Value pagingInfo) {
      if (Value.isNull(pagingInfo)) {
        return null;
      }
      return new PagingInfoWrapper(pagingInfo);
    }

    public PagingInfoWrapper(Value pagingInfo) {
      // Casts using the default session, not the caller's session.
      Record record = Data.cast(Type.getType(PagingInfoConstants.QNAME), pagingInfo.getType(), pagingInfo.getValue(), DefaultSession.getDefaultSession());
      this.startIndex = (Integer) record.get("startIndex");
      this.batchSize = (Integer) record.get("batchSize");

      Record[] sortRecords = (Record[]) record.get("sort");
      // A missing sort array becomes an empty list, so getSortInfo never returns null.
      this.sortInfo = sortRecords == null ? Collections.emptyList() : Arrays.stream(sortRecords).map(SortInfoWrapper::new).collect(Collectors.toList());
    }

    public int getStartIndex() {
      // An absent start index reads as 0, which getEffectivePagingParameters rejects.
      return isNullInteger(startIndex) ? 0 : startIndex.intValue();
    }

    public int getBatchSize() {
      // An absent batch size reads as 0, which gives an empty page; only a value below 0 requests
      // the whole collection.
      return isNullInteger(batchSize) ? 0 : batchSize.intValue();
    }

    public List<SortInfoWrapper> getSortInfo() {
      return sortInfo;
    }

    /**
     * Rebuilds SortInfo records for the result, writing ascending as 1 or 0 from isAscending, so
     * an absent flag comes back as 0.
     */
    public Record[] getSortInfoRecord() {
      Record[] sortInfoRecord = new Record[sortInfo.size()];
      for (int i = 0; i < sortInfo.size(); i++) {
        SortInfoWrapper sortInfoWrapper = sortInfo.get(i);
        sortInfoRecord[i] = FluentRecord.create(Type.getType(SortInfoConstants.QNAME))
          .put("field", sortInfoWrapper.getField())
          .put("ascending", sortInfoWrapper.isAscending() ? 1 : 0)
          .toRecord();
      }
      return sortInfoRecord;
    }
  }

  /**
   * Effective 1-based start and item count, as computed by getEffectivePagingParameters.
   */
  private static final class PagingInfoTuple {
    private final int startIndex;
    private final int pageSize;

    public PagingInfoTuple(int startIndex, int pageSize) {
      this.startIndex = startIndex;
      this.pageSize = pageSize;
    }

    public int getStartIndex() {
      return startIndex;
    }

    public int getPageSize() {
      return pageSize;
    }
  }

  /**
   * Orders records, dictionaries and maps by a list of field paths. The first field that differs
   * decides the order, and a descending key negates that result.
   */
  private static final class ComplexComparator extends AEDataComparator<Value> {
    private static final long serialVersionUID = 1L;

    /**
     * The key list must be non-empty and must contain no null entries and no blank field names.
     */
    public ComplexComparator(List<SortInfoWrapper> sort, Session session, Supplier<Boolean> isStronglyTypedSearchResultsEnabledFn) {
      if (sort == null || sort.isEmpty()) {
        throw new IllegalArgumentException("sort should not be null nor empty");
      }
      for (final SortInfoWrapper sortInfoField : sort) {
        PortablePreconditions.checkNotNull(sortInfoField, "sort should not have null items");
        if (Strings.isBlank(sortInfoField.getField())) {
          throw new IllegalArgumentException("sort should not have blank sort fields");
        }
      }
      this.sort = sort;
      this.session = session;
      this.isStronglyTypedSearchResultsEnabledFn = isStronglyTypedSearchResultsEnabledFn;
    }

    private Iterable<SortInfoWrapper> getSort() {
      return this.sort;
    }

    @Override
    public int compare(Value o1, Value o2) {
      for (final SortInfoWrapper sortInfoField : getSort()) {
        final int compareResult = compareSingleField(o1, o2, sortInfoField.getField());
        if (compareResult != 0) {
          if (sortInfoField.isAscending()) {
            return compareResult;
          }

          return compareResult * -1;
        }
      }
      return 0;
    }

    /**
     * Java-null items sort after non-null ones; each item is devariated and must have a record,
     * dictionary or map foundation type.
     */
    private int compareSingleField(Value<?> o1, Value<?> o2, String field) {
      if (o1 == o2) {
        return 0;
      }
      if (o1 == null) {
        return 1;
      }
      if (o2 == null) {
        return -1;
      }

      Value<?> value1 = Devariant.devariant(o1);
      Value<?> value2 = Devariant.devariant(o2);

      Long complexTypeId = value1.getType().getFoundation().getTypeId();
      if (!TalsatraTypeLong.RECORD.equals(complexTypeId) && !TalsatraTypeLong.DICTIONARY.equals(complexTypeId) && !TalsatraTypeLong.MAP.equals(complexTypeId)) {
        throw new IllegalArgumentException("The given data type is not a complex type: " + value1);
      }

      complexTypeId = value2.getType().getFoundation().getTypeId();
      if (!TalsatraTypeLong.RECORD.equals(complexTypeId) && !TalsatraTypeLong.DICTIONARY.equals(complexTypeId) && !TalsatraTypeLong.MAP.equals(complexTypeId)) {
        throw new IllegalArgumentException("The given data type is not a complex type: " + value2);
      }

      // Builds an index path from the field name. Dotted names are lexed into identifiers,
      // search-result references go through SearchResultIndexResolver with the typed-results flag,
      // slash paths are split, and anything else is a single step. The dot test runs first, so a
      // name that contains both a dot and a slash is lexed.
      List<ToDataSubsetIndex> pathOriginal;
      if (field.contains(Lex.Token.DOT.getText())) {
        List<String> processingValues = getNestedPropertyNamesFromDotNotation(field);
        pathOriginal = processingValues.stream()
          .map(ToDataSubsetIndex::exactMatchIndex)
          .collect(Collectors.toList());
      } else if (RecordSearchResultReference.isSearchResult(field)) {
        pathOriginal = SearchResultIndexResolver.getNestedIndices(field, isStronglyTypedSearchResultsEnabledFn.get());
      } else if (field.contains("/")) {
        pathOriginal = Arrays.stream(field.split("/"))
          .map(ToDataSubsetIndex::exactMatchIndex)
          .collect(Collectors.toList());
      } else {
        pathOriginal = Collections.singletonList(ToDataSubsetIndex.exactMatchIndex(field));
      }

      Value v1 = selectNestedIndex(value1, pathOriginal);
      Value v2 = selectNestedIndex(value2, pathOriginal);

      Long typeId1 = v1.getLongType();
      Long typeId2 = v2.getLongType();
      // The two selected values must share a type id unless either one has type id 57. The first
      // value's type must then not be a list or have an id of 500 or more, unless that id is 57.
      if (!typeId1.equals(typeId2) && typeId1.longValue() != 57L && typeId2.longValue() != 57L) {
        throw new TalsatraRuntimeException(
          new TalsatraException(
            ErrorCode.DATATYPE_FIELD_COMPARATOR_SORT_PROPERTIES_DIFFERENT_TYPES,
            typeId1, typeId2, field));
      }
      if (typeId1.longValue() != 57L && (typeId1 >= 500L || Type.getType(typeId1).isListType())) {
        throw new TalsatraRuntimeException(
          new TalsatraException(
            ErrorCode.DATATYPE_FIELD_COMPARATOR_SORT_PROPERTY_NOT_PRIMITIVE,
            value1.getType().getQName(), field, v1.getType().getQName()));
      }
      // Identical instances are equal before any null handling.
      if (v1 == v2) {
        return 0;
      }
      // Null values compare greater than non-null values
      boolean isV1Null = typeId1.longValue() == 57L || isNullAndIsRepresentedWithJavaNullInTypedValueStorage(v1);
      boolean isV2Null = typeId2.longValue() == 57L || isNullAndIsRepresentedWithJavaNullInTypedValueStorage(v2);

      // A value counts as null when its type id is 57, or when it is null and its typed form holds
      // a Java null. Because compare negates descending results, nulls come last in ascending
      // order and first in descending order.
      if (isV1Null && isV2Null) {
        return 0;
      }

      if (isV1Null) {
        return 1;
      }

      if (isV2Null) {
        return -1;
      }

      // Neither side is null here and both share a type id, so the comparison goes to the
      // inherited valueCompareTo.
      return valueCompareTo(v1, v2);
    }

    /**
     * Whether the value is null and its typed value form holds a Java null.
     *
     * @param value - expected to come from {@link #selectNestedIndex}
     */
    private boolean isNullAndIsRepresentedWithJavaNullInTypedValueStorage(Value<?> value) {
      if (!Value.isNull(value)) {
        return false;
      }
      // Needs the session held by the comparator to externalize the value.
      PortableTypedValue typedValue = value.external(session).toTypedValue();
      return typedValue == null || typedValue.getValue() == null;
    }

    /**
     * Every token the lexer yields must be an Id, and each Id's original text becomes one path
     * step. A lexing failure, or any other kind of token, raises INVALID_DOT_NOTATION with the
     * original field name.
     */
    private List<String> getNestedPropertyNamesFromDotNotation(String propertyNameInDotNotation) {
      TokenCollection propertyNameInDotNotationTokens;
      try {
        propertyNameInDotNotationTokens = Lexer.lexWithoutEvo(propertyNameInDotNotation).getTokens();
      } catch (ExpressionRuntimeException e) {
        throw new ExpressionRuntimeException(ErrorCode.INVALID_DOT_NOTATION, new Object[] {propertyNameInDotNotation, e});
      }
      List<String> processingValues = new ArrayList<>();
      for (TokenText token : propertyNameInDotNotationTokens) {
        Object possibleId = token.getToken();
        if (!(possibleId instanceof Id)) {
          throw new ExpressionRuntimeException(ErrorCode.INVALID_DOT_NOTATION, new Object[] {propertyNameInDotNotation});
        }
        Id id = (Id) possibleId;
        processingValues.add(id.getOriginalExpression());
      }
      return processingValues;
    }

    /**
     * Walks the path one step at a time. A step whose current value is neither null nor
     * field-addressable stops the walk and returns the null value of Type.NULL.
     */
    private Value selectNestedIndex(Value initialIndexable, List<ToDataSubsetIndex> pathOriginal) {
      Value currentIndexable = initialIndexable;
      for (ToDataSubsetIndex path : pathOriginal) {
        Object currentValue = currentIndexable.getValue();
        if (currentValue == null || currentValue instanceof ValueFieldAddressable) {
          currentIndexable = path.getFromMap((ValueFieldAddressable) currentValue);
        } else {
          return Type.NULL.nullValue();
        }
      }
      return currentIndexable;
    }

    private final transient Iterable<SortInfoWrapper> sort;
    private final transient Session session;
    private final transient Supplier<Boolean> isStronglyTypedSearchResultsEnabledFn;
  }
}
