/*
 * Supplies a ListView with one row per CreditBean, showing its type label, description, time,
 * credit and remaining credit, and reuses row views through a tag-held ViewHolder.
 */
package com.talnelio.base.v.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnelio.base.R;
import com.talnelio.base.data.bean.CreditBean;

import java.util.ArrayList;
import java.util.List;

public class SearchCreditInOutAdapter extends BaseAdapter {

    Context mContext;
    List<CreditBean> list;

    public SearchCreditInOutAdapter(Context mContext, List<CreditBean> list) {
        this.list = list;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.mContext = mContext;
    }

    public List<CreditBean> getList() {
        return list;
    }

    /**
     * Only replaces the reference; rows are redrawn once the caller notifies the adapter.
     */
    public void setList(List<CreditBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Each row's id is its position.
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // The layout is inflated and its views are looked up once per new row; recycled rows get
        // their holder back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_list_search_credit_in_out, null);

            viewHolder.Description = view.findViewById(R.id.Description);
            viewHolder.CreateOn = view.findViewById(R.id.CreateOn);
            viewHolder.CreditType = view.findViewById(R.id.CreditType);
            viewHolder.RemainCredit = view.findViewById(R.id.RemainCredit);
            viewHolder.Credit = view.findViewById(R.id.Credit);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        CreditBean creditBean = list.get(i);

        // A null entry leaves a recycled row's previous texts in place.
        if(creditBean!=null){
            if(creditBean.getCreditType()!=null){
                // Type 0 selects the first label and any other non-null value selects the second;
                // a null type keeps the row's previous label.
                viewHolder.CreditType.setText(creditBean.getCreditType()==0?"积分消费":"积分购买");
            }
            viewHolder.Description.setText(creditBean.getDescription());
            viewHolder.CreateOn.setText(creditBean.getCreateOn());
            // Concatenation turns both numbers into text, e.g. a credit of 50 shows as "50".
            viewHolder.Credit.setText(""+creditBean.getCredit());
            viewHolder.RemainCredit.setText(""+creditBean.getRemainCredit());
        }
        return view;
    }

    class ViewHolder {
        TextView Description;
        TextView CreateOn;
        TextView CreditType;
        TextView Credit;
        TextView RemainCredit;
    }

}
