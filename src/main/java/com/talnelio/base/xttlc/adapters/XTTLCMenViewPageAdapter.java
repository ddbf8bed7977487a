/*
 * Builds four ViewPager pages from one layout, each with a contact list, a search field, a search
 * button and an add button. A page's data comes from XTTLCSend singles run on the io scheduler and
 * delivered on the main thread into RecyclerView adapters. Pages 0 and 3 load recent senders and
 * receivers, pages 1 and 2 load members, and typed text switches any page to keyword search
 * results. Views and adapters sit in fields shared by all pages, and each page keeps its own copy
 * in a Page. save snapshots the copy at build time, and every listener calls restore before
 * touching the fields.
 */
package com.talnelio.base.xttlc.adapters;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.xttlc.XTTLCAddMemberActivity1;
import com.talnelio.base.xttlc.request.XTTLCSearchReceiveOrSendUserRequest;
import com.talnelio.base.xttlc.response.XTTLCReceiveAndSendUsersResponse;
import com.talnelio.base.xttlc.response.XTTLCResultResponse;
import com.talnelio.base.xttlc.response.XTTLCUsersResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class XTTLCMenViewPageAdapter extends PagerAdapter {
    /**
     * Shared by all pages: instantiateItem overwrites it, so it and the view fields below point at
     * the page built last. Each page's listeners restore that page's values before they use them.
     */
    int tab=0;
    /**
     * Titles returned by getPageTitle, indexed by position 0 to 3, matching the count of 4 from
     * getCount.
     */
    String[] tabs={"最近","好友联系人","普通联系人","非注册"};

    /**
     * These view fields and the adapters below are valid for one page only after instantiateItem
     * or restore has set them.
     */
    JKRecyclerView last_list;
    LinearLayout noData;
    JKEditText et_last;
    JKTextView tv_last_search;
    Button btn_save;
    JKRecyclerView search_list;

    XTTLCSearchReceiveOrSendUserAdapter1 xttlcSearchReceiveOrSendUserAdapter;
    XTTLCFriendsAdapter1 xttlcFriendsAdapter;
    XTTLCSearchAdapter1 xttlcSearchAdapter;

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Every tab inflates the same layout, so the differences between tabs come only from tab
        // and the adapters chosen below.
        View view=LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_xttlc_memer_last,null);

        // Captured by both listeners, so each of them can restore this page's fields when it
        // fires.
        final Page page=new Page();
        // Must be set before the adapter choice, save and the first load, all of which read it.
        tab=position;
        last_list=view.findViewById(R.id.last_list);
        view.findViewById(R.id.rl).setVisibility(View.GONE);

        et_last=view.findViewById(R.id.et_last);
        tv_last_search=view.findViewById(R.id.tv_last_search);
        search_list=view.findViewById(R.id.search_list);
        noData=view.findViewById(R.id.noData);
        btn_save=view.findViewById(R.id.btn_save);
        // The page is added to the container here; returning the view itself lets isViewFromObject
        // match it by identity.
        container.addView(view);

        // Opens XTTLCAddMemberActivity1 with no extras, using the button's own context.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_save.getContext().
                        startActivity(new Intent(view.getContext(), XTTLCAddMemberActivity1.class));
            }
        });
        et_last.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Restores first because a later page may have overwritten the shared fields since
                // this page was built.
                restore(page);
                // An empty field reloads the tab's default list, so clearing the search brings
                // back the original rows. Any text, even one character, sends a keyword search on
                // each edit.
                if (et_last.getText()==null || et_last.getText().length()==0) {
                    if (tab==0||tab==3){
                        getLast();
                    }else{
                        getFriend();
                    }

                } else {
                    search();
                }
            }
        });
        // throttleFirst passes the first click and drops any further clicks in the next 500 ms.
        // For example, taps at 0, 200 and 600 ms run the handler at 0 and 600.
        RxView.clicks(tv_last_search)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Same branching as the text watcher, so the button re-runs the query for the
                // current text.
                restore(page);
                if (et_last.getText()==null || et_last.getText().length()==0) {
                    if (tab==0||tab==3){
                        getLast();
                    }else{
                        getFriend();
                    }
                } else {
                    search();
                }
            }
        });

        last_list.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        last_list.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(view.getContext())
                        .color(0xffE0E0E3)
                        .size(2)
                        .build());
        search_list.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        search_list.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(view.getContext())
                        .color(0xffE0E0E3)
                        .size(2)
                        .build());
        // Each new page replaces the shared adapters; its listeners restore its own set before use.
        xttlcSearchReceiveOrSendUserAdapter=new XTTLCSearchReceiveOrSendUserAdapter1(new ArrayList<>());
        // For tabs 0 and 3 this adapter is replaced again below, and the one attached at the end
        // is what the page keeps.
        xttlcSearchAdapter=new XTTLCSearchAdapter1(new ArrayList<>());

        // the "last" and "non-registered" tabs list recent senders/receivers, the others list members
        if (tab==0||tab==3) {
            xttlcSearchAdapter = new XTTLCSearchAdapter1(new ArrayList<>());

            last_list.setAdapter(xttlcSearchReceiveOrSendUserAdapter);
        }else{
            // Only tabs 1 and 2 create a friends adapter. Tabs 0 and 3 keep whatever an earlier
            // page left in the field, and save copies it, but those tabs only ever call getLast.
            xttlcFriendsAdapter=new XTTLCFriendsAdapter1(new ArrayList<>());
            last_list.setAdapter(xttlcFriendsAdapter);
        }
        // One search adapter per page, attached to the second list that search() shows in place of
        // last_list.
        search_list.setAdapter(xttlcSearchAdapter);
        // Must follow the adapter setup, or the snapshot would hold the previous page's adapters.
        save(page);
        // The first load runs while the fields still belong to this page, so no restore is needed
        // here.
        if (tab==0||tab==3) {
            getLast();
        }else{
            getFriend();
        }

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the view is removed; the page's Page stays reachable through that view's listeners.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // Fixed at 4 to match the tabs array, since getPageTitle indexes it without a bounds
        // check.
        return 4;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    /** One page's values of the shared fields. */
    private static class Page {
        int tab;
        JKRecyclerView last_list;
        LinearLayout noData;
        JKEditText et_last;
        JKTextView tv_last_search;
        Button btn_save;
        JKRecyclerView search_list;
        XTTLCSearchReceiveOrSendUserAdapter1 xttlcSearchReceiveOrSendUserAdapter;
        XTTLCFriendsAdapter1 xttlcFriendsAdapter;
        XTTLCSearchAdapter1 xttlcSearchAdapter;
    }

    /**
     * Copies every shared field into page; restore does the reverse, field by field, so both must
     * list the same fields.
     */
    private void save(Page page) {
        page.tab=tab;
        page.last_list=last_list;
        page.noData=noData;
        page.et_last=et_last;
        page.tv_last_search=tv_last_search;
        page.btn_save=btn_save;
        page.search_list=search_list;
        page.xttlcSearchReceiveOrSendUserAdapter=xttlcSearchReceiveOrSendUserAdapter;
        page.xttlcFriendsAdapter=xttlcFriendsAdapter;
        page.xttlcSearchAdapter=xttlcSearchAdapter;
    }

    private void restore(Page page) {
        tab=page.tab;
        last_list=page.last_list;
        noData=page.noData;
        et_last=page.et_last;
        tv_last_search=page.tv_last_search;
        btn_save=page.btn_save;
        search_list=page.search_list;
        xttlcSearchReceiveOrSendUserAdapter=page.xttlcSearchReceiveOrSendUserAdapter;
        xttlcFriendsAdapter=page.xttlcFriendsAdapter;
        xttlcSearchAdapter=page.xttlcSearchAdapter;
    }

    private void search()
    {
        // Copies the current page's views and adapter into locals before the request, so the
        // callback updates this page even if another page is built while the request is in flight.
        final JKRecyclerView searchList=search_list, lastList=last_list;
        final LinearLayout noDataView=noData;
        final XTTLCSearchAdapter1 searchAdapter=xttlcSearchAdapter;
        XTTLCSearchReceiveOrSendUserRequest request=new XTTLCSearchReceiveOrSendUserRequest();
        // The keyword is the field's full text as typed, including any spaces.
        request.setKeyword(et_last.getText().toString());
        XTTLCSend.SearchUserAndRS(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCUsersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCUsersResponse xttlcUsersResponse) {
                        // A null response only shows a toast and leaves the lists as they are.
                        if (xttlcUsersResponse==null){
                            JKToast.Show("数据异常",0);
                            return;
                        }
                        // A null succeed flag counts as failure and shows the server message.
                        if (xttlcUsersResponse.getSucceed()!=null&&xttlcUsersResponse.getSucceed()){
                            // Non-empty results show search_list alone. A null or empty list shows
                            // only noData and hides both lists.
                            if (xttlcUsersResponse.getUsers()!=null&&xttlcUsersResponse.getUsers().size()>0){
                                searchList.setVisibility(View.VISIBLE);
                                searchAdapter.Update(xttlcUsersResponse.getUsers());
                                noDataView.setVisibility(View.GONE);
                                lastList.setVisibility(View.GONE);
                            }else{
                                lastList.setVisibility(View.GONE);
                                searchList.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            JKToast.Show(xttlcUsersResponse.getMessage(),0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    private void getLast()
    {
        final XTTLCSearchReceiveOrSendUserAdapter1 lastAdapter=xttlcSearchReceiveOrSendUserAdapter;
        // The visibility switch happens before the request, so last_list shows its current rows
        // until the reply arrives.
        last_list.setVisibility(View.VISIBLE);
        search_list.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        XTTLCSearchReceiveOrSendUserRequest request=new XTTLCSearchReceiveOrSendUserRequest();
        // Always asks for page 1 with up to 100 rows, and no later pages are requested here.
        request.setPageIndex(1);
        request.setPageSize(100);
        String type="last";
        // Maps tab to a search type: 1 to friends, 2 to contacts, 3 to receiveAndSenders, and any
        // other tab keeps last. This method is only called for tabs 0 and 3, so it sends last or
        // receiveAndSenders.
        switch (tab)
        {
            case 1:
                type="friends";
                break;

            case 2:
                type="contacts";
                break;

            case 3:
                type="receiveAndSenders";
                break;

        }
        request.setSearchType(type);
        XTTLCSend.SearchReceiveOrSendUserLast(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCReceiveAndSendUsersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCReceiveAndSendUsersResponse xttlcReceiveAndSendUsersResponse) {
                        if (xttlcReceiveAndSendUsersResponse==null){
                            JKToast.Show("数据异常",0);
                            return;
                        }
                        if (xttlcReceiveAndSendUsersResponse.getSucceed()!=null&&xttlcReceiveAndSendUsersResponse.getSucceed()){
                            // A successful reply with a null list leaves the adapter's rows
                            // unchanged and shows no message.
                            if (xttlcReceiveAndSendUsersResponse.getReceiveAndSendUsers()!=null){
                                lastAdapter.Update(xttlcReceiveAndSendUsersResponse.getReceiveAndSendUsers());
                            }
                        }else{
                            JKToast.Show(xttlcReceiveAndSendUsersResponse.getMessage(),0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the throwable's toString, or a fixed message when it is null.
                        JKToast.Show((e==null?"网络异常":e.toString()),0);
                    }
                });

    }

    private void getFriend()
    {
        // Captured before the async call for the same reason as in search().
        final XTTLCFriendsAdapter1 friendsAdapter=xttlcFriendsAdapter;
        last_list.setVisibility(View.VISIBLE);
        search_list.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        XTTLCSearchReceiveOrSendUserRequest request=new XTTLCSearchReceiveOrSendUserRequest();
        request.setPageIndex(1);
        request.setPageSize(100);
        // Same mapping as getLast. Called only for tabs 1 and 2, it sends friends or contacts.
        String type="last";
        switch (tab)
        {
            case 1:
                type="friends";
                break;

            case 2:
                type="contacts";
                break;

            case 3:
                type="receiveAndSenders";
                break;

        }
        request.setSearchType(type);
        // Uses the member endpoint, whose XTTLCResultResponse result feeds the friends adapter.
        XTTLCSend.SearchReceiveOrSendUserMember(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCResultResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCResultResponse xttlcResultResponse) {
                        if (xttlcResultResponse==null){
                            JKToast.Show("数据异常",0);
                            return;
                        }
                        if (xttlcResultResponse.getSucceed()!=null&&xttlcResultResponse.getSucceed()){
                            // Unlike getLast, a null result here shows a toast instead of passing
                            // silently.
                            if (xttlcResultResponse.getResult()!=null){
                                friendsAdapter.Update(xttlcResultResponse.getResult());
                            }else{
                                JKToast.Show("数据为空",0);
                            }
                        }else{
                            JKToast.Show(xttlcResultResponse.getMessage(),0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        JKToast.Show((e==null?"网络异常":e.toString()),0);
                    }
                });

    }

}
