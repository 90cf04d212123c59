/*
 * Flips from a given front drawable to a tick on a filled circle. It reuses FlipDrawable with no
 * first phase, the given duration as the middle phase and a 150 ms last phase. Two extra animators
 * grow and fade in the tick over the second half of the flip, timed to end with it.
 * setCheckedState, toggle and these animators keep the tick's scale and alpha in step with the
 * flip.
 */
package uk.co.pridania.aventurine.views.custom;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.nineoldandroids.animation.ValueAnimator;

import uk.co.pridania.aventurine.R;

public class ToggleDrawable extends FlipDrawable implements ValueAnimator.AnimatorUpdateListener {

	private final ValueAnimator scaleAnimator;
	private final ValueAnimator alphaAnimator;
	private final Drawable front;
	private final TickDrawable tickDrawable;
	
	public ToggleDrawable(Resources res, Drawable frontDrawable, int duration) {
		super(frontDrawable, new TickDrawable(res), duration, 0, 150);
		this.front = super.frontDrawable;
		this.tickDrawable = (TickDrawable) this.backDrawable;

		// With duration 300, the delay is 150 and the length is 300, so both animators end at 450,
		// the flip's total; an odd duration loses a millisecond to integer division.
		final long scaleStartDelay = firstPhase + duration / 2;
		final long scaleDuration = duration / 2 + lastPhase;
		scaleAnimator = ValueAnimator.ofFloat(0.2f, 0.6f).setDuration(scaleDuration);
		scaleAnimator.setStartDelay(scaleStartDelay);
		scaleAnimator.addUpdateListener(this);

		alphaAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(scaleDuration);
		alphaAnimator.setStartDelay(scaleStartDelay);
		alphaAnimator.addUpdateListener(this);
	}

	@Override
	public void setCheckedState(boolean checked) {
		super.setCheckedState(checked);

		scaleAnimator.cancel();
		alphaAnimator.cancel();
		// Checked shows the front, so the tick is reset small and transparent; unchecked shows it
		// at full size and opaque.
		tickDrawable.setScaleFactor(checked ? 0.2f : 0.6f);
		tickDrawable.setBitmapAlpha(checked ? 0f : 1f);
	}
	
	@Override
	public void setChecked(boolean checked) {
		setCheckedState(!checked);
	}
	
	@Override
	public void toggle() {
		super.toggle();

		// Mirrors FlipDrawable.toggle, using the checked flag that super.toggle has just flipped.
		if (scaleAnimator.isStarted()) {
			reverseAnimation();
		} else if (!super.isChecked()) {
			startAnimation();
		} else {
			reverseAnimation();
		}
	}
	
	public Drawable getFrontDrawable() {
		return front;
	}
	
	private void startAnimation() {
		scaleAnimator.start();
		alphaAnimator.start();
	}

	private void reverseAnimation() {
		scaleAnimator.reverse();
		alphaAnimator.reverse();
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		// This listener serves both animators, so the sender's identity picks which property to
		// set.
		if (animation == scaleAnimator) {
			tickDrawable.setScaleFactor(value);
		} else if (animation == alphaAnimator) {
			tickDrawable.setBitmapAlpha(value);
		}
	}
	
	private static class TickDrawable extends Drawable {
		/**
		 * The bitmap and colour are static: they are loaded from the first Resources seen and
		 * shared by all instances. The matrix is also shared and is reset on each draw.
		 */
		private static Bitmap tickBitmap;
		private static int tickBackgroundColor;
		private static final Matrix tickMatrix = new Matrix();
		
		private float scale;
		private float bitmapAlpha;
		private final Paint paint;

		public TickDrawable(Resources res) {
			if (tickBitmap == null) {
				tickBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_check_white_24dp);
				tickBackgroundColor = res.getColor(R.color.tick_background);
			}
			
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setColor(tickBackgroundColor);
		}
		
		@Override
		public void draw(Canvas canvas) {
			final Rect bounds = getBounds();
			if (!isVisible() || bounds.isEmpty()) {
				return;
			}
			
			// The circle's diameter equals the bounds width.
			canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, paint);
			
			tickMatrix.reset();
			tickMatrix.setScale(scale, scale, tickBitmap.getWidth() / 2, tickBitmap.getHeight() / 2);
			// Scales the bitmap about its own centre, then shifts that centre onto the bounds
			// centre.
			tickMatrix.postTranslate(bounds.centerX() - tickBitmap.getWidth() / 2, bounds.centerY() - tickBitmap.getHeight() / 2);
			
			// Replace the alpha channel of the paint by modifying it and then returning it to its original value.
			final int alpha = paint.getAlpha();
			// For paint alpha 255 and bitmapAlpha 0.5 the tick draws at 127, while the circle
			// keeps the full paint alpha.
			paint.setAlpha((int) (alpha * bitmapAlpha));
			canvas.drawBitmap(tickBitmap, tickMatrix, paint);
			paint.setAlpha(alpha);
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			// The circle leaves the corners of the bounds clear.
			return PixelFormat.TRANSLUCENT;
		}

		/**
		 * Invalidation reaches FlipDrawable through the callback it set, and happens only on a
		 * real change.
		 */
		public void setScaleFactor(float scale) {
			float previousScale = this.scale;
			this.scale = scale;
			if (previousScale != this.scale) {
				invalidateSelf();
			}
		}
		
		public void setBitmapAlpha(float alpha) {
			float previousAlpha = this.bitmapAlpha;
			this.bitmapAlpha = alpha;
			if (previousAlpha != this.bitmapAlpha) {
				invalidateSelf();
			}
		}
	}
}
