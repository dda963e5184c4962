/*
 * Wraps each thing that discovery finds together with the line it was found on. One generic holder
 * takes the object and its line, its subclasses fix the kind of object, and static factories build
 * them. Equality and hashing cover both the object and its line, so the same object found on two
 * lines makes two distinct entries in a set. The literal-UUID wrapper also compares its type and
 * relationship path.
 */
package com.torneno.core.expr.bind;

import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.discovery.TopLevelDiscoveryBindings;
import com.torneno.core.expr.portable.Type;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.xml.namespace.QName;

/**
 * What discovery finds, each with the line of the expression it was found on (null when unknown).
 */
public final class ObjsWithLines {

  /**
   * No instances; the class only holds the nested types and their factories.
   */
  private ObjsWithLines() {
  }

  /**
   * A thing found and its line. Equal when both are equal.
   */
  public static class ObjWithLine<T> {
    private final T obj;
    private final Integer line;

    protected ObjWithLine(T obj, Integer line) {
      this.obj = obj;
      this.line = line;
    }

    public T get() {
      return obj;
    }

    public Integer line() {
      return line;
    }

    @Override
    public boolean equals(Object o) {
      // Comparing exact classes keeps a RuleIdWithLine and a TypeIdWithLine with the same Long and
      // line from being equal.
      if (o == null || o.getClass() != getClass()) {
        return false;
      }
      final ObjWithLine<?> other = (ObjWithLine<?>)o;
      return Objects.equals(obj, other.obj) && Objects.equals(line, other.line);
    }

    @Override
    public int hashCode() {
      // Hashes the same two fields that equals compares, so equal wrappers hash alike.
      return Objects.hash(obj, line);
    }

    @Override
    public String toString() {
      return obj + (line == null ? "" : " (line " + line + ")");
    }
  }

  public static final class IdWithLine extends ObjWithLine<Id> {
    /**
     * The package-private constructors leave the factory methods below as the way to build these
     * from outside the package.
     */
    IdWithLine(Id id, Integer line) {
      super(id, line);
    }
  }

  public static final class TypeWithLine extends ObjWithLine<Type> {
    TypeWithLine(Type type, Integer line) {
      super(type, line);
    }
  }

  public static final class EvaluableWithLine extends ObjWithLine<Evaluable> {
    EvaluableWithLine(Evaluable evaluable, Integer line) {
      super(evaluable, line);
    }
  }

  public static final class RuleIdWithLine extends ObjWithLine<Long> {
    RuleIdWithLine(Long contentId, Integer line) {
      super(contentId, line);
    }
  }

  public static final class RuleUuidWithLine extends ObjWithLine<String> {
    RuleUuidWithLine(String uuid, Integer line) {
      super(uuid, line);
    }
  }

  public static final class QNameWithLine extends ObjWithLine<QName> {
    QNameWithLine(QName qName, Integer line) {
      super(qName, line);
    }
  }

  public static final class TypeIdWithLine extends ObjWithLine<Long> {
    TypeIdWithLine(Long typeId, Integer line) {
      super(typeId, line);
    }
  }

  public static final class TypeInfoWithLine extends ObjWithLine<TopLevelDiscoveryBindings.TypeInfo> {
    TypeInfoWithLine(TopLevelDiscoveryBindings.TypeInfo typeInfo, Integer line) {
      super(typeInfo, line);
    }
  }

  /**
   * A literal reference found: the uuid of the object, its type, and the relationships it was
   * reached through.
   */
  public static final class LiteralUuidWithLine extends ObjWithLine<String> {
    private final Type type;
    private final List<String> relationshipPath;

    LiteralUuidWithLine(Type type, String uuid, Integer line, List<String> relationshipPath) {
      super(uuid, line);
      this.type = type;
      // A null path becomes an empty list, so equals can call relationshipPath.equals without a
      // null check.
      this.relationshipPath = relationshipPath == null ? Collections.<String>emptyList() : relationshipPath;
    }

    public Type getType() {
      return type;
    }

    public List<String> getRelationshipPath() {
      return relationshipPath;
    }

    @Override
    public boolean equals(Object o) {
      // super.equals has already checked that o is of this exact class, so the casts cannot fail;
      // otherwise the && stops before reaching them.
      return super.equals(o) && Objects.equals(type, ((LiteralUuidWithLine)o).type)
          && relationshipPath.equals(((LiteralUuidWithLine)o).relationshipPath);
    }

    @Override
    public int hashCode() {
      // Builds on the base hash of object and line and adds type and path, matching the fields
      // that equals compares.
      return Objects.hash(super.hashCode(), type, relationshipPath);
    }
  }

  /**
   * Each factory only calls the matching constructor, and none checks for null, so a null object
   * or line is kept as given.
   */
  public static IdWithLine id(Id id, Integer line) {
    return new IdWithLine(id, line);
  }

  public static TypeWithLine type(Type type, Integer line) {
    return new TypeWithLine(type, line);
  }

  public static EvaluableWithLine evaluable(Evaluable evaluable, Integer line) {
    return new EvaluableWithLine(evaluable, line);
  }

  public static RuleIdWithLine ruleId(Long contentId, Integer line) {
    return new RuleIdWithLine(contentId, line);
  }

  public static RuleUuidWithLine ruleUuid(String uuid, Integer line) {
    return new RuleUuidWithLine(uuid, line);
  }

  public static QNameWithLine qName(QName qName, Integer line) {
    return new QNameWithLine(qName, line);
  }

  public static TypeIdWithLine typeId(Long typeId, Integer line) {
    return new TypeIdWithLine(typeId, line);
  }

  public static TypeInfoWithLine typeInfo(TopLevelDiscoveryBindings.TypeInfo typeInfo, Integer line) {
    return new TypeInfoWithLine(typeInfo, line);
  }

  public static LiteralUuidWithLine literalUuid(Type type, String uuid, Integer line, List<String> relationshipPath) {
    return new LiteralUuidWithLine(type, uuid, line, relationshipPath);
  }
}
