/*
 * Lays out a corner menu. onFinishInflate wires the clicks and hides the items, onLayout places
 * the main button at the bottom left and spreads the items evenly over a quarter circle, and
 * toggleMenu animates the items between the main button and their places on the arc. The open flag
 * is the only state, and toggleMenu flips it on every call, so the item views and the flag stay in
 * step only while every change goes through toggleMenu.
 */
package com.solreren.didupark.ui.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A menu of a main button (the first child, in the bottom-left corner) and items (the other
 * children, in layout order) set on a quarter circle around it. A tap on the main button opens
 * or closes the menu; a tap on item n (from 1) tells the listener and closes it.
 */
public class ArcMenu extends ViewGroup {
    /**
     * At most one listener; it receives the clicked view and its 1-based child index.
     */
    private OnMenuItemClickListener listener;
    /**
     * Starts false, so the items are hidden until the first toggle.
     */
    private boolean open;

    public interface OnMenuItemClickListener {
        void onClick(View view, int pos);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least one child in the XML, or getChildAt(0) is null and this line throws.
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu(300);
            }
        });
        for (int i = 1; i < getChildCount(); i++) {
            // pos is the child index, so item numbers start at 1 and follow the XML order.
            final int pos = i;
            View item = getChildAt(i);
            item.setVisibility(INVISIBLE);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears of the click before the menu starts closing.
                    if (listener != null) listener.onClick(v, pos);
                    toggleMenu(300);
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against the menu's own specs. The menu then takes its size from
        // those specs, not from its children.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        View main = getChildAt(0);
        int mw = main.getMeasuredWidth(), mh = main.getMeasuredHeight();
        // The main button is pinned flush with the left and bottom edges.
        main.layout(0, h - mh, mw, h);
        int cx = mw / 2, cy = h - mh / 2, n = getChildCount() - 1, size = 0;
        for (int i = 1; i <= n; i++) {
            View item = getChildAt(i);
            size = Math.max(size, Math.max(item.getMeasuredWidth(), item.getMeasuredHeight()));
        }
        // The radius keeps the largest item inside the view. For a 600x600 menu with a 120x120
        // main button and 100 px items, cx=60 and cy=540, so radius = min(540, 540) - 50 = 490.
        // With three items, their centers land at (60,50), (406,194) and (550,540).
        int radius = Math.min(w - cx, cy) - size / 2;
        for (int i = 1; i <= n; i++) {
            View item = getChildAt(i);
            // From straight above the main button (item 1) to straight right of it (the last).
            double angle = n > 1 ? Math.PI / 2 * (i - 1) / (n - 1) : 0;
            int x = cx + (int) (radius * Math.sin(angle)), y = cy - (int) (radius * Math.cos(angle));
            int iw = item.getMeasuredWidth(), ih = item.getMeasuredHeight();
            item.layout(x - iw / 2, y - ih / 2, x - iw / 2 + iw, y - ih / 2 + ih);
        }
    }

    // Opens or closes the menu; the items fly out of / back into the main button.
    public void toggleMenu(int durationMillis) {
        // The state flips first, so a tap in the middle of an animation reverses it.
        open = !open;
        View main = getChildAt(0);
        float mainX = main.getLeft() + main.getWidth() / 2f, mainY = main.getTop() + main.getHeight() / 2f;
        for (int i = 1; i < getChildCount(); i++) {
            final View item = getChildAt(i);
            // dx and dy run from the item's laid-out center to the main button's center, so a
            // translation by them puts the item on top of the main button.
            float dx = mainX - (item.getLeft() + item.getWidth() / 2f);
            float dy = mainY - (item.getTop() + item.getHeight() / 2f);
            // Cancelling any running animation lets a quick second tap start again from the item's
            // current place.
            item.animate().cancel();
            if (open) {
                item.setVisibility(VISIBLE);
                item.setTranslationX(dx);
                item.setTranslationY(dy);
                // On opening, each item starts on the main button, fully transparent, and then
                // slides out to its place on the arc.
                item.setAlpha(0f);
                item.animate().translationX(0).translationY(0).alpha(1f).setDuration(durationMillis);
            } else {
                item.animate().translationX(dx).translationY(dy).alpha(0f).setDuration(durationMillis)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // After closing, the item is hidden and its translation reset, so
                                // the next opening computes dx and dy from its real layout
                                // position.
                                item.setVisibility(INVISIBLE);
                                item.setTranslationX(0);
                                item.setTranslationY(0);
                            }
                        });
            }
        }
    }
}
