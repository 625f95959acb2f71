/*
 * Builds an Android Matrix for a layer from optional animated transform properties (anchor point,
 * position, scale, rotation, skew and skew angle), and also holds three opacity animations that
 * the matrix never reads. The first constructor turns each property of a TransformModel into an
 * animation object. addAnimationsTo and addListener pass those objects on to a collection or to a
 * listener. applyValueCallback attaches a callback to one property and creates a fixed-value
 * animation when the model gave none. computeMatrix and computeScaledMatrix both reset and return
 * the one shared matrix, so each call overwrites the previous result.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.Collections;

/**
 * Every property field is typed Object and cast where it is used, so its concrete type depends on
 * which constructor filled it.
 */
public final class AnimatableTransform {
	public Object anchorPoint;
	public Object position;
	public Object scale;
	public Object rotation;
	public Object skew;
	public Object skewAngle;
	public Object opacity;
	public Object startOpacity;
	public Object endOpacity;
	/**
	 * This matrix is created once and reused by both compute methods, which reset it on every
	 * call.
	 */
	public final Object matrix;
	/**
	 * This matrix, the two below it and matrixValues are non-null only when the first constructor
	 * received a skew from the model.
	 */
	public final Object rotationMatrix;
	public final Object skewMatrix;
	public final Object skewRotationMatrix;
	public final Object matrixValues;
	
	/**
	 * Each model property is optional: a null property leaves its field null, and addListener and
	 * computeMatrix then skip that property.
	 */
	public AnimatableTransform(TransformModel model) {
		matrix = new Matrix();
		PointParam anchorPoint = model.anchorPoint;
		if (anchorPoint == null) {
			this.anchorPoint = null;
		} else {
			this.anchorPoint = anchorPoint.createAnimation();
		}

		PositionParam position = model.position;
		Object pos;
		if (position == null) {
			pos = null;
		} else {
			pos = position.createAnimation();
		}

		this.position = pos;
		FloatParam scale = model.scale;
		if (scale == null) {
			this.scale = null;
		} else {
			this.scale = scale.createAnimation();
		}

		ListBatchOperation rotation = model.rotation;
		Object rot;
		if (rotation == null) {
			rot = null;
		} else {
			rot = rotation.createBatch();
		}
		this.rotation = rot;
		ListBatchOperation skew = model.skew;
		KeyframeList skeww;
		if (skew == null) {
			skeww = null;
		} else {
			// Skew and skew angle are cast to KeyframeList because computeMatrix reads them
			// through getFloatValue.
			skeww = (KeyframeList) skew.createBatch();
		}
		
		this.skew = skeww;
		// The three helper matrices and the 9-float scratch buffer are allocated only here,
		// because computeMatrix touches them only on its skew branch.
		if (skeww != null) {
			rotationMatrix = new Matrix();
			this.skewMatrix = new Matrix();
			this.skewRotationMatrix = new Matrix();
			matrixValues = new float[9];
		} else {
			rotationMatrix = null;
			this.skewMatrix = null;
			this.skewRotationMatrix = null;
			matrixValues = null;
		}
		ListBatchOperation skewAngle = model.skewAngle;
		KeyframeList sk2;
		if (skewAngle == null) {
			sk2 = null;
		} else {
			sk2 = (KeyframeList) skewAngle.createBatch();
		}
		
		this.skewAngle = sk2;
		FloatParam opacity = model.opacity;
		// Opacity has no else branch, so when it is absent the field keeps its default of null.
		if (opacity != null) {
			this.opacity = opacity.createAnimation();
		}
		ListBatchOperation startOpacity = model.startOpacity;
		Object st;
		if (startOpacity != null) {
			st = startOpacity.createBatch();
		} else {
			st = null;
		}
		this.startOpacity = st;
		ListBatchOperation endOpacity = model.endOpacity;
		if (endOpacity != null) {
			this.endOpacity = endOpacity.createBatch();
		} else {
			this.endOpacity = null;
		}
	}
	
	/**
	 * Adds all nine animations in a fixed order, opacities first, with no null checks, so an
	 * absent property is passed on as null.
	 */
	public void addAnimationsTo(AnimationCollection collection) {
		collection.addAnimation((BaseKeyframeAnimation) opacity);
		collection.addAnimation((BaseKeyframeAnimation) startOpacity);
		collection.addAnimation((BaseKeyframeAnimation) endOpacity);
		collection.addAnimation((BaseKeyframeAnimation) anchorPoint);
		collection.addAnimation((BaseKeyframeAnimation) position);
		collection.addAnimation((BaseKeyframeAnimation) scale);
		collection.addAnimation((BaseKeyframeAnimation) rotation);
		collection.addAnimation((KeyframeList) skew);
		collection.addAnimation((KeyframeList) skewAngle);
	}
	
