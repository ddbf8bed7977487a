/*
 * Lists user beans with an avatar, display name, number and phone, and filters them by substring.
 * setList stores a full copy in oldList, and search always rebuilds from that copy, so each search
 * starts from the whole set, not from the previous result. search relies on setList having run
 * first to fill oldList.
 */
package com.talnelio.ea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.talnelio.base.data.bean.SCBusinessInfoWrapBean;
import com.talnelio.base.data.bean.SCIMInfoBaseBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.ea.R;

import java.util.ArrayList;
import java.util.List;

public class EAMemberAdapter extends ListBaseAdapter<SCIMUserBean> {

    public EAMemberAdapter(Context context, List<SCIMUserBean> list) {
        super(context, list);
    }

    @Override
    public void setList(ArrayList<SCIMUserBean> mlist) {
        super.setList(mlist);
        // The copy survives search replacing list, keeping the full set available.
        oldList = new ArrayList<>();
        oldList.addAll(mlist);
    }

    List<SCIMUserBean> oldList;

    /**
     * A null value or null list leaves the shown rows untouched. An empty string matches any bean
     * with at least one non-null field, since contains("") is true, which shows the full set
     * again.
     */
    public void search(String value) {
        if (list == null) {
            return;
        }
        if (value == null) {
            return;
        }
        list = new ArrayList<>();
        list.addAll(oldList);
        ArrayList<SCIMUserBean> list1 = new ArrayList<>();
        // Matching is case-sensitive and checks name, then number, then phone; continue stops at
        // the first match, so each bean is added once.
        for (SCIMUserBean i : list) {
            if (i == null) {
                continue;
            }
            String s1 = i.getDisplayName();
            String s2 = i.getNumberString();
            String s3 = i.getDisplayTel();
            if (s1 != null && s1.contains(value)) {
                list1.add(i);
                continue;
            }
            if (s2 != null && s2.contains(value)) {
                list1.add(i);
                continue;
            }
            if (s3 != null && s3.contains(value)) {
                list1.add(i);
            }
        }
        // Only list is replaced, oldList stays whole for the next search.
        list = list1;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MemberViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new MemberViewHolder();
            view = getLayoutView(R.layout.layout_ea_member_holder);
            viewHolder.jkiv_head = view.findViewById(R.id.jkiv_head);
            viewHolder.tv_cell_phone = view.findViewById(R.id.tv_cell_phone);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MemberViewHolder) view.getTag();
        }
        SCIMUserBean bean = list.get(position);
        if (bean == null) {
            return view;
        }
        if (viewHolder == null) {
            return view;
        }
        SCBusinessInfoWrapBean bus = bean.getBusiness();
        // Without business or IM info the avatar is not set, so a recycled row keeps whatever
        // image it last showed.
        if (bus != null) {
            SCIMInfoBaseBean bus_obj = bus.getIMInfo();
            if (bus_obj != null) {
                String url = SCAlgorithm.GetFullPath(bus_obj.getHeadImgUrl());
                // Type 0 uses the user placeholder and SetCircleImageHttp; any other type,
                // including null, uses the group placeholder and SetImageHttp.
                if (bean.getType() != null && bean.getType() == 0) {
                    //人
                    {
                        viewHolder.jkiv_head.SetLoadingImage(R.drawable.btn_user_small);
                        viewHolder.jkiv_head.SetFailImage(R.drawable.btn_user_small);
                        viewHolder.jkiv_head.SetCircleImageHttp(url);
                    }
                } else {//群
                    {
                        viewHolder.jkiv_head.SetLoadingImage(R.drawable.btn_group);
                        viewHolder.jkiv_head.SetFailImage(R.drawable.btn_group);
                        viewHolder.jkiv_head.SetImageHttp(url);
                    }
                }
            }
        }
        viewHolder.tv_name.setText(bean.getDisplayName());
        // String concatenation prints null fields as "null"; number "1001" and phone "555" show
        // "ID:1001  TEL:555".
        viewHolder.tv_cell_phone.setText("ID:" + bean.getNumberString() + "  TEL:" + bean.getDisplayTel());
        return view;
    }

    class MemberViewHolder {
        JKImageView jkiv_head;
        TextView tv_name;
        TextView tv_cell_phone;
    }
}
