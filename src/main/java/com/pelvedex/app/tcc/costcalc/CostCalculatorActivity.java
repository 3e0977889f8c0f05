/*
 * Builds the cost calculator start screen: onCreate sends a health topic request and an A-to-Z
 * service index request through singleton listeners, each given a new MsgHandler and this activity
 * as the callback target. Replies are stored in fields through setResponse or setException. The
 * handler's message cases then read those fields, so a response must be stored before its message
 * is handled. Successful replies are sorted into topic and category lists and bound to
 * CostCalcControl views; failures set an error type that later decides what onDialogPositiveClick
 * does. The search box runs a service search on enter, and navigation events, listened to only
 * between onResume and onPause, open list or health topic activities.
 */
package com.pelvedex.app.tcc.costcalc;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.GEHealthMobile;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.IEvent;
import com.pelvedex.app.tcc.control.IEventListener;
import com.pelvedex.app.tcc.control.NavigationEvent;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.AtoZDTO;
import com.pelvedex.app.tcc.model.dto.CostCalcDTO;
import com.pelvedex.app.tcc.model.dto.HealthTopicDTO;
import com.pelvedex.app.tcc.model.dto.ServiceDetailDTO;
import com.pelvedex.app.tcc.model.dto.ServicesDTO;
import com.pelvedex.app.tcc.model.response.AtoZResponse;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.HealthTopicResponse;
import com.pelvedex.app.tcc.model.response.SearchServiceResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.AtoZServiceListener;
import com.pelvedex.app.tcc.service.listeners.HealthTopicListener;
import com.pelvedex.app.tcc.service.listeners.ServiceSearchListener;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CostCalcControl;
import com.pelvedex.app.tcc.view.fragments.CostCalculatorSearchNoResultFragment;

import java.util.ArrayList;

/**
 * Defines the activity for the main cost calculator screen that holds all of the controls that are the starting point for a cost estimate. 
 * 
 */
