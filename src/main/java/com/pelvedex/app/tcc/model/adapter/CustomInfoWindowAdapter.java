/*
 * Builds the custom info window that a Google Map shows for a tapped marker, filling one layout
 * from the provider object given to the constructor. The constructor stores that object in one
 * provider field according to its runtime type and inflates the layout once. getInfoWindow then
 * writes the phone, name and address of whichever provider fields are set into that same view and
 * returns it, so every marker using one adapter instance shows the same provider. Because
 * getInfoWindow returns a view, the map uses it for the whole window and does not fall back to
 * getInfoContents.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.ProviderListDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;
import com.pelvedex.app.tcc.util.StringUtil;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	private final View window;
 private final Activity activity;
 private ProviderSearchResult urgentCareProvider;
 private ProviderListDTO provider;
 private ProviderSearchResult findPhysicianProvider;
 /**
  * The runtime type of obj picks the field that is filled; an object of any other type leaves
  * every provider field null, and getInfoWindow then returns the layout with its inflated text
  * unchanged.
  */
 public CustomInfoWindowAdapter(Activity act , Object obj){
	 if (obj instanceof ProviderSearchResult ){
		 urgentCareProvider = ( ProviderSearchResult)obj;
	 }else if(obj instanceof ProviderListDTO){
		 provider =(ProviderListDTO) obj;
	 }
	 else if(obj instanceof ProviderSearchResult){
		 findPhysicianProvider =(ProviderSearchResult) obj;
	 }
	 activity = act;
  // Inflated with a null parent because an info window view is not attached to a view group; the
  // single instance is filled again on every getInfoWindow call.
  window = activity.getLayoutInflater().inflate(R.layout.custom_info_window,null);
	
 }

	@Override
	public View getInfoContents(Marker marker) {
		
		// Returning null here asks the map for its default contents, which it only needs when
		// getInfoWindow returns null.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		String tmp =null;
		
		// The child views are looked up on each call rather than cached, which is cheap since it
		// is always the same inflated layout.
		TextView  call_txt = (TextView) window.findViewById(R.id.call_text);
		call_txt.setTextColor(activity.getResources().getColor(R.color.solid_blue));
		TextView btn_txt =(TextView) window.findViewById(R.id.title_text);
		TextView address1_txt = (TextView) window.findViewById(R.id.address1_txt);
		TextView city_txt = (TextView) window.findViewById(R.id.city_state_txt);
		
		// The three provider checks are separate ifs, not an else-if chain, so if more than one
		// field were set, the later block's text would overwrite the earlier one's.
		if(urgentCareProvider!=null){
			
			// The call line is a leading space, the localized call label, a space, then the number
			// as formatted by StringUtil.formatPhoneNumber.
			tmp=" "+activity.getString(R.string.call)+" "+StringUtil.formatPhoneNumber(urgentCareProvider.get_phoneNumber());
			
			call_txt.setText(tmp);
			
		 
	       SpannableString spanString = new SpannableString(urgentCareProvider.get_name());
	         // The span runs from 0 to the full name length, so the whole name is dark gray;
	         // get_name() must be non-null here, or length() throws.
	         spanString.setSpan(new ForegroundColorSpan( Color.DKGRAY ), 0, urgentCareProvider.get_name().length(), 0);
	        btn_txt.setText(spanString);
		
	         SpannableString spanString2 = new SpannableString(urgentCareProvider.get_addressLine1());
	         spanString2.setSpan(new ForegroundColorSpan( Color.MAGENTA ), 0, urgentCareProvider.get_addressLine1().length(), 0);
			address1_txt.setText(spanString2);
			
			// City, state and zip are joined as "city, state zip", e.g. "Springfield", "IL",
			// "62701" gives "Springfield, IL 62701"; a null part is concatenated as the text
			// "null".
			String tem = urgentCareProvider.get_city()+", "+urgentCareProvider.get_state()+" "+urgentCareProvider.get_zip();
			
			 SpannableString spanString3 = new SpannableString(tem);
	         spanString3.setSpan(new ForegroundColorSpan( Color.MAGENTA ), 0, tem.length(), 0);
	        
	         city_txt.setText(spanString3);
			
		}
		if(provider!=null){
			
			tmp=" "+activity.getString(R.string.call)+" "+StringUtil.formatPhoneNumber(provider.get_phoneNumber());
			
			call_txt.setText(tmp);
			
		 
		       SpannableString spanString = new SpannableString(provider.get_name());
		         spanString.setSpan(new ForegroundColorSpan( Color.DKGRAY ), 0, provider.get_name().length(), 0);
		        btn_txt.setText(spanString);
			
		         SpannableString spanString2 = new SpannableString(provider.get_addressLine1());
		         spanString2.setSpan(new ForegroundColorSpan( Color.MAGENTA ), 0, provider.get_addressLine1().length(), 0);
				address1_txt.setText(spanString2);
				
				String tem = provider.get_city()+", "+provider.get_state()+" "+provider.get_zip();
				
				 SpannableString spanString3 = new SpannableString(tem);
		         spanString3.setSpan(new ForegroundColorSpan( Color.MAGENTA ), 0, tem.length(), 0);
		        
		         city_txt.setText(spanString3);
			
		}
		
		if(findPhysicianProvider!=null){
			
			tmp=" "+activity.getString(R.string.call)+" "+StringUtil.formatPhoneNumber(findPhysicianProvider.get_phoneNumber());
			
			call_txt.setText(tmp);
			
		 
		       SpannableString spanString = new SpannableString(findPhysicianProvider.get_name());
		         spanString.setSpan(new ForegroundColorSpan( Color.DKGRAY ), 0, findPhysicianProvider.get_name().length(), 0);
		        btn_txt.setText(spanString);
			
		         SpannableString spanString2 = new SpannableString(findPhysicianProvider.get_addressLine1());
		         spanString2.setSpan(new ForegroundColorSpan( Color.MAGENTA ), 0, findPhysicianProvider.get_addressLine1().length(), 0);
				address1_txt.setText(spanString2);
				
				
				String tem = urgentCareProvider.get_city()+", "+findPhysicianProvider.get_state()+" "+findPhysicianProvider.get_zip();
				
				 SpannableString spanString3 = new SpannableString(tem);
		         spanString3.setSpan(new ForegroundColorSpan( Color.MAGENTA ), 0, tem.length(), 0);
		        
		         city_txt.setText(spanString3);
			
		}
		
		// The same view object is returned for every marker, holding whatever text was written
		// last.
		return window;
	}
}
