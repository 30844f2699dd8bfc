/*
 * Wraps a PullableListView with a header bar above it and a footer bar below it, both created in
 * code, and moves all three by offset. dispatchTouchEvent decides when a drag becomes a pull and
 * takes over the gesture from the list. release then either snaps back and calls onRefresh, or
 * holds the footer open and calls onLoadMore, after which the caller must call loadmoreFinish.
 * While loading is true, no new pull can start.
 */
package com.solreren.didupark.ui.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.OnRefresh;

/**
 * Holds one scrolling child (a PullableListView). Pulling down at its top calls onRefresh;
 * pulling up past a threshold while it shows its last row shows a loading footer and calls
 * onLoadMore, until loadmoreFinish reports 0 loaded, 1 failed or 2 no more data.
 */
public class PullToRefreshLayout extends FrameLayout {
    private OnRefresh listener;
    private TextView head, foot;
    /**
     * threshold is both the bar height and the pull distance that triggers an action. touchSlop is
     * the platform's minimum drag distance before a pull begins.
     */
    private int threshold, touchSlop;
    /**
     * downY is where the gesture started, used to decide when a pull begins. lastY is the previous
     * move position, used for incremental offsets.
     */
    private float downY, lastY;
    // Content offset: positive while pulled down, negative while pulled up or loading.
    private float offset;
    /**
     * pulling means this layout owns the current gesture, pullDown gives its direction, and
     * loading is true from a load-more release until the delayed reset in loadmoreFinish.
     */
    private boolean pulling, pullDown, loading;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The threshold must be set before bar() runs, because bar() uses it as the bar height. It
        // is 60 dp, which is 180 px at density 3.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        head = bar(R.string.views_pull_down);
        foot = bar(R.string.views_pull_up);
    }

    private TextView bar(int text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        // The bars are real children of this layout, which is why content() searches the children
        // by type instead of taking a fixed index.
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, threshold));
        return tv;
    }

    public void setOnRefreshListener(OnRefresh listener) {
        this.listener = listener;
    }

    // code: 0 loaded, 1 failed, 2 no more data; the footer shows the outcome, then hides.
    public void loadmoreFinish(int code) {
        // Any code other than 0 or 1 reads as "no more data".
        foot.setText(code == 0 ? R.string.views_load_succeed
                : code == 1 ? R.string.views_load_failed : R.string.views_load_no_more);
        // The outcome stays on screen for 800 ms. Only then are loading and offset cleared, so new
        // pulls stay blocked until the footer has slid away.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                offset = 0;
                foot.setText(R.string.views_pull_up);
                requestLayout();
            }
        }, 800);
    }

    private PullableListView content() {
        for (int i = 0; i < getChildCount(); i++) {
            // Returns the first PullableListView child, or null when there is none. A null content
            // leaves touches to FrameLayout and lays out only the bars.
            if (getChildAt(i) instanceof PullableListView) return (PullableListView) getChildAt(i);
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t, off = (int) offset;
        View c = content();
        // Content, header and footer all move by the same offset. With threshold 180 and offset
        // 90, the content starts at y=90 and the header spans -90 to 90, so half of it shows. At
        // offset 0, both bars sit outside the visible area.
        if (c != null) c.layout(0, off, w, off + h);
        head.layout(0, off - threshold, w, off);
        foot.layout(0, off + h, w, off + h + threshold);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PullableListView c = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float total = ev.getY() - downY;
                // A pull starts only once the drag passes touchSlop, while nothing is loading, and
                // only if the list is at the edge in that direction: at its top for a downward
                // drag, at its last row for an upward one.
                if (!pulling && !loading && c != null && Math.abs(total) > touchSlop
                        && (total > 0 ? c.canPullDown() : c.canPullUp())) {
                    pulling = true;
                    pullDown = total > 0;
                    lastY = ev.getY();
                    // A copy of the event turned into ACTION_CANCEL goes to the children, so the
                    // list drops the touch it had started. After this, it receives none of the
                    // moves.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    // Half the finger's travel, as resistance.
                    float dy = (ev.getY() - lastY) / 2;
                    lastY = ev.getY();
                    // The clamp keeps a downward pull from crossing zero into an upward one, and
                    // the reverse. A finger moving 400 px after the pull starts gives offset 200,
                    // which passes a 180 px threshold, so the header asks for release.
                    offset = pullDown ? Math.max(0, offset + dy) : Math.min(0, offset + dy);
                    head.setText(offset >= threshold ? R.string.views_release_refresh : R.string.views_pull_down);
                    foot.setText(-offset >= threshold ? R.string.views_release_load : R.string.views_pull_up);
                    requestLayout();
                    // Moves are consumed while pulling, so they never reach the list.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // An ACTION_CANCEL ends a pull exactly as a lift does, so a pull cut off by
                    // the system can still trigger an action.
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        boolean past = Math.abs(offset) >= threshold;
        head.setText(R.string.views_pull_down);
        // Only an upward pull past the threshold keeps a visible state, with the footer held open
        // at -threshold. A downward pull snaps back at once, and the caller shows refresh progress
        // itself if it wants to.
        if (!pullDown && past) {
            loading = true;
            offset = -threshold;
            foot.setText(R.string.views_loading);
        } else {
            offset = 0;
            foot.setText(R.string.views_pull_up);
        }
        requestLayout();
        // The listener is called after the layout request. A pull that stops short of the
        // threshold ends with no callback.
        if (past && listener != null) {
            if (pullDown) {
                listener.onRefresh(this);
            } else {
                listener.onLoadMore(this);
            }
        }
    }
}
