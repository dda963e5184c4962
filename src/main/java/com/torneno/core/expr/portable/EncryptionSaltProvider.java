package com.torneno.core.expr.portable;

/**
 * Gives the salt that values encrypted by a save are encrypted with.
 */
public interface EncryptionSaltProvider {

  String getEncryptionSalt();
}
