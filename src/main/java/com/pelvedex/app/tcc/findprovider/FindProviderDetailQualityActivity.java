/*
 * Shows one of two detail views for the provider stored in the ConfigModel singleton, chosen by
 * the intent's "quality_services" int. In the quality view, onCreate fills the credentials section
 * from the provider's education and residency lists. It also inflates and appends one quality
 * panel for each quality group that passes a group-code filter. In the associated view, onCreate
 * lists either associated facilities or associated physicians, depending on provider type, through
 * FindProviderAdditionalFacilitiesListAdapter. All work happens in onCreate; the menu and
 * error-dialog handlers pass control to the base activity.
 */
package com.pelvedex.app.tcc.findprovider;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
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
import com.pelvedex.app.tcc.model.adapter.FindProviderAdditionalFacilitiesListAdapter;
import com.pelvedex.app.tcc.model.dto.AssociatedDetails;
import com.pelvedex.app.tcc.model.dto.ProviderListDTO;
import com.pelvedex.app.tcc.model.dto.ProviderQualityGroup;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomTextView;

import java.util.ArrayList;

/**
 * Every section starts hidden and onCreate reveals only the ones the selected mode and the
 * provider's data call for.
 */
public class FindProviderDetailQualityActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener{
	/** Integer Variable Quality Facility */
	private int qualityFacility;

	/** Variable of LinearLayout for linearLayoutProviderCredentials */
	private LinearLayout linearLayoutProviderCredentials;

	/** Variable of LinearLayout for linearLayoutProviderQuality */
	private LinearLayout linearLayoutProviderQuality;

	/** Variable of LinearLayout for linearLayoutProviderAssociated */
	private LinearLayout linearLayoutProviderAssociated;

	/** Variable of ListView for listViewProviderAssociated */
	private ListView listViewProviderAssociated;

	/** Variable of CustomTextView for textviewProviderDetailName */
	private CustomTextView textviewProviderDetailName;

	/** Variable of CustomTextView for textviewProviderDetailSpecialist */
	private CustomTextView textviewProviderDetailSpecialist;

	/** Variable of CustomTextView for textviewProviderDetailCredentialEducation */
	private CustomTextView textviewProviderDetailCredentialEducation;

	/** Variable of CustomTextView for textviewProviderDetailTopic */
	private CustomTextView textviewProviderDetailTopic;

	/** Variable of CustomTextView for textviewProviderDetailCredentialEducationText */
	private CustomTextView textviewProviderDetailCredentialEducationText;

	/** Variable of CustomTextView for textviewProviderDetailCredentialResidency */
	private CustomTextView textviewProviderDetailCredentialResidency;

	/** Variable of CustomTextView for textviewProviderDetailCredentialResidencyText */
	private CustomTextView textviewProviderDetailCredentialResidencyText;

	/** Variable of CustomTextView for textviewProviderDetailAssociatedTitle */
	private CustomTextView textviewProviderDetailAssociatedTitle;

	/** Variable of CustomTextView for textviewGroupName */
	private CustomTextView textviewGroupName;

	/** Variable of CustomTextView for textviewGroupDescription */
	private CustomTextView textviewGroupDescription;

	/** Variable of CustomTextView for textviewGroupQualityDescription */
	private CustomTextView textviewGroupQualityDescription;

	/** Variable of ArrayList of AssociatedDetails */
	private ArrayList<AssociatedDetails> associatedDataDto;

	/**
	 * forString and title are used only in the associated-provider branch, where title becomes
	 * forString followed by the intent's "medical_procrdure_code" extra.
	 */
	private String forString;
	private String title;
	/** Variable of ActionBar */
	private ActionBar actionbar;

	/**
	 * Reassigned for each quality group that passes the filter, so after onCreate it refers to the
	 * last panel added.
	 */
	private View qualityLayoutView = null;

