/*
 * Last step of the reset. Using the email and code from the earlier steps, it checks the new
 * password and its confirmation, then sends all three to the server. On success it shows the reply
 * and moves to ForgetPasswordCompleteFragment.
 */
package com.belralio.fragments.forgetpassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belralio.R;
import com.belralio.fragments.abstracts.BaseFragment;
import com.belralio.helpers.UIHelper;
import com.belralio.helpers.Validation;
import com.belralio.retrofit.ResponseWrapper;
import com.belralio.retrofit.WebServices;

public class ForgetPasswordResetFragment extends BaseFragment {
    /**
     * Filled from the arguments in onCreateView; both are passed to resetPassword.
     */
    String emailAddress, pin;

    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;

    public static BaseFragment getInstance(String emailAddress, String pin) {
        ForgetPasswordResetFragment fragment = new ForgetPasswordResetFragment();
        // Kept in the arguments, so a recreated fragment still has them.
        Bundle arguments = new Bundle();
        arguments.putString("emailAddress", emailAddress);
        arguments.putString("pin", pin);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password_reset, container, false);
        ButterKnife.bind(this, view);
        // Throws if the fragment was not created through getInstance, since getArguments() is then
        // null.
        emailAddress = getArguments().getString("emailAddress");
        pin = getArguments().getString("pin");
        return view;
    }


    @OnClick(2131230831)
    public void onViewClicked() {
        // Both values are trimmed before the checks, so "  abcdef " counts as six characters.
        String password = etPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();
        // The checks stop at the first failure and mark only that field. For example, "abc" fails
        // the length check, and "abcdef" with confirmation "abcdeg" fails the match. The request
        // is sent only when every check passes.
        if (Validation.isEmpty(password)) {
            etPassword.setError(getString(R.string.empty_password));
        } else if (password.length() < 6) {
            etPassword.setError(getString(R.string.must_be_at_least_six_characters_long));
        } else if (Validation.isEmpty(confirmPassword)) {
            etConfirmPassword.setError(getString(R.string.empty_password));
        } else if (!confirmPassword.equals(password)) {
            etConfirmPassword.setError(getString(R.string.password_mismatch));
        } else {
            // The arguments go in this order: email, new password, then PIN.
            new WebServices(getActivity()).resetPassword(emailAddress, password, pin, new WebServices.IRequestJsonDataCallBack() {
                @Override
                public void requestDataResponse(ResponseWrapper responseWrapper) {
                    UIHelper.showShortToastInCenter(getBaseActivity(), responseWrapper.getMessage());

                    getBaseActivity().replaceFragment(ForgetPasswordCompleteFragment.getInstance());

                }

                @Override
                public void onError() {

                }
            });

        }


    }


}
