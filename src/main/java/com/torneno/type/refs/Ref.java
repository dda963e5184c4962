package com.torneno.type.refs;

import java.io.Serializable;

/**
 * A reference to a design or run-time object by its id and its uuid; either may be missing.
 *
 * @param <I> the type of the id
 * @param <U> the type of the uuid
 */
public interface Ref<I, U> extends Serializable {

  I getId();

  U getUuid();

  /**
   * A reference of the same kind to the given id and uuid.
   */
  Ref<I, U> build(I id, U uuid);
}
