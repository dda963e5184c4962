/*
 * Converts a number between units of the same physical category, under the function name convert.
 * A static block fills the shared maps once at class load. TYPE maps each unit key to its
 * category's base unit, and CONVERSION maps it to the factor that turns one of that unit into the
 * base. op unwraps the number and the two unit strings and calls the static convert. convert
 * rejects unknown or mismatched units with FunctionException, moves temperatures through Celsius
 * with offsets, and scales every other pair by the ratio of their factors; unit keys are
 * case-sensitive.
 */
package com.torneno.core.expr.fn.convert;

import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.HashMap;
import java.util.Map;

public class Convert extends PublicSignature {
  public final static String FN_NAME = "convert";
  /**
   * Unit key to category name; two units can be converted only when both map to the same category,
   * e.g. ft and in both map to m.
   */
  public static final Map<String, String> TYPE = new HashMap<String, String>();
  /**
   * Unit key to the multiplier into its category's base unit, so 1 ft becomes 0.3048 m.
   */
  public static final Map<String, Double> CONVERSION = new HashMap<String, Double>();
  /**
   * Power-of-ten multiplier for each one-letter prefix, filled by init alongside the other two
   * maps.
   */
  public static final Map<String, Double> PREFIX_MULT = new HashMap<String, Double>();

  public Convert() {
    // Declares a double result and three arguments: the number, the source unit and the target
    // unit, in that order.
    super(Type.DOUBLE, new Type[] {Type.DOUBLE, Type.STRING, Type.STRING});
  }

  @Override
  protected Value op(boolean[] argConvert, Value[] v) {
    // The casts depend on the arguments arriving in the order and types the constructor declares;
    // a FunctionException from convert propagates to the caller.
    double n = (Double) v[0].getValue();
    String fu = (String) v[1].getValue();
    String tu = (String) v[2].getValue();
    Double d = Convert.convert(n, fu, tu);

    return Type.DOUBLE.valueOf(d);
  }

  /**
   * Both categories are looked up first, so an unknown unit is reported before any mismatch; a
   * null unit string finds no entry and is reported as unknown.
   */
  public static double convert(double n, String fu, String tu) {

    String from = TYPE.get(fu);
    if (from == null) {
      throw new FunctionException("Unknown from unit: " + fu);
    }

    String to = TYPE.get(tu);
    if (to == null) {
      throw new FunctionException("Unknown to unit: " + tu);
    }

    // Units of different categories, such as kg and m, share no base and are rejected.
    if (!from.equals(to)) {
      throw new FunctionException("Convert where this is a mismatch between types from " + fu + " type " + from + " to " + tu + " type "
          + to + ".");
    }

    // C, F and K share the category C and need offsets, not a single factor, so they go through
    // Celsius: the source is turned into Celsius, then Celsius into the target. Example: 212 F
    // gives (212 - 32) / 1.8 = 100, and converting to K adds 273.15 for 373.15. A C source or
    // target skips its step, and this branch never reads CONVERSION.
    if ("C".equals(from)) {
      if ("K".equals(fu)) {
        n -= 273.15;
      }

      if ("F".equals(fu)) {
        n = (n - 32.0) / 1.8;
      }

      if ("K".equals(tu)) {
        n += 273.15;
      }

      if ("F".equals(tu)) {
        n = n * 1.8 + 32;
      }

      return n;
    } else {
      // A unit that has a TYPE entry but no CONVERSION entry fails here; every non-temperature
      // unit put by init has both entries.
      Double from_c = CONVERSION.get(fu);
      if (from_c == null) {
        throw new FunctionException("Invalid source unit conversion");
      }

      Double to_c = CONVERSION.get(tu);
      if (to_c == null) {
        throw new FunctionException("Invalid target unit conversion");
      }

      // Scales into the base unit, then divides by the target's factor: 3 ft to in is 3 * 0.3048 =
      // 0.9144 m, times 1 / 0.0254, which gives 36 up to floating-point rounding.
      double n2 = n * from_c;

      return n2 * (1.0 / to_c);
    }
  }

  static {
    // Runs once when the class loads, so the maps are filled before op or convert can run.
    init();
  }

