/*
 * Builds and runs the provider search form for one tab of the find-provider screen: physician,
 * hospital, or the combined physician-or-facility case. onCreate must run first, because it reads
 * the tab value from the arguments and the filter scenario and gender list that onCreateView then
 * uses to decide which controls to show and which specialty list to load. Location radio buttons
 * and the Go button are handed to ContentFragmentUtil, and a geocoded location comes back through
 * geoCoderSuccess. That method reads the current form state, including the specialty index kept in
 * findProviderSpecialityDto, into a ProviderSearchDTO and passes it to the host activity with a
 * location scenario code. Typed text is cached in fields so onResume can put it back into the edit
 * controls.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvedex.app.tcc.BaseFragment;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.findprovider.FindProviderActivity;
import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.FindProviderContentSpecialityAdapter;
import com.pelvedex.app.tcc.model.dto.AddressInfo;
import com.pelvedex.app.tcc.model.dto.BaseServiceDTO;
import com.pelvedex.app.tcc.model.dto.FindProviderSpecialityDTO;
import com.pelvedex.app.tcc.model.dto.ProviderFilterScenario;
import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.model.dto.SpecialtyChoice;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.SessionManager;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.util.ContentFragmentUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import java.util.ArrayList;

/**
 * The fragment is its own click, radio-group, error-dialog and ContentFragmentUtil listener, so
 * every callback below runs on the same instance and reads the same fields.
 */
public class FindProviderContentFragment extends BaseFragment implements View.OnClickListener, ContentFragmentUtil.ContentFragmentUtilInterface, ErrorDialog.NoticeDialogListener, RadioGroup.OnCheckedChangeListener {

    public static final String FIND_PROVIDER_CONTENT_FRAGMENT = "find_provider_content_fragment";

    private TextView findProviderTitle, findProviderTopic;
    private RadioGroup findProviderLocation;
    private RadioButton radioButtonCurrent, radioButtonFavorite,
            radioButtonEnter, radioButtonContacts;
    private ListView findProviderListView;
    private Exception exception;
    private FindProviderActivity findProviderActivity;
    private String title;
    private RelativeLayout relativeLayoutHeading;
    private EditTextControl findProviderEditTextLocation, findProviderEditTextSearch;
    private Button goButtonProvider;
    private RadioGroup findProviderMedicalProcedure, findProviderGender;
    private CheckBox checkboxHasQualityDistinctions;
    private RadioButton radioButtonFindProviderMale, radioButtonFindProviderFemale, radioButtonFindProviderBoth;
    /**
     * Tab selector read from the arguments. It is compared with FindProviderActivity.PHYSICIAN_TAB
     * and HOSPITAL_TAB; any other value is treated as the combined physician-or-facility tab.
     */
    private int providerValue;
    private ContentFragmentUtil contentFragmentUtil;
    private SharedPreferences sharedPreference;
    /**
     * Latest text from the location and search edit controls, kept by their listeners so onResume
     * can write it back. Both stay null until the user types.
     */
    private String stringLocationName, stringPhysicianName;
    private ScrollView mainLayout;
    /**
     * Italic HTML prefix for the heading, chosen per tab in onCreateView and joined with the
     * procedure title.
     */
    private String forString;
    private ProviderFilterScenario providerFilterScenario;
    private ArrayList<BaseServiceDTO> genders;
    private android.support.v4.app.FragmentManager fragmentManager;
    private ProgressDialog progressDialog;
    /**
     * Chooses what a positive click on the error dialog does: 1000 or 1001 sends the user to
     * login, and a negative click sets it to 1002.
     */
    private int errorType;
    private InputMethodManager imm;
    private ErrorDialog errorDialog;
    private ErrorManager errorManager;
    private TextView textViewSpeciality;
    /**
     * Specialty list and selected index for the current tab. populateSpecialty replaces it, and
     * the picker dialog changes only the index. geoCoderSuccess reads the chosen entry's code, so
     * the index must stay within the list bounds.
     */
    private FindProviderSpecialityDTO findProviderSpecialityDto;
    private boolean hasIOException = false;
    /**
     * Selectors for populateSpecialty, matching its switch cases 1 to 5: physician type, facility
     * type, primary-care category, specialist category, and the first specialty choice as a
     * fallback.
     */
    private final static int PHYSICIAN = 1;
    private final static int HOSPITAL = 2;
    private final static int PHYSICIAN_HOSPITAL_PRIMARY_CARE_DOCTOR = 3;
    private final static int PHYSICIAN_HOSPITAL_SPECIALIST = 4;
    private final static int PHYSICIAN_HOSPITAL = 5;
    private RadioButton primaryCareRadioButton, specialtyRadioButton;

    /**
     * Location scenario codes returned by getSelectedRadioButton and passed to
     * makeFindProviderSearch, one for each location radio button.
     */
    public static final int FIND_PROVIDER_CURRENT = 5001;
    public static final int FIND_PROVIDER_FAVOURITE = 5002;
    public static final int FIND_PROVIDER_CONTACTS = 5003;
    public static final int FIND_PROVIDER_ENTER = 5004;