	/**
	 * Registers the listener on each animation that exists, so a property missing from the model
	 * gets no listener.
	 */
	public void addListener(AnimationListener listener) {
		BaseKeyframeAnimation opacity = (BaseKeyframeAnimation) this.opacity;
		if (opacity != null) {
			opacity.addUpdateListener(listener);
		}
		BaseKeyframeAnimation startOpacity = (BaseKeyframeAnimation) this.startOpacity;
		if (startOpacity != null) {
			startOpacity.addUpdateListener(listener);
		}
		BaseKeyframeAnimation endOpacity = (BaseKeyframeAnimation) this.endOpacity;
		if (endOpacity != null) {
			endOpacity.addUpdateListener(listener);
		}
		BaseKeyframeAnimation anchorPoint = (BaseKeyframeAnimation) this.anchorPoint;
		if (anchorPoint != null) {
			anchorPoint.addUpdateListener(listener);
		}
		BaseKeyframeAnimation position = (BaseKeyframeAnimation) this.position;
		if (position != null) {
			position.addUpdateListener(listener);
		}
		BaseKeyframeAnimation scale = (BaseKeyframeAnimation) this.scale;
		if (scale != null) {
			scale.addUpdateListener(listener);
		}
		BaseKeyframeAnimation rotation = (BaseKeyframeAnimation) this.rotation;
		if (rotation != null) {
			rotation.addUpdateListener(listener);
		}
		BaseKeyframeAnimation skew = (KeyframeList) this.skew;
		if (skew != null) {
			skew.addUpdateListener(listener);
		}
		BaseKeyframeAnimation skewAngle = (KeyframeList) this.skewAngle;
		if (skewAngle != null) {
			skewAngle.addUpdateListener(listener);
		}
	}
	
