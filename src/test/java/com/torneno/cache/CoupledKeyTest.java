/*
 * Tests cache keys that pair an index with one element: a shared key reads its element from a
 * CoupledElements group, an independent key holds its own. The two kinds compare equal, and hash
 * alike, when index and element match, so either finds a map entry stored under the other. A
 * shared key reflects elements added to its group after the key was made.
 */
package com.torneno.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CoupledKeyTest {

    @Test
    public void lookupKeyFindsTheValueStoredUnderEachSharedKey() {
        CoupledElements keys = new CoupledElements(3, 42L, "{urn:x}Type");
        Map<CoupledKey, String> cache = new HashMap<>();
        cache.put(new CoupledKeyShared(0, keys), "by id");
        cache.put(new CoupledKeyShared(1, keys), "by name");

        // HashMap finds the entry only because equal keys of different classes also give equal
        // hash codes.
        assertEquals("by id", cache.get(new CoupledKeyIndependent(0, 42L)));
        assertEquals("by name", cache.get(new CoupledKeyIndependent(1, "{urn:x}Type")));
        // The kind of key is part of it: an id is not found as a name.
        assertNull(cache.get(new CoupledKeyIndependent(1, 42L)));
        // The same element under another index is a different key.
        assertNotEquals(new CoupledKeyIndependent(0, 42L), new CoupledKeyIndependent(2, 42L));
    }

    @Test
    public void aSharedKeySeesElementsAddedToItsKeysLater() {
        CoupledElements keys = new CoupledElements(3, 7L);
        CoupledKey externalId = new CoupledKeyShared(2, keys);
        // Added after externalId was made, yet the key sees it.
        keys.addCoupledElement(2, "ext-7");
        assertEquals(new CoupledKeyIndependent(2, "ext-7"), externalId);
    }
}
