package com.torneno.type.cdt;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

/**
 * Holds one builder per CDT model type. The class is final and every builder is a private static
 * nested class with no fields. A builder never refers to an enclosing instance and keeps nothing
 * between calls, so one instance can serve any number of buildCdt calls.
 */
public final class CdtModelFactory {

  // Nested builders, each creating one kind of CDT model from a typed value
  // and a data type provider.

  private static final class TextWidgetBuilder implements CdtBuilder {

    /**
     * Every builder in this class follows the same rules. It does no argument checks and no
     * caching, and it creates a new model on each call. A null typed value or provider is handed
     * to the model constructor unchanged, so how null is handled is decided there.
     */
    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      // The provider is passed through on each call rather than kept by the builder. A model is
      // therefore always built against the provider given to that particular call. Two calls with
      // different providers yield models tied to different providers.
      return new TextWidget(typedValue, dtProvider);
    }
  }

  private static final class TextFieldBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TextField(typedValue, dtProvider);
    }
  }

  /**
   * TestRunResultInternal and TestRunResult (next builder) are separate model classes with
   * separate builders. Neither builder produces the other's type, so one cannot stand in for the
   * other, even though their bodies have the same shape.
   */
  private static final class TestRunResultInternalBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TestRunResultInternal(typedValue, dtProvider);
    }
  }

  private static final class TestRunResultBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TestRunResult(typedValue, dtProvider);
    }
  }

  /**
   * TestCaseResultInternal and TestCaseResult follow the same split as the run results above. Keep
   * both builders when changing either one.
   */
  private static final class TestCaseResultInternalBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TestCaseResultInternal(typedValue, dtProvider);
    }
  }

  private static final class TestCaseResultBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TestCaseResult(typedValue, dtProvider);
    }
  }

  private static final class TempoTasksTabLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoTasksTabLink(typedValue, dtProvider);
    }
  }

  private static final class TempoSocialTaskLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoSocialTaskLink(typedValue, dtProvider);
    }
  }

  /**
   * TempoSiteMenuTab and SiteMenuTab (further down) are distinct classes. A Tempo builder and its
   * Site counterpart return different concrete models. Merging them or pointing one at the other's
   * constructor changes the runtime type callers receive.
   */
  private static final class TempoSiteMenuTabBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoSiteMenuTab(typedValue, dtProvider);
    }
  }

  /**
   * TempoSiteHeaderLayout is kept apart from SiteHeaderLayout for the same reason as the menu tab
   * pair above.
   */
  private static final class TempoSiteHeaderLayoutBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoSiteHeaderLayout(typedValue, dtProvider);
    }
  }

  private static final class TempoSettingsLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoSettingsLink(typedValue, dtProvider);
    }
  }

  private static final class TempoSettingsIdentifierBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoSettingsIdentifier(typedValue, dtProvider);
    }
  }

  private static final class TempoSettingsEmbeddedPageBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoSettingsEmbeddedPage(typedValue, dtProvider);
    }
  }

  private static final class TempoReportsTabLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoReportsTabLink(typedValue, dtProvider);
    }
  }

  private static final class TempoReportLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoReportLink(typedValue, dtProvider);
    }
  }

  private static final class TempoRecordsTabLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoRecordsTabLink(typedValue, dtProvider);
    }
  }

  /**
   * TempoRecordTypeLink and SiteRecordTypeLink are separate models with separate builders, even
   * though the names differ only by prefix.
   */
  private static final class TempoRecordTypeLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoRecordTypeLink(typedValue, dtProvider);
    }
  }

  private static final class TempoNewsTabLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoNewsTabLink(typedValue, dtProvider);
    }
  }

  private static final class TempoNewsEntryLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoNewsEntryLink(typedValue, dtProvider);
    }
  }

  private static final class TempoActionsTabLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoActionsTabLink(typedValue, dtProvider);
    }
  }

  private static final class TempoActionLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoActionLink(typedValue, dtProvider);
    }
  }

  private static final class TaskFormLayoutBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TaskFormLayout(typedValue, dtProvider);
    }
  }

  private static final class TagItemBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TagItem(typedValue, dtProvider);
    }
  }

  private static final class TagGroupBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TagGroup(typedValue, dtProvider);
    }
  }

  private static final class TabLayoutBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TabLayout(typedValue, dtProvider);
    }
  }

  private static final class TabItemBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TabItem(typedValue, dtProvider);
    }
  }

  private static final class TabButtonWidgetBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TabButtonWidget(typedValue, dtProvider);
    }
  }

  private static final class TabButtonGroupBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TabButtonGroup(typedValue, dtProvider);
    }
  }

  private static final class SuggestedQuestionBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SuggestedQuestion(typedValue, dtProvider);
    }
  }

  private static final class StyledTextEditorWidgetBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new StyledTextEditorWidget(typedValue, dtProvider);
    }
  }

  private static final class StrongTextBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new StrongText(typedValue, dtProvider);
    }
  }

  private static final class StrikethroughTextBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new StrikethroughText(typedValue, dtProvider);
    }
  }

  private static final class StartProcessLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new StartProcessLink(typedValue, dtProvider);
    }
  }

  private static final class StampWidgetBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new StampWidget(typedValue, dtProvider);
    }
  }

  private static final class StackedBarChartSeriesBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new StackedBarChartSeries(typedValue, dtProvider);
    }
  }

  private static final class StackedBarChartBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new StackedBarChart(typedValue, dtProvider);
    }
  }

  /**
   * The Ssa model names are used as they stand. Each of these four builders constructs exactly the
   * class in its name and nothing else.
   */
  private static final class SsaReportCfgDtoBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SsaReportCfgDto(typedValue, dtProvider);
    }
  }

  private static final class SsaMiningKpiDtoBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SsaMiningKpiDto(typedValue, dtProvider);
    }
  }

  private static final class SsaDrilledDownReportDtoBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SsaDrilledDownReportDto(typedValue, dtProvider);
    }
  }

  private static final class SsaDashboardCfgDtoBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SsaDashboardCfgDto(typedValue, dtProvider);
    }
  }

  private static final class SpyConfigBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SpyConfig(typedValue, dtProvider);
    }
  }

  private static final class SplitPaneLayoutBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SplitPaneLayout(typedValue, dtProvider);
    }
  }

  private static final class SplitContentLayoutBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SplitContentLayout(typedValue, dtProvider);
    }
  }

  private static final class SpinnerWidgetBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SpinnerWidget(typedValue, dtProvider);
    }
  }

  private static final class SortInfoBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SortInfo(typedValue, dtProvider);
    }
  }

  private static final class SmallTextBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SmallText(typedValue, dtProvider);
    }
  }

  private static final class SlidingDoorLayoutBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SlidingDoorLayout(typedValue, dtProvider);
    }
  }

  private static final class SliderWidgetBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SliderWidget(typedValue, dtProvider);
    }
  }

  private static final class SizedTextBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SizedText(typedValue, dtProvider);
    }
  }

  private static final class SiteTemplateBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SiteTemplate(typedValue, dtProvider);
    }
  }

  private static final class SiteRecordTypeLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SiteRecordTypeLink(typedValue, dtProvider);
    }
  }

  /**
   * SitePreviewPage and SitePreview (next builder) are different models. The builder name matches
   * the model class it creates, not a shared base.
   */
  private static final class SitePreviewPageBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SitePreviewPage(typedValue, dtProvider);
    }
  }

  private static final class SitePreviewBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SitePreview(typedValue, dtProvider);
    }
  }

  private static final class SitePageTemplateBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SitePageTemplate(typedValue, dtProvider);
    }
  }

  /**
   * SitePageNameEvalData, SitePageLink, SitePageInput and SitePage each have their own builder. A
   * builder whose name starts with SitePage is not a general builder for pages; it makes only the
   * one class in its name.
   */
  private static final class SitePageNameEvalDataBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SitePageNameEvalData(typedValue, dtProvider);
    }
  }

  private static final class SitePageLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SitePageLink(typedValue, dtProvider);
    }
  }

  private static final class SitePageInputBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SitePageInput(typedValue, dtProvider);
    }
  }

  /**
   * This builder creates SitePage only. It is unrelated to the SitePage* builders around it apart
   * from the name prefix.
   */
  private static final class SitePageBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SitePage(typedValue, dtProvider);
    }
  }

  private static final class SiteMenuTabBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SiteMenuTab(typedValue, dtProvider);
    }
  }

  private static final class SiteLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SiteLink(typedValue, dtProvider);
    }
  }

  private static final class SiteInterfaceLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SiteInterfaceLink(typedValue, dtProvider);
    }
  }

  private static final class SiteHeaderLayoutBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SiteHeaderLayout(typedValue, dtProvider);
    }
  }

  private static final class SiteDataFabricInsightsLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SiteDataFabricInsightsLink(typedValue, dtProvider);
    }
  }

  /**
   * SiteBuilder means the builder for the Site model. It does not assemble a site from the other
   * Site* models; like every builder here, it makes a single Site from the typed value and
   * provider.
   */
  private static final class SiteBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new Site(typedValue, dtProvider);
    }
  }

  /**
   * SingleFilterFieldChoice and SingleFilterField (next builder) are separate models. A choice is
   * built on its own from its own typed value, not through the field builder.
   */
  private static final class SingleFilterFieldChoiceBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SingleFilterFieldChoice(typedValue, dtProvider);
    }
  }

  private static final class SingleFilterFieldBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SingleFilterField(typedValue, dtProvider);
    }
  }

  private static final class SignatureWidgetBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SignatureWidget(typedValue, dtProvider);
    }
  }

  private static final class SidebarTemplateBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SidebarTemplate(typedValue, dtProvider);
    }
  }

  private static final class SideBySideItemBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SideBySideItem(typedValue, dtProvider);
    }
  }

  private static final class SideBySideGroupBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SideBySideGroup(typedValue, dtProvider);
    }
  }

  /**
   * The eight SequentialPicker* builders that follow each make a single model from a single typed
   * value. None of them builds or links the others, so a state, level, rule or token is
   * constructed only by its own builder.
   */
  private static final class SequentialPickerTokenCategoryBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerTokenCategory(typedValue, dtProvider);
    }
  }

  private static final class SequentialPickerTokenBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerToken(typedValue, dtProvider);
    }
  }

  private static final class SequentialPickerStateBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerState(typedValue, dtProvider);
    }
  }

  private static final class SequentialPickerRuleBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerRule(typedValue, dtProvider);
    }
  }

  private static final class SequentialPickerLevelBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerLevel(typedValue, dtProvider);
    }
  }

  /**
   * SequentialPickerDebugValue is constructed the same way as the other picker models. This
   * builder takes the same arguments and does the same pass-through.
   */
  private static final class SequentialPickerDebugValueBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerDebugValue(typedValue, dtProvider);
    }
  }

  private static final class SequentialPickerContextItemBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerContextItem(typedValue, dtProvider);
    }
  }

  private static final class SequentialPickerConditionBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerCondition(typedValue, dtProvider);
    }
  }

  /**
   * The three SelfServiceAnalytics* builders construct independent models. A dashboard row does
   * not build its drill-down state or supported component here.
   */
  private static final class SelfServiceAnalyticsSupportedComponentBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SelfServiceAnalyticsSupportedComponent(typedValue, dtProvider);
    }
  }

  private static final class SelfServiceAnalyticsDrillDownReportStateBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SelfServiceAnalyticsDrillDownReportState(typedValue, dtProvider);
    }
  }

  /**
   * Adding a model means adding another builder of this same shape: a private static final class
   * implementing CdtBuilder whose buildCdt passes the typed value and provider straight to the new
   * model's constructor.
   */
  private static final class SelfServiceAnalyticsDashboardRowBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SelfServiceAnalyticsDashboardRow(typedValue, dtProvider);
    }
  }
}
