/*
 * An ActionBarSherlock action provider that inflates the action_bar_submenu layout as its action
 * view. The inflated view and the image button inside it both send their clicks to this provider,
 * which only logs them. The default action also only logs and reports itself handled.
 */
package com.pelvedex.app.tcc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.actionbarsherlock.view.ActionProvider;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.util.TruvenLogger;

public class TCCActionProvider extends ActionProvider     implements View.OnClickListener  {

    private final Context ctx;

    @SuppressLint("NewApi")
	public TCCActionProvider(Context context) {
		 super(context);
		 this.ctx=context;
		 }

	
		@Override
	    public View onCreateActionView() {
			// The layout is inflated with no parent, so layout parameters on its root element are
			// not applied here.
			View v = (LayoutInflater.from(ctx)).inflate(R.layout.action_bar_submenu, null);
	        v.setOnClickListener(this);
	        ImageButton  imageButton = (ImageButton)v.findViewById(R.id.action_bar_submenu_button);
	        imageButton.setOnClickListener(this);
	        return v;
	    }


	@Override
	public boolean onPerformDefaultAction() {
		TruvenLogger.println("onPerformDefaultAction()");
		return true;
	}

	@Override
	public void onClick(View v) {
		TruvenLogger.println("CLICKED in ActionProvider!!!!");
	}


}
