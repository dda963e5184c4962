package com.torneno.core.expr;

import com.torneno.core.expr.portable.ConvertToTalsatraExpression;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Literal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * Represents a variable that may consist of several nested properties. Valid example
 * include:
 *      a.b.c.d
 *      a[i][j][k]
 *      a.b[j].c[k].d
 */
public class IdChain {

  private final Id base;

  /**
   * Rarely used so minimize allocation cost.
   */
  private final List<Literal> literalIndices = new ArrayList<Literal>(0);

  /**
   * Null until hashCode first runs and again after an id is appended; otherwise the stored value is returned.
   */
  private Integer hashCode;


  public IdChain(final Id base){
    this.base = base;
  }

  public IdChain(final Id base, List<Literal> literalIndices){
    this.base = base;
    this.literalIndices.addAll(literalIndices);
  }

  /**
   * Each string becomes a STRING literal, which is treated and rendered as a property step ".x".
   */
  public IdChain(final Id base, final String... indices){
    this.base = base;
    for (int i = 0; i < indices.length; i++) {
      literalIndices.add(new Literal(Type.STRING.valueOf(indices[i])));
    }
  }

  public void appendId(final Id id){
    // Only property ids may be appended. The key is stored in its original case as a STRING
    // literal.
    if(!id.isDot()){
      throw new IllegalArgumentException("Can only append property-ids: " + id + "(base: " + base + ")");
    }
    literalIndices.add(new Literal(Type.STRING.valueOf(id.getOriginalKey())));
    hashCode = null;
  }


  /**
   * Returns the entire id chain.
   * WARNING: This method returns all the indices as an ID, which prevents it from distinguishing between
   * a Literal such as 2 or "word" and an Id such as .'2' or .'word'.
   *
   * WARNING: This method also can only return string literals; it stops at the first non-string index.
   *   For instance, a!var[200][1]
   *     If a!var is a dictionary
   *     If a!var is an array
   *
   * @return the base id followed by the leading string indices as dotted ids
   */
  @Deprecated
  public Id[] getChain() {
    // Example: base a with indices "x", 2, "y" yields [a, .x]; everything from the first
    // non-string index onward is dropped.
    List<Id> chain = new ArrayList<Id>(this.literalIndices.size() + 1);
    chain.add(base);

    for (Literal literalIndex : literalIndices) {
      Value val = literalIndex.getValue();
      if (!val.getType().equals(Type.STRING)) {
        break;
      }
      chain.add(Id.dotted(val.toString()));
    }

    return chain.toArray(new Id[0]);
  }


  /**
   * Returns the entire id endExprainsion where the ID's are represented as strings.
   * This is most often used to reslove the fulle varaible value
   *
   * Example:
   * a!outerVar.midVar[2].a.b[2]
   *
   * @return
   */
  public String getVariableExpression() {
    // The base is rendered by toString and may be quoted; getVariableName renders it unquoted
    // through getOriginalKey.
    return appendLiteralIndicesExpression(
        new StringBuilder().append(base.toString()),
        BreakIndexPathAfter.NOTHING
    ).toString();
  }

  private StringBuilder appendLiteralIndicesExpression(StringBuilder stringBuilder, BreakIndexPathAfter breakIndexPathAfter){
    for(Literal literalIndex : literalIndices){
      // The first index the rule rejects ends the path. With LEADING_PROPERTIES, a.b[2].c renders
      // as "a.b".
      if(!breakIndexPathAfter.acceptIndex(literalIndex)){
        break;
      }
      // String indices print as ".name" without quotes, so ['name'] and .name render alike. Any
      // other value is bracketed.
      if(Type.STRING.equals(literalIndex.getValue().getType())){
        stringBuilder.append(Id.DOT).append(literalIndex.getValue().toString());
      }else{
        stringBuilder.append('[').append(ConvertToTalsatraExpression.of(literalIndex.getValue())).append(']');
      }
    }
    return stringBuilder;
  }


  /**
   * Returns the Id Chain expression as a string where property
   * nodes are columed. There is no guarantee of consistency of string values and idChain indicies.
   *
   * For example:
   *   a!outerVar.midVar[2]['string'].d.c
   *
   * can be represented as:
   *   "a!outerVar.midVar[2].string.d.c"
   *
   * @return
   */
  public String getVariableName(){
    return getVariableName(null, BreakIndexPathAfter.NOTHING);
  }

  /**
   * Returns the Id Chain expression as a string where property
   * nodes are columed. There is no guarantee of consistency of string values and idChain indicies.
   *
   * For example:
   *   a!outerVar.midVar[2]['string'].d.c
   *
   * can be represented as:
   *   "a!outerVar.midVar[2].string.d.c"
   *
   * @params localDomain - This is the domain of the IdChain.
   *                       Null if the domain is not local to the IdChain.
   *                       If null and the base is a non-default domain,
   *                       the domain will be included as part of the variable name.
   * @return
   */
  public String getVariableName(Domain localDomain){
    return getVariableName(localDomain, BreakIndexPathAfter.NOTHING);
  }

