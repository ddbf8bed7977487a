/*
 * Shows company groups as rows and turns a tap into one of three payment flows chosen by the
 * holder's PayInType. The wallet flow loads the wallet, lets the user pick the balance or a bank
 * card, and posts events for an SMS code and for the purchase. The two scan flows request a base64
 * QR image, cache it per holder under company, product and price, and post an event carrying the
 * bill number. Product name, product id, price and the chosen bank id live in static fields shared
 * by every adapter and holder, so callers set them before rows are tapped.
 */
package com.talnelio.base.v.adapter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Optional;
import com.dalbeto.algorithm.JKPicture;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.talnelio.base.R;
import com.talnelio.base.adapter.BanksAdapter;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.event.CheckPayStatusEvent;
import com.talnelio.base.data.event.GetBuyCreditSmsCodeEvent;
import com.talnelio.base.data.event.ScreenShotEvent;
import com.talnelio.base.data.event.SelectCompanyEvent;
import com.talnelio.base.data.response.MyCreditResponse;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.PayCreditByScanResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.v.view.SelectCompanyView;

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

/**
 * Adapter over SCGroupBean rows, each drawn by a SelectCompanyView inside a
 * SelectCompanyViewHolder. The adapter keeps only the list, the selected position and the payment
 * type. All request and dialog work happens in the holder's listeners.
 */
public class SelectCompanyAdapter extends RecyclerView.Adapter {
    /**
     * Bank card id for the wallet flow, shared by every holder because it is static. Null means
     * pay from the balance. Each new wallet dialog resets it to null and the picker sets it. Both
     * posted events read it at the moment their button is tapped.
     */
    static String bankId;
    /**
     * Static name of the credit product being sold. It is read once when a dialog is built and
     * shown as text, so it has to be set before a row is tapped. A later change does not reach a
     * dialog already on screen.
     */
    static String SaleCreditName;
    /**
     * Static id of the credit product. The scan flows send it in the pay request and put it in the
     * cache key, so changing it makes a repeat tap request a new QR code instead of reusing the
     * cached one.
     */
    static String SaleCreditId;

    public static String getSaleCreditId() {
        return SaleCreditId;
    }

    /**
     * Static setter, so the value applies to every adapter instance at once.
     */
    public static void setSaleCreditId(String saleCreditId) {
        SaleCreditId = saleCreditId;
    }

    public static String getSaleCreditName() {
        return SaleCreditName;
    }

    /**
     * Instance method that writes a static field, so calling it on one adapter changes the name
     * shown by all of them.
     */
    public void setSaleCreditName(String saleCreditName) {
        SaleCreditName = saleCreditName;
    }

    /**
     * Rows to show. The constructor and Update keep the passed list itself, so getA_scpfbList
     * returns the same object the caller handed in, and changes to it appear once rows are
     * rebound.
     */
    private ArrayList<SCGroupBean> a_scpfbList=new ArrayList<>();
    /**
     * Payment type: 0 is the wallet flow, 2 and 3 are the scan flows, and any other value gives a
     * toast. It is copied into each holder when the holder is created, so it must be set before
     * the RecyclerView first creates rows. Holders created earlier keep their old value.
     */
    public int PayInType;


    /**
     * Position drawn as selected. The starting value of -1 matches no position, so no row is
     * selected until UpdateSelect is called.
     */
    private int nIndex=-1;
    public ArrayList<SCGroupBean> getA_scpfbList() {
        return a_scpfbList;
    }

