/*
 * Shows comparison web pages as tabs. UpdateOrderList fetches the list of compare items and builds
 * one AgentWebFragment per item from its link. On success it puts those fragments into a ViewPager
 * with a title indicator. The item list and the fragment list are filled in doOnSuccess, before
 * the result is moved to the main thread; the adapter is then built over those same two lists.
 * Search reloads each tab's fragment with the link's [KEYWORD] replaced by the input text; the
 * search button and the Enter key both trigger it. After a failed fetch, tapping the text view
 * fetches again.
 */
package com.talnelio.base.qpq;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.response.DYCompareAnalyze;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.fragment.AgentWebFragment;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DYCompareActivity extends SCBaseActivity {
    /**
     * Tab strip bound to vp once a fetch succeeds; hidden otherwise.
     */
    SimpleViewpagerIndicator viewpagerIndicator;
    ViewPager vp;

    /**
     * 是否已开始加载
     */
    private boolean bLoadOrder = false;
    /**
     * 比价列表
     */
    ArrayList<DYCompareData> list = new ArrayList<>();

    /**
     * Tapping this closes the screen.
     */
    JKImageView jkivHome;
    /**
     * Status and retry view: visible whenever the pager is hidden, and a tap on it refetches.
     */
    TextView text;
    /**
     * Search words; their text replaces [KEYWORD] in links at fetch time and on Search.
     */
    JKEditText jketInput;
    JKTextView jktvSearch;
    /**
     * 自定义适配器
     */
    VPagerAdapter vPagerAdapter;

    /**
     * Set by onPageScrolled on either pager listener to the adapter item at the scrolled position.
     */
    Fragment fragment;
    /**
     * Holds one fragment per entry of list, in the same order; the adapter holds this same list by
     * reference.
     */
    List<AgentWebFragment> agentWebFragmentlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dayibusiness_compareactivity);

        viewpagerIndicator = (SimpleViewpagerIndicator) findViewById(R.id.viewpagerIndicator);
        vp = (ViewPager) findViewById(R.id.vp);
        jkivHome = findViewById(R.id.jkivHome);
        jkivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text = (TextView) findViewById(R.id.text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 shows the lock screen while the request runs; the text is hidden until
                // the result decides what to show.
                UpdateOrderList(0);
                text.setVisibility(View.GONE);
            }
        });
        jketInput = findViewById(R.id.jketInput);
        jktvSearch = findViewById(R.id.jktvSearch);

        // The pager and the indicator each get the same listener, so scrolls reported through
        // either one update fragment.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (vPagerAdapter != null) {
                    // getItem returns the stored fragment from agentWebFragmentlist, not a new
                    // instance.
                    fragment = vPagerAdapter.getItem(i);
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewpagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (vPagerAdapter != null) {
                    fragment = vPagerAdapter.getItem(i);
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        InitData();
    }

    /**
     * Wires the search button and the Enter key to Search, then starts the first fetch.
     */
    void InitData() {
        agentWebFragmentlist = new ArrayList<>();
        jktvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search();
            }
        });
        jketInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs Search once per Enter press instead of on both key
                // down and key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    Search();
                    return true;
                }
                return false;
            }
        });
        if (!bLoadOrder) {
            bLoadOrder = true;
        }
        // Runs whatever value bLoadOrder had before.
        UpdateOrderList(0);
    }

    void Search() {
        if (list != null && list.size() > 0) {
            if (vPagerAdapter == null) {//没初始化完成
                return;
            }
            // Tab index counts every entry, matching the adapter's one fragment per entry; entries
            // without a link are skipped but still advance the index.
            int indexPager = 0;
            for (DYCompareData item : list) {
                // Example: with items [A with link, B with empty link, C with link], A reloads
                // fragment 0, B is skipped, and C reloads fragment 2.
                if (item == null || item.Link == null || item.Link.length() <= 0) {
                    indexPager++;
                    continue;
                }
                String uri = item.Link;
                // String.replace swaps every [KEYWORD] in the link. For example, "s?q=[KEYWORD]"
                // with input "phone" becomes "s?q=phone".
                if (uri != null && uri.indexOf("[KEYWORD]") != -1) {
                    uri = uri.replace("[KEYWORD]", jketInput.getText().toString());
                }

                // Reloads the stored fragment instance for this tab with the new address.
                AgentWebFragment agentWebFragment1 = vPagerAdapter.getItem(indexPager);
                if (agentWebFragment1 != null) {
                    agentWebFragment1.reload(uri);
                }
                indexPager++;
            }
        }
    }

    /**
     * 返回
     */
    void Back() {
        // Only closes the activity.
        finish();
    }

    /**
     * 更新比价列表
     */
    private void UpdateOrderList(final int nMode) {
        // Any mode other than 0 skips the lock, but UnlockScreen is still called when the request
        // finishes.
        if (nMode == 0) {
            LockScreen("正在请求数据");
        }
        SCNetSend.Compare()
                .doOnSuccess(new Consumer<DYCompareAnalyze>() {
                    @Override
                    public void accept(DYCompareAnalyze analyze) throws Exception {
                        if (analyze != null) {
                            // An unsuccessful or empty response returns early and leaves list and
                            // the fragments as they were; onSuccess still runs afterward.
                            if (analyze.Succeed == false
                                    || analyze.ListCompareItem == null
                                    || analyze.ListCompareItem.size() == 0) {
                                return;
                            }
                            // Both lists are cleared before refilling so they keep equal size and
                            // matching order, which the adapter's getItem and getCount rely on.
                            list.clear();
                            agentWebFragmentlist.clear();
                            for (DYCompareData item : analyze.ListCompareItem) {
                                list.add(item);
                                String uri = item.Link;
                                if (uri != null && uri.indexOf("[KEYWORD]") != -1) {
                                    // The keyword is filled with whatever the input holds when the
                                    // fetch completes.
                                    uri = uri.replace("[KEYWORD]", jketInput.getText().toString());
                                }
                                Bundle bundle = new Bundle();
                                AgentWebFragment fragment = new AgentWebFragment();
                                // The fragment receives its starting address under the "url_key"
                                // argument.
                                bundle.putString("url_key", uri);
                                fragment.setArguments(bundle);
                                agentWebFragmentlist.add(fragment);
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DYCompareAnalyze>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DYCompareAnalyze response) {
                        // Resets the screen to the text-only state first; only a successful
                        // response switches it to the pager.
                        text.setText("");
                        text.setVisibility(View.VISIBLE);
                        vp.setVisibility(View.GONE);
                        viewpagerIndicator.setVisibility(View.GONE);
                        if (response != null) {
                            if (response.Succeed) {
                                // A new adapter is built on every success, over the same list
                                // objects that doOnSuccess just refilled.
                                vPagerAdapter = new VPagerAdapter(getSupportFragmentManager(), list, agentWebFragmentlist);
                                // Keeps all other tabs alive so their web pages are not rebuilt
                                // while swiping; with 4 items the limit is 3.
                                vp.setOffscreenPageLimit(list.size() - 1);
                                vp.setAdapter(vPagerAdapter);
                                viewpagerIndicator.setViewPager(vp);
                                text.setVisibility(View.GONE);
                                vp.setVisibility(View.VISIBLE);
                                viewpagerIndicator.setVisibility(View.VISIBLE);
                            } else {
                                // The text stays visible but empty, so tapping it still refetches.
                                ToastUtils.showShort(response.Message);
                            }
                        }
                        UnlockScreen();
                        RefreshFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the retry prompt in the text view; a tap on it calls
                        // UpdateOrderList(0) again.
                        text.setVisibility(View.VISIBLE);
                        vp.setVisibility(View.GONE);
                        viewpagerIndicator.setVisibility(View.GONE);
                        text.setText("获取失败,点击空白处刷新！");
                        UnlockScreen();
                        RefreshFinish();
                    }
                });
    }

    void Center() {

    }

    /**
     * Called after every fetch completes, on both success and error; the body is empty.
     */
    public void RefreshFinish() {

    }

    /**
     * Serves the prebuilt fragments. getCount comes from the data list and getItem from the
     * fragment list, so both must stay the same length.
     */
    class VPagerAdapter extends FragmentPagerAdapter {

        FragmentManager fm;
        List<AgentWebFragment> agentWebFragmentList;
        List<DYCompareData> list;

        public VPagerAdapter(FragmentManager fm, List<DYCompareData> list,
                             List<AgentWebFragment> agentWebFragmentList) {
            super(fm);
            this.list = list;
            this.agentWebFragmentList = agentWebFragmentList;
            this.fm = fm;
        }

        @Override
        public AgentWebFragment getItem(int i) {
            // Returns the prebuilt fragment at index i; no fragment is created here.
            return agentWebFragmentList.get(i);
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // A null list is replaced with an empty one, so the title falls back to an empty
            // string.
            if (list == null) {
                list = new ArrayList<>();
            }
            String title = "";
            if (list.size() != 0) {
                // The modulo keeps the index inside the list. For example, position 5 with 3 items
                // reads item 2.
                title += list.get(position % list.size()).Name;
            }
            return title;
        }


    }


}
