/*
 * Shows a search screen with three tappable rows, each opening a different feature activity.
 * onCreate binds the rows and makes this activity their click listener, so onClick routes taps by
 * view id. The options menu is built through the base class's addMenu from a list of ids, and item
 * taps are handed to the base class's menu object. The dialog button callbacks branch on the error
 * type stored in the base class.
 */
package com.pelvedex.app.tcc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.costcalc.CostCalculatorActivity;
import com.pelvedex.app.tcc.findphysician.FindPhysicianActivity;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.urgentcare.FindUrgentCareActivity;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;

import java.util.ArrayList;

public class SearchActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener, View.OnClickListener {

    private LinearLayout searchUrgentCare;
    private LinearLayout searchMedicalProcedure;
    private LinearLayout searchPhysician;
    private ActionBar actionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main);
        actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.search)));
        searchUrgentCare = (LinearLayout) findViewById(R.id.search_urgent_care);
        searchMedicalProcedure = (LinearLayout) findViewById(R.id.search_medical_procedure);
        searchPhysician = (LinearLayout) findViewById(R.id.search_physician);
        // All three rows share this one listener, so a new row needs both a listener here and a
        // matching branch in onClick.
        searchUrgentCare.setOnClickListener(this);
        searchMedicalProcedure.setOnClickListener(this);
        searchPhysician.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // These ids choose which entries the shared menu shows; 0 and null are passed where the
        // home screen passes its own id and title.
        ArrayList<Integer> showIds = new ArrayList<Integer>();
        showIds.add(100);
        showIds.add(106);
        showIds.add(104);      

        return super.onCreateOptionsMenu(addMenu(showIds, menu, 0,  null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	return getTruvenMenu().onItemSelected(item.getItemId());

    }

    @Override
    public void onClick(View v) {
        // A view whose id matches none of the three branches is ignored.
        if (v.getId() == R.id.search_urgent_care) {
            Intent intent = new Intent(SearchActivity.this, FindUrgentCareActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.search_medical_procedure) {
            Intent intent = new Intent(SearchActivity.this, CostCalculatorActivity.class);
            startActivity(intent);
		}else if (v.getId() == R.id.search_physician) {
			Intent intent = new Intent(SearchActivity.this, FindPhysicianActivity.class);
			startActivity(intent);
		}
       
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Types 1000 and 1001 both go to the login screen. Any other type, including the 1002 set
        // on a negative click, leaves this screen as it is.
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
    public void onDialogNegativeClick(DialogFragment dialog) {
        setErrorType(1002);
    }

    /**
     * Both service callbacks are empty, since nothing in this class sends a request.
     */
    @Override
    public void setResponse(BaseResponse response) {
    }

    @Override
    public void setException(Exception mException) {
    }
}
