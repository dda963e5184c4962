/*
 * Turns translation string and variable references into tree nodes, either from a stored form
 * typed by its prefix or from an id form split into segments. Both paths build the same two node
 * types, and each node gets the shared data supplier to read texts and variables later. Any
 * reference this resolver does not handle, or any reference met while translation sets are off,
 * gives null, so a composite resolver moves on to its next resolver.
 */
package com.torneno.expr.lor;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.monitoring.IllegalStatesMetricsObserver;
import com.torneno.core.expr.portable.PortableLiteralObjectReferenceFactory;
import com.torneno.core.expr.portable.reference.LiteralObjectReferenceType;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.core.localization.LiteralTranslationStringReference;
import com.torneno.core.localization.LiteralTranslationVariableReference;
import com.torneno.expr.lor.supplier.TranslationStringDataSupplier;

import java.util.Arrays;
import java.util.function.Supplier;

/**
 * Resolves references to translation strings and their variables, from their stored form
 * (prefix and uuid) or their id form ("{setUuid}set.{stringUuid}text", followed by
 * ".translationvariables.{variableUuid}name" for a variable). Nothing is resolved while the
 * translation set design object is turned off.
 */
public class TranslationStringReferenceResolver implements LiteralObjectReferenceResolver {

  /**
   * This segment must match exactly; it marks an id that goes past its string to one of the
   * string's variables.
   */
  private static final String TRANSLATION_VARIABLES_SEGMENT = "translationvariables";

  /**
   * The flag is read on every call rather than once, so turning translation sets on or off takes
   * effect without building a new resolver.
   */
  private final Supplier<Boolean> isTranslationSetEnabled;
  /**
   * The resolver never calls this supplier itself; it only hands it to each reference it builds.
   */
  private final TranslationStringDataSupplier translationStringDataSupplier;
  /** May be null: unreadable ids are then not reported. */
  private final IllegalStatesMetricsObserver illegalStatesObserver;

  public TranslationStringReferenceResolver(Supplier<Boolean> isTranslationSetEnabled,
      TranslationStringDataSupplier translationStringDataSupplier,
      IllegalStatesMetricsObserver illegalStatesObserver) {
    this.isTranslationSetEnabled = isTranslationSetEnabled;
    this.translationStringDataSupplier = translationStringDataSupplier;
    this.illegalStatesObserver = illegalStatesObserver;
  }

  @Override
  public LiteralObjectReference resolveFromStoredForm(TokenText source, String storedForm) {
    if (!isTranslationSetEnabled.get()) {
      return null;
    }
    // The type comes from the stored form's prefix; the prefix is then cut off so that only the
    // uuid reaches the node.
    LiteralObjectReferenceType type = LiteralObjectReferenceType.fromStoredForm(storedForm);
    if (type == LiteralObjectReferenceType.TRANSLATION_STRING_REFERENCE) {
      return new LiteralTranslationStringReference(source, type.getStoredFormWithoutPrefix(storedForm),
          translationStringDataSupplier);
    }
    if (type == LiteralObjectReferenceType.TRANSLATION_VARIABLE_REFERENCE) {
      return new LiteralTranslationVariableReference(source, type.getStoredFormWithoutPrefix(storedForm),
          translationStringDataSupplier);
    }
    // Any other reference type is left to the other resolvers.
    return null;
  }

  @Override
  public LiteralObjectReference resolveFromIdForm(TokenText source, Id id) {
    // A variable id must also pass this check as the string type, because only its segments below
    // tell it apart from a string id.
    if (!isTranslationSetEnabled.get()
        || LiteralObjectReferenceType.fromId(id) != LiteralObjectReferenceType.TRANSLATION_STRING_REFERENCE) {
      return null;
    }
    String[] segments = PortableLiteralObjectReferenceFactory.parseLiteralObjectReferenceIntoSegments(id.getOriginalKey(), false);
    // The last segment names the string, or the variable when the id goes on to its variables.
    String uuid = PortableLiteralObjectReferenceFactory.getUuidFromSegment(segments[segments.length - 1]);
    // A last segment with no readable uuid gives null instead of an exception, so the other
    // resolvers still get their turn.
    if (uuid == null) {
      if (illegalStatesObserver != null) {
        illegalStatesObserver.observe(IllegalStateMetric.CREATE_LITERAL_REFERENCE_EXCEPTION, String.format(
            "Unexpected error creating literal object reference for Id [%s]. Details: Object uuid not found", id.getOriginalKey()));
      }
      return null;
    }
    // For {setUuid}set.{stringUuid}text.translationvariables.{variableUuid}name the segments hold
    // translationvariables, so variableUuid becomes a variable reference; the same id without that
    // tail makes stringUuid a string reference.
    if (Arrays.asList(segments).contains(TRANSLATION_VARIABLES_SEGMENT)) {
      return new LiteralTranslationVariableReference(source, uuid, translationStringDataSupplier);
    }
    return new LiteralTranslationStringReference(source, uuid, translationStringDataSupplier);
  }
}
