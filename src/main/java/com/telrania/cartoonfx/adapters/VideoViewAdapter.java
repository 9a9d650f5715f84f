/*
 * Shows a RecyclerView of videos. onCreateViewHolder inflates item_video_view and caches its
 * ScalableVideoView in a VideoHolder. onBindViewHolder then points that view at the URI for the
 * position and starts it. The list is kept by reference, so a change to it needs a notify call
 * before the RecyclerView shows it.
 */
package com.telrania.cartoonfx.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.utilsClasses.ScalableVideoView;

import java.util.ArrayList;

/**
 * A strip of videos, one per URI string, each filling its cell and playing in a loop.
 */
public class VideoViewAdapter extends RecyclerView.Adapter<VideoViewAdapter.VideoHolder> {

    private final ArrayList<String> videoUris;

    public VideoViewAdapter(ArrayList<String> videoUris) {
        this.videoUris = videoUris;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_view, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        // These are set on every bind because holders are recycled between positions. The mode and
        // the listener are set before the new URI.
        holder.videoView.setDisplayMode(ScalableVideoView.DisplayMode.FULL_SCREEN);
        // Looping is turned on from the prepared callback, which is where the MediaPlayer is
        // handed over.
        holder.videoView.setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(true));
        holder.videoView.setVideoURI(Uri.parse(videoUris.get(position)));
        holder.videoView.start();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return videoUris == null ? 0 : videoUris.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        ScalableVideoView videoView;

        VideoHolder(@NonNull View itemView) {
            super(itemView);
            // The view with id vv in item_video_view must be a ScalableVideoView, because the
            // result is assigned to a field of that type.
            videoView = itemView.findViewById(R.id.vv);
        }
    }
}
