package com.torneno.sail;

/**
 * The screen size class a client renders forms for.
 */
public enum FormFormats {
  NORMAL,
  SMALL
}
