/*
 * Turns a Double into text using a spreadsheet-style format of ';'-separated sections.
 * doubleToText first looks for a section whose bracketed comparison, such as [>100], the value
 * satisfies; failing that, it picks the positive, negative or zero section. doubleToTextFormat
 * strips a leading [tag] and lets the ColorFormatter wrap the result, and formatTextNumeric splits
 * the number into an integer part and a fraction. formatLeft writes the integer part over the
 * reversed left format, and formatRight writes the fraction. Comparisons go through the
 * NumberFormatter's Criteria, and digit text through its format method.
 */
package com.torneno.core.expr.fn.text;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Formats a Double as text using a spreadsheet-style number format, with optional
 * bracketed condition sections and a pluggable colour formatter.
 */
public final class SimpleText {

	private SimpleText() {
		super();
	}

    /**
     * Supplies the rendering and tolerance arithmetic the formatter relies on: format is called
     * with "#" or a DIGITS_FORMATTER pattern, getGrouping and getDecimal give separator text, and
     * toleranceFloor and toleranceMod pick out single digits in firstSignificantDigit.
     */
    public interface NumberFormatter  {
      public String format(String format, Double value);
      public String getGrouping();
      public String getDecimal();
      public Criteria getCriteria();
      public int toleranceFloor(final double value);
      public double toleranceMod(double value, double mod);
    }

    /**
    * Default colour formatter does nothing
    */
    private static class NoColorFormatter implements ColorFormatter {

       @Override
       public void format(final StringBuilder sbLeft, final StringBuilder sbRight, final String criteria, final String text) {
      // do nothing
       }
    }
    /**
     * Used by the three-argument doubleToText, so a leading [tag] is still removed from the
     * section but adds nothing to the output.
     */
    private static final ColorFormatter DEFAULT_FORMATTER = new NoColorFormatter();
   /**
    * Formatter for a leading [tag] in a format, such as a colour.
    */
    public interface ColorFormatter {
      /**
       * sbLeft is written before the number and sbRight after it; alpha is the lower-cased tag
       * text and format is the rest of the section.
       */
      public void format(StringBuilder sbLeft, StringBuilder sbRight, String alpha,String format);
    }
    private static final String EMPTY_STRING = "";
    private static final String NA = "N/A";

    /**
     * doubleToText tries these in declaration order and stops at the first that picks a section.
     * Because each pass removes the failing tags it matches by prefix, "<>" and "<=" tags are
     * consumed before the "<" pass could misread them.
     */
    private static enum CriteriaOperand {
      EQ("="){

         @Override
         boolean compare(Criteria criteria,final double filteredValue, final double criteriaFilter) {

           return criteria.eq(filteredValue, criteriaFilter);
         }
       },
      NE("<>"){

         @Override
         boolean compare(Criteria criteria,final double filteredValue, final double criteriaFilter) {

           return criteria.ne(filteredValue, criteriaFilter);
         }
       },
      LET("<="){

         @Override
         boolean compare(Criteria criteria,final double filteredValue, final double criteriaFilter) {

           return criteria.let(filteredValue, criteriaFilter);
         }
       },
      LT("<"){

         @Override
         boolean compare(Criteria criteria,final double filteredValue, final double criteriaFilter) {

           return criteria.lt(filteredValue, criteriaFilter);
         }
       },
      GET(">="){

         @Override
         boolean compare(Criteria criteria,final double filteredValue, final double criteriaFilter) {

           return criteria.get(filteredValue, criteriaFilter);
         }
       },
      GT(">"){

         @Override
         boolean compare(Criteria criteria,final double filteredValue, final double criteriaFilter) {

           return criteria.gt(filteredValue, criteriaFilter);
         }
       };
       /**
        * Operator text matched as a prefix of the lower-cased bracket contents.
        */
       private final String filter;
       private CriteriaOperand(final String filter) {
       this.filter = filter;
       }

       String getFilter(){
         return filter;
       }

