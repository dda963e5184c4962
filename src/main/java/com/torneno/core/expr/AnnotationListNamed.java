package com.torneno.core.expr;

import java.util.Arrays;

/**
 * A list of annotations with a name, such as the annotations a domain allows on its variables.
 */
public final class AnnotationListNamed extends AnnotationList {

  private final String name;

  private AnnotationListNamed(String name, Annotation... annotations) {
    super(java.util.Collections.unmodifiableList(Arrays.asList(annotations)));
    this.name = name;
  }

  public static AnnotationListNamed valueOf() {
    return new AnnotationListNamed(null);
  }

  public static AnnotationListNamed valueOf(String name, Annotation... annotations) {
    return new AnnotationListNamed(name, annotations == null ? new Annotation[0] : annotations.clone());
  }

  public String getName() {
    return name;
  }
}
