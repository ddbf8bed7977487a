/*
 * Fragment for a wallet screen that shows account details, a credit score with a sale-credit list,
 * and a credit in/out history filtered by a date range and a type. onCreateView binds the views
 * and wires the filter controls, date dialog and refresh action. onActivityCreated registers with
 * EventBus and calls InitData, which resets the filter, sets the default range, builds fresh
 * adapters and, depending on WalletActivity.isFirst, loads the account and credit data. Both
 * onMessageEvent overloads reload data. Every history load goes through getSearchCreditInOut,
 * which reads the shared startDate, endDate and SearchType fields at call time, so callers must
 * set those first.
 */
package com.talnelio.wallet.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.dalbeto.control.JKToast
import com.talnelio.base.callbacks.BaseCallBack
import com.talnelio.base.data.response.CheckPayStatusResponse
import com.talnelio.base.data.response.MyCreditResponse
import com.talnelio.base.data.response.MyWalletResponse
import com.talnelio.base.data.response.SCBaseResponse
import com.talnelio.base.data.response.SearchCreditInOutResponse
import com.talnelio.base.manager.SCAccountManager
import com.talnelio.base.net.WalletNetSend
import com.talnelio.base.v.SearchCreditInOutActivity
import com.talnelio.base.v.adapter.SearchCreditInOutAdapter
import com.talnelio.base.v.view.CalendarView
import com.talnelio.base.view.SCBaseFragment
import com.talnelio.wallet.R
import com.talnelio.wallet.activity.WalletActivity
import com.talnelio.wallet.adapter.SaleCreditAdapter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyPointFragment : SCBaseFragment() {
    var lv_ListSaleCredit: ListView? = null
    var info: TextView? = null
    var info1: TextView? = null
    var info2: TextView? = null
    var shuaxin: TextView? = null
    var saleCreditAdapter: SaleCreditAdapter? = null
    var searchCreditInOutAdapter: SearchCreditInOutAdapter? = null
    var history: ListView? = null
    var tv_history: TextView? = null
    var Score: TextView? = null
    var showtime: TextView? = null
    var warn: TextView? = null
    var startDate: String? = null
    var endDate: String? = null
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    /**
     * Copied into saleCreditAdapter.isCompany when InitData builds the adapter, so a change only
     * takes effect on the next InitData.
     */
    var isCompany: Boolean = false

    var tv_SearchType1: TextView? = null
    var tv_SearchType2: TextView? = null
    var tv_AllType1: TextView? = null
    var cb_SearchType1: CheckBox? = null
    var cb_SearchType2: CheckBox? = null
    /**
     * 查询类型：null 为全部，否则为 1 或 0
     */
    var SearchType: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_my_point, null)

        cb_SearchType1 = view.findViewById(R.id.cb_SearchType1) as CheckBox?
        cb_SearchType2 = view.findViewById(R.id.cb_SearchType2) as CheckBox?
        tv_SearchType1 = view.findViewById(R.id.tv_SearchType1) as TextView?
        tv_SearchType2 = view.findViewById(R.id.tv_SearchType2) as TextView?
        tv_AllType1 = view.findViewById(R.id.tv_AllType1) as TextView?
        cb_SearchType1!!.setOnClickListener {
            // The two checkboxes exclude each other: checking one clears the other before the type
            // is recomputed.
            cb_SearchType2!!.isChecked = false
            // Unchecking sets SearchType back to null, which requests all types. The tv_*
            // selection states are not touched here.
            SearchType = if (cb_SearchType1!!.isChecked) 1 else null
            getSearchCreditInOut()
        }
        // Each of the three text filters sets SearchType and then marks only itself as selected,
        // so exactly one of the three shows as selected.
        tv_AllType1!!.setOnClickListener {
            SearchType = null
            tv_AllType1!!.isSelected = true
            tv_SearchType1!!.isSelected = false
            tv_SearchType2?.isSelected = false

            getSearchCreditInOut()
        }
        tv_SearchType1?.setOnClickListener {
            SearchType = 1
            tv_AllType1?.isSelected = false
            tv_SearchType1?.isSelected = true
            tv_SearchType2?.isSelected = false
            getSearchCreditInOut()
        }

        cb_SearchType2?.setOnClickListener {
            cb_SearchType1?.isChecked = false
            SearchType = if (cb_SearchType2!!.isChecked) 0 else null
            getSearchCreditInOut()
        }

        tv_SearchType2?.setOnClickListener {
            SearchType = 0
            tv_AllType1?.isSelected = false
            tv_SearchType1?.isSelected = false
            tv_SearchType2?.isSelected = true

            getSearchCreditInOut()
        }
        this.Score = view.findViewById(R.id.Score) as TextView?
        this.showtime = view.findViewById(R.id.showtime) as TextView?
        this.warn = view.findViewById(R.id.warn) as TextView?

        this.tv_history = view.findViewById(R.id.tv_history) as TextView?
        tv_history!!.setOnClickListener {

            // Opens a separate history activity; it does not read this fragment's range or type.
            val intent = Intent(activity, SearchCreditInOutActivity::class.java)
            startActivity(intent)
        }

        this.showtime!!.setOnClickListener {
            // Each click inflates a new dialog seeded with the current startDate and endDate.
            val `val` = View.inflate(activity, R.layout.layout_calendar_view, null)
            val calendar_view = `val`.findViewById<View>(R.id.calendar_view) as CalendarView
            val start_time = `val`.findViewById<View>(R.id.starttime) as TextView
            val end_time = `val`.findViewById<View>(R.id.endtime) as TextView
            start_time.text = startDate
            end_time.text = endDate
            val format = SimpleDateFormat("yyyy-MM-dd")
            calendar_view.renderCalendar()
            // A date picked in the calendar is written only to the dialog's text views in
            // yyyy-MM-dd, the same pattern InitData builds, so both sources give startDate and
            // endDate one format.
            calendar_view.setSTimeSelListener { date -> start_time.text = format.format(date) }
            calendar_view.setETimeSelListener { date -> end_time.text = format.format(date) }
            // activity!! requires the fragment to be attached when the dialog opens.
            val mBuilder = AlertDialog.Builder(activity!!, com.talnelio.base.R.style.dialog_soft_input)
            // Only the positive button copies the dialog text into startDate and endDate and
            // reloads the history. Closing the dialog any other way leaves the range as it was.
            mBuilder.setPositiveButton("确定") { dialog, which ->
                startDate = start_time.text.toString()
                endDate = end_time.text.toString()
                showtime!!.text = start_time.text.toString() + "  --  " + end_time.text.toString()
                getSearchCreditInOut()

            }

            mBuilder.setView(`val`)
            mBuilder.create().show()
        }
        this.history = view.findViewById(R.id.history) as ListView?
        this.lv_ListSaleCredit = view.findViewById(R.id.lv_ListSaleCredit) as ListView?
        lv_ListSaleCredit!!.divider = null
        this.info = view.findViewById(R.id.info) as TextView?
        this.info1 = view.findViewById(R.id.info1) as TextView?
        this.info2 = view.findViewById(R.id.info2) as TextView?
        this.shuaxin = view.findViewById(R.id.shuaxin) as TextView?
        shuaxin!!.setOnClickListener {
            // Setting isFirst to false first makes InitData take its loading branch, so this
            // refresh always reloads.
            WalletActivity.isFirst = false
            InitData()
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // EventBus rejects a second registration of the same subscriber, and this check keeps a
        // repeated onActivityCreated from registering again. The registration lasts until
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        InitData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handles every posted SCBaseResponse on the main thread by reloading the account details, the
     * credit data and the history. It relies on InitData having created saleCreditAdapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(response: SCBaseResponse) {
        // When the identity ID equals the user ID, the account name is masked. Otherwise the
        // branch at 218 shows the full name and also hands it to saleCreditAdapter as companyName.
        if (SCAccountManager.GetInstance().GetIdentityID() == SCAccountManager.GetInstance().GetUserID()) {
            val call = WalletNetSend.MyWallet()
            call.enqueue(object : Callback<MyWalletResponse> {
                override fun onResponse(call: Call<MyWalletResponse>, response: Response<MyWalletResponse>) {
                    val responseData = response.body()
                    if (responseData != null && responseData.succeed != null) {
                        if (responseData.succeed!!) {
                            if (responseData.result == null) {
                                return
                            }
                            info!!.text = "商号：" + SCAccountManager.GetInstance().memberNo
                            info1!!.text = "电话：" + responseData.result.cellphone
                            // Keeps the first character and replaces the rest with asterisks, one
                            // per character. For example, "ABCD" gives len 3 and shows "A***", and
                            // a one-character name shows no asterisks.
                            if (responseData.result.trueName != null && responseData.result.trueName.length > 0) {
                                val len = responseData.result.trueName.length - 1
                                var s = ""
                                for (i in 0 until len) {
                                    s += "*"
                                }
                                val ss = responseData.result.trueName.substring(0, 1)
                                info2!!.text = "名称：" + ss + s
                            }
                            return
                        }
                    }
                    // Reached when the body is null, succeed is null or succeed is false; a null
                    // body shows the text "null".
                    JKToast.Show("" + responseData?.message, 0)
                }

                override fun onFailure(call: Call<MyWalletResponse>, t: Throwable) {
                    JKToast.Show("" + t, 0)
                }
            })
        } else {
            val call = WalletNetSend.MyWallet()
            call.enqueue(object : Callback<MyWalletResponse> {
                override fun onResponse(call: Call<MyWalletResponse>, response: Response<MyWalletResponse>) {
                    val responseData = response.body()
                    if (responseData != null && responseData.succeed != null) {
                        if (responseData.succeed!!) {
                            if (responseData.result == null) {
                                return
                            }
                            info!!.text = "商号：" + SCAccountManager.GetInstance().memberNo
                            info1!!.text = "电话：" + responseData.result.cellphone
                            // The full name is shown unmasked in this branch.
                            info2!!.text = "名称：" + responseData.result.name
                            saleCreditAdapter!!.companyName = responseData.result.name
                            return
                        }
                    }
                    JKToast.Show("" + responseData?.message, 0)
                }

                override fun onFailure(call: Call<MyWalletResponse>, t: Throwable) {
                    JKToast.Show("" + t, 0)
                }
            })
        }
        // MyCredit runs alongside the MyWallet request above. UnlockScreen is called from both
        // this request's onFinally and the history request's onFinally.
        LockScreen("加载中")
        val call = WalletNetSend.MyCredit()

        call.enqueue(object : BaseCallBack<MyCreditResponse>() {
            override fun setData(data: MyCreditResponse?) {
                // Missing credit or a missing list shows a toast and leaves the score and list as
                // they were.
                if (data?.myCredit == null || data.listSaleCredit == null) {
                    JKToast.Show("没有数据！", 0)
                    return
                }
                Score!!.text = "" + data.myCredit.credit.toString()
                saleCreditAdapter!!.setList(data.listSaleCredit)
                saleCreditAdapter!!.notifyDataSetChanged()
            }

            override fun onFinally() {
                super.onFinally()
                UnlockScreen()
            }
        })
        getSearchCreditInOut()
    }

    /**
     * Resets the type filter to all and the date range to the current month, then replaces both
     * adapters. When WalletActivity.isFirst is true, it only flips the flag to false and sends no
     * requests, so the lists stay empty. When the flag is false, it flips it to true and loads the
     * data, so consecutive calls alternate.
     */
    private fun InitData() {
        SearchType = null
        cb_SearchType2!!.isChecked = false
        cb_SearchType1!!.isChecked = false
        tv_AllType1!!.isSelected = true
        tv_SearchType1!!.isSelected = false
        tv_SearchType2!!.isSelected = false
        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH) + 1
        // Calendar.MONTH is zero-based, hence the +1 at 273.
        day = calendar.get(Calendar.DATE)
        // The range runs from the first of the current month to today; e.g. 2024-01-15 gives
        // 2024-01-01 to 2024-01-15.
        // Month and day are zero-padded by hand so both dates read as yyyy-MM-dd, the same pattern
        // the calendar dialog writes; e.g. March 5 gives 2024-03-01 and 2024-03-05.
        if (month < 10) {
            startDate = year.toString() + "-0" + month + "-" + "01"
        } else {
            startDate = year.toString() + "-" + month + "-" + "01"
        }
        if (day < 10) {
            if (month < 10) {
                endDate = year.toString() + "-0" + month + "-0" + day
            } else {
                endDate = year.toString() + "-" + month + "-0" + day
            }
        } else {
            if (month < 10) {
                endDate = year.toString() + "-0" + month + "-" + day
            } else {
                endDate = year.toString() + "-" + month + "-" + day
            }
        }
        showtime!!.text = startDate + "  --  " + endDate
        // New adapters with empty lists replace the old ones on every call, so any rows already
        // shown are dropped before a reload.
        saleCreditAdapter = SaleCreditAdapter(activity, ArrayList())
        saleCreditAdapter!!.isCompany = isCompany

        searchCreditInOutAdapter = SearchCreditInOutAdapter(activity, ArrayList())

        lv_ListSaleCredit!!.adapter = saleCreditAdapter
        history!!.adapter = searchCreditInOutAdapter

        if (WalletActivity.isFirst) {
            WalletActivity.isFirst = false
        } else {
            WalletActivity.isFirst = true
            // This branch fills the account details from the values cached in SCAccountManager
            // rather than from a MyWallet request. Here the name is passed to the adapter as
            // companyName and also masked for display.
            info!!.text = "商号：" + SCAccountManager.GetInstance().memberNo
            info1!!.text = "电话：" + SCAccountManager.GetInstance().identityCellPhone
            val name = SCAccountManager.GetInstance().identityName
            saleCreditAdapter!!.companyName = name
            if (name != null && name.length > 0) {
                val len = name.length - 1
                var s = ""
                for (i in 0 until len) {
                    s += "*"
                }
                // The first character is kept and the rest masked, as at 196.
                val ss = name!!.substring(0, 1)
                info2!!.text = "名称：" + ss + s
            }
            LockScreen("加载中")
            val call = WalletNetSend.MyCredit()

            call.enqueue(object : BaseCallBack<MyCreditResponse>() {
                override fun setData(data: MyCreditResponse?) {
                    if (data?.myCredit == null || data.listSaleCredit == null) {
                        JKToast.Show("没有数据！", 0)
                        return
                    }
                    Score!!.text = "" + data.myCredit.credit.toString()
                    saleCreditAdapter!!.setList(data.listSaleCredit)
                    saleCreditAdapter!!.notifyDataSetChanged()
                }

                override fun onFinally() {
                    super.onFinally()
                    UnlockScreen()
                }
            })
            getSearchCreditInOut()
        }

    }

    /**
     * Runs when a CheckPayStatusResponse is posted. It refreshes the score, the sale-credit list
     * and the history without LockScreen and without a toast when data is missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(response: CheckPayStatusResponse) {
        val call = WalletNetSend.MyCredit()

        call.enqueue(object : BaseCallBack<MyCreditResponse>() {
            override fun setData(data: MyCreditResponse?) {
                if (data?.myCredit == null || data.listSaleCredit == null) {
                    return
                }
                Score!!.text = "" + data.myCredit.credit.toString()
                saleCreditAdapter!!.setList(data.listSaleCredit)
                saleCreditAdapter!!.notifyDataSetChanged()
            }

            // There is no UnlockScreen here. The getSearchCreditInOut call below still calls it
            // when the history request finishes.
            override fun onFinally() {
                super.onFinally()
            }
        })
        getSearchCreditInOut()
    }

    /**
     * 获取历史记录
     */
    private fun getSearchCreditInOut() {
        // SearchCreditInOut receives the fixed arguments 1 and 100 together with the current range
        // and type. Each filter or range change sends a new request, and results may arrive in any
        // order.
        val call = WalletNetSend.SearchCreditInOut(1, 100, startDate, endDate, SearchType)

        call.enqueue(object : BaseCallBack<SearchCreditInOutResponse>() {
            override fun setData(data: SearchCreditInOutResponse?) {

                // A null result shows a toast and keeps the previous list. A non-null list, even
                // an empty one, replaces the rows.
                if (data?.result == null) {
                    JKToast.Show("没有数据！", 0)
                    return
                }
                searchCreditInOutAdapter!!.setList(data.result)
                searchCreditInOutAdapter!!.notifyDataSetChanged()
            }

            override fun onFinally() {
                super.onFinally()
                // UnlockScreen is called on every completion, including when no LockScreen
                // preceded this request, as with the filter clicks.
                UnlockScreen()
            }
        })

    }
}
