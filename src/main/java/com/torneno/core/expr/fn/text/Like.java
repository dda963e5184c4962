package com.torneno.core.expr.fn.text;

import com.torneno.core.Constants;
import com.torneno.core.Structure;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Functions used to implement the Talsatra "like" expression functions.
 */
public class Like extends PublicSignature 
{
    public static final String FN_NAME = "like";

    public Like() 
    {
        super(Type.BOOLEAN, new Type[]{Type.STRING, Type.STRING});
    }

    @Override
    protected Value op (boolean[] scalar, Value[] p) 
    {
        String textArg = (String) p[0].getValue();
        String patternArg = (String) p[1].getValue();

        // A null argument counts as empty text, so two nulls match each other.
        String text = (textArg == null) ? "" : textArg;
        String pattern = (patternArg == null) ? "" : patternArg;

        // String.matches must cover the whole text, so "a*" does not match "ba". A '[' with no ']'
        // makes smPattern throw IllegalArgumentException.
        if (text.matches(smPattern(pattern))) 
        {
            return Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE);
        } 
        else 
        {
            return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
        }
    }

    /*
     * Converts a shell-style pattern (supporting *, ? and [...]) into a Java regular expression.
     */

    public static String smPattern(String pattern)
    {
        StringBuilder newPattern = new StringBuilder();
        char c;
        int tEnd;
        int clsEnd;

        int len = pattern.length();
        for (int i = 0; i < len; i++) 
        {
            c = pattern.charAt(i);
            switch (c) 
            {
                // Java's '.' does not match line terminators by default, so '?' and '*' do not
                // span a newline.
                case '?':
                    newPattern.append('.');
                    break;

                case '*':
                    newPattern.append(".*");
                    break;

                case '[':
                    // Skip the '['; tEnd is the first ']' after it.
                    i++;
                    tEnd = pattern.indexOf(']', i);
                    if (tEnd < 0) 
                    {
                        throw new IllegalArgumentException("ClassMatch not terminated");
                    }
                    // Go until next character is not ]
                    int nextStart = tEnd;
                    // A run of ']' right after the first closing one belongs to the class, and i
                    // later jumps past the last of them.
                    while(nextStart + 1 < pattern.length() && pattern.charAt(nextStart + 1) == ']'){
                        nextStart += 1;
                    }
                    clsEnd = nextStart;
                    // "[]" is an empty class. [^\W\w] matches no character, and the rest of the
                    // pattern is not converted.
                    if (clsEnd == i) 
                    {
                        return newPattern.append("[^\\W\\w]").toString();
                    }

                    String candidatePattern = pattern.substring(i, clsEnd);
                    // Extra ']' characters fold into one literal ']' at the front of the class, so
                    // "[a]]" yields the class "]a".
                    if(candidatePattern.contains("]")) {
                        candidatePattern = "]" + pattern.subSequence(i, tEnd);
                    }
                    newPattern.append(wrapInBrackets(KCharacterClass.asKCompatibleCharacterClass(candidatePattern)));

                    /* We've already handled everything between the braces so set i to the position of the last closing bracket. */
                    i = clsEnd;
                    break;

                  default:
                    // if the character might be meaningful to java, escape it
                    if ("()+\\^$.{}|".contains(String.valueOf(c))) {
                        newPattern.append("\\" + c);
                    } else {
                        newPattern.append(c);
                    }
            }
        }

        return newPattern.toString();
    }

    /* Adds brackets around the given pattern characters. Additionally, escapes the brackets inside the character pattern.
     * DOES NOT escape any other characters. The created pattern will match any of the characters inside the brackets.
     */
    private static String wrapInBrackets(String patternChars) {
        // A lone backslash is doubled so it stays literal. '[' is escaped because Java reads it
        // inside a class as the start of a nested class. '^' and '-' pass through, so a leading
        // '^' still negates and ranges still work.
        return "[" + patternChars.replace("\\", "\\\\").replace("[", "\\[") + "]";
    }

    /**
     * String Match - simulates unix-shell-style pattern matching
     * @param str - string to examine
     * @param pattern - shell-style pattern, that supports *, ? and [...]
     * @return true if str matches supplied pattern
     */
    public static boolean _sm(String str, String pattern)
    {
        // Any exception gives false instead of propagating, such as an unterminated '[' or a node
        // reading past the end of the text.
        try 
        {
            return _sm(str, compile(pattern));
        } 
        catch (Exception e) 
        {
            return false;
        }
    }

    public static boolean _sm(String str, List<Match> patterns) 
    {
        int counter = 0;
        int size = patterns.size();
        int l = str.length();
        int pos = 0;

        for (Match pattern: patterns) 
        {
            // A '*' with a terminator tries every terminator position, so a later node that fails
            // lets the next position be tried.
            if (pattern instanceof WildcardMatch && ((WildcardMatch) pattern).terminator != null)
            {
                WildcardMatch wildcard = (WildcardMatch) pattern;
                for (int start = pos + wildcard.min; start < l; start++)
                {
                    int newPos = wildcard.terminator.matches(str, start);
                    if (newPos != Match.REJECTED && restMatches(str, patterns.subList(counter + 1, size), newPos)) return true;
                }
                return false;
            }
            // Each node starts where the previous one ended.
            pos = pattern.matches(str, pos);
            if (pos == Match.REJECTED) return false;
            // Reaching the end of the text is a match only if this is the last node or only a
            // trailing '*' is left. "ab" against "a" stops here with one node left and fails.
            if (pos == l) return restMatches(str, patterns.subList(counter + 1, size), pos);
            // A '?' run can step past the end without reading the text.
            if (pos > l) return false;
            counter++;
        }

        // Reached when text is left after the last node, or when the pattern is empty. Only an
        // empty pattern against empty text matches.
        return counter == 0 && l == 0;
    }

    private static boolean restMatches(String str, List<Match> rest, int pos)
    {
        int l = str.length();
        if (pos == l) return rest.isEmpty() || (rest.size() == 1 && rest.get(0) instanceof WildcardMatch && rest.get(0).matches(str, pos) == pos);
        return pos < l && _sm(str.substring(pos), rest);
    }

    public static List<Match> compile(String pattern) 
    {
        List<Match> parsed = new ArrayList<Match>();
        int len = pattern.length();
        // InitializeMatch keeps no state, so the shared INIT can start every compile. It appends
        // the first node unconditionally.
        Match last = INIT;
        for (int i = 0; i < len; i++) 
        {
            char c = pattern.charAt(i);
            int tEnd;
            switch (c) 
            {
                case '?':
                    last = last.add(parsed, new SingleCharacterMatch());
                    break;

                case '*':
                    last = last.add(parsed, new WildcardMatch());
                    break;

                case '[':
                    tEnd = pattern.indexOf(']', i);
                    if (tEnd < 0) 
                    {
                        throw new IllegalArgumentException("ClassMatch not terminated");
                    }
                    // The class text runs from after the '[' up to, but not including, the first ']'.
                    // "[a-c]x" gives ClassMatch("a-c") followed by 'x'.
                    last = last.add(parsed, new ClassMatch(pattern.substring(i + 1, tEnd)));
                    // The loop's i++ then steps past the ']'.
                    i = tEnd;
                    break;

                default:
                    last = last.add(parsed, new CharacterMatch(c));
                    break;
            }
        }

        return parsed;
    }
    
    /**
     * ******************************************************************************
     * In-Memory Pattern Matcher Classes:
     * ******************************************************************************
     */

    public abstract static class Match 
    {
        /**
         * Never a valid position, so it cannot clash with a real result.
         */
        public static final int REJECTED = -1;

        /* Return value is the position just after the matched portion.
         * REJECTED indicates that no portion of "str" matches up to this point. */
        public abstract int matches(String str, int pos);

        /* Adds node to nodes where needed and returns the node that should be set as lastNode */
        public abstract Match add(List<Match> nodes, Match node);
    }

    public static class InitializeMatch extends Match 
    {
        @Override
        public int matches(String str, int pos) 
        {
            return pos;
        }

        @Override
        public Match add(List<Match> nodes, Match node) 
        {
            nodes.add(node);
            return node;
        }

        @Override
        public String toString() 
        {
            return "[init]";
        }
    }

    public static class WildcardMatch extends Match 
    {
        Match terminator;
        // Number of '?' that followed the '*'; each needs one character.
        int min;

        public WildcardMatch(Match terminator) 
        {
            this.terminator = terminator;
        }

        public WildcardMatch() 
        {
            this(null);
        }

        @Override
        public int matches(String str, int pos) 
        {
            int l = str.length();
            // With no terminator the '*' ended the pattern, so it takes the rest of the text.
            if (terminator == null) return (l - pos >= min) ? l : REJECTED; /* Try to consume to end of string */

            // Tries the terminator at each position from pos + min and keeps the first success, with no
            // backtracking. Against "xab" the terminator 'a' fails at 0 and matches at 1, so this
            // returns 2. The position equal to the length is never tried.
            pos += min;
            while (pos < l) 
            {
                int newPos = terminator.matches(str, pos);
                if (newPos != REJECTED) return newPos;
                pos++;
            }

            return REJECTED;
        }

        @Override
        public String toString() 
        {
            return "[wildcard]";
        }

        @Override
        public Match add(List<Match> list, Match node) 
        {
            if (node instanceof WildcardMatch) 
            {
                /* Skip redundant wildcards */
                return this;
            }

            // As a result "*?" matches the same texts as "?*".
            if (node instanceof SingleCharacterMatch) 
            {
                /* The SingleCharacterMatch that follows a wildcard match should not be
                 * added to the list of patterns to be evaluated.
                 */
                min++;
                return this; // i.e. do not add the pattern
            }

            // The node after a '*' becomes its terminator and is not put in the list. The wildcard
            // runs it and returns the position after it. Later nodes are added through the
            // terminator's add, so "*ab" compiles to [wildcard(terminator 'a'), 'b'].
            terminator = node;
            return node;
        }
    }

    public static class SingleCharacterMatch extends Match 
    {
        private int count = 1;
        @Override
        public int matches(String str, int pos) 
        {
            // May point past the end of the text; _sm rejects that.
            return pos + count;
        }

        @Override
        public String toString() 
        {
            if (count > 1) return "[single*" + count + "]";
            return "[single]";
        }

        @Override
        public Match add(List<Match> list, Match node) 
        {
            /* Consolidate ?? runs into a match count */
            if (node instanceof SingleCharacterMatch) 
            {
                // "???" becomes one node with count 3.
                count++;
                return this;
            }
            list.add(node);
            return node;
        }
    }

    public static class ClassMatch extends Match 
    {
        private String pattern;

        public ClassMatch(String pattern) 
        {
            this.pattern = pattern;
        }

        @Override
        public int matches(String str, int pos) 
        {
            // Throws when pos is at the end of the text; _sm(String, String) turns that into
            // false.
            char c = str.charAt(pos);

            boolean not = false;
            int classLen = pattern.length();
            for (int i = 0; i < classLen; i++) 
            {
                char start = pattern.charAt(i);

                /* Check for ranges */
                if (i + 2 < classLen && pattern.charAt(i + 1) == '-') 
                {
                    i += 2;
                    char end = pattern.charAt(i);
                    if (c >= start && c <= end) return not ? REJECTED : pos + 1;
                }

                /* Check for NOT character */
                else if (start == '^') 
                {
                    not = true;
                    continue;
                }

                /* Check for regular characters */
                else if (pattern.charAt(i) == c) return not ? REJECTED : pos + 1;
            }

            /* Otherwise we reached the end without a match */
            return not ? pos + 1 : REJECTED;
        }

        @Override
        public String toString() 
        {
            return "[class:" + pattern + "]";
        }

        @Override
        public Match add(List<Match> list, Match node) 
        {
            list.add(node);
            return node;
        }
    }

    public static class ExactMatch extends Match 
    {
        private final String match;
        private final int length;

        public ExactMatch(String match) 
        {
            this.match = match;
            this.length = match.length();
        }

        @Override
        public int matches(String str, int pos) 
        {
            int tmpPos = pos;
            for (int i = 0; i < length; i++) 
            {
                // Reading beyond the text throws, which _sm(String, String) turns into false.
                if (str.charAt(tmpPos++) != match.charAt(i)) return REJECTED;
            }
            return tmpPos;
        }

        @Override
        public String toString() 
        {
            return "[exact:" + match + "]";
        }

        /**
         * By default all patterns should be added to the list of Matches which
         * will be evaluated. This method exists to provide flexibility in how
         * patterns are handled.
         */
        @Override
        public Match add(List<Match> list, Match node) 
        {
            list.add(node);
            return node;
        }
    }

    public static class CharacterMatch extends Match 
    {
        private char ch;

        public CharacterMatch(char ch) 
        {
            this.ch = ch;
        }

        @Override
        public int matches(String str, int pos) 
        {
            return (str.charAt(pos) == ch) ? pos + 1 : REJECTED;
        }

        @Override
        public String toString() 
        {
            return "[char:" + ch + "]";
        }

        @Override
        public Match add(List<Match> list, Match node) 
        {
            list.add(node);
            return node;
        }
    }

    /** attempt to translate a character class pattern into a K-compatible pattern.
     *  ranges that Java rejects as invalid (e.g. "a-Z") are not kept as ranges; their start
     *  character is kept as a literal in the prefix instead.
     */
    private static class KCharacterClass {
        public final String prefix;
        public final List<Range> ranges;
        public final String suffix;
        public final static Pattern RANGE_PATTERN = Pattern.compile("([^-]+)((-.)+)(.*)"); // ab-Zfoo-bar -> ("ab", "-Z", "-Z", "foo-bar")

        public KCharacterClass(String prefix, List<Range> ranges, String suffix) {
            this.prefix = prefix;
            this.ranges = ranges;
            this.suffix = suffix;
        }

        public static String asKCompatibleCharacterClass(String kCompatableClass) {
            Matcher matcher = RANGE_PATTERN.matcher(kCompatableClass);

            // Classes with no range, or starting with '-', are returned unchanged.
            return (matcher.matches()) ? fromRangePattern(matcher).toString() : kCompatableClass;
        }

        private static KCharacterClass fromRangePattern(Matcher matcher) {
            String[] toChars = matcher.group(2).substring(1).split("-"); // get the "-Z-b" part and parse out each range's "to" char

            // Group 1 ends with the first range's start: in "xa-c", 'x' goes to the prefix and 'a'
            // starts the range.
            String firstLargerCandidate = matcher.group(1);
            String firstSmaller = firstLargerCandidate.substring(firstLargerCandidate.length() - 1);
            StringBuilder prefix = new StringBuilder();

            if(firstLargerCandidate.length() > 1){ // catches if we have ".a-g..."
                prefix.append(firstLargerCandidate.substring(0, firstLargerCandidate.length() - 1));
            }
            List<Range> ranges = new ArrayList<>();
            boolean pendingPrefix = false;

            for (String to : toChars) {
                // Java rejects a range whose end precedes its start, so "z-a" alone becomes the
                // literal "z".
                if (isPatternSyntaxValid(wrapInBrackets(firstSmaller + "-" + to))) { // a range pattern is valid (i.e. A-Z)
                    if (pendingPrefix) {
                        // the start character was already appended to the prefix
                        firstSmaller = String.valueOf(Character.toChars(firstSmaller.codePointAt(0) + 1));
                    }

                    ranges.add(new Range(firstSmaller, to));
                    pendingPrefix = false;
                } else { // range is invalid: keep its start character as a literal
                    if (!pendingPrefix) {
                        prefix.append(firstSmaller);
                    }

                    pendingPrefix = true;
                }

                // Chained ranges share an endpoint: "a-c-e" gives a-c and c-e.
                firstSmaller = to;
            }

            String suffix = matcher.group(4);
            // Text after the ranges may hold further ranges, which are converted recursively.
            Matcher moreRanges = RANGE_PATTERN.matcher(suffix);
            if (moreRanges.matches()) {
                suffix = fromRangePattern(moreRanges).toString();
            }

            return new KCharacterClass(prefix.toString(), ranges, suffix);
        }

        private static boolean isPatternSyntaxValid(String pattern){
            try
            {
                Pattern.compile(pattern);
                return true;
            } catch (PatternSyntaxException e) {
                return false;
            }
        }

        @Override
        public String toString() {
            StringBuilder converted = new StringBuilder();
            converted.append(prefix);

            for (Range r : ranges) {
                converted.append(r.toString());
            }

            converted.append(suffix);
            return converted.toString();
        }
    }
    private static class Range {
        public final String start;
        public final String end;

        public Range(String start, String end){
            this.start = start;
            this.end = end;
        }

        @Override
        public String toString() {
            return start + "-" + end;
        }
    }

    private static final Match INIT = new InitializeMatch();

    @Override
    public Structure analyze(StructureBindings b, String[] fn, Structure ... p) 
    {
        return new StructureTypes(Type.BOOLEAN, Type.LIST_OF_BOOLEAN);
    }
    
    @Override
    public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    	return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
    }
}
