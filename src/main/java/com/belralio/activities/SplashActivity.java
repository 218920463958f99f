/*
 * Shows a splash screen that fades the logo in over two seconds. After a three-second delay it
 * opens the next screen: the main screen if preferences show a logged-in user with remember-me
 * set, otherwise the login screen. It then finishes itself, so pressing back from the next screen
 * does not return here. Leaving early removes the pending delayed task, so no screen is opened.
 */
package com.belralio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralio.R;
import com.belralio.helpers.BasePreferenceHelper;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.splash_logo)
    ImageView splash_logo;

    final int MIN_TIME_INTERVAL_FOR_SPLASH = 3000; // 3 seconds

    /**
     * Created while the activity is constructed on the main thread, so the delayed task runs on
     * the UI thread. It is kept as a field so onDestroy can cancel that task.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        showAnim();

        launchTimerAndTask();
    }


    private void showAnim() {

        Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        anim.setDuration(2000);
        splash_logo.startAnimation(anim);
    }

    private void launchTimerAndTask() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BasePreferenceHelper preferenceHelper = new BasePreferenceHelper(SplashActivity.this);
                // Both flags are required; a user who is logged in but has not set remember-me is
                // sent to the login screen.
                if(preferenceHelper.isLogin() && preferenceHelper.isRememberMe()) {
                    showActivity(MainActivity.class);
                } else {
                    showActivity(LoginActivity.class);
                }
            }
        }, MIN_TIME_INTERVAL_FOR_SPLASH);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the delay ends cancels the move to the next screen.
        handler.removeCallbacksAndMessages(null);
    }

    private void showActivity(Class<?> activity) {
        Intent i = new Intent(this, activity);
        startActivity(i);
        // Finishing removes the splash from the back stack once the next screen starts.
        finish();
    }
}
