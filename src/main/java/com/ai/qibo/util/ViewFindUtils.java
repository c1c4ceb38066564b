/*
 * A thin wrapper that looks up a child view by id under the given view.
 */
package com.ai.qibo.util;

import android.view.View;

public class ViewFindUtils {

    public static View find(View view, int id) {
        return view.findViewById(id);
    }
}
