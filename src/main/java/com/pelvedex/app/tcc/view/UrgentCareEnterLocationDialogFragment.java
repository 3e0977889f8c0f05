/*
 * A dialog fragment that gathers a street, city, state and zip, builds one address string when Go
 * is pressed, and hands it to its listener. Create it with getInstance and call setDrawableKey
 * before showing it, because onCreateView reads the key to choose red, green or orange styling.
 * onCreate fetches the input-method service that hideKeyboard later uses. The state spinner is
 * filled from the bundled states XML, which getStates parses through StateHandler. Go succeeds
 * only when the zip has five characters; the fields are then cleared and the dialog dismissed.
 */
package com.pelvedex.app.tcc.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.adapter.BaselineAdapter;
import com.pelvedex.app.tcc.model.dto.State;
import com.pelvedex.app.tcc.service.StateHandler;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Collects a street, city, state and zip code, joins them into one address string, and passes that
 * string to the listener it was made for.
 */
public class UrgentCareEnterLocationDialogFragment extends DialogFragment implements View.OnClickListener {
	/**
	 * Each instance keeps the listener that getInstance was given for it.
	 */
	public NoticeLocationDialogListener listener;
	/**
	 * Keys for setDrawableKey: URGENT_CARE selects red backgrounds, FIND_PROVIDER green and
	 * PHYSICIAN orange; any other value, including the default 0, keeps the layout's own
	 * backgrounds.
	 */
	public static int FIND_PROVIDER=100;
	public static int URGENT_CARE=200;
	public static int PHYSICIAN=300;

	private int drawableKey;

	private EditText street,city;
	private Spinner uCFDialogLocationStatesSpinner;
	private EditText zipCode;
	private Button ucFormDialogGoButton;
	/**
	 * Holds the last address passed to the listener; it is set only when Go succeeds.
	 */
	private String address;
	private InputMethodManager imm;
	/**
	 * Receives the entered address; the DialogFragment is passed in case the
	 * host needs to query it.
	 */
	public interface NoticeLocationDialogListener {
		public void onDialogGoClick(DialogFragment dialog,String address);
	}


	/**
	 * A new dialog whose Go reaches the given listener.
	 */
	public static final UrgentCareEnterLocationDialogFragment getInstance(NoticeLocationDialogListener notificationlistener) {
		UrgentCareEnterLocationDialogFragment dialog = new UrgentCareEnterLocationDialogFragment();
		dialog.listener = notificationlistener;
		return dialog;
	}

    @Override
    public void show(FragmentManager fm, String tag) {
        // Skips super.show when the fragment is already added, so the same instance is not added a
        // second time.
        if (!isAdded()){
            super.show(fm, tag);
        }
    }

	public int getDrawableKey() {
		return drawableKey;
	}

	public void setDrawableKey(int drawableKey) {
		this.drawableKey = drawableKey;
	}

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Fetched here, before any view exists, so that hideKeyboard can use it from onClick.
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
		getDialog().setTitle(" Enter Location ");
		
		// The layout must provide the street, city, zip, Go button and spinner IDs that are looked
		// up below.
		View mainView=inflater.inflate(R.layout.urgent_care_form_enter_location_dialog, container);
		
		//Street
		street=(EditText)mainView.findViewById(R.id.edittext_urgent_care_form_location_dialog_street);
		street.setHintTextColor(Color.BLACK);
		//City
		city=(EditText)mainView.findViewById(R.id.edittext_urgent_care_form_location_dialog_city);
		city.setHintTextColor(Color.BLACK);
		//Zip Code
		zipCode=(EditText)mainView.findViewById(R.id.edittext_urgent_care_form_location_dialog_zipcode);
		zipCode.setHintTextColor(Color.BLACK);
		//Go Button
		ucFormDialogGoButton=(Button)mainView.findViewById(R.id.button_urgent_care_form_location_dialog_go);
		ucFormDialogGoButton.setOnClickListener(this);
		//State Spinner
		uCFDialogLocationStatesSpinner=(Spinner)mainView.findViewById(R.id.urgent_care_form_location_dialog_spinner_states);
		 // States are parsed again each time the view is created, and the adapter is attached only
		 // after the styling. onClick treats an entry named State as no selection, and clearing
		 // the form selects index 0.
		 BaselineAdapter stateAdapter = new BaselineAdapter(getActivity(), getStates(getActivity()), 1);
		 uCFDialogLocationStatesSpinner.setSelection(0);
		 
