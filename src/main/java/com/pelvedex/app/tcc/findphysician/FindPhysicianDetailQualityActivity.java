/*
 * Shows one of two detail views for the provider stored in ConfigModel as the selected physician,
 * chosen by the "quality_services" int extra. Value 666, which is also the default when the extra
 * is missing, fills the name, specialty, education and residency lines. It also inflates one
 * find_provider_quality row per eligible quality group. Value 777 shows the associated facilities
 * list, with the facility count after the name. Any other value leaves all three sections hidden.
 * All the work happens in onCreate: no requests are made, setException and setResponse do nothing,
 * and the dialog callbacks only route error types.
 */
package com.pelvedex.app.tcc.findphysician;

import android.content.Context;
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
import com.pelvedex.app.tcc.model.dto.ProviderQualityGroup;
import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomTextView;

import java.util.ArrayList;

/**
 * Shows the selected physician's quality and credentials or associated facilities
 */
public class FindPhysicianDetailQualityActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener {

    private ActionBar actionbar;
    private ProviderSearchResult providerSearchResult;
    private ArrayList<AssociatedDetails> associatedDataDto;
    /**
     * Selects the view: 666 for quality and credentials, 777 for associated facilities; read once
     * in onCreate.
     */
    private int qualityFacility;

    private LinearLayout linearLayoutPhysicianCredentials;;
    private LinearLayout linearLayoutPhysicianQuality;
    private LinearLayout linearLayoutPhysicianAssociated;
    /**
     * Reused for each inflated quality row, so after onCreate it and the three quality text views
     * below refer only to the last row added.
     */
    private View qualityLayoutView;

    // When Choosen Provider
    private CustomTextView textviewPhysicianDetailTopic,textviewPhysicianDetailName, textviewPhysicianDetailSpecialist, textviewPhysicianDetailCredentialEducation,
                    textviewPhysicianDetailCredentialEducationText, textviewPhysicianDetailCredentialResidencyText;
    private CustomTextView textviewPhysicianDetailCredentialResidency,textviewPhysicianDetailAssociatedTitle;

    // Quality Layout
    private CustomTextView textviewGroupName, textviewGroupDescription, textviewGroupQualityDescription;
    

