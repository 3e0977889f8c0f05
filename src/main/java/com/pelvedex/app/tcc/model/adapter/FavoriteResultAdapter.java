/*
 * Lists favorites of one of three kinds (urgent care, physician or provider), with the kind fixed
 * by the type code passed to the constructor. getCount, getItem and getView each branch on that
 * code to read the matching list, which must be supplied through its setter before the list view
 * asks for rows. Each row shows either a delete button or an arrow, depending on displayDelete.
 * Tapping delete sends a FavoriteEvent carrying the row position through the TCCDispatcher
 * singleton.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.FavoriteEvent;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.model.dto.DocumentTypeProviderDTO;
import com.pelvedex.app.tcc.model.dto.DocumentTypeUrgentCareDTO;

import java.util.ArrayList;

public class FavoriteResultAdapter extends BaseAdapter {
	
	// type
	public static final int URGENT_CARE = 7001;
	/**
	 * The type codes are compared in getView, getCount and getItem; any other value gives a count
	 * of 0, so no rows are drawn.
	 */
	public static final int PHYSICIAN = 7002;
	public static final int PROVIDER = 7003;
	
	private final Context context;
	private final int layoutResId;
	private final int type;
	private boolean displayDelete;
	 
	/**
	 * The lists are null until set; only the list matching the type is read, and getCount
	 * dereferences it, so it must be set first.
	 */
	ArrayList<DocumentTypeUrgentCareDTO> listUrgentCareDto;
	ArrayList<DocumentTypeProviderDTO> listProviderDto;
	ArrayList<DocumentTypeUrgentCareDTO> listPhysicianDto;
	
	public FavoriteResultAdapter(Context context, int layoutResourceId, int type, boolean displayDelete) {
		this.context = context;
		this.layoutResId = layoutResourceId;
		this.type = type;
		this.displayDelete = displayDelete;
	}

	public ArrayList<DocumentTypeUrgentCareDTO> getListUrgentCareDto() {
		return listUrgentCareDto;
	}

	public void setListUrgentCareDto(
			ArrayList<DocumentTypeUrgentCareDTO> listUrgentCareDto) {
		this.listUrgentCareDto = listUrgentCareDto;
	}

	public ArrayList<DocumentTypeProviderDTO> getListProviderDto() {
		return listProviderDto;
	}

	public void setListProviderDto(ArrayList<DocumentTypeProviderDTO> listProviderDto) {
		this.listProviderDto = listProviderDto;
	}

	public ArrayList<DocumentTypeUrgentCareDTO> getListPhysicianDto() {
		return listPhysicianDto;
	}

	public void setListPhysicianDto(ArrayList<DocumentTypeUrgentCareDTO> listPhysicianDto) {
		this.listPhysicianDto = listPhysicianDto;
	}

	public boolean isDisplayDelete() {
		return displayDelete;
	}

	/**
	 * getView reads this flag on each bind, so rows bound after the change show the new button or
	 * arrow state.
	 */
	public void setDisplayDelete(boolean showDeleteButton) {
		this.displayDelete = showDeleteButton;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListItem listItem;
		if(row == null) {
			// The context must be an Activity, since it is cast to one to get its layout inflater.
			LayoutInflater inflator = ((Activity) context).getLayoutInflater();
			row = inflator.inflate(layoutResId, parent, false);
			listItem = new ListItem();
			listItem.textViewTitle = (TextView) row.findViewById(R.id.textView_favorite_result_title);
			listItem.textViewDescription = (TextView) row.findViewById(R.id.textView_favorite_result_description);
			listItem.buttonDelete = (Button) row.findViewById(R.id.button_favorite_result_delete);
			listItem.imageViewArrow = (ImageView) row.findViewById(R.id.imageView_favorite_result_arrow);
			row.setTag(listItem);
		}else{
			listItem = (ListItem) row.getTag();
		}
		
		switch (type) {
		case URGENT_CARE:
			listItem.textViewTitle.setText(listUrgentCareDto.get(position).getName());
			// The description reads "street, city state", e.g. "12 Main St", "Springfield", "IL"
			// gives "12 Main St, Springfield IL".
			listItem.textViewDescription.setText(listUrgentCareDto.get(position).getStreetAddress()+", "
												+listUrgentCareDto.get(position).getCity()+" "
												+listUrgentCareDto.get(position).getState());
			break;
		
		case PHYSICIAN:
			listItem.textViewTitle.setText(listPhysicianDto.get(position).getName());
			if( listPhysicianDto !=null &&
				listPhysicianDto.get(position)!=null && 
				listPhysicianDto.get(position).getSpecialty()!=null)
			{
				// Comma-space separators are swapped to ":::" first so that only bare commas
				// become line breaks, and then restored. For example, "Cardiology,Internal
				// Medicine, Adult" becomes "Cardiology\nInternal Medicine, Adult". Any literal
				// ":::" in the input also ends up as ", ".
				String speciality = listPhysicianDto.get(position).getSpecialty().replaceAll(", ", ":::").replaceAll(",", "\n").replaceAll(":::", ", ");
				
				listItem.textViewDescription.setText(speciality);
			}
			else
			{
				// The description is cleared explicitly because a recycled row may still hold the
				// previous item's text.
				listItem.textViewDescription.setText("");
			}
			
			break;
		case PROVIDER:
			listItem.textViewTitle.setText(listProviderDto.get(position).getProcedureName());
			listItem.textViewDescription.setText(listProviderDto.get(position).getDescription());
			break;
		default:
			break;
		}
		
		if (displayDelete) {
			listItem.buttonDelete.setVisibility(View.VISIBLE);
			listItem.imageViewArrow.setVisibility(View.GONE);
		} else {
			listItem.buttonDelete.setVisibility(View.GONE);
			listItem.imageViewArrow.setVisibility(View.VISIBLE);
		}
		
		// A new listener is attached on every bind so that a recycled row's button reports the
		// position it is currently bound to, captured through the final parameter.
		listItem.buttonDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TCCDispatcher dispatcher = TCCDispatcher.getInstance();
				FavoriteEvent favoriteEvent = new FavoriteEvent(FavoriteEvent.class.getName());
				favoriteEvent.setTypeOfEvent(9001);
				// Only the position travels with the event, so the receiver must resolve it
				// against the same list this adapter is showing.
				favoriteEvent.setPosition(position);
				dispatcher.dispatchEvent(favoriteEvent);
			}
		});
		return row;
	}

	@Override
	public int getCount() {
		return type == URGENT_CARE ? listUrgentCareDto.size() :
			   type == PHYSICIAN  ? listPhysicianDto.size()   :
			   type == PROVIDER   ? listProviderDto.size()    :
				   0;
	}

	@Override
	public Object getItem(int pos) {
		return type == URGENT_CARE ? listUrgentCareDto.get(pos) :
			   type == PHYSICIAN  ? listPhysicianDto.get(pos)   :
			   type == PROVIDER   ? listProviderDto.get(pos)    :
				   null;
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports the id 0.
		return 0;
	}

	static class ListItem {
		TextView textViewTitle;
		TextView textViewDescription;
		Button buttonDelete;
		ImageView imageViewArrow;
	}
}
