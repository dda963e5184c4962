package com.torneno.core.expr.rule;

import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.portable.Type;

/**
 * An interface component supplied by a plugin. Its uuid has the plugin component prefix, and it
 * is the only kind of rule that an _eval expression may call.
 */
public class PluginComponentRule extends Rule {

  public PluginComponentRule(Rule componentRule) {
    super(new RuleBuilder(componentRule));
  }

  public static boolean isPluginComponentRule(Rule rule) {
    return rule instanceof PluginComponentRule;
  }

  /**
   * The component's body is not an expression, so what it uses is what it declares: the types of
   * its parameters.
   */
  public void discoverPluginBindings(DiscoveryBindings bindings, Integer line) {
    final Type[] parameterTypes = getParameterTypes();
    if (parameterTypes == null) {
      return;
    }
    for (Type parameterType : parameterTypes) {
      if (parameterType != null) {
        bindings.useType(parameterType, line);
      }
    }
  }
}
