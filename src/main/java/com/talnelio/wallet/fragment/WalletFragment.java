/*
 * Shows the signed-in member's personal wallet: balance, member number, phone and real-name
 * status, and the bound bank cards, all filled from one wallet request in getData. getData also
 * sets the fields IsRealName, IsCheckPhone, IsSetPwd, ContractNo, BanksList and userAccount. Each
 * action handler reads those fields when tapped and either opens its screen or first sends the
 * user to verify their name, verify the phone, set a pay password, sign the contract or bind a
 * card. onCreateView finds the views and wires the handlers that need no wallet state.
 * onActivityCreated then runs InitData, which wires the gated handlers and starts the first load,
 * and registers for EventBus events that reload the wallet or close the screen.
 */
package com.talnelio.wallet.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.dalbeto.control.JKToast;
import com.talnelio.base.adapter.BanksAdapter;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.event.BaseEvent;
import com.talnelio.base.data.event.SelectCompanyEvent;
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
import com.talnelio.base.present.CashOutComplete;
import com.talnelio.base.v.BillsActivity;
import com.talnelio.base.v.BindBankCardActivity;
import com.talnelio.base.v.CashOutActivity;
import com.talnelio.base.v.RechargeActivity;
import com.talnelio.base.v.SetPhoneActivity;
import com.talnelio.base.v.SetRealNameActivity;
import com.talnelio.base.v.SetXTTPayPwdActivity;
import com.talnelio.base.v.TransferActivity1;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCEditPrivateGroupActivity;
import com.talnelio.base.view.activity.SCSelectIdentityActivity;
import com.talnelio.base.view.activity.SCWebviewActivity;
import com.talnelio.configutilkt.ConfigUtilKt;
import com.talnelio.shared.net.response.wallet.DepositBySMSResponseKt;
import com.talnelio.shared.util.CheckEmptyUtilKt;
import com.talnelio.shared.util.DataManagerUtilKt;
import com.talnelio.wallet.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every listener is an anonymous inner class that reads this fragment's fields when it runs, not
 * copies taken when it was created. A reload that completes while a dialog is open therefore
 * changes what that dialog's buttons see, and the gates always judge against the latest finished
 * response. The class declares no onSaveInstanceState, so wallet state comes only from getData.
 */
public class WalletFragment extends SCBaseFragment {
    Button shou;
    Button pay;
    Button recharge;
    Button transfer;
    TextView set_pass_word;
    LinearLayout scan;
    /**
     * Shows the balance followed by the yuan unit; getData writes either the response balance or a
     * fixed zero label here.
     */
    TextView Account;
    TextView tvIsRealName;
    TextView TrueName;
    TextView NumberString;
    TextView Cellphone;
    TextView tvIsCheckPhone;
    /**
     * Made visible only after a successful load for a real-name-verified member; hidden again on
     * any failed or empty response.
     */
    LinearLayout ll;
    /**
     * Shown whenever loading fails or returns no result, and hidden on the real-name success path;
     * tapping it locks the screen and reloads.
     */
    TextView tv;
    ListView Banks;
    LinearLayout addcard;
    Button btn_cash_out;
    Button btn_bill;


    /**
     * Renders BanksList in the Banks list view; getData hands it each new list and calls
     * notifyDataSetChanged so rows match the latest response.
     */
    BanksAdapter banksAdapter;
    /**
     * Starts as an empty list and is replaced whole by getData, never edited in place. The same
     * instance is given to banksAdapter, and the long-click handler indexes into it by row
     * position, so the two must refer to the same list for positions to match rows. The null
     * checks in the handlers guard a state that the code shown here never produces.
     */
    List<BankBean> BanksList;
    /**
     * Holds whichever request was sent last: the wallet fetch, a contract-signing request or a
     * card unbind. Each assignment overwrites the previous reference without affecting the earlier
     * request, which still delivers to its own callback.
     */
    Call call;

    /**
     * Stays null until a response carries a balance. It is assigned only when the response balance
     * is non-null, so a later response without a balance keeps the earlier value while the label
     * falls back to the zero text. Cash-out treats null and any value at or below zero as
     * insufficient funds.
     */
    BigDecimal userAccount;

    /**
     * Set on every successful response that has a result, to true or false, so it tracks the
     * server's phone-verification state in both directions.
     */
    boolean IsCheckPhone = false;
    /**
     * Only ever set to true by getData; a later response reporting the member as unverified leaves
     * it unchanged.
     */
    boolean IsRealName = false;
    /**
     * Read only after IsRealName and IsCheckPhone pass in most gates. getData updates it only
     * inside the real-name branch, and only ever to true.
     */
    boolean IsSetPwd = false;
    /**
     * Null means no contract has been signed. getData stores null for a missing or whitespace-only
     * contract number, so the gates' emptiness checks and the cash-out blank check agree on what
     * counts as unsigned.
     */
    String ContractNo = null;

