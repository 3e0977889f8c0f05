/*
 * Shows the signed-in user's insurance plan read-only and opens the edit screen from a button.
 * Each time the screen starts, populateInsuranceUI reads the shared ConsumerPlanInfo from
 * ConfigModel, turns the coverage tier code into a label, and formats four dollar amounts with
 * modifyAmount. Year-to-date used amounts are worked out as annual total minus remaining. They are
 * written back into ConsumerPlanInfo, where InsuranceInfoEdit reads them to prefill its fields.
 */
package com.pelvedex.app.tcc.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.ConsumerPlanInfo;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomButton;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class InsuranceInfo extends BaseFragmentActivity implements
ErrorDialog.NoticeDialogListener,View.OnClickListener {
	
	private ActionBar actionbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_info_activity);
		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.insurance_info)));

		CustomButton editButton = (CustomButton) findViewById(R.id.insurance_edit_button);
		editButton.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Filling the views here rather than in onCreate means the values are read again when the
		// user returns from InsuranceInfoEdit, so saved edits show at once.
		populateInsuranceUI();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The same id list, constant and label are passed to addMenu in InsuranceInfoEdit, so both
		// screens show the same menu.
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
		// Menu handling is left wholly to the menu object from the base class; its result is what
		// this method returns.
		return getTruvenMenu().onItemSelected(item.getItemId());
	}
	
	private void populateInsuranceUI(){
	    	// The plan info object is shared: reads and the writes at the end of this method go to
	    	// the same instance the edit screen uses.
	    	ConsumerPlanInfo consumerPlanInfo = ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo();
			TextView planOptionValue = (TextView) findViewById(R.id.plan_value);
			planOptionValue.setText(consumerPlanInfo.getPlanName());
			TextView coverageTierValue = (TextView) findViewById(R.id.coverage_value);
			String coverageTier = consumerPlanInfo.getCoverageTier();
			// Tier labels depend on the configured server
			if(ConfigModel.getInstance().getInterfaceUrl().equalsIgnoreCase("https://www.plan-portal.example/tcc/librarian/api/")){
			// Codes not listed leave coverageTier as received, so an unknown code is shown
			// unchanged.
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
				// Only the EE, EE+SP and F labels differ from the other branch; EE+1 and EE+2 map
				// to the same text in both.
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
			
			TextView carierValue = (TextView) findViewById(R.id.carrier_value);
			carierValue.setText(consumerPlanInfo.getCarrier());
			
			TextView deductibleAnnualTotalValue = (TextView)findViewById(R.id.deductible_annual_total_value);
			// Starts empty so a parse or format failure leaves the view blank instead of stopping
			// the screen.
			String deductibleAnnualTotalValueString = "";
			try{
				deductibleAnnualTotalValueString = modifyAmount(consumerPlanInfo.getAnnualIndDeduct());
			}catch(Exception e){
				e.printStackTrace();
			}
			deductibleAnnualTotalValue.setText(deductibleAnnualTotalValueString);
			
			TextView deductibleYearToDateUsedValue = (TextView)findViewById(R.id.deductible_year_to_date_value);
			String yearToDateDeductibleValueString = "";
			String yearToDateDeductibleValueDisplay = "";
			try{
				// Used amount is annual minus remaining, e.g. annual "2000" and remaining "500"
				// give "1500", shown as "$1,500".
				yearToDateDeductibleValueString = String.valueOf(Long.parseLong(consumerPlanInfo.getAnnualIndDeduct())-Long.parseLong(consumerPlanInfo.getIndivDeductRem()));
				// If the subtraction succeeds but formatting fails, the raw string is still kept
				// for the write-back below, while the view stays blank.
				yearToDateDeductibleValueDisplay = modifyAmount(yearToDateDeductibleValueString); 
			}catch(Exception e){
				e.printStackTrace();
			}
			deductibleYearToDateUsedValue.setText(yearToDateDeductibleValueDisplay);
			
			TextView outOfPocketAnnualTotalValue = (TextView)findViewById(R.id.oop_annual_total_value);
			String outOfPocketAnnualTotalValueString = "";
			try{
				// Unlike the other amounts, a failure here is swallowed without a stack trace; the
				// view is left empty.
				outOfPocketAnnualTotalValueString =  modifyAmount(consumerPlanInfo.getAnnualIndOOPMax());
			}catch(Exception e ){
				
			}
			outOfPocketAnnualTotalValue.setText(outOfPocketAnnualTotalValueString);
			
			
			TextView outOfPocketYearToDateUsedValue = (TextView)findViewById(R.id.oop_year_to_date_used_value);
			String yearToDateOOPValueString = "";
			String yearToDateOOPValueDisplay = "";
			try{
				// Same derivation as the deductible, e.g. max "6000" and remaining "4500" give
				// "1500" before formatting.
				yearToDateOOPValueString = String.valueOf(Long.parseLong(consumerPlanInfo.getAnnualIndOOPMax())-Long.parseLong(consumerPlanInfo.getIndivOOPRem()));
				yearToDateOOPValueDisplay = modifyAmount(yearToDateOOPValueString);	
			}catch(Exception e){
				e.printStackTrace();
			}
			outOfPocketYearToDateUsedValue.setText(yearToDateOOPValueDisplay);
			// The unformatted year-to-date strings are stored so InsuranceInfoEdit can prefill
			// plain numbers; if parsing failed, "" is stored.
			consumerPlanInfo.setYearToDateDeduct(yearToDateDeductibleValueString);
			consumerPlanInfo.setYearToDateOOP(yearToDateOOPValueString);
			
			
	}
	
	// Formats the amount as US currency and drops the cents part
	public String modifyAmount(String value)
	{
		// The input must parse as a whole long, or NumberFormatException goes to the caller; for
		// 1500 the US currency format gives "$1,500.00".
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
		String tempAmount = format.format(Long.parseLong(value));
		TruvenLogger.println("amount with decimal:" + tempAmount);
		
		// split takes a regex, so the dot is escaped; keeping part 0 turns "$1,500.00" into
		// "$1,500".
		String[] amount = tempAmount.split("\\.");
		TruvenLogger.println("amount without decimal:" + amount[0]);
		return amount[0];
		
	}
	  @Override
	  public void onClick(View v) {
	    // Only the edit button uses this listener, so the view is not checked; CLEAR_TOP brings
	    // back an existing edit screen in the task and drops any activities above it.
	    Intent editInsurance = new Intent(this, InsuranceInfoEdit.class);
	    editInsurance.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(editInsurance);
	  }

	@Override
	public void setResponse(BaseResponse response) {
		
	}

	@Override
	public void setException(Exception e) {
		
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		// The negative button only records error type 1002; getErrorType is then read by
		// onDialogPositiveClick.
		setErrorType(1002);
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		
		// Error types 1000 and 1001 both send the user to the login screen; any other type leaves
		// the dialog's positive click with no effect.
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