public class CostCalculatorActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener {
	/**
	 * Latest search reply, stored by setResponse and read by the handler's 2003 case; it stays
	 * null until a search reply arrives.
	 */
	private SearchServiceResponse searchServiceResponse;
	private HealthTopicResponse healthTopicResponse;
	private AtoZResponse aToZResponse;
	/**
	 * Request object for the A-to-Z call, built once in onCreate with full search on, the payer id
	 * and the security token.
	 */
	private ServiceDetailDTO azdto;
	private HealthTopicDTO hdto;
	/**
	 * Filled by populateHealthTopics: ageGender takes topic ids PED, MEN and WMN (ignoring case),
	 * and areaOfTheBody takes every other topic.
	 */
	private ArrayList<HealthTopicDTO> areaOfTheBody;
	private ArrayList<HealthTopicDTO> ageGender;
	/**
	 * Set to true by setException and cleared each time a request is sent, so the error cases only
	 * read exception when a failure was recorded after the latest request.
	 */
	private boolean hasIOException = false;
	private Exception exception;
	/**
	 * Category lists filled by populateAtoZ from each service's benefit service type, then each
	 * handed to its matching CostCalcControl in populateUI.
	 */
	private ArrayList<ServiceDetailDTO> labs;
	private ArrayList<ServiceDetailDTO> none;
	private ArrayList<ServiceDetailDTO> preventiveCare;
	private ArrayList<ServiceDetailDTO> radiology;
	private ArrayList<ServiceDetailDTO> inpatient;
	private ArrayList<ServiceDetailDTO> office;
	private ArrayList<ServiceDetailDTO> specialties;
	private ArrayList<ServiceDetailDTO> outpatient;
	private ArrayList<ServiceDetailDTO> immunizations;
	/**
	 * Every service from the A-to-Z index, flattened; populateAtoZ replaces it with a new list on
	 * each call.
	 */
	private ArrayList<ServiceDetailDTO> atozList;
	/**
	 * Untrimmed text of the last search that passed the length check, passed on to the search
	 * activity or to the no-result fragment.
	 */
	private String searchText;
	private ActionBar actionbar;
	private ErrorManager errorManager;
	/**
	 * Section labels stay invisible until populateUI has bound all controls, so they never show
	 * above empty controls.
	 */
	private TextView topicText;
	private TextView treatmentText;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cost_calc_main);
		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.cost_calculator_name)));
		// Created before any request is sent, because populateHealthTopics only adds to these
		// lists and never creates them.
		areaOfTheBody = new ArrayList<HealthTopicDTO>();
		ageGender = new ArrayList<HealthTopicDTO>();
		errorManager = ConfigModel.getInstance().getErrorManager();
		topicText = (TextView) findViewById(R.id.textview_costcal_health_topic_text);
		topicText.setVisibility(View.INVISIBLE);
		treatmentText = (TextView) findViewById(R.id.textview_costcal_treatment_text);
		treatmentText.setVisibility(View.INVISIBLE);
		// Must run before the A-to-Z reply is handled, since populateAtoZ adds to the category
		// lists without creating them.
		initDataContainers();
		azdto = new ServiceDetailDTO();
		azdto.setFullSearch(true);
		azdto.setPayerId(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId());
		azdto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
		hdto = new HealthTopicDTO();
		hdto.setPayerId(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId());
		hdto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
		// Both requests are sent only when connected. Offline, error type 1004 is set, so
		// confirming the dialog leaves the screen through onDialogPositiveClick. Only the A-to-Z
		// call opens a progress dialog.
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			getHealthTopics(hdto);
			getAtoZServices(this.azdto, 501);
		} else {
			this.setErrorType(1004);
			showConnectionError();
		}
		EditText searchBox =(EditText)findViewById(R.id.edittext_costcal_search_box);
		
		// Handles the enter key in the search box; all other keys and key-up events return false
		// and pass through.
		searchBox.setOnKeyListener(new View.OnKeyListener(){
			EditText editText;
			@Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		        //If the keyevent is a key-down event on the "enter" button
		        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
		            (keyCode == KeyEvent.KEYCODE_ENTER)) {
		        	// The listener is attached only to the search box, so the view it receives is
		        	// always that EditText.
		        	editText = (EditText)v;
		        	// The trimmed length picks the branch: 3 or more characters search, 0 shows an
		        	// alert, and 1 or 2 show the no-result fragment. Example: "  ab " trims to
		        	// "ab", length 2, so no request is sent and the fragment is shown for "ab".
		        	if (editText.getText().toString().trim().length() >= 3) {
		        		ServicesDTO serviceSearchDTO = new ServicesDTO();
		        	
		        		((CostCalculatorActivity)v.getContext()).searchText= editText
								.getText().toString();
		        		// The search term is sent untrimmed, even though only the trimmed length
		        		// was checked.
		        		serviceSearchDTO.setSearchTerm(editText.getText().toString());
		        		serviceSearchDTO.setPayerId(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId());
		        		// Offline, error type 1002 is set, and onDialogPositiveClick does nothing
		        		// for it, so the dialog only closes.
		        		if (NetworkUtil.isConnectedToInternet(getApplication())) {
		        			getSearchService(serviceSearchDTO);
		        		} else {
		        			setErrorType(1002);
		        			showConnectionError();
		        		}
		        		// Pops a no-result fragment left by an earlier search, so the main
		        		// controls show again while the new search runs.
		        		getSupportFragmentManager().popBackStack();
			    		  } else {
			    			  if (editText.getText().toString().trim().length() == 0) {
			    				  AlertDialog.Builder builder = new AlertDialog.Builder(CostCalculatorActivity.this);
			    				  builder.setTitle("Alert");
			    				  builder.setMessage("Nothing Specific to Search");
			    				  builder.setPositiveButton("Try Again", null);               		    
			    				  builder.show();
			    			  } else {
			    				  ((CostCalculatorActivity) v.getContext()).searchErrorView(editText.getText().toString().trim());
			    			  }
			    		  }
		    		  // The box is cleared on every enter press, whichever branch ran, and
		    		  // returning true consumes the key.
		    		  editText.setText("");
		    		  return true;
		          }
			return false;
		        }
		});		
	}

	@Override
	protected final void onResume() {
		super.onResume();
		// The navigation listener is added on each resume and removed on each pause, so navigation
		// events reach only the visible activity; hasListener stops it from being added twice.
		addListeners();
	}

	@Override
	protected final void onPause() {
		super.onPause();
		removeListeners();
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(Integer.valueOf(100));		
		showIds.add(Integer.valueOf(106));
		showIds.add(Integer.valueOf(101));
		showIds.add(Integer.valueOf(104));
		// The four ids choose which menu items the base class addMenu shows for this screen, and
		// 1002 is the screen id passed with the title.
		return super.onCreateOptionsMenu(addMenu(showIds, menu, 1002, res.getString(R.string.cost_calculator)));
	}
	
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		// Menu handling is left to the shared menu from the base class, which returns whether the
		// item was handled.
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void initDataContainers() {
		labs = new ArrayList<ServiceDetailDTO>();
		preventiveCare = new ArrayList<ServiceDetailDTO>();
		radiology = new ArrayList<ServiceDetailDTO>();
		inpatient = new ArrayList<ServiceDetailDTO>();
		office = new ArrayList<ServiceDetailDTO>();
		specialties = new ArrayList<ServiceDetailDTO>();
		outpatient = new ArrayList<ServiceDetailDTO>();
		none = new ArrayList<ServiceDetailDTO>();
		immunizations = new ArrayList<ServiceDetailDTO>();
		atozList = new ArrayList<ServiceDetailDTO>();
	}

	private void getHealthTopics(HealthTopicDTO healthDTO) {
		// Cleared so that an exception from an earlier request isn't reported as this request's
		// failure.
		hasIOException = false;
		HealthTopicListener.getInstance().submitHealthTopicRequest(300, healthDTO, new MsgHandler(this), this);
	}

	private void getAtoZServices(ServiceDetailDTO serviceDTO, int method) {
		// The progress dialog opened here stays up until the handler's 5001 or 5002 case dismisses
		// it.
		showProgressDialog(getString(R.string.please_wait), getString(R.string.initializing_cost_calculator));
		hasIOException = false;
		// The method code is passed through unchanged; onCreate passes 501.
		AtoZServiceListener.getInstance().submitAtoZRequest(method, serviceDTO, new MsgHandler(this), this);
	}

	private void getSearchService(ServicesDTO serviceSearchDTO) {
		// Dismissed by the handler's 2001 or 2003 case.
		showProgressDialog(getString(R.string.please_wait), getString(R.string.search_med_procedure));
		hasIOException = false;
		ServiceSearchListener.getInstance().submitServiceSearch(600, serviceSearchDTO, new MsgHandler(this), this);
	}
	
	/**
	 * Replaces the main view's content with the no-result fragment and gives it the word under the
	 * key "search". Adding it to the back stack lets Back or the next enter press (popBackStack)
	 * return to the controls. commitAllowingStateLoss lets the commit go through even after state
	 * was saved, for example when a reply is handled after the activity paused; in that case the
	 * change can be lost if the state is restored.
	 */
	private void searchErrorView(String searchWord) {
		FragmentTransaction fTransation = getSupportFragmentManager().beginTransaction();
		Bundle bundle;
		bundle = new Bundle();
		bundle.putString("search", searchWord);
		Fragment costCalculatorCostFragment = Fragment.instantiate(this, CostCalculatorSearchNoResultFragment.class.getName());
		costCalculatorCostFragment.setArguments(bundle);
		fTransation.replace(R.id.cost_calc_main_view, costCalculatorCostFragment);
		fTransation.addToBackStack(CostCalculatorActivity.class.getSimpleName());
		fTransation.commitAllowingStateLoss();
	}

	/**
	 * Each request gets its own instance built over this activity. handleMessage receives that
	 * activity as reference and branches on msg.what.
	 */
	private static class MsgHandler extends WeakReferenceHandler<CostCalculatorActivity> {
		public MsgHandler(final CostCalculatorActivity reference) {
			super(reference);
		}

		@Override
		protected void handleMessage(final CostCalculatorActivity reference, final Message msg) {
			String errMessage;
			switch (msg.what) {
			// These progress codes are only logged; any open progress dialog stays up.
			case 2000:
			case 3000:
			case 5000:
				TruvenLogger.println("SERVICE  PROGRESS");
				break;
			
			// Search finished. A reply with no service error and at least one result is stored in
			// ConfigModel and opens CostCalculatorSearchActivity with the search text. Null
			// services or zero results show the no-result fragment instead.
			case 2003:
				reference.dismissProgressDialog();
				if (reference.searchServiceResponse != null && !reference.errorManager.serviceErrorCheck(reference.searchServiceResponse)) {
					if (reference.searchServiceResponse.getServices() != null && reference.searchServiceResponse.getServices().getNumberOfResults() != 0) {
						final ConfigModel configModel = ConfigModel.getInstance();
						configModel.setServicesDTO(reference.searchServiceResponse.getServices());
						Intent searchIntent = new Intent(reference, CostCalculatorSearchActivity.class);
						searchIntent.putExtra("search", reference.searchText);
						reference.startActivity(searchIntent);
					} else {
						reference.searchErrorView(reference.searchText);
					}
				} else {
					// On a service error, the code TCC-000052 gets the token-expired text and type
					// 1000, so confirming the dialog opens the login screen. Any other code gets
					// the error manager's message and type 1002, which the positive click ignores.
					if (reference.errorManager.serviceErrorCheck(reference.searchServiceResponse)) {
						String errorMsg;
						if (reference.searchServiceResponse
								.getErrorCode()
								.equalsIgnoreCase(
										"TCC-000052")) {
							errorMsg = reference
									.getString(R.string.token_expired_error);
							reference.setErrorType(1000);
						} else {
							errorMsg = ConfigModel
									.getInstance()
									.getErrorManager()
									.getErrorMessage(
											reference.searchServiceResponse);
							reference
									.setErrorType(1002);
						}
						reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg, reference.getErrorType());
					}
				}

				break;

				
			// Search request failed. Only an exception message equal to "Read timed out" (ignoring
			// case) gets the error manager's timeout text. A null or other message, or no recorded
			// exception, gets the generic error.
			case 2001:
				reference.dismissProgressDialog();
				// hasIOException is set to true in setException and cleared when a request is sent.
				if (reference.hasIOException) {
					if (reference.exception.getMessage() != null) {
						if (reference.exception.getMessage().equalsIgnoreCase("Read timed out")) {
							errMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
							reference.setErrorType(1003);

						} else {
							errMessage = reference.getString(R.string.generic_error);
						}
					} else {
						errMessage = reference.getString(R.string.generic_error);
					}
				} else {
					errMessage = reference.getString(R.string.generic_error);
				}
				reference.setErrorType(1002);
				reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errMessage, reference.getErrorType());
				break;

			// Health topic failure only logs and dismisses the progress dialog. No dialog is
			// shown, so both topic controls are later bound with empty lists.
			case 3001:
				reference.dismissProgressDialog();
					TruvenLogger.println("HEALTH_TOPICS_ERROR");
				break;
			// Topics are only sorted here; they reach the controls when populateUI runs after a
			// successful A-to-Z reply.
			case 3002:
				reference.populateHealthTopics();
				break;
			// A-to-Z finished. Success builds the category lists and the UI. A service error with
			// TCC-000052 sends confirmation to login through type 1000, and any other error sets
			// type 1004, so confirming leaves the screen.
			case 5002:
				reference.dismissProgressDialog();
				if (reference.aToZResponse != null && !reference.errorManager.serviceErrorCheck(reference.aToZResponse)) {
					reference.populateAtoZ();
				} else {
					if (reference.errorManager.serviceErrorCheck(reference.aToZResponse)) {
						String errorMsg;
						if (reference.aToZResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {
							errorMsg = reference.getString(R.string.token_expired_error);
							reference.setErrorType(1000);
						} else {
							errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.aToZResponse);
							reference.setErrorType(1004);
						}
						reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg, reference.getErrorType());
					}
				}
				break;

			// A-to-Z request failed. The message is chosen the same way as in the 2001 case, and
			// type 1004 makes confirming the dialog leave the screen.
			case 5001:
				TruvenLogger.println("SERVICE ERROR");
				reference.dismissProgressDialog();
				if (reference.hasIOException) {
					if (reference.exception.getMessage() != null) {
						if (reference.exception.getMessage().equalsIgnoreCase("Read timed out")) {
							errMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
							reference.setErrorType(1003);
						} else {
							errMessage = reference.getString(R.string.generic_error);
						}
					} else {
						errMessage = reference.getString(R.string.generic_error);
					}
				} else {
					errMessage = reference.getString(R.string.generic_error);
				}
				reference.setErrorType(1004);
				reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errMessage, reference.getErrorType());
				break;

			default:
				break;
			}
		}
	}
	

	/**
	 * Needs healthTopicResponse already set; a null topic list leaves both lists unchanged.
	 * Example: ids PED, XYZ and wmn put PED and wmn in ageGender and XYZ in areaOfTheBody.
	 */
	private void populateHealthTopics() {
		ArrayList<HealthTopicDTO> mainList = healthTopicResponse.getHealthTopics();
		if (mainList != null) {
			for (HealthTopicDTO hdto : mainList) {
				if (hdto.getTopicId().equalsIgnoreCase("PED") || hdto.getTopicId().equalsIgnoreCase("MEN")
						|| hdto.getTopicId().equalsIgnoreCase("WMN")) {
					ageGender.add(hdto);
				} else {
					areaOfTheBody.add(hdto);
				}
			}
		}
	}

	/**
	 * Flattens the service details of each index entry into atozList, then sorts each service into
	 * one category by its benefit service type, ignoring case. A type that matches no branch stays
	 * only in atozList. Example: services typed LAB, lab and XYZ put two entries in labs, and all
	 * three in atozList.
	 */
	private void populateAtoZ() {

		ArrayList<AtoZDTO> aToZindex = aToZResponse.getaToZindex();
		atozList = new ArrayList<ServiceDetailDTO>();
		for (AtoZDTO azdto : aToZindex) {
			for (ServiceDetailDTO sdto : azdto.getServiceDetails()) {
				atozList.add(sdto);
			}
		}
		
		for (ServiceDetailDTO sdto : atozList) {
			if (sdto.getBenefitSvcType().equalsIgnoreCase("LAB")) {
				labs.add(sdto);
			} else if (sdto.getBenefitSvcType().equalsIgnoreCase("PREV")) {
				preventiveCare.add(sdto);
			} else if (sdto.getBenefitSvcType().equalsIgnoreCase("RAD")) {
				radiology.add(sdto);
			} else if (sdto.getBenefitSvcType().equalsIgnoreCase("IPH")) {
				inpatient.add(sdto);
			} else if (sdto.getBenefitSvcType().equalsIgnoreCase("OV")) {
				office.add(sdto);
			} else if (sdto.getBenefitSvcType().equalsIgnoreCase("SPEC")) {
				specialties.add(sdto);
			} else if (sdto.getBenefitSvcType().equalsIgnoreCase("OPH")) {
				outpatient.add(sdto);
			} else if (sdto.getBenefitSvcType().equalsIgnoreCase("none")) {
				none.add(sdto);
			} else if (sdto.getBenefitSvcType().equalsIgnoreCase("IMM")) {
				immunizations.add(sdto);
			}
		}

		// Controls are looked up inside the main view container, the same view the no-result
		// fragment replaces.
		View view = findViewById(R.id.cost_calc_main_view);
		populateUI(view);

	}

	/**
	 * Each control gets a CostCalcDTO with description, title and logo, then layoutView, then its
	 * data: service lists for the A-Z and category controls, and topic lists for the age/gender
	 * and body controls.
	 */
	private void populateUI(View view) {
		CostCalcControl azcontrol = (CostCalcControl) view.findViewById(R.id.costcal_atozcontrol);
		final CostCalcDTO az = new CostCalcDTO();
		az.setDesc("View all medical procedures alphabetically");
		az.setTitle("A-Z List");
		az.setLogoId(R.drawable.cost_cal_a_z);
		azcontrol.setDataProvider(az);
		azcontrol.layoutView();
		azcontrol.setTransferObjects(atozList);
		
		CostCalcControl agecontrol = (CostCalcControl) view.findViewById(R.id.costcal_agecontrol);
		final CostCalcDTO age = new CostCalcDTO();
		age.setDesc("Search procedures specifically for: Men, Women or Infants/Children");
		age.setTitle("Age/Gender");
		age.setLogoId(R.drawable.cost_cal_age_gender);
		agecontrol.setDataProvider(age);
		agecontrol.layoutView();
		agecontrol.setHealthTopics(ageGender);

		CostCalcControl bodycontrol = (CostCalcControl) view.findViewById(R.id.costcal_bodycontrol);
		final CostCalcDTO bodydto = new CostCalcDTO();
		bodydto.setDesc("Search procedure heart, eyes, ears, nose, joints, muscles, etc.");
		bodydto.setTitle("Area of the body");
		bodydto.setLogoId(R.drawable.cost_cal_area_of_body);
		bodycontrol.setDataProvider(bodydto);
		bodycontrol.layoutView();
		bodycontrol.setHealthTopics(areaOfTheBody);

		CostCalcControl prevcontrol = (CostCalcControl) view.findViewById(R.id.costcal_preventivecontrol);
		final CostCalcDTO prev = new CostCalcDTO();
		prev.setDesc("Tests and procedures to screen for/prevent diseases");
		prev.setTitle("Preventive Care");
		prev.setLogoId(R.drawable.cost_cal_preventive_care);
		prevcontrol.setDataProvider(prev);
		prevcontrol.layoutView();
		prevcontrol.setTransferObjects(preventiveCare);

		CostCalcControl diagcontrol = (CostCalcControl) view.findViewById(R.id.costcal_diagnosticcontrol);
		final CostCalcDTO diagdto = new CostCalcDTO();
		diagdto.setDesc("Imaging/recording device used to aid in diagnosis");
		diagdto.setTitle("Diagnostic tests / X-rays");
		diagdto.setLogoId(R.drawable.cost_cal_diagnostic_tests);
		diagcontrol.setDataProvider(diagdto);
		diagcontrol.layoutView();
		diagcontrol.setTransferObjects(radiology);

		CostCalcControl inpatientControl = (CostCalcControl) view.findViewById(R.id.costcal_inpatientcontrol);
		final CostCalcDTO indto = new CostCalcDTO();
		indto.setDesc("Procedure requiring an overnight or hospital stay");
		indto.setLogoId(R.drawable.cost_cal_inpatient_procedures);
		indto.setTitle("Inpatient procedures");
		inpatientControl.setDataProvider(indto);
		inpatientControl.layoutView();
		inpatientControl.setTransferObjects(inpatient);

		CostCalcControl labcontrol = (CostCalcControl) view.findViewById(R.id.costcal_labcontrol);
		final CostCalcDTO labdto = new CostCalcDTO();
		labdto.setDesc("Used to screen for diseases or conditions");
		labdto.setTitle("Lab tests");
		labdto.setLogoId(R.drawable.cost_cal_lab_tests);
		labcontrol.setDataProvider(labdto);
		labcontrol.layoutView();
		labcontrol.setTransferObjects(labs);

		CostCalcControl ovcontrol = (CostCalcControl) view.findViewById(R.id.costcal_ovcontrol);
		final CostCalcDTO ovdto = new CostCalcDTO();
		ovdto.setDesc("Visits to general practitioners or specialists");
		ovdto.setTitle("Office visits");
		ovdto.setLogoId(R.drawable.cost_cal_office_visits);
		ovcontrol.setDataProvider(ovdto);
		ovcontrol.layoutView();
		ovcontrol.setTransferObjects(office);

		CostCalcControl outcontrol = (CostCalcControl) view.findViewById(R.id.costcal_opcontrol);
		final CostCalcDTO outdto = new CostCalcDTO();
		outdto.setDesc("Procedure that does not require a hospital admission");
		outdto.setTitle("Outpatient procedures");
		outdto.setLogoId(R.drawable.cost_cal_outpatient_procedures);
		outcontrol.setDataProvider(outdto);
		outcontrol.layoutView();
		outcontrol.setTransferObjects(outpatient);

		CostCalcControl vaccontrol = (CostCalcControl) view.findViewById(R.id.costcal_vaccinescontrol);
		final CostCalcDTO vdto = new CostCalcDTO();
		vdto.setDesc("Help to fortify the immune system against disease");
		vdto.setTitle("Vaccines and immunization");
		vdto.setLogoId(R.drawable.cost_cal_vaccines_immunizations);
		vaccontrol.setDataProvider(vdto);
		vaccontrol.layoutView();
		vaccontrol.setTransferObjects(immunizations);
		// Labels are shown only now, after every control has its data.
		topicText.setVisibility(View.VISIBLE);
		treatmentText.setVisibility(View.VISIBLE);
	}

	/**
	 * Listener on navigation events; opens the list or health topic screen matching the selected navigation type.
	 */
	private final IEventListener navListener = new IEventListener() {
		@Override
		public void onEvent(final IEvent event) {
			// The listener is registered only under the NavigationEvent class name, so the cast
			// expects only those events.
			NavigationEvent evt = (NavigationEvent) event;
			// Codes 201 to 210 put navType on this intent for CostCalculatorListActivity; codes
			// 211 and 212 build their own intent for CostCalculatorHealthTopicActivity, and other
			// codes do nothing.
			Intent i = new Intent(CostCalculatorActivity.this, CostCalculatorListActivity.class);
			switch (evt.getNavigationType()) {
			case 201:
				i.putExtra("navType", 201);
				startActivity(i);
				break;
			case 202:
				i.putExtra("navType", 202);
				startActivity(i);
				break;
			case 203:
				i.putExtra("navType", 203);
				startActivity(i);
				break;
			case 204:
				i.putExtra("navType", 204);
				startActivity(i);
				break;
			case 205:
				i.putExtra("navType", 205);
				startActivity(i);
				break;
			case 206:
				i.putExtra("navType", 206);
				break;
			case 207:
				i.putExtra("navType", 207);
				startActivity(i);
				break;
			case 208:
				i.putExtra("navType", 208);
				break;
			case 209:
				i.putExtra("navType", 209);
				startActivity(i);
				break;
			case 210:
				i.putExtra("navType", 210);
				startActivity(i);
				break;
			case 211:
				Intent ageGenderIntent = new Intent(CostCalculatorActivity.this, CostCalculatorHealthTopicActivity.class);
				ageGenderIntent.putExtra("navType", 211);
				startActivity(ageGenderIntent);
				break;
			case 212:
				Intent areaBodyIntent = new Intent(CostCalculatorActivity.this, CostCalculatorHealthTopicActivity.class);
				areaBodyIntent.putExtra("navType", 212);
				startActivity(areaBodyIntent);
				break;
		
			default:
				break;
			}
		}
	};

	private void addListeners() {
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		if (!dispatcher.hasListener(NavigationEvent.class.getName(), navListener)) {
			dispatcher.addListener(NavigationEvent.class.getName(), navListener);
		}
	}

	/**
	 * Called from onPause; the hasListener check makes removal a no-op when the listener was never
	 * added.
	 */
	private void removeListeners() {
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		if (dispatcher.hasListener(NavigationEvent.class.getName(), navListener)) {
			dispatcher.removeListener(NavigationEvent.class.getName(), navListener);
		}
	}
	@Override
	public final boolean onSearchRequested() {
		startSearch(null, false, null, false);
		return true;
	}

	@Override
	public final void onDialogPositiveClick(final DialogFragment dialog) {
		switch (this.getErrorType()) {
		case 1000:
			showLoginScreen();
			break;
		case 1001:
			showLoginScreen();
			break;
		case 1004:
			super.onBackPressed();
			break;
		default:
			break;
		}
	}

	

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings back an existing home activity and drops the activities above
	 * it, and finish ends this one.
	 */
	private void showHomeScreen() {
		final Intent i = new Intent(this, GEHealthMobile.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	@Override
	public final void onDialogNegativeClick(final DialogFragment dialog) {
		this.setErrorType(1002);
	}
	
	
	/**
	 * Sets the exception.
	 * 
	 * @param e
	 *            the new exception
	 */
	@Override
	public final void setException(final Exception e) {
		hasIOException = true;
		exception = e;
	}

	/**
	 * Sets the response.
	 * 
	 * @param response
	 *            the new response
	 */
	@Override
	public final void setResponse(final BaseResponse response) {
		if (response instanceof SearchServiceResponse) {
			searchServiceResponse = (SearchServiceResponse) response;
		} else if (response instanceof AtoZResponse) {
			aToZResponse = (AtoZResponse) response;
		} else if (response instanceof HealthTopicResponse) {
			healthTopicResponse = (HealthTopicResponse) response;
		}
	}
	
}
