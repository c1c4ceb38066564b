package com.ai.qibo.util;

import android.support.v4.widget.SwipeRefreshLayout;

import java.lang.reflect.Method;

public class SwipContainerUtiles {

    /**
     * Shows or hides the refresh spinner; with notify the layout's OnRefreshListener runs as if
     * the user had pulled (SwipeRefreshLayout's own setRefreshing(boolean, boolean)).
     */
    public static void setRefreshing(SwipeRefreshLayout layout, boolean refreshing, boolean notify) {
        try {
            Method method = SwipeRefreshLayout.class.getDeclaredMethod("setRefreshing", boolean.class, boolean.class);
            method.setAccessible(true);
            method.invoke(layout, refreshing, notify);
        } catch (Exception e) {
            layout.setRefreshing(refreshing);
        }
    }
}
