package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.type.ExtendedDataTypeProvider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects datatypes together with every datatype they reference, directly or indirectly.
 */
final class DatatypeReferences {

  private final ExtendedDataTypeProvider datatypeProvider;

  DatatypeReferences(ExtendedDataTypeProvider datatypeProvider) {
    this.datatypeProvider = datatypeProvider;
  }

  /**
   * The given datatypes and those they reference, each once, in the order visited (breadth first).
   */
  List<Datatype> getReferencedTypes(Collection<Long> datatypeIds) {
    Set<Long> visited = new LinkedHashSet<>();
    List<Datatype> result = new ArrayList<>();
    Deque<Long> queue = new ArrayDeque<>(datatypeIds);
    while (!queue.isEmpty()) {
      Long id = queue.poll();
      if (id == null || !visited.add(id)) {
        continue;
      }
      result.add(datatypeProvider.getType(id));
      for (Datatype referenced : datatypeProvider.getDirectlyReferencedTypes(id)) {
        if (!visited.contains(referenced.getId())) {
          queue.add(referenced.getId());
        }
      }
    }
    return result;
  }
}
