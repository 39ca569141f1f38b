/*
 * Turns single-finger vertical drags into a swipe-to-dismiss gesture for the view's children. A
 * GestureDetector is fed from onTouchEvent and routes scrolls to onScrollSwipe. That method shifts
 * every child with the finger and adds the vertical shift to offset. When the finger lifts or the
 * gesture is cancelled, finishSwipe either animates the children back to rest or slides them a
 * full height further and then reports onDismiss. The dragging flag ties these steps together: the
 * first vertical scroll sets it, it stops moveBy from undoing translations while a drag or its
 * follow-up animation runs, and the end of that animation clears it.
 */
package com.t1.android.view.widget.mediaviewer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import app.text.VoidCallback;

public class CustomSwipeContainer extends FrameLayout {
    public GestureDetector.OnGestureListener gestureListener;
    /**
     * Sum of the vertical translation applied to the children since they were last at rest; a
     * negative value means they moved up.
     */
    public float offset;
    /**
     * Reused holder for the delta in moveBy, so no PointF is allocated per move.
     */
    public PointF delta = new PointF();
    public GestureDetector gestureDetector;
    public Animator animator;
    /**
     * True from the first non-zero vertical scroll until the settle or dismiss animation ends;
     * while it is false, moveBy at once reverses any translation.
     */
    public boolean dragging;

    public CustomSwipeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    /**
     * Shifting by -offset returns the children to rest, and translateChildren then leaves offset
     * at zero.
     */
    public void resetOffset(){
        if(offset!=0){
            translateChildren(0, -offset);
        }
    }

    public final void initGestureDetector() {
        gestureListener = getGestureListener();
        gestureDetector = new GestureDetector(getContext(), gestureListener, null, true);
    }

    public boolean onDownEvent(MotionEvent e) {
        return true;
    }

    public boolean onFlingSwipe(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        return false;
    }

    public boolean onScrollSwipe(MotionEvent startEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        // distanceY is the previous position minus the current one. Moving the finger up by 10 px
        // gives 10, so the children shift by -10 and follow the finger. Horizontal movement is
        // ignored, and a purely horizontal scroll returns false.
        if(distanceY != 0) {
            dragging = true;
            // The listener receives distanceY with its own sign, which is the negative of the
            // children's movement.
            if (swipeListener != null) {
                swipeListener.onSwipe(distanceY);
            }
            scrollBy(-0f, -distanceY);
            invalidate();
            return true;
        }
        return false;
    }

    public boolean onSingleTapConfirmedEvent(MotionEvent e) {
        return true;
    }

    public boolean onSingleTapUpEvent(MotionEvent e) {
        if(singleTapListener != null) {
            singleTapListener.call();
        }
        return true;
    }

    public GestureDetector.OnGestureListener getGestureListener() {
        return new SwipeGestureListener();
    }

    /**
     * Runs on every ACTION_UP or ACTION_CANCEL; it does nothing unless a vertical scroll set
     * dragging, but it always returns true.
     */
    public boolean finishSwipe(MotionEvent upEvent) {
      if(dragging) {
        // Snap back below 20% of the height, otherwise slide the content out and dismiss
        if (Math.abs(offset) < getHeight()*0.2f) {
            // With height 1000 and offset -150, the value is under the 200 px threshold, so the
            // children move back by 150 over max(300, 30) = 300 ms, capped at 800 ms.
            animateTo(0, -offset, (long) Math.min(Math.max(300, -offset / 5), 800), false);
        } else {
            // With height 1000 and offset -300, -offset is positive, so the children slide a
            // further -1000 in the drag's direction over max(400, 200) = 400 ms, capped at 900 ms,
            // and onDismiss follows.
            animateTo(0, (-offset) > 0 ? -getHeight() : getHeight(), Math.min(
                    Math.max(400, getHeight() / 5), 900), true
            );
        }
      }

        return true;
    }

    public void moveBy(double dx, double dy){
        delta.set((float) dx, (float) dy);
        if(delta.x!=0 || delta.y!=0){
            // Translating comes before the check: when not dragging, resetOffset then undoes the
            // whole accumulated offset, so moves outside a drag leave the children at rest.
            translateChildren(delta.x, delta.y);
            if(!dragging) {
                resetOffset();
            }
        }
    }

