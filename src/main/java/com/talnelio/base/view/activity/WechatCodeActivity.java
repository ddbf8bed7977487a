/*
 * Lets the user view, replace or clear two images kept in the user's IM info, and save them back
 * to the server. On creation it wires the toolbar and the buttons, then requests the user record.
 * When that reply carries IM info, it keeps the bean, stores both images' references in two string
 * fields and loads the pictures. Each slot can take a picture from the gallery or the camera,
 * which is compressed and uploaded; the name the server saved it under replaces that slot's
 * string, and a delete button clears the string and the view. Submitting copies both strings into
 * the kept bean and sends it; on success it broadcasts the reply and closes.
 */
package com.talnelio.base.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.data.response.SCUpdateIMUserInfoResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.shared.util.NetUtilKt;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * Screen state lives in the fields below; the listeners and the main-thread callbacks all read and
 * write it on the main thread.
 */
public class WechatCodeActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;
    /**
     * Buttons and labels come in pairs: those ending in 1 act on the WeiXingErWeiMa slot, those
     * ending in 2 on the WeiXingShouKuanMa slot.
     */
    TextView sub,camera1,camera2,photo1,photo2,delete1,delete2,NOString1,NOString2;
    JKImageView WeiXingErWeiMa,WeiXingShouKuanMa;
    /**
     * Set only by the user-info reply, and only when that reply includes IM info; while it is
     * null, the submit button closes the screen without sending anything.
     */
    SCIMInfoBean scimInfoBean;

    /**
     * Per-slot image references: either the value loaded from the IM info or the name the server
     * returned for an upload. Null means the slot is empty: the image click handlers then do
     * nothing, and submit writes null into the bean.
     */
    String WeiXingErWeiMaText,WeiXingShouKuanMaText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechatcode);

        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        // The navigation button closes the screen without saving, so uploads or deletions not yet
        // submitted are not written into the IM info.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatCodeActivity.this.finish();
            }
        });

        sub = findViewById(R.id.sub);
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is null if the user-info reply has not arrived yet or carried no IM
                // info; the else branch then finishes without a request.
                if(scimInfoBean!=null){
                    // Both slot strings are written into the kept bean before sending, so a
                    // cleared slot goes out as null and an untouched slot keeps the value loaded
                    // at start-up.
                    scimInfoBean.setWeiXingErWeiMa(WeiXingErWeiMaText);
                    scimInfoBean.setWeiXingShouKuanMa(WeiXingShouKuanMaText);

                    // The request runs on the IO scheduler and its result is delivered on the main
                    // thread, so the callbacks can touch views and finish the activity directly.
                    SCNetSend.UpdateUserInfo(scimInfoBean)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<SCUpdateIMUserInfoResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUpdateIMUserInfoResponse scsuuResponse) {
                                    if(scsuuResponse == null){
                                        JKToast.Show("数据异常！",0);
                                    }else{
                                        // getSucceed() returns a Boolean that may be null; the
                                        // null check comes first, so a missing flag counts as
                                        // failure instead of failing on unboxing.
                                        if(scsuuResponse.getSucceed() != null && scsuuResponse.getSucceed()){
                                            // The reply is posted on the default EventBus before
                                            // closing, so any subscriber to this response type
                                            // receives it; on failure the screen stays open and
                                            // the user can submit again.
                                            EventBus.getDefault().post(scsuuResponse);
                                            WechatCodeActivity.this.finish();
                                        }else{
                                            // Concatenating with an empty string turns a null
                                            // message into the text null rather than passing null
                                            // to the toast.
                                            JKToast.Show(scsuuResponse.getMessage() + "",0);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any failure is shown as the throwable's toString, unlike the
                                    // upload and load handlers, which map error types to fixed
                                    // messages.
                                    JKToast.Show(e+ "",0);
                                }
                            });
                }else{
                    WechatCodeActivity.this.finish();
                }

            }
        });

        // Each slot has its own gallery, camera and delete buttons, plus a label filled from the
        // user record.
        camera1 = findViewById(R.id.camera1);
        camera2 = findViewById(R.id.camera2);
        photo1 = findViewById(R.id.photo1);
        photo2 = findViewById(R.id.photo2);
        delete1 = findViewById(R.id.delete1);
        delete2 = findViewById(R.id.delete2);
        NOString1 = findViewById(R.id.NOString1);
        NOString2 = findViewById(R.id.NOString2);


        WeiXingErWeiMa = findViewById(R.id.WeiXingErWeiMa);
        WeiXingShouKuanMa = findViewById(R.id.WeiXingShouKuanMa);
        WeiXingShouKuanMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no image in the slot there is nothing to show, so the tap is ignored.
                if(WeiXingShouKuanMaText == null)
                    return;
                Intent intent = new Intent();
                // A value starting with / is taken as an absolute local path and passed as is.
                // Anything else, such as a stored name like a.jpg, first goes through
                // SCAlgorithm.GetFullPath. The result reaches SCImageActivity under the ImagePath
                // extra.
                intent.putExtra("ImagePath",!WeiXingShouKuanMaText.startsWith("/") ? SCAlgorithm.GetFullPath(WeiXingShouKuanMaText) : WeiXingShouKuanMaText);
                StartActivity(SCImageActivity.class,intent);
            }
        });

        WeiXingErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(WeiXingErWeiMaText == null)
                    return;

                Intent intent = new Intent();
                // Same path rule as the other slot: /sdcard/x.jpg is sent unchanged, while x.jpg
                // goes through GetFullPath.
                intent.putExtra("ImagePath",!WeiXingErWeiMaText.startsWith("/") ? SCAlgorithm.GetFullPath(WeiXingErWeiMaText) : WeiXingErWeiMaText);
                StartActivity(SCImageActivity.class,intent);
            }
        });


        delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only changes local state; the server record changes only when submit
                // sends the bean with this field null.
                WeiXingErWeiMaText = null;
                WeiXingErWeiMa.setImageDrawable(null);
            }
        });

        delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as delete1, for the second slot.
                WeiXingShouKuanMaText = null;
                WeiXingShouKuanMa.setImageDrawable(null);
            }
        });

        photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Photo buttons pass 0 to ChoicePicture and camera buttons pass 1. Apart from that
                // mode and the slot they fill, the four picker handlers are identical.
                JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        // A null path means no picture was delivered, and the handler does
                        // nothing: no lock, no upload.
                        if(tPath != null){
                            // The picture is run through SCAlgorithm.ZipPicture, and the returned
                            // path, not the picked one, is what gets uploaded.
                            String tPath2 = SCAlgorithm.ZipPicture(tPath);

                            // The screen is locked while uploading. Both callbacks call
                            // UnlockScreen before anything else, so the lock is released whatever
                            // the outcome, including a null reply.
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(tPath2,null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCUploadFileResponse scufrResponse) {
                                            UnlockScreen();
                                            if(scufrResponse == null)
                                                return;
                                            // Only a successful reply with a saved name changes
                                            // the slot; a success without a name leaves the old
                                            // image and string as they were.
                                            if(scufrResponse.getSucceed() != null && scufrResponse.getSucceed()){
                                                if(scufrResponse.getSavedFileName() != null){
                                                    // The string keeps just the saved name, which is
                                                    // what submit sends, while the view loads the temp
                                                    // path prefix plus that name; for example, a saved
                                                    // name of b.png loads prefix + b.png.
                                                    WeiXingErWeiMaText = scufrResponse.getSavedFileName();
                                                    WeiXingErWeiMa.SetImageAsync(NetUtilKt.INSTANCE.getTempPathKt() + scufrResponse.getSavedFileName());
                                                }
                                            }else{
                                                // A failed upload shows the server's message and
                                                // keeps the slot's previous image and string.
                                                JKToast.Show(scufrResponse.getMessage(),1);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            UnlockScreen();
                                            // HttpException and UnknownHostException both show the
                                            // network message, CancellationException shows
                                            // nothing, and every other error shows the data
                                            // message.
                                            if(e instanceof HttpException) {
                                                JKToast.Show("网络异常",1);
                                            }else if(e instanceof UnknownHostException){
                                                JKToast.Show("网络异常",1);
                                            }else if(e instanceof CancellationException){
                                            }else{
                                                JKToast.Show("数据异常",1);
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        });
        // Gallery picker for the second slot; the upload flow matches photo1 but writes
        // WeiXingShouKuanMaText and its view.
        photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        if(tPath != null){
                            String tPath2 = SCAlgorithm.ZipPicture(tPath);

                            LockScreen("上传中...");
                            SCNetSend.UploadFile(tPath2,null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCUploadFileResponse scufrResponse) {
                                            UnlockScreen();
                                            if(scufrResponse == null)
                                                return;
                                            if(scufrResponse.getSucceed() != null && scufrResponse.getSucceed()){
                                                if(scufrResponse.getSavedFileName() != null){
                                                    WeiXingShouKuanMaText = scufrResponse.getSavedFileName();
                                                    WeiXingShouKuanMa.SetImageAsync(NetUtilKt.INSTANCE.getTempPathKt() + scufrResponse.getSavedFileName());
                                                }
                                            }else{
                                                JKToast.Show(scufrResponse.getMessage(),1);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            UnlockScreen();
                                            if(e instanceof HttpException) {
                                                JKToast.Show("网络异常",1);
                                            }else if(e instanceof UnknownHostException){
                                                JKToast.Show("网络异常",1);
                                            }else if(e instanceof CancellationException){
                                            }else{
                                                JKToast.Show("数据异常",1);
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        });

        // Camera picker for the first slot, using mode 1; the rest of the flow matches photo1,
        // including writing WeiXingErWeiMaText.
        camera1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        if(tPath != null){
                            String tPath2 = SCAlgorithm.ZipPicture(tPath);
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(tPath2,null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCUploadFileResponse scufrResponse) {
                                            UnlockScreen();
                                            if(scufrResponse == null)
                                                return;
                                            if(scufrResponse.getSucceed() != null && scufrResponse.getSucceed()){
                                                if(scufrResponse.getSavedFileName() != null){
                                                    WeiXingErWeiMaText = scufrResponse.getSavedFileName();
                                                    WeiXingErWeiMa.SetImageAsync(NetUtilKt.INSTANCE.getTempPathKt() + scufrResponse.getSavedFileName());
                                                }
                                            }else{
                                                JKToast.Show(scufrResponse.getMessage(),1);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            UnlockScreen();
                                            if(e instanceof HttpException) {
                                                JKToast.Show("网络异常",1);
                                            }else if(e instanceof UnknownHostException){
                                                JKToast.Show("网络异常",1);
                                            }else if(e instanceof CancellationException){
                                            }else{
                                                JKToast.Show("数据异常",1);
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        });
        // Camera picker for the second slot, using mode 1 and filling WeiXingShouKuanMaText and
        // its view.
        camera2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        if(tPath != null){
                            String tPath2 = SCAlgorithm.ZipPicture(tPath);
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(tPath2,null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCUploadFileResponse scufrResponse) {
                                            UnlockScreen();
                                            if(scufrResponse == null)
                                                return;
                                            if(scufrResponse.getSucceed() != null && scufrResponse.getSucceed()){
                                                if(scufrResponse.getSavedFileName() != null){
                                                    WeiXingShouKuanMaText = scufrResponse.getSavedFileName();
                                                    WeiXingShouKuanMa.SetImageAsync(NetUtilKt.INSTANCE.getTempPathKt() + scufrResponse.getSavedFileName());
                                                }
                                            }else{
                                                JKToast.Show(scufrResponse.getMessage(),1);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            UnlockScreen();
                                            if(e instanceof HttpException) {
                                                JKToast.Show("网络异常",1);
                                            }else if(e instanceof UnknownHostException){
                                                JKToast.Show("网络异常",1);
                                            }else if(e instanceof CancellationException){
                                            }else{
                                                JKToast.Show("数据异常",1);
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        });

        // The user record is requested last, after every listener is in place; until it arrives
        // the slots are empty and submit just closes the screen.
        SCNetSend.GetUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetUserByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetUserByIdResponse scguiResponse) {
                        // A failed reply shows its message. A success without a result, business
                        // part or IM info leaves the images empty and the bean null.
                        if(scguiResponse.getSucceed()){
                            if(scguiResponse.getResult() != null) {
                                if(scguiResponse.getResult().getBusiness() != null &&
                                scguiResponse.getResult().getBusiness().getIMInfo()!=null){
                                    // The bean from the reply is kept for submit, which later
                                    // writes the two slot strings back into it.
                                    scimInfoBean = scguiResponse.getResult().getBusiness().getIMInfo();
                                    WeiXingErWeiMaText = scguiResponse.getResult().getBusiness().getIMInfo().getWeiXingErWeiMa();
                                    WeiXingShouKuanMaText = scguiResponse.getResult().getBusiness().getIMInfo().getWeiXingShouKuanMa();
                                    // Both labels embed the record's number string; a number
                                    // string of 1001, for example, gives the first label
                                    // 个人商号1001的微信二维码.
                                    NOString1.setText("个人商号" + scguiResponse.getResult().getNumberString() + "的微信二维码");
                                    NOString2.setText("个人商号" + scguiResponse.getResult().getNumberString() + "的微信收款码");

                                    String weixinerweima = scguiResponse.getResult().getBusiness().getIMInfo().getWeiXingErWeiMa();
                                    String weixinshoukuanma = scguiResponse.getResult().getBusiness().getIMInfo().getWeiXingShouKuanMa();

                                    // Loaded values always pass through GetFullPath here, whereas
                                    // the click handlers skip it for values starting with /.
                                    WeiXingErWeiMa.SetImageAsync(SCAlgorithm.GetFullPath(weixinerweima));
                                    WeiXingShouKuanMa.SetImageAsync(SCAlgorithm.GetFullPath(weixinshoukuanma));
                                }

                            }
                        }else{
                            JKToast.Show(scguiResponse.getMessage(),1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error mapping as the uploads, but there is no screen lock to
                        // release here.
                        if(e instanceof HttpException) {
                            JKToast.Show("网络异常",1);
                        }else if(e instanceof UnknownHostException){
                            JKToast.Show("网络异常",1);
                        }else if(e instanceof CancellationException){
                        }else{
                            JKToast.Show("数据异常",1);
                        }
                    }
                });
    }
}
