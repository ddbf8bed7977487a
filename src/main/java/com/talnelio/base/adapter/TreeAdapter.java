/*
 * Feeds a two-level expandable list from a list of SCGroupBean. Each top-level bean is a group
 * row, and the beans in its getChildren() list are that group's child rows. Counts and lookups
 * read the shared groups list directly, so setP replaces the list and triggers a redraw. Both row
 * kinds reuse recycled views through a holder stored in the view's tag.
 */
package com.talnelio.base.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.util.SCAlgorithm;

import java.util.List;

public class TreeAdapter extends BaseExpandableListAdapter {

    /**
     * May be null, in which case the count and lookup methods report zero groups and no items.
     */
    List<SCGroupBean> groups;

    public List<SCGroupBean> getP() {
        return groups;
    }

    /**
     * Assigning the list alone would leave stale rows on screen; notifyDataSetChanged makes the
     * list re-query counts and views.
     */
    public void setP(List<SCGroupBean> groups) {
        this.groups = groups;
        this.notifyDataSetChanged();
    }

    Context context;

    public TreeAdapter(List<SCGroupBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return null == groups ? 0 : groups.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null counts as having zero children, so expanding it
        // shows nothing.
        return null == groups || null == groups.get(groupPosition).getChildren() ? 0 : groups.get(groupPosition).getChildren().size();
    }


    @Override
    public SCGroupBean getGroup(int groupPosition) {
        return null == groups ? null : groups.get(groupPosition);
    }

    @Override
    public SCGroupBean getChild(int groupPosition, int childPosition) {
        // Returns null when groups is null and when the group's children list is null or empty.
        return null == groups || null == groups.get(groupPosition).getChildren() || groups.get(groupPosition).getChildren().size() == 0 ? null : groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so the same id repeats across groups and shifts when the data
        // changes; hasStableIds therefore reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches the three views once per new row; recycled rows get them back from
        // the tag instead of looking them up again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_company_title, null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.jktvName);
            holder.text = convertView.findViewById(R.id.text);
            holder.img =  convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SCGroupBean bean = groups.get(groupPosition);
        // Set on every bind, so a recycled row never keeps another group's expanded state.
        holder.img.setSelected(isExpanded);
        if (bean != null) {
            // getPart is a Boolean, and null counts as false. Both branches set the text, so a
            // recycled row never keeps the four spaces left by a previous part group.
            if(bean.getPart() != null && bean.getPart()) {
                holder.text.setText("    ");
            }else {
                holder.text.setText("");
            }
            holder.textView.setText(bean.getGroupName());
        }


        return convertView;
    }


    /**
     * Converts dp to pixels using the screen density and truncates the result; for example, 10 dp
     * at density 1.5 gives 15.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;

        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.layout_company_group, null);
            holder.jkTextView = convertView.findViewById(R.id.jktvName);
            holder.jkivHead = convertView.findViewById(R.id.jkivHead);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        if (groups != null && groups.size() > 0) {
            SCGroupBean bean = getChild(groupPosition, childPosition);
            if (bean != null) {
                holder.jkTextView.setText(bean.getGroupName());
                // The default image is set first, so a recycled row whose bean has no head image
                // does not keep the previous child's picture. A non-empty head path then has its
                // thumbnail path passed to SetImageAsync.
                holder.jkivHead.setImageResource(R.drawable.btn_group);
                if (bean.getGroupHeadImg() != null && bean.getGroupHeadImg().length() > 0) {
                    holder.jkivHead.SetImageAsync(SCAlgorithm.GetThumbPath(bean.getGroupHeadImg()));
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        JKTextView textView;
        ImageView img;
        TextView text;
    }

    class ChildViewHolder {
        JKTextView jkTextView;
        JKImageView jkivHead;
    }


}
