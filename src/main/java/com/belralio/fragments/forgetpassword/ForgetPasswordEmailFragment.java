/*
 * First step of the password reset. It checks the typed email, asks the server to send a reset
 * code, shows the server's message and moves to ForgetPasswordCodeFragment with that email.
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

public class ForgetPasswordEmailFragment extends BaseFragment {

    @BindView(R.id.tvEmail)
    EditText tvEmail;

    public static BaseFragment getInstance() {
        return new ForgetPasswordEmailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password_email, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Two views are bound, but the switch only acts on btnNext. A click on the other view falls
     * through without any effect.
     */
    @OnClick({2131230913, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                processAPI();
                break;
        }
    }

    void processAPI() {
        String emailAddress = tvEmail.getText().toString().trim();

        // Emptiness is tested first so a blank field gets its own message rather than the format
        // error. Only an address that passes both checks reaches the network.
        if (Validation.isEmpty(emailAddress)) {
            tvEmail.setError(getString(R.string.empty_email_address));
        } else if (!Validation.emailValidation(emailAddress)) {
            tvEmail.setError(getString(R.string.please_enter_valid_email));
        } else {
            new WebServices(getActivity()).requestChangePassword(emailAddress, new WebServices.IRequestJsonDataCallBack() {
                @Override
                public void requestDataResponse(ResponseWrapper responseWrapper) {
                    UIHelper.showShortToastInCenter(getBaseActivity(), responseWrapper.getMessage());
                    // The email passed on is the same trimmed value that was sent to the server.
                    getBaseActivity().replaceFragment(ForgetPasswordCodeFragment.getInstance(emailAddress));
                }

                @Override
                public void onError() {

                }
            });

        }

    }

}
