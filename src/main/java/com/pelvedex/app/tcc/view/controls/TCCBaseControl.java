/*
 * An abstract LinearLayout base that holds state for header-and-body controls: three state codes,
 * default size constants, the header and body views, selected and unselected header drawables and
 * colours, and a selected flag. It has no behaviour of its own beyond plain getter and setter
 * pairs. Concrete subclasses must supply layoutView, refresh and, because View.OnClickListener is
 * declared but not implemented here, onClick.
 */
package com.pelvedex.app.tcc.view.controls;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class TCCBaseControl extends LinearLayout implements
        View.OnClickListener {
    public final static int DEFAULT_WIDTH = 200;
    public final static int DEFAULT_HEIGHT = 60;
    public final static int DEFAULT_HEIGHT_EXPANDED = 80;

    /**
     * These codes (100 to 102) are separate from EditTextControl's state codes 1 and 2.
     */
    public final static int STATE_DEFAULT = 100;
    public final static int STATE_EXPANDED = 101;
    public final static int STATE_SELECTED = 102;

    /**
     * Neither constructor sets ctx or layoutInflater. They stay null until setCtx and
     * setLayoutInflater are called.
     */
    private Context ctx;
    private LayoutInflater layoutInflater;
    private View header;
    private View body;
    private ShapeDrawable headerSelected;
    private ShapeDrawable headerUnselected;
    private int headerSelectedColor;
    private int headerUnselectedColor;
    /**
     * Public as well as exposed through accessors, so direct writes and setControlSelected change
     * the same flag.
     */
    public boolean isControlSelected = false;

    public TCCBaseControl(Context context, AttributeSet set) {
        super(context, set);
    }

    public TCCBaseControl(Context context) {
        super(context);
    }

    public abstract void layoutView();

    protected abstract void refresh();

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public void setLayoutInflater(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    public View getHeader() {
        return header;
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public View getBody() {
        return body;
    }

    public void setBody(View body) {
        this.body = body;
    }

    public ShapeDrawable getHeaderSelected() {
        return headerSelected;
    }

    public void setHeaderSelected(ShapeDrawable headerSelected) {
        this.headerSelected = headerSelected;
    }

    public ShapeDrawable getHeaderUnselected() {
        return headerUnselected;
    }

    public void setHeaderUnselected(ShapeDrawable headerUnselected) {
        this.headerUnselected = headerUnselected;
    }

    public int getHeaderSelectedColor() {
        return headerSelectedColor;
    }

    public void setHeaderSelectedColor(int headerSelectedColor) {
        this.headerSelectedColor = headerSelectedColor;
    }

    public int getHeaderUnselectedColor() {
        return headerUnselectedColor;
    }

    public void setHeaderUnselectedColor(int headerUnselectedColor) {
        this.headerUnselectedColor = headerUnselectedColor;
    }

    public boolean isControlSelected() {
        return isControlSelected;
    }

    public void setControlSelected(boolean isControlSelected) {
        this.isControlSelected = isControlSelected;
    }
}
