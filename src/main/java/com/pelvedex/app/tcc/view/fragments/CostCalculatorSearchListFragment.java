/*
 * Collects the services for one search tab from the shared ServicesDTO held by ConfigModel, sorts
 * them by title and shows them in a sectioned, fast-scrolling list. onCreateView fills
 * selectedServiceDetails and gives that same list to the adapter. onItemClick later indexes it by
 * the clicked position. A tap turns the chosen service into a GeneralEstimateDTO, stores it as the
 * current estimate in ConfigModel and then starts CostCalculatorContentActivity, so the estimate
 * must be set before that activity opens.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.costcalc.CostCalculatorContentActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.CostCalcSectionedAdapter;
import com.pelvedex.app.tcc.model.dto.BaseServiceDTO;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.dto.ServiceDetailDTO;
import com.pelvedex.app.tcc.model.dto.ServicesDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CostCalculatorSearchListFragment extends Fragment implements AdapterView.OnItemClickListener {
	
	/**
	 * Filled in onCreateView and read by onItemClick; the adapter receives this same instance, so
	 * its sorted order is the order shown on screen.
	 */
	private ArrayList<ServiceDetailDTO> selectedServiceDetails;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.cost_calculator_search_results, container, false);
		
		// The "response" argument names the tab: "ALL" takes every result, and any other value is
		// matched against a category display name.
		String tabName = getArguments().getString("response");
		// The search word is stored under the full resource name of R.string.search_by as its key,
		// not under the string's text.
		String searchWord = getArguments().getString(getResources().getResourceName(R.string.search_by));
		TextView searchText = (TextView) view.findViewById(R.id.textView_cost_cal_search_text);
		
		ServicesDTO servicesDTO = ConfigModel.getInstance().getServicesDTO();
		selectedServiceDetails = new ArrayList<ServiceDetailDTO>();
		// Comparing with the literal first means a null tab name falls to the else branch, where
		// it matches no category and the list stays empty.
		if ("ALL".equals(tabName)) {
			Map<String, List<ServiceDetailDTO>> map = servicesDTO.getResultMap();
			Set<String> keySet = map.keySet();
			
			// Flattens every list in the result map into one list, regardless of which key it sits
			// under.
			for (String currentKey : keySet) {
				List<ServiceDetailDTO> details = map.get(currentKey);
				
				for (ServiceDetailDTO serviceDetailDTO: details) {
					serviceDetailDTO.getCode();
					selectedServiceDetails.add(serviceDetailDTO);
				}
			}
			
			// The header count comes from getNumberOfResults, not from the size of the gathered
			// list.
			searchText.setText(toInitCap(searchWord) + " (" + servicesDTO.getNumberOfResults() + ")");
		}
		else {
			Map<String, BaseServiceDTO> result = servicesDTO.getServiceCategoryMap();
			Set<String> serviceKeys = result.keySet();
			
			// Every category whose display name equals the tab name contributes the results whose
			// category id matches its id, ignoring case. If two categories share that name, both
			// add items and the last one sets the header count.
			for (String currentServiceKey : serviceKeys) {
				BaseServiceDTO baseServiceDTO = result.get(currentServiceKey);
				
				if (baseServiceDTO.getDisplayName().equals(tabName)) {
					searchText.setText(toInitCap(searchWord) + " (" + baseServiceDTO.getCount() + ")");
					
					Map<String, List<ServiceDetailDTO>> map = servicesDTO.getResultMap();
					Set<String> keySet = map.keySet();
					
					for (String currentKey : keySet) {
						List<ServiceDetailDTO> details = map.get(currentKey);
						
						for (ServiceDetailDTO serviceDetailDTO: details) {
							if (baseServiceDTO.getId().equalsIgnoreCase(serviceDetailDTO.getCategoryId())) {
								selectedServiceDetails.add(serviceDetailDTO);
							}
						}
					}
				}
			}
		}
		

		// Sorting happens before the adapter is built, so the adapter's rows and the positions
		// used by onItemClick follow the title order.
		ListView listView = (ListView) view.findViewById(R.id.az_list);

		// sorting the list
		Collections.sort(selectedServiceDetails,getComparator());
		
		CostCalcSectionedAdapter adapter = new CostCalcSectionedAdapter(getActivity(), selectedServiceDetails);
		listView.setFastScrollEnabled(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		return view;
	}

	/**
	 * A comparator that compares service titles, ignoring case
	 * 
	 * @return A newly created Comparator for comparing service titles
	 */
	public Comparator<ServiceDetailDTO> getComparator() {
		// Titles are compared ignoring case, so "apple" sorts before "Banana"; a null title throws
		// a NullPointerException during the sort.
		return new Comparator<ServiceDetailDTO>() {
			@Override
			public int compare(ServiceDetailDTO obj1, ServiceDetailDTO obj2) {
				String title1 = (obj1.getTitle());
				String title2 = (obj2.getTitle());
				return title1.compareToIgnoreCase(title2);
			}
		};
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		GeneralEstimateDTO estdto=new GeneralEstimateDTO();
		
		// The click position is used directly as the index into the sorted list.
		ServiceDetailDTO dto=selectedServiceDetails.get(position);
		estdto.setTitle(dto.getTitle());
		
		// desc is preferred and description is the fallback only when desc is null, so an empty
		// desc is still used.
		if(dto.getDesc()!=null)
			estdto.setDescription(dto.getDesc());
		else
			estdto.setDescription(dto.getDescription());
		
		estdto.setPostalCode("76903");
		estdto.setLatitude("31.4637723");
		estdto.setLongitude("-100.4370374999997");
		estdto.setRadius("5");
		estdto.setBallpark(false);
		estdto.setKeyword(dto.getTitle());
		estdto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
		estdto.setServiceCode(dto.getCode());
		estdto.setEstimateType(dto.getEstimateType());
		estdto.setFirstRecord("0");
		estdto.setEstimateLevel("moderateEstimate");
		estdto.setBenefitSvcType(dto.getBenefitSvcType());
		
		// The estimate reaches the next screen through ConfigModel; the Intent carries no extras.
		ConfigModel.getInstance().setCurrentEstimate(estdto);
		goToCostCalculatorContents();		
	}

	/**
	 * Uppercases only the first character and leaves the rest as is: "dental" becomes "Dental" and
	 * "dENTAL" becomes "DENTAL". Null or empty input gives "".
	 */
	public String toInitCap(String str) {

		if (str != null && str.length() > 0) {
			char[] array = str.toCharArray();
			array[0] = Character.toUpperCase(array[0]);

			return new String(array);
		} else
			return "";
	}
	
	private void goToCostCalculatorContents() {
		Intent i = new Intent(getActivity(),
				CostCalculatorContentActivity.class);
		startActivity(i);

	}
}
