/*
 * Runs a transfer screen for one recipient: it loads the payer's wallet and the recipient's
 * profile, checks name and amount, and confirms in a dialog that requests an SMS code and then
 * submits it with the bill number that request returned. A tapped card row opens the dialog with
 * that card chosen, the transfer button opens it paying from balance, and an in-dialog picker
 * switches source through the shared bankId field. After success a chat notice is sent
 * optimistically, the name is saved as a contact remark, and the bills screen opens. BankBean
 * events reload the wallet.
 */
package com.talnelio.base.v;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.serialization.JKJsonSerialization;
import com.talnelio.base.R;
import com.talnelio.base.adapter.BanksAdapter;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.data.bean.ContactRemark;
import com.talnelio.base.data.bean.SCExtraBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.event.BaseEvent;
import com.talnelio.base.data.event.ChangeMessageEvent;
import com.talnelio.base.data.event.DeleteMessageEvent;
import com.talnelio.base.data.event.RefreshComplateEvent;
import com.talnelio.base.data.event.SendMessageEvent;
import com.talnelio.base.data.event.SetChatEvent;
import com.talnelio.base.data.request.SCTxtMsgRequest;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.SCAddContactRemarkResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.data.response.SCSendMsgResponse;
import com.talnelio.base.db.DBUtils;
import com.talnelio.base.db.entity.SCMessage;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.util.CountDownTimerUtil;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.util.Util;
import com.talnelio.base.v.bean.GetTransferSmsCodeResponse;
import com.talnelio.base.view.SCBaseActivity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Most fields are filled asynchronously: walletBean, Account, Name and BanksList by getData,
 * NumberS and contactRemark by the user-info request in initData. Any handler that runs before
 * those calls return sees their initial values.
 */
public class TransferPayActivity1 extends SCBaseActivity {

