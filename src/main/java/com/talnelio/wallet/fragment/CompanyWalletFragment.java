/*
 * Shows a company wallet screen: it loads the wallet from the server, fills in the balance, member
 * number, phone, certification, password and bank-card views, and decides which wallet actions are
 * allowed. getData is the refresh path. InitData starts it, and so do the retry and refresh views,
 * a card unbind, the cash-out contract dialog and several EventBus events. getData writes
 * IsCheckPhone, IsRealName, IsSetPwd, ContractNo, userAccount and BanksList, and the click
 * handlers read them at click time, so a handler always sees the latest refresh. getCompanyInfo
 * sets isAdmin on its own, from the group whose ID is the user's identity ID. Each handler checks
 * some of admin, company certification, phone, pay password and contract in that order, and the
 * first check that fails shows a toast or a dialog leading to the screen that fixes it.
 */
package com.talnelio.wallet.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.adapter.BanksAdapter;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.data.bean.ExtInfoBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.event.BaseEvent;
import com.talnelio.base.data.event.SetRealNameEvent;
import com.talnelio.base.data.response.BaseNetResponse;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.listener.ClickListener;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.v.AddCompanyCardActivity;
import com.talnelio.base.v.BillsActivity;
import com.talnelio.base.v.SetPhoneActivity;
import com.talnelio.base.v.SetXTTPayPwdActivity;
import com.talnelio.base.v.ShouKuanActivity;
import com.talnelio.base.v.TransferActivity1;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCWebviewActivity;
import com.talnelio.shared.net.response.wallet.WithdrawApplyResponseKt;
import com.talnelio.shared.util.CheckEmptyUtilKt;
import com.talnelio.wallet.activity.CompanyCashOutActivity;
import com.talnelio.wallet.activity.UserBillsActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyWalletFragment extends SCBaseFragment {
    /**
     * These four pay-method views only show a not-yet-available toast; no wallet state is read
     * when they are clicked.
     */
    TextView set_pass_word, wallet_pay1,wallet_pay2,wechatpay_alipay1,wechatpay_alipay2;

    /**
     * ll is the wallet body and tv is the retry view; getData shows one and hides the other
     * depending on whether the load succeeded.
     */
    LinearLayout ll, scan;
    Button pay, recharge, transfer, shou, btn_cash_out, btn_bill;
    TextView shuaxin,tv_company_info;
    TextView tv_kefu;
    //实域钱包
    TextView NumberString, Account, Cellphone, tvIsCheckPhone, TrueName, tvIsRealName, tv,tv_content,tv_detail_explan;
    /**
     * Banks shows the company's bank cards through banksAdapter. A long press on a row starts the
     * unbind flow for the card at that position.
     */
    ListView Banks;
    /**
     * Replaced with the server's card list (or a new empty list) on each refresh of a certified
     * wallet and handed to the adapter, so row positions in Banks index into this list.
     */
    List<BankBean> BanksList;
    BanksAdapter banksAdapter;
    LinearLayout addcard;
    /**
     * Written only by getData. The transfer handler forwards it as a string, and the cash-out
     * handler refuses to continue while it is null or not positive.
     */
    BigDecimal userAccount;
    /**
     * Shared by the wallet refresh, the contract signing and the card unbind requests. Each
     * assignment only replaces the reference; a request that was enqueued earlier still runs and
     * delivers its callback.
     */
    Call call;
    /**
     * The flags start in their most restrictive state, except IsSetPwd. IsSetPwd starts true until
     * a refresh of a certified wallet sets it from the server, so until then the pay-password
     * gates and the set-password branch act as if a password already exists.
     */
    boolean isAdmin = false, IsCheckPhone = false, IsRealName = false, IsSetPwd = true;
    /**
     * ContractNo is either null or the non-blank contract number from the last refresh that
     * reached the contract check; the shou, pay, transfer, cash-out and bill handlers test it.
     * ExtInfo keeps the raw extension JSON string last received.
     */
    String ContractNo = null,ExtInfo=null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not resolved
        // against the container.
        View v = inflater.inflate(R.layout.fragment_company_wallet, null);
        wallet_pay1=v.findViewById(R.id.wallet_pay1);
        shuaxin = v.findViewById(R.id.shuaxin);
        tv_content = v.findViewById(R.id.tv_content);
        tv_company_info = v.findViewById(R.id.tv_company_info);
        tv_detail_explan = v.findViewById(R.id.tv_detail_explan);
        // Opens a static explanation dialog built from its own layout; it reads no wallet state.
        tv_detail_explan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_detail_explan(v);
            }
        });
        // Refreshes without calling LockScreen first, unlike the retry view; getData still calls
        // UnlockScreen when the response or failure arrives.
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        wallet_pay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKToast.Show("接口待完善！",0);
            }
        });

        wallet_pay2=v.findViewById(R.id.wallet_pay2);
        wallet_pay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKToast.Show("接口待完善！",0);
            }
        });
        wechatpay_alipay1=v.findViewById(R.id.wechatpay_alipay1);
        wechatpay_alipay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKToast.Show("接口待完善！",0);
            }
        });

        wechatpay_alipay2=v.findViewById(R.id.wechatpay_alipay2);
        wechatpay_alipay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKToast.Show("接口待完善！",0);
            }
        });
        addcard = v.findViewById(R.id.addcard);
        tv = v.findViewById(R.id.tv);
        ll = v.findViewById(R.id.ll);

        scan = v.findViewById(R.id.scan);
        recharge = v.findViewById(R.id.recharge);
        transfer = v.findViewById(R.id.transfer);
        shou = v.findViewById(R.id.shou);
        pay = v.findViewById(R.id.pay);
        btn_cash_out = v.findViewById(R.id.btn_cash_out);
        set_pass_word = v.findViewById(R.id.set_pass_word);
        TextView view = v.findViewById(R.id.tv_kefu);
        tv_kefu = view;
        // Opening customer service takes two lookups in a row: the group named by the stored key
        // "KF_id", then the user's conversation with that group. Only when both succeed does it
        // open the chat and save the conversation locally.
        tv_kefu.setOnClickListener(new ClickListener(view) {
            @Override
            public void onClick(View view) {
                // Read at click time, so a changed value in the account manager applies to the
                // next tap. The inner callbacks capture it for the chat extras.
                String CompanyID = SCAccountManager.GetInstance().get("KF_id");
                //查看客服是否存在
                Call<SCGetGroupByIdResponse> call = SCNetSend.GetTargetGroupInfo1(CompanyID);
                call.enqueue(new BaseCallBack<SCGetGroupByIdResponse>() {
                    @Override
                    public void setData(SCGetGroupByIdResponse response) {
                        //服务返回信息
                        SCGroupBean groupBean = response.getResult();
                        // A null group stops here, before the conversation lookup is sent.
                        if (groupBean == null) {
                            JKToast.Show("获取客服公司信息失败", 0);
                            return;
                        }
                        final String ID = CompanyID;
                        //查询是否和群有会话
                        String MyID = SCAccountManager.GetInstance().GetIdentityID();
                        // The lookup takes the user's identity ID, the group ID and a type value
                        // of 0; the same 0 is appended to the local conversation ID below.
                        Call<SCFindConversationResponse> call = SCNetSend.FindConversation1(MyID, ID, 0);
                        call.enqueue(new BaseCallBack<SCFindConversationResponse>() {
                            @Override
                            public void setData(SCFindConversationResponse response) {
                                //服务返回信息
                                if (response.getResult() == null || response.getResult().getId() == null) {
                                    ToastUtils.showShort("联系对象不存在！");
                                    return;
                                }
                                Intent intent = new Intent();
                                // The chat screen receives the server conversation ID as TargetID
                                // and the group ID as ID; the group name comes from the first
                                // lookup, captured from the outer callback.
                                intent.putExtra("Type", 0);
                                intent.putExtra("UserType", 1);
                                //会话ID
                                intent.putExtra("TargetID", response.getResult().getId());
                                //分组ID，目标群ID
                                intent.putExtra("ID", CompanyID);
                                //传递群昵称
                                intent.putExtra("Title", groupBean.getGroupName());
                                // Starting the activity only queues it, so the local insert below
                                // still runs in this same callback.
                                StartActivity(SCChatActivity.class, intent);
                                //插入指定的用户群记录
                                Conversation conversation = response.getResult();
                                conversation.setConversationId(conversation.getId());
                                conversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                //设置本地会话ID
                                if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                    conversation.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getFromId() + "_" + 0);
                                } else {
                                    conversation.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getTargetId() + "_" + 0);
                                }
                                //本地插入记录
                                ConversationDatabase.getInstance(getActivity()).getConversationDao().insert(response.getResult());
                            }
                        });
                    }
                });
            }
        });
        //实域钱包
        NumberString = v.findViewById(R.id.NumberString);
        Account = v.findViewById(R.id.Account);
        Cellphone = v.findViewById(R.id.Cellphone);
        tvIsCheckPhone = v.findViewById(R.id.tvIsCheckPhone);
        TrueName = v.findViewById(R.id.TrueName);
        tvIsRealName = v.findViewById(R.id.tvIsRealName);
        Banks = v.findViewById(R.id.Banks);

        btn_bill = v.findViewById(R.id.btn_bill);

        // Starts empty so the adapter has a list before the first refresh; getData later swaps in
        // the server list through setList.
        BanksList = new ArrayList<>();
        banksAdapter = new BanksAdapter(getActivity(), BanksList);
        Banks.setAdapter(banksAdapter);
        // The retry view is only visible after a failed or empty load. It locks the screen before
        // refreshing, and getData's callbacks unlock it.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockScreen("加载中");
                getData();
            }
        });
        // Scanning is not available; the click only shows a toast.
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKToast.Show("功能未开放！", 0);
            }
        });
        // Receiving money needs company certification, then phone verification, then a signed
        // contract. Unlike transfer and cash-out, it does not require admin rights or a pay
        // password.
        shou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IsRealName) {
                    // Each gate dialog's confirm button opens the screen that satisfies that gate;
                    // cancel only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行实名认证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), AddCompanyCardActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }
                if (!IsCheckPhone) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行手机认证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            // isBind is always true here, because this branch only runs when the
                            // phone is not verified.
                            intent.putExtra("isBind", !IsCheckPhone);
                            intent.putExtra("CellPhone", Cellphone.getText().toString());
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }
                // A missing contract number shows the signing prompt instead of the receive
                // screen.
                if (CheckEmptyUtilKt.INSTANCE.isEmpty(ContractNo)) {
                    showSignAlert();
                    return;
                }

                //跳转收款页面
                Intent intent = new Intent(getActivity(), ShouKuanActivity.class);
                startActivity(intent);
            }
        });
        // Creating an order needs admin rights and a signed contract; certification, phone and
        // password are not checked here.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdmin) {
                    JKToast.Show("不是管理员不能操作！", 0);
                    return;
                }
                if (CheckEmptyUtilKt.INSTANCE.isEmpty(ContractNo)) {
                    showSignAlert();
                    return;
                }

                Intent intent = new Intent();
                // The target is named by a class-name string rather than a class literal, so
                // renaming or moving that activity breaks this tap at run time, not at compile
                // time.
                intent.setClassName(getActivity(), "com.talnelio.ea.activity.EAMainActivity");
                intent.putExtra("openAddorder", true);
                // The static EnterpriseId is set to the user's identity ID before the other screen
                // starts, so that screen can read it. finish() is called right after
                // startActivity.
                SCAccountManager.EnterpriseId = SCAccountManager.GetInstance().GetIdentityID();
                startActivity(intent);
                finish();

            }
        });
        return v;
    }

    /**
     * Shows a dialog whose content is inflated from the detail-explanation layout with no parent;
     * the passed view is not read.
     */
    public void click_detail_explan(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View contentView = View.inflate(getActivity(), R.layout.layout_alert_detail_explan, null);
        builder.setView(contentView);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // InitData runs before registering, so its handlers exist before any wallet event can
        // arrive. Events posted before registration are not delivered to this fragment.
        super.onActivityCreated(savedInstanceState);
        InitData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onActivityCreated; without it EventBus
        // would keep a reference to the destroyed fragment and call getData on it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Attaches the handlers whose gates depend on server state, then starts the group lookup and
     * the wallet refresh. The lock taken first is released by getData's callback.
     */
    private void InitData() {
        LockScreen("加载中");

        // This admin-gated handler stays in place only until a refresh finds the wallet certified;
        // getData then disables the view and swaps in a handler that does nothing.
        addcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdmin) {
                    JKToast.Show("不是管理员不能操作！", 0);
                    return;
                }
                Intent intent = new Intent(getActivity(), AddCompanyCardActivity.class);
                startActivity(intent);
            }
        });
        //设置密码
        set_pass_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IsRealName) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行公司认证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //实名认证
                            Intent intent = new Intent(getActivity(), AddCompanyCardActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }
                // Unlike the phone gates in shou, cash-out and bill, this one does not pass the
                // current phone number to the phone screen.
                if (!IsCheckPhone) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行手机验证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            intent.putExtra("isBind", !IsCheckPhone);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }
                // IsSetPwd comes from the last refresh of a certified wallet. Both branches pass
                // the flag through, so the target screen chooses
                // between set and change mode.
                if (!IsSetPwd) {
                    //设置支付密码
                    Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                    intent.putExtra("IsSetPwd", IsSetPwd);
                    intent.putExtra("Cellphone", Cellphone.getText().toString());
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("已设置密码，是否修改？");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("去修改", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                            intent.putExtra("Cellphone", Cellphone.getText().toString());
                            intent.putExtra("IsSetPwd", IsSetPwd);
                            startActivity(intent);

                        }
                    });
                    builder.create().show();
                }
            }
        });

        // Recharge is not available; the click only shows a toast.
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JKToast.Show("功能未开放！", 0);

            }
        });
