package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for SwipeRevealLayout's ViewBinderHelper (com.chauthai.swipereveallayout.ViewBinderHelper):
 * an adapter binds each row's SwipeRevealLayout under the key of the item it shows, and when one
 * row opens, every other bound row closes, so at most one row is open at a time.
 */
public class ViewBinderHelper {

    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();

    public void bind(SwipeRevealLayout layout, String id) {
        // A recycled layout that showed another item is no longer bound under that item's key
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.binderHelper = this;
    }

    void onOpened(SwipeRevealLayout opened) {
        for (SwipeRevealLayout layout : layouts.values()) {
            if (layout != opened) {
                layout.close(true);
            }
        }
    }
}
