/*
 * Base for the app's activities: a subclass names a frame layout, and replaceFragment swaps
 * screens into it, pushing each onto the back stack under its class name. Back then pops one
 * screen at a time until only the first remains, and pressing Back there closes the activity. The
 * public user and userToken fields are state that fragments read from their host activity.
 */
package com.belralio.activities.abstracts;

import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;

import com.belralio.Models.loginModels.User;

/**
 * Hosts the screens as fragments in the frame that getFrameLayoutId() names, each on the back
 * stack.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public User user;
    public String userToken;

    public abstract int getFrameLayoutId();

    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(getFrameLayoutId(), fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                // A reply that lands after a rotation saved or destroyed this activity then
                // changes nothing instead of throwing.
                .commitAllowingStateLoss();
    }

    /**
     * Null where the activity has no drawer.
     */
    public DrawerLayout getDrawerLayout() {
        return null;
    }

    /**
     * Calls straight into getDrawerLayout(), so it needs a subclass that returns a real drawer.
     */
    public void lockDrawer() {
        getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        // Back on the first fragment closes the activity instead of leaving an empty frame.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1)
            finish();
        else
            super.onBackPressed();
    }
}
