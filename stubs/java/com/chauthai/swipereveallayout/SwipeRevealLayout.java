package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout.SwipeRevealLayout): a row of two
 * children, the first the action lying behind at the right edge (e.g. a delete button), the second
 * the main view on top. Dragging the main view to the left reveals the action; let go past half
 * its width the row stays open, otherwise it slides back closed. Locked, the row cannot be dragged.
 */
public class SwipeRevealLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private boolean lockDrag;
    private boolean open;
    /** left of the main view when closed */
    private int closedLeft;
    ViewBinderHelper binderHelper;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return !lockDrag && child == mainView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return secondaryView().getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(openLeft(), Math.min(closedLeft, left));
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                setOpen(child.getLeft() < closedLeft - secondaryView().getWidth() / 2);
                dragHelper.settleCapturedViewAt(open ? openLeft() : closedLeft, child.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        });
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    /** Closes the row, sliding the main view back if animation is true, at once otherwise. */
    public void close(boolean animation) {
        setOpen(false);
        View main = mainView();
        if (animation) {
            dragHelper.smoothSlideViewTo(main, closedLeft, main.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            main.offsetLeftAndRight(closedLeft - main.getLeft());
        }
    }

    private void setOpen(boolean open) {
        this.open = open;
        if (open && binderHelper != null) {
            binderHelper.onOpened(this);
        }
    }

    private View secondaryView() {
        return getChildAt(0);
    }

    private View mainView() {
        return getChildAt(1);
    }

    private int openLeft() {
        return closedLeft - secondaryView().getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View secondary = secondaryView();
        int end = getWidth() - getPaddingRight();
        secondary.layout(end - secondary.getMeasuredWidth(), secondary.getTop(), end, secondary.getBottom());
        View main = mainView();
        closedLeft = main.getLeft();
        if (open) {
            main.offsetLeftAndRight(openLeft() - closedLeft);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
