/*
 * Rotates a view about its X axis from getDegrees() back to flat around its centre, with a single
 * camera shift of centerY * (1 - t) along Y that shrinks to 0 by the end.
 */
package com.norvizo.android.animation;

import android.graphics.Matrix;
import android.view.animation.Transformation;

public class RotateDownAnimation extends BaseAnimation {

	@Override
	protected void applyTransformation(float interpolatedTime,
										Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		
	    final double PI_DEG = Math.PI * (1f - interpolatedTime);
	    // The PI factors cancel, so the angle is getDegrees() * (1 - t); for example, at t = 0.5
	    // it is half of getDegrees().
	    float degCount = (float)(getDegrees() * PI_DEG / Math.PI);
	    final Matrix matrix = t.getMatrix();

	    camera.save();
	    camera.translate(0, centerY * (1f - interpolatedTime), 0);
	    camera.rotateX(degCount);
	    camera.getMatrix(matrix);
	    camera.restore();

	    matrix.preTranslate(-centerX, -centerY);
	    matrix.postTranslate(centerX, centerY);
	    
	}

}
