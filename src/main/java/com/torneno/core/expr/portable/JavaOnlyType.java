/*
 * Builds, when the class is loaded, the fixed datatypes of types that exist only in the Java
 * evaluator, in scalar and list pairs. named fills what all of them share: the id, a qualified
 * name in TYPES_NAMESPACE, the plain name and the system flag. scalar makes a type its own base
 * and foundation and points it at its list type. list names the type after its element with
 * "?list", bases it on the generic list type and records the element id in typeof.
 */
package com.torneno.core.expr.portable;

import com.torneno.core.type.CoreTypeLong;
import com.torneno.core.type.PortableDatatype;
import com.torneno.core.type.PortableDatatypeImpl;
import com.torneno.type.TalsatraTypeLong;

import javax.xml.namespace.QName;

/**
 * The datatypes of the types that exist only inside the Java evaluator (context references, errors,
 * parse trees, lambdas, ...). No system holds them, so the types carry them from construction.
 * They are system types (flag 8); each scalar names its list and each list its element.
 */
final class JavaOnlyType {

  /**
   * These are compile-time constants, so they are already set when the datatype fields below call
   * named() during class initialization; a non-constant value declared after those fields would
   * still be null at that point.
   */
  private static final String TYPES_NAMESPACE = "http://www.talsatra.com/ae/types/2009";
  private static final String LIST_SUFFIX = "?list";
  /**
   * Every datatype built here carries this flag, which the class comment gives as the system flag.
   */
  private static final int SYSTEM_FLAG = 8;

  /**
   * Each scalar and its list refer to each other: the scalar's list is the list id and the list's
   * typeof is the scalar id, so ContextReference and ContextReference?list each lead to the other.
   */
  static final PortableDatatype CONTEXT_REFERENCE_DATATYPE = scalar(CoreTypeLong.CONTEXT_REFERENCE, CoreTypeLong.LIST_OF_CONTEXT_REFERENCE, "ContextReference");
  static final PortableDatatype LIST_OF_CONTEXT_REFERENCE_DATATYPE = list(CoreTypeLong.LIST_OF_CONTEXT_REFERENCE, CoreTypeLong.CONTEXT_REFERENCE, "ContextReference");
  static final PortableDatatype EVALUATION_ERROR_DATATYPE = scalar(CoreTypeLong.EVALUATION_ERROR, CoreTypeLong.LIST_OF_EVALUATION_ERROR, "EvaluationError");
  static final PortableDatatype LIST_OF_EVALUATION_ERROR_DATATYPE = list(CoreTypeLong.LIST_OF_EVALUATION_ERROR, CoreTypeLong.EVALUATION_ERROR, "EvaluationError");
  static final PortableDatatype PARSE_TREE_DATATYPE = scalar(CoreTypeLong.PARSE_TREE, CoreTypeLong.LIST_OF_PARSE_TREE, "ParseTree");
  static final PortableDatatype LIST_OF_PARSE_TREE_DATATYPE = list(CoreTypeLong.LIST_OF_PARSE_TREE, CoreTypeLong.PARSE_TREE, "ParseTree");
  static final PortableDatatype VARIABLE_CONFIG_DATATYPE = scalar(CoreTypeLong.VARIABLE_CONFIG, CoreTypeLong.LIST_OF_VARIABLE_CONFIG, "VariableConfig");
  static final PortableDatatype LIST_OF_VARIABLE_CONFIG_DATATYPE = list(CoreTypeLong.LIST_OF_VARIABLE_CONFIG, CoreTypeLong.VARIABLE_CONFIG, "VariableConfig");
  static final PortableDatatype UNSAFE_COUNTER_DATATYPE = scalar(CoreTypeLong.UNSAFE_COUNTER, CoreTypeLong.LIST_OF_UNSAFE_COUNTER, "UnsafeCounter");
  static final PortableDatatype LIST_OF_UNSAFE_COUNTER_DATATYPE = list(CoreTypeLong.LIST_OF_UNSAFE_COUNTER, CoreTypeLong.UNSAFE_COUNTER, "UnsafeCounter");
  static final PortableDatatype LAMBDA = scalar(CoreTypeLong.LAMBDA, CoreTypeLong.LIST_OF_LAMBDA, "Lambda");
  static final PortableDatatype LIST_OF_LAMBDA = list(CoreTypeLong.LIST_OF_LAMBDA, CoreTypeLong.LAMBDA, "Lambda");
  static final PortableDatatype DATA_POINTER_DATATYPE = scalar(CoreTypeLong.DATA_POINTER, CoreTypeLong.LIST_OF_DATA_POINTER, "DataPointer");
  static final PortableDatatype LIST_OF_DATA_POINTER_DATATYPE = list(CoreTypeLong.LIST_OF_DATA_POINTER, CoreTypeLong.DATA_POINTER, "DataPointer");
  static final PortableDatatype ASYNC_VALUE = scalar(CoreTypeLong.ASYNC_VALUE, CoreTypeLong.LIST_OF_ASYNC_VALUE, "AsyncValue");
  static final PortableDatatype LIST_OF_ASYNC_VALUE = list(CoreTypeLong.LIST_OF_ASYNC_VALUE, CoreTypeLong.ASYNC_VALUE, "AsyncValue");

  private JavaOnlyType() {
  }

  private static PortableDatatypeImpl named(final Long id, final String name) {
    final PortableDatatypeImpl datatype = new PortableDatatypeImpl();
    datatype.setId(id);
    datatype.setQualifiedName(new QName(TYPES_NAMESPACE, name));
    datatype.setName(name);
    datatype.setFlags(SYSTEM_FLAG);
    return datatype;
  }

  private static PortableDatatype scalar(final Long id, final Long listId, final String name) {
    final PortableDatatypeImpl datatype = named(id, name);
    // Base and foundation are the type's own id, so a scalar is its own root.
    datatype.setBase(id);
    datatype.setFoundation(id);
    datatype.setList(listId);
    return datatype;
  }

  private static PortableDatatype list(final Long id, final Long elementId, final String elementName) {
    // For "Lambda" this gives the name "Lambda?list" in the same namespace.
    final PortableDatatypeImpl datatype = named(id, elementName + LIST_SUFFIX);
    datatype.setBase(TalsatraTypeLong.LIST);
    datatype.setFoundation(TalsatraTypeLong.LIST);
    // A list records its element type only here, in typeof; its own list field is not set.
    datatype.setTypeof(elementId);
    return datatype;
  }
}
