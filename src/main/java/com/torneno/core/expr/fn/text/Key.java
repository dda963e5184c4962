/*
 * Implements the key function, which joins a key and a value with "=". InsertKeyVal also uses it
 * to build its key=value argument.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;

public class Key extends PublicSignature {
  public static final String FN_NAME = "key";
  public static final String EQUALS = "=";
  
    public Key() { 
      super(Type.STRING, new Type[]{Type.STRING, Type.STRING});
    }

    @Override protected Value op(final boolean[] scalar, final Value[] ps, TalsatraScriptContext ctx) {
      final String key = (String) ps[0].getValue();
      final String value = (String) ps[1].getValue();
      return Type.STRING.valueOf(key(key, value));
    }

    /**
     * Plain string concatenation: a null side becomes the text "null", so key("a", null) gives
     * "a=null".
     */
    public static String key(final String key, final String value) {
      return key + EQUALS + value;
    }

    @Override public Structure analyze(final StructureBindings type_bindings, final String[] names, final Structure... args) {
      // Reports a result of either a string or a list of strings.
      return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
    }
}
