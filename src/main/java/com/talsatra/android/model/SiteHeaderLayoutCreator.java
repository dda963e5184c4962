package com.talsatra.android.model;

import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.SessionManager;
import com.torneno.type.cdt.SiteHeaderLayout;
import com.torneno.type.cdt.SiteMenuTab;
import com.torneno.type.cdt.SitePageLink;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes a site's navigation from the header layout the server sends for the site: one tab for
 * each menu tab of the header, labeled by its icon's name, opening the page its link names.
 */
public final class SiteHeaderLayoutCreator {

  private SiteHeaderLayoutCreator() {
  }

  public static AndroidNavigationLayout fromSiteHeaderLayoutCdt(final SiteHeaderLayout headerLayout,
                                                                final SessionManager session,
                                                                final AnalyticsService analyticsService) {
    final List<AndroidNavigationMenuTab> tabs = new ArrayList<>();
    final List<Object> actions = headerLayout.getActions();
    for (final Object action : actions == null ? new ArrayList<>() : actions) {
      if (action instanceof SiteMenuTab) {
        final SiteMenuTab menuTab = (SiteMenuTab) action;
        final SitePageLink link = menuTab.getLink();
        tabs.add(new AndroidNavigationMenuTab(menuTab.getIconFriendlyName(),
            link == null ? null : link.getPageUrlStub(), menuTab.getFontAwesomeIconId()));
      } else {
        analyticsService.dropBreadCrumb("SiteHeaderLayoutCreator", "fromSiteHeaderLayoutCdt",
            "Skipped a header action that is no menu tab");
      }
    }
    return new AndroidNavigationLayout(tabs);
  }
}