    // associated layout
    private ListView listViewPhysicianAssociated;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.find_provider_detail_result);
        actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this,
                        getString(R.string.find_physician)));
        // Precondition: the selected provider must be stored in ConfigModel before this activity
        // starts, because every branch dereferences it without a null check.
        providerSearchResult = ConfigModel.getInstance().getFindPhysicianSelectedProvider();
        // A missing extra falls back to 666, so the quality and credentials view is the default.
        qualityFacility = getIntent().getIntExtra("quality_services", 666);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // linear layout
        linearLayoutPhysicianCredentials = (LinearLayout) findViewById(R.id.linearLayout_provider_credentials);
        linearLayoutPhysicianQuality = (LinearLayout) findViewById(R.id.linearLayout_provider_quality);
        linearLayoutPhysicianAssociated = (LinearLayout) findViewById(R.id.linearLayout_provider_associated);

        // All three sections start hidden and each branch reveals only its own, so a value other
        // than 666 or 777 shows just the static header area.
        linearLayoutPhysicianCredentials.setVisibility(View.GONE);
        linearLayoutPhysicianQuality.setVisibility(View.GONE);
        linearLayoutPhysicianAssociated.setVisibility(View.GONE);

        // specific for main detail layout//
    	textviewPhysicianDetailTopic = (CustomTextView) findViewById(R.id.provider_detail_result_center_header);
        textviewPhysicianDetailName = (CustomTextView) findViewById(R.id.textview_provider_detail_result_name);
        textviewPhysicianDetailSpecialist = (CustomTextView) findViewById(R.id.textview_provider_detail_result_speciality);
        textviewPhysicianDetailCredentialEducation = (CustomTextView) findViewById(R.id.textview_credentials_education);
        textviewPhysicianDetailCredentialEducationText = (CustomTextView) findViewById(R.id.textview_credentials_education_value);
        textviewPhysicianDetailCredentialResidency = (CustomTextView) findViewById(R.id.textview_credentials_residency);
        textviewPhysicianDetailCredentialResidencyText = (CustomTextView) findViewById(R.id.textview_credentials_residency_value);

        // for physician detail associated layout
        textviewPhysicianDetailAssociatedTitle = (CustomTextView) findViewById(R.id.textview_associated_provider_title);
        listViewPhysicianAssociated = (ListView) findViewById(R.id.listView_associated_provider_list);


        if (qualityFacility == 666) {
            textviewPhysicianDetailName.setText(providerSearchResult.get_name());
            // Example: specialties ["Cardiology", "Internal Medicine"] give "Cardiology\nInternal
            // Medicine"; the separator is added only while j < size - 1, so there is no trailing
            // newline. A null or empty list gives "".
            StringBuilder speciality = new StringBuilder();
            if (providerSearchResult.getProviderSpecialties() != null
                            && providerSearchResult.getProviderSpecialties().size() > 0) {
                for (int j = 0; j < providerSearchResult.getProviderSpecialties().size(); j++) {
                    speciality.append(providerSearchResult.getProviderSpecialties().get(j).getSpecialty());
                    if (j < providerSearchResult.getProviderSpecialties().size() - 1) {
                        speciality.append("\n");
                    }
                }
            }
            textviewPhysicianDetailSpecialist.setText(speciality.toString());
        	textviewPhysicianDetailTopic.setText("QUALITY AND CREDENTIALS");
            

            // The credentials section appears when either list has entries; inside it, each
            // label/value pair is hidden if its own list is empty. Both lists must be non-null,
            // since isEmpty is called on them directly.
            if (!providerSearchResult.getFormattedMedicalSchoolEducation().isEmpty()
                            || !providerSearchResult.getFormattedResidenciesOrFellowships().isEmpty()) {
                linearLayoutPhysicianCredentials.setVisibility(View.VISIBLE);
                if (!providerSearchResult.getFormattedMedicalSchoolEducation().isEmpty()) {
                    textviewPhysicianDetailCredentialEducation.setVisibility(View.VISIBLE);
                    textviewPhysicianDetailCredentialEducationText.setVisibility(View.VISIBLE);
                    textviewPhysicianDetailCredentialEducation.setText("Education:");

                    // Unlike the specialties text, every entry gets a newline, so ["A", "B"]
                    // becomes "A\nB\n", ending with a line break.
                    String education = "";
                    for (String medicalSchool : providerSearchResult.getFormattedMedicalSchoolEducation()) {
                        education = education + medicalSchool.toString() + "\n";
                    }
                    textviewPhysicianDetailCredentialEducationText.setText(education);
                } else {
                    textviewPhysicianDetailCredentialEducation.setVisibility(View.GONE);
                    textviewPhysicianDetailCredentialEducationText.setVisibility(View.GONE);
                }

                if (!providerSearchResult.getFormattedResidenciesOrFellowships().isEmpty()) {
                    textviewPhysicianDetailCredentialResidency.setVisibility(View.VISIBLE);
                    textviewPhysicianDetailCredentialResidencyText.setVisibility(View.VISIBLE);
                    textviewPhysicianDetailCredentialResidency.setText("Residency:");

                    String residency = "";
                    for (String residencyText : providerSearchResult.getFormattedResidenciesOrFellowships()) {
                        residency = residency + residencyText.toString() + "\n";
                    }
                    textviewPhysicianDetailCredentialResidencyText.setText(residency);
                } else {
                    textviewPhysicianDetailCredentialResidency.setVisibility(View.GONE);
                    textviewPhysicianDetailCredentialResidencyText.setVisibility(View.GONE);
                }
            }
        	// Quality Dynamic Layout Textviews//
            if (!providerSearchResult.getProviderQualityGroupList().isEmpty()) {
                linearLayoutPhysicianQuality.setVisibility(View.VISIBLE);
                for (ProviderQualityGroup qualityList : providerSearchResult.getProviderQualityGroupList()) {
                    // Groups with a null code or a code starting with "ICO" get no row.
                    if (qualityList.getGroupCode() != null && (!qualityList.getGroupCode().startsWith("ICO"))) {

                        // Inflating with a null root and attach=false gives a detached row;
                        // addView below attaches it to the quality section.
                        qualityLayoutView = inflater.inflate(R.layout.find_provider_quality, null, false);

                        textviewGroupName = (CustomTextView) qualityLayoutView
                                        .findViewById(R.id.textview_quality_group_name);
                        textviewGroupDescription = (CustomTextView) qualityLayoutView
                                        .findViewById(R.id.textview_quality_group_description);
                        textviewGroupQualityDescription = (CustomTextView) qualityLayoutView
                                        .findViewById(R.id.textview_quality_group_quality_description);

                        // HTML-formatted Textviews//
                        textviewGroupName.setText(Html.fromHtml(qualityList.getGroupName()),
                                        TextView.BufferType.SPANNABLE);
                        textviewGroupDescription.setText(Html.fromHtml(qualityList.getQualityDescription()),
                                        TextView.BufferType.SPANNABLE);
                        textviewGroupQualityDescription.setText(
                                        Html.fromHtml(qualityList.getQualityGroupDescription()),
                                        TextView.BufferType.SPANNABLE);

                        linearLayoutPhysicianQuality.addView(qualityLayoutView);
                    }
                }
            }

            else {
                linearLayoutPhysicianQuality.setVisibility(View.GONE);
            }
        }
        else if(qualityFacility==777){
       	
        	// Credentials and quality stay hidden here, so only the header and the associated list
        	// are shown.
        	linearLayoutPhysicianCredentials.setVisibility(View.GONE);
        	linearLayoutPhysicianQuality.setVisibility(View.GONE);
        	linearLayoutPhysicianAssociated.setVisibility(View.VISIBLE);
        	
        	textviewPhysicianDetailTopic.setText("PHYSICIAN");
        	textviewPhysicianDetailAssociatedTitle.setText("Associated Facilities");
			// associatedDataDto must be non-null, since its size is read right away. A provider
			// with 3 facilities shows its name followed by " (3)".
			associatedDataDto= providerSearchResult.getAssociatedFacilities();
    		textviewPhysicianDetailName.setText(providerSearchResult.get_name()+" (" +associatedDataDto.size()+")");
            // Builds the same newline-joined specialty text as the 666 branch.
            StringBuilder speciality = new StringBuilder();
            if (providerSearchResult.getProviderSpecialties() != null
                            && providerSearchResult.getProviderSpecialties().size() > 0) {
                for (int j = 0; j < providerSearchResult.getProviderSpecialties().size(); j++) {
                    speciality.append(providerSearchResult.getProviderSpecialties().get(j).getSpecialty());
                    if (j < providerSearchResult.getProviderSpecialties().size() - 1) {
                        speciality.append("\n");
                    }
                }
            }
            textviewPhysicianDetailSpecialist.setText(speciality.toString());
            // The adapter gets the facilities list directly and a fixed mode value of 1003.
            FindProviderAdditionalFacilitiesListAdapter adapter = new FindProviderAdditionalFacilitiesListAdapter(this,
                            associatedDataDto, 1003);
            listViewPhysicianAssociated.setAdapter(adapter);

        } 
                
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same menu entries and about text as the main physician search screen.
        final ArrayList<Integer> showIds = new ArrayList<Integer>();
        showIds.add(100);
        showIds.add(106);
        showIds.add(101);
        showIds.add(104);

        return super.onCreateOptionsMenu(addMenu(showIds, menu, 1010, res.getString(R.string.about_physician_finder)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return getTruvenMenu().onItemSelected(item.getItemId());
    }

    /**
     * Empty because this screen sends no service requests, so no results or failures arrive here.
     */
    @Override
    public void setException(Exception e) {
    }

    @Override
    public void setResponse(BaseResponse response) {
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Only types 1000 and 1001 lead anywhere (to login); unlike the search screen, no type
        // closes this activity.
        switch (getErrorType()) {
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
        // 1002 matches neither case in onDialogPositiveClick.
        setErrorType(1002);
    }

}
