/*
 * Tests that agent, site and control panel references answer their names through the supplier they
 * were built with. After a Java serialization round trip they keep their uuid and answer a null
 * name. supplier builds a dynamic proxy of a supplier interface whose handler returns the given
 * data. roundTrip writes a reference to bytes and reads it back as a new object.
 */
package com.torneno.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torneno.core.expr.portable.reference.PortableSiteDataSupplier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * A reference keeps only its uuid when serialized, so a read-back reference has no data to name.
 */
public class ReferenceSerializationTest {

  @Test
  public void readBackReferencesKeepTheirUuidAndHaveNoName() throws Exception {
    // The agent's supplier is a lambda from uuid to data; the other two use proxies.
    AgentReference agent = new AgentReference("agent-1", uuid -> AgentData.builder().name("Ann").build());
    SiteReference site = new SiteReference("site-1", supplier(PortableSiteDataSupplier.class, SiteData.builder().name("Portal").build()));
    ControlPanelReference controlPanel = new ControlPanelReference("panel-1",
        supplier(ControlPanelDataSupplier.class, new ControlPanelData("panel-1", "Cases", null, null, null, null, true)));
    assertEquals("Ann", agent.getName());
    assertEquals("Portal", site.getName());
    assertEquals("Cases", controlPanel.getName());

    // Each roundTrip call reads a separate new copy.
    assertEquals("agent-1", roundTrip(agent).getUuid());
    assertNull(roundTrip(agent).getName());
    assertNull(roundTrip(site).getName());
    assertNull(roundTrip(controlPanel).getName());
  }

  /** A supplier whose every lookup answers the given data. */
  private static <T> T supplier(Class<T> type, Object data) {
    // The handler ignores the method and its arguments.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> data));
  }

  @SuppressWarnings("unchecked")
  private static <T> T roundTrip(T reference) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Closing the stream before reading flushes all data into bytes.
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(reference);
    }
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      // Unchecked cast; the object read back has the class that was written.
      return (T) in.readObject();
    }
  }
}