    /**
     * Static price string shown in the wallet and scan dialogs and used as the last part of the
     * scan cache key. A null price still joins the key as the text null.
     */
    public static String Price;
    public SelectCompanyAdapter(ArrayList<SCGroupBean> a_scpfbList) {
        this.a_scpfbList=a_scpfbList;

    }
    /**
     * Swaps in a new list and redraws every row. The old list is dropped, not merged.
     */
    public void Update(ArrayList<SCGroupBean> a_scgbList){
        this.a_scpfbList=a_scgbList;
        notifyDataSetChanged();
    }
    /**
     * Stores the selected position only. No notify call is made here, so the highlight changes
     * only when rows are next bound, for example after Update or a notify from the caller.
     */
    public void UpdateSelect(int nIndex){
        this.nIndex=nIndex;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each row view is built in code, not inflated, with full width and content height so that
        // rows stack in a vertical list.
        SelectCompanyView mView=new SelectCompanyView(parent.getContext());
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The holder receives the adapter's current PayInType here, once for the holder's whole
        // life.
        SelectCompanyViewHolder mSelectCompanyViewHolder=new SelectCompanyViewHolder(mView,PayInType);
        return mSelectCompanyViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectCompanyViewHolder mSelectCompanyViewHolder=(SelectCompanyViewHolder)holder;
        // The third argument marks the row selected. With nIndex 2 only position 2 gets true. With
        // -1 every row gets false.
        mSelectCompanyViewHolder.Update(a_scpfbList.get(position),position,position==nIndex);

    }


    @Override
    public int getItemCount() {
        return a_scpfbList.size();
    }

