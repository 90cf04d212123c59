/*
 * Draws one of two faces with a horizontal flip. An animator runs progress from 0 to 2, and draw
 * narrows the front face to zero width at the middle of the flip, then widens the back face. Width
 * stays full during the first and last phases. The faces' invalidate and schedule calls are passed
 * on through this drawable.
 */
package uk.co.pridania.aventurine.views.custom;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.nineoldandroids.animation.ValueAnimator;

public class FlipDrawable extends Drawable implements Drawable.Callback {

	protected final Drawable frontDrawable;
	protected final Drawable backDrawable;
	/**
	 * Phase lengths in milliseconds, taken by the constructor in the order middle, first, last;
	 * their sum is the animator duration.
	 */
	protected final int middlePhase, firstPhase, lastPhase;

	private boolean checked = true;
	private final ValueAnimator animator;
	/**
	 * Runs from 0 to 2 and is written by FlipDrawableUpdateListener and setCheckedState.
	 */
	float progress = 0;

	public FlipDrawable(Drawable frontDrawable, Drawable backDrawable, int middlePhase, int firstPhase, int lastPhase) {
		if (frontDrawable == null || backDrawable == null) {
			throw new IllegalArgumentException("Front and back drawables must not be null.");
		}
		this.frontDrawable = frontDrawable;
		this.backDrawable = backDrawable;
		this.frontDrawable.setCallback(this);
		this.backDrawable.setCallback(this);

		this.middlePhase = middlePhase;
		this.firstPhase = firstPhase;
		this.lastPhase = lastPhase;
		animator = ValueAnimator.ofFloat(0, 2).setDuration(this.firstPhase + this.middlePhase + this.lastPhase);
		animator.addUpdateListener(new FlipDrawableUpdateListener(this));
	}

	@Override
	public void draw(Canvas canvas) {
		final Rect bounds = getBounds();

		if (!isVisible() || bounds.isEmpty()) {
			return;
		}

		final Drawable drawable = isFrontShowing() ? frontDrawable : backDrawable;
		final float denom = firstPhase + middlePhase + lastPhase;
		final float scaleFactor;
		// Example with first 100, middle 200 and last 100: width is full up to fraction 0.25 and
		// from 0.75 on. Progress 0.8 gives fraction 0.4, mid 0.5 and slope 4, so scale is |0.4 -
		// 0.5| * 4 = 0.4.
		if (progress / 2f <= firstPhase / denom) {
			scaleFactor = 1f;
		} else if (progress / 2f >= (denom - lastPhase) / denom) {
			scaleFactor = 1f;
		} else {
			// Horizontal scale shrinks to zero at the middle of the flip and grows back.
			final float normalizedProgress = progress / 2f;
			final float mid = (firstPhase / denom + (denom - lastPhase) / denom) / 2;
			final float priorityDistance = Math.abs(normalizedProgress - mid);
			final float distance = 1 / (mid - firstPhase / denom);
			scaleFactor = priorityDistance * distance;
		}
		
		canvas.save();
		// The pivot is at the centre, so the face narrows toward its middle.
		canvas.scale(scaleFactor, 1f, bounds.exactCenterX(), bounds.exactCenterY());
		drawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha) {
		frontDrawable.setAlpha(alpha);
		backDrawable.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		frontDrawable.setColorFilter(cf);
		backDrawable.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return resolveOpacity(frontDrawable.getOpacity(), backDrawable.getOpacity());
	}

	@Override
	protected boolean onLevelChange(int level) {
		// Non-short-circuit, so that both faces get the level.
		return frontDrawable.setLevel(level) | backDrawable.setLevel(level);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);

		if (bounds.isEmpty()) {
			frontDrawable.setBounds(0, 0, 0, 0);
			backDrawable.setBounds(0, 0, 0, 0);
		} else {
			frontDrawable.setBounds(bounds);
			backDrawable.setBounds(bounds);
		}
	}

	public boolean isFrontShowing() {
		final float denom = firstPhase + middlePhase + lastPhase;
		final float mid = (firstPhase / denom + (denom - lastPhase) / denom) / 2;
		// The front shows before the scale reaches zero and the back shows after it.
		return (progress / 2 < mid);
	}

	@Override
	public void invalidateDrawable(Drawable who) {
		invalidateSelf();
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		scheduleSelf(what, when);
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		unscheduleSelf(what);
	}

	public void setCheckedState(boolean checked) {
		final float previousProgress = progress;
		animator.cancel();
		// Jumps straight to an end without animating: checked shows the front at progress 0, and
		// unchecked shows the back at 2.
		progress = checked ? 0 : 2;
		this.checked = checked;

		if (progress != previousProgress) {
			invalidateSelf();
		}
	}

	public void setChecked(boolean checked) {
		// Passes the inverted value, so setChecked(true) moves to the back face, and isChecked
		// then returns false.
		setCheckedState(!checked);
	}

	public boolean isChecked() {
		return checked;
	}

	public void toggle() {
		checked = !checked;
		// A running animator is reversed from its current point. Otherwise, unchecked plays
		// forward to the back face and checked plays in reverse to the front.
		if (animator.isStarted()) {
			animator.reverse();
		} else if (!checked) {
			animator.start();
		} else {
			animator.reverse();
		}
	}
}
