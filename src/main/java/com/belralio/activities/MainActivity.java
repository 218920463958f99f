/*
 * Hosts the main screen. On creation it binds the title bar and loads the stored user and token
 * from preferences into fields of the base class. On a fresh start it places the main fragment in
 * the container returned by getFrameLayoutId(). Landscape and portrait changes are passed to
 * whatever object is held in fragmentInterfaces. The back key first closes an open search in the
 * main fragment and otherwise falls through to normal handling.
 */
package com.belralio.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralio.R;
import com.belralio.activities.abstracts.BaseActivity;
import com.belralio.fragments.MainFragment;
import com.belralio.helpers.BasePreferenceHelper;
import com.belralio.interfaces.FragmentInterfaces;
import com.belralio.ui.views.TitleBar;

public class MainActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;

    /**
     * While this is null, orientation changes are not forwarded to anyone.
     */
    public FragmentInterfaces fragmentInterfaces;

    MainFragment mainFragment;
    public TitleBar getTitleBar(){
        return titleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        BasePreferenceHelper preferenceHelper = new BasePreferenceHelper(this);
        user = preferenceHelper.getCurrentUser();
        userToken = preferenceHelper.getUserToken();

        mainFragment = new MainFragment();
        // The fragment is added only when there is no saved state, so a recreated activity does
        // not stack a second copy over the fragments the platform restores.
        if (savedInstanceState == null)
            replaceFragment(mainFragment);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait are forwarded; any other orientation value, such as
        // undefined, is dropped.
        if (fragmentInterfaces != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fragmentInterfaces.onScreenOrientationChange(newConfig.orientation);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                fragmentInterfaces.onScreenOrientationChange(newConfig.orientation);
            }
        }
    }

    @Override
    public int getFrameLayoutId() {
        // Gives the base class the id of the container view that fragments are placed into.
        return R.id.layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isCheckBack = false;
        switch (keyCode) {

            // The search is reset only when the back stack holds exactly one entry. After that
            // reset the method returns false, and the base handler is not called for that press.
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an active search on the main screen
                if (mainFragment != null && mainFragment.isSearchEnabled() && getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    mainFragment.resetSearchView();
                } else {
                    isCheckBack = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                // Every key other than back goes straight to the default handling.
                isCheckBack = super.onKeyDown(keyCode, event);
                break;
        }

        return isCheckBack;
    }
}
