/*
 * Abstract base for expandable list-tile views: a vertical-capable LinearLayout that also acts as
 * its own click listener. It only stores what subclasses share (header and body views, the
 * drawables and colours for selected and unselected looks, the plus and minus images, a selection
 * flag, a counter and its own copy of the id). Drawing, state and type handling, refresh and click
 * dispatch are all left to the abstract methods, and nothing here calls them, so subclasses decide
 * when each runs.
 */
package com.pelvedex.app.tcc.view.controls;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class BaseControl extends LinearLayout implements View.OnClickListener {

  /**
   * The state codes (100s), type codes (200s) and click codes (1000s) sit in separate ranges, so
   * no value in one set equals a value in another.
   */
  public static final int     STATE_DEFAULT          = 100;
  public static final int     STATE_EXPANDED         = 101;

  public static final int     TYPE_TOP               = 200;
  public static final int     TYPE_BOTTOM            = 201;
  public static final int     TYPE_FLAT              = 202;
  public static final int     TYPE_IN_OUT_COLUMN     = 203;

  public static final int     DEFAULT_WIDTH          = 200;
  public static final int     DEFAULT_HEIGHT         = 60;
  public static final int     DEFAULT_HEIGHT_EXPANDED= 80;

  public static final int     PLUS_CLICKED           = 1001;
  public static final int     MINUS_CLICKED          = 1002;
  public static final int     RECALCULATE_CLICKED    = 1003;
  public static final int     HOW_IS_CALCULATED      = 1004;

  private View                header;
  private View                body;

  private ShapeDrawable       headerSelected;
  private ShapeDrawable       headerUnselected;
 
  private ShapeDrawable       bodyExpandedBackground;
  private ShapeDrawable       bottomSelected;

  /**
   * Public as well as wrapped by isControlSelected/setControlSelected, so it can be changed either
   * way; nothing in this class redraws when it changes.
   */
  public boolean              isControlSelected      = false;

  private Context             ctx;
  private LayoutInflater      layoutInflater;
  private ImageView           plus;
  private ImageView           minus;

  /**
   * Field initialisers run after the LinearLayout super constructor returns, so this reads -1 once
   * construction finishes, even if the id was set during it, until setId is called on the finished
   * object.
   */
  private int                 id                     = -1;
  private int                 counter                =  0;
  
  private int                 headerSelectedColor;
  private int                 headerUnselectedColor;
  private int                 bodyColor;
  
  public BaseControl(Context context) {
    super(context);
  }

  /**
   * None of these hooks is invoked by this class; the order in which they run is set by subclasses
   * and their callers.
   */
  protected abstract void layoutView();

  /**
   * method to be implemented by each control for usecase specific refresh
   */
  protected abstract void refresh();

  protected abstract void initializeHeaderBackground();

  public abstract void setDataProvider(Object dataProvider);

  protected abstract void populateHeader();

  public abstract int getState();

  public abstract void setState(int state);

  public abstract int getType();

  public abstract void setType(int type);

  protected abstract void drawDefaultState();

  protected abstract void drawExpandedState();

  protected abstract void dispatchClickEvent();

  protected abstract void addToggleListener();

  // getters&setters

  public final Context getCtx() {
    return ctx;
  }

  public final void setCtx(Context ctx) {
    this.ctx = ctx;
  }

  public final LayoutInflater getLayoutInflater() {
    return layoutInflater;
  }

  public final void setLayoutInflater(LayoutInflater layoutInflater) {
    this.layoutInflater = layoutInflater;
  }

  public final View getHeader() {
    return header;
  }

  public final void setHeader(View header) {
    this.header = header;
  }

  public final View getBody() {
    return body;
  }

  public final void setBody(View body) {
    this.body = body;
  }

  /**
   * The drawables and colours below are only stored and returned here; applying them to the header
   * or body is up to subclasses.
   */
  public final ShapeDrawable getHeaderSelected() {
    return headerSelected;
  }

  public final void setHeaderSelected(ShapeDrawable headerSelected) {
    this.headerSelected = headerSelected;
  }

  public final ShapeDrawable getHeaderUnselected() {
    return headerUnselected;
  }

  public final void setHeaderUnselected(ShapeDrawable headerUnselected) {
    this.headerUnselected = headerUnselected;
  }

  public final ShapeDrawable getBodyExpandedBackground() {
    return bodyExpandedBackground;
  }

  public final void setBodyExpandedBackground(ShapeDrawable bodyExpandedBackground) {
    this.bodyExpandedBackground = bodyExpandedBackground;
  }

  public final ShapeDrawable getBottomSelected() {
    return bottomSelected;
  }

  public final void setBottomSelected(ShapeDrawable bottomSelected) {
    this.bottomSelected = bottomSelected;
  }

  public final ImageView getPlus() {
    return plus;
  }

  public final void setPlus(ImageView plus) {
    this.plus = plus;
  }

  public final ImageView getMinus() {
    return minus;
  }

  public final void setMinus(ImageView minus) {
    this.minus = minus;
  }

  public final boolean isControlSelected() {
    return isControlSelected;
  }

  public final void setControlSelected(boolean isControlSelected) {
    this.isControlSelected = isControlSelected;
  }

  /**
   * Overridden to read and write this class's own field, kept in step with View's id so that
   * findViewById and saved state see it.
   */
  @Override
  public final int getId() {
    // Returns the cached field, not View's own id, so only values passed through setId below are
    // reported.
    return id;
  }

  @Override
  public final void setId(int id) {
    // View's id is set first and the field second, so both hold the same value once this returns.
    super.setId(id);
    this.id = id;
  }

  public final int getCounter() {
    return counter;
  }

  public final void setCounter(int counter) {
    // No range check: any int, including negative values, is stored as given.
    this.counter = counter;
  }

  public final int getHeaderSelectedColor() {
    return headerSelectedColor;
  }

  public final void setHeaderSelectedColor(int headerSelectedColor) {
    this.headerSelectedColor = headerSelectedColor;
  }

  public final int getHeaderUnselectedColor() {
    return headerUnselectedColor;
  }

  public final void setHeaderUnselectedColor(int headerUnselectedColor) {
    this.headerUnselectedColor = headerUnselectedColor;
  }

  public final int getBodyColor() {
    return bodyColor;
  }

  public final void setBodyColor(int bodyColor) {
    this.bodyColor = bodyColor;
  }
    
}
