/*
 * Pages through looping video clips, each with a title, in a ViewPager. instantiateItem builds a
 * page from stringData (video URI strings) and stringDataText (titles) at the same index and
 * starts playback at once. setPrimaryItem keeps the player of the page in front in the videoView
 * field, and onPause and onResume, called by the host, pause and restart only that player.
 * stopPosition carries the playback offset from onPause to the next onResume.
 */
package com.telrania.cartoonfx.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.utilsClasses.ScalableVideoView;

import java.util.List;

public class PremiumPagerAdapter extends PagerAdapter {

    /**
     * Video URI strings; their count sets the page count, and stringDataText needs a title at each
     * of those indexes.
     */
    public List<String> stringData;
    public List<String> stringDataText;
    /**
     * Holds the player of the page on screen, which the pager reports through setPrimaryItem.
     */
    ScalableVideoView videoView;
    private Context mContext;
    /**
     * Playback offset saved by onPause and restored by onResume; one value shared by all pages.
     */
    private int stopPosition;

    public PremiumPagerAdapter(Context mContext, List<String> stringData, List<String> stringDataText) {
        this.mContext = mContext;
        this.stringData = stringData;
        this.stringDataText = stringDataText;
    }

    @Override
    public int getCount() {
        return stringData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.item_premeium_purchase, collection, false);
        // This local player is separate from the videoView field, which only setPrimaryItem fills.
        ScalableVideoView videoView = v.findViewById(R.id.vv);
        AppCompatTextView tvTitle = v.findViewById(R.id.tv_title);
        tvTitle.setTypeface(MyApplication.getAppTypeFace(mContext));
        tvTitle.setText(stringDataText.get(position));
        videoView.setDisplayMode(ScalableVideoView.DisplayMode.FULL_SCREEN);
        videoView.setVideoURI(Uri.parse(stringData.get(position)));
        // Playback starts when the page is created, before the pager shows it.
        videoView.start();
        // Turns on looping once the player is prepared, so each page's clip repeats.
        videoView.setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(true));
        collection.addView(v);
        return v;
    }

    public void onPause() {
        Log.d("TAG", "onPause called");
        try {
            // Before any page has been made primary, videoView is null, the exception lands in the
            // catch, and stopPosition keeps its previous value.
            stopPosition = videoView.getCurrentPosition(); //stopPosition is an int
            videoView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        Log.d("TAG", "onResume called");
        try {
            // Seeks the current primary player to the saved offset before starting it again.
            videoView.seekTo(stopPosition);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this for the page in front, so later pause and resume calls act on that
        // page's player.
        videoView = ((View) object).findViewById(R.id.vv);
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

}
