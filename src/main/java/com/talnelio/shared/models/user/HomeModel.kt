/*
 * Creates a company from the name the view supplies and saves the returned company details through
 * DataManagerUtilKt. createCompany validates the name, shows a progress message and sends
 * EditGroup2. The callback checks the result and saves the id, name, number string and contact
 * details. It then fires an event, closes the alert and refreshes the view.
 */
package com.talnelio.shared.models.user

import com.talnelio.shared.interfaces.user.HomeInterfaceKt
import com.talnelio.shared.net.UserHttpClientKt
import com.talnelio.shared.net.bean.ea.GetReimbursementBeanKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.user.EditGroup2ResponseKt
import com.talnelio.shared.util.CheckEmptyUtilKt
import com.talnelio.shared.util.DataManagerUtilKt

class HomeModelKt(val view: HomeInterfaceKt) {
    var reimbursementBean: GetReimbursementBeanKt? = null
    var bizOrderId: String? = null

    fun createCompany() {
        val companyName = view.KTGetCompanyName()
        // The !! on companyName below relies on this check returning for null.
        if (CheckEmptyUtilKt.isEmpty(companyName)) {
            view.toastMsg("请输入公司名称")
            return
        }

        view.start("提交中...")
        UserHttpClientKt.EditGroup2(companyName!!, object : NetCallBackImpl<EditGroup2ResponseKt>(view) {
            override fun setData(t: EditGroup2ResponseKt) {
                val companyIM = t.result
                // Each failure branch toasts and returns before anything is saved, so the event,
                // close and refresh never run.
                if (companyIM == null) {
                    view.toastMsg("公司创建失败，没有数据！")
                    return
                }
                val companyId = companyIM.id
                val companyName = companyIM.groupName
                if (companyId == null || companyName == null) {
                    view.toastMsg("公司创建失败，公司id或名称为空！")
                    return
                }
                val companyNumber = companyIM.numberString
                DataManagerUtilKt.get().let {
                    it.save("CertificateId", companyId)
                    it.save("CertificateName", companyName)
                    // The number string is keyed per company. For example, id "42" saves under
                    // "42-NumberString", so each company keeps its own value.
                    it.save(companyId + "-NumberString", companyNumber)
                    val IMInfo = companyIM.enterpriseInfo
                    // Because let is inline, this return leaves setData itself. The phone key is
                    // cleared, but the event, alert close and refresh below are skipped.
                    if (IMInfo == null) {
                        view.toastMsg("IMInfoBeanKt信息为空")
                        it.save("CertificatePhone", null)
                        return
                    }
                    it.save("CertificatePhone", IMInfo.companyLinkManCellphone)
                    it.save("CertificateHeadImgUrl", IMInfo.headImgUrl)
                }
                // The whole response goes with the event only after every key has been saved.
                view.event("EditGroup2", t)
                view.KTCloseAlert()
                view.KTRefresh()
            }
        })
    }
}
