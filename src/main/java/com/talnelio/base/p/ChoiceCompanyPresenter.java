/*
 * Loads the enterprises and groups the user belongs to and hands them to the view as two lists.
 * loadData resets both lists and starts a ChoiceCompanyMoudle whose listener sorts the result.
 * onDestroy cancels that module, so loadData must run first for the cancel to have any effect.
 */
package com.talnelio.base.p;

import androidx.lifecycle.LifecycleOwner;

import com.talnelio.base.callbacks.MyCompanyAndGroupCallBackListener;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.response.SCMyEnterprisesResponse;
import com.talnelio.base.m.ChoiceCompanyMoudle;
import com.talnelio.base.v.ui.ChoiceCompanyActivityView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCompanyPresenter extends BaseXPresenter {
    /**
     * Ordered display list: each enterprise is followed by its teams, and the list is rebuilt on
     * each successful response.
     */
    private List<SCGroupBean> mDataList = null;
    /**
     * Entries with an id but no children, kept apart from the enterprise tree.
     */
    private ArrayList<SCGroupBean> otherList = null;
    ChoiceCompanyActivityView choiceCompanyActivityView;
    public ChoiceCompanyPresenter(ChoiceCompanyActivityView choiceCompanyActivityView) {
        this.choiceCompanyActivityView =choiceCompanyActivityView;
    }

    @Override
    public void loadData() {
        mDataList = new ArrayList<>();
        otherList = new ArrayList<>();
        // Each call replaces the module, so only the latest one is held for the cancel in
        // onDestroy.
        choiceCompanyMoudle=new ChoiceCompanyMoudle(new MyCompanyAndGroupCallBackListener() {
            @Override
            public void onManageData(SCMyEnterprisesResponse scMyEnterprisesResponse) {
                // 我管理的企业和小组
            }
            @Override
            public void onGetData(SCMyEnterprisesResponse scMyEnterprisesResponse) {
                // 我所属的企业和小组

                if (scMyEnterprisesResponse == null) return;

                // Only a response with Succeed true and a non-empty result replaces the lists;
                // otherwise they keep their content and the view is only unlocked.
                if (scMyEnterprisesResponse.getSucceed() != null && scMyEnterprisesResponse.getSucceed()) {
                    if (scMyEnterprisesResponse.getResult() != null) {
                        if (scMyEnterprisesResponse.getResult().size()>0) {
                            mDataList.clear();
                            otherList.clear();

                            ArrayList<SCGroupBean> compList = new ArrayList<>();
                            ArrayList<SCGroupBean> teamList = new ArrayList<>();
                            for (SCGroupBean scgb: scMyEnterprisesResponse.getResult() ) {
                                if (scgb!=null){
                                    if (scgb.getId()!=null){
                                        if (scgb.getChildren()!=null) {// 分类
                                            // An entry with children counts as an enterprise when
                                            // it has no parent or is its own parent; otherwise it
                                            // counts as a team.
                                            if (scgb.getParentEnterpriseId()==null || scgb.getId().equals(scgb.getParentEnterpriseId())) {
                                                compList.add(scgb);
                                            } else {
                                                teamList.add(scgb);
                                            }
                                        } else {
                                            otherList.add(scgb);
                                        }
                                    }

                                }
                            }

                            // Each enterprise is followed by the teams whose parent is its id, and
                            // teams with no matching enterprise are left out. Example: A(id 1),
                            // team B(parent 1) and team C(parent 9) give [A, B].
                            if (compList != null && compList.size()>0 ) {
                                for(SCGroupBean compData : compList) {// 企业
                                    mDataList.add(compData);
                                    if (teamList != null && teamList.size()>0) {
                                        for(SCGroupBean teamData : teamList) {// 团队
                                            if (teamData.getParentEnterpriseId() != null && teamData.getParentEnterpriseId().equals(compData.getId())) {
                                                mDataList.add(teamData);
                                            }
                                        }
                                    }
                                }
                            }
                            choiceCompanyActivityView.SetList(otherList);
                            choiceCompanyActivityView.SetList(mDataList);
                        }

                    }
                }
                // Reached for every non-null response, successful or not.
                choiceCompanyActivityView.unlock();
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable == null) {
                    choiceCompanyActivityView.show( "未知错误");
                } else
                {
                    choiceCompanyActivityView.show(throwable.toString());
                    choiceCompanyActivityView.unlock();
                }

            }


        });
        choiceCompanyMoudle.getData();

    }

    ChoiceCompanyMoudle choiceCompanyMoudle;
    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The module is null until loadData has run.
        if (choiceCompanyMoudle!=null) {
            choiceCompanyMoudle.cancel();
        }
    }
}
