/*
 * Loads provider filter data for the current estimate when the screen is created, then builds
 * either two provider search tabs or one combined tab from the reply. populateSpecialtyBaseline
 * sends the request with a MsgHandler bound to this activity. setResponse and setException store
 * the reply or the failure in fields that the handler reads when its completion or failure message
 * arrives. The handler dismisses the progress dialog and either calls populateUI or shows an error
 * dialog after setting an error type, and onDialogPositiveClick later acts on that type. A content
 * fragment's search goes through makeFindProviderSearch, which stores the DTO in ConfigModel and
 * opens FindProviderResultActivity.
 */
package com.pelvedex.app.tcc.findprovider;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.TCCTabAdapter;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.dto.ProviderFilterScenario;
import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FiltersResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.ProviderFilterListener;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.fragments.FindProviderContentFragment;

import java.util.ArrayList;

public class FindProviderActivity extends BaseFragmentActivity implements
		ErrorDialog.NoticeDialogListener, FindProviderContentFragment.FindProviderSearchInterface {

	private final boolean hasServerTimeout = false;

	/**
	 * Extra and bundle keys; the procedure title and description are read from the launching
	 * intent in onCreate and copied into the result bundle in makeFindProviderSearch.
	 */
	public static final String PROVIDER_TYPE = "provider_type";
	public static final String PROVIDER_CATEGORY = "provider_category";
	public static final String MEDICAL_PROCEDURE_TITLE = "medical_procrdure_code";
	public static final String MEDICAL_PROCEDURE_DESCRIPTION = "medical_procrdure_description";
	public static final String SERVICE_CODE = "service_code";
	public static final String FIND_PROVIDER_ACTIVITY_BUNDLE = "find_provider_activity_bundle";
	public static final String FIND_PROVIDER_SELECTED_TAB = "find_provider_selected_tab";

	/**
	 * Argument bundles for the tab fragments; populateUI puts one of the tab codes under
	 * PROVIDER_KEY in each of them.
	 */
	Bundle bundle_hospital;
	Bundle bundle_physician;
	Bundle bundle_both;

	/**
	 * Tab codes passed to FindProviderContentFragment under PROVIDER_KEY; PHYSICIAN_AND_HOSPITAL
	 * is used only for the single combined tab.
	 */
	public static int PHYSICIAN_TAB = 10001;
	public static int HOSPITAL_TAB = 10002;
	public static int PHYSICIAN_AND_HOSPITAL = 10003;
	public static String PROVIDER_KEY = "provider";
	
	public static String PROVIDER_BOTH_PRIMARY_CARE_DOCTOR = "provider_primary_care_doctor";
	public static String PROVIDER_FILTER_SCENERIO = "provider_filter_scenario";
	public static String FIND_PROVIDER_REQUEST = "find_provider_request";

	private ErrorManager errorManager;
	private ActionBar actionbar;
	private ViewPager viewpager;
	private TCCTabAdapter adapter;
	private GeneralEstimateDTO currentEstimate;
	private String medicalProcedureTitle;
	private String medicalProcedureDescription;
	private FiltersResponse filtersResponse;
	/**
	 * Set by setException, cleared before each filter request, and read by the handler when a
	 * failure message arrives to choose the error text.
	 */
	public boolean hasIOException;
	public Exception exception;
	public ProviderFilterScenario providerFilterScenario;

	/**
	 * Static, so the last value chosen by the handler on completion is shared by every instance of
	 * this activity until the next reply overwrites it.
	 */
	private static boolean isTwoTabs = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.find_provider_main);
		actionbar = getSupportActionBar();
		actionbar.setIcon(android.R.color.transparent);
		actionbar.setDisplayHomeAsUpEnabled(true);
		// Tab navigation is set up front; populateUI switches back to standard navigation when it
		// builds only one tab.
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.cost_calculator_name)));
		errorManager = ConfigModel.getInstance().getErrorManager();

		
		bundle_physician = new Bundle();
		bundle_hospital = new Bundle();
		bundle_both = new Bundle();
			
		viewpager = (ViewPager)findViewById(R.id.viewpager);
		// Either extra may be null; the values are only stored here and forwarded to the result
		// screen.
		medicalProcedureTitle = this.getIntent().getStringExtra(MEDICAL_PROCEDURE_TITLE);
		medicalProcedureDescription = this.getIntent().getStringExtra(MEDICAL_PROCEDURE_DESCRIPTION);
		
		//Request get baseline specialty
		populateSpecialtyBaseline();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);

		addMenu(showIds, menu, 1002, getString(R.string.about_cost_calculator));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu selection, including the home-up icon, is routed to the shared menu helper,
		// whose boolean becomes the return value.
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	private void populateSpecialtyBaseline() {
		// Needs a current estimate, a login response and a security token already in ConfigModel;
		// the search is built with gender search off and the estimate's service code and type.
		currentEstimate = ConfigModel.getInstance().getCurrentEstimate();
		ProviderSearchDTO providerSearchDto = new ProviderSearchDTO();
		providerSearchDto.setGenderSearch(false);
		providerSearchDto.setServiceCode(currentEstimate.getServiceCode());
		providerSearchDto.setEstimateType(currentEstimate.getEstimateType());
		providerSearchDto.setPayerId(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId());
		providerSearchDto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
		
		// When offline no request is sent; error type 1004 makes a positive click on the error
		// dialog leave the screen through onBackPressed.
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			
			showProgressDialog("Please wait...","Loading providers");
			
			// Cleared so that a failure recorded for an earlier request cannot change the message
			// for this one.
			hasIOException = false;
			ProviderFilterListener.getInstance().submitFilterProviderSearch(
				700,
				providerSearchDto,
				new MsgHandler(this),
				this);
			
		} else {
			setErrorType(1004);
			showConnectionError();
		}


	}

	private void populateUI() {
		
		// Each tab gets its own bundle and the same fragment class, so the fragment tells the tabs
		// apart only by the PROVIDER_KEY value.
		if(isTwoTabs){
			adapter = new TCCTabAdapter(getSupportFragmentManager(), this, viewpager, actionbar);
			bundle_physician.putInt(PROVIDER_KEY, PHYSICIAN_TAB);
			adapter.addTab( actionbar.newTab().setText(res.getString(R.string.find_provider_physician)),
					FindProviderContentFragment.class, bundle_physician);
			bundle_hospital.putInt(PROVIDER_KEY, HOSPITAL_TAB);					
			adapter.addTab( actionbar.newTab().setText(res.getString(R.string.find_provider_hospital)),
					FindProviderContentFragment.class, bundle_hospital);
		} else {
			adapter = new TCCTabAdapter(getSupportFragmentManager(), this, viewpager, actionbar);
			// The combined tab reuses the physician tab title but carries PHYSICIAN_AND_HOSPITAL.
			bundle_both.putInt(PROVIDER_KEY, PHYSICIAN_AND_HOSPITAL);
			adapter.addTab( actionbar.newTab().setText(res.getString(R.string.find_provider_physician)),
					FindProviderContentFragment.class, bundle_both);
			actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		}
		// The progress dialog shown before the request is dismissed here once the tabs exist.
		dismissProgressDialog();
	}

	@Override
	public void makeFindProviderSearch(ProviderSearchDTO providerSearchDto, int selectedTab) {
		// The service code and token from the fragment are overwritten with the current estimate's
		// code and the current token before the DTO is stored.
		providerSearchDto.setServiceCode(currentEstimate.getServiceCode());
		providerSearchDto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
		ConfigModel.getInstance().setProviderSearchDto(providerSearchDto);
		
		// Only the tab and the procedure texts travel in the intent bundle; the search DTO itself
		// is passed through ConfigModel.
		Intent intent = new Intent(this, FindProviderResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(FIND_PROVIDER_SELECTED_TAB, selectedTab );
		bundle.putString(MEDICAL_PROCEDURE_TITLE, medicalProcedureTitle);
		bundle.putString(MEDICAL_PROCEDURE_DESCRIPTION, medicalProcedureDescription);
		intent.putExtra(FIND_PROVIDER_ACTIVITY_BUNDLE, bundle);
		
		startActivity(intent);
	}

	public ProviderFilterScenario getProviderFilterScenario() {
		return providerFilterScenario;
	}

	public void setProviderFilterScenario(
			ProviderFilterScenario providerFilterScenario) {
		this.providerFilterScenario = providerFilterScenario;
	}


	public String getMedicalProcedureTitle() {
		return medicalProcedureTitle;
	}


	public void setMedicalProcedureTitle(String medicalProcedureTitle) {
		this.medicalProcedureTitle = medicalProcedureTitle;
	}


	public String getMedicalProcedureDescription() {
		return medicalProcedureDescription;
	}

	public void setMedicalProcedureDescription(String medicalProcedureDescription) {
		this.medicalProcedureDescription = medicalProcedureDescription;
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {

		// Types 1000 and 1001 return to login, 1004 closes this screen, and any other type leaves
		// the dialog click with no effect.
		switch(getErrorType()) {

		case 1000:
			showLoginScreen();
			break;
		case 1001:
			showLoginScreen();
			break;
		case 1004:

			super.onBackPressed();

			break;
		default: break;
		}
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		// After a negative click the type is 1002, so a later positive click with no new error
		// falls to the default case and does nothing.
		setErrorType(1002);
	}

	private static class MsgHandler extends WeakReferenceHandler<FindProviderActivity> {
		private static final String TAG = "FindProviderActivity.MsgHandler";

		public MsgHandler(FindProviderActivity reference) {
			super(reference);
		}

		@Override
		protected void handleMessage(FindProviderActivity reference, Message msg) {
			// 7000 only logs progress, 7001 reports a failure, 7002 handles a completed reply, and
			// any other code shows the generic error with type 1004.
			switch (msg.what) {
			case 7000:

				TruvenLogger.log(TAG, "ON PROGRESS", Log.INFO);
				break;
			case 7001:
				reference.dismissProgressDialog();
				String errMessage = "";
				// The timeout text is used only when setException ran and the exception message
				// equals "Read timed out" ignoring case; every other failure gets the generic
				// error.
				if (reference.hasIOException)
				{
					if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage()))
					{
						errMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
					}
					else
					{
						errMessage = reference.getString(R.string.generic_error);
					}
				}
				else
				{
					errMessage = reference.getString(R.string.generic_error);
				}
				reference.setErrorType(1004);
				reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errMessage);
				break;
			case 7002:

				TruvenLogger.log(TAG, "ON COMPLETE", Log.INFO);
				reference.dismissProgressDialog();
				// The tabs are built only when a reply was stored and the error manager finds no
				// service error in it.
				if(reference.filtersResponse!=null && !reference.errorManager.serviceErrorCheck(reference.filtersResponse)){
					if(reference.filtersResponse.getProviderFilterScenario()!=null){
						reference.providerFilterScenario =
							reference.filtersResponse.getProviderFilterScenario();
						//Validate Tab Flow
						if(!reference.filtersResponse.getProviderFilterScenario().getSpecialtyChoices().isEmpty()
								&& reference.filtersResponse.getProviderFilterScenario().
								getSpecialtyChoices().get(0).getProviderType().getCode()
								.equalsIgnoreCase("A")){
							isTwoTabs = false;
						}else{
							isTwoTabs = true;
						}
						reference.populateUI();
					} else {
						reference.setErrorType(1004);
						reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), reference.getString(R.string.generic_error));
					}

				} else { // error dialog 
					// Reached when the reply is null or carries a service error; error code
					// TCC-000052 sets type 1000 so the positive button returns to login, and other
					// service errors use the error manager's text with type 1004.
					if(reference.errorManager.serviceErrorCheck(reference.filtersResponse)){

						String errorMsg;

						if (reference.filtersResponse.getErrorCode().equalsIgnoreCase("TCC-000052"))
						{
							reference.setErrorType(1000);
							errorMsg = reference.getString(R.string.token_expired_error);
						}
						else
						{
							errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.filtersResponse);
							reference.setErrorType(1004);
						}						
						reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg, reference.getErrorType() );

					} else {
						reference.setErrorType(1004);
						reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), reference.getString(R.string.generic_error));
					}
				}

				break;
			default:
				reference.dismissProgressDialog();
				reference.setErrorType(1004);
				reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), reference.getString(R.string.generic_error));

			}

		}
	}

	@Override
	public void setException(Exception e) {
		// Must run before the failure message is handled so that the handler can pick the timeout
		// text.
		hasIOException = true;
		this.exception = e;
	}

	@Override
	public void setResponse(BaseResponse response) {
		// The reply is cast to FiltersResponse; a reply of any other type throws
		// ClassCastException here.
		this.filtersResponse = (FiltersResponse) response;

	}

}
