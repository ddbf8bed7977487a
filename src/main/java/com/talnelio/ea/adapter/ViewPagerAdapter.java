/*
 * Shows one JKImageView per picture path in a ViewPager. A view is created when the pager needs a
 * page and removed when the pager drops it. Views are never reused between pages.
 */
package com.talnelio.ea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalbeto.control.JKImageView;

import java.util.List;

/**
 * Shows the pictures of a reimbursement one per page.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> list;

    public ViewPagerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        JKImageView image = new JKImageView(context);
        // The image loads asynchronously, so the page may be added before its picture appears.
        image.SetImageAsync(list.get(position));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged destroy all pages and call
     * instantiateItem again, so the remaining paths show at their new positions.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt after a picture is deleted.
        return POSITION_NONE;
    }
}
