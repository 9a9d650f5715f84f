/*
 * Feeds a ViewPager with one TemplatesFragment per tab. getItem takes the category at the tab's
 * position and passes its id, width and height, plus the shared click listener, to
 * TemplatesFragment.addfrag. getCount returns the count given to the constructor, not the list
 * size.
 */
package com.telrania.cartoonfx.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrania.cartoonfx.fragments.TemplatesFragment;
import com.telrania.cartoonfx.pojos.TemplatemasterPojo;
import com.telrania.cartoonfx.presenter.OnTemplateClicked;

import java.util.ArrayList;

/**
 * Pages of TemplateActivity: one TemplatesFragment per category tab, showing the template list
 * whose refCode is the category id, with cells sized from the category's width and height.
 */
public class TabTemplatesAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    private final int mNumOfTabs;
    private final ArrayList<TemplatemasterPojo> mCategories;
    private final OnTemplateClicked mOnTemplateClicked;

    public TabTemplatesAdapter(Context context, FragmentManager fm, int numOfTabs,
                               ArrayList<TemplatemasterPojo> categories,
                               OnTemplateClicked onTemplateClicked) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state. Neighbouring pages that the pager keeps alive stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mContext = context;
        // This must not exceed categories.size(). getItem indexes the list by position, so extra
        // pages throw IndexOutOfBoundsException when the pager builds them.
        this.mNumOfTabs = numOfTabs;
        this.mCategories = categories;
        this.mOnTemplateClicked = onTemplateClicked;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built for each call. The state adapter saves and restores page state
        // itself.
        TemplatemasterPojo category = mCategories.get(position);
        return TemplatesFragment.addfrag(mContext, category.getId(), mOnTemplateClicked,
                category.getWidth(), category.getHeight());
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
