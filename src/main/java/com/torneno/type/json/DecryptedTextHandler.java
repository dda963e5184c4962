package com.torneno.type.json;

/**
 * Set on a context to give the JSON of encrypted text values, decrypted.
 */
public interface DecryptedTextHandler {
}
