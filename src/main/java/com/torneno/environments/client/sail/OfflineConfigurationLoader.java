/*
 * Turns an offline bundle map, given as JSON text or as an already parsed dictionary, into
 * ready-to-use settings: recognized save actions, dirty-check domains, calendar id, document
 * version ids, feature toggles, localization values, translation strings and a stored designer UI
 * expression. The constructor reads all of these once into final fields, and the getters serve
 * those fields or copies of them. The "dependencies" node is read later, on demand:
 * initializeUiDependencies pushes datatypes, record types and rules into caller-supplied
 * repositories, while initializeUiRuleDependencies pushes rules alone. Entries whose value has the
 * wrong type are dropped rather than reported.
 */
package com.torneno.environments.client.sail;

import com.torneno.core.Constants;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Expression;
import com.torneno.core.expr.SaveRequestEvent;
import com.torneno.core.expr.portable.CdtSerializer;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.rule.RuleRepository;
import com.torneno.core.expr.rule.RuleType;
import com.torneno.environments.client.ClientRule;
import com.torneno.environments.client.expr.OfflineTranslationStringData;
import com.torneno.environments.client.record.OfflineRecordDataRepository;
import com.torneno.environments.core.ThunkTypeProvider;
import com.torneno.sail.UiSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.stream.Collectors;

public class OfflineConfigurationLoader {
	/**
	 * Maps a domain name to one of exactly two Domain constants by comparing getDomainName; any
	 * other name yields null, which the constructor then filters out.
	 */
	private static final Function<String,Domain> VALID_DOMAIN_FROM_KEY = (String key) -> {
		if (Domain.AC.getDomainName().equals(key)) return Domain.AC;
		else if (Domain.PV.getDomainName().equals(key)) return Domain.PV;
		else return null; 
	};
	/**
	 * Kept after construction because offlineDataUriTemplates and the dependency initializers read
	 * the raw map again on each call.
	 */
	private final ImmutableDictionary offlineDataMap;
	private final SaveRequestEvent.Action[] offlineSupportedActions;
	private final SaveRequestEvent.Action[] actionsClearingDirtyFlag;
	private final Domain[] domainsForDirtyCheck;
	private final String calendarId;
	/**
	 * Content id to (version id to opaque id string), filled by getDocumentMap and read by
	 * getOpaqueId.
	 */
	private final Map<String, Map<String, String>> contentIdsToVersionData;
	private final Map<String, Boolean> featureToggles;
	private final Map<String, Boolean> launchDarklyFeatureToggles;
	/**
	 * Holds only the string-valued entries of the localization node; getBootstrapLocale and
	 * getPrimaryTimeZone look keys up here.
	 */
	private final Map<String, String> localization;
	private final Map<String, OfflineTranslationStringData> translationStringDataMap;
	private final Expression designerUiExpression;

	// Offline bundle keys.
	public static final String OFFLINE_CALENDAR_KEY = "offlineCalendarData";
	public static final String SERVER_FEATURES_KEY="serverFeatures";
	public static final String LAUNCH_DARKLY_SERVER_FEATURES_KEY="launchDarklyServerFeatures";
	public static final String OFFLINE_DATA_KEY = "offlineData";
	public static final String OFFLINE_BUNDLE_VERSION_KEY = "offlineBundleVersion";
	
