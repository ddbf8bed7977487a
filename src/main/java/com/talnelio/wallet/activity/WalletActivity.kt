/*
 * Hosts the wallet screen as tabs that swap fragments inside the vfMain container. The
 * change-wallet tab is always added, and a points tab only when ConfigUtilKt.isShowJFKt() is true.
 * Every tab change goes through Select, which hides all fragments, shows or first adds the one for
 * that position, and sets the title. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so wallet responses reach onMessageEvent only while it is alive.
 */
package com.talnelio.wallet.activity

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.dalbeto.config.JKSystem
import com.dalbeto.control.JKTabLayout
import com.dalbeto.control.JKToolBar
import com.talnelio.base.data.response.MyWalletResponse
import com.talnelio.base.view.SCBaseActivity
import com.talnelio.configutilkt.ConfigUtilKt
import com.talnelio.wallet.R
import com.talnelio.wallet.fragment.MyPointFragment
import com.talnelio.wallet.fragment.WalletFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletActivity : SCBaseActivity() {

    var jktlTabs: JKTabLayout? = null
    var jktbToolBar: JKToolBar? = null

    var isFirst = true
    var btnFreeNumber: TextView? = null
    var jktvTitle: TextView? = null

    /**
     * Tag strings; in Select the bare name WalletFragment means this string, while
     * WalletFragment() calls the fragment class's constructor.
     */
    private val WalletFragment = "WalletFragment"
    private val PointFragment = "PointFragment"

    companion object {
        var isFirst = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        EventBus.getDefault().register(this)
        jktlTabs = findViewById(R.id.jktlTabs)
        jktbToolBar = findViewById(R.id.jktbToolBar)
        btnFreeNumber = findViewById(R.id.btnFreeNumber)
        jktvTitle = findViewById(R.id.jktvTitle)
        initData();
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the handler can touch the UI whatever thread posted the
     * response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(response: MyWalletResponse?) {

        signAlertKt()
    }

    private fun initData() {
        jktlTabs!!.addTab(jktlTabs!!.newTab().setText("我的零钱"))
        if (ConfigUtilKt.isShowJFKt()) {
            jktlTabs!!.addTab(jktlTabs!!.newTab().setText("我的积分（可充值抵运费）"))

        }
        jktbToolBar!!.setTitle("")
        jktbToolBar!!.setNavigationOnClickListener {
            finish()
        }
        var positon = intent.getIntExtra("tab", 0)

        // With the flag off only one tab exists, so the requested index is ignored: an intent with
        // tab = 1 still leads to Select(0).
        if (ConfigUtilKt.isShowJFKt()) {

            Select(positon)
        } else {
            Select(0)
        }
        // Registered only after the tabs are added and the first Select has run, so the automatic
        // selection of the first added tab does not call Select again.
        jktlTabs!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = Select(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) = Select(tab.position)
        })


        btnFreeNumber!!.setOnClickListener {
        }
    }

    /**
     * Any position other than 0 or 1 falls to the else branch and shows the wallet fragment, so
     * Select(5) behaves like Select(0).
     */
    fun Select(tab: Int) {
        val fm = supportFragmentManager
        val tran = fm.beginTransaction();
        if (fm.fragments != null) {
            for (fragment in fm.fragments.withIndex()) {
                tran.hide(fm.fragments[fragment.index]);
            }
        }
        val tag: String
        val f: Fragment
        when (tab) {
            0 -> {
                tag = WalletFragment
                f = fm.findFragmentByTag(tag) ?: WalletFragment()
                jktvTitle!!.text = "我的钱包"
            }

            1 -> {
                tag = PointFragment
                f = fm.findFragmentByTag(tag) ?: MyPointFragment()
                jktvTitle!!.text = "我的积分"
            }
            else -> {
                tag = WalletFragment
                f = fm.findFragmentByTag(tag) ?: WalletFragment()
                jktvTitle!!.text=  "我的钱包"
            }
        }
        // A fragment already added is only shown again, which keeps its state; a new one is added
        // to the container under its tag so findFragmentByTag can find it next time.
        if (!f.isAdded) {
            tran.add(R.id.vfMain, f, tag)
            tran.show(f)
            // Allows the commit even after the activity state has been saved, rather than
            // throwing, at the cost that this change may not be restored.
            tran.commitAllowingStateLoss()
            JKSystem.CloseKeyboard()
        } else {
            tran.show(f)
            tran.commitAllowingStateLoss()
            JKSystem.CloseKeyboard()
        }
    }

}
