package com.torneno.core.expr.fn.records;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.core.expr.tree.LiteralObjectReference;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This function will take in a literal object reference as a string and attempt to generate a readable string display for it.
 */
public class GetDisplayStringForLiteralObjectReferenceString extends Function {
  /**
   * Text around the reference is kept and shown, so input like "x 'recordType!{uuid-123}order"
   * displays as "x recordType!order".
   */
  public static final Id FN_ID = new Id(Domain.SYS, "getDisplayStringForLiteralObjectReferenceString");

  // first segment of a record type reference; text around the reference is kept in the named groups
  private static final String NOT_LOR1_GROUP_NAME = "notLor1";
  private static final String NOT_LOR2_GROUP_NAME = "notLor2";
  /**
   * Same shape as FIRST_SEGMENT_REGEX but without capturing the surrounding text. "recordType!" is
   * always captured on a match, so an empty result here only ever means no match.
   */
  private static final String FIRST_SEGMENT_STRICT_REGEX = "[^']*'?(recordType!)\\{[^.']*\\}([^.']*)'?([^.']*)";
  /**
   * notLor1 takes the text before the opening quote and notLor2 the text after the closing one.
   * Example: "'recordType!{uuid-123}order" yields "", "recordType!", "order", "", which join to
   * "recordType!order".
   */
  private static final String FIRST_SEGMENT_REGEX = String
      .format("(?<%s>[^']*)'?(recordType!)\\{[^.']*\\}([^.']*)'?(?<%s>[^.']*)", NOT_LOR1_GROUP_NAME, NOT_LOR2_GROUP_NAME);

  // text inside of {}, followed by the name that it is using
  private static final String REFERENCE_PIECE_REGEX = "\\{[^.']*\\}([^.']*)";
  private static final String NOT_LOR3_GROUP_NAME = "notLor3";
  /**
   * Ends a reference and may start another one in the same segment. FIRST_SEGMENT_REGEX is
   * embedded here, so notLor3 must differ from notLor1 and notLor2, because Java rejects duplicate
   * group names.
   */
  private static final String LAST_SEGMENT_REGEX = String
      .format("\\{[^.']*\\}([^.']*)'?(?<%s>[^.']*)(?:" + FIRST_SEGMENT_REGEX + ")?",
          NOT_LOR3_GROUP_NAME);
  /**
   * Letters only, and it also matches an empty segment. The empty capture is then read as a failed
   * match.
   */
  private static final String REFERENCE_TYPE_REGEX = "([A-Za-z]*)";
  // Example: "'recordType!{uuid-123}order.fields.{id-789}status.ui.{id-321}myName'"
  // Needs to match "fields.{id-789}status" + "ui.{id-321}myName" exactly in order to be considered
  // and treated as a record field metadata reference rather than a normal object reference.
  private static final String FIELD_PART_REGEX = "fields\\.\\{.*\\}([^.']*)";
  /**
   * Unlike FIELD_PART_REGEX, braces here may hold only letters, digits and '-'.
   */
  private static final String UI_PART_REGEX = "ui\\.\\{[a-zA-Z0-9-]*\\}([^.']*)";
  // Ignore possible final paren if normal LiteralRecordFieldReference Regex
  // Example: "'recordType!{uuid-123}order.fields.{id-789}status.ui.{id-321}myName(recordfield!<uuid>)'"
  private static final String CONSTRUCTOR_PART_REGEX = "([^.']+\\)){0,1}$";
  /**
   * Filled by getRecordFieldMetadataRegex. Group 1 is the field name, group 2 the ui name and
   * group 3 the optional ")"-ended tail.
   */
  public static final String RECORD_FIELD_METADATA_REGEX = "'recordType!.*\\.%s.%s'%s";

  // temporary replacement tokens
  private static final String DOUBLE_PERIOD_TOKEN = "DOUBLE_PERIODS";
  private static final String DOUBLE_SINGLE_QUOTE_TOKEN = "DOUBLE_SINGLE_QUOTES";

  // temporary replacement tokens for literal appearances of certain characters in the reference String
  private static final String LITERAL_DOUBLE_PERIOD = "LITERAL_DOUBLE_PERIOD";
  private static final String LITERAL_DOUBLE_SINGLE_QUOTE = "LITERAL_DOUBLE_SINGLE_QUOTE";

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
    // Exactly one argument.
    check(value, 1, 1);

