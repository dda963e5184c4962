/*
 * Computes great-circle distances in meters between start and end points. The points come as four
 * latitude and longitude arguments, either all scalars or all lists. eval validates in a fixed
 * order: the same scalar-or-list shape, equal list lengths, conversion to double arrays, no null
 * or NaN elements, then degree ranges. Each failure raises a FunctionException whose text comes
 * from a locale-specific bundle. Input that passes goes through haversine, index by index, and
 * yields one double or a list of doubles.
 */
package com.torneno.core.expr.fn.math;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.util.BundleUtils;
import com.torneno.util.ControlBundleUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringJoiner;

public class DistanceBetween extends PublicFunction {

  public static final Id FN_ID = new Id(Domain.SYS, "distanceBetween");
  /**
   * Base name of the bundle holding the localized error texts, loaded on each call with the
   * context's locale and resource bundle control.
   */
  public static final String PORTABLE_FUNCTIONS_TALSATRA_INTERNAL_BUNDLE =
      "talsatra.system.scripting-functions.portablefunctions_talsatra_internal";
  
  private static final String FN_NAME = "distanceBetween";
  private static final String START_LAT_PARAM = "startLatitude";
  private static final String START_LON_PARAM = "startLongitude";
  private static final String END_LAT_PARAM = "endLatitude";
  private static final String END_LON_PARAM = "endLongitude";
  /**
   * Bundle keys for the four kinds of error that eval can raise.
   */
  private static final String ERROR_TYPE_MISMATCH_KEY =
      "function.resource_talsatra_internal.distanceBetween.typeMismatchError";
  private static final String ERROR_UNSUPPORTED_TYPE_KEY =
      "function.resource_talsatra_internal.distanceBetween.unsupportedTypeError";
  private static final String ERROR_OUT_OF_RANGE_TYPE_KEY =
      "function.resource_talsatra_internal.distanceBetween.outOfLatLonRangeError";
  private static final String ERROR_LENGTH_MISMATCH_KEY =
      "function.resource_talsatra_internal.distanceBetween.lengthMismatchError";
  /**
   * A list argument is shown as its name followed by its items in brackets, a scalar range error
   * as the name with the value in parentheses, and a scalar type error as the name followed by the
   * quoted type name.
   */
  private static final String INVALID_LIST_PARAM_FORMAT = "%s [%s]";
  private static final String INVALID_LAT_LON_SCALAR_PARAM_FORMAT = "%s (%s)";
  private static final String DEGREE_FORMAT = "%s\u00ba";
  private static final String INVALID_TYPES_SCALAR_PARAM_FORMAT = "%s %s";
  private static final String TYPE_TEXT_FORMAT = "\"%s\"";
  /**
   * The unit of this radius is the unit of every returned distance.
   */
  private static final double EARTH_RADIUS_IN_METERS = 6.371e6;

  /**
   * The order matches the positional parameters, so KEYWORDS[i] names params[i] in every error
   * message and is the key for its range.
   */
  private static final String[] KEYWORDS = new String[] {START_LAT_PARAM, START_LON_PARAM, END_LAT_PARAM, END_LON_PARAM};
  /**
   * Maps each argument name to the largest absolute value allowed: 90 for latitudes and 180 for
   * longitudes.
   */
  private static final Map<String,Double> INPUT_RANGE_MAP;
  static {
    // An anonymous HashMap subclass fills the map, and the map is then wrapped read-only.
    Map<String, Double> rangeMap = new HashMap<String, Double>() {{
      put(START_LAT_PARAM, 90.0);
      put(START_LON_PARAM, 180.0);
      put(END_LAT_PARAM, 90.0);
      put(END_LON_PARAM, 180.0);
    }};
    INPUT_RANGE_MAP = Collections.unmodifiableMap(rangeMap);
  }

