package com.talsatra.android.model.forms;

import com.talsatra.android.model.LabelValue;
import com.talsatra.android.model.LabelValueTable;
import com.talsatra.android.service.TypeService;
import com.torneno.suiteapi.type.TypedValue;

/**
 * A legacy form: a container of fields.
 */
public interface FieldContainer {

  /**
   * The fields' values under their labels, with the summary last, as the legacy form is submitted.
   */
  LabelValueTable getLabelValueTable(LabelValue summary);

  /**
   * The same values as a dictionary, as a SAIL server takes a submission.
   */
  TypedValue getValuesAsDictionaryTypedValue(TypeService typeService, LabelValue summary);
}
