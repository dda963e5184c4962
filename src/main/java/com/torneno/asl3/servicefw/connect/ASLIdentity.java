package com.torneno.asl3.servicefw.connect;

/**
 * The identity a service context acts as: the user's name.
 */
public interface ASLIdentity {

  String getIdentity();
}
