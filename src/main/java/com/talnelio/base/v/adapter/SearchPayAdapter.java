/*
 * Lists receive-money records in a ListView and lets a tap on a row's status reopen that order's
 * QR screen. The adapter keeps one company name that it shows on every row. For the tap, the bean
 * is serialized with Gson and passed under the "Result" extra, which WechatErWeiMaActivity parses
 * back. Pay-in type 12 opens WechatErWeiMaActivity, type 13 opens AlipayErWeiMaActivity, and any
 * other type does nothing.
 */
package com.talnelio.base.v.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.EnterpriseReceiveMoneyResultBean;
import com.talnelio.base.v.AlipayErWeiMaActivity;
import com.talnelio.base.v.WechatErWeiMaActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchPayAdapter extends BaseAdapter {
    Context mContext;
    List<EnterpriseReceiveMoneyResultBean> list;
    /**
     * Shared by all rows rather than read from each bean; it stays null until setCompanyName is
     * called.
     */
    String CompanyName;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public List<EnterpriseReceiveMoneyResultBean> getList() {
        return list;
    }

    public void setList(List<EnterpriseReceiveMoneyResultBean> list) {
        this.list = list;
    }

    public SearchPayAdapter(Context ctx, List<EnterpriseReceiveMoneyResultBean> li) {
        list = li;
        // A null list becomes an empty one, so the adapter starts with zero rows.
        if (list == null) {
            list = new ArrayList<>();
        }
        mContext = ctx;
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
        // Each row's id is its position in the list.
        return i;
    }



    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A new row is inflated and its holder stored in the tag; a recycled row reads its holder
        // back.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_list_search_pay, null);

            viewHolder.BizOrderNo = view.findViewById(R.id.BizOrderNo);
            viewHolder.company = view.findViewById(R.id.company);
            viewHolder.PayName = view.findViewById(R.id.PayName);
            viewHolder.SKM_Status = view.findViewById(R.id.SKM_Status);
            viewHolder.Amount = view.findViewById(R.id.Amount);
            viewHolder.OrderContent = view.findViewById(R.id.OrderContent);
            viewHolder.CreateOn = view.findViewById(R.id.CreateOn);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        EnterpriseReceiveMoneyResultBean bean = list.get(i);

        if (bean != null) {
            viewHolder.BizOrderNo.setText(bean.getBizOrderNo());
            // Every row shows the same adapter-level name.
            viewHolder.company.setText(CompanyName);
            viewHolder.SKM_Status.setText(bean.getSKM_Status());
            // Each bind replaces the listener on the reused view, and the new listener holds this
            // row's bean.
            viewHolder.SKM_Status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 12 and type 13 each open a different screen; any other value leaves the
                    // tap with no effect.
                    if (bean.getPayInType()==12){
                        Intent intent = new Intent(v.getContext(), WechatErWeiMaActivity.class);
                        // The JSON written here is what the opened screen parses back with Gson
                        // under the same key.
                        intent.putExtra("Result",new Gson().toJson(bean));
                        v.getContext().startActivity(intent);
                    }else if (bean.getPayInType()==13){
                        Intent intent = new Intent(v.getContext(), AlipayErWeiMaActivity.class);
                        intent.putExtra("Result",new Gson().toJson(bean));
                        // The activity is started from the tapped view's own context.
                        v.getContext().startActivity(intent);
                    }

                }
            });
            viewHolder.PayName.setText(bean.getPayName());
            viewHolder.OrderContent.setText(bean.getOrderContent());
            viewHolder.Amount.setText("" + bean.getAmount());
            // Concatenation turns the creation value into text.
            viewHolder.CreateOn.setText("" + bean.getCreateOn());
        }

        return view;
    }

    class ViewHolder {
        TextView company;
        TextView BizOrderNo;
        TextView CreateOn;
        TextView PayName;
        TextView Amount;
        TextView SKM_Status;
        TextView OrderContent;
    }
}
