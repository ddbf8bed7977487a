/*
 * Drives a phone registration form whose fields the presenter reads and writes through the view
 * interface. Registration can start from the register button, from an Enter key release in the
 * code field, or from an SCRegisterEvent on the EventBus. Every one of those paths, and the code
 * request too, stops with a toast until the agreement image is selected. A second agreement state
 * lives on vlSelect; its click toggles it and GetServiceAgreementStatus exposes it. Across
 * recreation, the presenter's model is saved and restored after the view state returns.
 */
package com.talnelio.base.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCRegisterEvent;
import com.talnelio.base.data.model.SCRegisterModel;
import com.talnelio.base.listener.ClickListener;
import com.talnelio.base.present.SCRegisterPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCLoginActivity;
import com.talnelio.base.view.activity.SCWebviewActivity;
import com.talnelio.base.view.ui.IRegisterView;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCRegisterFragment extends SCBaseFragment implements IRegisterView
{

    TextView tv_privacy;

    TextView tv_register;

    /**
     * Agreement image; in this class its selected state, not vlSelect's, gates registration and
     * code requests.
     */
    ImageView iv_is_agree;

    TextView tv_user_potocal;

    private SCRegisterPresent mPresenter;

    //输入区域控件(电话号码)
    JKEditText jketPhone;

    //输入区域控件(密码)
    JKEditText jketPassword;

    //输入区域控件(确认密码)
    JKEditText jketPasswordAgain;

    //输入区域控件(验证码)
    JKEditText jketCode;

    //获取验证码
    JKTextView jktvCountDown;

    //服务条区域
    LinearLayout vlSelect;

    //返回登录
    LinearLayout vlLogin;

    /**
     * bInit and bRecycle follow a restore protocol: a saved bInit of true makes InitData set
     * bRecycle, and onViewStateRestored then reloads the model.
     */
    private boolean bInit = false;

    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if( savedInstanceState != null ) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View v = inflater.inflate(R.layout.sungocar_registerfragment, null);

        iv_is_agree = (ImageView) v.findViewById(R.id.iv_is_agree);

        iv_is_agree.setOnClickListener(new ClickListener(iv_is_agree) {
            @Override
            public void onClick(View view) {
                // Toggles the selected state that every register and code-request path checks
                // before calling the presenter.
                iv_is_agree.setSelected(!iv_is_agree.isSelected());
            }
        });

        tv_user_potocal = (TextView)v.findViewById(R.id.tv_user_potocal);

        tv_user_potocal.setOnClickListener(new ClickListener(tv_user_potocal) {
            @Override
            public void onClick(View view) {
                // Opens the user agreement page in the in-app web view, passed under the "Url"
                // extra.
                startActivity(new Intent(getActivity(),SCWebviewActivity.class).putExtra("Url","https://www.register.example/Home/UserPotocal"));
            }
        });

        tv_privacy = (TextView)v.findViewById(R.id.tv_privacy);
        tv_register = (TextView)v.findViewById(R.id.tv_register);

        tv_privacy.setOnClickListener(new ClickListener(tv_privacy) {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),SCWebviewActivity.class).putExtra("Url","https://www.register.example/Home/Privacy"));
            }
        });

        // One of three routes into Register; each repeats the same agreement check.
        tv_register.setOnClickListener(new ClickListener(tv_register) {
            @Override
            public void onClick(View view) {
                if (!iv_is_agree.isSelected()){
                    JKToast.Show("请同意用户协议及隐私政策",0);
                    return;
                }
                mPresenter.Register();
            }
        });

        // 取得输入区域控件(电话号码)
        jketPhone = (JKEditText) v.findViewById(R.id.jketPhone);

        // 取得输入区域控件(密码)
        jketPassword = (JKEditText) v.findViewById(R.id.jketPassword);

        // 取得输入区域控件(确认密码)
        jketPasswordAgain = (JKEditText) v.findViewById(R.id.jketPasswordAgain);

        // 取得输入区域控件(验证码)
        jketCode = (JKEditText) v.findViewById(R.id.jketCode);
        jktvCountDown = (JKTextView) v.findViewById(R.id.jktvCountDown);

        // 取得服务条款区域及返回登录按钮
        vlSelect = (LinearLayout) v.findViewById(R.id.vlSelect);
        vlLogin = (LinearLayout) v.findViewById(R.id.vlLogin);

        // Looks the view up again instead of using vlSelect; the click flips vlSelect's selected
        // state through ServiceAgreement.
        v.findViewById(R.id.vlSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceAgreement();
            }
        });

        return v;
    }

    //保存界面数据
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // mPresenter is created in InitData. If state is saved before onActivityCreated runs, no
        // model is stored.
        if( mPresenter != null ) {
            outState.putParcelable("Backup", mPresenter.SaveModel());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        if( bRecycle ) {
            bRecycle = false;
            // bRecycle is only set by InitData on a recreated fragment, so the saved model is
            // loaded once, after onActivityCreated has created the presenter.
            mPresenter.LoadModel((SCRegisterModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onDestroyView()
    {
        // 注销订阅函数
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // Subscribed here and unsubscribed in onDestroyView, so SCRegisterEvent is only handled
        // while the view exists.
        super.onActivityCreated(savedInstanceState);
        // 注册订阅函数
        EventBus.getDefault().register(this);
        //初始化数据
        InitData();
    }

    // 注册订阅函数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCRegisterEvent event)
    {
        // Delivered on the main thread, so reading the image state and showing a toast are allowed
        // here.
        if (!iv_is_agree.isSelected()){
            JKToast.Show("请同意用户协议及隐私政策",0);
            return;
        }
        mPresenter.Register();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    void InitData()
    {
        // 实例化工具
        mPresenter = new SCRegisterPresent(this);

        //编码输入完成
        RxView.keys(jketCode, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                // Only the Enter key release passes, so one Enter press (down then up) submits
                // once, and throttleFirst then drops repeats within 500 ms.
                return (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_UP);
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (!iv_is_agree.isSelected()){
                    JKToast.Show("请同意用户协议及隐私政策",0);
                    return;
                }
                mPresenter.Register();
            }
        });

        // 绑定按钮(返回登录)
        RxView.clicks(vlLogin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                GotoBack();
            }
        });

        // 绑定按钮(请求验证码)
        RxView.clicks(jktvCountDown).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                if (!iv_is_agree.isSelected()){
                    JKToast.Show("请同意用户协议及隐私政策",0);
                    return;
                }
                // The countdown view doubles as the code button; the presenter changes it through
                // EnabledCode and UpdateCodeText.
                mPresenter.RequsetCode();
            }
        });

        if( !bInit ) {
            bInit = true;
            // On first creation the click flips vlSelect's state through ServiceAgreement; on
            // recreation the click is skipped and the model reload runs instead.
            vlSelect.performClick();
        }else{
            bRecycle = true;
        }
    }

    void ServiceAgreement()
    {
        // Flips the current state, so two calls return vlSelect to where it started.
        SetServiceAgreementStatus(!vlSelect.isSelected());
    }

    @Override
    public void SetServiceAgreementStatus(boolean bSelect)
    {
        vlSelect.setSelected(bSelect);
    }

    @Override
    public void EnabledCode(boolean bEnabled)
    {
        jktvCountDown.setEnabled(bEnabled);
    }

    @Override
    public void UpdateCodeText(String tText)
    {
        jktvCountDown.setText(tText);
    }

    @Override
    public void SetAccount(String tText)
    {
        jketPhone.setText(tText);
    }

    @Override
    public void SetPassword(String tText)
    {
        jketPassword.setText(tText);
    }

    @Override
    public void SetConfirmPassword(String tText)
    {
        jketPasswordAgain.setText(tText);
    }

    @Override
    public void SetCode(String tText)
    {
        jketCode.setText(tText);
    }

    @Override
    public String GetAccount()
    {
        // Each getter reads its field through JKEditText.GetRealText rather than getText.
        return jketPhone.GetRealText();
    }

    @Override
    public String GetPassword()
    {
        return jketPassword.GetRealText();
    }

    @Override
    public String GetConfirmPassword()
    {
        return jketPasswordAgain.GetRealText();
    }

    @Override
    public String GetCode()
    {
        return jketCode.GetRealText();
    }

    @Override
    public boolean GetServiceAgreementStatus()
    {
        return vlSelect.isSelected();
    }

    @Override
    public void GotoBack()
    {
        finish();
    }

    @Override
    public void RegisterSuccess()
    {
        // Replaces this screen with the login activity, whereas GotoBack only finishes this one.
        ReplaceActivity(SCLoginActivity.class);
    }
}
