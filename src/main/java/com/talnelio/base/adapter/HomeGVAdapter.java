/*
 * Fills a grid with MyApps.AppInfo entries, each cell built from layout_home_gv and showing the
 * app's image, loaded from its URL, and its name in white. Unlike the other grid adapters, setList
 * redraws the grid itself, and getCount copes with a null list.
 */
package com.talnelio.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.MyApps;

import java.util.ArrayList;
import java.util.List;

public class HomeGVAdapter extends BaseAdapter
{
    Context mContext;
    List<MyApps.AppInfo> list;

    public List<MyApps.AppInfo> getList() {
        return list;
    }

    public void setList(List<MyApps.AppInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public HomeGVAdapter(Context context , List<MyApps.AppInfo> list)
    {
        this.list = list;
        mContext = context;
        // A null context ends the constructor before the null-list fallback runs.
        if(context == null)
        {
            return;
        }
        if(list==null)
            this.list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A list left null, for example through setList(null), is replaced by an empty one here,
        // so the grid shows no cells instead of failing.
        if(list==null)
            list  =  new ArrayList<>();
        return list.size();
    }

    /**
     * Returns AppInfo, a narrower type than Object, so callers need no cast.
     */
    @Override
    public MyApps.AppInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder
    {
        JKImageView img;
        TextView tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        View view = convertView;
        if(convertView ==null)
        {
            holder = new ViewHolder();
            view =  View.inflate(mContext, R.layout.layout_home_gv,null);
            holder.img = (JKImageView) view.findViewById(R.id.img);
            holder.tv = (TextView) view.findViewById(R.id.tv);
            view.setTag(holder);
        }else
        {
            holder =  (ViewHolder) convertView.getTag();
            view = convertView;
        }

        MyApps.AppInfo item = list.get(position);
        if(item!=null)
        {
            holder.img.SetImageHttp(item.getImageUrl());
            holder.tv.setText(item.getNameTxt());
            // The color is looked up through the context's resources and applied again on every
            // bind.
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        return view;
    }
}
