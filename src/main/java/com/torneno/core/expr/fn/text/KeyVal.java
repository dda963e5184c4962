/*
 * Implements the keyval function, which pulls values out of a text by key. For each key, it finds
 * the key's first occurrence and then the next key delimiter after it. The value runs from there
 * up to the next value delimiter or, when there is none, up to the first control character or the
 * end of the text. op unpacks the arguments and the static keyval does the scan, returning one
 * entry per non-empty key.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureType;
import com.torneno.core.util.PortableStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class KeyVal extends PublicSignature {
  public static final String NOT_FOUND = "";
  public static final String FN_NAME = "keyval";
  public static final Type INPUT_TYPE = Type.LIST_OF_STRING;
  public static final boolean INPUT_IS_LIST = true;
  public KeyVal() {
    super(Type.LIST_OF_STRING,
        new Type[]{INPUT_TYPE, Type.LIST_OF_STRING, Type.LIST_OF_STRING, Type.LIST_OF_STRING},
        new boolean[]{INPUT_IS_LIST, INPUT_IS_LIST, INPUT_IS_LIST, INPUT_IS_LIST});
    
    // The key delimiter defaults to "=". The value delimiter defaults to empty, which selects the
    // control-character rule.
    setDefaultParameters(null, null, Type.STRING.valueOf("="), Type.STRING.valueOf(""));
    
  }

  @Override protected Value op(boolean[] b, Value[] ps, TalsatraScriptContext ctx) {
    
    // The input is declared as a list, but only its first element is scanned. An empty list scans
    // "".
    Object o = ps[0].getValue();
    
    String in;
    if (o instanceof String[]) {
      String[] supposed_to_be_singular_list = (String[])o;
      if (supposed_to_be_singular_list.length > 0)
        in = supposed_to_be_singular_list[0];    
      else
        in = NOT_FOUND;
    } else {
      in = (String)o;
    }
    
    String[] keys = (String[])ps[1].getValue();
    String[] keydelimiters = (String[])ps[2].getValue();
    String[] valdelimiters = (String[])ps[3].getValue();
    return Type.LIST_OF_STRING.valueOf(keyval(in, keys, keydelimiters, valdelimiters));
  }

  public static String[] keyval(final String in, final String[] keys, String[] keydelimiters, String[] valdelimiters) {
    // With no keys, the result is a single empty string rather than an empty list.
    if (keys.length == 0) return new String[] { NOT_FOUND };
    
    String[] keydel, valdel;
    
    // Null and empty delimiters are dropped. If none remain, the list holds a single null, so a
    // later match on that key throws IllegalArgumentException.
    if (keydelimiters != null && keydelimiters.length > 0) {
      List<String> delimiterList = new ArrayList<String>();
      for (String s : keydelimiters) {
        if (s != null && s.length() > 0) delimiterList.add(s);      
      }
      if (delimiterList.size() == 0) delimiterList.add(null);
      keydel = delimiterList.toArray(new String[delimiterList.size()]);
    }  else {
      keydel = new String[] { null };
    }

    if (valdelimiters != null && valdelimiters.length > 0) {
      List<String> delimiterList = new ArrayList<String>();
      for (String s : valdelimiters) {
        if (s != null && s.length() > 0) delimiterList.add(s);
      }
      if (delimiterList.size() == 0) delimiterList.add(null);
      valdel = delimiterList.toArray(new String[delimiterList.size()]);
    }  else {
      valdel = new String[] { null };
    }
    
    List<String> out = new ArrayList<String>();
    // Delimiters are picked by the key's position modulo the delimiter count, so one delimiter
    // serves every key. Skipped empty keys still advance the position.
    for (int i=0; i < keys.length; i++) {
      String key = keys[i];
      if (PortableStrings.isNullOrEmpty(key))
        continue;
      int klen = key.length();
      // indexOf takes the first occurrence anywhere, so a key can also match inside a longer word
      // that appears earlier.
      int loc = in.indexOf(key);      
      if (klen <= 0 || loc < 0) {
        out.add(NOT_FOUND);
        continue;
      }
      if (keydel == null || keydel.length <= 0) {
        out.add(NOT_FOUND);
        continue;
      } 
      
        String d = keydel[i % keydel.length];
        String v = valdel[i % valdel.length];
        if (d == null || d.length() == 0)
          throw new IllegalArgumentException("Invalid Argument: Must have non empty separator");
        // The key delimiter may appear anywhere after the key, not only right after it. If it is
        // missing, this key gives "".
        int eol = in.indexOf(d, loc+klen);
        if (eol < 0) {
          out.add(NOT_FOUND);
          continue;
        }
        // Example: in "name=Bob\nage=7" with keys {"name","age"}, the first key is at 0 and "=" at
        // 4, so l is 5. The scan stops at the newline at 8, giving "Bob". For "age", l is 13 and
        // no end is found, so r becomes 14 and the value is "7".
        int l = eol + d.length();
        
        int r;
        // Without a value delimiter the value ends at the first control character
        if (v == null || v.length() <= 0) {
          r = -1;
          int ilen = in.length();
          for (int ir=l;ir<ilen;ir++) {
            char c = in.charAt(ir);
            if (c < ' ') {
              r = ir;
              break;
            }
          }
        }
        else
          r = in.indexOf(v, l);
        // With no end found, the value runs to the end of the text.
        if (r < 0) r = in.length();
        out.add(in.substring(l, r));
    }
    
    return out.toArray(new String[out.size()]);
  }

  @Override
  public Structure analyze(final StructureBindings type_bindings, final String[] names, final Structure... args) {
    return new StructureType(Type.LIST_OF_STRING); 
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
