/*
 * Shows the login screen by placing a LoginFragment in the layout frame that getFrameLayoutId
 * names for BaseActivity's fragment swaps.
 */
package com.belralio.activities;

import android.os.Bundle;

import com.belralio.R;
import com.belralio.activities.abstracts.BaseActivity;
import com.belralio.fragments.LoginFragment;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Skipped on restore, where the fragment manager brings back the fragment already shown.
        if (savedInstanceState == null)
            replaceFragment(new LoginFragment());
    }

    @Override
    public int getFrameLayoutId() {
        return R.id.layout;
    }
}
