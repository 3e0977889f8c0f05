/*
 * Shows the profile view. When the user taps anywhere on it, the cost_calc_main_fragment container
 * is replaced with a ProfileLocationFragment. This screen stays on the back stack, so Back returns
 * to it.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelvedex.app.tcc.R;

public class ViewProfileFragment extends Fragment implements View.OnClickListener {

  private LinearLayout view;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    view =
        (LinearLayout) inflater.inflate(R.layout.settings_view_profile, container, false);
    // The whole layout is the click target, so a tap on any part of it opens the location screen.
    view.setOnClickListener(this);
    return view;
  }

  @Override
  public void onClick(final View v) {
    FragmentTransaction fTransation =
        getActivity().getSupportFragmentManager().beginTransaction();
    Fragment profileMainFragment =
        Fragment.instantiate(v.getContext(), ProfileLocationFragment.class.getName());
    fTransation.addToBackStack(ViewProfileFragment.class.toString());
    fTransation.replace(R.id.cost_calc_main_fragment, profileMainFragment);
    fTransation.commitAllowingStateLoss();

  }
}
