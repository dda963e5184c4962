package com.torneno.type.cdt;

/**
 * A layout that shows the lock of the object it edits.
 */
public interface HasObjectLock {
}
