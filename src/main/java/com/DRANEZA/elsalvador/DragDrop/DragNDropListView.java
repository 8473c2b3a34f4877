package com.DRANEZA.elsalvador.DragDrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged. A finger that goes down on a row and moves past the touch
 * slop drags it: the DragListener hears the start, each move and the stop. On release the row is
 * dropped on the row under the finger (DropListener), or removed (RemoveListener) when it was
 * dragged sideways past half the list's width. A tap is left to ListView, so item clicks still work.
 */
public class DragNDropListView extends ListView {

	private DropListener mDropListener;
	private RemoveListener mRemoveListener;
	private DragListener mDragListener;

	private final int mTouchSlop;
	private float mDownX, mDownY;
	private int mStartPosition = INVALID_POSITION;
	private View mDragView;
	private boolean mDragging;

	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movement up to this distance from the down point still counts as a tap, not a drag.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDropListener(DropListener l) {
		mDropListener = l;
	}

	public void setRemoveListener(RemoveListener l) {
		mRemoveListener = l;
	}

	public void setDragListener(DragListener l) {
		mDragListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mStartPosition = pointToPosition(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mDragging && mStartPosition != INVALID_POSITION
						&& Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
					mDragging = true;
					// Neither the parent (a ViewPager swipes sideways) nor ListView (a click or a
					// scroll) takes the gesture from here on.
					getParent().requestDisallowInterceptTouchEvent(true);
					// A copy of this move, marked as a cancel, ends ListView's own handling of the
					// gesture, so the pressed row lets go and no click fires on release.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					// Child index is the adapter position minus the first shown position: position
					// 5 with row 3 at the top is child 2.
					mDragView = getChildAt(mStartPosition - getFirstVisiblePosition());
					if (mDragListener != null && mDragView != null) mDragListener.onStartDrag(mDragView);
				}
				if (mDragging) {
					if (mDragListener != null) mDragListener.onDrag(x, y, this);
					// Returning true keeps every drag move from ListView, so the list does not
					// scroll under the finger.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					mDragging = false;
					if (mDragListener != null && mDragView != null) mDragListener.onStopDrag(mDragView);
					mDragView = null;
					// A cancel only ends the drag; neither a drop nor a removal is reported.
					if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
						// Only sideways distance from the down point counts: on a 1080 wide list,
						// more than 540 removes.
						if (Math.abs(ev.getX() - mDownX) > getWidth() / 2) {
							if (mRemoveListener != null) mRemoveListener.onRemove(mStartPosition);
						} else if (mDropListener != null) {
							mDropListener.onDrop(mStartPosition, rowAt(y));
						}
					}
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	/** The row at height y: the first shown row above the list, the last shown one below it. */
	private int rowAt(int y) {
		int last = getChildCount() - 1;
		// The loop stops short of the last child, so any y past the other rows, including below
		// the list, falls to the last one.
		for (int i = 0; i < last; i++) {
			if (y < getChildAt(i).getBottom()) return getFirstVisiblePosition() + i;
		}
		return getFirstVisiblePosition() + last;
	}
}
