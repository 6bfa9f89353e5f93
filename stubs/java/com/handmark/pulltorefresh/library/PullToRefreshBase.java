// Small working replacement for the pull-to-refresh library (the version Maven Central serves has
// no autoRefresh()). A pull down from the top of the content past a threshold, or autoRefresh(),
// shows the refreshing header and calls onRefresh once; onRefreshComplete() hides it again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub has only two modes; the library's Mode also has PULL_FROM_END, BOTH and
     * MANUAL_REFRESH_ONLY.
     */
    public enum Mode { DISABLED, PULL_FROM_START }

    /**
     * In the library the listener is generic, OnRefreshListener<V extends View>; in this stub it
     * takes the raw view type.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }

    private final T refreshableView;
    protected final TextView header;
    private final int threshold;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    /** True when the content is scrolled to its top, so a pull down starts a refresh. */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void autoRefresh() {
        startRefreshing();
    }

    public void onRefreshComplete() {
        refreshing = false;
        pulling = false;
        header.setVisibility(GONE);
    }

    private void startRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        pulling = false;
        showHeader("正在刷新…", 0);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void showHeader(String text, int pull) {
        header.setText(text);
        header.setPadding(0, pull / 2, 0, pull / 2);
        header.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode != Mode.PULL_FROM_START || refreshing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            pulling = event.getY() - downY > touchSlop && isReadyForPull();
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        int pull = (int) (event.getY() - downY);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            showHeader(pull >= threshold ? "释放立即刷新" : "下拉刷新", Math.max(pull, 0));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (pull >= threshold) {
                startRefreshing();
            } else {
                onRefreshComplete();
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            onRefreshComplete();
        }
        return true;
    }
}
