/*
 * Shows the registration-complete screen, where two character ranges of a long string resource act
 * as tappable links that open the disclaimer and terms dialogs, and two more ranges are only
 * coloured and bolded. Tapping the start button signs in with the LoginDTO that the starting
 * intent carried under "key_loginDto". LoginUtil reports back through the listener callbacks, and
 * a successful login opens the main activity. The back key is swallowed, so it does not leave this
 * screen.
 */
package com.pelvedex.app.tcc.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.GEHealthMobile;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.LoginDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.util.DialogUtil;
import com.pelvedex.app.tcc.util.LoginUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomButton;
import com.pelvedex.app.tcc.view.controls.CustomTextView;

public class CompleteRegistration extends BaseFragmentActivity implements
		View.OnClickListener, ErrorDialog.NoticeDialogListener, LoginUtil.LoginUtilListener {

	private CustomTextView textViewContent;
	private CustomButton buttonStartApp;
	/**
	 * Read once in onCreate and reused by every signIn call.
	 */
	private LoginDTO loginDto;
	private ActionBar actionbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_complete);

		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(
				CompleteRegistration.this, getString(R.string.registration)));

		// Takes the credentials parcelled by the previous step under the same "key_loginDto" key
		// that CreateRegistration writes.
		loginDto = getIntent().getExtras().getParcelable("key_loginDto");

		textViewContent = (CustomTextView) findViewById(R.id.registration_complete_content);
		SpannableString ss = new SpannableString(getResources().getString(
				R.string.registration_complete_contents));

		// onClick looks up where this span sits in the view's current text and shows the
		// disclaimer only when that is exactly 436 to 446, the range it is attached to below, so
		// the check and the setSpan calls must change together whenever the string resource
		// changes.
		ClickableSpan disclaimerSpan = new ClickableSpan() {
			@Override
			public void onClick(View textView) {

				CustomTextView textViewControl = (CustomTextView) textView;
				SpannableString completeText = (SpannableString) textViewControl
						.getText();
				int spanStartIndex = completeText.getSpanStart(this);
				int spanEndIndex = completeText.getSpanEnd(this);

				if (spanStartIndex == 436 && spanEndIndex == 446) {
					DialogUtil.getInstanse().showAppDialog(
							CompleteRegistration.this, R.string.disclaimer,
							R.string.disclaimer_content, false);
				}
			}

			// Overriding without calling super drops both the underline and the default link
			// colour, so the ForegroundColorSpan set below supplies the colour.
			public void updateDrawState(TextPaint ds) {// override updateDrawState
				ds.setUnderlineText(false); // set to false to remove underline
			}
		};
		// Same pattern as the disclaimer span, checked against the 451 to 464 range and opening
		// the terms dialog.
		ClickableSpan termsSpan = new ClickableSpan() {
			@Override
			public void onClick(View textView) {

				CustomTextView textViewControl = (CustomTextView) textView;
				SpannableString completeText = (SpannableString) textViewControl
						.getText();
				int spanStartIndex = completeText.getSpanStart(this);
				int spanEndIndex = completeText.getSpanEnd(this);

				if (spanStartIndex == 451 && spanEndIndex == 464) {
					DialogUtil.getInstanse().showAppDialog(
							CompleteRegistration.this, R.string.terms,
							R.string.terms_content, false);
				}
			}

			public void updateDrawState(TextPaint ds) {// override updateDrawState
				ds.setUnderlineText(false); // set to false to remove underline
			}
		};
		// Offsets are character indices into registration_complete_contents, and each end is
		// exclusive, so 436 to 446 covers ten characters; setSpan throws IndexOutOfBoundsException
		// if the string is shorter than the largest end, 648.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.ge_cyan)), 436, 446,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.ge_cyan)), 451, 464,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The ranges 588 to 596 and 637 to 648 get colour and bold but no ClickableSpan, so they
		// look like links yet ignore taps.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.ge_cyan)), 588, 596,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ss.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.ge_cyan)), 637, 648,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 436,
				446, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 451,
				464, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 588,
				596, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 637,
				648, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ss.setSpan(disclaimerSpan, 436, 446,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(termsSpan, 451, 464, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		textViewContent.setText(ss);
		// Without LinkMovementMethod, touches on the text would never reach ClickableSpan.onClick.
		textViewContent.setMovementMethod(LinkMovementMethod.getInstance());

		buttonStartApp = (CustomButton) findViewById(R.id.button_registration_start_app);
		buttonStartApp.setOnClickListener(this);

	}

	/**
	 * Empty and not calling super, so the back key does nothing on this screen.
	 */
	@Override
	public final void onBackPressed() {

	}

	@Override
	public void setResponse(BaseResponse baseResponse) {

	}

	@Override
	public void setException(Exception exception) {

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.button_registration_start_app:
			signIn();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {

	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {

	}

	/**
	 * This activity is not finished here, so it stays on the back stack under the main activity.
	 */
	@Override
	public void loginSuccess() {
		Intent i = new Intent(CompleteRegistration.this, GEHealthMobile.class);

		startActivity(i);

	}

	@Override
	public void loginError() {

	}

	/**
	 * A new LoginUtil is created per tap with this activity as listener, and its outcome returns
	 * through loginSuccess or loginError.
	 */
	public void signIn() {
		LoginUtil loginUtil = new LoginUtil(CompleteRegistration.this, 1);
		loginUtil.login(loginDto);

	}
}
