/*
 * Stores, serializes and indexes ImmutableParseModel values. A model is written as one
 * colon-delimited string made of its identifier, the node ids collected from its tree, an
 * optional-hydrators bitmask and its expression. Whenever a model is turned into that string, it
 * is also put into a shared cache under its identifier. Parsing the string back returns the cached
 * object on a hit; otherwise it rebuilds a model from the other three parts. String selects and
 * updates work through the model's property descriptors. Numeric-index updates, JSON conversion
 * and building from keys and values all throw.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.cache.Cache;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.ImmutableParseModel;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.ImmutableParseModelConstants;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class StorageImmutableParseModel extends StorageFieldAddressable<ImmutableParseModel> {
	/**
	 * Assigned in the static block at the end of the class, which runs after the field
	 * initializers above it, so the cache already exists when the instance is created.
	 */
	private static final StorageImmutableParseModel INSTANCE;
	private static final String DELIMITER = ":";
	private static final String ID_DELIMITER = ",";
	private static final String IMMUTABLE_PARSE_MODEL_CACHE_CONFIG_KEY = "talsatra/cache/jcs-immutableParseModel.ccf";
	/**
	 * A single cache shared by all conversions and keyed by model identifier; it links the
	 * string-writing path with the string-reading path.
	 */
	private static final Cache UUID_TO_PARSE_MODEL = EvaluationEnvironment.getTalsatraCacheFactory().getCache(IMMUTABLE_PARSE_MODEL_CACHE_CONFIG_KEY);
	/**
	 * Every non-null model counts as the same weight, whatever its size.
	 */
	private static final int MEMORY_WEIGHT = 1;

	public static StorageImmutableParseModel getInstance() {

		return INSTANCE;

	}

	@Override
	public StorageImmutableParseModelArray getArrayStorage() {

		return StorageImmutableParseModelArray.getInstance();
	}

	@Override
	public Class<ImmutableParseModel> getStorageClass() {
		return ImmutableParseModel.class;
	}

	@Override
	public boolean isInstance(Object value) {
		return value instanceof ImmutableParseModel;
	}

	@Override
	public ImmutableParseModel[] newArray(int size) {
		return new ImmutableParseModel[size];
	}

	@Override
	public String toTypedValueStorage(Type<ImmutableParseModel> expectedType, Object value) {
		return immutableParseModelToString(value);
	}

	/**
	 * For identifier "m1", node ids [4,7], bitmask 2 and expression "x", this produces
	 * "m1:4,7:2:x". A null value gives null, and nothing is cached.
	 */
	private String immutableParseModelToString(Object value) {
		if(value == null) {
			return null;
		}
		ImmutableParseModel immutableParseModel = (ImmutableParseModel) value;
		// Caching here lets a later parse of the same string return this exact object instead of
		// rebuilding it.
		UUID_TO_PARSE_MODEL.fastPut(immutableParseModel.getIdentifier(), immutableParseModel);
		return new ImmutableParseModelData(immutableParseModel.getIdentifier(), immutableParseModel.toExpression(),
				getParseModelNodeIds(immutableParseModel), getParseModelOptionalHydratorsBitmask(immutableParseModel)).toString();
	}

	@Override
	public ImmutableParseModel fromTypedValueStorage(Type<ImmutableParseModel> expectedType, Object storageValue) {
		return stringToImmutableParseModel(storageValue);
	}

	private ImmutableParseModel stringToImmutableParseModel(Object value) {
		// Expects a String in the four-part form; a malformed string throws IllegalStateException
		// from the parser.
		ImmutableParseModelData immutableParseModelData = new ImmutableParseModelData((String) value);
		ImmutableParseModel immutableParseModel = (ImmutableParseModel) UUID_TO_PARSE_MODEL.get(immutableParseModelData.identifier);
		// On a cache miss, a new model is built from the expression, node ids and bitmask carried
		// in the string.
		return (immutableParseModel == null) ? new ImmutableParseModel(immutableParseModelData.expression,
				immutableParseModelData.parseModelNodeIds,
				immutableParseModelData.optionalHydratorsBitmask) : immutableParseModel;
	}

	@Override
	public String asParameter(final Type expectedType, final Object storageValue) {
		// Produces the same string as storage does, so passing a model as a parameter also caches
		// it.
		return immutableParseModelToString(storageValue);
	}

	@Override
	public ImmutableParseModel storageValueOf(Type expectedType, Object value) {
		// Null stays null and a model passes through; only a String is parsed, and any other type
		// is rejected.
		if (value == null) {
			return null;
		}

		if (isInstance(value)) {
			return (ImmutableParseModel) value;
		}

		if (!(value instanceof String)) {
			throw storageValueOfError(expectedType, value);
		}
		return stringToImmutableParseModel(value);
	}

	@Override
	public void writeBytesOfValue(ByteProcessingOutputStream outputStream, Type<ImmutableParseModel> expectedType,
	                              ImmutableParseModel value) {
		// Only the identifier is written, so two models with the same identifier produce the same
		// bytes.
		outputStream.writeString(value.getIdentifier());

	}

	@Override
	public KeysValues asKeysValues(ImmutableParseModel value, boolean visibleOnly) {
		if (value == null) {
			return null;
		}
		// Keys and field values come from the model in matching order, so key i describes value i.
		return new KeysValues(value.keys().getKeys(), value.getFieldsAsList().toArray(new Value[0]));
	}

	@Override
	public Value<ImmutableParseModel> fromKeysValuesInto(String[] keys, Value[] values, Type expectedType, Session session) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Optional<Type> getNonSerializableType(ImmutableParseModel value, Type<ImmutableParseModel> expectedType) {
		return SERIALIZABLE;
	}

	/**
	 * Returns the index of a property referenced using an ImmutableParseModel. This is used in the select operation.
	 */
	static int findPropertyIndexSelect(String stringIndex, List<PropertyDescriptor> iprops) {
		// Scans in descriptor order and returns the first name that matches regardless of case, so
		// "Foo" and "foo" find the same descriptor; -1 means no descriptor matched.
		final int n = iprops.size();
		stringIndex = stringIndex.toLowerCase();

		for (int i = 0; i < n; i++) {
			if (iprops.get(i).getName().equalsIgnoreCase(stringIndex)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected Value doSelect_stringIndex(Value<ImmutableParseModel> value, String idx, Select.SelectIndex[] selectIndices,
	                                     Value dflt, Session s, boolean isInsideSysRule) {

		ImmutableParseModel immutableParseModel = value.getValue();
		int ppos = findPropertyIndexSelect(idx, ImmutableParseModel.PROPERTY_DESCRIPTORS);
		if (ppos >= 0) {
			// A null model still yields a value of the descriptor's type, holding null, so the
			// remaining indices can apply to it.
			Object v = (immutableParseModel != null) ? immutableParseModel.getAtIndex(ppos) : null;
			return ImmutableParseModel.PROPERTY_DESCRIPTORS.get(ppos).getType().valueOf(v).select(selectIndices, dflt, s, isInsideSysRule);
		}

		// Names that are not descriptors fall through to the superclass's special-property lookup.
		return doSelect_fromSpecialProperties(value, idx, selectIndices, dflt, s, isInsideSysRule);
	}

	@Override
	protected Value doUpdate_StringListIndex(Value<ImmutableParseModel> value, String[] listIndex, Value[] selectIndices,
	                                         Value assignValue, UpdateMode updateMode, Session session) {
		// Each key is paired with one assign value taken from getUpdateListAsValueArray, then
		// handled like several single-key updates.
		return update_StringIndices(value, listIndex, selectIndices, getUpdateListAsValueArray(value, listIndex, assignValue), updateMode, session);
	}

	@Override
	protected Value doUpdate_StringIndex(Value value, String recordFieldStringKey, Value[] remainingIndices,
	                                     Value assignValue, UpdateMode updateMode, Session session) throws InvalidTypeException {
		return update_StringIndices(value, new String[] {recordFieldStringKey}, remainingIndices, new Value[] {assignValue}, updateMode, session);
	}

	private Value update_StringIndices(Value value, String[] currentIndices, Value[] remainingIndices, Value[] assignValues,
	                                   UpdateMode updateMode, Session session) {
		// A null model is treated as a blank one, so updating a null value creates a new model.
		ImmutableParseModel imm = (ImmutableParseModel) value.getValue();
		imm = (imm != null) ? imm : new ImmutableParseModel();
		Map<String, Value> indexToNewValue = new HashMap<>(currentIndices.length);
		for (int i = 0; i < currentIndices.length; i++) {
			String currentIndex = currentIndices[i];
			// Each new value is computed from the original model's current value at that key. If
			// the same key appears twice, the later entry replaces the earlier one in the map.
			indexToNewValue.put(currentIndex, imm.getValue(currentIndex).update(remainingIndices, assignValues[i], updateMode, session));
		}
		String[] updatedIndices = indexToNewValue.keySet().toArray(new String[0]);
		// Values are read back in the same key order, so updatedIndices[i] and newValues[i] stay
		// paired even though HashMap order is arbitrary.
		Value[] newValues = Arrays.stream(updatedIndices).map(indexToNewValue::get).toArray(Value[]::new);

		// All changed keys are applied in one setAll call, and the result is wrapped in the type
		// registered under the parse-model qualified name.
		return Type.getType(ImmutableParseModelConstants.QNAME).valueOf(imm.setAll(session, updatedIndices, newValues));
	}

	@Override
	protected Value doUpdate_integerListIndex(Value arrayValue, Integer[] intIndex, Value[] subIndices, Value assignValue,
	                                          UpdateMode updateMode,
	                                          Session session) {
		// Only string keys can update a parse model; a list of numeric indices is rejected.
		throw new IllegalArgumentException("Invalid index: Cannot use multiple numeric indices into an ImmutableParseModel for update");
	}

	@Override
	protected Value doUpdate_integerScalarIndex(Value arrayValue, ExtractedIndex extractedIndex,
	                                            Value[] remainingIndices, Value assignValue, UpdateMode updateMode,
	                                            Session session) {
		// A single numeric index is rejected for the same reason.
		throw new IllegalArgumentException("Invalid index: Cannot use numeric indices into an ImmutableParseModel for update");
	}

	@Override
	public void toJson(final JsonContext jsonContext, final Writer writer, final ImmutableParseModel value,
	                   final Type type) throws IOException {
		throw new UnsupportedOperationException();
	}

	@Override
	public ImmutableParseModel fromJson(final Type type, final JsonReader reader) throws IOException {
		throw new UnsupportedOperationException();
	}

	@Override
	public ImmutableParseModel getBlank(final Type expectedType) {
		return new ImmutableParseModel();
	}

	private List<Integer> getParseModelNodeIds(ImmutableParseModel parseModel) {
		List<Integer> parseModelNodeIds = new ArrayList<>();
		getParseModelNodeIds(parseModel, parseModelNodeIds);
		return parseModelNodeIds;
	}

	/**
	 * Walks children before the node itself, so a root with id 1 and one child with id 2 yields
	 * [2, 1]. Nodes whose details are null, or lack an "id" entry, add nothing.
	 */
	private void getParseModelNodeIds(ImmutableParseModel parseModel, List<Integer> parseModelNodeIds) {
		parseModel.getChildren().forEach(child -> getParseModelNodeIds(child, parseModelNodeIds));
		Value<?> elementDetails = parseModel.getDetails();
		if(elementDetails != null && !elementDetails.isNull()){
			// Assumes a node's non-null details hold a Dictionary at runtime.
			Dictionary elementDictionary = (Dictionary) elementDetails.getRuntimeValue().getValue();
			Variant elementIdVariant = elementDictionary.get("id");
			if(elementIdVariant != null) {
				parseModelNodeIds.add(elementIdVariant.intValue());
			}

		}
	}

	/**
	 * Reads only the given node's details, never its children, and defaults to 0 when there are no
	 * details or no "optionalHydratorsBitmask" entry.
	 */
	private Integer getParseModelOptionalHydratorsBitmask(ImmutableParseModel parseModel) {
		Value<?> elementDetails = parseModel.getDetails();
		Integer optionalHyedratorsBitmask = 0;
		if(elementDetails != null && !elementDetails.isNull()){
			Dictionary elementDictionary = (Dictionary) elementDetails.getRuntimeValue().getValue();
			Variant optionalHydratorsBitmaskVariant = elementDictionary.get("optionalHydratorsBitmask");
			if(optionalHydratorsBitmaskVariant != null){
				optionalHyedratorsBitmask = optionalHydratorsBitmaskVariant.intValue();
			}
		}
		return optionalHyedratorsBitmask;
	}

	@Override
	public boolean containsOnlyLambdas(final ImmutableParseModel value) {
		return false;
	}

	@Override
	public ImmutableParseModel deepCopyOf(final ImmutableParseModel object) {
		// Returns the same instance; no copy is made.
		return object;
	}

	@Override
	public long getMemoryWeight(ImmutableParseModel storageValue) {
		return (storageValue == null) ? 0 : MEMORY_WEIGHT;
	}

	@Override
	public boolean isComposablySerialized() {
		return false;
	}

	@Override
	public boolean isFieldAddressable() {
		return true;
	}

	/**
	 * Holds the four parts of the serialized form; one constructor takes the parts, and the other
	 * parses them back out of the string.
	 */
	private static class ImmutableParseModelData {
		String identifier;
		List<Integer> parseModelNodeIds;
		Integer optionalHydratorsBitmask;
		String expression;

		ImmutableParseModelData(String identifier, String expression, List<Integer> parseModelNodeIds,
		                        Integer optionalHydratorsBitmask) {
			this.identifier = identifier;
			this.expression = expression;
			this.parseModelNodeIds = parseModelNodeIds;
			this.optionalHydratorsBitmask = optionalHydratorsBitmask;
		}

		ImmutableParseModelData(String parentIdPlusParseModelNodeIdsPlusExpression) {
			// A limit of 4 keeps any colons inside the expression, so "m1::0:a:b" gives identifier
			// "m1", no ids, bitmask 0 and expression "a:b". The identifier itself must not contain
			// a colon.
			String[] splitted = parentIdPlusParseModelNodeIdsPlusExpression.split(DELIMITER, 4);
			if(splitted.length != 4) {
				throw new IllegalStateException(String.format("Expected immutableParseModelData to have 4 strings but instead got %d", splitted.length));
			}
			this.identifier = splitted[0];
			// An empty id part becomes an empty list; otherwise each comma-separated part is
			// parsed as an int, and a non-numeric part throws NumberFormatException.
			this.parseModelNodeIds =
					(splitted[1].isEmpty()) ? Collections.emptyList() : Arrays.stream(splitted[1].split(ID_DELIMITER))
							.map(Integer::parseInt)
							.collect(Collectors.toCollection(ArrayList::new));
			// An empty bitmask part reads as 0.
			this.optionalHydratorsBitmask = (!splitted[2].isEmpty()) ? Integer.parseInt(splitted[2]) : 0;
			this.expression = splitted[3];
		}

		@Override
		public String toString() {
			// An empty id list writes an empty middle part, which the parsing constructor reads
			// back as an empty list.
			return identifier + DELIMITER +
					parseModelNodeIds.stream().map(String::valueOf).collect(Collectors.joining(",")) +
					DELIMITER + optionalHydratorsBitmask +
					DELIMITER + expression;
		}
	}

	static {
		INSTANCE = new StorageImmutableParseModel();
	}
}
