/*
 * Pages through a list of promoted apps in a ViewPager, one page per app with a name, an icon, a
 * background image and an install button. instantiateItem builds and attaches a page and returns
 * the page view itself as its key. isViewFromObject matches that key by identity, and destroyItem
 * removes the same view. Install taps go to the OnClickAdApp callback with the app's entry, and
 * updateList swaps in a new backing list.
 */
package com.telrania.cartoonfx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.pojos.PlayStorePOJO;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MoreAppPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final OnClickAdApp onClickAdApp;
    private List<PlayStorePOJO> mListAdApps;

    public MoreAppPagerAdapter(Context context, List<PlayStorePOJO> listAdApps, OnClickAdApp onClickAdApp) {
        this.mContext = context;
        this.mListAdApps = listAdApps;
        this.onClickAdApp = onClickAdApp;
    }

    /**
     * Callback the host supplies to handle a tap on a page's install button.
     */
    public interface OnClickAdApp {
        void onClickAdApp(PlayStorePOJO playStorePOJO);
    }

    @Override
    public int getCount() {
        return mListAdApps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        // Inflated without attaching, so the page is added exactly once below and then returned as
        // the key object.
        View v = LayoutInflater.from(mContext).inflate(R.layout.main_pager_item, collection, false);
        TextView tvInstall = v.findViewById(R.id.tv_install);
        tvInstall.setTypeface(MyApplication.getMediumAppTypeFace(mContext));
        TextView tv = v.findViewById(R.id.text);
        ImageView imageView = v.findViewById(R.id.image_view);
        tv.setText(mListAdApps.get(position).getName());
        tv.setTypeface(MyApplication.getRegularAppTypeFace(mContext));
        Picasso.get().load(mListAdApps.get(position).getIcon()).into(imageView);

        CardView button = v.findViewById(R.id.cv_install);
        SimpleDraweeView simpleDraweeView = v.findViewById(R.id.iv_bg);
        // The background goes through Fresco's view, while the icon above goes through Picasso.
        simpleDraweeView.setImageURI(mListAdApps.get(position).getBgImage());
        collection.addView(v);
        // The listener reads mListAdApps when tapped, not when the page is built, so after
        // updateList a page reports the entry now at its index.
        button.setOnClickListener(view -> onClickAdApp.onClickAdApp(mListAdApps.get(position)));
        return v;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    public void updateList(List<PlayStorePOJO> mListAdApps) {
        this.mListAdApps = mListAdApps;
        // The pager re-reads getCount. getItemPosition is not overridden here, so pages that are
        // already built keep their content.
        notifyDataSetChanged();
    }

}
