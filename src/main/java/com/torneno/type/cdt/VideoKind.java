package com.torneno.type.cdt;

/**
 * Any kind of video a component can show.
 */
public interface VideoKind {
}
