package com.torneno.core.expr.fn.records;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * This function helps verify SXBR functionality by generating random fake data in batches.
 *
 * There is an argument for the batch number and optional arguments for total rows, numColumnGroups and batchSize.
 *
 */
public class TestGenerateSxbrDataBatch extends Function {
  private static final SecureRandom RANDOM_GEN = new SecureRandom();

  // The primary key field name that should be used in the map.
  private static final String PRIMARY_KEY_FIELD_NAME = "id";

  // The number of rows to generate when total rows argument is null or missing.
  private static final int DEFAULT_TOTAL_ROWS = 4000000;

  // The number of column groups to generate when numColumnGroups argument is null or missing.
  private static final int DEFAULT_NUM_COLUMN_GROUPS = 14;

  // The number of rows in each batch when batchSize argument is null or missing.
  private static final int DEFAULT_BATCH_SIZE = 1000;

  // Prefixes for the different data types when creating the map.
  private static final String INTEGER_FIELD_PREFIX = "integer";
  private static final String STRING_FIELD_PREFIX = "string";
  private static final String DOUBLE_FIELD_PREFIX = "double";
  private static final String BOOLEAN_FIELD_PREFIX = "boolean";
  private static final String DATETIME_FIELD_PREFIX = "datetime";
  private static final String DATE_FIELD_PREFIX = "date";
  private static final String TIME_FIELD_PREFIX = "time";

  // Values that will be used to generate random values for different data types.
  private static final int ASCII_START = 48;
  private static final int ASCII_END = 122;
  private static final int DATE_1970 = -23741;
  private static final int DATE_2035 = 0;
  private static final int TIME_12AM = 0;
  private static final int TIME_24HRS = 86_400_000;

  public static final Id FN_ID = new Id(Domain.SYS, "testGenerateSxbrDataBatch");

  @Override
  public String[] getKeywords() {
    return new String[] {"batchNumber", "totalRows", "numColumnGroups", "batchSize"};
  }

  @Override
  public Value eval(final EvalPath ev, final Value[] params, final TalsatraScriptContext ctx) throws ScriptException {
    check(params, 1, 4);

    // batchNumber is 1-based and has no default, so it must always be given.
    int batchNumber = params[0].intValue();
    int totalRows = isParameterNotNull(params, 1) ? params[1].intValue() : DEFAULT_TOTAL_ROWS;
    int numColumnGroups = isParameterNotNull(params, 2) ? params[2].intValue() : DEFAULT_NUM_COLUMN_GROUPS;
    int batchSize = isParameterNotNull(params, 3) ? params[3].intValue() : DEFAULT_BATCH_SIZE;

    // Example: totalRows 2500, batchSize 1000. Batch 3 gives offset 2000 and 500 rows; batch 4
    // gives offset 3000 and an empty list.
    int offset = (batchNumber - 1) * batchSize;
    int rowsForFetch = Math.min(Math.max(0, totalRows - offset), batchSize);
    ImmutableDictionary[] outputData = new ImmutableDictionary[rowsForFetch];

    for (int i = 0; i < rowsForFetch; i += 1) {
      // Row ids are offset plus position, so consecutive batches never overlap. Only ids repeat
      // between calls; every other value is random each time.
      outputData[i] = ImmutableDictionary.of(createRow(offset + i, numColumnGroups));
    }

    return Type.LIST_OF_MAP.valueOf(outputData);
  }

  /**
   * Returns true if the parameter at the given index is present and not null.
   */
  private boolean isParameterNotNull(Value[] params, int index) {
    if (params.length > index) {
      Value value = params[index];
      return value != null && !value.isNull();
    }
    return false;
  }

  /**
   * Each row has id plus seven fields per column group, named prefix plus group number starting at
   * 1. The default 14 groups give 99 keys; zero or negative groups leave only id.
   */
  private Map<String, Value> createRow(int id, int numColumnGroups) {
    Map<String, Value> resultMap = new HashMap<>();
    resultMap.put(PRIMARY_KEY_FIELD_NAME, Type.INTEGER.valueOf(id));
    for (int i = 1; i <= numColumnGroups; i += 1) {
      generateColumnGroupData(resultMap, i);
    }

    return resultMap;
  }

  /**
   * Create data for each of the data types in this column group.
   */
  private void generateColumnGroupData(Map<String, Value> map, int columnGroupSuffix) {
    map.put(INTEGER_FIELD_PREFIX + columnGroupSuffix, Type.INTEGER.valueOf(randomInteger(0, 1000)));
    map.put(DOUBLE_FIELD_PREFIX + columnGroupSuffix, Type.DOUBLE.valueOf(randomDouble(-10_000D, 10_000D)));
    map.put(STRING_FIELD_PREFIX + columnGroupSuffix, randomStringValue(randomInteger(10, 100)));
    map.put(BOOLEAN_FIELD_PREFIX + columnGroupSuffix, Type.BOOLEAN.valueOf(randomInteger(0, 1)));
    map.put(DATETIME_FIELD_PREFIX + columnGroupSuffix, Type.TIMESTAMP.valueOf(randomDouble(DATE_1970, DATE_2035)));
    map.put(DATE_FIELD_PREFIX + columnGroupSuffix, Type.DATE.valueOf(randomInteger(DATE_1970, DATE_2035)));
    map.put(TIME_FIELD_PREFIX + columnGroupSuffix, Type.TIME.valueOf(randomInteger(TIME_12AM, TIME_24HRS)));
  }

  /**
   * Both ends are inclusive, so randomInteger(0, 1) returns 0 or 1.
   */
  private int randomInteger(int origin, int bound) {
    return RANDOM_GEN.nextInt(bound - origin + 1) + origin;
  }

  /**
   * The result lies in [origin, bound).
   */
  private double randomDouble(double origin, double bound) {
    return (RANDOM_GEN.nextDouble() * (bound - origin)) + origin;
  }

  /**
   * Code points run from 48 through 122 inclusive, so the string is ASCII of exactly the given
   * length.
   */
  private Value randomStringValue(int length) {
    StringBuilder builder = new StringBuilder(length);
    for (int i = 0; i < length; i += 1) {
      builder.appendCodePoint(randomInteger(ASCII_START, ASCII_END));
    }

    return Type.STRING.valueOf(builder.toString());
  }
}
