package com.torneno.core.expr.tree;

import com.torneno.core.data.Record;
import com.torneno.core.expr.Annotation;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the ACTOR_DEFINITION records of an actor assignment (actor!name(params) = {statements})
 * and of the actor assignments nested in its statements.
 */
final class DefineActorDefinition {

  private static final String UUID_SEPARATOR = "/";

  private DefineActorDefinition() {
  }

  /**
   * Adds the definition, under its uuid, to actorDefinitions, then the definitions among its
   * statements, each with this definition as parent. Field order of the record: annotations,
   * original key, domain name, parent uuid, uuid, parameter names, statements.
   */
  static void defineActorAndItsChildren(
      final Map<String, Record> actorDefinitions,
      final AnnotationList annotations,
      final String parentActorDefinitionUuid,
      final Domain domain,
      final String originalKey,
      final Tree[] prototypeParameters,
      final StatementList statements) {
    // A null domain falls back to the ACTOR domain name.
    final String domainName = domain != null ? domain.getDomainName() : Domain.ACTOR.getDomainName();
    final String uuid = parentActorDefinitionUuid == null
        ? domainName + "!" + originalKey
        : parentActorDefinitionUuid + UUID_SEPARATOR + originalKey;

    final List<Record> annotationRecords = new ArrayList<>();
    if (annotations != null) {
      for (final Annotation annotation : annotations) {
        annotationRecords.add(annotation.toStorageValue());
      }
    }

    final String[] parameterNames = new String[prototypeParameters == null ? 0 : prototypeParameters.length];
    for (int i = 0; i < parameterNames.length; i++) {
      final Tree parameter = prototypeParameters[i];
      parameterNames[i] = parameter.getId() != null ? parameter.getId().getOriginalKey() : parameter.toString();
    }

    // Nested actor assignments become definitions of their own; the other statements stay in
    // this definition's body.
    final List<AssignOperator> children = new ArrayList<>();
    final List<String> body = new ArrayList<>();
    for (final Tree statement : statements.getBody()) {
      if (statement instanceof AssignOperator && ((AssignOperator) statement).getAssignee() instanceof FunctionCall
          && ((AssignOperator) statement).getAssignee().getId() != null
          && ((AssignOperator) statement).getAssignee().getId().getDomain() != null
          && ((AssignOperator) statement).getAssignee().getId().getDomain().isActor()) {
        children.add((AssignOperator) statement);
      } else {
        body.add(statement.toString());
      }
    }

    actorDefinitions.put(uuid, new Record(Type.ACTOR_DEFINITION, new Object[] {
        annotationRecords.toArray(new Record[0]),
        originalKey,
        domainName,
        parentActorDefinitionUuid,
        uuid,
        parameterNames,
        body.toArray(new String[0])}));

    for (final AssignOperator child : children) {
      child.defineActorDefinition(actorDefinitions, uuid);
    }
  }
}
