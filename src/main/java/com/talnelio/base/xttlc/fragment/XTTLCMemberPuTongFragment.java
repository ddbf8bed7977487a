/*
 * Shows the contacts tab of a member picker. With an empty search field it lists contacts from
 * getFriend(); with text it shows server search results from search(). Text changes choose between
 * the two. An UpdateReceiveOrSendUser event re-runs only a keyword search, and an
 * UpdateContactRemark event whose isFriend() is false reloads the contacts. Both requests take the
 * outlet name and id from static fields of XTTLCSelectMemerActivity, and each path sets which of
 * last_list, search_list and noData is visible.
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

import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.xttlc.XTTLCAddMemberActivity1;
import com.talnelio.base.xttlc.XTTLCSelectMemerActivity;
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//普通
public class XTTLCMemberPuTongFragment extends Fragment {
    /**
     * These views are bound in onCreateView and used without null checks in the handlers and
     * request callbacks.
     */
    JKRecyclerView last_list;
    JKEditText et_last;
    JKTextView tv_last_search;
    JKRecyclerView search_list;
    LinearLayout noData;
    Button btn_save;

    /**
     * xttlcFriendsAdapter backs last_list with contacts from getFriend(), and xttlcSearchAdapter
     * backs search_list with keyword results. Both start empty and are refilled through Update().
     */
    XTTLCFriendsAdapter1 xttlcFriendsAdapter;
    XTTLCSearchAdapter1 xttlcSearchAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xttlc_memer_last, null);
        last_list = view.findViewById(R.id.last_list);
        et_last = view.findViewById(R.id.et_last);
        tv_last_search = view.findViewById(R.id.tv_last_search);
        search_list = view.findViewById(R.id.search_list);
        noData = view.findViewById(R.id.noData);
        btn_save = view.findViewById(R.id.btn_save);
        return view;
    }

    /**
     * Only refreshes an active search. With an empty field this event does nothing, so the
     * contacts list is not reloaded here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateReceiveOrSendUser event) {
        if (event == null) return;
        if (et_last.getText() != null && et_last.getText().length() != 0) {
            search();
        }
    }

    /**
     * initData() runs before registration here. That way the adapters and listeners exist before
     * any event handler can call search() or getFriend().
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Balances the guarded registration in onActivityCreated, so events stop reaching this
     * instance once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Reloads contacts only when the event's isFriend() is false. getFriend() makes last_list
     * visible and hides both search_list and noData, even while the field still holds text. That
     * text is also sent as the keyword of the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateContactRemark event) {
        if (event == null) return;
        if (et_last != null && !event.isFriend())
            getFriend();
    }

    /**
     * Wires the add button and the text watcher, gives both lists the same vertical layout and
     * divider, attaches empty adapters, and loads contacts once. Every text change sends a
     * request, including one that empties the field. Only search replies are checked against the
     * current text.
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
                if (et_last.getText() != null && et_last.getText().length() != 0) {
                    search();
                } else {
                    getFriend();
                }
            }
        });

        last_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        last_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffe0e0e3).size(2).build());
        search_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        search_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffe0e0e3).size(2).build());
        xttlcFriendsAdapter = new XTTLCFriendsAdapter1(new ArrayList<>());
        xttlcSearchAdapter = new XTTLCSearchAdapter1(new ArrayList<>());
        last_list.setAdapter(xttlcFriendsAdapter);
        search_list.setAdapter(xttlcSearchAdapter);
        getFriend();
    }

    /**
     * Sends the field text as the keyword, together with the outlet name and id. The request runs
     * on the io scheduler and the reply is handled on the main thread. The keyword is captured in
     * a final local for the staleness check in onSuccess.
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
                        // Discards the reply when the field is null or no longer equals the
                        // captured keyword. For example, a reply for "a" that arrives after the
                        // field became "ab", or was cleared, is ignored.
                        if (et_last.getText() == null || !keyword.equals(et_last.getText().toString()))
                        {
                            return;
                        }
                        if(xttlcUsersResponse == null)
                        {
                            JKToast.Show("数据异常", 0);
                            return;
                        }
                        // getSucceed() is a nullable Boolean, and null counts as failure. The
                        // server message is then shown and visibility is left as it was.
                        if(xttlcUsersResponse.getSucceed() != null && xttlcUsersResponse.getSucceed())
                        {
                            // A non-empty user list switches to search_list. A null or empty list
                            // hides both lists and shows noData.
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
                        // is shown.
                        JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                    }
                });
    }


    /**
     * Shows last_list at once, then asks for page 1, with up to 100 entries, using search type
     * "contacts" and the field text as keyword. When this is called because the field was emptied,
     * that keyword is the empty string.
     */
    private void getFriend() {
        last_list.setVisibility(View.VISIBLE);
        search_list.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);

        XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();
        request.setPageIndex(1);
        request.setPageSize(100);
        request.setOutletName(XTTLCSelectMemerActivity.OutletName);
        request.setOutletId(XTTLCSelectMemerActivity.OutletId);
        request.setKeyword(et_last.getText().toString());
        request.setSearchType("contacts");
        XTTLCSend.SearchReceiveOrSendUserMember(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCResultResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCResultResponse xttlcResultResponse) {
                        if(xttlcResultResponse == null)
                        {
                            JKToast.Show("数据异常", 0);
                            return;
                        }
                        // On success, a null result shows a toast and keeps the old rows. This
                        // reply never changes visibility, so it cannot hide search results shown
                        // in the meantime.
                        if(xttlcResultResponse.getSucceed() != null && xttlcResultResponse.getSucceed())
                        {
                            if(xttlcResultResponse.getResult() != null)
                            {
                                xttlcFriendsAdapter.Update(xttlcResultResponse.getResult());
                            }
                            else
                            {
                                JKToast.Show("数据为空", 0);
                            }
                        }
                        else
                        {
                            JKToast.Show(xttlcResultResponse.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                    }
                });
    }
}
