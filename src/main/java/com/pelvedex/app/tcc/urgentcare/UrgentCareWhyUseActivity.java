/*
 * Loads a comparison of urgent care and emergency room services for the active profile and shows
 * it as a list. onCreate builds a request from the intent's location extras, the profile's age and
 * gender and the stored security token and payer id, submits it through UrgentCareWhyUseListener
 * and shows a progress dialog. setResponse and setException fill public fields, and MsgHandler
 * reads those fields when a message arrives, either filling the list or choosing an error message
 * and error type. That error type decides what the error dialog's positive button does.
 */
package com.pelvedex.app.tcc.urgentcare;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.UrgentCareWhyUseAdapter;
import com.pelvedex.app.tcc.model.dto.AgeGenderDTO;
import com.pelvedex.app.tcc.model.dto.UrgentCareWhyUseDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.UrgentCareWhyUseResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.UrgentCareWhyUseListener;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;

import java.util.ArrayList;

public class UrgentCareWhyUseActivity extends BaseFragmentActivity implements
		ErrorDialog.NoticeDialogListener {

	/**
	 * Set by setException and read by MsgHandler to tell a failed request from an answered one.
	 */
	public boolean hasIOException;
	public Exception exception;
	public ErrorManager errorManager;
	public UrgentCareWhyUseResponse urgentCareWhyUseResponse;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelvedex.app.tcc.BaseFragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.urgent_care_why_use);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(
				this, getString(R.string.urgent_care)));

		errorManager = ConfigModel.getInstance().getErrorManager();

		// Without a connection no request is sent and no progress dialog is shown, only the
		// connection error.
		if (NetworkUtil.isConnectedToInternet(this.getApplication())) {

			// Create UrgentCareWhyUseDTO
			UrgentCareWhyUseDTO urgentCareWhyUseDTO = new UrgentCareWhyUseDTO();

			// Location and zip code come straight from the intent; a missing extra leaves the
			// matching DTO field null.
			urgentCareWhyUseDTO.setLatitude(getIntent().getStringExtra(
					"latitude"));
			urgentCareWhyUseDTO.setLongitude(getIntent().getStringExtra(
					"longitude"));
			urgentCareWhyUseDTO.setZipCode(getIntent().getStringExtra("zipcode"));

			AgeGenderDTO ageGenderDto = TCCUtil.getInstance()
					.getAgeGenderofActiveProfile();
			urgentCareWhyUseDTO.setAge(ageGenderDto.getAge());
			urgentCareWhyUseDTO.setMemberGender(ageGenderDto.getMemberGender());
			urgentCareWhyUseDTO.setSecurityToken(ConfigModel.getInstance()
					.getSecurityToken());
			urgentCareWhyUseDTO.setPayerId(ConfigModel.getInstance()
					.getLoginResponse().getConsumerPlanInfo().getPayerId());

			// The handler gives the result messages a way back to this activity; the progress
			// dialog opened next is dismissed by every MsgHandler branch except 9100.
			UrgentCareWhyUseListener.getInstance()
					.submitUrgentCareWhyUseRequest(
							910,
							urgentCareWhyUseDTO, new MsgHandler(this), this);

			showProgressDialog(getString(R.string.please_wait),
					getString(R.string.urgentcare_whyuse_loading));

		} else {
			showConnectionError();
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {

		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);

		menu = addMenu(showIds, menu, 1000,
				res.getString(R.string.about_urgent_care_title));
		return (super.onCreateOptionsMenu(menu));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		boolean bresult = true;

		int id = item.getItemId();

		// Up navigation goes back and then still passes the home id to TruvenMenu, whose result is
		// returned.
		if (id == android.R.id.home) {
			onBackPressed();
			bresult = getTruvenMenu().onItemSelected(item.getItemId());

		} else {
			bresult = getTruvenMenu().onItemSelected(item.getItemId());
		}

		return bresult;
	}

	/**
	 * Being a static nested class, it holds no implicit reference to the activity; the activity
	 * reaches handleMessage as reference instead.
	 */
	private static class MsgHandler extends
			WeakReferenceHandler<UrgentCareWhyUseActivity> {
		public MsgHandler(UrgentCareWhyUseActivity reference) {
			super(reference);
		}

		@Override
		protected final void handleMessage(UrgentCareWhyUseActivity reference,
				Message msg) {
			switch (msg.what) {

			case 9102:

				reference.dismissProgressDialog();

				// The error path is taken when no UrgentCareWhyUseResponse was stored, when
				// setException ran, or when serviceErrorCheck returns true; otherwise the list is
				// filled from getWhyUrgentCare.
				if (reference.urgentCareWhyUseResponse == null
						|| reference.hasIOException
						|| reference.errorManager
								.serviceErrorCheck(reference.urgentCareWhyUseResponse)) {
					// If the response is null or carries no error code, the generic message and
					// error type 1004 are used.
					String errorMessage = reference.getString(R.string.generic_error);
					reference.setErrorType(1004);

					if (reference.urgentCareWhyUseResponse != null) {
						String errorCode = reference.urgentCareWhyUseResponse
								.getErrorCode();

						if (errorCode != null) {
							// Example: error code tcc-000052, in any letter case, shows the token
							// expired text with type 1000, so the positive button opens the login
							// screen; any other code takes its text from ErrorManager with type
							// 1004, so the positive button goes back.
							if (errorCode.equalsIgnoreCase("TCC-000052")) {
								errorMessage = reference
										.getString(R.string.token_expired_error);
								reference
										.setErrorType(1000);

							} else {
								errorMessage = ConfigModel.getInstance()
										.getErrorManager()
										.getErrorMessage(
												reference.urgentCareWhyUseResponse);
								reference.setErrorType(1004);
							}
						}

					}
					reference.showErrorDialog(
							reference.res.getString(R.string.dialog_title_error),
							errorMessage);
				} else {
					reference
							.populateUI(reference.urgentCareWhyUseResponse.getWhyUrgentCare());

				}
				break;

			// Nothing is done here, so the progress dialog stays open.
			case 9100:

				break;

			case 9101:

				reference.dismissProgressDialog();

				String errorMessage = "";
				// Only an exception whose message equals Read timed out, ignoring case, gets the
				// ErrorManager text for that key; every other case gets the generic error, and all
				// use type 1004 so the positive button goes back.
				if (reference.hasIOException && reference.exception != null) {
					if ("Read timed out".equalsIgnoreCase(
							reference.exception.getMessage())) {
						errorMessage = ConfigModel.getInstance()
								.getErrorManager()
								.getErrorMessage(
										"Read timed out");

					} else {
						errorMessage = reference
								.getString(R.string.generic_error);

					}

				} else {
					errorMessage = reference.getString(R.string.generic_error);
				}
				reference.setErrorType(1004);

				reference.showErrorDialog(
						reference.res.getString(R.string.dialog_title_error),
						errorMessage);

				break;

			default:

				reference.dismissProgressDialog();

				break;
			}
		}
	}

	private void populateUI(ArrayList<UrgentCareWhyUseDTO> urgentCareWhyUseDTO) {
		final ListView listView = (ListView) findViewById(R.id.listView_urgent_care_why_use);

		View row = getLayoutInflater().inflate(R.layout.urgent_care_why_use_row, null);
		TextView textView_urgentcare_whyuse_serviceName = (TextView) row
				.findViewById(R.id.textView_urgentcare_whyuse_serviceName);
		TextView textView_urgentcare_whyuse_urgentCare = (TextView) row
				.findViewById(R.id.textView_urgentcare_whyuse_urgentCare);
		TextView textView_urgentcare_whyuse_emergencyRoom = (TextView) row
				.findViewById(R.id.textView_urgentcare_whyuse_emergencyRoom);
		
		// Font Class
		Typeface Italic = null;
		
		// If the font asset cannot be loaded, Italic stays null and setTypeface falls back to the
		// default family in italic style.
		try {
			Italic = Typeface.createFromAsset(getAssets(),
					"fonts/RobotoItalic.ttf");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		textView_urgentcare_whyuse_serviceName.setText(res.getString(R.string.urgentcare_whyuse_servicename));
		textView_urgentcare_whyuse_serviceName.setTypeface(Italic, Typeface.ITALIC);

		textView_urgentcare_whyuse_urgentCare.setText(res.getString(R.string.urgentcare_whyuse_urgentcare));
		textView_urgentcare_whyuse_urgentCare.setTypeface(Italic, Typeface.ITALIC);
		textView_urgentcare_whyuse_urgentCare.setBackgroundResource(R.drawable.urgentcare_textview_border_grey);

		textView_urgentcare_whyuse_emergencyRoom.setText(res.getString(R.string.urgentcare_whyuse_emergency));
		textView_urgentcare_whyuse_emergencyRoom.setTypeface(Italic, Typeface.ITALIC);

		// Adding the header only when none exists keeps a second call from stacking duplicate
		// header rows above the list.
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(row);
		}
		
		// A new adapter replaces any earlier one, so the list shows only the latest result.
		listView.setAdapter(new UrgentCareWhyUseAdapter(
				UrgentCareWhyUseActivity.this, urgentCareWhyUseDTO));

	}

	@Override
	public final void setResponse(BaseResponse response) {

		// Responses of other types are ignored and leave the field as it was; if it is still null,
		// MsgHandler treats that as an error.
		if (response instanceof UrgentCareWhyUseResponse) {
			urgentCareWhyUseResponse = (UrgentCareWhyUseResponse) response;
		}
	}

	@Override
	public final void setException(Exception exception) {
		hasIOException = true;
		this.exception = exception;
	}

	@Override
	public final void onDialogPositiveClick(DialogFragment dialog) {
		// Types 1000 and 1001 open the login screen and 1004 leaves this screen through
		// super.onBackPressed; the 1002 set on a negative click matches no case.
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
	public final void onDialogNegativeClick(DialogFragment dialog) {
		setErrorType(1002);
	}
}
