/*
 * Gathers a company's verification details and submits them through
 * WalletNetSend.SetEnterpriseInfo: the company name, business licence number, legal
 * representative's name, ID and phone, the bank account and bank name, an SMS code, and three
 * uploaded pictures. onCreate binds the views and wires the listeners, then getData pre-fills the
 * form from the MyWallet response. Upload callbacks store the server file names in the three *Text
 * fields, the SMS callback stores RndCode, and getData sets IsRealName. The submit handler reads
 * all of this shared state, so the pictures must be uploaded and the SMS requested in the same
 * session before submitting.
 */
package com.talnelio.base.v;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.xuexiang.xaop.annotation.Permission;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.ExtInfoBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.response.GetSetEnterpriseSMSResponse;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.util.CountDownTimerUtil;
import com.talnelio.base.util.PermissionsCallBack;
import com.talnelio.base.util.PermissionsUtil;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.SCBaseActivity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Add company Card
 */
public class AddCompanyCardActivity extends SCBaseActivity {
    private PasswordKeyboard keyboard;
    JKToolBar jktbToolBar;
    /**
     * Starts false and only becomes true when getData receives a non-null real-name flag.
     * Submitting is refused while it is true, so a click made before the wallet response arrives
     * is checked against false.
     */
    boolean IsRealName = false;

    /**
     * Tapping it sends the SMS request and starts a countdown on this same button.
     */
    Button btn_send_code;
    EditText AuthorizationCode;//验证码
    /**
     * The pairs photo1/camera1, photo2/camera2 and photo3/camera3 each feed one picture slot. The
     * photo* buttons start JKFile.ChoicePicture with 0 and the camera* buttons with 1; the upload
     * handling after the pick is the same for both.
     */
    TextView photo1, photo2, photo3, camera1, camera2, camera3;
    /**
     * Each view's visibility is part of the submit check. A GONE view counts as a missing picture
     * even when its matching *Text field is set.
     */
    JKImageView company_NameIamge, legal_FaceImage, legal_BackImage;
    /**
     * Holds the file name the server returns after an upload, not a local path. Only the upload
     * callbacks assign it, and it is the value sent on submit.
     */
    String company_NameIamgeText;//营业执照
    String legal_FaceImageText;//法人正面照
    String legal_BackImageText;//法人反面照
    Button SetEnterpriseInfo;
    EditText companyName, businessLicense, legalName, legalIds, legalPhone, accountNo, parentBankName;//公司全称;营业执照;法人姓名;身份证号码;认证手机号;公司银行账号;开户银行名称

    // 发送验证码返回的随机码
    String RndCode;

