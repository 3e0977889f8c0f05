/*
 * An EditText that shows a clear icon on the right while it holds text, clears the text when a tap
 * ends over that right-hand area, and can keep a search icon on the left. onTextChanged updates
 * the hasText flag and swaps compound drawables only when the text goes from empty to non-empty or
 * back. It then reports every change to a single listener, which EditTextControl uses to forward
 * edits. onTouchEvent uses hasText to decide whether the clear zone is active.
 */
package com.pelvedex.app.tcc.view.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pelvedex.app.tcc.R;

public class TCCEditText extends EditText {
    private Drawable originalCompoundDrawable = null;
    private Drawable searchCompoundDrawable;
    /**
     * True while the text is non-empty and the clear icon has been added. It gates the
     * tap-to-clear check.
     */
    private boolean hasText = false;
    private OnUserTextChanged userTextChangedListener;

    public TCCEditText(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setSelectAllOnFocus(false);
    }

    @Override
    public void setId(int id) {
        super.setId(id);
    }

    public Drawable getSearchCompoundDrawable() {
        return searchCompoundDrawable;
    }

    public void setSearchCompoundDrawable(Drawable searchCompoundDrawable) {
        this.searchCompoundDrawable = searchCompoundDrawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hasText && event.getAction() == MotionEvent.ACTION_UP) {
            // The right compound padding includes the drawable width. For example, with a width of
            // 400 and right compound padding of 60, a release at x > 340 clears the text.
            if (event.getX() > getMeasuredWidth() - getCompoundPaddingRight()) {
                setText(null);
            }
        }

        // The event still reaches EditText, so cursor placement and focus proceed after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Remove the clearTextIcon when no text and add it when user enters text
        // ---- On remove, it will pass an empty String -- hence remove ClearIcon
        // ---- On add, it will pass a non-empty String -- hence add ClearIcon
        if (hasText && originalCompoundDrawable == null) {
            originalCompoundDrawable = getCompoundDrawables()[2];
        }
        // When the text becomes empty, only the search icon (if any) remains on the left and the
        // right side is emptied.
        if (text.length() == 0) {
            hasText = false;
            this.setCompoundDrawablesWithIntrinsicBounds(getSearchCompoundDrawable() != null ? getSearchCompoundDrawable() : null, null, null, null);
        } else if (!hasText) {
            hasText = true;
            Drawable clearTextIcon = getResources().getDrawable(R.drawable.close);
            // An alpha of 100 on the 0 to 255 scale draws the icon at roughly 39% opacity.
            clearTextIcon.setAlpha(100);
            this.setCompoundDrawablesWithIntrinsicBounds(getSearchCompoundDrawable() != null ? getSearchCompoundDrawable() : null, null, clearTextIcon, null);
        }
        // Report to the listener that user changed the value
        if (userTextChangedListener != null) {
            // Also fires for the clear tap's setText(null) and for any other programmatic setText.
            userTextChangedListener.onUserTextChanged(text);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // On both enable and disable, this leaves only the search icon, removing the clear icon.
        this.setCompoundDrawablesWithIntrinsicBounds(getSearchCompoundDrawable() != null ? getSearchCompoundDrawable() : null, null, null, null);

    }

    public interface OnUserTextChanged {
        public void onUserTextChanged(CharSequence text);
    }

    /**
     * A single listener slot; each call replaces the previous one.
     */
    public void setUserTextChangedListener(OnUserTextChanged onDoneTextChanged) {
        this.userTextChangedListener = onDoneTextChanged;
    }

    public OnUserTextChanged getUserTextChangedListener() {
        return userTextChangedListener;
    }
}