  /**
   * Registers the four argument names as keywords, in line with supportsKeywords returning true.
   */
  public DistanceBetween() {
    setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext context)
      throws ScriptException {
    // Exactly four arguments are required; each runtime value is read once and reused by every
    // later check.
    check(params, 4, 4);
    Value startLatValue = params[0].getRuntimeValue();
    Value startLonValue = params[1].getRuntimeValue();
    Value endLatValue = params[2].getRuntimeValue();
    Value endLonValue = params[3].getRuntimeValue();
    Value[] paramsValue = {startLatValue, startLonValue, endLatValue, endLonValue};
    Session session = context.getSession();
    // The bundle is resolved before validation, because each check needs it to build its message.
    ResourceBundle.Control control = context.getExpressionEnvironment().getResourceBundleControl();
    ResourceBundle bundle = ControlBundleUtils.getBundle(PORTABLE_FUNCTIONS_TALSATRA_INTERNAL_BUNDLE,
        context.getLocale(), control);

    // The shape check comes first: mixing scalars and lists fails before lengths or types are
    // looked at.
    checkForInputMismatch(paramsValue, bundle);

    // All four arguments now share one shape, so the first one decides between the scalar path and
    // the list path.
    boolean isListInput = startLatValue.getType().isListType();

    // Lengths are compared only for list input.
    if (isListInput) {
      checkForInputsSize(paramsValue, bundle);
    }

    Double[] startLatitudes;
    Double[] startLongitudes;
    Double[] endLatitudes;
    Double[] endLongitudes;
    // A conversion failure of any kind is reported as an unsupported-type error that names the
    // offending arguments.
    try {
      startLatitudes = Type.LIST_OF_DOUBLE.castStorage(startLatValue, session);
      startLongitudes = Type.LIST_OF_DOUBLE.castStorage(startLonValue, session);
      endLatitudes = Type.LIST_OF_DOUBLE.castStorage(endLatValue, session);
      endLongitudes = Type.LIST_OF_DOUBLE.castStorage(endLonValue, session);
    } catch (Exception e) {
      throw buildUnsupportedTypeException(paramsValue, isListInput, bundle, session);
    }

    // The start latitude's length is the reference that every converted array must match.
    int inputSize = startLatValue.getLength();

    // Converted arrays that are null, differ from inputSize in length, or hold a null or NaN
    // element are reported as unsupported types as well.
    if (hasInvalidTypes(startLatitudes, startLongitudes, endLatitudes, endLongitudes, inputSize)) {
      throw buildUnsupportedTypeException(paramsValue, isListInput, bundle, session);
    }

    // An empty list skips the range check and goes on to return an empty list of distances.
    if (inputSize > 0) {
      checkForInvalidLatLonValues(startLatitudes, startLongitudes, endLatitudes, endLongitudes, isListInput, bundle);
    }

    // The scalar path reads index 0 of each converted array.
    if (!isListInput) {
      return Type.DOUBLE
          .valueOf(haversine(startLatitudes[0], startLongitudes[0], endLatitudes[0], endLongitudes[0]));
    }

    // Index i pairs the i-th start point with the i-th end point.
    Double[] distances = new Double[inputSize];
    for (int i = 0; i < inputSize; i++) {
      distances[i] = haversine(startLatitudes[i], startLongitudes[i], endLatitudes[i], endLongitudes[i]);
    }

    return Type.LIST_OF_DOUBLE.valueOf(distances);
  }

  /**
   * Calculates distance between two points using a spherical approximation of Earth's shape
   * (the Haversine formula).
   *
   * a = sin^2(dLat/2) + cos(lat1) * cos(lat2) * sin^2(dLng/2)
   *
   * c = 2 * atan2( sqrt(a), sqrt(1 - a) )
   *
   * d = R * c
   *
   * where R is Earth's mean radius (6,371km); angles are converted to radians before being
   * passed to trig functions.
   *
   * @param lat1 the latitude of the first point
   * @param lng1 the longitude of the first point
   * @param lat2 the latitude of the second point
   * @param lng2 the longitude of the second point
   * @return the distance between two points in meters
   */
  private double haversine(double lat1, double lng1, double lat2, double lng2) {
    // Taking the differences in degrees and converting afterwards gives the same result as
    // converting each value first.
    double latDistance = Math.toRadians(lat2 - lat1);
    double lngDistance = Math.toRadians(lng2 - lng1);

    double lat1InRadians = Math.toRadians(lat1);
    double lat2InRadians = Math.toRadians(lat2);

    // For points (0, 0) and (0, 90), the latitude term is 0 and the longitude term is sin²(45°) *
    // cos 0 * cos 0, so a = 0.5.
    double a = Math.pow(Math.sin(latDistance / 2), 2) + Math.pow(Math.sin(lngDistance / 2), 2) * Math.cos(lat1InRadians)
        * Math.cos(lat2InRadians);

    // For a = 0.5 both square roots are equal, so c = 2 * π/4 = π/2, and the distance is about
    // 10,007,543 meters.
    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

    return c * EARTH_RADIUS_IN_METERS;
  }

