/*
 * Shows the cost breakdown for the provider held in ConfigModel, first as a three-row summary list
 * and then, on tapping a row, as a detail list in the same screen. onCreate reads the provider,
 * fills the name, specialties and titles, and builds the summary rows with setUpCostData.
 * onItemClick swaps the summary list for the detail list and fills it from setUpYourShareData or
 * setUpTotalCostData, each adding a shared header through yourShareSetHeader. onBackPressed
 * reverses that swap before leaving the activity. Amounts get a "$" prefix only when the value
 * passes both the numeric and the non-empty checks; otherwise the raw string is shown.
 */
package com.pelvedex.app.tcc.findprovider;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.CostListAdapter;
import com.pelvedex.app.tcc.model.adapter.FindProviderCostAdapter;
import com.pelvedex.app.tcc.model.dto.AdditionalServices;
import com.pelvedex.app.tcc.model.dto.CostCalcDTO;
import com.pelvedex.app.tcc.model.dto.InNetEstComponentListDTO;
import com.pelvedex.app.tcc.model.dto.ProviderListDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that shows the cost breakdown (your share, plan's share, total cost)
 * for the selected provider.
 */
public class FindProviderDetailCostActivity extends BaseFragmentActivity implements
		ErrorDialog.NoticeDialogListener, AdapterView.OnItemClickListener {
	private ActionBar actionbar;
	private CustomTextView textviewProviderDetailsCostTopic;
	private CustomTextView textviewProviderDetailCostTitle;
	private ListView listviewProviderDetailCostList;
	private CustomTextView textviewProviderDetailCostOutPocket;
	private CustomTextView textviewProviderName;
	private CustomTextView textviewProviderSpeciality;
	private String outPocketFormat;
	/**
	 * Summary rows in a fixed order: your share, plan's share, total cost. The list position of a
	 * tap equals the index here, and onItemClick relies on that order.
	 */
	private ArrayList<CostCalcDTO> costs;
	private ListView listviewProviderDetailCostDetailList;
	LayoutInflater inflater;
	/**
	 * Detail rows for the your-share drill-in, rebuilt on each tap. Each map holds the row label
	 * under "shareName" and the shown value under "inNetwork".
	 */
	private ArrayList<Map<String, String>> yourShareData;
	/**
	 * Detail rows for the total-cost drill-in, rebuilt on each tap, using the same two keys as
	 * yourShareData.
	 */
	private ArrayList<Map<String, String>> totalCostData;
	/**
	 * Provider read once in onCreate; every row builder reads its amounts from it.
	 */
	private ProviderListDTO providerListDto;
	public String forString;
	public String title;
	private String titleString;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.find_provider_detail_cost);
		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(
				this, getString(R.string.cost_calculator_name)));

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The provider must already be set in ConfigModel, because the lines below read it without
		// a null check.
		providerListDto = ConfigModel.getInstance().getProviderListDto();
		textviewProviderDetailsCostTopic = (CustomTextView) findViewById(R.id.provider_cost_your_selected_center_title);
		textviewProviderDetailCostTitle = (CustomTextView) findViewById(R.id.find_provider_cost_detail_main_title);
		textviewProviderDetailCostOutPocket = (CustomTextView) findViewById(R.id.find_provider_detail_cost_out_pocket);
		textviewProviderName = (CustomTextView) findViewById(R.id.textview_provider_cost_result_name);
		textviewProviderSpeciality = (CustomTextView) findViewById(R.id.textview_provider_cost_result_speciality);
		listviewProviderDetailCostList = (ListView) findViewById(R.id.find_provider_detail_cost_list);
		listviewProviderDetailCostDetailList = (ListView) findViewById(R.id.find_provider_detail_cost_list_detail);
		// The screen starts in summary mode: summary list and title view shown, detail list
		// hidden. onItemClick and onBackPressed toggle these same three views.
		listviewProviderDetailCostList.setVisibility(View.VISIBLE);
		listviewProviderDetailCostDetailList.setVisibility(View.GONE);
		textviewProviderDetailCostOutPocket.setVisibility(View.VISIBLE);
		
		textviewProviderName.setText(providerListDto.get_name());
		// Joins the specialties with newlines and no trailing newline, so ["A", "B"] becomes
		// "A\nB". A null or empty list leaves the text empty.
		StringBuilder speciality = new StringBuilder();
		if(providerListDto.getProviderSpecialties() != null && providerListDto.getProviderSpecialties().size() > 0){
			for(int j=0; j < providerListDto.getProviderSpecialties().size(); j++ ){
				speciality.append(providerListDto.getProviderSpecialties().get(j).getSpecialty());
				if(j < providerListDto.getProviderSpecialties().size() - 1){
					speciality.append("\n");
				}
			}
		}
		
		textviewProviderSpeciality.setText(speciality.toString());
		
		// Type "P", in any letter case, picks the physician title; every other type gets the
		// hospital/facility title.
		if (providerListDto.getProviderType().equalsIgnoreCase("P")) {
			forString = "";
			titleString = "Costs associated with using this Physician";
		} else {
			forString = "";
			titleString = "Costs associated with using this Hospital/Facility";
		}
		
		// The intent extra is rendered through Html.fromHtml, so any markup in it is displayed as
		// formatting rather than as literal text.
		title = forString + getIntent().getStringExtra("medical_procrdure_code");
		textviewProviderDetailsCostTopic.setText(Html.fromHtml(title));
		
		if(StringUtil.isNumeric(providerListDto.getPatientLiability())){
			if (!StringUtil.isNullOrEmpty(providerListDto.getPatientLiability())) {
				outPocketFormat = res.getString(R.string.out_of_pocket);
			} else {
				outPocketFormat = res.getString(R.string.out_of_pocket_empty);
			}
		} else {
			outPocketFormat = res.getString(R.string.out_of_pocket_empty);
		}
		
		// The out-of-pocket view shows the provider-type title, not an amount.
		textviewProviderDetailCostOutPocket.setText(titleString);
		listviewProviderDetailCostList.setOnItemClickListener(this);
		// costs must be built before the adapter is created, since the adapter is given this list.
		setUpCostData();

		CostListAdapter adapter = new CostListAdapter(this, costs);
		listviewProviderDetailCostList.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Passes these ids, plus 1002 with the about title, to addMenu from the base activity.
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);
		addMenu(showIds, menu, 1002,
				getString(R.string.about_cost_calculator));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return getTruvenMenu().onItemSelected(item.getItemId());
	};

	@Override
	public void setException(Exception exception) {

	}

	@Override
	public void setResponse(BaseResponse response) {
	}

	@Override
	public void onBackPressed() {
		// While a detail list is shown, Back returns to the summary view instead of closing the
		// activity.
		if (listviewProviderDetailCostDetailList.getVisibility() == View.VISIBLE) {
			listviewProviderDetailCostDetailList.setVisibility(View.GONE);
			listviewProviderDetailCostList.setVisibility(View.VISIBLE);
			textviewProviderDetailCostOutPocket.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only rows 0 (your share) and 2 (total cost) can drill in, and only when their caret flag
		// is set. Row 1 (plan's share) always has its caret off, so tapping it does nothing.
		if (position == 0) {
			if (costs.get(position).isShowCaret()) {
				listviewProviderDetailCostList.setVisibility(View.GONE);
				listviewProviderDetailCostDetailList
						.setVisibility(View.VISIBLE);
				textviewProviderDetailCostOutPocket.setVisibility(View.GONE);
				// The rows are rebuilt on every tap, so they reflect the current provider values
				// rather than a cached copy.
				setUpYourShareData();
				View headerView = inflater.inflate(
						R.layout.cost_calc_details_share, null, false);
				// A fresh header is inflated on each tap, but yourShareSetHeader attaches one only
				// while the list has none. Later drill-ins therefore keep the first header.
				yourShareSetHeader(listviewProviderDetailCostDetailList,
						headerView);
				FindProviderCostAdapter adapter = new FindProviderCostAdapter(
						this, yourShareData);
				listviewProviderDetailCostDetailList.setAdapter(adapter);

			}
		} else if (position == 2) {
			if(costs.get(position).isShowCaret()) {
				listviewProviderDetailCostList.setVisibility(View.GONE);
				listviewProviderDetailCostDetailList
						.setVisibility(View.VISIBLE);
				textviewProviderDetailCostOutPocket.setVisibility(View.GONE);
				setUpTotalCostData();
				View headerView = inflater.inflate(
						R.layout.cost_calc_details_share, null, false);
				yourShareSetHeader(listviewProviderDetailCostDetailList,
						headerView);
				FindProviderCostAdapter adapter = new FindProviderCostAdapter(
						this, totalCostData);
				listviewProviderDetailCostDetailList.setAdapter(adapter);
			}
		}
	}

	/**
	 * Builds the three summary rows. The caret flag marks which rows open a detail list.
	 */
	private void setUpCostData() {
		costs = new ArrayList<CostCalcDTO>();
		CostCalcDTO costDetails = new CostCalcDTO();
		costDetails.setTitle(res.getString(R.string.your_share));
		// For example, a liability of "250" that passes both checks shows "$250" with a caret. A
		// value failing either check is shown as is, with no caret, so that row cannot open.
		if (StringUtil.isNumeric(providerListDto.getPatientLiability())) {
			if(!StringUtil.isNullOrEmpty(providerListDto.getPatientLiability())) {
				costDetails.setCost("$" + providerListDto.getPatientLiability());
				costDetails.setShowCaret(true);
			} else {
				costDetails.setCost(providerListDto.getPatientLiability());
				costDetails.setShowCaret(false);
			}
		} else {
			costDetails.setCost(providerListDto.getPatientLiability());
			costDetails.setShowCaret(false);
		}
		
		costs.add(costDetails);

		costDetails = new CostCalcDTO();
		costDetails.setTitle(res.getString(R.string.plans_share));
		if (StringUtil.isNumeric(providerListDto.getInNetPointPlanPaid())) {
			if(!StringUtil.isNullOrEmpty(providerListDto.getInNetPointPlanPaid())) {
				
				costDetails.setCost("$" + providerListDto.getInNetPointPlanPaid());
			} else {
				costDetails.setCost(providerListDto.getInNetPointPlanPaid());
			}
		} else {
			costDetails.setCost(providerListDto.getInNetPointPlanPaid());
		}
		
		// The plan's share row never opens a detail list, whatever its value.
		costDetails.setShowCaret(false);

		costs.add(costDetails);

		costDetails = new CostCalcDTO();
		costDetails.setTitle(res.getString(R.string.total_cost));
		if (StringUtil.isNumeric(providerListDto.getPointEstimate())) {
			if (!StringUtil.isNullOrEmpty(providerListDto.getPointEstimate())) {
				costDetails.setCost("$" + providerListDto.getPointEstimate());
			} else {
				costDetails.setCost(providerListDto.getPointEstimate());
			}
		} else {
			costDetails.setCost(providerListDto.getPointEstimate());
		}

		// The total-cost caret depends only on whether there are component entries, not on the
		// amount. The list must be non-null here, since size() is called on it directly.
		List<InNetEstComponentListDTO> providerListResponses = providerListDto
				.getInNetEstComponentList();
		if (providerListResponses.size() > 0) {
			costDetails.setShowCaret(true);
		} else {
			costDetails.setShowCaret(false);
		}

		costs.add(costDetails);

	}

	/**
	 * Builds five fixed rows: your share, deductible, copayment, coinsurance, and an
	 * out-of-network line. Each of the first four gets "$" only when its value passes both checks.
	 */
	private void setUpYourShareData() {
		yourShareData = new ArrayList<Map<String, String>>();

		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("shareName", "Your Share");

		if (StringUtil.isNumeric(providerListDto.getPatientLiability())) {
			if(!StringUtil.isNullOrEmpty(providerListDto.getPatientLiability())) {
				mapData.put("inNetwork", "$"
						+ providerListDto.getPatientLiability());
			} else {
				mapData.put("inNetwork", providerListDto.getPatientLiability());
			}
		} else {
			mapData.put("inNetwork", providerListDto.getPatientLiability());
		}
		yourShareData.add(mapData);

		mapData = new HashMap<String, String>();
		mapData.put("shareName", "Deductible");
		if (StringUtil.isNumeric(providerListDto.getInNetPatientDeductible())) {
			if(!StringUtil
					.isNullOrEmpty(providerListDto.getInNetPatientDeductible())) {
				mapData.put("inNetwork", "$"
						+ providerListDto.getInNetPatientDeductible());
			} else {
				mapData.put("inNetwork", providerListDto.getInNetPatientDeductible());
			}
		} else {
			mapData.put("inNetwork", providerListDto.getInNetPatientDeductible());
		}
		yourShareData.add(mapData);

		mapData = new HashMap<String, String>();
		mapData.put("shareName", "Copayment");
		if (StringUtil.isNumeric(providerListDto.getInNetPatientCoPayment())) {
			if (!StringUtil.isNullOrEmpty(providerListDto.getInNetPatientCoPayment())) {
				mapData.put("inNetwork", "$"
						+ providerListDto.getInNetPatientCoPayment());
			} else {
				mapData.put("inNetwork", providerListDto.getInNetPatientCoPayment());
			}
		} else {
			mapData.put("inNetwork", providerListDto.getInNetPatientCoPayment());
		}
		yourShareData.add(mapData);

		mapData = new HashMap<String, String>();
		mapData.put("shareName", "Coinsurance");
		if (StringUtil.isNumeric(providerListDto.getInNetPatientCoInsurance())) {
			if (!StringUtil.isNullOrEmpty(providerListDto.getInNetPatientCoInsurance())) {
				mapData.put("inNetwork", "$"
						+ providerListDto.getInNetPatientCoInsurance());
			} else {
				mapData.put("inNetwork", providerListDto.getInNetPatientCoInsurance());
			}
		} else {
			mapData.put("inNetwork", providerListDto.getInNetPatientCoInsurance());
		}
		yourShareData.add(mapData);

		mapData = new HashMap<String, String>();
		// The out-of-network row always shows "N/A"; no provider field feeds it.
		mapData.put("shareName", "Additional out-of-network responsibility*");
		mapData.put("inNetwork", "N/A");
		yourShareData.add(mapData);
	}

	/**
	 * Sets up the column header for either detail list. The label cell is blanked, the in-network
	 * caption is italicised across its full length, and the out-of-network column is hidden.
	 */
	public void yourShareSetHeader(ListView shareView, View headerView) {
		TextView shareName = (TextView) headerView
				.findViewById(R.id.your_share_name);
		TextView inNetworkEstimate = (TextView) headerView
				.findViewById(R.id.in_network_estimate);
		TextView outNetworkEstimate = (TextView) headerView
				.findViewById(R.id.out_network_estimate);
		outNetworkEstimate.setVisibility(View.GONE);
		shareName.setText("");
		SpannableString spanString = new SpannableString(
				"In-network (estimates)");
		spanString.setSpan(new StyleSpan(Typeface.ITALIC), 0,
				spanString.length(), 0);
		inNetworkEstimate.setText(spanString);

		// Adding the header only when none exists stops repeat drill-ins from stacking a second
		// header above the rows.
		if (shareView.getHeaderViewsCount() == 0) {
			shareView.addHeaderView(headerView);
		}
	}

	/**
	 * Row order: the total estimate, then one row per component, then one per additional service,
	 * then the length of stay when it is above zero.
	 */
	private void setUpTotalCostData() {
		totalCostData = new ArrayList<Map<String, String>>();
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("shareName", res.getString(R.string.total_cost));
		// Same "$" rule as the summary row, folded into one condition: "$" is added only when both
		// checks pass.
		mapData.put("inNetwork", StringUtil.isNumeric(providerListDto.getPointEstimate())
				&& !StringUtil.isNullOrEmpty(providerListDto.getPointEstimate()) ? "$"
				+ providerListDto.getPointEstimate() : providerListDto.getPointEstimate());
		totalCostData.add(mapData);

		List<InNetEstComponentListDTO> list = providerListDto
				.getInNetEstComponentList();
		// Iterated without a null check; the same list's size() was already read in setUpCostData.
		for (InNetEstComponentListDTO inNetEstComponentDto : list) {
			mapData = new HashMap<String, String>();
			mapData.put("shareName", inNetEstComponentDto.getLabel());
			
			if(StringUtil.isNumeric(inNetEstComponentDto.getPointEstimate())) {
				if(!StringUtil.isNullOrEmpty(inNetEstComponentDto.getPointEstimate())) {
					mapData.put("inNetwork", "$"
							+ inNetEstComponentDto.getPointEstimate());
				} else {
					mapData.put("inNetwork", inNetEstComponentDto.getPointEstimate());
				}
			} else {
				mapData.put("inNetwork", inNetEstComponentDto.getPointEstimate());
			}
			totalCostData.add(mapData);
		}

		// A null additional-services list simply adds no rows.
		if (providerListDto.getInNetAdditionalServicesList() != null) {
			for (AdditionalServices additionalServices : providerListDto
					.getInNetAdditionalServicesList()) {
				mapData = new HashMap<String, String>();
				mapData.put("shareName", additionalServices.getComponentDesc());
				if(StringUtil.isNumeric(additionalServices.getComponentPointEstimate())) {
					if(!StringUtil.isNullOrEmpty(additionalServices.getComponentPointEstimate())) {
						mapData.put("inNetwork", "$"
							+ additionalServices.getComponentPointEstimate());
					} else {
						mapData.put("inNetwork", additionalServices.getComponentPointEstimate());
					}
				} else {
					mapData.put("inNetwork", additionalServices.getComponentPointEstimate());
				}
				totalCostData.add(mapData);
			}
		}
		// A null or empty stay becomes "0" so parseInt receives a number. A stay of 0 or less adds
		// no row. For example, "3" adds a row reading "3 " followed by the days string.
		String dayValue = providerListDto.getInNetPointLengthOfStay();
		if (StringUtil.isNullOrEmpty(dayValue)) {
			dayValue = "0";
		}
		int days = Integer.parseInt(dayValue);
		if (days > 0) {
			mapData = new HashMap<String, String>();
			mapData.put("shareName", res.getString(R.string.length_of_stay));
			mapData.put("inNetwork", String.valueOf(days) + " "+ res.getString(R.string.days));
			totalCostData.add(mapData);
		}
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		// Error types 1000 and 1001 both send the user to the login screen; any other type does
		// nothing on the positive button.
		switch(getErrorType()) {
		case 1000:
			showLoginScreen();
			break;
		case 1001:
			showLoginScreen();
			break;
		}

	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		// The negative button sets the stored error type to 1002.
		setErrorType(1002);
	}

}