	// Keys inside the offline data map.
	private static final String OFFLINE_DATA_DEPENDENCIES_KEY = "dependencies";
	private static final String OFFLINE_DATA_SUPPORTED_ACTIONS_KEY = "supportedActions";
	private static final String OFFLINE_DATA_ACTIONS_DIRTY_FLAG_KEY = "actionsClearingDirtyFlag";
	private static final String OFFLINE_DATA_DIRTY_CHECK_DOMAINS_KEY = "domainsForDirtyCheck";
	private static final String OFFLINE_DATA_DOCUMENTS_KEY = "documents";
	private static final String LOCALIZATION_KEY = "localization";
	private static final String DESIGNER_UI_EXPRESSION = "designerUiExpression";
	// Keys of the nodes in the offline dependencies map:
	private static final String DEPENDENCIES_DESIGNER_TYPES_KEY = "designerTypes";
	private static final String DEPENDENCIES_DESIGNER_RULES_KEY = "designerRules";
	private static final String DEPENDENCIES_RECORD_TYPES_KEY = "recordTypes";
	private static final String RULE_RULE_INPUTS_KEY = "ruleInputs";
	private static final String RULE_EXPRESSION_KEY = "ruleExpression";
	private static final String RULE_VALUE_KEY = "ruleValue";
	private static final String RULE_TYPE_KEY = "ruleType";
	private static final String RULE_INPUT_NAME_KEY = "ruleInputName";
	private static final String RULE_INPUT_TYPE_ID_KEY = "ruleInputTypeId";
	private static final String RULE_UUID_KEY = "ruleUuid";
	private static final String RULE_NAME_KEY = "ruleName";

	private static final String DEFAULT_CALENDAR_ID = "gregorian";

	private static final String URI_TEMPLATES = "uriTemplates";

	// Translation string map keys.
	private static final String TRANSLATION_STRINGS_KEY = "translationStrings";
	private static final String SET_AND_TEXT_INFO_KEY = "setAndTextInfo";
	private static final String TRANSLATION_STRING_VARIABLES_KEY = "translationStringVariables";
	private static final String TRANSLATION_SET_UUID_KEY = "translationSetUuid";
	private static final String TRANSLATION_SET_NAME_KEY = "translationSetName";
	private static final String DEFAULT_LOCALE_KEY = "defaultLocale";

	// Localization keys.
	private static final String BOOTSTRAP_LOCALE_COUNTRY_KEY = "localeCountry";
	private static final String BOOTSTRAP_LOCALE_LANGUAGE_KEY = "localeLanguage";
	private static final String BOOTSTRAP_PRIMARY_TIMEZONE_ID_KEY = "timezoneId";

	public OfflineConfigurationLoader(String offlineData) {
		// Parses the JSON text into a map value through Type.MAP.fromJson, then runs the
		// dictionary constructor, so both entry points end in the same state.
		this(Type.MAP.fromJson(offlineData));
	}

	public OfflineConfigurationLoader(ImmutableDictionary offlineDataMap) {
		// Assigned first because the helper methods called below read this.offlineDataMap rather
		// than the parameter.
		this.offlineDataMap = offlineDataMap;
		// Unknown names become null in validActionFromKey and are filtered out, so the array holds
		// only recognized actions; a missing or non-array key gives an empty array. For example,
		// one recognized name plus one unknown name yields a one-element array.
		this.offlineSupportedActions = Arrays.stream(getStringArrayFromMap(offlineDataMap, OFFLINE_DATA_SUPPORTED_ACTIONS_KEY))
			.map(this::validActionFromKey)
			.filter(action -> Objects.nonNull(action))
			.toArray(SaveRequestEvent.Action[]::new);
		this.actionsClearingDirtyFlag = Arrays.stream(getStringArrayFromMap(offlineDataMap, OFFLINE_DATA_ACTIONS_DIRTY_FLAG_KEY))
			.map(this::validActionFromKey)
			.filter(action -> Objects.nonNull(action))
			.toArray(SaveRequestEvent.Action[]::new);
		// Same pattern as the action arrays, using the two-domain lookup function.
		this.domainsForDirtyCheck = Arrays.stream(getStringArrayFromMap(offlineDataMap, OFFLINE_DATA_DIRTY_CHECK_DOMAINS_KEY))
			.map(VALID_DOMAIN_FROM_KEY)
			.filter(domain -> Objects.nonNull(domain))
			.toArray(Domain[]::new);
		this.calendarId = getCalendarIdFromMap(offlineDataMap);
		this.contentIdsToVersionData = getDocumentMap();
		this.featureToggles = getFeatureTogglesMap(SERVER_FEATURES_KEY);
		this.launchDarklyFeatureToggles = getFeatureTogglesMap(LAUNCH_DARKLY_SERVER_FEATURES_KEY);
		this.localization = getLocalizationMap();
		this.translationStringDataMap = getTranslationStringMap();
		String uiExpression = getStringFromMap(offlineDataMap, DESIGNER_UI_EXPRESSION);
		// A missing or non-string expression becomes Expression.EMPTY, so getDesignerUiExpression
		// never returns null.
		this.designerUiExpression = uiExpression == null ? Expression.EMPTY : Expression.fromStoredForm(uiExpression);
	}

