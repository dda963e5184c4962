/*
 * Holds Id-to-Value bindings on top of IdBindings and converts them to and from two encodings. One
 * is a byte stream written by DedupingValueSerializer and read by DedupingValueDeserializer, which
 * Java serialization also uses through writeObject and readObject; the other is a deprecated
 * comma-separated string of escaped names and externalized values. When reading back, a name
 * without a domain gets the bindings' default domain, or Domain.DEFAULT when none is set. Failures
 * are reported to a lazily cached IllegalStatesMetricsObserver and rethrown as
 * TalsatraRuntimeException, whose message names the binding by its decoded eval path when one can
 * be decoded. The class also acts as an EvalPathSegmentEncoder by delegating to an encoder that
 * setEvalPathSegmentEncoder or initializeEvalPathEncoder must supply first, and it holds a
 * DynamicResourceBoundCategory that initializeDynamicResourceBoundCategory must create before the
 * update and lookup methods are called.
 */
package com.torneno.core.expr.bind;

import com.torneno.core.data.Dictionary;
import com.torneno.core.data.FieldAddressable;
import com.torneno.core.expr.DefaultEvalPathSegmentEncoder;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvalPathSegmentEncoder;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.PerEvaluationEvaluationMetrics;
import com.torneno.core.expr.bind.serialization.DedupingValueDeserializer;
import com.torneno.core.expr.bind.serialization.DedupingValueSerializer;
import com.torneno.core.expr.bind.serialization.ValueDeserializer;
import com.torneno.core.expr.bind.serialization.ValueSerializer;
import com.torneno.core.expr.fn.DynamicResourceBoundCategory;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.fn.serialization.Externalize;
import com.torneno.core.expr.fn.serialization.Internalize;
import com.torneno.core.expr.monitoring.CallSiteInfo;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.monitoring.IllegalStatesMetricsObserver;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.core.util.SizeLimitingOutputStream;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents bindings for a set of <code>Id</code>s to <code>Value</code>s. This class also provides methods for serializing these bindings.
 */
public class TalsatraBindings extends IdBindings<Value> implements Serializable, EvalPathSegmentEncoder {
    private static final Logger LOG = LoggerFactory.getLogger(TalsatraBindings.class);
    /**
     * Filled on the first call to getIllegalStatesMetricsObserver and then reused; because it is
     * static, all instances share it.
     */
    private static IllegalStatesMetricsObserver illegalStatesMetricsObserver;

    /**
     * writeObject and readObject replace the default form of this class's fields with the single
     * byte array produced by serialize.
     */
    private static final long serialVersionUID = 5492866374380903022L;

    public static final Id PARSE_CONTEXT = new Id(Domain.PARSE, "context");
    public static final Id PARSE_USER_UUID = new Id(Domain.PARSE, "userUuid");
    public static final Id SAVE_ENCRYPTION_SALT = new Id(Domain.PARSE, "saveEncryptionSalt");

    // Patterns used to escape and unescape binding names in the string serialization format.
    private static final String QUOTED_BACKSLASH = Pattern.quote("\\");
    private static final String QUOTED_DOUBLE_BACKSLASH = Pattern.quote("\\\\");
    private static final String QUOTED_EQUALS = Pattern.quote("=");
    private static final String QUOTED_BACKSLASH_EQUALS = Pattern.quote("\\=");

    /**
     * Each pattern matches its text literally because the sources were built with Pattern.quote,
     * so the replaceAll calls in escapeName and unescapeName swap exact substrings rather than
     * interpreting regex metacharacters.
     */
    private static final Pattern QUOTED_BACKSLASH_PATTERN = Pattern.compile(QUOTED_BACKSLASH);
    private static final Pattern QUOTED_EQUALS_PATTERN = Pattern.compile(QUOTED_EQUALS);
    private static final Pattern QUOTED_BACKSLASH_EQUALS_PATTERN = Pattern.compile(QUOTED_BACKSLASH_EQUALS);
    private static final Pattern QUOTED_DOUBLE_BACKSLASH_PATTERN = Pattern.compile(QUOTED_DOUBLE_BACKSLASH);

