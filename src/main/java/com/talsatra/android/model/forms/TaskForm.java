/*
 * Builds a legacy form from the data of a JsonTaskForm and turns its field values into what a
 * submission needs. The constructor fills the field list and an id-to-value map together.
 * getLabelValueTable walks the fields in order and looks each value up by id.
 * getValuesAsDictionaryTypedValue reuses that table, so both outputs share one order and end with
 * the summary. The empty form from forUnsupportedComponentUi has no fields, so its tables hold at
 * most the summary.
 */
package com.talsatra.android.model.forms;

import com.fasterxml.jackson.databind.JsonNode;
import com.talsatra.android.model.JsonTaskForm;
import com.talsatra.android.model.LabelValue;
import com.talsatra.android.model.LabelValueTable;
import com.talsatra.android.service.TypeService;
import com.talsatra.uri.UriTemplateProvider;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A legacy (pre-SAIL) form: its title, whether it starts a process, and its fields, made by the
 * component factory from the form's data ({"title", "startForm", "fields": [{"_cId", "label",
 * "value"}...]}).
 */
public class TaskForm implements FieldContainer {

  private final String title;
  private final boolean startForm;
  private final List<Field> fields = new ArrayList<>();
  private final Map<String, String> values = new LinkedHashMap<>();

  public TaskForm(final JsonTaskForm json, final ComponentCreatorFactory factory,
                  final UriTemplateProvider uriTemplateProvider) {
    final JsonNode data = json.getData();
    this.title = data.path("title").asText(null);
    this.startForm = data.path("startForm").asBoolean(false);
    for (final JsonNode component : data.path("fields")) {
      final ComponentCreator creator = factory.create(component);
      // Only components the factory turns into a Field are kept: grids and nodes without "_cId",
      // for which create returns null, are dropped. A missing "value" becomes "". Two fields with
      // one id both read the value of the later one.
      if (creator instanceof Field) {
        fields.add((Field) creator);
        values.put(creator.getId(), component.path("value").asText(""));
      }
    }
  }

  private TaskForm() {
    this.title = null;
    this.startForm = false;
  }

  /**
   * The form shown in place of one whose components this app doesn't show: no fields.
   */
  public static TaskForm forUnsupportedComponentUi() {
    return new TaskForm();
  }

  public String getTitle() {
    return title;
  }

  public boolean isStartForm() {
    return startForm;
  }

  @Override
  public LabelValueTable getLabelValueTable(final LabelValue summary) {
    final LabelValueTable table = new LabelValueTable();
    for (final Field field : fields) {
      table.add(new LabelValue(field.getLabel(), values.get(field.getId())));
    }
    // A null summary adds no row, so a form with no fields gives an empty table.
    if (summary != null) {
      table.add(summary);
    }
    return table;
  }

  @Override
  public TypedValue getValuesAsDictionaryTypedValue(final TypeService typeService, final LabelValue summary) {
    final Map<String, TypedValue> dictionary = new LinkedHashMap<>();
    for (final LabelValue row : getLabelValueTable(summary).getRows()) {
      // Labels become the keys, so when two rows share a label the later row's value replaces the
      // earlier one's, at the earlier key's position.
      dictionary.put(row.getLabel(), new TypedValue(TalsatraTypeLong.STRING, row.getValue()));
    }
    return new TypedValue(TalsatraTypeLong.DICTIONARY, dictionary);
  }
}