	public String offlineDataUriTemplates() {
		// Read from the raw map on every call; null when the key is absent, null-valued or not a
		// string.
		return getStringFromMap(this.offlineDataMap, URI_TEMPLATES);
	}

	/**
	 * Five names map straight to shared UiSource constants. The reassign-modal and accept names
	 * instead build a fresh Action per call that carries the *_ACTION name but points at the plain
	 * UiSource constant, with flags true and false. Any other key returns null.
	 */
	private SaveRequestEvent.Action validActionFromKey(String key) {
		if(UiSource.SUBMIT.getName().equals(key)) return UiSource.SUBMIT;
		else if(UiSource.SAVE.getName().equals(key)) return UiSource.SAVE;
		else if(UiSource.REJECT_TASK.getName().equals(key)) return UiSource.REJECT_TASK;
		else if(UiSource.UNACCEPT.getName().equals(key)) return UiSource.UNACCEPT;
		else if(UiSource.GO_BACK.getName().equals(key)) return UiSource.GO_BACK;
		else if(UiSource.SHOW_REASSIGN_MODAL_ACTION.getName().equals(key)) {
			return new SaveRequestEvent.Action(UiSource.SHOW_REASSIGN_MODAL_ACTION.getName(), UiSource.SHOW_REASSIGN_MODAL, true, false);
		}
		else if(UiSource.ACCEPT_ACTION.getName().equals(key)) return new SaveRequestEvent.Action(UiSource.ACCEPT_ACTION.getName(), UiSource.ACCEPT, true, false);
		else return null;
	}

	private String getCalendarIdFromMap(ImmutableDictionary offlineDataMap) {
		// Uses the literal key "calendarId" rather than one of the bundle key constants above.
		Value calendarIdValue = offlineDataMap.get("calendarId");
		Objects.isNull(calendarIdValue);
		// Falls back to DEFAULT_CALENDAR_ID when the value is absent, null-valued, or holds
		// something other than a String.
		if (calendarIdValue != null && !calendarIdValue.isNull()) {
			Object calendarIdObject = calendarIdValue.getValue();
			if (calendarIdObject instanceof String) {
				return (String) calendarIdObject;
			} 
		}
		return DEFAULT_CALENDAR_ID;
	}

	/**
	 * Returns an empty array rather than null, so the constructor's streams need no null check;
	 * only a payload that is already a String[] is accepted.
	 */
	private String[] getStringArrayFromMap(ImmutableDictionary map, String key) {
		Value arrayValue = map.get(key);
		if (arrayValue != null && !arrayValue.isNull() && arrayValue.getValue() instanceof String[]) {
			return  (String[]) arrayValue.getValue();
		} else {
			return new String[0];
		}
	}
	
	private String getStringFromMap(ImmutableDictionary map, String key) {
		Value value = map.get(key);
		// Returns null for an absent key, a null value, or a non-string payload, so callers need
		// only one null check.
		if (value != null && !value.isNull() && value.getValue() instanceof String) {
			return (String) value.getValue();
		} else {
			return null;
		}
	}
	
	public String getCalendarId() {
		return this.calendarId;
	}
	
	public SaveRequestEvent.Action[] getOfflineSupportedActions() {
		// Returns a copy, so callers cannot replace elements in the stored array; the Action
		// objects themselves are shared.
		return Arrays.copyOf(this.offlineSupportedActions, this.offlineSupportedActions.length);
	}
	
	public SaveRequestEvent.Action[] getActionsClearingDirtyFlag() {
		return Arrays.copyOf(this.actionsClearingDirtyFlag, this.actionsClearingDirtyFlag.length);
	}

