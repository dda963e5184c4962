package com.torneno.sail;

import com.torneno.core.data.Record;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.TalsatraScriptContextTop;
import com.torneno.core.expr.discovery.TopLevelDiscoveryBindings;
import com.torneno.core.expr.portable.Value;

/**
 * Collects the data that an offline client needs to evaluate an interface: what the designer's expression uses, found
 * before the first evaluation, and the data taken from that evaluation.
 */
public interface DynamicOfflineDataGenerator {

  /**
   * The rules, variables, types and design objects that the designer's expression uses.
   */
  TopLevelDiscoveryBindings getDiscoveryBindings(Parse designerParse);

  /**
   * The interface of the first evaluation with the offline data added to it.
   */
  Value<Record> addOfflineData(
      Value<Record> uiValue,
      TalsatraScriptContextTop context,
      UiSource.DesignerAndWrapperParses parses,
      TopLevelDiscoveryBindings discoveryBindings);
}
