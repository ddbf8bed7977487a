/*
 * Runs the login screen and serves as the ILoginView that SCLoginPresent is built with.
 * onCreateView wires the consent toggle, whose selected state both the image and its label flip,
 * and the two terms pages opened in a web view screen. onActivityCreated registers the fragment
 * with EventBus and then calls InitData. InitData prefills the phone, builds the presenter and
 * wires throttled handlers: login by button or Enter key, both gated on consent, plus the
 * register, code login and forgot-password screens. An SCOtherLoginEvent shows a dialog, and the
 * bus registration ends in onDestroy.
 */
package com.talnelio.base.view.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCOtherLoginEvent;
import com.talnelio.base.db.UserDatabase;
import com.talnelio.base.db.database.ImgDatabase;
import com.talnelio.base.db.entity.Identity;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.db.entity.User;
import com.talnelio.base.listener.ClickListener;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.present.SCLoginPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCCodeLoginActivity;
import com.talnelio.base.view.activity.SCForgotActivity;
import com.talnelio.base.view.activity.SCRegisterActivity;
import com.talnelio.base.view.activity.SCSelectIdentityActivity;
import com.talnelio.base.view.activity.SCWebviewActivity;
import com.talnelio.base.view.ui.ILoginView;
import com.talnelio.configutilkt.ConfigUtilAndroidKt;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页
 */
public class SCLoginFragment extends SCBaseFragment implements ILoginView {

    JKEditText jketPhone;
    JKEditText jketPassword;
    JKTextView jktvLogin;
    JKTextView jktvRegister;
    JKTextView jktvForgot;
    TextView txtAgree;
    /**
     * Its selected state is the consent flag checked before every login attempt.
     */
    ImageView iv_is_agree;
    TextView tv_user_potocal;
    TextView tv_privacy;
    JKTextView code;

    /**
     * Created in InitData; the Enter and login handlers call Login on it.
     */
    private SCLoginPresent mPresenter;

