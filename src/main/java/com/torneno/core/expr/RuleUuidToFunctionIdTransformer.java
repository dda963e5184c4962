package com.torneno.core.expr;

import java.util.Map;

/**
 * Turns the UUID of a rule that stands for a function (a system rule, or a plugin component) back
 * into the id of that function; the reverse of {@link Id#foldedUuidForSystemRule(Id)}.
 */
final class RuleUuidToFunctionIdTransformer {

  private RuleUuidToFunctionIdTransformer() {
  }

  /**
   * @return the function's id, or null when the UUID is no function's
   */
  static Id transform(final String uuid) {
    if (uuid == null) {
      return null;
    }
    final String lowercaseUuid = uuid.toLowerCase();
    for (final Map.Entry<String, String> legacy : LegacySystemRuleUuidConverter.getLegacyRuleUuidsMapping().entrySet()) {
      if (legacy.getValue().equals(lowercaseUuid)) {
        return new Id(Domain.SYS, legacy.getKey());
      }
    }
    final Domain domain = Id.inferDomainFromUuid(uuid);
    if (domain == null) {
      return null;
    }
    final String prefix = Domain.SYS.equals(domain) ? Id.LOWERCASE_UUID_PREFIX_SYSTEM_RULE : Id.LOWERCASE_UUID_PREFIX_PLUGIN_COMPONENT;
    return uuid.length() > prefix.length() ? new Id(domain, uuid.substring(prefix.length())) : null;
  }
}
