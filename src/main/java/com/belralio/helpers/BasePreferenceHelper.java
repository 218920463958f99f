/*
 * Gives typed access to one private preferences file named "preferences". It holds the login and
 * remember-me flags, the Firebase token, a notification count, the current user object and that
 * user's token. Each getter and setter passes the stored context, the file name and its own key to
 * the inherited PreferenceHelper methods, so every value lives in the same file.
 */
package com.belralio.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.belralio.Constants;
import com.belralio.Models.loginModels.User;

public class BasePreferenceHelper extends PreferenceHelper {
    private static final String FILENAME = "preferences";
    protected static final String KEY_LOGIN_STATUS = "islogin";
    protected static final String KEY_REMEMBER_ME = "rememberMe";
    protected static final String Firebase_TOKEN = "Firebasetoken";
    protected static final String NotificationCount = "NotificationCount";
    /**
     * Kept for every later read or write, since each call needs it.
     */
    private Context context;

    public BasePreferenceHelper(Context context) {
        this.context = context;
    }

    public SharedPreferences getSharedPreferences() {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public void setLoginStatus(boolean isLogin) {
        putBooleanPreference(context, FILENAME, KEY_LOGIN_STATUS, isLogin);
    }

    public boolean isLogin() {
        return getBooleanPreference(context, FILENAME, KEY_LOGIN_STATUS);
    }

    public void setRememberMe(boolean rememberMe) {
        putBooleanPreference(context, FILENAME, KEY_REMEMBER_ME, rememberMe);
    }

    public boolean isRememberMe() {
        return getBooleanPreference(context, FILENAME, KEY_REMEMBER_ME);
    }

    public String getFirebase_TOKEN() {
        return getStringPreference(context, FILENAME, Firebase_TOKEN);
    }

    public void setFirebase_TOKEN(String _token) {
        putStringPreference(context, FILENAME, Firebase_TOKEN, _token);
    }

    public int getNotificationCount() {
        return getIntegerPreference(context, FILENAME, NotificationCount);
    }

    public void setNotificationCount(int count) {
        putIntegerPreference(context, FILENAME, NotificationCount, count);
    }

///////////  User stuff
    public void setUser(User user) {

        // Stored under Constants.user, the same key the sign-out dialog removes.
        putObject(context, FILENAME, Constants.user, user);

    }

    public User getCurrentUser() {
        return getObject(context, FILENAME, Constants.user, User.class);

    }

    public String getUserToken() {
        return getStringPreference(context, FILENAME, Constants.userToken);
    }

    public void setUserToken(String _token) {
        // Constants.userToken is removed at sign-out along with the user entry.
        putStringPreference(context, FILENAME, Constants.userToken, _token);
    }

    public void removePreference(String key) {
        // Always targets this helper's file, using the stored context.
        super.removePreference(context, FILENAME, key);
    }
}
