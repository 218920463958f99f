/*
 * A single Robolectric test that asks the package manager for the launch intent instead of naming
 * a class, so it follows whatever launcher the manifest declares. It talks to a BackendStub bound
 * to a free local port.
 */
package com.belralio;

import android.app.Activity;
import android.content.Intent;

import backend.BackendStub;

import com.belralio.retrofit.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start (not part of the test run): Robolectric plays the Android host. It starts the
 * backend stand-in, points the app at it, launches the manifest's launcher activity, lets the
 * splash's 3 s pass and prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl reads back the bound port, so the URL
        // is right whichever port was chosen.
        BackendStub backend = new BackendStub(0);
        // Set before the launcher is built, so that every request made during start-up sees this
        // address.
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, backend.baseUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass turns the manifest's class name into a type buildActivity accepts, and throws
        // ClassCastException if the launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // replaceFirst strips the package, so a.b.MainActivity prints as MainActivity.
        System.out.println(launcher.getSimpleName() + " reached " + next.getComponent().getClassName().replaceFirst(".*\\.", ""));
        // stop(0) closes the server without waiting for open exchanges.
        backend.stop();
    }
}
