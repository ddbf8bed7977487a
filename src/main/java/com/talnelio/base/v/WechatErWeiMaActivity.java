/*
 * Shows the payment QR code for a receive-money order that arrives as JSON under the "Result"
 * extra, fills the order's text fields, and loads the company name from the wallet call. If the
 * order's status is not the paid text, a MyHandler sends a delayed message that asks
 * CheckPaymentStatusModelKt to check the order number. The model gets this activity as its
 * callback target: handlerKt arms the next one-second check and goToBillKt moves on to
 * BillsActivity. onDestroy clears the handler, which stops any further checks, and then posts an
 * SCBaseResponse on the default EventBus.
 */
package com.talnelio.base.v;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class WechatErWeiMaActivity extends SCBaseActivity implements CheckPaymentStatusInterfaceKt {
    JKToolBar jktbToolBar;
    TextView tishi;
    TextView tv_history;
    TextView SKM_Status;
    ImageView PayInfo;
    TextView company;
    TextView PayName;
    TextView Amount;
    TextView shuaxin;
    TextView OrderContent;
    TextView BizOrderNo;
    /**
     * Parsed from the "Result" extra; it stays null when the extra is absent, and then the QR
     * image, the fields and the polling are all skipped.
     */
    EnterpriseReceiveMoneyResultBean data;

    /**
     * Set only in the unpaid branch of onCreate; onDestroy sets it back to null so that handlerKt
     * can no longer schedule checks.
     */
    MyHandler handler;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending message, so a queued status check cannot run
            // after the screen is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Runs on every destroy, paid or not, and posts a new empty SCBaseResponse to the default
        // bus.
        EventBus.getDefault().post(new SCBaseResponse());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_er_wei_ma);
        // The key matches the one SearchPayAdapter uses when it opens this screen with a
        // Gson-serialized bean.
        String result = getIntent().getStringExtra("Result");

        if (result != null) {
            data = new Gson().fromJson(result, EnterpriseReceiveMoneyResultBean.class);
        }

        jktbToolBar =findViewById(R.id.jktbToolBar);
        tishi =findViewById(R.id.tishi);
        tv_history =findViewById(R.id.tv_history);
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WechatErWeiMaActivity.this,SearchPayActivity.class);
                // company is read when the click happens, so the field assigned further down is
                // set by then; the text is whatever the wallet call has filled in, or the layout's
                // text if the call has not returned yet.
                intent.putExtra("company",company.getText().toString());
                startActivity(intent);
            }
        });
        SKM_Status =findViewById(R.id.SKM_Status);
        PayInfo =findViewById(R.id.PayInfo);
        company =findViewById(R.id.company);
        PayName =findViewById(R.id.PayName);
        Amount =findViewById(R.id.Amount);
        shuaxin =findViewById(R.id.shuaxin);
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        OrderContent =findViewById(R.id.OrderContent);
        BizOrderNo =findViewById(R.id.BizOrderNo);

        //获取公司名
        WalletNetSend.MyWallet().enqueue(new BaseCallBack<MyWalletResponse>() {
            @Override
            public void setData(MyWalletResponse scBaseResponse) {
                // A null result leaves the company text unchanged.
                if (scBaseResponse.getResult() != null) {
                    company.setText(scBaseResponse.getResult().getName());
                }
            }
        });

        if (data != null) {
            // Encodes the pay-info string into a square bitmap, converting 200 dp to pixels for
            // both sides.
            Bitmap bitmap = QRCode.BuildImage(data.getPayInfo(), JKConvert.DipToPx(200.0F), JKConvert.DipToPx(200.0F));
            PayInfo.setImageBitmap(bitmap);
            // String concatenation wraps the status in parentheses, so a null status shows as
            // "(null)".
            SKM_Status.setText("(" + data.getSKM_Status() + ")");

            BizOrderNo.setText(data.getBizOrderNo());
            PayName.setText(data.getPayName());
            // Concatenating with an empty string turns the amount into text, whatever type
            // getAmount returns.
            Amount.setText("" + data.getAmount());
            OrderContent.setText(data.getOrderContent());

            // The null check comes before equals, so only the exact paid text hides the hint; any
            // other value, including null, starts polling.
            if (data.getSKM_Status() != null && data.getSKM_Status().equals("已收款")) {
                tishi.setVisibility(View.GONE);
            } else {
                handler = new MyHandler();
                // The first status check runs one second after the screen is created.
                handler.sendEmptyMessageDelayed(0, 1000);
                // This is assigned after the message is queued, but the handler runs on the same
                // thread, so the model exists before the first message is handled.
                modelKt = new CheckPaymentStatusModelKt(this);
                tishi.setVisibility(View.VISIBLE);
                PayInfo.setOnLongClickListener(new View.OnLongClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public boolean onLongClick(View v) {
                        //手机长按微信扫一扫
                        screenshot();
                        // The screenshot is saved first, then the external app's launcher
                        // component is started with a scanner-shortcut extra; any exception from
                        // the launch only shows a toast.
                        try {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent);
                        } catch (Exception e) {
                            JKToast.Show("微信扫一扫打开失败，请手动打开!",1);
                        }
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            }
        }
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 查询收款状态
     */
    CheckPaymentStatusModelKt modelKt;

    @Override
    public void goToBillKt() {
        // Leaves this screen for BillsActivity through the base class's ReplaceActivity.
        ReplaceActivity(BillsActivity.class);
    }

    @Override
    public void handlerKt() {
        // Schedules one more check one second later for each callback; once onDestroy has nulled
        // the handler, the chain stops here.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Each message triggers one status check for the order number held in data; as an inner class
     * it reads the activity's current fields.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // modelKt and handler are created in the same branch, so this check only fails if the
            // model was never assigned.
            if (modelKt!=null) {
                modelKt.CheckPaymentStatusKt(data.getBizOrderNo());
            }
        }
    }

    /**
     * 手动截屏
     */
    private void screenshot() {
        //获取activity对应的View，注意，这里获取的是根View
        View dView = getWindow().getDecorView();
        // The drawing cache must be enabled and built before getDrawingCache returns the bitmap of
        // the whole window's root view.
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        //获取bitmap
        Bitmap bitmap = dView.getDrawingCache();
        // A null bitmap skips saving without any message to the user.
        if (bitmap != null) {
            try {
                //外部存储根目录下以时间戳命名的png文件
                String pathAbsolute = Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + ".png";
                //创建文件/文件夹返回文件.
                File file = new File(pathAbsolute);
                //创建文件的输出流
                FileOutputStream fileout = new FileOutputStream(file);
                //转压缩成png,100%的质量.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileout);
                //刷新输出流
                fileout.flush();
                //关闭流
                fileout.close();
                //更新媒体库，可以使我们刚刚保存的截图显示在系统相册中
                JKPicture.AddToAlbum(pathAbsolute);
            } catch (Exception e) {
                // Any failure while creating, writing or registering the file ends up here.
                JKToast.Show("截屏失败，请手动截屏!",1);
            }
        }
    }

}
