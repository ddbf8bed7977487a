/*
 * Shows one tab of a member picker: a list of recent receive/send users when the search field is
 * empty, and server search results when it holds text. Text changes, a throttled tap on the search
 * label and an UpdateReceiveOrSendUser event each choose between search() and getLast() the same
 * way. Both requests read the outlet name and id from static fields of XTTLCSelectMemerActivity,
 * so those must be set before this tab loads. The views last_list, search_list and noData share
 * the screen, and each path sets which of them is visible.
 */
package com.talnelio.base.xttlc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.xttlc.XTTLCAddMemberActivity1;
import com.talnelio.base.xttlc.XTTLCSelectMemerActivity;
import com.talnelio.base.xttlc.adapters.XTTLCSearchAdapter1;
import com.talnelio.base.xttlc.adapters.XTTLCSearchReceiveOrSendUserAdapter1;
import com.talnelio.base.xttlc.event.UpdateReceiveOrSendUser;
import com.talnelio.base.xttlc.request.XTTLCSearchReceiveOrSendUserRequest;
import com.talnelio.base.xttlc.response.XTTLCReceiveAndSendUsersResponse;
import com.talnelio.base.xttlc.response.XTTLCUsersResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//非注册
public class XTTLCMemberNoRegFragment extends Fragment {
    /**
     * These views are bound in onCreateView and used without null checks by every handler below,
     * so no handler may run before the view exists.
     */
    JKRecyclerView last_list;
    JKRecyclerView search_list;
    JKEditText et_last;
    JKTextView tv_last_search;
    LinearLayout noData;
    Button btn_save;

