/*
 * Password-reset screen that acts as the view for SCForgotPresent. The presenter writes the fields
 * through the Set methods and reads the phone, both passwords and the verification code through
 * the Get methods. Enter on the code field or an SCForgotEvent from the bus runs Forgot, and
 * tapping the countdown text asks for a code. No initial load is ever requested from the
 * presenter. A recreated fragment instead restores the presenter model from the "Backup" parcel
 * saved in onSaveInstanceState.
 */
package com.talnelio.base.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCForgotEvent;
import com.talnelio.base.data.model.SCForgotModel;
import com.talnelio.base.present.SCForgotPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.ui.IForgotView;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCForgotFragment extends SCBaseFragment implements IForgotView
{
    JKEditText jketPhone;
    JKEditText jketPassword;
    JKEditText jketPasswordAgain;
    JKEditText jketCode;
    JKTextView jktvCountDown;

    private SCForgotPresent mPresenter;
    /**
     * Marks that the fragment has been set up once; it is saved under "Init" so that recreation
     * can be told apart from a first start.
     */
    private boolean bInit = false;
    /**
     * Set by InitData only on recreation and cleared by the first onViewStateRestored that
     * follows.
     */
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null)
        {
            // Read before InitData runs so that InitData can tell a recreated fragment from a
            // fresh one.
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View view = inflater.inflate(R.layout.sungocar_forgotfragment, null);
        jketPhone = view.findViewById(R.id.jketPhone);
        jketPassword = view.findViewById(R.id.jketPassword);
        jketPasswordAgain = view.findViewById(R.id.jketPasswordAgain);
        jketCode = view.findViewById(R.id.jketCode);
        jktvCountDown = view.findViewById(R.id.jktvCountDown);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // mPresenter is created in InitData, so this method depends on onActivityCreated having
        // run first.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // bRecycle is true after recreation; the saved bundle, when present, holds "Backup".
        if (bRecycle)
        {
            bRecycle = false;
            if (savedInstanceState != null)
            {
                mPresenter.LoadModel((SCForgotModel)savedInstanceState.getParcelable("Backup"));
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The registration must happen before any SCForgotEvent is posted; it is undone in
        // onDestroyView.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCForgotEvent event)
    {
        // Runs on the main thread and uses the same reset path as pressing Enter on the code
        // field.
        mPresenter.Forgot();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    void InitData()
    {
        mPresenter = new SCForgotPresent(this);
        // Only the ACTION_UP of Enter passes the filter, and throttleFirst also drops repeats
        // within 500 ms, so one press submits once.
        RxView.keys(jketCode, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                return (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP);
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.Forgot();
                    }
                }
        );
        // Taps within 500 ms of an accepted tap are dropped, so a quick double tap sends a single
        // code request.
        RxView.clicks(jktvCountDown).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.RequsetCode();
                    }
                }
        );
        // Unlike the group editor, nothing is loaded on the first pass; only the recycle flag
        // depends on this branch.
        if (!bInit)
        {
            bInit = true;
        }
        else
        {
            bRecycle = true;
        }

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
    public void GotoBack()
    {
        finish();
    }

    @Override
    public void ResetSuccess()
    {
        // The toast is shown before finish() so that the success message is still displayed as the
        // screen closes.
        JKToast.Show("修改成功!", 1);
        finish();
    }
}
