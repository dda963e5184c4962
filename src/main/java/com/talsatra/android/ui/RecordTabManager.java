/*
 * Binds a list of navigation items to a ViewPager and its SlidingTabLayout, so that each item
 * becomes one tab titled with its display name. buildTabs replaces the adapter and registers a
 * page listener that forwards the selected item to the TabManagerListener. getCurrentFilter reads
 * the item at the pager's current index from that same adapter.
 */
package com.talsatra.android.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talsatra.android.R;
import com.talsatra.android.model.NavigationItem;
import com.talsatra.android.widget.SlidingTabLayout;

import java.util.List;

import timber.log.Timber;

/**
 * Manages the tabs shown for records views.
 */
public class RecordTabManager {

  private final ViewPager pager;
  private final SlidingTabLayout slidingTabLayout;
  private final TabManagerListener tabListener;
  /**
   * Null before the first buildTabs call and after a call with a null or empty list.
   * getCurrentFilter relies on this to return null.
   */
  private LeftNavigationAdapter adapter;

  public interface TabManagerListener {

    void onTabSelected(NavigationItem item);
  }

  public RecordTabManager(final ViewPager pager, final SlidingTabLayout slidingTabLayout, TabManagerListener tabListener) {
    this.pager = pager;
    this.slidingTabLayout = slidingTabLayout;
    this.tabListener = tabListener;
  }

  public NavigationItem getCurrentFilter() {
    return adapter == null ? null : adapter.getFilter(pager.getCurrentItem());
  }

  /**
   * Sets up the tabs given a list of navigation items, or hides the tabs if the navigationItems list is null or empty.
   */
  public void buildTabs(final List<NavigationItem> navigationItems, final Typeface typeface) {
    // Null and empty lists take the same path: the pager is hidden and its adapter is cleared.
    if (navigationItems == null || navigationItems.isEmpty()) {
      pager.setVisibility(View.GONE);
      adapter = null;
      pager.setAdapter(adapter);
    } else {
      pager.setVisibility(View.VISIBLE);
      adapter = new LeftNavigationAdapter(navigationItems);
      pager.setAdapter(adapter);
      // The listener reads the adapter field at the moment a page is selected, not the adapter
      // built here, so it uses whatever adapter the latest buildTabs call left.
      slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
          NavigationItem filter = adapter.getFilter(position);
          // filters.get gives null only for a null entry in the list. That case is logged and the
          // listener is not called.
          if (filter == null) {
            Timber.e("Could not find filter at position: %s", position);
          } else {
            tabListener.onTabSelected(filter);
          }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
          // do nothing
        }

        @Override
        public void onPageScrollStateChanged(int state) {
          // do nothing
        }
      });

      slidingTabLayout.setTypeface(typeface);
      slidingTabLayout.setViewPager(pager);
    }
  }

  /**
   * Every page is the same inflated layout, and only the title from getPageTitle differs between
   * items. The view returned by instantiateItem also serves as that page's key object.
   */
  private class LeftNavigationAdapter extends PagerAdapter {

    List<NavigationItem> filters;

    private LeftNavigationAdapter(List<NavigationItem> filters) {
      this.filters = filters;
    }

    /**
     * Swaps the list and calls notifyDataSetChanged, which makes ViewPager ask getItemPosition
     * about each existing page.
     */
    private void updateFilters(List<NavigationItem> filters) {
      this.filters = filters;
      notifyDataSetChanged();
    }

    private NavigationItem getFilter(final int position) {
      return filters.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Inflated with attachToRoot false and then added by hand, so the returned object is the
      // page view itself. isViewFromObject and destroyItem both rely on that.
      View tabLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.sites_tab_layout_shadow, container, false);
      container.addView(tabLayout);
      return tabLayout;
    }

    @Override
    public int getItemPosition(Object object) {
      int index = filters.indexOf(object);
      // POSITION_NONE tells ViewPager the page is gone, so it is destroyed and rebuilt after a
      // data change.
      return index == -1 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
      return filters.get(position).getDisplayName();
    }


    @Override
    public int getCount() {
      return filters.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }
}
