/*
 * Runs a pay-or-transfer dialog. It loads the payer's wallet, checks that both the payer's and the
 * recipient's wallets are real-name verified, resolves the recipient's name and number, and then
 * asks the view to show the payment alert. Control passes through nested callbacks: myWalletKt,
 * then getToUserInfoKt, then GetStuffById, then GetUserById or GetGroupById, and finally
 * showBillPayAlertKt. The callbacks store account, banks, trueName and contactRemark, which
 * banksKt, itemClickKt and transferBySMSKt read later, so myWalletKt must finish first. sendCodeKt
 * must succeed before transferBySMSKt, because the SMS response supplies the bill number that the
 * transfer sends.
 */
package com.talnelio.shared.models.wallet

import com.talnelio.shared.interfaces.wallet.BillPayInterfaceKt
import com.talnelio.shared.net.UserHttpClientKt
import com.talnelio.shared.net.WalletHttpClientKt
import com.talnelio.shared.net.bean.ContactRemarkBeanKt
import com.talnelio.shared.net.bean.wallet.BankBeanKt
import com.talnelio.shared.net.bean.wallet.WalletBeanKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.wallet.GetToUserInfoResponseKt
import com.talnelio.shared.net.response.wallet.GetTransferSmsCodeResponseKt
import com.talnelio.shared.net.response.wallet.MyWalletResponseKt
import com.talnelio.shared.net.response.wallet.TransferBySMSResponseKt
import com.talnelio.shared.net.response.user.FindConversationResponseKt
import com.talnelio.shared.net.response.user.GetGroupByIdResponseKt
import com.talnelio.shared.net.response.user.GetStuffByIdResponseKt
import com.talnelio.shared.net.response.user.GetUserByIdResponseKt
import com.talnelio.shared.util.CheckEmptyUtilKt
import com.talnelio.shared.util.DataManagerUtilKt

/**
 * The view supplies every input value (ids, amount, code) and receives every result, so the model
 * keeps only what the callbacks fetch.
 */
