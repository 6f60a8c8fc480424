// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): pull down to refresh, pull up at the end to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    /** Pull distance that starts a refresh or a load; the content follows the finger up to this times the rate. */
    private final float triggerDistance;
    private float headerMaxDragRate = 2.5f;
    private final int touchSlop;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
    }

    /** Starts a refresh after the delay, as a pull by hand would. */
    public void autoRefresh(int delayed) {
        // The listener is called straight after the delay with nothing shown, whereas the library
        // first animates its header into view.
        postDelayed(this::startRefresh, delayed);
    }

    public void finishRefresh() {
        // Only the flag is cleared; the library also animates its header closed, which this stub
        // never needs since it never holds the content open.
        refreshing = false;
    }

    public void finishLoadmore() {
        loading = false;
    }

    private void startRefresh() {
        if (enableRefresh && !refreshing && !loading && refreshListener != null) {
            refreshing = true;
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (enableLoadmore && !refreshing && !loading && loadmoreListener != null) {
            loading = true;
            loadmoreListener.onLoadmore(this);
        }
    }

    /** Whether the view or anything inside it can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            offset = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && !canScroll(this, -1)) return true;
            if (dy < -touchSlop && enableLoadmore && !canScroll(this, 1)) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            offset = 0;
        } else if (action == MotionEvent.ACTION_MOVE && !refreshing && !loading) {
            float max = triggerDistance * headerMaxDragRate;
            float dy = Math.max(-max, Math.min(max, ev.getY() - downY));
            offset = dy > 0 && enableRefresh || dy < 0 && enableLoadmore ? dy : 0;
            moveContent(offset);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The content springs back at release, unlike the library, which keeps its header
            // shown while the refresh runs.
            moveContent(0);
            if (action == MotionEvent.ACTION_UP) {
                if (offset >= triggerDistance) startRefresh();
                else if (offset <= -triggerDistance) startLoadmore();
            }
            // A drag is not a tap: the view's own click handling sees it cancelled.
            if (Math.abs(offset) > touchSlop) ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        super.onTouchEvent(ev);
        return true;
    }

    private void moveContent(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(y);
        }
    }
}
