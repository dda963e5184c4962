/*
 * Finds the record relationships, record fields and record search results that an expression's
 * parse tree refers to, and writes each kind into the source bindings as a dictionary keyed by
 * record type UUID. The entry point, discoverAndStoreAllPresentRecordBindings, calls
 * getRecordReferenceVisitorResultsMap. That method chooses between the grid field visitor and the
 * older VisitorHelper-based visitor using a feature toggle and a rule detector, and falls back to
 * the older visitor if the grid field one throws. The converter methods then turn the visitor's
 * sets of data into list-of-map or list-of-string values. Both visitors report their measurements
 * through OBSERVER.
 */
package com.torneno.record.service.visitor;

import static com.torneno.core.expr.monitoring.DiscoveryHistogramMetric.RECORD_FIELD_BINDING_MILLISECONDS;
import static com.torneno.core.expr.portable.Type.LIST_OF_MAP;
import static com.torneno.core.expr.portable.Type.LIST_OF_STRING;
import static com.torneno.core.expr.portable.Type.MAP;
import static com.torneno.core.expr.portable.Type.STRING;
import static com.torneno.core.expr.portable.Type.getBooleanValue;
import static com.torneno.core.sail.UiSourceBindings.DATA_RECORD_FIELDS;
import static com.torneno.core.sail.UiSourceBindings.DATA_RECORD_RELATIONSHIPS;
import static com.torneno.core.sail.UiSourceBindings.DATA_RECORD_SEARCH_RESULTS;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordRelationshipData;
import com.torneno.core.data.RecordSearchResultData;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.monitoring.ExpressionsMonitor;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.util.FluentImmutableDictionary;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
Discovers _all_ referenced record data (relationships, fields and search results) in an expression and stores it
in the source bindings.
 */
public final class DiscoverAllRecordBindings {

  /**
   * Keys of the map that getRecordReferenceVisitorResultsMap returns. Both discovery paths put all
   * three keys, so callers can read each one without a presence check.
   */
  public static final String RECORD_RELATIONSHIPS = "recordRelationships";
  public static final String RECORD_FIELDS = "recordFields";
  public static final String RECORD_SEARCH_RESULTS = "recordSearchResults";

  /**
   * Keys inside each relationship entry built by createRecordRelationshipsMap, next to the literal
   * "baseRecordTypeUuid" key.
   */
  public static final String QUERY_INFO_KEY = "queryInfo";
  public static final String TARGET_RECORD_TYPE_UUID_KEY = "targetRecordTypeUuid";
  public static final String IS_VALID_KEY = "isValid";

  /**
   * The grid field visitor is kept only when detect returns THESE_BUT_NOT_THOSE for the tree, with
   * rules looked up by id through the environment's rule repository. Any other result sends
   * discovery to the older visitor.
   */
  private static final TheseButNotThoseDetector GRID_FIELD_VERSION_DETECTOR = TheseButNotThoseDetector.builder()
      .theseUuids(
          "SYSTEM_SYSRULES_gridField_v5",
          "SYSTEM_SYSRULES_gridField_v4",
          "SYSTEM_SYSRULES_gridField_v3",
          "SYSTEM_SYSRULES_gridField_v2")
      .butNotThoseUuids(
          "SYSTEM_SYSRULES_gridField_v1",
          "SYSTEM_SYSRULES_gridField")
      .build();

  /**
   * Handed to both visitor helpers; each value it receives is recorded under
   * RECORD_FIELD_BINDING_MILLISECONDS on the monitor's discovery metrics observer.
   */
  public static final BiConsumer<Double, ExpressionsMonitor> OBSERVER = (value, col) -> col.getDiscoveryMetricsObserver()
      .observe(RECORD_FIELD_BINDING_MILLISECONDS, value);

  private static final Logger LOG = LoggerFactory.getLogger(DiscoverAllRecordBindings.class);

  private DiscoverAllRecordBindings() {}

