/*
 * Turns stored-form strings and parsed ids into literal control panel and control panel interface
 * type references for the expression tree, returning null when neither form applies so other
 * resolvers can be tried. Both resolve paths hand the same ControlPanelDataSupplier to every
 * reference they build, so data lookups happen later, when the references are used.
 */
package com.torneno.controlpanel.expr;

import com.torneno.core.data.ControlPanelDataSupplier;
import com.torneno.core.data.LiteralObjectReferencePropertyEncoder;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.portable.PortableLiteralObjectReferenceFactory;
import com.torneno.core.expr.portable.reference.LiteralObjectReferenceType;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.expr.lor.LiteralObjectReferenceResolver;
import com.torneno.expr.lor.controlpanel.LiteralControlPanelInterfaceTypeReference;

public class ControlPanelReferenceResolver implements LiteralObjectReferenceResolver {
  private final ControlPanelDataSupplier controlPanelDataSupplier;

  public ControlPanelReferenceResolver(ControlPanelDataSupplier controlPanelDataSupplier) {
    this.controlPanelDataSupplier = controlPanelDataSupplier;
  }

  /**
   * Resolve a control panel or control panel interface type literal from stored form. Returns null if the stored
   * form is not one of these references.
   */
  @Override
  public LiteralObjectReference resolveFromStoredForm(TokenText source, String storedForm) {
    // The interface type prefix is checked first; if the decoded type turns out not to be an
    // interface type reference, control falls through to the plain control panel prefix check
    // below.
    if (storedForm.startsWith(LiteralObjectReference.CONTROL_PANEL_INTERFACE_TYPE_PREFIX)) {
      LiteralObjectReferenceType type = LiteralObjectReferenceType.fromStoredForm(storedForm);
      LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decodedObjectPropertyFromStoredForm = type.getDecodedObjectPropertyFromStoredForm(storedForm);

      if (type.equals(LiteralObjectReferenceType.CONTROL_PANEL_INTERFACE_TYPE_REFERENCE)) {
        return new LiteralControlPanelInterfaceTypeReference(source, decodedObjectPropertyFromStoredForm.getObjectUuid(), decodedObjectPropertyFromStoredForm.getObjectPropertyUuid(), controlPanelDataSupplier);
      }
    }

    if (storedForm.startsWith(LiteralObjectReference.CONTROL_PANEL_PREFIX)) {
      // Everything after the prefix is taken as the uuid, so CONTROL_PANEL_PREFIX followed by
      // "1234" gives "1234", the inverse of
      // LiteralControlPanelReference.asStoredFormWithoutValidation.
      String uuid = storedForm.substring(LiteralObjectReference.CONTROL_PANEL_PREFIX.length());
      return new LiteralControlPanelReference(source, uuid, controlPanelDataSupplier);
    }

    // Null tells the caller this resolver does not recognise the stored form.
    return null;
  }

  @Override
  public LiteralObjectReference resolveFromIdForm(TokenText source, Id id) {
    // Ids from any other domain are left for other resolvers.
    if (!id.getDomain().equals(Domain.CONTROL_PANEL_REFERENCE)) {
      return null;
    }

    LiteralObjectReferenceType type = LiteralObjectReferenceType.fromId(id);
    // The interface type branch reads the control panel uuid from segment 0 and the interface uuid
    // from segment 2; the plain reference branch uses segment 0 only.
    final String[] segments = PortableLiteralObjectReferenceFactory.parseLiteralObjectReferenceIntoSegments(id.getOriginalKey(), false);
    if (type.equals(LiteralObjectReferenceType.CONTROL_PANEL_INTERFACE_TYPE_REFERENCE)) {
      String cpUuid = PortableLiteralObjectReferenceFactory.getUuidFromSegment(segments[0]);
      String cpiUuid = PortableLiteralObjectReferenceFactory.getUuidFromSegment(segments[2]);
      // If either uuid cannot be extracted, no reference is built, and the second type check
      // cannot match, so the method returns null.
      if (cpUuid != null && cpiUuid != null) {
        return new LiteralControlPanelInterfaceTypeReference(source, cpUuid, cpiUuid, controlPanelDataSupplier);
      }
    }
    if (type.equals(LiteralObjectReferenceType.CONTROL_PANEL_REFERENCE)) {
      String cpUuid = PortableLiteralObjectReferenceFactory.getUuidFromSegment(segments[0]);
      if (cpUuid != null) {
        return new LiteralControlPanelReference(source, cpUuid, controlPanelDataSupplier);
      }
    }

    return null;
  }
}
