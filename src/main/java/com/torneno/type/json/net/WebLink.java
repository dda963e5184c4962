/*
 * Parses the values of HTTP link header fields into WebLink instances, each a target URI plus a
 * map of parameter names to values. The static parse entry point feeds every field value, in
 * order, to one LinkHeaderFieldParser that appends to a single shared list, so links of later
 * fields follow those of earlier ones. The parser is a character state machine: the current
 * ParserMode consumes from an offset, returns the next offset and sets the following mode. The
 * parser object holds the URI, parameter map and parameter name being built. Malformed input
 * throws a RuntimeException whose message marks the offending character.
 */
package com.torneno.type.json.net;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 *     A weblink (or link) represents the value of a link header of an HTTP response.
 *     <br/>
 *     <br/>
 * </p>
 * The value of a link header in an HTTP response for a single link consists of
 * <ul>
 *     <li>
 *         the target which is a URI wrapped in angle brackets
 *     </li>
 *     <li>
 *         a possibly empty list of parameters, each introduced by a semicolon; each parameter
 *         is a pair of a non-empty name and a value which is either true or a non-empty value
 *         wrapped in quotes
 *     </li>
 * </ul>
 * <p>
 *     Multiple links must be separated by commas.
 *     <br/>
 *     <br/>
 * </p>
 * Several link header field values can be parsed with the same algorithm, by keeping
 * the links of one field and then adding the links of the next field.
 *
 * <p>
 *     There may be spaces before a link, after a target and before and after parameters.
 * </p>
 *
 * <p>
 *     Target and parameter values are only checked for non-emptiness.
 * </p>
 */
final class WebLink
{
  /**
   * The only unquoted parameter value PARAMETER_NAME recognises; it is stored as this same string.
   */
  static final String TEMPLATE_TRUE = "true";

  static final char QUOTE = '"';
  static final char URI_OPEN = '<';
  static final char URI_CLOSE = '>';
  static final char PARAM_SEPARATOR = ';';
  static final char MATRIX_SEPARATOR = ';';
  static final char LINK_SEPARATOR = ',';

  private String target;
  private Map<String, String> parameters;

  /**
   * Fails on the first malformed field value; the exception propagates and no list is returned, so
   * links parsed from earlier values never reach the caller. An empty list of values yields an
   * empty list. Example: ["<a>", "<b>; rel=\"x\""] gives two links, a with no parameters and b
   * with {rel=x}.
   */
  static List<WebLink> parse(final List<String> fieldValues) throws RuntimeException
  {
    final ArrayList<WebLink> links = Lists.newArrayList();

    final LinkHeaderFieldParser parser = new LinkHeaderFieldParser(links);
    for(final String fieldValue : fieldValues)
    {
      parser.parseAndAdd(fieldValue);
    }

    return links;
  }

  /**
   * The parser passes null when a link had no parameters, and that becomes an immutable empty map,
   * so getParameters never returns null; a non-null map is stored as given.
   */
  private WebLink(final String target, final Map<String, String> parameters)
  {
    this.target = target;
    this.parameters = makeEmptyIfNull(parameters);
  }

  private Map<String, String> makeEmptyIfNull(final Map<String, String> parameters)
  {
    return null == parameters ? Collections.<String, String>emptyMap() : parameters;
  }

  public String getTarget()
  {
    return target;
  }

  /**
   * Returns the map stored at construction: the parser's HashMap for links with parameters, or an
   * immutable empty map otherwise.
   */
  public Map<String, String> getParameters()
  {
    return parameters;
  }

  @Override
  public String toString()
  {
    return target + " " + parameters;
  }

  /**
   * Builds one link at a time; uri, params and parameterName are cleared at each '<' by OPEN_URI,
   * and the links list is shared with parse and only appended to.
   */
  private static class LinkHeaderFieldParser
  {
    private final List<WebLink> links;
    private Map<String, String> params;
    private String uri;
    private String parameterName;
    /**
     * Current state; consume and skipWhitespace replace it, and parseAndAdd resets it to
     * WHITESPACE_BEFORE_URI for every field value.
     */
    private ParserMode mode;
    /**
     * Kept so that fail(message, offset) can show the text around the error.
     */
    private String fieldValue;

    private LinkHeaderFieldParser(final List<WebLink> links)
    {
      this.links = links;
    }

