/*
 * Rotates a view about its X axis from flat to minus getDegrees(), pivoting on the view's centre,
 * with the camera translated along Y by -centerY times the progress before and after the rotation.
 */
package com.norvizo.android.animation;

import android.graphics.Matrix;
import android.view.animation.Transformation;

public class BottomRotateDownAnimation extends BaseAnimation {

    @Override
    protected void applyTransformation(float interpolatedTime,
										Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        final double PI_DEG = Math.PI * interpolatedTime;
        // The PI factors cancel, so the angle is -getDegrees() * interpolatedTime: 0 at the start
        // and -getDegrees() at the end.
        float degCount = (float)(-getDegrees() * PI_DEG / Math.PI);
        final Matrix matrix = t.getMatrix();

        camera.save();
        camera.translate(0, -centerY * interpolatedTime, 0);
        camera.rotateX(degCount);
        camera.translate(0, -centerY * interpolatedTime, 0);
        camera.getMatrix(matrix);
        camera.restore();

        // Together, pre- and post-translate move the pivot from the top-left corner to (centerX,
        // centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        
    }
}
