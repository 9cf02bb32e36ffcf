package com.norvizo.android.animation;

import android.graphics.Camera;
import android.view.animation.Animation;

/**
 * Base of the flip animations: a camera for the 3D rotation, the view's centre and the rotation's
 * angle. Subclasses build the matrix in applyTransformation.
 */
public abstract class BaseAnimation extends Animation {

    private static final long DURATION = 400;
    private static final float DEGREES = 90f;

    protected Camera camera;
    protected float centerX;
    protected float centerY;

    public BaseAnimation() {
        setDuration(DURATION);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        centerX = width / 2f;
        centerY = height / 2f;
    }

    protected float getDegrees() {
        return DEGREES;
    }
}