    /**
     * Creates the map lazily, so a link with no parameters keeps params null and gets the empty
     * map from the WebLink constructor.
     */
    final Map<String, String> parametersMaybeCreate()
    {
      Map<String, String> params = this.params;
      if(null == params)
      {
        params = new HashMap<String, String>();
        this.params = params;
      }
      return params;
    }

    /**
     * Only records the name; the value is later stored under parameterName by PARAMETER_NAME or
     * PARAMETER_VALUE. Names are compared exactly as written, including any spaces before '='.
     */
    final void addParameter(final String name, final int offset) throws RuntimeException
    {
      if(parametersMaybeCreate().containsKey(name))
      {
        fail("Duplicate parameter " + quote(name), offset);
      }
      parameterName = name;
    }

    /**
     * Clearing uri stops parseAndAdd from adding the same link again at the end of the field
     * value. params is left as is; OPEN_URI clears it before the next link, so the map handed to
     * this WebLink is not written to again.
     */
    final void addLink()
    {
      links.add(new WebLink(uri, params));
      uri = null;
    }

    /**
     * Only reached with offset below the length, since parseAndAdd calls consume only while offset
     * < length.
     */
    final void failIfNot(final int offset, final String fieldValue, final char character) throws RuntimeException
    {
      if(fieldValue.charAt(offset) != character)
      {
        fail("Expected " + quote(character), offset);
      }
    }

    /**
     * Frames the character at offset with markers, e.g. "<a>x" at offset 3 gives "<a>-->>x<--"
     * inside the message "... at 3 in" plus that quoted text. When offset equals the length, only
     * "-->>" follows the full text.
     */
    private void fail(final String message, int offset)
    {
      final String fieldValue = this.fieldValue;
      final StringBuilder sb = new StringBuilder();
      sb.append(fieldValue, 0, offset).append("-->>");
      final int length = fieldValue.length();
      if(offset < length)
      {
        sb.append(fieldValue.charAt(offset)).append("<--");
        final int offsetPlus1 = offset + 1;
        if(offsetPlus1 < length)
        {
          sb.append(fieldValue, offsetPlus1, length);
        }
      }
      fail(message + " at " + offset + " in\n" + quote(sb));
    }

    /**
     * Skips only the space character, not tabs, and switches to nextMode even when no space was
     * found. It may therefore return the same offset; the loop still moves on because the new mode
     * consumes differently.
     */
    private int skipWhitespace(int offset, final String fieldValue, final ParserMode nextMode)
    {
      int length = fieldValue.length();
      while(offset < length && ' ' == fieldValue.charAt(offset))
      {
        offset++;
      }
      mode = nextMode;
      return offset;
    }

    static void fail(final String message) throws RuntimeException
    {
      throw new RuntimeException(message);
    }

    /**
     * Runs modes until the offset reaches the end, then calls end on the current mode so states
     * that need more input can throw. "<a>" ends with uri "a" pending, which is added here; "<a>,"
     * adds its link at the comma and ends with uri null. An empty string adds nothing.
     */
    void parseAndAdd(final String fieldValue) throws RuntimeException
    {
      this.fieldValue = fieldValue;
      final int length = fieldValue.length();
      mode = ParserMode.WHITESPACE_BEFORE_URI;
      int offset = 0;
      while(offset < length)
      {
        offset = mode.consume(offset, fieldValue, this);
        // The check sits inside the loop because end must see the mode set by the last consume; an
        // empty field value skips both the loop and end.
        if(offset == length)
        {
          mode.end(this, offset);
          break;
        }
      }
      if(null != uri)
      {
        addLink();
      }
    }

    /**
     * Null stays null, as parameterName may be null when toString runs.
     */
    private static String quote(final CharSequence string)
    {
      return null == string ? null : QUOTE + string.toString() + QUOTE;
    }

    private static String quote(final char character)
    {
      return '\'' + String.valueOf(character) + '\'';
    }

    @Override
    public String toString()
    {
      return mode + " links: " + links + " parameter: " + quote(parameterName) + " params: " + params;
    }

