/*
 * Base for the app's fragments: it keeps the host activity as a BaseActivity, builds a preference
 * helper and locks the drawer when created, and hides the soft keyboard when paused. Subclasses
 * use its helpers to switch screens, set up the title bar, read trimmed input and show toasts, and
 * they can open a sign-out dialog that clears the stored session before opening the login screen.
 * onAttach must run before any method that reaches getBaseActivity. Android's fragment lifecycle
 * runs it before onCreate and onPause.
 */
package com.belralio.fragments.abstracts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belralio.Constants;
import com.belralio.R;
import com.belralio.activities.LoginActivity;
import com.belralio.activities.MainActivity;
import com.belralio.activities.abstracts.BaseActivity;
import com.belralio.helpers.BasePreferenceHelper;
import com.belralio.helpers.UIHelper;
import com.belralio.ui.views.TitleBar;

public abstract class BaseFragment extends Fragment {

    private boolean isLoading;
    /**
     * Set in onAttach and null until then, so any helper that dereferences it before attaching
     * throws.
     */
    protected BaseActivity myBaseActivity;
    protected BasePreferenceHelper prefHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefHelper = new BasePreferenceHelper(getContext());
        // Only locks when the host has a drawer. This relies on onAttach having already stored the
        // activity.
        if (getBaseActivity().getDrawerLayout() != null)
            getBaseActivity().lockDrawer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both checks guard the keyboard call, which needs the decor view as its window anchor.
        // Hiding the keyboard here keeps it from staying open over the next screen.
        if (getBaseActivity().getWindow() != null && getBaseActivity().getWindow().getDecorView() != null)
            UIHelper.hideSoftKeyboard(getBaseActivity(), getBaseActivity().getWindow().getDecorView());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity.
        myBaseActivity = (BaseActivity) context;
    }

    protected BaseActivity getBaseActivity() {
        return myBaseActivity;
    }

    protected MainActivity getMainActivity() {
        // The cast throws if the host is not a MainActivity, and getTitleBar depends on it.
        return (MainActivity) getActivity();
    }

    protected TitleBar getTitleBar() {
        return getMainActivity().getTitleBar();
    }

    protected void moveToMainActivity() {
        Intent i = new Intent(getActivity(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back cannot return to the
        // old screen. finish() then ends the current activity as well.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        getActivity().finish();
    }

    protected void moveToLoginActivity() {
        Intent i = new Intent(getActivity(), LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        getActivity().finish();

    }

    public String getTitleName() {
        // Empty by default; subclasses override it to give a title.
        return "";
    }

    // to customize titlebar for each fragment
    public void setTitleBar(TitleBar titleBar) {
        // An override that still wants the bar visible has to call this or showTitleBar itself.
        titleBar.showTitleBar();
    }

    protected String getStringTrimmed(TextView edtView) {
        // Trims both ends, so "  bob " gives "bob" and a field of only spaces gives "".
        return edtView.getText().toString().trim();
    }

    protected void notImplemented() {
        UIHelper.showLongToastInCenter(getActivity(), "Coming Soon");
    }

    protected void serverNotFound() {
        UIHelper.showLongToastInCenter(getActivity(), "Unable to connect to the server, are you connected to the internet?");
    }

    protected boolean checkLoading() {
        // While isLoading is set, it shows the wait message and returns false so the caller can
        // skip starting another request. Returning true means go ahead.
        if (isLoading) {
            UIHelper.showLongToastInCenter(getActivity(), R.string.message_wait);
            return false;
        }
        return true;
    }

    public void showSignOutDialog() {

        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The positive button has the cancel label and a null listener, so it only dismisses the
        // dialog. The negative "OK" button performs the sign-out.
        builder.setMessage(getString(R.string.are_you_sure_you_want_to_log_out))
                .setTitle(getString(R.string.logout))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.cancel), null)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Clears both session flags and removes the stored user and token entries,
                        // then restarts the task at LoginActivity.
                        BasePreferenceHelper preferenceHelper = new BasePreferenceHelper(getBaseActivity());
                        preferenceHelper.setRememberMe(false);
                        preferenceHelper.setLoginStatus(false);
                        preferenceHelper.removePreference(Constants.user);
                        preferenceHelper.removePreference(Constants.userToken);


                        moveToLoginActivity();
                        dialog.cancel();
                    }
                });

        // create and show the alert dialog
        AlertDialog alert = builder.create();
        alert.show();

    }


}