		 if(getDrawableKey()==URGENT_CARE)
		 {
			 street.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_background_red));
			 city.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_background_red));
			 uCFDialogLocationStatesSpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_background_red));
			 zipCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_background_red));
			 ucFormDialogGoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shaped_go_button));
		 }
		 else if(getDrawableKey()==FIND_PROVIDER)
		 {
			 street.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_background_green));
			 city.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_background_green));
			 uCFDialogLocationStatesSpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_background_green));
			 zipCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_background_green));
			 ucFormDialogGoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shaped_green_button));
		 }
		 else if(getDrawableKey()==PHYSICIAN)
		 {
			 street.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_background_orange));
			 city.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_background_orange));
			 uCFDialogLocationStatesSpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_background_orange));
			 zipCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_background_orange));
			 ucFormDialogGoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shaped_orange_button));
		 }
		
		 uCFDialogLocationStatesSpinner.setAdapter(stateAdapter);
		 
		return mainView;
	}
	
	
	/**
	 * Parses the bundled states raw resource with SAX, and StateHandler collects the State
	 * objects. The stream is closed in finally even if parsing throws. Any exception while
	 * creating the parser, parsing or closing is printed, and the method then returns null.
	 */
	public static final ArrayList<State> getStates(Context context)
	{
		ArrayList<State> parsedStates =null;
		 // Create a SAX parser
        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp;
		try {
			sp = spf.newSAXParser();
			// Get the XMLReader of the SAXParser we created
	        XMLReader xr = sp.getXMLReader();
	        // Create a new ContentHandler and apply it to the XML-Reader
	        StateHandler stateHandler = new StateHandler();
	        xr.setContentHandler(stateHandler);

		InputStream is = context.getResources().openRawResource(R.raw.states);
		try {
			// Parse the bundled states resource
			xr.parse(new InputSource(is));
			parsedStates = stateHandler.getParsedData();
		} finally {
			is.close();
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parsedStates;
	
	}

	@Override
	public void onClick(View view) {
		
		// Only the Go button is handled; clicks from any other view are ignored.
		if(view.getId()==R.id.button_urgent_care_form_location_dialog_go)
		{
			hideKeyboard(view);
			// The address is rebuilt on each press: a non-empty street and city are joined by
			// commas, then the state is added unless it is named State, then the zip follows after
			// a space. Example: 1 Main, Austin, TX and 78701 give "1 Main,Austin,TX 78701", while
			// a zip of 78701 alone gives "78701".
			address="";
			if(!street.getText().toString().isEmpty())
			{
				address=street.getText().toString();
			}
			if(!city.getText().toString().isEmpty())
			{
				if(address.isEmpty())
				{
					address=city.getText().toString();
				}
				else
				{
					address=address+","+city.getText().toString();
				}
			}
			if(!((State)uCFDialogLocationStatesSpinner.getSelectedItem()).getStatename().equals("State"))
			{
				if(address.isEmpty())
				{
					address=((State)uCFDialogLocationStatesSpinner.getSelectedItem()).getStatename();
				}
				else
				{
					address=address+","+((State)uCFDialogLocationStatesSpinner.getSelectedItem()).getStatename();
				}
			}
			if(zipCode!=null)
			{
				if(address.isEmpty()) 
				{
					address=zipCode.getText().toString(); 
				}
				else
				{
					address=address+" "+zipCode.getText().toString();
				}
			}
			// The zip must be exactly five characters, whether or not they are digits, for the
			// address to be accepted; the street, city and state may all be empty.
			if(!zipCode.getText().toString().isEmpty()&&zipCode.getText().toString().length()==5 )
			{
				setAddress(address);
				
				TruvenLogger.println(address);
				
				// The listener is called before the fields are cleared, so it receives the fully
				// built address.
				listener.onDialogGoClick(UrgentCareEnterLocationDialogFragment.this,address);
				
				//Clear entries
				street.setText("");
				city.setText("");
				zipCode.setText("");
				uCFDialogLocationStatesSpinner.setSelection(0);
				getDialog().dismiss();
			}
			else if(!zipCode.getText().toString().isEmpty()&&zipCode.getText().toString().length()==5)
			{
				if(street.getText().toString().isEmpty())
				{
					getAddressErrorDialog("Please select a valid  Street address");
				}
				else if(city.getText().toString().equals(""))
				{
					getAddressErrorDialog("Please select a valid city");
				}
				else if(((State)uCFDialogLocationStatesSpinner.getSelectedItem()).getStatename().equals("State"))
				{
					getAddressErrorDialog("Please select a valid state");
				}
			}
			else
			{
				// Reached when the zip is not exactly five characters long.
				getAddressErrorDialog("Please select a valid zip code");
			}
		}
		
	}
	
	  /**
	   * Shows a plain alert on the host activity, and its OK button only closes it; despite the
	   * name, nothing is returned.
	   */
	  public void getAddressErrorDialog(String msg) {
		  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());
			// set title
			alertDialogBuilder.setTitle("Error");
			// set dialog message
			alertDialogBuilder
				.setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                    // do nothing
		                }
		           })
				;
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();
		}


    public void hideKeyboard(View view) {
        // Flag 0 hides the keyboard with no conditions; the view only supplies the window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
	
	
}
