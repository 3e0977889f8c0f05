/*
 * Tile on the cost-calculation screens that shows a CostCalcDTO as a header row and starts
 * navigation when tapped. The tile type comes either from the int constructor or from the first
 * CostCalcControl XML attribute, defaulting to TYPE_ATOZ. A CostCalcDTO must be passed to
 * setDataProvider before layoutView or a click, since both cast it and read from it. layoutView
 * clears the control, inflates the header, fills it from the DTO and wires the header's clicks to
 * onClick. onClick first copies any service-detail or health-topic lists into the ConfigModel
 * singleton, then sends a NavigationEvent through the TCCDispatcher singleton, with a code chosen
 * from the tile type.
 */
package com.pelvedex.app.tcc.view.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.NavigationEvent;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.CostCalcDTO;
import com.pelvedex.app.tcc.model.dto.HealthTopicDTO;
import com.pelvedex.app.tcc.model.dto.ServiceDetailDTO;

import java.util.ArrayList;

public class CostCalcControl extends TCCBaseControl {

  // service detail types at functional area page
  public static final int   TYPE_ATOZ               = 111;

  // healthtopic, age/gender service detail
  public static final int   TYPE_AGE_GENDER         = 112;

  // healthtopic, area of body as service detail
  public static final int   TYPE_AREA_OF_BODY       = 113;

  // costcalc tile for preventive care
  public static final int   TYPE_PREVENTIVE_CARE    = 114;

  // costcalc tile for diagnostic
  public static final int   TYPE_DIAGNOSTIC         = 115;

  // const for tile
  public static final int   TYPE_INPATIENT_PROCEDURES = 116;
  public static final int   TYPE_LAB                = 117;
  public static final int   TYPE_OFFICE_VISIT       = 118;
  public static final int   TYPE_OUTPATIENT_PROCEDURES= 119;
  public static final int   TYPE_VACCINES           = 120;

  // individual health topic
  public static final int   TYPE_HEALTH_TOPIC       = 121;

  /**
   * Selects both the header layout (description hidden for TYPE_HEALTH_TOPIC) and the navigation
   * code sent by onClick.
   */
  private int               type;
  private Object            dataProvider;
  private ArrayList<ServiceDetailDTO> transferObjects;
  private ArrayList<HealthTopicDTO> healthTopics;
  
  /**
   * Here the type comes straight from the caller with no default, so any int is accepted,
   * including values outside 111–121.
   */
  public CostCalcControl(Context context, int type) {
    super(context);
    setType(type);
    setCtx(context);
    setLayoutInflater(LayoutInflater.from(getCtx()));
    setOrientation(LinearLayout.VERTICAL);
    setClickable(true);
  }

  /**
   * Constructor for defining custom attributes
   * 
   * @param context
   * @param attrs
   */
  public CostCalcControl(Context context, AttributeSet attrs) {
    super(context, attrs);
    setCtx(context);
    setOrientation(LinearLayout.VERTICAL);
    setLayoutInflater(LayoutInflater.from(getCtx()));
    setClickable(true);

    // Defining custom attributes from xml
    if (attrs != null) {
      TypedArray attributes = getContext().obtainStyledAttributes(attrs,
          R.styleable.CostCalcControl, 0, 0);
      // Reads index 0 of the CostCalcControl styleable; when the XML leaves it unset, the type
      // falls back to TYPE_ATOZ (111).
      int atoz = attributes.getInt(0, TYPE_ATOZ);

      setType(atoz);
      // Releases the TypedArray once the value is read; it must not be used after this.
      attributes.recycle();
    }
  }

  @Override
  public final void layoutView() {
    // refresh removes every child first, so calling layoutView again replaces the header instead
    // of adding a second one.
    refresh();
    
    // Inflated with no parent, so the header appears only once addView below attaches it.
    RelativeLayout header = (RelativeLayout) getLayoutInflater().inflate(
        R.layout.cost_calc_control_header, null);
    
    setHeader(header);
    // Taps on the header reach onClick through this listener.
    header.setOnClickListener(this);
    // A null provider causes a NullPointerException at the first getter below; an object that is
    // not a CostCalcDTO causes a ClassCastException here.
    CostCalcDTO dataprovider = (CostCalcDTO) getDataProvider();
    
    ImageView imgServiceTypeLogo = (ImageView) header
        .findViewById(R.id.imageview_costcal_service_type_logo);
    
    // A logo id of 0 is treated as "no logo": the image is set to transparent instead of trying to
    // load resource 0.
    if (dataprovider.getLogoId() == 0)
      imgServiceTypeLogo.setImageResource(android.R.color.transparent);
    else
      imgServiceTypeLogo.setImageResource(dataprovider.getLogoId());
    
    TextView textServiceTypeTitle = (TextView) header
        .findViewById(R.id.textview_costcal_service_type_title);
    textServiceTypeTitle.setText(dataprovider.getTitle());
    
    TextView textServiceTypeDesc = (TextView) header
        .findViewById(R.id.textview_costcal_service_type_desc);
    
    // GONE takes the description out of the layout entirely for health-topic tiles; every other
    // type shows the DTO's description.
    if (getType() == TYPE_HEALTH_TOPIC)
      textServiceTypeDesc.setVisibility(GONE);
    else
      textServiceTypeDesc.setText(dataprovider.getDesc());
    
    ImageView imgHeaderChevron = (ImageView) header
        .findViewById(R.id.imageview_costcal_chevron);
    
    imgHeaderChevron.setImageResource(R.drawable.navigation_next_item);
    this.addView(header);
  }