    /**
     * Set on the first InitData; a later InitData on the same instance sets bRecycle instead.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null root; the fragment machinery adds the returned view to the
        // container.
        View vFragment = inflater.inflate(R.layout.sungocar_loginfragment, null);
        iv_is_agree = vFragment.findViewById(R.id.iv_is_agree);
        iv_is_agree.setOnClickListener(new ClickListener(iv_is_agree) {

            @Override
            public void onClick(View view) {
                // Each tap flips the selected state, e.g. unselected to selected to unselected
                // over two taps.
                iv_is_agree.setSelected(!iv_is_agree.isSelected());
            }
        });

        tv_user_potocal = vFragment.findViewById(R.id.tv_user_potocal);
        tv_user_potocal.setOnClickListener(new ClickListener(tv_user_potocal) {

            @Override
            public void onClick(View view) {
                // Opens the web view screen with the user agreement page passed under the "Url"
                // extra.
                startActivity(new Intent(getActivity(), SCWebviewActivity.class).putExtra("Url", "https://www.app-host.example/Home/UserPotocal"));
            }
        });
        tv_privacy = vFragment.findViewById(R.id.tv_privacy);
        tv_privacy.setOnClickListener(new ClickListener(tv_privacy) {

            @Override
            public void onClick(View view) {
                // Same as above, for the privacy policy page.
                startActivity(new Intent(getActivity(), SCWebviewActivity.class).putExtra("Url", "https://www.app-host.example/Home/Privacy"));
            }
        });

        jketPhone = vFragment.findViewById(R.id.jketPhone);
        jketPassword = vFragment.findViewById(R.id.jketPassword);
        jktvLogin = vFragment.findViewById(R.id.jktvLogin);
        jktvRegister = vFragment.findViewById(R.id.jktvRegister);
        code = vFragment.findViewById(R.id.code);
        jktvForgot = vFragment.findViewById(R.id.jktvForgot);
        txtAgree = vFragment.findViewById(R.id.txtAgree);

        // The label flips the same image's state, so tapping either the image or the text toggles
        // one shared consent flag.
        txtAgree.setOnClickListener(new ClickListener(iv_is_agree) {

            @Override
            public void onClick(View view) {
                iv_is_agree.setSelected(!iv_is_agree.isSelected());
            }
        });

        return vFragment;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated; without it the bus would keep
        // delivering events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the main thread, where the dialog can be built and
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("ResourceType")
    public void onMessageEvent(SCOtherLoginEvent event) {

        // The dialog's title reports a login from another device; its one button, labelled OK, has
        // an empty listener, so tapping it only dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.dialog_soft_input)
                .setIcon(ConfigUtilAndroidKt.INSTANCE.iconKt())
                .setTitle("其它设备登录！")//弹框名称
                .setNegativeButton("确定", new DialogInterface.OnClickListener() { //设置确定按钮属性
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                })
                .create();

        alertDialog.show();


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered only in onDestroy. If onActivityCreated runs again on
        // one instance, the subscriber is already registered and is not registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        InitData();
    }

    void InitData() {

        // The + "" turns whatever getCellphone returns into text for the field.
        jketPhone.setText(SCAccountManager.GetInstance().getCellphone() + "");
        mPresenter = new SCLoginPresent(this);

        // The predicate passes only Enter key releases, so one press fires once rather than for
        // both key down and key up.
        RxView.keys(jketPassword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The keyboard is closed before the consent check, so it closes even when login is
                // refused.
                JKSystem.CloseKeyboard();
                // Enter logs in only after the user ticks the agreement, as the button click does.
                if (iv_is_agree.isSelected()) {
                    mPresenter.Login();
                } else {
                    // The toast asks the user to accept the user agreement and privacy policy.
                    JKToast.Show("请同意用户协议及隐私政策", 0);
                }
            }
        });

        RxView.clicks(jktvLogin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                // Same consent gate as the Enter key; throttleFirst drops further taps within 500
                // ms of one that got through.
                if (iv_is_agree.isSelected()) {
                    mPresenter.Login();

                } else {
                    JKToast.Show("请同意用户协议及隐私政策", 0);
                }
            }
        });

        // Register, code login and forgot-password each just open their screen, with the same 500
        // ms throttle.
        RxView.clicks(jktvRegister).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StartActivity(SCRegisterActivity.class);
            }
        });
        RxView.clicks(code).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StartActivity(SCCodeLoginActivity.class);
            }
        });


        RxView.clicks(jktvForgot).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StartActivity(SCForgotActivity.class);
            }
        });

        // Maps every change of the phone text to whether it is non-empty, e.g. "" gives false and
        // "1" gives true; observable2 does the same for the password.
        Observable<Boolean> observable1 = RxTextView.textChanges(jketPhone).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                return !TextUtils.isEmpty(charSequence);
            }
        });


        Observable<Boolean> observable2 = RxTextView.textChanges(jketPassword).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                return !TextUtils.isEmpty(charSequence);
            }
        });


        if (!bInit) {
            bInit = true;

        } else {
            bRecycle = true;

        }
    }

    /**
     * SetAccount and SetPassword overwrite the fields, including the phone prefilled in InitData.
     */
    @Override
    public void SetAccount(String tText) {
        jketPhone.setText(tText);
    }

    @Override
    public void SetPassword(String tText) {
        jketPassword.setText(tText);
    }

    @Override
    public String GetAccount() {
        // The getters return each field's GetRealText value.
        return jketPhone.GetRealText();
    }

    @Override
    public String GetPassword() {
        return jketPassword.GetRealText();
    }

    @Override
    public void GotoGuideActivity() {
        // Leaves for SCSelectIdentityActivity through ReplaceActivity.
        ReplaceActivity(SCSelectIdentityActivity.class);
    }


    /**
     * Inserts the user into UserDatabase and the image data into ImgDatabase, each reached through
     * getInstance with the host activity.
     */
    @Override
    public void save(User user, Identity identity, ImgData imgData) {
        UserDatabase db = UserDatabase.getInstance(getActivity());
        db.getUserDao().insert(user);
        ImgDatabase imgDatabase = ImgDatabase.getInstance(getActivity());
        imgDatabase.getImgDao().insert(imgData);
    }
}