	/**
	 * Compares each argument's list-ness with the first argument's.
	 */
	private void checkForInputMismatch(Value[] inputValues, ResourceBundle bundle) {
    boolean isMismatch = !Arrays.stream(inputValues)
        .allMatch(value -> value.getType().isListType() == inputValues[0].getType()
            .isListType());
    if (isMismatch) {
      // The message names all four arguments with their quoted type names, not only the mismatched
      // ones.
      String errorMsg = BundleUtils.getText(bundle, ERROR_TYPE_MISMATCH_KEY, new String[] {
          START_LAT_PARAM, String.format(TYPE_TEXT_FORMAT, inputValues[0].getType().getTypeName()),
          START_LON_PARAM, String.format(TYPE_TEXT_FORMAT, inputValues[1].getType().getTypeName()),
          END_LAT_PARAM, String.format(TYPE_TEXT_FORMAT, inputValues[2].getType().getTypeName()),
          END_LON_PARAM, String.format(TYPE_TEXT_FORMAT, inputValues[3].getType().getTypeName()),
      });
      throw new FunctionException(errorMsg);
    }
  }

  /**
   * Reached only for list input; whenever any length differs from the first, the message reports
   * all four lengths.
   */
  private void checkForInputsSize(Value[] inputValues, ResourceBundle bundle) {
    boolean hasInvalidSize = !Arrays.stream(inputValues)
        .allMatch(value -> value.getLength() == inputValues[0].getLength());
    if (hasInvalidSize) {
      String errorMsg = BundleUtils.getText(bundle, ERROR_LENGTH_MISMATCH_KEY, new String[] {
          START_LAT_PARAM, String.valueOf(inputValues[0].getLength()),
          START_LON_PARAM, String.valueOf(inputValues[1].getLength()),
          END_LAT_PARAM, String.valueOf(inputValues[2].getLength()),
          END_LON_PARAM, String.valueOf(inputValues[3].getLength()),
      });
      throw new FunctionException(errorMsg);
    }
  }

  /**
   * For lists, each argument adds its own element-level detail, and an argument that yields no
   * detail is left out. For scalars, only arguments typed neither DOUBLE nor INTEGER are named.
   * All details are joined with commas into one bundle message.
   */
  private FunctionException buildUnsupportedTypeException(Value[] inputValues, boolean isListInput,
      ResourceBundle bundle, Session session) {
    StringJoiner errorDetails = new StringJoiner(", ");
    for (int i = 0; i < inputValues.length; i++) {
      String inputName = KEYWORDS[i];
      if (isListInput) {
        String errorMsg = buildInputTypeErrorMessage(inputValues[i], inputName, session);
        if (errorMsg != null) errorDetails.add(errorMsg);
      } else if (isUnsupportedType(inputValues[i])) {
        String errorMsg = String.format(TYPE_TEXT_FORMAT, inputValues[i].getType().getTypeName());
        errorDetails.add(String.format(INVALID_TYPES_SCALAR_PARAM_FORMAT, inputName, errorMsg));
      }
    }
    String errorMsg = BundleUtils.getText(bundle, ERROR_UNSUPPORTED_TYPE_KEY, new String[] {errorDetails.toString() });

    return new FunctionException(errorMsg);
  }

  private String buildInputTypeErrorMessage(Value inputValue, String inputName, Session session) {
    // The name of the list's element type, used for elements that cannot report a type of their
    // own.
    String defaultUnsupportedType = Type.getType(inputValue.getType().getDatatype().getTypeof())
        .getTypeName();
    StringJoiner typeDetails = new StringJoiner(", ");

    // Integer and double lists are reported only when conversion left a null element. Each element
    // then shows the null type name or the element type name. A list without nulls returns null
    // and so adds no detail.
    if (inputValue.getType() == Type.LIST_OF_INTEGER || inputValue.getType() == Type.LIST_OF_DOUBLE) {
      Double[] castValues = Type.LIST_OF_DOUBLE.castStorage(inputValue, session);
      if (Arrays.stream(castValues).anyMatch(Objects::isNull)) {
        Arrays.stream(castValues)
            .forEach(el -> typeDetails.add(
                String.format(TYPE_TEXT_FORMAT, el == null ? Type.NULL.getTypeName() : defaultUnsupportedType)));
        return String.format(INVALID_LIST_PARAM_FORMAT, inputName, typeDetails.toString());
      }

      return null;
    }

    // Lists of other types show each element's own type if it is a Value, and the element type
    // name otherwise.
    Arrays.stream((Object[]) inputValue.getValue())
        .forEach(el -> typeDetails.add(String.format(TYPE_TEXT_FORMAT, getTypeName(el, defaultUnsupportedType))));

    return String.format(INVALID_LIST_PARAM_FORMAT, inputName, typeDetails.toString());
  }

