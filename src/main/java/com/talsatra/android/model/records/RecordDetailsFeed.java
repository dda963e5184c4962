/*
 * Builds the data for a record view from a JSON feed. The constructor keeps the feed title and
 * passes the feed links to updateFilters, which sorts them by rel into embedded UI strings, error
 * text, a base news URI and navigation filters. processUi must run after that. It parses the
 * embedded header into related actions and, when the header holds a tab group, replaces the
 * filters with tabs built from it. It also parses the embedded summary into a dynamic UI. The
 * lookup methods then match a record view rel against the filters, with or without the "filter-"
 * prefix.
 */
package com.talsatra.android.model.records;

import android.net.Uri;

import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.Utils;
import com.talsatra.android.model.JsonFeed;
import com.talsatra.android.model.Link;
import com.talsatra.android.model.NavigationItem;
import com.talsatra.android.model.forms.ComponentCreatorFactory;
import com.talsatra.android.model.forms.DynamicUserInterface;
import com.talsatra.android.model.forms.FieldContainerWrapper;
import com.talsatra.android.model.relatedactions.RelatedAction;
import com.talsatra.android.service.TypeService;
import com.talsatra.uri.RecordUriTemplate;
import com.talsatra.uri.UriTemplateProvider;
import com.torneno.type.cdt.CdtModelFactory;
import com.torneno.type.cdt.ContentLayout;
import com.torneno.type.cdt.RecordChrome;
import com.torneno.type.cdt.RecordLink;
import com.torneno.type.cdt.RecordViewHeader;
import com.torneno.type.cdt.TabButtonGroup;
import com.torneno.type.cdt.TabButtonWidget;
import com.torneno.type.cdt.UiConfig;
import com.torneno.type.json.JsonContextCreator;
import com.torneno.type.json.JsonConverter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.converter.HttpMessageNotReadableException;

import timber.log.Timber;