	public Domain[] getDomainsForDirtyCheck() {
		return Arrays.copyOf(this.domainsForDirtyCheck, this.domainsForDirtyCheck.length);
	}
	
	public Locale getBootstrapLocale() {
		final String localeCountry = localization.get(BOOTSTRAP_LOCALE_COUNTRY_KEY);
		final String localeLanguage = localization.get(BOOTSTRAP_LOCALE_LANGUAGE_KEY);
		// The JVM default locale is used only when both keys are missing; if only one is present,
		// the other becomes an empty string, so a language of "fr" with no country gives
		// Locale("fr", "").
		if (localeCountry == null && localeLanguage == null) {
			return Locale.getDefault();
		}
		return new Locale(localeLanguage == null ? "" : localeLanguage, localeCountry == null ? "" : localeCountry);
	}
	
	public TimeZone getPrimaryTimeZone() {
		final String primaryTimeZoneId = localization.get(BOOTSTRAP_PRIMARY_TIMEZONE_ID_KEY);
		if (primaryTimeZoneId == null) {
			return TimeZone.getDefault();
		} else {
			// TimeZone.getTimeZone falls back to GMT for an id it does not recognize, so a
			// malformed id does not throw.
			return TimeZone.getTimeZone(primaryTimeZoneId);
		}
	}
	
	public Expression getDesignerUiExpression() {
		return this.designerUiExpression;
	}
	
	public String getOpaqueId(String contentId, String versionId) {
		// Returns null when the content id is null or unknown; a null version id means the current
		// version, looked up under Constants.VERSION_CURRENT.toString().
		if (contentId == null) {
			return null;
		}
		final Map<String, String> versionData = contentIdsToVersionData.get(contentId);
		if (versionData == null) {
			return null;
		}
		if (versionId == null) {
			return versionData.get(Constants.VERSION_CURRENT.toString());
		} else {
			return versionData.get(versionId);
		}
	}
	
	public Set<Entry<String, Map<String, String>>> getOpaqueIdEntries() {
		// Returns the internal map's entry set directly rather than a copy.
		return this.contentIdsToVersionData.entrySet();
	}
	
	public Map<String, Boolean> getFeatureToggles() {
		// Read-only view; the underlying map is filled only in the constructor.
		return Collections.unmodifiableMap(this.featureToggles);
	}
	
	public Map<String, Boolean> getLaunchDarklyFeatureToggles() {
		return Collections.unmodifiableMap(this.launchDarklyFeatureToggles);
	}
	
	/**
	 * Perform full initialization of the dependencies.
	 */
	public void initializeUiDependencies(RuleRepository ruleRepository, ThunkTypeProvider thunkTypeProvider,
			OfflineRecordDataRepository offlineRecordDataRepository) {
		final Value dependenciesValue = this.offlineDataMap.get(OFFLINE_DATA_DEPENDENCIES_KEY);
		// All three steps are skipped, including clearing the record repository, when the
		// dependencies node is absent or not a map. When it is a map, types go in first, then
		// record types, then rules.
		if (dependenciesValue != null && dependenciesValue.getType() == Type.MAP) {
			final ImmutableDictionary offlineDependenciesMap = (ImmutableDictionary) dependenciesValue.getValue();
			initializeUiTypeDependencies(offlineDependenciesMap, thunkTypeProvider);
			initializeUiRecordDependencies(offlineDependenciesMap, offlineRecordDataRepository);
			initializeUiRuleDependencies(offlineDependenciesMap, ruleRepository);
		}
	}
	
	private void initializeUiTypeDependencies(ImmutableDictionary offlineDependenciesMap, ThunkTypeProvider thunkTypeProvider) {
		// getFromMap casts to ImmutableDictionary[]; all datatypes are deserialized and added to
		// the provider in one addDatatypes call.
		final ImmutableDictionary[] dependencies = getFromMap(offlineDependenciesMap, DEPENDENCIES_DESIGNER_TYPES_KEY);
		if (dependencies != null) {
			thunkTypeProvider.addDatatypes(CdtSerializer.deserializeDatatypesFromValue(Type.LIST_OF_MAP.valueOf(dependencies)).collect(Collectors.toList()));
		}		
	}
	
