/*
 * Shows channels in a RecyclerView, one row per channel with its name and an image loaded by
 * Glide. It keeps two lists: items, the full source, and filterList, the rows on screen. Binding
 * and item counting both read filterList. swapData() replaces both lists and clears any filter,
 * while filter() rebuilds filterList from items on a background thread. Each time the count is
 * read, an empty-state view is shown or hidden, and a tap on a row passes that row's channel to
 * the listener.
 */
package com.belralio.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belralio.Models.channelModels.Channel;
import com.belralio.R;
import com.belralio.interfaces.OnVideoClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    /**
     * The full list that filter() searches; it is replaced by swapData().
     */
    private List<Channel> items = Collections.emptyList();
    @NonNull
    private final OnVideoClickListener listener;
    /**
     * Must be an Activity, because filter() casts it to post results back to the UI thread; Glide
     * also uses it to load images.
     */
    Context mContext;
    /**
     * Visible while filterList is empty and hidden otherwise, updated whenever RecyclerView asks
     * for the count.
     */
    TextView noItemsView;

    /**
     * Always a separate list, replaced whole by filter() on the UI thread, so it never empties
     * items.
     */
    private ArrayList<Channel> filterList;

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_item, parent, false);
        return new VideoViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Positions index filterList, not items, so they follow the current filter.
        holder.bind(filterList.get(position));
    }

    public VideoAdapter(@NonNull OnVideoClickListener listener, List<Channel> items, Context mContext, TextView noItemsView) {
        this.listener = listener;
        this.items = items;
        this.mContext = mContext;

        // The rows start as a separate list holding every channel, so a later filter can shrink it
        // without changing items.
        filterList = new ArrayList<>();
        filterList.addAll(items);
        this.noItemsView = noItemsView;
    }

    @Override
    public int getItemCount() {
        // Setting the visibility here is a side effect of counting: zero matches shows the empty
        // view.
        if (filterList.size() == 0)
            noItemsView.setVisibility(View.VISIBLE);
        else
            noItemsView.setVisibility(View.GONE);

        return filterList.size();
    }

    /**
     * Clears any active filter: the rows become the whole new list, and the last search text is
     * not applied again.
     */
    public void swapData(@NonNull List<Channel> items) {
        this.items = items;
        filterList = new ArrayList<>();
        filterList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on the name, so "news" matches "Daily News". Null or empty
     * text restores the full list. The matches are gathered into a new list on a new thread; it
     * replaces filterList, and the list refreshes, on the UI thread.
     */
    public void filter(final String text) {

        // Each call starts its own thread. The result is posted back instead of being assigned
        // here, because RecyclerView reads filterList on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Channel> filtered = new ArrayList<>();
                if (TextUtils.isEmpty(text)) {
                    filtered.addAll(items);
                } else {
                    for (Channel item : items) {
                        // Both sides are lowercased to make the match case-insensitive; a channel
                        // whose name is null would throw at this point.
                        if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                            filtered.add(item);
                        }
                    }
                }

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The whole reference is swapped on the UI thread, then
                        // notifyDataSetChanged makes RecyclerView read the count and rows again.
                        filterList = filtered;
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();

    }

    /**
     * An inner class, so bind() can reach the adapter's mContext for Glide.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private Channel item;
        @NonNull
        private final OnVideoClickListener listener;
        @NonNull
        private final TextView textView;
        private final RelativeLayout view;
        private final ImageView imageView;

        public VideoViewHolder(@NonNull View itemView, @NonNull final OnVideoClickListener listener) {

            super(itemView);

            this.listener = listener;
            textView = ButterKnife.findById(itemView, R.id.txtView);
            imageView = ButterKnife.findById(itemView, R.id.imageView);
            view = ButterKnife.findById(itemView, R.id.relLayout);

            // The current item is read at click time, so a recycled holder reports the channel it
            // shows now. The text turns back to black before the listener is called.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textView.setTextColor(Color.BLACK);
                    listener.onVideoClick(item);
                }
            });

            // The text turns white on press and back to black on cancel. Returning false lets the
            // event carry on to the click listener, which would not fire if the touch were
            // consumed here.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            textView.setTextColor(Color.WHITE);
                            break;
                        case MotionEvent.ACTION_MOVE: {
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL:
                            textView.setTextColor(Color.BLACK);
                            break;
                        default:

                            break;
                    }
                    return false;
                }
            });



        }

        /**
         * Called from onBindViewHolder. It stores the channel that later clicks report, sets the
         * name and asks Glide to load the image URL into the row's image view.
         */
        public void bind(@NonNull Channel item) {
            this.item = item;

            textView.setText(item.getName());

            Glide.with(mContext).load(item.getImageUrl()).into(imageView);
        }
    }

}