    /**
     * Binds every view, attaches the listeners and only then calls getData, so the pre-filled
     * values land in views that are already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company_card);

        jktbToolBar = findViewById(R.id.jktbToolBar);
        btn_send_code = findViewById(R.id.btn_send_code);
        // This EditText, with the layout id RndCode, holds the code the user types. It is separate
        // from the RndCode field, which holds the server's value.
        AuthorizationCode = findViewById(R.id.RndCode);

        photo1 = findViewById(R.id.photo1);
        photo2 = findViewById(R.id.photo2);
        photo3 = findViewById(R.id.photo3);
        camera1 = findViewById(R.id.camera1);
        camera2 = findViewById(R.id.camera2);
        camera3 = findViewById(R.id.camera3);

        company_NameIamge = findViewById(R.id.company_NameIamge);
        legal_FaceImage = findViewById(R.id.legal_FaceImage);
        legal_BackImage = findViewById(R.id.legal_BackImage);

        //营业执照信息
        SetEnterpriseInfo = findViewById(R.id.SetEnterpriseInfo);
        companyName = findViewById(R.id.companyName);//公司全称
        businessLicense = findViewById(R.id.businessLicense);//营业执照
        legalName = findViewById(R.id.legalName);//法人姓名
        legalIds = findViewById(R.id.legalIds);//身份证号码
        legalPhone = findViewById(R.id.legalPhone);//认证手机号
        accountNo = findViewById(R.id.accountNo);//公司银行账号
        parentBankName = findViewById(R.id.parentBankName);//开户银行名称

        // 发送验证码
        btn_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A phone value counts as missing when the text is null, has zero length, or is
                // only whitespace after trim(). The same three-part test guards every text field
                // in the submit handler.
                if (legalPhone.getText() == null || legalPhone.getText().length() == 0 || legalPhone.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入法人手机号", 0);
                } else {
                    // The countdown starts before the SMS request is queued, and nothing in the
                    // callback stops it. A failed request still locks the button for the
                    // countdown.
                    CountDownTimerUtil.countDownTime(btn_send_code, 120, "验证码");
                    // The untrimmed text is sent, so surrounding spaces the user typed reach the
                    // server.
                    WalletNetSend.GetSetEnterpriseSMS(legalPhone.getText().toString())
                            .enqueue(new BaseCallBack<GetSetEnterpriseSMSResponse>() {
                                @Override
                                public void setData(GetSetEnterpriseSMSResponse response) {
                                    // This overwrites any earlier value. If the user requests two
                                    // codes, only the latest RndCode is submitted.
                                    RndCode = response.getRndCode();
                                }
                            });
                }
            }
        });

        //营业执照信息
        SetEnterpriseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order, and each click shows only the first failing
                // message. Order: verified-status block, the three pictures, company name, licence
                // number, legal name, ID, phone, SMS code, bank account, bank name.
                if (IsRealName) {
                    JKToast.Show("已认证不能自行修改！", 0);
                } else if (company_NameIamgeText == null || company_NameIamge.getVisibility() == View.GONE) {
                    JKToast.Show("请上传营业执照相片", 0);
                } else if (legal_FaceImageText == null || legal_FaceImage.getVisibility() == View.GONE) {
                    JKToast.Show("请上传公司法人身份证相片正面照", 0);
                } else if (legal_BackImageText == null || legal_BackImage.getVisibility() == View.GONE) {
                    JKToast.Show("请上传公司法人身份证相片反面照", 0);
                } else if (companyName.getText() == null || companyName.getText().length() == 0 || companyName.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入公司全称", 0);
                } else if (businessLicense.getText() == null || businessLicense.getText().length() == 0 || businessLicense.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入营业执照号码", 0);
                } else if (legalName.getText() == null || legalName.getText().length() == 0 || legalName.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入法人姓名", 0);
                } else if (legalIds.getText() == null || legalIds.getText().length() == 0 || legalIds.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入法人身份证号", 0);
                } else if (legalPhone.getText() == null || legalPhone.getText().length() == 0 || legalPhone.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入法人手机号", 0);
                } else if (AuthorizationCode.getText() == null || AuthorizationCode.getText().length() == 0 || AuthorizationCode.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入法人手机号验证码", 0);
                } else if (accountNo.getText() == null || accountNo.getText().length() == 0 || accountNo.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入公司银行账号", 0);
                } else if (parentBankName.getText() == null || parentBankName.getText().length() == 0 || parentBankName.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入开户银行名称", 0);
                } else {
                    // Values are read without trim(); the trim in the checks above only rejects
                    // blank input and does not change what is sent.
                    String companyName0 = companyName.getText().toString();
                    String businessLicense0 = businessLicense.getText().toString();
                    String legalName0 = legalName.getText().toString();
                    String legalIds0 = legalIds.getText().toString();
                    String legalPhone0 = legalPhone.getText().toString();
                    String parentBankName0 = parentBankName.getText().toString();
                    String accountNo0 = accountNo.getText().toString();
                    // Argument order matters here. The bank name comes before the account number,
                    // and null fills the slot between the licence picture and the front ID
                    // picture. RndCode may still be null if no SMS response has arrived.
                    WalletNetSend.SetEnterpriseInfo(companyName0, businessLicense0, legalName0, legalIds0,
                            legalPhone0, parentBankName0, accountNo0, company_NameIamgeText, null, legal_FaceImageText, legal_BackImageText, RndCode, AuthorizationCode.getText().toString())
                            .enqueue(new BaseCallBack<SCBaseResponse>() {
                                @Override
                                public void setData(SCBaseResponse baseResponse) {
                                    // The whole response goes to the default EventBus so
                                    // subscribers can react to the saved data. The activity then
                                    // closes; it does not close if the request does not reach
                                    // setData.
                                    EventBus.getDefault().post(baseResponse);
                                    finish();
                                }
                            });
                }
            }
        });

        // Toolbar back just closes the screen. Nothing entered or uploaded is kept.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fills the business-licence slot from a ChoicePicture(0) pick. The upload result lands in
        // company_NameIamgeText, the same field camera1 writes.
        photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is only started from agree(). Storage-write and camera permissions
                // are requested first through PermissionsUtil.
                PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {

                            @Override
                            public void FinishChoice(String tPath) {
                                // A null path means nothing was picked. The handler returns before
                                // LockScreen, so no overlay is left showing.
                                if (tPath != null) {
                                    // The path returned by SCAlgorithm.ZipPicture is uploaded, not
                                    // the path the picker returned.
                                    String Path = SCAlgorithm.ZipPicture(tPath);
                                    // The overlay goes up before the request. Both onSuccess and
                                    // onError call UnlockScreen first, so every result removes it.
                                    LockScreen("上传中...");
                                    // subscribeOn(io) keeps the upload off the main thread, and
                                    // observeOn(mainThread) delivers the result where views and
                                    // fields can be changed.
                                    WalletNetSend.UploadFile(Path, null)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                                // The Disposable is not kept, so nothing here
                                                // cancels the upload.
                                                @Override
                                                public void onSubscribe(@NonNull Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(@NonNull SCUploadFileResponse response) {
                                                    UnlockScreen();
                                                    // A null response ends quietly; the overlay is
                                                    // already removed.
                                                    if (response == null) {
                                                        return;
                                                    } else if (response.getSucceed() == null || !response.getSucceed()) {
                                                        JKToast.Show(response.getMessage(), 1);
                                                    } else {
                                                        // Success with no saved name changes nothing and
                                                        // shows no message.
                                                        if (response.getSavedFileName() != null) {
                                                            // This name is what the submit handler sends. If
                                                            // photo1 and camera1 uploads overlap, the one that
                                                            // completes last wins.
                                                            company_NameIamgeText = response.getSavedFileName();
                                                            company_NameIamge.setVisibility(View.VISIBLE);
                                                            // The preview URL is photoTempBaseUrl with the saved
                                                            // name appended. Pictures loaded in getData use
                                                            // photoBaseUrl through GetThumbPath instead.
                                                            company_NameIamge.SetImageAsync(WalletNetSend.photoTempBaseUrl + response.getSavedFileName());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(@NonNull Throwable e) {
                                                    UnlockScreen();
                                                    // HttpException and UnknownHostException show the
                                                    // same message. CancellationException shows nothing,
                                                    // and any other error gets a second, different
                                                    // message.
                                                    if (e instanceof HttpException) {
                                                        JKToast.Show("网络异常", 1);
                                                    } else if (e instanceof UnknownHostException) {
                                                        JKToast.Show("网络异常", 1);
                                                    } else if (e instanceof CancellationException) {
                                                    } else {
                                                        JKToast.Show("数据异常", 1);
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                    }

                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }
        });

        // Fills the front-ID slot from a ChoicePicture(0) pick. It writes legal_FaceImageText and
        // legal_FaceImage, which camera2 also writes; the flow matches photo1 step for step.
        photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {

                            @Override
                            public void FinishChoice(String tPath) {
                                // Cancelled picks return before the overlay is shown.
                                if (tPath != null) {
                                    String Path = SCAlgorithm.ZipPicture(tPath);
                                    LockScreen("上传中...");
                                    WalletNetSend.UploadFile(Path, null)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                                @Override
                                                public void onSubscribe(@NonNull Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(@NonNull SCUploadFileResponse response) {
                                                    UnlockScreen();
                                                    if (response == null) {
                                                        return;
                                                    } else if (response.getSucceed() == null || !response.getSucceed()) {
                                                        JKToast.Show(response.getMessage(), 1);
                                                    } else {
                                                        if (response.getSavedFileName() != null) {
                                                            // Sets the front-ID name that the submit check and
                                                            // request read.
                                                            legal_FaceImageText = response.getSavedFileName();
                                                            legal_FaceImage.setVisibility(View.VISIBLE);
                                                            legal_FaceImage.SetImageAsync(WalletNetSend.photoTempBaseUrl + response.getSavedFileName());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(@NonNull Throwable e) {
                                                    UnlockScreen();
                                                    // Same error mapping as photo1.
                                                    if (e instanceof HttpException) {
                                                        JKToast.Show("网络异常", 1);
                                                    } else if (e instanceof UnknownHostException) {
                                                        JKToast.Show("网络异常", 1);
                                                    } else if (e instanceof CancellationException) {
                                                    } else {
                                                        JKToast.Show("数据异常", 1);
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                    }

                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }
        });

        // Fills the back-ID slot from a ChoicePicture(0) pick. It writes legal_BackImageText and
        // legal_BackImage, which camera3 also writes.
        photo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {

                            @Override
                            public void FinishChoice(String tPath) {
                                // Cancelled picks return before the overlay is shown.
                                if (tPath != null) {
                                    String Path = SCAlgorithm.ZipPicture(tPath);
                                    LockScreen("上传中...");
                                    WalletNetSend.UploadFile(Path, null)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                                @Override
                                                public void onSubscribe(@NonNull Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(@NonNull SCUploadFileResponse response) {
                                                    UnlockScreen();
                                                    if (response == null) {
                                                        return;
                                                    } else if (response.getSucceed() == null || !response.getSucceed()) {
                                                        JKToast.Show(response.getMessage(), 1);
                                                    } else {
                                                        if (response.getSavedFileName() != null) {
                                                            // Sets the back-ID name read on submit.
                                                            legal_BackImageText = response.getSavedFileName();
                                                            legal_BackImage.setVisibility(View.VISIBLE);
                                                            legal_BackImage.SetImageAsync(WalletNetSend.photoTempBaseUrl + response.getSavedFileName());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(@NonNull Throwable e) {
                                                    UnlockScreen();
                                                    // Same error mapping as photo1.
                                                    if (e instanceof HttpException) {
                                                        JKToast.Show("网络异常", 1);
                                                    } else if (e instanceof UnknownHostException) {
                                                        JKToast.Show("网络异常", 1);
                                                    } else if (e instanceof CancellationException) {
                                                    } else {
                                                        JKToast.Show("数据异常", 1);
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                    }

                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }
        });

        // Fills the business-licence slot from a ChoicePicture(1) pick. The rest of the chain
        // repeats photo1, including the shared company_NameIamgeText field.
        camera1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Permission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
            public void onClick(View v) {
                // The runtime check asks for storage-write and camera permissions, the same as the
                // photo* buttons.
                PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                    @Override
                    public void agree() {

                        JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                            @Override
                            public void FinishChoice(String tPath) {
                                // Cancelled picks return before the overlay is shown.
                                if (tPath != null) {
                                    String Path = SCAlgorithm.ZipPicture(tPath);
                                    LockScreen("上传中...");
                                    WalletNetSend.UploadFile(Path, null)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                                @Override
                                                public void onSubscribe(@NonNull Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(@NonNull SCUploadFileResponse response) {
                                                    UnlockScreen();
                                                    if (response == null) {
                                                        return;
                                                    } else if (response.getSucceed() == null || !response.getSucceed()) {
                                                        JKToast.Show(response.getMessage(), 1);
                                                    } else {
                                                        if (response.getSavedFileName() != null) {
                                                            // Overwrites whatever photo1 stored; the slot keeps
                                                            // only the last completed upload.
                                                            company_NameIamgeText = response.getSavedFileName();
                                                            company_NameIamge.setVisibility(View.VISIBLE);
                                                            company_NameIamge.SetImageAsync(WalletNetSend.photoTempBaseUrl + response.getSavedFileName());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(@NonNull Throwable e) {
                                                    UnlockScreen();
                                                    // Same error mapping as photo1.
                                                    if (e instanceof HttpException) {
                                                        JKToast.Show("网络异常", 1);
                                                    } else if (e instanceof UnknownHostException) {
                                                        JKToast.Show("网络异常", 1);
                                                    } else if (e instanceof CancellationException) {
                                                    } else {
                                                        JKToast.Show("数据异常", 1);
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                    }

                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }
        });

        // Fills the front-ID slot from a ChoicePicture(1) pick, sharing legal_FaceImageText and
        // legal_FaceImage with photo2.
        camera2.setOnClickListener(new View.OnClickListener() {
            @Override
            @Permission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
            public void onClick(View v) {
                PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                            @Override
                            public void FinishChoice(String tPath) {
                                // Cancelled picks return before the overlay is shown.
                                if (tPath != null) {
                                    String Path = SCAlgorithm.ZipPicture(tPath);
                                    LockScreen("上传中...");
                                    WalletNetSend.UploadFile(Path, null)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                                @Override
                                                public void onSubscribe(@NonNull Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(@NonNull SCUploadFileResponse response) {
                                                    UnlockScreen();
                                                    if (response == null) {
                                                        return;
                                                    } else if (response.getSucceed() == null || !response.getSucceed()) {
                                                        JKToast.Show(response.getMessage(), 1);
                                                    } else {
                                                        if (response.getSavedFileName() != null) {
                                                            // Overwrites whatever photo2 stored.
                                                            legal_FaceImageText = response.getSavedFileName();
                                                            legal_FaceImage.setVisibility(View.VISIBLE);
                                                            legal_FaceImage.SetImageAsync(WalletNetSend.photoTempBaseUrl + response.getSavedFileName());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(@NonNull Throwable e) {
                                                    UnlockScreen();
                                                    // Same error mapping as photo1.
                                                    if (e instanceof HttpException) {
                                                        JKToast.Show("网络异常", 1);
                                                    } else if (e instanceof UnknownHostException) {
                                                        JKToast.Show("网络异常", 1);
                                                    } else if (e instanceof CancellationException) {
                                                    } else {
                                                        JKToast.Show("数据异常", 1);
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                    }

                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }
        });

        // Fills the back-ID slot from a ChoicePicture(1) pick, sharing legal_BackImageText and
        // legal_BackImage with photo3.
        camera3.setOnClickListener(new View.OnClickListener() {
            @Override
            @Permission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
            public void onClick(View v) {
                PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                            @Override
                            public void FinishChoice(String tPath) {
                                // Cancelled picks return before the overlay is shown.
                                if (tPath != null) {
                                    String Path = SCAlgorithm.ZipPicture(tPath);
                                    LockScreen("上传中...");
                                    WalletNetSend.UploadFile(Path, null)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new SingleObserver<SCUploadFileResponse>() {
                                                @Override
                                                public void onSubscribe(@NonNull Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(@NonNull SCUploadFileResponse response) {
                                                    UnlockScreen();
                                                    if (response == null) {
                                                        return;
                                                    } else if (response.getSucceed() == null || !response.getSucceed()) {
                                                        JKToast.Show(response.getMessage(), 1);
                                                    } else {
                                                        if (response.getSavedFileName() != null) {
                                                            // Overwrites whatever photo3 stored.
                                                            legal_BackImageText = response.getSavedFileName();
                                                            legal_BackImage.setVisibility(View.VISIBLE);
                                                            legal_BackImage.SetImageAsync(WalletNetSend.photoTempBaseUrl + response.getSavedFileName());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(@NonNull Throwable e) {
                                                    UnlockScreen();
                                                    // Same error mapping as photo1.
                                                    if (e instanceof HttpException) {
                                                        JKToast.Show("网络异常", 1);
                                                    } else if (e instanceof UnknownHostException) {
                                                        JKToast.Show("网络异常", 1);
                                                    } else if (e instanceof CancellationException) {
                                                    } else {
                                                        JKToast.Show("数据异常", 1);
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                    }

                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }
        });

        // Runs once per onCreate. Whatever the user types before the response arrives is replaced
        // when the fields are filled.
        getData();

    }

    /**
     * Fetches MyWallet through a Retrofit callback and copies its saved company data into the
     * form. The details come from ExtInfo, a JSON string parsed into ExtInfoBean; the real-name
     * flag comes from the wallet result. Every early exit leaves the form and IsRealName as they
     * were.
     */
    private void getData() {
        WalletNetSend.MyWallet().enqueue(new Callback<MyWalletResponse>() {
            @Override
            public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                // UnlockScreen runs first on both the response and the failure path.
                UnlockScreen();
                if (response != null) {
                    MyWalletResponse walletResponse = response.body();
                    // An empty body ends here with no message.
                    if (walletResponse == null) {
                        return;
                    }
                    // A null Boolean counts as failure, as in the upload callbacks. The message is
                    // prefixed with "" so a null message still builds a string.
                    if (walletResponse.getSucceed() == null || !walletResponse.getSucceed()) {
                        JKToast.Show("" + walletResponse.getMessage(), 0);
                    } else if (walletResponse.getResult() == null) {
                        JKToast.Show("没有数据", 0);
                    } else {
                        WalletBean real = walletResponse.getResult();
                        if (real == null) {
                            JKToast.Show("Result为空！", 0);
                            return;
                        } else {
                            // ExtInfo is a JSON string. When it is null the text fields and
                            // picture views stay untouched, but IsRealName is still read below.
                            if (real.getExtInfo() != null) {
                                String extInfo = real.getExtInfo();
                                Gson gson = new Gson();
                                // The JSON is mapped onto ExtInfoBean by Gson's field matching.
                                // Fields missing from the JSON stay at the bean's defaults.
                                ExtInfoBean extInfoBean = gson.fromJson(real.getExtInfo(), ExtInfoBean.class);
                                if (extInfoBean != null) {
                                    //实名认证
                                    legalPhone.setText(extInfoBean.getLegalPhone());
                                    companyName.setText(extInfoBean.getCompanyName());
                                    businessLicense.setText(extInfoBean.getBusinessLicense());
                                    legalName.setText(extInfoBean.getLegalName());
                                    legalIds.setText(extInfoBean.getLegalIds());
                                    accountNo.setText(extInfoBean.getAccountNo());
                                    parentBankName.setText(extInfoBean.getParentBankName());

                                    // Each picture is shown when the bean has a name and hidden
                                    // (GONE) otherwise. A hidden picture fails the submit check
                                    // until it is uploaded.
                                    String company_NameIamge0 = extInfoBean.getCompany_NameIamge();
                                    if (company_NameIamge0 != null) {
                                        company_NameIamge.setVisibility(View.VISIBLE);
                                        // The displayed address comes from GetThumbPath with
                                        // photoBaseUrl. The bean's name is not copied into
                                        // company_NameIamgeText, so submitting still needs a new
                                        // upload.
                                        company_NameIamge.SetImageHttp(SCAlgorithm.GetThumbPath(company_NameIamge0, WalletNetSend.photoBaseUrl));
                                    } else {
                                        company_NameIamge.setVisibility(View.GONE);
                                    }
                                    String legal_FaceImage0 = extInfoBean.getLegal_FaceImage();
                                    if (legal_FaceImage0 != null) {
                                        legal_FaceImage.setVisibility(View.VISIBLE);
                                        legal_FaceImage.SetImageHttp(SCAlgorithm.GetThumbPath(legal_FaceImage0, WalletNetSend.photoBaseUrl));
                                    } else {
                                        legal_FaceImage.setVisibility(View.GONE);
                                    }
                                    String legal_BackImage0 = extInfoBean.getLegal_BackImage();
                                    if (legal_BackImage0 != null) {
                                        legal_BackImage.setVisibility(View.VISIBLE);
                                        legal_BackImage.SetImageHttp(SCAlgorithm.GetThumbPath(legal_BackImage0, WalletNetSend.photoBaseUrl));
                                    } else {
                                        legal_BackImage.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // A null flag leaves IsRealName unchanged (false at start). true makes
                            // every later submit click show the refusal toast.
                            if (real.getRealName() != null) {
                                IsRealName = real.getRealName();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                UnlockScreen();
                JKToast.Show("" + t, 0);
            }
        });
    }
}