  /**
   * Returns the Id Chain expression as a string where property
   * nodes are columed. There is no guarantee of consistency of string values and idChain indicies.
   *
   * For example:
   *   a!outerVar.midVar[2]['string'].d.c
   *
   * can be represented as:
   *   "a!outerVar.midVar[2].string.d.c"
   *
   * @params breakIndexPathAfter - Declares the end of valid portable path dictated by the context where the IdChain resides.
   *
   * @return str
   */
  public String getVariableName(BreakIndexPathAfter breakIndexPathAfter){
    return getVariableName(null, breakIndexPathAfter);
  }

  /**
   * Returns the Id Chain expression as a string where property
   * nodes are columed. There is no guarantee of consistency of string values and idChain indicies.
   *
   * For example:
   *   a!outerVar.midVar[2]['string'].d.c
   *
   * can be represented as:
   *   "a!outerVar.midVar[2].string.d.c"
   *
   * @params breakIndexPathAfter - Declares the end of valid portable path dictated by the context where the IdChain resides.
   *
   * @params localDomain - This is the domain of the IdChain.
   *                       If it matches the base's domain, the domain is not shown in the variable name.
   *
   * @return str
   */
  public String getVariableName(Domain localDomain, BreakIndexPathAfter breakIndexPathAfter){
    // The base domain is left out only when localDomain equals it. A null localDomain prints the
    // domain, unquoted.
    return appendLiteralIndicesExpression(
        new StringBuilder().append(base.getOriginalKey(localDomain)),
        breakIndexPathAfter
    ).toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    IdChain idChain = (IdChain) o;

    // Base ids compare case-insensitively by key. Indices must match by value, in order and in
    // count.
    if (!base.equals(idChain.base)) {
      return false;
    }

    // We can perform a more efficient compare while defining hashCode,
    // but it would not match the IdChain.getVariableName() return.
    // While IdChain should probably be immutable, equals is used to evaluate
    // scopes and is used in a mutable way.
    if(literalIndices.size() != idChain.literalIndices.size()){
      return false;
    }

    for(int i = 0; i < literalIndices.size(); i++){
      if(!literalIndices.get(i).getValue().equals(idChain.literalIndices.get(i).getValue())){
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    if (hashCode != null){
      return hashCode;
    }

    /*
     * The hash code below is created to make this method consistent across JVM's.
     * Some of the hash codes below will overflow during processing, but that is expected.
     */
    int size = literalIndices.size();
    // Same form as List.hashCode with start value 1: with two indices it is h0*31 + h1 + 961. The
    // base is not included, and int overflow wraps.
    this.hashCode =
        IntStream.range(0, size).map(i ->
            (Objects.hashCode(literalIndices.get(i).getValue()) * iPow31(size - i - 1))
        ).sum()
        + iPow31(size)
        // Warning The hash code will not be consistent if objects in the Literal List
        // Do not have consistent hash codes.
        // The getVariableName will be consistent between up and down stream if the objects are Integers or Strings.
        ;
    return hashCode;
  }

  @Override
  public String toString(){
    return getVariableName();
  }

  public Id getBase() {
    return base;
  }

  public List<Literal> getLiteralIndices() {
    return Collections.unmodifiableList(literalIndices);
  }

  /*
   * In Java, there is no language provided way to perform ipow. Power is a floating point operation,
   * requiring a cast to a double. Computes 31 to the power of exp by squaring.
   *
   * @param exp the exponent; 0 or less yields 1
   */
  private static int iPow31(int exp)
  {
    // Square-and-multiply: exp 5 (binary 101) gives 31 * 31^4. The wraparound on overflow matches
    // repeated multiplication.
    int base = 31;
    int result = 1;
    while (exp > 0)
    {
      if ((exp & 1) != 0) {
        result *= base;
      }
      exp >>= 1;
      base *= base;
    }

    return result;
  }

  /**
   * This enum allow for callers to define a point in a portable expression index path that no longer
   * belongs to the portable object that IdChain describes.
   */
  public enum BreakIndexPathAfter {
    /**
     * Keeps no indices, so only the base is rendered.
     */
    BASE {
      boolean acceptIndex(Literal Literal){
        return false;
      }
    },
    LEADING_PROPERTIES {
      boolean acceptIndex(Literal Literal){
        return Type.STRING.equals(Literal.getValue().getType());
      }
    },
    NOTHING {
      boolean acceptIndex(Literal Literal){
        return true;
      }
    };

    /**
     * This function should explain is the literalExpression should be included
     * in the expression
     *
     * @param Literal
     * @return  Definite shoud include expression - true
     *          Definite should not include expression - false
     */
    boolean acceptIndex(Literal Literal){
      // Every constant overrides this default.
      return true;
    };
  }
}
