/*
 * Lets the user edit the deductible and out-of-pocket amounts of the plan stored in the shared
 * ConsumerPlanInfo. Plan name, tier and carrier are shown read-only, with the same tier labels as
 * InsuranceInfo. The four number fields are prefilled with raw values, including the year-to-date
 * amounts that InsuranceInfo stored. On save, validateEditInsuranceFields must pass before
 * anything is written. It stores the annual amounts plus remaining amounts derived from them, and
 * InsuranceInfo later turns these back into year-to-date figures. On failure an alert shows the
 * message the validator left in INSURANCE_EDIT_ALERT.
 */
package com.pelvedex.app.tcc.insurance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.ConsumerPlanInfo;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomButton;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import java.util.ArrayList;

public class InsuranceInfoEdit extends BaseFragmentActivity implements
ErrorDialog.NoticeDialogListener,View.OnClickListener {
	
	private EditTextControl annualValueControl;
	private EditTextControl deductibleYearToDateControl;
	private EditTextControl annualTotalValueControl;
	private EditTextControl yearToDateUsedValueControl;
	private CustomButton cancelInsurance;
	private CustomButton saveInsurance;
	private ActionBar actionbar;
	private ScrollView mainLayout;
	/**
	 * Written by validateEditInsuranceFields and read by showAlert, so validation must run first
	 * for the alert to show the current message.
	 */
	private String INSURANCE_EDIT_ALERT="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_info_edit_activity);
		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.insurance_info)));

		mainLayout = (ScrollView) findViewById(R.id.scrollview_insurence_info_edit);
		mainLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the scroll area dismisses the keyboard; reacting to ACTION_DOWN alone
				// hides it once per gesture.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					hideKeyboard(mainLayout);
				}
				// Returning false leaves the event unconsumed, so the scroll view still scrolls.
				return false;
			}
		});
		
		annualValueControl = (EditTextControl) findViewById(R.id.deductible_annual_value_editable);
		deductibleYearToDateControl = (EditTextControl) findViewById(R.id.deductible_year_to_date_value_editable);
		annualTotalValueControl = (EditTextControl) findViewById(R.id.oop_annual_total_value_editable);
		yearToDateUsedValueControl = (EditTextControl) findViewById(R.id.oop_year_to_date_used_value_editable);
		cancelInsurance = (CustomButton) findViewById(R.id.insurance_cancel_button);
		cancelInsurance.setOnClickListener(this);
		saveInsurance = (CustomButton) findViewById(R.id.insurance_done_button);
		saveInsurance.setOnClickListener(this);
		
		getSystemService(Context.INPUT_METHOD_SERVICE);
		// Called only from onCreate, so the fields are filled once and the user's typing is not
		// overwritten.
		populateInsuranceUI();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu matches InsuranceInfo's, so moving between the two screens keeps the same
		// options.
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);
		return super.onCreateOptionsMenu(addMenu(showIds, menu,
				1005,
				res.getString(R.string.about_my_benefits)));
   }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return getTruvenMenu().onItemSelected(item.getItemId());
	}
	
	private void populateInsuranceUI(){
	    	ConsumerPlanInfo consumerPlanInfo = ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo();
			TextView planOptionValue = (TextView) findViewById(R.id.plan_value);
			TextView coverageTierValue = (TextView) findViewById(R.id.coverage_value);
			TextView carierValue = (TextView) findViewById(R.id.carrier_value);
			
			planOptionValue.setText(consumerPlanInfo.getPlanName());
			String coverageTier = consumerPlanInfo.getCoverageTier();
			// Tier labels depend on the configured server
			if(ConfigModel.getInstance().getInterfaceUrl().equalsIgnoreCase("https://www.plan-portal.example/tcc/librarian/api/")){
			// Mapping is the same as InsuranceInfo's; unlisted codes are shown unchanged.
			if(coverageTier.equals( "EE") ){
				coverageTier = "Employee only";
			}else if(coverageTier.equals( "EE+SP") ){
				coverageTier = "Employee + Spouse";
			}else if(coverageTier.equals( "EE+1") ){
				coverageTier = "Employee + 1 dependent";
			}else if(coverageTier.equals( "EE+2") ){
				coverageTier = "Employee + multiple dependents";
			}else if(coverageTier.equals( "F") ){
				coverageTier = "Family";
			}
			}else{
				if(coverageTier.equals( "EE") ){
					coverageTier = "One person Coverage";
				}else if(coverageTier.equals( "EE+SP") ){
					coverageTier = "Two person coverage";
				}else if(coverageTier.equals( "EE+1") ){
					coverageTier = "Employee + 1 dependent";
				}else if(coverageTier.equals( "EE+2") ){
					coverageTier = "Employee + multiple dependents";
				}else if(coverageTier.equals( "F") ){
					coverageTier = "Three or more person coverage";
				}
			}
			coverageTierValue.setText(coverageTier);
			
			carierValue.setText(consumerPlanInfo.getCarrier());
			
			
			// Fields get plain numbers, not the "$1,500" display form, so they can pass isNumeric
			// and parseLong on save.
			annualValueControl.setText(consumerPlanInfo.getAnnualIndDeduct());
			// Year-to-date values come from what InsuranceInfo stored in its populateInsuranceUI;
			// if that has not run, these getters return whatever the object already held.
			deductibleYearToDateControl.setText(consumerPlanInfo.getYearToDateDeduct());
			annualTotalValueControl.setText(consumerPlanInfo.getAnnualIndOOPMax());
			yearToDateUsedValueControl.setText(consumerPlanInfo.getYearToDateOOP());
	}
	
	  @Override
	  public void onClick(View v) {
	    switch (v.getId()) {
	      case R.id.insurance_cancel_button:
	    	  // Cancel writes nothing back to the plan info and only closes the screen.
	    	  hideKeyboard(v);
	    	  finish();
	    	  break;
	      case R.id.insurance_done_button:
	    	  
	  	    	// Field text is read at click time and checked before any parsing or writing.
	  	    	ConsumerPlanInfo consumerPlanInfo = ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo();
	    		String deductibleAnnualValue = annualValueControl.getText().toString();
	    		String deductibleYearToDateValue = deductibleYearToDateControl.getText().toString(); 
	    		String oopAnnualValue = annualTotalValueControl.getText().toString();
	    		String oopYearToDateValue = yearToDateUsedValueControl.getText().toString();
	    		
	    		Boolean breakFunctionCall = false;
	    		if(validateEditInsuranceFields(deductibleAnnualValue,deductibleYearToDateValue,oopAnnualValue,oopYearToDateValue) == true){
	    			
	    			// Remaining = annual minus year-to-date, e.g. annual "2000" and year-to-date
	    			// "1500" give 500; validation keeps year-to-date at most annual, so this is
	    			// not negative.
	    			Long IndivDeductRem = Long.parseLong(deductibleAnnualValue)-Long.parseLong(deductibleYearToDateValue);
	    			Long IndivOOPRem = Long.parseLong(oopAnnualValue)-Long.parseLong(oopYearToDateValue);
	    			// Annual and remaining values are stored, not year-to-date; InsuranceInfo
	    			// rebuilds year-to-date as annual minus remaining when it starts again.
	    			consumerPlanInfo.setAnnualIndDeduct(deductibleAnnualValue);
	    			consumerPlanInfo.setIndivDeductRem(String.valueOf(IndivDeductRem));
	    			consumerPlanInfo.setAnnualIndOOPMax(oopAnnualValue);
	    			consumerPlanInfo.setIndivOOPRem(String.valueOf(IndivOOPRem));
	    		}else{
	    			
	    			// The screen stays open on failure so the user can correct the entry.
	    			showAlert();
	    			breakFunctionCall = true;
	    			
	    		}
	    		
	    		
	    		// The screen closes only after a save.
	    		if(breakFunctionCall==false){
	    			finish();
	    		}
	        break;
	    }
	  }
	  
	  public void showAlert(){
	  	   
	    	// Shows whatever message the last validation left in INSURANCE_EDIT_ALERT.
	    	AlertDialog.Builder builder = new AlertDialog.Builder(InsuranceInfoEdit.this);
	         builder.setTitle("Error");
	         builder.setMessage(INSURANCE_EDIT_ALERT);
	         // The OK listener is empty because an AlertDialog button dismisses the dialog by
	         // itself.
	         builder.setPositiveButton("OK",
	                         new DialogInterface.OnClickListener() {
	                             public void onClick(
	                                             DialogInterface dialog,
	                                             int which) {
	                            	 
	                             }

	                         });
	         builder.show();
	    	
	     }
	  
	  public boolean validateEditInsuranceFields(String deductibleAnnualValue, String deductibleYearToDateValue, String oopAnnualValue, String oopYearToDateValue ){
	    	
		  // Checks run in a fixed order and the first failure sets the one message shown. If all
		  // pass, the result becomes true and the message is not changed.
		  boolean result =false;
		 
		  // All four required-field checks come before any numeric check, so an empty field is
		  // reported even when another value is not a number.
		  if (StringUtil.isNullOrEmpty(deductibleAnnualValue)) {
			  INSURANCE_EDIT_ALERT = "Annual deductible is required.";
		  }else if (StringUtil.isNullOrEmpty(deductibleYearToDateValue)) {
			  INSURANCE_EDIT_ALERT = "Year-to-date deductible is required.";
		  }else if (StringUtil.isNullOrEmpty(oopAnnualValue)) {
			  INSURANCE_EDIT_ALERT = "Annual Out-Of-Pocket maximum is required.";
		  }else if (StringUtil.isNullOrEmpty(oopYearToDateValue)) {
			  INSURANCE_EDIT_ALERT = "Year-to-date Out-Of-Pocket maximum is required.";
		  }else if(!StringUtil.isNumeric(deductibleYearToDateValue)){
			  INSURANCE_EDIT_ALERT = "Invalid Year-to-date deductible value.";
		  }else if(!StringUtil.isNumeric(deductibleAnnualValue)){
			  INSURANCE_EDIT_ALERT = "Invalid annual deductible value.";
		  }else if(Long.parseLong(deductibleYearToDateValue) > Long.parseLong(deductibleAnnualValue)) {
			  INSURANCE_EDIT_ALERT = "Year-to-date deductible cannot exceed annual deductible.";
		  }else if(!StringUtil.isNumeric(oopYearToDateValue)){
			  INSURANCE_EDIT_ALERT = "Invalid Year-to-date out-of-pocket maximum.";
		  }else if(!StringUtil.isNumeric(oopAnnualValue)){
			  INSURANCE_EDIT_ALERT = "Invalid annual out-of-pocket maximum.";
		  }else if(Long.parseLong(oopYearToDateValue) > Long.parseLong(oopAnnualValue)) {
			  INSURANCE_EDIT_ALERT = "Year-to-date out-of-pocket maximum cannot exceed annual out-of-pocket maximum.";
		  }else {
			  result = true;
		  }
	    	
	    	return result;
	    }

	@Override
	public void setResponse(BaseResponse response) {
		
	}

	@Override
	public void setException(Exception e) {
		
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		// Same handling as InsuranceInfo: the negative button only records error type 1002.
		setErrorType(1002);
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		
		// Error types 1000 and 1001 both lead to the login screen; others do nothing.
		switch(getErrorType()){
		case 1000:
			showLoginScreen();
			break;
		case 1001:
			showLoginScreen();
			break;
		default:
			break;
		}
		
	}
}
