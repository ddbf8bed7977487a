/*
 * Screen that gathers phone and identity details for a wallet. Its explanatory text contains a
 * tappable 退出APP phrase that opens a logout confirmation. onCreate first inflates and wires the
 * views, then creates WalletFirstAddCardModelKt, handing it the activity itself. Every button tap
 * is forwarded to that model. The activity serves the model through WalletFirstAddCardInterface:
 * four getters return the current text of the name, ID number, phone and code fields, and realName
 * and notRealName swap which of two panels is shown.
 */
package com.talnelio.wallet.activity

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talnelio.base.listener.ClickListener
import com.talnelio.base.view.BaseClick
import com.talnelio.base.view.SCBaseActivity
import com.talnelio.base.view.activity.SCLoginActivity
import com.talnelio.shared.interfaces.wallet.WalletFirstAddCardInterface
import com.talnelio.shared.models.wallet.WalletFirstAddCardModelKt
import com.talnelio.wallet.R

/**
 * 不绑定银行卡的第一次进入界面
 */
class WalletFirstAddCardActivity : SCBaseActivity(), WalletFirstAddCardInterface {

    /**
     * These view references stay null until initView binds them. Later code dereferences several
     * of them with !!, so it relies on the layout defining each of these ids.
     */
    var ll_identity_info: LinearLayout? = null
    var btn_phone_sub: Button? = null
    var tv_explain: TextView? = null
    var et_phone_code: EditText? = null
    var tv_send_phone_code: TextView? = null
    var et_phone: EditText? = null
    var ll_real_name: LinearLayout? = null
    var et_identity_no: EditText? = null
    var btn_identity_sub: Button? = null
    var et_true_name: EditText? = null

    /**
     * Assigned in initData, after the listeners are attached; every listener reaches it through
     * ?., so a tap while it is still null does nothing.
     */
    var walletFirstAddCardModelKt: WalletFirstAddCardModelKt? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are bound before the model is created, so the views are already in place for any
        // interface call the model makes afterwards.
        initView()
        initData()
    }

    private fun initView() {
        setContentView(R.layout.activity_wallet_first_add_card)

        btn_phone_sub = findViewById(R.id.btn_phone_sub)
        tv_send_phone_code = findViewById(R.id.tv_send_phone_code)
        et_phone_code = findViewById(R.id.et_phone_code)
        et_phone = findViewById(R.id.et_phone)
        tv_explain = findViewById(R.id.tv_explain)
        ll_identity_info = findViewById(R.id.ll_identity_info)
        ll_real_name = findViewById(R.id.ll_real_name)
        btn_identity_sub = findViewById(R.id.btn_identity_sub)
        et_true_name = findViewById(R.id.et_true_name)
        et_identity_no = findViewById(R.id.et_identity_no)

        //富文本
        val explain =
            "如需开通个人钱包：\n1、请用个人银行卡的银行预留手机号登录APP。\n2、如当前登录手机号非用户开通个人钱包的银行预留手机号，请登录用户退出APP，用用户开通个人钱包的银行预留手机号进行登录来开通个人钱包"
        val spannableString = SpannableStringBuilder(explain)
        // The first 退 in this text begins the 退出APP phrase near its end. Adding that phrase's
        // length of 5 makes both spans cover exactly those five characters.
        val indexOf = explain.indexOf("退")
        val end = indexOf + "退出APP".length

        //退出的点击事件
        val click = object : ClickableSpan() {
            override fun onClick(widget: View) {
                //退出
                showAlertViewWithCanel("退出登录", "是否退出登录", null, "确定",
                    object : BaseClick<AlertDialog> {
                        override fun onClick(v: AlertDialog?) {
                            // The dialog is dismissed before switching screens; the safe call
                            // skips this if the callback receives no dialog.
                            v?.dismiss()
                            //退出登录跳入到登录界面
                            ReplaceActivity(SCLoginActivity::class.java)
                        }
                    })
            }
        }

        //字体颜色
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.xttlc_tv))

        // The click span and the color span share one range, so the tappable characters are
        // exactly the ones drawn in the highlight color.
        spannableString.setSpan(click, indexOf, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(colorSpan, indexOf, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the link would do nothing.
        tv_explain!!.movementMethod = LinkMovementMethod.getInstance()
        tv_explain!!.text = spannableString

        //身份信息提交按钮处理
        btn_identity_sub!!.setOnClickListener(object : ClickListener(btn_identity_sub!!) {
            override fun onClick(view: View?) {
                walletFirstAddCardModelKt?.identitySubKt()
            }
        })

        //手机验证提交按钮处理
        btn_phone_sub?.setOnClickListener(object : ClickListener(btn_phone_sub!!) {
            override fun onClick(view: View?) {
                walletFirstAddCardModelKt?.phoneSubKt()
            }
        })

        //发送手机验证码
        tv_send_phone_code?.setOnClickListener(object : ClickListener(tv_send_phone_code!!) {
            override fun onClick(view: View?) {
                walletFirstAddCardModelKt?.sendPhoneCodeKt(9)
            }
        })
    }

    private fun initData() {
        walletFirstAddCardModelKt = WalletFirstAddCardModelKt(this)
    }

    override fun trueNameKt(): String {
        // Kotlin renders a null text as the string "null", so an unbound view would yield that
        // rather than an empty string; the other three getters behave the same way.
        return et_true_name?.text.toString()
    }

    override fun identityNoKt(): String {
        return et_identity_no?.text.toString()
    }

    //客户是实名用户界面
    override fun realName() {
        // After either toggle, exactly one of the two panels is visible and the other is removed
        // from layout.
        ll_real_name?.visibility = View.VISIBLE
        ll_identity_info?.visibility = View.GONE
    }

    //客户非实名用户界面
    override fun notRealName() {
        ll_real_name?.visibility = View.GONE
        ll_identity_info?.visibility = View.VISIBLE
    }

    override fun phoneKt(): String {
        return et_phone?.text.toString()
    }

    override fun phoneCodeKt(): String {
        return et_phone_code?.text.toString()
    }
}