  /**
   * Discovery runs only when forced by the flag or when the fields or relationships binding is
   * null. Otherwise all existing bindings are left as they are, and a null search results binding
   * alone does not trigger discovery.
   */
  public static void discoverAndStoreAllPresentRecordBindings(Parse tree, TalsatraBindings srcBindings, boolean shouldFetchAllReferencesFromNemo, ExpressionEnvironment env) {
    if (shouldFetchAllReferencesFromNemo ||
        Value.isNull(srcBindings.get(DATA_RECORD_FIELDS)) ||
        Value.isNull(srcBindings.get(DATA_RECORD_RELATIONSHIPS))) {
      // Passing true marks this as global discovery, so a grid field failure here also bumps the
      // try-catch counter.
      Map<String,ImmutableDictionary> allPresentRecordBindings = getRecordReferenceVisitorResultsMap(env, tree.getParseTree(), true);
      ImmutableDictionary recordRelationshipsMap = allPresentRecordBindings.get(RECORD_RELATIONSHIPS);
      ImmutableDictionary recordFieldsMap = allPresentRecordBindings.get(RECORD_FIELDS);
      ImmutableDictionary recordSearchResultsMap = allPresentRecordBindings.get(RECORD_SEARCH_RESULTS);

      // Each of the three bindings is set either to its dictionary or to EMPTY_MAP_VALUE. After
      // this block none of them is null, so the null check above will not rerun discovery on a
      // later call unless the flag forces it.
      if (!recordRelationshipsMap.isEmpty()) {
        srcBindings.set(DATA_RECORD_RELATIONSHIPS, MAP.valueOf(recordRelationshipsMap));
      } else {
        srcBindings.set(DATA_RECORD_RELATIONSHIPS, Type.EMPTY_MAP_VALUE);
      }

      if (recordSearchResultsMap.isEmpty()) {
        srcBindings.set(DATA_RECORD_SEARCH_RESULTS, Type.EMPTY_MAP_VALUE);
      } else {
        srcBindings.set(DATA_RECORD_SEARCH_RESULTS, MAP.valueOf(recordSearchResultsMap));
      }

      if (!recordFieldsMap.isEmpty()) {
        srcBindings.set(DATA_RECORD_FIELDS, MAP.valueOf((recordFieldsMap)));
      } else {
        srcBindings.set(DATA_RECORD_FIELDS, Type.EMPTY_MAP_VALUE);
      }

    }
  }

  public static Map<String,ImmutableDictionary> getRecordReferenceVisitorResultsMap(
      ExpressionEnvironment env,
      Tree parseTree,
      boolean isGlobalDiscovery) {
    Map<String,ImmutableDictionary> recordReferences = new HashMap<>();
    // The toggle is read first, and the detector can only switch it off. If the tree is null while
    // the toggle is on, the detector is skipped and the grid field visitor is still attempted.
    boolean useGridFieldRecordReferenceVisitor = env.getEvaluatorFeatureTogglesProvider()
        .getFeatureToggles()
        .gridFieldRecordReferenceVisitorEnabled();

    if (parseTree != null && useGridFieldRecordReferenceVisitor) {
      TheseButNotThoseDetector.Result gridFieldVersionDetectorResult = GRID_FIELD_VERSION_DETECTOR.detect(parseTree,
          id -> env.getRuleRepository().getRuleById(id));
      if (TheseButNotThoseDetector.Result.THESE_BUT_NOT_THOSE == gridFieldVersionDetectorResult) {
        useGridFieldRecordReferenceVisitor = true;
      } else {
        useGridFieldRecordReferenceVisitor = false;
      }
    }

    if (useGridFieldRecordReferenceVisitor) {
      try {
        // The total counter counts every grid field attempt, whether or not it is global
        // discovery.
        env.getExpressionsMonitor()
            .getDiscoveryMetricsObserver()
            .incrementGridFieldDiscoveryTotalCounter();

        GridFieldRecordReferenceVisitorHelper recordReferenceVisitorHelper =
            new GridFieldRecordReferenceVisitorHelper(parseTree, env, OBSERVER);
        RecordReferenceVisitorResults recordReferenceVisitorResults = recordReferenceVisitorHelper.getVisitorResults(isGlobalDiscovery);

        recordReferences.put(RECORD_RELATIONSHIPS, getRecordRelationshipsMap(recordReferenceVisitorResults));
        recordReferences.put(RECORD_FIELDS, getRecordFieldsMap(recordReferenceVisitorResults));
        recordReferences.put(RECORD_SEARCH_RESULTS, getRecordSearchResultsMap(recordReferenceVisitorResults));
        return recordReferences;
      } catch (Exception e) {
        LOG.error("Exception encountered in grid field tree visitor, falling back in try catch.", e);

        if (isGlobalDiscovery) {
          env.getExpressionsMonitor()
              .getDiscoveryMetricsObserver()
              .incrementGridFieldDiscoveryTryCatchCounter();
        }

        return getOldTreeVisitorResultsMap(env, parseTree);
      }
    } else {
      return getOldTreeVisitorResultsMap(env, parseTree);
    }
  }

  public static Map<String,ImmutableDictionary> getOldTreeVisitorResultsMap(
      ExpressionEnvironment env,
      Tree parseTree) {
    // Each converter below takes this helper and asks it for its results separately.
    VisitorHelper<RecordReferenceVisitorResults> recordReferenceVisitorHelper = new VisitorHelper<>(
        parseTree, false, env, RecordReferenceVisitor.SUPPLIER, OBSERVER);

    Map<String,ImmutableDictionary> recordReferences = new HashMap<>();
    recordReferences.put(RECORD_RELATIONSHIPS, getRecordRelationshipsMap(recordReferenceVisitorHelper));
    recordReferences.put(RECORD_FIELDS, getRecordFieldsMap(recordReferenceVisitorHelper));
    recordReferences.put(RECORD_SEARCH_RESULTS, getRecordSearchResultsMap(recordReferenceVisitorHelper.getVisitorResults()));

    return recordReferences;
  }

