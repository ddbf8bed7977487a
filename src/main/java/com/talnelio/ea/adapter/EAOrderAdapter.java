/*
 * Lists reimbursement claims in a RecyclerView and runs the payment flow for each row. Each bound
 * row shows the claim's creator, payee, number, amounts and status. Tapping a row opens the
 * claim's detail screen, and a long press offers deletion. For approved claims that are not
 * cleared, a pay button checks the admin flag and fetches the company wallet. It then opens a
 * dialog where the user first requests an SMS code and then confirms the transfer. The code
 * request stores the returned bill number and its claim in two adapter fields that every row
 * shares. The confirm step checks those fields, so a code must be requested for the same claim
 * before paying. Results of payment and deletion are posted on the default EventBus rather than
 * handled here.
 */
package com.talnelio.ea.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.control.JKToast;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.listener.ClickListener;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.util.AlertUtil;
import com.talnelio.base.util.CountDownTimerUtil;
import com.talnelio.base.view.BaseClick;
import com.talnelio.ea.R;
import com.talnelio.ea.activity.EAAddReimbursementActivity1;
import com.talnelio.ea.activity.EAMainActivity;
import com.talnelio.ea.bean.ReimbursementBean;
import com.talnelio.ea.net.EANetSend;
import com.talnelio.ea.response.GetReimbursementSmsCodeResponse;
import com.talnelio.ea.response.ReimbursementBySMSResponse;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the caller's list by reference, so later changes made to that list outside the adapter
 * show up on the next bind.
 */
public class EAOrderAdapter extends RecyclerView.Adapter
{
    /**
     * Flag read and written only through isFriend() and setFriend(); it defaults to true.
     */
    boolean isFriend = true;

    private ArrayList<ReimbursementBean.Reimbursement> list;
    public EAOrderAdapter(ArrayList<ReimbursementBean.Reimbursement> list)
    {
        super();
        this.list = list;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public ArrayList<ReimbursementBean.Reimbursement> getList()
    {
        return list;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so old rows stay on screen until a
     * notify call. Update below swaps the list and notifies in one step.
     */
    public void setList(ArrayList<ReimbursementBean.Reimbursement> list)
    {
        this.list = list;
    }
    /**
     * Swaps in the new list and rebinds every row. Passing null is accepted, because getItemCount
     * then reports zero rows.
     */
    public void Update(ArrayList<ReimbursementBean.Reimbursement> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ea_order_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.Update(list.get(position));
    }



    @Override
    public int getItemCount()
    {
        // A null list is treated as empty, so the adapter can exist before any data arrives.
        if (list!=null)
        {
            return list.size();
        }

        return 0;
    }

    // Bill number returned with the SMS code, needed to confirm the payment
    String bizOrderId;
    // The claim the bill number above was requested for
    ReimbursementBean.Reimbursement bizOrderItem;
    /**
     * Non-static inner class, so its handlers can call notifyDataSetChanged and read or write the
     * shared bizOrderId and bizOrderItem.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_state;
        TextView XTTSenderInfo;
        TextView XTTReceiverInfo;
        TextView FeeInfo;
        CheckBox cb;
        LinearLayout ll_pay;
        TextView pay;
        TextView tv_apply_user;
        public ViewHolder(View view) {
            super(view);
            XTTSenderInfo = view.findViewById(R.id.XTTSenderInfo);
            tv_apply_user = view.findViewById(R.id.tv_apply_user);
            XTTReceiverInfo = view.findViewById(R.id.XTTReceiverInfo);
            tv_state = view.findViewById(R.id.tv_state);
            FeeInfo = view.findViewById(R.id.FeeInfo);
            ll_pay = view.findViewById(R.id.ll_pay);
            pay = view.findViewById(R.id.pay);
            cb = view.findViewById(R.id.cb);
        }

        /**
         * Binding runs in this order: row text, then the checkbox, then the pay area, then the tap
         * and long-press handlers. A null item returns before any view is touched.
         */
        public void Update(ReimbursementBean.Reimbursement item)
        {
            if (item==null)
            {
                return;
            }

            String CreatedOn =  item.getCreatedOn();
            XTTSenderInfo.setText("【登记时间："+CreatedOn+"】 "+item.CreatedBy);
            Boolean ea = item.getAgree();
            Boolean yingjia = item.getPermission();
            // The checkbox is wired only when agree is true and permission is null or false. For
            // example, agree=true with permission=null is wired, while agree=true with
            // permission=true is not.
            if ((yingjia==null || !yingjia)&&ea!=null && ea)
            {
                cb.setChecked(item.isCheck());
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // The checked state is written back into the item so it survives view
                        // recycling. notifyDataSetChanged then rebinds all rows, and each rebind
                        // reapplies isCheck.
                        item.setCheck(cb.isChecked());
                        notifyDataSetChanged();
                    }
                });
            }

