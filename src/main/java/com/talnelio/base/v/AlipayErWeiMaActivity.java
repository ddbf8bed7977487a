/*
 * Shows a receive-money QR code for an order passed in as JSON, and checks the order's payment
 * status once a second for as long as the status model keeps asking. onCreate parses the "Result"
 * extra into data, fills the labels and the QR image, and starts MyHandler for orders not yet
 * marked paid. Each handler message calls CheckPaymentStatusModelKt, which answers through
 * handlerKt to schedule the next check, or through goToBillKt to move to the bills screen. A long
 * press on the QR image saves a screenshot to the album and tries to open Alipay.
 */
package com.talnelio.base.v;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKPicture;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.qrcodere.QRCode;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.EnterpriseReceiveMoneyResultBean;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.shared.interfaces.wallet.CheckPaymentStatusInterfaceKt;
import com.talnelio.shared.models.wallet.CheckPaymentStatusModelKt;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;

public class AlipayErWeiMaActivity extends SCBaseActivity implements CheckPaymentStatusInterfaceKt {
    MyHandler handler;
    CheckPaymentStatusModelKt modelKt;
    JKToolBar jktbToolBar;
    TextView tishi;
    TextView tv_history;
    ImageView PayInfo;
    EnterpriseReceiveMoneyResultBean data;
    TextView SKM_Status;
    TextView BizOrderNo;
    TextView PayName;
    TextView Amount;
    TextView OrderContent;
    TextView shuaxin;
    TextView company;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages and setting the handler to null stops the polling, so a
        // handlerKt callback that arrives later finds null and does nothing.
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventBus.getDefault().post(new SCBaseResponse());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_er_wei_ma);
        // Without this extra, data stays null and the whole order block below is skipped, so the
        // labels keep their layout defaults.
        String Result = getIntent().getStringExtra("Result");
        if(Result!=null){
            data = new Gson().fromJson(Result,EnterpriseReceiveMoneyResultBean.class);
        }
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        tishi = (TextView) findViewById(R.id.tishi);
        tv_history = (TextView) findViewById(R.id.tv_history);
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlipayErWeiMaActivity.this,SearchPayActivity.class);
                // Passes the company name currently shown, which is still the layout text if the
                // wallet request has not returned yet.
                intent.putExtra("company",company.getText().toString());
                startActivity(intent);
            }
        });
        SKM_Status = (TextView) findViewById(R.id.SKM_Status);
        PayInfo = (ImageView) findViewById(R.id.PayInfo);
        company = (TextView) findViewById(R.id.company);
        PayName = (TextView) findViewById(R.id.PayName);
        Amount = (TextView) findViewById(R.id.Amount);
        shuaxin = (TextView) findViewById(R.id.shuaxin);
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        OrderContent = (TextView) findViewById(R.id.OrderContent);
        BizOrderNo = (TextView) findViewById(R.id.BizOrderNo);
        // The request runs asynchronously, and the name replaces the label only when the response
        // carries a result.
        WalletNetSend.MyWallet().enqueue(new BaseCallBack<MyWalletResponse>() {
            @Override
            public void setData(MyWalletResponse scBaseResponse) {
                if(scBaseResponse.getResult()!=null){
                    company.setText(scBaseResponse.getResult().getName());
                }
            }
        });
        if(data!=null){
            // Encodes the order's pay info into a bitmap of 200 by 200 dp, converted to pixels for
            // the device density.
            Bitmap bitmap = QRCode.BuildImage(data.getPayInfo(),JKConvert.DipToPx(200),JKConvert.DipToPx(200));
            PayInfo.setImageBitmap(bitmap);
            SKM_Status.setText("("+data.getSKM_Status()+")");
            BizOrderNo.setText(data.getBizOrderNo());
            PayName.setText(data.getPayName());
            Amount.setText(""+data.getAmount());
            OrderContent.setText(data.getOrderContent());
            // The literal means "payment received". A paid order hides the hint and never polls,
            // while a null status or any other status starts polling.
            if(data.getSKM_Status()!=null&&data.getSKM_Status().equals("已收款")){
                tishi.setVisibility(View.GONE);
            }else{
                // The handler is created before modelKt. This order works because the first
                // message is delayed by one second and is handled on the main looper only after
                // onCreate returns.
                handler = new MyHandler();
                handler.sendEmptyMessageDelayed(0,1000);
                modelKt =new CheckPaymentStatusModelKt(this);
                tishi.setVisibility(View.VISIBLE);
                PayInfo.setOnLongClickListener(new View.OnLongClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public boolean onLongClick(View v) {
                        screenshot();
                        try {
                            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        } catch (Exception e) {
                            JKToast.Show("支付宝扫一扫打开失败，请手动打开!",1);
                        }
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        }
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlipayErWeiMaActivity.this.finish();
            }
        });
    }
    // Polls the payment status of the current order
    class MyHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // data is used without a null check. This holds because polling starts only inside the
            // branch where data is non-null.
            if(modelKt!=null) {
                modelKt.CheckPaymentStatusKt(data.getBizOrderNo());
            }
        }
    }
    /**
     * Captures the window's decor view from its drawing cache and writes it as a PNG, named by the
     * current milliseconds, under external storage. It then registers the file with the album
     * through JKPicture. Any exception shows a failure toast instead.
     */
    private void screenshot(){
        View viewMain = this.getWindow().getDecorView();
        viewMain.setDrawingCacheEnabled(true);
        viewMain.buildDrawingCache();
        Bitmap bitmap = viewMain.getDrawingCache();
        // getDrawingCache can return null, and in that case nothing is saved and no toast appears.
        if (bitmap != null) {
            try {
                String path = Environment.getExternalStorageDirectory().getPath()+File.separator+System.currentTimeMillis()+".png";
                File file = new File(path);
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                JKPicture.AddToAlbum(path);
            }catch (Exception e){
                JKToast.Show("截屏失败，请手动截屏!",1);
            }
        }
    }

    @Override
    public void goToBillKt() {
        // Reached through the interface handed to the model, and swaps this screen for
        // BillsActivity instead of stacking on top of it.
        ReplaceActivity(BillsActivity.class);
    }

    @Override
    public void handlerKt() {
        // Schedules the next check one second later, so each status check that ends here keeps the
        // loop going. After onDestroy the handler is null and the loop stops.
        if(handler!=null) {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
