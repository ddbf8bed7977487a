/*
 * Shows the members of a group in a searchable five-column grid and, when a member-selection event
 * arrives, walks the user through a wallet transfer to that target. onCreate registers with
 * EventBus, binds the views and calls InitData, which loads the group and fills the member, backup
 * and admin lists that setdata filters by keyword. A SelectMemberEvent starts a chain of nested
 * requests: the recipient's wallet check, the current identity's wallet, the target's type, and
 * then person or group details, which end in a transfer dialog. In that dialog the send button
 * requests an SMS code and stores the returned bill number, which the confirm button then sends
 * with the code to complete the transfer. The fields call, contactRemark, bankId and bizOrderId
 * are shared across these callbacks, and any SCBaseResponse posted on the bus finishes the
 * activity.
 */
package com.talnelio.base.v;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.common.base.Optional;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.BanksAdapter;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.data.bean.ContactRemark;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.event.SelectMemberEvent;
import com.talnelio.base.data.event.SendTransferEvent;
import com.talnelio.base.data.response.GetToUserInfoResponse;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.SCAddContactRemarkResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCGetStuffByIdResponse;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.util.Util;
import com.talnelio.base.v.adapter.SelectMemberAdapter1;
import com.talnelio.base.v.bean.GetTransferSmsCodeResponse;
import com.talnelio.base.view.SCBaseActivity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.HttpException;

/**
 * The activity is both a screen and an EventBus subscriber with two handlers, one per event type;
 * it must stay registered between onCreate and onDestroy for the transfer flow and the
 * finish-on-response handler to fire.
 */
public class SelectMemberActivity1 extends SCBaseActivity{

    /**
     * 数据集合
     */
    private ArrayList<SCIMUserBean> List = new ArrayList<SCIMUserBean>();

    /**
     * 数据集合备份
     */
    private ArrayList<SCIMUserBean> CopyList = new ArrayList<SCIMUserBean>();
    /**
     * Admin users from the group response, passed unfiltered to the adapter on every update. The
     * keyword filter only narrows List; CopyList holds the same members and is shown again
     * whenever the keyword becomes empty.
     */
    private ArrayList<SCIMUserBean> AdminList = new ArrayList<SCIMUserBean>();


    /**
     * Unregistering here pairs with the register call in onCreate, so EventBus stops delivering
     * events to this instance once it is destroyed and no longer holds a reference to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Filled in onCreate from the intent extra of the same name; the transfer event later reads
     * that extra directly from the intent.
     */
    String ConversationId ;
    /**
     * Set in InitData to the group name, but only when the group result carries enterprise info;
     * otherwise it stays null.
     */
    String Title;
    //选人列表Adapter
    private SelectMemberAdapter1 scpgaAdapter;

