/*
 * Calls WebServices directly and checks how each outcome is reported. A success reaches
 * requestDataResponse. A reply the server marks as failed only shows its message as a toast. An
 * HTTP error or a refused connection shows a toast and calls onError once. Being offline sends
 * nothing. Recorder captures the callbacks, and the login helper waits for whatever ends the call,
 * then checks that the dialog shown during the call is closed. The last test checks that
 * BasePreferenceHelper writes through to the preferences file.
 */
package com.belralio;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.belralio.Models.loginModels.User;
import com.belralio.Models.loginModels.UserResult;
import com.belralio.activities.LoginActivity;
import com.belralio.helpers.BasePreferenceHelper;
import com.belralio.retrofit.ResponseWrapper;
import com.belralio.retrofit.RetrofitManager;
import com.belralio.retrofit.WebServices;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebServicesTest extends BackendTestBase {

    /**
     * Keeps the last response and counts errors, so a test can tell no callback at all (null and
     * 0) from a reported failure (errors at 1).
     */
    static class Recorder implements WebServices.IRequestJsonDataCallBack {
        ResponseWrapper response;
        int errors;

        @Override
        public void onError() {
            errors++;
        }

        @Override
        public void requestDataResponse(ResponseWrapper responseBodyData) {
            response = responseBodyData;
        }
    }

    /**
     * JUnit builds one instance per test method, so each test gets a fresh LoginActivity; passing
     * it to WebServices is what lets a dialog be shown.
     */
    private final Activity activity = Robolectric.setupActivity(LoginActivity.class);

    /** Logs in with the given password and waits for the toast or callback that ends the call. */
    private Recorder login(String email, String password) throws Exception {
        final Recorder recorder = new Recorder();
        // Resetting first makes sure the toast the wait sees comes from this call, not from an
        // earlier one in the same test.
        ShadowToast.reset();
        new WebServices(activity).loginUser(email, password, recorder);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either outcome ends the wait, because rejected logins and failures show a toast
                // and deliver no response.
                return recorder.response != null || ShadowToast.getLatestToast() != null;
            }
        });
        // Every call here is expected to have opened a dialog and to have closed it by the time
        // the outcome is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return recorder;
    }

    @Test
    public void eachReplyReachesItsCallback() throws Exception {
        String email = newEmail();
        final Recorder signedUp = new Recorder();
        new WebServices(activity).signUpUser(email, "secret1", signedUp);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return signedUp.response != null;
            }
        });
        // Reading the email through Gson's JSON tree works from the serialized field named email,
        // without calling any method of User.
        assertEquals(email, new Gson().toJsonTree(((UserResult) signedUp.response.getResult()).getUser()).getAsJsonObject().get("email").getAsString());

        Recorder rejected = login(email, "wrong-password");
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertNull(rejected.response);
        // A rejected login reaches neither callback.
        assertEquals(0, rejected.errors);

        final Recorder withoutDialog = new Recorder();
        // With the application context instead of an activity, the call must still complete; no
        // dialog check is made on this path.
        new WebServices(RuntimeEnvironment.getApplication()).loginUser(email, "secret1", withoutDialog);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withoutDialog.response != null;
            }
        });

        // Swapping /api/ for /missing/ keeps the same server but uses a path it is expected to
        // answer with 404. The change takes effect on the next WebServices call.
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, backend.baseUrl().replace("/api/", "/missing/"));
        Recorder httpError = login(email, "secret1");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
        assertEquals(1, httpError.errors);

        int closedPort;
        // Binding port 0 and closing the socket at once yields a port that now has no listener, so
        // the connection is refused and the fixed connection message is expected.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/api/");
        Recorder failed = login(email, "secret1");
        assertEquals("Unable to connect, Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, failed.errors);
    }

    @Test
    public void offlineSendsNothingAndClosesTheDialog() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection. The call must then
        // stop before sending, show no_internet_connection and call neither callback.
        shadowOf(manager).setActiveNetworkInfo(null);
        Recorder recorder = login(newEmail(), "secret1");
        assertEquals(activity.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(recorder.response);
        assertEquals(0, recorder.errors);
    }

    @Test
    public void storedSettingsSurviveANewHelper() {
        Context context = RuntimeEnvironment.getApplication();
        BasePreferenceHelper helper = new BasePreferenceHelper(context);
        helper.setLoginStatus(true);
        helper.setRememberMe(true);
        helper.setUser(new Gson().fromJson("{\"email\":\"a@b.co\"}", User.class));
        helper.setUserToken("token-1");
        helper.setFirebase_TOKEN("firebase-1");
        helper.setNotificationCount(3);
        // Removing the key Firebasetoken is expected to undo setFirebase_TOKEN, which the null
        // check below relies on.
        helper.removePreference("Firebasetoken");

        // A second helper on the same context must read every value back, so the values have to be
        // stored rather than held in the first helper.
        BasePreferenceHelper again = new BasePreferenceHelper(context);
        assertTrue(again.isLogin());
        assertTrue(again.isRememberMe());
        assertEquals("{\"email\":\"a@b.co\"}", new Gson().toJson(again.getCurrentUser()));
        assertEquals("token-1", again.getUserToken());
        assertNull(again.getFirebase_TOKEN());
        assertEquals(3, again.getNotificationCount());
        // Reading the raw file named preferences under Constants.userToken ties the helper to that
        // file name and key.
        assertEquals("token-1", context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString(Constants.userToken, null));
    }
}
