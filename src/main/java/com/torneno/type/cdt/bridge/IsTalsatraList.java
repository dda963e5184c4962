package com.torneno.type.cdt.bridge;

import com.torneno.suiteapi.type.Datatype;

/**
 * A Java list over a list value, which knows the type of its items.
 */
interface IsTalsatraList {

  Datatype componentType();
}