       /**
        * Compares the value (first) against the bracket number (second); the number is NaN when it
        * did not parse.
        */
       abstract boolean compare(Criteria criteria,final double filteredValue, final double criteriaFilter );
    }

    /**
    * Simple text for Double values and default numberformat functionality provided
    * @param format the format text
    * @param value a Value (invariably Double)
    * @param numberFormatter needs a numeric format interface
    */
    public static String doubleToText(final String format, final Double value, NumberFormatter numberFormatter){
      return doubleToText(format,value, DEFAULT_FORMATTER, numberFormatter);
    }
    /**
    * Simple text for Double values and default Colour and Number format functionality provided
    * @param format the format text
    * @param value a Value (invariably Double)
    * @param colorFormatter A colorformatter
    * @param numberFormatter a numberformatter
    */
    public static String doubleToText(final String format, final Double value, final ColorFormatter colorFormatter, NumberFormatter numberFormatter) {
        // An empty format gives empty text before the value is looked at.
        if (format.length() == 0) {
            return EMPTY_STRING;
        }
        final LinkedList<String> formatStrings = new LinkedList<String>();
        // The -1 limit keeps trailing empty sections, so "0;" gives two sections, the second one
        // empty; formatTextNumeric renders an empty section as the floored value, or as empty text
        // for zero.
        final String[] strings = format.split(";", -1);
        for (int i = 0; i < strings.length; i++) {
            formatStrings.add(strings[i]);
        }
        String adjustedUnalteredFormat = null;
        // Each pass may remove sections from formatStrings, so later passes and the sign choice
        // below see fewer of them. With "[>100]0.0;0" and value 5, the '>' pass drops the first
        // section and leaves "0" as the only one; with 150 it returns "0.0".
        CriteriaOperand[] operands = CriteriaOperand.values();
        for(CriteriaOperand operand : operands){
          adjustedUnalteredFormat = applyTextCriteria(operand, formatStrings, value, numberFormatter);
          if (adjustedUnalteredFormat !=null) break;
        }

        // No condition matched, so the remaining sections are read as positive;negative;zero.
        if (adjustedUnalteredFormat == null) {
            String positiveFormat = EMPTY_STRING;
            String negativeFormat = EMPTY_STRING;
            String zeroFormat = EMPTY_STRING;
            switch (formatStrings.size()) {
            case 0:
                // No section is left: the empty format is used.
                break;

            case 1:
                positiveFormat = formatStrings.get(0);
                // formatTextNumeric formats the magnitude, so with a single section the sign has
                // to come from this '-' prefix.
                negativeFormat = "-" + positiveFormat;
                zeroFormat = positiveFormat;
                break;

            case 2:
                positiveFormat = formatStrings.get(0);
                negativeFormat = formatStrings.get(1);
                zeroFormat = positiveFormat;
                break;

            // Sections beyond the third are ignored.
            case 3:
            default:
                positiveFormat = formatStrings.get(0);
                negativeFormat = formatStrings.get(1);
                zeroFormat = formatStrings.get(2);
                break;
            }
            // A value that Criteria.eq counts as equal to 0.0 takes the zero section; otherwise
            // Criteria.lt decides between negative and positive.
            adjustedUnalteredFormat = zeroFormat;

            if(!numberFormatter.getCriteria().eq(0.0, value)){
              if(numberFormatter.getCriteria().lt(value, 0.0)) adjustedUnalteredFormat = negativeFormat;
              else adjustedUnalteredFormat=positiveFormat;
            }
        }
        return doubleToTextFormat(adjustedUnalteredFormat, value, colorFormatter, numberFormatter);
    }

