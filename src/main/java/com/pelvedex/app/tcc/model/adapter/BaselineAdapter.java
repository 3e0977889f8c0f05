/*
 * Shows a list of State objects as plain text rows built in code. Each call to getView creates a
 * new BaselineView, and rows are never reused. The type chosen at construction, TYPE_STATE or
 * TYPE_COUNTRY, decides which State field each row shows. setType can change the type later, and
 * rows built after that follow the new value.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.model.dto.State;

import java.util.List;

public class BaselineAdapter extends BaseAdapter {
	public static final int TYPE_STATE = 1;
	public static final int TYPE_COUNTRY = 2;

	private final Context ctx;
	private final List<?> objects;
	/**
	 * Holds -1 until the constructor sets it. Any value other than TYPE_STATE or TYPE_COUNTRY
	 * leaves every row without a title.
	 */
	private int type = -1;

	public BaselineAdapter(Context context, List<?> objects, int adaptertype) {
		super();
		this.ctx = context;
		this.objects = objects;
		setType(adaptertype);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *          the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return new BaselineView(ctx, objects.get(position));
	}

	private final class BaselineView extends RelativeLayout {
		private final TextView title;

		public BaselineView(Context context, Object object) {
			super(context);
			setPadding(10, 10, 10, 10);
			title = new TextView(context);
			title.setId(1);
			title.setTextSize(18);
			title.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Both branches cast the item to State, so the list must hold only State objects.
			// TYPE_COUNTRY shows getStatename and TYPE_STATE shows getStatecode. Any other type
			// adds no child view.
			switch (type) {
				case TYPE_COUNTRY:
					State state_country = (State) object;
					title.setText(state_country.getStatename());
					addView(title, lp);
					break;
				case TYPE_STATE:
					State state = (State) object;
					title.setText(state.getStatecode());
					addView(title, lp);
					break;
			}

		}
	}

}
