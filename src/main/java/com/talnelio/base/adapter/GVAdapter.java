/*
 * Shows a grid of avatar cells for SCContactBean entries, inflating layout_gv for each cell and
 * reusing cells through a ViewHolder kept in the tag. An entry with userType 0 gets a circular
 * image with the user placeholder, and any other userType gets a square image with the group
 * placeholder. Image URLs come from the head image URL inside the IM user's business info, passed
 * through SCAlgorithm.GetThumbPath.
 */
package com.talnelio.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbeto.control.JKImageView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.util.SCAlgorithm;

import java.util.ArrayList;
import java.util.List;

public class GVAdapter extends BaseAdapter
{
    Context mContext;
    List<SCContactBean> list;

    public GVAdapter(Context context ,List<SCContactBean> list)
    {
        this.list = list;
        mContext = context;
        // When the context is null the constructor returns here, so the empty-list fallback
        // applies only when a context is given.
        if(context == null)
        {
            return;
        }
        if(list==null)
            this.list = new ArrayList<SCContactBean>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder
    {
        /**
         * The only view a grid cell holds, looked up once when the cell is inflated.
         */
        JKImageView img;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        View view = convertView;
        if(convertView ==null)
        {
            holder = new ViewHolder();
            view =  View.inflate(mContext, R.layout.layout_gv,null);
            holder.img = (JKImageView) view.findViewById(R.id.img);
            view.setTag(holder);
        }else
        {
            holder =  (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // A null entry, or one without a userType, skips binding, so the reused cell keeps what it
        // showed last.
        SCContactBean item = list.get(position);
        if(item!=null&&item.getUserType()!=null)
        {
            if(item.getUserType().intValue()==0)
            {
                holder.img.SetLoadingImage(R.drawable.btn_user_small);
                holder.img.SetFailImage(R.drawable.btn_user_small);
                // IMUser, its business and the IM info are each checked in turn. If any of them is
                // missing, an empty URL is passed instead of a thumbnail path.
                if(item.getIMUser()!=null&&item.getIMUser().getBusiness()!=null&&item.getIMUser().getBusiness().getIMInfo()!=null)
                {
                    holder.img.SetCircleImageHttp(SCAlgorithm.GetThumbPath(item.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
                }
                else
                {
                    holder.img.SetCircleImageHttp("");
                }
            }else
            {
                // Every userType other than 0 is drawn as a group: square image with the group
                // placeholder.
                holder.img.SetLoadingImage(R.drawable.btn_group);
                holder.img.SetFailImage(R.drawable.btn_group);
                if(item.getIMUser()!=null&&item.getIMUser().getBusiness()!=null&&item.getIMUser().getBusiness().getIMInfo()!=null)
                {
                    holder.img.SetImageHttp(SCAlgorithm.GetThumbPath(item.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
                }
                else
                {
                    holder.img.SetImageHttp("");
                }
            }
        }
        return view;
    }
}
