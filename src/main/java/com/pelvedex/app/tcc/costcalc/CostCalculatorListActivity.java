/*
 * Shows a list of cost-calculator items chosen by the integer navType in the launching Intent, and
 * turns a tap on a row into the current estimate before opening the contents screen. For navType
 * 211, 212 and 201 the rows come from selections already held in the ConfigModel singleton. For
 * 202 and every other value the rows are fetched through a listener singleton, which is handed
 * this activity and a MsgHandler. The activity keeps the result via setResponse or setException,
 * and the handler then either fills the list or shows an error dialog. The error type stored with
 * that dialog decides what its positive button does.
 */
package com.pelvedex.app.tcc.costcalc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.CostCalcSectionedAdapter;
import com.pelvedex.app.tcc.model.adapter.CostCalcServiceTypeSectionedAdapter;
import com.pelvedex.app.tcc.model.adapter.HealthTopicDetailAdapter;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.dto.HealthTopicDTO;
import com.pelvedex.app.tcc.model.dto.HealthTopicDetailDTO;
import com.pelvedex.app.tcc.model.dto.ServiceDetailDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.HealthTopicDetailResponse;
import com.pelvedex.app.tcc.model.response.ServiceTypesResponse;
import com.pelvedex.app.tcc.model.response.TopicDetail;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.HealthTopicListener;
import com.pelvedex.app.tcc.service.listeners.ServiceTypesListener;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomTextView;

import java.util.ArrayList;
import java.util.Locale;

public class CostCalculatorListActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener, AdapterView.OnItemClickListener{