    /**
     * An opaque key that is only stored and returned here; copy() does not carry it over and
     * writeObject does not write it.
     */
    private String cacheKey;

    /**
     * Null until setEvalPathSegmentEncoder or initializeEvalPathEncoder assigns it; each
     * EvalPathSegmentEncoder method of this class throws IllegalStateException while it is null.
     */
    private EvalPathSegmentEncoder evalPathEncoder;
    /**
     * Null until initializeDynamicResourceBoundCategory runs; the update and lookup methods
     * dereference it directly, so calling them first throws NullPointerException.
     */
    private DynamicResourceBoundCategory dynamicResourceBoundCategory;

    public TalsatraBindings() {}

    protected TalsatraBindings(final boolean isContextBoundary) {
        super(isContextBoundary);
    }

    /**
     * No default domain is applied.
     */
    public TalsatraBindings(Map<Id, Value> bindings) {
        this(bindings, null);
    }

    protected TalsatraBindings(Map<Id, Value> bindings, Domain defaultDomain) {
        super(bindings, defaultDomain);
    }

    public TalsatraBindings(Domain defaultDomain) {
        this(null, defaultDomain);
    }

    public TalsatraBindings(final Id id, final Value value) {
        // Wraps the single pair in a TinyMap with no default domain.
        this(new TinyMap<>(id, value), null);
    }

    /**
     * The raw TinyMap lets a Future be placed as the bound value where the other constructors take
     * a Value.
     */
    public TalsatraBindings(final Id id, final Future value) {
        this(new TinyMap(id, value), null);
    }

    public TalsatraBindings(final Id id, final Value value, final Domain defaultDomain) {
        this(new TinyMap<>(id, value), defaultDomain);
    }

    /**
     * Creates a new set of {@link TalsatraBindings} using the entries of the given data. All of the entries have the same {@link Domain}.
     * @param defaultDomain The {@link Domain} of the created bindings and default domain of the bindings.
     * @param data The data with the key value pairs to create the given bindings.
     * @throws IllegalArgumentException if the given data contained an invalid type.
     */
    public TalsatraBindings(Domain defaultDomain, Value<? extends FieldAddressable> data) {
        // Starts empty with the given default domain, then binds every key of the FieldAddressable
        // under that domain. For example, key "a" with domain D becomes Id(D, "a"). Null data
        // leaves the bindings empty.
        this(null, defaultDomain);

        if (data != null) {
            try {
                FieldAddressable dict = data.getValue();
                for (String key : dict.keys()) {
                    set(new Id(defaultDomain, key), dict.getValue(key));
                }
            } catch (InvalidTypeException e) {
                // The checked InvalidTypeException is turned into an unchecked one that carries
                // the data and the original cause.
                throw new IllegalArgumentException("The given data contained an invalid type. data=" + data, e);
            }
        }
    }

    /**
     * Creates a new set of {@link TalsatraBindings} holding a single entry for the given {@link Id} and {@link Value}.
     * @param id the {@link Id} to be held in the one and only entry in this {@link TalsatraBindings}.
     * @param weakValue the {@link Value} to be held in the one and only entry in this {@link TalsatraBindings}.
     * @param defaultDomain The default domain of the bindings.
     * @return a new {@link TalsatraBindings} with a single entry.
     */
    public static TalsatraBindings weakBindingOf(final Id id, final Value weakValue, final Domain defaultDomain) {
        // Gives the same result as the three-argument constructor: one entry plus the given
        // default domain.
        final Map<Id, Value> entry = new TinyMap<>(id, weakValue);
        return new TalsatraBindings(entry, defaultDomain);
    }

    /**
     * Makes one lookup per id and keeps the order, so values[i] belongs to ids[i]. An empty ids
     * array gives an empty result.
     */
    public Value[] getAll(Object[] ids) {
        int numberOfBindings = ids.length;
        Value[] values = new Value[numberOfBindings];
        for (int i = 0; i < numberOfBindings; i++) {
            values[i] = get(ids[i]);
        }
        return values;
    }

