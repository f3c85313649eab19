/*
 * Defers the shimmer until the view has been measured. A start at zero width parks one
 * global-layout listener that retries the start, and every stop goes through resetShimmering,
 * which drops that listener before stopping the base animation. The field holds at most one
 * pending listener at a time.
 */
package com.ixnemex.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * The shimmering placeholder shown while flight results load: supercharge's ShimmerLayout. A
 * start requested before the layout has a width waits for the first global layout, through a
 * listener callers can remove before resetting the shimmer.
 */
public class ShellLoadingLayout extends ShimmerLayout {

    private ViewTreeObserver.OnGlobalLayoutListener startAnimationGlobalLayoutListener;

    public ShellLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The listener waiting to start the shimmer once laid out, or null if none is pending. */
    public ViewTreeObserver.OnGlobalLayoutListener getStartAnimationGlobalLayoutListener() {
        return startAnimationGlobalLayoutListener;
    }

    @Override
    public void startShimmerAnimation() {
        if (getWidth() != 0) {
            super.startShimmerAnimation();
            return;
        }
        // Replaces any earlier pending start, so repeated calls before layout still start the
        // shimmer once.
        removeStartAnimationGlobalLayoutListener();
        startAnimationGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startAnimationGlobalLayoutListener = null;
                // The listener is removed first so it fires once; if the width is still zero, this
                // call registers a fresh listener for the next layout pass.
                startShimmerAnimation();
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(startAnimationGlobalLayoutListener);
    }

    @Override
    public void stopShimmerAnimation() {
        resetShimmering();
    }

    /** Drops a pending start, ends the running shimmer and frees its bitmaps. */
    public void resetShimmering() {
        removeStartAnimationGlobalLayoutListener();
        // Calls the base stop directly, because this class's own stopShimmerAnimation leads back
        // here.
        super.stopShimmerAnimation();
    }

    private void removeStartAnimationGlobalLayoutListener() {
        if (startAnimationGlobalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(startAnimationGlobalLayoutListener);
            startAnimationGlobalLayoutListener = null;
        }
    }
}
