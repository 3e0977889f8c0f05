/*
 * Fills the home grid with cells built in code, each a RelativeLayout holding a centered icon with
 * a bold title below it. getView builds a new MainView on every call, ignoring any recycled view,
 * and each cell stores its position as the tag of both its icon and title. A tap on either reads
 * that tag back and starts one of four activities for positions 0 to 3; any other position does
 * nothing.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.costcalc.CostCalculatorActivity;
import com.pelvedex.app.tcc.findphysician.FindPhysicianActivity;
import com.pelvedex.app.tcc.insurance.InsuranceInfo;
import com.pelvedex.app.tcc.model.dto.HomeDTO;
import com.pelvedex.app.tcc.urgentcare.FindUrgentCareActivity;

import java.util.ArrayList;

public class MainGridAdapter extends BaseAdapter { 

	private final ArrayList<HomeDTO> icons;
	private final Context ctx;
	/**
	 * Fixed child ids let the title's BELOW rule point at the image; rules resolve inside each
	 * cell, so every cell can share the same ids.
	 */
	private static final int TITLE_ID  = 1;
	private static final int IMAGE_ID = 2;

	public MainGridAdapter(Context c, ArrayList<HomeDTO> icons) {
		ctx = c;
		this.icons = icons;
	} 

	public View getView(int pos, View v, ViewGroup parent) {
		HomeDTO homeDTO = icons.get(pos);
		// A fresh view per call also means the font is read from assets again for each cell shown.
		return new MainView(ctx, homeDTO, pos);
	}


	private static final class MainView extends RelativeLayout implements View.OnClickListener{
		private final  TextView title;
		private final  ImageView image;
		private final Context ctx;
		public MainView(Context context, HomeDTO homeDTO, int pos) {
			super(context);
			ctx = context;
			setPadding(0, 0, 0, 0);
			image = new ImageView(ctx);
			image.setId(IMAGE_ID);
			// The tag carries the position to onClick, which is how a tap picks its target screen.
			image.setTag(pos);

			LayoutParams ruleParamsIcon = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// -1 is the value RelativeLayout uses for a rule that is switched on.
			ruleParamsIcon.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);			
			image.setImageResource(homeDTO.getImageId());
			
			addView(image,ruleParamsIcon);

			title = new TextView(ctx);
			title.setId(TITLE_ID);			
			title.setTag(pos);
			LayoutParams ruleParamsText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ruleParamsText.addRule(RelativeLayout.BELOW,image.getId());
			ruleParamsText.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
			// Margins are in pixels, while setTextSize(15) below is in scaled sp.
			ruleParamsText.setMargins(10,10, 10, 10);
			title.setTextSize(15);
			Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/RobotoBold.ttf");
			title.setTypeface(tf);
			title.setText(homeDTO.getTitle());

			addView(title,ruleParamsText);

			image.setOnClickListener(this);
			title.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The tag is read back through its string form; for example the cell at position 2
			// opens FindPhysicianActivity.
			int position = Integer.valueOf(v.getTag().toString());
			if(position == 0){
				Intent uintent = new Intent(ctx, FindUrgentCareActivity.class);
				ctx.startActivity(uintent);
			}else if(position == 1){
				Intent i = new Intent(ctx, CostCalculatorActivity.class);
				ctx.startActivity(i);
				
			}else if(position == 2){
				Intent pintent = new Intent(ctx, FindPhysicianActivity.class);
				ctx.startActivity(pintent);
			}else if(position == 3){
				Intent uintent = new Intent(ctx, InsuranceInfo.class);
				ctx.startActivity(uintent);
				
			}

		}		
	}



	public int getCount() {

		return icons.size();
	} 
	public Object getItem(int position) { 
		return icons.get(position);
	} 
	public long getItemId(int position) { 
		// Item ids are simply the positions.
		return position;
	}
}
