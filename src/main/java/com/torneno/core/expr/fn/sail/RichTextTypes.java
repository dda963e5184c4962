package com.torneno.core.expr.fn.sail;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.cdt.FormattedListConstants;
import com.torneno.core.expr.portable.cdt.FormattedTextConstants;
import com.torneno.core.expr.portable.cdt.RichTextFontAwesomeIconConstants;
import com.torneno.core.expr.portable.cdt.RichTextListItemConstants;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * The types that make up rich text: rich text items (FormattedText), rich text lists
 * (FormattedList) and their list items, and icons. Only the types registered in this environment
 * are given.
 */
public class RichTextTypes {

  /**
   * The rich text types that hold items of their own: a list's "items", any other's "values".
   */
  public Set<Type<?>> getFilter() {
    return systemTypes(FormattedTextConstants.QNAME, FormattedListConstants.QNAME, RichTextListItemConstants.QNAME);
  }

  /**
   * Every rich text type.
   */
  public Set<Type<?>> richTextTypes() {
    return systemTypes(FormattedTextConstants.QNAME, FormattedListConstants.QNAME, RichTextListItemConstants.QNAME,
        RichTextFontAwesomeIconConstants.QNAME);
  }

  /**
   * The items a rich text list may hold as they are.
   */
  public Set<Type<?>> getRichTextListItemTypes() {
    return systemTypes(RichTextListItemConstants.QNAME, FormattedTextConstants.QNAME, FormattedListConstants.QNAME,
        RichTextFontAwesomeIconConstants.QNAME);
  }

  /**
   * The items rich text outside a list may hold as they are: rich text items, lists and icons.
   */
  public Set<Type<?>> getRichTextUnionRichTextListTypes() {
    return systemTypes(FormattedTextConstants.QNAME, FormattedListConstants.QNAME, RichTextFontAwesomeIconConstants.QNAME);
  }

  /**
   * The plain types an item may have that rich text shows as text.
   */
  public Set<Type<?>> getAllowedRawTypes() {
    final Set<Type<?>> types = new LinkedHashSet<>();
    types.add(Type.STRING);
    types.add(Type.INTEGER);
    types.add(Type.DOUBLE);
    types.add(Type.BOOLEAN);
    types.add(Type.DATE);
    types.add(Type.TIME);
    types.add(Type.TIMESTAMP);
    return types;
  }

  private static Set<Type<?>> systemTypes(QName... qNames) {
    final Set<Type<?>> types = new LinkedHashSet<>();
    for (QName qName : qNames) {
      final Type<?> type = Type.getSystemTypeSafe(qName);
      if (type != null) {
        types.add(type);
      }
    }
    return types;
  }
}
