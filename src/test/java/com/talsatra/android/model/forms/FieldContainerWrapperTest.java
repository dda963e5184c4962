/*
 * Parses a fixed ui config into a FieldContainerWrapper and checks the resulting
 * DynamicUserInterface. It covers lookup by component id, including cells inside a grid, the
 * grid's row and column positions, read-only and choice-label values, and how many components the
 * factory's listener is told about. A JSON body with no ui is checked to be reported as non-ui
 * instead.
 */
package com.talsatra.android.model.forms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talsatra.uri.UriTemplateProviderBuilderImpl;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dynamic form read from a ui config: a pending form's saved changes are mapped onto its
 * components by id, grid position and label (FormService.getPendingFormUi).
 */
public class FieldContainerWrapperTest {

  /**
   * A form layout holding text field reason, radio field kind, and grid days whose single row
   * holds date fields from and to, with to read-only.
   */
  private static final String UI_CONFIG = "{\"#t\":\"UiConfig\",\"title\":\"Leave request\",\"ui\":{\"#t\":\"FormLayout\","
      + "\"contents\":[{\"#t\":\"a:TextField\",\"_cId\":\"reason\",\"label\":\"Reason\",\"keyboard\":\"STANDARD\"},"
      + "{\"#t\":\"RadioButtonField\",\"_cId\":\"kind\",\"label\":\"Kind\",\"choiceLabels\":[\"Paid\",\"Unpaid\"]},"
      + "{\"#t\":\"GridLayout\",\"_cId\":\"days\",\"label\":\"Days\",\"rows\":[{\"contents\":["
      + "{\"#t\":\"DateField\",\"_cId\":\"from\",\"label\":\"From\"},{\"#t\":\"DateField\",\"_cId\":\"to\",\"label\":\"To\","
      + "\"readOnly\":true}]}]}]}}";

  @Test
  public void componentsAreFoundByIdIncludingGridCellsAndEachIsHandedToTheListener() {
    List<String> created = new ArrayList<>();
    ComponentCreatorFactory factory = new ComponentCreatorFactory();
    // Records the id of each creator the factory hands out, so the components created can be
    // counted below.
    factory.setComponentCreatorListener(creator -> created.add(creator.getId()));

    FieldContainerWrapper wrapper = FieldContainerWrapper.create(UI_CONFIG, factory,
        new UriTemplateProviderBuilderImpl().build(), null, null);

    DynamicUserInterface ui = wrapper.getDynamicUi();
    assertEquals("Leave request", ui.getUiTitle());
    assertTrue(ui.findComponent("reason") instanceof TextField);
    assertEquals(Arrays.asList("Paid", "Unpaid"), ((MultipleChoiceField) ui.findComponent("kind")).getOptionDisplayValues());
    Field to = (Field) ui.findComponent("to");
    assertTrue(to.isReadOnly());
    GridLayout grid = (GridLayout) ui.findComponent("days");
    // The location is row then column: to sits in row 0, column 1, which matches getComponent(0,
    // 1) below.
    assertArrayEquals(new int[] {0, 1}, grid.getLocation(to));
    assertSame(to, grid.getComponent(0, 1));
    // The grid has only one row, so a position in row 1 gives null rather than an exception.
    assertNull(grid.getComponent(1, 0));
    assertNull(ui.findComponent("missing"));
    // Five is reason, kind, days, from and to: the grid counts as well as its two cells, while the
    // root form layout does not.
    assertEquals(5, created.size());
  }

  @Test
  public void aResponseWithoutAUiHoldsNoForm() {
    // A body with only a status field and no ui.
    FieldContainerWrapper wrapper = FieldContainerWrapper.create("{\"status\":\"submitted\"}",
        new ComponentCreatorFactory(), new UriTemplateProviderBuilderImpl().build(), null, null);

    assertFalse(wrapper.isDynamicUi());
    assertTrue(wrapper.isNonUi());
  }
}
