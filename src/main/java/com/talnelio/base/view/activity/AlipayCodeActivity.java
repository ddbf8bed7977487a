/*
 * Lets the user view, replace or clear two Alipay images on their profile and then save them. On
 * start it fetches the user's info, keeps the IMInfo bean and its two stored image paths, and
 * loads both images. The album and camera buttons pick or take a picture, compress it, upload it,
 * and store the server's saved file name in the matching text field. The delete buttons null that
 * field and clear the image. The submit button writes both fields into the fetched bean and sends
 * it with UpdateUserInfo; on success it posts the response on EventBus and closes. The buttons
 * ending in 1 act on the QR-code image, and those ending in 2 act on the receiving-code image.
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

public class AlipayCodeActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    TextView sub;
    TextView camera1;
    TextView camera2;
    TextView photo1;
    TextView photo2;
    TextView delete1;
    TextView delete2;
    TextView NOString1;
    TextView NOString2;

    JKImageView ZFBErWeiMa;
    JKImageView ZFBShouKuanMa;

    /**
     * 支付宝 二维码
     */
    String ZFBErWeiMaText;
    /**
     * 支付宝 收款码
     */
    String ZFBShouKuanMaText;

    /**
     * Set only when the GetUserInfo call succeeds with a full result; while it is null, submit
     * saves nothing.
     */
    SCIMInfoBean scimInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipaycode);
        jktbToolBar=(JKToolBar)findViewById(R.id.jktbToolBar);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sub = findViewById(R.id.sub);
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the user info has arrived, or if it failed, the bean is null, so submit
                // just closes the screen and drops any uploads or deletions.
                if(scimInfoBean!=null){
                    // Both fields are copied even when null, so an image cleared with delete is
                    // sent as null in the update.
                    scimInfoBean.setZFBErWeiMa(ZFBErWeiMaText);
                    scimInfoBean.setZFBShouKuanMa(ZFBShouKuanMaText);
                    SCNetSend.UpdateUserInfo(scimInfoBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUpdateIMUserInfoResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCUpdateIMUserInfoResponse scUpdateIMUserInfoResponse) {

                            if(scUpdateIMUserInfoResponse==null){
                                JKToast.Show("数据异常！",0);
                                return;
                            }
                            if(scUpdateIMUserInfoResponse.getSucceed()!=null&&scUpdateIMUserInfoResponse.getSucceed()){
                                // The response object itself is posted, so only subscribers to
                                // SCUpdateIMUserInfoResponse receive it, and the screen closes
                                // only after a confirmed success.
                                EventBus.getDefault().post(scUpdateIMUserInfoResponse);
                                finish();
                            }else
                                JKToast.Show((scUpdateIMUserInfoResponse.getMessage())+"",0);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The toast shows the throwable's string form, and the screen stays
                            // open so submit can be tried again.
                            JKToast.Show((e)+"",0);
                        }
                    });

                }else
                    finish();
            }
        });
        camera1 = findViewById(R.id.camera1);
        camera2 = findViewById(R.id.camera2);
        photo1 = findViewById(R.id.photo1);
        photo2 = findViewById(R.id.photo2);
        delete1 = findViewById(R.id.delete1);
        delete2 = findViewById(R.id.delete2);
        NOString1 = findViewById(R.id.NOString1);
        NOString2 = findViewById(R.id.NOString2);
        ZFBErWeiMa = findViewById(R.id.ZFBErWeiMa);
        ZFBShouKuanMa = findViewById(R.id.ZFBShouKuanMa);
        ZFBShouKuanMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cleared or never-set image has nothing to open, so the tap is ignored.
                if(ZFBShouKuanMaText==null)
                    return;
                Intent intent=new Intent();
                // A value starting with "/" is treated as a full path and passed as-is; any other
                // value is expanded with GetFullPath before it goes to SCImageActivity.
                intent.putExtra("ImagePath", ZFBShouKuanMaText.startsWith("/")?ZFBShouKuanMaText:SCAlgorithm.GetFullPath(ZFBShouKuanMaText));
                StartActivity(SCImageActivity.class, intent);
            }
        });
        // Works the same way as the receiving-code handler above, but for the QR-code image.
        ZFBErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ZFBErWeiMaText==null)
                    return;
                Intent intent=new Intent();
                intent.putExtra("ImagePath", ZFBErWeiMaText.startsWith("/")?ZFBErWeiMaText:SCAlgorithm.GetFullPath(ZFBErWeiMaText));
                StartActivity(SCImageActivity.class, intent);
            }
        });
        delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the local field and view are cleared; the server is not told until submit
                // sends the null.
                ZFBErWeiMaText=null;
                ZFBErWeiMa.setImageDrawable(null);
            }
        });
        delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the receiving-code side in the same way as delete1 clears the QR-code
                // side.
                ZFBShouKuanMaText=null;
                ZFBShouKuanMa.setImageDrawable(null);
            }
        });
        // Mode 0 is the album picker, as the comment below says. The chosen file goes through
        // compress, upload, then store name and show image, and the result lands in the QR-code
        // slot.
        photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //相册
                JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        // A null path means nothing was picked, so nothing is locked or uploaded.
                        if(tPath!=null){
                            // The compressed file's path replaces the picked one, so the smaller
                            // file is the one uploaded.
                            tPath = SCAlgorithm.ZipPicture(tPath);
                            // Every path through the observer below starts with UnlockScreen, so
                            // this lock ends whether the upload succeeds, fails or returns null.
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(tPath,null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUploadFileResponse scufrResponse) {
                                    // Unlocking comes first so that the early return on a null
                                    // response still releases the screen.
                                    UnlockScreen();
                                    if(scufrResponse==null)
                                        return;
                                    if(scufrResponse.getSucceed()!=null&&scufrResponse.getSucceed()){
                                        //成功
                                        if(scufrResponse.getSavedFileName()!=null) {
                                            // The server's saved name is stored, not the local
                                            // path, and that name is what a later submit writes
                                            // into the profile.
                                            ZFBErWeiMaText= scufrResponse.getSavedFileName();
                                            // The preview is loaded from the temp path prefix plus
                                            // the saved name, while images loaded at start use
                                            // GetFullPath on the stored value.
                                            ZFBErWeiMa.SetImageAsync(NetUtilKt.INSTANCE.getTempPathKt() + scufrResponse.getSavedFileName());
                                        }
                                    }else{
                                        // A failed upload leaves the previous value and image in
                                        // place and only shows the server's message.
                                        JKToast.Show(scufrResponse.getMessage(),1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    UnlockScreen();
                                    // Errors are sorted the same way as elsewhere: HTTP and
                                    // unknown-host errors show the network message, a cancellation
                                    // is silent, and the rest show the data message.
                                    if(e instanceof HttpException){
                                        JKToast.Show("网络异常", 1);
                                    }else if(e instanceof UnknownHostException){
                                        JKToast.Show("网络异常", 1);
                                    }
                                    else if(e instanceof CancellationException){

                                    }
                                    else{
                                        JKToast.Show("数据异常", 1);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
        // Runs the same album-and-upload flow as photo1, but the saved name and preview go to the
        // receiving-code slot.
        photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //相册
                JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        if(tPath!=null){
                            tPath = SCAlgorithm.ZipPicture(tPath);
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(tPath,null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUploadFileResponse scufrResponse) {
                                    UnlockScreen();
                                    if(scufrResponse==null)
                                        return;
                                    if(scufrResponse.getSucceed()!=null&&scufrResponse.getSucceed()){
                                        //成功
                                        if(scufrResponse.getSavedFileName()!=null) {
                                            // This handler writes ZFBShouKuanMaText, which is what
                                            // separates it from the photo1 handler.
                                            ZFBShouKuanMaText= scufrResponse.getSavedFileName();
                                            ZFBShouKuanMa.SetImageAsync(NetUtilKt.INSTANCE.getTempPathKt() + scufrResponse.getSavedFileName());
                                        }
                                    }else{
                                        JKToast.Show(scufrResponse.getMessage(),1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    UnlockScreen();
                                    if(e instanceof HttpException){
                                        JKToast.Show("网络异常", 1);
                                    }else if(e instanceof UnknownHostException){
                                        JKToast.Show("网络异常", 1);
                                    }
                                    else if(e instanceof CancellationException){

                                    }
                                    else{
                                        JKToast.Show("数据异常", 1);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
        // Mode 1 takes a new photo, as the comment below says. Apart from that, this is the same
        // upload flow as photo1, storing into the QR-code slot.
        camera1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拍照
                JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        if(tPath!=null){
                            tPath = SCAlgorithm.ZipPicture(tPath);
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(tPath,null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUploadFileResponse scufrResponse) {
                                    UnlockScreen();
                                    if(scufrResponse==null)
                                        return;
                                    if(scufrResponse.getSucceed()!=null&&scufrResponse.getSucceed()){
                                        //成功
                                        if(scufrResponse.getSavedFileName()!=null) {
                                            // A camera upload overwrites whatever the album button
                                            // or the initial load put in this slot.
                                            ZFBErWeiMaText= scufrResponse.getSavedFileName();
                                            ZFBErWeiMa.SetImageAsync(NetUtilKt.INSTANCE.getTempPathKt() + scufrResponse.getSavedFileName());
                                        }
                                    }else{
                                        JKToast.Show(scufrResponse.getMessage(),1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    UnlockScreen();
                                    if(e instanceof HttpException){
                                        JKToast.Show("网络异常", 1);
                                    }else if(e instanceof UnknownHostException){
                                        JKToast.Show("网络异常", 1);
                                    }
                                    else if(e instanceof CancellationException){

                                    }
                                    else{
                                        JKToast.Show("数据异常", 1);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
        // Takes a photo with mode 1 and uploads it into the receiving-code slot, mirroring photo2.
        camera2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拍照
                JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        if(tPath!=null){
                            tPath = SCAlgorithm.ZipPicture(tPath);
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(tPath,null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUploadFileResponse scufrResponse) {
                                    UnlockScreen();
                                    if(scufrResponse==null)
                                        return;
                                    if(scufrResponse.getSucceed()!=null&&scufrResponse.getSucceed()){
                                        //成功
                                        if(scufrResponse.getSavedFileName()!=null) {
                                            // As with camera1, the latest successful upload wins
                                            // for this slot, and submit sends it.
                                            ZFBShouKuanMaText= scufrResponse.getSavedFileName();
                                            ZFBShouKuanMa.SetImageAsync(NetUtilKt.INSTANCE.getTempPathKt() + scufrResponse.getSavedFileName());
                                        }
                                    }else{
                                        JKToast.Show(scufrResponse.getMessage(),1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    UnlockScreen();
                                    if(e instanceof HttpException){
                                        JKToast.Show("网络异常", 1);
                                    }else if(e instanceof UnknownHostException){
                                        JKToast.Show("网络异常", 1);
                                    }
                                    else if(e instanceof CancellationException){

                                    }
                                    else{
                                        JKToast.Show("数据异常", 1);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });


        // This fetch starts only after every listener is attached and does not lock the screen, so
        // the buttons already work while it runs. When it succeeds, it replaces the bean and both
        // text fields with the server's values.
        SCNetSend.GetUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetUserByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetUserByIdResponse scguiResponse) {
                // Null-guards getSucceed() like the checks elsewhere; a null Boolean here shows
                // the message instead.
                if(scguiResponse.getSucceed()!=null&&scguiResponse.getSucceed()){
                    // Result, business and IMInfo must all be present; if any is missing, the bean
                    // stays null, nothing is shown, and no message appears.
                    if(scguiResponse.getResult()!=null&&scguiResponse.getResult().getBusiness()!=null&&scguiResponse.getResult().getBusiness().getIMInfo()!=null){
                        // Keeping this bean is what lets submit send the rest of the user's info
                        // unchanged alongside the two image fields.
                        scimInfoBean=scguiResponse.getResult().getBusiness().getIMInfo();
                        ZFBErWeiMaText=scguiResponse.getResult().getBusiness().getIMInfo().getZFBErWeiMa();
                        ZFBShouKuanMaText=scguiResponse.getResult().getBusiness().getIMInfo().getZFBShouKuanMa();
                        // Both captions use the result's number string. For example, a number
                        // string of 123 gives the first caption 个人商号123的支付宝二维码.
                        NOString1.setText("个人商号"+ scguiResponse.getResult().getNumberString()+"的支付宝二维码");
                        NOString2.setText("个人商号"+ scguiResponse.getResult().getNumberString()+"的支付宝收款码");

                        String tPath1 = scguiResponse.getResult().getBusiness().getIMInfo().getZFBErWeiMa();
                        String tPath2 = scguiResponse.getResult().getBusiness().getIMInfo().getZFBShouKuanMa();
                        // Unlike the tap handlers, these calls do not test for a leading "/"; they
                        // always pass the stored values through GetFullPath.
                        ZFBErWeiMa.SetImageAsync(SCAlgorithm.GetFullPath(tPath1));
                        ZFBShouKuanMa.SetImageAsync(SCAlgorithm.GetFullPath(tPath2));


                    }
                }else{
                    // A failed or unknown result shows the server's message and leaves the bean
                    // null, so submit will only close the screen.
                    JKToast.Show(scguiResponse.getMessage(),1);
                }
            }

            @Override
            public void onError(Throwable e) {
                // No UnlockScreen is needed here because this request never locked the screen; the
                // errors map to the same messages as the uploads.
                if(e instanceof HttpException){
                    JKToast.Show("网络异常", 1);
                }else if(e instanceof UnknownHostException){
                    JKToast.Show("网络异常", 1);
                }
                else if(e instanceof CancellationException){

                }
                else{
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }
}
