/*
 * Hosts the profile-adding screen. onCreate puts a ProfileAddFragment into the layout's
 * cost_calc_main_fragment container and creates one date picker, which showTimePickerDialog
 * reuses. The picker reports back through onCompleteDateSet, which keeps the chosen date as the
 * date of birth and shows the age derived from it, so the next time the picker opens it starts
 * from that date. Error types 1000 and 1001 send the positive button of an error dialog to the
 * login screen.
 */
package com.pelvedex.app.tcc.settings;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.util.DateUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.fragments.ProfileAddFragment;
import com.pelvedex.app.tcc.view.fragments.ProfilesDatePickerFragment;

import java.util.ArrayList;

/**
 * This Activity is responsible for initializing the Layout handling Onclick event of views, and Date Picker Dialog that
 * allows user to pick date
 * 
 */
public class AddProfileActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener,
		ProfilesDatePickerFragment.OnCompleteDateSetListener {
	/* Private Members */
	private String dateOfBirth;
	/**
	 * Created once in onCreate and shown again on each showTimePickerDialog call, so only its
	 * arguments change between showings and no new picker is built.
	 */
	private DialogFragment newFragment;

	/* Getters & Setters */
	public final String getDateOfBirth() {
		return dateOfBirth;
	}

	public final void setDateOfBirth(final String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	/* Overriden Methods */
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cost_calc_details_cost_main);
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.settings)));

		this.newFragment = new ProfilesDatePickerFragment();

		final FragmentTransaction fTransation = getSupportFragmentManager().beginTransaction();
		final Fragment profileMainFragment = Fragment.instantiate(this, ProfileAddFragment.class.getName());
		fTransation.replace(R.id.cost_calc_main_fragment, profileMainFragment);
		// commitAllowingStateLoss lets the fragment swap go through even if the activity state has
		// already been saved, though the swap may then be lost when the activity is restored.
		fTransation.commitAllowingStateLoss();

	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);
		addMenu(showIds, menu, 901, getString(R.string.about_this_app));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	@Override
	public final void setException(final Exception e) {
	}

	@Override
	public final void setResponse(final BaseResponse response) {
	}

	@Override
	public final void onDialogNegativeClick(final DialogFragment dialog) {
	}

	/**
	 * Passes the stored date of birth as the "date" argument once a date has been picked, so the
	 * picker opens on it; before that, an empty bundle is set. The isAdded check stops a second
	 * tap from showing the same fragment while it is already on screen.
	 */
	public final void showTimePickerDialog(final View v) {

		final Bundle bundle = new Bundle();
		if (getDateOfBirth() != null) {
			bundle.putString("date", getDateOfBirth());
		}

		if (!this.newFragment.isAdded()) {
			this.newFragment.setArguments(bundle);
			this.newFragment.show(getSupportFragmentManager(), "datePicker");
		}

	}

	@Override
	public final void onCompleteDateSet(final String date) {
		// Keeps the raw date for the next picker opening, but the field shows only the age that
		// DateUtil.dateToAge derives from it.
		EditText dateField = (EditText) findViewById(R.id.editText_profile_age);
		setDateOfBirth(date);
		dateField.setText(new DateUtil().dateToAge(date));
	}

	@Override
	public final void onDialogPositiveClick(final DialogFragment dialog) {
		// Error types 1000 and 1001 both lead to the login screen; any other type only closes the
		// dialog.
		switch (getErrorType()) {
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
