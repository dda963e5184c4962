package com.torneno.core.expr.portable;

/**
 * Knows the uuids of users.
 */
public interface UserUuidProvider {

  /**
   * The uuid of the user with the given username.
   */
  String getCurrentUserUuid(String username);

  /**
   * Whether the given uuid is the current user's.
   */
  boolean isMatching(String userUuid);
}
