/*
 * Implements the left function, which returns the first n UTF-16 chars of a string, with n
 * defaulting to 1. op maps a null string to "" and a null count to 0 before calling the static
 * left. By default it is supported only in the LOW_CODE_PLATFORM environment. The second
 * constructor replaces that set.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Structure;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;
import com.google.common.collect.Sets;

import java.util.EnumSet;
import java.util.Set;

public class Left extends PublicSignature {
  
  public static final String FN_NAME = "left";
  private static final int DEFAULT_LENGTH_IN_CHARS = 1; 
  /**
   * The default restricts the function to LOW_CODE_PLATFORM, unlike the other text functions,
   * which report SUPPORTED_EVERYWHERE.
   */
  private Set<EvaluationEnvironmentType> supportedEvaluationEnvironmentTypes = Sets.immutableEnumSet(EnumSet.of(EvaluationEnvironmentType.LOW_CODE_PLATFORM));
    
  public Left() {
    super(Type.STRING, new Type[]{Type.STRING, Type.INTEGER});
    setDefaultParameters(null, Type.INTEGER.valueOf(Integer.valueOf(DEFAULT_LENGTH_IN_CHARS)));
  }
  
  public Left(Set<EvaluationEnvironmentType> supportedEvaluationEnvironmentTypes) {
    // Runs the no-arg constructor first, so the signature and defaults are set before the
    // environment set is replaced.
    this();
    this.supportedEvaluationEnvironmentTypes = supportedEvaluationEnvironmentTypes;
  }
  
  @Override protected Value op(final boolean[] scalar, final Value[] ps) {
    String inString = (String) ps[0].getValue();
    inString = inString == null ? "" : inString;
    final Integer inLength = (Integer) ps[1].getValue();
    final int len = inLength == null ? 0 : inLength.intValue();
    return Type.STRING.valueOf(left(inString, len));
  }
  
  /**
   * Counts are in UTF-16 chars, so a cut can split a surrogate pair. Example: left("hello", 3)
   * gives "hel", a count of 0 or less gives "", and a count of 9 returns "hello" unchanged.
   */
  public static String left(String str, final int len) {
    if (len < 1) return "";
    if (len >= str.length()) return str;
    return str.substring(0, len);
  }
  
  @Override public Structure analyze(final StructureBindings type_bindings, final String[] names, final Structure... args) {
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }
  
  @Override 
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return supportedEvaluationEnvironmentTypes;
  }
}
