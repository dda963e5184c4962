/*
 * Describes a metric of the synthetic kind that carries a key path node, a list of breadcrumb path
 * nodes, an optional sort order and a subsume-child flag. When the metric is turned into a
 * dictionary, these four are appended as extra entries after the base metric's entries.
 * Precomputed key sets cover the two known base key layouts, so the common case avoids building
 * keys. Its duration can be set from milliseconds or taken from a children duration map keyed by
 * the key node's resource bundle key.
 */
package com.torneno.sail;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.portable.CaseSensitivity;
import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.OrderSensitivity;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.RecordsMetricPathNode;
import com.torneno.core.monitoring.ReevaluationMetrics;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class SyntheticMetric extends Metric {
	public static final String KEY_NODE_KEY = "kn";
	public static final String BREADCRUMBS_KEY = "bc";
	public static final String SORT_ORDER_KEY = "so";
	public static final String SUBSUME_CHILD_KEY = "sc";

	/**
	 * Order matters here: addSyntheticMetricProperties writes the four values in exactly this
	 * order, so each key must match the value written at its position.
	 */
	private static final String[] SYNTHETIC_KEYS = new String[]{KEY_NODE_KEY, BREADCRUMBS_KEY, SORT_ORDER_KEY, SUBSUME_CHILD_KEY};
	/**
	 * Sized for the base production keys plus the four synthetic ones, and filled by the second
	 * static block before SYNTHETIC_KEYS_OPTIMIZED is built from it.
	 */
	private static final String[] KEYS_STRING_SYNTHETIC = new String[ReevaluationMetrics.KEYS_STRING.length + SYNTHETIC_KEYS.length];
	private static final String[] KEYS_STRING_SYNTHETIC_DEBUG = new String[ReevaluationMetrics.KEYS_DEBUG_STRING.length + SYNTHETIC_KEYS.length];

	static {
		// Static initializers run in source order, so this block must stay above the debug key-set
		// field, otherwise KeysOptimized.of would receive an array still full of nulls.
		int i = ReevaluationMetrics.KEYS_DEBUG_STRING.length;
		System.arraycopy(ReevaluationMetrics.KEYS_DEBUG_STRING, 0, KEYS_STRING_SYNTHETIC_DEBUG, 0, i);
		System.arraycopy(SYNTHETIC_KEYS, 0, KEYS_STRING_SYNTHETIC_DEBUG, i, SYNTHETIC_KEYS.length);
	}

	private static final KeysOptimized SYNTHETIC_KEYS_OPTIMIZED_DEBUG = KeysOptimized.of(KEYS_STRING_SYNTHETIC_DEBUG, ImmutableDictionary.DEFAULT_KEY_CONFIG);

	static {
		// Same ordering rule as the debug block: this must run before SYNTHETIC_KEYS_OPTIMIZED is
		// created.
		int i = ReevaluationMetrics.KEYS_STRING.length;
		System.arraycopy(ReevaluationMetrics.KEYS_STRING, 0, KEYS_STRING_SYNTHETIC, 0, i);
		System.arraycopy(SYNTHETIC_KEYS, 0, KEYS_STRING_SYNTHETIC, i, SYNTHETIC_KEYS.length);
	}

	private static final KeysOptimized SYNTHETIC_KEYS_OPTIMIZED = KeysOptimized.of(KEYS_STRING_SYNTHETIC, ImmutableDictionary.DEFAULT_KEY_CONFIG);

	private final RecordsMetricPathNode keyNode;
	private final List<RecordsMetricPathNode> breadcrumbs;
	private final boolean subsumeChild;
	/**
	 * Not final, unlike the other synthetic properties, because it can be changed after
	 * construction; it may also stay null.
	 */
	private Integer sortOrder;

	public SyntheticMetric(String label, RecordsMetricPathNode keyNode, List<RecordsMetricPathNode> breadcrumbs, boolean subsumeChild) {
		this(label, keyNode, breadcrumbs, subsumeChild, null);
	}

	public SyntheticMetric(
			String label,
			RecordsMetricPathNode keyNode,
			List<RecordsMetricPathNode> breadcrumbs,
			boolean subsumeChild,
			Integer sortOrder
	) {
		super(ReevaluationMetrics.Kind.SYNTHETIC, label);
		this.keyNode = keyNode;
		this.breadcrumbs = breadcrumbs;
		this.subsumeChild = subsumeChild;
		this.sortOrder = sortOrder;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public RecordsMetricPathNode getKeyNode() {
		return keyNode;
	}

	public List<RecordsMetricPathNode> getBreadcrumbs() {
		return breadcrumbs;
	}

	public boolean shouldSubsumeChild() {
		return subsumeChild;
	}

	@Override
	protected ImmutableDictionary asMap(Function<Metric, String> keyTransformation, boolean useDuration) {
		// The base dictionary is built first and the synthetic entries are appended after it, so
		// they always follow the inherited keys.
		return addSyntheticMetricProperties(super.asMap(keyTransformation, useDuration));
	}

	/**
	 * Sets the duration from millisecond resolution to microsecond resolution.
	 */
	public void setDurationFromMs(long durationFromMs) {
		// For example, 5 ms is stored as 5000 µs in the inherited duration field.
		this.duration = TimeUnit.MILLISECONDS.toMicros(durationFromMs);
	}

	private ImmutableDictionary addSyntheticMetricProperties(ImmutableDictionary map) {
		final ImmutableDictionary[] breadcrumbsMaps;
		// A null or empty breadcrumb list gives an empty array, so the bc entry is present as an
		// empty list rather than missing.
		if (breadcrumbs == null || breadcrumbs.isEmpty()) {
			breadcrumbsMaps = new ImmutableDictionary[0];
		} else {
			breadcrumbsMaps = breadcrumbs.stream()
					.map(RecordsMetricPathNode::asImmutableDictionary)
					.toArray(ImmutableDictionary[]::new);
		}

		// Compares the map's keys with the inherited debug and production key sets, case- and
		// order-sensitively; debug is checked first, and prod can only be true when debug is
		// false.
		boolean debug = KEYS_DEBUG_KO.equalsKeys(map.keys(), CaseSensitivity.CASE_SENSITIVE, OrderSensitivity.ORDER_SENSITIVE);
		boolean prod = !debug && KEYS_KO.equalsKeys(map.keys(), CaseSensitivity.CASE_SENSITIVE, OrderSensitivity.ORDER_SENSITIVE);

		int mapLength = map.size();
		KeysOptimized keys;
		// Leaves four extra slots after the base values. For example, a base map of 10 entries
		// gives 14 slots, with the synthetic values at indices 10 to 13.
		Value[] values = new Value[mapLength + SYNTHETIC_KEYS.length];
		if (!prod && !debug) {
			// unknown key layout: build the key set from the map's own keys
			String[] keyStrings = new String[values.length];
			int i = 0;
			for (String key : map.getFieldKeys()) {
				values[i] = map.get(key);
				keyStrings[i++] = key;
			}
			System.arraycopy(SYNTHETIC_KEYS, 0, keyStrings, i, SYNTHETIC_KEYS.length);
			keys = KeysOptimized.of(keyStrings, ImmutableDictionary.DEFAULT_KEY_CONFIG);
		} else {
			keys = debug ? SYNTHETIC_KEYS_OPTIMIZED_DEBUG : SYNTHETIC_KEYS_OPTIMIZED;
			// A bulk copy of the storage values is valid here only because the keys matched a
			// known layout in the same order as the precomputed key set.
			System.arraycopy(map.getFieldStorageValuesAsArray(), 0, values, 0, mapLength);
		}

		// A missing key node is written as an empty map rather than left out, which keeps the
		// value count equal to the key count.
		ImmutableDictionary node = keyNode == null ? ImmutableDictionary.empty() : keyNode.asImmutableDictionary();
		values[mapLength++] = Type.MAP.valueOf(node);
		values[mapLength++] = Type.LIST_OF_MAP.valueOf(breadcrumbsMaps);
		values[mapLength++] = Type.INTEGER.valueOf(sortOrder);
		values[mapLength++] = Type.getBooleanValue(subsumeChild);

		return ImmutableDictionary.of(keys, values);
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	@Override
	public void calculateDurationFromChildren(Map<String, Long> durations) {
		// The base duration is computed first, then replaced by the entry for the key node's
		// resource bundle key if the map has one; otherwise the base result stands.
		super.calculateDurationFromChildren(durations);
		String rbKeyForNode = keyNode == null ? null : keyNode.getResourceBundleKey();
		if (durations.containsKey(rbKeyForNode)) {
			this.duration = durations.get(rbKeyForNode).longValue();
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// An exact class comparison means a subclass instance never equals a SyntheticMetric,
		// which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		SyntheticMetric that = (SyntheticMetric) o;
		return subsumeChild == that.subsumeChild &&
				Objects.equals(keyNode, that.keyNode) &&
				Objects.equals(breadcrumbs, that.breadcrumbs) &&
				Objects.equals(sortOrder, that.sortOrder);
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, plus the base hash, so equal metrics get
		// equal hashes.
		return Objects.hash(super.hashCode(), keyNode, breadcrumbs, subsumeChild, sortOrder);
	}
}
