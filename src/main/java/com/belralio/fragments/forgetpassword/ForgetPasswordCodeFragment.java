/*
 * Second step of the password reset. The email from the first step arrives in the arguments, the
 * user types the code they received, and the server checks it before the flow moves on. Completing
 * the PIN entry and tapping Next both run validateFields and then verifyCode, so the two paths
 * follow one rule. On success the email and the entered PIN go forward to
 * ForgetPasswordResetFragment.
 */
package com.belralio.fragments.forgetpassword;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belralio.R;
import com.belralio.fragments.abstracts.BaseFragment;
import com.belralio.helpers.Helper;
import com.belralio.helpers.UIHelper;
import com.belralio.retrofit.ResponseWrapper;
import com.belralio.retrofit.WebServices;
import com.belralio.ui.views.PinEntryEditText;

public class ForgetPasswordCodeFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreateView and handed to the next step unchanged.
     */
    String emailAddress;

    @BindView(R.id.tvEmail)
    PinEntryEditText etPin;

    /**
     * Stores the email in the arguments, so it outlives a recreated fragment; it is forwarded
     * unchanged to the reset step.
     */
    public static BaseFragment getInstance(String emailAddress) {
        ForgetPasswordCodeFragment fragment = new ForgetPasswordCodeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("emailAddress", emailAddress);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password_code, container, false);
        ButterKnife.bind(this, view);
        // getArguments() is null unless the fragment was made through getInstance, and this line
        // would then throw.
        emailAddress = getArguments().getString("emailAddress");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fires once the PIN view reports a complete entry, with the same result as pressing Next.
        etPin.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                if (validateFields()) {
                    verifyCode();
                }
            }
        });

        etPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Done only hides the keyboard and consumes the action. Any other action returns
                // false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handled = true;
                }

                return handled;
            }
        });
    }

    /**
     * Hides the keyboard on every call, then accepts only three or more characters. For example,
     * "12" shows the error mark and toast, while "123" passes.
     */
    boolean validateFields() {
        String number = etPin.getText().toString();
        Helper.hideKeyboard(getActivity());
        if (number.isEmpty() || number.length() < 3) {
            UIHelper.showError(getActivity(), etPin);
            UIHelper.showShortToastInCenter(getActivity(), getString(R.string.please_enter_valid_pin));
            return false;
        } else {
            return true;
        }

    }


    @OnClick(R.id.btnNext)
    public void onViewClicked() {
        if (validateFields()) {
            verifyCode();
        }
    }

    private void verifyCode() {
        // The code sent is the raw field text, without trimming.
        new WebServices(getActivity()).verifyRequestCode(etPin.getText().toString(), new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper responseWrapper) {
                // The PIN passed on is read from the field again when the response arrives, not
                // captured when the request was sent.
                getBaseActivity().replaceFragment(ForgetPasswordResetFragment.getInstance(emailAddress, etPin.getText().toString()));
            }

            @Override
            public void onError() {

            }
        });

    }

}
