/*
 * Shows a company's withdrawal screen and lets the user enter an amount to cash out. onCreate
 * builds the views first and only then creates CompanyCashOutModelKt with this activity as its
 * interface and calls MyWalletKt. The views must exist before the model is created, since the KT
 * setters write through null-safe calls and would silently drop values into unbound fields. The
 * button hands off to the model's cashOutKt, the amount comes back through KTGetAmount, and
 * KTEvent relays beans to the default EventBus.
 */
package com.talnelio.wallet.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalbeto.control.JKToolBar
import com.talnelio.base.listener.ClickListener
import com.talnelio.base.view.SCBaseActivity
import com.talnelio.shared.interfaces.IntentInterfaceKt
import com.talnelio.shared.interfaces.wallet.CompanyCashOutInterfaceKt
import com.talnelio.shared.models.wallet.CompanyCashOutModelKt
import com.talnelio.shared.net.bean.BaseBeanKt
import com.talnelio.wallet.R
import org.greenrobot.eventbus.EventBus

class CompanyCashOutActivity:SCBaseActivity(), CompanyCashOutInterfaceKt, IntentInterfaceKt {

    var model: CompanyCashOutModelKt? = null
    var tv_company_name: TextView? = null
    var tv_parent_bank_name: TextView? = null
    var tv_account_no: TextView? = null
    var et_amount: EditText? = null
    var tv_account: TextView? = null
    var btn_cash_out: Button? = null
    var tv_cash_out_all: TextView? = null
    var jktbToolBar: JKToolBar? = null
    /**
     * Latest value passed to KTSetAccount; the "cash out all" link copies it into the amount
     * field, so it stays null until that setter runs.
     */
    var account: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }


    private fun initView(){
        setContentView(R.layout.activity_company_cash_out)
        tv_company_name = findViewById(R.id.tv_company_name)
        tv_parent_bank_name = findViewById(R.id.tv_parent_bank_name)
        tv_account_no = findViewById(R.id.tv_account_no)
        et_amount = findViewById(R.id.et_amount)
        tv_account = findViewById(R.id.tv_account)
        tv_cash_out_all = findViewById(R.id.tv_cash_out_all)
        btn_cash_out = findViewById(R.id.btn_cash_out)
        btn_cash_out!!.setOnClickListener(object :ClickListener(tv_cash_out_all){
            override fun onClick(v: View?) {
               model?.cashOutKt()
            }
        })

        // Fill the whole available balance into the amount field
        tv_cash_out_all!!.setOnClickListener(object :ClickListener(tv_cash_out_all){
            override fun onClick(v: View?) {
                et_amount?.setText(account)
                // Puts the cursor at the end of the filled text; if no balance has arrived yet,
                // account is null and the field is left empty.
                et_amount?.setSelection(et_amount!!.text.trim().length)

            }
        })

        jktbToolBar = findViewById(R.id.jktbToolBar)
        jktbToolBar?.setNavigationOnClickListener {
            finish()
        }

    }

    private fun initData() {
        model = CompanyCashOutModelKt(this)
        model?.MyWalletKt()

    }

    override fun KTGetAmount(): String {
        // Returns the raw, untrimmed text of the amount field.
        return et_amount?.text.toString()
    }

    override fun KTSetAccount(account: String?) {
        // Stored before display so the "cash out all" link fills exactly the value shown in
        // tv_account.
        this.account = account
        tv_account?.text = account
    }

    override fun KTSetCompanyName(s: String?) {
        tv_company_name?.text = s
    }

    override fun KTSetParentBankName(s: String?) {
        tv_parent_bank_name?.text = s
    }

    override fun KTSetAccountNo(s: String?) {
        tv_account_no?.text = s
    }

    override fun KTEvent(kt: BaseBeanKt?) {
        // Posts the bean to any subscribers of its type on the default bus.
        EventBus.getDefault().post(kt)
    }


}
