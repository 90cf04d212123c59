package uk.co.pridania.aventurine.views.custom;

import android.widget.SeekBar;

/**
 * Switches the TwoWaySeekBar drawables as progress crosses the midpoint and forwards changes as
 * values centred on zero.
 */
class TwoWaySeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final TwoWaySeekBar bar;

	TwoWaySeekBarListener(TwoWaySeekBar bar) {
		this.bar = bar;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Skip updating the drawables while setDrawables itself is changing the progress.
		if (!bar.updatingDrawables) {
			bar.setDrawables(progress);
		}
		
		// Pass the change event to the mirror bar's MirrorBarChangeListener.
		if (bar.mirrorBarChangeListener != null) {
			// Called for every progress change, including those made by setDrawables. The value is
			// progress minus the midpoint, in -limit..limit.
			bar.mirrorBarChangeListener.onMirrorBarChanged(bar, bar.getValue(),
					fromUser);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
