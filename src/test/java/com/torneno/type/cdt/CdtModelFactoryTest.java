/*
 * Checks how CdtModelFactory turns a TypedValue into a model class chosen by the qualified name of
 * the value's type, using an in-memory type provider built from hand-made datatypes. The helpers
 * type, record and list build those datatypes, and record types list their fields in order, so the
 * field array of a TypedValue matches them by position. A value whose type has no model comes back
 * unwrapped, listOf builds one model per list item, and Bridge.externalize shows record values as
 * maps.
 */
package com.torneno.type.cdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torneno.core.expr.portable.cdt.ButtonWidgetConstants;
import com.torneno.core.expr.portable.cdt.RecordLinkConstants;
import com.torneno.core.expr.portable.cdt.SiteLinkConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.NamedTypedValue;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.InMemoryExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.cdt.bridge.Bridge;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.junit.Test;

public class CdtModelFactoryTest {

  /**
   * Arbitrary distinct type ids, used only as keys in the provider.
   */
  private static final Long SITE_LINK = 919001L;
  private static final Long RECORD_LINK = 919002L;
  private static final Long BUTTON_WIDGET = 919003L;
  private static final Long UNKNOWN = 919004L;
  private static final Long LIST_OF_SITE_LINK = 919005L;

  /**
   * Text and boolean are included because record fields are typed with them; the NotAModel record
   * matches no model, as the unwrapped test shows.
   */
  private final InMemoryExtendedDataTypeProvider provider = InMemoryExtendedDataTypeProvider.getInstance(Arrays.asList(
      type(TalsatraTypeLong.STRING, TalsatraTypeLong.STRING, new QName("http://www.w3.org/2001/XMLSchema", "string")),
      type(TalsatraTypeLong.BOOLEAN, TalsatraTypeLong.BOOLEAN, new QName("http://www.w3.org/2001/XMLSchema", "boolean")),
      record(SITE_LINK, SiteLinkConstants.QNAME, "urlStub"),
      record(RECORD_LINK, RecordLinkConstants.QNAME, "recordRef", "dashboard"),
      record(BUTTON_WIDGET, ButtonWidgetConstants.QNAME, "label", "disabled"),
      record(UNKNOWN, new QName("urn:test", "NotAModel"), "urlStub"),
      list(LIST_OF_SITE_LINK, SITE_LINK)));

  /**
   * Used directly for scalar types and as the base of the record and list helpers.
   */
  private static Datatype type(Long id, Long foundation, QName qname) {
    Datatype dt = new Datatype();
    dt.setId(id);
    dt.setFoundation(foundation);
    dt.setBase(foundation);
    dt.setQualifiedName(qname);
    return dt;
  }

  private static Datatype record(Long id, QName qname, String... fields) {
    Datatype dt = type(id, TalsatraTypeLong.RECORD, qname);
    NamedTypedValue[] props = new NamedTypedValue[fields.length];
    for (int i = 0; i < fields.length; i++) {
      // A field named disabled is typed boolean and any other field text, so ButtonWidget gets a
      // text label and a boolean disabled.
      props[i] = new NamedTypedValue(fields[i], "disabled".equals(fields[i]) ? TalsatraTypeLong.BOOLEAN : TalsatraTypeLong.STRING);
    }
    dt.setInstanceProperties(props);
    return dt;
  }

  private static Datatype list(Long id, Long itemType) {
    Datatype dt = type(id, TalsatraTypeLong.LIST, new QName("urn:test", "ListOf" + itemType));
    // The item type is given by id, so LIST_OF_SITE_LINK holds SiteLink records.
    dt.setTypeof(itemType);
    return dt;
  }

  @Test
  public void createsTheModelOfTheValuesTypeAndReadsItsFields() {
    SiteLink siteLink = CdtModelFactory.create(new TypedValue(SITE_LINK, new Object[] {"hr-site"}), provider);
    assertEquals("hr-site", siteLink.getUrlStub());

    // Fields map by position: "lQB/x" goes to recordRef and "summary" to dashboard.
    RecordLink recordLink = CdtModelFactory.create(new TypedValue(RECORD_LINK, new Object[] {"lQB/x", "summary"}), provider);
    assertEquals("lQB/x", recordLink.getRecordRef());
    assertEquals("summary", recordLink.getDashboard());

    // Booleans are held as 1 or 0 and read back as true or false.
    ButtonWidget button = CdtModelFactory.create(new TypedValue(BUTTON_WIDGET, new Object[] {"Submit", 1L}), provider);
    assertEquals("Submit", button.getLabel());
    assertTrue(button.isDisabled());
    ButtonWidget enabled = CdtModelFactory.create(new TypedValue(BUTTON_WIDGET, new Object[] {"Cancel", 0L}), provider);
    assertFalse(enabled.isDisabled());
  }

  @Test
  public void aTypeWithNoModelComesBackUnwrapped() {
    Object[] fields = {"hr-site"};
    IsTypedValue value = CdtModelFactory.create(new TypedValue(UNKNOWN, fields), provider);
    // With no model for NotAModel, the result is no AbstractCdt, yet it carries the very same
    // field array and the type id.
    assertFalse(value instanceof AbstractCdt);
    assertSame(fields, value.toTypedValue_Value());
    assertEquals(UNKNOWN, value.datatype().getId());

    // Properties are only applied to built models, so they leave an unknown value as it is.
    IsTypedValue same = CdtModelFactory.create(value, provider, Collections.<String, Object>singletonMap("urlStub", "other"));
    assertSame(value, same);
    // The array still holds the first value, so the property was not written into it.
    assertEquals("hr-site", fields[0]);
  }

  @Test
  public void propertiesGivenWithTheValueAreSetOnTheModel() {
    SiteLink siteLink = CdtModelFactory.create(new TypedValue(SITE_LINK, new Object[] {"hr-site"}), provider,
        Collections.<String, Object>singletonMap("urlStub", "sales"));
    // The given property replaces the value that the field array supplied.
    assertEquals("sales", siteLink.getUrlStub());
  }

  @Test
  public void listOfBuildsOneModelPerItemAndRejectsASingleValue() {
    // Each item of the outer array is the field array of one SiteLink.
    List<SiteLink> links = AbstractCdt.listOf(
        new TypedValue(LIST_OF_SITE_LINK, new Object[] {new Object[] {"hr"}, new Object[] {"sales"}}), provider);
    assertEquals(2, links.size());
    assertEquals("sales", links.get(1).getUrlStub());
    try {
      // A single SiteLink value is not a list, so listOf throws, and the message names SiteLink.
      AbstractCdt.listOf(new TypedValue(SITE_LINK, new Object[] {"hr"}), provider);
      fail();
    } catch (IllegalArgumentException expected) {
      assertTrue(expected.getMessage().contains("SiteLink"));
    }
  }

  @Test
  public void recordMapsOverEqualFieldsHashAlikeAndContainEachOthersEntries() {
    // Two separate but equal field arrays become maps that must be equal, hash alike and contain
    // each other's entries.
    Map<?, ?> a = (Map<?, ?>) Bridge.externalize(provider, provider.getType(RECORD_LINK), new Object[] {"lQB/x", "summary"});
    Map<?, ?> b = (Map<?, ?>) Bridge.externalize(provider, provider.getType(RECORD_LINK), new Object[] {"lQB/x", "summary"});
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    assertTrue(a.entrySet().contains(b.entrySet().iterator().next()));
  }
}
