/*
 * Shows other apps as rows with an icon and a name, and reports a tap on a row as that app's id.
 * The caller supplies the inflater and the row layout id, so any layout with llExit, ivExit and
 * tvExit children fits. onBindViewHolder loads the icon with Picasso and sets the name, and the
 * row's click listener passes the app id to RvMoreAppsResponseListener.
 */
package com.telrania.cartoonfx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.pojos.MoreAppsPOJO;
import com.telrania.cartoonfx.presenter.RvMoreAppsResponseListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RvMoreAppsAdapter extends RecyclerView.Adapter<RvMoreAppsAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    /**
     * Layout resource inflated for every row; it must contain views with the ids llExit, ivExit
     * and tvExit, or the holder's fields stay null.
     */
    private int mRes;
    private ArrayList<MoreAppsPOJO> mAlMoreApps;
    private Context mContext;
    private RvMoreAppsResponseListener mRvMoreAppsResponseListener;

    public RvMoreAppsAdapter(LayoutInflater layoutInflater, int res, ArrayList<MoreAppsPOJO> alMoreApps, Context context, RvMoreAppsResponseListener rvMoreAppsResponseListener) {
        mLayoutInflater = layoutInflater;
        mRes = res;
        mAlMoreApps = alMoreApps;
        mContext = context;
        mRvMoreAppsResponseListener = rvMoreAppsResponseListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the caller's inflater rather than one taken from the parent's context.
        return new ViewHolder(mLayoutInflater.inflate(mRes, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // RecyclerView only binds positions below getItemCount, which is this same list size.
        if (mAlMoreApps.size() > 0) {

            Picasso.get()
                    .load(mAlMoreApps.get(position).getAppIconImage())
                    .into(holder.ivExit);

            holder.tvExit.setText(mAlMoreApps.get(position).getAppName());

            holder.llExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's adapter position at tap time rather than the bound
                    // position, so an item that moved after binding reports its current app id.
                    String appId = mAlMoreApps.get(holder.getAdapterPosition()).getAppId();
                    mRvMoreAppsResponseListener.onRvMoreAppsItemClick(appId);
                }
            });

        }


    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must not be null.
        return mAlMoreApps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llExit;
        private ImageView ivExit;
        private TextView tvExit;


        ViewHolder(View itemView) {
            super(itemView);
            llExit = itemView.findViewById(R.id.llExit);
            ivExit = itemView.findViewById(R.id.ivExit);
            tvExit = itemView.findViewById(R.id.tvExit);

        }
    }

}
