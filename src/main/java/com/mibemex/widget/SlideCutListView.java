/*
 * A ListView that lets a row be dragged sideways and animated off screen. dispatchTouchEvent
 * records the pressed row and decides when a drag is horizontal. onTouchEvent then moves that
 * row's content and, on release, picks slide right, slide left or snap back from the speed and
 * distance. The Scroller drives the row through computeScroll; when it finishes, the row is reset
 * and the remove listener gets the direction and position. New presses are refused while an
 * animation is running.
 */
package com.mibemex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 可左右滑动删除条目的ListView：滑动超过条目宽度的一半或快速滑动时条目滑出，
 * 然后回调RemoveListener，由调用方删除数据并刷新适配器
 */
public class SlideCutListView extends ListView {
    /**
     * The unit is pixels per second, because the tracker is computed with 1000ms units.
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private RemoveListener removeListener;
    private RemoveDirection removeDirection;

    private int slidePosition = INVALID_POSITION;
    private View itemView;
    private int downX;
    private int downY;
    private boolean isSlide;
    private boolean removing;

    public SlideCutListView(Context context) {
        this(context, null);
    }

    public SlideCutListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!scroller.isFinished() || removing) {
                // Returning false on the press drops the whole gesture while a slide is still
                // animating.
                return false;
            }
            isSlide = false;
            downX = (int) event.getX();
            downY = (int) event.getY();
            slidePosition = pointToPosition(downX, downY);
            // The child index is the adapter position minus the first visible position.
            itemView = slidePosition == INVALID_POSITION ? null : getChildAt(slidePosition - getFirstVisiblePosition());
            obtainVelocity(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && itemView != null && !isSlide) {
            obtainVelocity(event);
            int dx = (int) event.getX() - downX;
            int dy = (int) event.getY() - downY;
            // The drag becomes a slide only when horizontal movement passes the touch slop while
            // vertical movement stays under it; once set, the check stops.
            if (Math.abs(dx) > touchSlop && Math.abs(dy) < touchSlop) {
                isSlide = true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSlide || itemView == null || slidePosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        obtainVelocity(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 取消ListView自身的点击和长按
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                // The scroll is the negative of the finger's movement, so the content follows the
                // finger: moving right by 300px gives scrollX -300.
                itemView.scrollTo(downX - (int) ev.getX(), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int velocityX = getScrollVelocity();
                // Only a release can fling; a cancel always goes by distance.
                if (ev.getAction() == MotionEvent.ACTION_UP && velocityX > SNAP_VELOCITY) {
                    scrollRight();
                } else if (ev.getAction() == MotionEvent.ACTION_UP && velocityX < -SNAP_VELOCITY) {
                    scrollLeft();
                } else {
                    scrollByDistance();
                }
                recycleVelocity();
                isSlide = false;
                return true;
            default:
                return true;
        }
    }

    private void scrollRight() {
        removeDirection = RemoveDirection.RIGHT;
        int width = itemView.getWidth();
        // The row ends at -width from wherever it is: width 1000 and scrollX -300 give a 700px
        // scroll to -1000 lasting 700ms.
        int delta = width + itemView.getScrollX();
        startScroll(-delta, true);
    }

    private void scrollLeft() {
        removeDirection = RemoveDirection.LEFT;
        int width = itemView.getWidth();
        // This mirrors the case above and ends at +width: scrollX 300 gives a 700px scroll to
        // 1000.
        int delta = width - itemView.getScrollX();
        startScroll(delta, true);
    }

    private void scrollByDistance() {
        int half = itemView.getWidth() / 2;
        // Dragging past half the width in either direction counts as a removal; otherwise the row
        // springs back to 0.
        if (itemView.getScrollX() <= -half) {
            scrollRight();
        } else if (itemView.getScrollX() >= half) {
            scrollLeft();
        } else {
            startScroll(-itemView.getScrollX(), false);
        }
    }

    private void startScroll(int dx, boolean remove) {
        removing = remove;
        // The duration is one millisecond per pixel, with a 100ms minimum.
        scroller.startScroll(itemView.getScrollX(), 0, dx, 0, Math.max(100, Math.abs(dx)));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (itemView == null) {
            return;
        }
        // computeScrollOffset also returns true on the final step, so onScrollFinished runs once,
        // when isFinished turns true.
        if (scroller.computeScrollOffset()) {
            itemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) {
                onScrollFinished();
            }
        }
    }

    private void onScrollFinished() {
        View view = itemView;
        // The flag is read and then cleared before the callback, so new presses are accepted
        // again.
        boolean remove = removing;
        removing = false;
        // 条目会被复用，先复位
        view.scrollTo(0, 0);
        if (remove && removeListener != null && slidePosition != INVALID_POSITION) {
            // The row is already back at 0 by then; the listener decides what happens to the data.
            removeListener.removeItem(removeDirection, slidePosition);
        }
    }

    private void obtainVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int getScrollVelocity() {
        // Without a tracker the velocity is reported as 0.
        if (velocityTracker == null) {
            return 0;
        }
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }

    public enum RemoveDirection {
        RIGHT, LEFT
    }

    public interface RemoveListener {
        void removeItem(RemoveDirection direction, int position);
    }
}
