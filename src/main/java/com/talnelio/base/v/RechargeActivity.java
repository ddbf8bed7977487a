/*
 * Lets the user deposit money from a chosen bank card, confirmed by an SMS code. Cards come first
 * from a JSON "banks" intent extra parsed in onCreate, and later from a MyWallet request that runs
 * whenever a BaseEvent<BankBean> arrives on the EventBus. The parse path selects the first card
 * when the list is non-empty, and the refresh path does so only if no card is selected yet.
 * RechargeModelKt sends the code and deposit requests, reading amount, code, card id and order id
 * through the RechargeInterfaceKt getters and pushing results back through bizOrderIdKt,
 * countDownTime and eventDepositBySMS. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.talnelio.base.v;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.adapter.BanksAdapter;
import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.event.BaseEvent;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.listener.ClickListener;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.util.CountDownTimerUtil;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.shared.interfaces.wallet.RechargeInterfaceKt;
import com.talnelio.shared.models.wallet.RechargeModelKt;
import com.talnelio.shared.net.response.wallet.DepositBySMSResponseKt;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeActivity extends SCBaseActivity implements RechargeInterfaceKt {

    EditText Amount;
    Button DepositApply;
    Button btn_send_code;
    EditText et_code;
    JKToolBar jktbToolBar;
    BankBean bankBean;
    /**
     * Null until the model stores a value through bizOrderIdKt(String); the model reads it back
     * through bizOrderIdKt().
     */
    String bizOrderId = null;
    /**
     * Holds only the most recent wallet request; each getData call replaces it.
     */
    Call call;
    RechargeModelKt rechargeModelKt = null;

    // 开关变量
    private boolean input1;
    private boolean input2;
    private boolean input3;
    private boolean state;
    List<BankBean> list;
    BanksAdapter banksAdapter;
    LinearLayout showRechargeStyle;
    TextView bankInfo;
    TextView addcard;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any BaseEvent<BankBean> on the bus triggers a fresh wallet fetch on the main thread; the
     * event's payload is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent<BankBean> event) {
        getData();
    }

    LinearLayout ll;

    private void getData() {
        call = WalletNetSend.MyWallet();
        call.enqueue(new Callback<MyWalletResponse>() {
            @Override
            public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                // UnlockScreen runs on every response and on failure, before any early return
                // below.
                UnlockScreen();
                if (response != null) {
                    MyWalletResponse bean = response.body();
                    if (bean != null && bean.getSucceed() != null && bean.getSucceed()) {
                        if (bean.getResult() == null) {
                            JKToast.Show("没有数据", Toast.LENGTH_SHORT);
                            return;
                        }
                        WalletBean walletBean = bean.getResult();
                        if (walletBean.getBanks() != null) {
                            // The adapter exists only after the picker dialog has been opened
                            // once; showStyle builds a fresh adapter from list on each open.
                            list = walletBean.getBanks();
                            // A refresh selects the first card only when nothing is selected yet,
                            // so a card the user already picked keeps showing.
                            if (bankBean == null && list.size() > 0) {
                                selectFirstCard();
                            }
                            if (banksAdapter != null) {
                                banksAdapter.setList(list);
                                banksAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (bean != null) {
                        // A failed body shows the server message; a null body shows nothing at
                        // all.
                        JKToast.Show("" + bean.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                UnlockScreen();
                JKToast.Show(t + "", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        input1 = true;
        input2 = false;
        input3 = false;
        setContentView(R.layout.activity_recharge);
        // The model receives this activity as its RechargeInterfaceKt, so it is built before the
        // click listeners that call it.
        rechargeModelKt = new RechargeModelKt(this);
        String banks = getIntent().getStringExtra("banks");
        showRechargeStyle = findViewById(R.id.showRechargeStyle);
        Amount = findViewById(R.id.Amount);
        btn_send_code = findViewById(R.id.btn_send_code);
        et_code = findViewById(R.id.et_code);
        btn_send_code.setOnClickListener(new ClickListener(btn_send_code) {
            @Override
            public void onClick(View v) {
                rechargeModelKt.sendCodeKt();
            }
        });

        ll = findViewById(R.id.ll);
        DepositApply = findViewById(R.id.DepositApply);
        showRechargeStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStyle();
            }
        });

        jktbToolBar = findViewById(R.id.jktbToolBar);
        bankInfo = findViewById(R.id.bankInfo);
        addcard = findViewById(R.id.addcard);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        DepositApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model pulls the amount, code, card id and order id through the getters
                // below.
                rechargeModelKt.DepositBySMSKt();
            }
        });

        // With no "banks" extra or an empty one, neither branch runs: both views keep their layout
        // visibility and bankBean stays null until a wallet refresh lists cards.
        if (banks != null && banks.length() > 0) {
            Gson gson = new Gson();
            // The parameterized List<BankBean> type makes Gson build BankBean elements.
            Type typeOfList = TypeToken.getParameterized(List.class, BankBean.class).getType();//获取带泛的类型
            list = gson.fromJson(banks, typeOfList);
            // Gson yields null for the JSON text "null" and size 0 for "[]"; both cases show the
            // add-card entry and hide the card picker.
            if (list == null || list.size() <= 0) {
                addcard.setVisibility(View.VISIBLE);
                showRechargeStyle.setVisibility(View.GONE);
                addcard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RechargeActivity.this, BindBankCardActivity.class);
                        String TrueName = getIntent().getStringExtra("TrueName");
                        intent.putExtra("TrueName", TrueName);
                        startActivity(intent);
                    }
                });
            } else {
                selectFirstCard();
            }
        }
    }

    /**
     * Requires a non-empty list, because get(0) would throw otherwise; both callers check size
     * before calling.
     */
    private void selectFirstCard() {
        addcard.setVisibility(View.GONE);
        showRechargeStyle.setVisibility(View.VISIBLE);
        bankBean = list.get(0);
        if (bankBean != null) {
            String bankNumber = bankBean.getBankNumber();
            String cordNumber = "";
            // Example: a card number of "6222000012345678" gives "5678", shown as
            // "BankName(5678)"; a number of four characters or fewer, or null, leaves the
            // parentheses empty.
            if (bankNumber != null && bankNumber.length() > 4) {
                cordNumber = bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
            }
            bankInfo.setText("" + bankBean.getBankName() + "(" + cordNumber + ")");
        }
    }

    /**
     * Builds a new dialog on every open and stores its adapter in banksAdapter, so a wallet
     * refresh that arrives while the dialog is open updates the visible list.
     */
    private void showStyle() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_soft_input);
        final ListView listView = new ListView(this);
        //设置dialog 中的menu列表
        builder.setView(listView);
        //设置title
        builder.setTitle("选择充值银行卡");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Opens the card-binding screen and passes along the TrueName extra this activity was
        // started with.
        builder.setPositiveButton("添加银行卡", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent intent = new Intent(RechargeActivity.this, BindBankCardActivity.class);
                String TrueName = getIntent().getStringExtra("TrueName");
                intent.putExtra("TrueName", TrueName);
                startActivity(intent);
            }
        });
        final AlertDialog alertDialog = builder.create();
        banksAdapter = new BanksAdapter(this, list);
        listView.setAdapter(banksAdapter);
        // The position indexes list directly; it stays in step because the adapter was built from
        // the same list and getData pushes any replacement list into it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bankBean = list.get(position);
                if (bankBean != null) {
                    String bankNumber = bankBean.getBankNumber();
                    String cordNumber = "";
                    if (bankNumber != null && bankNumber.length() > 4) {
                        cordNumber = bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
                    }
                    bankInfo.setText("" + bankBean.getBankName() + "(" + cordNumber + ")");
                }
                // Cancel and outside taps leave the previous selection unchanged; only a row tap
                // changes bankBean.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Nullable
    @Override
    public String codeKt() {
        // Returns an empty string, not null, when the field is blank.
        return et_code.getText().toString();
    }

    @Nullable
    @Override
    public String amountKt() {
        return Amount.getText().toString();
    }

    /**
     * Null when no card was ever selected: the intent carried no cards and no wallet refresh
     * since has listed one.
     */
    @Nullable
    @Override
    public String bankIdKt() {
        if (bankBean == null) {
            return null;
        }

        return bankBean.Id;
    }

    @Nullable
    @Override
    public String bizOrderIdKt() {
        return bizOrderId;
    }

    @Override
    public void bizOrderIdKt(@Nullable String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    @Override
    public void eventDepositBySMS(@NonNull String HttpPath, @NonNull final DepositBySMSResponseKt data) {
        // The no-argument Handler posts to the current thread's looper, and the response is
        // forwarded on the EventBus 500 ms later rather than at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                EventBus.getDefault().post(data);
            }
        }, 500);
    }

    @Override
    public void countDownTime() {
        // Hands btn_send_code and the count 120 to CountDownTimerUtil; reached through
        // RechargeInterfaceKt, not from any click here.
        CountDownTimerUtil.countDownTime(btn_send_code, 120);
    }
}
