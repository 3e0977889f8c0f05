/*
 * Shows one of two bundled HTML help pages under an upper-cased header, picked by the integer
 * POSITION extra when the activity is created. The action bar offers Up navigation and a menu
 * built through addMenu, whose selections are handed to TruvenMenu. No service call is made here,
 * so the response and exception callbacks are empty, and the dialog callbacks only act on an error
 * type set elsewhere.
 */
package com.pelvedex.app.tcc.urgentcare;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.TruvenMenu;

import java.util.ArrayList;
import java.util.Locale;

public class UrgentCareWhenToUseActivity extends BaseFragmentActivity implements
		ErrorDialog.NoticeDialogListener {

	private TruvenMenu truvenMenu;
	private WebView webViewContent;
	private TextView txtViewHeader;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelvedex.app.tcc.BaseFragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.urgent_care_when_to_use);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(
				this, getString(R.string.urgent_care)));

		// onOptionsItemSelected forwards every item id to this instance, so it must exist before
		// the menu is used.
		truvenMenu = new TruvenMenu(this);

		webViewContent = (WebView) findViewById(R.id.webView_urgent_care_content);
		webViewContent.getSettings().setDefaultFontSize(15);

		txtViewHeader = (TextView) findViewById(R.id.your_selected_center_title);

		// A missing POSITION extra defaults to 1 and shows the urgent care page; any other value,
		// such as 2, shows the emergency room page with a question mark appended to its header.
		if (getIntent().getIntExtra("POSITION", 1) == 1) {
			txtViewHeader.setText(getResources().getString(
					R.string.urgent_care_detail_when_use_urgent_care)
					.toUpperCase(Locale.getDefault()));
			webViewContent
					.loadUrl("file:///android_asset/html/UrgentCareWhenToUseUrgentCare.html");
		} else {
			txtViewHeader.setText(getResources().getString(
					R.string.urgent_care_detail_when_use_emergency)
					.toUpperCase(Locale.getDefault())
					+ "?");
			webViewContent
					.loadUrl("file:///android_asset/html/UrgentCareWhenToUseEmergencyRoom.html");
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {

		// The same four ids and about-title entry are built in UrgentCareWhyUseActivity, so both
		// screens show the same menu.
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
		return truvenMenu.onItemSelected(item.getItemId());
	}

	@Override
	public final void setResponse(BaseResponse response) {
	}

	@Override
	public final void setException(Exception exception) {
	}

	@Override
	public final void onDialogPositiveClick(DialogFragment dialog) {
		// Error types 1000 and 1001 both open the login screen; any other type does nothing here.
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
	public final void onDialogNegativeClick(DialogFragment dialog) {
		// Declining records type 1002, which onDialogPositiveClick has no case for.
		setErrorType(1002);
	}
}
