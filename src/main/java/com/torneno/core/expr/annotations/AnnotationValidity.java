/*
 * Builds fixed, named lists of the annotations allowed in each context: on variables of several
 * kinds, on actor definitions and invocations, and on rule definitions and invocations. Each list
 * is an AnnotationListNamed made from Annotation values looked up by their string key. The
 * variable lists come from one combined array that the static block builds, with type declarations
 * first.
 */
package com.torneno.core.expr.annotations;

import com.torneno.core.expr.Annotation;
import com.torneno.core.expr.AnnotationListNamed;
import com.torneno.core.expr.DeclaredType;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Constants that relate to the proper assignment of annotations. 
 */
public final class AnnotationValidity {
  
    /**
     * Private, so the class is used only through its static fields.
     */
    private AnnotationValidity() {
    }
    
    /**
     * Variable annotations that may be declared on their own, apart from type declarations; the
     * static block appends these after the types.
     */
    private static final Annotation[] INDEPENDENTLY_DECLARABLE_VARIABLE_ANNOTATIONS_WO_TYPE_DECLARATIONS = 
    new Annotation[] {
      Annotation.valueOf("declare"),
      Annotation.valueOf("logChanges"),
      Annotation.valueOf("arv"),
      Annotation.valueOf("saveInto"),
      Annotation.valueOf("snapshot"),
      Annotation.valueOf("scope"),
      Annotation.valueOf("public"),
      Annotation.valueOf("local"),
      Annotation.valueOf("eventReceiver"),
      Annotation.valueOf("default"),
      Annotation.valueOf("flag"),
      Annotation.valueOf("required"),
      Annotation.valueOf("at"),
      Annotation.valueOf("capture")
    };
    
    // Type declarations first, followed by the other independently declarable annotations
    private static final Annotation[] INDEPENDENTLY_DECLARABLE_VARIABLE_ANNOTATIONS;

    static {
      // Java runs static initializers in source order, so this block runs before the list fields
      // below it; if those fields were moved above the block, they would receive a null array.
      ArrayList<Annotation> list = new ArrayList<>();
      list.addAll(DeclaredType.getTypeDeclarations());
      list.addAll(Arrays.asList(INDEPENDENTLY_DECLARABLE_VARIABLE_ANNOTATIONS_WO_TYPE_DECLARATIONS));
      // Copies the combined list into an array of matching size; for example, with three type
      // declarations the array holds 3 + 14 = 17 entries.
      INDEPENDENTLY_DECLARABLE_VARIABLE_ANNOTATIONS = list.toArray(new Annotation[list.size()]);
    }
    
    /**
     * These six lists all receive the same combined array and differ only in their names.
     */
    public static final AnnotationListNamed PV_VARIABLE_ANNOTATIONS = AnnotationListNamed.valueOf("PV_VARIABLE_ANNOTATIONS",INDEPENDENTLY_DECLARABLE_VARIABLE_ANNOTATIONS);
    public static final AnnotationListNamed PM_VARIABLE_ANNOTATIONS = AnnotationListNamed.valueOf("PM_VARIABLE_ANNOTATIONS",INDEPENDENTLY_DECLARABLE_VARIABLE_ANNOTATIONS);
    public static final AnnotationListNamed AC_VARIABLE_ANNOTATIONS = AnnotationListNamed.valueOf("AC_VARIABLE_ANNOTATIONS",INDEPENDENTLY_DECLARABLE_VARIABLE_ANNOTATIONS);
    public static final AnnotationListNamed PP_VARIABLE_ANNOTATIONS = AnnotationListNamed.valueOf("PP_VARIABLE_ANNOTATIONS",INDEPENDENTLY_DECLARABLE_VARIABLE_ANNOTATIONS);
    public static final AnnotationListNamed TP_VARIABLE_ANNOTATIONS = AnnotationListNamed.valueOf("TP_VARIABLE_ANNOTATIONS",INDEPENDENTLY_DECLARABLE_VARIABLE_ANNOTATIONS);
    public static final AnnotationListNamed MSG_VARIABLE_ANNOTATIONS = AnnotationListNamed.valueOf("MSG_VARIABLE_ANNOTATIONS",INDEPENDENTLY_DECLARABLE_VARIABLE_ANNOTATIONS);
    /**
     * Allows only the type declarations, with none of the other variable annotations.
     */
    public static final AnnotationListNamed RI_VARIABLE_ANNOTATIONS = AnnotationListNamed.valueOf("RI_VARIABLE_ANNOTATIONS",DeclaredType.getTypeDeclarations().toArray(new Annotation[]{}));

    
    /**
     * Annotations allowed on an actor definition; eventReceiver and public also appear among the
     * variable annotations, and label also appears in the invocation list.
     */
    public static final AnnotationListNamed ACTOR_DEFINITION_ANNOTATION_LIST = AnnotationListNamed.valueOf("ACTOR_DEFINITION_ANNOTATION_LIST",
      Annotation.valueOf("process"),
      Annotation.valueOf("creator"),
      Annotation.valueOf("designer"),
      Annotation.valueOf("owner"),
      Annotation.valueOf("export"),
      Annotation.valueOf("priority"),
      Annotation.valueOf("targetCompletion"),
      Annotation.valueOf("description"),
      Annotation.valueOf("version"),
      Annotation.valueOf("timezone"),
      Annotation.valueOf("cleanup"),
      Annotation.valueOf("label"),
      Annotation.valueOf("emailFolder"),
      Annotation.valueOf("eventReceiver"),
      Annotation.valueOf("public"),
      Annotation.valueOf("notificationSettings"),
      Annotation.valueOf("task"),
      Annotation.valueOf("start"),
      Annotation.valueOf("end"),
      Annotation.valueOf("terminate"),
      Annotation.valueOf("targetCompletionDays"),
      Annotation.valueOf("targetLagDays"), 
      Annotation.valueOf("name"),
      Annotation.valueOf("friendlyName"),
      Annotation.valueOf("onComplete"),
      Annotation.valueOf("runAsDesigner"),
      Annotation.valueOf("conflictPiecemeal"),
      Annotation.valueOf("conflictWhole"),
      Annotation.valueOf("loopHead"),
      Annotation.valueOf("refreshDefaultValues"),
      Annotation.valueOf("allowsBack"),
      Annotation.valueOf("onCreate"),
      Annotation.valueOf("enableActorTimeout"),
      Annotation.valueOf("canvas"),
      Annotation.valueOf("recurring")
    );
    
    
    /**
     * Passes no annotations after the name.
     */
    public static final AnnotationListNamed RULE_DEFINITION_ANNOTATION_LIST = 
    AnnotationListNamed.valueOf(
      "RULE_DEFINITION_ANNOTATION_LIST"
        );
    
    /**
     * Annotations allowed where an actor is invoked; at also appears among the variable
     * annotations.
     */
    public static final AnnotationListNamed ACTOR_INVOCATION_ANNOTATION_LIST = 
    AnnotationListNamed.valueOf(
      "ACTOR_INVOCATION_ANNOTATION_LIST",
        Annotation.valueOf("chain"),
        Annotation.valueOf("label"),
        Annotation.valueOf("overrideAssignment"),
        Annotation.valueOf("timeout"),
        Annotation.valueOf("at")
      );
    
    /**
     * Like the rule definition list, this list is built from a name with no annotations after it.
     */
    public static final AnnotationListNamed RULE_INVOCATION_ANNOTATION_LIST   =
    AnnotationListNamed.valueOf(
      "RULE_INVOCATION_ANNOTATION_LIST"
      );
}
