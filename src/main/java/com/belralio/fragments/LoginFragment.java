/*
 * Checks the email and password fields, then sends them to the backend through WebServices as
 * either a login or a sign-up request. Both requests share the onLoggedIn callback, which stores
 * the returned user and token in prefHelper, records the login and the Remember-me box, and moves
 * to the main screen. The forgot-password link skips validation and swaps the first recovery step
 * in on the host activity.
 */
package com.belralio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belralio.Models.loginModels.UserResult;
import com.belralio.R;
import com.belralio.fragments.abstracts.BaseFragment;
import com.belralio.fragments.forgetpassword.ForgetPasswordEmailFragment;
import com.belralio.helpers.Validation;
import com.belralio.retrofit.ResponseWrapper;
import com.belralio.retrofit.WebServices;

/**
 * The login screen: logs in or signs up with the same email and password, or starts password
 * recovery.
 */
public class LoginFragment extends BaseFragment {

    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.cbRememberMe)
    CheckBox cbRememberMe;

    /**
     * Login and sign up both end here: the user and token are stored and the main screen opens.
     */
    private final WebServices.IRequestJsonDataCallBack onLoggedIn = new WebServices.IRequestJsonDataCallBack() {
        @Override
        public void requestDataResponse(ResponseWrapper responseWrapper) {
            // cbRememberMe is read when the reply arrives, so a box toggled while waiting still
            // counts.
            UserResult result = (UserResult) responseWrapper.getResult();
            prefHelper.setUser(result.getUser());
            prefHelper.setUserToken(result.getToken());
            prefHelper.setLoginStatus(true);
            prefHelper.setRememberMe(cbRememberMe.isChecked());
            moveToMainActivity();
        }

        @Override
        public void onError() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binds the annotated fields to the inflated views; they are null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.btnLogin, R.id.btnSignUp, R.id.txtForgotPassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // An invalid form sends nothing; validateFields has already put the error on the
                // field.
                if (validateFields())
                    new WebServices(getActivity()).loginUser(getStringTrimmed(etEmail), getStringTrimmed(etPassword), onLoggedIn);
                break;
            case R.id.btnSignUp:
                if (validateFields())
                    new WebServices(getActivity()).signUpUser(getStringTrimmed(etEmail), getStringTrimmed(etPassword), onLoggedIn);
                break;
            case R.id.txtForgotPassword:
                // No validation here: the recovery step asks for its own email.
                getBaseActivity().replaceFragment(ForgetPasswordEmailFragment.getInstance());
                break;
        }
    }

    /**
     * The same checks, in the same order, as the forget-password steps; the first failure shows.
     */
    boolean validateFields() {
        String email = getStringTrimmed(etEmail);
        String password = getStringTrimmed(etPassword);
        // Checks run top to bottom and stop at the first failure, so a press marks only one field;
        // an empty email, for example, hides any problem with the password.
        if (Validation.isEmpty(email)) {
            etEmail.setError(getString(R.string.empty_email_address));
        } else if (!Validation.emailValidation(email)) {
            etEmail.setError(getString(R.string.please_enter_valid_email));
        } else if (Validation.isEmpty(password)) {
            etPassword.setError(getString(R.string.empty_password));
        } else if (password.length() < 6) {
            etPassword.setError(getString(R.string.must_be_at_least_six_characters_long));
        } else {
            return true;
        }
        return false;
    }
}
