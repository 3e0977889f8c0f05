package com.pelvedex.app.tcc.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * A dialog with a title, a message, a positive and an optional negative button, reporting the
 * buttons to the listener it was made with (a fragment, unlike {@link ErrorDialog}) together with
 * its type, so the listener knows which error it answered.
 */
public class TCCDialog extends DialogFragment {

	/**
	 * Told which button of a {@link TCCDialog} was pressed.
	 */
	public interface NoticeDialogListener {

		/**
		 * The positive button was pressed.
		 * 
		 * @param dialog
		 *            the dialog
		 */
		void onDialogPositiveClick(TCCDialog dialog);

		/**
		 * The negative button was pressed.
		 * 
		 * @param dialog
		 *            the dialog
		 */
		void onDialogNegativeClick(TCCDialog dialog);
	}

	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	private boolean showNegative;
	private NoticeDialogListener listener;
	private int dialogType;

	/**
	 * Makes a dialog.
	 * 
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 * @param positiveText
	 *            the positive button's text
	 * @param negativeText
	 *            the negative button's text
	 * @param showNegative
	 *            whether the negative button shows
	 * @param cancelable
	 *            whether Back closes the dialog
	 * @param listener
	 *            told of the buttons
	 * @param dialogType
	 *            the type given back by {@link #getDialogType()}
	 * @return the dialog, to be shown with {@link #showDialog(FragmentManager)}
	 */
	public static TCCDialog getInstance(final String title, final String message,
			final String positiveText, final String negativeText, final boolean showNegative,
			final boolean cancelable, final NoticeDialogListener listener, final int dialogType) {
		TCCDialog dialog = new TCCDialog();
		dialog.title = title;
		dialog.message = message;
		dialog.positiveText = positiveText;
		dialog.negativeText = negativeText;
		dialog.showNegative = showNegative;
		dialog.listener = listener;
		dialog.dialogType = dialogType;
		dialog.setCancelable(cancelable);
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("positiveText", positiveText);
		args.putString("negativeText", negativeText);
		args.putBoolean("showNegative", showNegative);
		args.putInt("dialogType", dialogType);
		dialog.setArguments(args);
		if (listener instanceof Fragment) {
			dialog.setTargetFragment((Fragment) listener, 0);
		}
		return dialog;
	}

	/**
	 * Shows the dialog.
	 * 
	 * @param fragmentManager
	 *            the host's fragment manager
	 */
	public void showDialog(final FragmentManager fragmentManager) {
		show(fragmentManager, "tccDialog");
	}

	public int getDialogType() {
		return dialogType;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			title = args.getString("title");
			message = args.getString("message");
			positiveText = args.getString("positiveText");
			negativeText = args.getString("negativeText");
			showNegative = args.getBoolean("showNegative");
			dialogType = args.getInt("dialogType");
		}
		if (listener == null) {
			if (getTargetFragment() instanceof NoticeDialogListener) {
				listener = (NoticeDialogListener) getTargetFragment();
			} else if (getActivity() instanceof NoticeDialogListener) {
				listener = (NoticeDialogListener) getActivity();
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						listener.onDialogPositiveClick(TCCDialog.this);
					}
				});
		if (showNegative) {
			builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					listener.onDialogNegativeClick(TCCDialog.this);
				}
			});
		}
		return builder.create();
	}
}
