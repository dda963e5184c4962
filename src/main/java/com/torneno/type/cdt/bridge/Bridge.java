/*
 * Converts values in both directions between the stored form used inside typed values and the Java
 * objects handed to callers. The externalize entry points first unwrap TypedValues. They then
 * dispatch on the datatype's foundation and id to list and record views, union wrappers or ref
 * classes, and otherwise fall back to externalize0, which copies lists into ArrayLists and passes
 * simple values through. internalize goes the other way: it keeps values already of the resolved
 * Java class, unwraps IsTypedValue instances, rebuilds lists as typed arrays and reduces booleans,
 * refs, numbers and enums to stored form. All methods are static and share only the LONG_TRUE
 * constant.
 */
package com.torneno.type.cdt.bridge;

import com.torneno.core.expr.portable.cdt.TalsatraEnum;
import com.torneno.core.type.CoreTypeLong;
import com.torneno.suiteapi.common.LocalObject;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.NamedTypedValue;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.TypeClassResolver;
import com.torneno.type.refs.ApplicationRefImpl;
import com.torneno.type.refs.ConstantRefImpl;
import com.torneno.type.refs.DataStoreEntityRefImpl;
import com.torneno.type.refs.DecryptedText;
import com.torneno.type.refs.DocumentOrFolder;
import com.torneno.type.refs.DocumentRefImpl;
import com.torneno.type.refs.EncryptedText;
import com.torneno.type.refs.Expression;
import com.torneno.type.refs.FolderRefImpl;
import com.torneno.type.refs.GroupRefImpl;
import com.torneno.type.refs.GroupTypeRefImpl;
import com.torneno.type.refs.IntegerKey;
import com.torneno.type.refs.InterfaceRefImpl;
import com.torneno.type.refs.ProcessModelRefImpl;
import com.torneno.type.refs.ProcessRefImpl;
import com.torneno.type.refs.QuickAppRefImpl;
import com.torneno.type.refs.RecordReferenceRefImpl;
import com.torneno.type.refs.RecordTypeIdRefImpl;
import com.torneno.type.refs.Ref;
import com.torneno.type.refs.RichText;
import com.torneno.type.refs.RuleFolderRefImpl;
import com.torneno.type.refs.SafeUri;
import com.torneno.type.refs.TaskRefImpl;
import com.torneno.type.refs.TranslationSetRefImpl;
import com.torneno.type.refs.TranslationStringRefImpl;
import com.torneno.type.refs.UserOrGroup;
import com.torneno.type.refs.UserRefImpl;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class Bridge {
  
  /**
   * Booleans are stored as Long 1 for true and 0 for false. Externalizing only tests for equality
   * with this value, so 0L and 2L both read as false.
   */
  private static final Long LONG_TRUE = Long.valueOf(1L);

  static Object externalize0(ExtendedDataTypeProvider datatypeProvider, Datatype dt, Object rawValue) {
    if (rawValue == null) {
      return null;
    }
    // A list value must arrive as an Object[]. It is copied into a new ArrayList, so changes to
    // the result do not reach the stored array.
    if (dt.isListType()) {
      Object[] values = (Object[]) rawValue;

      int length = values.length;
      List<Object> externalValues = new ArrayList<Object>(length);

      Datatype componentDt = datatypeProvider.getType(dt.getTypeof());

      // Whether the component type is itself a list is worked out once, at the first non-null
      // element, and then reused. Null elements stay null in the output without the check.
      boolean walkListList = false;
      boolean walkListListCalc = false;

      for (int i = 0; i < length; i++) {
        Object value = values[i];
        Object currentValue = null;
        if (value != null) {
          if (!walkListListCalc) {
            walkListList = componentDt.isListType();
            walkListListCalc = true;
          }
          if (walkListList) {
            // Nested lists recurse here rather than through externalizeNonNullValue, so inner
            // lists also come back as plain ArrayLists.
            currentValue = externalize0(datatypeProvider, componentDt, value);
          } else {
            currentValue = externalizeSimple(datatypeProvider, componentDt, value);
          }
        }

        externalValues.add(currentValue);
      }
      return externalValues;
    }

    return externalizeSimple(datatypeProvider, dt, rawValue);
  }

  private static Object externalizeSimple(ExtendedDataTypeProvider datatypeProvider, Datatype dt, Object value) {
    // This check comes before the Number test because a stored boolean is a Long and would
    // otherwise pass through as a number.
    if (TalsatraTypeLong.BOOLEAN.equals(dt.getId())) {
      return LONG_TRUE.equals(value);
    }
    if (value instanceof Number) {
      return value;
    }
    if (TalsatraTypeLong.NULL.equals(dt.getId())) {
      return null;
    }
    // A resolved class of Object means no Java class is known for the type. That case, and any
    // LocalObject value, throws IllegalStateException instead of being returned as is.
    Class<?> typeClazz = TypeClassResolver.getTypeClass(dt.getId(), datatypeProvider);
    if (typeClazz == Object.class || value instanceof LocalObject) {
      throw new IllegalStateException("Don't know how to externalize value [" + dt + "]: " + value);
    }
    return value;
  }

  public static Object internalize(ExtendedDataTypeProvider datatypeProvider, Datatype dt, Object value) {
    if (value == null) {
      return null;
    }

    Class<?> expectedClazz = TypeClassResolver.getTypeClass(dt.getId(), datatypeProvider);

    // Fast path: a value already of the exact Java class resolved for the datatype is stored
    // unchanged. Object is excluded because every value would match it.
    if (expectedClazz != Object.class && expectedClazz == value.getClass()) {
      return value;
    }

    if (value instanceof IsTypedValue) {
      return internalizeTypedValue((IsTypedValue) value, dt);
    }

    if (dt.isListType()) {
      List<?> list = (List<?>) value;

      // The resolved class for a list type must be an array class, since its component type is
      // used to build the result. A list of three elements yields a three-slot typed array.
      Object[] result = (Object[]) Array.newInstance(expectedClazz.getComponentType(), list.size());
      Datatype componentDt = datatypeProvider.getType(dt.getTypeof());
      int length = result.length;

      Class<?> componentClazz = TypeClassResolver.getTypeClass(componentDt.getId(), datatypeProvider);

      boolean walkListList = false;
      boolean walkListListCalc = false;

      for (int i = 0; i < length; i++) {
        Object rawValue = list.get(i);

        if (rawValue != null) {
          // Each element gets the same exact-class fast path as the whole value. Null elements are
          // skipped and stay null in the new array.
          if (componentClazz != Object.class && componentClazz == rawValue.getClass()) {
            result[i] = rawValue;
            continue;
          }
          if (rawValue instanceof IsTypedValue) {
            result[i] = internalizeTypedValue((IsTypedValue) rawValue, componentDt);
          } else {
            // As in externalize0, the nested-list check runs once, at the first element that needs
            // conversion.
            if (!walkListListCalc) {
              walkListList = componentDt.isListType();
              walkListListCalc = true;
            }
            if (walkListList) {
              result[i] = internalize(datatypeProvider, componentDt, rawValue);
            } else {
              result[i] = internalizeSimple(rawValue, componentDt);
            }
          }
        }
      }
      return result;
    }

    return internalizeSimple(value, dt);
  }

  private static Object internalizeTypedValue(IsTypedValue typedValue, Datatype dt) {
    // Equal datatypes store the bare value and drop the wrapper.
    if (dt.equals(typedValue.datatype())) {
      return typedValue.toTypedValue_Value();
    }
    // if the datatype is still variant then better leave it as a TypedValue object
    if (dt.getId().equals(TalsatraTypeLong.VARIANT)) {
      return typedValue.toTypedValue();
    }
    // otherwise, union values handle
    if (dt.isUnionType()) {
      // The union's member type ids are read from its types property as a Long array. The value is
      // kept as a TypedValue tagged with the first matching member id, so its type stays known
      // inside the union.
      final NamedTypedValue unionDatatypeTypes = dt.getTypeProperty("types");
      if (unionDatatypeTypes == null) {
        throw new IllegalArgumentException("The datatype provided is not a valid union type. Datatype: " + dt);
      }
      for (final Long id : (Long[]) unionDatatypeTypes.getValue()) {
        if (id.equals(typedValue.datatype().getId())) {
          return new TypedValue(id, typedValue.toTypedValue_Value());
        }
      }
    }
    // if reached this point then we have type mismatch!
    throw new IllegalStateException("Type mismatch. Expected: " + dt + " but got: " + typedValue.datatype());
  }

  private static Object internalizeSimple(Object value, Datatype dt) {
    if (value instanceof Boolean) {
      // Example: Boolean.TRUE becomes 1L and Boolean.FALSE becomes 0L, the inverse of
      // externalizeSimple.
      return ((Boolean) value).booleanValue() ? LONG_TRUE : 0L;
    }
    if (value instanceof Ref) {
      // Ref objects are stored by their id alone.
      return ((Ref<?, ?>) value).getId();
    }

    if (value instanceof Number) {
      // Numbers are converted to suit the target type: for an INTEGER datatype 2.7 becomes 2L by
      // truncation, and for any other datatype 3 becomes 3.0.
      if (TalsatraTypeLong.INTEGER.equals(dt.getId())) {
        return ((Number) value).longValue();
      }
      return ((Number) value).doubleValue();
    }

    // Values whose class maps to a known type pass through. This test runs after the Boolean, Ref
    // and Number cases, so those are converted first.
    if (TypeClassResolver.getTypeFromClass(value.getClass()) != null) {
      return value;
    }

    if (value instanceof TalsatraEnum) {
      return ((TalsatraEnum) value).value();
    }

    throw new IllegalStateException("Don't know how to internalize value [" + dt + "]: " + value);
  }

  public static Object externalize(ExtendedDataTypeProvider datatypeProvider, Datatype datatype, Object rawValue) {
    // No resize listener is given, so ListTv views from this entry point do not report when their
    // array is replaced; the -1 id is only handed on together with that null listener.
    return externalize(datatypeProvider, datatype, rawValue, null/* no resize listener */, -1);
  }
  
  static Object externalize(ExtendedDataTypeProvider datatypeProvider, final Datatype datatype, final Object rawValue,
      final ListResizeListener listHolder, final int id) {
    return rawValue == null
        ? null
        : externalizeNonNullValue(datatypeProvider, datatype, rawValue, listHolder, id);
  }

  static Object externalizeNonNullValue(ExtendedDataTypeProvider datatypeProvider, final Datatype datatype, final Object rawValue,
      final ListResizeListener listHolder, final int id) {
    //an untyped variant may hold a TypedValue; unwrap it and externalize by its instance type
    if(rawValue instanceof TypedValue) {
      return toJavaBridgetTypedValue(datatypeProvider, rawValue, listHolder, id);
    } 

    // Both the foundation and the type id are compared as ints, so the Long values are narrowed
    // with intValue.
    final int foundation = datatype.getFoundation().intValue();

    final int typeofId = datatype.getId().intValue();

    // Dispatch is on the foundation first and the type id second. A matched foundation with no
    // matching id branch drops to externalize0 at the end. The list view gets the listener and id
    // so it can report when add replaces its backing array.
    if(93 == foundation) {
      //list foundation
      return new ListTv(datatypeProvider, datatype, (Object[]) rawValue, listHolder, id);
    } else if(95 == foundation) {
      //record foundation
      return new RecordTv(datatypeProvider, datatype, (Object[]) rawValue);
    } else if(96 == foundation) {
      //union foundation
      if(28 == typeofId) { 
        // Two union type ids are wrapped in their union classes; any other union type throws
        // rather than falling through.
        return new DocumentOrFolder((LocalObject)rawValue);
      } else if(27 == typeofId) {
        return new UserOrGroup((LocalObject)rawValue);
      } else {
        throw new IllegalStateException("Unions are not yet supported: " + datatype);
      }
    } else if(52 == foundation) {
      // Math.toIntExact throws ArithmeticException if the constant does not fit in an int;
      // otherwise this is the same int comparison as the literal ids.
      if(Math.toIntExact(CoreTypeLong.TRANSLATION_SET_DESIGN_OBJECT.longValue()) == typeofId) {
        return new TranslationSetRefImpl((Long) rawValue, null);
      } else if(Math.toIntExact(CoreTypeLong.TRANSLATION_STRING_DESIGN_OBJECT.longValue()) == typeofId) {
        return new TranslationStringRefImpl((Long) rawValue, null);
      } else if(5 == typeofId) {
        return new GroupRefImpl((Long) rawValue, null);
      } else if(52 == typeofId) {
        // The raw key may be a Long or an Integer. 7L becomes 7, and a Long outside int range
        // makes toIntExact throw ArithmeticException.
        final int intVal = rawValue instanceof Long 
            ? Math.toIntExact((Long) rawValue)
            : (Integer) rawValue;
        return new IntegerKey(intVal);
      } else if(228 == typeofId) {
        return new RecordTypeIdRefImpl((Long) rawValue, null);
      } else if(242 == typeofId) {
        return new QuickAppRefImpl((Long) rawValue, null);
      } else if(260 == typeofId) {
        return new InterfaceRefImpl((Long) rawValue, null);
      } else if(12 == typeofId) {
        return new FolderRefImpl((Long) rawValue);
      } else if(13 == typeofId) {
        return new DocumentRefImpl((Long) rawValue);
      } else if(40 == typeofId) {
        return new ConstantRefImpl((Long) rawValue, null);
      } else if(41 == typeofId) {
        return new GroupTypeRefImpl((Long) rawValue, null);
      }else if(85 == typeofId) {
        return new RuleFolderRefImpl((Long) rawValue, null);
      }else if(86 == typeofId) {
        return new ApplicationRefImpl((Long) rawValue);
      }else if(21 == typeofId) {
        return new TaskRefImpl((Long) rawValue);
      }else if(22 == typeofId) {
        return new ProcessRefImpl((Long) rawValue);
      }else if(23 == typeofId) {
        return new ProcessModelRefImpl((Long) rawValue);
      }
    } else if(3 == foundation) {
      if(212 == typeofId) {
        // Under foundation 3 the raw value is a String and is wrapped in the matching text class;
        // unmatched ids fall through.
        return new SafeUri((String) rawValue);
      } else if(222 == typeofId) {
        return new EncryptedText((String) rawValue);
      }  else if(226 == typeofId) {
        return new DecryptedText((String) rawValue);
      }else if(238 == typeofId) {
        return new Expression((String) rawValue);
      } else if(264 == typeofId) {
        return new RichText((String) rawValue);
      }
    } else {
      if(216 == typeofId) {
        // These ids are checked under every foundation not tested above, and their raw values are
        // Strings.
        return new RecordReferenceRefImpl((String) rawValue, null);        
      } else if(4 == typeofId) {
        return new UserRefImpl((String) rawValue, null);
      } else if(81 == typeofId) {
        return new DataStoreEntityRefImpl((String) rawValue, null);
      } 
    }

    // Everything not matched above, including unmatched ids under foundations 52 and 3, is handled
    // as a plain or list value.
    return externalize0(datatypeProvider, datatype, rawValue);
  }
  
  private static Object toJavaBridgetTypedValue(ExtendedDataTypeProvider datatypeProvider, 
      final Object value, final ListResizeListener listHolder, final int id) {
    // Cast-only overload for callers that hold the value as an Object.
    return toJavaBridgetTypedValue(datatypeProvider, (TypedValue)value, listHolder, id);
  }
  
  private static Object toJavaBridgetTypedValue(ExtendedDataTypeProvider datatypeProvider, 
      final TypedValue value, final ListResizeListener listHolder, final int id) {
    // The datatype comes from the typed value's own instance type, not the caller's. The result
    // goes back through externalize, so a nested TypedValue is unwrapped again, and the list
    // listener and id are kept.
    return externalize(datatypeProvider, datatypeProvider.getType(value.getInstanceType()), value.getValue(), listHolder, id);
  }
}
