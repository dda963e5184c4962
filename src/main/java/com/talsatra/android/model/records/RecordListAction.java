package com.talsatra.android.model.records;

import com.facebook.react.bridge.ReadableMap;

/**
 * An action a record list shows in its menu: its title, its icon (the decimal code of a Font
 * Awesome glyph) and the link it opens, as the JSON of a typed value.
 */
public class RecordListAction {

  private static final String KEY_TITLE = "title";
  private static final String KEY_ICON_ID = "iconId";
  private static final String KEY_LINK = "link";

  private final String title;
  private final String iconId;
  private final String link;

  public RecordListAction(final ReadableMap action) {
    this.title = action.getString(KEY_TITLE);
    this.iconId = action.getString(KEY_ICON_ID);
    this.link = action.getString(KEY_LINK);
  }

  public String getTitle() {
    return title;
  }

  public String getIconId() {
    return iconId;
  }

  public String getLink() {
    return link;
  }
}