    /**
     * Activity must implement fragment's callbacks.
     */
    public interface FindProviderSearchInterface {

        /**
         * Put the specified data in provider search dto
         *
         * @param providerSearchDto
         *            The object contains provider search data.
         *
         * @param findLocationValue
         *            The scenario.
         *
         */
        void makeFindProviderSearch(ProviderSearchDTO providerSearchDto,
                                    int findLocationValue);
    }

    /**
     * Override system method onCreate to perform some operation.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means the fragment can only be hosted by FindProviderActivity; any other host
        // throws ClassCastException here.
        findProviderActivity = (FindProviderActivity) getActivity();
        sharedPreference = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        fragmentManager = getActivity().getSupportFragmentManager();
        imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // getArguments() must carry PROVIDER_KEY. Without the arguments bundle this line throws,
        // and without the key getInt returns 0, which falls through to the combined-tab branch in
        // onCreateView.
        providerValue = getArguments().getInt(FindProviderActivity.PROVIDER_KEY);
        // The scenario supplies the specialty choices and service category that drive both the
        // layout in onCreateView and the search fields in geoCoderSuccess, so it must be present
        // before the view is built.
        providerFilterScenario = findProviderActivity
                .getProviderFilterScenario();
        genders = ConfigModel.getInstance().getGenders();
        // One spinner dialog is created per fragment instance here and reused, rather than built
        // per request.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog
                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        errorManager = ConfigModel.getInstance().getErrorManager();
    }

    /**
     * Override system method onCreateView to perform some operation.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container, final Bundle savedInstanceState) {
        View rootView;
        // attachToRoot is false so the fragment manager, not the inflater, adds the view to the
        // container.
        rootView = inflater.inflate(R.layout.find_provider_contents, container,
                false);
        mainLayout = (ScrollView) rootView
                .findViewById(R.id.scrollView_provider);
        // Touches on the scroll area close the soft keyboard. Returning false leaves the event
        // unconsumed, so scrolling and child clicks still work.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hide keyboard when clicking outside EditText.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(mainLayout);
                }

                return false;
            }
        });

        radioButtonFindProviderMale = (RadioButton) rootView
                .findViewById(R.id.radio_provider_male);
        radioButtonFindProviderFemale = (RadioButton) rootView
                .findViewById(R.id.radio_provider_female);
        radioButtonFindProviderBoth = (RadioButton) rootView
                .findViewById(R.id.radio_provider_both);

        checkboxHasQualityDistinctions = (CheckBox) rootView
                .findViewById(R.id.checkbox_provider_has_quality_distinctions);

        primaryCareRadioButton = (RadioButton) rootView
                .findViewById(R.id.radio_provider_primary_care);
        specialtyRadioButton = (RadioButton) rootView
                .findViewById(R.id.radio_provider_specialist);

        findProviderTitle = (TextView) rootView
                .findViewById(R.id.textview_provider_title);
        relativeLayoutHeading = (RelativeLayout) rootView
                .findViewById(R.id.find_provider_title);
        findProviderTopic = (TextView) rootView
                .findViewById(R.id.find_provider_topic);

        findProviderMedicalProcedure = (RadioGroup) rootView
                .findViewById(R.id.radioGroup_provider_medical_procedure);
        // The procedure group reports to onCheckedChanged, which reloads the specialty list when
        // the user switches between primary care and specialist.
        findProviderMedicalProcedure
                .setOnCheckedChangeListener(FindProviderContentFragment.this);

        findProviderLocation = (RadioGroup) rootView
                .findViewById(R.id.radioGroup_provider_select_location);
        radioButtonCurrent = (RadioButton) rootView
                .findViewById(R.id.radio_provider_current);
        radioButtonFavorite = (RadioButton) rootView
                .findViewById(R.id.radio_provider_favorite);
        radioButtonEnter = (RadioButton) rootView
                .findViewById(R.id.radio_provider_enter);
        radioButtonContacts = (RadioButton) rootView
                .findViewById(R.id.radio_provider_contacts);
        goButtonProvider = (Button) rootView.findViewById(R.id.button_provider_go);
        // The Go button and all four location buttons go through onClick; it tells them apart by
        // view id.
        goButtonProvider.setOnClickListener(this);
        radioButtonContacts.setOnClickListener(this);
        radioButtonCurrent.setOnClickListener(this);
        radioButtonEnter.setOnClickListener(this);
        radioButtonFavorite.setOnClickListener(this);

        findProviderGender = (RadioGroup) rootView
                .findViewById(R.id.radioGroup_provider_gender);

        findProviderEditTextLocation = (EditTextControl) rootView
                .findViewById(R.id.editText_provider_enter_location);

        findProviderEditTextSearch = (EditTextControl) rootView
                .findViewById(R.id.editText_provider_search);

        findProviderListView = (ListView) rootView
                .findViewById(R.id.listView_provider);

        textViewSpeciality = (TextView) rootView
                .findViewById(R.id.textview_findprovidercontentfragment_speciality);
        textViewSpeciality.setOnClickListener(this);

        // Each branch sets which sections are visible and which specialty list to load. For
        // example, the hospital tab hides gender, procedure and list and loads facility
        // specialties, so geoCoderSuccess later sends gender "A" for it.
        if (providerValue == FindProviderActivity.PHYSICIAN_TAB) {
            forString = "<i>Find a physician for </i>";
            relativeLayoutHeading.setVisibility(View.GONE);
            findProviderMedicalProcedure.setVisibility(View.GONE);
            findProviderGender.setVisibility(View.VISIBLE);
            findProviderEditTextLocation.setVisibility(View.GONE);
            findProviderListView.setVisibility(View.GONE);
            findProviderEditTextSearch
                    .setHintItalic("Enter physician name (optional)");

            // Shows only the gender buttons whose codes appear in the configured list. Code "A"
            // always gets the fixed label "Both"; "M" and "F" use the display name from the
            // config. A code that is missing leaves its button in its layout default state.
            for (int i = 0; i < genders.size(); i++) {
                if (genders.get(i).getCode().equalsIgnoreCase("A")) {
                    radioButtonFindProviderBoth.setVisibility(View.VISIBLE);
                    radioButtonFindProviderBoth.setText("Both");
                } else if (genders.get(i).getCode().equalsIgnoreCase("M")) {
                    radioButtonFindProviderMale.setVisibility(View.VISIBLE);
                    radioButtonFindProviderMale.setText(genders.get(i)
                            .getDisplayName());
                } else if (genders.get(i).getCode().equalsIgnoreCase("F")) {
                    radioButtonFindProviderFemale.setVisibility(View.VISIBLE);
                    radioButtonFindProviderFemale.setText(genders.get(i)
                            .getDisplayName());
                }
            }
            // Physician tab: loads the specialties of the first choice whose provider type code is
            // "P".
            populateSpecialty(PHYSICIAN);

        } else if (providerValue == FindProviderActivity.HOSPITAL_TAB) {
            forString = "<i>Find a hospital/facility for </i>";
            relativeLayoutHeading.setVisibility(View.GONE);
            findProviderMedicalProcedure.setVisibility(View.GONE);
            findProviderEditTextLocation.setVisibility(View.GONE);
            findProviderGender.setVisibility(View.GONE);
            findProviderListView.setVisibility(View.GONE);
            findProviderEditTextSearch
                    .setHintItalic("Enter hospital/facility name (optional)");
            // Hospital tab: loads the specialties of the first choice whose provider type code is
            // "F".
            populateSpecialty(HOSPITAL);
        } else {
            findProviderEditTextLocation.setVisibility(View.GONE);
            forString = "<i>Find a Physician or Hospital/Facility for :</i>";
            boolean primaryCheck = false, specialistCheck = false;
            // Scans every specialty choice for the "Pri" and "Spec" categories and labels the
            // primary care and specialist buttons from them. If a category appears more than once,
            // the label from the last match wins.
            for (int i = 0; i < providerFilterScenario.getSpecialtyChoices()
                    .size(); i++) {
                SpecialtyChoice specialityChoice = providerFilterScenario.getSpecialtyChoices().get(i);
                if (specialityChoice.getProviderCategory().getCode().equalsIgnoreCase("Pri")) {
                    primaryCheck = true;
                    primaryCareRadioButton.setText(providerFilterScenario.getSpecialtyChoices().get(i).getProviderCategory().getDisplayName());
                } else if (specialityChoice.getProviderCategory().getCode().equalsIgnoreCase("Spec")) {
                    specialistCheck = true;
                    specialtyRadioButton.setText(providerFilterScenario.getSpecialtyChoices().get(i).getProviderCategory().getDisplayName());
                }
            }
            // The procedure group is offered only when both categories exist. Even then, a current
            // estimate with benefit type PREV or SPEC fixes the category: PREV picks primary care,
            // SPEC picks specialist, and the group stays hidden.
            if (primaryCheck && specialistCheck) {
                // ConfigModel must hold a current estimate with a non-null benefit type here, or
                // this chain throws.
                if (ConfigModel.getInstance().getCurrentEstimate().getBenefitSvcType()
                        .equalsIgnoreCase("PREV")
                        || ConfigModel.getInstance().getCurrentEstimate().getBenefitSvcType()
                        .equalsIgnoreCase("SPEC")) {
                    findProviderMedicalProcedure.setVisibility(View.GONE);
                    primaryCareRadioButton.setVisibility(View.GONE);
                    specialtyRadioButton.setVisibility(View.GONE);
                    if (ConfigModel.getInstance().getCurrentEstimate().getBenefitSvcType()
                            .equalsIgnoreCase("PREV")) {
                        populateSpecialty(PHYSICIAN_HOSPITAL_PRIMARY_CARE_DOCTOR);
                    } else {
                        populateSpecialty(PHYSICIAN_HOSPITAL_SPECIALIST);
                    }
                } else {
                    findProviderMedicalProcedure.setVisibility(View.VISIBLE);
                    primaryCareRadioButton.setVisibility(View.VISIBLE);
                    specialtyRadioButton.setVisibility(View.VISIBLE);
                    // Starts on primary care so the visible selection matches the primary-care
                    // specialty list loaded next.
                    primaryCareRadioButton.setChecked(true);
                    populateSpecialty(PHYSICIAN_HOSPITAL_PRIMARY_CARE_DOCTOR);
                }
            } else {
                // With only one category, or none, there is nothing to choose. The list comes from
                // whichever category exists, or from the first specialty choice when neither "Pri"
                // nor "Spec" is present.
                findProviderMedicalProcedure.setVisibility(View.GONE);
                primaryCareRadioButton.setVisibility(View.GONE);
                specialtyRadioButton.setVisibility(View.GONE);
                if (primaryCheck) {
                    populateSpecialty(PHYSICIAN_HOSPITAL_PRIMARY_CARE_DOCTOR);
                } else if (specialistCheck) {
                    populateSpecialty(PHYSICIAN_HOSPITAL_SPECIALIST);
                } else {
                    populateSpecialty(PHYSICIAN_HOSPITAL);
                }
            }
            findProviderEditTextSearch
                    .setHintItalic("Enter physician or practice (optional)");
            relativeLayoutHeading.setVisibility(View.VISIBLE);
            findProviderListView.setVisibility(View.GONE);

            // Same gender setup as the physician tab, because the combined tab also lets the user
            // filter by gender.
            for (int i = 0; i < genders.size(); i++) {
                if (genders.get(i).getCode().equalsIgnoreCase("A")) {
                    radioButtonFindProviderBoth.setVisibility(View.VISIBLE);
                    radioButtonFindProviderBoth.setText("Both");
                } else if (genders.get(i).getCode().equalsIgnoreCase("M")) {
                    radioButtonFindProviderMale.setVisibility(View.VISIBLE);
                    radioButtonFindProviderMale.setText(genders.get(i)
                            .getDisplayName());
                } else if (genders.get(i).getCode().equalsIgnoreCase("F")) {
                    radioButtonFindProviderFemale.setVisibility(View.VISIBLE);
                    radioButtonFindProviderFemale.setText(genders.get(i)
                            .getDisplayName());
                }
            }
        }
        // For example, the hospital tab with procedure title "MRI" gives "<i>Find a
        // hospital/facility for </i> <b>MRI</b>", which Html.fromHtml renders as italic prefix and
        // bold title.
        title = forString
                + " <b>"
                + findProviderActivity.getMedicalProcedureTitle() + "</b>";
        findProviderTitle.setText(Html.fromHtml(title));
        TCCUtil.getInstance().setRadioButtonCustomFont(getActivity(),
                primaryCareRadioButton);
        TCCUtil.getInstance().setRadioButtonCustomFont(getActivity(),
                specialtyRadioButton);
        TCCUtil.getInstance().setRadioButtonCustomFont(getActivity(),
                radioButtonFindProviderMale);
        TCCUtil.getInstance().setRadioButtonCustomFont(getActivity(),
                radioButtonFindProviderFemale);
        TCCUtil.getInstance().setRadioButtonCustomFont(getActivity(),
                radioButtonFindProviderBoth);
        TCCUtil.getInstance().setcheckboxCustomFont(findProviderActivity,
                checkboxHasQualityDistinctions);
        // Caches every edit so the text survives a pause and onResume can restore it.
        findProviderEditTextLocation
                .setOnEditTextListener(new EditTextControl.OnEditTextListener() {

                    @Override
                    public void onEditInput(CharSequence s) {
                        FindProviderContentFragment.this.stringLocationName = s
                                .toString();
                    }
                });
        findProviderEditTextSearch
                .setOnEditTextListener(new EditTextControl.OnEditTextListener() {

                    @Override
                    public void onEditInput(CharSequence s) {
                        FindProviderContentFragment.this.stringPhysicianName = s
                                .toString();
                    }
                });
        // The util is kept if it already exists, so a view rebuilt on the same instance reuses it,
        // and only its views are rebound below.
        if (contentFragmentUtil == null) {
            contentFragmentUtil = new ContentFragmentUtil();
        }
        // Hands the util the Go button, location edit text, topic text and list it will drive for
        // the location choices.
        contentFragmentUtil.initializeViews(this, 2002,
                goButtonProvider, findProviderEditTextLocation,
                findProviderTopic, findProviderListView);
        // Starts on the current-location choice and lets the util set up that choice's views, the
        // same code onClick uses for a tap on this button.
        findProviderLocation.check(R.id.radio_provider_current);
        contentFragmentUtil
                .onTabClick(1001);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checks whatever location button was selected and re-runs its util setup, so the views
        // match the selection after a pause. Contacts calls populateContactUI(true) instead of
        // onTabClick. When nothing is checked, nothing is re-run.
        if (findProviderLocation.getCheckedRadioButtonId() == R.id.radio_provider_favorite) {
            findProviderLocation.check(R.id.radio_provider_favorite);
            contentFragmentUtil
                    .onTabClick(1002);
        } else if (findProviderLocation.getCheckedRadioButtonId() == R.id.radio_provider_current) {
            findProviderLocation.check(R.id.radio_provider_current);
            contentFragmentUtil
                    .onTabClick(1001);
        } else if (findProviderLocation.getCheckedRadioButtonId() == R.id.radio_provider_contacts) {
            findProviderLocation.check(R.id.radio_provider_contacts);
            contentFragmentUtil.populateContactUI(true);
        } else if (findProviderLocation.getCheckedRadioButtonId() == R.id.radio_provider_enter) {
            findProviderLocation.check(R.id.radio_provider_enter);
            contentFragmentUtil
                    .onTabClick(1004);
        }

        // Puts back the cached text, which is null until the user has typed, so untouched fields
        // are not overwritten.
        if (findProviderEditTextLocation != null && stringLocationName != null) {
            findProviderEditTextLocation.setText(stringLocationName);
        }

        if (findProviderEditTextSearch != null && stringPhysicianName != null) {
            findProviderEditTextSearch.setText(stringPhysicianName);
        }
    }

    /**
     * Replaces findProviderSpecialityDto with the specialty list picked by the selector (see the
     * constants) and resets the selection to index 0. Cases 1 to 4 take the first choice that
     * matches, by provider type or by category. When nothing matches, the previous DTO is kept.
     * The specialty text view is shown only when the list has more than one entry; a single option
     * gives nothing to pick. A selector outside 1 to 5 does nothing.
     */
    private void populateSpecialty(int i) {
        switch (i) {
            case 1:
                for (int j = 0; j < providerFilterScenario.getSpecialtyChoices().size(); j++) {
                    SpecialtyChoice specialityChoice = providerFilterScenario.getSpecialtyChoices().get(j);
                    if (specialityChoice.getProviderType().getCode().equalsIgnoreCase("P")) {
                        findProviderSpecialityDto = new FindProviderSpecialityDTO();
                        findProviderSpecialityDto.setSelectedSpeciality(0);
                        findProviderSpecialityDto.setListSpecialities((ArrayList) specialityChoice.getSpecialities());
                        if (findProviderSpecialityDto.getListSpecialities().size() > 1) {
                            populateTextViewSpecialty();
                        }
                        // Stops at the first matching choice, so only that choice's specialties
                        // are used.
                        break;
                    }
                }
                break;
            case 2:
                for (int j = 0; j < providerFilterScenario.getSpecialtyChoices().size(); j++) {
                    SpecialtyChoice specialityChoice = providerFilterScenario.getSpecialtyChoices().get(j);
                    if (specialityChoice.getProviderType().getCode().equalsIgnoreCase("F")) {
                        findProviderSpecialityDto = new FindProviderSpecialityDTO();
                        findProviderSpecialityDto.setSelectedSpeciality(0);
                        findProviderSpecialityDto.setListSpecialities((ArrayList) specialityChoice.getSpecialities());
                        if (findProviderSpecialityDto.getListSpecialities().size() > 1) {
                            populateTextViewSpecialty();
                        }
                        break;
                    }
                }
                break;
            case 3:
                for (int j = 0; j < providerFilterScenario.getSpecialtyChoices().size(); j++) {
                    SpecialtyChoice specialityChoice = providerFilterScenario.getSpecialtyChoices().get(j);
                    if (specialityChoice.getProviderCategory().getCode().equalsIgnoreCase("Pri")) {
                        findProviderSpecialityDto = new FindProviderSpecialityDTO();
                        findProviderSpecialityDto.setSelectedSpeciality(0);
                        findProviderSpecialityDto.setListSpecialities((ArrayList) specialityChoice.getSpecialities());
                        // The entry with code "any" is relabelled "All practice types" so the
                        // default choice reads as a practice-type filter. Only the first such
                        // entry is changed.
                        for (int k = 0; k < findProviderSpecialityDto.getListSpecialities().size(); k++) {
                            if (findProviderSpecialityDto.getListSpecialities().get(k).getCode().equalsIgnoreCase("any")) {
                                findProviderSpecialityDto.getListSpecialities().get(k).setDisplayName("All practice types");
                                break;
                            }
                        }
                        if (findProviderSpecialityDto.getListSpecialities().size() > 1) {
                            populateTextViewSpecialty();
                        }
                        break;
                    }
                }
                break;
            case 4:
                for (int j = 0; j < providerFilterScenario.getSpecialtyChoices().size(); j++) {
                    SpecialtyChoice specialityChoice = providerFilterScenario.getSpecialtyChoices().get(j);
                    if (specialityChoice.getProviderCategory().getCode().equalsIgnoreCase("Spec")) {
                        findProviderSpecialityDto = new FindProviderSpecialityDTO();
                        findProviderSpecialityDto.setSelectedSpeciality(0);
                        findProviderSpecialityDto.setListSpecialities((ArrayList) specialityChoice.getSpecialities());
                        if (findProviderSpecialityDto.getListSpecialities().size() > 1) {
                            populateTextViewSpecialty();
                        }
                        break;
                    }
                }
                break;
            // Fallback for the combined tab when neither category exists. It uses the first
            // specialty choice, so the scenario must have at least one choice, or get(0) throws
            // IndexOutOfBoundsException.
            case 5:
                findProviderSpecialityDto = new FindProviderSpecialityDTO();
                findProviderSpecialityDto.setSelectedSpeciality(0);
                findProviderSpecialityDto.setListSpecialities((ArrayList) providerFilterScenario.getSpecialtyChoices().get(0).getSpecialities());
                for (int k = 0; k < findProviderSpecialityDto.getListSpecialities().size(); k++) {
                    if (findProviderSpecialityDto.getListSpecialities().get(k).getCode().equalsIgnoreCase("any")) {
                        // The "any" entry gets the label "All Specialty Facilities" in this
                        // fallback list.
                        findProviderSpecialityDto.getListSpecialities().get(k).setDisplayName("All Specialty Facilities");
                        break;
                    }
                }
                // For example, a list of three entries shows the text view with entry 0's name; a
                // list of one entry leaves the view unchanged.
                if (findProviderSpecialityDto.getListSpecialities().size() > 1) {
                    populateTextViewSpecialty();
                }
                break;
        }
    }

