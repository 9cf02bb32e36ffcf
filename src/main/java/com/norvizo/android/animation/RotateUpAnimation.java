/*
 * Rotates a view about its X axis from flat to getDegrees() around its centre, with a single
 * camera shift of centerY * t along Y applied before the rotation.
 */
package com.norvizo.android.animation;

import android.graphics.Matrix;
import android.view.animation.Transformation;

public class RotateUpAnimation extends BaseAnimation {

	@Override
	protected void applyTransformation(float interpolatedTime,
										Transformation t) {
		super.applyTransformation(interpolatedTime, t);
	        
	    final double PI_DEG = Math.PI * interpolatedTime;
	    // The PI factors cancel, so the angle is getDegrees() * t, growing from 0 to getDegrees().
	    float degCount = (float)(getDegrees() * PI_DEG / Math.PI);
	    final Matrix matrix = t.getMatrix();

	    camera.save();
	    camera.translate(0, centerY * interpolatedTime, 0);
	    camera.rotateX(degCount);
	    camera.getMatrix(matrix);
	    camera.restore();

	    matrix.preTranslate(-centerX, -centerY);
	    matrix.postTranslate(centerX, centerY);
        
	}
}
