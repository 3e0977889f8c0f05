/*
 * Wraps a TCCEditText in a vertical LinearLayout together with an optional title line and, in the
 * error state, an error line marked with a red arrow. Attributes read in the constructor are kept
 * in fields, and every call to setState rebuilds the whole child list from those fields through
 * layoutView, refresh and one of the two draw methods. Each rebuild creates a new edit view, so
 * text, a search icon or listeners set directly on the old view are not carried over. Editor
 * actions, focus changes and text changes from the inner view are turned into calls on this
 * control's own listener interfaces.
 */
package com.pelvedex.app.tcc.view.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.util.TruvenLogger;

public class EditTextControl extends LinearLayout implements TextView.OnEditorActionListener, View.OnFocusChangeListener {
    public static final int STATE_DEFAULT = 1;
    public static final int STATE_ERROR = 2;
    /**
     * Holds -1 until a state is set. layoutView builds nothing for any value other than
     * STATE_DEFAULT or STATE_ERROR.
     */
    private int state = -1;
    /**
     * For inputType, maxLength, imeOptions and textSize, -1 means unset. attributeCheck replaces
     * -1 in inputType and imeOptions with defaults. A maxLength of -1 means no length filter is
     * installed.
     */
    private int inputType = -1;
    private int maxLength = -1;
    private String titleText;
    private String hint;
    private final Context ctx;
    private TCCEditText editTextView;
    private TextView titleView;
    private TextView errorTextView;
    private String errorText;
    private int imeOptions = -1;
    private OnFocusListener onFocusListener;
    private OnDoneListener onDoneListener;
    private int textSize = -1;
    private boolean singleLine = false;
    private boolean isSearchControl = false;

    /**
     * TCCEditText calls this from onTextChanged, so it forwards every text change, including ones
     * made through setText, and not only typing. Both draw methods attach this same instance to
     * each new edit view.
     */
    private final TCCEditText.OnUserTextChanged onUserTextChanged = new TCCEditText.OnUserTextChanged() {
        @Override
        public void onUserTextChanged(final CharSequence text) {
            // Listen to the user changes and delegate to the listener of this control
            if (onEditListener != null) {
                onEditListener.onEditInput(text);
            }
        }
    };
    private EditTextControl.OnEditTextListener onEditListener;
    private EditTextControl.OnSearchListener onSearchListener;

    public TCCEditText getEditTextView() {
        return this.editTextView;
    }

    public void setEditTextView(TCCEditText editTextView) {
        this.editTextView = editTextView;
    }

    public boolean isSearchControl() {
        return isSearchControl;
    }

    /**
     * This needs editTextView to exist, so it must be called after a state has been drawn. The
     * drawable is also stored on the edit view so that TCCEditText keeps it on the left when it
     * adds or removes its clear icon. A later setState builds a new edit view without it.
     */
    public void setSearchControl(boolean isSearchControl) {
        this.isSearchControl = isSearchControl;
        if (isSearchControl()) {
            Drawable searchCompoundDrawable = this.getResources().getDrawable(R.drawable.menu_find);
            editTextView.setSearchCompoundDrawable(searchCompoundDrawable);
            editTextView.setCompoundDrawablesWithIntrinsicBounds(searchCompoundDrawable, null, null, null);
        }
    }

    public EditTextControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        initialize();
        // Without attributes, nothing is drawn here and the control stays empty until setState is
        // called. When attributes are given, the defaults are: state STATE_DEFAULT, maxLength 100,
        // textSize 14, IME action DONE and input class text.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextControl, 0, 0);
            int editstate = a.getInt(R.styleable.EditTextControl_state, STATE_DEFAULT);
            titleText = a.getString(R.styleable.EditTextControl_titleText);
            errorText = a.getString(R.styleable.EditTextControl_errorText);
            maxLength = a.getInt(R.styleable.EditTextControl_maxLength, 100);
            hint = a.getString(R.styleable.EditTextControl_hint);
            singleLine = a.getBoolean(R.styleable.EditTextControl_singleline, false);
            textSize = a.getInt(R.styleable.EditTextControl_textSize, 14);
            int imeOptions = a.getInt(R.styleable.EditTextControl_imeOptions, EditorInfo.IME_ACTION_DONE);
            setIMEOptions(imeOptions);

            int inputType = a.getInt(R.styleable.EditTextControl_inputType,
                    InputType.TYPE_CLASS_TEXT);

