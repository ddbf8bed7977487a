/*
 * Builds two rows of category tabs, categories in use and old categories, from a server reply, and
 * pairs each tab with a pager page: an EAOrderFragment given that category's id. initTab fetches
 * the categories and rebuilds the buttons, the page list and the adapter. Checking a button calls
 * onCheckedChanged, which clears the other row and moves the pager. Swiping calls onPageSelected,
 * which checks and centres the matching button through setTab. Several EventBus events about
 * reimbursement settings trigger a rebuild. The settings text posts an EASetEvent only after
 * setAdmin(true).
 */
package com.talnelio.ea.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.event.EASetEvent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.xttlc.response.XTTLCOrderResponse;
import com.talnelio.ea.adapter.PageFragmentAdapter;
import com.talnelio.ea.bean.GetReimbursementSetBean;
import com.talnelio.ea.net.EANetSend;
import com.talnelio.ea.response.DelReimbursementSetResponse;
import com.talnelio.ea.response.EAGetReimbursementResponse;
import com.talnelio.ea.response.EAGetReimbursementSetCategoryResponse;
import com.talnelio.ea.response.SetReimbursementModelResponse;
import com.talnelio.ea.response.UpdateReimbursementSetResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The fragment itself is the listener for both radio rows and the pager, which keeps buttons and
 * pages in step in both directions.
 */