	/**
	 * Read once from the ConfigModel singleton in onCreate; every section on this screen is built
	 * from it.
	 */
	private ProviderListDTO providerListDto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Builds the whole screen in one pass: action bar setup, view lookups, then one branch
		// chosen by qualityFacility.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_provider_detail_result);

		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.cost_calculator_name)));

		providerListDto = ConfigModel.getInstance().getProviderListDto();

		// 666 shows quality and credentials, 777 shows associated providers
		qualityFacility = getIntent().getIntExtra("quality_services", 666);
		// A local inflater is enough here because quality panels are inflated only inside
		// onCreate.
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		linearLayoutProviderCredentials = (LinearLayout) findViewById(R.id.linearLayout_provider_credentials);
		linearLayoutProviderQuality = (LinearLayout) findViewById(R.id.linearLayout_provider_quality);
		linearLayoutProviderAssociated = (LinearLayout) findViewById(R.id.linearLayout_provider_associated);

		// Hiding all three sections first means any qualityFacility value other than 666 or 777
		// leaves them hidden, with the name and specialties unset.
		linearLayoutProviderCredentials.setVisibility(View.GONE);
		linearLayoutProviderQuality.setVisibility(View.GONE);
		linearLayoutProviderAssociated.setVisibility(View.GONE);

		textviewProviderDetailTopic = (CustomTextView) findViewById(R.id.provider_detail_result_center_header);
		textviewProviderDetailName = (CustomTextView) findViewById(R.id.textview_provider_detail_result_name);
		textviewProviderDetailSpecialist = (CustomTextView) findViewById(R.id.textview_provider_detail_result_speciality);

		textviewProviderDetailCredentialEducation = (CustomTextView) findViewById(R.id.textview_credentials_education);
		textviewProviderDetailCredentialEducationText = (CustomTextView) findViewById(R.id.textview_credentials_education_value);
		textviewProviderDetailCredentialResidency = (CustomTextView) findViewById(R.id.textview_credentials_residency);
		textviewProviderDetailCredentialResidencyText = (CustomTextView) findViewById(R.id.textview_credentials_residency_value);
		textviewProviderDetailAssociatedTitle = (CustomTextView) findViewById(R.id.textview_associated_provider_title);
		listViewProviderAssociated = (ListView) findViewById(R.id.listView_associated_provider_list);

		if(qualityFacility == 666){
			textviewProviderDetailName.setText(providerListDto.get_name());
			StringBuilder specialtyMap = new StringBuilder();
			// Joins specialties with a newline between entries and none after the last; a null or
			// empty list leaves the text empty.
			if(providerListDto.getProviderSpecialties() != null && providerListDto.getProviderSpecialties().size() > 0){
				for(int i = 0; i < providerListDto.getProviderSpecialties().size(); i++){
					specialtyMap.append(providerListDto.getProviderSpecialties().get(i).getSpecialty());
					if(i < providerListDto.getProviderSpecialties().size()-1){
						specialtyMap.append("\n");
					}
				}
			}

			textviewProviderDetailSpecialist.setText(specialtyMap.toString());
			textviewProviderDetailTopic.setText("QUALITY AND CREDENTIALS");
			// The credentials block appears if either list has entries, and each label and value
			// pair inside it is shown only when its own list is non-empty.
			if(!providerListDto.getFormattedMedicalSchoolEducation().isEmpty()
					|| !providerListDto.getFormattedResidenciesOrFellowships().isEmpty()){
				linearLayoutProviderCredentials.setVisibility(View.VISIBLE);
				if(!providerListDto.getFormattedMedicalSchoolEducation().isEmpty()){
					textviewProviderDetailCredentialEducation.setVisibility(View.VISIBLE);
					textviewProviderDetailCredentialEducationText.setVisibility(View.VISIBLE);
					textviewProviderDetailCredentialEducation.setText("Education:");
					String educationStr = "";
					// Every entry is followed by a newline, the last one included, e.g. a single
					// entry "MD, School A" becomes "MD, School A\n".
					for(String educationStrFromList : providerListDto.getFormattedMedicalSchoolEducation()){
						educationStr = educationStr + educationStrFromList.toString() + "\n";
					}
					textviewProviderDetailCredentialEducationText.setText(educationStr);
				}else{
					textviewProviderDetailCredentialEducation.setVisibility(View.GONE);
					textviewProviderDetailCredentialEducationText.setVisibility(View.GONE);
				}
				if(!providerListDto.getFormattedResidenciesOrFellowships().isEmpty()){
					textviewProviderDetailCredentialResidency.setVisibility(View.VISIBLE);
					textviewProviderDetailCredentialResidencyText.setVisibility(View.VISIBLE);
					textviewProviderDetailCredentialResidency.setText("Residency:");
					String residencyStr = "";
					// Built the same way as the education text, one line per residency or
					// fellowship entry, each ending in a newline.
					for(String residencyStrFromList : providerListDto.getFormattedResidenciesOrFellowships()){
						residencyStr = residencyStr + residencyStrFromList.toString() + "\n";
					}
					textviewProviderDetailCredentialResidencyText.setText(residencyStr);
				}else{
					textviewProviderDetailCredentialResidency.setVisibility(View.GONE);
					textviewProviderDetailCredentialResidencyText.setVisibility(View.GONE);
				}

			}
			// The quality section becomes visible as soon as the list is non-empty, even if the
			// filter below then skips every group.
			if(!providerListDto.getProviderQualityGroupList().isEmpty()){
				linearLayoutProviderQuality.setVisibility(View.VISIBLE);
				for(ProviderQualityGroup result : providerListDto.getProviderQualityGroupList()){
					// Groups with a null code or a code starting with "ICO" are skipped; each
					// remaining group gets a freshly inflated panel.
					if(result.getGroupCode()!=null && !result.getGroupCode().startsWith("ICO")){
						qualityLayoutView = inflater.inflate(R.layout.find_provider_quality, null, false);
						// These fields are overwritten on each pass, so they only point at the
						// panel currently being filled.
						textviewGroupName = (CustomTextView)qualityLayoutView.findViewById(R.id.textview_quality_group_name);
						textviewGroupDescription = (CustomTextView)qualityLayoutView.findViewById(R.id.textview_quality_group_description);
						textviewGroupQualityDescription = (CustomTextView)qualityLayoutView.findViewById(R.id.textview_quality_group_quality_description);

						// Html.fromHtml turns markup in the group text into styled spans, which is
						// why the text is set as SPANNABLE.
						textviewGroupName.setText(Html.fromHtml(result.getGroupName()), TextView.BufferType.SPANNABLE);
						textviewGroupDescription.setText(Html.fromHtml(result.getQualityDescription()), TextView.BufferType.SPANNABLE);
						textviewGroupQualityDescription.setText(Html.fromHtml(result.getQualityGroupDescription()), TextView.BufferType.SPANNABLE);
						// Panels are appended in the order of the provider's quality group list.
						linearLayoutProviderQuality.addView(qualityLayoutView);
					}
				}
			}else{
				linearLayoutProviderQuality.setVisibility(View.GONE);
			}
		}else if(qualityFacility == 777){
			// Only the associated section is shown in this mode; credentials and quality stay
			// hidden.
			linearLayoutProviderCredentials.setVisibility(View.GONE);
			linearLayoutProviderQuality.setVisibility(View.GONE);
			linearLayoutProviderAssociated.setVisibility(View.VISIBLE);
			// Provider type "P", in any case, lists associated facilities; every other type lists
			// associated physicians.
			if(providerListDto.getProviderType().equalsIgnoreCase("P")){
				forString = "";
				title = forString+getIntent().getStringExtra("medical_procrdure_code");
				textviewProviderDetailTopic.setText(title);
				textviewProviderDetailAssociatedTitle.setText("Associated Facilities");
				associatedDataDto = providerListDto.getAssociatedFacilities();
			}else{
				forString = "";
				title = forString+getIntent().getStringExtra("medical_procrdure_code");
				textviewProviderDetailTopic.setText(title);
				textviewProviderDetailAssociatedTitle.setText("Associated Physicians");
				associatedDataDto = providerListDto.getAssociatedPhysicians();
			}
			// The name carries the number of listed entries, e.g. a name "Smith" with three
			// entries reads "Smith (3)".
			textviewProviderDetailName.setText(providerListDto.get_name()+" ("+associatedDataDto.size()+")");

			StringBuilder specialtyMap = new StringBuilder();
			// Same newline join of specialties as in the quality branch, since that code does not
			// run in this mode.
			if(providerListDto.getProviderSpecialties() != null && providerListDto.getProviderSpecialties().size() > 0){
				for(int i = 0; i < providerListDto.getProviderSpecialties().size(); i++){
					specialtyMap.append(providerListDto.getProviderSpecialties().get(i).getSpecialty());
					if(i < providerListDto.getProviderSpecialties().size()-1){
						specialtyMap.append("\n");
					}
				}
			}

			textviewProviderDetailSpecialist.setText(specialtyMap.toString());
			// The adapter gets the chosen associated list plus the value 1002 and fills the
			// associated-provider list view.
			FindProviderAdditionalFacilitiesListAdapter additionalFacilitiesAdapter = new FindProviderAdditionalFacilitiesListAdapter(this, associatedDataDto, 1002);
			listViewProviderAssociated.setAdapter(additionalFacilitiesAdapter);
		}
	}

	/**
	 * This method builds the actionbar menu items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Collects the same four menu ids in the same order as the other-services screen and
		// passes them, with 1002 and the about label, to the base class's addMenu.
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
		// Each menu selection goes by item id to the menu object the base class returns.
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	/**
	 * Left empty, so any response delivered to this screen is ignored.
	 */
	@Override
	public void setResponse(BaseResponse response) {
	}

	/**
	 * Left empty, so exceptions reported to this screen are dropped.
	 */
	@Override
	public void setException(Exception e) {
	}

	/**
     * This method is called when user press ok button in ErrorDialog.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Error types 1000 and 1001 both open the login screen; any other type leaves the dialog
        // to close with no further action.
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
        // Cancelling always resets the base class's error type to 1002.
        setErrorType(1002);
    }
}
