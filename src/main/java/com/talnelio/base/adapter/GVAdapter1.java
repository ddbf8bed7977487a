/*
 * Shows one avatar cell for each stored Conversation, using layout_gv and a ViewHolder kept in the
 * tag. For type 0 it chooses the other participant's avatar by comparing the signed-in identity
 * with the conversation's sender. For any other type it shows the target's image with the group
 * placeholder. Paths come from SCAlgorithm.GetDynamicHeadPath, given the chosen id and the
 * conversation type.
 */
package com.talnelio.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbeto.control.JKImageView;
import com.talnelio.base.R;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.util.SCAlgorithm;

import java.util.ArrayList;
import java.util.List;

public class GVAdapter1 extends BaseAdapter
{
    Context mContext;
    List<com.talnelio.base.db.entity.Conversation> list;

    public GVAdapter1(Context context ,List<com.talnelio.base.db.entity.Conversation> list)
    {
        this.list = list;
        mContext = context;
        // With a null context the constructor stops here and keeps the list it was given, even if
        // that list is null.
        if(context == null)
        {
            return;
        }
        if(list==null)
            this.list = new ArrayList<com.talnelio.base.db.entity.Conversation>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position is used as the id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder
    {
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

        com.talnelio.base.db.entity.Conversation item = (com.talnelio.base.db.entity.Conversation)list.get(position);
        // A null entry, or one without a type, leaves the reused cell as it was.
        if(item!=null&&item.getType()!=null)
        {
            if(item.getType().intValue()==0)
            {
                // If the signed-in identity is not the sender, the sender is the other party and
                // their head image is shown; otherwise the target's image is shown. GetIdentityID
                // must not return null, because equals is called on its result.
                if(!SCAccountManager.GetInstance().GetIdentityID().equals(item.getFromId()))
                    holder.img.SetCircleHeadImageHttp(false,R.drawable.btn_user_small,R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(item.getFromId(),item.getType()));
                else
                    holder.img.SetCircleHeadImageHttp(false,R.drawable.btn_user_small,R.drawable.btn_user_small, com.talnelio.base.util.SCAlgorithm.GetDynamicHeadPath(item.getTargetId(),item.getType()));
            }else
            {
                // Any non-zero type gets a square image with the group placeholder, keyed by the
                // target id.
                holder.img.SetImageHttp2(false,R.drawable.btn_group,R.drawable.btn_group, SCAlgorithm.GetDynamicHeadPath(item.getTargetId(),item.getType()));
            }
        }
        return view;
    }
}