public class EATabFragment extends SCBaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * A reimbursement reply from elsewhere rebuilds all tabs; null events are ignored here and in
     * the subscribers below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EAGetReimbursementResponse event) {
        if (event == null) {
            return;
        }
        initTab();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ea_tab, null);
        ll_text = (LinearLayout) rootView.findViewById(R.id.ll_text);
        ll_viewpage = (LinearLayout) rootView.findViewById(R.id.ll_viewpage);
        ll_old = (LinearLayout) rootView.findViewById(R.id.ll_old);
        tv_set = (TextView) rootView.findViewById(R.id.tv_set);
        tv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A non-admin gets a toast refusing the action and no event is posted.
                if (!isAdmin) {
                    JKToast.Show("您还不是公司管理员，不能进行此项操作", 0);
                    return;
                }
                // Opening the settings screen is left to whichever subscriber handles EASetEvent.
                EventBus.getDefault().post(new EASetEvent());
            }
        });
        rgChannel2 = (RadioGroup) rootView.findViewById(R.id.rgChannel2);
        rgChannel = (RadioGroup) rootView.findViewById(R.id.rgChannel);
        viewPager = (ViewPager) rootView.findViewById(R.id.vpNewsList);
        hvChannel2 = (HorizontalScrollView) rootView.findViewById(R.id.hvChannel2);
        hvChannel = (HorizontalScrollView) rootView.findViewById(R.id.hvChannel);
        rgChannel.setOnCheckedChangeListener(this);
        rgChannel2.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        // A fetch starts with every new view, before the EventBus registration in
        // onActivityCreated.
        initTab();
        return rootView;
    }
    /**
     * Read when initTab's reply arrives and on each settings click. Pages built earlier keep the
     * value they were given.
     */
    boolean isAdmin = false;
    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }
    private void initViewPager() {
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCOrderResponse event) {
    }

    /**
     * Deleting, updating or setting a reimbursement model all rebuild the tabs the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DelReimbursementSetResponse event) {
        if (event == null) {
            return;
        }
        initTab();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateReimbursementSetResponse event) {
        if (event == null) {
            return;
        }
        initTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetReimbursementModelResponse event) {
        if (event == null) {
            return;
        }
        initTab();
    }

    /**
     * 数据显示
     */
    RadioButton first;

    private HorizontalScrollView hvChannel2;
    private HorizontalScrollView hvChannel;

    private RadioGroup rgChannel = null;
    private RadioGroup rgChannel2 = null;

    private ViewPager viewPager;
    private PageFragmentAdapter adapter = null;
    /**
     * Position in this list is both the pager page index and the id of the button that opens it.
     */
    private List<EAOrderFragment> fragmentList = new ArrayList<>();

    Call call;
    LinearLayout ll_text;
    LinearLayout ll_viewpage;
    LinearLayout ll_old;
    TextView tv_set;
    /**
     * Result holds the used categories and oldeList the old ones. useList is Result, or an empty
     * list when none are in use.
     */
    List<GetReimbursementSetBean> Result;
    List<GetReimbursementSetBean> oldeList;
    List<GetReimbursementSetBean> useList;

    /**
     * Rebuilds all tabs and pages from the server. Button ids double as page indexes: "all" is 0,
     * used categories are 1..n and old categories are n+1 onward. With no used categories there is
     * no "all" page, and old categories start at 0.
     */
    private void initTab() {
        // The previous "all" button is unchecked before the reload; it is replaced once the reply
        // arrives.
        if (first != null) {
            first.setChecked(false);
        }

        // Only the latest request is kept in call.
        call = EANetSend.GetReimbursementSetCategory();
        call.enqueue(new BaseCallBack<EAGetReimbursementSetCategoryResponse>() {
            @Override
            public void setData(EAGetReimbursementSetCategoryResponse data) {
                // A reply that comes after the screen has gone builds nothing.
                if (getActivity() == null) return;
                // Null lists from the server are swapped for empty ones, so the size checks below
                // never meet null.
                Result = data.getResult() == null ? new ArrayList<>() : data.getResult();
                oldeList = data.Data == null ? new ArrayList<>() : data.Data;
                // The empty-state text is shown only when both lists are empty; a list the server
                // leaves out counts as empty.
                if (Result.size() == 0 && oldeList.size() ==0){
                    // Returning here leaves the earlier buttons and pages in place, only hidden
                    // behind the empty-state text.
                    ll_viewpage.setVisibility(View.GONE);
                    ll_text.setVisibility(View.VISIBLE);
                    return;
                }else {
                    ll_viewpage.setVisibility(View.VISIBLE);
                    ll_text.setVisibility(View.GONE);
                }
                // Both rows and the page list are cleared before anything is added, so ids and
                // page indexes restart together at 0.
                rgChannel.removeAllViews();
                rgChannel2.removeAllViews();
                fragmentList.clear();
              if (Result.size() > 0) {
                   useList = Result;
                    first = (RadioButton) View.inflate(getActivity(), R.layout.tab_rb, null);
                    // Id 0 pairs the "all" button with page 0, whose category id is null.
                    first.setId(0);
                    first.setText("在用全部");
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    rgChannel.addView(first, params);
                   EAOrderFragment orderFragment = new EAOrderFragment();
                   orderFragment.setAdmin(isAdmin);
                   orderFragment.setFirstCategoryId(null);
                   orderFragment.setArguments(new Bundle());
                   fragmentList.add(orderFragment);

                   if (useList.size() > 0) {
                       // The loop counts from 1 so that a non-null item at index i-1 gets button
                       // id i. With 3 used categories, items 0, 1 and 2 get ids 1, 2 and 3.
                       for (int i = 1; i <= useList.size(); i++) {
                           GetReimbursementSetBean bean = useList.get(i - 1);
                           // A null item gets neither a button nor a page.
                           if (bean != null) {
                               RadioButton rb = (RadioButton) View.inflate(getActivity(), R.layout.tab_rb, null);
                               rb.setId(i);
                               rb.setText(bean.getFirstCategoryName());
                               RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                       ViewGroup.LayoutParams.WRAP_CONTENT);
                               rgChannel.addView(rb, params1);
                               orderFragment = new EAOrderFragment();
                               orderFragment.setFirstCategoryId(bean.getId());
                               orderFragment.setAdmin(isAdmin);
                               orderFragment.setArguments(new Bundle());
                               fragmentList.add(orderFragment);
                           }
                       }
                   }
               }else {
                   useList = new ArrayList<>();
               }

               // The old-categories row is shown only when the server sent at least one old
               // category.
               if (oldeList.size()> 0){
                   ll_old.setVisibility(View.VISIBLE);
                   for (int i = 0; i< oldeList.size(); i++){
                       GetReimbursementSetBean bean2 = oldeList.get(i);
                       if (bean2 != null) {
                           RadioButton rb = (RadioButton) View.inflate(getActivity(), R.layout.tab_rb, null);
                           // Each old id is the page it opens, after the used ones. With 3 used
                           // categories, the first old one gets id 4, which is page 4.
                           rb.setId(fragmentList.size());
                           rb.setText(bean2.getFirstCategoryName());
                           RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                   ViewGroup.LayoutParams.WRAP_CONTENT);
                           rgChannel2.addView(rb, params1);
                           EAOrderFragment orderFragment = new EAOrderFragment();
                           orderFragment.setFirstCategoryId(bean2.getId());
                           orderFragment.setAdmin(isAdmin);
                           orderFragment.setArguments(new Bundle());
                           fragmentList.add(orderFragment);
                       }
                   }
               }else {
                   ll_old.setVisibility(View.GONE);
               }

                // A new adapter over the rebuilt list replaces the previous one on the pager.
                adapter = new PageFragmentAdapter(getChildFragmentManager(), fragmentList);
                viewPager.setAdapter(adapter);
                //延迟选中第一个分类
                Handler handler = new EAHandler();
                // setTab reads button positions, which are only set by layout; the 500 ms delay
                // gives the new buttons time to be laid out. The handler uses the looper of the
                // thread running setData.
                handler.sendMessageDelayed(handler.obtainMessage(), 500);
            }
        });

    }


    /**
     * Picks the first tab after a rebuild, once the buttons exist.
     */
    class EAHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message that arrives after the fragment has left its activity does nothing.
            if (getActivity() == null) return;
            // Page 0 is the "all" button, or the first old category when none are in use.
            setTab(0);
            if (first == null) return;
            // If checking did not take, the "all" button is at least drawn as selected.
            // onCheckedChanged clears that state when another id is checked.
            if (!first.isChecked())
                first.setSelected(true);
        }
    }

    /**
     * Checks the button for a page and scrolls its row so the button's centre sits at the screen's
     * centre. For example, left 900, width 200 and screen width 1080 scroll to 900 + 100 - 540 =
     * 460.
     */
    private void setTab(final int position) {
        // The first pages, one per button of rgChannel ("all" and the used categories, none when no
        // category is in use), belong to rgChannel and later pages to rgChannel2.
        if (position < rgChannel.getChildCount()) {
            RadioButton rb = (RadioButton) rgChannel.getChildAt(position);
            // No button at that index means nothing is checked or scrolled.
            if (rb == null) {
                return;
            }
            // Checking fires onCheckedChanged with the same id, which sets the pager to the page
            // it already shows.
            rb.setChecked(true);
            int left = rb.getLeft();
            int width = rb.getMeasuredWidth();
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int len = left + width / 2 - screenWidth / 2;
            hvChannel.smoothScrollTo(len, 0);
        } else {
            // Later pages map into the second row by subtracting the first row's count. With 4
            // buttons in rgChannel, page 5 is child 1 of rgChannel2.
            RadioButton rb = (RadioButton) rgChannel2.getChildAt(position - rgChannel.getChildCount());
            if (rb == null) {
                return;
            }
            rb.setChecked(true);
            int left = rb.getLeft();
            int width = rb.getMeasuredWidth();
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int len = left + width / 2 - screenWidth / 2;
            hvChannel2.smoothScrollTo(len, 0);
        }
    }


    /**
     * True only while one row clears the other, so the check-change callback fired by that clear
     * returns before touching the pager.
     */
    private boolean isChangeGroup = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // EventBus refuses a second registration of the same subscriber, so it is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    public void onPageSelected(int i) {
        // Keeps the checked button and row scroll in step with swipes.
        setTab(i);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int position) {
        // position is the checked button's id, which is also its page index. Any non-zero id drops
        // the "all" highlight. Id 0 resets page 0 to no category only in the first row, so an old
        // category at page 0 keeps its id.
        if (position != 0 && first != null) {
            first.setSelected(false);
        } else if (position == 0 && radioGroup == rgChannel) {
            fragmentList.get(0).setFirstCategoryId(null);
        }
        // RadioGroup reports -1 when cleared; that and re-entry during a clear both stop here.
        if (radioGroup == null || position <= -1 || isChangeGroup) return;
        if (radioGroup.equals(rgChannel)) {
            // Clearing the other row leaves at most one button checked across both rows.
            isChangeGroup = true;
            rgChannel2.clearCheck();
            isChangeGroup = false;
        } else if (radioGroup.equals(rgChannel2)) {
            isChangeGroup = true;
            rgChannel.clearCheck();
            isChangeGroup = false;
        }
        //禁止切换页面动画
        viewPager.setCurrentItem(position, false);
    }
}