  /**
   * Overload for the older path, taking the helper; the other overload takes results already
   * gathered by the grid field helper. Both share createRecordRelationshipsMap.
   */
  public static ImmutableDictionary getRecordRelationshipsMap(
      VisitorHelper<RecordReferenceVisitorResults> recordReferenceVisitorHelper) {
    Map<String, Set<RecordRelationshipData>> recordRelationships = recordReferenceVisitorHelper.getVisitorResults()
                                                                                               .getRecordRelationships();
    return createRecordRelationshipsMap(recordRelationships);
  }

  public static ImmutableDictionary getRecordRelationshipsMap(
      RecordReferenceVisitorResults recordReferenceVisitorResults) {
    Map<String, Set<RecordRelationshipData>> recordRelationships = recordReferenceVisitorResults.getRecordRelationships();
    return createRecordRelationshipsMap(recordRelationships);
  }

  private static ImmutableDictionary createRecordRelationshipsMap(Map<String, Set<RecordRelationshipData>> recordRelationships) {
    FluentImmutableDictionary recordRelationshipsMap = new FluentImmutableDictionary();
    // Each record type UUID maps to a list with one four-key dictionary per relationship; the list
    // follows the set's iteration order. For example, type "A" with two relationship entries
    // becomes "A" -> [map, map], each map holding queryInfo, targetRecordTypeUuid,
    // baseRecordTypeUuid and isValid.
    recordRelationships.forEach((recordTypeUuid, recordRelationshipDataSet) -> {
    ImmutableDictionary[] map =
        recordRelationshipDataSet.stream().map(data -> ImmutableDictionary.of(
                QUERY_INFO_KEY, STRING.valueOf(data.getQueryInfo()),
                TARGET_RECORD_TYPE_UUID_KEY, STRING.valueOf(data.getTargetRecordTypeUuid()),
                "baseRecordTypeUuid", STRING.valueOf(data.getBaseRecordTypeUuid()),
                IS_VALID_KEY, getBooleanValue(data.isValid())))
            .toArray(ImmutableDictionary[]::new);
      // A record type with an empty set still gets an entry, holding an empty list.
      recordRelationshipsMap.put(recordTypeUuid, LIST_OF_MAP.valueOf(map));
    });
    return recordRelationshipsMap.toImmutableDictionary();
  }

  public static ImmutableDictionary getRecordFieldsMap(VisitorHelper<RecordReferenceVisitorResults> recordReferenceVisitorHelper) {
    return createRecordFieldsMap(recordReferenceVisitorHelper.getVisitorResults().getRecordFields());
  }

  /**
   * Only the query info of each search result is kept, giving one list of strings per record type
   * UUID.
   */
  private static ImmutableDictionary getRecordSearchResultsMap(
      RecordReferenceVisitorResults recordReferenceVisitorResult) {
    final Map<String, Set<RecordSearchResultData>> recordSearchResults = recordReferenceVisitorResult.getRecordSearchResults();

    FluentImmutableDictionary recordSearchResultsDictionary = new FluentImmutableDictionary();
    recordSearchResults.forEach((recordTypeUuid, recordSearchResultSet) -> {
      String[] recordSearchResultArr =
        recordSearchResultSet.stream().map(RecordSearchResultData::getQueryInfo).toArray(String[]::new);
      recordSearchResultsDictionary.put(recordTypeUuid, LIST_OF_STRING.valueOf(recordSearchResultArr));
    });
    return recordSearchResultsDictionary.toImmutableDictionary();
  }

  private static ImmutableDictionary getRecordFieldsMap(RecordReferenceVisitorResults recordReferenceVisitorResults) {
    return createRecordFieldsMap(recordReferenceVisitorResults.getRecordFields());
  }

  /**
   * Same shape as the search results dictionary: record type UUID to a list of query info strings.
   * Duplicate query infos from distinct RecordFieldData entries stay as separate list items.
   */
  private static ImmutableDictionary createRecordFieldsMap(Map<String, Set<RecordFieldData>> recordFields) {
    FluentImmutableDictionary recordFieldsDictionary = new FluentImmutableDictionary();
    recordFields.forEach((recordTypeUuid, recordFieldDataSet) -> {
      String[] queryInfo =
          recordFieldDataSet.stream().map(RecordFieldData::getQueryInfo).toArray(String[]::new);
      recordFieldsDictionary.put(recordTypeUuid, LIST_OF_STRING.valueOf(queryInfo));
    });
    return recordFieldsDictionary.toImmutableDictionary();
  }
}
