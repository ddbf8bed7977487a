/*
 * Edits the signed-in user's business-content profile. GetUserInfo fills the name, address,
 * market, phone and QR image, and restores the saved text and tags. The save button writes them
 * back. The saved value is a JingYingNeiRongBean serialized to JSON inside the IM info bean. It
 * holds the free text and the selected tag labels joined with "、". One industry fragment, picked
 * from the "typeText" extra, is shown in the pager, and its QiPeiEvent posts add tags to
 * labelLayoutView. A successful save posts the bean on EventBus and closes the page; an
 * SCCountryBean event also closes it.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.data.event.QiPeiEvent;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.data.response.SCUpdateIMUserInfoResponse;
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

public class SCJYNRActivity extends SCBaseActivity implements  ViewPager.OnPageChangeListener, LabelLayoutView.OnInputValueListener {
    private ViewPager viewPager;//用于存放fragment的容器

    EditText JingYingNeiRong;
    JKImageView WeiXingErWeiMa;
    Button save;
    JKToolBar jktbToolBar;
    TextView NickName;
    TextView CountryName;
    TextView OutletName;
    TextView Cellphone;
    TextView edit,text;
    /**
     * Profile bean from the last GetUserInfo success; save sends this same object with only its
     * JingYingNeiRong replaced, and it stays null until that load succeeds.
     */
    SCIMInfoBean scimInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set so fragment events are received from the start;
        // onDestroy unregisters after super.
        EventBus.getDefault().register(this);
        this.setContentView(R.layout.activity_jingyingneirong);

        jktbToolBar = findViewById(R.id.jktbToolBar);
        save = findViewById(R.id.save);
        NickName = findViewById(R.id.NickName);
        edit = findViewById(R.id.edit);
        text = findViewById(R.id.text);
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

        // Bound before initTab and InitData so both the fragment's tag events and the loaded
        // profile can add tags to it.
        labelLayoutView=findViewById(R.id.lablayout);
        labelLayoutView.setOnInputValueListener(this);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text longer than 15 characters is rejected with a toast and nothing is sent;
                // exactly 15 passes.
                if (JingYingNeiRong.getText().toString().length() > 15) {
                    JKToast.Show("填写的经营内容不能超过15字！", 0);
                    return;
                }
                // Without a loaded profile there is no bean to update, so save just closes the
                // page.
                if (scimInfoBean != null) {
                    JingYingNeiRongBean jyrb = new JingYingNeiRongBean();
                    jyrb.InputText = JingYingNeiRong.getText().toString();
                    jyrb.SelectText = "";
                    if(labelLayoutView.getTextViewList()!=null&&labelLayoutView.getTextViewList().size()>0){
                        for (TextView v : labelLayoutView.getTextViewList()) {
                            if (v != null) {
                                // Each tag text is followed by the separator, e.g. tags A and B
                                // give "A、B、"; InitData splits on the same separator when
                                // restoring.
                                jyrb.SelectText += (v.getText().toString() + "、");
                            }
                        }
                    }
                    // Stored as one JSON string inside the profile field, so the text and the tags
                    // travel together in a single value.
                    String s = new Gson().toJson(jyrb);
                    scimInfoBean.setJingYingNeiRong(s);
                    SCNetSend.UpdateUserInfo(scimInfoBean)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<SCUpdateIMUserInfoResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCUpdateIMUserInfoResponse update2Response) {
                                    if (update2Response == null) {
                                        JKToast.Show("数据异常！", 0);
                                        return;
                                    }

                                    if (update2Response.getSucceed() != null && update2Response.getSucceed()) {
                                        // Posts the saved bean to any subscriber before the page
                                        // closes; a failed response keeps the page open and shows
                                        // the server message.
                                        EventBus.getDefault().post(jyrb);
                                        finish();

                                    } else {
                                        JKToast.Show("" + update2Response.getMessage(), 0);

                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    JKToast.Show("" + e, 0);
                                }
                            });
                } else {
                    finish();
                }

            }
        });
        viewPager = findViewById(R.id.vpNewsList);

        viewPager.setOnPageChangeListener(this);

        initTab();


        InitData();
    }
   public LabelLayoutView labelLayoutView;


    private FragmentAdapter adapter = null;
    List<Fragment> fragmentList = new ArrayList();
    /**
     * Overwritten by the intent's "typeText" in initTab, even when that is null, so this initial
     * value is never used.
     */
    String typeText="汽配汽修";

    private void initTab() {

        typeText = getIntent().getStringExtra("typeText");
        // Without the extra no fragment or adapter is set, the industry label stays unset and the
        // pager stays empty.
        if(typeText==null){
            return;
        }
        // Default kept for any label the switch does not match, so exactly one fragment is added
        // whenever typeText is present.
        SCBaseFragment f=new QiPeiFragment();
        text.setText("所属行业："+typeText);
        // Switches on the string value; each of the four labels maps to its own fragment type.
        switch (typeText){
            case "汽配汽修":
               f=new QiPeiFragment();
                break;
            case "物流":
                f=new WuLiuFragment();
                break;
            case "电商":
                f=new DianShangFragment();
                break;
            case "其他":
                f=new OtherSuoShuHangYeFragment();
                break;
        }



        fragmentList.add(f);

        // The adapter gets a one-element list, so the pager shows a single page.
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }


    /**
     * Any SCCountryBean posted on the bus closes this page, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCountryBean s) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Industry fragments post QiPeiEvent to add a tag; each event's content becomes one new tag
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QiPeiEvent s) {
        if (s != null&&labelLayoutView!=null) {
            labelLayoutView.addTagView(s.getContent());
        }
    }

    void InitData() {


        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Loads the current user's profile once per page creation; the toolbar is set up first so
        // back navigation works while the request is pending.
        SCNetSend.GetUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetUserByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetUserByIdResponse scguiResponse) {
                        // getSucceed is unboxed without a null check, unlike the other handlers,
                        // so a null flag throws.
                        if (scguiResponse.getSucceed()) {
                            if (scguiResponse.getResult() != null) {
                                if (scguiResponse.getResult().getBusiness() != null && scguiResponse.getResult().getBusiness().getIMInfo() != null) {
                                    // Kept for save; everything below needs both Business and
                                    // IMInfo, otherwise no field is filled and save will just
                                    // close the page.
                                    scimInfoBean = scguiResponse.getResult().getBusiness().getIMInfo();

                                    String s = scguiResponse.getResult().getBusiness().getIMInfo().getJingYingNeiRong();
                                    if(s!=null){


                                    // A malformed JSON value is swallowed so the plain profile
                                    // fields below are still filled; the text box and tags then
                                    // stay empty.
                                    try {
                                        JingYingNeiRongBean jyrb = new Gson().fromJson(s, JingYingNeiRongBean.class);
                                        if (jyrb != null) {
                                            JingYingNeiRong.setText(jyrb.InputText);
                                            if(jyrb.SelectText!=null) {
                                                // Splitting "A、B、" gives A and B; String.split drops
                                                // trailing empty strings, and the length check skips
                                                // empty pieces from doubled separators.
                                                String[] s1 = jyrb.SelectText.split("、");
                                                if (s1 != null && s1.length > 0) {
                                                    for (String ss : s1) {
                                                        if(ss!=null&&ss.length()>0){
                                                            if(labelLayoutView!=null){
                                                                labelLayoutView.addTagView(ss);
                                                            }
                                                        }
                                                    }

                                                }
                                            }


                                        }
                                    } catch (Exception e) {
                                    }
                                    }


                                    NickName.setText("名称：" + scguiResponse.getResult().getBusiness().getIMInfo().getNickName());
                                    // Country name, region name and address are concatenated with
                                    // no separator between them.
                                    CountryName.setText("地址：" + scguiResponse.getResult().getBusiness().getIMInfo().getCountryName() + scguiResponse.getResult().getBusiness().getIMInfo().getPCDName()
                                            + scguiResponse.getResult().getBusiness().getIMInfo().getAddress());
                                    OutletName.setText("所属市场：" + scguiResponse.getResult().getBusiness().getIMInfo().getOutletName());
                                    Cellphone.setText("电话：" + scguiResponse.getResult().getCellphone() + "         个人商号：" + scguiResponse.getResult().getNumberString());


                                    String iconUrl = scguiResponse.getResult().getBusiness().getIMInfo().getWeiXingErWeiMa();

                                    // The stored QR code value is turned into a full path by
                                    // GetFullPath before the image loads asynchronously.
                                    WeiXingErWeiMa.SetImageAsync(SCAlgorithm.GetFullPath(iconUrl));

                                }

                            }
                        } else {
                            JKToast.Show(scguiResponse.getMessage(), 1);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HTTP errors and unknown hosts share the network toast, a cancellation
                        // shows nothing, and any other failure gets the data toast.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);

                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);

                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常", 1);

                        }

                    }
                });
    }

    @Override
    public void onInoutItem(String str) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setTab(int i) {
    }

}
