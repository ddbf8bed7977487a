/*
 * A screen for viewing, replacing or clearing two code images stored in a group's enterprise info,
 * and for saving them back. onCreate wires every button, then fetches the group named by the
 * intent's "Id" extra; the result fills scGroupBean, scimInfoBean and both image fields. Each
 * photo or camera button picks a picture, compresses it, uploads it and keeps the returned saved
 * file name in ZFBErWeiMaText or ZFBShouKuanMaText, while the delete buttons set them to null.
 * Submit copies both fields into the enterprise info and sends the edited group. Every network
 * result is observed on the main thread, so the shared fields are only written there.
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
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.shared.util.NetUtilKt;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class CompanyAlipayCodeActivity extends SCBaseActivity {
    /**
     * Toolbar whose navigation button closes the screen without saving anything.
     */
    JKToolBar jktbToolBar;
    /**
     * Buttons ending in 1 act on ZFBErWeiMa and buttons ending in 2 act on ZFBShouKuanMa.
     */
    TextView camera1, camera2, photo1, photo2, delete1, delete2, sub;
    JKImageView ZFBShouKuanMa, ZFBErWeiMa;
    /**
     * Image references for the two views; null means no image, which is also what submit stores
     * after a delete. A value may be a server file name or a path starting with "/".
     */
    String ZFBShouKuanMaText, ZFBErWeiMaText;
    TextView NOString1, NOString2;
    /**
     * Group loaded by the fetch at the end of onCreate; it stays null until that fetch succeeds,
     * and submit only closes the screen while it is null.
     */
    SCGroupBean scGroupBean;
    /**
     * Enterprise info of scGroupBean; submit writes both image fields into it before sending the
     * group.
     */
    SCIMInfoBean scimInfoBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_alipaycode);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktbToolBar.setTitle("");
        // The title is cleared before the toolbar is attached, so the layout supplies whatever
        // heading the screen shows.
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
                // If the fetch has not filled the group and its enterprise info yet, or it failed,
                // there is nothing to edit, so the screen just closes without a request.
                if (scGroupBean == null || scGroupBean.getEnterpriseInfo() == null || scimInfoBean == null) {
                    finish();
                    return;
                }
                // Both fields are copied even when null, so a cleared image is sent as null rather
                // than keeping its old value.
                scimInfoBean.setZFBShouKuanMa(ZFBShouKuanMaText);
                scimInfoBean.setZFBErWeiMa(ZFBErWeiMaText);
                // The info object is re-attached explicitly, so the group that is sent carries the
                // edited values whatever getEnterpriseInfo returns.
                scGroupBean.setEnterpriseInfo(scimInfoBean);

                // The edit request runs on the io scheduler and its result comes back on the main
                // thread, because the callbacks show toasts and call finish.
                SCNetSend.EditPrivateGroup(scGroupBean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onSuccess(@NonNull SCBaseResponse scUpdateIMUserInfoResponse) {
                                if (scUpdateIMUserInfoResponse == null) {
                                    JKToast.Show("数据异常！", 0);
                                    return;
                                }

                                // getSucceed returns a boxed Boolean, so it is checked for null
                                // before it is unboxed; null counts as failure.
                                if (scUpdateIMUserInfoResponse.getSucceed() != null && scUpdateIMUserInfoResponse.getSucceed()) {
                                    // The whole response is posted on the default EventBus before
                                    // the screen closes, for any subscriber of that type.
                                    EventBus.getDefault().post(scUpdateIMUserInfoResponse);
                                    finish();
                                }
                                else{
                                    // Prefixing "" turns a null message into the text "null"
                                    // instead of throwing.
                                    JKToast.Show("" + scUpdateIMUserInfoResponse.getMessage(), 0);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // Errors are shown as the throwable's toString, unlike the
                                // uploads, which map errors to fixed messages.
                                JKToast.Show("" + e, 0);
                            }
                        });
            }
        });
        // These lookups run after the submit listener is set, but that listener reads only fields,
        // so the order is harmless.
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

        // Tapping a loaded image opens it full size in SCImageActivity; nothing happens while no
        // image reference is held.
        ZFBShouKuanMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ZFBShouKuanMaText == null) {
                    return;
                }
                Intent intent = new Intent();
                // A value starting with "/" is passed on unchanged as a full path; any other
                // value, such as a saved file name from an upload, goes through
                // SCAlgorithm.GetFullPath first.
                intent.putExtra("ImagePath", (ZFBShouKuanMaText.startsWith("/") ? ZFBShouKuanMaText : SCAlgorithm.GetFullPath(ZFBShouKuanMaText)));
                StartActivity(SCImageActivity.class, intent);
            }
        });

        // Same viewer behaviour as above, for the other image.
        ZFBErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ZFBErWeiMaText == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("ImagePath", (ZFBErWeiMaText.startsWith("/") ? ZFBErWeiMaText : SCAlgorithm.GetFullPath(ZFBErWeiMaText)));
                StartActivity(SCImageActivity.class, intent);
            }
        });
        // delete1 clears ZFBErWeiMa and delete2 clears ZFBShouKuanMa, matching the photo1/camera1
        // and photo2/camera2 pairs.
        delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only local state changes; the server keeps the old image until submit sends the
                // null field.
                ZFBErWeiMaText = null;
                ZFBErWeiMa.setImageDrawable(null);
            }
        });
        delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZFBShouKuanMaText = null;
                ZFBShouKuanMa.setImageDrawable(null);
            }
        });

        // photo1 and camera1 share the same upload flow and both fill ZFBErWeiMa; they differ only
        // in the first argument to JKFile.ChoicePicture (0 here, 1 for the camera buttons).
        photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        // A null path means no picture was chosen, and nothing is uploaded.
                        if (tPath != null) {
                            // The picture is compressed first and only the path that ZipPicture
                            // returns is uploaded.
                            String tFinalPath = SCAlgorithm.ZipPicture(tPath);
                            // The screen is locked before the request starts; both onSuccess and
                            // onError unlock it, so it cannot stay locked whichever way the Single
                            // ends.
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(tFinalPath, null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(@NonNull SCUploadFileResponse scufrResponse) {
                                            // Unlocking comes before the null check, so a null
                                            // response still releases the lock.
                                            UnlockScreen();
                                            if (scufrResponse == null) {
                                                return;
                                            }
                                            if (scufrResponse.getSucceed() != null && scufrResponse.getSucceed()) {
                                                if (scufrResponse.getSavedFileName() != null) {
                                                    // The field keeps only the saved file name, which
                                                    // submit sends; the view loads it through the temp
                                                    // path prefix.
                                                    ZFBErWeiMaText = scufrResponse.getSavedFileName();
                                                    // The upload result is shown from NetUtilKt's temp
                                                    // path plus the file name, while the initial load
                                                    // uses SCAlgorithm.GetFullPath.
                                                    ZFBErWeiMa.SetImageAsync(NetUtilKt.INSTANCE.getTempPathKt() + scufrResponse.getSavedFileName());
                                                }
                                            } else {
                                                // A failed upload leaves the previous field and
                                                // image untouched.
                                                JKToast.Show(scufrResponse.getMessage(), 1);
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            UnlockScreen();
                                            // HTTP errors and unresolved hosts both show the
                                            // network message.
                                            if (e instanceof HttpException) {
                                                JKToast.Show("网络异常", 1);
                                            } else if (e instanceof UnknownHostException) {
                                                JKToast.Show("网络异常", 1);
                                            } else {
                                                // A CancellationException is ignored silently; any
                                                // other error shows the data message.
                                                if (!(e instanceof CancellationException)) {
                                                    JKToast.Show("数据异常", 1);
                                                }
                                            }
                                        }
                                    });

                        }
                    }
                });
            }
        });
        // Same flow as photo1, but the result fills ZFBShouKuanMaText and its view.
        photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first argument 0 matches photo1; the camera buttons pass 1.
                JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        if (tPath != null) {
                            String tFinalPath = SCAlgorithm.ZipPicture(tPath);
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(tFinalPath, null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(@NonNull SCUploadFileResponse scufrResponse) {
                                            UnlockScreen();
                                            if (scufrResponse == null) {
                                                return;
                                            }
                                            if (scufrResponse.getSucceed() != null && scufrResponse.getSucceed()) {
                                                if (scufrResponse.getSavedFileName() != null) {
                                                    ZFBShouKuanMaText = scufrResponse.getSavedFileName();
                                                    ZFBShouKuanMa.SetImageAsync(NetUtilKt.INSTANCE.getTempPathKt() + scufrResponse.getSavedFileName());
                                                }
                                            } else {
                                                JKToast.Show(scufrResponse.getMessage(), 1);
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            // Unlocking happens on every error path before the
                                            // error is sorted into a message.
                                            UnlockScreen();
                                            if (e instanceof HttpException) {
                                                JKToast.Show("网络异常", 1);
                                            } else if (e instanceof UnknownHostException) {
                                                JKToast.Show("网络异常", 1);
                                            } else {
                                                if (!(e instanceof CancellationException)) {
                                                    JKToast.Show("数据异常", 1);
                                                }
                                            }
                                        }
                                    });

                        }
                    }
                });
            }
        });

        // Same upload flow as photo1, filling ZFBErWeiMa; only the ChoicePicture argument differs.
        camera1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The argument 1 is used by both camera buttons.
                JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        if (tPath != null) {
                            String tFinalPath = SCAlgorithm.ZipPicture(tPath);
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(tFinalPath, null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(@NonNull SCUploadFileResponse scufrResponse) {
                                            UnlockScreen();
                                            if (scufrResponse == null) {
                                                return;
                                            }
                                            if (scufrResponse.getSucceed() != null && scufrResponse.getSucceed()) {
                                                if (scufrResponse.getSavedFileName() != null) {
                                                    // The uploaded name replaces any value loaded from
                                                    // the server, so the next submit sends it.
                                                    ZFBErWeiMaText = scufrResponse.getSavedFileName();
                                                    ZFBErWeiMa.SetImageAsync(NetUtilKt.INSTANCE.getTempPathKt() + scufrResponse.getSavedFileName());
                                                }
                                            } else {
                                                JKToast.Show(scufrResponse.getMessage(), 1);
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            UnlockScreen();
                                            if (e instanceof HttpException) {
                                                JKToast.Show("网络异常", 1);
                                            } else if (e instanceof UnknownHostException) {
                                                JKToast.Show("网络异常", 1);
                                            } else {
                                                if (!(e instanceof CancellationException)) {
                                                    JKToast.Show("数据异常", 1);
                                                }
                                            }
                                        }
                                    });

                        }
                    }
                });
            }
        });
        // Same upload flow as photo2, filling ZFBShouKuanMa.
        camera2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        if (tPath != null) {
                            String tFinalPath = SCAlgorithm.ZipPicture(tPath);
                            LockScreen("上传中...");
                            SCNetSend.UploadFile(tFinalPath, null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(@NonNull SCUploadFileResponse scufrResponse) {
                                            UnlockScreen();
                                            if (scufrResponse == null) {
                                                return;
                                            }
                                            if (scufrResponse.getSucceed() != null && scufrResponse.getSucceed()) {
                                                if (scufrResponse.getSavedFileName() != null) {
                                                    // Uploading to one slot never touches the other
                                                    // slot's field or view.
                                                    ZFBShouKuanMaText = scufrResponse.getSavedFileName();
                                                    ZFBShouKuanMa.SetImageAsync(NetUtilKt.INSTANCE.getTempPathKt() + scufrResponse.getSavedFileName());
                                                }
                                            } else {
                                                JKToast.Show(scufrResponse.getMessage(), 1);
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            UnlockScreen();
                                            if (e instanceof HttpException) {
                                                JKToast.Show("网络异常", 1);
                                            } else if (e instanceof UnknownHostException) {
                                                JKToast.Show("网络异常", 1);
                                            } else {
                                                if (!(e instanceof CancellationException)) {
                                                    JKToast.Show("数据异常", 1);
                                                }
                                            }
                                        }
                                    });

                        }
                    }
                });
            }
        });

        // The group id comes from the launching intent's "Id" extra; this request runs once, after
        // every listener above has been registered.
        SCNetSend.GetTargetGroupInfo(getIntent().getStringExtra("Id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCGetGroupByIdResponse scguiResponse) {
                        // The boxed success flag is unboxed here without a null check.
                        if (scguiResponse.getSucceed()) {
                            if (scguiResponse.getResult() != null) {
                                // The group is kept even when it has no enterprise info, but
                                // submit then finds that info null and only closes the screen.
                                scGroupBean = scguiResponse.getResult();
                                if (scguiResponse.getResult().getEnterpriseInfo() != null) {
                                    scimInfoBean = scguiResponse.getResult().getEnterpriseInfo();
                                    // Both fields start from the server values, so a submit with
                                    // no edits sends them back unchanged.
                                    ZFBErWeiMaText = scguiResponse.getResult().getEnterpriseInfo().getZFBErWeiMa();
                                    ZFBShouKuanMaText = scguiResponse.getResult().getEnterpriseInfo().getZFBShouKuanMa();
                                    // Both labels embed the group's number string from
                                    // getNumberString.
                                    NOString1.setText("公司商号"+scguiResponse.getResult().getNumberString()+"的支付宝二维码");
                                    NOString2.setText("公司商号"+scguiResponse.getResult().getNumberString()+"的支付宝收款码");
                                    // These locals shadow the fields with the same values, only to
                                    // feed the two image loads below.
                                    String ZFBErWeiMaText = scguiResponse.getResult().getEnterpriseInfo().getZFBErWeiMa();
                                    String ZFBShouKuanMaText = scguiResponse.getResult().getEnterpriseInfo().getZFBShouKuanMa();
                                    // Server values always go through GetFullPath here, without
                                    // the "/" check the viewers apply.
                                    ZFBErWeiMa.SetImageAsync(SCAlgorithm.GetFullPath(ZFBErWeiMaText));
                                    ZFBShouKuanMa.SetImageAsync(SCAlgorithm.GetFullPath(ZFBShouKuanMaText));
                                }
                            }
                        } else {
                            // The server's failure message is shown, and the fields stay null, so
                            // submit will only close the screen.
                            JKToast.Show(scguiResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable E) {
                        // Only the cause is classified, not E itself; when the cause is null, none
                        // of the instanceof checks match and the data message is shown.
                        Throwable e = E.getCause();
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else {
                            // A cancelled request shows nothing; every other cause that is neither
                            // an HTTP error nor an unresolved host shows the data message.
                            if (!(e instanceof CancellationException)) {
                                JKToast.Show("数据异常", 1);
                            }
                        }
                    }
                });
    }
}