    /**
     * Scans for tags starting with this operator. The first section whose condition holds stays in
     * the list and its text after ']' is returned. Every other section with this operator is
     * removed, including later ones that also hold, while untagged sections and tags with other
     * operators are kept. Returns null when none holds.
     */
    private static String applyTextCriteria(final CriteriaOperand c, final LinkedList<String> formatStrings, final Double value, NumberFormatter numberFormatter) {
        int releasePref = 1;

        String newFormat = null;
        for (final Iterator<String> i = formatStrings.iterator(); i.hasNext();) {
            final String format = i.next();
            if (format.isEmpty() || format.charAt(0)!='[' ) continue;
            int findClose = format.indexOf(']');
            if (findClose <0) continue;
            // For "[>=10]0.0" the tag is ">=10" and the section format is "0.0".
            final String color  = format.substring(1, findClose).toLowerCase();
              String adjustedFormat = format.substring(++findClose);
              final String filter = c.getFilter();
              if (!color.startsWith(filter)) continue;
                final String stringFilter = color.substring(filter.length());
                double criteriaFilter = Double.NaN;
                try {
                    // An unparsable number stays NaN and is still passed to compare.
                    criteriaFilter = Double.parseDouble(stringFilter);
                } catch (final NumberFormatException ex) {
                // do nothing
                }
                  if (releasePref !=0 && c.compare(numberFormatter.getCriteria(), value, criteriaFilter)) {
                      newFormat = adjustedFormat;
                      releasePref=0;
                      continue;
                  }
            i.remove();
        }
        return newFormat;
    }
    /**
     * Hands a leading [tag] in the format to the colour formatter and formats the number.
     * @param format the format string
     * @param value the value to deal with
     * @param colorFormatter the color formatter
     * @param numberFormatter the number formatter
     * @return the text for the value and format.
     */
    private static String doubleToTextFormat(final String format, final Double value, final ColorFormatter colorFormatter, NumberFormatter numberFormatter) {
        String formatToParse = format;
        // Only a tag at the very start of the chosen section is handled; a section without ']' is
        // formatted as written, bracket included.
        if (format.length() != 0 && format.charAt(0) == '[') {
        	int index = format.indexOf(']');
        	if (index>=0) {
        		// NB the bracketed tag, e.g. a colour, is handed to the colour formatter.
                String color = format.substring(1, index).toLowerCase();
                formatToParse = format.substring(index + 1);
                final StringBuilder sbLeft = new StringBuilder();
                final StringBuilder sbRight = new StringBuilder();
                colorFormatter.format(sbLeft, sbRight, color, formatToParse);
                return sbLeft.append(formatTextNumeric(value, formatToParse, numberFormatter)).append(sbRight).toString();
        	}
        }
        return formatTextNumeric(value, formatToParse, numberFormatter);
    }


    private static String formatTextNumeric(final Double value, final String format, NumberFormatter numberFormatter) {
        // An empty format renders the floored value with "#", or empty text for a value that
        // Criteria counts as zero.
        if (format.length() == 0) {
          return numberFormatter.getCriteria().ne(0.0, value.doubleValue())?numberFormatter.format("#", Math.floor(value.doubleValue())):EMPTY_STRING;
        } else if (value == null || Double.isNaN(value) || Double.POSITIVE_INFINITY == value|| Double.NEGATIVE_INFINITY == value) {
            // Reached for null, NaN or either infinity when the format is not empty.
            return NA;
        }
        // Any '%' in the format scales the value by 100, so 0.125 with "0.0%" is formatted as
        // 12.5; the '%' itself is copied as a literal by formatLeft or formatRight.
        Double adjustedValue = (-1 == format.indexOf('%')) ? value : Double.valueOf(value * 100);
        // '?' places are treated exactly like '#'.
        final char[] chars = format.replace('?', '#').toCharArray();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            // '_' becomes a space and the character after it is skipped, so "0_)" turns into "0 ".
            if('_' == ch){
              sb.append(' ');
              i++;
            } else sb.append(ch);
        }
        final String modifiedFormat = sb.toString();
        final int divider = modifiedFormat.indexOf('.');
        boolean leftNegative = false;
        String format0 = modifiedFormat;
        String format1 = null;

        // The sign is dropped here; a negative value shows a '-' only from its section text, and
        // formatLeft uses leftNegative only at a '+' place.
        if (numberFormatter.getCriteria().lt(adjustedValue, 0.0)) {
          adjustedValue = Double.valueOf(Math.abs(adjustedValue));
          leftNegative = true;
        }

