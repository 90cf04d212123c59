/*
 * Copies each animation frame's value into a FlipDrawable's progress and invalidates the drawable
 * only when the value changed, so draw picks up the new flip position.
 */
package uk.co.pridania.aventurine.views.custom;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Simple listener to keep {@link FlipDrawable} progress updated and invalidated
 * on update.
 */
class FlipDrawableUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final FlipDrawable flipDrawable;

	FlipDrawableUpdateListener(FlipDrawable flipDrawable) {
		this.flipDrawable = flipDrawable;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		final float previousProgress = flipDrawable.progress;
		// The cast holds because FlipDrawable builds its animator with ofFloat.
		flipDrawable.progress = (Float) animation.getAnimatedValue();
		if (previousProgress != flipDrawable.progress) {
			flipDrawable.invalidateSelf();
		}
	}
}
