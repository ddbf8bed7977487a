/*
 * Shows and edits one company group's business-content entry. onCreate registers with EventBus,
 * wires the views and builds one industry fragment for the ViewPager from the "typeText" extra. It
 * then loads the group named by the "Id" extra and fills the text fields, the free-text box and
 * the label layout from it. The loaded SCGroupBean and SCIMInfoBean stay in fields. Saving needs
 * both: it writes the input text and the labels as JSON into the info bean and sends the whole
 * group back. After a successful save, the same JingYingNeiRongBean is posted on EventBus and the
 * screen closes.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.adapter.FragmentAdapter;
import com.talnelio.base.data.bean.JingYingNeiRongBean;
import com.talnelio.base.data.bean.SCCountryBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.data.event.QiPeiEvent;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.LabelLayoutView;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.fragment.DianShangFragment;
import com.talnelio.base.view.fragment.OtherSuoShuHangYeFragment;
import com.talnelio.base.view.fragment.QiPeiFragment;
import com.talnelio.base.view.fragment.WuLiuFragment;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * Implements the page-change and label-input listeners; of their callbacks only onPageSelected
 * does anything, forwarding the index to setTab.
 */
public class SCCompanyJYNRActivity extends SCBaseActivity implements ViewPager.OnPageChangeListener, LabelLayoutView.OnInputValueListener
{
    JKToolBar jktbToolBar;
    Button save;
    TextView NickName;
    TextView text;
    TextView edit;
    EditText JingYingNeiRong;
    TextView Cellphone;
    TextView CountryName;
    TextView OutletName;
    JKImageView WeiXingErWeiMa;
    /**
     * Set only by a successful load in InitData and null until then; save treats null as nothing
     * to send.
     */
    SCGroupBean scGroupBean;
    /**
     * Enterprise info of the loaded group; it stays null when the response has none, which also
     * stops saving.
     */
    SCIMInfoBean scimInfoBean;
    public LabelLayoutView labelLayoutView;
    private FragmentAdapter adapter = null;
    private ViewPager viewPager;
    /**
     * Holds exactly one fragment once initTab runs with a non-null type.
     */
    List<Fragment> fragmentList = new ArrayList();
    /**
     * Default industry label, overwritten in initTab by the "typeText" extra even when that extra
     * is null.
     */
    String typeText = "汽配汽修";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers get events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_company_jingyingneirong);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        save = findViewById(R.id.save);
        NickName = findViewById(R.id.NickName);
        edit = findViewById(R.id.edit);
        text = findViewById(R.id.text);
        // The edit view acts as a close button.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        JingYingNeiRong = findViewById(R.id.JingYingNeiRong);
        Cellphone = findViewById(R.id.Cellphone);
        CountryName = findViewById(R.id.CountryName);
        OutletName = findViewById(R.id.OutletName);
        WeiXingErWeiMa = findViewById(R.id.WeiXingErWeiMa);
        labelLayoutView =  findViewById(R.id.lablayout);
        labelLayoutView.setOnInputValueListener(this);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // length() counts UTF-16 chars, so a box of 16 Chinese characters is rejected
                // while 15 pass.
                if(JingYingNeiRong.getText().toString().length()>15){
                    JKToast.Show("填写的经营内容不能超过15字！",Toast.LENGTH_SHORT);
                    return;
                }
                // If the load in InitData has not finished or found no enterprise info, save only
                // closes the screen and sends no request.
                if(scGroupBean == null || scGroupBean.getEnterpriseInfo()==null || scimInfoBean == null)
                {
                    finish();
                    return;
                }

                final JingYingNeiRongBean jingYingNeiRongBean = new JingYingNeiRongBean();
                jingYingNeiRongBean.InputText = JingYingNeiRong.getText().toString();
                jingYingNeiRongBean.SelectText = "";
                // Each label is followed by 、, so labels A and B give SelectText "A、B、"; InitData
                // splits on the same mark to restore them.
                if(labelLayoutView.getTextViewList()!=null && labelLayoutView.getTextViewList().size()>0){
                    for (TextView textView:labelLayoutView.getTextViewList()) {
                        if(textView!=null)
                            jingYingNeiRongBean.SelectText = jingYingNeiRongBean.SelectText+ textView.getText().toString()+"、";
                    }
                }

                // The content is stored as a JSON string inside the info bean, the same form
                // InitData parses back with Gson.
                scimInfoBean.setJingYingNeiRong(new Gson().toJson(jingYingNeiRongBean));

                scGroupBean.setEnterpriseInfo(scimInfoBean);
                // The request runs on the IO scheduler and its callbacks on the main thread, so
                // the views and toasts below can be touched directly.
                SCNetSend.EditPrivateGroup(scGroupBean).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d)
                            {
                            }

                            @Override
                            public void onSuccess(SCBaseResponse scBaseResponse) {
                                if(scBaseResponse==null)
                                {
                                    JKToast.Show("数据异常！",Toast.LENGTH_SHORT);
                                    return;
                                }

                                // getSucceed is checked for null before unboxing; a null or false
                                // result shows the server message instead, and adding "" turns a
                                // null message into the text "null".
                                if(scBaseResponse.getSucceed()!=null && scBaseResponse.getSucceed())
                                {
                                    // Subscribers get the saved content before this screen closes.
                                    EventBus.getDefault().post(jingYingNeiRongBean);
                                    finish();
                                }
                                else
                                    JKToast.Show(scBaseResponse.getMessage()+"",Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are shown as the throwable's string form.
                                JKToast.Show(e+"",Toast.LENGTH_SHORT);
                            }
                        });
            }
        });
        viewPager =  findViewById(R.id.vpNewsList);
        viewPager.setOnPageChangeListener(this);
        initTab();
        InitData();
    }

    private void initTab() {
        // A missing extra sets typeText to null and returns before the switch, which would throw
        // on a null string; the ViewPager then gets no adapter.
        typeText = getIntent().getStringExtra("typeText");
        if(typeText == null)
            return;
        // Any type other than the four listed cases keeps this QiPeiFragment default.
        SCBaseFragment fragment = new QiPeiFragment();
        text.setText("所属行业："+typeText);
        switch (typeText)
        {
            case "电商":

                fragment = new DianShangFragment();
                break;
            case "汽配汽修":
                fragment = new QiPeiFragment();
                break;
            case "物流":
                fragment = new WuLiuFragment();
                break;
            case "其他":
                fragment = new OtherSuoShuHangYeFragment();
                break;
        }

        fragmentList.add(fragment);

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    /**
     * Any SCCountryBean posted on the bus closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCountryBean countryBean) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QiPeiEvent qiPeiEvent) {
        // Each QiPeiEvent adds its content as one more label, in the same list that save reads.
        if(qiPeiEvent!=null&&labelLayoutView!=null){
            labelLayoutView.addTagView(qiPeiEvent.getContent());
        }
    }
    void InitData()
    {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // Without an "Id" extra nothing is loaded, so scGroupBean stays null and save only closes.
        String tId = getIntent().getStringExtra("Id");
        if (tId != null)
            {
            SCNetSend.GetTargetGroupInfo(tId).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                        @Override
                        public void onSubscribe(Disposable d)
                        {
                        }

                        @Override
                        public void onSuccess(SCGetGroupByIdResponse scGetGroupByIdResponse) {
                            if (scGetGroupByIdResponse.getSucceed())
                            {
                                // The group is kept before the info check, so a group without
                                // enterprise info is stored but the text fields are left unfilled.
                                if (scGetGroupByIdResponse.getResult() == null)
                                    return;

                                scGroupBean = scGetGroupByIdResponse.getResult();

                                if (scGetGroupByIdResponse.getResult().getEnterpriseInfo() == null)
                                    return;

                                scimInfoBean = scGetGroupByIdResponse.getResult().getEnterpriseInfo();

                                if(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getJingYingNeiRong()!=null){
                                    try {
                                        // A parse failure is swallowed by the empty catch; the
                                        // input and labels stay empty while the other fields still
                                        // fill.
                                        JingYingNeiRongBean jingYingNeiRongBean = new Gson().fromJson(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getJingYingNeiRong(),JingYingNeiRongBean.class);
                                        if(jingYingNeiRongBean!=null){
                                            JingYingNeiRong.setText(jingYingNeiRongBean.InputText);
                                            if(jingYingNeiRongBean.SelectText!=null){
                                                // split drops trailing empty strings, so "A、B、"
                                                // yields A and B; the length check skips empty
                                                // pieces such as one from a leading 、.
                                                String[] labels = jingYingNeiRongBean.SelectText.split("、");

                                                if(labels!=null && labels.length>0){
                                                    for (String label : labels) {
                                                        if(label!=null && label.length()>0){
                                                            if(labelLayoutView!=null){
                                                                labelLayoutView.addTagView(label);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }catch (Exception ex){
                                    }

                                    // The phone and company-number line is filled only when stored
                                    // content exists.
                                    Cellphone.setText("电话："+scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyLinkManCellphone()+"    公司商号："+scGetGroupByIdResponse.getResult().getNumberString());
                                }

                                NickName.setText("名称："+scGetGroupByIdResponse.getResult().getGroupName());

                                // The address is country, PCD name and address joined with no
                                // separator.
                                CountryName.setText("地址："+scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCountryName()+scGetGroupByIdResponse.getResult().getEnterpriseInfo().getPCDName()+scGetGroupByIdResponse.getResult().getEnterpriseInfo().getAddress());
                                OutletName.setText("所属市场："+scGetGroupByIdResponse.getResult().getEnterpriseInfo().getOutletName());
                                String icon = scGetGroupByIdResponse.getResult().getEnterpriseInfo().getWeiXingErWeiMa();
                                // The QR code path is expanded by SCAlgorithm.GetFullPath before
                                // the async load.
                                WeiXingErWeiMa.SetImageAsync(SCAlgorithm.GetFullPath(icon));
                            } else
                                JKToast.Show(scGetGroupByIdResponse.getMessage(), 1);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are sorted by their cause, not by e itself: a null cause or
                            // any other type shows 数据异常, and a cancellation shows nothing.
                            // Duration 1 equals Toast.LENGTH_LONG.
                            Throwable throwable = e.getCause();
                            if (throwable instanceof HttpException)
                            {
                                JKToast.Show("网络异常", 1);
                            } else if (throwable instanceof UnknownHostException)
                            {
                                JKToast.Show("网络异常", 1);
                            } else if (throwable instanceof CancellationException)
                            {
                                //已取消，不提示
                            } else
                            {
                                JKToast.Show("数据异常", 1);
                            }
                        }
                    });
        }
        else
            {
            tId = getIntent().getStringExtra("data");
        }
    }

    @Override
    public void onInoutItem(String s) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        setTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
    private void setTab(int index) {
    }
}
