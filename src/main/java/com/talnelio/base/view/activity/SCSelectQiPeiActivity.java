/*
 * Builds an alphabetical list with section headers from a bundled HTML asset, plus a side letter
 * bar that jumps to a section. InitData sets up the toolbar, layout manager and pinned-header
 * decoration, then starts a background thread. That thread reads and parses the asset with Jsoup
 * and adds a header row for each letter A to Z plus one row per parsed entry. It then sorts them
 * with LetterComparator and installs a new QiPeiAdapter on the UI thread. Until that adapter
 * exists, the letter bar ignores touches. The activity listens on the EventBus and finishes when
 * either an SCCountryBean or a QiPeiEvent is posted.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.solart.wave.WaveSideBarView;

import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.adapter.QiPeiAdapter;
import com.talnelio.base.data.bean.QiPei;
import com.talnelio.base.data.bean.SCCountryBean;
import com.talnelio.base.data.event.QiPeiEvent;
import com.talnelio.base.view.LetterComparator;
import com.talnelio.base.view.PinnedHeaderDecoration;
import com.talnelio.base.view.SCBaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class SCSelectQiPeiActivity extends SCBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy; both subscriber methods below depend
        // on this registration.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_select_qipei);
        mSideBarView = findViewById(R.id.side_view);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jkrvList = findViewById(R.id.jkrvList);
        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCountryBean message) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A QiPeiEvent closes this screen just as an SCCountryBean does; neither handler reads the
     * event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QiPeiEvent message) {
        finish();
    }

    JKToolBar jktbToolBar;

    JKRecyclerView jkrvList;

    WaveSideBarView mSideBarView;

    /**
     * Null until the background thread finishes and the UI-thread runnable assigns it; the letter
     * listener checks for that.
     */
    private QiPeiAdapter adapter;

    /**
     * Each letter becomes one header row, so all 26 headers are in the list even when a letter has
     * no entries.
     */
    String chars[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jkrvList.setLayoutManager(new LinearLayoutManager(SCBaseActivity.getContext(), RecyclerView.VERTICAL, false));
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // Rows of view type 1, which are the letter headers built below, are pinned; create
        // returns true so any such row may pin.
        decoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // the list is still loading in the background
                if (adapter == null)
                    return;
                // getLetterPosition returns -1 for a letter it cannot place, and then no scrolling
                // happens.
                int position = adapter.getLetterPosition(letter);
                if (position != -1) {
                    jkrvList.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) jkrvList.getLayoutManager();
                    // An offset of 0 puts the target row flush with the top, whereas
                    // scrollToPosition alone only brings it into view.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        jkrvList.addItemDecoration(decoration);
        // Reading and parsing the asset happen off the main thread, and the finished list is
        // published through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String html = "";
                try {
                    InputStream inputStream = getAssets().open("JingYingNeiRongImages/html.text");
                    int size = inputStream.available();
                    byte[] buffer = new byte[size];
                    // The whole asset is read into one buffer and decoded as UTF-8; on an
                    // IOException, html stays empty, the parse finds no roots, and the list ends
                    // up holding only the 26 headers.
                    inputStream.read(buffer);
                    html = new String(buffer, "utf-8");
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Document document = Jsoup.parse(html);//获取html文档
                ArrayList<Element> eRoots = document.getElementsByClass("clearfix brand-series__item");
                if (eRoots == null)
                    return;
                List<QiPei> qiPeiList = new ArrayList<>();
                // Headers carry only their letter in pys and type 1, with no name or icon.
                for (int k = 0; k < chars.length; k++) {
                    QiPei qirPei = new QiPei();
                    qirPei.pys = chars[k];
                    qirPei.type = 1;
                    qiPeiList.add(qirPei);
                }
                for (Element eRoot : eRoots) {
                    if (eRoot == null)
                        continue;
                    ArrayList<Element> elements = eRoot.getElementsByTag("dd");
                    if (elements == null)
                        continue;
                    for (Element element : elements) {
                        if (element == null)
                            continue;
                        // Inside each dd, the first child supplies the display name from its cname
                        // attribute and the sort key from its eng attribute, and the image src
                        // comes from the first child of that element's first child.
                        Element it2 = element.child(0);
                        if (it2 == null)
                            continue;
                        String name = it2.attr("cname");
                        String pys = it2.attr("eng");
                        Element it3 = it2.child(0);
                        if (it3 == null)
                            continue;
                        Node it4 = it3.child(0);
                        if (it4 == null)
                            continue;
                        String href = it4.attr("src");
                        if (href == null)
                            continue;
                        // Only the text after the last slash is kept, for example "img/x/logo.png"
                        // gives "logo.png"; a src without a slash (index -1) or with only a
                        // leading slash (index 0) is skipped.
                        int index = href.lastIndexOf("/");
                        if (index <= 0 || index >= href.length())
                            continue;
                        href = href.substring(index + 1);
                        QiPei qiPei = new QiPei();
                        qiPei.name = name;
                        qiPei.pys = pys;
                        qiPei.setIcon(href);
                        qiPeiList.add(qiPei);
                    }
                }
                // Headers and entries are sorted together in one list, so where each header lands
                // relative to its entries is decided entirely by LetterComparator.
                Collections.sort(qiPeiList, new LetterComparator());//按拼音首字母a-z顺序排序
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Creating and setting the adapter on the UI thread means the letter
                        // listener, which runs on the same thread, sees either null or a fully
                        // built adapter.
                        adapter = new QiPeiAdapter(SCSelectQiPeiActivity.this, qiPeiList);
                        jkrvList.setAdapter(adapter);
                    }
                });
            }
        }).start();
    }
}