	/**
	 * Returns true when the property was handled. An existing animation only has its callback
	 * swapped. A missing one is replaced by a ValueAnimation seeded with a default: a new point, a
	 * new ScaleXY, 0 for rotation or 100 for the opacities. A missing skew or skew angle gets a
	 * one-keyframe list starting at 0.
	 */
	public boolean applyValueCallback(Object property, ConfigHolder2 callback) {
		Float hundred = 100.0F;
		Float zero = 0.0F;
		
		if (property == TransformProperty.ANCHOR_POINT) {
			BaseKeyframeAnimation animation = (BaseKeyframeAnimation) this.anchorPoint;
			if (animation == null) {
				anchorPoint = new ValueAnimation(new PointF(), callback);
			} else {
				animation.setValueCallback(callback);
			}
		} else if (property == TransformProperty.POSITION) {
			BaseKeyframeAnimation animation2 = (BaseKeyframeAnimation) this.position;
			if (animation2 == null) {
				position = new ValueAnimation(new PointF(), callback);
			} else {
				animation2.setValueCallback(callback);
			}
		} else {
			// POSITION_X and POSITION_Y take effect only when position is a SplitPointAnimation.
			// Otherwise, for example POSITION_X on a plain point animation, no later check matches
			// and the method returns false.
			if (property == TransformProperty.POSITION_X) {
				BaseKeyframeAnimation animation3 = (BaseKeyframeAnimation) this.position;
				if (animation3 instanceof SplitPointAnimation) {
					((SplitPointAnimation) animation3).xValueCallback = callback;
					return true;
				}
			}
			
			if (property == TransformProperty.POSITION_Y) {
				BaseKeyframeAnimation animation4 = (BaseKeyframeAnimation) this.position;
				if (animation4 instanceof SplitPointAnimation) {
					((SplitPointAnimation) animation4).yValueCallback = callback;
					return true;
				}
			}
			
			if (property == TransformProperty.SCALE) {
				BaseKeyframeAnimation animation5 = (BaseKeyframeAnimation) this.scale;
				if (animation5 == null) {
					scale = new ValueAnimation(new ScaleXY(), callback);
				} else {
					animation5.setValueCallback(callback);
				}
			} else if (property == TransformProperty.ROTATION) {
				BaseKeyframeAnimation animation6 = (BaseKeyframeAnimation) this.rotation;
				if (animation6 == null) {
					rotation = new ValueAnimation(zero, callback);
				} else {
					animation6.setValueCallback(callback);
				}
			} else if (property == Integer.valueOf(3)) {
				BaseKeyframeAnimation animation7 = (BaseKeyframeAnimation) this.opacity;
				if (animation7 == null) {
					opacity = new ValueAnimation(100, callback);
				} else {
					animation7.setValueCallback(callback);
				}
			} else if (property == TransformProperty.START_OPACITY) {
				BaseKeyframeAnimation animation8 = (BaseKeyframeAnimation) this.startOpacity;
				if (animation8 == null) {
					startOpacity = new ValueAnimation(hundred, callback);
				} else {
					animation8.setValueCallback(callback);
				}
			} else if (property == TransformProperty.END_OPACITY) {
				BaseKeyframeAnimation animation9 = (BaseKeyframeAnimation) this.endOpacity;
				if (animation9 == null) {
					endOpacity = new ValueAnimation(hundred, callback);
				} else {
					animation9.setValueCallback(callback);
				}
			} else if (property == TransformProperty.SKEW) {
				Object current = skew;
				// The callback is set after the null check, so it reaches a newly created list and
				// an existing one alike.
				if ((KeyframeList) current == null) {
					skew = new KeyframeList(Collections.singletonList(new Keyframe(zero)));
				}
				((KeyframeList) skew).setValueCallback(callback);
			} else if (property == TransformProperty.SKEW_ANGLE) {
				Object currentAngle = skewAngle;
				if ((KeyframeList) currentAngle == null) {
					skewAngle = new KeyframeList(Collections.singletonList(new Keyframe(zero)));
				}
				((KeyframeList) skewAngle).setValueCallback(callback);
			} else {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Zeroes the shared 9-float buffer. computeMatrix calls it before filling each helper matrix,
	 * so a value such as index 1 from one matrix does not carry into the next.
	 */
	public void resetMatrixValues() {
		for (int i = 0; i < 9; i++) {
			((float[]) matrixValues)[i] = 0.0F;
		}
	}
	
	/**
	 * Each step is pre-concatenated, so a point is mapped in the reverse order of the code:
	 * shifted by minus the anchor, then scaled, skewed, rotated, and finally translated by
	 * position. Steps with an identity value (zero offset, zero angle, unit scale) are skipped.
	 */
	public Matrix computeMatrix() {
		Matrix rotationMatrix = (Matrix) this.rotationMatrix;
		Matrix skewRotationMatrix = (Matrix) this.skewRotationMatrix;
		Matrix skewMatrix = (Matrix) this.skewMatrix;
		float[] values = (float[]) matrixValues;
		Matrix matrix = (Matrix) this.matrix;
		matrix.reset();
		BaseKeyframeAnimation pos = (BaseKeyframeAnimation) position;
		if (pos != null) {
			PointF point = (PointF) pos.getValue();
			if (point != null) {
				float x = point.x;
				if (!(x == 0.0f && point.y == 0.0f)) {
					matrix.preTranslate(x, point.y);
				}
			}
		}
		BaseKeyframeAnimation rotation = (BaseKeyframeAnimation) this.rotation;
		if (rotation != null) {
			float angle;
			if (rotation instanceof ValueAnimation) {
				angle = ((Float) rotation.getValue()).floatValue();
			} else {
				angle = ((KeyframeList) rotation).getFloatValue();
			}
			float degrees = angle;
			
			if (degrees != 0.0f) {
				matrix.preRotate(degrees);
			}
		}
		
		KeyframeList skew = (KeyframeList) this.skew;
		if (skew != null) {
			KeyframeList skewAngle = (KeyframeList) this.skewAngle;
			float cos;
			if (skewAngle == null) {
				cos = 0.0f;
			} else {
				// The skew axis lies at 90 minus skewAngle degrees. Without a skewAngle, cos and
				// sin fall back to 0 and 1, the same as a skewAngle of 0. Example: a skewAngle of
				// 30 gives an axis at 60 degrees, so cos is 0.5 and sin is about 0.866.
				cos = (float)Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90.0f));
			}
			KeyframeList skewAngle2 = (KeyframeList) this.skewAngle;
			float sin;
			if (skewAngle2 == null) {
				sin = 1.0f;
			} else {
				sin = (float)Math.sin(Math.toRadians(-skewAngle2.getFloatValue() + 90.0f));
			}
			// This is the shear factor. A skew of 45 gives tan 1, so once it is stored at index 3
			// each unit of x adds one unit to y.
			float tan = (float)Math.tan(Math.toRadians(skew.getFloatValue()));
			// Rotate onto the skew axis, shear, then rotate back.
			resetMatrixValues();
			// The indices follow Matrix's row-major 3x3 layout: 0 and 4 are the scale diagonal, 1
			// is the x skew, 3 is the y skew and 8 is the homogeneous 1.
			values[0] = cos;
			values[1] = sin;
			values[3] = -sin;
			values[4] = cos;
			values[8] = 1.0f;
			rotationMatrix.setValues(values);
			resetMatrixValues();
			values[0] = 1.0f;
			values[3] = tan;
			values[4] = 1.0f;
			values[8] = 1.0f;
			skewMatrix.setValues(values);
			resetMatrixValues();
			values[0] = cos;
			values[1] = -sin;
			values[3] = sin;
			values[4] = cos;
			values[8] = 1.0f;
			skewRotationMatrix.setValues(values);
			// After these two calls skewRotationMatrix equals the back rotation times the shear
			// times rotationMatrix, so a point passes through rotationMatrix first.
			skewMatrix.preConcat(rotationMatrix);
			skewRotationMatrix.preConcat(skewMatrix);
			matrix.preConcat(skewRotationMatrix);
		}
		BaseKeyframeAnimation scale = (BaseKeyframeAnimation) this.scale;
		if (scale != null) {
			ScaleXY scaleXY = (ScaleXY) scale.getValue();
			float scaleX = scaleXY.scaleX;
			if (!(scaleX == 1.0f && scaleXY.scaleY == 1.0f)) {
				matrix.preScale(scaleX, scaleXY.scaleY);
			}
		}
		BaseKeyframeAnimation anchorPoint = (BaseKeyframeAnimation) this.anchorPoint;
		if (anchorPoint != null) {
			PointF anchor = (PointF) anchorPoint.getValue();
			float anchorX = anchor.x;
			if (!(anchorX == 0.0f && anchor.y == 0.0f)) {
				matrix.preTranslate(-anchorX, -anchor.y);
			}
		}
		return matrix;
	}
	
/**
 * Applies position, scale and rotation repeatCount times: the translation is multiplied, the scale
 * is raised to that power and the angle is multiplied, and the rotation pivots on the anchor or on
 * the origin when there is no anchor. Example: position (10, 5), scale 2 and repeatCount 3 give a
 * translation of (30, 15) and a scale of 8. Skew plays no part here.
 */
public Matrix computeScaledMatrix(float repeatCount) {
    Matrix m = (Matrix) this.matrix;
    BaseKeyframeAnimation pos    = (BaseKeyframeAnimation) this.position;
    PointF pointV = pos == null ? null : (PointF) pos.getValue();
    BaseKeyframeAnimation sc     = (BaseKeyframeAnimation) this.scale;
    ScaleXY scaleV  = sc == null ? null : (ScaleXY) sc.getValue();

    m.reset();
    // Because of pre-concatenation, a point is rotated about the anchor first, then scaled, then
    // translated.
    if (pointV != null) {
        m.preTranslate(pointV.x * repeatCount, pointV.y * repeatCount);
    }
    if (scaleV != null) {
        double sx = Math.pow(scaleV.scaleX, (double) repeatCount);
        double sy = Math.pow(scaleV.scaleY, (double) repeatCount);
        m.preScale((float) sx, (float) sy);
    }
    BaseKeyframeAnimation rot = (BaseKeyframeAnimation) this.rotation;
    if (rot != null) {
        float angle = (Float) rot.getValue();
        BaseKeyframeAnimation anchor = (BaseKeyframeAnimation) this.anchorPoint;
        PointF anchorV = anchor == null ? null : (PointF) anchor.getValue();
        m.preRotate(angle * repeatCount, anchorV == null ? 0.0f : anchorV.x, anchorV == null ? 0.0f : anchorV.y);
    }
    return m;
}
	
	/**
	 * Fills fourteen of the fields with the given views, one argument per field as assigned below.
	 * The ScrollView argument is not stored.
	 */
	public AnimatableTransform(ScrollView container, TextView errorText, TextView progressStepText, TextView progressText, MaterialButton startButton, MaterialButton stopButton, TextView statusText, MaterialButton refreshButton, MaterialButton settingsButton, MaterialButton copyLogButton, LinearLayout progressContainer, ProgressBar progressBar, MaterialButton stepBackButton, MaterialButton nextButton, MaterialButton finishButton) {
		this.matrix = errorText;
		this.rotationMatrix = progressStepText;
		this.skewMatrix = progressText;
		this.matrixValues = startButton;
		this.anchorPoint = stopButton;
		this.skewRotationMatrix = statusText;
		this.position = refreshButton;
		this.scale = settingsButton;
		this.rotation = copyLogButton;
		this.startOpacity = progressContainer;
		this.endOpacity = progressBar;
		this.opacity = stepBackButton;
		this.skew = nextButton;
		this.skewAngle = finishButton;
	}
}