	/**
	 * Initialize the rule dependencies.
	 */
	public void initializeUiRuleDependencies(RuleRepository ruleRepository) {
		// Registers only rules from the dependencies node and leaves the type provider and record
		// repository untouched.
		final Value dependenciesValue = this.offlineDataMap.get(OFFLINE_DATA_DEPENDENCIES_KEY);
		if (dependenciesValue != null && dependenciesValue.getType() == Type.MAP) {
			final ImmutableDictionary offlineDependenciesMap = (ImmutableDictionary) dependenciesValue.getValue();
			initializeUiRuleDependencies(offlineDependenciesMap, ruleRepository);
		}
	}
	
	private void initializeUiRuleDependencies(ImmutableDictionary offlineDependenciesMap, RuleRepository ruleRepository) {
		final ImmutableDictionary[] ruleLookups = getFromMap(offlineDependenciesMap, DEPENDENCIES_DESIGNER_RULES_KEY);
		if (ruleLookups != null) {
			// Each rule entry is registered in array order; a missing rules list registers
			// nothing.
			for (ImmutableDictionary ruleLookup : ruleLookups) {
				registerDependency(ruleRepository, ruleLookup);
			}
		}
	}
	
	private void initializeUiRecordDependencies(ImmutableDictionary offlineDependenciesMap, OfflineRecordDataRepository offlineRecordDataRepository) {
		// Cleared first so the repository ends up with only this bundle's record types, even when
		// the recordTypes list is absent.
		offlineRecordDataRepository.clear();
		final ImmutableDictionary[] recordTypes = getFromMap(offlineDependenciesMap, DEPENDENCIES_RECORD_TYPES_KEY);
		if (recordTypes != null) {
			for (ImmutableDictionary recordLookup : recordTypes) {
				registerDependency(recordLookup, offlineRecordDataRepository);
			}
		}
	}
	
	/**
	 * Add a record type to the dependency set.
	 */
	private void registerDependency(ImmutableDictionary serializedRecordType, OfflineRecordDataRepository offlineRecordDataRepository) {
		// Passes the serialized record dictionary through unchanged; parsing it is left to the
		// repository.
		offlineRecordDataRepository.addRecordType(serializedRecordType);
	}
	
	private Rule newDesignerUiRule(String storedExpressionText, String ruleName, String uuid, RuleType ruleType, String[] varParameterNames, Type[] varParameterTypes, Value constantValue) {
		// Always builds a non-system ClientRule. Freeform types also get the parsed stored
		// expression and the parameter names and types, CONSTANT gets the value, and any other
		// type gets only name, uuid and type.
		final Rule.RuleBuilder ruleBuilder = new ClientRule.ClientRuleBuilder()
				.setSystem(false)
				.setType(ruleType)
				.setName(ruleName)
				.setUuid(uuid);
		if (ruleType.isFreeform()) {
			ruleBuilder
				.setRuleExpression(Expression.fromStoredForm(storedExpressionText))
				.setParameterNames(varParameterNames)
				.setParameterTypes(varParameterTypes);
		} else if (ruleType == RuleType.CONSTANT) {
			ruleBuilder.setValue(constantValue);
		}
		return ruleBuilder.build();
	}
	
