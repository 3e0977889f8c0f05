/*
 * Shows one provider's name and specialties, plus a list of the provider's other services with a
 * total cost and a patient share for each. onCreate reads the provider from the ConfigModel
 * singleton and an int flag from the intent bundle. When the flag is 0 and ConfigModel's stored
 * additional-services response has results, onCreate calls goToAdditionalServicesResult to turn
 * each DTO into a row map, then setAdditionalServicesAdapter to attach a styled header and the
 * adapter. In every other case it shows the no-results layout instead. The two list methods share
 * additionalServicesData and must run in that order.
 */
package com.pelvedex.app.tcc.findprovider;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.FindProviderOtherServicesListAdapter;
import com.pelvedex.app.tcc.model.dto.FindProviderAdditionalServicesDTO;
import com.pelvedex.app.tcc.model.dto.ProviderListDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FindProviderAdditionalServicesResponse;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This activity provides functionality to show details of
 * provider other services and additional facility.
 */
public class FindProviderDetailOtherServicesActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener{
	/** Variable of LinearLayout for ProviderOtherServices */
	private LinearLayout otherServicesLayout;

	/** Variable of LinearLayout shown when there are no other services */
	private LinearLayout otherServicesNoDataLayout;

	/** Variable of CustomTextView for ProviderOtherServicesTopic */
	private CustomTextView otherServicesTopic;

	/** Variable of CustomTextView for ProviderOtherServicesTitle */
	private CustomTextView otherServicesTitle;

	/** Variable of ListView for ProviderOtherServicesList */
	private ListView otherServicesList;

	/**
	 * Created in onCreate and used later by setAdditionalServicesAdapter to inflate the list
	 * header, so it must be set before that method runs.
	 */
	private LayoutInflater inflater;

	/** Variable of ActionBar */
	private ActionBar actionbar;

	/** Variable of ArrayList of FindProviderAdditionalServices */
	private ArrayList<FindProviderAdditionalServicesDTO> addtionalServicesDTO;

	/**
	 * Row data built by goToAdditionalServicesResult, one map per service, and handed to the list
	 * adapter; it stays null until that method runs.
	 */
	private ArrayList<Map<String, String>> additionalServicesData;

	/**
	 * Set in onCreate to forString followed by the intent's "medical_procrdure_code" extra, and
	 * shown as the centre topic.
	 */
	public String title;
	public String forString;

	/**
	 * Taken from ConfigModel only when the bundle's "other-services" value is 0; in the other
	 * branch it stays null.
	 */
	private FindProviderAdditionalServicesResponse findProviderAdditionalServiceResponse;

	/** Variable of CustomTextView for TextviewName */
	private CustomTextView textviewName;

	/** Variable of CustomTextView for TextviewSpeciality */
	private CustomTextView textviewSpeciality;

	/**
	 * Provider chosen on an earlier screen and read from the ConfigModel singleton; the name,
	 * specialties and provider type all come from it.
	 */
	private ProviderListDTO providerListDto;

