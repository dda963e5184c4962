package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RefreshAfterMode;

/**
 * A field that says when its value is saved: on each key stroke or when the user leaves it.
 */
public interface HasRefreshAfterMode {

  RefreshAfterMode getRefreshAfterMode();
}
