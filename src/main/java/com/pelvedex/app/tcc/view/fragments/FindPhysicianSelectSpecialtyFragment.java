/*
 * Lets the user pick one physician specialty from a single-choice list and writes it back to
 * FindPhysicianActivity. The specialties come from the first specialty choice of ConfigModel's
 * provider filter scenario and are read once in onCreate. onCreateView then pre-checks the row
 * matching the activity's current specialty code. Done stores the checked row's code in the
 * activity and Cancel leaves it unchanged; each then dispatches a FindPhysicianEvent through
 * TCCDispatcher, with type 5003 for Done and 5002 for Cancel.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.findphysician.FindPhysicianActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.AllSpecialtyAdapter;
import com.pelvedex.app.tcc.model.dto.BaseServiceDTO;
import com.pelvedex.app.tcc.model.dto.FindPhysicianEvent;
import com.pelvedex.app.tcc.model.dto.SpecialtyChoice;
import com.pelvedex.app.tcc.util.StringUtil;

import java.util.List;

public class FindPhysicianSelectSpecialtyFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener{
	private ListView listViewAllSpecialty;
	private List<BaseServiceDTO> allSpecalityList;
	private Button buttonCancel;
	private Button buttonOk;
	private LinearLayout linearLayoutButtons;
	private FindPhysicianActivity findPhysicianActivity;
	private String selectedSpeciality;
	TextView textViewSelectSpecialty;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findPhysicianActivity = (FindPhysicianActivity) getActivity();
		allSpecalityList = ConfigModel.getInstance().getProviderFilterScenario().getSpecialtyChoices().get(0).getSpecialities();
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, 
																						final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.find_physician_select_specialty, container, false);
		
		// Row checked on open; it stays 0 (the first specialty) when the activity has no specialty
		// or no code matches, and becomes 2 when the third entry matches.
		int pos = 0;
		
		if (!StringUtil.isNullOrEmpty(findPhysicianActivity.getSpeciality())) {
			for (int i = 0; i < allSpecalityList.size(); i++) {
				// Codes are compared ignoring case, and the first match wins.
				if (allSpecalityList.get(i).getCode().equalsIgnoreCase(findPhysicianActivity.getSpeciality())) {
					pos = i;
					break;
				}
			}
		}
		
		buttonCancel = (Button) view.findViewById(R.id.button_specialty_cancel);
		buttonOk = (Button) view.findViewById(R.id.button_specialty_done);
		buttonCancel.setOnClickListener(this);
		buttonOk.setOnClickListener(this);
		
		linearLayoutButtons = (LinearLayout) view.findViewById(R.id.button_layout);
		listViewAllSpecialty = (ListView) view.findViewById(R.id.listView_specialty_list);
		listViewAllSpecialty.setAdapter(new AllSpecialtyAdapter(getActivity(), allSpecalityList));
		listViewAllSpecialty.setOnItemClickListener(this);
		// Single choice mode makes getCheckedItemPosition follow the last tapped row, which Done
		// reads.
		listViewAllSpecialty.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		listViewAllSpecialty.setItemChecked(pos, true);
		textViewSelectSpecialty = (TextView) view.findViewById(R.id.your_selected_center_title);

		// The count is the size of the same specialty list the adapter shows.
		textViewSelectSpecialty.setText("PHYSICIAN SPECIALTIES ("
				+ ConfigModel.getInstance().getProviderFilterScenario().getSpecialtyChoices()
						.get(0).getSpecialities().size() + ")");

		return view;
	}
	
	@Override
	public final void onClick(final View view) {
		if (view.getId() == R.id.button_specialty_cancel) {
			cancelButtonClick();
		}
		else if (view.getId() == R.id.button_specialty_done) {
			doneButtonClick();
		}
	}
	
	private final void cancelButtonClick() {
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		FindPhysicianEvent FindPhysicianEvent = new FindPhysicianEvent(
				"com.pelvedex.app.tcc.control.FindProviderEvent");
		// Cancel sends 5002 without touching the activity's specialty.
		FindPhysicianEvent
				.setTypeOfEvent(5002);
		
		dispatcher.dispatchEvent(FindPhysicianEvent);
	}
	
	private final void doneButtonClick() {
		// Reads the list's checked position, which setItemChecked set on open, so Done without a
		// tap keeps the preselected specialty.
		findPhysicianActivity.setSpeciality(allSpecalityList.get(listViewAllSpecialty.getCheckedItemPosition()).getCode());
		
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		FindPhysicianEvent FindPhysicianEvent = new FindPhysicianEvent(
				"com.pelvedex.app.tcc.control.FindProviderEvent");
		FindPhysicianEvent
				.setTypeOfEvent(5003);
		
		dispatcher.dispatchEvent(FindPhysicianEvent);
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, 
																final int pos, final long id) {
		// Records the tapped row's code; the Done handler reads the list's checked position rather
		// than this field.
		selectedSpeciality = allSpecalityList.get(pos).getCode();
	}

}
