package com.talsatra.android.model.forms;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of components under a label: its rows, each a list of cells.
 */
public class GridLayout implements ComponentCreator, HasLabel {

  private final String id;
  private final String label;
  private final List<List<ComponentCreator>> rows = new ArrayList<>();

  public GridLayout(final JsonNode component, final ComponentCreatorFactory factory) {
    this.id = component.path("_cId").asText(null);
    this.label = component.path("label").asText(null);
    for (final JsonNode row : component.path("rows")) {
      final List<ComponentCreator> cells = new ArrayList<>();
      for (final JsonNode cell : row.has("contents") ? row.path("contents") : row) {
        cells.add(factory.create(cell));
      }
      rows.add(cells);
    }
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getLabel() {
    return label;
  }

  /**
   * The component with this id among the grid's cells, or null.
   */
  public ComponentCreator findComponent(final String componentId) {
    final int[] location = locationOf(componentId);
    return location == null ? null : getComponent(location[0], location[1]);
  }

  /**
   * The row and column of the component in the grid, or null when it is not one of its cells.
   */
  public int[] getLocation(final ComponentCreator component) {
    return component == null ? null : locationOf(component.getId());
  }

  /**
   * The component in that row and column, or null when the grid has no such cell.
   */
  public ComponentCreator getComponent(final int row, final int column) {
    if (row < 0 || row >= rows.size() || column < 0 || column >= rows.get(row).size()) {
      return null;
    }
    return rows.get(row).get(column);
  }

  private int[] locationOf(final String componentId) {
    if (componentId == null) {
      return null;
    }
    for (int row = 0; row < rows.size(); row++) {
      final List<ComponentCreator> cells = rows.get(row);
      for (int column = 0; column < cells.size(); column++) {
        final ComponentCreator cell = cells.get(column);
        if (cell != null && componentId.equals(cell.getId())) {
          return new int[] {row, column};
        }
      }
    }
    return null;
  }
}
