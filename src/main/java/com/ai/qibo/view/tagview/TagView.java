package com.ai.qibo.view.tagview;

import android.content.Context;
import android.widget.TextView;

/**
 * The text view that shows one Tag in a TagListView.
 */
public class TagView extends TextView {

    public TagView(Context context) {
        super(context);
    }
}
