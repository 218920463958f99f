/*
 * Two static utilities: a network check that can warn with a centred long toast, and a keyboard
 * hider built on UIHelper.
 */
package com.belralio.helpers;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.belralio.R;

public class Helper {

    /**
     * False when there is no connected network; showMessage then tells the user so.
     */
    public static boolean isNetworkConnected(Context context, boolean showMessage) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Null info means no active network; a network that exists but is still connecting counts
        // as offline too.
        boolean connected = info != null && info.isConnected();
        if (!connected && showMessage)
            UIHelper.showLongToastInCenter(context, R.string.no_internet_connection);
        return connected;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view it falls back to the decor view, whose window token still lets
        // the keyboard close.
        UIHelper.hideSoftKeyboard(activity, view != null ? view : activity.getWindow().getDecorView());
    }
}
