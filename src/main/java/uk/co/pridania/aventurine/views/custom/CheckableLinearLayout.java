/*
 * Holds a checked flag for a LinearLayout and adds state_checked to its drawable state, so
 * state-list backgrounds can show it; a change to the flag rebuilds that state.
 */
package uk.co.pridania.aventurine.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * {@link LinearLayout} that implements {@link Checkable} and exposes the
 * checked state to its drawables.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

	private static final int[] checkedStateSet = new int[] { 
		android.R.attr.state_checked
	};

	private boolean checked = false;
	
	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		// Only a real change calls refreshDrawableState, which calls back into
		// onCreateDrawableState.
		if (checked != this.checked) {
			this.checked = checked;
			refreshDrawableState();
		}
		
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
	
	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so that mergeDrawableStates has room for state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, checkedStateSet);
		}
		return drawableState;
	}
	
}
