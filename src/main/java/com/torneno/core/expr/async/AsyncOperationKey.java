/*
 * Identifies an async operation by a session id, an evaluation number and an expression id. Keys
 * are made with of, nullary or the Builder; from copies an existing key into a new builder.
 * serialize turns a key into one string and parse turns it back. The implementation shown is an
 * immutable value class with field-wise equals and hashCode, ordered by session, then evaluation,
 * then expression.
 */
package com.torneno.core.expr.async;

import java.util.Comparator;
import java.util.Objects;

public interface AsyncOperationKey {
    
    /**
     * The ASCII record separator control character, placed between the three fields when a key is
     * serialized.
     */
    String RECORD_SEPARATOR = "\u001E";
    
    static AsyncOperationKey of(String sessionIdentifier, int evaluationIdentifier, String expressionIdentifier) {
        return new AsyncOperationKey.AsyncOperationKeyImpl(sessionIdentifier, evaluationIdentifier, expressionIdentifier);
    }
    
    /**
     * Builds a placeholder key with fixed ids and evaluation -1; each call returns a new object,
     * but all of these objects are equal to each other.
     */
    static AsyncOperationKey nullary() {
        return new AsyncOperationKey.AsyncOperationKeyImpl(
            "null-async-operation-key-session-id",
            -1,
            "null-async-operation-key-expression-id"
        );
    }
    
    static AsyncOperationKey.Builder builder() {
        return new AsyncOperationKey.Builder();
    }
    
    static AsyncOperationKey.Builder from(AsyncOperationKey asyncOperationKey) {
        return builder()
            .withSessionIdentifier(asyncOperationKey.sessionIdentifier())
            .withEvaluationIdentifier(asyncOperationKey.evaluationIdentifier())
            .withExpressionIdentifier(asyncOperationKey.expressionIdentifier());
    }
    
    /**
     * For example, session "s1", evaluation 7 and expression "e2" give s1, the separator, 7, the
     * separator, then e2. A null field becomes the text "null".
     */
    static String serialize(AsyncOperationKey key) {
        return key.sessionIdentifier() 
            + RECORD_SEPARATOR 
            + key.evaluationIdentifier()
            + RECORD_SEPARATOR
            + key.expressionIdentifier();
    }
    
    static String[] serialize(AsyncOperationKey... keys) {
        String[] serialized = new String[keys.length];
        for(int i = 0; i < keys.length; i++) {
            serialized[i] = serialize(keys[i]);
        }
        return serialized;
    }
    
    static AsyncOperationKey parse(String serialized) {
        // The separator is not a regex metacharacter, so split treats it as a literal character.
        String[] split = serialized.split(RECORD_SEPARATOR);
        // Fails unless there are exactly three parts. A field that contains the separator gives
        // more than three. Because split drops trailing empty strings, an empty expression id
        // gives only two. A non-numeric middle part makes parseInt throw NumberFormatException.
        if(split.length != 3) {
            throw new IllegalArgumentException("Invalid operation key: " + serialized);
        }
        // The text "null" comes back as that string, not as a null value.
        return AsyncOperationKey.of(split[0], Integer.parseInt(split[1]), split[2]);
    }
    
    static AsyncOperationKey[] parse(String... keys) {
        AsyncOperationKey[] parsed = new AsyncOperationKey[keys.length];
        for(int i = 0; i < keys.length; i++) {
            parsed[i] = parse(keys[i]);
        }
        return parsed;
    }
    
    int evaluationIdentifier();
    String expressionIdentifier();
    String sessionIdentifier();
    
    final class Builder {
        /**
         * Fields left unset are built as 0 for the evaluation and null for the two ids.
         */
        private int evaluationIdentifier;
        private String expressionIdentifier;
        private String sessionIdentifier;
        
        public AsyncOperationKey.Builder withSessionIdentifier(String sessionIdentifier) {
            this.sessionIdentifier = sessionIdentifier;
            return this;
        }
        
        public AsyncOperationKey.Builder withEvaluationIdentifier(int evaluationIdentifier) {
            this.evaluationIdentifier = evaluationIdentifier;
            return this;
        }
        
        public AsyncOperationKey.Builder withExpressionIdentifier(String expressionIdentifier) {
            this.expressionIdentifier = expressionIdentifier;
            return this;
        }
        
        public AsyncOperationKey build() {
            return new AsyncOperationKey.AsyncOperationKeyImpl(sessionIdentifier, evaluationIdentifier, expressionIdentifier);
        }
    }
    
    final class AsyncOperationKeyImpl implements AsyncOperationKey, Comparable<AsyncOperationKey> {
        /**
         * nullsFirst is applied both to the key itself and to each string field, so null keys and
         * null ids sort before the others instead of throwing.
         */
        private static final Comparator<AsyncOperationKey> COMPARATOR = Comparator
            .nullsFirst(Comparator
                // sessionIdentifier
                .comparing(AsyncOperationKey::sessionIdentifier, Comparator.nullsFirst(Comparator.naturalOrder()))
                // evaluationIdentifier
                .thenComparingInt(AsyncOperationKey::evaluationIdentifier)
                // expressionIdentifier
                .thenComparing(AsyncOperationKey::expressionIdentifier, Comparator.nullsFirst(Comparator.naturalOrder())));
        
        private final String sessionIdentifier;
        private final int evaluationIdentifier;
        private final String expressionIdentifier;
        
        public AsyncOperationKeyImpl(String sessionIdentifier, int evaluationIdentifier, String expressionIdentifier) {
            this.sessionIdentifier = sessionIdentifier;
            this.evaluationIdentifier = evaluationIdentifier;
            this.expressionIdentifier = expressionIdentifier;
        }
        
        @Override public String sessionIdentifier() { return sessionIdentifier; }
        @Override public int evaluationIdentifier() { return evaluationIdentifier; }
        @Override public String expressionIdentifier() { return expressionIdentifier; }
        
        /**
         * Accepts any AsyncOperationKey and reads it only through its three accessors.
         */
        @Override
        public int compareTo(AsyncOperationKey o) {
            return COMPARATOR.compare(this, o);
        }

        /**
         * Equal only to another AsyncOperationKeyImpl whose three fields match, with the strings
         * compared null-safely; a key of any other implementation is never equal.
         */
        @Override
        public boolean equals(Object obj) {
            if(obj == this) { return true; }
            else if(obj == null || obj.getClass() != this.getClass()) { return false; }
            AsyncOperationKeyImpl that = (AsyncOperationKeyImpl) obj;
            return Objects.equals(this.sessionIdentifier, that.sessionIdentifier)
                    && this.evaluationIdentifier == that.evaluationIdentifier
                    && Objects.equals(this.expressionIdentifier, that.expressionIdentifier);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal keys have equal hashes.
            return Objects.hash(sessionIdentifier, evaluationIdentifier, expressionIdentifier);
        }

        @Override
        public String toString() {
            return "AsyncOperationKey[" +
                    "sessionIdentifier=" + sessionIdentifier + ", " +
                    "evaluationIdentifier=" + evaluationIdentifier + ", " +
                    "expressionIdentifier=" + expressionIdentifier + ']';
        }
    }
}