	private void registerDependency(RuleRepository ruleRepository, ImmutableDictionary ruleMap) {
		final String uuid = getFromMap(ruleMap, RULE_UUID_KEY);
		final String name = getFromMap(ruleMap, RULE_NAME_KEY);
		final Integer ruleTypeValue = getFromMap(ruleMap, RULE_TYPE_KEY);
		// A missing type code is treated as FREEFORM, so a rule map without ruleType is built as
		// an expression rule.
		final RuleType ruleType = ruleTypeValue != null ? RuleType.getRuleType(ruleTypeValue) : RuleType.FREEFORM;
		Rule regularRule = null;
		// Freeform rules take their parameters from the ruleInputs array, constants take the raw
		// ruleValue Value, and every other type builds no rule, so nothing reaches the repository.
		if (ruleTypeValue == null || ruleType.isFreeform()) {
			final String storedExpressionText = getFromMap(ruleMap, RULE_EXPRESSION_KEY);
			// Coming from dynamic rule inputs in this case.
			final ImmutableDictionary[] dynamicRuleInputs = getFromMap(ruleMap, RULE_RULE_INPUTS_KEY);
			// Convert dynamic to stored rule inputs;
			final List<String> ruleInputNames = new ArrayList<String>();
			final List<Type> ruleInputTypes = new ArrayList<Type>();
			// Names and types are appended in the same order, so index i of both arrays describes
			// the same input; for example, two inputs produce two names and two Type.getType
			// results at matching positions. A missing inputs array gives zero parameters.
			for (ImmutableDictionary drule : dynamicRuleInputs != null ? dynamicRuleInputs : new ImmutableDictionary[0]) {
				final String ruleName = getFromMap(drule, RULE_INPUT_NAME_KEY);
				final Integer ruleTypeId = getFromMap(drule, RULE_INPUT_TYPE_ID_KEY);
				ruleInputNames.add(ruleName);
				ruleInputTypes.add(Type.getType(ruleTypeId));
			}
			regularRule = newDesignerUiRule(storedExpressionText, name, uuid, ruleType, ruleInputNames.toArray(new String[0]), ruleInputTypes.toArray(new Type[0]), null);
		} else {
			if (ruleType == RuleType.CONSTANT) {
				final Value constantValue = ruleMap.get(RULE_VALUE_KEY);
				regularRule = newDesignerUiRule(null, name, uuid, ruleType, null, null, constantValue);
			} // other rule types are not registered
		} 
		if (regularRule != null) {
			ruleRepository.setRule(regularRule);
		}
	}
	/**
	 * The unchecked cast lets the caller's assignment pick the type, so a payload of another type
	 * throws ClassCastException at the assignment, not here. An absent key gives null.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T getFromMap(ImmutableDictionary map, String key) {
		final Value value = map.get(key);
		return (T)(value != null ? value.getValue() : null);
	}
	
	/**
	 * Keeps only MAP-valued documents, and within each only STRING-valued versions. For example, a
	 * document whose versions are v1 mapped to "abc" and v2 mapped to 5 is stored as just v1 to
	 * "abc". A document with no string versions still gets an empty map.
	 */
	private Map<String, Map<String, String>> getDocumentMap() {
		final Map<String, Map<String, String>> contentIdsToVersionData = new HashMap<String, Map<String, String>>();
		final Value docsValue = this.offlineDataMap.get(OFFLINE_DATA_DOCUMENTS_KEY);
		if (docsValue != null && docsValue.getType() == Type.MAP) {
			final ImmutableDictionary documents = (ImmutableDictionary) docsValue.getValue();
			for (String contentId: documents.getKeys()) {
				final Value versionMapValue = documents.get(contentId);
				// Skip null values.
				if (!versionMapValue.isNull() && versionMapValue.getType() == Type.MAP) {
					final Map<String, String> versionData = new HashMap<String, String>();
					final ImmutableDictionary versionMapDocument = (ImmutableDictionary) versionMapValue.getValue();
					for (Entry<String, Value> entry: versionMapDocument.entrySet()) {
						if (entry != null && entry.getKey() != null && entry.getValue() != null && !entry.getValue().isNull() && entry.getValue().getType() == Type.STRING) {
							versionData.put(entry.getKey(), entry.getValue().toString());
						}
					}
					contentIdsToVersionData.put(contentId, versionData);
				}
			}
		}
		return contentIdsToVersionData;
	}
	
