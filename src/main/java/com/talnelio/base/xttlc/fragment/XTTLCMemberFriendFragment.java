/*
 * Shows an outlet's friend list and swaps it for keyword search results whenever the search box
 * holds text. onCreateView binds the views, then onActivityCreated wires the listeners and
 * adapters and starts the first friend load before registering for EventBus events, which
 * onDestroy drops. search and getFriend both build a request from the outlet id and name held
 * statically by the select-member activity, run it on the io scheduler and handle the reply on the
 * main thread. They share searchDisposable, so each new search or friend load cancels the pending
 * search, and each sets which of the two lists or the empty view is shown.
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
import android.widget.Toast;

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
import com.talnelio.base.xttlc.XTTLCSelectMemerActivity1;
import com.talnelio.base.xttlc.adapters.XTTLCFriendsAdapter1;
import com.talnelio.base.xttlc.adapters.XTTLCSearchAdapter1;
import com.talnelio.base.xttlc.event.UpdateContactRemark;
import com.talnelio.base.xttlc.event.UpdateReceiveOrSendUser;
import com.talnelio.base.xttlc.request.XTTLCSearchReceiveOrSendUserRequest;
import com.talnelio.base.xttlc.response.XTTLCResultResponse;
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

public class XTTLCMemberFriendFragment extends Fragment {
    JKRecyclerView last_list, search_list;
    JKEditText et_last;
    JKTextView tv_last_search;
    Button btn_save;
    /**
     * Shown in place of both lists when a search succeeds but returns no users.
     */
    LinearLayout noData;

    /**
     * Created once in initData with empty lists and later refilled through Update.
     */
    XTTLCFriendsAdapter1 xttlcFriendsAdapter;
    XTTLCSearchAdapter1 xttlcSearchAdapter;
    /**
     * Holds the latest search subscription so that the next search or a friend reload can dispose
     * it; friend loads are never stored here.
     */
    Disposable searchDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xttlc_memer_last, null);

        // Only binds views here; listeners and adapters are attached later in initData.
        last_list = view.findViewById(R.id.last_list);
        search_list = view.findViewById(R.id.search_list);
        et_last = view.findViewById(R.id.et_last);
        tv_last_search = view.findViewById(R.id.tv_last_search);
        noData = view.findViewById(R.id.noData);
        btn_save = view.findViewById(R.id.btn_save);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateReceiveOrSendUser updateLast) {
        if (updateLast == null) {
            return;
        }

        // With an empty search box the friend list is the one showing, so nothing is refreshed;
        // otherwise the current keyword is searched again.
        if (et_last.getText() != null && et_last.getText().length() != 0) {
            search();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before registering, so any event handler that fires already finds the
        // adapters and listeners in place.
        initData();

        // The isRegistered check keeps a second onActivityCreated call from registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateContactRemark updateContactRemark) {
        if (updateContactRemark == null) return;
        // A false flag is ignored; a true one reloads friends even while search results show,
        // because getFriend switches the visible list back.
        if (et_last != null && updateContactRemark.isFriend()) {
            getFriend();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // Opens the add-member activity with no extras.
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
                // Runs after every edit, so each typed character starts a new request, and
                // clearing the box returns to the friend list.
                if (et_last.getText() != null && et_last.getText().length() != 0) {
                    search();
                } else {
                    getFriend();
                }
            }
        });

        // throttleFirst passes the first tap in each 500 ms window and drops the rest: taps at 0,
        // 200 and 600 ms give runs at 0 and 600 only.
        RxView.clicks(tv_last_search).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (et_last.getText() != null && et_last.getText().length() != 0) {
                    search();
                } else {
                    getFriend();
                }
            }
        });


        // Both lists use vertical linear layouts with a 2-pixel divider in the opaque ARGB colour
        // 0xffe0e0e3.
        last_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        last_list.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(0xffe0e0e3).size(2)
                        .build());

        search_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        search_list.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(0xffe0e0e3).size(2)
                        .build());

        // Both adapters start empty; the getFriend call below fills the friend adapter with the
        // first page.
        xttlcFriendsAdapter = new XTTLCFriendsAdapter1(new ArrayList<>());
        xttlcSearchAdapter = new XTTLCSearchAdapter1(new ArrayList<>());

        last_list.setAdapter(xttlcFriendsAdapter);
        search_list.setAdapter(xttlcSearchAdapter);
        getFriend();
    }

    private void search() {
        XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();
        // The keyword is the raw box text without trimming, so a lone space still sends a server
        // search.
        request.setKeyword(et_last.getText().toString());
        // The outlet id and name come from static fields of XTTLCSelectMemerActivity1, so they
        // must be set before this fragment searches.
        request.setOutletName(XTTLCSelectMemerActivity1.OutletName);
        request.setOutletId(XTTLCSelectMemerActivity1.OutletId);
        // The previous search is dropped when a new one starts, but a slow reply can still update
        // views after the user has left.
        if (searchDisposable != null) searchDisposable.dispose();
        // subscribeOn moves the request onto the io scheduler, and observeOn brings the reply back
        // to the main thread, where the views below are changed.
        XTTLCSend.SearchUserAndRS(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCUsersResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored as soon as the request subscribes, so a later search or getFriend can
                // cancel this one.
                searchDisposable = d;
            }

            @Override
            public void onSuccess(XTTLCUsersResponse searchUserAndRSResponse) {
                // A null reply shows a fixed message and leaves the views unchanged.
                if (searchUserAndRSResponse == null) {
                    JKToast.Show("数据异常", Toast.LENGTH_SHORT);
                    return;
                }

                // getSucceed is boxed, and null counts as failure, so the server message is shown
                // instead.
                if (searchUserAndRSResponse.getSucceed() != null && searchUserAndRSResponse.getSucceed()) {
                    // With users present, only the search list is shown: for example 3 users fill
                    // the adapter while the friend list and the empty view are hidden.
                    if (searchUserAndRSResponse.getUsers() != null && searchUserAndRSResponse.getUsers().size() > 0) {
                        search_list.setVisibility(View.VISIBLE);
                        if (xttlcSearchAdapter != null)
                            xttlcSearchAdapter.Update(searchUserAndRSResponse.getUsers());
                        noData.setVisibility(View.GONE);
                        last_list.setVisibility(View.GONE);
                    } else {
                        // A null or empty user list hides both lists and shows only the empty
                        // view.
                        last_list.setVisibility(View.GONE);
                        search_list.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    JKToast.Show(searchUserAndRSResponse.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Concatenating with an empty string turns the throwable into its toString text.
                JKToast.Show(e + "", Toast.LENGTH_SHORT);
            }
        });
    }

    private void getFriend() {
        // Cancels any pending search first, so a late search reply cannot hide the friend list
        // that this call is about to show.
        if (searchDisposable != null) searchDisposable.dispose();
        // The friend list becomes visible before the request, so it shows its previous contents
        // until the reply arrives.
        last_list.setVisibility(View.VISIBLE);
        search_list.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);

        XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();
        // Requests only the first page of at most 100 friends; no further pages are fetched here.
        request.setPageIndex(1);
        request.setPageSize(100);
        request.setOutletName(XTTLCSelectMemerActivity1.OutletName);
        request.setOutletId(XTTLCSelectMemerActivity1.OutletId);
        request.setSearchType("friends");
        // Unlike search, this subscription is not stored, so overlapping friend loads all complete
        // and the last reply to arrive fills the adapter.
        XTTLCSend.SearchReceiveOrSendUserMember(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCResultResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(XTTLCResultResponse searchReceiveOrSendUserMemberResponse) {
                if (searchReceiveOrSendUserMemberResponse == null) {
                    JKToast.Show("数据异常", Toast.LENGTH_SHORT);
                    return;
                }

                if (searchReceiveOrSendUserMemberResponse.getSucceed() != null &&
                        searchReceiveOrSendUserMemberResponse.getSucceed()) {
                    if (searchReceiveOrSendUserMemberResponse.getResult() != null) {
                        // Replaces the adapter contents; visibility was already set before the
                        // request.
                        xttlcFriendsAdapter.Update(searchReceiveOrSendUserMemberResponse.getResult());
                    } else {
                        JKToast.Show("数据为空", Toast.LENGTH_SHORT);
                    }
                } else {
                    JKToast.Show(searchReceiveOrSendUserMemberResponse.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Falls back to a fixed message when the throwable is null.
                JKToast.Show(e == null ? "网络异常" : e.toString(), Toast.LENGTH_SHORT);
            }
        });
    }
}
