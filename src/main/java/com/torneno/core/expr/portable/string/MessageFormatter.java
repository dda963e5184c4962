package com.torneno.core.expr.portable.string;

import com.torneno.core.data.DefaultSession;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.common.SessionImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * <p>
 * A simple message formatter for the local string format, akin to Java's java.text.MessageFormat. We use {0}
 * as the parameter placeholder syntax; MessageFormat style brace formats (with commas) are not supported.
 * Backslash escapes (including octal and unicode escapes) and single quote quoting are handled by the formatter
 * itself.
 * </p>
 * <p>
 * A parsed pattern is stored as a list of replacement producing objects, each of which generates its replacement
 * from either a constant string or the nominated parameter.
 * </p>
 * <p>
 * Formatters are cached by pattern and locale.
 * </p>
 *
 */
public final class MessageFormatter {
    /**
     * Matches the miss value of String.indexOf. It is also the parser's starting index, so the
     * first search begins at 0.
     */
    private static final int NOT_FOUND = -1;
    /**
     * Keyed by pattern and locale. Entries are only added, never removed, so the map holds one
     * formatter per distinct pair seen.
     */
    private static final ConcurrentMap<MessageFormatterCacheKey, MessageFormatter> map = new ConcurrentHashMap<MessageFormatterCacheKey, MessageFormatter>();

    //Additional state to support Java objects
    private final Session session;
    /**
     * Replacements are kept in output order, and adjacent constant text is merged into a single
     * entry.
     */
    private final Replacement[] replacements;
    /**
     * Non-null only when the output does not depend on parameters: "" for an empty pattern, or the
     * constant text when there are no placeholders. Null means placeholders are present.
     */
    private final String simpleString;

    private MessageFormatter(Locale locale, List<Replacement> segmentList) {
        // The time zone is read from the default session once, here, and a cached formatter keeps
        // it.
        this.session = new SessionImpl(locale, DefaultSession.getDefaultSession().getTimeZone());
        this.replacements = segmentList.toArray(new Replacement[0]);
        if (replacements.length == 0) {
            simpleString = "";
        } else if (replacements.length == 1 && replacements[0] instanceof CharSequenceReplacement) {
            simpleString = ((CharSequenceReplacement)replacements[0]).getReplacement().toString();
        } else {
            simpleString = null;
        }
    }

    /**
     * Reports if a formatter just produces a constant string.
     *
     * @return true if the formatter just produces a constant string;
     *         false the formatter has placeholders
     */
    boolean isSimple() {
        return simpleString != null;
    }

    /**
     * Routine to generate a string using character sequences for parameters.
     *
     * It is the responsibility of the caller to ensure an adequate list
     * is presented.
     *
     * @param parameterList  array of character sequences to be string substituted
     * @return formatted string according to the string format
     */
    public String format(final CharSequence... parameterList) {
        // Constant patterns return without looking at parameterList, so an empty or short list
        // works.
        final String simpleStringCopy = simpleString;
        if (simpleStringCopy != null) {
            return simpleStringCopy;
        }

        StringBuilder sb = new StringBuilder();
        // Each placeholder indexes parameterList directly, so "{2}" needs at least three entries
        // or an ArrayIndexOutOfBoundsException is thrown. A null CharSequence is appended as
        // "null".
        for (final Replacement replacement : replacements) {
            sb.append(replacement.replace(parameterList));
        }
        return sb.toString();
    }

    /**
     * Routine to generate a string from Java objects and Values.
     *
     * It is the responsibility of the caller to ensure an adequate list
     * is presented. Null parameters are rendered as "null".
     *
     * @param parameterList  array of values to be string substituted
     * @return  formatted string according to the string format
     */
    public String format(final Object... parameterList) {
        // Calls whose arguments are all CharSequence resolve to the other overload, so locale
        // formatting of integers applies only through this one.
        final String simpleStringCopy = simpleString;
        if (simpleStringCopy != null) {
            return simpleStringCopy;
        }

        StringBuilder sb = new StringBuilder();
        for (final Replacement replacement : replacements) {
            sb.append(replacement.replace(session, parameterList));
        }
        return sb.toString();
    }