class BillPayModelKt(
    val view: BillPayInterfaceKt
) {
    /**
     * Stays null until myWalletKt sees a verified wallet; banksKt and itemClickKt put it into
     * their label text as it stands.
     */
    var account: Double? = null
    var banks: List<BankBeanKt>? = null
    /**
     * Index 0 always holds the balance entry and the bank cards follow it, so a list position maps
     * directly to an itemClickKt position.
     */
    var bankList: MutableList<BankBeanKt>? = null
    /**
     * Holds the payer display name chosen in getToUserInfoKt, which later opens the transfer chat
     * message.
     */
    var trueName: String? = null
    var name: String? = null
    /**
     * Holds the first contact remark of the recipient, and is overwritten by whichever lookup
     * answers last.
     */
    var contactRemark: ContactRemarkBeanKt? = null

    fun myWalletKt() {
        view.start("请求中...")
        WalletHttpClientKt.MyWallet(object : NetCallBackImpl<MyWalletResponseKt>(view) {
            override fun setData(t: MyWalletResponseKt) {
                val result = t.result
                // A missing result is reported with the same message as an unverified wallet, but
                // only this branch calls endRefreshing.
                if (result == null) {
                    view.toastMsg("当前身份钱包未实名认证")
                    view.endRefreshing()
                    return
                }
                if (result.isRealName == true) {
                    account = result.account
                    banks = result.banks?.filterNotNull()
                    // The chain continues only for a verified wallet, with that wallet's data
                    // passed along.
                    getToUserInfoKt(result)
                } else {
                    view.toastMsg("当前身份钱包未实名认证")
                }
            }
        })
    }

    fun getToUserInfoKt(walletBean: WalletBeanKt) {
        val toId = view.friendIdKt()
        // An empty recipient id stops the chain before any request is sent.
        if (CheckEmptyUtilKt.isEmpty(toId)) {
            view.toastMsg("转账对象id为空")
            view.endRefreshing()
            return
        }
        // Stored in the view so that sendCodeKt and transferBySMSKt can read it back later.
        view.toIdKt(toId)
        WalletHttpClientKt.GetToUserInfo(toId!!, object : NetCallBackImpl<GetToUserInfoResponseKt>(view) {
            override fun setData(t: GetToUserInfoResponseKt) {
                val result = t.result
                if (result == null) {
                    view.toastMsg("转账对象钱包未实名认证")
                } else {
                    if (result.isRealName == true) {
                        var isCompany = false
                        val userID = DataManagerUtilKt.get().get("UserID") as? String
                        val certificateID = DataManagerUtilKt.get().certificateId
                        // The key is built as "<certificateId>-NumberString", and a missing value
                        // becomes "".
                        val certificateIDNumberString = (DataManagerUtilKt.get().get("${certificateID}-NumberString") as? String) ?: ""
                        var userName = ""
                        // Acting under a certificate other than the user's own means a company identity
                        if (userID != certificateID) {
                            // The company identity shows the wallet's name, while the personal
                            // identity uses trueName. For example, UserID "u1" with certificateId
                            // "c9" gives isCompany true and the name field.
                            userName = walletBean.name.orEmpty()
                            isCompany = true
                        } else {
                            userName = walletBean.trueName.orEmpty()
                        }
                        trueName = userName
                        // A missing balance is passed to the alert as 0.0.
                        val balance = walletBean.account ?: 0.0
                        view.isCompanyKt(isCompany)

                        UserHttpClientKt.GetStuffById(toId, object : NetCallBackImpl<GetStuffByIdResponseKt>(view) {
                            override fun setData(stuffById: GetStuffByIdResponseKt) {
                                // A missing type counts as 0, meaning an individual user; every
                                // other value takes the group lookup.
                                val type = stuffById.type ?: 0
                                var finalToName: String?
                                if (type == 0) {
                                    // Never null here, which keeps the later non-null assertion
                                    // valid.
                                    finalToName = result.trueName ?: ""
                                    view.toNameKt(finalToName)
                                    UserHttpClientKt.GetUserById(toId, object : NetCallBackImpl<GetUserByIdResponseKt>(view) {
                                        override fun setData(userById: GetUserByIdResponseKt) {
                                            // A null user result yields an empty number string,
                                            // and contactRemark is left unchanged.
                                            val userNumberString = userById.result?.let {
                                                if (!it.contactRemarks.isNullOrEmpty()) {
                                                    contactRemark = it.contactRemarks!![0]
                                                }
                                                it.numberString.orEmpty()
                                            } ?: ""
                                            view.showBillPayAlertKt(userName, certificateIDNumberString, balance, finalToName!!, userNumberString)
                                        }
                                    })
                                } else {
                                    finalToName = result.name
                                    // The view receives the raw name, possibly null, before it is
                                    // defaulted to "" for the alert.
                                    view.toNameKt(finalToName)
                                    if (finalToName == null) {
                                        finalToName = ""
                                    }
                                    UserHttpClientKt.GetGroupById(toId, object : NetCallBackImpl<GetGroupByIdResponseKt>(view) {
                                        override fun setData(t: GetGroupByIdResponseKt) {
                                            val numberString = t.result?.let {
                                                if (!it.contactRemarks.isNullOrEmpty()) {
                                                    contactRemark = it.contactRemarks!![0]
                                                }
                                                it.numberString.orEmpty()
                                            } ?: ""
                                            view.showBillPayAlertKt(userName, certificateIDNumberString, balance, finalToName!!, numberString)
                                        }
                                    })
                                }
                            }
                        })
                    } else {
                        view.toastMsg("转账对象钱包未实名认证")
                    }
                }
            }
        })
    }

    fun banksKt() {
        // Recreated on each call, so repeated calls do not duplicate entries.
        bankList = mutableListOf()
        val bankBean = BankBeanKt().apply {
            bankName = "零钱（剩余¥$account）"
            cardType = null
        }
        bankList!!.add(bankBean)
        banks?.let { bankList!!.addAll(it) }
        view.banksKt(bankList)
    }

    fun itemClickKt(position: Int) {
        // Position 0 is the balance entry, and a null bank id marks a balance payment.
        if (position == 0) {
            view.yuEPayTextKt("从余额支付（余额：${account}元）")
            view.bankIdKt(null)
        } else {
            // Reads the list back from the view, indexed by the same positions that banksKt built.
            val bankArray = view.banksKt()
            if (bankArray.isNullOrEmpty()) {
                view.toastMsg("银行卡列表为空")
                view.bankIdKt(null)
                return
            }
            val bank = bankArray[position]
            if (bank == null) {
                view.toastMsg("银行卡数据为空")
                view.bankIdKt(null)
                return
            }
            val bankNumber = bank.bankNumber
            if (bankNumber == null) {
                view.toastMsg("银行卡卡号为空")
                view.bankIdKt(null)
                return
            }
            val length = bankNumber.length
            // Numbers longer than nine characters show only the last four, so "6222021234567890"
            // displays "7890". Shorter ones, like "12345678", are shown whole.
            val text = if (length > 9) {
                val bankName = bank.bankName
                val cardSuffix = bankNumber.substring(length - 4, length)
                "从${bankName}支付（卡号：${cardSuffix}）"
            } else {
                "从${bank.bankName}支付（卡号：${bankNumber}）"
            }
            view.yuEPayTextKt(text)
            view.bankIdKt(bank.id)
        }
        // Reached only on success, so every early return above leaves the bank alert open.
        view.closeBillBankAlertKt()
    }

    fun cardPayKt() {
        // A company identity cannot choose a card, so the bank id is cleared and the card list is
        // never opened.
        if (view.isCompanyKt()) {
            view.toastMsg("暂不支持公司银行卡支付！")
            view.bankIdKt(null)
        } else {
            view.showBillBankAlertKt()
        }
    }

    fun transferBySMSKt() {
        val toId = view.toIdKt()
        val billNo = view.bizOrderIdKt()
        val toName = view.toNameKt()
        val viewId = DataManagerUtilKt.get().certificateId
        val bankId = view.bankIdKt()
        val amount = view.amountKt()
        val remark = view.remarkKt()
        val code = view.codeKt()
        // The code is checked before any request is made.
        if (CheckEmptyUtilKt.isEmpty(code)) {
            view.toastMsg("验证码不能为空!")
            return
        }

        WalletHttpClientKt.TransferBySMS(toId, billNo, toName, viewId, bankId, amount, remark, code, object : NetCallBackImpl<TransferBySMSResponseKt>(view) {
            override fun setData(t: TransferBySMSResponseKt) {
                // Looks up the conversation with the recipient so the transfer notice can be
                // posted there. The toast, event and close below run right away and do not wait
                // for this lookup.
                UserHttpClientKt.FindConversation(viewId, 0, toId, object : NetCallBackImpl<FindConversationResponseKt>(view) {
                    override fun setData(conversation: FindConversationResponseKt) {
                        // For example, trueName "A", toName "B" and amount 10.0 give "A向B转账10.0元".
                        val message = "${trueName}向${toName}转账${amount}元"
                        view.sendMessageKt(message, 0, toId ?: "", conversation.id ?: "", toName ?: "")
                    }
                })
                view.toastMsg("转账成功！")
                view.event("TransferBySMS", t)
                view.closeBillPayAlertKt()
            }
        })
    }

    fun sendCodeKt() {
        val toId = view.toIdKt()
        val toName = view.toNameKt()
        val viewId = DataManagerUtilKt.get().certificateId
        val bankId = view.bankIdKt()
        val amount = view.amountKt()
        val remark = view.remarkKt()
        // The view returns -1.0 for unparseable input, and zero is rejected separately.
        if (amount == -1.0) {
            view.toastMsg("请输入正确的转账金额")
            return
        }
        if (amount == 0.0) {
            view.toastMsg("转账金额不能为0")
            return
        }
        WalletHttpClientKt.GetTransferSmsCode(toId, toName, viewId, bankId, amount, remark, object : NetCallBackImpl<GetTransferSmsCodeResponseKt>(view) {
            override fun setData(t: GetTransferSmsCodeResponseKt) {
                val message = t.message
                // An empty server message is replaced by the default success text.
                val text = if (CheckEmptyUtilKt.isEmpty(message)) "发送成功" else message
                view.countDownTimerKt()
                view.toastMsg(text)
                // The returned bill number is stored in the view and read back as billNo by
                // transferBySMSKt.
                view.bizOrderIdKt(t.bill_no)
            }
        })
    }
}
