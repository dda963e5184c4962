package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.WorkingIndicatorStyle;

/**
 * A component that shows a working indicator while it waits.
 */
public interface HasWorkingIndicatorStyle {

  WorkingIndicatorStyle getWorkingIndicatorStyle(WorkingIndicatorStyle defaultValue);
}