    String literalObjectReferenceString = value[0].getValue().toString();

    String displayString = getDisplayString(literalObjectReferenceString);

    // No display text gives a typed null string, not "".
    if (Strings.isNullOrEmpty(displayString)) {
      return Type.STRING.nullValue();
    }

    return Type.STRING.valueOf(displayString);
  }

  /**
   * LOR_START expects "recordType!{..}name", LOR_TYPE a bare word such as "fields", and
   * REST_OF_LOR "{..}name" pieces.
   */
  private enum LiteralObjectReferenceParseStage {
    LOR_START, LOR_TYPE, REST_OF_LOR,
  }

  /**
   * Return whether a string contains a literal object reference.
   * @param  functionString The string to check for a literal object reference.
   * @return                Boolean indicating whether a string contains a literal object reference.
   */
  public static boolean containsLiteralObjectReference(String functionString) {
    // Uses strict mode. In strict mode a metadata match always yields at least ".", even when both
    // names are empty.
    return !("".equals(getDisplayString(functionString, true)));
  }

  /**
   * Generate a human-readable string representing the object being referenced by the Literal
   * Object Reference String
   * @param  literalReferenceString The Literal Object Reference String of interest
   * @return                        A readable version of the Literal Object Reference String
   */
  public static String getDisplayString(String literalReferenceString) {
    return getDisplayString(literalReferenceString, false);
  }

  /**
   * Generate a human-readable string representing the object being referenced by the Literal
   * Object Reference String
   * @param   literalReferenceString    The Literal Object Reference String of interest
   * @param   isStrict Boolean flag that indicates whether to consume a LOR-like string
   *                                    lacking in required subterms when processing
   * @return  A readable version of the Literal Object Reference String
   */
  public static String getDisplayString(String literalReferenceString, boolean isStrict) {
    // Null or empty input gives "", never null.
    if (Strings.isNullOrEmpty(literalReferenceString)) {
      return "";
    }

    // Record field metadata literal references don't match the normal LOR regex. For our purposes
    // we can extract a meaningful display string representation of the string by concatenating
    // the text of the subterms surrounding the internal '.'
    Matcher recordFieldMetadataMatcher = getDisplayStringForRecordFieldMetadataMatcher(getRecordFieldMetadataRegex(),
        literalReferenceString.replace("\n", ""));

    // matches() needs the whole input, with newlines removed, to be one metadata reference.
    // Otherwise the line-by-line parse below runs.
    if (recordFieldMetadataMatcher.matches()) {
      return getDisplayStringForRecordFieldMetadata(recordFieldMetadataMatcher, isStrict);
    }

    // Double-escape literal appearances of '.' and "'" characters since they have meaning within the reference String.
    String doubleEscapedReferenceString = doubleEscape(literalReferenceString);

    // Split the literalReferenceString into lines, then each line into segments
    String[] splitReferenceStringAfterDoubleEscaping = doubleEscapedReferenceString.split("\n");

    StringBuilder processedString = new StringBuilder();
    // Each line is parsed on its own and starts again at LOR_START. split drops trailing empty
    // lines.
    for (String referenceStringAfterDoubleEscaping : splitReferenceStringAfterDoubleEscaping) {
      // This split runs after doubleEscape, so "a..b" stays one segment as "aDOUBLE_PERIODSb".
      // Trailing empty segments are dropped, so a final "." is lost.
      String[] splitReferenceString = referenceStringAfterDoubleEscaping.split("\\.");
      processedString.append(processSegments(splitReferenceString, isStrict));
    }

    // Restore the escaped symbols and unescape names in the processed string.
    String displayString = unDoubleEscape(processedString.toString()).trim();
    // Tokens are undone before unescapeName, while LITERAL_ placeholders are restored only after
    // it. This keeps text outside references away from unescapeName.
    return replaceLiteralSymbolPlaceholdersWithLiteralSymbols(LiteralObjectReference.unescapeName(displayString));
  }

  public static String getRecordFieldMetadataRegex() {
    return String.format(RECORD_FIELD_METADATA_REGEX, FIELD_PART_REGEX, UI_PART_REGEX, CONSTRUCTOR_PART_REGEX);
  }

  private static Matcher getDisplayStringForRecordFieldMetadataMatcher(String regex, String inputString) {
    Pattern pattern = Pattern.compile(regex);
    return pattern.matcher(inputString);
  }

  /**
   * Both groups are non-optional, so they are never null after a match, only possibly empty.
   */
  private static String getDisplayStringForRecordFieldMetadata(Matcher matcher,boolean isStrict) {
    String fieldName = matcher.group(1);
    String uiName = matcher.group(2);

    if(!isStrict && (fieldName.isEmpty() || uiName.isEmpty())) {
      return "";
    }

    return fieldName + "." + uiName;
  }

  /**
   * Runs one line through the parse stages. Example:
   * "'recordType!{uuid-123}order.fields.{id-789}status'" gives "recordType!order.fields.status\n".
   * In strict mode the whole line becomes "" (with no newline) as soon as a segment met in
   * LOR_START isn't a reference start.
   */
  private static String processSegments(String[] segments, boolean isStrict) {
    StringBuilder processedString = new StringBuilder();
    LiteralObjectReferenceParseStage currentParsingState = LiteralObjectReferenceParseStage.LOR_START;

    for (int i = 0; i < segments.length; i++) {
      String currentSegment = segments[i];
      boolean isLastSegment = (i == segments.length - 1);
      // Checking the current parsing state
      String segment = "";
      switch (currentParsingState) {
        case LOR_START:
          if(isStrict && "".equals(getDisplayStringFromSegment(currentSegment, FIRST_SEGMENT_STRICT_REGEX))) {
            return "";
          }
          segment = getDisplayStringFromSegment(currentSegment, FIRST_SEGMENT_REGEX);

          // We're currently in the very beginning of the literal object reference.
          // If the beginning sequence matches what is expected, then update the current parsing
          // state. Otherwise, the current segment does not match the pattern.
          if (!"".equals(segment)) {
            currentParsingState = LiteralObjectReferenceParseStage.LOR_TYPE;
          }
          break;
        case LOR_TYPE:
          // A segment that fails here is not retried as a reference start. It is emitted as is,
          // and only the next segment sees LOR_START.
          segment = getDisplayStringFromSegment(currentSegment, REFERENCE_TYPE_REGEX);
          // We're currently in the reference type portion of the String. We will need another
          // segment to know what the next parsing stage needs to be.
          currentParsingState = ("".equals(segment))
                  ? LiteralObjectReferenceParseStage.LOR_START
                  : LiteralObjectReferenceParseStage.REST_OF_LOR;
          break;
        case REST_OF_LOR:
          // The first regex that fully matches wins. A plain "{..}name" piece is tried before a
          // bare word and before the closing form with a quote.
          segment = getDisplayStringFromSegment(currentSegment, REFERENCE_PIECE_REGEX, REFERENCE_TYPE_REGEX,
                      LAST_SEGMENT_REGEX);

          if ("".equals(segment)) {
            // Regardless of how far we've gotten, if the final reference String does not match the
            // pattern exactly then it should be considered a non-matching format.
            currentParsingState = LiteralObjectReferenceParseStage.LOR_START;
          }
          break;
        default:
          break;
      }

      // An empty result from a match with only empty groups is treated the same as no match. The
      // raw segment is kept so no text is lost.
      if ("".equals(segment)) {
        // For reference Strings that look like object references, but couldn't be fully followed through to form a display String,
        // just return the segment, but replace double-escapes with temporary tokens.
        segment = replaceDoubleEscapeWithLiteralSymbolPlaceholders(currentSegment);
      }

      processedString.append(segment);

      // Puts back the '.' that split removed.
      if (!isLastSegment) {
        processedString.append(".");
      }

    }

    // Each string being processed ends with a newline for subsequent processing
    processedString.append("\n");

    return processedString.toString();
  }

  /**
   * Returns the non-null groups of the first fully matching regex, joined in group order, or "" if
   * none match.
   */
  private static String getDisplayStringFromSegment(String referenceStringSegment, String... targetRegexes) {
    for (String regex : targetRegexes) {
      // Check if the current segment of the literal reference String matches the target pattern.
      // If it doesn't, go to the next pattern. If it does match, then break out so the group of
      // interest can be retrieved.
      Pattern referenceStringPattern = Pattern.compile(regex);
      Matcher referenceStringMatcher = referenceStringPattern.matcher(referenceStringSegment);

      if (!referenceStringMatcher.matches()) {
        continue;
      }

      StringBuilder result = new StringBuilder();
      for (int group = 1; group <= referenceStringMatcher.groupCount(); group++) {
        if (referenceStringMatcher.group(group) != null) {
          // Compared by text, not position, so any group whose text equals a notLor group's text
          // is also given placeholders.
          if (matchesGroupName(referenceStringMatcher, referenceStringMatcher.group(group), NOT_LOR1_GROUP_NAME)
              || matchesGroupName(referenceStringMatcher, referenceStringMatcher.group(group), NOT_LOR2_GROUP_NAME)
              || matchesGroupName(referenceStringMatcher, referenceStringMatcher.group(group), NOT_LOR3_GROUP_NAME)) {
            result.append(replaceDoubleEscapeWithLiteralSymbolPlaceholders(referenceStringMatcher.group(group)));
          } else {
            result.append(referenceStringMatcher.group(group));
          }
        }
      }

      return result.toString();
    }

    return "";
  }

  /**
   * Matcher.group(String) throws IllegalArgumentException when the pattern has no group of that
   * name, as with REFERENCE_PIECE_REGEX.
   */
  private static boolean matchesGroupName(Matcher matcher, String group, String name) {
    try {
      return group.equals(matcher.group(name));
    } catch (IllegalArgumentException e) {
      // group name does not exist
      return false;
    }
  }

  /**
   * Pairs are taken left to right, so "a...b" becomes "aDOUBLE_PERIODS.b". Periods are handled
   * before quotes.
   */
  private static String doubleEscape(String s) {
    // Double-escape literal appearances of '.'; every pair of '.' in the LOR is replaced
    // by the string token "DOUBLE_PERIODS", so that the split on '.' leaves it intact.
    // This doesn't guarantee a proper "doubly-escaped" string; for example, ".a..." would also
    // match and get replaced, which does not affect the match & replace algorithm.
    s = s.replaceAll("\\.\\.", DOUBLE_PERIOD_TOKEN);

    // Double-escape literal appearances of "'"; every pair of "'" in the LOR is replaced
    // by the string token "DOUBLE_SINGLE_QUOTES".
    return s.replaceAll("''", DOUBLE_SINGLE_QUOTE_TOKEN);
  }

  /**
   * Only tokens still present are restored. Ones already turned into LITERAL_ placeholders stay
   * until the final step.
   */
  private static String unDoubleEscape(String s) {
    // Replace "DOUBLE_PERIODS" with ".."
    s = s.replaceAll(DOUBLE_PERIOD_TOKEN, "..");
    // Replace "DOUBLE_SINGLE_QUOTES" with "''"
    return s.replaceAll(DOUBLE_SINGLE_QUOTE_TOKEN, "''");
  }

  private static String replaceDoubleEscapeWithLiteralSymbolPlaceholders(String s) {
    // Replace the "DOUBLE_PERIODS" token with "LITERAL_DOUBLE_PERIOD"
    s = s.replaceAll(DOUBLE_PERIOD_TOKEN, LITERAL_DOUBLE_PERIOD);
    // Replace the "DOUBLE_SINGLE_QUOTES" token with "LITERAL_DOUBLE_SINGLE_QUOTE"
    return s.replaceAll(DOUBLE_SINGLE_QUOTE_TOKEN, LITERAL_DOUBLE_SINGLE_QUOTE);
  }

  private static String replaceLiteralSymbolPlaceholdersWithLiteralSymbols(String s) {
    // Replace the "LITERAL_DOUBLE_PERIOD" token with ".."
    s = s.replaceAll(LITERAL_DOUBLE_PERIOD, "..");
    // Replace the "LITERAL_DOUBLE_SINGLE_QUOTE" token with "''"
    return s.replaceAll(LITERAL_DOUBLE_SINGLE_QUOTE, "''");
  }
}