    /**
     * Routine to generate a string at a record position using a series of values containing records.
     *
     * It is the responsibility of the caller to ensure an adequate list
     * is presented.
     *
     * @param recordNumber  record to stringify
     * @param parameterList  array of values to be string substituted
     * @return  formatted string according to the string format
     */
    public String formatAt(final int recordNumber, final Value... parameterList) {
        final String simpleStringCopy = simpleString;
        if (simpleStringCopy != null) {
            return simpleStringCopy;
        }

        StringBuilder sb = new StringBuilder();
        for (final Replacement replacement : replacements) {
            // The same recordNumber is passed to every placeholder. List-typed parameters yield
            // their element at that position, and scalars repeat for every record.
            sb.append(replacement.replaceAt(session, recordNumber, parameterList));
        }
        return sb.toString();
    }

    /**
     * Obtain a formatter for the default session locale.
     *
     * @param formatPattern string format pattern
     * @return a message formatter
     */
    public static MessageFormatter of(final String formatPattern) {
        return of(formatPattern, DefaultSession.getDefaultSession().getLocale());
    }

    /**
     * Obtain a formatter employing a session's locale.
     *
     * @param formatPattern string format pattern
     * @param session session supplying the locale
     * @return a message formatter
     */
    public static MessageFormatter of(final String formatPattern, final Session session) {
        return of(formatPattern, session.getLocale());
    }

    /**
     * Obtain a formatter for a locale, using the cache where possible.
     *
     * @param formatPattern string format pattern
     * @param formatLocale the locale for the formatter
     * @return a message formatter
     */
    public static MessageFormatter of(final String formatPattern, final Locale formatLocale) {
        // Lookup and insert are separate steps, so concurrent first calls for one key may each
        // build a formatter. The later put replaces the earlier entry.
        final MessageFormatterCacheKey key = new MessageFormatterCacheKey(formatPattern, formatLocale);
        final MessageFormatter cacheGet = map.get(key);
        if (cacheGet != null) {
            return cacheGet;
        }

        final MessageFormatter newMessageFormatter = generateMessageFormatter(formatPattern, formatLocale);
        map.put(key, newMessageFormatter);
        return newMessageFormatter;
    }

    /**
     * Generator for a message formatter from a string pattern.
     *
     * @param pattern input message format pattern
     * @param formatLocale the locale for the formatter
     * @return new  message formatter
     */
    static MessageFormatter generateMessageFormatter(final String pattern, final Locale formatLocale) {
        return new MessageFormatterState(pattern, formatLocale).generateMessageFormatter();
    }

    /**
     * Single-use parser. index points at the last consumed character. Each step finds the nearest
     * of '{', '\\' and '\'' after it, copies the plain text before it into sb, then handles that
     * marker.
     */
    static final class MessageFormatterState {
        final List<Replacement> replacementList = new ArrayList<Replacement>();
        final String pattern;
        final Locale locale;
        final int patternLength;
        int index = NOT_FOUND;
        StringBuilder sb = new StringBuilder();
        int indexOfNextOpenBrace = NOT_FOUND;
        int indexOfNextBackslash = NOT_FOUND;
        int indexOfNextSingleQuote = NOT_FOUND;

        /**
         * Parses a string pattern into replacements.
         *
         * @param pat input message format pattern
         * @param formatLocale the locale for the formatter
         */
        public MessageFormatterState(final String pat, final Locale formatLocale) {
            this.pattern = pat;
            this.locale = formatLocale;
            this.patternLength = pattern.length();
            // The do-while runs at least once, so an empty pattern still passes through
            // endOfPatternHandler and ends with index equal to patternLength.
            do {
                advance();
            } while (hasUnprocessedPattern());
            // Flushes any text after the last marker; without this a trailing constant would be
            // lost.
            if (sb.length() > 0) {
                replacementList.add(new CharSequenceReplacement(sb.toString()));
                sb = new StringBuilder();
            }
        }

        private void advanceIndices() {
            int startIndex = index + 1;
            // A missing marker is set to patternLength so the strict comparisons in nextIs* treat
            // it as beyond every real one. When all three are missing, advance falls through to
            // endOfPatternHandler.
            indexOfNextOpenBrace = pattern.indexOf('{', startIndex);
            if (NOT_FOUND == indexOfNextOpenBrace) {
                indexOfNextOpenBrace = patternLength;
            }
            indexOfNextBackslash = pattern.indexOf('\\', startIndex);
            if (NOT_FOUND == indexOfNextBackslash) {
                indexOfNextBackslash = patternLength;
            }
            indexOfNextSingleQuote = pattern.indexOf('\'', startIndex);
            if (NOT_FOUND == indexOfNextSingleQuote) {
                indexOfNextSingleQuote = patternLength;
            }
        }

