/*
 * Exercises MainActivity after a signed-up login. It covers the channel list and its search
 * filter, back-key handling, a rejected token, signing out, and playing a channel in
 * PlayerFragment across recreation and orientation changes. The list is filtered off the UI
 * thread, so the checks go through awaitChannels, which polls with BackendTestBase's await until
 * the adapter and the laid-out rows agree with an expected count. pressBack sends a full key pair
 * and then idles the main looper, so that back handling and any fragment change are done before
 * the asserts.
 */
package com.belralio;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.belralio.activities.LoginActivity;
import com.belralio.activities.MainActivity;
import com.belralio.fragments.MainFragment;
import com.belralio.fragments.PlayerFragment;
import com.belralio.helpers.BasePreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends BackendTestBase {

    /**
     * Each condition covers a different lag: the adapter count can match while an update is still
     * pending, and child views can still hold old rows. For count 1 after a search, the wait ends
     * when the adapter holds 1 item, nothing is pending, and exactly one row is laid out. For
     * count 0, there must be no rows at all.
     */
    private static void awaitChannels(MainActivity main, final int count) throws Exception {
        final RecyclerView list = main.findViewById(R.id.recyclerView);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The filter runs on its own thread: wait until the rows on screen match the count.
                return list.getAdapter().getItemCount() == count && !list.hasPendingAdapterUpdates()
                        && list.getChildCount() <= count && (count == 0 || list.getChildCount() > 0);
            }
        });
    }

    /**
     * Reads the child view at that index, which matches the adapter position only while the list
     * shows its top; an index at or beyond getChildCount makes getChildAt return null.
     */
    private static String shownName(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        return ((TextView) list.getChildAt(position).findViewById(R.id.txtView)).getText().toString();
    }

    private static void pressBack(MainActivity main) {
        // Both halves are sent because an activity acts on back at key-up; a lone ACTION_DOWN
        // would not reach onBackPressed.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listsTheChannelsAndBackClosesASearchFirst() throws Exception {
        MainActivity main = signUpAndOpenMain().get();
        View empty = main.findViewById(R.id.txtNoItems);
        // The server is expected to return seven channels, with PAK TV first and SINDHI TV second.
        awaitChannels(main, 7);
        assertEquals("PAK TV", shownName(main, 0));
        assertEquals("SINDHI TV", shownName(main, 1));

        // The mixed-case query checks that the filter ignores case, since it must leave only
        // SINDHI TV.
        type(main, R.id.etSearch, "sInDh");
        // The sleep gives the filter thread time to run before the check below, so that check
        // tests the hand-off to the UI thread rather than an unfinished filter.
        Thread.sleep(300);
        // Until the UI thread takes the filtered list, the adapter still counts the rows shown.
        assertEquals(7, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        awaitChannels(main, 1);
        assertEquals("SINDHI TV", shownName(main, 0));
        // A query with no match must leave zero rows and show txtNoItems.
        type(main, R.id.etSearch, "no such channel");
        awaitChannels(main, 0);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The first back clears the search instead of leaving: all seven rows return, the empty
        // view hides and the activity stays open. Only the second back finishes it.
        pressBack(main);
        awaitChannels(main, 7);
        assertEquals(View.GONE, empty.getVisibility());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRejectedTokenShowsTheServersMessage() throws Exception {
        // Opens MainActivity with no login, just a token the server doesn't know, so the request
        // MainActivity makes with it is expected to be refused.
        new BasePreferenceHelper(RuntimeEnvironment.getApplication()).setUserToken("stale");
        Robolectric.setupActivity(MainActivity.class);
        // The refusal arrives asynchronously, so the test polls until any toast exists before
        // reading its text.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("Invalid token", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingOutClearsTheLoginAndOpensLogin() throws Exception {
        MainActivity main = signUpAndOpenMain().get();
        click(main, R.id.btnLogout);
        // Sign-out asks for confirmation; the test confirms with the dialog's negative button, so
        // that button is the one carrying the sign-out here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the click's work, including starting LoginActivity, before the stored values
        // are read.
        shadowOf(getMainLooper()).idle();

        BasePreferenceHelper prefs = new BasePreferenceHelper(main);
        // All four stored values must be cleared, not only the login flag.
        assertFalse(prefs.isLogin());
        assertFalse(prefs.isRememberMe());
        assertNull(prefs.getCurrentUser());
        assertNull(prefs.getUserToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTappedChannelPlaysFullscreenInLandscapeAndBackReturnsToTheList() throws Exception {
        ActivityController<MainActivity> controller = signUpAndOpenMain();
        MainActivity main = controller.get();
        awaitChannels(main, 7);
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        awaitShown(main, PlayerFragment.class);
        VideoView video = main.findViewById(R.id.videoView);
        assertEquals(backend.baseUrl().replace("/api/", "/media/sindhi.m3u8"), shadowOf(video).getVideoURIString());
        // A restored player still knows its stream.
        main = controller.recreate().get();
        // recreate yields a new activity instance, so the view is looked up again; the old
        // reference would belong to the destroyed one.
        video = main.findViewById(R.id.videoView);
        assertEquals(backend.baseUrl().replace("/api/", "/media/sindhi.m3u8"), shadowOf(video).getVideoURIString());

        // Copying the current configuration and changing only the orientation makes
        // configurationChange deliver just a rotation. Landscape is expected to hide the title
        // bar, and portrait to show it again.
        Configuration config = new Configuration(main.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        assertEquals(View.GONE, main.getTitleBar().getVisibility());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        assertEquals(View.VISIBLE, main.getTitleBar().getVisibility());

        // Back from the player must return to MainFragment without finishing the activity, with
        // fragmentInterfaces null again.
        pressBack(main);
        awaitShown(main, MainFragment.class);
        assertNull(main.fragmentInterfaces);
        assertFalse(main.isFinishing());
    }
}
