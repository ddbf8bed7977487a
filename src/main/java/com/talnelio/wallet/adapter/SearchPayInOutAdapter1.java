/*
 * Shows a list of Pay_InOutBean records in an Android list view, one row per record, using the
 * layout_list_pay_in_out layout. getCount, getItem and getItemId all read the one list that the
 * constructor or setList supplies. getView fills either a recycled row or a new row from the
 * record at the requested position.
 */
package com.talnelio.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnelio.base.R;
import com.talnelio.base.data.bean.Pay_InOutBean;

import java.util.ArrayList;
import java.util.List;

public class SearchPayInOutAdapter1 extends BaseAdapter {
    Context mContext;
    List<Pay_InOutBean> list;

    class ViewHolder {
        TextView Remark;
        TextView TypeTxt;
        TextView CreateOn;
        TextView Amount;
        TextView RemainAmount;
        TextView Description;
    }

    public List<Pay_InOutBean> getList() {
        return list;
    }

    public void setList(List<Pay_InOutBean> list) {
        this.list = list;
    }

    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
     */
    public SearchPayInOutAdapter1(Context context, List<Pay_InOutBean> list) {
        this.list = list;
        if (this.list == null)
            this.list = new ArrayList<>();
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so an id is not tied to the record it shows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A row is inflated only when no recycled view is passed in. Its six text views are looked
        // up once and kept in a ViewHolder stored as the view's tag, which the else branch reads
        // back.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_list_pay_in_out, null);
            holder.Remark = (TextView) view.findViewById(R.id.Remark);
            holder.TypeTxt = (TextView) view.findViewById(R.id.TypeTxt);
            holder.CreateOn = (TextView) view.findViewById(R.id.CreateOn);
            holder.Amount = (TextView) view.findViewById(R.id.Amount);
            holder.RemainAmount = (TextView) view.findViewById(R.id.RemainAmount);
            holder.Description = (TextView) view.findViewById(R.id.Description);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();

        }
        Pay_InOutBean item = list.get(position);
        if (item != null) {
            // Rows are reused, so each optional field is hidden when null. Without the GONE
            // branches, a recycled row could still show the remark or description of the record it
            // held before.
            if (null != item.getRemark()) {
                holder.Remark.setText("备注：" + item.getRemark());
                holder.Remark.setVisibility(View.VISIBLE);
            } else {
                holder.Remark.setVisibility(View.GONE);
            }
            if (null != item.getDescription()) {
                holder.Description.setText(item.getDescription());
                holder.Description.setVisibility(View.VISIBLE);
            } else {
                holder.Description.setVisibility(View.GONE);
            }
            holder.CreateOn.setText(item.getCreateOn());
            // Concatenating with an empty string turns each amount into text before it is passed
            // to setText.
            holder.Amount.setText(item.getAmount() + "");
            holder.RemainAmount.setText(item.getRemainAmount() + "");
            holder.TypeTxt.setText(item.getTypeTxt());

        }


        return view;
    }
}