	private ActionBar actionbar;
	/**
	 * Stays -1 when the Intent has no navType extra, which falls through to the service-types
	 * branch of onCreate.
	 */
	private int navType;
	/**
	 * Stored by setResponse; read by the handler's 2003 case and by onItemClick's last branch.
	 */
	private ServiceTypesResponse serviceTypeResponse;
	private TextView tabTitle;
	private ListView list;
	/**
	 * Stored by setResponse; backs the list and onItemClick only for navType 202.
	 */
	private HealthTopicDetailResponse healthTopicDetailResponse;
	private ArrayList<HealthTopicDetailDTO> selectedHealthTopicDetails;
	private ArrayList<ServiceDetailDTO> selectedServiceDetails;
	private CustomTextView resultAreaOfBody;
	/**
	 * Used only to build the bold header shown for navType 212.
	 */
	private String title, forString;
	private ErrorManager errorManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atoz_main);
		
		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.cost_calculator_name)));
		navType=getIntent().getIntExtra("navType", -1);
		
		tabTitle = (TextView) findViewById(R.id.az_tag_image_title);
		res = getResources();
		list = (ListView)findViewById(R.id.az_list);
		list.setCacheColorHint(0);
		list.setFastScrollEnabled(true);
		
		resultAreaOfBody = (CustomTextView) findViewById(R.id.area_of_body_result);
		errorManager =  ConfigModel.getInstance().getErrorManager();
		resultAreaOfBody.setVisibility(View.GONE);
		
		// Each branch picks the row source; onItemClick must index the same list the adapter here
		// was given.
		if(navType ==212 || navType ==211){
			selectedHealthTopicDetails = ConfigModel.getInstance().getSelectedHealthTopicDetails();
			HealthTopicDetailAdapter hadapter = new HealthTopicDetailAdapter(this, selectedHealthTopicDetails);
			list.setAdapter(hadapter);
			list.setOnItemClickListener(this);
			if(navType ==212){
				resultAreaOfBody.setVisibility(View.VISIBLE);
				forString = "Results for: ";
				
				// With a topic titled "Knee" and 3 details this yields "Results for: <b>Knee
				// (3)</b>", and Html.fromHtml renders the bracketed part bold; a null list shows
				// "(0)".
				if(selectedHealthTopicDetails != null) {
					title = forString+"<b>"+ConfigModel.getInstance().getSelectedTopic().getTitle()+
							" ("+selectedHealthTopicDetails.size()+")"+"</b>";
				}
				else {
					title = forString+"<b>"+ConfigModel.getInstance().getSelectedTopic().getTitle()+
							" (0)"+"</b>";
				}
				resultAreaOfBody.setText(Html.fromHtml(title));
			}
			initTabTitle();
		}else if(navType ==201){
			selectedServiceDetails = ConfigModel.getInstance().getSelectedServiceDetails();
			CostCalcSectionedAdapter adapter = new CostCalcSectionedAdapter(this, selectedServiceDetails);
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
			initTabTitle();
		}else if(navType==202){
			// Preventive care is requested as the fixed topic "PRV", with the payer id and token
			// taken from the stored login state.
			HealthTopicDTO healthDTO = new HealthTopicDTO();
			healthDTO.setPayerId(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId());
			healthDTO.setTopicId("PRV");
			healthDTO.setTopicTitle("PREVENTIVE CARE");
			healthDTO.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
			
			if (NetworkUtil.isConnectedToInternet(getApplication())) {
				showProgressDialog(getString(R.string.please_wait), getString(R.string.getting_health_topic_details));
				// Cleared before each request so the error cases do not act on an exception left
				// from an earlier call.
				hasIOException = false;
				HealthTopicListener.getInstance().submitHealthTopicRequest(301, healthDTO, new MsgHandler(this), this);
			} else {
				// Error type 1004 makes the dialog's positive button close this screen through
				// onBackPressed.
				setErrorType(1004);
				showConnectionError();
			}
			// The title can be set at once here, while the last branch sets it only after the
			// fetched rows arrive in populateServiceTypeDetails.
			initTabTitle();
		}else{
			if (NetworkUtil.isConnectedToInternet(getApplication())) {
				hasIOException = false;
				// For navType 205 getServiceTypesCode gives "OV", so the request is submitted with
				// id 200 and code "OV"; on success the 2003 case fills the list and the tab reads
				// office visits.
				ServiceTypesListener.getInstance().submitServiceTypesRequest(200, getServiceTypesCode(navType), new MsgHandler(this), this);
				showProgressDialog(getString(R.string.please_wait), "Getting service types...");
			} else {
				setErrorType(1004);
				showConnectionError();
			}
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		
			showIds.add(100);
			showIds.add(101);
			showIds.add(106);
			showIds.add(104);
			
		// The four ids pick which menu entries addMenu shows for this screen.
		return super.onCreateOptionsMenu(addMenu(showIds, menu, 1002, getString(R.string.cost_calculator)));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return getTruvenMenu().onItemSelected(item.getItemId());
	}
	
	/**
	 * Values without a case, such as 206, 208 or -1, leave the tab title text unchanged.
	 */
	private void initTabTitle(){
		switch (navType) {
		case 201:tabTitle.setText(getString(R.string.all_medical_procedures_atoz));
			break;
		case 202:tabTitle.setText(getString(R.string.preventive_care));
			break;
		case 203:tabTitle.setText(getString(R.string.diagnostic_tests));
			break;
		case 204:tabTitle.setText(getString(R.string.inpatient_procedures));
			break;
		case 205:tabTitle.setText(getString(R.string.office_visits));
			break;
		case 207:tabTitle.setText(getString(R.string.outpatient_procedures));
			break;
		case 209:tabTitle.setText(getString(R.string.vaccines_immunizations));
			break;			
		case 210:tabTitle.setText(getString(R.string.lab_tests));
			break;
		// Locale.US keeps the upper-casing independent of the device language.
		case 211:tabTitle.setText(ConfigModel.getInstance().getSelectedTopic().getTitle().toUpperCase(Locale.US));
			break;
		case 212:tabTitle.setText(getString(R.string.area_of_the_body));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View list, int position, long id) {
		GeneralEstimateDTO estdto = new GeneralEstimateDTO();
		if(navType==211 || navType==212){
			// position is used directly as the index into the list handed to the adapter in
			// onCreate.
			HealthTopicDetailDTO hdto = selectedHealthTopicDetails.get(position);
			TruvenLogger.println(hdto.getTitle());
			estdto.setTitle(hdto.getTitle());
			estdto.setDescription(hdto.getDesc());
			estdto.setBallpark(false);
			estdto.setKeyword(hdto.getTitle());
			estdto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
			estdto.setServiceCode(hdto.getCode());
			estdto.setEstimateType(hdto.getEstimateType());
			// Every branch starts paging at record "0" and asks for "moderateEstimate".
			estdto.setFirstRecord("0");
			estdto.setEstimateLevel("moderateEstimate");
			estdto.setBenefitSvcType(hdto.getBenefitSvcType());
			ConfigModel.getInstance().setCurrentEstimate(estdto);
			
			TruvenLogger.println("detail selected is: " + hdto.getTitle());
			goToCostCalculatorContents();
		}else if(navType==201){
			ServiceDetailDTO dto = selectedServiceDetails.get(position);
			estdto.setTitle(dto.getTitle());
			// An empty desc falls back to the longer description field; only an exact empty string
			// triggers it.
			if(dto.getDesc().equals("")){
				estdto.setDescription(dto.getDescription());
			}	
			else{
				estdto.setDescription(dto.getDesc());
			}
			estdto.setBallpark(false);
			estdto.setKeyword(dto.getTitle());
			estdto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
			estdto.setServiceCode(dto.getCode());
			estdto.setEstimateType(dto.getEstimateType());
			estdto.setFirstRecord("0");
			estdto.setEstimateLevel("moderateEstimate");
			estdto.setBenefitSvcType(dto.getBenefitSvcType());
			ConfigModel.getInstance().setCurrentEstimate(estdto);

			TruvenLogger.println("detail selected is: " + dto.getTitle());
			goToCostCalculatorContents();
		} else if(navType==202){
			// Reads from the fetched response, the same list populateHealthTopicDetails gave the
			// adapter.
			HealthTopicDetailDTO hdto = healthTopicDetailResponse.getHealthTopicDetails().get(position);
			TruvenLogger.println(hdto.getTitle());
			estdto.setTitle(hdto.getTitle());
			estdto.setDescription(hdto.getDesc());
			estdto.setBallpark(false);
			estdto.setKeyword(hdto.getTitle());
			estdto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
			estdto.setServiceCode(hdto.getCode());
			estdto.setEstimateType(hdto.getEstimateType());
			estdto.setFirstRecord("0");
			estdto.setEstimateLevel("moderateEstimate");
			estdto.setBenefitSvcType(hdto.getBenefitSvcType());
			ConfigModel.getInstance().setCurrentEstimate(estdto);
			
			goToCostCalculatorContents();
		} else{
			// An empty desc falls back below to the short description.
			TopicDetail dto = serviceTypeResponse.getTopicDetails().get(position);
			estdto.setTitle(dto.getTitle());
			if(dto.getDesc().equals("")){
				estdto.setDescription(dto.getShortDesc());
			}	
			else{
				estdto.setDescription(dto.getDesc());
			}
			estdto.setBallpark(false);
			estdto.setKeyword(dto.getTitle());
			estdto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
			estdto.setServiceCode(dto.getCode());
			estdto.setEstimateType(dto.getEstimateType());
			estdto.setFirstRecord("0");	
			estdto.setEstimateLevel("moderateEstimate");
			estdto.setBenefitSvcType(dto.getBenefitSvcType());
			ConfigModel.getInstance().setCurrentEstimate(estdto);
		
			TruvenLogger.println("detail selected is: " + dto.getTitle());
			goToCostCalculatorContents();
		}
	}
	
	/**
	 * Builds the lookup on each call; SparseArray.get returns null for a code with no entry, for
	 * example 201 or 206.
	 */
	private String getServiceTypesCode(int code) {
		SparseArray<String> codes = new SparseArray<String>();
		codes.put(205, "OV");
		codes.put(210, "LAB");
		codes.put(203, "RAD");
		codes.put(207, "OP");
		codes.put(204, "IA");
		codes.put(209, "IMM");
		return codes.get(code);
	}
	
	private void goToCostCalculatorContents() {
		Intent i = new Intent(this, CostCalculatorContentActivity.class);
		startActivity(i);
	}
	
	/**
	 * Called from the handler once a health-topic response arrives with no service error.
	 */
	public void populateHealthTopicDetails(){
		HealthTopicDetailAdapter adapter = new HealthTopicDetailAdapter(this, healthTopicDetailResponse.getHealthTopicDetails());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		initTabTitle();
	}
	
	/**
	 * Called from the handler once a service-types response arrives with no service error; it also
	 * sets the tab title for that path.
	 */
	public void populateServiceTypeDetails(){
		CostCalcServiceTypeSectionedAdapter adapter = new CostCalcServiceTypeSectionedAdapter(this, serviceTypeResponse.getTopicDetails());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		initTabTitle();
	}
	
	/**
	 * Being a static nested class, it holds no implicit reference to the outer activity and gets
	 * the activity as the reference argument of handleMessage instead.
	 */
	private static class MsgHandler extends WeakReferenceHandler<CostCalculatorListActivity> {
		
		private static final String TAG = "CostCalculatorActivity.MsgHandler";

		public MsgHandler(CostCalculatorListActivity reference) {
			super(reference);
		}

		@Override
		protected void handleMessage(CostCalculatorListActivity reference, Message msg) {
			String errMessage;
			// Cases 2000-2003 handle the service-types request, and cases 3000-3002 handle the
			// health-topic request.
			switch (msg.what) {
				case 2000:
					TruvenLogger.println("SERVICE_TYPES_PROGRESS");
					
					break;
				case 2001:
					TruvenLogger.println("SERVICE_TYPES_ERROR");
					reference.dismissProgressDialog();
					errMessage = reference.getString(R.string.generic_error);
					
					// A "Read timed out" exception message swaps the generic text for the error
					// manager's timeout message.
					if(reference.hasIOException && reference.exception.getMessage() != null) {
						if(reference.exception.getMessage().equalsIgnoreCase("Read timed out")){
							errMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
							reference.setErrorType(1003);
						}
					} 
					
					reference.setErrorType(1004);
					reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errMessage, reference.getErrorType());
					
					break;
				case 2003:
					reference.dismissProgressDialog();
					// A stored response with no service error fills the list; this relies on
					// setResponse running before the completion message is handled.
					if(reference.serviceTypeResponse != null &&
							 !reference.errorManager.serviceErrorCheck(reference.serviceTypeResponse)) {
						reference.populateServiceTypeDetails();
					} else if(reference.errorManager.serviceErrorCheck(reference.serviceTypeResponse)) {
						String errorMsg = "";
						// Code "TCC-000052" shows the token-expired text with error type 1000,
						// whose positive button returns to the login screen.
						if (reference.serviceTypeResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {
							errorMsg = reference.getString(R.string.token_expired_error);
							reference.setErrorType(1000);
						} else {
							errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.serviceTypeResponse);
							reference.setErrorType(1004);
						}
						
						reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg, reference.getErrorType());
					}
					break;
				case 3000:
					TruvenLogger.log(TAG, "ON PROGRESS", 4);
					break;
				case 3001:
					reference.dismissProgressDialog();
					
					// Only a stored exception whose message is "Read timed out" gets the timeout
					// text; any other failure shows the generic error.
					if (reference.hasIOException) {
						 if(reference.exception.getMessage() != null
								 && reference.exception.getMessage().equalsIgnoreCase("Read timed out")){
							errMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
						 } else {
							 errMessage = reference.getString(R.string.generic_error);
						 }
					} else {
						errMessage = reference.getString(R.string.generic_error);
					}
					
					reference.setErrorType(1004);
					reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errMessage);
					
					break;
				case 3002:
					TruvenLogger.log(TAG, "ON COMPLETE", 4);
					reference.dismissProgressDialog();
					if(reference.healthTopicDetailResponse != null &&
							 !reference.errorManager.serviceErrorCheck(reference.healthTopicDetailResponse)) {
						reference.populateHealthTopicDetails();
					} else if(reference.errorManager.serviceErrorCheck(reference.healthTopicDetailResponse)) {
						String errorMsg = "";
						if (reference.healthTopicDetailResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {
							errorMsg = reference.getString(R.string.token_expired_error);
							reference.setErrorType(1000);
						} else {
							errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.healthTopicDetailResponse);
							reference.setErrorType(1004);
						}
						
						reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg, reference.getErrorType());
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		// Types 1000 and 1001 go to login and 1004 leaves this screen; other types, including
		// 1002, do nothing.
		switch (getErrorType()) {
			case 1000:
				showLoginScreen();
				break;
			case 1001:
				showLoginScreen();
				break;
	
			case 1004:
				super.onBackPressed();
				break;
		}
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		// Type 1002 has no case in onDialogPositiveClick, so a later positive click after this
		// does nothing.
		setErrorType(1002);
	}

	/**
	 * Both fields are written only by setException and read by the handler's error cases.
	 */
	private boolean hasIOException = false;
	private Exception exception;
	@Override
	public void setException(Exception e) {
		hasIOException = true;
		exception = e;
	}

	@Override
	public void setResponse(BaseResponse response) {
		if (response instanceof ServiceTypesResponse) {
			serviceTypeResponse = (ServiceTypesResponse) response;
		} else if (response instanceof HealthTopicDetailResponse) {
			healthTopicDetailResponse = (HealthTopicDetailResponse) response;
		}
	}
}