    /**
     * Entry point of the transfer flow. It runs on the main thread, so every dialog and toast in
     * the nested callbacks is built directly without switching threads. Each step starts only from
     * the previous step's success callback, so a failure anywhere stops the chain at that point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SelectMemberEvent event) {
        // A null event is ignored, so no request is made.
        if(event == null){
            return;
        }
        // The first request checks that the recipient identified by the event id has a verified
        // wallet. The shared call field is overwritten at each step, so it always refers to the
        // most recently enqueued request.
        call= WalletNetSend.GetToUserInfo(event.getId());
        call.enqueue(new BaseCallBack<GetToUserInfoResponse>() {
            @Override
            public void setData(GetToUserInfoResponse scBaseResponse) {
                // The null checks come before the negation so the Boolean is never unboxed when
                // null; a null result, a null flag or a false flag each stop the flow with the
                // "recipient wallet not verified" toast.
                if(scBaseResponse.getResult()==null||scBaseResponse.getResult().getRealName()==null||!scBaseResponse.getResult().getRealName()){
                    JKToast.Show("转账对象钱包未认证，无法转账！",0);
                    return;
                }
                // The second request loads the current identity's own wallet, whose balance, names
                // and bank cards feed the dialog.
                call= WalletNetSend.MyWallet();
                call.enqueue(new BaseCallBack<MyWalletResponse>() {
                    // UnlockScreen is called from the onFinally hook after the base hook runs, so
                    // it follows this request whether or not setData returned early.
                    @Override
                    public void onFinally() {
                        super.onFinally();
                        UnlockScreen();
                    }

                    @Override
                    public void setData(MyWalletResponse scBaseResponse) {
                        // Without a wallet result there is nothing to pay from, so the flow ends
                        // with a toast.
                        if(scBaseResponse.getResult()==null){

                            JKToast.Show("当前身份无钱包信息",0);

                            return;
                        }
                        // Declared final so the card picker and the transfer success callback,
                        // which run later, can capture the wallet's banks and names.
                        final WalletBean walletBean = scBaseResponse.getResult();

                        // Same null-first Boolean check as for the recipient: the payer's own
                        // wallet must also be verified.
                        if(walletBean.getRealName()==null||!walletBean.getRealName()){
                            JKToast.Show("当前身份钱包信息未认证",0);
                            return;
                        }
                        // name and trueName are both kept because the payer label and the chat
                        // message pick one of them depending on whether the user id equals the
                        // identity id.
                        final String name = walletBean.getName();
                        final String trueName = walletBean.getTrueName();
                        // The balance may be null; the send and confirm handlers check for null
                        // before comparing it, and String.valueOf renders a null as the text
                        // "null" in the labels.
                        final BigDecimal account = walletBean.getAccount();

                        // The third request asks what kind of target the event id names; type 0
                        // leads to the person branch, 1 to the group branch, and any other value
                        // shows an "unknown object type" toast.
                        call= SCNetSend.GetStuffById2(event.getId());
                        call.enqueue(new BaseCallBack<SCGetStuffByIdResponse>() {
                            @Override
                            public void onFinally() {
                                super.onFinally();
                                UnlockScreen();
                            }

                            @Override
                            public void setData(SCGetStuffByIdResponse scBaseResponse) {
                                // The type is checked for null first because the comparisons below
                                // unbox it to an int, which would throw on null.
                                if(scBaseResponse.getType()!=null) {
                                    if(scBaseResponse.getType()==0) {
                                        // Person branch: fetch the target user's profile for the
                                        // payee label and any stored remark.
                                        call=SCNetSend.GetTargetUserInfo2(event.getId());
                                        call.enqueue(new BaseCallBack<SCGetUserByIdResponse>() {
                                            @Override
                                            public void setData(SCGetUserByIdResponse scBaseResponse) {
                                                // A null profile ends the flow with a "failed to get
                                                // recipient details" toast.
                                                if(scBaseResponse.getResult()==null){
                                                    JKToast.Show("获取转账对象资料失败！" , 0);
                                                    return;
                                                }
                                                final SCIMUserBean result = scBaseResponse.getResult();
                                                // Reset before reading so a remark from an earlier
                                                // event is not reused; only the first entry of the
                                                // remark list is taken.
                                                contactRemark = null;
                                                List<ContactRemark> contactRemarks = result.getContactRemarks();
                                                if(contactRemarks!=null &&
                                                        contactRemarks.size()>0){
                                                    contactRemark = contactRemarks.get(0);
                                                }

                                                // This branch uses the dialog_soft_input style,
                                                // while the group branch uses the default dialog
                                                // style.
                                                AlertDialog.Builder dialog = new AlertDialog.Builder(SelectMemberActivity1.this , com.talnelio.base.R.style.dialog_soft_input);
                                                View view=View.inflate(SelectMemberActivity1.this, R.layout.layout_chat_transfer,null);

                                                TextView tv_fu_kuan_ren=(TextView)view.findViewById(R.id.tv_fu_kuan_ren);
                                                // When the logged-in user id equals the identity id
                                                // the payer is shown with trueName, otherwise with
                                                // the wallet name; either way the member number
                                                // comes first, for example "M01 A" with member
                                                // number "M01" and trueName "A".
                                                if(SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())){

                                                    tv_fu_kuan_ren.setText(SCAccountManager.GetInstance().getMemberNo() + " " + trueName);
                                                }else{

                                                    tv_fu_kuan_ren.setText(SCAccountManager.GetInstance().getMemberNo() + " " + name);
                                                }

                                                final TextView tv_yu_e_pay=(TextView)view.findViewById(R.id.tv_yu_e_pay);
                                                // The dialog starts in pay-from-balance mode,
                                                // matching bankId being reset to null below.
                                                tv_yu_e_pay.setText("从余额支付（余额："+ String.valueOf(account)+"元）");
                                                TextView tv_card_pay=(TextView)view.findViewById(R.id.tv_card_pay);
                                                TextView tv_shou_kuan_ren=(TextView)view.findViewById(R.id.tv_shou_kuan_ren);
                                                final EditText tv_remark=(EditText) view.findViewById(R.id.tv_remark);
                                                // The payee's real-name field is prefilled with the
                                                // stored remark name when one exists and left empty
                                                // otherwise.
                                                final EditText tv_real_name=(EditText)view.findViewById(R.id.tv_real_name);

                                                if (contactRemark!=null)
                                                    tv_real_name.setText(contactRemark.getRemarkName());
                                                // The payee label is the target's number string
                                                // followed by its display name.
                                                tv_shou_kuan_ren.setText(result.getNumberString()+" " + result.getDisplayName());

                                                // A null bankId means paying from the balance; a
                                                // non-null value means paying with the chosen card.
                                                // It is a shared field, so each new event clears the
                                                // previous selection.
                                                bankId = null;
                                                // Opens a picker listing the balance first and then
                                                // the wallet's bank cards; choosing an entry updates
                                                // the payment label and bankId.
                                                tv_card_pay.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Position 0 is a synthetic balance row whose card
                                                        // type is null; positions 1 and up are the wallet's
                                                        // banks in their original order, so a position p
                                                        // maps to bank p-1.
                                                        List<BankBean> list_bean =new ArrayList<>();
                                                        final BanksAdapter banksAdapter =new BanksAdapter(SelectMemberActivity1.this,new ArrayList<BankBean>());

                                                        AlertDialog.Builder recordAlert = new AlertDialog.Builder(SelectMemberActivity1.this);
                                                        View recordview = View.inflate(SelectMemberActivity1.this, R.layout.layout_pay_type, null);
                                                        recordAlert.setView(recordview);
                                                        // The dialog is shown before its list is filled; the
                                                        // ListView redraws once the adapter is notified.
                                                        final AlertDialog recordDialog =recordAlert.create();
                                                        recordDialog.show();
                                                        final ListView bankLv=(ListView) recordview.findViewById(R.id.list);
                                                        TextView tv_close=(TextView)recordview.findViewById(R.id.close);

                                                        tv_close.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // Closing the picker without a choice leaves bankId
                                                                // and the payment label as they were.
                                                                recordDialog.cancel();
                                                            }
                                                        });

                                                        // The adapter receives list_bean only inside the
                                                        // banks check below, so with a null bank list it
                                                        // keeps the empty list it was built with.
                                                        bankLv.setAdapter(banksAdapter);
                                                        BankBean bean =new BankBean();
                                                        bean.setBankName("零钱（剩余¥"+String.valueOf(account)+"）");
                                                        bean.setCardType(null);
                                                        list_bean.add(bean);
                                                        if (walletBean.getBanks()!=null){
                                                            list_bean.addAll(walletBean.getBanks());

                                                            banksAdapter.setList(list_bean);
                                                            banksAdapter.notifyDataSetChanged();
                                                        }

                                                        bankLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                // Picking the balance row puts the label back to the
                                                                // balance text and clears bankId, undoing any
                                                                // earlier card choice.
                                                                if (position == 0){
                                                                    tv_yu_e_pay.setText("从余额支付（余额："+ String.valueOf(account)+"元）");
                                                                    bankId = null;
                                                                }else{
                                                                    // The row is read back from the adapter's own list,
                                                                    // which is list_bean, so the position indexes the
                                                                    // same list that was displayed.
                                                                    BankBean bean = banksAdapter.getList().get(position);
                                                                    if (bean!=null){
                                                                        String cardNo=bean.getBankNumber();
                                                                        if (cardNo!=null) {
                                                                            // Numbers longer than nine characters are masked to
                                                                            // their last four; a 16-digit number gives
                                                                            // substring(12, 16). A number of nine characters or
                                                                            // fewer is shown whole.
                                                                            if (cardNo.length()>9) {
                                                                                tv_yu_e_pay.setText("从" + bean.getBankName() + "支付（卡号：" + cardNo.substring(cardNo.length() - 4,cardNo.length()) + "）");
                                                                            }else{
                                                                                tv_yu_e_pay.setText("从" + bean.getBankName() + "支付（卡号：" +cardNo+ "）");
                                                                            }
                                                                        }
                                                                        // bankId is set even when the card number is null,
                                                                        // in which case only the label stays unchanged.
                                                                        bankId = bean.getId();
                                                                    }
                                                                }
                                                                // The picker closes after any row is chosen.
                                                                recordDialog.cancel();
                                                            }
                                                        });

                                                    }
                                                });

                                                // The amount and the SMS code are read from these
                                                // fields by both the send and confirm handlers.
                                                final EditText tv_amount=(EditText) view.findViewById(R.id.tv_amount);
                                                final EditText code=(EditText)view.findViewById(R.id.code);
                                                Button send=(Button)view.findViewById(R.id.send);
                                                // The send button requests the SMS code. It checks,
                                                // in order, the amount, the real name, the amount
                                                // format and the balance, showing a toast and
                                                // stopping at the first failure.
                                                send.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (tv_amount.getText().length()==0) {
                                                            JKToast.Show("请输入转账金额！" , 0);
                                                            return;
                                                        }
                                                        // An empty real-name field stops the request before
                                                        // the amount is parsed.
                                                        if (tv_real_name.getText().length()==0) {
                                                            JKToast.Show("请输入收款人真实姓名！" , 0);
                                                            return;
                                                        }
                                                        // The trimmed text is used for the balance
                                                        // comparison, while the request below parses the
                                                        // field's text as entered.
                                                        String money = tv_amount.getText().toString().trim();
                                                        // Util.isAmount runs before any BigDecimal parsing,
                                                        // so the constructors below only see text that
                                                        // passed it.
                                                        if (!Util.isAmount(tv_amount.getText().toString())) { JKToast.Show("请输入转账金额！" , 0); return; }
                                                        // Unless a card is selected, both the SMS request and
                                                        // the transfer require a positive balance, and an
                                                        // amount no larger than that balance. A null or zero
                                                        // balance then shows the "insufficient balance" toast.
                                                        if(bankId!=null||account!=null&&account.compareTo(BigDecimal.ZERO)>0) {
                                                            // With the balance selected, the amount must not
                                                            // exceed it: a balance of 50.00 and an amount of 80
                                                            // give compareTo 1 and the toast, while 50 gives 0
                                                            // and the request proceeds. With a card selected, no
                                                            // comparison is made.
                                                            if (bankId==null&&new BigDecimal(money).compareTo(account) > 0) {
                                                                JKToast.Show("可转账余额不足,请换卡支付！" , 0);
                                                                return;
                                                            }
                                                            // The SMS request carries the recipient id, amount,
                                                            // real name, remark and bankId, where null stands
                                                            // for the balance.
                                                            WalletNetSend.GetTransferSmsCode(event.getId(),new BigDecimal(tv_amount.getText().toString()),tv_real_name.getText().toString(),tv_remark.getText().toString(),bankId)
                                                                    .enqueue(new BaseCallBack<GetTransferSmsCodeResponse>() {
                                                                @Override
                                                                public void setData(GetTransferSmsCodeResponse scBaseResponse) {
                                                                    JKToast.Show(scBaseResponse.getMessage(), 0);
                                                                    // The returned bill number is stored for the confirm
                                                                    // button; confirm must follow a successful send for
                                                                    // bizOrderId to hold this order's number.
                                                                    bizOrderId=scBaseResponse.getBill_no();
                                                                }
                                                            });
                                                        }else{
                                                            // Reached when no card is chosen and the balance is
                                                            // null, zero or negative.
                                                            JKToast.Show("可转账余额不足,请换卡支付！" , 0);
                                                        }

                                                    }
                                                });
                                                dialog.setView(view);
                                                // The empty listener still lets the dialog close,
                                                // since AlertDialog dismisses itself after a
                                                // negative-button click.
                                                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                    }
                                                });
                                                // The positive button gets no listener here; one is
                                                // attached after show so the default auto-dismiss is
                                                // bypassed and the dialog stays open when validation
                                                // fails.
                                                dialog.setPositiveButton("确定",null);
                                                final AlertDialog dialogi=dialog.create();
                                                dialogi.show();
                                                // getButton returns the button only once the dialog
                                                // has been shown, which is why this follows
                                                // dialogi.show().
                                                dialogi.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Confirm repeats every check the send button makes,
                                                        // since the fields may have changed since the code
                                                        // was requested.
                                                        if (tv_amount.getText().length()==0) {
                                                            JKToast.Show("请输入转账金额！" , 0);
                                                            return;
                                                        }
                                                        if (tv_real_name.getText().length()==0) {
                                                            JKToast.Show("请输入收款人真实姓名！" , 0);
                                                            return;
                                                        }
                                                        String money = tv_amount.getText().toString().trim();
                                                        if (!Util.isAmount(tv_amount.getText().toString())) { JKToast.Show("请输入转账金额！" , 0); return; }
                                                        if(bankId!=null||account!=null&&account.compareTo(BigDecimal.ZERO)>0) {
                                                            if (bankId==null&&new BigDecimal(money).compareTo(account) > 0) {
                                                                JKToast.Show("可转账余额不足,请换卡支付！" , 0);
                                                                return;
                                                            }
                                                            // Only confirm requires the SMS code; an empty code
                                                            // field stops the transfer with a toast.
                                                            if(code.getText() == null || code.getText().length()<=0){
                                                                JKToast.Show("验证码不能为空!" , 0);
                                                                return;
                                                            }
                                                            // The transfer sends the same fields as the SMS
                                                            // request plus the entered code and the bill number
                                                            // stored by the send callback.
                                                            WalletNetSend.TransferBySMS(event.getId(),new BigDecimal(tv_amount.getText().toString()),tv_real_name.getText().toString(),tv_remark.getText().toString(),bankId,code.getText().toString(),bizOrderId)
                                                                    .enqueue(new BaseCallBack() {
                                                                @Override
                                                                public void setData(SCBaseResponse scBaseResponse) {

                                                                    // The chat message uses trueName when the user id
                                                                    // equals the identity id and the wallet name
                                                                    // otherwise, for example "A向B转账100元" for payer "A",
                                                                    // payee name "B" and amount "100".
                                                                    if(SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())){
                                                                        SendTransferEvent event=new SendTransferEvent();
                                                                        event.setContent(walletBean.getTrueName()+"向"+tv_real_name.getText().toString()+"转账"+tv_amount.getText().toString()+"元");
                                                                        // These values come from the launching intent, not
                                                                        // from the event, so the message goes to the
                                                                        // conversation this screen was opened from; nType
                                                                        // defaults to 1 when absent.
                                                                        event.setId(getIntent().getStringExtra("ID"));
                                                                        event.setTargetID(getIntent().getStringExtra("ConversationId"));
                                                                        event.setType(getIntent().getIntExtra("nType" , 1));
                                                                        event.setTitle(getIntent().getStringExtra("Title"));

                                                                        EventBus.getDefault().post(event);
                                                                    }else{
                                                                        SendTransferEvent event=new SendTransferEvent();
                                                                        event.setContent(walletBean.getName()+"向"+tv_real_name.getText().toString()+"转账"+tv_amount.getText().toString()+"元");
                                                                        event.setId(getIntent().getStringExtra("ID"));
                                                                        event.setTargetID(getIntent().getStringExtra("ConversationId"));
                                                                        event.setType(getIntent().getIntExtra("nType" , 1));
                                                                        event.setTitle(getIntent().getStringExtra("Title"));

                                                                        EventBus.getDefault().post(event);
                                                                    }

                                                                    JKToast.Show("转账成功！" , 0);

                                                                    // Posting the response also reaches this activity's
                                                                    // own SCBaseResponse subscriber, which calls finish;
                                                                    // finish is called again at the end of this
                                                                    // callback.
                                                                    dialogi.dismiss();
                                                                    EventBus.getDefault().post(scBaseResponse);
                                                                    // A new remark is created when the target had none,
                                                                    // and the entered name is saved as its remark name
                                                                    // in either case.
                                                                    if(contactRemark==null){
                                                                        contactRemark = new ContactRemark();
                                                                    }
                                                                    contactRemark.setRemarkName(tv_real_name.getText().toString());

                                                                    // Only a remark without an id is given an owner and
                                                                    // a contact: the current identity id and the
                                                                    // intent's ID extra.
                                                                    if(contactRemark.getId()==null){
                                                                        contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                                                                        contactRemark.setContactUserId(getIntent().getStringExtra("ID"));
                                                                    }

                                                                    // The remark is saved in the background and its
                                                                    // result is not used; success and error are both
                                                                    // ignored.
                                                                    SCNetSend.AddContactRemark(contactRemark)
                                                                            .subscribeOn(Schedulers.io())
                                                                            .observeOn(AndroidSchedulers.mainThread())
                                                                            .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                                                                @Override
                                                                                public void onSubscribe(Disposable d) {

                                                                                }

                                                                                @Override
                                                                                public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {

                                                                                }

                                                                                @Override
                                                                                public void onError(Throwable e) {

                                                                                }
                                                                            });
                                                                    // Closes the screen right after the save request is
                                                                    // started, without waiting for it.
                                                                    finish();
                                                                }
                                                            });

                                                        }else{
                                                            JKToast.Show("可转账余额不足,请换卡支付！" , 0);
                                                        }
                                                    }
                                                });
                                            }
                                        });

                                    }else if(scBaseResponse.getType()==1){
                                        // The group branch looks up the group by the event's id.
                                        // That same id is used for both the SMS and transfer
                                        // requests below.
                                        call=SCNetSend.GetTargetGroupInfo2(event.getId());
                                        // Group branch: UnlockScreen runs from onFinally here as
                                        // well, after the group request ends.
                                        call.enqueue(new BaseCallBack<SCGetGroupByIdResponse>() {
                                            @Override
                                            public void onFinally() {
                                                super.onFinally();
                                                UnlockScreen();
                                            }

                                            @Override
                                            public void setData(SCGetGroupByIdResponse scBaseResponse) {
                                                // A null group result ends the flow with the same
                                                // "failed to get recipient details" toast as the
                                                // person branch.
                                                if(scBaseResponse.getResult()==null){
                                                    JKToast.Show("获取转账对象资料失败！" , 0);
                                                    return;
                                                }
                                                final SCGroupBean result = scBaseResponse.getResult();
                                                // Reset so a remark from a previous event is not
                                                // carried over; the first remark of the group is
                                                // used if present.
                                                contactRemark = null;
                                                List<ContactRemark> contactRemarks = result.getContactRemarks();
                                                if(contactRemarks!=null &&
                                                        contactRemarks.size()>0){
                                                    contactRemark = contactRemarks.get(0);
                                                }

                                                // The group dialog uses the default dialog style.
                                                AlertDialog.Builder dialog = new AlertDialog.Builder(SelectMemberActivity1.this);
                                                View view=View.inflate(SelectMemberActivity1.this, R.layout.layout_chat_transfer,null);

                                                TextView tv_fu_kuan_ren=(TextView)view.findViewById(R.id.tv_fu_kuan_ren);
                                                TextView tv_realname=(TextView)view.findViewById(R.id.tv_realname);
                                                // The name field is relabelled because a group payee
                                                // is named by its full company name rather than a
                                                // person's real name.
                                                tv_realname.setText("收款公司全称");
                                                // Same payer label rule as the person branch:
                                                // trueName when the user id equals the identity id,
                                                // the wallet name otherwise.
                                                if(SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())){

                                                    tv_fu_kuan_ren.setText(SCAccountManager.GetInstance().getMemberNo() + " " + trueName);
                                                }else{

                                                    tv_fu_kuan_ren.setText(SCAccountManager.GetInstance().getMemberNo() + " " + name);
                                                }

                                                final TextView tv_yu_e_pay=(TextView)view.findViewById(R.id.tv_yu_e_pay);
                                                // The dialog starts in pay-from-balance mode,
                                                // matching the bankId reset below.
                                                tv_yu_e_pay.setText("从余额支付（余额："+ String.valueOf(account)+"元）");
                                                TextView tv_card_pay=(TextView)view.findViewById(R.id.tv_card_pay);
                                                TextView tv_shou_kuan_ren=(TextView)view.findViewById(R.id.tv_shou_kuan_ren);
                                                final EditText tv_remark=(EditText) view.findViewById(R.id.tv_remark);
                                                final EditText tv_real_name=(EditText)view.findViewById(R.id.tv_real_name);
                                                // Unlike the person branch, the name field is never
                                                // left empty at start: it takes the stored remark
                                                // name, or else the group name.
                                                if (contactRemark!=null)
                                                    tv_real_name.setText(contactRemark.getRemarkName());
                                                else
                                                    tv_real_name.setText(result.getGroupName());
                                                // The payee label is the group's number string
                                                // followed by its group name.
                                                tv_shou_kuan_ren.setText(result.getNumberString()+" " + result.getGroupName());

                                                // Cleared so a card chosen during a previous event
                                                // does not carry into this dialog.
                                                bankId = null;
                                                // Same picker as the person branch: balance row at
                                                // position 0, bank cards from position 1.
                                                tv_card_pay.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        List<BankBean> list_bean =new ArrayList<>();
                                                        final BanksAdapter banksAdapter =new BanksAdapter(SelectMemberActivity1.this,new ArrayList<BankBean>());

                                                        AlertDialog.Builder recordAlert = new AlertDialog.Builder(SelectMemberActivity1.this);
                                                        View recordview = View.inflate(SelectMemberActivity1.this, R.layout.layout_pay_type, null);
                                                        recordAlert.setView(recordview);
                                                        final AlertDialog recordDialog =recordAlert.create();
                                                        recordDialog.show();
                                                        final ListView bankLv=(ListView) recordview.findViewById(R.id.list);
                                                        TextView tv_close=(TextView)recordview.findViewById(R.id.close);

                                                        tv_close.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                recordDialog.cancel();
                                                            }
                                                        });

                                                        // As in the person branch, the adapter receives the
                                                        // filled list only when the wallet's bank list is
                                                        // non-null.
                                                        bankLv.setAdapter(banksAdapter);
                                                        BankBean bean =new BankBean();
                                                        bean.setBankName("零钱（剩余¥"+String.valueOf(account)+"）");
                                                        bean.setCardType(null);
                                                        list_bean.add(bean);

                                                        if (walletBean.getBanks()!=null){
                                                            list_bean.addAll(walletBean.getBanks());
                                                            banksAdapter.setList(list_bean);
                                                            banksAdapter.notifyDataSetChanged();
                                                        }

                                                        bankLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                // Position 0 restores the balance label and clears
                                                                // bankId.
                                                                if (position == 0){
                                                                    tv_yu_e_pay.setText("从余额支付（余额："+ String.valueOf(account)+"元）");
                                                                    bankId = null;
                                                                }else{
                                                                    // Reads the chosen row from the adapter's list so
                                                                    // the position matches what was displayed.
                                                                    BankBean bean = banksAdapter.getList().get(position);
                                                                    if (bean!=null){
                                                                        String cardNo=bean.getBankNumber();
                                                                        if (cardNo!=null) {
                                                                            // Card numbers longer than nine characters show only
                                                                            // their last four digits; shorter ones are shown in
                                                                            // full.
                                                                            if (cardNo.length()>9) {
                                                                                tv_yu_e_pay.setText("从" + bean.getBankName() + "支付（卡号：" + cardNo.substring(cardNo.length() - 4,cardNo.length()) + "）");
                                                                            }else{
                                                                                tv_yu_e_pay.setText("从" + bean.getBankName() + "支付（卡号：" +cardNo+ "）");
                                                                            }
                                                                        }

                                                                        // bankId follows the chosen card even when its
                                                                        // number is null and the label is left as it was.
                                                                        bankId = bean.getId();
                                                                    }
                                                                }
                                                                // Any choice closes the picker.
                                                                recordDialog.cancel();
                                                            }
                                                        });

                                                    }
                                                });

                                                final EditText tv_amount=(EditText) view.findViewById(R.id.tv_amount);
                                                final EditText code=(EditText)view.findViewById(R.id.code);
                                                Button send=(Button)view.findViewById(R.id.send);
                                                // Sends the SMS code request after the same amount,
                                                // name, format and balance checks as the person
                                                // branch.
                                                send.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (tv_amount.getText().length()==0) {
                                                            JKToast.Show("请输入转账金额！" , 0);
                                                            return;
                                                        }
                                                        // This branch's send button still uses the real-name
                                                        // toast text; only the confirm button below uses the
                                                        // company-name wording.
                                                        if (tv_real_name.getText().length()==0) {
                                                            JKToast.Show("请输入收款人真实姓名！" , 0);
                                                            return;
                                                        }
                                                        String money = tv_amount.getText().toString().trim();
                                                        if (!Util.isAmount(tv_amount.getText().toString())) { JKToast.Show("请输入转账金额！" , 0); return; }
                                                        // Unless a card is selected, the request proceeds only
                                                        // when the balance is positive and is at least the
                                                        // amount entered.
                                                        if(bankId!=null||account!=null&&account.compareTo(BigDecimal.ZERO)>0) {
                                                            // Example: a balance of 20 and an amount of 20.01
                                                            // give compareTo 1 and the insufficient-balance
                                                            // toast; with a card selected this check is skipped.
                                                            if (bankId==null&&new BigDecimal(money).compareTo(account) > 0) {
                                                                JKToast.Show("可转账余额不足,请换卡支付！" , 0);
                                                                return;
                                                            }
                                                            WalletNetSend.GetTransferSmsCode(event.getId(),new BigDecimal(tv_amount.getText().toString()),tv_real_name.getText().toString(),tv_remark.getText().toString(),bankId)
                                                                    .enqueue(new BaseCallBack<GetTransferSmsCodeResponse>() {
                                                                @Override
                                                                public void setData(GetTransferSmsCodeResponse scBaseResponse) {
                                                                    JKToast.Show(scBaseResponse.getMessage(), 0);
                                                                    // The bill number is kept for the confirm button's
                                                                    // TransferBySMS call.
                                                                    bizOrderId=scBaseResponse.getBill_no();
                                                                }
                                                            });
                                                        }else{
                                                            // Shown when no card is chosen and the balance is
                                                            // null or not positive.
                                                            JKToast.Show("可转账余额不足,请换卡支付！" , 0);
                                                        }
                                                    }
                                                });


                                                dialog.setView(view);
                                                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                    }
                                                });
                                                // As in the person branch, the listener is attached
                                                // after show so failed checks leave the dialog open.
                                                dialog.setPositiveButton("确定",null);
                                                final AlertDialog dialogi=dialog.create();
                                                dialogi.show();
                                                dialogi.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Confirm repeats the send button's checks and adds
                                                        // the SMS code check.
                                                        if (tv_amount.getText().length()==0) {
                                                            JKToast.Show("请输入转账金额！" , 0);
                                                            return;
                                                        }
                                                        if (tv_real_name.getText().length()==0) {
                                                            // Here the empty-name toast asks for the payee
                                                            // company's full name, matching the relabelled
                                                            // field.
                                                            JKToast.Show("请输入收款公司全称！" , 0);
                                                            return;
                                                        }
                                                        String money = tv_amount.getText().toString().trim();
                                                        if (!Util.isAmount(tv_amount.getText().toString())) { JKToast.Show("请输入转账金额！" , 0); return; }
                                                        if(bankId!=null||account!=null&&account.compareTo(BigDecimal.ZERO)>0) {
                                                            if (bankId==null&&new BigDecimal(money).compareTo(account) > 0) {
                                                                JKToast.Show("可转账余额不足,请换卡支付！" , 0);
                                                                return;
                                                            }
                                                            // The SMS code field must be non-empty before the
                                                            // transfer is sent.
                                                            if(code.getText() == null || code.getText().length()<=0){
                                                                JKToast.Show("验证码不能为空!" , 0);
                                                                return;
                                                            }
                                                            // The transfer is sent to the event's id with the
                                                            // stored bill number from the send callback.
                                                            WalletNetSend.TransferBySMS(event.getId(),new BigDecimal(tv_amount.getText().toString()),tv_real_name.getText().toString(),tv_remark.getText().toString(),bankId,code.getText().toString(),bizOrderId)
                                                                    .enqueue(new BaseCallBack() {
                                                                @Override
                                                                public void setData(SCBaseResponse scBaseResponse) {

                                                                    // The chat message picks trueName or the wallet name
                                                                    // by the same identity test as the payer label.
                                                                    if(SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())){
                                                                        SendTransferEvent event=new SendTransferEvent();
                                                                        event.setContent(walletBean.getTrueName()+"向"+tv_real_name.getText().toString()+"转账"+tv_amount.getText().toString()+"元");
                                                                        // ID, ConversationId, nType (default 1) and Title
                                                                        // are read from the launching intent.
                                                                        event.setId(getIntent().getStringExtra("ID"));
                                                                        event.setTargetID(getIntent().getStringExtra("ConversationId"));
                                                                        event.setType(getIntent().getIntExtra("nType" , 1));
                                                                        event.setTitle(getIntent().getStringExtra("Title"));

                                                                        EventBus.getDefault().post(event);
                                                                    }else{
                                                                        SendTransferEvent event=new SendTransferEvent();
                                                                        event.setContent(walletBean.getName()+"向"+tv_real_name.getText().toString()+"转账"+tv_amount.getText().toString()+"元");
                                                                        event.setId(getIntent().getStringExtra("ID"));
                                                                        event.setTargetID(getIntent().getStringExtra("ConversationId"));
                                                                        event.setType(getIntent().getIntExtra("nType" , 1));
                                                                        event.setTitle(getIntent().getStringExtra("Title"));

                                                                        EventBus.getDefault().post(event);
                                                                    }

                                                                    JKToast.Show("转账成功！" , 0);

                                                                    // Dismisses the dialog, then posts the response,
                                                                    // which the SCBaseResponse subscriber answers by
                                                                    // finishing this activity.
                                                                    dialogi.dismiss();
                                                                    EventBus.getDefault().post(scBaseResponse);
                                                                    // A remark is created when none was found and is
                                                                    // given the entered payee name.
                                                                    if(contactRemark==null){
                                                                        contactRemark = new ContactRemark();
                                                                    }
                                                                    contactRemark.setRemarkName(tv_real_name.getText().toString());

                                                                    // A remark without an id gets the current identity
                                                                    // id and the intent's ID extra before saving.
                                                                    if(contactRemark.getId()==null){
                                                                        contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                                                                        contactRemark.setContactUserId(getIntent().getStringExtra("ID"));
                                                                    }

                                                                    // The remark save is fire-and-forget; its success
                                                                    // and error callbacks do nothing.
                                                                    SCNetSend.AddContactRemark(contactRemark)
                                                                            .subscribeOn(Schedulers.io())
                                                                            .observeOn(AndroidSchedulers.mainThread())
                                                                            .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                                                                @Override
                                                                                public void onSubscribe(Disposable d) {

                                                                                }

                                                                                @Override
                                                                                public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {

                                                                                }

                                                                                @Override
                                                                                public void onError(Throwable e) {

                                                                                }
                                                                            });
                                                                    // The activity closes without waiting for the remark
                                                                    // save.
                                                                    finish();
                                                                }
                                                            });

                                                        }else{
                                                            JKToast.Show("可转账余额不足,请换卡支付！" , 0);
                                                        }

                                                    }
                                                });
                                            }
                                        });
                                    }
                                    else{
                                        // Any type value other than 0 or 1 ends the flow here.
                                        JKToast.Show("未知对象类型！" , 0);
                                    }
                                }else{
                                    // A null type ends the flow before either branch is tried.
                                    JKToast.Show("获取对象类型失败" , 0);
                                }
                            }
                        });
                    }
                });
            }
        });


    }

    /**
     * Any SCBaseResponse posted on the default bus finishes this activity, including the one
     * posted after a successful transfer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse event) {
        finish();
    }

    /**
     * State shared by the transfer callbacks: call holds the latest enqueued request,
     * contactRemark the target's remark, bizOrderId the bill number from the SMS request, and
     * bankId the chosen card, with null meaning the balance.
     */
    Call call;
    ContactRemark contactRemark;
    String bizOrderId;
    String bankId;
    /**
     * Registers first so events posted after creation reach the subscribers, binds the views,
     * installs the search listeners, and calls InitData last because InitData dereferences the
     * bound view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_select_member);
        // Read once here from the launching intent.
        ConversationId = getIntent().getStringExtra("ConversationId");
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jketKeyword = (JKEditText) findViewById(R.id.jketKeyword);
        jktvSearch = (JKTextView) findViewById(R.id.jktvSearch);
        jkrvGrid = (JKRecyclerView) findViewById(R.id.jkrvGrid);
        /**
         * 关键字搜索监听
         */
        jketKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setdata(editable.toString());
            }
        });

        /**
         * 关键字搜索监听
         */
        jktvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setdata(jketKeyword.getText().toString());
            }
        });
        // Must follow the findViewById calls above, since InitData uses the toolbar and grid
        // fields.
        InitData();
    }


    /**
     * 控件
     */

    /**
     * 导航控件
     */
    JKToolBar jktbToolBar;
    /**
     * 关键字搜索
     */
    JKEditText jketKeyword;
    /**
     * 关键字搜索
     */
    JKTextView jktvSearch;
    /**
     * 列表
     */
    JKRecyclerView jkrvGrid;

    /**
     * 设置数据源
     * @param Keyword  关键字
     */
    void setdata(String Keyword){
        // An empty keyword shows the backup CopyList instead of filtering. Otherwise List is
        // scanned and members whose display name, number string or cellphone contains the keyword
        // are kept; matching is a case-sensitive substring test.
        if(Keyword.length()==0){
            scpgaAdapter.Update(CopyList, AdminList);
            return;
        }
        /**
         * 过滤后的数据
         */
        ArrayList<SCIMUserBean> list = new ArrayList<>();
        /**
         * 过滤数据
         */
        for(SCIMUserBean userBean:List){
            // Null members are skipped so the getters below are never called on null.
            if(userBean == null){
                continue;
            }
            // Missing fields become empty strings so contains can be called safely; an empty
            // string never contains a non-empty keyword, so a missing field simply never matches.
            String displayName = userBean.getDisplayName();
            if(displayName == null){
                displayName = "";
            }
            String numberString = userBean.getNumberString();
            if(numberString == null){
                numberString = "";
            }
            String cellphone = userBean.getCellphone();
            if(cellphone == null){
                cellphone = "";
            }
            // A member matches if any one of the three fields contains the keyword; for example
            // "12" matches a number string "A1234" even when the name and phone do not contain it.
            if(displayName.contains(Keyword) || numberString.contains(Keyword) || cellphone.contains(Keyword)){
                list.add(userBean);
            }
        }
        /**
         * 更新列表数据
         */
        scpgaAdapter.Update(list, AdminList);
    }


    /**
     * 初始化数据
     */
    void InitData(){

        /**
         * 设置标题
         */
        jktbToolBar.setTitle("");
        /**
         * 绑定Activity
         */
        jktbToolBar.Attach(this);
        /**
         * 设置左上角关闭事件
         */
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            // The toolbar's navigation icon closes the screen.
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 初始化Adapter
         */
        scpgaAdapter = new SelectMemberAdapter1(List , AdminList);

        // Members are laid out five per row, scrolling vertically.
        jkrvGrid.setLayoutManager(new GridLayoutManager(SCBaseActivity.getContext(), 5, GridLayoutManager.VERTICAL, false));
        /**
         * 间隔
         */
        jkrvGrid.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.TRANSPARENT)
                .size(JKConvert.DipToPx(15)).build());
        // The adapter is attached before the group request, so the grid exists empty until the
        // response fills the lists.
        jkrvGrid.setAdapter(scpgaAdapter);

        /**
         * 获取群信息
         */
        SCNetSend.GetTargetGroupInfo(getIntent().getStringExtra("ID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                    // The subscription is not kept, so this request is not cancelled when the
                    // activity ends.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Loads the group named by the intent's ID extra and fills the member and
                    // admin lists the grid and the filter read.
                    @Override
                    public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                        // An unsuccessful response shows the server's message; a successful one
                        // with a null result changes nothing.
                        if(scguiResponse.getSucceed()){
                            if(scguiResponse.getResult()!=null) {
                                /**
                                 * 设置标题
                                 */
                                if(scguiResponse.getResult().getEnterpriseInfo()!=null) {
                                    // Title is only taken when enterprise info is present, even
                                    // though the group name itself comes from the result.
                                    Title = scguiResponse.getResult().getGroupName();
                                }
                                // Both lists are cleared and refilled in place rather than
                                // reassigned, so the objects passed to the adapter's constructor
                                // are the ones updated.
                                List.clear();
                                CopyList.clear();
                                // Optional.fromNullable(...).or(...) turns a null member list into
                                // an empty one, so addAll never receives null; List and CopyList
                                // receive the same members.
                                List.addAll(Optional.fromNullable(scguiResponse.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                                CopyList.addAll(Optional.fromNullable(scguiResponse.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                                AdminList.clear();
                                // Admins are refilled the same way, with a null admin list treated
                                // as empty.
                                AdminList.addAll(Optional.fromNullable(scguiResponse.getResult().getAdminUsers()).or(new ArrayList<SCIMUserBean>()));
                                // Redraws the grid from the refilled lists; a keyword already
                                // typed is not re-applied until the text or the search button
                                // changes.
                                scpgaAdapter.notifyDataSetChanged();
                            }
                        }else{
                            JKToast.Show(scguiResponse.getMessage() , 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is classified by its cause, not by e itself; HTTP and
                        // unknown-host causes give a network toast, a cancellation is silent, and
                        // anything else, including a null cause, gives the data-error toast.
                        Throwable cause = e.getCause();
                        if (cause instanceof HttpException) {
                            JKToast.Show("网络异常" , 1);
                        } else if (cause instanceof UnknownHostException) {
                            JKToast.Show("网络异常" , 1);
                        } else if (cause instanceof CancellationException) {
                        } else {
                            JKToast.Show("数据异常" , 1);
                        }
                    }
                });
    }
}
