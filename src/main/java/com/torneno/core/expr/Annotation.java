/*
 * Represents a named annotation: a simple-identifier key plus an insertion-ordered map from
 * simple-identifier value keys to Values. Instances are built through the valueOf factories from a
 * string key, an ActorAnnotation, a dictionary or a stored Record. They can be turned back into a
 * Record of key and dictionary, or into expression text prefixed with a backtick. Equality,
 * hashing and ordering depend on the key alone, so the map can change without disturbing
 * hash-based collections that hold the annotation.
 */
package com.torneno.core.expr;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Record;
import com.torneno.core.expr.annotations.ActorAnnotation;
import com.torneno.core.expr.portable.ConvertToTalsatraExpression;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Annotation implements Serializable, Comparable<Annotation> {

	/**
	 * Prefix written before the key in expression text.
	 */
	public static final char ANNOTATION_CHAR = '`';
	public static final String ANNOTATION_STRING = String.valueOf(ANNOTATION_CHAR);

	/**
	 * Key used by the one-argument setAnnotation and getAnnotation; when it is the only entry, the
	 * expression text prints its value without the key.
	 */
	final static String DEFAULT_KEY = "value";
	private final String key;
	/**
	 * LinkedHashMap keeps insertion order, so expression text lists entries in the order they were
	 * set.
	 */
	private final Map<String, Value> map = new LinkedHashMap<String, Value>();

	/**
	 * Copies each dictionary entry through setAnnotation, so the same key and duplicate checks
	 * apply as for values set one at a time.
	 */
	private Annotation(final String key, final ImmutableDictionary immutableDictionary) {
		if (key == null) {
			throw new NullPointerException("annotation key");
		}
		if (!IdentifierValidity.isSimple(key)) {
			throw new IllegalArgumentException("Annotation key [" + key + "] must be simple");
		}
		this.key = key;
		setAllAnnotation(immutableDictionary);
	}

	private Annotation(final String key, final AnnotationKeyValue... annotationKeyValues) {
		if (key == null) {
			throw new NullPointerException("annotation key");
		}

		if (!IdentifierValidity.isSimple(key)) {
			throw new IllegalArgumentException("Annotation key [" + key + "] must be simple");
		}

		this.key = key;
		// A null or empty array leaves an annotation with no entries, which prints as just the
		// prefix and the key.
		if (annotationKeyValues != null && annotationKeyValues.length > 0) {
			for (AnnotationKeyValue keyValue : annotationKeyValues) {
				setAnnotation(keyValue.getKey(), keyValue.getValue());
			}
		}
	}

	public void setAllAnnotation(final ImmutableDictionary immutableDictionary) {
		for (Map.Entry<String, Value> entry : immutableDictionary.entrySet()) {
			setAnnotation(entry.getKey(), entry.getValue());
		}
	}

	public static Annotation valueOf(final String annotation, final AnnotationKeyValue... annotationKeyValues) {
		return new Annotation(annotation, annotationKeyValues);
	}

	public static Annotation valueOf(final ActorAnnotation annotation, final AnnotationKeyValue... annotationKeyValues) {
		return new Annotation(annotation.getKey(), annotationKeyValues);
	}

	public static Annotation valueOf(final String key, final ImmutableDictionary annotationKeyValues) {
		return new Annotation(key, annotationKeyValues);
	}

	/**
	 * A null record gives null. Otherwise slot 0 must hold the key and slot 1 the dictionary, the
	 * same layout toStorageValue writes.
	 */
	public static Annotation valueOf(final Record annotation) {
		if (annotation == null)
			return null;
		if (Type.ANNOTATION != annotation.getType())
			throw new IllegalArgumentException("Must be type annotation, but received type [" + annotation.getType() + "]");
		return valueOf((String) annotation.getAtIndex(0), (ImmutableDictionary) annotation.getAtIndex(1));
	}

	public String getKey() {
		return key;
	}

	/**
	 * Each value key may be set once; setting the same key again throws and names both values.
	 */
	public void setAnnotation(final String key, final Value value) {
		if (!IdentifierValidity.isSimple(key)) {
			throw new IllegalArgumentException("Annotation value key [" + key + "] must be simple");
		}

		Value previous = map.get(key);
		if (previous != null) {
			throw new IllegalArgumentException("Cannot set same value key [" + key + "] multiple times in annotation; previous [" + previous
					+ "], current [" + value + "]");
		}
		map.put(key, value);
	}

	public void setAnnotation(final Value value) {
		setAnnotation(DEFAULT_KEY, value);
	}

	public Value getAnnotation(final String key) {
		return map.get(key);
	}
	
	/**
	 * Returns the backing map itself, so changes made through it skip the checks in setAnnotation.
	 */
	public Map<String, Value> getMap() {
		return this.map;
	}

	
	/**
	 * A string value whose text starts with an equals sign counts as an expression: "=a+b" does,
	 * "a=b" does not.
	 */
	public boolean hasExpressions() {
		
		for(Value value: map.values()) {
			if(Type.STRING.equals(value.getType())) {
				String stringValue = (String)(value.getValue());
				if(stringValue != null && stringValue.startsWith("=")) {
					return true;
				}
			}
		}
		
		return false;
	}

	public Value getAnnotation() {
		return getAnnotation(DEFAULT_KEY);
	}

	public String toString() {
		return toExpressionString();
	}

	public String toExpressionString() {
		StringBuilder sb = new StringBuilder();
		sb.append(ANNOTATION_STRING).append(getKey());
		int size = map.size();
		if (size > 0) {
			sb.append('(');
			// A lone default entry prints without its key: key label with one value prints as
			// `label followed by the converted value in parentheses, while two entries a and b
			// print as `label(a:…, b:…).
			if (size == 1 && map.containsKey(DEFAULT_KEY)) {
				sb.append(convertToTalsatraExpression(map.get(DEFAULT_KEY)));
			} else {
				int i = 0;
				for (Map.Entry<String, Value> entry : map.entrySet()) {
					// The separator goes before every entry except the first.
					if (i++ > 0) {
						sb.append(", ");
					}
					String key = entry.getKey();
					Value v = entry.getValue();
					sb.append(key).append(':').append(convertToTalsatraExpression(v));
				}
			}
			sb.append(')');
		}
		return sb.toString();
	}

	private static String convertToTalsatraExpression(final Value value) {
		return ConvertToTalsatraExpression.of(value, 1024, null);
	}

	/**
	 * Wraps the same Record that toStorageValue returns in an annotation-typed Value.
	 */
	public Value<Record> toValue() {
		return Type.ANNOTATION.valueOf(new Record(Type.ANNOTATION, new Object[] {key, ImmutableDictionary.of(map)}));
	}

	public Record toStorageValue() {
		return new Record(Type.ANNOTATION, new Object[] {key, ImmutableDictionary.of(map)});
	}

	public int size() {
		return map.size();
	}

	@Override
	public int hashCode() {
		// Mutable!! We are just managing a map; thus we only base our hashcode on the key...
		return key.hashCode();
	}

	/**
	 * Two annotations with the same key and different values are therefore equal and hash alike.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj == null || obj.getClass() != Annotation.class) {
			return false;
		}
		Annotation other = (Annotation) obj;
		return key.equals(other.key);
	}

	/**
	 * A null argument sorts after this annotation; otherwise keys compare in natural String order.
	 */
	@Override
	public int compareTo(final Annotation o) {
		if (o == null) {
			return -1;
		}
		return key.compareTo(o.getKey());
	}
}
