/*
 * Shows the backend's channel list in a RecyclerView: the adapter starts empty, and the channels
 * are fetched with the host activity's userToken and swapped in when they arrive. Every edit of
 * the search field passes the full text to the adapter's filter, and the adapter is also handed
 * txtNoItems. Tapping a channel reaches onVideoClick, which opens a PlayerFragment for it on the
 * back stack, and the title bar's logout button asks whether to sign out.
 */
package com.belralio.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralio.Models.channelModels.Channel;
import com.belralio.Models.channelModels.ChannelResult;
import com.belralio.R;
import com.belralio.adapters.VideoAdapter;
import com.belralio.fragments.abstracts.BaseFragment;
import com.belralio.interfaces.OnVideoClickListener;
import com.belralio.retrofit.ResponseWrapper;
import com.belralio.retrofit.WebServices;
import com.belralio.ui.views.TitleBar;

import java.util.ArrayList;

/**
 * The channel list with its search field. A tapped channel opens the player.
 */
public class MainFragment extends BaseFragment implements OnVideoClickListener {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.txtNoItems)
    TextView txtNoItems;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    VideoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleBar(getTitleBar());

        // Created empty before the request, so text typed before the reply still has an adapter to
        // filter; swapData replaces the contents once the channels arrive.
        adapter = new VideoAdapter(this, new ArrayList<Channel>(), getActivity(), txtNoItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every change with the whole current text, so clearing the field
                // passes an empty string.
                adapter.filter(s.toString());
            }
        });

        // Sends getMainActivity().userToken, so this fragment must sit in a MainActivity whose
        // token is set; the reply's Result is cast to ChannelResult.
        new WebServices(getActivity()).getAllChannels(getMainActivity().userToken, new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper responseWrapper) {
                adapter.swapData(((ChannelResult) responseWrapper.getResult()).getChannels());
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        // Adds logout on top of what the base setTitleBar does for this screen.
        titleBar.setOnLogoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignOutDialog();
            }
        });
    }

    /**
     * True while the search field holds text. False before the view exists.
     */
    public boolean isSearchEnabled() {
        return etSearch != null && etSearch.getText().length() > 0;
    }

    /**
     * Clearing the field filters with empty text, which shows the whole list again.
     */
    public void resetSearchView() {
        etSearch.setText("");
    }

    @Override
    public void onVideoClick(@NonNull Object video) {
        // The clicked item is cast to Channel, so the adapter must pass Channel objects; the
        // player keeps only its url.
        getBaseActivity().replaceFragment(PlayerFragment.getInstance((Channel) video));
    }
}