//转账
        transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdmin) {
                    JKToast.Show("不是管理员不能操作！", 0);
                    return;
                }
                if (!IsRealName) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行公司认证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //实名认证
                            Intent intent = new Intent(getActivity(), AddCompanyCardActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }
                if (!IsCheckPhone) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行手机验证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            intent.putExtra("isBind", !IsCheckPhone);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }

                // The first missing requirement stops the click, so the contract prompt shows only
                // when admin, certification and phone all pass.
                if (CheckEmptyUtilKt.INSTANCE.isEmpty(ContractNo)) {
                    showSignAlert();
                    return;
                }
                // The balance is sent as a string. It is "null" when the last refresh had no
                // positive balance, because userAccount only keeps amounts above 0. The cards are
                // sent as JSON built from the adapter's current list.
                startActivity(new Intent(getActivity(), TransferActivity1.class).putExtra("Account", userAccount + "").putExtra("banks", new Gson().toJson(banksAdapter.getList())));
            }
        });
//提现
        btn_cash_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdmin) {
                    JKToast.Show("不是管理员不能操作！", 0);
                    return;
                }
                if (!IsRealName) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行公司认证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //实名认证
                            Intent intent = new Intent(getActivity(), AddCompanyCardActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }
                if (!IsCheckPhone) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先验证手机");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            intent.putExtra("isBind", !IsCheckPhone);
                            intent.putExtra("CellPhone", Cellphone.getText().toString());
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }
                // IsSetPwd is true until a certified refresh says otherwise, so this gate only
                // blocks after the server has reported that no password is set.
                if (!IsSetPwd) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先设置支付密码");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                            intent.putExtra("Cellphone", Cellphone.getText().toString());
                            intent.putExtra("IsSetPwd", IsSetPwd);
                            startActivity(intent);

                        }
                    });
                    builder.create().show();
                    return;
                }
                // Cash-out shows its own contract dialog with a cash-out message instead of
                // showSignAlert. Because getData stores either null or a non-blank value, this
                // check behaves like a null test.
                if (ContractNo == null || ContractNo.trim().length() <= 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提现提醒");
                    builder.setMessage("提现必须签订电子协议！");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The signing request returns a URL, which opens in the web view
                            // screen. A null result shows a no-data toast.
                            call = WalletNetSend.SignContract();
                            call.enqueue(new BaseCallBack<BaseNetResponse<String>>() {
                                @Override
                                public void setData(BaseNetResponse<String> response) {
                                    if (response.getResult() != null) {
                                        startActivity(new Intent(getActivity(), SCWebviewActivity.class).putExtra("Url", response.getResult()));
                                    } else {
                                        JKToast.Show("没有数据！", 0);
                                    }
                                }
                            });

                            // The refresh is enqueued right after the signing request, without
                            // waiting for its response, so it may still report no contract.
                            getData();
                        }
                    });
                    builder.create().show();
                    return;
                }
                // Cash-out needs a positive balance. userAccount is set to null when the server
                // reports 0, a negative amount, or no amount.
                if (userAccount == null) {
                    JKToast.Show("账户余额不足", 0);
                    return;
                }
                // Because userAccount only keeps positive amounts, this check only matters if that
                // rule changes. With 0.00 it shows the same insufficient-balance toast.
                if (userAccount.compareTo(new BigDecimal(0)) <= 0) {
                    JKToast.Show("账户余额不足", 0);
                    return;
                }
                Intent intent = new Intent(getActivity(), CompanyCashOutActivity.class);
                startActivity(intent);
            }
        });


        //账单列表
        btn_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!IsRealName) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行公司认证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //实名认证
                            Intent intent = new Intent(getActivity(), AddCompanyCardActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }
                if (!IsCheckPhone) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先验证手机");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            intent.putExtra("isBind", !IsCheckPhone);
                            intent.putExtra("CellPhone", Cellphone.getText().toString());
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }
                if (!IsSetPwd) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先设置支付密码");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                            intent.putExtra("Cellphone", Cellphone.getText().toString());
                            intent.putExtra("IsSetPwd", IsSetPwd);
                            startActivity(intent);

                        }
                    });
                    builder.create().show();
                    return;
                }
                if (CheckEmptyUtilKt.INSTANCE.isEmpty(ContractNo)) {
                    showSignAlert();
                    return;
                }
                // isAdmin is only true once the group lookup has finished. A tap before that opens
                // the user bill screen.
                if (isAdmin) {
                    Intent intent = new Intent(getActivity(), BillsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), UserBillsActivity.class);
                    startActivity(intent);
                }

            }
        });
