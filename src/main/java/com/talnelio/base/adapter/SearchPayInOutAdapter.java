/*
 * Lists Pay_InOutBean records in a ListView and, on pages 1 and 2, drives a transfer payment for a
 * chosen row. The adapter is also the BillPayInterfaceKt callback for the BillPayModelKt it
 * builds: a row's transfer button stores that row in pay_inOutBean and calls myWalletKt, and the
 * callbacks build the payment and bank-choice dialogs, route their buttons back to the model and
 * return what the user typed. Toasts, loading and screen unlocking are passed on to the hosting
 * SCBaseActivity. showBillPayAlertKt must run before the methods that read its dialog fields, and
 * showBillBankAlertKt before banksKt(List) or closeBillBankAlertKt.
 */
package com.talnelio.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.talnelio.base.R;
import com.talnelio.base.data.bean.Pay_InOutBean;
import com.talnelio.base.listener.ClickListener;
import com.talnelio.base.util.CountDownTimerUtil;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.shared.interfaces.wallet.BillPayInterfaceKt;
import com.talnelio.shared.models.wallet.BillPayModelKt;
import com.talnelio.shared.net.bean.wallet.BankBeanKt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SearchPayInOutAdapter extends BaseAdapter implements BillPayInterfaceKt {
    List<Pay_InOutBean> list;
    Context mContext;
    SCBaseActivity activity;
    /**
     * Selects the page mode, and only 1 and 2 show the per-row transfer button. Set it before the
     * list is drawn, or call notifyDataSetChanged afterwards.
     */
    public int pageIndex = 0;
    /**
     * The row whose transfer button was last clicked. friendIdKt and showBillPayAlertKt read it,
     * so it stays null until a click.
     */
    Pay_InOutBean pay_inOutBean;
    AlertDialog dialog;
    boolean isCompany;
    BanksAdapterKt banksAdapter;
    AlertDialog bankAlertDialog;
    List<BankBeanKt> banks;
    TextView tv_yu_e_pay;
    EditText et_remark;
    EditText et_amount;
    String bankId;
    String toId;
    String toName;
    EditText et_code;
    BigDecimal amount;
    Button send;
    String bizOrderId;

    /**
     * The context must be an SCBaseActivity or the cast throws ClassCastException. A null list is
     * replaced with an empty one so getCount works from the start.
     */
    public SearchPayInOutAdapter(Context mContext, List<Pay_InOutBean> list) {
        this.list = list;
        if (list == null) this.list = new ArrayList<Pay_InOutBean>();
        activity = (SCBaseActivity) mContext;
        billPayModelKt = new BillPayModelKt(this);
        this.mContext = mContext;
    }
    BillPayModelKt billPayModelKt;
    public List<Pay_InOutBean> getList() {
        return list;
    }

    /**
     * Stores the list as given and does not notify, so callers must call notifyDataSetChanged to
     * redraw.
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
        // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when a
        // row is inflated.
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
            holder.tv_transfer = view.findViewById(R.id.tv_transfer);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Pay_InOutBean Pay_InOutBean = list.get(position);
        // The transfer listener is set again on every bind and captures this row's bean, so a
        // recycled row never acts on the bean it showed before.
        if (pageIndex == 1 || pageIndex == 2) {
            holder.tv_transfer.setVisibility(View.VISIBLE);
            holder.tv_transfer.setOnClickListener(new ClickListener(holder.tv_transfer){
                @Override
                public void onClick(View view) {
                    pay_inOutBean = Pay_InOutBean;
                    billPayModelKt.myWalletKt();

                }
            });
        } else {
            holder.tv_transfer.setVisibility(View.GONE);
        }
        if (Pay_InOutBean != null) {

            if (Pay_InOutBean.getRemark() != null) {
                // The remark gets a label prefix, and a null remark hides the view so a recycled
                // row does not keep the previous text.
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
            // A null, zero or negative balance shows a placeholder: 0 or -5 give "***", while
            // 12.50 prints as 12.50.
            if (RemainAmount == null || RemainAmount.compareTo(BigDecimal.ZERO) <= 0) {
                holder.RemainAmount.setText("***");

            } else {
                holder.RemainAmount.setText("" + Pay_InOutBean.getRemainAmount());
            }
            String StaffName = Pay_InOutBean.StaffName;
            // An empty or null staff name hides the whole staff line, label included.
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

    /**
     * This and the next four callbacks only forward to the activity, which shows the feedback.
     */
    @Override
    public void toastMsg(@Nullable String msg) {
        activity.toastMsg(msg);
    }

    @Override
    public void endRefreshing() {
        activity.endRefreshing();
    }

    @Override
    public void start(@NonNull String msg) {
        activity.start(msg);
    }

    @Override
    public void close() {
        activity.close();
    }

    @Override
    public void event(@NonNull String type, @Nullable Object obj) {
        activity.event(type, obj);

    }

    @Nullable
    @Override
    public String friendIdKt() {
        // Null until a transfer button has been clicked.
        if (pay_inOutBean == null) return null;
        return pay_inOutBean.FriendId;
    }

    @Override
    public void showBillPayAlertKt(@NonNull String number, String payNumberString, double account, @NonNull String toId, String numberString) {
        // Builds the payment dialog and keeps its balance text, remark, amount and code fields and
        // its send button in fields, which later callbacks read and write.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.dialog_soft_input);
        View view = View.inflate(mContext, R.layout.layout_bill_alert_pay, null);
        TextView tv_fu_kuan_ren = view.findViewById(R.id.tv_fu_kuan_ren);
        tv_fu_kuan_ren.setText(" " + payNumberString + " " + number);
        tv_yu_e_pay = view.findViewById(R.id.tv_yu_e_pay);
        tv_yu_e_pay.setText("从余额支付（余额：" + account + "元）");
        TextView tv_card_pay = view.findViewById(R.id.tv_card_pay);
        TextView tv_shou_kuan_ren = view.findViewById(R.id.tv_shou_kuan_ren);
        et_remark = view.findViewById(R.id.et_remark);
        EditText et_shou_kuan_ren_real_name = view.findViewById(R.id.et_shou_kuan_ren_real_name);
        // Here toId is the parameter, which hides the field of the same name. The field only
        // changes through toIdKt(String).
        et_shou_kuan_ren_real_name.setText(toId);
        tv_shou_kuan_ren.setText(" " + numberString + " " + toId);
        tv_card_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                billPayModelKt.cardPayKt();
            }
        });
        et_amount = view.findViewById(R.id.et_amount);
        // Reads the stored row, so a transfer button must have been clicked first or this throws
        // NullPointerException.
        amount = pay_inOutBean.getAmount();
        et_code = view.findViewById(R.id.et_code);
        send = view.findViewById(R.id.send);
        // Clears any bank picked in an earlier dialog.
        bankId = null;
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                billPayModelKt.sendCodeKt();
            }
        });
        alertDialog.setView(view);
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.UnlockScreen();//开启所有按钮点击事件
            }
        });
        // The null listener is replaced after show() so that confirming does not dismiss the
        // dialog by itself. getButton returns null until show() runs, which fixes this order.
        alertDialog.setPositiveButton("确定", null);
        dialog = alertDialog.create();
        dialog.show();
        // Re-enables button clicks on the activity once the dialog is showing.
        activity.UnlockScreen();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                billPayModelKt.transferBySMSKt();
            }
        });
    }

    @Override
    public void showBillBankAlertKt() {
        // Builds a fresh empty adapter and a dialog but does not show it here. banksKt(List) fills
        // the adapter and shows the dialog once the model delivers the banks.
        banksAdapter = new BanksAdapterKt(mContext, new ArrayList<>());
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.layout_pay_type, null);
        builder.setView(view);
        bankAlertDialog = builder.create();
        ListView list = view.findViewById(R.id.list);
        TextView close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankAlertDialog.cancel();
            }
        });
        list.setAdapter(banksAdapter);
        billPayModelKt.banksKt();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only the tapped position goes to the model. The list it was drawn from stays
                // reachable through banksKt().
                billPayModelKt.itemClickKt(position);
            }
        });

    }

    @Override
    public boolean isCompanyKt() {
        return isCompany;
    }

    /**
     * Has the same name as the getter above, and the boolean parameter makes it the setter.
     */
    @Override
    public void isCompanyKt(boolean b) {
        isCompany = b;
    }

    @Nullable
    @Override
    public String bankIdKt() {
        return bankId;
    }

    @Override
    public void bankIdKt(@Nullable String s) {
        bankId = s;

    }

    @Override
    public void countDownTimerKt() {
        // Hands the send-code button to CountDownTimerUtil with 120, so showBillPayAlertKt must
        // have set send first.
        CountDownTimerUtil.countDownTime(send, 120);

    }

    @Override
    public void bizOrderIdKt(@Nullable String s) {
        bizOrderId = s;
    }

    @Nullable
    @Override
    public String bizOrderIdKt() {
        return bizOrderId;
    }

    @Override
    public void banksKt(@Nullable List<BankBeanKt> list) {
        // Needs showBillBankAlertKt to have run, because banksAdapter and bankAlertDialog are
        // created there.
        banks = list;
        banksAdapter.setList(banks);
        banksAdapter.notifyDataSetChanged();
        bankAlertDialog.show();
    }

    @Override
    public List<BankBeanKt> banksKt() {
        return banks;
    }

    @Override
    public void yuEPayTextKt(@NonNull String s) {
        tv_yu_e_pay.setText(s);
    }

    @Override
    public void closeBillBankAlertKt() {
        bankAlertDialog.cancel();
    }

    @Nullable
    @Override
    public String codeKt() {
        // Reads the current dialog's field, so it returns an empty string, not null, when nothing
        // is typed.
        return et_code.getText().toString();
    }

    @Override
    public double amountKt() {
        // Returns 0 for an empty field and -1 for text that does not parse: "12.5" gives 12.5, ""
        // gives 0 and "abc" gives -1. The local amount hides the BigDecimal field.
        if (et_amount.getText().length() == 0) return 0;
        try {
            double amount = Double.parseDouble(et_amount.getText().toString());
            return amount;
        } catch (Exception e) {

            return -1;
        }
    }

    @Nullable
    @Override
    public String toIdKt() {
        return toId;
    }

    @Override
    public void toIdKt(@Nullable String toId) {
        this.toId = toId;
    }

    @Nullable
    @Override
    public String toNameKt() {
        return toName;
    }

    @Override
    public void toNameKt(@Nullable String s) {
        toName = s;
    }

    @Nullable
    @Override
    public String remarkKt() {
        return et_remark.getText().toString();
    }

    @Override
    public void sendMessageKt(@NonNull String text, int single, @NonNull String targetId, @NonNull String bizOrderId, @NonNull String title) {
        // Forwards to the activity's SendTransfer with the arguments unchanged.
        activity.SendTransfer(text, single, targetId, bizOrderId, title);
    }

    @Override
    public void closeBillPayAlertKt() {
        // Dismisses the pay dialog and unlocks the screen, as the cancel button does.
        dialog.dismiss();
        activity.UnlockScreen();
    }

    @Override
    public void signAlertKt() {
        activity.signAlertKt();
    }
}