    /**
     * Makes the specialty view visible and shows the selected entry's display name. The guards
     * skip the text when there is no DTO, the list is empty, or the selected element is null; get
     * still throws if the index is out of range.
     */
    private void populateTextViewSpecialty() {
        textViewSpeciality.setVisibility(View.VISIBLE);
        if (findProviderSpecialityDto != null
                && findProviderSpecialityDto.getListSpecialities() != null
                && findProviderSpecialityDto.getListSpecialities().size() > 0
                && findProviderSpecialityDto.getListSpecialities()
                .get(findProviderSpecialityDto.getSelectedSpeciality()) != null) {
            textViewSpeciality.setText(findProviderSpecialityDto
                    .getListSpecialities()
                    .get(findProviderSpecialityDto.getSelectedSpeciality())
                    .getDisplayName());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the medical procedure group is handled. Reloading the list here also resets the
        // selected specialty to index 0.
        if (group.getId() == R.id.radioGroup_provider_medical_procedure) {
            if (checkedId == R.id.radio_provider_primary_care) {
                populateSpecialty(PHYSICIAN_HOSPITAL_PRIMARY_CARE_DOCTOR);
            } else if (checkedId == R.id.radio_provider_specialist) {
                populateSpecialty(PHYSICIAN_HOSPITAL_SPECIALIST);
            }
        }
    }

    /**
     * Opens a single-choice dialog listing the display names of the current specialties, with the
     * current index marked by the adapter. Picking a row stores its position as the selection,
     * updates the text view and closes the dialog. It depends on findProviderSpecialityDto being
     * set, which holds whenever the text view is visible, because only populateSpecialty shows it.
     */
    private void texViewSpecialityClick() {
        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(findProviderActivity);
        builder.setTitle("Select a Specialty");
        // The dialog's row positions match the DTO list positions, so the which index from the
        // click can be stored directly as the selection.
        ArrayList<String> listSpecialies = new ArrayList<String>();
        for (int i = 0; i < findProviderSpecialityDto.getListSpecialities().size(); i++) {
            listSpecialies.add(findProviderSpecialityDto.getListSpecialities().get(i).getDisplayName());
        }
        FindProviderContentSpecialityAdapter findProviderContentSpecialityAdapter = new FindProviderContentSpecialityAdapter(
                findProviderActivity,
                findProviderSpecialityDto.getSelectedSpeciality(),
                listSpecialies);
        builder.setAdapter(findProviderContentSpecialityAdapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        FindProviderContentFragment.this.findProviderSpecialityDto
                                .setSelectedSpeciality(which);
                        populateTextViewSpecialty();
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public final void onClick(final View v) {
        // The keyboard is hidden for every click, before any branch runs.
        hideKeyboard(v);
        if (v.getId() == R.id.button_provider_go) {
            // Go sends the util the same code for the checked location that onTabClick uses:
            // current 1001, favorite 1002, contacts 1003, enter 1004. With nothing checked,
            // nothing is sent.
            switch (findProviderLocation.getCheckedRadioButtonId()) {
                case R.id.radio_provider_current:
                    contentFragmentUtil
                            .goButtonClick(1001);
                    break;
                case R.id.radio_provider_favorite:
                    contentFragmentUtil
                            .goButtonClick(1002);
                    break;
                case R.id.radio_provider_contacts:
                    contentFragmentUtil
                            .goButtonClick(1003);
                    break;
                case R.id.radio_provider_enter:
                    contentFragmentUtil
                            .goButtonClick(1004);
                    break;
                default:
                    break;
            }
        } else if (v.getId() == R.id.textview_findprovidercontentfragment_speciality) {
            texViewSpecialityClick();
        } else {
            // Any other registered click is a location radio button. The location field is hidden
            // first, and the util then decides what to show for the chosen location.
            findProviderEditTextLocation.setVisibility(View.GONE);
            switch (v.getId()) {
                case R.id.radio_provider_current:
                    contentFragmentUtil
                            .onTabClick(1001);
                    break;
                case R.id.radio_provider_favorite:
                    contentFragmentUtil
                            .onTabClick(1002);
                    break;
                case R.id.radio_provider_contacts:
                    contentFragmentUtil
                            .onTabClick(1003);
                    break;
                case R.id.radio_provider_enter:
                    contentFragmentUtil
                            .onTabClick(1004);
                default:
                    break;
            }
        }
    }

    @Override
    public void geoCoderSuccess(String lattitude, String longitude,
                                String zipCode, String formattedAddress) {
        // Builds the search request from the geocoded location and the form state, then hands it
        // to the activity. Null geocoder values are skipped, so those AddressInfo fields keep
        // their defaults.
        ProviderSearchDTO providerSearchDto = new ProviderSearchDTO();
        AddressInfo addressInfo = new AddressInfo();
        if (lattitude != null) {
            addressInfo.setLatitude(lattitude);
        }
        if (longitude != null) {
            addressInfo.setLongitude(longitude);
        }
        if (formattedAddress != null) {
            addressInfo.setFullAddress(formattedAddress);
        }
        if (zipCode != null) {
            addressInfo.setZipCode(zipCode);
        }
        providerSearchDto.setAddress(addressInfo);
        // A hidden gender group, as on the hospital tab, always sends "A". A visible group with
        // nothing checked sends no gender at all.
        if (findProviderGender.getVisibility() == View.VISIBLE) {
            switch (findProviderGender.getCheckedRadioButtonId()) {
                case R.id.radio_provider_male:
                    providerSearchDto.setGender("M");
                    break;
                case R.id.radio_provider_female:
                    providerSearchDto.setGender("F");
                    break;
                case R.id.radio_provider_both:
                    providerSearchDto.setGender("A");
                    break;
                default:
                    break;
            }
        } else {
            providerSearchDto.setGender("A");
        }
        // The quality-distinctions checkbox is always read, whichever tab is shown.
        providerSearchDto
                .setQualityDistinctions(checkboxHasQualityDistinctions
                        .isChecked());
        // The provider name is set only when the search field has text; otherwise the field is
        // left unset.
        if (!StringUtil
                .isNullOrEmpty(findProviderEditTextSearch.getText().toString())) {
            providerSearchDto.setProviderName(findProviderEditTextSearch
                    .getText().toString());
        }

        if (providerValue == FindProviderActivity.PHYSICIAN_TAB) {
            // Unlike populateSpecialty, this loop does not stop at the first match. If several
            // choices have type "P", the last one sets the type and category search code.
            for (int i = 0; i < providerFilterScenario.getSpecialtyChoices()
                    .size(); i++) {
                if (providerFilterScenario.getSpecialtyChoices().get(i)
                        .getProviderType().getCode().equalsIgnoreCase("P")) {
                    providerSearchDto.setProviderType(providerFilterScenario
                            .getSpecialtyChoices().get(i).getProviderType()
                            .getCode());
                    providerSearchDto
                            .setProviderCategory(providerFilterScenario
                                    .getSpecialtyChoices().get(i)
                                    .getProviderCategory().getSearchCode());
                }
            }
        } else if (providerValue == FindProviderActivity.HOSPITAL_TAB) {
            for (int i = 0; i < providerFilterScenario.getSpecialtyChoices()
                    .size(); i++) {
                if (providerFilterScenario.getSpecialtyChoices().get(i)
                        .getProviderType().getCode().equalsIgnoreCase("F")) {
                    providerSearchDto.setProviderType(providerFilterScenario
                            .getSpecialtyChoices().get(i).getProviderType()
                            .getCode());
                    providerSearchDto
                            .setProviderCategory(providerFilterScenario
                                    .getSpecialtyChoices().get(i)
                                    .getProviderCategory().getSearchCode());
                }
            }
        } else {
            // Combined tab: the type is always "A". The category is "P" or "S" from the visible
            // procedure group, "A" when the group is hidden, and unset when the group is visible
            // with nothing checked.
            providerSearchDto.setProviderType("A");
            if (findProviderMedicalProcedure.getVisibility() == View.VISIBLE) {
                switch (findProviderMedicalProcedure.getCheckedRadioButtonId()) {
                    case R.id.radio_provider_primary_care:
                        providerSearchDto.setProviderCategory("P");
                        break;
                    case R.id.radio_provider_specialist:
                        providerSearchDto.setProviderCategory("S");
                        break;
                    default:
                        break;
                }
            } else {
                providerSearchDto.setProviderCategory("A");
            }
        }

        // The scenario's service category code identifies which filter scenario the search belongs
        // to.
        providerSearchDto.setProviderFilterScenario(providerFilterScenario
                .getServiceCategory().getCode());

        // The radius comes from settings and is stored as a string. For example, "25" gives 25,
        // and a missing key falls back to "50", giving 50. A non-numeric stored value makes
        // parseInt throw NumberFormatException.
        providerSearchDto.setDistance(Integer.parseInt(sharedPreference
                .getString(
                        getResources()
                                .getString(R.string.settings_key_radius),
                        "50")));

        // Sends the code of the selected specialty. When there is no specialty list, or it is
        // empty, the search falls back to "any".
        if (findProviderSpecialityDto != null &&
                findProviderSpecialityDto.getListSpecialities() != null &&
                findProviderSpecialityDto.getListSpecialities().size() > 0 &&
                findProviderSpecialityDto.getListSpecialities().get(findProviderSpecialityDto.getSelectedSpeciality()) != null) {
            providerSearchDto.setSpecialty(findProviderSpecialityDto.getListSpecialities().get(findProviderSpecialityDto.getSelectedSpeciality()).getCode());
        } else {
            providerSearchDto.setSpecialty("any");
        }
        // The activity's progress dialog is closed before the search starts, because geocoding is
        // finished at this point.
        findProviderActivity.dismissProgressDialog();
        findProviderActivity.makeFindProviderSearch(providerSearchDto,
                getSelectedRadioButton());
    }

    /**
     * Returns selected radio button of find location radio group.
     */

    public final int getSelectedRadioButton() {
        int scenario;
        // Maps the checked location button to a scenario code. The current-location button and the
        // case with nothing checked both give FIND_PROVIDER_CURRENT.
        switch (findProviderLocation.getCheckedRadioButtonId()) {
            case R.id.radio_provider_favorite:
                scenario = FIND_PROVIDER_FAVOURITE;
                break;
            case R.id.radio_provider_contacts:
                scenario = FIND_PROVIDER_CONTACTS;
                break;
            case R.id.radio_provider_enter:
                scenario = FIND_PROVIDER_ENTER;
                break;
            default:
                scenario = FIND_PROVIDER_CURRENT;
                break;
        }
        return scenario;
    }

    @Override
    public final void onActivityResult(final int requestCode,
                                       final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 is forwarded to the util; other results stop at the superclass.
        if (requestCode == 1000) {
            contentFragmentUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    // COMMON FUNCTIONALITY FOR ALL FRAGMENTS THAT EXTEND BASE FRAGMENT CLASS

    /**
     * This method sets the error type for Error dialog.
     */
    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    /**
     * This method fetches the error type for Error dialog.
     */
    public int getErrorType() {
        return this.errorType;
    }

    /**
     * This method is from NoticeDialogListener Interface, used to inform the
     * appropriate screen regarding positive button click of Error Dialog
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Error types 1000 and 1001 both send the user to login. Any other value, including 1002
        // after a negative click, leaves the screen as it is.
        switch (getErrorType()) {
            case 1000:
                showLoginScreen();
                break;
            case 1001:
                showLoginScreen();
            default:
                break;
        }
    }

    /**
     * This method is from NoticeDialogListener Interface, used to inform the
     * appropriate screen regarding negative button click of Error Dialog
     */
    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // A negative click sets type 1002, so a later positive click does not go to login.
        setErrorType(1002);
    }

    /**
     * This method shows the login screen.
     */
    private void showLoginScreen() {
        // The session is reinitialised before login so the new login starts from a fresh
        // application state.
        SessionManager.initializeApplication(getActivity()
                .getApplicationContext());
        Intent i = new Intent(getActivity(), SSOLoginActivity.class);
        // CLEAR_TOP removes any activities above an existing login activity, and finishing this
        // activity keeps the search screen off the back stack.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        getActivity().finish();
    }

    /**
     * This method shows up the error dialog.
     */

    private void showErrorDialog(String errorTitle, String errorMessage) {
        // Each call makes a new dialog and adds it under the tag "errorDialog".
        // setCancelable(false) means the user has to press a button, which drives
        // onDialogPositiveClick or onDialogNegativeClick.
        errorDialog = new ErrorDialog();
        errorDialog.setTitle(errorTitle);
        errorDialog.setMessage(errorMessage);
        errorDialog.setCancelable(false);
        // Show dialog fragment
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.add(errorDialog, "errorDialog");
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where commit would throw IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * This method shows up the connection error.
     */

    private void showConnectionError() {
        // Shows the shared error title and the connection error text through showErrorDialog.
        showErrorDialog(getResources().getString(R.string.dialog_title_error),
                getString(R.string.connection_error));
    }

    @Override
    public void setException(Exception e) {
        // Records that an exception was reported and keeps it.
        hasIOException = true;
        exception = e;
    }

    @Override
    public void setResponse(BaseResponse response) {

    }

    public void hideKeyboard(View v) {
        // Closes the keyboard for whichever window holds the given view. Flag 0 asks for no
        // special hide behaviour.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