    /**
     * The first adapter backs last_list with recent users from getLast(); the second backs
     * search_list with keyword results from search(). Both start with empty lists and are refilled
     * through Update().
     */
    XTTLCSearchReceiveOrSendUserAdapter1 xttlcSearchReceiveOrSendUserAdapter;
    XTTLCSearchAdapter1 xttlcSearchAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xttlc_memer_last, null);
        last_list = view.findViewById(R.id.last_list);
        search_list = view.findViewById(R.id.search_list);
        et_last = view.findViewById(R.id.et_last);
        tv_last_search = view.findViewById(R.id.tv_last_search);
        noData = view.findViewById(R.id.noData);
        btn_save = view.findViewById(R.id.btn_save);
        return view;
    }

    /**
     * Refreshes whichever list matches the field. Non-empty text re-runs search() with that text,
     * and empty text reloads the recent list. A null event is ignored. It runs on the main thread,
     * so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateReceiveOrSendUser event) {
        if (event == null) return;
        if (et_last.getText() != null && et_last.getText().length() != 0) {
            search();
        } else {
            getLast();
        }
    }

    /**
     * Registration happens before initData() and is guarded by isRegistered, because EventBus
     * rejects a second register() call for the same subscriber.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }


    /**
     * Balances the registration made in onActivityCreated. The check skips unregister() for an
     * instance that never registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Wires the listeners, gives both lists the same vertical layout and divider, and attaches
     * empty adapters. It then loads the recent list once. The adapters must be attached before
     * getLast(), so that its reply has an adapter to fill.
     */
    private void initData() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), XTTLCAddMemberActivity1.class));
            }
        });

        et_last.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every keystroke, so each character starts a new request. Responses
                // are not cancelled; a search response whose keyword no longer matches the field is ignored.
                if (et_last.getText() != null && et_last.getText().length() != 0) {
                    search();
                } else {
                    getLast();
                }
            }
        });
        // A tap on the search label repeats the field check. throttleFirst passes the first tap
        // and drops any others within the next 500 ms. For example, taps at 0, 200 and 600 ms run
        // the check twice, at 0 and at 600.
        RxView.clicks(tv_last_search)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (et_last.getText() != null && et_last.getText().length() != 0) {
                            search();
                        } else {
                            getLast();
                        }
                    }
                });
        last_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        last_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffe0e0e3).size(2).build());

        search_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        search_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffe0e0e3).size(2).build());
        xttlcSearchReceiveOrSendUserAdapter = new XTTLCSearchReceiveOrSendUserAdapter1(new ArrayList<>());
        xttlcSearchReceiveOrSendUserAdapter.setLast(false);
        xttlcSearchAdapter = new XTTLCSearchAdapter1(new ArrayList<>());
        last_list.setAdapter(xttlcSearchReceiveOrSendUserAdapter);
        search_list.setAdapter(xttlcSearchAdapter);
        getLast();
    }

    /**
     * Sends the field text as the keyword, together with the outlet name and id. The request runs
     * on the io scheduler and the reply is handled on the main thread. The keyword is kept in a
     * final local so that the reply can be matched against the field later.
     */
    private void search() {
        XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();
        final String keyword = et_last.getText().toString();
        request.setKeyword(keyword);
        request.setOutletName(XTTLCSelectMemerActivity.OutletName);
        request.setOutletId(XTTLCSelectMemerActivity.OutletId);
        XTTLCSend.SearchUserAndRS(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCUsersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCUsersResponse xttlcUsersResponse) {
                        // Example: typing "ab" sends "a" and then "ab". If the "a" reply arrives
                        // last, it is dropped here, so it cannot overwrite the "ab" results.
                        if (!keyword.equals(String.valueOf(et_last.getText()))) return;
                        if(xttlcUsersResponse == null)
                        {
                            JKToast.Show("数据异常", 0);
                            return;
                        }
                        // getSucceed() is a nullable Boolean, and null counts as failure. On
                        // failure the server message is shown and the current visibility is left
                        // unchanged.
                        if(xttlcUsersResponse.getSucceed() != null && xttlcUsersResponse.getSucceed())
                        {
                            // A non-empty user list switches to search_list. A null or empty list
                            // hides both lists and shows noData instead.
                            if(xttlcUsersResponse.getUsers() != null && xttlcUsersResponse.getUsers().size() > 0)
                            {
                                search_list.setVisibility(View.VISIBLE);
                                xttlcSearchAdapter.Update(xttlcUsersResponse.getUsers());
                                noData.setVisibility(View.GONE);
                                last_list.setVisibility(View.GONE);
                            }
                            else
                            {
                                last_list.setVisibility(View.GONE);
                                search_list.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            JKToast.Show(xttlcUsersResponse.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null Throwable gets a fixed text; otherwise the exception's toString()
                        // is shown. Visibility stays as it was.
                        JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                    }
                });
    }


    /**
     * Switches to last_list at once, before any reply arrives. It then asks for page 1, with up to
     * 100 users, using search type "receiveAndSenders". The reply only fills the adapter and never
     * changes visibility, so a late reply cannot hide search results that appeared after the field
     * changed.
     */
    private void getLast() {
        {
            last_list.setVisibility(View.VISIBLE);
            search_list.setVisibility(View.GONE);
            noData.setVisibility(View.GONE);
        }
        XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();
        request.setPageIndex(1);
        request.setPageSize(100);
        request.setSearchType("receiveAndSenders");
        request.setOutletName(XTTLCSelectMemerActivity.OutletName);
        request.setOutletId(XTTLCSelectMemerActivity.OutletId);
        XTTLCSend.SearchReceiveOrSendUserLast(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCReceiveAndSendUsersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCReceiveAndSendUsersResponse xttlcReceiveAndSendUsersResponse) {
                        if(xttlcReceiveAndSendUsersResponse == null)
                        {
                            JKToast.Show("数据异常", 0);
                            return;
                        }
                        if(xttlcReceiveAndSendUsersResponse.getSucceed() != null && xttlcReceiveAndSendUsersResponse.getSucceed())
                        {
                            // On success with a null user list, the previous rows stay in place
                            // and no message is shown.
                            if(xttlcReceiveAndSendUsersResponse.getReceiveAndSendUsers() != null)
                            {
                                xttlcSearchReceiveOrSendUserAdapter.Update(xttlcReceiveAndSendUsersResponse.getReceiveAndSendUsers());
                            }
                        }
                        else
                        {
                            JKToast.Show(xttlcReceiveAndSendUsersResponse.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                    }
                });
    }
}
