/*
 * Backs an expandable list whose groups are ReimbursementModelBean entries and whose children come
 * from each group's getChildrens list. Group and child rows are inflated from two layouts, and
 * both set the ModelName text. Tapping a child starts EAReimbursementSetActivity, passing the
 * child's name and its five item lists as extras. setList only swaps the list reference, so the
 * caller has to call notifyDataSetChanged before the view shows the new groups.
 */
package com.talnelio.ea.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talnelio.ea.R;
import com.talnelio.ea.activity.EAReimbursementSetActivity;
import com.talnelio.ea.bean.ReimbursementModelBean;
import com.talnelio.ea.bean.ReimbursementModelChildrenBean;

import java.util.List;

/**
 * Templates by group; a template opens a new reimbursement setting filled with its items.
 */
public class EAReimbursementModelsAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private List<ReimbursementModelBean> list;

    public EAReimbursementModelsAdapter(Context context, List<ReimbursementModelBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Nothing is notified here, so getGroupCount and the views keep showing the old data until the
     * caller notifies the adapter.
     */
    public void setList(List<ReimbursementModelBean> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ReimbursementModelChildrenBean> children = list.get(groupPosition).getChildrens();
        // A group whose getChildrens is null counts as having no children, so it expands to
        // nothing instead of failing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list view asks only for positions below getChildrenCount, which is zero for a null
        // child list, so this is never reached for such a group.
        return list.get(groupPosition).getChildrens().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions and change whenever the list changes, which is why ids are
        // reported as not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused with only its text reset. Inflating with a null parent means
        // the layout's root parameters are not applied.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.layout_ea_model_group, null);
        ((TextView) view.findViewById(R.id.ModelName)).setText(list.get(groupPosition).getModelName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.layout_ea_model_child, null);
        ReimbursementModelChildrenBean child = (ReimbursementModelChildrenBean) getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.ModelName)).setText(child.getModelName());
        // The listener is replaced on every bind, so a recycled row always opens the child bound
        // to it last, not an earlier one.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, EAReimbursementSetActivity.class);
            intent.putExtra("title", child.getModelName());
            // The template name goes out twice: once as the screen title and once as the
            // FirstCategoryName that the setting screen receives.
            intent.putExtra("FirstCategoryName", child.getModelName());
            intent.putExtra("SelectItems", child.getSelectItems());
            intent.putExtra("RadioItems", child.getRadioItems());
            intent.putExtra("NumberInputItems", child.getNumberInputItems());
            intent.putExtra("StatItems", child.getStatItems());
            intent.putExtra("TextInputItems", child.getTextInputItems());
            context.startActivity(intent);
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
