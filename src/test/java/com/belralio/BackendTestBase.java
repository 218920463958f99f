/*
 * Base for end-to-end Robolectric tests: one BackendStub runs per test class, and before each test
 * the BASE_URL_PROPERTY system property points RetrofitManager at it. The stub answers on real
 * threads, so the helpers step the main looper in a polling loop until a condition holds.
 * submitLogin and signUpAndOpenMain drive the real login screen, so tests can start from a
 * signed-in MainActivity.
 */
package com.belralio;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import backend.BackendStub;

import com.belralio.activities.LoginActivity;
import com.belralio.activities.MainActivity;
import com.belralio.activities.abstracts.BaseActivity;
import com.belralio.retrofit.RetrofitManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the backend stand-in from stubs/, started once per test class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    static BackendStub backend;
    /**
     * Static counter shared by every subclass in the run, so each newEmail call yields a numbered
     * address that no earlier sign-up used.
     */
    private static int users;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendStub(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointAppAtBackend() {
        // Set before each test because RetrofitManager reads the property when it is constructed.
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, backend.baseUrl());
    }

    static String newEmail() {
        return "user" + (++users) + "@example.com";
    }

    /** Runs the main looper until the condition holds; the backend answers in real time. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall time; each pass idles the main looper so posted callbacks run, then
        // sleeps 20 ms to give the backend's threads time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the activity shows a fragment of the given class. */
    static void awaitShown(final BaseActivity activity, final Class<?> fragment) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.isInstance(activity.getSupportFragmentManager().findFragmentById(activity.getFrameLayoutId()));
            }
        });
    }

    /** Fills in the login screen and presses the button; returns the next activity, or null. */
    static Intent submitLogin(int button, String email, String password) throws Exception {
        ShadowToast.reset();
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        click(login, R.id.cbRememberMe);
        click(login, button);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Stops once the activity is finishing or any toast has appeared since the reset
                // above.
                return login.isFinishing() || ShadowToast.getLatestToast() != null;
            }
        });
        // Null when no activity was started, which is how a rejected login reaches callers.
        return shadowOf(login).getNextStartedActivity();
    }

    /** Signs a new user up through the login screen and opens the main screen it leads to. */
    static ActivityController<MainActivity> signUpAndOpenMain() throws Exception {
        Intent next = submitLogin(R.id.btnSignUp, newEmail(), "secret1");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Starts MainActivity with the same intent the login screen produced, so any extras it
        // carried are delivered.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
