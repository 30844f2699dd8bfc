/*
 * An EditText that puts a clear mark in its end compound-drawable slot whenever it holds text. A
 * TextWatcher keeps the mark in step with the content, and onTouchEvent treats a lift inside the
 * mark's area as a request to empty the field.
 */
package com.solreren.didupark.ui.gui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A search box with a clear mark at its end while it holds text; a tap on the mark empties it.
 */
public class SearchDeletableEditText extends EditText {
    private Drawable clearMark;

    public SearchDeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The mark is sized at 1.2 times the text size, so 40 px text gives a 48 px square.
        // setCompoundDrawables needs the bounds set beforehand.
        clearMark = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        int size = (int) (getTextSize() * 1.2f);
        clearMark.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClearMark(s.length() > 0);
            }
        });
        // Text set from XML arrives in the super constructor, before the watcher exists, so the
        // initial state is set here.
        showClearMark(length() > 0);
    }

    private void showClearMark(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // Only the end slot changes; the start, top and bottom drawables are kept.
        setCompoundDrawables(d[0], d[1], show ? clearMark : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearMark.getBounds().width()) {
            // The watcher then sees empty text and removes the mark. Returning true keeps the tap
            // from also moving the cursor.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