  /**
   * Fills the three maps; a later put with the same key would replace the earlier entry, and
   * letters shared by PREFIX_MULT and TYPE, such as e and u, do not interfere because they live in
   * separate maps.
   */
  private static void init() {
    /*
     * Set up prefixes
     */
    PREFIX_MULT.put("E", 1e18);
    PREFIX_MULT.put("P", 1e15);
    PREFIX_MULT.put("T", 1e12);
    PREFIX_MULT.put("G", 1e9);
    PREFIX_MULT.put("M", 1e6);
    PREFIX_MULT.put("k", 1e3);
    PREFIX_MULT.put("h", 1e2);
    PREFIX_MULT.put("e", 1e1);
    PREFIX_MULT.put("d", 1e-1);
    PREFIX_MULT.put("c", 1e-2);
    PREFIX_MULT.put("m", 1e-3);
    PREFIX_MULT.put("u", 1e-6);
    PREFIX_MULT.put("n", 1e-9);
    PREFIX_MULT.put("p", 1e-12);
    PREFIX_MULT.put("f", 1e-15);
    PREFIX_MULT.put("a", 1e-18);

    // Each unit gets one TYPE entry naming its category and one CONVERSION entry with its factor
    // into that category's base; the base unit itself has factor 1.0.
    TYPE.put("sg", "g");
    CONVERSION.put("sg", 14593.902937206);

    TYPE.put("lbm", "g");
    CONVERSION.put("lbm", 453.59237);

    TYPE.put("u", "g");
    CONVERSION.put("u", 1.66053906660E-24);

    TYPE.put("ozm", "g");
    CONVERSION.put("ozm", 28.349523125);

    TYPE.put("dwt", "g");
    CONVERSION.put("dwt", 1.555174);

    TYPE.put("Eg", "g");
    CONVERSION.put("Eg", 1e18);

    TYPE.put("Pg", "g");
    CONVERSION.put("Pg", 1e15);

    TYPE.put("Tg", "g");
    CONVERSION.put("Tg", 1e12);

    TYPE.put("Gg", "g");
    CONVERSION.put("Gg", 1e9);

    TYPE.put("Mg", "g");
    CONVERSION.put("Mg", 1e6);

    TYPE.put("kg", "g");
    CONVERSION.put("kg", 1e3);

    TYPE.put("hg", "g");
    CONVERSION.put("hg", 1e2);

    TYPE.put("g", "g");
    CONVERSION.put("g", 1.0);

    TYPE.put("eg", "g");
    CONVERSION.put("eg", 1e1);

    TYPE.put("dg", "g");
    CONVERSION.put("dg", 1e-1);

    TYPE.put("cg", "g");
    CONVERSION.put("cg", 1e-2);

    TYPE.put("mg", "g");
    CONVERSION.put("mg", 1e-3);

    TYPE.put("ug", "g");
    CONVERSION.put("ug", 1e-6);

    TYPE.put("ng", "g");
    CONVERSION.put("ng", 1e-9);

    TYPE.put("pg", "g");
    CONVERSION.put("pg", 1e-12);

    TYPE.put("fg", "g");
    CONVERSION.put("fg", 1e-15);

    TYPE.put("ag", "g");
    CONVERSION.put("ag", 1e-18);

    TYPE.put("mi", "m");
    CONVERSION.put("mi", 1609.344);

    TYPE.put("Nmi", "m");
    CONVERSION.put("Nmi", 1852.0);

    TYPE.put("in", "m");
    CONVERSION.put("in", 0.0254);

    TYPE.put("ft", "m");
    CONVERSION.put("ft", 0.3048);

    TYPE.put("yd", "m");
    CONVERSION.put("yd", 0.9144);

    TYPE.put("ang", "m");
    CONVERSION.put("ang", 1e-10);

    TYPE.put("Pica", "m");
    CONVERSION.put("Pica", 0.0042175);

    TYPE.put("Em", "m");
    CONVERSION.put("Em", 1e18);

    TYPE.put("Pm", "m");
    CONVERSION.put("Pm", 1e15);

    TYPE.put("Tm", "m");
    CONVERSION.put("Tm", 1e12);

    TYPE.put("Gm", "m");
    CONVERSION.put("Gm", 1e9);

    TYPE.put("Mm", "m");
    CONVERSION.put("Mm", 1e6);

    TYPE.put("km", "m");
    CONVERSION.put("km", 1e3);

    TYPE.put("hm", "m");
    CONVERSION.put("hm", 1e2);

    TYPE.put("m", "m");
    CONVERSION.put("m", 1.0);

    TYPE.put("em", "m");
    CONVERSION.put("em", 1e1);

    TYPE.put("dm", "m");
    CONVERSION.put("dm", 1e-1);

    TYPE.put("cm", "m");
    CONVERSION.put("cm", 1e-2);

    TYPE.put("mm", "m");
    CONVERSION.put("mm", 1e-3);

    TYPE.put("um", "m");
    CONVERSION.put("um", 1e-6);

    TYPE.put("nm", "m");
    CONVERSION.put("nm", 1e-9);

    TYPE.put("pm", "m");
    CONVERSION.put("pm", 1e-12);

    TYPE.put("fm", "m");
    CONVERSION.put("fm", 1e-15);

    TYPE.put("am", "m");
    CONVERSION.put("am", 1e-18);

    // year and yr count 365.25 days of 86400 seconds (31557600), and month counts 30 days
    // (2592000).
    TYPE.put("year", "second");
    CONVERSION.put("year", 31557600.0);

    TYPE.put("yr", "second");
    CONVERSION.put("yr", 31557600.0);

    TYPE.put("month", "second");
    CONVERSION.put("month", 2592000.0);

    TYPE.put("day", "second");
    CONVERSION.put("day", 86400.0);

    TYPE.put("hour", "second");
    CONVERSION.put("hour", 3600.0);

    TYPE.put("hr", "second");
    CONVERSION.put("hr", 3600.0);

    TYPE.put("minute", "second");
    CONVERSION.put("minute", 60.0);

    TYPE.put("mn", "second");
    CONVERSION.put("mn", 60.0);

    TYPE.put("second", "second");
    CONVERSION.put("second", 1.0);

    TYPE.put("sec", "second");
    CONVERSION.put("sec", 1.0);

    TYPE.put("atm", "Pa");
    CONVERSION.put("atm", 101325.0);

    TYPE.put("mmHg", "Pa");
    CONVERSION.put("mmHg", 133.3224);

    TYPE.put("EPa", "Pa");
    CONVERSION.put("EPa", 1e18);

    TYPE.put("PPa", "Pa");
    CONVERSION.put("PPa", 1e15);

    TYPE.put("TPa", "Pa");
    CONVERSION.put("TPa", 1e12);

    TYPE.put("GPa", "Pa");
    CONVERSION.put("GPa", 1e9);

    TYPE.put("MPa", "Pa");
    CONVERSION.put("MPa", 1e6);

    TYPE.put("kPa", "Pa");
    CONVERSION.put("kPa", 1e3);

    TYPE.put("hPa", "Pa");
    CONVERSION.put("hPa", 1e2);

    TYPE.put("Pa", "Pa");
    CONVERSION.put("Pa", 1.0);

    TYPE.put("ePa", "Pa");
    CONVERSION.put("ePa", 1e1);

    TYPE.put("dPa", "Pa");
    CONVERSION.put("dPa", 1e-1);

    TYPE.put("cPa", "Pa");
    CONVERSION.put("cPa", 1e-2);

    TYPE.put("mPa", "Pa");
    CONVERSION.put("mPa", 1e-3);

    TYPE.put("uPa", "Pa");
    CONVERSION.put("uPa", 1e-6);

    TYPE.put("nPa", "Pa");
    CONVERSION.put("nPa", 1e-9);

    TYPE.put("pPa", "Pa");
    CONVERSION.put("pPa", 1e-12);

    TYPE.put("fPa", "Pa");
    CONVERSION.put("fPa", 1e-15);

    TYPE.put("aPa", "Pa");
    CONVERSION.put("aPa", 1e-18);

    TYPE.put("dyn", "N");
    CONVERSION.put("dyn", 1e-5);

    TYPE.put("lbh", "N");
    CONVERSION.put("lbh", 4.4475);

    TYPE.put("EN", "N");
    CONVERSION.put("EN", 1e18);

    TYPE.put("PN", "N");
    CONVERSION.put("PN", 1e15);

    TYPE.put("TN", "N");
    CONVERSION.put("TN", 1e12);

    TYPE.put("GN", "N");
    CONVERSION.put("GN", 1e9);

    TYPE.put("MN", "N");
    CONVERSION.put("MN", 1e6);

    TYPE.put("kN", "N");
    CONVERSION.put("kN", 1e3);

    TYPE.put("hN", "N");
    CONVERSION.put("hN", 1e2);

    TYPE.put("N", "N");
    CONVERSION.put("N", 1.0);

    TYPE.put("eN", "N");
    CONVERSION.put("eN", 1e1);

    TYPE.put("dN", "N");
    CONVERSION.put("dN", 1e-1);

    TYPE.put("cN", "N");
    CONVERSION.put("cN", 1e-2);

    TYPE.put("mN", "N");
    CONVERSION.put("mN", 1e-3);

    TYPE.put("uN", "N");
    CONVERSION.put("uN", 1e-6);

    TYPE.put("nN", "N");
    CONVERSION.put("nN", 1e-9);

    TYPE.put("pN", "N");
    CONVERSION.put("pN", 1e-12);

    TYPE.put("fN", "N");
    CONVERSION.put("fN", 1e-15);

    TYPE.put("aN", "N");
    CONVERSION.put("aN", 1e-18);

    TYPE.put("e", "J");
    CONVERSION.put("e", 1e-7);

    TYPE.put("cal", "J");
    CONVERSION.put("cal", 4.184);

    TYPE.put("BTU", "J");
    CONVERSION.put("BTU", 1054.35);

    TYPE.put("EJ", "J");
    CONVERSION.put("EJ", 1e18);

    TYPE.put("PJ", "J");
    CONVERSION.put("PJ", 1e15);

    TYPE.put("TJ", "J");
    CONVERSION.put("TJ", 1e12);

    TYPE.put("GJ", "J");
    CONVERSION.put("GJ", 1e9);

    TYPE.put("MJ", "J");
    CONVERSION.put("MJ", 1e6);

    TYPE.put("kJ", "J");
    CONVERSION.put("kJ", 1e3);

    TYPE.put("hJ", "J");
    CONVERSION.put("hJ", 1e2);

    TYPE.put("J", "J");
    CONVERSION.put("J", 1.0);

    TYPE.put("eJ", "J");
    CONVERSION.put("eJ", 1e1);

    TYPE.put("dJ", "J");
    CONVERSION.put("dJ", 1e-1);

    TYPE.put("cJ", "J");
    CONVERSION.put("cJ", 1e-2);

    TYPE.put("mJ", "J");
    CONVERSION.put("mJ", 1e-3);

    TYPE.put("uJ", "J");
    CONVERSION.put("uJ", 1e-6);

    TYPE.put("nJ", "J");
    CONVERSION.put("nJ", 1e-9);

    TYPE.put("pJ", "J");
    CONVERSION.put("pJ", 1e-12);

    TYPE.put("fJ", "J");
    CONVERSION.put("fJ", 1e-15);

    TYPE.put("aJ", "J");
    CONVERSION.put("aJ", 1e-18);

    TYPE.put("HP", "W");
    CONVERSION.put("HP", 746.0);

    TYPE.put("EW", "W");
    CONVERSION.put("EW", 1e18);

    TYPE.put("PW", "W");
    CONVERSION.put("PW", 1e15);

    TYPE.put("TW", "W");
    CONVERSION.put("TW", 1e12);

    TYPE.put("GW", "W");
    CONVERSION.put("GW", 1e9);

    TYPE.put("MW", "W");
    CONVERSION.put("MW", 1e6);

    TYPE.put("kW", "W");
    CONVERSION.put("kW", 1e3);

    TYPE.put("hW", "W");
    CONVERSION.put("hW", 1e2);

    TYPE.put("W", "W");
    CONVERSION.put("W", 1.0);

    TYPE.put("eW", "W");
    CONVERSION.put("eW", 1e1);

    TYPE.put("dW", "W");
    CONVERSION.put("dW", 1e-1);

    TYPE.put("cW", "W");
    CONVERSION.put("cW", 1e-2);

    TYPE.put("mW", "W");
    CONVERSION.put("mW", 1e-3);

    TYPE.put("uW", "W");
    CONVERSION.put("uW", 1e-6);

    TYPE.put("nW", "W");
    CONVERSION.put("nW", 1e-9);

    TYPE.put("pW", "W");
    CONVERSION.put("pW", 1e-12);

    TYPE.put("fW", "W");
    CONVERSION.put("fW", 1e-15);

    TYPE.put("aW", "W");
    CONVERSION.put("aW", 1e-18);

    TYPE.put("T", "T");
    CONVERSION.put("T", 1.0);

    TYPE.put("ga", "T");
    CONVERSION.put("ga", 1e-4);

    // Temperature units: their factor 1.0 is never read, because convert's temperature branch
    // returns before the CONVERSION lookups.
    TYPE.put("C", "C");
    CONVERSION.put("C", 1.0);

    TYPE.put("F", "C");
    CONVERSION.put("F", 1.0);

    TYPE.put("K", "C");
    CONVERSION.put("K", 1.0);
  }
}
