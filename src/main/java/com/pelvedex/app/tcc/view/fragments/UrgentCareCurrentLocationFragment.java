/*
 * Hosts an UrgentCareResultsFragment inside its own layout container. The results fragment is
 * created with the arguments result_requested_from 2001 and called_from 0.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvedex.app.tcc.R;

public class UrgentCareCurrentLocationFragment extends Fragment {

	public static final String CURRENT_LOCATION_RESULT_FRAGMENT = "current_location_result_fragment";
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(
				R.layout.urgent_care_current_location_fragment, container,
				false);

		// Add the result fragment
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		// Skips the add when the activity's fragment manager already holds a fragment with this
		// tag, such as one restored after the activity is recreated, so the results fragment is
		// not added twice.
		if (fragmentManager.findFragmentByTag(CURRENT_LOCATION_RESULT_FRAGMENT) != null) {
			return view;
		}
		FragmentTransaction fTransation = fragmentManager
				.beginTransaction();

		Bundle bundle = new Bundle();
		bundle.putInt("result_requested_from", 2001);
		bundle.putInt("called_from", 0);

		Fragment resultFragment = Fragment.instantiate(getActivity(),
				UrgentCareResultsFragment.class.getName(), bundle);
		fTransation.add(R.id.linearlayout_urgent_care_current_location,
				resultFragment, CURRENT_LOCATION_RESULT_FRAGMENT);
		// Lets the commit go through even after the activity has saved its state, but then the add
		// can be lost if that saved state is restored.
		fTransation.commitAllowingStateLoss();

		return view;
	}
}
