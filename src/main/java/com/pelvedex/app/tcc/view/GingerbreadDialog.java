/*
 * A DialogFragment that shows a plain list picker of distances, genders or specialties. Which list
 * appears depends on the type given to setType before the dialog is shown. onCreateDialog fills
 * the items from a string-array resource or from ConfigModel lists. onClick turns the tapped
 * position into a PopUpMenuSelectEvent carrying a selected value, display text and menu type, and
 * dispatches it through TCCDispatcher. The type is saved in instance state so that a recreated
 * fragment rebuilds the same list.
 */
package com.pelvedex.app.tcc.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.PopUpMenuSelectEvent;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.BaseServiceDTO;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for Gingerbread spinner implementation
 * 
 * 
 */
public class GingerbreadDialog extends DialogFragment implements DialogInterface.OnClickListener {

	public static final String GINGERBREAD_DIALOG = "gingerbreadDialog";
	/**
	 * These type codes are only compared in the switches here, so they just need to be distinct.
	 */
	public static final int TYPE_DISTANCE = 555;
	public static final int TYPE_SPECIALTY = 556;
	public static final int TYPE_GENDER = 557;

	private static final String KEY_TYPE = "type";

	private int type;
	/**
	 * Holds the labels shown, so that onClick can map the tapped position back to text for
	 * specialties.
	 */
	private String[] items = null;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			// After recreation the saved type replaces the field; the current value is the
			// fallback when the key is absent.
			type = savedInstanceState.getInt(KEY_TYPE, type);
		}

		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		switch (getType()) {
			case TYPE_DISTANCE:
				items = getActivity().getResources().getStringArray(R.array.distances);
				builder.setItems(items, this);
				break;
			case TYPE_GENDER:
				ArrayList<BaseServiceDTO> genders = ConfigModel.getInstance().getGenders();
				// Labels follow the genders list order, so the list position passed to onClick is
				// also the index into that list.
				items = new String[genders.size()];
				for (int i = 0; i < genders.size(); i++) {
					BaseServiceDTO dto = genders.get(i);
					items[i] = dto.getDisplayName();
				}
				builder.setItems(items, this);

				break;
			case TYPE_SPECIALTY:
				List<BaseServiceDTO> specialties = ConfigModel.getInstance().getSpecialties();
				// When no specialties are loaded, no items are set and the dialog opens without a
				// list.
				if (specialties != null) {
					items = new String[specialties.size()];
					for (int i = 0; i < specialties.size(); i++) {
						BaseServiceDTO dto = specialties.get(i);
						items[i] = dto.getDisplayName();
					}

					builder.setItems(items, this);
				}

				break;
			default:
				// For an unknown type the dialog has no list items.
				items = null;
				break;
		}

		return builder.create();
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_TYPE, type);
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

		PopUpMenuSelectEvent event = new PopUpMenuSelectEvent("com.pelvedex.app.tcc.control.PopUpMenuSelectEvent");
		Resources res = getActivity().getResources();
		switch (getType()) {
			case TYPE_DISTANCE:

				// Positions 0 to 3 map to the fixed mile values "5", "10", "25" and "50", so these
				// depend on the order of R.array.distances. Any other position leaves both values
				// unset, but the event is still dispatched.
				switch (which) {
					case 0:
						event.setSelectedValue("5");
						event.setRawValue(res.getString(R.string.five_miles));
						break;
					case 1:
						event.setSelectedValue("10");
						event.setRawValue(res.getString(R.string.ten_miles));
						break;
					case 2:
						event.setSelectedValue("25");
						event.setRawValue(res.getString(R.string.twenty_five_miles));

						break;
					case 3:
						event.setSelectedValue("50");
						event.setRawValue(res.getString(R.string.fifty));
						break;
					default:
						TruvenLogger.println("default");
						break;

				}

				event.setMenuType(TYPE_DISTANCE);
				TCCDispatcher.getInstance().dispatchEvent(event);
				break;
			case TYPE_GENDER:

				// Positions 0, 1 and 2 map to "A", "M" and "F" whatever labels came from
				// ConfigModel, so this relies on the genders list being in that order.
				switch (which) {
					case 0:
						event.setSelectedValue("A");
						event.setRawValue(res.getString(R.string.female_or_male));
						break;
					case 1:
						event.setSelectedValue("M");
						event.setRawValue(res.getString(R.string.male));
						break;
					case 2:
						event.setSelectedValue("F");
						event.setRawValue(res.getString(R.string.female));
						break;
					default:
						TruvenLogger.println("default");
						break;

				}

				event.setMenuType(TYPE_GENDER);
				TCCDispatcher.getInstance().dispatchEvent(event);
				break;
			case TYPE_SPECIALTY:
				// A specialty's display name serves as both the selected and the raw value.
				event.setSelectedValue(items[which]);
				event.setRawValue(items[which]);
				event.setMenuType(TYPE_SPECIALTY);
				TCCDispatcher.getInstance().dispatchEvent(event);
				break;
			default:
				TruvenLogger.println("default");
				break;
		}

	}
}
