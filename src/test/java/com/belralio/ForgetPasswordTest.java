/*
 * Walks password recovery end to end and checks each step's validation. The first test signs a
 * user up, requests a reset code, finds that code in the backend's resetCodes map, recreates the
 * activity twice during the flow, sets a new password and confirms that only the new one logs in.
 * The second test places each recovery fragment directly and checks the error that each bad input
 * produces.
 */
package com.belralio;

import android.widget.EditText;

import com.belralio.activities.LoginActivity;
import com.belralio.activities.MainActivity;
import com.belralio.fragments.forgetpassword.ForgetPasswordCodeFragment;
import com.belralio.fragments.forgetpassword.ForgetPasswordCompleteFragment;
import com.belralio.fragments.forgetpassword.ForgetPasswordEmailFragment;
import com.belralio.fragments.forgetpassword.ForgetPasswordResetFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordTest extends BackendTestBase {

    private static String error(LoginActivity login, int id) {
        // getError() is null on a field without an error, so this throws when the expected error
        // is missing.
        return ((EditText) login.findViewById(id)).getError().toString();
    }

    @Test
    public void aNewPasswordSetThroughEveryStepLogsInAndTheOldOneNoLonger() throws Exception {
        String email = newEmail();
        // Only the stored account matters here, so the returned intent is ignored.
        submitLogin(R.id.btnSignUp, email, "oldpass1");

        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        click(login, R.id.txtForgotPassword);
        type(login, R.id.tvEmail, email);
        click(login, R.id.btnNext);
        awaitShown(login, ForgetPasswordCodeFragment.class);

        String code = null;
        // The map is keyed by code, so finding this email's code takes a scan; code stays null if
        // none was issued.
        for (Map.Entry<String, String> issued : backend.resetCodes.entrySet())
            if (issued.getValue().equals(email))
                code = issued.getKey();
        // Rotating while the code is checked keeps the step and the email; the restored code
        // is sent again.
        type(login, R.id.tvEmail, code);
        // Recreating replaces the activity inside the same controller, so login must be fetched
        // from it again each time.
        login = controller.recreate().get();
        awaitShown(login, ForgetPasswordResetFragment.class);
        login = controller.recreate().get();

        type(login, R.id.etPassword, "newpass1");
        type(login, R.id.etConfirmPassword, "newpass1");
        click(login, 2131230831);
        awaitShown(login, ForgetPasswordCompleteFragment.class);
        click(login, R.id.btnBackToLogin);
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The new password must reach MainActivity; the old one must start nothing and toast the
        // backend's message.
        assertEquals(MainActivity.class.getName(), submitLogin(R.id.btnLogin, email, "newpass1").getComponent().getClassName());
        assertNull(submitLogin(R.id.btnLogin, email, "oldpass1"));
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachStepChecksItsFieldsAndSendsNothing() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.txtForgotPassword);
        awaitShown(login, ForgetPasswordEmailFragment.class);
        click(login, R.id.btnNext);
        assertEquals(login.getString(R.string.empty_email_address), error(login, R.id.tvEmail));
        type(login, R.id.tvEmail, "not-an-email");
        click(login, R.id.btnNext);
        assertEquals(login.getString(R.string.please_enter_valid_email), error(login, R.id.tvEmail));

        // Skips the earlier steps by placing each fragment directly with its factory arguments.
        login.replaceFragment(ForgetPasswordCodeFragment.getInstance("a@b.co"));
        awaitShown(login, ForgetPasswordCodeFragment.class);
        // Two digits are fewer than the code needs, so this step toasts instead of setting a field
        // error.
        type(login, R.id.tvEmail, "12");
        click(login, R.id.btnNext);
        assertEquals(login.getString(R.string.please_enter_valid_pin), ShadowToast.getTextOfLatestToast());

        login.replaceFragment(ForgetPasswordResetFragment.getInstance("a@b.co", "1234"));
        awaitShown(login, ForgetPasswordResetFragment.class);
        // Five characters, one short of the six-character minimum.
        type(login, R.id.etPassword, "12345");
        click(login, 2131230831);
        assertEquals(login.getString(R.string.must_be_at_least_six_characters_long), error(login, R.id.etPassword));
        type(login, R.id.etPassword, "secret1");
        type(login, R.id.etConfirmPassword, "secret2");
        click(login, 2131230831);
        assertEquals(login.getString(R.string.password_mismatch), error(login, R.id.etConfirmPassword));

        assertNull(ShadowDialog.getLatestDialog());
    }
}
