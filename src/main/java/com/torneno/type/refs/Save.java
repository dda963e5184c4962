package com.torneno.type.refs;

import java.io.Serializable;

/**
 * A save: the value that a component writes into its save targets.
 */
public class Save implements Serializable {

  private static final long serialVersionUID = 1L;
}