/**
 * Holds the details for composing a Record View, such as filter options, embedded UIs and related actions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordDetailsFeed {

  private static final String REL_RECORD_NEWS = "filter-news";
  private static final String REL_RECORD_HEADER = "record-header";
  private static final String REL_MENU_NEWS = "menu-news";
  /**
   * Rel of links that carry one embedded UI each; the link's first extension name says which of
   * the three keys below it holds.
   */
  private static final String EMBEDDED_UIS_CONTAINER = "x-embedded-uis";
  private static final String EMBEDDED_HEADER = "x-embedded-header";
  private static final String EMBEDDED_SUMMARY = "x-embedded-summary";
  private static final String EMBEDDED_ERROR = "x-error-message";
  /**
   * Dashboard name that marks a React tab as the news tab, which buildReactFilters maps to
   * newsFilter.
   */
  private static final String REL_REACT_NEWS = "news";
  /**
   * %1$s takes the record type stub and %2$s the opaque record id. The result goes in through
   * encodedQuery, so both values are percent-encoded before formatting.
   */
  private static final String QUERY_FORMAT = "t=e,x,b,f&m=menu-records&s=mt&recordTypeStub=%1$s" +
      "&opaqueRecordId=%2$s&dashboardUrlStub=news";


  /**
   * Only read and written through setCurrentActions and getCurrentActions.
   */
  private List<RelatedAction> currentActions;
  /**
   * Starts empty and is replaced in processUi by the actions of the embedded header, so callers
   * see an empty list until then.
   */
  private List<Object> relatedActionLinks = Lists.newArrayList();
  private String feedTitle;
  /* Used as the title when the feed has none */
  private String title;

  /**
   * Summary UI parsed from the embedded summary string
   */
  private DynamicUserInterface embeddedSummaryUi;
  /**
   * Raw JSON taken from x-embedded-uis links; parsed only in processUi.
   */
  private String embeddedSummaryUiString, embeddedHeaderUiString;

  /**
   * Set from the filter-news link whether or not React is used, so buildReactFilters can reuse it
   * for the news tab.
   */
  private NavigationItem newsFilter;
  /**
   * Set in processUi; getEmbeddedHeaderUiString returns null while it is false.
   */
  private boolean containsHeaderUi;
  private boolean isHeaderFixed;
  /**
   * When true, updateFilters adds no "filter-" links, so the filters stay empty until processUi
   * builds tabs.
   */
  private final boolean useReact;
  /**
   * The menu-news href with query and fragment removed, used as the base for the news filter URI.
   */
  private Uri baseNewsUri;

  /* Error data if an error occurs */
  private String errorMessage, errorTitle, embeddedError;

  /* Tabs in the NavigationDrawer. */
  private List<NavigationItem> filters;

  public RecordDetailsFeed(final JsonFeed recordFeed, final boolean useReact) {
    this.feedTitle = recordFeed.getTitle();
    this.useReact = useReact;
    // Copies the links into a new list before parsing them.
    this.updateFilters(Lists.newArrayList(recordFeed.getLinks()));
  }

  /**
   * Calculates the navigation filter Uri based on the record view uri
   *
   * @param recordNews uri for the record news filter
   * @return form uri used for updating the record news feed
   */
  private Uri constructRecordNewsUri(Uri recordNews) {
    // Reads segments by position from the end: for segments [..., TYPE, ID, view, news], size-3
    // gives ID and size-4 gives TYPE. A path with fewer than four segments throws
    // IndexOutOfBoundsException.
    final List<String> pathComponents = recordNews.getPathSegments();
    final String recordOpaqueId = pathComponents.get(pathComponents.size() - 3);
    final String recordTypeStub = pathComponents.get(pathComponents.size() - 4);

    // Needs baseNewsUri already set, so the menu-news link must come before the filter-news link
    // in the list.
    return baseNewsUri.buildUpon()
        .encodedQuery(String.format(QUERY_FORMAT, Uri.encode(recordTypeStub), Uri.encode(recordOpaqueId)))
        .build();
  }

  public void updateFilters(List<Link> newFilterLinks) {
    // Only filters is reset on each call; embedded strings, error fields, newsFilter and
    // baseNewsUri keep earlier values unless a link overwrites them.
    filters = new ArrayList<>();

    for (Link filterLink : newFilterLinks) {
      String filterRel = filterLink.getRel();

      if (filterRel.equals(EMBEDDED_UIS_CONTAINER)) {
        // Extension names other than the three keys are ignored.
        final String errorMessageKey = filterLink.getFirstExtensionName();

        if (errorMessageKey.equals(EMBEDDED_HEADER)) {
          embeddedHeaderUiString = filterLink.getFirstExtensionValue();
        } else if (errorMessageKey.equals(EMBEDDED_SUMMARY)) {
          embeddedSummaryUiString = filterLink.getFirstExtensionValue();
        } else if (errorMessageKey.equals(EMBEDDED_ERROR)) {
          try {
            // embeddedError is assigned before parsing, so isHasEmbeddedError is true even when
            // the JSON is bad or lacks "message" or "title"; either failure is rethrown as
            // HttpMessageNotReadableException.
            embeddedError = filterLink.getFirstExtensionValue();

            JSONObject errorObj = new JSONObject(embeddedError);
            errorMessage = errorObj.getString("message");
            errorTitle = errorObj.getString("title");
          } catch (JSONException jse) {
            throw new HttpMessageNotReadableException("The response could not be parsed as a JSONObject", jse);
          }
        }
      } else if (filterRel.equals(REL_MENU_NEWS)) {
        // The query is cleared so constructRecordNewsUri can put its own query in place.
        baseNewsUri = filterLink.getHref()
            .buildUpon().clearQuery().fragment(null).build();
      }

      // Checked for every link, not as an else branch; the rels handled above do not start with
      // "filter-", so no link goes through both paths.
      if (filterRel.startsWith("filter-")) {
        final Uri href;

        if (filterRel.equals(REL_RECORD_NEWS)) {
          href = constructRecordNewsUri(filterLink.getHref());
          // Only filter-news gets a rebuilt href; other filter links keep the href from the feed.
          newsFilter = new NavigationItem(filterLink.getTitle(), href, filterRel);

        } else {
          href = filterLink.getHref();
        }

        if (!useReact) {
          /* With React the tabs come from the header UI instead */
          filters.add(new NavigationItem(filterLink.getTitle(), href, filterRel));
        }
      }

      // A later record-header link overwrites an earlier title.
      if (filterLink.getRel().equals(REL_RECORD_HEADER)) {
        this.title = filterLink.getTitle();
      }
    }
  }

  public String getTitle() {
    // Only a null feed title falls back; an empty feed title is returned as is.
    return (feedTitle == null) ? title : feedTitle;
  }

  public boolean isHasEmbeddedError() {
    return !Utils.isStringBlank(embeddedError);
  }

  /**
   * True if there is an embedded summary UI or an embedded error
   */
  public boolean isEmbeddedStyle() {
    return !Utils.isStringBlank(embeddedSummaryUiString) ||
        !Utils.isStringBlank(embeddedError);
  }

  /**
   * forceSummary true skips summary parsing. The header JSON goes from text to typed value to
   * model, and the cast throws ClassCastException if that model is not a UiConfig.
   */
  public void processUi(final UriTemplateProvider uriTemplateProvider, final TypeService typeService,
                        final DeviceAttributes deviceAttributes, boolean forceSummary) {
    if (!Utils.isStringBlank(embeddedHeaderUiString)) {
      final UiConfig uiConfig = (UiConfig) CdtModelFactory.create(Utils.getIsTypedValue(
          JsonConverter.fromJson(embeddedHeaderUiString, JsonContextCreator.create(typeService)), typeService),
          typeService);
      final Object baseUi = uiConfig.getUi();

      /* Could be a Record View Header or Content Layout containing it */
      if (baseUi instanceof ContentLayout) {
        final ContentLayout contentLayout = (ContentLayout) baseUi;
        final RecordChrome recordChrome = extractRecordChrome(contentLayout);

        if (recordChrome != null) {
          relatedActionLinks = recordChrome.getRelatedActions();

          // The tabs replace the filters outright, in React and non-React mode alike.
          if (recordChrome.getDashboards() instanceof TabButtonGroup) {
            final TabButtonGroup tabDashboards = (TabButtonGroup) recordChrome.getDashboards();
            this.setFilters(buildReactFilters(tabDashboards, uriTemplateProvider));
          }

          // Set only in the ContentLayout branch; a plain RecordViewHeader leaves it false, so
          // getEmbeddedHeaderUiString then returns null.
          this.containsHeaderUi = recordChrome.getHeaderUi() != null;
          this.isHeaderFixed = recordChrome.isIsHeaderFixed();
        } else {
          Timber.w("Got ContentLayout without RecordChrome. No related actions were loaded.");
        }
      } else if (baseUi instanceof RecordViewHeader) {
        relatedActionLinks = ((RecordViewHeader) baseUi).getMenuActions();
      }
    }

    if (!forceSummary && !Utils.isStringBlank(embeddedSummaryUiString)) {
      FieldContainerWrapper fieldContainer = FieldContainerWrapper.create(
          embeddedSummaryUiString,
          new ComponentCreatorFactory(),
          uriTemplateProvider,
          typeService,
          deviceAttributes);

      // A summary that is not a dynamic UI fails the whole call instead of leaving
      // embeddedSummaryUi null.
      if (fieldContainer.isDynamicUi()) {
        embeddedSummaryUi = fieldContainer.getDynamicUi();
      } else {
        throw new HttpMessageNotReadableException("The response could not be parsed as a TypedValue user interface.");
      }
    }
  }

  /**
   * Converts a {@link TabButtonGroup} into a List of {@link NavigationItem}
   */
  private List<NavigationItem> buildReactFilters(final TabButtonGroup tabDashboards, UriTemplateProvider uriTemplateProvider) {
    final RecordUriTemplate recordUriTemplate = new RecordUriTemplate(uriTemplateProvider);
    final List<NavigationItem> navigationItems = new ArrayList<>();

    for (final TabButtonWidget tab : tabDashboards.getTabs()) {
      final NavigationItem navItem;

      /* Ignore web links */
      if (!(tab.getLink() instanceof RecordLink)) {
        // Tabs are skipped rather than turned into filters.
        continue;
      }

      final RecordLink tabLink = (RecordLink) tab.getLink();
      if (REL_REACT_NEWS.equals(tabLink.getDashboard())) {
        // Null when no filter-news link was seen; the tab is then skipped.
        navItem = this.newsFilter;
      } else {
        // The item's rel is the bare dashboard name without "filter-", which the lookup methods
        // below also accept.
        final String recordUrlTemplate = recordUriTemplate.getRecordDashboardUrl(tabLink);
        final Uri href = Uri.parse(recordUrlTemplate);
        navItem = new NavigationItem(tab.getLabel(), href, tabLink.getDashboard());
      }

      if (navItem != null) {
        navigationItems.add(navItem);
      }
    }

    return navigationItems;
  }

  public NavigationItem getNewsFilter() {
    return newsFilter;
  }

  public DynamicUserInterface getEmbeddedSummaryUi() {
    return embeddedSummaryUi;
  }

  public String getEmbeddedSummaryUiString() {
    return embeddedSummaryUiString;
  }

  public String getEmbeddedHeaderUiString() {
    return containsHeaderUi ? embeddedHeaderUiString : null;
  }

  public boolean isHeaderFixed() {
    return isHeaderFixed;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public String getErrorTitle() {
    return errorTitle;
  }

  public List<Object> getContextualRelatedActionLinks() {
    return relatedActionLinks;
  }

  public List<NavigationItem> getFilters() {
    return filters;
  }

  public void setFilters(List<NavigationItem> filters) {
    this.filters = filters;
  }

  public int getSelectedRecordViewIndex(String recordViewRel) {
    // A null rel, like a rel with no match, selects index 0, the first filter.
    if (recordViewRel == null) {
      return 0;
    }

    final int recordViewsSize = filters.size();
    // Matches both rel forms: "summary" finds an item whose rel is "filter-summary" or "summary".
    final String uriRecordViewRel = "filter-" + recordViewRel;

    for (int i = 0; i < recordViewsSize; i++) {
      final String noFilterRel = filters.get(i).getRel();

      if (uriRecordViewRel.equals(noFilterRel) || recordViewRel.equals(noFilterRel)) {
        return i;
      }
    }

    return 0;
  }

  public boolean containsFilter(String recordViewRel) {
    // Removes every "filter-" and trims, so "filter-news" is compared as both "filter-news" and
    // "news"; a null argument throws NullPointerException.
    final String uriRecordViewRel = recordViewRel.replace("filter-", "").trim();

    for (NavigationItem recordView : filters) {
      final String noFilterRel = recordView.getRel();

      if (noFilterRel.equals(recordViewRel) || noFilterRel.equals(uriRecordViewRel)) {
        return true;
      }
    }

    return false;
  }

  public void setCurrentActions(List<RelatedAction> currentActions) {
    this.currentActions = currentActions;
  }

  public List<RelatedAction> getCurrentActions() {
    return currentActions;
  }

  /**
   * Searches for the record chrome inside the contents.
   */
  private RecordChrome extractRecordChrome(ContentLayout contentLayout) {

    // Only the first content item is checked; a RecordChrome in any later position is not found.
    List<Object> contents = contentLayout.getContents();
    if (contents != null && !contents.isEmpty()) {
      Object firstContent = contents.get(0);
      if (firstContent instanceof RecordChrome) {
        return (RecordChrome) firstContent;
      }
    }

    return null;
  }

}
