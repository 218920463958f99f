/*
 * Checks that AppController.getController() is the running Robolectric application and hands out
 * the default EventBus, and that the built-in listing holds twenty channels. The first ten names
 * end in " HD", and the next ten repeat them in the same order with " SD". Clearing a returned
 * list must leave the next listing at twenty, so each call yields a list of its own.
 */
package com.belralio;

import com.belralio.Models.ChannelModel;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    private static String name(ChannelModel channel) {
        // ChannelModel has no getter, so the name is read from its Gson JSON form.
        return new Gson().toJsonTree(channel).getAsJsonObject().get("name").getAsString();
    }

    @Test
    public void isTheApplicationAndListsTenHdThenTheSameTenSd() {
        assertSame(RuntimeEnvironment.getApplication(), AppController.getController());
        assertSame(EventBus.getDefault(), AppController.getController().getBus());

        List<ChannelModel> channels = AppController.getChannelsListing();
        assertEquals(20, channels.size());
        for (int i = 0; i < 10; i++) {
            assertEquals(name(channels.get(i)).replace(" HD", " SD"), name(channels.get(i + 10)));
            assertEquals(true, name(channels.get(i)).endsWith(" HD"));
        }
        channels.clear();
        assertEquals(20, AppController.getChannelsListing().size());
    }
}
