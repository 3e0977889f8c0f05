package com.pelvedex.app.tcc.view.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date-of-birth picker of the profile screens. The optional argument "date" ("M/d/yyyy") sets the
 * date shown first, otherwise today is shown. The chosen date goes to the hosting activity, which
 * must implement {@link OnCompleteDateSetListener}, in the same "M/d/yyyy" form.
 */
public class ProfilesDatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {

	/**
	 * Receives the date the user has set.
	 */
	public interface OnCompleteDateSetListener {
		/**
		 * @param date the chosen date as "M/d/yyyy"
		 */
		void onCompleteDateSet(String date);
	}

	/**
	 * Builds a date picker set to the "date" argument, or to today.
	 */
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final Calendar calendar = Calendar.getInstance();
		final long today = calendar.getTimeInMillis();
		final Bundle arguments = getArguments();
		if (arguments != null && arguments.getString("date") != null) {
			final String[] parts = arguments.getString("date").split("/");
			calendar.set(Integer.parseInt(parts[2]), Integer.parseInt(parts[0]) - 1,
					Integer.parseInt(parts[1]));
		}
		final DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.getDatePicker().setMaxDate(today);
		return dialog;
	}

	/**
	 * Hands the chosen date to the activity as "M/d/yyyy".
	 */
	@Override
	public void onDateSet(final DatePicker view, final int year, final int monthOfYear,
			final int dayOfMonth) {
		((OnCompleteDateSetListener) getActivity()).onCompleteDateSet((monthOfYear + 1) + "/"
				+ dayOfMonth + "/" + year);
	}
}
