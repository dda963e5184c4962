package com.torneno.type.cdt;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

/**
 * Holds one private builder per CDT type and nothing else. Each builder maps its type to that
 * type's constructor. Because the builders are private, only code inside CdtModelFactory can
 * create them. The nested classes are independent of each other, so the order they are declared in
 * does not affect behavior.
 */
public final class CdtModelFactory {

  /**
   * Every builder below follows this pattern: a stateless class with no fields whose only job is
   * to call one constructor. Since it holds no state, one instance can be reused for any number of
   * calls. Being static, it keeps no reference to an enclosing CdtModelFactory and can be created
   * without one.
   */
  private static final class RecordTypeBuilder implements CdtBuilder {
    /**
     * The signature must match CdtBuilder exactly. The constructed type has to be a subtype of
     * AbstractCdt, or the return statement will not compile.
     */
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      // Both arguments pass through unchanged, and nothing here checks them for null. Each call
      // makes a new object, so callers never share a result between two calls.
      return new RecordType(tv, datatypeProvider);
    }
  }

  /**
   * RecordTypeListLink is a separate class from RecordType and has its own builder. Pointing this
   * builder at RecordType would silently produce the wrong model.
   */
  private static final class RecordTypeListLinkBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RecordTypeListLink(tv, datatypeProvider);
    }
  }

  private static final class RecordUserFilterBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RecordUserFilter(tv, datatypeProvider);
    }
  }

  private static final class RecordViewHeaderBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RecordViewHeader(tv, datatypeProvider);
    }
  }

  private static final class RecordViewLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RecordViewLayout(tv, datatypeProvider);
    }
  }

  private static final class RecordsLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RecordsLayout(tv, datatypeProvider);
    }
  }

  private static final class ReferenceLineBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ReferenceLine(tv, datatypeProvider);
    }
  }

  private static final class RelatedActionLinkBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RelatedActionLink(tv, datatypeProvider);
    }
  }

  private static final class RelatedRecordDataBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RelatedRecordData(tv, datatypeProvider);
    }
  }

  /**
   * RelatedRecordSyncFilter and RelatedRecordData are separate types. Each builder must construct
   * only the class its name matches.
   */
  private static final class RelatedRecordSyncFilterBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RelatedRecordSyncFilter(tv, datatypeProvider);
    }
  }

  private static final class RelationshipDiagramConnectorBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RelationshipDiagramConnector(tv, datatypeProvider);
    }
  }

  private static final class RelationshipDiagramNodeBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RelationshipDiagramNode(tv, datatypeProvider);
    }
  }

  private static final class RelationshipDiagramWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RelationshipDiagramWidget(tv, datatypeProvider);
    }
  }

  /**
   * The two RemoteDesignObject builders and the RemoteSmartService builder differ only in the
   * class they construct. When adding a similar type, copy the pattern and change just the
   * constructor call.
   */
  private static final class RemoteDesignObjectCustomCreateContentBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RemoteDesignObjectCustomCreateContent(tv, datatypeProvider);
    }
  }

  private static final class RemoteDesignObjectInterfaceBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RemoteDesignObjectInterface(tv, datatypeProvider);
    }
  }

  private static final class RemoteSmartServiceCustomSetupContentBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RemoteSmartServiceCustomSetupContent(tv, datatypeProvider);
    }
  }

  private static final class ReplicaLoadEventDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ReplicaLoadEventDto(tv, datatypeProvider);
    }
  }

  private static final class ReplicaMonitorErrorDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ReplicaMonitorErrorDto(tv, datatypeProvider);
    }
  }

  private static final class ReportLinkBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ReportLink(tv, datatypeProvider);
    }
  }

  private static final class ResourceBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new Resource(tv, datatypeProvider);
    }
  }

  /**
   * RichTextDiffSide and RichTextDiffWidget are distinct types, as are the two RichTextDisplay
   * types below. Keep each builder tied to its own constructor.
   */
  private static final class RichTextDiffSideBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextDiffSide(tv, datatypeProvider);
    }
  }

  private static final class RichTextDiffWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextDiffWidget(tv, datatypeProvider);
    }
  }

  /**
   * The Field and Widget forms of RichTextDisplay are separate classes, so mixing their builders
   * returns an object of the wrong type.
   */
  private static final class RichTextDisplayFieldBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextDisplayField(tv, datatypeProvider);
    }
  }

  private static final class RichTextDisplayWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextDisplayWidget(tv, datatypeProvider);
    }
  }

  private static final class RichTextEditorWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextEditorWidget(tv, datatypeProvider);
    }
  }

  private static final class RichTextFontAwesomeIconBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextFontAwesomeIcon(tv, datatypeProvider);
    }
  }

  private static final class RichTextListItemBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextListItem(tv, datatypeProvider);
    }
  }

  private static final class RichTextWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextWidget(tv, datatypeProvider);
    }
  }

  private static final class RoleMapDefinitionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RoleMapDefinition(tv, datatypeProvider);
    }
  }

  private static final class RoleMapEntryBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RoleMapEntry(tv, datatypeProvider);
    }
  }

  private static final class RowLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RowLayout(tv, datatypeProvider);
    }
  }

  private static final class RuleDefinitionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleDefinition(tv, datatypeProvider);
    }
  }

  /**
   * Five RuleInput types follow: RuleInput, RuleInputData, RuleInputInfo and RuleInputTestConfig
   * each get their own builder. Their names share a prefix, so check the constructor name when
   * editing.
   */
  private static final class RuleInputBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleInput(tv, datatypeProvider);
    }
  }

  private static final class RuleInputDataBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleInputData(tv, datatypeProvider);
    }
  }

  private static final class RuleInputInfoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleInputInfo(tv, datatypeProvider);
    }
  }

  private static final class RuleInputTestConfigBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleInputTestConfig(tv, datatypeProvider);
    }
  }

  private static final class RuleTestAssertionsBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleTestAssertions(tv, datatypeProvider);
    }
  }

  /**
   * The RuleTest builders cover case, config, assertions, expected output, failure, failure
   * details and result. Each constructs exactly one of these and none of the others.
   */
  private static final class RuleTestCaseBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleTestCase(tv, datatypeProvider);
    }
  }

  private static final class RuleTestConfigBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleTestConfig(tv, datatypeProvider);
    }
  }

  private static final class RuleTestExpectedOutputBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleTestExpectedOutput(tv, datatypeProvider);
    }
  }

  private static final class RuleTestFailureBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleTestFailure(tv, datatypeProvider);
    }
  }

  private static final class RuleTestFailureDetailsBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleTestFailureDetails(tv, datatypeProvider);
    }
  }

  private static final class RuleTestResultBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleTestResult(tv, datatypeProvider);
    }
  }

  /**
   * SafeBase64ImageWidget, SafeImage and SafeImageWidget are three separate types with three
   * builders. A builder reused under the wrong name would still compile, since all of them return
   * AbstractCdt.
   */
  private static final class SafeBase64ImageWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SafeBase64ImageWidget(tv, datatypeProvider);
    }
  }

  private static final class SafeImageBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SafeImage(tv, datatypeProvider);
    }
  }

  private static final class SafeImageWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SafeImageWidget(tv, datatypeProvider);
    }
  }

  private static final class SafeLinkBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SafeLink(tv, datatypeProvider);
    }
  }

  private static final class SafeVideoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SafeVideo(tv, datatypeProvider);
    }
  }

  private static final class SafeVideoWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SafeVideoWidget(tv, datatypeProvider);
    }
  }

  private static final class SailDndManagerBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SailDndManager(tv, datatypeProvider);
    }
  }

  private static final class SailDndMenuItemBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SailDndMenuItem(tv, datatypeProvider);
    }
  }

  private static final class SailEventManagerBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SailEventManager(tv, datatypeProvider);
    }
  }

  /**
   * SailTestCase, SailTestConfig, SailTestStep and SailTestUpdate are separate types, and so are
   * RuleTestCase and RuleTestConfig above. The shared suffixes do not make them interchangeable.
   */
  private static final class SailTestCaseBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SailTestCase(tv, datatypeProvider);
    }
  }

  private static final class SailTestConfigBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SailTestConfig(tv, datatypeProvider);
    }
  }

  private static final class SailTestStepBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SailTestStep(tv, datatypeProvider);
    }
  }

  private static final class SailTestUpdateBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SailTestUpdate(tv, datatypeProvider);
    }
  }

  private static final class SaveRequestBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SaveRequest(tv, datatypeProvider);
    }
  }

  /**
   * ScatterChart, ScatterChartConfig and ScatterChartSeries each get their own builder. The
   * compiler only checks the AbstractCdt return type, so it will not catch a swapped constructor.
   */
  private static final class ScatterChartBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ScatterChart(tv, datatypeProvider);
    }
  }

  private static final class ScatterChartConfigBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ScatterChartConfig(tv, datatypeProvider);
    }
  }

  private static final class ScatterChartSeriesBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ScatterChartSeries(tv, datatypeProvider);
    }
  }

  private static final class ScoreboardBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new Scoreboard(tv, datatypeProvider);
    }
  }

  private static final class ScreenPreviewBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ScreenPreview(tv, datatypeProvider);
    }
  }

  private static final class ScreenReaderOverrideLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ScreenReaderOverrideLayout(tv, datatypeProvider);
    }
  }

  private static final class ScsFieldBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ScsField(tv, datatypeProvider);
    }
  }

  /**
   * SearchBox, SearchBoxWidget and Search are three distinct types. Their builders are declared in
   * name order, so SearchBuilder comes after the SearchBox ones.
   */
  private static final class SearchBoxBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SearchBox(tv, datatypeProvider);
    }
  }

  private static final class SearchBoxWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SearchBoxWidget(tv, datatypeProvider);
    }
  }

  private static final class SearchBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new Search(tv, datatypeProvider);
    }
  }

  private static final class SecondaryTextBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SecondaryText(tv, datatypeProvider);
    }
  }

  /**
   * SectionLayout2 is its own class, not a variant chosen at runtime inside SectionLayout. Each of
   * the two builders constructs only its own type.
   */
  private static final class SectionLayout2Builder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SectionLayout2(tv, datatypeProvider);
    }
  }

  private static final class SectionLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SectionLayout(tv, datatypeProvider);
    }
  }

  private static final class SecurityConfigurationBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SecurityConfiguration(tv, datatypeProvider);
    }
  }

  private static final class SegmentedControlChoiceBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SegmentedControlChoice(tv, datatypeProvider);
    }
  }

  private static final class SegmentedControlGroupBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SegmentedControlGroup(tv, datatypeProvider);
    }
  }

  private static final class SelectableItemListFieldBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SelectableItemListField(tv, datatypeProvider);
    }
  }

  private static final class SelectableLinkListFieldBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SelectableLinkListField(tv, datatypeProvider);
    }
  }

  private static final class SelectableTreeBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SelectableTree(tv, datatypeProvider);
    }
  }

  /**
   * Selection, SelectionChoice and SelectionFields are three separate types. This builder makes
   * only a Selection.
   */
  private static final class SelectionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new Selection(tv, datatypeProvider);
    }
  }

  private static final class SelectionChoiceBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SelectionChoice(tv, datatypeProvider);
    }
  }

  private static final class SelectionFieldsBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SelectionFields(tv, datatypeProvider);
    }
  }

  /**
   * The dashboard config and dashboard item types are built separately. Each call returns a new
   * instance of just the type named by the builder.
   */
  private static final class SelfServiceAnalyticsDashboardConfigBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SelfServiceAnalyticsDashboardConfig(tv, datatypeProvider);
    }
  }

  private static final class SelfServiceAnalyticsDashboardItemBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SelfServiceAnalyticsDashboardItem(tv, datatypeProvider);
    }
  }
}
