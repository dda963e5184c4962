package com.torneno.core.localization.functions;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helper that lists the names written inside braces in a translation string.
 */
public class TranslationVariablesExtractor
{
    /**
     * Always throws, so neither this class nor a subclass can be instantiated.
     */
    protected TranslationVariablesExtractor()
    {
        throw new UnsupportedOperationException();
    }

    private static final String regex =
      "\\{(.*?)\\}" // The first option takes the string inside {}.
      + "|" // combining two different options to detect variables later.
      + "\\\\(\\{|\\}|\\{\\})"; // The last option matches escaped braces, so that they are detected but discarded later.

    private static final Pattern variablePattern = Pattern.compile(regex);

    /**
     * Names come back in order of first appearance, without duplicates. Null, empty or
     * whitespace-only input gives an empty set.
     */
    public static Set<String> extractDynamicVariablesFromString(String translatedString)
    {
        Set<String> translationVariables = new LinkedHashSet<>();
        if (translatedString == null || translatedString.trim().length() <= 0)
        {
            return translationVariables;
        }
        // Remove all escaped escape characters to eliminate false positives.
        String escapedString = translatedString;
        // Dropping "\\" pairs first means "\\{a}" yields "a", because an escaped backslash does
        // not escape the brace.
        if(translatedString.contains("\\\\"))
        {
            escapedString = translatedString.replaceAll("\\\\\\\\","");
        }
        Matcher matcher = variablePattern.matcher(escapedString);
        while (matcher.find())
        {
            // Escaped braces match the second alternative, where group 1 is null, so "\{a}" yields
            // nothing.
            String group = matcher.group(1);
            if(group!=null)
            {
                translationVariables.add(group);
            }
        }
        return translationVariables;
    }
}