    /**
     * Holds one row view and wires its tap and long-press actions. The class is static, so it
     * reaches the adapter's static fields but not its instance fields, which is why PayInType is
     * passed in through the constructor.
     */
    static class SelectCompanyViewHolder extends RecyclerView.ViewHolder {
        SelectCompanyView scpgvView;
        /**
         * Caches scan-pay responses by group id, sale credit id and price. It lives in the holder, and holders are recycled
         * across rows, so the cache follows the holder rather than the company. A cached entry
         * lets a repeat tap show the same QR code without creating a new order.
         */
        Map<String,PayCreditByScanResponse> map=new HashMap<String,PayCreditByScanResponse>();
        /**
         * Payment type fixed at holder creation. The click switch reads this copy, not the
         * adapter's field.
         */
        int PayInType;
        public SelectCompanyViewHolder(@NonNull SelectCompanyView mView,int PayInType) {
            super(mView);
            scpgvView=mView;
            this.PayInType=PayInType;
        }
        /**
         * Called on every bind. Both listeners are set again each time, replacing the previous
         * ones, so the closures always capture this row's current SCGroupBean. The nIndex argument
         * is not read inside.
         */
        public void Update(final SCGroupBean scgbData,final int nIndex, boolean IsSelect){


            // The row view draws the data and the selected state itself.
            scpgvView.Update(scgbData,IsSelect);
            scpgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // 0: wallet, 2: WeChat scan, 3: Alipay scan
                    switch (PayInType){

                        case 0:
                            // The wallet flow fetches the wallet first. The dialog is built only
                            // inside the callback, so nothing appears until the response arrives.
                            WalletNetSend.MyWallet().enqueue(new Callback<MyWalletResponse>() {
                                @Override
                                public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                                    // A response whose body is null shows nothing, because neither
                                    // branch below is taken.
                                    if (response!=null) {
                                        final MyWalletResponse myWalletResponse = response.body();
                                        // getSucceed returns a Boolean, so the null check runs
                                        // before the comparison to avoid unboxing null.
                                        if (myWalletResponse != null && myWalletResponse.getSucceed() != null && myWalletResponse.getSucceed() == true) {

                                            if (myWalletResponse.getResult() == null) {
                                                JKToast.Show("没有数据", 0);
                                                return;
                                            }
                                            WalletBean walletBean = myWalletResponse.getResult();
                                            // Each new wallet dialog starts on balance payment,
                                            // dropping any card chosen in an earlier dialog.
                                            bankId = null;
                                            AlertDialog.Builder mDialog = null;

                                            mDialog = new AlertDialog.Builder(v.getContext(), R.style.dialog_soft_input);

                                            View dialogView = View.inflate(v.getContext(), R.layout.layout_buy_point, null);
                                            final Button btn_GetBuyCreditSmsCode = (Button) dialogView.findViewById(R.id.btn_GetBuyCreditSmsCode);
                                            TextView info = (TextView) dialogView.findViewById(R.id.info);
                                            final TextView danwei = (TextView) dialogView.findViewById(R.id.danwei);
                                            final TextView paytype = (TextView) dialogView.findViewById(R.id.paytype);
                                            info.setText("ID" + scgbData.getNumberString() + "   " + scgbData.getGroupName());
                                            TextView tv_SaleCreditName = (TextView) dialogView.findViewById(R.id.SaleCreditName);
                                            tv_SaleCreditName.setText(getSaleCreditName());
                                            TextView user = (TextView) dialogView.findViewById(R.id.user);
                                            user.setText(SCAccountManager.GetInstance().getMemberNo() + "   " + SCAccountManager.GetInstance().GetUserName() + "   " + SCAccountManager.GetInstance().getCellphone());
                                            final TextView money = (TextView) dialogView.findViewById(R.id.money);
                                            // Final so the picker listeners below can read it. A
                                            // null account shows 0.0 in the amount field.
                                            final BigDecimal UserAccount;
                                            if (walletBean.getAccount() != null) {
                                                UserAccount = walletBean.getAccount();
                                                money.setText("" + UserAccount);
                                            } else {
                                                UserAccount = null;
                                                money.setText("0.0");
                                            }
                                            TextView tv_Price = (TextView) dialogView.findViewById(R.id.SaleCreditMoney);
                                            // Price and the product name come from the static
                                            // fields and are read only here, when the dialog is
                                            // built.
                                            tv_Price.setText(Price);
                                            TextView qiehuan = (TextView) dialogView.findViewById(R.id.qiehuan);
                                            // The switch link opens a second dialog that lists the
                                            // balance first and then the wallet's bank cards.
                                            // Choosing an entry rewrites the payment line of the
                                            // first dialog and sets bankId.
                                            qiehuan.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v2) {
                                                    List<BankBean> list = new ArrayList<>();
                                                    final BanksAdapter adapter = new BanksAdapter(v.getContext(), new ArrayList<BankBean>());
                                                    AlertDialog.Builder pdDialog = new AlertDialog.Builder(v2.getContext(), R.style.dialog_soft_input);
                                                    View pdView = View.inflate(v2.getContext(), R.layout.layout_pay_type, null);
                                                    pdDialog.setView(pdView);
                                                    final AlertDialog alertPTD = pdDialog.create();
                                                    alertPTD.show();
                                                    ListView listView = pdView.findViewById(R.id.list);
                                                    TextView close = (TextView) pdView.findViewById(R.id.close);
                                                    close.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            alertPTD.cancel();
                                                        }
                                                    });
                                                    listView.setAdapter(adapter);
                                                    //零钱
                                                    BankBean bankBean = new BankBean();
                                                    bankBean.setBankName("零钱（剩余¥" + UserAccount + "）");
                                                    bankBean.setCardType(null);
                                                    list.add(bankBean);
                                                    if (walletBean.getBanks() != null) {
                                                        list.addAll(walletBean.getBanks());
                                                        adapter.setList(list);
                                                        adapter.notifyDataSetChanged();

                                                    }
                                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                            // Position 0 is the balance. The field shows the
                                                            // balance again and bankId goes back to null.
                                                            if (position == 0) {
                                                                paytype.setText("从余额支付（余额：");
                                                                money.setText("" + UserAccount);
                                                                danwei.setText("元）");
                                                                bankId = null;
                                                            } else {
                                                                // Rows after the first are cards. The position
                                                                // indexes the adapter's list, which has the balance
                                                                // entry at index 0.
                                                                BankBean bankBean = adapter.getList().get(position);
                                                                if (bankBean != null) {
                                                                    paytype.setText("从" + bankBean.getBankName() + "支付（卡号：");
                                                                    String shuzi2 = bankBean.getBankNumber();
                                                                    if (shuzi2 != null) {
                                                                        // Card numbers longer than nine characters are cut
                                                                        // to their last four. 6222021234567890 has length
                                                                        // 16, so substring(12, 16) shows 7890. Numbers of
                                                                        // nine or fewer characters are shown whole. A null
                                                                        // number leaves the field as it was.
                                                                        if (shuzi2.length() > 9) {
                                                                            money.setText(shuzi2.substring(shuzi2.length() - 4, shuzi2.length()));
                                                                        } else {
                                                                            money.setText(shuzi2);
                                                                        }
                                                                    }
                                                                    danwei.setText("）");
                                                                    // The card id is kept only in the static field. The
                                                                    // posted events read it later, when their buttons
                                                                    // are tapped.
                                                                    bankId = bankBean.getId();
                                                                }
                                                            }
                                                            // The picker closes after any choice, including one
                                                            // whose bean is null.
                                                            alertPTD.cancel();
                                                        }
                                                    });
                                                }
                                            });
                                            final EditText SMSCode = (EditText) dialogView.findViewById(R.id.SMSCode);


                                            // Requesting the code only posts an event that carries
                                            // the target company and the current bankId. No
                                            // request is sent from this listener.
                                            btn_GetBuyCreditSmsCode.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    GetBuyCreditSmsCodeEvent event = new GetBuyCreditSmsCodeEvent();
                                                    event.setToEnterpriseId(scgbData.getId());
                                                    event.setToEnterpriseName(scgbData.getGroupName());
                                                    event.setToEnterpriseNumber(scgbData.getNumberString());
                                                    event.setBankID(bankId);
                                                    EventBus.getDefault().post(event);
                                                }
                                            });

                                            mDialog.setView(dialogView);

                                            // The positive button gets no listener here. Its real
                                            // listener is attached after show, so that a failed
                                            // check can keep the dialog open.
                                            mDialog.setPositiveButton("确定", null);
                                            // The listener does nothing, so the negative button
                                            // only closes the dialog by the builder's default
                                            // behavior.
                                            mDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });


                                            final AlertDialog alertDialog = mDialog.create();
                                            alertDialog.show();
                                            // getButton returns the button only after show has
                                            // run, so this line must follow show. A listener set
                                            // this way replaces the dialog's own handler, so the
                                            // dialog closes only through the cancel call below.
                                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Whitespace-only input is rejected too, because two
                                                    // spaces trim to length 0. Input that passes is sent
                                                    // untrimmed.
                                                    if (SMSCode.getText() == null || SMSCode.getText().length() == 0
                                                            || SMSCode.getText().toString().trim().length() == 0) {
                                                        JKToast.Show("验证码不能为空！", 0);
                                                        return;
                                                    }
                                                    // The purchase is left to whatever subscribes to
                                                    // SelectCompanyEvent. This listener only posts the
                                                    // row, the code and bankId, and then closes the
                                                    // dialog.
                                                    SelectCompanyEvent event = new SelectCompanyEvent();
                                                    event.setScGroupBean(scgbData);
                                                    event.setToEnterpriseId(scgbData.getId());
                                                    event.setToEnterpriseName(scgbData.getGroupName());
                                                    event.setToEnterpriseNumber(scgbData.getNumberString());
                                                    event.setSMSCode(SMSCode.getText().toString());
                                                    event.setBankID(bankId);
                                                    EventBus.getDefault().post(event);
                                                    alertDialog.cancel();
                                                }
                                            });

                                        } else if (myWalletResponse != null) {
                                            JKToast.Show(""+myWalletResponse.getMessage(), 0);
                                            return;
                                        }
                                    }

                                }
                                @Override
                                public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                                    // The toast shows the throwable's toString, which gives its
                                    // class and message.
                                    JKToast.Show(""+t, 0);
                                }
                            });
                            break;
                        // Both scan types share one case and then split in the inner switch on the
                        // same value. The two branches differ only in labels, in the scanner they
                        // launch and in their variable names.
                        case 3:
                        case 2:
                            switch (PayInType){
                                case 3:
                                    AlertDialog.Builder mDialog = null;

                                    mDialog = new AlertDialog.Builder(v.getContext(), R.style.dialog_soft_input);
                                    View dialogView = View.inflate(v.getContext(), R.layout.layout_pay_credit_by_scan, null);

                                    mDialog.setView(dialogView);
                                    // The dialog is created now but shown only once a QR image is
                                    // available, either from the cache or from the pay response.
                                    final AlertDialog alertDialog = mDialog.create();

                                    TextView tishi = dialogView.findViewById(R.id.tishi);
                                    tishi.setText("注：\n    本机长按二维码截屏图片，并打开支付宝扫一扫支付。");
                                    TextView title = dialogView.findViewById(R.id.tv_title);
                                    title.setText("支付宝扫一扫");
                                    TextView tv_company_name = dialogView.findViewById(R.id.tv_company_name);
                                    tv_company_name.setText(scgbData.getGroupName());
                                    TextView tv_no = dialogView.findViewById(R.id.tv_no_string);
                                    tv_no.setText(scgbData.getNumberString());
                                    TextView tv_outlet_name = dialogView.findViewById(R.id.tv_outlet_name);
                                    if(scgbData.getEnterpriseInfo()!=null) {
                                        tv_outlet_name.setText(scgbData.getEnterpriseInfo().getOutletName());
                                    }
                                    final TextView tv_credit = dialogView.findViewById(R.id.tv_credit);
                                    // The credit query runs alongside the pay request and only
                                    // fills the credit field. Its result does not decide whether
                                    // the dialog opens.
                                    WalletNetSend.MyCredit(scgbData.getId()).enqueue(new BaseCallBack<MyCreditResponse>() {
                                        @Override
                                        public void setData(MyCreditResponse response) {
                                            if(response.getMyCredit()!=null){
                                                tv_credit.setText(""+response.getMyCredit().getCredit());
                                            }else{
                                                JKToast.Show("获取积分失败",0);
                                            }
                                        }


                                    });
                                    TextView tv_sale_credit_name = dialogView.findViewById(R.id.tv_sale_credit_name);
                                    tv_sale_credit_name.setText(getSaleCreditName());
                                    TextView tv_money = dialogView.findViewById(R.id.tv_money);
                                    tv_money.setText(Price);
                                    final ImageView iv_code = dialogView.findViewById(R.id.iv_code);
                                    // A long press on the QR code saves a picture of the whole
                                    // dialog view and then opens the scanner, so the user can scan
                                    // the saved image.
                                    iv_code.setOnLongClickListener(new View.OnLongClickListener() {
                                        @SuppressLint("WrongConstant")
                                        @Override
                                        public boolean onLongClick(View v) {
                                            View viewScreen = dialogView;
                                            // The drawing cache renders the view into a bitmap. If
                                            // getDrawingCache returns null, saving is skipped but
                                            // the scanner still opens.
                                            viewScreen.setDrawingCacheEnabled(true);
                                            viewScreen.buildDrawingCache();
                                            Bitmap bitmap = viewScreen.getDrawingCache();
                                            if (bitmap != null) {
                                                try {
                                                    // The file goes to the root of external storage and
                                                    // is named by the current time in milliseconds, as
                                                    // <root>/<millis>.png.
                                                    String fileName = Environment.getExternalStorageDirectory().getPath() + File.separator
                                                            + System.currentTimeMillis() + ".png";
                                                    File fileImage = new File(fileName);
                                                    FileOutputStream out = new FileOutputStream(fileImage);
                                                    // PNG is lossless, so the quality argument of 100
                                                    // does not change the output.
                                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                    out.flush();
                                                    out.close();
                                                    // The saved path is handed to JKPicture.AddToAlbum
                                                    // only after the stream is flushed and closed.
                                                    JKPicture.AddToAlbum(fileName);
                                                } catch (Exception e) {
                                                    // Any error while writing, such as missing storage
                                                    // access, ends in this toast. The scanner launch
                                                    // below still runs.
                                                    JKToast.Show("截屏失败，请手动截屏!",Toast.LENGTH_LONG);
                                                }

                                            }
                                            try {
                                                final String ALIPAY_SCAN = "alipayqr://platformapi/startapp?saId=10000007";
                                                Uri uri = Uri.parse(ALIPAY_SCAN);
                                                // startActivity throws when no app handles this URI,
                                                // which lands in the catch and shows the toast.
                                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                v.getContext().startActivity(it);
                                            } catch (Exception e) {
                                                JKToast.Show("支付宝扫一扫打开失败，请手动打开!",Toast.LENGTH_LONG);
                                            }
                                            // Returning false leaves the long press unconsumed.
                                            return false;
                                        }
                                    });
                                    TextView tv_close = dialogView.findViewById(R.id.tv_close);
                                    tv_close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Dismissing does not clear the cache, so a repeat tap
                                            // on the same row shows the same code.
                                            alertDialog.dismiss();
                                        }
                                    });
                                    // A cached response for this company, product and price skips
                                    // the network call. The dialog reopens with the same QR code,
                                    // and no new CheckPayStatusEvent is posted.
                                    final String scanKey = scgbData.getId() + "|" + getSaleCreditId() + "|" + Price;
                                    if(map!=null) {
                                        // Key example: group id 17, sale credit id 5 and price
                                        // 9.90 give 17|5|9.90. Changing any one of the three
                                        // misses the cache and leads to a new pay request.
                                        PayCreditByScanResponse payCreditByScanResponse = map.get(scanKey);
                                        if (payCreditByScanResponse != null) {
                                            if (payCreditByScanResponse.getResult() != null) {
                                                Bitmap mimap = null;
                                                try {
                                                    // Base64.decode throws IllegalArgumentException on
                                                    // malformed input, and decodeByteArray returns null
                                                    // for bytes it cannot decode. Either way mimap stays
                                                    // null and the image view is cleared instead of
                                                    // crashing.
                                                    byte[] code_map = Base64.decode(payCreditByScanResponse.getResult(), Base64.DEFAULT);
                                                    mimap = BitmapFactory.decodeByteArray(code_map, 0, code_map.length);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                iv_code.setImageBitmap(mimap);
                                                alertDialog.show();
                                                // Returning here skips the pay request, so no new
                                                // bill is created and no new CheckPayStatusEvent is
                                                // posted for this code.
                                                return;
                                            }
                                        }
                                    }
                                    // The request carries the scan type, the product id, and the
                                    // company's id, name and number. Price is not sent; it appears
                                    // only in the dialog and in the cache key.
                                    WalletNetSend.PayCreditByScan(PayInType,getSaleCreditId(),scgbData.getId(),scgbData.getGroupName(),scgbData.getNumberString()).enqueue(new BaseCallBack<PayCreditByScanResponse>() {
                                        @Override
                                        public void setData(PayCreditByScanResponse response) {
                                            // Only a response that carries both the image and a
                                            // bill number is cached and shown. If either is
                                            // missing, the same toast appears and the dialog stays
                                            // hidden.
                                            if(response.getResult()!=null) {
                                                if(response.getBill_no()!=null) {
                                                    // The response is cached before decoding, so a
                                                    // response whose image fails to decode is still
                                                    // reused on the next tap.
                                                    map.put(scanKey,response);
                                                    Bitmap mimap = null;
                                                    try {
                                                        byte[] bis = Base64.decode(response.getResult(), Base64.DEFAULT);
                                                        mimap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    iv_code.setImageBitmap(mimap);
                                                    alertDialog.show();

                                                    // The bill number goes out in an event so that a
                                                    // subscriber can follow the payment. The dialog does
                                                    // not check the payment itself.
                                                    CheckPayStatusEvent event = new CheckPayStatusEvent();
                                                    event.setBillNo(response.getBill_no());
                                                    EventBus.getDefault().post(event);
                                                }
                                                else{
                                                    JKToast.Show("单号为空或支付信息为空！",0);
                                                }
                                            }
                                            else{
                                                JKToast.Show("单号为空或支付信息为空！",0);
                                            }

                                        }
                                    });
                                    break;
                                // Mirrors case 3 with its own views and names, so a change to one
                                // branch usually needs the same change in the other.
                                case 2:
                                    AlertDialog.Builder wechatDialog = null;

                                    wechatDialog = new AlertDialog.Builder(v.getContext(), R.style.dialog_soft_input);
                                    View wechatView = View.inflate(v.getContext(), R.layout.layout_pay_credit_by_scan, null);

                                    wechatDialog.setView(wechatView);
                                    final AlertDialog alertwechatDialog = wechatDialog.create();

                                    TextView wechatishi = wechatView.findViewById(R.id.tishi);
                                    wechatishi.setText("注：\n    本机长按二维码截屏图片，并打开微信扫一扫支付。");
                                    TextView wechattitle = wechatView.findViewById(R.id.tv_title);
                                    wechattitle.setText("微信扫一扫");
                                    TextView wechattv_company_name = wechatView.findViewById(R.id.tv_company_name);
                                    wechattv_company_name.setText(scgbData.getGroupName());
                                    TextView wechattv_no = wechatView.findViewById(R.id.tv_no_string);
                                    wechattv_no.setText(scgbData.getNumberString());
                                    TextView wechattv_outlet_name = wechatView.findViewById(R.id.tv_outlet_name);
                                    if(scgbData.getEnterpriseInfo()!=null) {
                                        wechattv_outlet_name.setText(scgbData.getEnterpriseInfo().getOutletName());
                                    }
                                    final TextView wechattv_credit = wechatView.findViewById(R.id.tv_credit);
                                    WalletNetSend.MyCredit(scgbData.getId()).enqueue(new BaseCallBack<MyCreditResponse>() {
                                        @Override
                                        public void setData(MyCreditResponse response) {
                                            if(response.getMyCredit()!=null){
                                                wechattv_credit.setText(""+response.getMyCredit().getCredit());
                                            }else{
                                                JKToast.Show("获取积分失败",0);
                                            }
                                        }


                                    });
                                    TextView wechattv_sale_credit_name = wechatView.findViewById(R.id.tv_sale_credit_name);
                                    wechattv_sale_credit_name.setText(getSaleCreditName());
                                    TextView wechattv_money = wechatView.findViewById(R.id.tv_money);
                                    wechattv_money.setText(Price);
                                    final ImageView wechativ_code = wechatView.findViewById(R.id.iv_code);
                                    // Same capture-then-launch order as case 3: save the dialog
                                    // picture first, then open the scanner even if saving failed.
                                    wechativ_code.setOnLongClickListener(new View.OnLongClickListener() {
                                        @SuppressLint("WrongConstant")
                                        @Override
                                        public boolean onLongClick(View v) {
                                            View viewScreen = wechatView;
                                            viewScreen.setDrawingCacheEnabled(true);
                                            viewScreen.buildDrawingCache();
                                            Bitmap bitmap = viewScreen.getDrawingCache();
                                            if (bitmap != null) {
                                                try {
                                                    String fileName = Environment.getExternalStorageDirectory().getPath() + File.separator
                                                            + System.currentTimeMillis() + ".png";
                                                    File fileImage = new File(fileName);
                                                    FileOutputStream out = new FileOutputStream(fileImage);
                                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                    out.flush();
                                                    out.close();
                                                    JKPicture.AddToAlbum(fileName);
                                                } catch (Exception e) {
                                                    JKToast.Show("截屏失败，请手动截屏!",Toast.LENGTH_LONG);
                                                }

                                            }
                                            try {
                                                // An explicit component targets an activity by
                                                // package and class name. FLAG_ACTIVITY_NEW_TASK
                                                // allows the start from a context that is not an
                                                // activity, and CLEAR_TOP removes activities above
                                                // it in that task.
                                                Intent intent = new Intent();
                                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                                intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.setAction(Intent.ACTION_VIEW);
                                                intent.setComponent(cmp);
                                                wechatView.getContext().startActivity(intent);
                                            } catch (Exception e) {
                                                // Reached when the target activity is missing or
                                                // refuses the start, since startActivity then
                                                // throws.
                                                JKToast.Show("微信扫一扫打开失败，请手动打开!",Toast.LENGTH_LONG);
                                            }
                                            return false;
                                        }
                                    });
                                    TextView wechattv_close = wechatView.findViewById(R.id.tv_close);
                                    wechattv_close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertwechatDialog.dismiss();
                                        }
                                    });
                                    // Same key format as case 3. The key leaves out the payment
                                    // type, and a holder's PayInType never changes, so the two
                                    // branches never read each other's entries.
                                    final String wechatScanKey = scgbData.getId() + "|" + getSaleCreditId() + "|" + Price;
                                    if(map!=null) {
                                        PayCreditByScanResponse payCreditByScanResponse = map.get(wechatScanKey);
                                        if (payCreditByScanResponse != null) {
                                            if (payCreditByScanResponse.getResult() != null) {
                                                Bitmap wechatbitmap = null;
                                                try {
                                                    byte[] code_map = Base64.decode(payCreditByScanResponse.getResult(), Base64.DEFAULT);
                                                    wechatbitmap = BitmapFactory.decodeByteArray(code_map, 0, code_map.length);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                wechativ_code.setImageBitmap(wechatbitmap);
                                                alertwechatDialog.show();
                                                return;
                                            }
                                        }
                                    }
                                    WalletNetSend.PayCreditByScan(PayInType, getSaleCreditId(), scgbData.getId(), scgbData.getGroupName(), scgbData.getNumberString()).enqueue(new BaseCallBack<PayCreditByScanResponse>() {
                                        @Override
                                        public void setData(PayCreditByScanResponse response) {
                                            if (response.getResult() != null) {
                                                if (response.getBill_no() != null) {
                                                    map.put(wechatScanKey, response);
                                                    Bitmap wechatbitmap = null;
                                                    try {
                                                        byte[] bis = Base64.decode(response.getResult(), Base64.DEFAULT);
                                                        wechatbitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    wechativ_code.setImageBitmap(wechatbitmap);
                                                    alertwechatDialog.show();

                                                    CheckPayStatusEvent event = new CheckPayStatusEvent();
                                                    event.setBillNo(response.getBill_no());
                                                    EventBus.getDefault().post(event);
                                                } else {
                                                    JKToast.Show("单号为空或支付信息为空！", 0);
                                                }
                                            } else {
                                                JKToast.Show("单号为空或支付信息为空！", 0);
                                            }

                                        }
                                    });
                                    break;
                            }
                            break;
                        // Covers 1 and every other value not handled above.
                        default:
                            JKToast.Show("未知支付方式",0);
                    }
                }
            });
            // A long press offers three actions on the contact cellphone. It does nothing when the
            // row or its enterprise info is null, yet still returns true, which consumes the press
            // so that no click follows.
            scpgvView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(scgbData!=null){
                        if(scgbData.getEnterpriseInfo()!=null){
                            JKMessagebox.Selectbox(v.getContext(),new String[]{"拨打手机号","只复制手机号","复制名称商号手机号"}, new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    if(which==0){
                                        // Dialing needs a number longer than five characters after
                                        // trimming, so " 12345 " trims to length 5 and is
                                        // rejected.
                                        if(scgbData.getEnterpriseInfo().getCompanyLinkManCellphone()==null||scgbData.getEnterpriseInfo().getCompanyLinkManCellphone().trim().length()<=5) {
                                            JKToast.Show("手机号码为空",0);
                                            return;
                                        }
                                        // ACTION_DIAL opens the dialer with the number filled in.
                                        // It places no call and needs no call permission.
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:" + scgbData.getEnterpriseInfo().getCompanyLinkManCellphone());
                                        intent.setData(data);
                                        scpgvView.getContext().startActivity(intent);
                                    }else if(which==1){
                                        // A null cellphone is copied as an empty string through
                                        // Optional.or.
                                        JKSystem.Copy(Optional.fromNullable(scgbData.getEnterpriseInfo().getCompanyLinkManCellphone()).or(""));
                                        JKToast.Show("复制成功",Toast.LENGTH_LONG);
                                    }else{
                                        String phone=Optional.fromNullable(scgbData.getEnterpriseInfo().getCompanyLinkManCellphone()).or("");
                                        // Example: number string A01, phone 123456 and group name
                                        // G give ID:A01  TEL:123456  G.
                                        String bdxx="ID:"+scgbData.getNumberString()+"  TEL:"+phone+"  "+scgbData.getGroupName();
                                        JKSystem.Copy(bdxx);
                                        JKToast.Show("复制成功",Toast.LENGTH_LONG);
                                    }
                                }
                            });
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Posts a ScreenShotEvent for a subscriber to handle. This method captures nothing itself.
     */
    private static void screenshot(){
        EventBus.getDefault().post(new ScreenShotEvent());
    }

}
