package com.pelvedex.app.tcc.view.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button in the app's Roboto font, bold where the layout asks for a bold text style.
 */
public class CustomButton extends Button {

	public CustomButton(final Context context) {
		super(context);
		CustomTextView.applyFont(this, context);
	}

	public CustomButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		CustomTextView.applyFont(this, context);
	}
}
