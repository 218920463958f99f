/*
 * Receives a channel's stream address through its arguments and plays it in a VideoView once the
 * view exists. While its view lives it registers itself as the host MainActivity's
 * fragmentInterfaces, which is how orientation changes reach onScreenOrientationChange. It clears
 * that reference when the view is destroyed.
 */
package com.belralio.fragments;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralio.Models.channelModels.Channel;
import com.belralio.R;
import com.belralio.fragments.abstracts.BaseFragment;
import com.belralio.interfaces.FragmentInterfaces;

/**
 * Plays a channel's stream. While it shows, MainActivity forwards orientation changes to it:
 * landscape hides the title bar, portrait shows it again.
 */
public class PlayerFragment extends BaseFragment implements FragmentInterfaces {

    @BindView(R.id.videoView)
    VideoView videoView;

    public static BaseFragment getInstance(Channel channel) {
        PlayerFragment fragment = new PlayerFragment();
        // Kept in the arguments, so a restored player still has its stream.
        Bundle arguments = new Bundle();
        arguments.putString("url", channel.getUrl());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleBar(getTitleBar());
        getMainActivity().fragmentInterfaces = this;
        // Reads the url that getInstance saved; playback starts as soon as the view is created,
        // including after a restore.
        videoView.setVideoURI(Uri.parse(getArguments().getString("url")));
        videoView.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, so the activity stops forwarding orientation changes to a player
        // whose VideoView is gone.
        getMainActivity().fragmentInterfaces = null;
    }

    @Override
    public void onScreenOrientationChange(int orientation) {
        // Every orientation other than landscape, including undefined, goes through setTitleBar,
        // which shows the bar again.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            getTitleBar().setVisibility(View.GONE);
        else
            setTitleBar(getTitleBar());
    }
}