    /**
     * A refresh control that calls getData directly, without locking the screen first.
     */
    TextView shuaxin;
    TextView tv_kefu;
/**
 * Four payment-channel labels; all four tap handlers only show the same toast and read no wallet
 * state.
 */
TextView wallet_pay1,wallet_pay2,wechatpay_alipay1,wechatpay_alipay2;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_wallet, null);
        wallet_pay1 = mView.findViewById(R.id.wallet_pay1);
        shuaxin = mView.findViewById(R.id.shuaxin);
        tv_kefu = mView.findViewById(R.id.tv_kefu);
        // Opens a chat with a support group in two chained requests. First the group info for the
        // id stored under KF_id is fetched to get its name; then the existing conversation between
        // the current identity and that group is looked up. The chat opens only if both succeed,
        // and the second request is sent only after the first returns a non-null group.
        tv_kefu.setOnClickListener(new ClickListener(tv_kefu) {
            @Override
            public void onClick(View v) {
                // Read at tap time, not at view creation, so a changed stored id takes effect on
                // the next tap without rebuilding the view.
                String targetID = SCAccountManager.GetInstance().get("KF_id");
                SCNetSend.GetTargetGroupInfo1(targetID).enqueue(new BaseCallBack<SCGetGroupByIdResponse>() {
                    @Override
                    public void setData(SCGetGroupByIdResponse response) {
                        // Declared final so the nested callback below can use the group name as
                        // the chat title once the second request returns.
                        final SCGroupBean responseBean = response.getResult();
                        if (responseBean == null) {
                            JKToast.Show("获取客服公司信息失败", 0);
                            return;
                        }

                        // The 0 passed here is the same value sent as the Type extra and written
                        // as the _0 suffix of the local conversation id below.
                        SCNetSend.FindConversation1(SCAccountManager.GetInstance().GetIdentityID(), targetID, 0).enqueue(new BaseCallBack<SCFindConversationResponse>() {
                            @Override
                            public void setData(SCFindConversationResponse response) {
                                // Both a result and its id are required, because the id becomes
                                // the chat's TargetID extra and the conversationId stored locally;
                                // otherwise the contact-not-found toast is shown and nothing is
                                // stored.
                                if (response.getResult() != null && response.getResult().getId() != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("Type", 0);
                                    intent.putExtra("UserType", 1);
                                    intent.putExtra("TargetID", response.getResult().getId());
                                    intent.putExtra("ID", targetID);
                                    intent.putExtra("Title", responseBean.getGroupName());
                                    // The chat screen is started before the conversation row is
                                    // written, so the insert below happens after the start request
                                    // rather than before the chat loads.
                                    StartActivity(SCChatActivity.class, intent);

                                    Conversation conversation = response.getResult();
                                    // Keeps the server id in conversationId before setId below
                                    // overwrites id with the locally built key; reversing these
                                    // two lines would lose the server id.
                                    conversation.setConversationId(conversation.getId());
                                    conversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                    // Builds the local key from the current identity and the other
                                    // party. When the current identity is the target, the other
                                    // party is the sender. Example: identity A with targetId A and
                                    // fromId B gives A_B_0; identity A with targetId C gives
                                    // A_C_0.
                                    if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                        conversation.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getFromId() + "_0");
                                    } else {
                                        conversation.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getTargetId() + "_0");
                                    }
                                    // Uses getActivity() as the database context, so it relies on
                                    // the fragment still being attached when the second response
                                    // arrives.
                                    ConversationDatabase.getInstance(getActivity()).getConversationDao().insert(response.getResult());
                                } else {
                                    ToastUtils.showShort("联系对象不存在！");
                                }
                            }
                        });
                    }
                });
            }
        });

        // Unlike the tv handler, this refresh shows no loading lock; getData still calls
        // UnlockScreen in both callbacks, which here has no matching LockScreen.
        shuaxin.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           getData();
                                       }
                                   }
        );

        wallet_pay1.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               JKToast.Show("接口待完善！", 0);
                                           }
                                       }
        );
        wallet_pay2 = mView.findViewById(R.id.wallet_pay2);
        wallet_pay2.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               JKToast.Show("接口待完善！", 0);

                                           }
                                       }
        );
        wechatpay_alipay1 = mView.findViewById(R.id.wechatpay_alipay1);
         wechatpay_alipay1.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              JKToast.Show("接口待完善！", 0);

                                          }
                                      }
         );
        wechatpay_alipay2 = mView.findViewById(R.id.wechatpay_alipay2);
        wechatpay_alipay2.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              JKToast.Show("接口待完善！", 0);

                                          }
                                      }
        );



        // These lookups must run before InitData, which onActivityCreated calls after this method
        // returns and which attaches listeners to most of these views.
        addcard = mView.findViewById(R.id.addcard);
        tv = mView.findViewById(R.id.tv);
        ll = mView.findViewById(R.id.ll);
        scan = mView.findViewById(R.id.scan);
        recharge = mView.findViewById(R.id.recharge);
        transfer = mView.findViewById(R.id.transfer);
        shou = mView.findViewById(R.id.shou);
        pay = mView.findViewById(R.id.pay);
        btn_cash_out = mView.findViewById(R.id.btn_cash_out);
        set_pass_word = mView.findViewById(R.id.set_pass_word);
        NumberString = mView.findViewById(R.id.NumberString);
        Account = mView.findViewById(R.id.Account);
        Cellphone = mView.findViewById(R.id.Cellphone);
        tvIsCheckPhone = mView.findViewById(R.id.tvIsCheckPhone);
        TrueName = mView.findViewById(R.id.TrueName);
        tvIsRealName = mView.findViewById(R.id.tvIsRealName);
        Banks = mView.findViewById(R.id.Banks);
        btn_bill = mView.findViewById(R.id.btn_bill);


        // The empty list lets every bank-card check see size 0 before the first response, and
        // gives the adapter a list to render at once.
        BanksList = new ArrayList<>();
        // getActivity() is used as the adapter's context, so this line relies on the fragment
        // being attached when the view is created.
        banksAdapter = new BanksAdapter(getActivity(), BanksList);
        Banks.setAdapter(banksAdapter);
        // The retry control: it locks the screen with a loading message, and getData's callbacks
        // release the lock whether the request succeeds or fails.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockScreen("加载中");
                getData();
            }
        });

        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKToast.Show("功能未开放！", 0);
            }
        });

        // Explains in a dialog how to receive money as a company identity and builds the text with
        // two tappable phrases: one opens identity selection, the other opens the group-editing
        // screen to create a company.
        shou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setTitle("提示：");
                // A plain TextView is used instead of setMessage because the clickable spans need
                // a view whose movement method can be set.
                TextView textView = new TextView(getActivity());
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setLineSpacing(30, 1);
                textView.setTextSize(15);
                textView.setPadding(100, 100, 100, 100);

                // The platform name comes from ConfigUtilKt at tap time and is inserted into the
                // middle of the message, so every span offset below is computed after this string
                // is built.
                String info = "    个人钱包目前暂不支持收款码收款，请切换为公司身份，在" + ConfigUtilKt.INSTANCE.platformNameKt() + "中生成订单的动态二维收款码进行收款（支持微信、支付宝扫码收款）。\n" +
                        "\n    如无公司身份，可创建一个公司，再创建公司钱包。";

                // The builder is a mutable Spannable, which setSpan needs; a plain String cannot
                // carry spans.
                SpannableStringBuilder spannableString = new SpannableStringBuilder(info);
                // Each span range starts at the first occurrence of the phrase's first character
                // and ends that many characters later. For example, if that character is at index
                // 40, the seven-character switch-identity phrase covers 40 up to 47, with the end
                // index exclusive.
                int start = info.indexOf("切");
                int end = start + "切换为公司身份".length();

                // The same rule applies to the six-character create-company phrase, whose range is
                // found by the first occurrence of its leading character.
                int start2 = info.indexOf("创");
                int end2 = start2 + "创建一个公司".length();

                // Taps on this span go through ReplaceActivity from the base fragment; the
                // create-company span below uses StartActivity with an empty Intent instead.
                ClickableSpan span1 = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        //切换身份
                        ReplaceActivity(SCSelectIdentityActivity.class);
                    }
                };

                ClickableSpan span2 = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        //创建公司
                        Intent intent = new Intent();
                        StartActivity(SCEditPrivateGroupActivity.class, intent);
                    }
                };

                // Two separate colour spans are created because attaching one span object twice to
                // a Spannable only moves it to the new range; sharing one would leave just the
                // second phrase coloured.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.xttlc_tv));
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.xttlc_tv));
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing over text inserted at
                // either edge of its range.
                spannableString.setSpan(span1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(span2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(foregroundColorSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Without LinkMovementMethod a TextView does not pass touches to ClickableSpan, so
                // the two phrases would be coloured but not respond.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spannableString);
                // The custom view replaces the dialog's message area; padding and line spacing
                // were set on the view above because the dialog does not style it.
                dialogBuilder.setView(textView);
                dialogBuilder.create().show();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKToast.Show("功能未开放！", 0);
            }
        });
        // The returned view still has no listeners on the gated buttons; they are attached in
        // InitData, which runs after this method.
        return mView;
    }

    /**
     * Runs after onCreateView, so all view fields are already assigned when InitData attaches
     * listeners and starts the first load.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // InitData starts the first wallet request before registering for events, so any event
        // posted in between is missed; the request started here still refreshes the data.
        InitData();
        // Registration makes the @Subscribe methods below receive events on the main thread, where
        // they may touch views and call getData.
        EventBus.getDefault().register(this);
    }


    /**
     * Unregisters in onDestroy, pairing with the registration in onActivityCreated, so reload
     * events stop once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 身份切换后 关闭本页面
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectCompanyEvent event) {
        finish();
    }

    /**
     * 初始化数据
     */
    private void InitData() {
        // Locks the screen for the first load started at the end of this method; that request's
        // callbacks release the lock.
        LockScreen("加载中");

        // Gate order for adding a card: verified name, then verified phone, then a pay password,
        // then a signed contract, and only then the card-binding screen. Each unmet step shows a
        // dialog whose confirm button opens the screen that fixes it. This handler uses the
        // framework AlertDialog class, while most others use the AndroidX one.
        addcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gates run from the earliest requirement onward, so a member missing several
                // steps is always sent to the first missing one.
                if (!IsRealName) {
                    android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(getActivity());
                    dialogBuilder.setTitle("请先进行实名认证");
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                        }
                    });
                    dialogBuilder.create().show();
                } else if (!IsCheckPhone) {
                    android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(getActivity());
                    dialogBuilder.setTitle("请先进行手机验证");
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            // The expression is read when confirm is pressed; it is true unless a
                            // reload set the flag while the dialog was open.
                            intent.putExtra("isBind", !IsCheckPhone);
                            startActivity(intent);
                        }
                    });
                    dialogBuilder.create().show();
                } else if (!IsSetPwd) {
                    android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(getActivity());
                    dialogBuilder.setTitle("请先设置支付密码");
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                            // This branch is reached only with a verified phone, so Cellphone
                            // holds the server's number rather than the unverified fallback text
                            // that getData writes otherwise.
                            intent.putExtra("Cellphone", Cellphone.getText().toString());
                            intent.putExtra("IsSetPwd", IsSetPwd);
                            startActivity(intent);
                        }
                    });
                    dialogBuilder.create().show();
                } else if (CheckEmptyUtilKt.INSTANCE.isEmpty(ContractNo)) {
                    showSignAlert();
                } else {
                    Intent intent = new Intent(getActivity(), BindBankCardActivity.class);
                    // The name text is trimmed before being passed; it is the server's true name
                    // here, because this branch needs IsRealName.
                    intent.putExtra("TrueName", TrueName.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });

        // The password control has no contract or card step. Once name and phone are verified it
        // either opens password setup directly or, when a password exists, asks whether to change
        // it.
        set_pass_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IsRealName) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setTitle("请先进行实名认证");
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                        }
                    });
                    dialogBuilder.create().show();
                } else if (!IsCheckPhone) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setTitle("请先进行手机验证");
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            intent.putExtra("isBind", !IsCheckPhone);
                            startActivity(intent);
                        }
                    });
                    dialogBuilder.create().show();
                } else if (!IsSetPwd) {
                    Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                    intent.putExtra("IsSetPwd", IsSetPwd);
                    intent.putExtra("Cellphone", Cellphone.getText().toString());
                    startActivity(intent);
                } else {
                    // A password already exists; the dialog's confirm button opens the same screen
                    // with IsSetPwd true.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setTitle("已设置密码，是否修改？");
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogBuilder.setPositiveButton("去修改", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                            intent.putExtra("Cellphone", Cellphone.getText().toString());
                            intent.putExtra("IsSetPwd", IsSetPwd);
                            startActivity(intent);
                        }
                    });
                    dialogBuilder.create().show();
                }

            }
        }

        );


        // Recharge uses the full gate: name, phone, pay password, contract, then at least one
        // bound card. The card list is sent to the next screen as JSON.
        recharge.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            if (!IsRealName) {
                                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                dialogBuilder.setTitle("请先进行实名认证");
                                                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                                                    }
                                                });
                                                dialogBuilder.create().show();
                                            } else if (!IsCheckPhone) {
                                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                dialogBuilder.setTitle("请先进行手机验证");
                                                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                                                        intent.putExtra("isBind", !IsCheckPhone);
                                                        startActivity(intent);
                                                    }
                                                });
                                                dialogBuilder.create().show();
                                            } else if (!IsSetPwd) {
                                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                dialogBuilder.setTitle("请先设置支付密码");
                                                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                                                        intent.putExtra("Cellphone", Cellphone.getText().toString());
                                                        intent.putExtra("IsSetPwd", IsSetPwd);
                                                        startActivity(intent);
                                                    }
                                                });
                                                dialogBuilder.create().show();
                                            } else if (CheckEmptyUtilKt.INSTANCE.isEmpty(ContractNo)) {
                                                showSignAlert();
                                            } else if (BanksList == null || BanksList.size() == 0) {
                                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                dialogBuilder.setTitle("请先绑定银行卡！");
                                                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(getActivity(), BindBankCardActivity.class);
                                                        intent.putExtra("TrueName", TrueName.getText().toString().trim());
                                                        startActivity(intent);
                                                    }
                                                });
                                                dialogBuilder.create().show();
                                            } else {
                                                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                                                // The adapter's list is serialised with Gson because
                                                // the receiving screen takes the cards as a single
                                                // JSON string extra.
                                                intent.putExtra("banks", new Gson().toJson(banksAdapter.getList()));
                                                intent.putExtra("TrueName", TrueName.getText().toString());
                                                startActivity(intent);
                                            }
                                        }
                                    }

        );

        // The transfer gate checks name, phone, contract and cards, in that order, without a
        // pay-password step.
        transfer.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!IsRealName) {
                                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                dialogBuilder.setTitle("请先进行实名认证");
                                                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                                                    }
                                                });
                                                dialogBuilder.create().show();

                                            } else if (!IsCheckPhone) {
                                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                dialogBuilder.setTitle("请先进行手机验证");
                                                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                                                        intent.putExtra("isBind", !IsCheckPhone);
                                                        startActivity(intent);
                                                    }
                                                });
                                                dialogBuilder.create().show();
                                            } else if (CheckEmptyUtilKt.INSTANCE.isEmpty(ContractNo)) {
                                                showSignAlert();
                                            } else if (BanksList == null || BanksList.size() == 0) {
                                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                dialogBuilder.setTitle("请先绑定银行卡！");
                                                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(getActivity(), BindBankCardActivity.class);
                                                        intent.putExtra("TrueName", TrueName.getText().toString().trim());
                                                        startActivity(intent);
                                                    }
                                                });
                                                dialogBuilder.create().show();
                                            } else {
                                                // The balance travels as a string extra built from
                                                // the BigDecimal's text form, together with the
                                                // cards as a JSON string.
                                                startActivity(new Intent(getActivity(), TransferActivity1.class).putExtra("Account", userAccount + "").putExtra("banks", new Gson().toJson(banksAdapter.getList())));
                                            }
                                        }
                                    }
        );

        // Cash-out nests the same checks instead of chaining else-ifs: name, phone, password,
        // contract, cards and then a positive balance. Its contract step shows its own dialog
        // instead of calling showSignAlert, so its wording differs but the signing request is the
        // same.
        btn_cash_out.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // The else branches at the bottom of this nest
                                                // answer these outer conditions in reverse order:
                                                // password first, then phone, then name.
                                                if (IsRealName) {
                                                    if (IsCheckPhone) {
                                                        if (IsSetPwd) {
                                                            // Tests the same blank rule getData uses when
                                                            // storing ContractNo, so whitespace-only numbers are
                                                            // treated as unsigned here too.
                                                            if (ContractNo == null || ContractNo.trim().length() <= 0) {
                                                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                                dialogBuilder.setTitle("提现提醒");
                                                                dialogBuilder.setMessage("提现必须签订电子协议！");
                                                                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {

                                                                    }
                                                                });
                                                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {

                                                                        // The signing request returns a URL that is opened
                                                                        // in the web view; a null result shows the no-data
                                                                        // toast instead.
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
                                                                dialogBuilder.create().show();
                                                            } else if (BanksList == null || BanksList.size() == 0) {
                                                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                                dialogBuilder.setTitle("请先绑定银行卡！");
                                                                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        Intent intent = new Intent(getActivity(), BindBankCardActivity.class);
                                                                        intent.putExtra("TrueName", TrueName.getText().toString().trim());
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                                dialogBuilder.create().show();
                                                            } else if (null == userAccount) {
                                                                JKToast.Show("账户余额不足", 0);
                                                            } else if (userAccount.compareTo(BigDecimal.ZERO) <= 0) {
                                                                JKToast.Show("账户余额不足", 0);
                                                            } else {
                                                                // Reached only with a positive balance, so the
                                                                // cash-out screen never gets a null or non-positive
                                                                // Account extra from this handler.
                                                                Intent intent = new Intent(getActivity(), CashOutActivity.class);
                                                                intent.putExtra("banks", new Gson().toJson(banksAdapter.getList()));
                                                                intent.putExtra("Account", userAccount + "");
                                                                startActivity(intent);
                                                            }
                                                        } else {
                                                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                            dialogBuilder.setTitle("请先设置支付密码");
                                                            dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {

                                                                }
                                                            });
                                                            dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                                                                    intent.putExtra("Cellphone", Cellphone.getText().toString());
                                                                    intent.putExtra("IsSetPwd", IsSetPwd);
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                            dialogBuilder.create().show();
                                                        }
                                                    } else {
                                                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                        dialogBuilder.setTitle("请先验证手机");
                                                        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                            }
                                                        });
                                                        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                                                                intent.putExtra("isBind", !IsCheckPhone);
                                                                startActivity(intent);
                                                            }
                                                        });
                                                        dialogBuilder.create().show();
                                                    }
                                                } else {
                                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                    dialogBuilder.setTitle("请先进行实名认证");
                                                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                                                        }
                                                    });
                                                    dialogBuilder.create().show();
                                                }
                                            }
                                        });

        // The bills gate matches recharge: name, phone, password, contract and then cards.
        btn_bill.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            if (!IsRealName) {
                                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                dialogBuilder.setTitle("请先进行实名认证");
                                                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                                                    }
                                                });
                                                dialogBuilder.create().show();
                                            } else if (!IsCheckPhone) {
                                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                dialogBuilder.setTitle("请先进行手机验证");
                                                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                                                        intent.putExtra("isBind", !IsCheckPhone);
                                                        startActivity(intent);
                                                    }
                                                });
                                                dialogBuilder.create().show();
                                            } else if (!IsSetPwd) {
                                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                dialogBuilder.setTitle("请先设置支付密码");
                                                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                                                        intent.putExtra("Cellphone", Cellphone.getText().toString());
                                                        intent.putExtra("IsSetPwd", IsSetPwd);
                                                        startActivity(intent);
                                                    }
                                                });
                                                dialogBuilder.create().show();
                                            } else if (CheckEmptyUtilKt.INSTANCE.isEmpty(ContractNo)) {
                                                showSignAlert();
                                            } else if (BanksList == null || BanksList.size() == 0) {
                                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                                dialogBuilder.setTitle("请先绑定银行卡！");
                                                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(getActivity(), BindBankCardActivity.class);
                                                        intent.putExtra("TrueName", TrueName.getText().toString().trim());
                                                        startActivity(intent);
                                                    }
                                                });
                                                dialogBuilder.create().show();
                                            } else {
                                                // Only the balance is passed; the bills screen gets
                                                // no card list.
                                                Intent intent = new Intent(getActivity(), BillsActivity.class);
                                                intent.putExtra("Account", userAccount + "");
                                                startActivity(intent);
                                            }
                                        }
                                    }
        );


        // The status label and the name label below share one rule: once verified the name cannot
        // be edited, otherwise verification opens.
        tvIsRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsRealName) {
                    JKToast.Show("已实名认证不可修改", 0);
                } else {
                    startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                }

            }
        });
        // Because IsRealName is only ever set to true, once verified this label keeps refusing
        // edits for the life of the fragment.
        TrueName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsRealName) {
                    JKToast.Show("已实名认证不可修改", 0);
                } else {
                    startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                }

            }
        });

        // The phone label needs a verified name and a signed contract but no pay password, and it
        // opens the phone screen in bind or unbind mode.
        tvIsCheckPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IsRealName) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setTitle("请先进行实名认证");
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                        }
                    });
                    dialogBuilder.create().show();
                } else if (CheckEmptyUtilKt.INSTANCE.isEmpty(ContractNo)) {
                    showSignAlert();
                } else {
                    // The number is added only when verified, so the unverified fallback text
                    // never reaches the phone screen.
                    Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                    if (IsCheckPhone)
                        intent.putExtra("CellPhone", Cellphone.getText().toString());
                    // True asks the phone screen to bind a number; false, sent when already
                    // verified, matches the unbind label getData sets.
                    intent.putExtra("isBind", !IsCheckPhone);
                    startActivity(intent);
                }
            }
        });

        // Long-pressing a card row deletes that card after the usual name, phone, password and
        // contract gates. The handler returns false from every path.
        Banks.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Each gate returns immediately after showing its dialog, so only one prompt is
                // shown per press.
                if (!IsRealName) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setTitle("请先进行实名认证");
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                        }
                    });
                    dialogBuilder.create().show();
                    return false;
                }

                if (!IsCheckPhone) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setTitle("请先进行手机验证");
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            intent.putExtra("isBind", !IsCheckPhone);
                            startActivity(intent);
                        }
                    });
                    dialogBuilder.create().show();
                    return false;
                }

                if (!IsSetPwd) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setTitle("请先设置支付密码");
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                            intent.putExtra("Cellphone", Cellphone.getText().toString());
                            intent.putExtra("IsSetPwd", IsSetPwd);
                            startActivity(intent);
                        }
                    });
                    dialogBuilder.create().show();
                    return false;
                }

                // The contract gate comes last, directly before the row lookup, matching the order
                // used by the action buttons.
                if (CheckEmptyUtilKt.INSTANCE.isEmpty(ContractNo)) {
                    showSignAlert();
                    return false;
                }

                // The row position indexes BanksList directly, which works because the adapter was
                // given this same list instance by getData.
                BankBean bankBean = BanksList.get(position);
                // A card without an id cannot be unbound, so this toast replaces the confirm
                // dialog.
                if (bankBean == null || bankBean.getId() == null || bankBean.getId().length() == 0) {
                    JKToast.Show("删除银行卡数据不存在", 0);

                    return false;
                }

                // The dialog's positive slot holds the cancel label and the negative slot holds
                // the delete action, so the delete request runs from the negative button.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setTitle("确定删除该银行卡？");
                dialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialogBuilder.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // The card object is captured when the dialog is built, so the id sent is
                        // that of the pressed row even if a reload replaces the list before
                        // confirm.
                        call = WalletNetSend.UnBindBankCard(bankBean.getId());
                        call.enqueue(new BaseCallBack() {
                            @Override
                            public void setData(SCBaseResponse response) {
                                // After a successful unbind the screen is locked and the wallet
                                // reloaded, so the removed card disappears only when the new list
                                // arrives.
                                JKToast.Show("删除成功", 0);

                                LockScreen("加载中");
                                getData();
                            }
                        });
                    }
                });
                dialogBuilder.create().show();


                return false;
            }
        });


        // The first load runs after all listeners are attached, so every gate already exists when
        // the response sets the flags.
        getData();//获取钱包数据
    }

    /**
     * 联网获取钱包数据
     */
    private void getData() {
        // Sends the wallet request and applies the result to the views and the state fields. It is
        // called from the first load, from the two refresh controls, after a card is deleted, and
        // from the event handlers. Every path releases the loading lock first.
        call = WalletNetSend.MyWallet();
        // A plain Retrofit Callback is used here instead of BaseCallBack, so this method handles
        // failed bodies, HTTP errors and network errors itself.
        call.enqueue(new Callback<MyWalletResponse>() {
            @Override
            public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                // Unlocking comes first in both callbacks, so a LockScreen before getData is
                // released even when the response is unusable.
                UnlockScreen();
                if (response != null) {
                    MyWalletResponse mspResponse = response.body();
                    // getSucceed is a Boolean, so a null value counts as failure like false; the
                    // message shown then comes from the body if there is one, otherwise from the
                    // HTTP status message.
                    if (mspResponse == null || mspResponse.getSucceed() == null || !mspResponse.getSucceed()) {
                        ll.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);

                        // Appending an empty string turns a null message into the text null
                        // instead of passing null to the toast.
                        JKToast.Show((mspResponse != null ? mspResponse.getMessage() : response.message()) + "", 0);
                    } else {
                        // A successful response without a result is handled like a failure: toast,
                        // list area hidden, retry control shown.
                        if (mspResponse.getResult() == null) {

                            JKToast.Show("没有数据", 0);
                            ll.setVisibility(View.GONE);
                            tv.setVisibility(View.VISIBLE);
                        } else {
                            WalletBean bean = mspResponse.getResult();
                            // The member number comes from the account manager, not from this
                            // response, so it shows even when the response lacks one.
                            NumberString.setText(SCAccountManager.GetInstance().getMemberNo());
                            if (bean.getAccount() != null) {
                                // The balance is stored before display so later cash-out, transfer
                                // and bills actions use the same value the label shows.
                                userAccount = bean.getAccount();
                                Account.setText(userAccount + "元");
                            } else {
                                // The label shows zero but userAccount keeps its earlier value, so
                                // cash-out may still see a previous positive balance.
                                Account.setText("0.0元");
                            }
                            if (bean.getCheckPhone() != null && bean.getCheckPhone()) {
                                // The phone flag is set to true here. A later response reporting
                                // false clears it in the branch below.
                                IsCheckPhone = bean.getCheckPhone();
                                tvIsCheckPhone.setText("解除验证");
                                Cellphone.setText(bean.getCellphone());
                            } else {
                                // Clearing the flag here means a later unbind on the server locks
                                // the phone-dependent actions again after the next reload.
                                IsCheckPhone = false;
                                tvIsCheckPhone.setText("验证手机");
                                // The displayed fallback number is the login phone kept in
                                // DataManagerUtilKt, or, if that is missing, the one held by the
                                // account manager, followed by the unverified suffix.
                                Object cellPhone = DataManagerUtilKt.INSTANCE.get().get("LoginCellphone");
                                if (cellPhone == null)
                                    cellPhone = com.talnelio.base.manager.SCAccountManager.GetInstance().GetCellPhone();
                                Cellphone.setText(cellPhone + "(未验证)");
                            }
                            // Everything below, including the card list, the list area's
                            // visibility and ContractNo, is updated only for verified members. For
                            // an unverified member those fields keep their previous values.
                            if (bean.getRealName() != null && bean.getRealName()) {
                                IsRealName = bean.getRealName();
                                TrueName.setText(bean.getTrueName());
                                if (bean.getSetPwd() != null && bean.getSetPwd()) {
                                    // Like IsRealName, IsSetPwd is raised here and never
                                    // lowered in this method.
                                    IsSetPwd = bean.getSetPwd();
                                    set_pass_word.setText("设置和修改支付密码");
                                }
                                // A response without a card list gets a new empty list, so
                                // BanksList is never left null and the gates' size checks see zero
                                // cards.
                                if (bean.getBanks() != null) {
                                    BanksList = bean.getBanks();
                                    banksAdapter.setList(BanksList);
                                    banksAdapter.notifyDataSetChanged();

                                } else {
                                    // The adapter gets the new list as well, keeping the adapter
                                    // and BanksList on the same instance for the long-click
                                    // position lookup.
                                    BanksList = new ArrayList<>();
                                    banksAdapter.setList(BanksList);
                                    banksAdapter.notifyDataSetChanged();

                                }

                                // The list area is shown and the retry control hidden only in this
                                // verified branch; an unverified member never sees the list area
                                // after a load.
                                ll.setVisibility(View.VISIBLE);
                                tv.setVisibility(View.GONE);


                                // A missing or blank contract number is stored as null and the
                                // signing prompt is shown at once, so each reload without a
                                // contract shows the prompt again.
                                if (bean.getContractNo() == null || bean.getContractNo().trim().length() <= 0) {
                                    ContractNo = null;
                                    showSignAlert();//签订电子协议
                                } else {
                                    // The card prompt is shown only after the contract check
                                    // passes, so one reload shows at most one of the two prompts.
                                    ContractNo = bean.getContractNo();
                                    // BanksList was replaced just above, so this checks the cards
                                    // from this response, not a previous one.
                                    if (BanksList == null || BanksList.size() == 0) {
                                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                                        dialogBuilder.setTitle("请先绑定银行卡！");
                                        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(getActivity(), BindBankCardActivity.class);
                                                intent.putExtra("TrueName", TrueName.getText().toString().trim());
                                                startActivity(intent);
                                            }
                                        });
                                        dialogBuilder.create().show();
                                    }
                                }

                            } else {
                                // For an unverified member, only the name label and the
                                // verification prompt change; the balance and phone above were
                                // already written.
                                TrueName.setText("未实名认证");

                                android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(getActivity());
                                dialogBuilder.setTitle("请先进行实名认证");
                                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                                    }
                                });
                                dialogBuilder.create().show();
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                // Network errors and thrown exceptions end here: the lock is released, the
                // throwable's text is shown, and the retry control replaces the list area.
                UnlockScreen();
                JKToast.Show(t + "", 0);
                ll.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 弹出签订协议的框
     */
    private void showSignAlert() {
        // Shared signing prompt used by the gates and by getData. Confirm requests a signing URL
        // and opens it in the web view. Cancel only closes the dialog, leaving ContractNo empty,
        // so the next gated action or reload prompts again.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle("协议提醒");
        dialogBuilder.setMessage("使用钱包必须签订电子协议！");
        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request is stored in call like every other request, replacing whatever was
                // stored there before.
                call = WalletNetSend.SignContract();
                call.enqueue(new BaseCallBack<BaseNetResponse<String>>() {
                    @Override
                    public void setData(BaseNetResponse<String> response) {
                        // The result is the URL to open; a null result shows the no-data toast and
                        // opens nothing.
                        if (response.getResult() != null) {
                            startActivity(new Intent(getActivity(), SCWebviewActivity.class).putExtra("Url", response.getResult()));
                        } else {
                            JKToast.Show("没有数据！", 0);
                        }
                    }
                });
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * 实名认证通知 重新刷新数据
     *
     * @param event 实名认证事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetRealNameEvent event) {
        // After real-name verification the screen locks and reloads, which is how IsRealName
        // becomes true and the list area appears.
        LockScreen("加载中");
        getData();
    }

    /**
     * 刷新钱包数据
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.talnelio.base.data.response.SCBaseResponse event) {
        // This reload shows no loading lock, unlike the other event handlers; getData's
        // UnlockScreen call then has no matching lock.
        getData();
    }

    /**
     * 银行卡变动 刷新
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent<BankBean> event) {
        // Any bank-card event reloads the whole wallet rather than editing BanksList, so the list
        // always matches the server's copy.
        LockScreen("加载中");
        getData();
    }


    /**
     * 刷新钱包数据
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DepositBySMSResponseKt event) {
        // Deposit results reload the wallet so the balance and userAccount reflect the new amount.
        LockScreen("加载中");
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashOutComplete event) {


    }


}
