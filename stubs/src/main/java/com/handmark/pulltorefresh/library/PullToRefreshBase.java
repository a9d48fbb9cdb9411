// Stand-in for the Handmark pull-to-refresh library (com.handmark.pulltorefresh), which no Maven registry serves.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for the pull-to-refresh library's base view: a LinearLayout holding the refreshable
 * view. Dragging down while that view is at its top (and, in Mode.BOTH, up while it is at its
 * end) moves the content with the finger; releasing past a threshold starts a refresh, reported
 * to the listener, until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which pulls start a refresh. */
	public enum Mode {
		PULL_FROM_START, BOTH
	}

	/** Told of pulls from the start (down) and from the end (up). */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final int touchSlop;
	private final int threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private boolean dragging;
	private boolean pullingDown;
	private float downY;
	private int offset;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(View.NO_ID);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its first row at the top. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the refreshable view shows its last row at the bottom. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	/** Ends the refresh in progress, so the next pull can start one. */
	public final void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (listener == null || refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startDrag(event);
			break;
		default:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener == null || refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging || startDrag(event)) {
				float dy = event.getY() - downY;
				offset = (int) (pullingDown ? Math.max(0, dy) : Math.min(0, dy)) / 2;
				scrollTo(0, -offset);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean start = dragging && event.getActionMasked() == MotionEvent.ACTION_UP
					&& Math.abs(offset) >= threshold;
			dragging = false;
			offset = 0;
			scrollTo(0, 0);
			if (start) {
				refreshing = true;
				if (pullingDown) {
					listener.onPullDownToRefresh(this);
				} else {
					listener.onPullUpToRefresh(this);
				}
			}
			return true;
		default:
			return true;
		}
	}

	/** Starts a drag when the finger has moved far enough in a direction the mode and view allow. */
	private boolean startDrag(MotionEvent event) {
		float dy = event.getY() - downY;
		if (dy > touchSlop && isReadyForPullStart()) {
			dragging = true;
			pullingDown = true;
		} else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
			dragging = true;
			pullingDown = false;
		}
		return dragging;
	}
}