            setInputType(inputType);

            // This must run before setState, because the draw methods read these fields. It also
            // turns a null title or error into an empty string.
            attributeCheck();
            setState(editstate, titleText, errorText);

            a.recycle();
        }
    }

    private void initialize() {
        this.setOrientation(LinearLayout.VERTICAL);

    }

    public void setIMEOptions(int imeOptions) {
        this.imeOptions = imeOptions;
    }

    public int getIMEOptions() {
        return this.imeOptions;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getInputType() {
        return this.inputType;
    }

    /**
     * Rebuilds every child view, so the current text in the old edit view is discarded.
     */
    public void setState(int state) {
        this.state = state;
        layoutView();
    }

    private void attributeCheck() {
        if (inputType == -1)
            inputType = InputType.TYPE_CLASS_TEXT;

        if (imeOptions == -1)
            imeOptions = EditorInfo.IME_ACTION_NEXT;

        if (titleText == null)
            titleText = "";

        if (errorText == null)
            errorText = "";

    }

    /**
     * Stores the state and error text, then rebuilds. The title that is drawn is the one already
     * held in the titleText field.
     */
    public void setState(int state, String titleText, String errorText) {
        this.state = state;
        this.errorText = errorText;
        layoutView();
    }

    public int getState() {
        return state;
    }

    /**
     * refresh runs first, so the old title, error and edit views are removed before the new ones
     * are added. An unknown state is logged and leaves the control with no children.
     */
    private void layoutView() {
        refresh();
        switch (getState()) {
            case STATE_DEFAULT:
                drawDefaultState();
                break;

            case STATE_ERROR:
                drawErrorState();
                break;

            default:
                TruvenLogger.println("default");
                break;
        }
    }

    /**
     * Returns null before any state has been drawn, because no edit view exists yet.
     */
    public String getText() {
        return editTextView != null ? editTextView.getText()
                .toString() : null;

    }

    public void setText(String text) {
        if (editTextView != null) {
            editTextView.setText(text);
        }
    }

    public String getHint() {
        return editTextView != null && editTextView.getHint() != null ? editTextView.getHint()
                .toString() : null;


    }

    public void setHint(String text) {
        if (editTextView != null) {
            editTextView.setHint(text);
        }
    }

    /**
     * Child order is the title, but only when it is non-empty, and then the edit view. Both views
     * share one set of layout params: full width, height wrapping the content.
     */
    private void drawDefaultState() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        if (titleText != null && !titleText.equals("")) {
            titleView = new TextView(ctx);
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            titleView.setText(titleText);
            addView(titleView, layoutParams);
        }

        editTextView = new TCCEditText(ctx);
        editTextView.setBackgroundResource(R.drawable.text_field);
        editTextView.setImeOptions(getIMEOptions());

        // Long-click is turned off only when the input type exactly equals class text plus the
        // password variation, 0x01 | 0x80 = 0x81. Any extra flag makes the comparison fail, and
        // long-click stays on.
        if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            editTextView.setLongClickable(false);
        } else {
            editTextView.setLongClickable(true);
        }

        editTextView.setInputType(getInputType());
        editTextView.setTextSize(textSize);


        Typeface tf;
        // If the font asset cannot be loaded, the view falls back to the platform sans-serif face.
        try {
            tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/RobotoRegular.ttf");
            editTextView.setTypeface(tf, Typeface.NORMAL);
        } catch (Exception e) {
            editTextView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        editTextView.setOnEditorActionListener(this);
        editTextView.setOnFocusChangeListener(this);

        editTextView.setUserTextChangedListener(onUserTextChanged);

        // Applies the length filter, the italic hint and single-line mode from the stored fields.
        checkAttributesForCustomEditText();

        addView(editTextView, layoutParams);

    }

    // =========== Common Private Methods ===========

    private void drawErrorState() {
        // Error layout order: the error line (red arrow plus error text) at index 0, then the
        // title even when it is empty, then the edit view with the error background.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        errorTextView = new TextView(ctx);
        errorTextView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.arrow_red, 0, 0, 0);

        errorTextView.setText(errorText != null ? errorText : "");

        // refresh has already emptied the layout, so index 0 puts the error line at the top.
        addView(errorTextView, 0, layoutParams);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        titleView = new TextView(ctx);
        titleView.setText(titleText != null ? titleText : "");

        addView(titleView, layoutParams2);

        editTextView = new TCCEditText(ctx);
        editTextView.setBackgroundResource(R.drawable.text_field_error);
        editTextView.setImeOptions(getIMEOptions());
        editTextView.setOnEditorActionListener(this);
        editTextView.setOnFocusChangeListener(this);

        if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            editTextView.setLongClickable(false);
        } else {
            editTextView.setLongClickable(true);
        }

        editTextView.setInputType(getInputType());
        editTextView.setTextSize(textSize);

        editTextView.setUserTextChangedListener(onUserTextChanged);

        checkAttributesForCustomEditText();

        addView(editTextView, layoutParams2);

    }

    private void refresh() {
        removeAllViews();
    }

    // =========== Listener Methods ===========

    // Interfaces
    public interface OnEditTextListener {
        void onEditInput(CharSequence text);
    }

    public static interface OnFocusListener {
        public void onFocus(String text);
    }

    public interface OnDoneListener {
        public void onDone(String text, int actionId, Object sender);
    }

    public static interface OnSearchListener {
        public void onSearch(String text);
    }

    // Accessors
    public void setOnEditTextListener(EditTextControl.OnEditTextListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public EditTextControl.OnEditTextListener getOnEditTextListener() {
        return onEditListener;
    }

    public void setOnFocusListener(OnFocusListener onFocusListener) {
        this.onFocusListener = onFocusListener;
    }

    public OnFocusListener getOnFocusListener() {
        return onFocusListener;
    }

    /**
     * Runs on both gaining and losing focus. The listener receives only the current text, not the
     * focus flag.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (onFocusListener != null) {
            if (editTextView != null) {
                String text = editTextView.getText().toString();
                onFocusListener.onFocus(text);
            }
        }
    }

    public void setOnDoneListener(OnDoneListener onDoneListener) {
        this.onDoneListener = onDoneListener;
    }

    public OnDoneListener getOnDoneListener() {
        return onDoneListener;
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public OnSearchListener getOnSearchListener() {
        return this.onSearchListener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // DONE, NEXT and GO all go to onDoneListener with the action id and this control's tag as
        // the sender. SEARCH goes to onSearchListener. Any other action is ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (onDoneListener != null) {
                if (editTextView != null) {
                    String text = editTextView.getText()
                            .toString();
                    onDoneListener
                            .onDone(text, EditorInfo.IME_ACTION_DONE, getTag());
                }
            }
        } else if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (onDoneListener != null) {
                if (editTextView != null) {
                    String text = editTextView.getText()
                            .toString();
                    onDoneListener
                            .onDone(text, EditorInfo.IME_ACTION_NEXT, getTag());
                }
            }
        } else if (actionId == EditorInfo.IME_ACTION_GO) {
            if (onDoneListener != null) {
                if (editTextView != null) {
                    String text = editTextView.getText()
                            .toString();
                    onDoneListener.onDone(text, EditorInfo.IME_ACTION_GO, getTag());
                }
            }
        } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (onSearchListener != null && editTextView != null) {
                String text = editTextView.getText().toString();
                onSearchListener
                        .onSearch(text);
            }
        }
        // Returning false leaves the action unconsumed, so TextView still applies its default
        // handling for it.
        return false;
    }

    /**
     * setFilters replaces the whole filter array with a single LengthFilter. With attributes
     * present, maxLength defaults to 100, so the 101st character is rejected. The hint is wrapped
     * in italic HTML with a leading space. Single-line mode truncates overflow with an ellipsis at
     * the end.
     */
    private void checkAttributesForCustomEditText() {
        if (maxLength != -1) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);

            editTextView.setFilters(FilterArray);
        }
        if (hint != null) {
            editTextView.setHint(Html.fromHtml("<i> " + hint + "</i>"));
        }
        if (singleLine) {
            editTextView.setEllipsize(TextUtils.TruncateAt.END);
            editTextView.setSingleLine();
        }
    }

    /**
     * The hint is parsed as HTML, so any markup characters in it are interpreted rather than shown
     * literally.
     */
    public void setHintItalic(String hint) {
        if (editTextView != null) {
            editTextView.setHint(Html.fromHtml("<i> " + hint + "</i>"));
        }
    }

    /**
     * Only the inner edit view is enabled or disabled; the layout itself does not change state.
     * This requires the edit view to exist.
     */
    @Override
    public void setEnabled(boolean enabled) {
        editTextView.setEnabled(enabled);
    }

}