	private Map<String, String> getLocalizationMap() {
		// Flattens the localization node into plain strings, dropping null and non-string values.
		final Map<String, String> localizationValues = new HashMap<String, String>();
		final Value localizationMapValue = this.offlineDataMap.get(LOCALIZATION_KEY);
		if (localizationMapValue != null && localizationMapValue.getType() == Type.MAP) {
			final ImmutableDictionary localizationImbedded = (ImmutableDictionary) localizationMapValue.getValue();
			for (String localizationKey: localizationImbedded.getKeys()) {
				final Value localizationValue = localizationImbedded.get(localizationKey);
				// Skip null values.
				if (!localizationValue.isNull() && localizationValue.getType() == Type.STRING) {
					localizationValues.put(localizationKey, localizationValue.toString());
				}
			}
		}
		return localizationValues;
	}
	
	
	/**
	 * Shared by both toggle keys; a missing or non-map node gives an empty map, and non-boolean
	 * values are dropped.
	 */
	private Map<String, Boolean> getFeatureTogglesMap(String featureTogglesKey) {
		final Map<String, Boolean> featureValues = new HashMap<String, Boolean>();
		final Value featureTogglesMapValue = this.offlineDataMap.get(featureTogglesKey);
		if (featureTogglesMapValue != null && featureTogglesMapValue.getType() == Type.MAP) {
			final ImmutableDictionary featureTogglesMap = (ImmutableDictionary) featureTogglesMapValue.getValue();
			for (String featureKey: featureTogglesMap.getKeys()) {
				final Value featureValue = featureTogglesMap.get(featureKey);
				// Skip null values.
				if (!featureValue.isNull() && featureValue.getType() == Type.BOOLEAN) {
					featureValues.put(featureKey, featureValue.booleanValue());
				}
			}
		}
		return featureValues;
	}

//	"translationStrings": {
//		TRANS_STRING_UUID: {
//			"setAndTextInfo": {
//				"translationSetUuid": {PV String TRANSLATION SET UUID}
//				"translationSetName": {PV String TRANSLATION SET NAME}
//				{LOCALE_LANG}: {TRANSLATED TEXT}
//				"defaultLocale": {LOCALE_LANG}
//			},
//			"translationStringVariables": {
//				{PV String VARIABLE_UUID}: {PV String VARIABLE_NAME}
//			}
//		}
//	}
	private Map<String, OfflineTranslationStringData> getTranslationStringMap() {
		// Follows the layout in the comment above: each translation string uuid maps to a
		// setAndTextInfo node and a translationStringVariables node.
		final Map<String, OfflineTranslationStringData> translationStringDataMap = new HashMap<>();

		final Value translationStringMapValue = this.offlineDataMap.get(TRANSLATION_STRINGS_KEY);
		if (!Value.isNull(translationStringMapValue) && translationStringMapValue.getType() == Type.MAP) {
			final ImmutableDictionary translationStringUuidDataMap = (ImmutableDictionary) translationStringMapValue.getValue();

			for (Entry<String, Value> stringUuidDataEntry: translationStringUuidDataMap.entrySet()) {
				final String translationStringUuid = stringUuidDataEntry.getKey();
				final Value translationStringDataValue = stringUuidDataEntry.getValue();
				if (!Value.isNull(translationStringDataValue) && translationStringDataValue.getType() == Type.MAP) {
					
					final ImmutableDictionary translationStringDataDictionary = (ImmutableDictionary) translationStringDataValue.getValue();
					
					final Value setAndTextInfoValue = translationStringDataDictionary.get(SET_AND_TEXT_INFO_KEY);
					if (!Value.isNull(setAndTextInfoValue) && setAndTextInfoValue.getType() == Type.MAP) {
						String translationSetUuid = null;
						String translationSetName = null;
						String defaultLocaleString = null;
						final Map<Locale, String> translationSetLocaleStringFormatMap = new HashMap<>();
						
						final ImmutableDictionary setAndTextInfoMap = (ImmutableDictionary) setAndTextInfoValue.getValue();
						for (Entry<String, Value> localeStringEntry: setAndTextInfoMap.entrySet()) {
							final String localeStr = localeStringEntry.getKey();
							final Value localeStringValue = localeStringEntry.getValue();
							
							// The uuid, name and defaultLocale keys are pulled out by name; every
							// other non-empty key with a string value is treated as a locale
							// language and turned into a Locale, with its value as that locale's
							// text.
							if (!Strings.isNullOrEmpty(localeStr) && !Value.isNull(localeStringValue) && localeStringValue.getType() == Type.STRING) {
								if (localeStr.equals(TRANSLATION_SET_UUID_KEY)) {
									translationSetUuid = localeStringValue.toString();
								} else if (localeStr.equals(TRANSLATION_SET_NAME_KEY)) {
									translationSetName = localeStringValue.toString();
								} else if (localeStr.equals(DEFAULT_LOCALE_KEY)) {
									defaultLocaleString = localeStringValue.toString();
								} else {
									// Assumes format is "<locale lang>":<translated text>
									translationSetLocaleStringFormatMap.put(new Locale(localeStr), localeStringValue.toString());
								}
							}	
						}
						
						// Variables are read from the per-string dictionary, next to
						// setAndTextInfo rather than inside it.
						final Map<String, String> translationStringVariableUuidToNameMap = getVariableUuidNameMap(translationStringDataDictionary);
						// A translation string is stored only when its own uuid, set uuid, set
						// name and default locale are all non-empty; otherwise it is skipped, even
						// if it has translated texts. An empty text map is still accepted.
						if (!Strings.isNullOrEmpty(translationStringUuid) && !Strings.isNullOrEmpty(translationSetUuid) &&
								!Strings.isNullOrEmpty(translationSetName) && !Strings.isNullOrEmpty(defaultLocaleString)) {
							translationStringDataMap.put(
								translationStringUuid,
								new OfflineTranslationStringData(translationStringUuid, translationSetUuid, translationSetName, 
									new Locale(defaultLocaleString), translationSetLocaleStringFormatMap,
									translationStringVariableUuidToNameMap
								)
							);
						}
					}
				}
			}
		}

		return translationStringDataMap;
	}