  /**
   * Collects one detail for each argument that has a value out of range and throws once with all
   * of them, so every bad argument appears in a single error.
   */
  private void checkForInvalidLatLonValues(Double[] startLatitudes, Double[] startLongitudes, Double[] endLatitudes,
      Double[] endLongitudes, boolean isListInput, ResourceBundle bundle) {
    Double[][] inputs = {startLatitudes, startLongitudes, endLatitudes, endLongitudes};
    StringJoiner errorDetails = new StringJoiner(", ");

    for (int i = 0; i < inputs.length; i++) {
      String inputName = KEYWORDS[i];
      Double[] values = inputs[i];
      Double range = INPUT_RANGE_MAP.get(inputName);
      // An argument whose values are all in range adds nothing.
      if (Arrays.stream(values).noneMatch(value -> isInvalidRange(value, range))) {
        continue;
      }
      // A list argument prints every one of its values, in range or not, in brackets after its
      // name.
      if (isListInput) {
        String errorMsg = buildInputRangeErrorMessage(values, inputName);
        errorDetails.add(errorMsg);
      } else {
        // A scalar argument holds its single value at index 0.
        String errorMsg = String.format(DEGREE_FORMAT, values[0]);
        errorDetails.add(String.format(INVALID_LAT_LON_SCALAR_PARAM_FORMAT, inputName, errorMsg));
      }
    }

    if (errorDetails.length() > 0) {
      String errorMsg = BundleUtils.getText(bundle, ERROR_OUT_OF_RANGE_TYPE_KEY, new String[] {
          errorDetails.toString()
      });
      throw new FunctionException(errorMsg);
    }

  }

  private String buildInputRangeErrorMessage(Double[] input, String inputName) {
    StringJoiner valuesDetails = new StringJoiner(", ");
    Arrays.stream(input).forEach(el -> valuesDetails.add(String.format(DEGREE_FORMAT, el)));
    return String.format(INVALID_LIST_PARAM_FORMAT, inputName, valuesDetails.toString());
  }

  /**
   * Both bounds are inclusive: with range 90, -90 and 90 pass and 90.5 fails. NaN compares false
   * on both sides, and NaN has already been rejected by hasInvalidTypes.
   */
  private boolean isInvalidRange(double latLon, double range) {
    return latLon < -range || latLon > range;
  }

  private boolean hasInvalidTypes(Double[] startLatitudes, Double[] startLongitudes, Double[] endLatitudes,
      Double[] endLongitudes, int inputSize) {
    Double[][] inputs = {startLatitudes, startLongitudes, endLatitudes, endLongitudes};

    // The null-array test runs before length and element tests, so a null array is never
    // dereferenced.
    return Arrays.stream(inputs)
        .anyMatch(input -> input == null || input.length != inputSize || Arrays.stream(input)
            .anyMatch(element -> element == null || element.isNaN()));
  }

  private boolean isUnsupportedType(Value inputValue) {
    // equals is called on the constants, so an argument whose type is null counts as unsupported
    // instead of throwing.
    return !Type.DOUBLE.equals(inputValue.getType()) && !Type.INTEGER.equals(inputValue.getType());
  }

  private String getTypeName(Object obj, String unsupportedTypeName) {
    // Elements that are Values report their own type name; anything else falls back to the given
    // name.
    return obj instanceof Value ? ((Value) obj).getType().getTypeName() : unsupportedTypeName;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  /**
   * Indicator that the function supports keywords
   *
   * @return True if function supports keywords, False otherwise.
   */
  @Override
  public boolean supportsKeywords() {
    return true;
  }
}