        // Splits at the first '.', giving format0 for the integer places and format1 for the
        // fraction; format1 stays null when there is no '.', and is empty for a trailing '.'.
        if (-1 != divider) {
          format1 = format0.substring(Math.min(format0.length(),divider+1));
          format0 = format0.substring(0,divider);
        }
        final StringBuilder buffer = new StringBuilder();

        // digits holds the integer part and rightValue the fraction in [0,1).
        double digits = Math.floor(adjustedValue);
        double rightValue = adjustedValue - digits;

        String firstRightDigit = null;
        // When Criteria.eq counts ten times the fraction as 10, the fraction is carried into
        // digits and the fraction text becomes "0".
        if (numberFormatter.getCriteria().eq(rightValue * 10, 10.0)) {
            rightValue = 0;
            digits += 1;
            firstRightDigit = "0";
        }

        if (firstRightDigit == null && format1 != null) {
        	// count is the number of '0' and '#' places, so rounding happens at the last shown
        	// digit; formatRight later takes only as many digits as there are
        	// places.
        	int count = countOfRightNumberFormatChars(format1);
        	// count is the number of '0' and '#' places after the point. Fewer than ten places are
        	// rounded through the DIGITS_FORMATTER pattern with that many places; ten or more use
        	// the scaled branch below.
        	if (count < 10){
        		// With no fraction places, the fraction is rounded whole, and a result starting
        		// with "1" carries into digits.
        		if (count == 0) {
        			final String right = numberFormatter.format("#", rightValue);
                    if (right.startsWith("1")) {
                    	digits += 1.0;
                    }
                    firstRightDigit = EMPTY_STRING;
        		} else {
                final String rightFormat = DIGITS_FORMATTER[count];
                final String right = numberFormatter.format(rightFormat, rightValue);
                // "1.x" or a bare "1" means rounding reached one, so one is carried into digits;
                // "0.x" keeps only the digits after the point, and any other text is used as is.
                if (right.startsWith("1.")) {
                	digits += 1.0;
                	firstRightDigit = right.substring(2);
                } else if (right.startsWith("0.")) {
                  firstRightDigit = right.substring(2);
                } else if (right.startsWith("1")) {
                	digits += 1.0;
                	firstRightDigit = "0";
                } else {
                  firstRightDigit = right;
                }
        		}
            } else {
            //Find the first digit of the re-based decimal:
            rightValue = rightValue * Math.pow(10, count);
            // The fraction has been scaled by 10^count and is floored here; for example, 0.05 with
            // ten places gives about 500000000, which is padded below to "0500000000".
            final double left = Math.floor(rightValue);
            String leftStr = numberFormatter.format("#", left);
            // Rounding up is applied only when it would add a digit, that is, when the scaled
            // fraction is all nines; the carry then goes to digits and the text becomes zeros.
            if(rightValue-left >=.5 && numberFormatter.format("#",left+1).length() > leftStr.length()){
              leftStr = "0";
              digits += 1.0;
            }
            if (leftStr.length() < count) {
                final int numZeros = count - leftStr.length();
                final StringBuilder zeros = new StringBuilder();
                for (int i = 0; i < numZeros; i++) {
                    zeros.append("0");
                }
                leftStr = zeros.append(leftStr).toString();
              }
            firstRightDigit = leftStr;
          }
         }
        // formatLeft consumes the format from its last character, so the format is reversed; each
        // call writes the higher places first and appends its own character after them.
        format0 = reverse(format0);
        formatLeft(numberFormatter, digits, format0, leftNegative, buffer);

        // Without a '.', an integer format that printed nothing, such as "#" for 0, still gives
        // "0".
        if (buffer.length() == 0 && format1 == null) {
          buffer.append('0');
        }

