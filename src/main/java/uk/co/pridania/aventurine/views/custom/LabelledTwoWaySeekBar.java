/*
 * Builds a compound widget by inflating the two_way_seek_bar layout into this RelativeLayout. It
 * then fills the layout's three text views from the label, leftLabel and rightLabel XML
 * attributes.
 */
package uk.co.pridania.aventurine.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uk.co.pridania.aventurine.R;

public class LabelledTwoWaySeekBar extends RelativeLayout {

	public LabelledTwoWaySeekBar(Context context) {
		this(context, null);
	}

	public LabelledTwoWaySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		final TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.LabelledTwoWaySeekBar, 0, 0);
		
		final String label = attributes.getString(R.styleable.LabelledTwoWaySeekBar_label);
		final String leftLabel = attributes.getString(R.styleable.LabelledTwoWaySeekBar_leftLabel);
		final String rightLabel = attributes.getString(R.styleable.LabelledTwoWaySeekBar_rightLabel);
		
		// The strings are already read, so the typed array can be recycled before inflation.
		attributes.recycle();
		
		final LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching the layout to this view makes its children findable by the findViewById calls
		// below.
		inflater.inflate(R.layout.two_way_seek_bar, this, true);

		((TextView)findViewById(R.id.label)).setText(label);
		((TextView)findViewById(R.id.mirrored_seek_bar_left_label)).setText(leftLabel);
		((TextView)findViewById(R.id.mirrored_seek_bar_right_label)).setText(rightLabel);
	}
}
