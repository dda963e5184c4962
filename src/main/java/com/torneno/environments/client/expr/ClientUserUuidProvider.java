package com.torneno.environments.client.expr;

import com.torneno.core.expr.portable.UserUuidProvider;

/**
 * Users on a client: a device evaluates the forms of the one user signed in to it, and is not
 * told that user's uuid. The contexts the client makes carry no uuid, and a uuid the server put in
 * a form's context is that user's.
 */
public class ClientUserUuidProvider implements UserUuidProvider {

  @Override
  public String getCurrentUserUuid(String username) {
    return null;
  }

  @Override
  public boolean isMatching(String userUuid) {
    return true;
  }
}
