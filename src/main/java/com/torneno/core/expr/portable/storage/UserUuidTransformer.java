package com.torneno.core.expr.portable.storage;

import com.torneno.suiteapi.common.exceptions.InvalidUserException;

/**
 * Maps a user's uuid to the username (or the other way round).
 */
public interface UserUuidTransformer {

  /**
   * @throws InvalidUserException if no such user exists
   */
  String transform(String value) throws InvalidUserException;
}