            if (ea!=null)
            {
                if (ea)
                {
                }
                else
                {
                }
            }
            tv_apply_user.setText("  报销收款人："+ item.ApplyUser);
            XTTReceiverInfo.setText("  报销单号："+item.getNumber());
            // A null ClearAmount is shown as "0.00" instead of the text "null".
            FeeInfo.setText("  报销总额："+item.getTotalAmount()+"    已报："+((item.ClearAmount==null)?"0.00":item.ClearAmount));

            Boolean isClear =item.IsClear;
            tv_state.setText("【"+item.StatusTxt+"】");
            // The pay area is hidden when the claim is cleared, or when agree is null or false. It
            // is shown only for agree=true with IsClear not true.
            if ((isClear!=null && isClear) || ea==null ||   !ea)
            {
                ll_pay.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
            }
            else
            {
                ll_pay.setVisibility(View.VISIBLE);
                pay.setVisibility(View.VISIBLE);
                pay.setTextColor(pay.getContext().getResources().getColor(R.color.Green));
                pay.setText("报销支付");
                pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // The static admin flag is read at click time, so it reflects its value
                        // when the tap happens, not when the row was bound.
                        if (EAMainActivity.isAdmin==false)
                        {
                            JKToast.Show("您不是管理员，无权进行此项操作！",0);
                            return;
                        }

                        // Checks the IsClear value captured at bind time and stops with a toast if
                        // the claim is already settled.
                        if (isClear!=null && isClear)
                        {
                            JKToast.Show("当前报销单已结清，无需转账报销！",0);
                            return;
                        }
                        // The wallet is fetched again on every tap, and the payment dialog is
                        // built only inside this callback, after the response arrives.
                        WalletNetSend.MyWallet().enqueue(new BaseCallBack<MyWalletResponse>()
                        {
                            @Override
                            public void setData(MyWalletResponse response)
                            {
                                WalletBean res = response.getResult();
                                // A missing wallet result and a wallet without real-name
                                // verification give the same toast and stop the flow.
                                if (res==null)
                                {
                                    JKToast.Show("当前公司的钱包未实名认证，无法报销转账！",0);
                                    return;
                                }
                                Boolean isReal = res.getRealName();

                                if (isReal==null || !isReal)
                                {
                                    JKToast.Show("当前公司的钱包未实名认证，无法报销转账！",0);
                                    return;
                                }
                                // The balance is captured once here. The confirm handler compares
                                // the entered amount against this value, not a fresh one.
                                BigDecimal Balance = res.getAccount();
                                View view1 = View.inflate(v.getContext(), R.layout.layout_alert_pay_info,null);
                                TextView tv = view1.findViewById(R.id.tv_pay_company_name);
                                TextView tv_clear_method = view1.findViewById(R.id.tv_clear_method);
                                RadioButton rb1 = view1.findViewById(R.id.rb_clear_method1);
                                RadioButton rb2 = view1.findViewById(R.id.rb_clear_method2);
                                // The first option, settle fully, is preselected.
                                rb1.setChecked(true);
                                tv_clear_method.setText((isClear!=null && isClear)?"已结清":"未结清");
                                tv.setText(EAMainActivity.CompanyName);
                                ((TextView)view1.findViewById(R.id.tv_shou_user)).setText(item.ApplyUser);
                                ((TextView)view1.findViewById(R.id.tv_order_number)).setText(item.Number);
                                ((TextView)view1.findViewById(R.id.tv_total_amount)).setText(""+item.TotalAmount);
                                ((TextView)view1.findViewById(R.id.tv_clear_amount)).setText(""+item.ClearAmount);
                                EditText et_clear_amount = view1.findViewById(R.id.et_clear_amount);
                                // The amount field is prefilled with the unpaid remainder. For
                                // example, total 500 with 200 cleared gives 300; with ClearAmount
                                // null it gives the full 500.
                                et_clear_amount.setText(""+ (item.ClearAmount==null ? item.TotalAmount : item.TotalAmount.subtract( item.ClearAmount)));
                                Button btn = view1.findViewById(R.id.btn_send_code);
                                btn.setOnClickListener(new ClickListener(btn)
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        BigDecimal clearAmount;

                                        try
                                        {
                                            // new BigDecimal throws NumberFormatException for text
                                            // such as "" or "12a". That case is caught, shown as a
                                            // toast, and no request is sent.
                                            clearAmount = new BigDecimal(et_clear_amount.getText().toString());
                                        }catch (Exception e)
                                        {
                                            JKToast.Show("请输入正确的报销金额！",0);
                                            return;
                                        }

                                        // The bill number is cleared before a new request. If the
                                        // request does not succeed, it stays null and the confirm
                                        // step refuses to pay.
                                        bizOrderId = null;
                                        Boolean isClear1;
                                        if(rb1.isChecked()){
                                            isClear1 = true;
                                        }else if(rb2.isChecked()){
                                            isClear1 = false;
                                        }else{
                                            // The null branch covers the case where neither option
                                            // is checked, which leads to the prompt below.
                                            isClear1 = null;
                                        }
                                        if(isClear1==null){
                                            JKToast.Show("请选择是否结清！",0);
                                            return;
                                        }
                                        // The settle path asks for an extra yes/no confirmation
                                        // before requesting the code. The partial path sends the
                                        // request immediately.
                                        if(rb1.isChecked()){
                                            AlertUtil.showAlertViewWithCanel(new WeakReference<Context>(view.getContext()),"结清确认","是否结清当前单？",null,"确定", new BaseClick<AlertDialog>()
                                            {
                                                @Override
                                                public void onClick(AlertDialog view1)
                                                {

                                                    view1.dismiss();
                                                    // Sends the settle flag, claim id, enterprise id,
                                                    // payee account and name, and the parsed amount, so
                                                    // the server can issue a code tied to this payment.
                                                    EANetSend.GetReimbursementSmsCode(isClear1,item.Id,SCAccountManager.EnterpriseId,item.AccountId,item.ApplyUser,clearAmount).enqueue(new BaseCallBack<GetReimbursementSmsCodeResponse>()
                                                    {
                                                        @Override
                                                        public void setData(GetReimbursementSmsCodeResponse response)
                                                        {
                                                            String mag = response.Message;
                                                            if (mag!=null && mag.length()>0)
                                                            {
                                                                JKToast.Show(mag,0);
                                                            }
                                                            else
                                                            {
                                                                JKToast.Show("发送成功",0);
                                                            }
                                                            // Starts a 120-second countdown on the send button.
                                                            // It then stores the bill number together with the
                                                            // claim it belongs to, for the confirm step.
                                                            CountDownTimerUtil.countDownTime(btn,120);
                                                            bizOrderId = response.Bill_no;
                                                            bizOrderItem = item;
                                                        }
                                                    });
                                                }
                                            });
                                        }else{
                                            // Same request and callback as the settle path, only
                                            // without the extra confirmation.
                                            EANetSend.GetReimbursementSmsCode(isClear1,item.Id,SCAccountManager.EnterpriseId,item.AccountId,item.ApplyUser,clearAmount).enqueue(new BaseCallBack<GetReimbursementSmsCodeResponse>()
                                            {
                                                @Override
                                                public void setData(GetReimbursementSmsCodeResponse response)
                                                {
                                                    String mag = response.Message;
                                                    if (mag!=null && mag.length()>0)
                                                    {
                                                        JKToast.Show(mag,0);
                                                    }
                                                    else
                                                    {
                                                        JKToast.Show("发送成功",0);
                                                    }
                                                    CountDownTimerUtil.countDownTime(btn,120);
                                                    bizOrderId = response.Bill_no;
                                                    bizOrderItem = item;
                                                }
                                            });
                                        }

                                    }
                                });
                                EditText et_code = view1.findViewById(R.id.et_code);

                                TextView tv_money_info= view1.findViewById(R.id.tv_money_info);
                                // The layout's existing text in this view is used as a format
                                // pattern, with the wallet balance inserted.
                                tv_money_info.setText(String.format(tv_money_info.getText().toString(),""+Balance));
                                // Confirm handler of the payment dialog. It runs the checks below
                                // in order and calls dismiss only inside the success callback.
                                AlertUtil.showAlertViewWithCanel(new WeakReference<Context>(v.getContext()), "报销支付", null, view1, "确定", new BaseClick<AlertDialog>()
                                {
                                    @Override
                                    public void onClick(AlertDialog dialog)
                                    {
                                        BigDecimal clearAmount;

                                        try
                                        {
                                            // The amount is parsed again from the field at confirm
                                            // time, with the same error handling as the code
                                            // request.
                                            clearAmount = new BigDecimal(et_clear_amount.getText().toString());
                                        }catch (Exception e)
                                        {
                                            JKToast.Show("请输入正确的报销金额！",0);
                                            return;
                                        }

                                        // The balance must be positive and strictly greater than
                                        // the amount. For example, balance 300 with amount 300
                                        // fails, and a null or zero balance also fails; each
                                        // failure shows the insufficient-balance toast.
                                        if (Balance != null && Balance.compareTo(BigDecimal.ZERO) > 0 && Balance.compareTo(clearAmount) > 0)
                                        {

                                            if (et_code.getText()==null || et_code.getText().toString().length()==0)
                                            {
                                                JKToast.Show("验证码不能为空！",0);
                                                return;
                                            }
                                            // Reference comparison: if the stored code belongs to
                                            // another row, or no code was requested, the payment
                                            // is refused.
                                            if (bizOrderId==null || bizOrderItem!=item)
                                            {
                                                JKToast.Show("请先获取验证码！",0);
                                                return;
                                            }
                                            String code = et_code.getText().toString();
                                            // Sends the SMS code, bill number, enterprise id,
                                            // payee account and name, and the amount to complete
                                            // the transfer.
                                            EANetSend.ReimbursementBySMS(code,bizOrderId,SCAccountManager.EnterpriseId,item.AccountId,item.ApplyUser,clearAmount).enqueue(new BaseCallBack<ReimbursementBySMSResponse>() {
                                                @Override
                                                public void setData(ReimbursementBySMSResponse response)
                                                {
                                                    dialog.dismiss();
                                                    // Posts the payment response on the default EventBus
                                                    // so a subscriber can react to it.
                                                    EventBus.getDefault().post(response);
                                                }
                                            });
                                        }
                                        else
                                        {
                                            JKToast.Show("当前公司的余额不足可通过个人钱包转账给公司钱包后再报销！",0);
                                        }
                                    }
                                });

                            }
                        });
                    }
                });
            }


            // A tap opens the claim's detail activity with its set id and claim id, passing
            // isshowgv as false.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(itemView.getContext(), EAAddReimbursementActivity1.class);
                    intent.putExtra("ReimbursementSetId",item.getReimbursementSetId());
                    intent.putExtra("Id",item.getId());
                    intent.putExtra("isshowgv",false);
                    itemView.getContext().startActivity(intent);
                }
            });

            // A long press asks for delete confirmation. Returning true consumes the event, so the
            // tap handler does not also fire.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(pay.getContext());
                    builder.setTitle("删除确认");
                    // The cancel button's handler does nothing, so the dialog closes with no
                    // request sent.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }

                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                          // Sends a delete request for the claim id and posts the response on the
                          // default EventBus.
                          EANetSend.DelReimbursement(item.getId()).enqueue(new BaseCallBack()
                          {
                              @Override
                              public void setData(SCBaseResponse response)
                              {
                                  EventBus.getDefault().post(response);
                              }
                          });
                        }
                    });
                    builder.create();
                    builder.show();
                    return true;
                }
            });

        }
    }
}
