/*
 * Shows the selected profile's email and SMS notification settings and lets the user edit and save
 * them. populateUI draws the read-only state from the prefs cached in ConfigModel, and
 * editNotification switches the same views into edit mode. doneNotification validates the input,
 * builds a new NotificationDTO and submits it through NotificationListener with a MsgHandler. The
 * listener reports back by calling setResponse or setException, which store the response, the
 * exception and a flag in fields that MsgHandler reads when the completion or error message
 * arrives. On success the edited prefs replace the cached response and the read-only view is
 * redrawn from them.
 */
package com.pelvedex.app.tcc.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.NotificationDTO;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.NotificationResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.NotificationListener;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.ProfileValidationUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.TruvenMenu;
import com.pelvedex.app.tcc.view.controls.CustomTextView;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import java.util.ArrayList;
import java.util.Locale;

public class NotificationActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener,
		View.OnClickListener {
	// Variables used for display designs
	private ActionBar actionbar;
	private TruvenMenu truvenMenu;
	private LinearLayout linearLayoutEdit;
	private LinearLayout linearLayoutSave;

	// EmailViews
	private CustomTextView textViewEmail;

	// SMSViews
	private CustomTextView textViewSMS;

	// Profile title
	private CustomTextView notificationProfileTitle;

	// Buttons
	private Button editButtonNotification;
	private Button doneButtonNotification;
	private Button cancelButtonNotification;

	// Checkbox
	private CompoundButton checkBoxEmail;
	private CompoundButton checkBoxSms;

	// Edit Text Controlls
	private EditTextControl editTextEmail;
	private EditTextControl editTextSms;

	private InputMethodManager imm;
	/**
	 * Set by setResponse and read by MsgHandler on the completion message; the handler treats a
	 * null value as a failure.
	 */
	private NotificationResponse notificationResponse;
	private ErrorManager errorManager;
	private NotificationDTO notificationDTO;
	/**
	 * The edit being submitted, held until the request succeeds so that editNotificationSuccess
	 * can cache it.
	 */
	private NotificationDTO editNotificationDTO;
	private Profile selectedProfileObject;
	private static final int DONE_NOTIFICATION_2010 = 2010;
	private Exception exception;
	/**
	 * Set by setException for any exception and cleared at the start of each submit, so the error
	 * branch reads only an exception from the current request.
	 */
	private boolean hasIOException = false;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		this.actionbar = getSupportActionBar();
		this.actionbar.setDisplayShowHomeEnabled(false);
		this.actionbar.setDisplayHomeAsUpEnabled(true);
		this.actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.settings)));
		this.imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		this.truvenMenu = new TruvenMenu(this);
		this.errorManager = ConfigModel.getInstance().getErrorManager();
		this.editButtonNotification = (Button) findViewById(R.id.notification_edit_button);
		this.doneButtonNotification = (Button) findViewById(R.id.notification_done_button);
		this.cancelButtonNotification = (Button) findViewById(R.id.notification_cancel_button);

		this.linearLayoutEdit = (LinearLayout) findViewById(R.id.linearlayout_notification_edit_layout);
		this.linearLayoutSave = (LinearLayout) findViewById(R.id.linearlayout_notification_save_layout);

		this.editTextEmail = (EditTextControl) findViewById(R.id.edittext_email_notification_value);
		this.editTextSms = (EditTextControl) findViewById(R.id.edittext_sms_notification_value);
		this.notificationProfileTitle = (CustomTextView) findViewById(R.id.notification_your_selected_center_title);

		this.textViewEmail = (CustomTextView) findViewById(R.id.email_notification_value);
		this.textViewSMS = (CustomTextView) findViewById(R.id.sms_notification_value);

		this.checkBoxEmail = (CompoundButton) findViewById(R.id.email_notification_switch);
		this.checkBoxSms = (CompoundButton) findViewById(R.id.sms_notification_switch);

		// The profile is read once here; its name titles the screen each time populateUI runs.
		this.selectedProfileObject = ConfigModel.getInstance().getSelectedProfileObject();
		this.editButtonNotification.setOnClickListener(this);
		this.doneButtonNotification.setOnClickListener(this);
		this.cancelButtonNotification.setOnClickListener(this);
		populateUI();
	}

	@Override
	protected final void onResume() {
		super.onResume();
	}

	@Override
	protected final void onPause() {
		super.onPause();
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
	public final void onBackPressed() {
		// Leaving edit mode restores the read-only view instead of closing
		if (this.linearLayoutSave.getVisibility() == View.VISIBLE) {
			populateUI();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Resets to read-only mode and redraws from ConfigModel's cached prefs, which also discards
	 * any unsaved edits; cancel and back rely on this. An empty email or phone shows a
	 * placeholder, clears the edit field and unchecks its switch whatever the stored flag says.
	 * Otherwise the switch is checked only when the stored flag reads "true", ignoring case.
	 */
	private void populateUI() {
		this.linearLayoutEdit.setVisibility(View.VISIBLE);
		this.linearLayoutSave.setVisibility(View.GONE);

		this.editTextEmail.setVisibility(View.GONE);
		this.editTextSms.setVisibility(View.GONE);

		this.textViewEmail.setVisibility(View.VISIBLE);
		this.textViewSMS.setVisibility(View.VISIBLE);

		this.checkBoxEmail.setClickable(false);
		this.checkBoxSms.setClickable(false);

		this.notificationDTO = ConfigModel.getInstance().getNotificationResponse().getMessagingPrefs();
		this.notificationProfileTitle.setText(this.selectedProfileObject.getProfileName().toUpperCase(Locale.US) + "'S PROFILE");
		if (StringUtil.isNullOrEmpty(this.notificationDTO.getEmailAddress())) {
			this.textViewEmail.setText("No Email added");
			this.editTextEmail.setText("");
			this.checkBoxEmail.setChecked(false);
		} else {
			this.textViewEmail.setText(this.notificationDTO.getEmailAddress().trim());
			this.editTextEmail.setText(this.notificationDTO.getEmailAddress().trim());
			if (this.notificationDTO.getEmail().equalsIgnoreCase("true")) {
				this.checkBoxEmail.setChecked(true);
			} else {
				this.checkBoxEmail.setChecked(false);
			}
		}
		if (StringUtil.isNullOrEmpty(this.notificationDTO.getTelephoneNumber())) {
			this.textViewSMS.setText("Cell: No Cell Phone added");
			this.editTextSms.setText("");
			this.checkBoxSms.setChecked(false);
		} else {
			String smsNo = this.notificationDTO.getTelephoneNumber().trim();
			// Rewrites the stored number for display by wrapping the first three characters in
			// brackets and dropping the fourth: "123-4567890" becomes "(123)4567890". A number of
			// three characters or fewer makes substring throw, and the trimmed value is then shown
			// unchanged.
			try {
				smsNo  = "(" + smsNo.substring(0, 3) + ")" + smsNo.substring(4);

			} catch(Exception e) {
				e.printStackTrace();
			}
			this.textViewSMS.setText("Cell: " + smsNo);
			this.editTextSms.setText(smsNo);
			if (this.notificationDTO.getSms().equalsIgnoreCase("true")) {
				this.checkBoxSms.setChecked(true);
			} else {
				this.checkBoxSms.setChecked(false);
			}
		}
	}

	@Override
	public final void onClick(final View v) {

		// The keyboard is hidden on every button click, before the mode changes.
		hideKeyboard(v);
		switch (v.getId()) {
		case R.id.notification_edit_button:
			editNotification();
			break;
		case R.id.notification_cancel_button:
			cancelNotification();
			break;
		case R.id.notification_done_button:
			doneNotification();
			break;
		default:
			break;
		}
	}

	/**
	 * Only changes visibility and clickability; the edit fields keep the values populateUI last
	 * put in them.
	 */
	private void editNotification() {
		this.linearLayoutEdit.setVisibility(View.GONE);
		this.linearLayoutSave.setVisibility(View.VISIBLE);
		this.textViewEmail.setVisibility(View.GONE);
		this.textViewSMS.setVisibility(View.GONE);
		this.checkBoxEmail.setClickable(true);
		this.checkBoxSms.setClickable(true);
		this.notificationDTO = ConfigModel.getInstance().getNotificationResponse().getMessagingPrefs();
		this.editTextEmail.setVisibility(View.VISIBLE);
		this.editTextSms.setVisibility(View.VISIBLE);
	}

	private void cancelNotification() {

		populateUI();

	}

	private void doneNotification() {
		boolean validEditProfile;
		// Validation gets the switch states along with the raw field text, so its rules can depend
		// on which channels are turned on; nothing is sent when it fails.
		validEditProfile = ProfileValidationUtil.getInstance().validateRegistrationNotification(this, this.checkBoxSms.isChecked(), this.checkBoxEmail.isChecked(), this.editTextSms.getText().toString(), this.editTextEmail.getText().toString());
		if (validEditProfile) {
			NotificationDTO editedNotificationDTO = new NotificationDTO();
			// Switch states are stored as the strings "true" or "false", the same form that
			// populateUI compares against.
			editedNotificationDTO.setEmail(String.valueOf(this.checkBoxEmail.isChecked()));
			editedNotificationDTO.setEmailAddress(this.editTextEmail.getText().toString().trim());
			editedNotificationDTO.setSms(String.valueOf(this.checkBoxSms.isChecked()));
			String smsNo = this.editTextSms.getText().toString().trim();
			System.out.println("Edit text Sms :" + smsNo);
			// Requiring the closing bracket at index 4 means the text has at least five
			// characters, so both substrings below stay in range for any input that passes.
			if(!StringUtil.isNullOrEmpty(smsNo) && smsNo.startsWith("(") && smsNo.indexOf(')') == 4) {
				try {
					// Reverses the display format: "(123)4567890" becomes "123-4567890". Any
					// other input is sent as typed.
					smsNo = smsNo.substring(1, 4) + "-" + smsNo.substring(5);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			System.out.println("SMS NO : " + smsNo);
			editedNotificationDTO.setTelephoneNumber(smsNo);
			doneNotification(editedNotificationDTO);
		}

	}

	/**
	 * Without a connection nothing is sent, and error type 1002 is set for the connection error
	 * dialog. Otherwise the edit is kept for editNotificationSuccess and the exception flag is
	 * reset before submitting, so an exception left from an earlier attempt is not reported for
	 * this one.
	 */
	public final void doneNotification(final NotificationDTO notificationDto) {
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			this.editNotificationDTO = notificationDto;
			showProgressDialog(getString(R.string.please_wait), "Updating Notification");
			hasIOException = false;
			NotificationListener.getInstance().submitEditNotificationsRequest(DONE_NOTIFICATION_2010, notificationDto, new MsgHandler(this), this);
		} else {
			setErrorType(1002);
			showConnectionError();
		}
	}

	/**
	 * Replaces the cached response with one that carries only the edited prefs, then redraws, so
	 * the read-only view shows what was just saved without fetching it again.
	 */
	public final void editNotificationSuccess() {
		NotificationResponse editedResponse = new NotificationResponse();
		editedResponse .setMessagingPrefs(this.editNotificationDTO);
		ConfigModel.getInstance().setNotificationResponse(editedResponse);
		populateUI();
		
	}

	/* Message Handler */
	static final class MsgHandler extends WeakReferenceHandler<NotificationActivity> {
		/**
		 * Being a static nested class, the handler holds no implicit reference to the activity; it
		 * reaches the activity only through the reference passed to handleMessage.
		 */
		public MsgHandler(final NotificationActivity reference) {
			super(reference);
		}

		@Override
		protected final void handleMessage(final NotificationActivity reference, final Message msg) {

			switch (msg.what) {
			case 5551:
				TruvenLogger.println("SETTINGS_NOTIFICATION_PROGRESS");
				break;
			case 5550:
				TruvenLogger.println("SETTINGS_NOTIFICATION_COMPLETE");
				reference.dismissProgressDialog();
				// Success needs both a delivered response and no service error in it. Otherwise,
				// error code TCC-000052 shows the token-expired text with error type 1000, so the
				// dialog's positive button leads to login; any other code uses ErrorManager's
				// message with type 1002. If the response or its code is null, the dialog shows a
				// null message and the error type is left as it was.
				if ((reference.notificationResponse != null) && (!reference.errorManager.serviceErrorCheck(reference.notificationResponse))) {
					reference.editNotificationSuccess();
				} else {
					String errorMsg;

					errorMsg = null;
					if (reference.notificationResponse != null) {
						String errorCodeLocal = reference.notificationResponse.getErrorCode();
						if (errorCodeLocal != null) {
							if (errorCodeLocal.equalsIgnoreCase("TCC-000052")) {
								errorMsg = reference.getString(R.string.token_expired_error);
								reference.setErrorType(1000);
							} else {
								reference.setErrorType(1002);
								errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.notificationResponse);
							}
						}
					}
					reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg, reference.getErrorType());
				}
				break;
			case 5552:
				TruvenLogger.println("SETTINGS_NOTIFICATION_ERROR");
				reference.dismissProgressDialog();
				String errorMessage;
				// The exception is read only when setException ran for this request. A "Read timed
				// out" message gets ErrorManager's mapped text, and anything else gets the generic
				// error.
				if (reference.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
						errorMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
					} else {
						errorMessage = reference.getString(R.string.generic_error);
					}
				} else {
					errorMessage = reference.getString(R.string.generic_error);
				}
				reference.setErrorType(1002);
				reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMessage);
				break;
			default:
				TruvenLogger.log(TAG, "default hit", 4);
			}
		}
	}

	@Override
	public final void setException(final Exception exception) {
		this.hasIOException = true;
		this.exception = exception;
	}

	@Override
	public final void setResponse(final BaseResponse response) {
		this.notificationResponse = (NotificationResponse) response;
	}

	@Override
	public final void onDialogPositiveClick(final DialogFragment dialog) {
		// Only error types 1000 and 1001 lead to the login screen.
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

	@Override
	public final void onDialogNegativeClick(final DialogFragment dialog) {
		// Resetting to 1002 on dismissal stops an earlier 1000 or 1001 from sending a later
		// positive click to the login screen.
		setErrorType(1002);
	}
}