    /**
     * Pairs with the register call at the start of onCreate. EventBus keeps a reference to each
     * registered subscriber, so without this the finished instance would keep receiving wallet
     * events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus dispatches by the event's runtime class and the BankBean type argument is erased.
     * Any BaseEvent, or subclass, posted to the default bus therefore triggers a wallet reload on
     * the main thread, whatever its payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent<BankBean> event){
        getData();
    }

    /**
     * View references bound in onCreate with findViewById. They stay null until setContentView has
     * run, so every handler that touches them relies on onCreate having completed.
     */
    JKToolBar jktbToolBar;
    JKImageView headimg;
    /**
     * Its text is sent as the remark argument of both the SMS and the transfer request, and is
     * shown on the confirmation dialog.
     */
    TextView RemarkName;
    TextView NickName;
    TextView NumberString;
    TextView tv_phone;
    TextView Relation;
    /**
     * The recipient name as typed. It is sent with both requests and saved as the contact remark
     * after success. For a company recipient (UserType other than 0) it is filled from the
     * intent's Name extra and locked.
     */
    EditText ToName;
    /**
     * Reshaped by the watcher in initData to at most two decimals and no leading zero before a
     * digit. Both requests parse its text with new BigDecimal.
     */
    EditText Amount;
    TextView tv_Account;
    TextView cash_out_all;
    TextView btn_cash_out;
    TextView tv_shoukuan_name;
    JKTextView jktvTitle;
    /**
     * Visible only when acting as one's own identity. Opens the card-binding screen.
     */
    LinearLayout ll_addcard;
    /**
     * Shows the cards in BanksList. Tapping a row opens the confirmation dialog with that card
     * preselected.
     */
    ListView list_BankID;
    /**
     * Bill number from the last successful SMS-code request, passed unchanged to TransferBySMS. It
     * is one field shared by both dialogs and is written only in the code request's success
     * handler.
     */
    String bizOrderId;
    /**
     * Fetches the wallet with a Retrofit enqueue; on Android Retrofit delivers these callbacks on
     * the main thread, so they can touch views directly. A successful body fills walletBean, Name,
     * Account and BanksList. A null response or body returns silently, a false succeed flag shows
     * the server message, and a transport failure shows the throwable's text.
     */
    private void getData(){
        // Kept in the shared call field, so each reload replaces the reference to the earlier
        // call.
        call = WalletNetSend.MyWallet();
        call.enqueue(new Callback<MyWalletResponse>() {
            @Override
            public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                // UnlockScreen comes first on both callback paths, so it runs whatever the
                // outcome.
                UnlockScreen();
                if (response == null) {
                    return;
                }else {
                    MyWalletResponse loginResponse = response.body();
                    if (loginResponse == null) {
                        return;
                    }
                    // getSucceed returns a Boolean, so it is checked for null before unboxing. A
                    // null flag falls to the branch that shows the server message.
                    if (loginResponse.getSucceed() != null && loginResponse.getSucceed()) {
                        if (loginResponse.getResult()==null){
                            // A success flag with no result leaves the previous wallet values in
                            // place.
                            JKToast.Show("没有数据",0);
                            return;
                        }
                        // walletBean is only set on a successful response. The card-row dialog and
                        // its success handler dereference it, so they assume this call has already
                        // succeeded; the balance transfer (btn_cash_out) checks it for null.
                        walletBean=loginResponse.getResult();
                        // The logged-in user ID equal to the current identity ID means the payer
                        // acts as themselves, and the real name is used. Otherwise the identity's
                        // name is used. The same test sets isCompany in initData and picks the
                        // payer name in the success messages.
                        if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())){
                            Name=walletBean.getTrueName();
                        }else {
                            Name = walletBean.getName();
                        }
                        // Account stays a BigDecimal for the comparison in cash_out_all. Its text
                        // form, for example 12.50 with the scale kept, is what the views and the
                        // picker's balance row show.
                        Account = walletBean.getAccount();
                        tv_Account.setText(Account+"");
                        // A null card list leaves BanksList and the adapter as they were, so a
                        // reload that returns no banks keeps the previous rows.
                        if (walletBean.getBanks() != null){
                            BanksList = walletBean.getBanks();//银行卡
                            // banksAdapter is created in initData before the request is issued.
                            // For company identities the cards are stored but never pushed into
                            // the list.
                            if (banksAdapter != null && !isCompany){
                                banksAdapter.setList(BanksList);
                                banksAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        JKToast.Show(loginResponse.getMessage()+"",0);
                    }
                }
            }

            @Override
            public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                UnlockScreen();
                JKToast.Show(t+"",0);
            }
        });
    }
    WalletBean walletBean;
    String ID="";//用户ID
    Call call;
    String Name;
    BanksAdapter banksAdapter;
    /**
     * Registers for events before building the UI. It then binds every view and wires the toolbar
     * and the card-row listener, and hands off to initData, which reads the intent extras and
     * starts the network loads. The row listener reads ID and the other fields only when tapped,
     * after initData has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_transfer_pay1);
        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        ll_addcard = (LinearLayout) findViewById(R.id.ll_addcard);
        tv_shoukuan_name = (TextView) findViewById(R.id.tv_shoukuan_name);
        list_BankID = (ListView) findViewById(R.id.list_BankID);
        Amount = (EditText) findViewById(R.id.Amount);//转账
        cash_out_all = (TextView) findViewById(R.id.cash_out_all);
        btn_cash_out = (TextView) findViewById(R.id.btn_cash_out);
        tv_Account = (TextView) findViewById(R.id.tv_Account);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        headimg=(JKImageView)findViewById(R.id.headimg);
        Relation = (TextView)findViewById(R.id.Relation);
        NickName=(TextView) findViewById(R.id.NickName);
        RemarkName=(TextView) findViewById(R.id.RemarkName);
        NumberString=(TextView) findViewById(R.id.NumberString);
        tv_phone=(TextView) findViewById(R.id.tv_phone);

        ToName=(EditText) findViewById(R.id.ToName);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        // Back navigation only finishes the activity; no result is set.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //选择转账方式
        list_BankID.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Guards run in order, and each stops at the first failure with its own toast: company
            // identity, missing card list, null card or card ID, blank recipient name, missing
            // recipient ID, blank amount, then non-numeric amount. Only then is the tapped card's
            // ID stored in bankId and the dialog built.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isCompany){
                    JKToast.Show("暂不支持公司银行卡支付！",0);
                    return;
                }
                if (BanksList == null) return;
                if (BanksList.size() <= 0) return;
                // position indexes BanksList directly, which matches the rows because getData
                // hands this same list to the adapter.
                BankBean bankBean = BanksList.get(position);
                if (bankBean == null) return;
                if (bankBean.getId() == null){
                    JKToast.Show("银行卡信息有误！",0);
                    return;
                }
                if (ToName.getText().toString().trim().length() <= 0){
                    JKToast.Show("请输入真名！",0);
                    return;
                }
                if (ID == null || ID.length() == 0) {
                    JKToast.Show("转账人ID不存在！",0);
                    return;
                }
                if (Amount.getText() == null || Amount.getText().length() == 0 || Amount.getText().toString().trim().length() == 0){
                    JKToast.Show("请输入转账金额！",0);
                    return;
                }
                // Text such as "." passes the amount watcher but is no number for the requests.
                if (!Util.isAmount(Amount.getText().toString())) {
                    JKToast.Show("请输入转账金额！",0);
                    return;
                }
                // bankId now holds the tapped card. The picker inside the dialog may replace it,
                // and the confirm request sends whatever it holds at that moment.
                bankId = bankBean.getId();
                Amount.getText().toString().trim();
                AlertDialog.Builder dialog = new AlertDialog.Builder(TransferPayActivity1.this);
                View contextView = View.inflate(view.getContext(), R.layout.layout_send_code, null);
                ((TextView)contextView.findViewById(R.id.tv_fu_kuan_ren)).setText(SCAccountManager.GetInstance().getMemberNo()+" "+Name);
                TextView tv_yu_e_pay = contextView.findViewById(R.id.tv_yu_e_pay);
                // Only the last four characters are shown: a 16-digit number gives substring(12,
                // 16). A number of four characters or fewer, or a null one, shows empty brackets.
                String num = bankBean.getBankNumber();
                String lastFour = "";
                if (num != null){
                    int l = num.length();
                    if (l > 4){
                        lastFour = num.substring(l - 4,l);
                    }
                }
                tv_yu_e_pay.setText("从"+bankBean.getBankName()+"("+lastFour+")"+"支付");
                TextView tv_card_pay = contextView.findViewById(R.id.tv_card_pay);
                TextView tv_shou_kuan_ren = contextView.findViewById(R.id.tv_shou_kuan_ren);//收款人
                TextView tv_remark = contextView.findViewById(R.id.tv_remark);//备注
                // NumberS is filled by the user-info request. Until it returns, string
                // concatenation turns the null into the text null.
                tv_shou_kuan_ren.setText(NumberS+" "+ToName.getText().toString());
                tv_remark.setText(RemarkName.getText().toString());
                // Opens the source picker. A fresh list and adapter are built on every tap, so the
                // picker reflects the current walletBean.
                tv_card_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isCompany) {
                            JKToast.Show("暂不支持公司银行卡支付！", 0);
                            return;
                        }
                        List<BankBean> list = new ArrayList<>();
                        BanksAdapter ba = new BanksAdapter(view.getContext(), new ArrayList<>());
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        View contextView = View.inflate(view.getContext(), R.layout.layout_pay_type, null);
                        builder.setView(contextView);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        ListView mlist = contextView.findViewById(R.id.list);
                        contextView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.cancel();
                            }
                        });
                        // The adapter starts empty and gets the list only when the wallet has bank
                        // data. With no banks the picker shows no rows, not even the balance row.
                        mlist.setAdapter(ba);
                        // Row 0 is a synthetic balance entry with no card type. That is why
                        // choosing position 0 clears bankId instead of reading a card.
                        BankBean b = new BankBean();
                        b.setBankName("零钱（剩余¥"+Account+"）");
                        b.setCardType(null);
                        list.add(b);
                        if (walletBean.getBanks() != null){
                            list.addAll(walletBean.getBanks());
                            ba.setList(list);
                            ba.notifyDataSetChanged();
                        }
                        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 means pay from balance: bankId becomes null and the
                                // label shows the balance. Any other position maps straight into
                                // the adapter list, where the real cards start at index 1.
                                if (position == 0){
                                    bankId = null;
                                    tv_yu_e_pay.setText("从余额支付（余额："+Account+"元）");
                                } else {
                                    BankBean bean = ba.getList().get(position);
                                    String getNum = "";
                                    if (bean != null){
                                        String num = bean.getBankNumber();
                                        if (num != null) {
                                            int leng = num.length();
                                            // Numbers longer than nine characters show only their
                                            // last four, and shorter ones are shown whole. The
                                            // dialog's opening label instead shows the last four
                                            // of any number longer than four.
                                            if (leng > 9){
                                                getNum = num.substring(leng - 4,leng);
                                                tv_yu_e_pay.setText("从"+bean.getBankName()+"支付（卡号："+getNum+"）");
                                            } else {
                                                tv_yu_e_pay.setText("从"+bean.getBankName()+"支付（卡号："+num+"）");
                                            }
                                        }
                                        // The card ID is taken whether or not a number was
                                        // available to display.
                                        bankId = bean.getId();
                                    }
                                }
                                // Cancelling closes only the picker. The confirmation dialog
                                // behind it keeps bankId as just set.
                                alertDialog.cancel();
                            }
                        });
                    }
                });
                // tv_amount keeps the amount as it was when the dialog opened. The success message
                // uses this copy, while the requests parse Amount again.
                TextView tv_amount = contextView.findViewById(R.id.tv_amount);
                tv_amount.setText(Amount.getText().toString());
                EditText code = (EditText) contextView.findViewById(R.id.code);
                Button send = (Button)contextView.findViewById(R.id.send);
                // The code request carries the bankId held when send is tapped. If another source
                // is picked afterwards, the new bankId goes only with the confirm request.
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The amount was checked to be a number before this dialog opened.
                        WalletNetSend.GetTransferSmsCode(ID,new BigDecimal(Amount.getText().toString()),ToName.getText().toString(),RemarkName.getText().toString(),bankId)
                                .enqueue(new BaseCallBack<GetTransferSmsCodeResponse>() {
                                    @Override
                                    public void setData(GetTransferSmsCodeResponse scBaseResponse) {
                                        // Starts the countdown utility on the send button with the
                                        // value 120, shows the server message, and keeps the
                                        // returned bill number for the confirm request.
                                        CountDownTimerUtil.countDownTime(send,120);
                                        JKToast.Show(scBaseResponse.getMessage(),0);
                                        bizOrderId = scBaseResponse.getBill_no();
                                    }
                                });
                    }
                });
                dialog.setView(contextView);
                // The empty listener lets cancel just close the dialog, leaving bankId and
                // bizOrderId as they were.
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                // The positive button gets a null listener here and its real handler after show().
                // Buttons set through the builder dismiss the dialog on every click, so replacing
                // the button's own click listener keeps the dialog open when the code is empty.
                // getButton returns a button only once the dialog has been shown.
                dialog.setPositiveButton("确定", null);
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only emptiness is checked; the code's format is left to the server.
                        if (code.getText() == null || code.getText().length() <= 0){
                            JKToast.Show("验证码不能为空!",0);
                            return;
                        }
                        // bizOrderId holds the bill number of the most recent successful code
                        // request, or null if none has succeeded yet.
                        WalletNetSend.TransferBySMS(ID,new BigDecimal(Amount.getText().toString()),ToName.getText().toString(),RemarkName.getText().toString(),bankId,code.getText().toString(),bizOrderId)
                                .enqueue(new BaseCallBack() {
                                    @Override
                                    public void setData(SCBaseResponse scBaseResponse) {
                                        // The chat notice names payer, recipient and the amount
                                        // from tv_amount. The payer name comes from walletBean,
                                        // picked by the same own-identity test as in getData.
                                        // Type, target, conversation and title come from the
                                        // intent extras.
                                        if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())){
                                            SendTransfer(walletBean.getTrueName()+"向"+ToName.getText().toString()+"转账"+tv_amount.getText().toString()+"元",getIntent().getIntExtra("Type",0),getIntent().getStringExtra("TargetID"),getIntent().getStringExtra("ConversationId"),getIntent().getStringExtra("Title"));
                                        }else {
                                            SendTransfer(walletBean.getName()+"向"+ToName.getText().toString()+"转账"+tv_amount.getText().toString()+"元",getIntent().getIntExtra("Type",0),getIntent().getStringExtra("TargetID"),getIntent().getStringExtra("ConversationId"),getIntent().getStringExtra("Title"));
                                        }
                                        JKToast.Show("转账成功！",0);

                                        // The response is posted on the default bus after 500 ms
                                        // through a Handler, while the balance path posts it at
                                        // once. The queued Runnable is not tied to the activity,
                                        // so it still runs after finish() below.
                                        new Handler().postDelayed(new Runnable() {

                                            public void run() {
                                                EventBus.getDefault().post(scBaseResponse);

                                            }
                                        }, 500);
                                        // The typed name becomes the contact remark. An existing
                                        // remark from the user-info request is updated in place;
                                        // otherwise a new one is created and, lacking an ID, gets
                                        // the current identity as owner and the recipient as
                                        // contact.
                                        if (contactRemark == null)
                                            contactRemark = new ContactRemark();
                                        contactRemark.setRemarkName(ToName.getText().toString());
                                        if (contactRemark.getId() == null) {
                                            contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                                            contactRemark.setContactUserId(ID);
                                        }
                                        //添加备注
                                        SCNetSend.AddContactRemark(contactRemark)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                                    // Result and error are both ignored, so a failed
                                                    // remark save does not affect the transfer flow.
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
                                        // The bills screen opens and this activity finishes. The
                                        // remark request and the chat send keep running in their
                                        // own subscriptions, which are never disposed here.
                                        Intent intent =new Intent(TransferPayActivity1.this,BillsActivity.class);
                                        startActivity(intent);
                                        TransferPayActivity1.this.finish();
                                    }
                                });
                    }
                });
            }
        });
        // initData must run after the views are bound, because it sets adapters and listeners on
        // them.
        initData();
    }

    /**
     * Recipient's display number from the user-info request, shown before the name on the dialog's
     * payee line.
     */
    String NumberS;
    /**
     * Null until getData succeeds; cash_out_all checks for that.
     */
    BigDecimal Account;//余额
    /**
     * Read from the intent with default 0. Value 0 configures the screen for a personal recipient,
     * and any other value for a company recipient.
     */
    int UserType;
    /**
     * Describes the paying identity, not the recipient. It is true when acting under an identity
     * other than the own user ID, and it disables card payment.
     */
    boolean isCompany = false;//是否为公司
    /**
     * Cards from the last successful wallet load. It is null until then, which the row click
     * checks.
     */
    List<BankBean> BanksList;
    /**
     * Decides from the identity whether card payment is offered, then creates the list adapter and
     * starts the wallet load. Next it reads the recipient ID and type from the intent and requests
     * the recipient's profile. Last it installs the amount watcher and the two buttons. The
     * adapter must exist before getData's callback fills it.
     */
    private void initData(){
        //如果自己的ID等于当前身份id 显示银行选择
        if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())){
            ll_addcard.setVisibility(View.VISIBLE);
            isCompany = false;
        }else {
            ll_addcard.setVisibility(View.GONE);
            isCompany = true;
        }
        // BanksList is still null here. The adapter receives the real list in getData's callback.
        banksAdapter = new BanksAdapter(TransferPayActivity1.this,BanksList);
        list_BankID.setAdapter(banksAdapter);
        ll_addcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards this activity's TrueName extra unchanged.
                Intent intent = new Intent(TransferPayActivity1.this,BindBankCardActivity.class);
                intent.putExtra("TrueName",getIntent().getStringExtra("TrueName"));
                startActivity(intent);
            }
        });
        // getData is called before ID is read, which is fine because the wallet request does not
        // use ID.
        getData();
        // ID is the recipient's user ID. A missing extra leaves it null, which both the row
        // handler and the transfer button reject before any request.
        ID=getIntent().getStringExtra("ID");
        UserType = getIntent().getIntExtra("UserType",0);
        // The recipient profile is fetched on the io scheduler and delivered on the main thread.
        // Its observer fills the header views, the name field, contactRemark and the relation
        // line.
        SCNetSend.GetTargetUserInfo(ID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetUserByIdResponse>(){
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetUserByIdResponse scguiResponse) {
                if (scguiResponse.getSucceed()) {
                            SCIMUserBean scimUserBean=scguiResponse.getResult();
                            if (scimUserBean==null)
                            {
                                JKToast.Show("数据有误",0);
                                return;
                            }
                            // DisplayTel falls back to the cellphone only inside the branch with
                            // business IM info. Without that info an empty display number stays as
                            // returned.
                            String DisplayTel=scimUserBean.getDisplayTel();
                            if (scimUserBean.getBusiness() != null) {
                                if (scimUserBean.getBusiness().getIMInfo() != null) {
                                    String HeadImgUrl = scimUserBean.getBusiness().getIMInfo().getHeadImgUrl();
                                    if (DisplayTel == null || DisplayTel.length() == 0) {
                                        DisplayTel = scimUserBean.getCellphone();
                                    }
                                    // Type 0 is a personal recipient: the name field stays
                                    // editable and the avatar uses the circular loader. Any other
                                    // value is a company: the name comes from the intent's Name
                                    // extra and is locked, and the avatar uses the plain loader.
                                    if (UserType == 0) {
                                        ToName.setFocusable(true);
                                        ToName.setEnabled(true);
                                        tv_shoukuan_name.setText("收款人姓名：");
                                        ToName.setHint("请输入收款人真实姓名");
                                        NickName.setText("个人昵称：" + scimUserBean.getBusiness().getIMInfo().getNickName());
                                        if (HeadImgUrl != null) {
                                            headimg.SetCircleImageHttp(SCAlgorithm.GetFullPath(HeadImgUrl));
                                        } else {
                                            headimg.setImageResource(R.drawable.btn_user_small);
                                        }
                                    } else {
                                        ToName.setFocusable(false);
                                        ToName.setEnabled(false);
                                        ToName.setText(getIntent().getStringExtra("Name"));
                                        tv_shoukuan_name.setText("收款公司名：");
                                        ToName.setHint("请输入收款公司全名");
                                        NickName.setText("公司名称：" + scimUserBean.getBusiness().getIMInfo().getCompanyName());
                                        if (HeadImgUrl != null) {
                                            headimg.SetImageHttp(SCAlgorithm.GetFullPath(HeadImgUrl));
                                        } else {
                                            headimg.setImageResource(R.drawable.btn_group);
                                        }
                                    }
                                }
                            }
                            if (scimUserBean.getBusiness() != null){
                                if (scimUserBean.getBusiness().getIMInfo() != null){
                                }
                            }

                        // NumberS and the ID and TEL lines are set whether or not IM info was
                        // present.
                        NumberS=scimUserBean.getNumberString();
                        NumberString.setText("ID: "+scimUserBean.getNumberString());
                        tv_phone.setText("TEL: "+DisplayTel);
                    // Only the first contact remark is used. It becomes contactRemark, which the
                    // success handlers update instead of creating a new one. Its name prefills
                    // ToName only for personal recipients, because a company name is already
                    // locked from the intent.
                    if (scguiResponse.getResult().getContactRemarks() != null && scguiResponse.getResult().getContactRemarks().size() >= 1)
                    {
                        contactRemark = (ContactRemark) scguiResponse.getResult().getContactRemarks().get(0);
                        if (contactRemark != null && contactRemark.getRemarkName() != null){
                            if (UserType == 0)
                                ToName.setText(contactRemark.getRemarkName());
                        }
                    }
                    // Friend takes precedence over plain contact, and the label is blank if
                    // neither flag is true. A null relation leaves the label untouched.
                    if (scguiResponse.getResult().getRelation()!=null)
                    {
                        if (scguiResponse.getResult().getRelation().getFriend()!=null&&scguiResponse.getResult().getRelation().getFriend())
                        {
                            Relation.setText("关系：好友联系人");
                        }else
                            if (scguiResponse.getResult().getRelation().getContact()!=null&&scguiResponse.getResult().getRelation().getContact())
                        {
                            Relation.setText("关系：普通联系人");
                        }else
                        {
                            Relation.setText("关系： ");
                        }
                    }






                } else {
                    JKToast.Show(scguiResponse.getMessage(),1);
                }
            }


            @Override
            public void onError(Throwable e) {

                // HTTP errors and unknown hosts share one network message, cancellation is silent,
                // and anything else is reported as a data error.
                if(e instanceof HttpException){
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException){
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException){
                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });


        //获取转账金额
        String account = getIntent().getStringExtra("Account");
        // Normalizes the amount while typing. Each setText here re-enters this watcher with the
        // new text, and the shortened text then passes through unchanged. setSelection puts the
        // cursor back at the end because setText moves it.
        Amount.addTextChangedListener(new TextWatcher() {//edittext监听器
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is left alone so the field can be cleared.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                if (s.toString().contains(".")) {
                    // Text with more than two decimals is cut. For 12.345 the point is at index 2
                    // and the length is 6; 6 - 1 - 2 = 3 exceeds 2, so subSequence(0, 5) gives
                    // 12.34.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s=s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        Amount.setText(s);
                        Amount.setSelection(s.length());
                    }
                }

                // Only text starting with 0 and longer than one character is checked, so a lone 0
                // is allowed.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {

                    // substring(1, 2) is the second character. Anything but a point means a zero
                    // before a digit, so 05 becomes 0 and the method returns.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        Amount.setText(s.subSequence(0, 1));
                        Amount.setSelection(1);
                        return;
                    }else if (s.toString().length() == 4){//0.01
                        // Four characters starting with 0 and a point cover values like 0.05. Only
                        // 0.00 is below 0.01 and is raised to it; an input of 0.001 is cut to 0.00
                        // above and then raised here.
                        if (Double.valueOf(s.toString()) < 0.01){
                            Amount.setText("0.01");
                            Amount.setSelection(Amount.getText().toString().trim().length());
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Copies the whole balance into Amount only when it is known and positive. The watcher
        // then cuts any third decimal the BigDecimal text carries.
        cash_out_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Account != null && Account.compareTo(BigDecimal.ZERO) > 0){
                    Amount.setText(""+Account);
                    Amount.setSelection(Amount.getText().toString().trim().length());
                } else {
                    JKToast.Show("可提现余额不足",0);
                }
            }
        });

        // Runs the same checks as the card row except the card and company checks, then builds the
        // same confirmation dialog paying from balance.
        btn_cash_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (ToName.getText().toString().trim().length() <= 0){
                    JKToast.Show("为确保汇款安全\n请在“转账备注”录入\n收款人真实姓名\n",0);
                    return;
                }

                if (ID == null || ID.length() == 0) {
                    JKToast.Show("转账人ID不存在！",0);
                    return;
                }
                if (Amount.getText() == null || Amount.getText().length() == 0 || Amount.getText().toString().trim().length() == 0){
                    JKToast.Show("请输入转账金额！",0);
                    return;
                }
                // Text such as "." passes the amount watcher but is no number for the requests.
                if (!Util.isAmount(Amount.getText().toString())) {
                    JKToast.Show("请输入转账金额！",0);
                    return;
                }

                // This dialog uses the dialog_soft_input style, while the card-row dialog is built
                // without a theme.
                AlertDialog.Builder dialog = new AlertDialog.Builder(TransferPayActivity1.this, R.style.dialog_soft_input);
                View contextView = View.inflate(view.getContext(), R.layout.layout_send_code, null);
                ((TextView)contextView.findViewById(R.id.tv_fu_kuan_ren)).setText(SCAccountManager.GetInstance().getMemberNo()+" "+Name);
                TextView tv_yu_e_pay = contextView.findViewById(R.id.tv_yu_e_pay);
                // Balance is shown as the default source because bankId is cleared further down,
                // before any handler can run.
                tv_yu_e_pay.setText("从余额支付（余额："+Account+"元）");
                TextView tv_card_pay = contextView.findViewById(R.id.tv_card_pay);
                TextView tv_shou_kuan_ren = contextView.findViewById(R.id.tv_shou_kuan_ren);
                TextView tv_remark = contextView.findViewById(R.id.tv_remark);
                tv_shou_kuan_ren.setText(NumberS+" "+ToName.getText().toString());
                tv_remark.setText(RemarkName.getText().toString());
                tv_card_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Company identities cannot pick a card, so bankId is reset and the
                        // balance stays the source.
                        if (isCompany){
                            JKToast.Show("暂不支持公司银行卡支付！",0);
                            bankId = null;
                            return;
                        }
                        List<BankBean> list = new ArrayList<>();
                        BanksAdapter ba = new BanksAdapter(view.getContext(), new ArrayList<>());
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        View contextView = View.inflate(view.getContext(), R.layout.layout_pay_type, null);
                        builder.setView(contextView);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        ListView mlist = contextView.findViewById(R.id.list);
                        contextView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.cancel();
                                // Closing this picker resets bankId to balance without touching
                                // the label.
                                bankId = null;
                            }
                        });
                        mlist.setAdapter(ba);
                        BankBean b = new BankBean();
                        b.setBankName("零钱（剩余¥"+Account+"）");
                        b.setCardType(null);
                        list.add(b);
                        // walletBean is null-checked here, so this picker also opens, empty,
                        // before the wallet has loaded.
                        if (walletBean != null && walletBean.getBanks() != null) {
                            list.addAll(walletBean.getBanks());
                            ba.setList(list);
                            ba.notifyDataSetChanged();
                        }

                        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Same mapping as the card-row picker, except that a null row here
                                // also falls back to balance.
                                if (position == 0){
                                    tv_yu_e_pay.setText("从余额支付（余额："+Account+"元）");
                                    bankId = null;
                                } else {
                                    BankBean bean = ba.getList().get(position);
                                    String getNum = "";
                                    if (bean != null){
                                        String num = bean.getBankNumber();
                                        if (num != null) {
                                            int leng = num.length();
                                            if (leng > 9){
                                                getNum = num.substring(leng - 4,leng);
                                                tv_yu_e_pay.setText("从"+bean.getBankName()+"支付（卡号："+getNum+"）");
                                            } else {
                                                tv_yu_e_pay.setText("从"+bean.getBankName()+"支付（卡号："+num+"）");
                                            }
                                        }
                                        bankId = bean.getId();
                                    }else {
                                        bankId = null;
                                    }
                                }
                                alertDialog.cancel();
                            }
                        });
                    }
                });
                TextView tv_amount = contextView.findViewById(R.id.tv_amount);
                tv_amount.setText(Amount.getText().toString());
                EditText code = (EditText) contextView.findViewById(R.id.code);
                Button send = (Button)contextView.findViewById(R.id.send);
                // Cleared before any listener can fire, so each dialog opened from this button
                // starts paying from balance even if a card row set bankId earlier.
                bankId = null;
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The amount passed isAmount before this dialog opened, so parsing it as a
                        // BigDecimal here reuses validated text.
                        WalletNetSend.GetTransferSmsCode(ID,new BigDecimal(Amount.getText().toString()),ToName.getText().toString(),RemarkName.getText().toString(),bankId)
                                .enqueue(new BaseCallBack<GetTransferSmsCodeResponse>() {
                                    @Override
                                    public void setData(GetTransferSmsCodeResponse scBaseResponse) {
                                        CountDownTimerUtil.countDownTime(send,120);
                                        JKToast.Show(scBaseResponse.getMessage(),0);
                                        bizOrderId = scBaseResponse.getBill_no();//短信返回订单号
                                    }
                                });
                    }
                });
                dialog.setView(contextView);
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                dialog.setPositiveButton("确定", null);
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
                // Installed after show() for the same reason as in the card-row dialog: an empty
                // code keeps the dialog open.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (code.getText() == null || code.getText().length() <= 0){
                        JKToast.Show("验证码不能为空!",0);
                        return;
                       }
                        WalletNetSend.TransferBySMS(ID,new BigDecimal(Amount.getText().toString()),ToName.getText().toString(),RemarkName.getText().toString(),bankId,code.getText().toString(),bizOrderId)
                                .enqueue(new BaseCallBack() {
                                    @Override
                                    public void setData(SCBaseResponse scBaseResponse) {
                                        // walletBean may still be null on this path. The payer
                                        // name then falls back to the account manager's user name
                                        // for the own identity, or to the static Identityname
                                        // otherwise.
                                        if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID()))
                                        {
                                            SendTransfer((walletBean != null ? walletBean.getTrueName() : SCAccountManager.GetInstance().GetUserName())+"向"+ToName.getText().toString()+"转账"+ tv_amount.getText().toString()+"元",getIntent().getIntExtra("Type",0),getIntent().getStringExtra("TargetID"),getIntent().getStringExtra("ConversationId"),getIntent().getStringExtra("Title"));
                                        }else
                                        {
                                            SendTransfer((walletBean != null ? walletBean.getName() : SCAccountManager.Identityname)+"向"+ToName.getText().toString()+"转账"+tv_amount.getText().toString()+"元",getIntent().getIntExtra("Type",0),getIntent().getStringExtra("TargetID"),getIntent().getStringExtra("ConversationId"),getIntent().getStringExtra("Title"));
                                        }
                                        JKToast.Show("转账成功！",0);

                                        // Posted immediately here, unlike the 500 ms delay in the
                                        // card-row path.
                                        EventBus.getDefault().post(scBaseResponse);
                                        if (contactRemark == null)
                                            contactRemark = new ContactRemark();
                                        contactRemark.setRemarkName(ToName.getText().toString());
                                        if (contactRemark.getId() == null) {
                                            contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                                            contactRemark.setContactUserId(ID);
                                        }
                                        //添加备注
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
                                        Intent intent =new Intent(TransferPayActivity1.this,BillsActivity.class);
                                        startActivity(intent);
                                        TransferPayActivity1.this.finish();
                                    }
                                });
                    }
                });


            }
        });
    }

    /**
     * Builds the local row for a chat message. The content goes both into the row and into the
     * extra's keywords. The extra carries conversation and target, the sender's identity and user
     * fields from SCAccountManager, the target name and the message type. Its parameter order
     * (ConversationId, TargetID, Type) differs from SendTransfer's (Type, TargetID,
     * ConversationId).
     */
    private SCRowDataBean getSCRowDataBean(String ContentStr,String ConversationId,String TargetID,int Type,String Name,int MessageType){
        SCRowDataBean rowDataBean = new SCRowDataBean();
        rowDataBean.setContent(ContentStr);

        /**
         * 个性化信息
         */
        SCExtraBean extraBean = new SCExtraBean();
        extraBean.setConversationId(ConversationId);
        extraBean.setTargetId(TargetID);
        extraBean.setTargetType(Type);
        extraBean.setFromCertifyHeadImg(SCAccountManager.headimg);
        extraBean.setFromCertifyId(SCAccountManager.getCertificateId());//获取当前身份ID
        extraBean.setFromCertifyName(SCAccountManager.Identityname);//自己用户名称
        extraBean.setFromHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());//头像
        extraBean.setFromId(SCAccountManager.GetInstance().GetUserID());//用户id
        extraBean.setFromName(SCAccountManager.GetInstance().GetUserName());//用户名字
        extraBean.setKeywords(ContentStr);
        extraBean.setImKey("RongCloud");//当前使用
        extraBean.setTargetName(Name);//对方会话名称
        // Local device time in year-month-day hour:minute:second form with the literal T.
        // appended.
        extraBean.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())+"T.");//发送时的时间

        extraBean.setMessageType(MessageType);//转账为7
        rowDataBean.setExtra(extraBean);//个性化信息


        return rowDataBean;
    }

    String bankId = null;
    ContactRemark contactRemark;
    //发送转账信息
    @Override
    public void SendTransfer(final String ContentStr,int Type,final String TargetID,final String ConversationId,String Name) {

        // Sends the transfer notice with optimistic display. A row with a random UUID and send
        // status 1 is posted and saved at once, then the server request runs on the io scheduler.
        // Success replaces that row through a DeleteMessageEvent that carries the server's row
        // with status 0, and stores it. A false flag or an error marks the row 2, posts a
        // ChangeMessageEvent and saves it as a failed message.
        UUID uuid = UUID.randomUUID();
        // Arguments are reordered here to match getSCRowDataBean's signature.
        final SCRowDataBean scrdbData =getSCRowDataBean(ContentStr,ConversationId,TargetID,Type,Name,7);
        scrdbData.getExtra().setId(uuid.toString());
        scrdbData.getExtra().setSendStatus(1);

        // The pending row is shown and saved before the request so it appears immediately. Its
        // UUID lets the success path find it again.
        AddPushMessage(scrdbData);//发送了一条消息...
        SCNetSend.SendTransferMessage(Type,TargetID,ConversationId,ContentStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SCSendMsgResponse scscrResponse) {
                if (scscrResponse.getSucceed()) {
                    SCMessage scMessage=scscrResponse.getResult();
                    if (scMessage!=null) {
                        // The server returns the row as JSON whose extra is itself a JSON string,
                        // so it is decoded twice. The certify head image, when present, becomes
                        // the row's avatar.
                        final SCRowDataBean rowData = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);//获取到的内容
                        SCExtraBean extraData =JKJsonSerialization.LoadString(rowData.extra, SCExtraBean.class);
                        if (extraData.getFromCertifyHeadImg()!=null)
                            rowData.setHeadImg(extraData.getFromCertifyHeadImg());
                        rowData.setExtra(extraData);
                        rowData.getExtra().setSendStatus(0);
                        DeleteMessageEvent deleteMessageEvent=new DeleteMessageEvent();
                        // getMsgId() returns extra.id, the UUID of the pending row set above.
                        deleteMessageEvent.setMsgId(scrdbData.getMsgId());

                        deleteMessageEvent.setScRowDataBean(rowData);
                        EventBus.getDefault().post(deleteMessageEvent);
                        DBUtils.saveSendConversation(TransferPayActivity1.this,scMessage.getConversationId(),TargetID,SCAccountManager.getCertificateId(),rowData);//保存会话 和 本地内容
                        // rowData is serialized back into the message after its status and extra
                        // were updated, so the stored copy carries status 0.
                        scMessage.setRowData(new Gson().toJson(rowData));
                        SaveDB( scMessage);
                    }
                }else {
                    // A false flag is handled like a transport error: status 2, the extra
                    // serialized into extra1, a change event, and a local save with the content as
                    // a text request.
                    JKToast.Show(scscrResponse.getMessage(),1);
                    scrdbData.getExtra().setSendStatus(2);
                    scrdbData.setExtra1(new Gson().toJson(scrdbData.getExtra()));
                    ChangeMessage(scrdbData,TargetID);
                    SCTxtMsgRequest TxtMsgRequest=new SCTxtMsgRequest();
                    TxtMsgRequest.setContent(ContentStr);
                    DBUtils.saveMessage(TransferPayActivity1.this,scrdbData,TxtMsgRequest);
                }
                // Posted after either branch of the success callback, as the error path also does.
                EventBus.getDefault().post(new RefreshComplateEvent());
            }

            @Override
            public void onError(Throwable e) {
                scrdbData.getExtra().setSendStatus(2);
                scrdbData.setExtra1(new Gson().toJson(scrdbData.getExtra()));
                ChangeMessage(scrdbData,TargetID);
                SCTxtMsgRequest TxtMsgRequest=new SCTxtMsgRequest();
                TxtMsgRequest.setContent(ContentStr);
                DBUtils.saveMessage(TransferPayActivity1.this,scrdbData,TxtMsgRequest);
                EventBus.getDefault().post(new RefreshComplateEvent());
                if(e instanceof HttpException){
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException){
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException){
                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
        // Posted synchronously right after subscribing, so it reaches subscribers before the send
        // result arrives.
        SetChatEvent setChatEvent=new SetChatEvent();
        setChatEvent.setStr("");

        EventBus.getDefault().post(setChatEvent);
    }
    /**
     * Publishes the changed row for views showing the conversation, then saves it to the
     * conversation store under the current certificate ID and the given target.
     */
    private void ChangeMessage(SCRowDataBean scrdbData,String TargetID){
        ChangeMessageEvent changeMessageEvent=new ChangeMessageEvent();
        changeMessageEvent.setScRowDataBean(scrdbData);
        EventBus.getDefault().post(changeMessageEvent);
        DBUtils.saveConversation(TransferPayActivity1.this,SCAccountManager.getCertificateId(),TargetID,scrdbData);
    }

    /**
     * The null guard keeps DBUtils.saveDB from receiving an empty server result.
     */
    private void SaveDB(SCMessage scMessage){
        if (scMessage==null)
            return;

        DBUtils.saveDB(this,scMessage);

    }
    /**
     * Publishes the new row with a SendMessageEvent and records it in the conversation store. The
     * target is read from the intent's TargetID extra, not passed in; SendTransfer's callers take
     * their target from the same extra, so the two agree.
     */
    public void AddPushMessage(SCRowDataBean scrdbData) {
        SendMessageEvent sendMessageEvent=new SendMessageEvent();
        sendMessageEvent.setScRowDataBean(scrdbData);
        EventBus.getDefault().post(sendMessageEvent);

        DBUtils.saveConversation(this,SCAccountManager.getCertificateId(),getIntent().getStringExtra("TargetID"),scrdbData);
    }

}
