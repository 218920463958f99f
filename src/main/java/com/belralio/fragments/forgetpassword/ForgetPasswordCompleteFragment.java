/*
 * Last recovery screen, with a single button that leaves through moveToLoginActivity; getInstance
 * takes no arguments because this step needs no email or code.
 */
package com.belralio.fragments.forgetpassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belralio.R;
import com.belralio.fragments.abstracts.BaseFragment;

/**
 * Last step of password recovery: says the password was changed and leads back to the login
 * screen.
 */
public class ForgetPasswordCompleteFragment extends BaseFragment {

    public static BaseFragment getInstance() {
        return new ForgetPasswordCompleteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password_complete, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btnBackToLogin)
    public void onViewClicked() {
        // The recovery screens run inside LoginActivity, so this starts a new LoginActivity
        // instead of popping back through them.
        moveToLoginActivity();
    }
}