    /**
     * Get the bindings by {@link Domain}.
     * @param domain The domain.
     * @return the bindings by {@link Domain}.
     */
    public Map<Id, Value> getBindingsByDomain(Domain domain) {
        // Builds a new map, so changes to it do not touch these bindings. Collectors.toMap throws
        // NullPointerException if any selected entry has a null value.
        return entrySet().stream()
                .filter(e -> e.getKey().isDomain(domain))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    @Override
    public Value valueOf(Object object) {
        // Converts raw objects through Value.valueOf when the superclass needs a Value.
        return Value.valueOf(object);
    }

    /**
     * Only ids in the default domain are rewritten, and only when these bindings have a default
     * domain of their own. For example, a default-domain id with bindings whose default domain is
     * P becomes new Id(id, P); any other id comes back as the same instance.
     */
    public final Id applyDefaultDomain(final Id id) {
        if (id == null) {
            throw new NullPointerException("key can not be null");
        }

        if (!id.isDefaultDomain()) {
            return id;
        }

        final Domain defaultDomain = getDefaultDomain();

        return defaultDomain == null ? id : new Id(id, defaultDomain);
    }

    @Override
    public Value getValueAtIndices(final Object key, final boolean crossContext, final Select.SelectIndex[] path, final Session session,
        final boolean isInsideSysRule) {
        // crossContext is forwarded to getLocal, which decides whether the lookup may go past this
        // bindings' own context.
        final Value binding = getLocal(key, crossContext);

        // A missing binding and a DEFERRED placeholder both yield null, so select is never called
        // on a value that is not yet available.
        if (binding == null || Type.DEFERRED.equals(binding.getType())) { // Deferred values are not indexed into
            return null;
        } else {
            return binding.select(path, null, session, isInsideSysRule);
        }
    }

    /**
     * Serializes all of the bindings in this. The output format is: <code>
     *          name1=value1,name2=value2, ...
     * </code>
     *
     * <p>
     * Backslash and '=' characters in the names are escaped with a backslash. Values are written in their externalized form.
     *
     * @param bindings The list to serialize.
     * @return The serialized list.
     *
     * @throws TalsatraRuntimeException if a value cannot be externalized, with a human-friendly message noting the problematic binding key.
     */
    @Deprecated
    public static String serializeString(TalsatraBindings bindings) {
        // Only the name of each Id is written, so the domain is lost; deserializeString later puts
        // every name back into the default domain.
        final Set<Map.Entry<Id, Value>> mapEntries = bindings.entrySet();
        // The capacity is a guess of about ten characters per entry; the builder grows past it
        // when needed.
        StringBuilder sb = new StringBuilder(mapEntries.size() * 10);
        for (Map.Entry<Id, Value> entry : mapEntries) {
            Id key = entry.getKey();

            String name = key.getName();
            Value value = entry.getValue();
            String serialized;
            try {
                // Any failure here is turned into a TalsatraRuntimeException through
                // createSerializationException. Unlike serializeToStream, this path records no
                // metric.
                serialized = Externalize.externalize(value);
            } catch (Exception e) {
                throw createSerializationException(bindings, key, value, e);
            }

            // A comma is added only between entries. For example, names a and b give "a=X,b=Y"
            // with no trailing comma.
            if (sb.length() > 0) {
                sb.append(',');
            }
            // A name "a=b" with externalized value X is written as "a\=b=X".
            sb.append(escapeName(name)).append('=').append(serialized);
        }
        return sb.toString();
    }

    /**
     * Serializes the bindings to a byte array.
     */
    public static byte[] serialize(TalsatraBindings bindings) {
        // Works entirely in memory; every failure comes from serializeToStream and propagates
        // unchanged.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        serializeToStream(bindings, baos);
        return baos.toByteArray();
    }

    /**
     * Serializes the bindings, skipping dynamic values. Results of serialization are written to the provided {@link OutputStream}.
     * @return the statistics captured during the serialization process.
     * @throws TalsatraRuntimeException Upon encountering a {@link ValueSerializer.SerializationException}, capturing the cause while presenting a
     *             human-friendly message noting the problematic binding keys.
     */
    public static ValueSerializer.SerializationStatistics serializeToStream(final TalsatraBindings bindings, final OutputStream out) {
        // try-with-resources closes the serializer when the block exits, including when a binding
        // fails.
        try (final ValueSerializer serializer = new DedupingValueSerializer(out)) {
            // Bindings are written in the map's own iteration order.
            bindings.getMap().forEach((key, value) -> {
                // Dynamic values are left out, so a later deserialize gives bindings that lack
                // them.
                if (value.isDynamicValue()) {
                    return; // Dynamic values are not serialized.
                }
                try {
                    serializer.serializeBinding(key.getName(), value);
                } catch (SizeLimitingOutputStream.SizeLimitExceededException e) { // Size limit failures are rethrown unchanged.
                    throw e;
                } catch (Exception e) {
                    // Falls back to a null string value so that the CallSiteInfo can still be
                    // built when the FLOW_ES_ID binding is absent.
                    Value flowEsValue = bindings.getOrDefault(UiSourceBindings.FLOW_ES_ID, Type.STRING.nullValue());
                    getIllegalStatesMetricsObserver().observe(
                            IllegalStateMetric.BINDINGS_SERIALIZATION_FAILURE, new CallSiteInfo((String)flowEsValue.getValue()), e);
                    // Wraps the failure with a message that names the offending binding, as built
                    // by createSerializationException.
                    throw createSerializationException(bindings, key, value, e);
                }
            });

            // Gather statistics and return to caller.
            final ValueSerializer.SerializationStatistics statistics = serializer.getStatistics();
            // The guard avoids the String.format call when info logging is off.
            if (LOG.isInfoEnabled()) {
                LOG.info(String.format("Serialize Statistics - %s", statistics));
            }
            return statistics;
        } catch (ValueSerializer.SerializationException e) {
            Value maybeFlowEsIdValue = bindings.getOrDefault(UiSourceBindings.FLOW_ES_ID, Type.STRING.nullValue());
            getIllegalStatesMetricsObserver().observe(
                    IllegalStateMetric.BINDINGS_SERIALIZATION_FAILURE, new CallSiteInfo((String)maybeFlowEsIdValue.getValue()), e);
            throw new TalsatraRuntimeException(e, ErrorCode.UI_SERVICE_CANNOT_CREATE_CONTEXT, "Error opening or closing stream");
        }
    }

    /**
     * Prefers the last segment of the decoded eval path as the user-facing variable name and falls
     * back to key.toString() when decoding gives nothing. The message always states the value's
     * type.
     */
    private static TalsatraRuntimeException createSerializationException(TalsatraBindings bindings, Id key, Value value, Exception cause) {
        Optional<EvalPath> keyEvalPath = decodeIdToEvalPath(bindings, key);
        String name = keyEvalPath.isPresent() ? keyEvalPath.get().getSegment().toString() : key.toString();

        StringBuilder messageBuilder = new StringBuilder()
                .append("A value of type \"")
                .append(value.getType())
                .append("\" was stored in the variable \"")
                .append(name)
                .append("\", but values of this type cannot be stored in SAIL context variables. Use a with() variable or change the type of this value.");

        // Only when the engineering feature toggle is on does the message also carry the raw key
        // and the cause's message, which StringBuilder writes as "null" if the cause has none.
        if (EvaluationEnvironment.getEvaluatorFeatureTogglesProvider().getFeatureToggles().enableTalsatraEngineeringFeatures()) {
            messageBuilder.append(" [Engineering-only debug info follows] ")
                    .append("evalpath: ")
                    .append(key)
                    .append(", root cause: ")
                    .append(cause.getMessage());
        }

        return new TalsatraRuntimeException(ErrorCode.UI_SERVICE_CANNOT_CREATE_CONTEXT, messageBuilder);
    }

    /**
     * Converts the given list of serialized bindings into a <code>TalsatraBindings</code> instance.
     */
    public static TalsatraBindings deserialize(final byte[] serializedList) {
        // The new bindings start with no entries and no default domain passed in, so the stream
        // alone decides their content.
        final TalsatraBindings bindings = new TalsatraBindings();
        deserialize(bindings, serializedList);
        return bindings;
    }

    /**
     * Deserializes results into an existing {@link TalsatraBindings} object. Null or empty input leaves the bindings unchanged.
     */
    private static void deserialize(final TalsatraBindings bindings, final byte[] serializedList) {
        // A null or zero-length array leaves the target untouched. readObject relies on this when
        // the stored array is empty.
        if (serializedList != null && serializedList.length != 0) {
            InputStream inputStream = new ByteArrayInputStream(serializedList);
            deserializeFromStream(bindings, inputStream);
        }
    }

    /**
     * Reads serialized bindings from the given stream into the given <code>TalsatraBindings</code> instance.
     */
    public static void deserializeFromStream(final TalsatraBindings bindings, final InputStream in) {
        // try-with-resources closes the deserializer whether the callback succeeds or throws.
        try (final ValueDeserializer deserializer = new DedupingValueDeserializer(in)) {
            // Names without a domain are assigned to the bindings' default domain, or the default domain if none is set.
            deserializer.deserializeBindings(((name, value) -> {
                // The name is first parsed as a full Id; only when that yields no domain is it
                // rebuilt with a default.
                Id id = new Id(name);
                if (id.getDomain() == null) {
                    Domain currentDefaultDomain = bindings.getDefaultDomain();
                    // For example, name "x" with no domain in bindings that have default domain P
                    // becomes Id(P, "x"); with no default domain it becomes Id(Domain.DEFAULT,
                    // "x").
                    final Domain defaultDomain = currentDefaultDomain == null ? Domain.DEFAULT : currentDefaultDomain;
                    id = new Id(defaultDomain, name);
                }
                // Entries are set in the order the deserializer delivers them.
                bindings.set(id, value);
            }));

            // Log statistics upon completion
            if (LOG.isInfoEnabled()) {
                // The guard avoids formatting the statistics when info logging is off.
                LOG.info(String.format("Deserialize Statistics - %s", deserializer.getStatistics()));
            }
        } catch (TalsatraRuntimeException e) {
            // TalsatraRuntimeExceptions, including those raised inside the callback, keep their
            // error code. Only other exceptions are wrapped as
            // UI_SERVICE_CANNOT_INTERPRET_CONTEXT. Both paths record the metric once.
            getIllegalStatesMetricsObserver().observe(IllegalStateMetric.BINDINGS_DESERIALIZATION_FAILURE, e);
            throw e; // Rethrown unchanged
        } catch (Exception e) {
            getIllegalStatesMetricsObserver().observe(IllegalStateMetric.BINDINGS_DESERIALIZATION_FAILURE, e);
            throw new TalsatraRuntimeException(e, ErrorCode.UI_SERVICE_CANNOT_INTERPRET_CONTEXT, "Bindings");
        }
    }

    /**
     * Uses the bindings' own encoder when one is attached. Otherwise it builds a temporary one
     * from the FLOW_EVAL_PATH_SEGMENT_CODES binding, reading it as a string array when its type is
     * LIST_OF_STRING and as a Dictionary in every other case. Identity interning is enough because
     * that encoder is thrown away afterwards.
     */
    private static Optional<EvalPath> decodeIdToEvalPath(TalsatraBindings bindings, Id id) {
        EvalPathSegmentEncoder encoder = bindings.getEvalPathSegmentEncoder();
        if (encoder == null) {
            Value<?> segmentCodesValue = bindings.get(UiSourceBindings.FLOW_EVAL_PATH_SEGMENT_CODES);

            // With no segment codes the id cannot be decoded, so the caller falls back to the raw
            // key.
            if (Value.isNull(segmentCodesValue)) {
                return Optional.empty();
            }

            if (Type.LIST_OF_STRING.equals(segmentCodesValue.getType())) {
                encoder = new DefaultEvalPathSegmentEncoder((String[])segmentCodesValue.getValue(), Function.identity());
            } else {
                encoder = new DefaultEvalPathSegmentEncoder((Dictionary)segmentCodesValue.getValue(), Function.identity());
            }
        }
        try {
            return Optional.of(EvalPath.fromCodedString(encoder, id.getOriginalKey()));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }

    /**
     * Backslashes are escaped before '=' on purpose: escaping '=' first would add backslashes that
     * the second step would then double. For example, name a\b=c becomes a\\b=c and then a\\b\=c.
     * In replacement syntax, "\\\\\\\\" is four backslashes and writes two; "\\\\=" writes \=.
     */
    final static String escapeName(String name) {
        if (name.indexOf('\\') >= 0) {
            name = QUOTED_BACKSLASH_PATTERN.matcher(name).replaceAll("\\\\\\\\");
        }
        if (name.indexOf('=') >= 0) {
            name = QUOTED_EQUALS_PATTERN.matcher(name).replaceAll("\\\\=");
        }
        return name;
    }

    /**
     * Undoes escapeName by turning \= into = and then \\ into \. For example, a\\b\=c becomes
     * a\\b=c and then a\b=c. Names without a backslash are returned unchanged and no regex runs.
     */
    final static String unescapeName(String name) {
        if (name.indexOf('\\') >= 0) {
            name = QUOTED_BACKSLASH_EQUALS_PATTERN.matcher(name).replaceAll("=");
            name = QUOTED_DOUBLE_BACKSLASH_PATTERN.matcher(name).replaceAll("\\\\");
        }
        return name;
    }

    /**
     * Converts the given list of bindings, written by {@link #serializeString(TalsatraBindings)}, into a <code>TalsatraBindings</code> instance.
     */
    @Deprecated
    public static TalsatraBindings deserializeString(final String listOfExternalizedBindings) {
        // Null or empty input gives empty bindings without touching the metrics observer.
        TalsatraBindings results = new TalsatraBindings();
        if (listOfExternalizedBindings == null || listOfExternalizedBindings.length() == 0) {
            return results;
        }
        try {
            // start marks where the next name begins. The loop ends when no unescaped '=' is left,
            // or when the last entry had no comma after it.
            for (int start = 0; start >= 0; ) {
                // Look for next equal sign
                int equalSign = listOfExternalizedBindings.indexOf('=', start);

                // An equal sign preceded by an odd number of backslashes is escaped and belongs to the name.
                while (equalSign > 0 && isEscapedAt(listOfExternalizedBindings, start, equalSign)) {
                    // The search restarts just past an escaped '='. The check equalSign > 0 above
                    // works because an '=' at index 0 has nothing before it and so cannot be
                    // escaped.
                    equalSign = listOfExternalizedBindings.indexOf('=', equalSign + 1);
                }

                // Trailing text without an unescaped '=' is ignored.
                if (equalSign < 0) {
                    break;
                }
                // Look for next comma
                int comma = listOfExternalizedBindings.indexOf(',', equalSign + 1);

                // Find key and value
                String keyStr = listOfExternalizedBindings.substring(start, equalSign);
                // The value runs to the next comma after the '=' or to the end. For example, with
                // "a=1,b=2" the first pass finds '=' at 1 and ',' at 3, giving key a and value 1
                // and moving start to 4; the second pass gives key b and value 2 and sets start to
                // -1.
                String valueStr = comma >= 0 ? listOfExternalizedBindings.substring(equalSign + 1, comma) : listOfExternalizedBindings
                        .substring(equalSign + 1);

                keyStr = unescapeName(keyStr);
                // The name is unescaped before parsing, so an escaped '=' in a name reaches the Id
                // as a plain '='.
                Id id = new Id(keyStr);
                if (id.getDomain() == null) {
                    Domain defaultDomain = results.getDefaultDomain();
                    if (defaultDomain == null) {
                        defaultDomain = Domain.DEFAULT;
                    }
                    id = new Id(defaultDomain, keyStr);
                }

                try {
                    // An internalization failure is wrapped with the affected id; the outer catch
                    // then wraps it once more.
                    results.set(id, Internalize.internalize(valueStr));
                } catch (Exception e) {
                    throw new TalsatraRuntimeException(e, ErrorCode.UI_SERVICE_CANNOT_INTERPRET_CONTEXT, "Internalization of " + id);
                }

                // Moves past the comma, or ends the loop after the last entry.
                start = comma >= 0 ? comma + 1 : -1;
            }
        } catch (Exception e) {
            // Every failure, including the per-entry TalsatraRuntimeException above, is recorded
            // once and wrapped again with the generic "Bindings" message.
            getIllegalStatesMetricsObserver().observe(IllegalStateMetric.BINDINGS_DESERIALIZATION_FAILURE, e);
            throw new TalsatraRuntimeException(e, ErrorCode.UI_SERVICE_CANNOT_INTERPRET_CONTEXT, "Bindings");
        }
        return results;
    }

    /**
     * Counts the backslashes directly before index without going back past start; an odd count
     * means the character is escaped. For example, in a\=b=1 the first '=' has one backslash
     * before it and is escaped, so the key is a\=b, which unescapes to a=b. In a\\=1 the '=' has
     * two backslashes before it and is a separator, so the key unescapes to a\.
     */
    private static boolean isEscapedAt(String text, int start, int index) {
        int backslashes = 0;
        while (index - backslashes - 1 >= start && text.charAt(index - backslashes - 1) == '\\') {
            backslashes++;
        }
        return backslashes % 2 == 1;
    }

    /**
     * Writes one byte array from serialize instead of this class's fields, so cacheKey, the
     * encoder and the resource-bound category are not written, and dynamic values are dropped just
     * as in serializeToStream.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(TalsatraBindings.serialize(this));
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        // Refills this instance through the private deserialize, so an empty array leaves it
        // empty. The encoder and category stay null, and initializeEvalPathEncoder must run before
        // any EvalPathSegmentEncoder method is used.
        TalsatraBindings.deserialize(this, (byte[])ois.readObject());
    }

    /**
     * Copies the entries with putAll but not cacheKey or the resource-bound category. The copy
     * gets its own encoder, rebuilt from the original's segment array, whose interning calls back
     * into the original encoder. Because that is a different instance, passing the original
     * encoder to the copy's setEvalPathSegmentEncoder throws.
     */
    public TalsatraBindings copy() {
        final TalsatraBindings copy = new TalsatraBindings();
        copy.putAll(this);

        if (evalPathEncoder != null) {
            String[] evalPathSegmentsAsStringArray = evalPathEncoder.evalPathSegmentsAsStringArray();
            copy.evalPathEncoder = new DefaultEvalPathSegmentEncoder(
                    evalPathSegmentsAsStringArray,
                    evalPathEncoder::internCodedString);
        }

        return copy;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * The encoder can be set only once. Setting the same instance again does nothing, while a
     * different instance throws IllegalArgumentException. Passing null while none is set leaves
     * the field null.
     */
    public void setEvalPathSegmentEncoder(EvalPathSegmentEncoder evalPathEncoder) {
        if (this.evalPathEncoder == null) {
            this.evalPathEncoder = evalPathEncoder;
        } else if (this.evalPathEncoder != evalPathEncoder) {
            throw new IllegalArgumentException("Cannot overwrite existing EvalPathSegmentEncoder!");
        }
    }

    public EvalPathSegmentEncoder getEvalPathSegmentEncoder() {
        return evalPathEncoder;
    }

    /**
     * A no-op here.
     */
    public void initializeMemoryWeightAndAttachListener(PerEvaluationEvaluationMetrics perEvaluationEvaluationMetrics) {
    }

    public boolean isLazyGet() {
        return false;
    }

    /**
     * Does nothing once an encoder exists. Otherwise it builds one from the
     * FLOW_EVAL_PATH_SEGMENT_CODES binding: an empty encoder when that value is null, an
     * array-backed one for LIST_OF_STRING, and a Dictionary-backed one for any other type.
     * internCodedString is handed to the new encoder for interning coded strings.
     */
    public void initializeEvalPathEncoder(Function<String, String> internCodedString) {
        if (evalPathEncoder == null) {
            Value<?> segmentCodesValue = get(UiSourceBindings.FLOW_EVAL_PATH_SEGMENT_CODES);

            if (Value.isNull(segmentCodesValue)) {
                evalPathEncoder = new DefaultEvalPathSegmentEncoder(internCodedString);
            } else if (Type.LIST_OF_STRING.equals(segmentCodesValue.getType())) {
                evalPathEncoder = new DefaultEvalPathSegmentEncoder((String[])segmentCodesValue.getValue(), internCodedString);
            } else {
                evalPathEncoder = new DefaultEvalPathSegmentEncoder((Dictionary)segmentCodesValue.getValue(), internCodedString);
            }
        }
    }

    /**
     * Created only once, from the two FLOW_DYNAMIC_PARALLEL bindings. The constructor takes the
     * slow limit first and then the fast limit.
     */
    public void initializeDynamicResourceBoundCategory() {
        if (dynamicResourceBoundCategory == null) {
            Value<?> maxFastCallsComplexityValue = get(UiSourceBindings.FLOW_DYNAMIC_PARALLEL_FAST);
            Value<?> maxDynamicCallsComplexityValue = get(UiSourceBindings.FLOW_DYNAMIC_PARALLEL_SLOW);
            dynamicResourceBoundCategory =
                            new DynamicResourceBoundCategory(maxDynamicCallsComplexityValue, maxFastCallsComplexityValue);
        }
    }

    /**
     * initializeDynamicResourceBoundCategory must have run first, or this throws
     * NullPointerException; the same holds for the two methods below.
     */
    public void updateDynamicResourceBoundCategory(final ResourceBoundCategory category, final int evalPathHashcode) {
        dynamicResourceBoundCategory.update(evalPathHashcode, category);
    }

    public Value[] getDynamicResourceBoundCategoriesAsValue() {
        return dynamicResourceBoundCategory.getDynamicResourceBoundCateogriesAsValue();
    }

    public Optional<ResourceBoundCategory> getExistingDynamicResourceBoundCategory(final int evalPathHashcode) {
        return dynamicResourceBoundCategory.getExistingDynamicResourceBoundCategory(evalPathHashcode);
    }

    /**
     * This method and the five delegates below fail fast with IllegalStateException until an
     * encoder is assigned, and otherwise forward unchanged.
     */
    @Override
    public String encodeEvalPathSegment(String segment) {
        if (evalPathEncoder == null) {
            throw new IllegalStateException("Cannot encode segment -- evalPathEncoder not initialized.");
        }
        return evalPathEncoder.encodeEvalPathSegment(segment);
    }

    @Override
    public String decodeEvalPathSegmentCode(int segmentCode) {
        if (evalPathEncoder == null) {
            throw new IllegalStateException("Cannot decode segment code -- evalPathEncoder not initialized.");
        }
        return evalPathEncoder.decodeEvalPathSegmentCode(segmentCode);
    }

    @Override
    public Value<Dictionary> evalPathSegmentCodesAsValue() {
        if (evalPathEncoder == null) {
            throw new IllegalStateException("Cannot get segment codes -- evalPathEncoder not initialized.");
        }
        return evalPathEncoder.evalPathSegmentCodesAsValue();
    }

    @Override
    public String[] evalPathSegmentsAsStringArray() {
        if (evalPathEncoder == null) {
            throw new IllegalStateException("Cannot get segment codes -- evalPathEncoder not initialized.");
        }
        return evalPathEncoder.evalPathSegmentsAsStringArray();
    }

    @Override
    public String internCodedString(String codedString) {
        if (evalPathEncoder == null) {
            throw new IllegalStateException("Cannot intern segment codes -- evalPathEncoder not initialized.");
        }
        return evalPathEncoder.internCodedString(codedString);
    }

    @Override
    public boolean containsSegment(String segment) {
        if (evalPathEncoder == null) {
            throw new IllegalStateException("Cannot check segment codes -- evalPathEncoder not initialized.");
        }
        return evalPathEncoder.containsSegment(segment);
    }

    /**
     * Looked up from EvaluationEnvironment on the first call and cached in the static field for
     * every later call and every instance.
     */
    static IllegalStatesMetricsObserver getIllegalStatesMetricsObserver() {
        if (illegalStatesMetricsObserver == null) {
            illegalStatesMetricsObserver = EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver();
        }
        return illegalStatesMetricsObserver;
    }
}
