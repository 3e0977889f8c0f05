/*
 * Hosts the urgent-care form. It registers itself with FindUrgentCareActivity and adds an
 * UrgentCareFormContents into its container. When a geocoder message arrives, it swaps that
 * container for an UrgentCareResultsFragment. The contents fragment reaches it through the
 * activity and calls getMsghandler. MsgHandler turns message 1201 into a search around the given
 * address and 1202 into a current-location result. Both paths push onto the back stack, so Back
 * returns to the form.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.GeocoderAddressDTO;
import com.pelvedex.app.tcc.urgentcare.FindUrgentCareActivity;

public class UrgentCareFormFragment extends Fragment {

  public static final String ENTER_LOCATION_RESULT_FRAGMENT =
      "enter_location_result_fragment";
  private LinearLayout view;
  private FragmentManager fragmentManager;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registering with the activity in onCreate is what lets UrgentCareFormContents and MsgHandler
    // find this fragment through getUrgentCareFormFragment.
    this.fragmentManager = getActivity().getSupportFragmentManager();
    ((FindUrgentCareActivity) getActivity()).setUrgentCareFormFragment(this);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    view = (LinearLayout) inflater.inflate(R.layout.urgent_care_form, container, false);

    // The contents fragment is added only when the container holds no fragment yet.
    if (fragmentManager.findFragmentById(R.id.urgent_care_form_contents) == null) {
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

      UrgentCareFormContents uCFormContents =
          (UrgentCareFormContents) Fragment.instantiate(getActivity(),
              UrgentCareFormContents.class.getName(), null);
      fragmentTransaction.add(R.id.urgent_care_form_contents, uCFormContents);
      fragmentTransaction.commitAllowingStateLoss();
    }

    return view;
  }

  public MsgHandler getMsghandler() {
    // A new handler is built on every call, bound to the current activity.
    return new MsgHandler((FindUrgentCareActivity) getActivity());
  }

  public static class MsgHandler extends WeakReferenceHandler<FindUrgentCareActivity> {
    public MsgHandler(final FindUrgentCareActivity reference) {
      super(reference);
    }

    @Override
    protected void handleMessage(final FindUrgentCareActivity reference, final Message msg) {
      switch (msg.what) {
        case 1201:
          reference
              .getUrgentCareFormFragment()
              .searchUrgentCareCenters(
                  (GeocoderAddressDTO) msg.getData().getParcelable("addressObject"));
          break;
        case 1202:
          reference.getUrgentCareFormFragment().loadCurrentLocationResult();
          break;
        default:
          break;
      }
    }
  }

  private void searchUrgentCareCenters(final GeocoderAddressDTO address) {
    // The address travels through ConfigModel, not through the bundle, which holds only the two
    // codes.
    ConfigModel.getInstance().setUserLocation(address);

    FragmentTransaction fTransation = fragmentManager.beginTransaction();
    Bundle bundle = new Bundle();
    // 2002 here versus 2001 in loadCurrentLocationResult is the only difference between the two
    // results requests; both use the same container and tag.
    bundle.putInt("result_requested_from", 2002);
    bundle.putInt("called_from", 1);
    // Adding to the back stack lets Back restore the form contents that the replace removes.
    fTransation.addToBackStack(this.toString());
    fTransation.replace(
        R.id.urgent_care_form_contents, Fragment.instantiate(getActivity(),
            UrgentCareResultsFragment.class.getName(), bundle),ENTER_LOCATION_RESULT_FRAGMENT);
    fTransation.commitAllowingStateLoss();
  }

  private void loadCurrentLocationResult() {

    FragmentTransaction fTransation = fragmentManager.beginTransaction();
    Bundle bundle = new Bundle();
    bundle.putInt("result_requested_from", 2001);
    bundle.putInt("called_from", 1);
    fTransation.addToBackStack(this.toString());
    fTransation.replace(
        R.id.urgent_care_form_contents, Fragment.instantiate(getActivity(),
            UrgentCareResultsFragment.class.getName(), bundle),ENTER_LOCATION_RESULT_FRAGMENT);
    fTransation.commitAllowingStateLoss();

  }
}