    public void translateChildren(float deltaX, float deltaY){
        // Only the vertical component is added to offset; horizontal shifts reach the children but
        // are not tracked.
        offset += deltaY;
        if(deltaX!=0 || deltaY!=0) {
            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                child.setTranslationY(child.getTranslationY() + deltaY);
                child.setTranslationX(child.getTranslationX() + deltaX);
            }
        }
    }

    /**
     * A float overload, separate from View.scrollBy(int, int); it moves the children instead of
     * scrolling the view's content.
     */
    public void scrollBy(float deltaX, float deltaY){
        moveBy(deltaX, deltaY);
    }

    /**
     * x and y are relative distances, not target positions. Both animators start at 0, and each
     * frame applies only the change since the previous frame through moveBy.
     */
    public void animateTo(float x, float y, long duration, boolean dismiss){
        ValueAnimator xAnimator = ValueAnimator.ofFloat(0, x).setDuration(duration);
        ValueAnimator yAnimator = ValueAnimator.ofFloat(0, y).setDuration(duration);
        // A running animation is cancelled before the new set is built, so two sets never move the
        // children at once.
        cancelAnimation();
        animator = new AnimatorSet();
        ((AnimatorSet)animator).playTogether(xAnimator, yAnimator);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        // A single listener on yAnimator reads both values. The set plays both animators together
        // with one duration, so one callback per frame covers both axes.
        yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public float lastX = 0;
            public float lastY = 0;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentX = (float) xAnimator.getAnimatedValue();
                float currentY = (float) yAnimator.getAnimatedValue();
                float dy = currentY - lastY;
                moveBy(currentX - lastX,dy);
                lastX = currentX;
                lastY = currentY;
                postInvalidateOnAnimation();
                if(dragging && swipeListener != null){
                    // Passing -dy keeps the sign convention of onScrollSwipe, so the listener sees
                    // drag and animation movement alike.
                    swipeListener.onSwipe(-dy);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(dismiss) {
                    if (swipeListener != null) {
                        swipeListener.onDismiss();
                    }
                } else {
                    // Remove any offset left over after snapping back
                    if (offset != 0) {
                        // Frame deltas are floats and may not add up exactly to the target. This
                        // last move clears the remainder while dragging is still true, so moveBy
                        // keeps the move instead of resetting it.
                        scrollBy(0, -CustomSwipeContainer.this.offset);
                    }
                }
                dragging = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    public void cancelAnimation(){
        if (animator != null) {
            // Animator.cancel also calls onAnimationEnd on a running animation, so its dismiss or
            // correction and the clearing of dragging still happen.
            animator.cancel();
            animator = null;
        }

    }

    public long lastPointerUpTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
            // Records when a secondary finger lifted, so onFling can ignore flings within 150 ms
            // of it.
            lastPointerUpTime = event.getEventTime();
        }
        gestureDetector.onTouchEvent(event);
        if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            // Runs after the detector has handled the up event, so finishSwipe sees the offset
            // left by the last scroll.
            return finishSwipe(event);
        }
        // Returning true keeps the gesture's later events coming to this view.
        return true;
    }

    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only single-pointer flings that come more than 150 ms after the last secondary lift
            // reach onFlingSwipe; event times and uptimeMillis share one clock.
            if (e1 != null && e2 != null && e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1 && SystemClock.uptimeMillis() - lastPointerUpTime > 150) {
                return onFlingSwipe(e1, e2, velocityX, velocityY);
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any settle or dismiss animation, so the finger takes over from the
            // children's current position.
            cancelAnimation();
            return onDownEvent(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Events with more than one pointer never drag the page.
            if (e1 != null && e2 != null && e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1) {
                return onScrollSwipe(e1, e2, distanceX, distanceY);
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return onSingleTapConfirmedEvent(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return onSingleTapUpEvent(e);
        }

    }

    public VoidCallback singleTapListener;
    public void setSingleTapListener(VoidCallback singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    public SwipeListener swipeListener;

    public void setSwipeToDismissListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public interface SwipeListener {
        /**
         * deltaY is the negative of the children's vertical movement for that step.
         */
        void onSwipe(float deltaY);

        void onDismiss();
    }
}
