/*
 * Shows the user's enterprises and groups as two lists: a two-level expandable tree and a flat
 * list of entries that have no children list. getData sends the search keyword through SCNetSend
 * off the main thread, sorts the response into mDataList and otherList on the main thread, and
 * then hands both to their adapters. A pull to refresh, the search button, and group or talk
 * update events from EventBus all lead back to getData. The views are bound in onCreateView, and
 * InitData (run from onActivityCreated) needs them. bInit and bRecycle decide whether a recreated
 * view fetches again or restores the presenter model saved under "Backup".
 */
package com.talnelio.base.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCPublicGroupAdapter;
import com.talnelio.base.adapter.TreeAdapter;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCPublicGroupTalkEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.event.SCUpdateTalkEvent;
import com.talnelio.base.data.response.SCMyEnterprisesResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.present.SCPublicGroupChildPresent;
import com.talnelio.base.view.ExpandableListViewForScrollView;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCPublicGroupCenterActivity;
import com.talnelio.base.view.ui.IPublicGroupChildView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCPublicGroup0Fragment extends SCBaseFragment implements IPublicGroupChildView {

    /**
     * Created in InitData; onSaveInstanceState and onViewStateRestored read its model through
     * SaveModel and LoadModel.
     */
    private SCPublicGroupChildPresent mPresenter;

    /**
     * Built over otherList, the same list getData clears and refills, and later passed again
     * through SetList.
     */
    private SCPublicGroupAdapter scpgaAdapter;

    private JKRecyclerView talklist;

    /**
     * Rows for the tree, with each top-level entry followed by its own children; getData rebuilds
     * it on every successful response.
     */
    private List<SCGroupBean> mDataList = null;
    /**
     * Entries whose children list is null; these are shown in talklist, not in the tree.
     */
    private ArrayList<SCGroupBean> otherList = null;
    /**
     * Whether a first fetch has already been made; it is kept in the saved state under "Init" so a
     * recreated fragment does not fetch again on its own.
     */
    private boolean bInit = false;
    /**
     * Set by InitData only when bInit was already true, and cleared by onViewStateRestored the
     * first time it acts on it.
     */
    private boolean bRecycle = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading the flag back here, before InitData runs, lets InitData choose between a fresh
        // fetch and a restore.
        if (savedInstanceState != null)
        {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View inflate = inflater.inflate(R.layout.activity_main, null);

        treelist = inflate.findViewById(R.id.treelist);
        jketKeyword = inflate.findViewById(R.id.jketKeyword);
        jktvAdd = inflate.findViewById(R.id.jktvAdd);
        jktvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivity(SCPublicGroupCenterActivity.class);
            }
        });
        jktvSearch = inflate.findViewById(R.id.jktvSearch);
        talklist = inflate.findViewById(R.id.talklist);
        expand = inflate.findViewById(R.id.expand);
        jkrRefresh = inflate.findViewById(R.id.jkrRefresh);
        return inflate;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    outState.putBoolean("Init", bInit);

    outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // During a fragment's lifecycle onActivityCreated runs before onViewStateRestored, so
        // bRecycle set in InitData is seen here. The saved model is restored if a bundle exists;
        // otherwise data is fetched again.
        if (bRecycle)
        {
            bRecycle = false;

            if (savedInstanceState != null)
            {
                mPresenter.LoadModel(savedInstanceState.getParcelable("Backup"));
            }
            else
            {
                getData();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration happens once per created view and is paired with the unregister in
        // onDestroyView, so events are not delivered to a view that has been torn down.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCPublicGroupTalkEvent message) {
        // Tree child clicks also come through this method, so a chat is only started while the
        // fragment is visible.
        if (isVisible()) {
            mPresenter.Talk(message.getGroupData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateGroupEvent message) {
        // Guarded because the view fields are only assigned in onCreateView; autoRefresh fires the
        // refresh listener set in InitData, which calls getData.
        if (jkrRefresh != null)
        {
            jkrRefresh.autoRefresh();
        }
    }

    /**
     * Button that expands or collapses every tree group in one press, steered by isExpand.
     */
    TextView expand;
    JKEditText jketKeyword;
    private ExpandableListViewForScrollView treelist;
    private TreeAdapter treeAdapter;

    JKRefresh jkrRefresh;
    JKTextView jktvAdd;
    JKTextView jktvSearch;
    private SCMainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an SCMainActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (SCMainActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wires adapters, listeners and the refresh control, then either starts the first fetch or
     * marks the view for restore; every view field it uses must already be bound by onCreateView.
     */
    void InitData()
    {
        mDataList = new ArrayList<>();
        otherList = new ArrayList<>();
        // The tree starts empty and is filled by setP when a fetch succeeds.
        treeAdapter = new TreeAdapter(new ArrayList<SCGroupBean>(), getActivity());
        treelist.setAdapter(treeAdapter);

        treelist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Returning true consumes the click, so the list does no default handling for
                // child rows.
                onMessageEvent(new SCPublicGroupTalkEvent(treeAdapter.getChild(groupPosition, childPosition)));
                return true;
            }
        });

        getActivity().getWindowManager().getDefaultDisplay().getWidth();

        // Places the group indicator between 50 and 90 pixels from the left edge of each group
        // row.
        treelist.setIndicatorBounds(50, 90);
        mPresenter = new SCPublicGroupChildPresent(this);
        scpgaAdapter = new SCPublicGroupAdapter(otherList);
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isExpand false means this press expands every group without animation; true
                // means it collapses them all. The flag is then flipped for the next press.
                for (int i = 0; i < treeAdapter.getGroupCount(); i++) {
                    if(!isExpand){
                        treelist.expandGroup(i, false);
                    }else{
                        treelist.collapseGroup(i);
                    }
                }

                isExpand = !isExpand;
            }
        });

        treelist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int position, long id) {

                // This runs before the list's default toggle, so the clicked group still shows its
                // old state. Clicking a collapsed group sets isExpand true. Clicking an expanded
                // group sets it true only if some group is collapsed: with three groups all
                // expanded, clicking group 0 finds none collapsed and leaves it false, so the next
                // button press expands all.
                if (!parent.isGroupExpanded(position)) {

                    isExpand = true;
                } else {

                    isExpand = false;

                    for (int i = 0; i < treeAdapter.getGroupCount(); i++) {

                        if (!parent.isGroupExpanded(i)) {
                            isExpand = true;
                        }
                    }
                }
                treeAdapter.notifyDataSetInvalidated();
                // 返回false，保持默认效果
                return false;
            }
        });

        // Measures the list's own size from its items, so talklist takes the full height of its
        // rows rather than a scrolling viewport.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false){
            private  int[] mMeasuredDimension = new int[2];
        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {


            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);
            int width = 0;
            int height = 0;
            // For a vertical list the heights add up and the width is taken from the first item:
            // four items 100px tall with 4px top and bottom margins give 4 × 108 = 432px. With no
            // items both sizes stay 0.
            for (int i = 0; i < getItemCount(); i++) {
                measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i,
                        View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);
                if (getOrientation() == HORIZONTAL) {
                    width = width + mMeasuredDimension[0];
                    if (i == 0) {
                        height = mMeasuredDimension[1];
                    }
                } else {
                    height = height + mMeasuredDimension[1];
                    if (i == 0) {
                        width = mMeasuredDimension[0];
                    }
                }
            }
            // Only EXACTLY replaces the summed size with the parent's; AT_MOST and UNSPECIFIED
            // keep the summed size as it is.
            switch (widthMode){
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }
            switch (heightMode){
                case View.MeasureSpec.EXACTLY:
                    height = heightSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }
            setMeasuredDimension(width,height);

        }


        private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                       int heightSpec, int[] measuredDimension) {
            // If measuring throws, the trace is printed and measuredDimension keeps the values
            // from the previous item, or zeros on the first.
            try {
                // The first item is measured as the size sample for every position
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // The measured view is handed back to the recycler so the normal layout pass
                    // can reuse it.
                    recycler.recycleView(view);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };




        talklist.setLayoutManager(linearLayoutManager);
        talklist.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xffe0e0e3).size(2).build());
        talklist.setAdapter(scpgaAdapter);
        // Only pull-to-refresh is used; onLoadmore below is never reached while load more is
        // disabled.
        jkrRefresh.setEnableLoadmore(false);
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets the finished state of load more before each reload.
                jkrRefresh.setLoadmoreFinished(false);
                getData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });

        // The first creation fetches at once; a recreated one leaves the data to
        // onViewStateRestored.
        if (!bInit)
        {
            bInit = true;
            getData();
        }
        else
        {
            bRecycle = true;
        }

        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jketKeyword.requestFocus();
                // Tapping the keyword field focuses it and opens the soft keyboard.
                JKSystem.OpenKeyboard(v);
            }
        });

        jktvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search goes through the refresh control, so the spinner shows while getData
                // fetches with the current keyword.
                jkrRefresh.autoRefresh();
            }
        });
    }



    private void getData() {

        // The tree and flat lists are rebuilt inside doOnSuccess, which runs on the main thread
        // after observeOn, just before onSuccess reads them. The shared lists are cleared on
        // every successful response, so only a failed response leaves the previous contents in
        // place.
        SCNetSend.GetMyCompanyAndGroup(GetKeyword())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<SCMyEnterprisesResponse>() {
                    @Override
                    public void accept(SCMyEnterprisesResponse model) throws Exception {
                        // getSucceed is checked for null before unboxing; a null or false result
                        // leaves both lists as they were.
                        if (model != null &&  model.getSucceed() != null && model.getSucceed()) {
                            mDataList.clear();
                            otherList.clear();
                            // A null or empty result still leaves both lists cleared, so a search
                            // with no hits empties the tree and the flat list.
                            if(model.getResult() != null && model.getResult().size() > 0){


                                List<SCGroupBean> pList = new ArrayList<>();
                                List<SCGroupBean> cList = new ArrayList<>();
                                SCGroupBean sccbdata = null;
                                // Entries with a null id are dropped. Those with a non-null
                                // children list become children if their parent id is set and
                                // differs from their own id, and top-level otherwise. Those with a
                                // null children list go to otherList. For example, {id 1, parent
                                // null, children []} is top-level, {id 2, parent 1, children []}
                                // is a child, and {id 3, children null} goes to otherList.
                                for (Object data : model.getResult()) {
                                    sccbdata = (SCGroupBean)data;
                                    if(sccbdata != null && sccbdata.getId() != null){
                                        if(sccbdata.getChildren() != null){
                                            if(sccbdata.getParentEnterpriseId() != null && !sccbdata.getId().equals(sccbdata.getParentEnterpriseId())){
                                                cList.add((SCGroupBean)data);
                                            }else{
                                                pList.add((SCGroupBean)data);
                                            }
                                        }else{
                                            otherList.add(sccbdata);
                                        }
                                    }
                                }

                                // Flattens into response order, with each top-level entry followed
                                // by the children whose parent id equals its id. Children whose
                                // parent is not among the top-level entries are left out.
                                if(pList.size() > 0){
                                    for (Object data : pList) {
                                        SCGroupBean pd = (SCGroupBean)data;
                                        mDataList.add(pd);

                                        if(cList.size() > 0){
                                            for (SCGroupBean cd : cList) {
                                                if(cd.getParentEnterpriseId() != null && cd.getParentEnterpriseId().equals(pd.getId())){
                                                    mDataList.add(cd);
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                })
                .subscribe(new SingleObserver<SCMyEnterprisesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCMyEnterprisesResponse model) {
                        // Adapters are updated only for a successful response, while the refresh
                        // spinner is stopped in every case.
                        if (model != null && model.getSucceed() != null && model.getSucceed()) {

                            treeAdapter.setP(mDataList);
                            SetList(otherList);
                        }
                        jkrRefresh.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the spinner stops; both lists keep their previous
                        // contents.
                        jkrRefresh.finishRefresh();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateTalkEvent message) {
        if (jkrRefresh != null)
        {
            jkrRefresh.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the request that AddGroup starts with ACTIVITYRESULT_CREATESUCCESS is
        // passed to onResult.
        switch (requestCode) {
            case ACTIVITYRESULT_CREATESUCCESS:
               onResult(resultCode);
                break;
        }
    }

    void onResult(int resultCode) {
    }

    /**
     * True when the next press of the expand button should collapse every group.
     */
    boolean isExpand = false;
    private final int ACTIVITYRESULT_CREATESUCCESS = 1;

    @Override
    public void LoadMoreComplete(boolean bHasMore) {

    }

    @Override
    public void LoadMoreError(String tErrorMsg) {

    }

    @Override
    public void RefreshComplate() {

    }

    @Override
    public void AutoRefresh() {
        // Scrolls the flat list back to its first row.
        talklist.scrollToPosition(0);
    }

    @Override
    public void AddGroup() {
        StartActivityForResult(SCPublicGroupCenterActivity.class, ACTIVITYRESULT_CREATESUCCESS);
    }

    @Override
    public void Talk(String tTargetId, String tId, String tName) {
        // The chat screen receives the target id, id and title as extras, alongside the fixed Type
        // and UserType values.
        Intent intent = new Intent();
        intent.putExtra("Type", 1);
        intent.putExtra("UserType", 2);
        intent.putExtra("TargetID", tTargetId);
        intent.putExtra("ID", tId);
        intent.putExtra("Title", tName);
        StartActivity(SCChatActivity.class, intent);
    }

    @Override
    public void UpdateList() {
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCGroupBean> a_sccbData) {

        // getData passes otherList itself, the same list the adapter was built with.
        scpgaAdapter.Update(a_sccbData);
    }

    @Override
    public Context getmContext() {
        // getActivity returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public String GetKeyword() {
        // Read fresh on every fetch; an empty field sends an empty keyword.
        return jketKeyword.getText().toString();
    }

    @Override
    public void SetKeyword(String tKeyword) {

    }

    @Override
    public void error(String tErrorMsg) {
        // Only redraws the flat list with its current data.
        scpgaAdapter.notifyDataSetChanged();
    }
}