  public final int getType() {
    return type;
  }

  public final void setType(int type) {
    this.type = type;
  }

  public final Object getDataProvider() {
    return dataProvider;
  }

  public final void setDataProvider(Object dataProvider) {
    this.dataProvider = dataProvider;
  }

  public final ArrayList<ServiceDetailDTO> getTransferObjects() {
    return transferObjects;
  }

  public final void setTransferObjects(
      ArrayList<ServiceDetailDTO> transferObjects) {
    this.transferObjects = transferObjects;
  }

  public final ArrayList<HealthTopicDTO> getHealthTopics() {
    return healthTopics;
  }

  public final void setHealthTopics(ArrayList<HealthTopicDTO> healthTopics) {
    this.healthTopics = healthTopics;
  }

  @Override
  public final void onClick(View v) {

    CostCalcDTO dataProvider = (CostCalcDTO) getDataProvider();

    TCCDispatcher costCalDispatcher = TCCDispatcher.getInstance();
    NavigationEvent navEvent = new NavigationEvent(
        "com.pelvedex.app.tcc.control.NavigationEvent");
    
    // Both lists are stored before the event is dispatched; a null list skips its call, leaving
    // whatever ConfigModel already held.
    if (getTransferObjects() != null) {
      ConfigModel.getInstance().setSelectedServiceDetails(
          getTransferObjects());
    }
    
    if (getHealthTopics() != null) {
      ConfigModel.getInstance().setSelectedHealthTopics(getHealthTopics());
    }

    // Each type maps to a fixed navigation code; for example TYPE_LAB (117) sends 210. A type
    // matching no case, which either constructor allows, dispatches nothing, although the
    // ConfigModel updates above have already run.
    switch (getType()) {
    
    case TYPE_VACCINES:
      navEvent.setNavigationType(209);
      costCalDispatcher.dispatchEvent(navEvent);
      break;
    
    case TYPE_AGE_GENDER:
      navEvent.setNavigationType(211);
      costCalDispatcher.dispatchEvent(navEvent);
      break;
    
    case TYPE_ATOZ:
      navEvent.setNavigationType(201);
      costCalDispatcher.dispatchEvent(navEvent);
      break;
    
    case TYPE_PREVENTIVE_CARE:
      navEvent.setNavigationType(202);
      costCalDispatcher.dispatchEvent(navEvent);
      break;
      
    case TYPE_DIAGNOSTIC:
      navEvent.setNavigationType(203);
      costCalDispatcher.dispatchEvent(navEvent);
      break;
      
    case TYPE_INPATIENT_PROCEDURES:
      navEvent.setNavigationType(204);
      costCalDispatcher.dispatchEvent(navEvent);
      break;
      
    case TYPE_LAB:
      navEvent.setNavigationType(210);
      costCalDispatcher.dispatchEvent(navEvent);
      break;
      
    case TYPE_OFFICE_VISIT:
      navEvent.setNavigationType(205);
      costCalDispatcher.dispatchEvent(navEvent);
      break;
      
    case TYPE_OUTPATIENT_PROCEDURES:
      navEvent.setNavigationType(207);
      costCalDispatcher.dispatchEvent(navEvent);
      break;
      
    // Only the area-of-body and health-topic cases attach the data provider to the event; the
    // others send just the code.
    case TYPE_AREA_OF_BODY :
      navEvent.setNavigationType(212);
      CostCalcDTO dtoAreaOfBody = (CostCalcDTO) getDataProvider();
      navEvent.setCostCalcDTO(dtoAreaOfBody);
      costCalDispatcher.dispatchEvent(navEvent);
      break;
      
    case TYPE_HEALTH_TOPIC:
      navEvent.setNavigationType(213);
      CostCalcDTO dtoAgeGender = (CostCalcDTO) getDataProvider();
      navEvent.setCostCalcDTO(dtoAgeGender);
      costCalDispatcher.dispatchEvent(navEvent);
      break;
    }
  }

  @Override
  protected final void refresh() {
    // Removing every child lets layoutView rebuild the tile from an empty layout.
    removeAllViews();
  }
}
