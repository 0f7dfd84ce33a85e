package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, not served by any
 * registry). A vertical layout: a label row above and below the refreshable view. Pulling down at
 * the top (or up at the bottom) past a threshold and letting go calls the OnRefreshListener;
 * onRefreshComplete hides the label row again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The labels of the row shown while pulling. */
	public class LoadingLayout {
		CharSequence pullLabel = "", releaseLabel = "", refreshingLabel = "", lastUpdatedLabel = "";

		public void setPullLabel(CharSequence label) {
			pullLabel = label;
		}

		public void setReleaseLabel(CharSequence label) {
			releaseLabel = label;
		}

		public void setRefreshingLabel(CharSequence label) {
			refreshingLabel = label;
		}

		public void setLastUpdatedLabel(CharSequence label) {
			lastUpdatedLabel = label;
		}
	}

	final T refreshableView;
	final TextView headerView, footerView;
	final LoadingLayout loadingLayout = new LoadingLayout();
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private float downY;
	private int pulled; // >0 pulling down at the top, <0 pulling up at the bottom
	private boolean refreshing;
	private TextView shownView;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerView = new TextView(context);
		footerView = new TextView(context);
		headerView.setVisibility(GONE);
		footerView.setVisibility(GONE);
		refreshableView = createRefreshableView(context, attrs);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public LoadingLayout getLoadingLayoutProxy() {
		return loadingLayout;
	}

	/** True while the row above the view (pull from the start) is shown. */
	public boolean isHeaderShown() {
		return shownView == headerView;
	}

	/** True while the row below the view (pull from the end) is shown. */
	public boolean isFooterShown() {
		return shownView == footerView;
	}

	public void onRefreshComplete() {
		refreshing = false;
		pulled = 0;
		showRow(null, "");
	}

	private int threshold() {
		return (int) (60 * getResources().getDisplayMetrics().density);
	}

	private void showRow(TextView row, CharSequence label) {
		headerView.setVisibility(row == headerView ? VISIBLE : GONE);
		footerView.setVisibility(row == footerView ? VISIBLE : GONE);
		if (row != null) {
			row.setText(label + "\n" + loadingLayout.lastUpdatedLabel);
		}
		shownView = row;
	}

	private boolean startAllowed() {
		return mode != Mode.PULL_FROM_END && isReadyForPullStart();
	}

	private boolean endAllowed() {
		return mode != Mode.PULL_FROM_START && isReadyForPullEnd();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulled = 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			return (dy > slop && startAllowed()) || (dy < -slop && endAllowed());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		float dy = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			pulled = dy > 0 && startAllowed() ? 1 : dy < 0 && endAllowed() ? -1 : 0;
			boolean far = Math.abs(dy) >= threshold();
			CharSequence label = far ? loadingLayout.releaseLabel : loadingLayout.pullLabel;
			showRow(pulled > 0 ? headerView : pulled < 0 ? footerView : null, label);
			return true;
		case MotionEvent.ACTION_UP:
			if (pulled != 0 && Math.abs(dy) >= threshold()) {
				refreshing = true;
				showRow(pulled > 0 ? headerView : footerView, loadingLayout.refreshingLabel);
				if (listener != null) {
					listener.onRefresh(this);
				}
				// the listener sets its labels first; show the refreshing one it chose
				shownView.setText(loadingLayout.refreshingLabel + "\n" + loadingLayout.lastUpdatedLabel);
			} else {
				onRefreshComplete();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}
}
