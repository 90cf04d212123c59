package uk.co.pridania.aventurine.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

import uk.co.pridania.aventurine.R;

/**
 * {@link SeekBar} that displays positive and negative progress with separate
 * drawables, around a mid point of zero.
 */
public class TwoWaySeekBar extends SeekBar {

	/**
	 * Flag to determine whether setDrawables is running.
	 */
	boolean updatingDrawables = false;

	/**
	 * {@link MirrorBarChangeListener} to trigger events on
	 * {@link TwoWaySeekBar} updates.
	 */
	MirrorBarChangeListener mirrorBarChangeListener = null;

	/**
	 * Is used to handle the onSeekBarChangeListener events to fire the
	 * associated mirror bar change callback.
	 */
	private OnSeekBarChangeListener seekBarChangeListener = new TwoWaySeekBarListener(this);
	
	// Thumb and progress drawables, used when the seek bar value is non-negative (right) or negative (left).
	private Drawable rightThumb;
	private Drawable leftThumb;
	private Drawable rightSeekBarDrawable;
	private Drawable leftSeekBarDrawable;
	
	/**
	 * Constructs a seek bar programmatically.
	 */
	public TwoWaySeekBar(Context context) {
		super(context);
		setOnSeekBarChangeListener(seekBarChangeListener);
	}

	/**
	 * Constructs a seek bar from XML.
	 */
	public TwoWaySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.TwoWaySeekBar, 0, 0);
		// The limit must be set before the value, because setValue offsets by getMax() / 2. The
		// defaults give max 200 and progress 100, which is value 0.
		setLimit(attributes.getInt(R.styleable.TwoWaySeekBar_limit, 100));
		setValue(attributes.getInt(R.styleable.TwoWaySeekBar_value, 0));
		
		// Get the drawables from the style and store them as member variables.
		rightThumb = attributes.getDrawable(R.styleable.TwoWaySeekBar_rightThumb);
		leftThumb = attributes.getDrawable(R.styleable.TwoWaySeekBar_leftThumb);
		rightSeekBarDrawable = attributes.getDrawable(R.styleable.TwoWaySeekBar_rightSeekBarDrawable);
		leftSeekBarDrawable = attributes.getDrawable(R.styleable.TwoWaySeekBar_leftSeekBarDrawable);
		
		// Set the drawables based on the current seek bar progress.
		setDrawables(getProgress());
		attributes.recycle();
		
		// Registered last, so the progress changes made during construction do not reach the
		// listener.
		setOnSeekBarChangeListener(seekBarChangeListener);
	}

	/**
	 * Set the mirror bar limit (the symmetric limit on the drag bar). If the
	 * limit is 100, progress will range from -100 to 100.
	 * 
	 * @param limit
	 *            new drag bar limit.
	 */
	public void setLimit(final int limit) {
		// Progress 0..2*limit maps to value -limit..limit. Limit 100 gives max 200 with the
		// midpoint at progress 100. A negative limit is treated as its absolute value.
		super.setMax(Math.abs(limit) * 2);
	}

	/**
	 * The setters only store a drawable; setDrawables applies it on a later progress change.
	 */
	public void setLeftThumb(Drawable leftThumb) {
		this.leftThumb = leftThumb;
	}
	
	public void setLeftSeekBar(Drawable leftSeekBarDrawable) {
		this.leftSeekBarDrawable = leftSeekBarDrawable;
	}
	
	public void setRightThumb(Drawable rightThumb) {
		this.rightThumb = rightThumb;
	}
	
	public void setRightSeekBar(Drawable rightSeekBarDrawable) {
		this.rightSeekBarDrawable = rightSeekBarDrawable;
	}
	
	final void setDrawables(final int progress) {
		// Before Honeycomb the bounds are set explicitly for both the current
		// progress drawable and the new thumb.
		final boolean setBounds = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
		
		// Current progress drawable and seekbar thumb bounds.
		Rect progressRect = null;
		Rect thumbRect = null;
		
		// Stays true while this method calls setProgress, so the listener does not re-enter
		// setDrawables.
		updatingDrawables = true;
		
		if (setBounds) {
			progressRect = getProgressDrawable().getBounds();
			// Both thumbs get bounds sized from the left thumb's intrinsic size.
			thumbRect = new Rect(0, 0, leftThumb.getIntrinsicWidth(), leftThumb.getIntrinsicHeight());
		}

		// Progress at or above the midpoint, that is value >= 0, uses the right drawables, so zero
		// shows as right.
		if (progress >= getMax() / 2) { // Displaying positive progress.
			// Drawables are swapped only when crossing sides; drags within one side skip this
			// block.
			if (getProgressDrawable() != rightSeekBarDrawable) {
				setProgressDrawable(rightSeekBarDrawable);
				
				if (setBounds) {
					rightThumb.setBounds(thumbRect);
					
					// Move progress just below the mid point before applying the new thumb.
					setProgress(getMax() / 2 - 1);
					setSecondaryProgress(getMax() / 2 - 1);
				}
				setThumb(rightThumb);

				// Refresh seek bar drawing.
				setProgress(progress);
				// Secondary progress rests at the midpoint after a swap.
				setSecondaryProgress(getMax() / 2);
			}
		} else { // Displaying negative progress.
			if (getProgressDrawable() != leftSeekBarDrawable) {
				setProgressDrawable(leftSeekBarDrawable);
				if (setBounds) {
					leftThumb.setBounds(thumbRect);
					
					// Move progress just above the mid point before applying the new thumb.
					setProgress(getMax() / 2 + 1);
					setSecondaryProgress(getMax() / 2 + 1);
				}
				setThumb(leftThumb);
				
				// Refresh seek bar drawing.
				setProgress(progress);
				setSecondaryProgress(getMax() / 2);
			}
		}
		
		if (setBounds) {
			// The new progress drawable takes the bounds saved from the old one.
			getProgressDrawable().setBounds(progressRect);
		}
		
		updatingDrawables = false;
	}

	public MirrorBarChangeListener getOnMirrorBarChangeListener() {
		return mirrorBarChangeListener;
	}

	public void setOnMirrorBarChangeListener(
			MirrorBarChangeListener mirrorBarChangeListener) {
		this.mirrorBarChangeListener = mirrorBarChangeListener;
	}

	/**
	 * Example with max 200: progress 150 gives 50, progress 0 gives -100.
	 */
	public int getValue() {
		return super.getProgress() - getMax() / 2;
	}

	public void setValue(int value) {
		// Values past the limit end up at an end of the bar, since SeekBar clamps progress to
		// 0..max.
		super.setProgress(getMax() / 2 + value);
	}

	/**
	 * Listener for {@link TwoWaySeekBar} progress updates.
	 */
	public static interface MirrorBarChangeListener {

		/**
		 * The mirror bar has been changed.
		 * 
		 * @param mirrorBar
		 *            the changed {@link TwoWaySeekBar}
		 * @param value
		 *            the value of the {@link TwoWaySeekBar}
		 * @param fromUser
		 *            true if the change was initiated by the user
		 */
		public void onMirrorBarChanged(TwoWaySeekBar mirrorBar, int value, boolean fromUser);
	}	
}