    /**
     * Each state reads from offset and returns where the next state starts; end runs when the
     * input is exhausted in that state, and states where a field value may stop do nothing there.
     */
    enum ParserMode
    {
      WHITESPACE_BEFORE_URI
      {
        @Override
        int consume(final int offset, final String fieldValue, final LinkHeaderFieldParser lhfp)
        {
          return lhfp.skipWhitespace(offset, fieldValue, OPEN_URI);
        }

        @Override
        void end(final LinkHeaderFieldParser lhfp, final int offset)
        {
          // this really does nothing, the caller checks for whether there is a link to add
        }
      },
      OPEN_URI
      {
        @Override
        int consume(int offset, final String fieldValue, final LinkHeaderFieldParser lhfp) throws RuntimeException
        {
          // Resetting the per-link state here makes parametersMaybeCreate build a new map for each
          // link, so the previous WebLink's map is never changed again.
          lhfp.failIfNot(offset, fieldValue, URI_OPEN);
          lhfp.uri = null;
          lhfp.parameterName = null;
          lhfp.params = null;
          lhfp.mode = URI;
          return offset + 1;
        }

        @Override
        void end(final LinkHeaderFieldParser lhfp, final int offset) throws RuntimeException
        {
          // Reached when only spaces remain, e.g. a field value of "   " or "<a>, ".
          fail("Incomplete uri after " + quote(URI_OPEN));
        }
      },
      URI
      {
        @Override
        int consume(int offset, final String fieldValue, final LinkHeaderFieldParser lhfp) throws RuntimeException
        {
          // The target is all text up to the next '>', taken as is with no check of its
          // characters.
          final int newOffset = fieldValue.indexOf(URI_CLOSE, offset);
          if(-1 == newOffset)
          {
            // fail always throws, so substring below never sees -1.
            lhfp.fail("Missing " + quote(URI_CLOSE), offset);
          }
          if(offset == newOffset)
          {
            lhfp.fail("Empty uri", offset);
          }
          lhfp.uri = fieldValue.substring(offset, newOffset);
          lhfp.mode = WHITESPACE_BEFORE_PARAMETER_SEPARATOR_OR_LINK_SEPARATOR;
          return newOffset + 1;
        }

        @Override
        void end(final LinkHeaderFieldParser lhfp, final int offset) throws RuntimeException
        {
          // Reached for a field value ending right after '<', such as "<".
          fail("Incomplete uri after " + quote(URI_OPEN));
        }
      },
      WHITESPACE_BEFORE_PARAMETER_SEPARATOR_OR_LINK_SEPARATOR
      {
        @Override
        int consume(int offset, final String fieldValue, final LinkHeaderFieldParser lhfp) throws RuntimeException
        {
          return lhfp.skipWhitespace(offset, fieldValue, PARAMETER_SEPARATOR_OR_LINK_SEPARATOR);
        }

        @Override
        void end(final LinkHeaderFieldParser lhfp, final int offset)
        {
          // this really does nothing, the caller checks for whether there is a link to add
        }
      },
      PARAMETER_SEPARATOR_OR_LINK_SEPARATOR
      {
        @Override
        int consume(final int offset, final String fieldValue, final LinkHeaderFieldParser lhfp) throws RuntimeException
        {
          // offset is within the text here, because at the end of the input end is called instead
          // of consume.
          final char character = fieldValue.charAt(offset);
          final ParserMode nextMode;
          switch(character)
          {
            case LINK_SEPARATOR:
            {
              nextMode = WHITESPACE_BEFORE_URI;
              // A comma completes the current link at once; otherwise parseAndAdd adds it at the
              // end of the field value.
              lhfp.addLink();
              break;
            }
            case PARAM_SEPARATOR:
            {
              nextMode = WHITESPACE_BEFORE_PARAMETER;
              break;
            }
            default:
            {
              lhfp.fail("Expected " + quote(PARAM_SEPARATOR) + "|" + quote(LINK_SEPARATOR), offset);
              // fail always throws; the assignment only satisfies Java's definite-assignment rule
              // for nextMode.
              nextMode = null;
            }
          }
          lhfp.mode = nextMode;
          return offset + 1;
        }

        @Override
        void end(final LinkHeaderFieldParser lhfp, final int offset)
        {
          // this really does nothing, the caller checks for whether there is a link to add
        }
      },
      WHITESPACE_BEFORE_PARAMETER
      {
        @Override
        int consume(int offset, final String fieldValue, final LinkHeaderFieldParser lhfp) throws RuntimeException
        {
          return lhfp.skipWhitespace(offset, fieldValue, PARAMETER_NAME);
        }

        @Override
        void end(final LinkHeaderFieldParser lhfp, final int offset)
        {
          // this really does nothing, the caller checks for whether there is a link to add
        }
      },
      PARAMETER_NAME
      {
        @Override
        int consume(int offset, final String fieldValue, final LinkHeaderFieldParser lhfp) throws RuntimeException
        {
          // The name is the text from offset up to the first '=', with no trimming.
          final int newOffset = fieldValue.indexOf('=', offset);
          if(-1 == newOffset)
          {
            lhfp.fail("Incomplete parameter", offset);
          }
          lhfp.addParameter(fieldValue.substring(offset, newOffset), offset);
          offset = newOffset + 1;
          final int length = fieldValue.length();
          final int nextOffset = offset + 1;
          // Takes the quoted branch when the character after '=' is a quote or fewer than two
          // characters follow '='. For rel="next" the quote leads to PARAMETER_VALUE_OPEN_QUOTE;
          // for rel=true "true" is stored and parsing resumes after it; for "rel=" at the end the
          // offset equals the length and PARAMETER_VALUE_OPEN_QUOTE.end throws "Missing parameter
          // value".
          if(length > nextOffset && !fieldValue.substring(offset, nextOffset).equals("\""))
          {
            final int valueOffset = lhfp.skipWhitespace(offset, fieldValue, PARAMETER_VALUE);
            if(fieldValue.startsWith(TEMPLATE_TRUE, valueOffset))
            {
              lhfp.parametersMaybeCreate().put(lhfp.parameterName, TEMPLATE_TRUE);
              lhfp.mode = WHITESPACE_AFTER_PARAMETER;
              return valueOffset + TEMPLATE_TRUE.length();
            }
            // Any other unquoted text goes to PARAMETER_VALUE starting right after '=', which
            // reads up to the next quote character.
            lhfp.mode = PARAMETER_VALUE;
            return offset;
          }
          else
          {
            lhfp.mode = PARAMETER_VALUE_OPEN_QUOTE;
            return offset;
          }
        }

        @Override
        void end(final LinkHeaderFieldParser lhfp, final int offset) throws RuntimeException
        {
          lhfp.fail("Missing parameter value", offset);
        }
      },
      PARAMETER_VALUE_OPEN_QUOTE
      {
        @Override
        int consume(final int offset, final String fieldValue, final LinkHeaderFieldParser lhfp) throws RuntimeException
        {
          // offset is below the length here, since end is called instead when input is exhausted.
          lhfp.failIfNot(offset, fieldValue, QUOTE);
          lhfp.mode = PARAMETER_VALUE;
          return offset + 1;
        }

        @Override
        void end(final LinkHeaderFieldParser lhfp, final int offset) throws RuntimeException
        {
          lhfp.fail("Missing parameter value", offset);
        }
      },
      PARAMETER_VALUE
      {
        @Override
        int consume(int offset, final String fieldValue, final LinkHeaderFieldParser lhfp) throws RuntimeException
        {
          // The value ends at the next quote; there is no escape handling, so a value cannot
          // contain a quote.
          final int newOffset = fieldValue.indexOf(QUOTE, offset);
          if(-1 == newOffset)
          {
            lhfp.fail("Unclosed parameter value", offset);
          }
          final String parameterValue = fieldValue.substring(offset, newOffset);
          if(parameterValue.length() == 0)
          {
            lhfp.fail("Empty parameter value", offset);
          }
          // parameterName was set by addParameter in PARAMETER_NAME, which also created the map.
          lhfp.parametersMaybeCreate().put(lhfp.parameterName, parameterValue);
          lhfp.mode = WHITESPACE_AFTER_PARAMETER;
          return newOffset + 1;
        }

        @Override
        void end(final LinkHeaderFieldParser lhfp, final int offset) throws RuntimeException
        {
          lhfp.fail("Unclosed parameter value", offset);
        }
      },
      WHITESPACE_AFTER_PARAMETER
      {
        @Override
        int consume(int offset, final String fieldValue, final LinkHeaderFieldParser lhfp) throws RuntimeException
        {
          // After a value only ';' or ',' may follow, so parameters must be separated by
          // semicolons.
          return lhfp.skipWhitespace(offset, fieldValue, PARAMETER_SEPARATOR_OR_LINK_SEPARATOR);
        }

        @Override
        void end(final LinkHeaderFieldParser lhfp, final int offset) throws RuntimeException
        {
          // this really does nothing, the caller checks for whether there is a link to add
        }
      },
      ;
      abstract int consume(int offset, String fieldValue, LinkHeaderFieldParser lhfp) throws RuntimeException;

      abstract void end(LinkHeaderFieldParser lhfp, int offset) throws RuntimeException;
    }
  }
}
