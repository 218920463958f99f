/*
 * Runs as the app's Application object. When the platform creates it, it stores itself in a static
 * field so other code can reach it, and it hands out the shared default EventBus. It also builds a
 * fixed list of channel entries. Each entry pairs a display name with a drawable and an HLS
 * playlist address. getController() returns null until onCreate has run, and each call to
 * getChannelsListing() builds its own new list.
 */
package com.belralio;

import android.app.Application;

import com.belralio.Models.ChannelModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AppController extends Application {
        /**
         * Set only in onCreate, so anything that calls getController() before the platform creates
         * the Application gets null.
         */
        private static AppController controller;
        @Override
        public void onCreate() {
            super.onCreate();
            // Assigned after super.onCreate so the static accessor points at the one Application
            // instance for the process.
            controller = this;
        }
        public static AppController getController() { return controller; }

        /**
         * Returns the library's process-wide default bus rather than one owned by this object, so
         * every caller registers on and posts to the same bus.
         */
        public EventBus getBus() {
            return EventBus.getDefault();
        }

        /**
         * Builds a fresh list of twenty entries on each call, so a caller can change its copy
         * without touching another caller's list. The order is fixed: ten HD channels first, then
         * the matching SD channels.
         */
        public static ArrayList<ChannelModel> getChannelsListing() {
            ArrayList<ChannelModel> items = new ArrayList<>();

            items.add(new ChannelModel("BOL NEWS HD", R.drawable.bolnews, "http://203.0.113.10:8081/BOL/BolUrduHD/playlist.m3u8"));
            items.add(new ChannelModel("PAK NEWS HD", R.drawable.pak, "http://203.0.113.10:8081/BOL/PAKNEWSHD/playlist.m3u8"));
            items.add(new ChannelModel("BOL NEWS SINDHI HD", R.drawable.sindhi, "http://203.0.113.10:8081/BOL/BOLSINDHIHD/playlist.m3u8"));
            items.add(new ChannelModel("BOL NEWS BALOCHI HD", R.drawable.balochi, "http://203.0.113.10:8081/BOL/BOLBALOCHIHD/playlist.m3u8"));
            items.add(new ChannelModel("BOL NEWS PASHTO HD", R.drawable.pashto, "http://203.0.113.10:8081/BOL/BOLPASHTOHD/playlist.m3u8"));
            items.add(new ChannelModel("BOL NEWS PUNJABI HD", R.drawable.punjabi, "http://203.0.113.10:8081/BOL/BOLPUNJABIHD/playlist.m3u8"));
            items.add(new ChannelModel("BOLIC UAE HD", R.drawable.logo, "http://203.0.113.10:8081/BOL/UAEHD/playlist.m3u8"));
            items.add(new ChannelModel("BOLIC SAUDIA ARABIC HD", R.drawable.saudi, "http://203.0.113.10:8081/BOL/SAUDIAHD/playlist.m3u8"));
            items.add(new ChannelModel("BOLIC CHINESE HD", R.drawable.china, "http://203.0.113.10:8081/BOL/BOLCHINESEHD/playlist.m3u8"));
            items.add(new ChannelModel("BOLIC JAPANESE HD", R.drawable.japan, "http://203.0.113.10:8081/BOL/BOLJAPANESEHD/playlist.m3u8"));
            // The SD entries repeat the HD order above, each pointing at the SD playlist for that
            // channel.
            items.add(new ChannelModel("BOL NEWS SD", R.drawable.bolnews, "http://203.0.113.10:8081/BOL/BolUrduSD/playlist.m3u8"));
            items.add(new ChannelModel("PAK NEWS SD", R.drawable.pak, "http://203.0.113.10:8081/BOL/PAKNEWSSD/playlist.m3u8"));
            items.add(new ChannelModel("BOL NEWS SINDHI SD", R.drawable.sindhi, "http://203.0.113.10:8081/BOL/BOLSINDHISD/playlist.m3u8"));
            items.add(new ChannelModel("BOL NEWS BALOCHI SD", R.drawable.balochi, "http://203.0.113.10:8081/BOL/BOLBALOCHISD/playlist.m3u8"));
            items.add(new ChannelModel("BOL NEWS PASHTO SD", R.drawable.pashto, "http://203.0.113.10:8081/BOL/BOLPASHTOSD/playlist.m3u8"));
            items.add(new ChannelModel("BOL NEWS PUNJABI SD", R.drawable.punjabi, "http://203.0.113.10:8081/BOL/BOLPUNJABISD/playlist.m3u8"));
            items.add(new ChannelModel("BOLIC UAE SD", R.drawable.uae, "http://203.0.113.10:8081/BOL/UAESD/playlist.m3u8"));
            items.add(new ChannelModel("BOLIC SAUDIA ARABIC SD", R.drawable.saudi, "http://203.0.113.10:8081/BOL/SAUDIASD/playlist.m3u8"));
            items.add(new ChannelModel("BOLIC CHINESE SD", R.drawable.china, "http://203.0.113.10:8081/BOL/BOLCHINESESD/playlist.m3u8"));
            items.add(new ChannelModel("BOLIC JAPANESE SD", R.drawable.japan, "http://203.0.113.10:8081/BOL/BOLJAPANESESD/playlist.m3u8"));

            return items;
        }

    }
