/*
 * Binds a list of credit packages to rows and runs three purchase flows from each row: a
 * balance-or-card purchase confirmed by an SMS code, and WeChat and Alipay QR scan payments. When
 * isCompany is false, each flow only opens SelectCompanyActivity with the package id, name, price
 * and a channel code (0, 2 or 3). When it is true, the flows run in place through dialogs and
 * network calls. The SMS flow shares the static bankId and Bill_no between the source picker, the
 * code request and the confirm call, so the source has to be picked before the code is requested.
 * The scan flows cache each usable response in map and keep the latest dialog in alertDialog;
 * pay() clears the bill number and that cache and closes the dialog.
 */
package com.talnelio.wallet.adapter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.dalbeto.algorithm.JKPicture;
import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.adapter.BanksAdapter;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.data.bean.ListSaleCreditBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.event.CheckPayStatusEvent;
import com.talnelio.base.data.response.GetBuyCreditSmsCodeResponse;
import com.talnelio.base.data.response.MyCreditResponse;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.PayCreditByScanResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.shared.util.CheckEmptyUtilKt;
import com.talnelio.wallet.activity.SelectCompanyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaleCreditAdapter extends BaseAdapter {
    /**
     * Backing rows. The constructor makes this non-null, but setList stores its argument as given
     * and does not call notifyDataSetChanged.
     */
    List<ListSaleCreditBean> list;
    Context mContext;
    /**
     * Payment source for the SMS purchase: null means the wallet balance, otherwise the id of the
     * picked bank card. Because it is static, every adapter instance shares it. It is reset to
     * null each time the company pay button is pressed and is read when the code is requested and
     * when the purchase is confirmed.
     */
    static String bankId;
    /**
     * Bill number from the latest SMS code request, sent back with the confirm call. Static and
     * shared like bankId; each code request overwrites it and pay() clears it.
     */
    static String Bill_no;
    /**
     * Holds the most recent scan dialog. Every scan click replaces it, and both the close label
     * and pay() dismiss whichever dialog is held here at that moment.
     */
    AlertDialog alertDialog;
    /**
     * Cache of scan responses keyed by channel prefix plus package id, so reopening the same
     * channel for the same package shows the stored QR code without a new request. pay() replaces
     * it with an empty map.
     */
    Map<String, PayCreditByScanResponse> map = new HashMap<>();
    /**
     * First text of the company label in scan dialogs. It is shown until the group info call
     * replaces it.
     */
    public String companyName;
    /**
     * Chooses in-place flows (true) or hand-off to SelectCompanyActivity (false). The click
     * listeners read it at click time, so changing it also affects rows already bound.
     */
    public boolean isCompany;

    public SaleCreditAdapter(Context context, List<ListSaleCreditBean> list) {
        this.list = list;
        // A null list becomes an empty one, so getCount returns 0 instead of failing on the first
        // layout pass.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        mContext = context;
    }

    public List<ListSaleCreditBean> getList() {
        return list;
    }

    public void setList(List<ListSaleCreditBean> list) {
        this.list = list;
    }

    /**
     * Ends a purchase round: drops the SMS bill number, empties the scan cache so the next scan
     * asks the server for a fresh code, and closes the open scan dialog if there is one. bankId is
     * left unchanged here.
     */
    public void pay() {
        Bill_no = null;
        map = new HashMap<>();
        if (alertDialog != null)
            alertDialog.dismiss();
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
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    /**
     * Inflates a row only when no recycled view is given and keeps its views in a ViewHolder tag,
     * so findViewById runs once per row view. The three click listeners are set again on every
     * bind, so a recycled row acts on the item it currently shows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_list_sale_credit, null);
            holder.Description = (TextView) convertView.findViewById(R.id.Description);
            holder.pay = (TextView) convertView.findViewById(R.id.pay);
            holder.tv_wechat_pay = (TextView) convertView.findViewById(R.id.tv_wechat_pay);
            holder.tv_alipay_pay = (TextView) convertView.findViewById(R.id.tv_alipay_pay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The local variable has the same name as its type, so inside this method and its
        // listeners ListSaleCreditBean refers to this row's item, not the class.
        ListSaleCreditBean ListSaleCreditBean = list.get(position);
        // A null item returns the view without rebinding its text or listeners.
        if (ListSaleCreditBean == null) {
            return convertView;
        }
        // Numbers rows from 1; for example, position 2 with description "A" shows "3、A".
        holder.Description.setText((position + 1) + "、" + ListSaleCreditBean.getDescription());
        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Company mode buys in place. Otherwise the purchase is handed to
                // SelectCompanyActivity below.
                if (isCompany) {
                    // Every in-place purchase starts with the balance as its source until a card
                    // is picked in the source dialog.
                    bankId = null;
                    // The wallet is loaded first because the dialog needs its contract number,
                    // balance, bank cards and name.
                    WalletNetSend.MyWallet().enqueue(new Callback<MyWalletResponse>() {
                        @Override
                        public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                            if (response != null) {
                                MyWalletResponse data = response.body();
                                // Only an explicit succeeded=true moves on; a null or false flag
                                // falls through to the message toast at the end.
                                if (data != null && data.getSucceed() != null && data.getSucceed()) {
                                    if (data.getResult() == null) {
                                        JKToast.Show("没有数据", 0);
                                        return;
                                    }
                                    WalletBean walletBean = data.getResult();
                                    String contractNo = walletBean.getContractNo();
                                    // Without a contract number, the signing prompt is shown
                                    // instead of the purchase dialog. The cast requires this
                                    // adapter's context to be an SCBaseActivity.
                                    if (CheckEmptyUtilKt.INSTANCE.isEmpty(contractNo)) {
                                        ((SCBaseActivity) mContext).signAlertKt();
                                        return;
                                    }
                                    //弹出对话框
                                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.dialog_soft_input);
                                    View inflate = View.inflate(view.getContext(), R.layout.layout_buy_point, null);
                                    Button GetBuyCreditSmsCode = inflate.findViewById(R.id.btn_GetBuyCreditSmsCode);
                                    TextView info = inflate.findViewById(R.id.info);
                                    TextView danwei = inflate.findViewById(R.id.danwei);
                                    TextView paytype = inflate.findViewById(R.id.paytype);
                                    // Shows "ID", the member number, three spaces and the wallet's
                                    // name.
                                    info.setText("ID" + SCAccountManager.GetInstance().getMemberNo() + "   " + data.getResult().getName());
                                    TextView SaleCreditName = inflate.findViewById(R.id.SaleCreditName);
                                    SaleCreditName.setText(ListSaleCreditBean.getDescription());
                                    TextView user = inflate.findViewById(R.id.user);
                                    user.setText(SCAccountManager.GetInstance().getMemberNo() + "   "
                                            + SCAccountManager.GetInstance().GetUserName() + "   " + SCAccountManager.GetInstance().getCellphone());
                                    // Stays null when the wallet reports no account value; the
                                    // amount label then shows "0.0".
                                    BigDecimal userAccount = null;
                                    TextView money = inflate.findViewById(R.id.money);
                                    if (walletBean.getAccount() != null) {
                                        userAccount = walletBean.getAccount();
                                        money.setText("" + userAccount);
                                    } else {
                                        money.setText("0.0");
                                    }
                                    TextView SaleCreditMoney = inflate.findViewById(R.id.SaleCreditMoney);
                                    SaleCreditMoney.setText("" + ListSaleCreditBean.getPrice());
                                    // A final copy so the source picker's listeners can read the
                                    // balance.
                                    final BigDecimal finalUserAccount = userAccount;
                                    // Each press on qiehuan builds a new source picker dialog.
                                    inflate.findViewById(R.id.qiehuan).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Row 0 is always the balance entry and the wallet's
                                            // cards follow in order, so picker positions line up
                                            // with this list.
                                            List<BankBean> listBank = new ArrayList<>();
                                            BanksAdapter banksAdapter = new BanksAdapter(v.getContext(), new ArrayList<BankBean>());
                                            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), R.style.dialog_soft_input);
                                            View inflate = View.inflate(v.getContext(), R.layout.layout_pay_type, null);
                                            builder.setView(inflate);
                                            AlertDialog show = builder.create();
                                            show.show();
                                            ListView listView = inflate.findViewById(R.id.list);
                                            TextView close = inflate.findViewById(R.id.close);
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    show.cancel();
                                                }
                                            });
                                            listView.setAdapter(banksAdapter);
                                            BankBean userBankBean = new BankBean();
                                            userBankBean.setBankName("零钱（剩余¥" + finalUserAccount + "）");
                                            // A null card type marks the balance row for
                                            // BanksAdapter, which is not a real card.
                                            userBankBean.setCardType(null);
                                            listBank.add(userBankBean);
                                            // The combined list goes to the adapter only when the
                                            // wallet has a bank list.
                                            if (walletBean.getBanks() != null) {
                                                listBank.addAll(walletBean.getBanks());
                                                banksAdapter.setList(listBank);
                                                banksAdapter.notifyDataSetChanged();
                                            }
                                            // Choosing a row rewrites the purchase dialog's
                                            // source, amount and unit labels and sets bankId to
                                            // match.
                                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // Position 0 is the balance row: the amount label
                                                    // goes back to the balance and bankId is cleared.
                                                    if (position == 0) {
                                                        paytype.setText("从余额支付（余额：");
                                                        money.setText("" + finalUserAccount);
                                                        danwei.setText("元）");
                                                        bankId = null;
                                                    } else {
                                                        // Reads from the adapter's list, which is the list
                                                        // built above with the balance row at index 0.
                                                        BankBean bean = banksAdapter.getList().get(position);
                                                        if (bean != null) {
                                                            paytype.setText("从" + bean.getBankName() + "支付（卡号：");
                                                            String bankNumber = bean.getBankNumber();
                                                            // A card with no number keeps whatever the amount
                                                            // label showed before.
                                                            if (bankNumber != null) {
                                                                // Long numbers are cut to their last four digits.
                                                                // For example, "1234567890123456" (16 characters)
                                                                // shows "3456", while a number of 9 characters or
                                                                // fewer is shown whole.
                                                                if (bankNumber.length() > 9) {
                                                                    money.setText(bankNumber.substring(bankNumber.length() - 4, bankNumber.length()));
                                                                } else {
                                                                    money.setText(bankNumber);
                                                                }
                                                            }
                                                            danwei.setText("）");
                                                            // From here on, the code request and the confirm
                                                            // call both send this card's id.
                                                            bankId = bean.getId();
                                                        }
                                                    }
                                                    // The picker closes after any pick, including a null
                                                    // card entry.
                                                    show.cancel();
                                                }
                                            });
                                        }
                                    });
                                    final EditText SMSCode = inflate.findViewById(R.id.SMSCode);
                                    GetBuyCreditSmsCode.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sends the bankId current at tap time, so the source
                                            // should be chosen before this. The response's bill
                                            // number replaces Bill_no and its message is shown as
                                            // a toast.
                                            WalletNetSend.GetBuyCreditSmsCode(ListSaleCreditBean.getId(), SCAccountManager.GetInstance().GetIdentityID(), bankId, SCAccountManager.GetInstance().getMemberNo(),
                                                    data.getResult().getName()).enqueue(new BaseCallBack<GetBuyCreditSmsCodeResponse>() {
                                                @Override
                                                public void setData(GetBuyCreditSmsCodeResponse getBuyCreditSmsCodeResponse) {
                                                    JKToast.Show(getBuyCreditSmsCodeResponse.getMessage(), 0);
                                                    Bill_no = getBuyCreditSmsCodeResponse.getBill_no();
                                                }
                                            });
                                        }
                                    });
                                    builder.setView(inflate);
                                    // A null listener here, replaced after show(), keeps the
                                    // dialog open when validation fails; with a listener passed
                                    // here, the dialog would close on every tap.
                                    builder.setPositiveButton("确定", null);
                                    // The no-op listener still lets the dialog dismiss itself on
                                    // cancel.
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                    // getButton returns the button only after show(), so this step
                                    // has to follow dialog.show().
                                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Rejects a null, empty or whitespace-only code. The
                                            // text is sent untrimmed when it passes.
                                            if (SMSCode.getText() == null || SMSCode.getText().length() == 0 || SMSCode.getText().toString().trim().length() == 0) {
                                                JKToast.Show("验证码不能为空！", 0);
                                                return;
                                            }
                                            // Sends the stored Bill_no; it is null if no code
                                            // request has succeeded since the last pay() or class
                                            // load.
                                            WalletNetSend.BuyCreditBySMS(ListSaleCreditBean.getId(), SCAccountManager.GetInstance().GetIdentityID(),
                                                    bankId, SCAccountManager.GetInstance().getMemberNo(),
                                                    data.getResult().getName(), SMSCode.getText().toString(), Bill_no)
                                                    .enqueue(new BaseCallBack<SCBaseResponse>() {
                                                        @Override
                                                        public void setData(SCBaseResponse scBaseResponse) {
                                                            // The Handler is bound to the looper of the thread
                                                            // running this callback. The response is posted to
                                                            // EventBus 500 ms later, while the dialog is
                                                            // cancelled at once.
                                                            Handler handler = new Handler();
                                                            handler.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    EventBus.getDefault().post(scBaseResponse);
                                                                }
                                                            }, 500);
                                                            dialog.cancel();
                                                        }
                                                    });
                                        }
                                    });
                                } else {
                                    // Shows the server's message when a body exists, otherwise the
                                    // HTTP status message. Concatenating with "" turns a null
                                    // message into the text "null" instead of failing.
                                    JKToast.Show("" + (data != null ? data.getMessage() : response.message()), 0);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                            // Network failures show the throwable's toString as a toast.
                            JKToast.Show("" + t, 0);
                        }
                    });
                } else {
                    // Hand-off for non-company users with channel code 0. The price is passed as a
                    // string, for example "9.9".
                    Intent intent = new Intent(view.getContext(), SelectCompanyActivity.class);
                    intent.putExtra("SaleCreditId", ListSaleCreditBean.getId());
                    intent.putExtra("SaleCreditName", ListSaleCreditBean.getDescription());
                    intent.putExtra("Price", "" + ListSaleCreditBean.getPrice());
                    intent.putExtra("PayCreditByScan", 0);
                    view.getContext().startActivity(intent);
                }
            }
        });
        holder.tv_wechat_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat scan flow: a QR code is shown in a dialog, and a long press saves a
                // screenshot and opens WeChat's scanner.
                if (isCompany) {
                    //弹出对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    View view = View.inflate(v.getContext(), R.layout.layout_pay_credit_by_scan, null);
                    builder.setView(view);
                    // Stored before anything is shown, so the close label, the callbacks below and
                    // pay() all reach this dialog.
                    alertDialog = builder.create();
                    TextView tishi = view.findViewById(R.id.tishi);
                    tishi.setText("注：\n    本机长按二维码截屏图片，并打开微信扫一扫支付。");
                    TextView title = view.findViewById(R.id.tv_title);
                    title.setText("微信扫一扫");
                    TextView company_name = view.findViewById(R.id.tv_company_name);
                    TextView tv_no = view.findViewById(R.id.tv_no_string);
                    tv_no.setText(SCAccountManager.GetInstance().getMemberNo());
                    TextView tv_outlet_name = view.findViewById(R.id.tv_outlet_name);
                    // Starts with companyName. The group info response below replaces it when
                    // enterprise info is present.
                    company_name.setText(companyName);
                    //获取outlet数据
                    SCNetSend.GetTargetGroupInfo2(SCAccountManager.GetInstance().GetIdentityID()).enqueue(new BaseCallBack<SCGetGroupByIdResponse>() {
                        @Override
                        public void setData(SCGetGroupByIdResponse data) {
                            if (data.getResult() != null && data.getResult().getEnterpriseInfo() != null) {
                                tv_outlet_name.setText(data.getResult().getEnterpriseInfo().getOutletName());
                                company_name.setText(data.getResult().getEnterpriseInfo().getCompanyName());
                            }
                        }
                    });
                    TextView myCredit = view.findViewById(R.id.tv_credit);
                    //获取我的积分
                    WalletNetSend.MyCredit(SCAccountManager.GetInstance().GetIdentityID()).enqueue(new BaseCallBack<MyCreditResponse>() {
                        @Override
                        public void setData(MyCreditResponse data) {
                            if (data.getMyCredit() != null) {
                                myCredit.setText("" + data.getMyCredit().getCredit());
                            } else {
                                JKToast.Show("获取积分失败", 0);
                            }
                        }
                    });
                    TextView tv_sale_credit_name = view.findViewById(R.id.tv_sale_credit_name);
                    tv_sale_credit_name.setText(ListSaleCreditBean.getDescription());
                    TextView tv_money = view.findViewById(R.id.tv_money);
                    tv_money.setText(ListSaleCreditBean.getPrice() + "");
                    ImageView iv_code = view.findViewById(R.id.iv_code);
                    //长按保存二维码并跳转微信扫一扫
                    iv_code.setOnLongClickListener(new View.OnLongClickListener() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public boolean onLongClick(View v) {
                            //截屏
                            view.setDrawingCacheEnabled(true);
                            view.buildDrawingCache();
                            Bitmap bitmap = view.getDrawingCache();
                            if (bitmap != null) {
                                try {
                                    // Names the file by the current time in milliseconds and
                                    // writes it to the root of external storage. PNG is lossless,
                                    // so the quality value 100 has no effect on the output.
                                    String fileName = Environment.getExternalStorageDirectory().getPath() + File.separator
                                            + System.currentTimeMillis() + ".png";// 图片文件路径
                                    File file = new File(fileName);
                                    FileOutputStream os = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                                    os.flush();
                                    os.close();
                                    // Called only after the stream has been flushed and closed, so
                                    // the file is complete when it is added to the album.
                                    JKPicture.AddToAlbum(fileName);
                                } catch (Exception e) {
                                    // Any failure while writing shows a toast asking for a manual
                                    // screenshot; the scanner launch below is still attempted.
                                    JKToast.Show("截屏失败，请手动截屏!", 1);
                                }
                            }
                            // Opens WeChat's launcher activity by explicit component with a
                            // scanner shortcut extra. If the app or activity is missing, the
                            // exception is caught and a toast asks the user to open it manually.
                            try {
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                                intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.setAction(Intent.ACTION_VIEW);
                                view.getContext().startActivity(intent);
                            } catch (Exception e) {
                                JKToast.Show("微信扫一扫打开失败，请手动打开!", 1);
                            }
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
                    //关闭
                    TextView tv_close = view.findViewById(R.id.tv_close);
                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    // Looks up the cache by "wechat" plus the package id, for example "wechat15"
                    // for id 15. A hit reuses the stored code and returns with no request and no
                    // new CheckPayStatusEvent.
                    if (map != null) {
                        PayCreditByScanResponse payCreditByScanResponse = map.get("wechat" + ListSaleCreditBean.getId());
                        if (payCreditByScanResponse != null && payCreditByScanResponse.getResult() != null) {
                            Bitmap bitmap = null;
                            try {
                                // A malformed Base64 string throws and is caught, and undecodable
                                // bytes give a null bitmap. Either way the image is cleared
                                // instead of showing an old code.
                                byte[] decode = Base64.decode(payCreditByScanResponse.getResult(),
                                        Base64.DEFAULT);
                                bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            iv_code.setImageBitmap(bitmap);
                            alertDialog.show();
                            return;
                        }
                    }
                    // Requests a scan code with channel 2. The company name is read from the label
                    // at request time, so it is whichever text that label holds then.
                    WalletNetSend.PayCreditByScan1(2, ListSaleCreditBean.getId(),
                                    SCAccountManager.GetInstance().GetIdentityID(), company_name.getText() + "", SCAccountManager.GetInstance().getMemberNo(),
                                    ListSaleCreditBean.getDescription())
                            .enqueue(new BaseCallBack<PayCreditByScanResponse>() {
                                @Override
                                public void setData(PayCreditByScanResponse payCreditByScanResponse) {
                                    // A response missing its code or bill number is rejected
                                    // before caching, so the cache only holds usable entries.
                                    if (payCreditByScanResponse.getResult() == null || payCreditByScanResponse.getBill_no() == null) {
                                        JKToast.Show("单号为空或支付信息为空！", 0);
                                        return;
                                    }
                                    // Cached under the same key the lookup above uses, so the next
                                    // open of this channel for this package reuses it until pay()
                                    // runs.
                                    map.put("wechat" + ListSaleCreditBean.getId(), payCreditByScanResponse);
                                    Bitmap bitmap = null;
                                    try {
                                        byte[] decode = Base64.decode(payCreditByScanResponse.getResult(),
                                                Base64.DEFAULT);
                                        bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    iv_code.setImageBitmap(bitmap);
                                    alertDialog.show();
                                    // Posts the new bill number so any subscriber can start
                                    // checking payment status. This happens only for freshly
                                    // fetched codes.
                                    CheckPayStatusEvent checkPayStatus = new CheckPayStatusEvent();
                                    checkPayStatus.setBillNo(payCreditByScanResponse.getBill_no());
                                    EventBus.getDefault().post(checkPayStatus);
                                }
                            });
                } else {
                    // Hand-off with channel code 2, the same code this row's company branch sends
                    // in the scan request.
                    Intent intent = new Intent(v.getContext(), SelectCompanyActivity.class);
                    intent.putExtra("SaleCreditId", ListSaleCreditBean.getId());
                    intent.putExtra("SaleCreditName", ListSaleCreditBean.getDescription());
                    intent.putExtra("Price", "" + ListSaleCreditBean.getPrice());
                    intent.putExtra("PayCreditByScan", 2);
                    v.getContext().startActivity(intent);
                }
            }
        });
        holder.tv_alipay_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay scan flow. It matches the WeChat one except for its texts, the "alipay"
                // cache prefix, channel code 3 and how the scanner is opened.
                if (isCompany) {
                    //弹出对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    View view = View.inflate(v.getContext(), R.layout.layout_pay_credit_by_scan, null);
                    builder.setView(view);
                    // Replaces any earlier scan dialog in the field, so close and pay() now act on
                    // this one.
                    alertDialog = builder.create();
                    TextView tishi = view.findViewById(R.id.tishi);
                    tishi.setText("注：\n    本机长按二维码截屏图片，并打开支付宝扫一扫支付。");
                    TextView title = view.findViewById(R.id.tv_title);
                    title.setText("支付宝扫一扫");
                    TextView company_name = view.findViewById(R.id.tv_company_name);
                    TextView tv_no = view.findViewById(R.id.tv_no_string);
                    tv_no.setText(SCAccountManager.GetInstance().getMemberNo());
                    TextView tv_outlet_name = view.findViewById(R.id.tv_outlet_name);
                    // Starts with companyName until the group info response replaces it.
                    company_name.setText(companyName);
                    //获取outlet数据
                    SCNetSend.GetTargetGroupInfo2(SCAccountManager.GetInstance().GetIdentityID()).enqueue(new BaseCallBack<SCGetGroupByIdResponse>() {
                        @Override
                        public void setData(SCGetGroupByIdResponse data) {
                            if (data.getResult() != null && data.getResult().getEnterpriseInfo() != null) {
                                tv_outlet_name.setText(data.getResult().getEnterpriseInfo().getOutletName());
                                company_name.setText(data.getResult().getEnterpriseInfo().getCompanyName());
                            }
                        }
                    });
                    TextView myCredit = view.findViewById(R.id.tv_credit);
                    //获取我的积分
                    WalletNetSend.MyCredit(SCAccountManager.GetInstance().GetIdentityID()).enqueue(new BaseCallBack<MyCreditResponse>() {
                        @Override
                        public void setData(MyCreditResponse data) {
                            if (data.getMyCredit() != null) {
                                myCredit.setText("" + data.getMyCredit().getCredit());
                            } else {
                                JKToast.Show("获取积分失败", 0);
                            }
                        }
                    });
                    TextView tv_sale_credit_name = view.findViewById(R.id.tv_sale_credit_name);
                    tv_sale_credit_name.setText(ListSaleCreditBean.getDescription());
                    TextView tv_money = view.findViewById(R.id.tv_money);
                    tv_money.setText(ListSaleCreditBean.getPrice() + "");
                    ImageView iv_code = view.findViewById(R.id.iv_code);
                    //关闭
                    TextView tv_close = view.findViewById(R.id.tv_close);
                    // Dismisses the dialog held in alertDialog when tapped, which is this one
                    // unless a later scan click replaced it.
                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    //长按保存二维码并跳转支付宝扫一扫
                    iv_code.setOnLongClickListener(new View.OnLongClickListener() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public boolean onLongClick(View codeView) {
                            //截屏
                            view.setDrawingCacheEnabled(true);
                            view.buildDrawingCache();
                            Bitmap bitmap = view.getDrawingCache();
                            if (bitmap != null) {
                                try {
                                    // The file is named by the current milliseconds and placed at
                                    // the root of external storage.
                                    String fileName = Environment.getExternalStorageDirectory().getPath() + File.separator
                                            + System.currentTimeMillis() + ".png";// 图片文件路径
                                    File file = new File(fileName);
                                    FileOutputStream os = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                                    os.flush();
                                    os.close();
                                    JKPicture.AddToAlbum(fileName);
                                } catch (Exception e) {
                                    // A failed save shows a toast and still goes on to the launch
                                    // step.
                                    JKToast.Show("截屏失败，请手动截屏!", 1);
                                }
                            }
                            try {
                                // Launches by URI scheme with ACTION_VIEW, using the row's clicked
                                // view as context. If no app handles the scheme, the exception is
                                // caught and a toast asks the user to open it manually.
                                Uri payCodeUri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
                                Intent intent = new Intent(Intent.ACTION_VIEW, payCodeUri);
                                v.getContext().startActivity(intent);
                            } catch (Exception e) {
                                JKToast.Show("支付宝扫一扫打开失败，请手动打开!", 1);
                            }
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
                    // Cache lookup under "alipay" plus the package id. A hit shows the stored code
                    // with no request and no status event.
                    if (map != null) {
                        PayCreditByScanResponse payCreditByScanResponse = map.get("alipay" + ListSaleCreditBean.getId());
                        if (payCreditByScanResponse != null && payCreditByScanResponse.getResult() != null) {
                            Bitmap bitmap = null;
                            try {
                                // Bad Base64 or undecodable bytes leave the bitmap null, which
                                // clears the image.
                                byte[] decode = Base64.decode(payCreditByScanResponse.getResult(),
                                        Base64.DEFAULT);
                                bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            iv_code.setImageBitmap(bitmap);
                            alertDialog.show();
                            return;
                        }
                    }
                    // Requests a scan code with channel 3, sending the company label's text as it
                    // is at request time.
                    WalletNetSend.PayCreditByScan1(3, ListSaleCreditBean.getId(),
                                    SCAccountManager.GetInstance().GetIdentityID(), company_name.getText() + "", SCAccountManager.GetInstance().getMemberNo(),
                                    ListSaleCreditBean.getDescription())
                            .enqueue(new BaseCallBack<PayCreditByScanResponse>() {
                                @Override
                                public void setData(PayCreditByScanResponse payCreditByScanResponse) {
                                    // Both the code and the bill number have to be present before
                                    // anything is cached or shown.
                                    if (payCreditByScanResponse.getResult() == null || payCreditByScanResponse.getBill_no() == null) {
                                        JKToast.Show("单号为空或支付信息为空！", 0);
                                        return;
                                    }
                                    // Cached for reuse until pay() replaces the map.
                                    map.put("alipay" + ListSaleCreditBean.getId(), payCreditByScanResponse);

                                    Bitmap bitmap = null;
                                    try {
                                        byte[] decode = Base64.decode(payCreditByScanResponse.getResult(),
                                                Base64.DEFAULT);
                                        bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    iv_code.setImageBitmap(bitmap);
                                    alertDialog.show();
                                    // Posts the bill number for any payment status subscriber,
                                    // only for freshly fetched codes.
                                    CheckPayStatusEvent checkPayStatus = new CheckPayStatusEvent();
                                    checkPayStatus.setBillNo(payCreditByScanResponse.getBill_no());
                                    EventBus.getDefault().post(checkPayStatus);
                                }
                            });
                } else {
                    // Hand-off with channel code 3, matching this row's company-mode Alipay
                    // request.
                    Intent intent = new Intent(v.getContext(), SelectCompanyActivity.class);
                    intent.putExtra("SaleCreditId", ListSaleCreditBean.getId());
                    intent.putExtra("SaleCreditName", ListSaleCreditBean.getDescription());
                    intent.putExtra("Price", "" + ListSaleCreditBean.getPrice());
                    intent.putExtra("PayCreditByScan", 3);
                    v.getContext().startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views so a recycled row skips repeated findViewById calls.
     */
    class ViewHolder {
        TextView Description;
        TextView pay;
        TextView tv_wechat_pay;
        TextView tv_alipay_pay;
    }
}
