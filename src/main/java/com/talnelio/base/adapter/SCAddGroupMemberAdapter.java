/*
 * Drives an expandable two-level list of group headers and member rows. The selection lives in
 * three containers that every handler updates together. a_scpfbSelect is the caller's ordered
 * list. set is a HashSet that stops an equal user from being added twice. h_scpfbSelect maps an id
 * to the selected bean, and member check marks are read from it. Tapping a header expands or
 * collapses it. Tapping the header's text or checkbox selects or clears all of its child users,
 * and tapping a member row toggles that one member. Each selection tap ends in
 * notifyDataSetChanged, so every visible check mark is rebound from the map.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKImageView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.util.SCAlgorithm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SCAddGroupMemberAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
{
    /**
     * Selected users in the order they were added. UpdateSelect replaces it with the caller's
     * list, and taps then edit that list directly.
     */
    private ArrayList<SCIMUserBean> a_scpfbSelect = new ArrayList<>();

    /**
     * Relies on SCIMUserBean equals and hashCode. A user that appears under two headers is added
     * once when the two beans are equal.
     */
    private Set<SCIMUserBean> set = new HashSet<>();

    /**
     * Maps an id to the bean actually stored in the list. Removals look up the stored bean here,
     * so they remove that object even when the tapped bean is a different instance.
     */
    private HashMap<String, SCIMUserBean> h_scpfbSelect = new HashMap<>();

    public SCAddGroupMemberAdapter(List<MultiItemEntity> data)
    {
        super(data);
        // 0: group header, 1: member row
        addItemType(0,R.layout.sungocar_addgroupmemberheader1);
        addItemType(1, R.layout.sungocar_addgroupmemberholder);
    }

    public void Update(ArrayList<MultiItemEntity> a_scgbList)
    {
        // setNewData replaces the adapter's data and refreshes the list, but leaves the selection
        // containers as they are.
        this.setNewData(a_scgbList);
    }

    /**
     * Adopts the caller's list, so taps change it in place. The map and the set are both rebuilt
     * from it.
     */
    public void UpdateSelect(ArrayList<SCIMUserBean> a_scpfbSelect)
    {
        this.a_scpfbSelect = a_scpfbSelect;

        h_scpfbSelect = new HashMap();
        set = new HashSet<>();

        // If two entries share an id, the map keeps the last one, while the set keeps both unless
        // they are equal.
        for(SCIMUserBean scgbTmp : this.a_scpfbSelect)
        {
            set.add(scgbTmp);
            h_scpfbSelect.put(scgbTmp.getId(), scgbTmp);
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item)
    {

        // Switches on the view type registered in the constructor to pick the header or the member
        // row.
        switch (helper.getItemViewType())
        {
            case 0:
                // Header items are cast to SCIMUserBean, so an item of any other class here throws
                // ClassCastException.
                final SCIMUserBean  scimGroupItem = (SCIMUserBean)item;

                ImageView jkImage = helper.getView(R.id.jkivArrow);
                CheckBox chk = helper.getView(R.id.cb);
                TextView tv = helper.getView(R.id.tv);

                helper.setText(R.id.jktvName, scimGroupItem.getDisplayName());
                jkImage.setEnabled(scimGroupItem.isExpanded());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, because expanding or collapsing a
                        // header above this one moves this row.
                        int pos = helper.getAdapterPosition();
                        // expand inserts this header's child rows below it, and collapse removes
                        // them.
                        if (scimGroupItem.isExpanded()) {
                            SCAddGroupMemberAdapter.this.collapse(pos);
                        } else {
                            SCAddGroupMemberAdapter.this.expand(pos);
                        }
                    }
                });

                // The header check comes from the group bean's own select flag, not from the map.
                // Only the two header handlers below change that flag, and member taps leave it
                // untouched.
                chk.setChecked(scimGroupItem.isSelect());

                tv.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {
                        // A header with no child users, or a null list, changes nothing, but the
                        // adapter still redraws.
                        if (scimGroupItem.getChildUser() != null && scimGroupItem.getChildUser().size() > 0)
                        {
                            if (!scimGroupItem.isSelect())
                            {
                                for (SCIMUserBean scgbTmp : scimGroupItem.getChildUser())
                                {
                                    // set.add returns false for a user already selected, so
                                    // neither the list nor the map gets a second entry.
                                    if (set.add(scgbTmp))
                                    {
                                        a_scpfbSelect.add(scgbTmp);
                                        h_scpfbSelect.put(scgbTmp.getId(), scgbTmp);
                                    }
                                }

                                scimGroupItem.setSelect(true);
                            }
                            else
                            {
                                for (SCIMUserBean scgbTmp : scimGroupItem.getChildUser())
                                {
                                    // Removes the bean the map holds for this id. The set removal
                                    // below uses the same lookup, so the map entry is only dropped
                                    // after both.
                                    a_scpfbSelect.remove(h_scpfbSelect.get(scgbTmp.getId()));
                                    set.remove(h_scpfbSelect.get(scgbTmp.getId()));
                                    h_scpfbSelect.remove(scgbTmp.getId());
                                }

                                scimGroupItem.setSelect(false);
                            }


                        }

                        // A full redraw lets member rows under this header, and any other row
                        // showing the same ids, rebind their check marks.
                        notifyDataSetChanged();

                    }
                });

                // Runs the same toggle as the text view above. The two handlers must be changed
                // together or they will drift apart.
                chk.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {
                        if (scimGroupItem.getChildUser() != null && scimGroupItem.getChildUser().size() > 0)
                        {
                            if (!scimGroupItem.isSelect())
                            {
                                for (SCIMUserBean scgbTmp : scimGroupItem.getChildUser())
                                {
                                    if (set.add(scgbTmp))
                                    {
                                        a_scpfbSelect.add(scgbTmp);
                                        h_scpfbSelect.put(scgbTmp.getId(), scgbTmp);
                                    }
                                }

                                scimGroupItem.setSelect(true);
                            }
                            else
                            {
                                for (SCIMUserBean scgbTmp : scimGroupItem.getChildUser())
                                {
                                    a_scpfbSelect.remove(h_scpfbSelect.get(scgbTmp.getId()));
                                    set.remove(h_scpfbSelect.get(scgbTmp.getId()));
                                    h_scpfbSelect.remove(scgbTmp.getId());
                                }

                                scimGroupItem.setSelect(false);
                            }


                        }


                        notifyDataSetChanged();
                    }
                });
                break;
            case 1:
                // Member items are also cast to SCIMUserBean. Type 1 on the bean then picks the
                // group icon and a square image, and any other type gets the user icon and a
                // circular image.
                final SCIMUserBean scgbData = (SCIMUserBean)item;

                JKCheckBox jkChk = helper.getView(R.id.jkcbCheck);
                JKImageView jkImageHead = helper.getView(R.id.jkivHead);


                helper.setText(R.id.jktvName, scgbData.getDisplayName());

                if(scgbData.getType() == 1)
                {
                    // Loading and fail images are set on every bind because one recycled row may
                    // show a group-type item and then a user-type item.
                    jkImageHead.SetLoadingImage(R.drawable.btn_group);
                    jkImageHead.SetFailImage(R.drawable.btn_group);

                    // Without business or IM info, an empty path is passed instead of a thumbnail
                    // path from SCAlgorithm.GetThumbPath.
                    if(scgbData.getBusiness() != null && scgbData.getBusiness().getIMInfo() != null)
                    {

                        jkImageHead.SetImageHttp(SCAlgorithm.GetThumbPath(scgbData.getBusiness().getIMInfo().getHeadImgUrl()));
                    }
                    else
                    {
                        jkImageHead.SetImageHttp("");
                    }
                }
                else
                {
                    jkImageHead.SetLoadingImage(R.drawable.btn_user_small);
                    jkImageHead.SetFailImage(R.drawable.btn_user_small);

                    if(scgbData.getBusiness() != null && scgbData.getBusiness().getIMInfo() != null)
                    {

                        jkImageHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(scgbData.getBusiness().getIMInfo().getHeadImgUrl()));
                    }
                    else
                    {
                        jkImageHead.SetCircleImageHttp("");
                    }
                }

                // The check state comes from an id lookup, so a bean with the same id as a
                // selected one shows as checked.
                SCIMUserBean scpbSelectTmp = h_scpfbSelect.get(scgbData.getId());

                if(scpbSelectTmp == null)
                {
                    jkChk.setChecked(false);
                }else
                {
                    jkChk.setChecked(true);
                }


                helper.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Looked up again at click time because header taps may have changed the
                        // selection since this row was bound.
                        SCIMUserBean scpbSelectTmp = h_scpfbSelect.get(scgbData.getId());

                        if(scpbSelectTmp != null)
                        {
                            a_scpfbSelect.remove(h_scpfbSelect.get(scgbData.getId()));
                            set.remove(h_scpfbSelect.get(scgbData.getId()));
                            h_scpfbSelect.remove(scgbData.getId());
                            // Redraws everything so the header rows and any other row with this id
                            // stop showing it as checked.
                            notifyDataSetChanged();
                        }
                        else
                        {
                            // When an equal bean is already in the set, nothing is added and only
                            // the redraw below happens.
                            if (set.add(scgbData))
                            {
                                a_scpfbSelect.add(scgbData);
                                h_scpfbSelect.put(scgbData.getId(), scgbData);
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
                break;
        }
    }
}
