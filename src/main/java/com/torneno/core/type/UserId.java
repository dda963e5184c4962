package com.torneno.core.type;

/**
 * The numeric user ids of the deprecated user id type, read as user names.
 */
public final class UserId {

  private UserId() {
  }

  /**
   * The user name a numeric user id is read as. The engine holds no directory of users, so the
   * id's decimal text names the user.
   */
  public static String getUserName(final int userId) {
    return Integer.toString(userId);
  }
}