        private void advance() {
            advanceIndices();
            if (nextIsOpenBrace()) {
                openBraceHandler();
            } else if (nextIsBackslash()) {
                backslashHandler();
            } else if (nextIsSingleQuote()) {
                singleQuoteHandler();
            } else {
                endOfPatternHandler();
            }
        }

        private boolean hasUnprocessedPattern() {
            return index < patternLength;
        }

        private boolean nextIsOpenBrace() {
            return indexOfNextOpenBrace < indexOfNextBackslash
                && indexOfNextOpenBrace < indexOfNextSingleQuote
                && indexOfNextOpenBrace < patternLength;
        }

        private boolean nextIsBackslash() {
            return indexOfNextBackslash < indexOfNextSingleQuote
                && indexOfNextBackslash < indexOfNextOpenBrace
                && indexOfNextBackslash < patternLength;
        }

        private boolean nextIsSingleQuote() {
            return indexOfNextSingleQuote < indexOfNextBackslash
                && indexOfNextSingleQuote < indexOfNextOpenBrace
                && indexOfNextSingleQuote < patternLength;
        }

        private void appendPlainTextThrough(final int end) {
            // Starts one past index because index points at a character already consumed.
            sb.append(pattern.substring(index + 1, end));
            index = end;
        }

        private void openBraceHandler() {
            appendPlainTextThrough(indexOfNextOpenBrace);
            // Moving index to the closing brace makes scanning resume after it.
            final int nextCloseBrace = pattern.indexOf('}', indexOfNextOpenBrace + 1);
            index = nextCloseBrace;
            if (nextCloseBrace >= 0) {
                final String parameterArea = pattern.substring(indexOfNextOpenBrace + 1, nextCloseBrace).trim();
                // Parameter area is simply a number.
                if (parameterArea.indexOf(',') >= 0) {
                    // MessageFormat style parameters not supported
                    throw new IllegalArgumentException("Brace formats not supported in the pattern.");
                }
                // parameterArea is trimmed, so "{ 1 }" reads as 1. Non-numeric contents such as
                // "{}" or "{a}" make parseInt throw NumberFormatException.
                final int i = Integer.parseInt(parameterArea);

                // Pending constant text is emitted before the parameter to keep output order.
                if (sb.length() > 0) {
                    replacementList.add(new CharSequenceReplacement(sb.toString()));
                    sb = new StringBuilder();
                }
                final ParameterReplacement parameterReplacement = new ParameterReplacement(i, locale);
                replacementList.add(parameterReplacement);
            } else {
                indexOfNextOpenBrace = pattern.indexOf('{', indexOfNextOpenBrace + 1);
                // A brace with no closing brace and no later open brace rejects the pattern.
                if (indexOfNextOpenBrace == -1) {
                    throw new IllegalArgumentException("Unmatched braces in the pattern.");
                }
                index = patternLength;
            }
        }

        private void backslashHandler() {
            appendPlainTextThrough(indexOfNextBackslash);
            indexOfNextBackslash++;
            index = indexOfNextBackslash;
            // A lone backslash at the end of the pattern is dropped.
            if (indexOfNextBackslash >= patternLength) {
                return;
            }
            final char nextCharacter = pattern.charAt(indexOfNextBackslash);

            switch (nextCharacter) {
            case '0': // intended fall-through
            case '1': // intended fall-through
            case '2': // intended fall-through
            case '3': {
                // octal escape
                index--;
                int octalChar = 0;
                octalChar = buildOctalCharacter(octalChar);
                octalChar = buildOctalCharacter(octalChar);
                octalChar = buildOctalCharacter(octalChar);
                sb.append((char)octalChar);
                break;
            }
            case 't': {
                sb.append('\t');
                break;
            }
            case 'r': {
                sb.append('\r');
                break;
            }
            case 'n': {
                sb.append('\n');
                break;
            }
            case 'b': {
                sb.append('\b');
                break;
            }
            case '\\': {
                sb.append('\\');
                break;
            }
            case '\'': {
                sb.append('\'');
                break;
            }
            case '"': {
                sb.append('\"');
                break;
            }
            case 'f': {
                sb.append('\f');
                break;
            }
            case 'u': {
                // Unicode escape
                int unicodeChar = 0;
                unicodeChar = buildUnicodeCharacter(unicodeChar);
                unicodeChar = buildUnicodeCharacter(unicodeChar);
                unicodeChar = buildUnicodeCharacter(unicodeChar);
                unicodeChar = buildUnicodeCharacter(unicodeChar);
                sb.append((char)unicodeChar);
                break;
            }
            // Any other escaped character is consumed with no output, so both the backslash and
            // that character disappear; "\x" yields nothing.
            default: {
                break;
            }
            }
        }

