/*
 * Drives the login flow in Robolectric against the backend that BackendTestBase supplies. It
 * checks which screen the splash picks from the stored flags, sign-up and then login through the
 * login screen's buttons, a rejected password, and local validation of an empty email. Within a
 * test, every BasePreferenceHelper reads the same stored preferences. So each test sets the flags,
 * or clears them, right before the step it checks.
 */
package com.belralio;

import android.content.Intent;
import android.widget.EditText;

import com.belralio.activities.LoginActivity;
import com.belralio.activities.MainActivity;
import com.belralio.activities.SplashActivity;
import com.belralio.helpers.BasePreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends BackendTestBase {

    /** Starts the splash, lets its 3 s pass and returns the screen it opened. */
    private static String splashOpens() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Idling the main looper runs whatever the splash posted within that time; the isFinishing
        // check proves the hand-off ran.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensMainOnlyForARememberedLogin() {
        // With nothing stored, the splash is expected to open LoginActivity.
        assertEquals(LoginActivity.class.getName(), splashOpens());
        BasePreferenceHelper prefs = new BasePreferenceHelper(RuntimeEnvironment.getApplication());
        prefs.setLoginStatus(true);
        // A true login status alone still leads to LoginActivity; only adding remember-me below
        // switches the target to MainActivity.
        assertEquals(LoginActivity.class.getName(), splashOpens());
        prefs.setRememberMe(true);
        assertEquals(MainActivity.class.getName(), splashOpens());
    }

    @Test
    public void signUpThenLogInStoresTheUserAndOpensMain() throws Exception {
        String email = newEmail();
        Intent signedUp = submitLogin(R.id.btnSignUp, email, "secret1");
        assertEquals(MainActivity.class.getName(), signedUp.getComponent().getClassName());

        BasePreferenceHelper prefs = new BasePreferenceHelper(RuntimeEnvironment.getApplication());
        // Clearing the preferences after sign-up means the login below starts with no saved user,
        // so the asserts after it prove that login itself stored the flags, the user and the
        // token.
        prefs.getSharedPreferences().edit().clear().commit();
        Intent loggedIn = submitLogin(R.id.btnLogin, email, "secret1");
        assertEquals(MainActivity.class.getName(), loggedIn.getComponent().getClassName());
        assertTrue(prefs.isLogin());
        assertTrue(prefs.isRememberMe());
        assertNotNull(prefs.getCurrentUser());
        assertNotNull(prefs.getUserToken());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        String email = newEmail();
        submitLogin(R.id.btnSignUp, email, "secret1");
        BasePreferenceHelper prefs = new BasePreferenceHelper(RuntimeEnvironment.getApplication());
        // Cleared again so that isLogin below reflects only the failed attempt.
        prefs.getSharedPreferences().edit().clear().commit();
        // secret2 differs from the signed-up secret1, so the test expects no started intent and
        // the server's message shown word for word as a toast.
        assertNull(submitLogin(R.id.btnLogin, email, "secret2"));
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.isLogin());
    }

    @Test
    public void anEmptyEmailShowsItsErrorAndSendsNothing() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Only the password is typed, which leaves the email field empty.
        type(login, R.id.etPassword, "secret1");
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.empty_email_address), ((EditText) login.findViewById(R.id.etEmail)).getError().toString());
        // WebServices calls made with an activity open a dialog (see WebServicesTest), so the
        // absence of any dialog shows that no request was started.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
