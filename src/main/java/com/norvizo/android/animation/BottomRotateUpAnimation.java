/*
 * Rotates a view about its X axis from minus getDegrees() back to flat, pivoting on its centre.
 * The camera's Y translation of -centerY * (1 - t) fades to 0, so this runs
 * BottomRotateDownAnimation's motion in reverse.
 */
package com.norvizo.android.animation;

import android.graphics.Matrix;
import android.view.animation.Transformation;

public class BottomRotateUpAnimation extends BaseAnimation {

	@Override
	protected void applyTransformation(float interpolatedTime,
										Transformation t) {
		super.applyTransformation(interpolatedTime, t);
	        
	    final double PI_DEG = Math.PI * (1f - interpolatedTime);
	    // The PI factors cancel, so the angle is -getDegrees() * (1 - interpolatedTime):
	    // -getDegrees() at t = 0 and 0 at t = 1.
	    float degCount = (float)(-getDegrees() * PI_DEG / Math.PI);
	    final Matrix matrix = t.getMatrix();
	    
	    camera.save();
	    // -centerY + centerY * t equals -centerY * (1 - t); it is applied both before and after
	    // the rotation.
	    camera.translate(0, -centerY + centerY*interpolatedTime, 0);
	    camera.rotateX(degCount);
	    camera.translate(0, -centerY + centerY*interpolatedTime, 0);
	    camera.getMatrix(matrix);
	    camera.restore();
	    
	    matrix.preTranslate(-centerX, -centerY);
	    matrix.postTranslate(centerX, centerY);
	        
	}

}
