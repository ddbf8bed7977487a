/*
 * Shows Pay_InOutBean records in a ListView with the same row layout and fill rules as
 * SearchPayInOutAdapter, but with no transfer button handling or payment dialogs. getView reuses
 * rows through a ViewHolder kept in the view tag.
 */
package com.talnelio.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talnelio.base.R;
import com.talnelio.base.data.bean.Pay_InOutBean;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.shared.net.bean.wallet.BankBeanKt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//转账记录适配器
public class SearchPayInOutAdapter1 extends BaseAdapter {
    List<Pay_InOutBean> list;
    Context mContext;
    SCBaseActivity activity;
    public int pageIndex = 0;
    Pay_InOutBean pay_inOutBean;
    boolean isCompany;
    BanksAdapter banksAdapter;
    AlertDialog bankAlertDialog;
    List<BankBeanKt> banks;
    TextView tv_yu_e_pay;
    String bankId;
    EditText et_code;
    BigDecimal amount;

    public SearchPayInOutAdapter1(Context context, List<Pay_InOutBean> list) {
        this.list = list;
        // A null list is replaced with an empty one so getCount and getView work before setList is
        // called.
        if (list == null) this.list = new ArrayList<Pay_InOutBean>();
        activity = (SCBaseActivity) mContext;
        this.mContext = context;
    }

    public List<Pay_InOutBean> getList() {
        return list;
    }

    /**
     * Does not notify, so callers must call notifyDataSetChanged to redraw.
     */
    public void setList(List<Pay_InOutBean> list) {
        this.list = list;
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
        // Positions serve as ids, so an id changes whenever the list does.
        return position;
    }

    class ViewHolder {
        TextView Remark,TypeTxt;
        TextView CreateOn, Amount, RemainAmount, tv_staff_name;
        LinearLayout ll_staff_name;
        TextView Description;
        TextView tv_transfer;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Only new rows are inflated and looked up, and recycled rows get their holder back from
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_list_pay_in_out, null);
            holder.Remark = view.findViewById(R.id.Remark);
            holder.TypeTxt= view.findViewById(R.id.TypeTxt);
            holder.CreateOn = view.findViewById(R.id.CreateOn);
            holder.Amount = view.findViewById(R.id.Amount);
            holder.RemainAmount = view.findViewById(R.id.RemainAmount);
            holder.tv_staff_name = view.findViewById(R.id.tv_staff_name);
            holder.ll_staff_name = view.findViewById(R.id.ll_staff_name);
            holder.Description = view.findViewById(R.id.Description);
            // tv_transfer is looked up but never changed here, so it keeps the visibility the
            // layout gives it.
            holder.tv_transfer = view.findViewById(R.id.tv_transfer);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Pay_InOutBean Pay_InOutBean = list.get(position);
        if (Pay_InOutBean != null) {

            // Each optional field is hidden when null so a recycled row does not keep text from
            // the row it showed before.
            if (Pay_InOutBean.getRemark() != null) {
                holder.Remark.setText("备注："+Pay_InOutBean.getRemark());
                holder.Remark.setVisibility(View.VISIBLE);
            } else {
                holder.Remark.setVisibility(View.GONE);
            }
            if (Pay_InOutBean.getDescription() != null) {
                holder.Description.setText(Pay_InOutBean.getDescription());
                holder.Description.setVisibility(View.VISIBLE);
            } else {
                holder.Description.setVisibility(View.GONE);
            }
            holder.CreateOn.setText(Pay_InOutBean.getCreateOn());
            holder.Amount.setText("" + Pay_InOutBean.getAmount());

            BigDecimal RemainAmount = Pay_InOutBean.getRemainAmount();
            // A null, zero or negative balance shows "***": 0 gives "***", while 8.20 prints as
            // 8.20.
            if (RemainAmount == null || RemainAmount.compareTo(BigDecimal.ZERO) <= 0) {
                holder.RemainAmount.setText("***");

            } else {
                holder.RemainAmount.setText("" + Pay_InOutBean.getRemainAmount());
            }
            String StaffName = Pay_InOutBean.StaffName;
            // An empty or null staff name hides the whole staff line.
            if (StaffName != null && StaffName.length() > 0) {
                holder.ll_staff_name.setVisibility(View.VISIBLE);
                holder.tv_staff_name.setText(StaffName);
            } else {
                holder.ll_staff_name.setVisibility(View.GONE);
            }
            holder.TypeTxt.setText(Pay_InOutBean.getTypeTxt());
        }

        return view;
    }
}
