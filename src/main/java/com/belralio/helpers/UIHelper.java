package com.belralio.helpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Static UI helpers: toasts centred on screen in short or long form, hiding the soft keyboard for
 * a view's window, and a red background tint for a field in error. Every toast overload ends in
 * showToastInCenter, which creates and shows a new toast on each call.
 */
public class UIHelper {

    public static void showShortToastInCenter(Context context, String message) {
        showToastInCenter(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLongToastInCenter(Context context, String message) {
        showToastInCenter(context, message, Toast.LENGTH_LONG);
    }

    /**
     * Resolves the string resource first, so callers can pass an id such as
     * R.string.no_internet_connection.
     */
    public static void showLongToastInCenter(Context context, int messageId) {
        showLongToastInCenter(context, context.getString(messageId));
    }

    private static void showToastInCenter(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the window token matters, so any view attached to that window works, such as the
        // decor view that Helper passes.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Tints the field red so the user sees which one is wrong.
     */
    public static void showError(Context context, View view) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(Color.RED));
    }
}