        private int buildUnicodeCharacter(int unicodeChar) {
            if (index + 1 < patternLength && isHexChar(pattern.charAt(index + 1))) {
                unicodeChar = unicodeChar * 16 + getHexValue(pattern.charAt(index + 1));
                index++;
            }
            return unicodeChar;
        }

        private int buildOctalCharacter(int octalChar) {
            if (index + 1 < patternLength && isOctalChar(pattern.charAt(index + 1))) {
                octalChar = octalChar * 8 + getOctalValue(pattern.charAt(index + 1));
                index++;
            }
            return octalChar;
        }

        private void singleQuoteHandler() {
            appendPlainTextThrough(indexOfNextSingleQuote);
            final int nextCloseSingleQuote = pattern.indexOf('\'', indexOfNextSingleQuote + 1);
            index = nextCloseSingleQuote;
            if (nextCloseSingleQuote >= 0) {
                if (nextCloseSingleQuote == indexOfNextSingleQuote + 1) {
                    // Two consecutive single quotes produce a literal single quote.
                    sb.append('\'');
                    return;
                }
                // Quoted text is copied verbatim, so braces and backslashes inside are not
                // interpreted; "'{0}'" yields "{0}".
                sb.append(pattern.substring(indexOfNextSingleQuote + 1, nextCloseSingleQuote));
            } else {
                // An unclosed quote copies the rest of the pattern as literal text and ends
                // parsing.
                sb.append(pattern.substring(indexOfNextSingleQuote + 1));
                index = patternLength;
            }
        }

        private void endOfPatternHandler() {
            appendPlainTextThrough(patternLength);
        }

        public MessageFormatter generateMessageFormatter() {
            return new MessageFormatter(locale, replacementList);
        }
    }

    private static class MessageFormatterCacheKey {
        private final String pattern;
        private final Locale locale;
        private final int hashCode;

        public MessageFormatterCacheKey(String pattern, Locale locale) {
            if (pattern == null) {
                pattern = "";
            }
            this.pattern = pattern;
            // A null locale becomes the default session locale, so such a key matches one built
            // with that locale explicitly.
            if (locale == null) {
                locale = DefaultSession.getDefaultSession().getLocale();
            }
            this.locale = locale;
            // The hash is computed once because a new key is built on every lookup.
            this.hashCode = pattern.hashCode() + locale.hashCode() * 3;
        }

        @Override
        public int hashCode() {
            return hashCode;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof MessageFormatterCacheKey)) {
                return false;
            }
            MessageFormatterCacheKey otherKey = (MessageFormatterCacheKey)obj;
            // The cached hashes are compared first, as a quick rejection before comparing the
            // strings and locales.
            if (otherKey.hashCode != hashCode) {
                return false;
            }
            return (Objects.equals(pattern, otherKey.pattern) && Objects.equals(locale, otherKey.locale));
        }

        public String getPattern() {
            return pattern;
        }

        public Locale getLocale() {
            return locale;
        }
    }

    private static boolean isHexChar(char ch) {
        return ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'f' || ch >= 'A' && ch <= 'F';
    }

    private static boolean isOctalChar(char ch) {
        return ch >= '0' && ch <= '7';
    }

    private static int getHexValue(char ch) {
        if (ch >= '0' && ch <= '9') {
            return (ch - '0');
        }
        if (ch >= 'a' && ch <= 'f') {
            // Letters a to f map to 10 to 15; for example, 'c' gives 12.
            return (ch - 'a') + (byte)10;
        }
        if (ch >= 'A' && ch <= 'F') {
            return (ch - 'A') + (byte)10;
        }
        // Not reached from the parser, which checks isHexChar before calling.
        throw new IllegalArgumentException("Not a hex character");
    }

    private static int getOctalValue(char ch) {
        // Relies on the caller having checked isOctalChar.
        return (ch - '0');
    }
}
