/*
 * Switches between the first two children of a relative layout. It can do this instantly by
 * toggling visibility, or with a pair of 3D rotation animations: one for the child coming in and
 * one for the child going out. Every public show method returns false when there are fewer than
 * two children, when the target child is already displayed, or while an earlier switch is still
 * running; showNext also needs exactly two children. displayedChild is updated as soon as a switch
 * starts. Each animation's end callback clears its own in-progress flag, so a new animated switch
 * is accepted only after both animations have finished.
 */
package com.norvizo.android.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.norvizo.android.common.Logger;
import com.norvizo.android.v2.flexibleui.cssviews.CssRelativeLayout;

public class AnimRelativeLayout extends CssRelativeLayout {

    /**
     * Set when an animated switch starts and cleared by the end callback of the incoming
     * animation.
     */
    private boolean animationInProgress = false;
    /**
     * Cleared by the end callback of the outgoing animation; both flags must be false before
     * another switch is accepted.
     */
    private boolean animationOutProgress = false;
    /**
     * Index (0 or 1) of the child shown, or being switched to; it changes when a switch starts,
     * not when its animation ends.
     */
    private int displayedChild = 0;

    public AnimRelativeLayout(Context context) {
        super(context);
    }

    public AnimRelativeLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimRelativeLayout (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isAnimationInProgress(){
        return (animationInProgress || animationOutProgress);
    }

    /**
     * Switches at once: child 0 becomes visible and enabled and child 1 becomes invisible, while
     * child 1 keeps whatever enabled state it had.
     */
    public boolean showFirstWithoutAnimation () {

        Logger.logDebug("AnimRelativeLayout showFirstWithoutAnimation()");
        if (getChildCount() < 2 || displayedChild == 0 || isAnimationInProgress()) {
            return false;
        }

        displayedChild = 0;
        View visibleV = getChildAt(0);
        visibleV.setVisibility(View.VISIBLE);
        visibleV.setEnabled(true);
        getChildAt(1).setVisibility(View.INVISIBLE);
        return true;
    }


    public boolean showFirst() {

        Logger.logDebug("AnimRelativeLayout showFirst()");
        if (getChildCount() < 2 || displayedChild == 0 || isAnimationInProgress()) {
            return false;
        }

        // Both flags are raised before showChild, so calls made during the animation are rejected
        // until both animations end.
        animationInProgress = true;
        animationOutProgress = true;
        displayedChild = 0;
        showChild(1, displayedChild);
        return true;
    }

    public boolean showSecondWithoutAnimation() {

        Logger.logDebug("AnimRelativeLayout showSecondWithoutAnimation()");
        if (getChildCount() < 2 || displayedChild == 1 || isAnimationInProgress()) {
            return false;
        }

        displayedChild = 1;
        getChildAt(0).setVisibility(View.INVISIBLE);
        View visibleV = getChildAt(1);
        visibleV.setVisibility(View.VISIBLE);
        visibleV.setEnabled(true);
        return true;
    }


    public boolean showSecond() {

        Logger.logDebug("AnimRelativeLayout showSecond()");
        if (getChildCount() < 2 || displayedChild == 1 || isAnimationInProgress()) {
            return false;
        }

        animationInProgress = true;
        animationOutProgress = true;
        displayedChild = 1;
        showChild(0, displayedChild);
        return true;
    }

    /**
     * Moves to the other child: with two children, index 0 goes to 1, and index 1 goes to 2, which
     * wraps back to 0 below.
     */
    public boolean showNext() {

        Logger.logDebug("AnimRelativeLayout showNext()");
        int childCount = getChildCount();
        if (!isAnimationInProgress() && childCount == 2) {
            animationInProgress = true;
            animationOutProgress = true;
            int current = displayedChild;
            if (++displayedChild >= childCount) {
                displayedChild = 0;
            }
            showChild(current, displayedChild);
            return true;
        }
        return false;

    }

    /**
     * current is the child being left. From child 0, the incoming child uses
     * BottomRotateUpAnimation and the outgoing child uses RotateUpAnimation; from child 1 they use
     * RotateDownAnimation and BottomRotateDownAnimation. Both children are cast to ViewGroup.
     */
    private void showChild(final int current, int next) {

        Logger.logDebug("AnimRelativeLayout showChild - current(" + current + "), next(" + next + ")");
        final ViewGroup in = (ViewGroup)getChildAt(next);
        final ViewGroup out = (ViewGroup)getChildAt(current);
        Animation animIn = createInAnimation(current);
        Animation animOut = createOutAnimation(current);
        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Both listeners run the same start steps, so the state is set no matter which
                // animation starts first. The incoming child is enabled, focused and shown; the
                // outgoing child is disabled but stays visible while it animates away.
                enableView(in);
                in.setVisibility(View.VISIBLE);
                disableView(out);
                out.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each end callback hides the outgoing child, so its final visibility does not
                // depend on which animation ends last.
                animationInProgress = false;
                in.setVisibility(View.VISIBLE);
                out.setVisibility(View.INVISIBLE);
            }
        });

        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                enableView(in);
                in.setVisibility(View.VISIBLE);
                disableView(out);
                out.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationOutProgress = false;
                in.setVisibility(View.VISIBLE);
                out.setVisibility(View.INVISIBLE);
            }
        });
        in.startAnimation(animIn);
        out.startAnimation(animOut);
    }

    private void enableView(View v) {
        v.setEnabled(true);
        // Focus moves to the incoming child while the outgoing child is being disabled.
        v.requestFocus();
    }

    private void disableView(View v) {
        v.setEnabled(false);
    }

    private Animation createOutAnimation(int current) {
        BaseAnimation animation;
        if (current == 0){
            Logger.logDebug("AnimRelativeLayout out animation = RotateUpAnimation");
            animation = new RotateUpAnimation();
         }
        else {
            Logger.logDebug("AnimRelativeLayout out animation = BottomRotateDownAnimation");
            animation = new BottomRotateDownAnimation();
        }
        return animation;
    }

    private Animation createInAnimation(int current) {
        BaseAnimation animation;
        if (current == 0) {
            Logger.logDebug("AnimRelativeLayout in animation = BottomRotateUpAnimation");
            animation = new BottomRotateUpAnimation();
        }
        else {
            Logger.logDebug("AnimRelativeLayout in animation = RotateDownAnimation");
            animation = new RotateDownAnimation();
        }
        return animation;
    }

}
