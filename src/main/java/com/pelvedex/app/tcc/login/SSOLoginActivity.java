/*
 * Collects a username and picks between two sign-in paths: a username of exactly nine digits opens
 * the web-based single sign-on screen, while any other username reveals a password field and, on
 * the next Go tap, sends both through LoginUtil. The Go button stays disabled until the username
 * field has text, and onSubmit makes the choice by combining validateText and validateSsoLogin.
 * This activity is passed to LoginUtil as its listener: success opens the next activity and
 * failure clears both fields. Links below the form open a registration confirmation or a help
 * dialog.
 */
package com.pelvedex.app.tcc.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.GEHealthMobile;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.TccApplication;
import com.pelvedex.app.tcc.model.dto.LoginDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.registration.Registration;
import com.pelvedex.app.tcc.service.SessionManager;
import com.pelvedex.app.tcc.util.DialogUtil;
import com.pelvedex.app.tcc.util.LoginUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import java.util.regex.Pattern;

/**
 * SSOLoginActivity allows user to login into the TCC
 * 
 */

public class SSOLoginActivity extends BaseFragmentActivity implements View.OnClickListener, ErrorDialog.NoticeDialogListener, LoginUtil.LoginUtilListener {

	public static final String IS_FROM_LOGIN = "isFromLogin";
	/**
	 * These belong to this instance, so each onCreate sets its own references.
	 */
	private EditTextControl userNameTextControl;
	private EditTextControl passwordTextControl;
	private Button goButton;
	private TextView textViewCreateNewUser;
	private TextView textViewNeedHelp;
	private TextView textViewVersionName;
	private LinearLayout mainLayout;


	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sso_login);

		// Both of these run on every creation of this screen, before any view is bound.
		TccApplication.isApplicationRestarted=true;
		SessionManager.initializeApplication(this);

		userNameTextControl = (EditTextControl)findViewById(R.id.edittext_sso_username);
		passwordTextControl = (EditTextControl)findViewById(R.id.edittext_sso_password);
		// Hidden at first; onSubmit reveals it only after a username that is not nine digits has
		// been submitted.
		passwordTextControl.setVisibility(View.GONE);
		goButton = (Button)findViewById(R.id.button_sso_go);
		// Starts disabled because the username field begins empty; the edit listener below turns
		// it on or off after each change.
		goButton.setEnabled(false);
		goButton.setOnClickListener(this);
		textViewCreateNewUser =(TextView)findViewById(R.id.textview_create_TCC_username);
		textViewCreateNewUser.setOnClickListener(this);
		textViewNeedHelp =(TextView)findViewById(R.id.textview_need_help);
		textViewNeedHelp.setOnClickListener(this);
		textViewVersionName =(TextView)findViewById(R.id.textview_ssologin_versionname);
		try {
			// Shows the installed version name; if the package lookup fails, the stack trace is
			// printed and the label keeps its layout text.
			textViewVersionName.setText("V " + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		userNameTextControl.setOnEditTextListener(new EditTextControl.OnEditTextListener() {

			@Override
			public void onEditInput(CharSequence s) {
				if(StringUtil.isNullOrEmpty(s.toString())){
					goButton.setEnabled(false);

				}else{
					goButton.setEnabled(true);

				}

			}});

		mainLayout=(LinearLayout)findViewById(R.id.sso_login_main_layout);
		// A touch on the background hides the keyboard, and returning false leaves the event for
		// any other handlers.
		mainLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					hideKeyboard(mainLayout);}
				return false;
			}
		});





	}
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed() 
	 */
	@Override
	public void onBackPressed() {

		finish();
		super.onBackPressed();

	}
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_sso_go:
			hideKeyboard(v);
			onSubmit();

			break;
		case R.id.textview_create_TCC_username:
			confirmRegistration();
			break;

		case R.id.textview_need_help:
			needHelpDialog();
			break;

		}


	}
	/**
	 * Need help dialog
	 */
	private void needHelpDialog() {
		DialogUtil.getInstanse().showNeedHelpDialog(this);

	}
	/*AlertDialog when user clicking on create new TCC username*/
	private void confirmRegistration(){
		// Tapping outside cannot dismiss this dialog, so it ends only through Yes, which opens
		// Registration, or Cancel, which just closes it.
		AlertDialog.Builder alerBuilder=new AlertDialog.Builder(this);
		alerBuilder.setCancelable(false);
		alerBuilder.setTitle(getResources().getString(R.string.create_newuser_title));
		alerBuilder.setMessage(getResources().getString(R.string.create_newuser_content));
		alerBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent=new Intent(SSOLoginActivity.this,Registration.class);
				startActivity(intent);
			}
		});
		alerBuilder.setNegativeButton("Cancel", null);
		alerBuilder.show();
	}

	/**
	 * on submit will trigger appropriate action based on
	 * user entered username and password fields
	 */
	private void onSubmit() {
		String userName = userNameTextControl.getText().toString();
		boolean isProceedSignIn = validateText(userName); 
		if(isProceedSignIn) {
			// Example: "123456789" opens the web sign-on; "jsmith" only reveals the password field
			// on the first tap, and the second tap checks the password and signs in; an empty
			// username shows the enter-username error.
			if(validateSsoLogin(userName)) {
				Intent i = new Intent(this, WebViewActivity.class);
				startActivity(i);
			} else {
				// The visibility of the password field records which step the user is on, so no
				// separate state field is needed.
				if(passwordTextControl.getVisibility() == View.VISIBLE) {
					String password = passwordTextControl.getText().toString();
					isProceedSignIn = validateText(password);
					if(isProceedSignIn){
						signIn(userName, password);
					}else{
						showErrorDialog(res.getString(R.string.dialog_title_error), res.getString(R.string.enter_password));
					}

				} else  {
					passwordTextControl.setVisibility(View.VISIBLE);
				}
			}
		} else {
			showErrorDialog(res.getString(R.string.dialog_title_error), res.getString(R.string.enter_username));
		}
	}

	/**
	 * User sign in
	 * @param username
	 * @param password
	 */
	private void signIn(String username, String password) {
		LoginDTO loginDTO = new LoginDTO();
		loginDTO.setUserName(username);
		loginDTO.setPassword(password);
		// This activity is passed as the listener, so its loginSuccess and loginError callbacks
		// handle the result.
		LoginUtil loginUtil = new LoginUtil(this, 1);
		loginUtil.login(loginDTO);
	}

	/**
	 * Validates user input username or password field
	 * @param text
	 * @return
	 */
	private boolean validateText(String text) {
		boolean isValid = true;
		// Returns false exactly when StringUtil reports the text as null or empty; any other
		// string, however short, passes.
		if(StringUtil.isNullOrEmpty(text)) {
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Checking users login credentials for single sign-on
	 * @param text
	 * @return
	 */
	private boolean validateSsoLogin(String text) {
		boolean isSso = false;
		// matches() needs the whole string to be nine digits: "123456789" passes, while
		// "12345678", "1234567890" and "a23456789" do not.
		Pattern pattern = Pattern.compile("\\d{9}");
		if(pattern.matcher(text).matches()){
			isSso=true;
		}
		return isSso;
	}
	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
	}
	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
	}
	@Override
	public void setException(Exception exceptionObj) {
	}
	/*
	 * (non-Javadoc)
	 * @see com.pelvedex.app.tcc.util.LoginUtil.LoginUtilListener#setResponse(com.pelvedex.app.tcc.model.response.BaseResponse)
	 */
	@Override
	public void setResponse(BaseResponse result) {

	}
	@Override
	public void loginSuccess() {
		// Opens the post-login activity; this screen does not finish, so it stays on the back
		// stack.
		Intent i = new Intent(SSOLoginActivity.this, GEHealthMobile.class);
		startActivity(i);

	}
	@Override
	public void loginError() {
		// The password field stays visible after clearing, so the next Go tap with a non-SSO
		// username goes straight to the password check and signIn.
		userNameTextControl.setText("");
		passwordTextControl.setText("");
	}
	
}
