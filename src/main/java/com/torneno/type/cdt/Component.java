/*
 * Base type for the JAXB-mapped UI components listed in XmlSeeAlso. XML attributes that have no
 * binding of their own are kept in a foreign-attribute map, and typed getters read fixed string
 * keys from that map. The constructors pass straight through to GeneratedCdt, either with an
 * existing typed value or with a datatype resolved from a qualified name. Equality and hashing
 * look at only eight interface-designer attributes, and subclasses such as ComplexSvgIcon replace
 * both with comparisons of their own properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComponentConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * PROPERTY access makes JAXB bind through getters and setters rather than fields. factoryMethod
 * makes it obtain instances from ObjectFactory.createComponent, because this abstract class has no
 * no-argument constructor.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "componentConfiguration", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "Component", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createComponent"
)
@XmlSeeAlso({
	// JAXB adds every class in this list to a context built for Component, which lets it unmarshal
	// an element into the matching subclass; a new component type missing from this list is
	// unknown to such a context.
	AccentText.class,
	ActionToolbarButtonWidget.class,
	ActionToolbarLayout.class,
	AdminConsoleLayout.class,
	AnyLinkField.class,
	ApplicationHeaderLayout.class,
	ApplicationNavigationLayout.class,
	ApplicationNavigationSection.class,
	ApplicationNavigationSectionItem.class,
	AreaChart.class,
	BarChart.class,
	BarChart2.class,
	BarOverlay.class,
	BarcodeField.class,
	BarcodeWidget.class,
	BillboardLayout.class,
	BooleanField.class,
	BoxLayout.class,
	BrandingPreviewLayout.class,
	BreadcrumbLayout.class,
	Breadcrumbs.class,
	BubbleChart.class,
	ButtonGroup.class,
	ButtonLayout.class,
	ButtonLayout2.class,
	ButtonWidget.class,
	CardGroup.class,
	CardGroupLayout.class,
	CardLayout.class,
	CarouselLayout.class,
	CarouselLayoutItem.class,
	CertifiedSAILExtension.class,
	ChatFieldMessagesContainer.class,
	ChatFieldTitle.class,
	CheckboxField.class,
	CheckboxGroup.class,
	CodeMirrorDiffWidget.class,
	CodeText.class,
	CollaborationRichTextEditorWidget.class,
	CollaborationStyledTextEditorWidget.class,
	ColorPickerWidget.class,
	ColorPickerWithText.class,
	ColorText.class,
	ColumnArrayLayout.class,
	ColumnChart.class,
	ColumnChart2.class,
	ColumnLayout.class,
	ColumnOverlay.class,
	ComboChart.class,
	ComplexSvgIcon.class,
	ComponentPaletteButton.class,
	ComponentPalettePreviewCard.class,
	ComponentPaletteWidget.class,
	ComponentSelectionManager.class,
	ComposerErdWidget.class,
	ConfigurationPanelHeader.class,
	ConfigurationPanelLayout.class,
	ContentLayout.class,
	CopilotChoiceLayout.class,
	CopilotLoadingWidget.class,
	CopilotMessageLayout.class,
	CopyToClipboardLink.class,
	CustomLink.class,
	CustomTypefaceLayout.class,
	DataFabricChatContainer.class,
	DataPaletteButton.class,
	DataPaletteButtonLayout.class,
	DateField.class,
	DatePickerField.class,
	DatePickerWidget.class,
	DateRangeWidget.class,
	DateTimeField.class,
	DateTimePickerField.class,
	DateTimePickerWidget.class,
	DecisionDesignerAppLayout.class,
	DesignCreationLinkWithFolder.class,
	DesignObjectLink.class,
	DesignPaneLayout.class,
	DesignViewAccordionLayout.class,
	DesignViewEntryContainer.class,
	DesignViewEntryContainerNavLinkWrapper.class,
	DesignViewNavLink.class,
	DividerLine.class,
	DocumentDownloadLink.class,
	DocumentImage.class,
	DocumentViewerWidget.class,
	DropdownField.class,
	DropdownWidget.class,
	DynamicLink.class,
	DynamicWidthLayout.class,
	DynamicWidthWidget.class,
	EditLinkLayout.class,
	EditUserCard.class,
	EditableGridLayout.class,
	EmphasisText.class,
	EmptyLiveViewWidget.class,
	EncryptedTextField.class,
	EncryptedTextWidget.class,
	ExprDesignerAppLayout.class,
	ExprDesignerSectionLayout.class,
	ExpressionEditorField.class,
	ExpressionEditorWidget.class,
	ExpressionInfoAndVariablePane.class,
	ExpressionInfoPanel.class,
	ExpressionRuleDesignerLayout.class,
	ExpressionToken.class,
	ExtraLargeText.class,
	FallbackErrorCard.class,
	FeedItemContainer.class,
	FeedItemLayout.class,
	FieldLayout.class,
	FileUploadField.class,
	FileUploadWidget.class,
	FiltersLayout.class,
	FixedHeader.class,
	FixedPaneLayout.class,
	FloatingPointField.class,
	FontAwesomeIconPickerField.class,
	FontAwesomeIconPickerWidget.class,
	FormLayout.class,
	FormattedList.class,
	FormattedText.class,
	FullOverlay.class,
	GWTPlaceWidget.class,
	GaugeWidget.class,
	Grid.class,
	GridColumnConfiguration.class,
	GridField.class,
	GridFieldColumn.class,
	GridHeaderCell.class,
	GridImageColumn.class,
	GridLayout.class,
	GridLinkColumn.class,
	GridRowConfiguration.class,
	GridTextColumn.class,
	GridWidget.class,
	GroupedDropdownField.class,
	GroupedDropdownWidget.class,
	HeaderBodyLayout.class,
	HeaderContentFooterLayout.class,
	HeaderText.class,
	Heading.class,
	HierarchicalGridCell.class,
	HierarchyField.class,
	HierarchyFieldNode.class,
	HierarchyNavigator.class,
	HierarchyWidget.class,
	HighlightText.class,
	HorizontalLine.class,
	I18NInfo.class,
	IconWidget.class,
	ImageButtonSectionLayout.class,
	ImageButtonWidget.class,
	ImageCropWidget.class,
	ImageField.class,
	ImageGalleryField.class,
	ImageGroup.class,
	ImageWrapper.class,
	InPlaceDownloadLink.class,
	InfiniteScrollLayout.class,
	IntegerField.class,
	IntegrationDesignerAppLayout.class,
	InterfaceDesignerManager.class,
	InterfaceDesignerManagerLink.class,
	InterfacePreviewLayout.class,
	InterfacePreviewLink.class,
	InternalActionLink.class,
	InternalRelatedActionLink.class,
	InternalRelatedActionQuickTaskLink.class,
	InternalReportLink.class,
	InternalSettingsLink.class,
	Label.class,
	LargePlusText.class,
	LargeText.class,
	LegacyFormComponent.class,
	LineChart.class,
	LineChart2.class,
	LinkField.class,
	LinkGroup.class,
	LinkedItem.class,
	LiteralViewModel.class,
	LiveViewContents.class,
	LiveViewErrorWidget.class,
	LiveViewPlaceholder.class,
	LoadingBarPreview.class,
	LoadingStateWidget.class,
	LogoutLink.class,
	MaskedTextField.class,
	MasterDetailLayout.class,
	MediumPlusText.class,
	MediumText.class,
	MenuDivider.class,
	MenuItem.class,
	MenuLayout.class,
	MessageBanner.class,
	MessageLayout.class,
	MilestoneField.class,
	MilestoneWidget.class,
	ModalDialogLayout.class,
	MultiColumnLayout.class,
	MultiSelectableItemListField.class,
	MultipleDropdownField.class,
	MultipleDropdownWidget.class,
	MultipleFileUploadField.class,
	MultipleFileUploadWidget.class,
	NavigationCard.class,
	NavigationCardGroup.class,
	NavigationLayout.class,
	NavigationMenuTab.class,
	NavigationNodeLink.class,
	NegativeText.class,
	NewsEntryAddCommentControls.class,
	NewsEntryHeaderWidget.class,
	NewsEntryIconWidget.class,
	NewsEntryImageGroup.class,
	NewsEntryLayout.class,
	NewsEntryLink.class,
	NewsEntryRecordTagLayout.class,
	NewsEntryText.class,
	NonInteractiveLayout.class,
	NumberRangeWidget.class,
	OmniboxWidget.class,
	PageLayout.class,
	PagingGridLayout.class,
	PagingWidget.class,
	Pane.class,
	PaneLayout.class,
	ParagraphField.class,
	ParagraphText.class,
	ParagraphWidget.class,
	PaymentInfoField.class,
	PeopleSuggestField.class,
	PickerField.class,
	PickerSuggestion.class,
	PickerTokenWidget.class,
	PickerWidget.class,
	PieChart.class,
	PieChart2.class,
	PluginComponent3.class,
	PortalPreview.class,
	PositiveText.class,
	ProcessLink.class,
	ProcessLinkByUuid.class,
	ProcessMiningDiscoveredModel.class,
	ProcessModelLink.class,
	ProcessTaskLink.class,
	ProgressBarField.class,
	ProgressBarWidget.class,
	PromptWidget.class,
	RadioButtonField.class,
	RadioButtonGroup.class,
	ReconcileDocumentWidget.class,
	RecordActionWidget.class,
	RecordChrome.class,
	RecordFeedItemContainer.class,
	RecordFeedItemLayout.class,
	RecordGridFieldHeader.class,
	RecordLink.class,
	RecordListLayout.class,
	RecordListLink.class,
	RecordNewsField.class,
	RecordTypeListLink.class,
	RecordUserFilter.class,
	RecordViewHeader.class,
	RecordViewLayout.class,
	RecordsLayout.class,
	RelatedActionLink.class,
	RelationshipDiagramWidget.class,
	RemoteDesignObjectCustomCreateContent.class,
	RemoteDesignObjectInterface.class,
	RemoteSmartServiceCustomSetupContent.class,
	ReportLink.class,
	RichTextDiffWidget.class,
	RichTextDisplayField.class,
	RichTextDisplayWidget.class,
	RichTextEditorWidget.class,
	RichTextFontAwesomeIcon.class,
	RichTextListItem.class,
	RichTextWidget.class,
	RowLayout.class,
	SafeBase64ImageWidget.class,
	SafeImage.class,
	SafeImageWidget.class,
	SafeLink.class,
	SafeVideo.class,
	SafeVideoWidget.class,
	SailDndManager.class,
	SailEventManager.class,
	SaveRequest.class,
	ScatterChart.class,
	Scoreboard.class,
	ScreenPreview.class,
	ScreenReaderOverrideLayout.class,
	SearchBox.class,
	SearchBoxWidget.class,
	SecondaryText.class,
	SectionLayout.class,
	SectionLayout2.class,
	SegmentedControlGroup.class,
	SelectableItemListField.class,
	SelectableLinkListField.class,
	SelectableTree.class,
	SideBySideGroup.class,
	SideBySideItem.class,
	SidebarTemplate.class,
	SignatureWidget.class,
	SingleFilterField.class,
	SiteDataFabricInsightsLink.class,
	SiteHeaderLayout.class,
	SiteInterfaceLink.class,
	SiteLink.class,
	SiteMenuTab.class,
	SitePageLink.class,
	SitePreview.class,
	SiteRecordTypeLink.class,
	SizedText.class,
	SliderWidget.class,
	SlidingDoorLayout.class,
	SmallText.class,
	SpinnerWidget.class,
	SplitContentLayout.class,
	SplitPaneLayout.class,
	StackedBarChart.class,
	StampWidget.class,
	StartProcessLink.class,
	StrikethroughText.class,
	StrongText.class,
	StyledTextEditorWidget.class,
	TabButtonGroup.class,
	TabButtonWidget.class,
	TabItem.class,
	TabLayout.class,
	TagGroup.class,
	TagItem.class,
	TaskFormLayout.class,
	TempoActionLink.class,
	TempoActionsTabLink.class,
	TempoNewsEntryLink.class,
	TempoNewsTabLink.class,
	TempoRecordTypeLink.class,
	TempoRecordsTabLink.class,
	TempoReportLink.class,
	TempoReportsTabLink.class,
	TempoSettingsEmbeddedPage.class,
	TempoSettingsLink.class,
	TempoSiteHeaderLayout.class,
	TempoSiteMenuTab.class,
	TempoSocialTaskLink.class,
	TempoTasksTabLink.class,
	TextField.class,
	TextWidget.class,
	ThemedLayout.class,
	TimeField.class,
	TimeWidget.class,
	TimelineItem.class,
	TimelineSkeleton.class,
	TimelineWidget.class,
	TimestampWidget.class,
	ToggleWidget.class,
	ToggleWidgetLayout.class,
	ToolbarLayout.class,
	TranslationStringPreviewLink.class,
	UiConfig.class,
	UiObjectPreviewCard.class,
	UnderlineText.class,
	Unsupported.class,
	UserCard.class,
	UserProfileLayout.class,
	UserSummaryLayout.class,
	UxPlanScreenPreviewLayout.class,
	VideoField.class,
	VideoGroup.class,
	WebApiDesignerAppLayout.class,
	WebContentWidget.class,
	WebRedirectBaseUrl.class,
	WizardStep.class,
	WorkflowPlanOverviewWidget.class,
	XrayComponentSelectionManager.class
	
})

@Hidden
public abstract class Component extends GeneratedCdt implements HasSecondaryActions, com.torneno.uidesigner.conf.Component {

  // Wraps an existing typed value; the IsTypedValue overload below does the same for the other
  // value interface.
  public Component(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public Component(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the generic Component datatype by ComponentConstants.QNAME. ComplexSvgIcon instead
  // resolves its own QNAME and goes through the protected Datatype constructor, so its own type is
  // kept.
  public Component(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ComponentConstants.QNAME), datatypeProvider);
  }

  protected Component(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // XmlAnyAttribute makes JAXB collect every XML attribute not otherwise bound into this map on
  // unmarshal and write its entries back as attributes on marshal. The override only delegates to
  // the inherited map while adding the annotation, and every getter below reads from this map by
  // key.
  @XmlAnyAttribute
  @Override
  public Map<QName, String> getForeignAttributes() {
    return super.getForeignAttributes();
  }


  // Reads "_cId" through getForeignAttribute. Like the getters below, it returns a raw attribute
  // from the map, not a declared property, so it has no setter here.
  public String getComponentId() {
    return getForeignAttribute("_cId");
  }

  // Overrides an interface method, so code that sees only the interface still gets the
  // "customStyle" attribute.
  @Override
  public String getCustomStyle() {
    return getForeignAttribute("customStyle");
  }

  // Of the _iddesign_ getters, only the component type, the parent rule name and the six Boolean
  // flags take part in equals and hashCode. Ids, labels, the selected path and all the list
  // attributes do not.
  public String getInterfaceDesignerSelectedPath() {
    return getForeignAttribute("_iddesign_selectedPath");
  }

  public String getInterfaceDesignerId() {
    return getForeignAttribute("_iddesign_id");
  }

  public String getInterfaceDesignerLabel() {
    return getForeignAttribute("_iddesign_label");
  }

  public String getInterfaceDesignerComponentType() {
    return getForeignAttribute("_iddesign_componentType");
  }

  public String getInterfaceDesignerParentRuleName() {
    return getForeignAttribute("_iddesign_parentRuleName");
  }

  // The flag getters go through getBooleanForeignAttribute to produce a Boolean from the
  // String-valued map, and they return the wrapper type rather than boolean.
  public Boolean getInterfaceDesignerIsHighlighted() {
    return getBooleanForeignAttribute("_iddesign_isHighlighted");
  }
  
  public Boolean getInterfaceDesignerHasHighlight() {
    return getBooleanForeignAttribute("_iddesign_hasHighlight");
  }  
  
  public Boolean getInterfaceDesignerHasSelector() {
    return getBooleanForeignAttribute("_iddesign_hasSelector");
  }

  public Boolean getInterfaceDesignerListHasHighlight() {
    return getBooleanForeignAttribute("_iddesign_listHasHighlight");
  }
  
  public Boolean getInterfaceDesignerListHasSelector() {
    return getBooleanForeignAttribute("_iddesign_listHasSelector");
  }

  public Boolean getInterfaceDesignerIsHighlightedList() {
    return getBooleanForeignAttribute("_iddesign_isHighlightedList");
  }

  // The list getters use getListForeignAttribute to produce a List<String> from a single
  // String-valued attribute, so each list travels in XML as one attribute.
  public List<String> getInterfaceDesignerListIds() {
    return getListForeignAttribute("_iddesign_listIds");
  }

  public List<String> getInterfaceDesignerListLabels() {
    return getListForeignAttribute("_iddesign_listLabels");
  }

  public List<String> getInterfaceDesignerListParentLabels() {
    return getListForeignAttribute("_iddesign_listParentLabels");
  }

  // The method name says Parameters, but the key is "_iddesign_childComponentListParamNames";
  // search by the key, not the method name, when tracing where it is set.
  public List<String> getInterfaceDesignerChildComponentListParameters() {
    return getListForeignAttribute("_iddesign_childComponentListParamNames");
  }

  public List<String> getInterfaceDesignerChildComponentListIds() {
    return getListForeignAttribute("_iddesign_childComponentListIds");
  } 
  
  // The remaining getters read "_theme", "_forceFocus", "_requestInFlight" and "_forceLtr" from
  // the same map; none of them affects equals or hashCode.
  public String getTheme() {
    return getForeignAttribute("_theme");
  }

  public Boolean getForceFocus() {
    return getBooleanForeignAttribute("_forceFocus");
  }
  
  public Boolean getRequestInFlight() {
    return getBooleanForeignAttribute("_requestInFlight");
  }

  public Boolean get_forceLtr() {
    return getBooleanForeignAttribute("_forceLtr");
  }

 
  // Hashes the same eight designer attributes that equals compares, in the same order, which keeps
  // the equals and hashCode contract. ComplexSvgIcon overrides both methods together; any subclass
  // that changes one must change the other.
  @Override
  public int hashCode() {
    return hash(
        getInterfaceDesignerComponentType(), 
        getInterfaceDesignerParentRuleName(), 
        getInterfaceDesignerIsHighlighted(), 
        getInterfaceDesignerHasHighlight(), 
        getInterfaceDesignerHasSelector(),
        getInterfaceDesignerListHasHighlight(),
        getInterfaceDesignerListHasSelector(),
        getInterfaceDesignerIsHighlightedList()
      );
  }

  // The test is instanceof Component, so instances of two different subclasses are equal here when
  // the eight attributes match. For example, two components with different "_iddesign_id" or
  // "_cId" values but the same eight compared attributes are equal and hash alike. null is
  // rejected by the instanceof test before the identity shortcut, and ComplexSvgIcon's override
  // does not call this version.
  @Override
  public boolean equals(Object object) {
    if (!(object instanceof Component)) {
      return false;
    } else if (this == object) {
      return true;
    }
    Component component = (Component) object;
    return (
        equal(getInterfaceDesignerComponentType(), component.getInterfaceDesignerComponentType())
        && equal(getInterfaceDesignerParentRuleName(), component.getInterfaceDesignerParentRuleName())
        && equal(getInterfaceDesignerIsHighlighted(), component.getInterfaceDesignerIsHighlighted())
        && equal(getInterfaceDesignerHasHighlight(), component.getInterfaceDesignerHasHighlight())        
        && equal(getInterfaceDesignerHasSelector(), component.getInterfaceDesignerHasSelector())        
        && equal(getInterfaceDesignerListHasHighlight(), component.getInterfaceDesignerListHasHighlight())        
        && equal(getInterfaceDesignerListHasSelector(), component.getInterfaceDesignerListHasSelector())        
        && equal(getInterfaceDesignerIsHighlightedList(), component.getInterfaceDesignerIsHighlightedList())        
      );
  }
}