        if (format1 == null) {
          return buffer.toString();
        }
        // getDecimal supplies the separator; formatRight then lays firstRightDigit over format1.
        buffer.append(numberFormatter.getDecimal());
        formatRight(numberFormatter, firstRightDigit, format1, buffer);
        return buffer.toString();
      }

      /**
       * Counts the '#' and '0' places in the fraction format and skips any text inside double
       * quotes, so "00\"#\"#" counts 3; an unclosed quote ends the count.
       */
      private static int countOfRightNumberFormatChars(String format){
        if (format.isEmpty()) return 0;

        char temp = format.charAt(0);
        format = format.substring(1);
        if (temp != '"') {
          int precidence = 0;
          if (temp == '#' || temp == '0') precidence++;
          return precidence + countOfRightNumberFormatChars(format);
        }

        int quote = format.indexOf("\"");
        if (quote != -1) {
          String escaped = format.substring(1+quote);
          return countOfRightNumberFormatChars(escaped);
        }
        return 0;
      }

      /**
       * format is reversed. '0' always prints the units digit, '#' only while value is non-zero,
       * '*' prints '*' for zero. Digits left over when the format runs out are printed whole; if
       * the format has a ',', its leftmost one repeats every three digits. With "#,##0", 1234 gives
       * "1,234" and 234 gives "234".
       */
      private static void formatLeft(NumberFormatter numberFormatter, double value, String format, boolean necessary, StringBuilder buffer) {
        if (format.length() == 0) {
            buffer.append(numberFormatter.getCriteria().ne(0.0, value) ? numberFormatter.format("#", value) : EMPTY_STRING);
            return;
        }
        char ch = format.charAt(0);
        // value holds the digits not yet placed; each digit place passes floor(value/10) on, so
        // 1234 leaves 123 after the units place.
        format = format.substring(Math.min(format.length(),1));

        switch (ch) {
        case '#':
        	if(numberFormatter.getCriteria().eq(0.0,value)){
        		formatLeft(numberFormatter, 0.0, format,necessary, buffer);
        	} else{
        		formatLeft(numberFormatter, Math.floor(value / 10), format,necessary, buffer);
        		buffer.append(firstSignificantDigit(numberFormatter, value));
        	}
            break;
        case '*':
        	if(numberFormatter.getCriteria().eq(0.0,value)){
        		formatLeft(numberFormatter, 0.0, format,necessary, buffer);
        		buffer.append('*');
        	} else{
        		formatLeft(numberFormatter, Math.floor(value / 10), format,necessary, buffer);
        		buffer.append(firstSignificantDigit(numberFormatter, value));
        	}
        	break;
        case '+':
            // Always show a sign: '-' for negative numbers, '+' otherwise.
            formatLeft(numberFormatter, value, format, false, buffer);
            // necessary carries leftNegative from formatTextNumeric, and the rest of the format
            // receives false.
            if(necessary) buffer.append('-');
            else buffer.append('+');
            break;
        // When '-' is the first character of the original format, it goes before the overflow
        // digits, so "-0" gives "-15" for 15; anywhere else it follows the higher places and keeps
        // its position.
        case '-':
            if (format.length() == 0) buffer.append('-');
            formatLeft(numberFormatter, value, format, necessary, buffer);
            if (format.length() != 0) buffer.append('-');
            break;
        case '0':
        	formatLeft(numberFormatter, Math.floor(value / 10), format,necessary, buffer);
            buffer.append(firstSignificantDigit(numberFormatter, value));
            break;
        case ',':
          // The leftmost separator repeats every three digits while a thousand or more is left, so
          // "#,##0" gives 1234567 as "1,234,567". The '0's left of it then never pad, and become '#'.
          formatLeft(numberFormatter, value, value >= 1000 && format.indexOf(',') < 0 ? "###," + format.replace('0', '#') : format, necessary, buffer);
          // The separator is left out only when no '0' remains further left and nothing is left to
          // print, so "#,##0" gives "123" for 123, not ",123".
          if(!(-1 == format.indexOf('0') && !numberFormatter.getCriteria().ne(0.0, value))){
            buffer.append(numberFormatter.getGrouping());
          }
          break;
        case '$':
          formatLeft(numberFormatter, value, format, necessary, buffer);
          buffer.append('$');
          break;
        case '"':
            // In the reversed format a quoted run ends at the next '"'; its text is reversed back
            // and written after the higher places, so literals keep their order.
            int index = format.indexOf('"');
            if (-1 != index) {
                formatLeft(numberFormatter, value, format.substring(Math.min(format.length(),index+1)),necessary, buffer);
                buffer.append(reverse(format.substring(0, index)));
            } else {
                // An unclosed quote writes the rest of the reversed format as it stands and places
                // no more digits.
                buffer.append(format);
            }
            break;
        default:
              formatLeft(numberFormatter, value, format,necessary, buffer);
            buffer.append(ch);
        }
    }

    /**
     * Walks the fraction format left to right and writes the next char of value at each '0' or '#'
     * place; once value runs out it counts as "0", so extra '#' places also print '0'.
     */
    private static void formatRight(NumberFormatter numberFormatter, String value, String format, StringBuilder buffer) {
        if (format.length() == 0) {
            buffer.append(EMPTY_STRING);
            return;
        }
        if (value.length() == 0) {
            value = "0";
        }
        final char ch = format.charAt(0);
        format = format.substring(Math.min(format.length(),1));

        switch (ch) {
        case '0':
            buffer.append(value.charAt(0));
            formatRight(numberFormatter, value.substring(1), format, buffer);
            break;

        case '#':
            buffer.append(value.charAt(0));
            formatRight(numberFormatter, value.substring(1), format, buffer);
            break;
        case '-':
            buffer.append('-');
            formatRight(numberFormatter, value, format, buffer);
            break;

        case ',':
          buffer.append(numberFormatter.getGrouping());
            formatRight(numberFormatter, value, format, buffer);
            break;
        case '$':
            buffer.append('$');
            formatRight(numberFormatter, value, format, buffer);
            break;
        // Quoted text is copied as written; an unclosed quote writes the remainder reversed.
        case '"':
            int index = format.indexOf('"');
            if (-1 != index) {
                buffer.append(format, 0, index);
                formatRight(numberFormatter, value, format.substring(Math.min(format.length(),index+1)), buffer);
            } else {
                buffer.append(reverse(format));
            }
            break;
        default:
            buffer.append(ch);
            formatRight(numberFormatter, value, format, buffer);
        }
    }

    /**
     * Takes the value mod 10 and floors it through the tolerance methods to get the units digit as
     * a character, so 1234 gives '4'.
     */
    private static char firstSignificantDigit(NumberFormatter numberFormatter, double value) {
      return Character.forDigit(numberFormatter.toleranceFloor(numberFormatter.toleranceMod(value, 10.0)), 10);
    }

    /**
     * Entry n has n '#' fraction places; formatTextNumeric uses entries 1 to 9.
     */
    private static final String[] DIGITS_FORMATTER = {
        "#", "#.#", "#.##", "#.###", "#.####", "#.#####", "#.######", "#.#######", "#.########", "#.#########" };

    private static final String reverse(final String source) {
        final char[] buffer = source.toCharArray();
        int i = 0;
        int j = source.length() - 1;
        while (i < j) {
            final char tmp = buffer[i];
            buffer[i++] = buffer[j];
            buffer[j--] = tmp;
        }
        return String.valueOf(buffer);
    }

    /**
     * The first argument is the value and the second the bound; get and let are the ">=" and "<="
     * tests, and the sign, zero and carry checks in formatTextNumeric go through the same methods.
     */
    public static interface Criteria {
      public boolean eq(double filteredValue, double criteriaFilter);
      public boolean ne( double filteredValue, double criteriaFilter);
      public boolean gt(double filteredValue, double criteriaFilter);
      public boolean get(double filteredValue, double criteriaFilter);
      public boolean lt(double filteredValue, double criteriaFilter);
      public boolean let(double filteredValue, double criteriaFilter);
    }
}
