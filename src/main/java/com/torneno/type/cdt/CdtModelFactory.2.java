package com.torneno.type.cdt;

import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.google.common.collect.ImmutableMap;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Maps qualified type names to the builders that create their CDT wrappers, and applies
 * those builders to typed values.
 */
@SuppressWarnings({"PMD.TooManyMethods", "PMD.GodClass", "PMD.CyclomaticComplexity", "PMD.LongVariable", "PMD.CyclomaticComplexity", "PMD.NPathComplexity","PMD.CouplingBetweenObjects"})
public final class CdtModelFactory {
  // The map is built once, when the class is initialised, and cannot be changed afterwards, so no
  // builders can be added at runtime. ImmutableMap.copyOf rejects null keys and values. If the
  // source map holds one, class initialisation fails and CdtModelFactory cannot be used.
  static final ImmutableMap<QName, CdtBuilder> cdtsByQName = ImmutableMap.copyOf(initializeQNameCache());
    
      
    
  // Passing null for the property map means the result is built or returned as is, with no
  // properties set.
  public static <T> T create(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return create(isTypedValue, extendedDataTypeProvider, null);
  }
    
  // The TypedValue is adapted with the same provider that is then passed to the builder, so the
  // adapter and the wrapper resolve types through one provider.
  public static <T> T create(final TypedValue value, final ExtendedDataTypeProvider extendedDataTypeProvider) {
    return create(new IsTypedValueAdapter(value, extendedDataTypeProvider), extendedDataTypeProvider, null);
  }

  // Behaves like the two-argument TypedValue overload, plus the property assignments. Those
  // assignments only happen if the value's type has a builder; otherwise propMap is ignored.
  public static <T> T create(final TypedValue value, final ExtendedDataTypeProvider extendedDataTypeProvider,
      final Map<String, Object> propMap) {
    return create(new IsTypedValueAdapter(value, extendedDataTypeProvider), extendedDataTypeProvider, propMap);
  }
  

  // T is chosen by the caller and never checked here, so a wrong T does not fail in this method.
  // It fails with a ClassCastException where the caller uses the result. When no builder matches,
  // the caller gets back the same IsTypedValue instance it passed in, so T must also fit that
  // case.
  @SuppressWarnings("unchecked")
  public static <T> T create(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider,
      final Map<String, Object> propertyValueMap) {
    // datatype() must not return null, or this line throws a NullPointerException.
    QName qname = isTypedValue.datatype().getQualifiedName();

    // Types without a registered builder are returned unwrapped
    T cdt = (T) isTypedValue;

    // A qualified name with no entry gives a null builder. The method then returns the input
    // unchanged and ignores propertyValueMap completely, so properties are only ever applied to
    // built wrappers.
    CdtBuilder builder = cdtsByQName.get(qname);

    if (builder != null) {
      // Every call builds a new wrapper around the given value. Nothing is cached between calls,
      // so two calls with the same value return two different objects.
      cdt = (T) builder.buildCdt(isTypedValue, extendedDataTypeProvider);
      // A null map and an empty map have the same effect: the freshly built wrapper is returned
      // with no properties set.
      if (propertyValueMap != null) {
        // Entries are applied one at a time in the map's iteration order. A failure on one entry
        // leaves the earlier entries applied and the later ones not.
        for (Map.Entry<String, Object> pair : propertyValueMap.entrySet()) {
          String key = pair.getKey();
          Object value = pair.getValue();
          
          // The prefix is matched literally and case-sensitively, with no decoding of the key.
          // Keys without it go to setProperty instead. A null key throws a NullPointerException
          // here.
          if (key.startsWith("%40attributes.%40anyAttribute.")) {            
            // startsWith has already matched at position 0, so indexOf is always 0 and the suffix
            // starts right after the 30-character prefix. For example,
            // "%40attributes.%40anyAttribute.lang" gives the suffix "lang".
            String suffix = key.substring(key.indexOf("%40attributes.%40anyAttribute.")+"%40attributes.%40anyAttribute.".length());            
            // buildCdt is declared to return AbstractCdt, and cdt was just replaced by its result,
            // so this cast and the one in the else branch hold whenever a builder was found.
            AbstractCdt anyAttCdt = (AbstractCdt) cdt;
            // The suffix becomes the local part of a QName that has no namespace. The value must
            // be a String or null; any other type throws a ClassCastException part way through the
            // loop, after earlier entries have already been applied.
            anyAttCdt.getForeignAttributes().put(new QName(suffix), (String) value);
          } else {
            ((AbstractCdt) cdt).setProperty(key, value);
          }          
        }
      }
    }
    
    return cdt;
  }

