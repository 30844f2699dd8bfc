/*
 * Draws the letters A to Z in equal vertical slots and maps touches to a slot. The touched letter
 * is highlighted, and the attached ListView is scrolled to the first row with that letter, found
 * through CityAdapter.getPositionForLetter.
 */
package com.solreren.didupark.ui.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solreren.didupark.ui.adapter.CityAdapter;

/**
 * A vertical A-Z index; touching a letter selects the list's first row of that letter.
 */
public class Sidebar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    /**
     * Holds the highlighted letter's index, or -1 when none is highlighted.
     */
    private int touched = -1;

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The letter size is 12 sp, scaled by the user's font setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits one letter plus margin, 1.8 times the text size plus padding. The height
        // comes entirely from the parent's spec.
        int width = (int) (paint.getTextSize() * 1.8f) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = (float) getHeight() / LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(i == touched ? Color.rgb(0xff, 0x88, 0x00) : Color.DKGRAY);
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f,
                    slot * i + slot / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The slot is computed from the touch height. At height 520, y=105 gives 5.25, so
                // index 5 and the letter "F". The clamp keeps drags above or below the view on "A"
                // and "Z".
                int index = (int) (event.getY() / getHeight() * LETTERS.length());
                index = Math.max(0, Math.min(LETTERS.length() - 1, index));
                // Moves within the same letter are skipped to avoid reselecting it on every move.
                // A new touch always selects.
                if (index != touched || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touched = index;
                    select(LETTERS.substring(index, index + 1));
                    invalidate();
                }
                break;
            default:
                // Any other action, such as up or cancel, clears the highlight.
                touched = -1;
                invalidate();
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void select(String letter) {
        if (listView == null) return;
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            // A ListView with headers wraps its adapter, so the CityAdapter is unwrapped before
            // the lookup.
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof CityAdapter) {
            int position = ((CityAdapter) adapter).getPositionForLetter(letter);
            if (position >= 0) {
                // Wrapped adapter positions leave out the headers, so their count is added back.
                // With 2 headers and a city at position 10, the list selects row 12.
                listView.setSelection(position + listView.getHeaderViewsCount());
            }
        }
    }
}
