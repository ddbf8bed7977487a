/*
 * Backs a list of reimbursement category beans drawn as radio buttons, with single selection kept
 * in each bean's select flag, not in the adapter. Clicking a row runs setSelect(int) to clear the
 * other flags, stores the row position in the bean and posts the bean on the default EventBus.
 * setSelect(String) lets a caller preselect by id and learn where that id sits.
 */
package com.talnelio.ea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.talnelio.ea.R;
import com.talnelio.ea.bean.GetReimbursementSetBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EACategoryAdapter extends BaseAdapter {
    List<GetReimbursementSetBean> list;
    Context mContext;

    public List<GetReimbursementSetBean> getList() {
        return list;
    }

    /**
     * Unlike the constructor, this keeps a null list and does not call notifyDataSetChanged.
     */
    public void setList(List<GetReimbursementSetBean> list) {
        this.list = list;
    }

    public EACategoryAdapter(Context context, List<GetReimbursementSetBean> mlist) {
        list = mlist;
        // A null list becomes empty, so getCount returns 0.
        if (list == null) {
            list = new ArrayList<>();
        }
        mContext = context;
    }

    public void setSelect(int index) {
        // index must be in range; a null entry there leaves every flag unchanged.
        GetReimbursementSetBean item = list.get(index);
        if (item == null) {
            return;
        }
        for (GetReimbursementSetBean i : list
                ) {
            if (i != null) {
                // Selection is by id, so every bean sharing the clicked id is flagged, and null
                // entries are skipped.
                i.setSelect(i.getId().equals(item.getId()));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns -1 for a null id or no match; with duplicate ids it returns the last matching
     * position and flags all of them. No notifyDataSetChanged is called here.
     */
    public int setSelect(String id) {
        if (id == null) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            GetReimbursementSetBean item = list.get(i);
            if (item != null) {
                boolean s = item.getId().equals(id);
                item.setSelect(s);
                if (s) {
                    index = i;
                }
            }
        }
        return index;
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

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_ea_gv_category, null);
            viewHolder.FirstCategoryName = view.findViewById(R.id.FirstCategoryName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final GetReimbursementSetBean GetReimbursementSetBean = list.get(i);
        if (GetReimbursementSetBean != null) {
            viewHolder.FirstCategoryName.setText(GetReimbursementSetBean.getFirstCategoryName());
            viewHolder.FirstCategoryName.setChecked(GetReimbursementSetBean.isSelect());
            // The listener is set again on every bind so it holds this row's current position and
            // bean, not those of an earlier row drawn by the recycled view.
            viewHolder.FirstCategoryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(i);
                    // The position is written into the bean before posting, so subscribers get
                    // both from one object.
                    GetReimbursementSetBean.setIndex(i);
                    EventBus.getDefault().post(GetReimbursementSetBean);
                }
            });
        }
        return view;
    }

    class ViewHolder {
        RadioButton FirstCategoryName;
    }
}
