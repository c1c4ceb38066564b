/*
 * Changes only the paste action of an EditText: the first clipboard item is coerced to text, run
 * through SmileUtils and put in place of the selection. Every other menu action goes to EditText
 * unchanged.
 */
package com.ai.qibo.hxchat.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ai.qibo.hxchat.utils.SmileUtils;

/**
 * The message input: pasted text is inserted as plain text, with its emoji codes shown as images.
 */
public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // With an empty clipboard nothing is inserted, but paste is still reported as handled.
            if (cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
                CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(getContext());
                // A negative selection (no cursor) counts as 0, and min/max order the bounds, so a
                // backward selection still replaces the right range.
                int start = Math.max(getSelectionStart(), 0);
                int end = Math.max(getSelectionEnd(), 0);
                getText().replace(Math.min(start, end), Math.max(start, end), SmileUtils.getSmiledText(getContext(), text.toString()));
            }
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
