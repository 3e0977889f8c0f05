package com.pelvedex.app.tcc.view.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's Roboto font, bold where the layout asks for a bold text style.
 */
public class CustomTextView extends TextView {

	public CustomTextView(final Context context) {
		super(context);
		applyFont(this, context);
	}

	public CustomTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		applyFont(this, context);
	}

	/**
	 * Sets the Roboto font on a text view (also used by CustomButton). As in EditTextControl, a font
	 * asset that cannot be loaded leaves the system font.
	 */
	static void applyFont(final TextView view, final Context context) {
		boolean bold = view.getTypeface() != null && view.getTypeface().isBold();
		try {
			view.setTypeface(Typeface.createFromAsset(context.getAssets(),
					bold ? "fonts/RobotoBold.ttf" : "fonts/RobotoRegular.ttf"));
		} catch (RuntimeException e) {
			view.setTypeface(Typeface.SANS_SERIF, bold ? Typeface.BOLD : Typeface.NORMAL);
		}
	}
}
