/*
 * Runs a login screen with two tabs, password login and code login, and each tab shows its own
 * fragment inside fl_content. InitData wires both tab labels, adopts any login fragments the
 * fragment manager restored, and opens on code login. Every switch goes through showFragment,
 * which hides whatever currentFragment names and then adds or re-shows the chosen fragment, so
 * currentFragment must always match the fragment on screen. onResume may raise a dialog once, when
 * the launching intent asks for it.
 */
package com.talnelio.base.view.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.debug.JKException;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.fragment.SCCodeLoginFragment;
import com.talnelio.base.view.fragment.SCLoginFragment;
import com.talnelio.configutilkt.ConfigUtilAndroidKt;

/**
 * 登录页面
 */
public class SCLoginActivity extends SCBaseActivity
{
    boolean show = false;
    /**
     * Only ever set to true here, so the dialog appears at most once per activity instance,
     * although onResume runs on each return to the screen.
     */
    boolean isShow = false;

    // 顶部导航栏
    JKToolBar jktbToolBar;

    // 登录按钮
    JKTextView codelogin;

    // 密码按钮
    JKTextView login;

    // 退出消息
    String tExitProgram;

    Fragment codeLogin;

    /**
     * Starts as a placeholder Fragment that was never added, so unless InitData finds a shown
     * restored fragment, the first showFragment call hides a fragment the manager does not hold,
     * and the first real fragment is treated as a change.
     */
    Fragment currentFragment = new Fragment();

    Fragment fgLogin;

    private FragmentTransaction transaction;

    private final FragmentManager manager = getSupportFragmentManager();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sungocar_loginactivity);
        tExitProgram = getResources().getString(R.string.tExitProgram);

        jktbToolBar = findViewById(R.id.jktbToolBar);
        codelogin = findViewById(R.id.codelogin);
        login = findViewById(R.id.login);
        login = findViewById(R.id.login);

        InitData();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        show = getIntent().getBooleanExtra("show", false);
        // The show extra is read from getIntent on every resume. With show true and isShow false
        // the dialog opens, and later resumes with the same intent skip it.
        if(show && !isShow){//展示确认蒙版
            show();
        }
    }

    /**
     * 确认蒙版
     */
    @SuppressLint("ResourceType")
    public void show()
    {
        // The one button has an empty listener. AlertDialog dismisses itself after a button click,
        // so tapping the button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setIcon(ConfigUtilAndroidKt.INSTANCE.iconKt())
                .setTitle("其它设备登录！")
                .setNegativeButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {

                    }
                });

        builder.create().show();
        isShow = true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // The message is the exit text followed by the application name in double quotes. Super is
        // not called, so the default back handling does not run, and that includes popping the
        // fragment back stack.
        JKException.SecondExitProgram(this, 2000, (tExitProgram + "\"" + JKSystem.GetApplicationName()) + "\"");
    }

    void InitData()
    {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The chosen tab gets size 19, the accent colour and bold; the other gets size 17,
                // grey and the default typeface. The code-login handler below applies the mirror
                // image.
                login.setTextColor(getResources().getColor(R.color.colorAccent));
                login.setTextSize(19);
                login.setTypeface(Typeface.DEFAULT_BOLD);

                codelogin.setTextSize(17);
                codelogin.setTextColor(getResources().getColor(R.color.gray_A8A8A8));
                codelogin.setTypeface(Typeface.DEFAULT);

                if (fgLogin == null) {
                    fgLogin = new SCLoginFragment();
                }
                showFragment(fgLogin);
            }
        });

        codelogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                login.setTextColor(getResources().getColor(R.color.gray_A8A8A8));
                codelogin.setTextColor(getResources().getColor(R.color.colorAccent));
                login.setTypeface(Typeface.DEFAULT);
                codelogin.setTypeface(Typeface.DEFAULT_BOLD);

                codelogin.setTextSize(19);
                login.setTextSize(17);

                if (codeLogin == null) {
                    codeLogin = new SCCodeLoginFragment();
                }
                showFragment(codeLogin);
            }
        });

        // Code login is the default tab; fragments restored by the manager are reused, otherwise it
        // is freshly created here. The accent-colour and bold-styling rules are left to the layout
        // for this first state.
        for (Fragment f : manager.getFragments()) {
            // Adopting restored instances avoids adding a second copy to fl_content. Fragments of
            // other types hit continue and never become current.
            if (f instanceof SCCodeLoginFragment) {
                codeLogin = f;
            } else if (f instanceof SCLoginFragment) {
                fgLogin = f;
            } else {
                continue;
            }
            if (!f.isHidden()) {
                currentFragment = f;
            }
        }
        if (codeLogin == null) {
            codeLogin = new SCCodeLoginFragment();
        }
        // Always ends on code login. If the restored code login was visible this call does
        // nothing; if the restored password login was visible, it is hidden and code login is
        // shown.
        showFragment(codeLogin);
    }
    private void hideFragment(FragmentTransaction transaction) {
        if (codeLogin != null) {
            transaction.remove(codeLogin);
        }
        if (fgLogin != null){
            transaction.remove(codeLogin);
        }
    }

    private void showFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(currentFragment);
            currentFragment = fragment;
            transaction.addToBackStack(null);
            // Only the first display adds the fragment to fl_content; later displays just show it.
            // Each switch also pushes one unnamed back-stack entry, and commit schedules the work
            // rather than running it at once.
            if (!fragment.isAdded()) {
                transaction.add(R.id.fl_content, fragment).show(fragment).commit();
            } else {
                transaction.show(fragment).commit();
            }
        }
    }
}
