package com.torneno.type.cdt;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

/**
 * Holds one builder per CDT class, named by appending "Builder" to the class it creates. Each
 * builder turns a typed value into that class through the same two-argument constructor, so every
 * built class must offer a public or package-visible (IsTypedValue, ExtendedDataTypeProvider)
 * constructor and must extend AbstractCdt. Builders are listed in descending order of name by
 * character code, so names starting "GWT" sort after "Gauge". The order has no effect at runtime
 * and only eases finding an entry.
 */
public final class CdtModelFactory {

  /**
   * The builders are static, so they hold no reference to an outer instance. They have no fields,
   * so one instance can be reused for any number of calls from any thread. Each call constructs a
   * new object and nothing is cached here. Both arguments reach the constructor unchanged and are
   * never checked for null in this class, so null handling rests with each CDT constructor.
   */
  private final static class InterfacePreviewLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InterfacePreviewLayout(tv, datatypeProvider);}}
  private final static class InterfaceDesignerManagerLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InterfaceDesignerManagerLink(tv, datatypeProvider);}}
  /**
   * This is a separate type from InterfaceDesignerManagerLinkBuilder above, and each builds its
   * own class. Swapping the two would type-check, because both return AbstractCdt, so a mix-up
   * shows only at runtime.
   */
  private final static class InterfaceDesignerManagerBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InterfaceDesignerManager(tv, datatypeProvider);}}
  private final static class InterfaceDefinitionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InterfaceDefinition(tv, datatypeProvider);}}
  private final static class IntegrationOutputBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new IntegrationOutput(tv, datatypeProvider);}}
  private final static class IntegrationErrorBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new IntegrationError(tv, datatypeProvider);}}
  private final static class IntegrationDesignerAppLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new IntegrationDesignerAppLayout(tv, datatypeProvider);}}
  private final static class IntegerFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new IntegerField(tv, datatypeProvider);}}
  private final static class InstructionsTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InstructionsText(tv, datatypeProvider);}}
  private final static class InspectSuccessResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InspectSuccessResult(tv, datatypeProvider);}}
  private final static class InspectMissingRefResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InspectMissingRefResult(tv, datatypeProvider);}}
  private final static class InspectErrorResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InspectErrorResult(tv, datatypeProvider);}}
  private final static class InfiniteScrollLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InfiniteScrollLayout(tv, datatypeProvider);}}
  private final static class InPlaceDownloadLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InPlaceDownloadLink(tv, datatypeProvider);}}
  private final static class ImageWrapperBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ImageWrapper(tv, datatypeProvider);}}
  private final static class ImageGroupBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ImageGroup(tv, datatypeProvider);}}
  private final static class ImageGalleryFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ImageGalleryField(tv, datatypeProvider);}}
  private final static class ImageFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ImageField(tv, datatypeProvider);}}
  private final static class ImageCropWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ImageCropWidget(tv, datatypeProvider);}}
  private final static class ImageButtonWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ImageButtonWidget(tv, datatypeProvider);}}
  private final static class ImageButtonSectionLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ImageButtonSectionLayout(tv, datatypeProvider);}}
  private final static class IconWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new IconWidget(tv, datatypeProvider);}}
  private final static class I18NInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new I18NInfo(tv, datatypeProvider);}}
  private final static class HttpResponseBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HttpResponse(tv, datatypeProvider);}}
  private final static class HttpQueryParameterBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HttpQueryParameter(tv, datatypeProvider);}}
  private final static class HttpHeaderBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HttpHeader(tv, datatypeProvider);}}
  private final static class HttpFormPartInputBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HttpFormPartInput(tv, datatypeProvider);}}
  /**
   * Builds HttpFormPart, not HttpFormPartInput. The two names differ only by suffix, and both
   * builders share the same signature.
   */
  private final static class HttpFormPartBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HttpFormPart(tv, datatypeProvider);}}
  private final static class HttpDiagnosticInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HttpDiagnosticInfo(tv, datatypeProvider);}}
  private final static class HorizontalLineBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HorizontalLine(tv, datatypeProvider);}}
  private final static class HighlightTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HighlightText(tv, datatypeProvider);}}
  private final static class HierarchyWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HierarchyWidget(tv, datatypeProvider);}}
  private final static class HierarchyNavigatorBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HierarchyNavigator(tv, datatypeProvider);}}
  private final static class HierarchyFieldNodeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HierarchyFieldNode(tv, datatypeProvider);}}
  private final static class HierarchyFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HierarchyField(tv, datatypeProvider);}}
  /**
   * The tree-node and columns-node builders create different classes. The compiler cannot catch a
   * swap here because the declared return type is the common AbstractCdt.
   */
  private final static class HierarchyBrowserFieldTreeNodeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HierarchyBrowserFieldTreeNode(tv, datatypeProvider);}}
  private final static class HierarchyBrowserFieldColumnsNodeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HierarchyBrowserFieldColumnsNode(tv, datatypeProvider);}}
  private final static class HierarchicalGridCellBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HierarchicalGridCell(tv, datatypeProvider);}}
  private final static class HealthCheckOutputBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HealthCheckOutput(tv, datatypeProvider);}}
  private final static class HealthCheckDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HealthCheckDto(tv, datatypeProvider);}}
  private final static class HeadingBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Heading(tv, datatypeProvider);}}
  private final static class HeaderTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HeaderText(tv, datatypeProvider);}}
  private final static class HeaderContentFooterLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HeaderContentFooterLayout(tv, datatypeProvider);}}
  private final static class HeaderBodyLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HeaderBodyLayout(tv, datatypeProvider);}}
  private final static class GroupingBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Grouping(tv, datatypeProvider);}}
  private final static class GroupedDropdownWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GroupedDropdownWidget(tv, datatypeProvider);}}
  private final static class GroupedDropdownFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GroupedDropdownField(tv, datatypeProvider);}}
  private final static class GroupedDropdownChoiceProviderBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GroupedDropdownChoiceProvider(tv, datatypeProvider);}}
  private final static class GroupedDropdownChoiceNodePathBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GroupedDropdownChoiceNodePath(tv, datatypeProvider);}}
  private final static class GroupedDropdownChoiceConfigsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GroupedDropdownChoiceConfigs(tv, datatypeProvider);}}
  private final static class GroupedDropdownChoiceCacheEntryBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GroupedDropdownChoiceCacheEntry(tv, datatypeProvider);}}
  /**
   * "GroupedDropdownChoiceBuilder" follows the naming rule and builds a GroupedDropdownChoice. It
   * is not a general builder for the grouped dropdown family; those classes each have their own
   * entry above.
   */
  private final static class GroupedDropdownChoiceBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GroupedDropdownChoice(tv, datatypeProvider);}}
  private final static class GridWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridWidget(tv, datatypeProvider);}}
  private final static class GridTextColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridTextColumn(tv, datatypeProvider);}}
  private final static class GridSelectionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridSelection(tv, datatypeProvider);}}
  private final static class GridRowConfigurationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridRowConfiguration(tv, datatypeProvider);}}
  private final static class GridPageModelBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridPageModel(tv, datatypeProvider);}}
  private final static class GridLinkColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridLinkColumn(tv, datatypeProvider);}}
  private final static class GridLayoutHeaderAndColumnConfigBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridLayoutHeaderAndColumnConfig(tv, datatypeProvider);}}
  private final static class GridLayoutColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridLayoutColumn(tv, datatypeProvider);}}
  /**
   * Builds GridLayout itself. GridLayoutColumnBuilder and GridLayoutHeaderAndColumnConfigBuilder
   * share this prefix but create other classes.
   */
  private final static class GridLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridLayout(tv, datatypeProvider);}}
  private final static class GridImageColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridImageColumn(tv, datatypeProvider);}}
  private final static class GridHeaderCellBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridHeaderCell(tv, datatypeProvider);}}
  private final static class GridFieldColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridFieldColumn(tv, datatypeProvider);}}
  private final static class GridFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridField(tv, datatypeProvider);}}
  private final static class GridDiffRowSideBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridDiffRowSide(tv, datatypeProvider);}}
  private final static class GridDiffRowBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridDiffRow(tv, datatypeProvider);}}
  private final static class GridDiffBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridDiff(tv, datatypeProvider);}}
  private final static class GridColumnModelBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridColumnModel(tv, datatypeProvider);}}
  private final static class GridColumnMetaDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridColumnMetaData(tv, datatypeProvider);}}
  private final static class GridColumnHeaderCellBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridColumnHeaderCell(tv, datatypeProvider);}}
  private final static class GridColumnConfigurationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridColumnConfiguration(tv, datatypeProvider);}}
  /**
   * GridBuilder builds the class named Grid. The other Grid* builders do not route through it, and
   * each creates its own class directly.
   */
  private final static class GridBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Grid(tv, datatypeProvider);}}
  private final static class GaugeWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GaugeWidget(tv, datatypeProvider);}}
  private final static class GaugePrimaryContentsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GaugePrimaryContents(tv, datatypeProvider);}}
  /**
   * Sits after the Gauge builders because uppercase letters sort before lowercase by character
   * code, which keeps the descending order described on the class.
   */
  private final static class GWTPlaceWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GWTPlaceWidget(tv, datatypeProvider);}}
  private final static class FullOverlayBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FullOverlay(tv, datatypeProvider);}}
  private final static class FormattedTimeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FormattedTime(tv, datatypeProvider);}}
  private final static class FormattedTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FormattedText(tv, datatypeProvider);}}
  private final static class FormattedNumberBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FormattedNumber(tv, datatypeProvider);}}
  /**
   * A new builder must keep the two-argument signature and return a fresh instance. Callers may
   * rely on getting an object they alone hold.
   */
  private final static class FormattedListBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FormattedList(tv, datatypeProvider);}}
}
