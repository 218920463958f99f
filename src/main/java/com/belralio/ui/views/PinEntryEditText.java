/*
 * Extends the compat EditText and checks the length after every text change, calling the listener
 * whenever the text is exactly PIN_LENGTH characters long.
 */
package com.belralio.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An EditText for a 4-digit code that tells its listener once the whole code is typed.
 */
public class PinEntryEditText extends AppCompatEditText {

    private static final int PIN_LENGTH = 4;

    private OnPinEnteredListener onPinEnteredListener;

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        onPinEnteredListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The super constructor sets the text before the listener can be set.
        if (onPinEnteredListener != null && text.length() == PIN_LENGTH)
            onPinEnteredListener.onPinEntered(text);
    }
}
