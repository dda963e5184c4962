package com.torneno.suiteapi.process;

/**
 * A parameter of a process activity class: the Java form of a bean-typed value.
 */
public class ActivityClassParameter {
}