  // Each builder keeps no state and returns a new wrapper over the given value and provider on
  // every call, so one instance can be shared by all lookups and threads. The builders below
  // follow the same pattern and differ only in the class they construct.
  private static final class YAxisConfigBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new YAxisConfig(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class XrayComponentSelectionManagerBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new XrayComponentSelectionManager(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WsResultBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WsResult(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WorldStateBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WorldState(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WorkflowPlanOverviewWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WorkflowPlanOverviewWidget(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WorkflowPlanOverviewServerCellEditBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WorkflowPlanOverviewServerCellEdit(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WorkflowPlanOverviewNodeBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WorkflowPlanOverviewNode(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WorkflowPlanOverviewEdgeBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WorkflowPlanOverviewEdge(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WizardStepBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WizardStep(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WebRedirectBaseUrlBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WebRedirectBaseUrl(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WebContentWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WebContentWidget(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WebApiResponseBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WebApiResponse(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WebApiRequestBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WebApiRequest(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WebApiRequestAutosuggestBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WebApiRequestAutosuggest(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WebApiDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WebApiDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WebApiDesignerAppLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WebApiDesignerAppLayout(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class VideoGroupBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new VideoGroup(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class VideoFieldBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new VideoField(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ValidationMessageBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ValidationMessage(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ValidationDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ValidationDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ValidationConditionValueBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ValidationConditionValue(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ValidationConditionSetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ValidationConditionSet(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ValidationConditionFieldBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ValidationConditionField(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ValidationConditionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ValidationCondition(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UxPlanScreenPreviewLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UxPlanScreenPreviewLayout(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserSummaryLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserSummaryLayout(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserProfileLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserProfileLayout(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserProfileBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserProfile(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserObjectEditDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserObjectEditDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoRecordTypeItemBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoRecordTypeItem(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoRecordListBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoRecordList(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoRecordItemContainerBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoRecordItemContainer(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoRecordItemBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoRecordItem(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoFacetOptionGroupBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoFacetOptionGroup(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoFacetOptionFilterBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoFacetOptionFilter(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoFacetOptionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoFacetOption(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoExternalSystemMetadataBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoExternalSystemMetadata(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoExternalSystemAttributeMetadataBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoExternalSystemAttributeMetadata(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoDateRangeFacetDataBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoDateRangeFacetData(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserCardIdentifierBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserCardIdentifier(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserCardBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserCard(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UnsupportedBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new Unsupported(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UnderlineTextBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UnderlineText(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UiObjectPreviewCardBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UiObjectPreviewCard(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UiContainerBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UiContainer(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UiConfigBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UiConfig(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UiComponentsDeltaBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UiComponentsDelta(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UXPlanStyleBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UXPlanStyle(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UXPlanScreenDefinitionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UXPlanScreenDefinition(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UXPlanScreenBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UXPlanScreen(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UXPlanNestedFieldsBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UXPlanNestedFields(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UXPlanFieldDefinitionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UXPlanFieldDefinition(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UXPlanComponentDefinitionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UXPlanComponentDefinition(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UXPlanComponentBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UXPlanComponent(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TypefaceBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new Typeface(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TranslationStringVariableDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TranslationStringVariableDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TranslationStringPreviewLinkBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TranslationStringPreviewLink(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TranslationStringDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TranslationStringDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TranslationSetDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TranslationSetDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TranslationLocaleDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TranslationLocaleDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TranslatedTextDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TranslatedTextDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ToolbarLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ToolbarLayout(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ToggleWidgetLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ToggleWidgetLayout(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ToggleWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ToggleWidget(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TitleTextBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TitleText(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TimestampWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TimestampWidget(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TimelineWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TimelineWidget(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TimelineSkeletonBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TimelineSkeleton(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TimelineItemBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TimelineItem(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TimeWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TimeWidget(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TimeFieldBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TimeField(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ThirdPartyOAuthProviderConfigDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ThirdPartyOAuthProviderConfigDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ThemedLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ThemedLayout(isTypedValue, extendedDataTypeProvider);
    }
  }

}