	/**
	 * Inverts the stored data so each variable uuid points to the translation string that owns it.
	 * If two strings list the same variable uuid, whichever HashMap iteration visits last wins.
	 */
	public Map<String, String> getTranslationVariableUuidStringUuidMap() {
		Map<String, String> variableUuidToStringUuidMap = new HashMap<>();
		for (Entry<String, OfflineTranslationStringData> entry: translationStringDataMap.entrySet()) {
			String translationStringUuid = entry.getKey();
			OfflineTranslationStringData offlineTranslationStringData = entry.getValue();
			
			offlineTranslationStringData.getVariableUuidNameMap().keySet().forEach(variableUuid -> {
				variableUuidToStringUuidMap.put(variableUuid, translationStringUuid);
			});
		}
		return variableUuidToStringUuidMap;
	}

	public Map<String, OfflineTranslationStringData> getTranslationStringUuidDataMap() {
		// Returns the internal map itself, not a copy.
		return translationStringDataMap;
	}

	private Map<String, String> getVariableUuidNameMap(ImmutableDictionary setInfoTextAndVariableDictionary) {
		Map<String, String> translationStringVariableUuidToNameMap = new HashMap<>();
		
		final Value translationStringVariablesMapValue = setInfoTextAndVariableDictionary.get(TRANSLATION_STRING_VARIABLES_KEY);
		if (!Value.isNull(translationStringVariablesMapValue) && translationStringVariablesMapValue.getType() == Type.MAP) {
			final ImmutableDictionary translationStringVariablesMap = (ImmutableDictionary) translationStringVariablesMapValue.getValue();
			for (Entry<String, Value> variableUuidNameEntry: translationStringVariablesMap.entrySet()) {
				final String variableUuid = variableUuidNameEntry.getKey();
				final Value variableNameValue = variableUuidNameEntry.getValue();
				
				// Only entries with a non-empty uuid and a string name are kept; a missing
				// variables node gives an empty map.
				if (!Strings.isNullOrEmpty(variableUuid) && !Value.isNull(variableNameValue) && variableNameValue.getType() == Type.STRING) {
					translationStringVariableUuidToNameMap.put(variableUuid, variableNameValue.toString());
				}
			}
		}

		return translationStringVariableUuidToNameMap;
	}
}
