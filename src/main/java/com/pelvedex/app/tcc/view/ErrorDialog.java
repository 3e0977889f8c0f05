package com.pelvedex.app.tcc.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The app's error and confirmation dialog: a title, a message, an OK button and, when asked for,
 * a Cancel button. The buttons are reported to the hosting activity through
 * {@link NoticeDialogListener}.
 */
public class ErrorDialog extends DialogFragment {

	private static final String TITLE = "title";
	private static final String MESSAGE = "message";
	private static final String SHOW_NEGATIVE = "showNegative";

	/**
	 * Implemented by the screens that show this dialog, to learn which button was pressed.
	 */
	public interface NoticeDialogListener {

		/**
		 * OK was pressed.
		 * 
		 * @param dialog
		 *            the dialog
		 */
		void onDialogPositiveClick(DialogFragment dialog);

		/**
		 * Cancel was pressed.
		 * 
		 * @param dialog
		 *            the dialog
		 */
		void onDialogNegativeClick(DialogFragment dialog);
	}

	private NoticeDialogListener listener;

	/**
	 * The texts are kept in the arguments, so they survive the dialog being recreated.
	 */
	public ErrorDialog() {
		setArguments(new Bundle());
	}

	public void setTitle(final String title) {
		getArguments().putString(TITLE, title);
	}

	public void setMessage(final String message) {
		getArguments().putString(MESSAGE, message);
	}

	public void setShowNegativeButton(final boolean showNegative) {
		getArguments().putBoolean(SHOW_NEGATIVE, showNegative);
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		if (activity instanceof NoticeDialogListener) {
			listener = (NoticeDialogListener) activity;
		}
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getString(TITLE))
				.setMessage(getArguments().getString(MESSAGE))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						if (listener != null) {
							listener.onDialogPositiveClick(ErrorDialog.this);
						}
					}
				});
		if (getArguments().getBoolean(SHOW_NEGATIVE)) {
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					if (listener != null) {
						listener.onDialogNegativeClick(ErrorDialog.this);
					}
				}
			});
		}
		return builder.create();
	}
}