//实名认证
        tvIsRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsRealName) {
                    JKToast.Show("已公司认证不可修改", 0);
                } else {
                    Intent intent = new Intent(getActivity(), AddCompanyCardActivity.class);
                    startActivity(intent);
                }


            }
        });
        TrueName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsRealName) {
                    JKToast.Show("已公司认证不可修改", 0);
                } else {
                    Intent intent = new Intent(getActivity(), AddCompanyCardActivity.class);
                    startActivity(intent);
                }

            }
        });
//手机验证
        tvIsCheckPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAdmin) {
                    JKToast.Show("不是管理员不能操作！", 0);
                    return;
                }
                Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                intent.putExtra("isBind", !IsCheckPhone);
                intent.putExtra("CellPhone", Cellphone.getText().toString());
                startActivity(intent);

            }
        });

        //长按删除银行卡
        Banks.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!IsRealName) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行公司认证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //实名认证
                            Intent intent = new Intent(getActivity(), AddCompanyCardActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return false;
                }
                if (!IsCheckPhone) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行手机验证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            intent.putExtra("isBind", !IsCheckPhone);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return false;
                }
                if (!IsSetPwd) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先设置支付密码");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                            intent.putExtra("Cellphone", Cellphone.getText().toString());
                            intent.putExtra("IsSetPwd", IsSetPwd);
                            startActivity(intent);

                        }
                    });
                    builder.create().show();
                    return false;
                }
                // i is the adapter position. It lines up with BanksList because getData hands the
                // same list object to the adapter.
                BankBean Item = BanksList.get(i);
                // Cards with no ID cannot be unbound, so a toast is shown and no request is sent.
                if (Item == null || Item.getId() == null || Item.getId().length() == 0) {
                    JKToast.Show("删除银行卡数据不存在", 0);
                    return false;
                }
                // The delete action is on the button labelled for deletion, which is set as the
                // negative button; the positive button only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("确定删除该银行卡？");
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item is captured from the list at long-press time. After the server
                        // confirms, the screen locks and refreshes, so the removed card disappears
                        // once the new list arrives.
                        call = WalletNetSend.UnBindBankCard(Item.getId());
                        call.enqueue(new BaseCallBack<SCBaseResponse>() {
                            @Override
                            public void setData(SCBaseResponse response) {
                                JKToast.Show("删除成功", 0);
                                LockScreen("加载中");
                                getData();
                            }
                        });

                    }
                });
                builder.create().show();
                return false;
            }
        });
        // Both requests run at the same time with no set order. Handlers that check isAdmin treat
        // the user as a non-admin until the group response arrives.
        getCompanyInfo();
        getData();
    }


    /**
     * Looks up the group whose ID is the user's identity ID and sets isAdmin when the user ID is
     * the owner or appears in the admin list. Nothing here sets it back to false.
     */
    void getCompanyInfo(){
        Call<SCGetGroupByIdResponse> call = SCNetSend.GetTargetGroupInfo1(SCAccountManager.GetInstance().GetIdentityID());
        call.enqueue(new BaseCallBack<SCGetGroupByIdResponse>() {
            @Override
            public void setData(SCGetGroupByIdResponse response) {
                //返回值为空
                SCGroupBean gb = response.getResult();
                if (gb == null) {
                    return;
                }
                // Without a user ID neither the owner nor the admin comparison can match, so
                // isAdmin is left as it is.
                String MyUserID = SCAccountManager.GetInstance().GetUserID();
                if (MyUserID == null) {
                    return;
                }
                //设置是否为群主
                if (MyUserID.equals(gb.getOwnerId())) {
                    isAdmin = true;
                    return;
                }
                if (!isAdmin) {
                    //遍历是否是管理员
                    ArrayList<String> AdminList = gb.getAdminUserIds();
                    if (AdminList != null && AdminList.size() != 0) {
                        for (String s : AdminList) {
                            // Null entries are skipped, and the scan stops at the first match. For
                            // example, admins ["u1", null, "u2"] with user "u2" sets isAdmin on
                            // the third entry.
                            if (s != null && s.equals(MyUserID)) {
                                //修改自己为管理员
                                isAdmin = true;
                                return;
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Loads the wallet and updates the views and the flags the click handlers read. A failed load
     * shows the retry view. An uncertified wallet fills only the ext info, member number, balance
     * and phone fields, then prompts for certification.
     */
    private void getData() {
        call = WalletNetSend.MyWallet();
        call.enqueue(new Callback<MyWalletResponse>() {
            @Override
            public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                // Unlocking comes before any check, so every response path releases the lock,
                // including an empty body or a failed result.
                UnlockScreen();
                if (response == null)
                    return;
                MyWalletResponse walletResponse = response.body();
                if (walletResponse == null)
                    return;
                // A null success flag counts as failure. The message is joined to an empty string,
                // so a null message shows as "null" instead of throwing.
                if (walletResponse.getSucceed() == null || !walletResponse.getSucceed()) {
                    ll.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    JKToast.Show("" + walletResponse.getMessage(), 0);
                } else {
                    // A successful response with no result hides the wallet body and shows the
                    // retry view, the same as a failure.
                    if (walletResponse.getResult() == null) {
                        JKToast.Show("没有数据", 0);
                        ll.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);
                        return;
                    }
                    WalletBean wb = walletResponse.getResult();
                    if (wb == null) {
                        JKToast.Show("Result为空！", 0);
                        return;
                    }
                    // The company info text and the legal representative's phone both come from
                    // the ext info JSON. A verified phone from the wallet result overwrites the
                    // phone text below.
                    if(wb.getExtInfo() != null ){
                        ExtInfo = wb.getExtInfo();
                        ExtInfoBean extInfoBean = new Gson().fromJson(wb.getExtInfo(),ExtInfoBean.class);
                        if(extInfoBean != null){
                            String company_info = "公司名称："+extInfoBean.getCompanyName()+"\n"+"开户银行名称："+extInfoBean.getParentBankName()+"\n"+"公司对公账户账号："+extInfoBean.getAccountNo();
                            tv_company_info.setText(company_info);
                            //赋值手机号码--ExtInfoBean.legalPhone
                            Cellphone.setText(extInfoBean.getLegalPhone());
                            tvIsCheckPhone.setVisibility(View.VISIBLE);
                        }
                    }
                    NumberString.setText(SCAccountManager.GetInstance().getMemberNo());
                    // A balance of 0 or less shows as "***元" and sets userAccount to null. For
                    // example, 12.50 shows "12.50元", while 0 shows "***元".
                    if (wb.getAccount() != null && wb.getAccount().compareTo(new BigDecimal(0)) > 0) {
                        userAccount = wb.getAccount();
                        Account.setText(userAccount + "元");
                    } else {
                        userAccount = null;
                        Account.setText("***元");
                    }
                    // Only a true flag counts as verified; null or false clears IsCheckPhone and
                    // labels the view for verification.
                    if (wb.getCheckPhone() != null && wb.getCheckPhone()) {
                        IsCheckPhone = wb.getCheckPhone();
                        tvIsCheckPhone.setText("解除验证");
                        Cellphone.setText(wb.getCellphone());
                    } else {
                        IsCheckPhone = false;
                        tvIsCheckPhone.setText("验证手机");
                    }
                    // An uncertified wallet prompts for certification and returns here. That skips
                    // showing the wallet body, loading the card list, reading the password state
                    // and checking the contract.
                    if ( wb.getRealName() == null || !wb.getRealName()) {
                        TrueName.setText("未公司认证");
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("请先进行公司认证");
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //实名认证
                                Intent intent = new Intent(getActivity(), AddCompanyCardActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.create().show();
                        return;
                    } else {
                        // After certification, adding cards is turned off: the view is made
                        // non-clickable and its admin handler from InitData is replaced with one
                        // that does nothing.
                        addcard.setClickable(false);
                        addcard.setOnClickListener(new ClickListener(addcard) {
                            @Override
                            public void onClick(View view) {
                                return;
                            }
                        });
                        tv_content.setText("如需解绑请点击联系客服");
                        tv_content.setOnClickListener(new ClickListener(tv) {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        // Always true at this point, because the branch only runs when the
                        // real-name flag is true.
                        IsRealName = wb.getRealName();
                        TrueName.setText(wb.getName() + "(已认证)");

                        // A null flag counts as no password. The label is only changed when a
                        // password exists, so it keeps its earlier text otherwise.
                        IsSetPwd = wb.getSetPwd() != null && wb.getSetPwd();
                        if (IsSetPwd) {
                            set_pass_word.setText("修改支付密码");
                        }

                        // A null card list from the server becomes a new empty list, so the
                        // long-press lookup and the adapter never see null.
                        if (wb.getBanks() != null) {
                            BanksList = wb.getBanks();
                        } else {
                            BanksList = new ArrayList<>();
                        }


                        // setList takes the new list, and notifyDataSetChanged makes the ListView
                        // redraw its rows.
                        banksAdapter.setList(BanksList);
                        banksAdapter.notifyDataSetChanged();
                    }
                    ll.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);


                    // Blank or missing contract numbers are stored as null, so the contract prompt
                    // appears on every certified refresh until a contract exists.
                    if (wb.getContractNo() == null || wb.getContractNo().trim().length() <= 0) {
                        ContractNo = null;
                        showSignAlert();
                    } else {
                        ContractNo = wb.getContractNo();
                    }
                }


            }

            @Override
            public void onFailure(Call<MyWalletResponse> call, Throwable throwable) {
                // A network failure also releases the lock and shows the retry view; the toast
                // shows the throwable's string form.
                UnlockScreen();
                JKToast.Show("" + throwable, 0);
                ll.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * The shared contract prompt. Confirming requests a signing URL and opens it in the web view
     * screen. Unlike the cash-out dialog, it does not refresh afterwards.
     */
    private void showSignAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("协议提醒");
        builder.setMessage("使用钱包必须签订电子协议！");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reuses the shared call field; the callback only opens the URL and changes no
                // wallet state.
                call = WalletNetSend.SignContract();
                call.enqueue(new BaseCallBack<BaseNetResponse<String>>() {
                    @Override
                    public void setData(BaseNetResponse<String> response) {
                        if (response.getResult() != null) {
                            startActivity(new Intent(getActivity(), SCWebviewActivity.class).putExtra("Url", response.getResult()));
                        } else {
                            JKToast.Show("没有数据！", 0);
                        }
                    }
                });

            }
        });
        builder.create().show();
    }

    /**
     * A withdraw-apply result posted on the bus refreshes the wallet on the main thread without
     * locking the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WithdrawApplyResponseKt r) {
        //刷新数据
        getData();
    }

    /**
     * A real-name event locks the screen before refreshing, so the wallet cannot be used until the
     * new certification state arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetRealNameEvent e) {
        //刷新数据
        LockScreen("加载中");
        getData();
    }

    /**
     * Any posted instance of this response type refreshes the wallet, whichever screen posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse e) {
        //刷新数据
        getData();
    }

    /**
     * A bank-card event locks and refreshes, so the card list and its positions are rebuilt from
     * the server before further long presses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent<BankBean> response) {
        //刷新数据
        LockScreen("加载中");
        getData();
    }
}
