/*
 * Holds the annotations written on one operand, with lookups by key that ignore case. The
 * factories return one shared EMPTY instance when there are no annotations, and otherwise wrap a
 * new list unmodifiable. Merging two lists keeps the first list's annotation whenever both have a
 * key. Validation either rejects any annotation at all or checks each key against a named list of
 * allowed annotations.
 */
package com.torneno.core.expr;

import com.torneno.core.expr.annotations.ActorAnnotation;
import com.torneno.core.expr.exceptions.ParseException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * The annotations written on an operand (`label, `at(...) ...), at most one of each key.
 */
public class AnnotationList implements Iterable<Annotation>, Serializable {

  /**
   * Returned by the factories when there are no annotations, so no new empty list is made each
   * time.
   */
  private static final AnnotationList EMPTY = new AnnotationList(Collections.<Annotation>emptyList());

  private final List<Annotation> annotations;

  protected AnnotationList(List<Annotation> annotations) {
    this.annotations = annotations;
  }

  public static AnnotationList valueOf(Annotation... annotations) {
    // The array is copied before it is wrapped, so later writes to the caller's array do not show
    // in this list.
    return annotations == null || annotations.length == 0 ? EMPTY
        : new AnnotationList(Collections.unmodifiableList(new ArrayList<>(Arrays.asList(annotations))));
  }

  /**
   * The annotations in a collection; anything else in it is left out.
   */
  public static AnnotationList valueOf(Collection<?> annotations) {
    // Items that are not annotations are skipped; a collection with none gives EMPTY. A null
    // collection throws NullPointerException in the loop.
    final List<Annotation> list = new ArrayList<>();
    for (Object o : annotations) {
      if (o instanceof Annotation) {
        list.add((Annotation)o);
      }
    }
    return list.isEmpty() ? EMPTY : new AnnotationList(Collections.unmodifiableList(list));
  }

  /**
   * The annotations of the first list, then those of the second whose key the first does not have.
   * Either list may be null.
   */
  public static AnnotationList valueOf(AnnotationList first, AnnotationList second) {
    // When one side is empty, the other is returned as it is, with no copy; EMPTY comes back only
    // when neither list is given.
    if (second == null || second.isEmpty()) {
      return first == null ? EMPTY : first;
    }
    if (first == null || first.isEmpty()) {
      return second;
    }
    final List<Annotation> list = new ArrayList<>(first.annotations);
    for (Annotation annotation : second) {
      // Keys match ignoring case, so first with keys a, b merged with second with keys B, c gives
      // a, b, c, and second's B is dropped.
      if (!first.hasAnnotation(annotation.getKey())) {
        list.add(annotation);
      }
    }
    return new AnnotationList(Collections.unmodifiableList(list));
  }

  public boolean isEmpty() {
    return annotations.isEmpty();
  }

  public int size() {
    return annotations.size();
  }

  public List<Annotation> getAnnotations() {
    return annotations;
  }

  @Override
  public Iterator<Annotation> iterator() {
    return annotations.iterator();
  }

  public boolean hasAnnotation(String key) {
    return getAnnotationOrNull(key) != null;
  }

  public Annotation getAnnotationOrNull(String key) {
    // Returns the first annotation whose key matches, ignoring case; a null key matches nothing,
    // since equalsIgnoreCase(null) is false.
    for (Annotation annotation : annotations) {
      if (annotation.getKey().equalsIgnoreCase(key)) {
        return annotation;
      }
    }
    return null;
  }

  public Annotation getAnnotationOrNull(ActorAnnotation actorAnnotation) {
    return getAnnotationOrNull(actorAnnotation.getKey());
  }

  public Optional<Annotation> getAnnotation(String key) {
    return Optional.ofNullable(getAnnotationOrNull(key));
  }

  /**
   * Where no annotations may be written.
   */
  public void exceptionIfPresent() {
    if (!annotations.isEmpty()) {
      throw new ParseException("Annotations are not allowed here: " + toExpressionString());
    }
  }

  /**
   * Every annotation must be one that the domain allows here.
   */
  public void validateAgainst(Domain domain, AnnotationListNamed valid) {
    for (Annotation annotation : annotations) {
      // A null allowed list rejects every annotation, and the message names the allowed list only
      // when there is one.
      if (valid == null || !valid.hasAnnotation(annotation.getKey())) {
        throw new InvalidAnnotationRuntimeException("Annotation " + Annotation.ANNOTATION_STRING + annotation.getKey()
            + " is not valid for domain " + domain + (valid == null ? "" : " (" + valid.getName() + ")"));
      }
    }
  }

  /**
   * The annotations as written in an expression, each followed by a space.
   */
  public String toExpressionString() {
    final StringBuilder sb = new StringBuilder();
    for (Annotation annotation : annotations) {
      // An empty list gives an empty string; a non-empty one ends in a space.
      sb.append(annotation.toExpressionString()).append(' ');
    }
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    // Equality goes by the annotations in order, not by class, so an AnnotationListNamed equals a
    // plain list with the same annotations, whatever its name.
    return o instanceof AnnotationList && annotations.equals(((AnnotationList)o).annotations);
  }

  @Override
  public int hashCode() {
    return annotations.hashCode();
  }

  @Override
  public String toString() {
    return toExpressionString();
  }
}
