package com.talsatra.android.react.modules;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows the form actions React asked for as menu items, and hands a tapped one back to React.
 */
@Singleton
public class FormActionManager {
    /**
     * Menu item id of each action item added by the latest updateMenuItems, to its action id.
     */
    private final Map<Integer, String> actionsByItemId = new HashMap<>();

    @Inject
    public FormActionManager() {
    }

    /**
     * Replaces the action items added last time with one item for each visible action (action id
     * to title).
     */
    public void updateMenuItems(Menu menu, Map<String, String> visibleActions) {
        for (Integer itemId : actionsByItemId.keySet()) {
            menu.removeItem(itemId);
        }
        actionsByItemId.clear();
        for (Map.Entry<String, String> action : visibleActions.entrySet()) {
            final int itemId = View.generateViewId();
            menu.add(Menu.NONE, itemId, Menu.NONE, action.getValue())
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            actionsByItemId.put(itemId, action.getKey());
        }
    }

    /**
     * @return true when the item is one of the form actions, which is then sent to React
     */
    public boolean handleMenuItem(ReactContext reactContext, MenuItem item) {
        final String action = actionsByItemId.get(item.getItemId());
        if (action == null || reactContext == null) {
            return false;
        }
        ReactFormActionsModule.invokeAction(action, reactContext);
        return true;
    }
}
