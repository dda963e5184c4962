package com.torneno.uidesigner.conf;

/**
 * A component of a user interface definition, as the interface designer configures it.
 */
public interface Component {
}