	/**
	 * Fills the header from the stored provider, then picks between the services list and the
	 * no-results layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_provider_other_services);

		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.cost_calculator_name)));
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		otherServicesLayout = (LinearLayout) findViewById(R.id.provider_other_services_linear_layout);
		otherServicesNoDataLayout = (LinearLayout) findViewById(R.id.provider_other_services_linear_layout_no_results);

		otherServicesTopic = (CustomTextView) findViewById(R.id.provider_other_services_center_title);
		otherServicesTitle = (CustomTextView) findViewById(R.id.find_provider_other_services_main_title);
		otherServicesList = (ListView) findViewById(R.id.provider_other_services_list);

		textviewName = (CustomTextView) findViewById(R.id.textview_provider_other_services_name);
		textviewSpeciality = (CustomTextView) findViewById(R.id.textview_provider_other_services_speciality);

		providerListDto = ConfigModel.getInstance().getProviderListDto();

		// The bundle is looked up under this exact key, so the launching screen must use the same
		// name.
		Bundle bundle = getIntent().getBundleExtra("find-provider-additional-services_bundle");
		int bundleOtherServices = bundle.getInt("other-services");

		textviewName.setText(providerListDto.get_name());
		StringBuilder specialtyMap = new StringBuilder();

		// Joins specialties with a newline between entries and none after the last, e.g.
		// "Cardiology" and "Surgery" become "Cardiology\nSurgery". A null or empty list leaves the
		// text empty.
		if(providerListDto.getProviderSpecialties() != null && providerListDto.getProviderSpecialties().size() > 0){
			for(int i = 0; i < providerListDto.getProviderSpecialties().size(); i++){
				specialtyMap.append(providerListDto.getProviderSpecialties().get(i).getSpecialty());
				if(i < providerListDto.getProviderSpecialties().size()-1){
					specialtyMap.append("\n");
				}
			}
		}

		textviewSpeciality.setText(specialtyMap.toString());
		if(providerListDto.getProviderType().equalsIgnoreCase("P")){
			forString = "";
		}else{
			forString = "";
		}
		title = forString+getIntent().getStringExtra("medical_procrdure_code");

		otherServicesTopic.setText(title);

		// Only 0 leads to the list; any other value shows the no-results layout without reading
		// the stored response.
		if(bundleOtherServices == 0){
			bundle.getString("provider-type");
			findProviderAdditionalServiceResponse = ConfigModel.getInstance().getFindProviderAdditionalServicesResponse();
			addtionalServicesDTO = findProviderAdditionalServiceResponse.getResult();
			// An empty result list hides the list layout and shows the no-results layout, so the
			// adapter is never built for zero rows.
			if(addtionalServicesDTO.isEmpty()){
				otherServicesLayout.setVisibility(View.GONE);
				otherServicesNoDataLayout.setVisibility(View.VISIBLE);
			}else{
				otherServicesLayout.setVisibility(View.VISIBLE);
				otherServicesNoDataLayout.setVisibility(View.GONE);
				// Must come before the adapter call, because setAdditionalServicesAdapter passes
				// additionalServicesData to the adapter and that field is only filled here.
				goToAdditionalServicesResult();
				setAdditionalServicesAdapter();
			}

		}else{
			otherServicesLayout.setVisibility(View.GONE);
			otherServicesNoDataLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * This method builds the actionbar menu items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Collects four menu ids in a fixed order and passes them, with 1002 and the about label,
		// to the base class's addMenu.
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(100);
		list.add(106);
		list.add(101);
		list.add(104);
		addMenu(list, menu, 1002, getString(R.string.about_cost_calculator));
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * This method handles the logic for all actionbar menu items selection.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// All selections go to the menu object the base class returns, keyed only by item id.
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	/**
	 * This method converts the list of additional services into row data
	 * (service name, total cost and patient share) for the list adapter.
	 */
	public void goToAdditionalServicesResult(){
		additionalServicesData = new ArrayList<Map<String, String>>();
		Map<String, String> data;
		data = new HashMap<String, String>();
		// Each DTO becomes a new map. Under "inNetwork" it holds the point estimate and under
		// "outNetwork" the patient liability, which the header labels "Total Cost" and "Your
		// Share".
		for(FindProviderAdditionalServicesDTO additionalServicesResponseDTO : addtionalServicesDTO){
			data = new HashMap<String, String>();
			data.put("shareName", additionalServicesResponseDTO.getServiceDescription());
			// A "$" is added only when the value is both numeric and non-empty by StringUtil, e.g.
			// 250 becomes "$250"; any other value is stored unchanged.
			if(StringUtil.isNumeric(additionalServicesResponseDTO.getPointEstimate()) && !StringUtil.isNullOrEmpty(additionalServicesResponseDTO.getPointEstimate())){
				data.put("inNetwork", "$"+additionalServicesResponseDTO.getPointEstimate());
			}else{
				data.put("inNetwork", additionalServicesResponseDTO.getPointEstimate());
			}
			if(StringUtil.isNumeric(additionalServicesResponseDTO.getPatientLiability()) && !StringUtil.isNullOrEmpty(additionalServicesResponseDTO.getPatientLiability())){
				data.put("outNetwork", "$"+additionalServicesResponseDTO.getPatientLiability());
			}else{
				data.put("outNetwork", additionalServicesResponseDTO.getPatientLiability());
			}

			additionalServicesData.add(data);
		}

	}

	/**
	 * Method to set additional services result on list
	 */
	public void setAdditionalServicesAdapter(){
		// The header is inflated with no parent, so additonalServicesHeader supplies its placement
		// as a list header.
		View view = inflater.inflate(R.layout.cost_calc_details_share, null, false);
		// The header is added before setAdapter because ListView on older Android releases rejects
		// addHeaderView after an adapter is set.
		additonalServicesHeader(otherServicesList, view);
		FindProviderOtherServicesListAdapter providerOtherServicesAdapter = new FindProviderOtherServicesListAdapter(this, additionalServicesData);
		otherServicesList.setAdapter(providerOtherServicesAdapter);
	}

	/**
	 * Method to set Text style and layouts
	 * of additional services
	 * @param list list view that receives the header
	 * @param headerView header view holding the column titles
	 */
	public static void additonalServicesHeader(ListView list, View headerView){

		TextView yourShare = (TextView)headerView.findViewById(R.id.your_share_name);
		TextView inNetworkEstimate = (TextView)headerView.findViewById(R.id.in_network_estimate);
		TextView outNetworkEstimate = (TextView)headerView.findViewById(R.id.out_network_estimate);
		String getDataTitle;

		getDataTitle = "Total Cost";
		SpannableString content = new SpannableString(getDataTitle);
		// Each column title gets an italic span over its whole length, from 0 to content.length().
		content.setSpan(new StyleSpan(Typeface.ITALIC), 0, content.length(), 0);
		inNetworkEstimate.setText(content);

		getDataTitle = "Your Share";
		content = new SpannableString(getDataTitle);
		content.setSpan(new StyleSpan(Typeface.ITALIC), 0, content.length(), 0);
		outNetworkEstimate.setText(content);

		getDataTitle = "Other Services Provided";
		content = new SpannableString(getDataTitle);
		content.setSpan(new StyleSpan(Typeface.ITALIC), 0, content.length(), 0);
		yourShare.setText(content);

		// The header count check stops a second header from being added if this method runs again
		// on the same list.
		if(list.getHeaderViewsCount() == 0){
			list.addHeaderView(headerView);
		}
	}

	/**
	 * Left empty, so any response delivered to this screen is ignored.
	 */
	@Override
	public void setResponse(BaseResponse response) {
	}

	/**
	 * Left empty, so exceptions reported to this screen are dropped without any dialog.
	 */
	@Override
	public void setException(Exception e) {

	}

	/**
     * This method is called when user press ok button in ErrorDialog.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Error types 1000 and 1001 both open the login screen; any other type closes the dialog
        // with no further action.
        switch(getErrorType()) {
        case 1000:
            showLoginScreen();
            break;

        case 1001:
            showLoginScreen();
            break;
        }

    }

    /**
     * This method is called when user press cancel button in ErrorDialog.
     */
    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // Cancelling always resets the base class's error type to 1002, whatever it held before.
        setErrorType(1002);
    }
}
