/*
 * Models what is known about an expression's shape before it is evaluated: whether it is a list, a
 * scalar, a single known value, or a set of types. The base class gives the loosest answer: it may
 * be either a list or a scalar, it has no value, and it reports no types. Subclasses narrow these
 * answers. condenseList builds a list's structure from its elements' structures, and cast works
 * out the structure after a type conversion, each falling back to a looser answer when an exact
 * one cannot be computed.
 */
package com.torneno.core;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.structure.StructureList;
import com.torneno.core.structure.StructureListUnknown;
import com.torneno.core.structure.StructureType;
import com.torneno.core.structure.StructureTypeList;
import com.torneno.core.structure.StructureValue;
import com.torneno.core.structure.StructureValues;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class Structure {

  /**
   * Both singletons are plain base instances with identical answers, so only identity tells them
   * apart.
   */
  private static final Structure UNKNOWN = new Structure();
  private static final Structure LOCAL = new Structure();

  protected Structure() {
  }

  /**
   * Represents an expression with no known structure statically
   */
  public static Structure unknown() {
    return UNKNOWN;
  }

  /**
   * Represents a local expression
   */
  public static Structure local() {
    return LOCAL;
  }

  public boolean isListOnly() {
    return false;
  }

  public boolean isScalarOnly() {
    return false;
  }

  public boolean isEverList() {
    return true;
  }

  public boolean isEverScalar() {
    return true;
  }

  public boolean isValueOnly() {
    return false;
  }

  public Value getValue() {
    throw new IllegalStateException("Cannot get Value");
  }

  @Override
  public String toString() {
    return "Structure";
  }

  /**
   * An empty body yields an empty variant list value, and all-known element values are condensed
   * into one value. Otherwise the result depends on the union of the elements' types.
   */
  public static Structure condenseList(Structure[] body, Session session) {
    if (body.length == 0) {
      return new StructureValue(Type.LIST_OF_VARIANT.valueOf(new Variant[0]));
    }

    boolean allValues = true;
    for (Structure s : body) {
      if (!s.isValueOnly()) {
        allValues = false;
        break;
      }
    }
    if (allValues) {
      Value[] v = new Value[body.length];
      try {
        for (int iValue=0; iValue<body.length; iValue++) {
          v[iValue] = body[iValue].getValue();
        }
      } catch (IllegalStateException e) {
        // entries not yet read stay null
      }
      return new StructureValue(Condense.condenseList(v, session));
    }

    //Condense everything down into one type, if possible
    Set<Type> types = new HashSet<Type>();
    for (Structure s : body) {
      Set<Type> ts = s.getTypes();
      // A null set means the element's types are unknown, as the base getTypes reports, so the
      // whole list becomes unknown.
      if (ts == null) {
        return StructureListUnknown.unknown();
      }
      types.addAll(ts);
    }

    // With one type T, a scalar T becomes T.listOf() while a list type is kept as is; Type.LIST is
    // always overwritten by the loop.
    if (types.size() == 1) {
      Type t = Type.LIST;
      for (Type x : types) {
        t = x;
        break;
      }
      if (!t.isListType()) {
        t = t.listOf();
      }
      return new StructureTypeList(t, body);
    } else if (types.size() == 0) {
      return new StructureValue(Type.LIST_OF_VARIANT.valueOf(new Variant[0]));
    }

    return new StructureList(body);
  }

  public Set<Type> getTypes() {
    return null;
  }

  /**
   * Returns from unchanged when it already has toType, and otherwise casts a known value or each
   * of a set of values. On any failure or other input it falls back to knowing only toType.
   */
  public static Structure cast(Type toType, Structure from, Session session) {
    if (from instanceof StructureType) {
      if (toType.equals(((StructureType) from).getType())) {
        return from;
      }
    }

    try {
      if (from instanceof StructureValue) {
        Value v = ((StructureValue) from).getValue();
        return new StructureValue(toType.cast(v, session));
      }
    } catch (Exception ignore) {
    }

    try {
      if (from instanceof StructureValues) {
        Set<Value> vs = ((StructureValues) from).getValues();
        Set<Value> rs = new LinkedHashSet<Value>();
        for (Value v : vs) {
          Value r = toType.cast(v, session);
          rs.add(r);
        }
        if (vs.size() == 1) {
          for (Value r : rs) {
            return new StructureValue(r);
          }
        }
        return new StructureValues(rs);
      }
    } catch (Exception ignore) {
    }

    return new StructureType(toType);
  }

}
