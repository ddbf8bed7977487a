/*
 * Shows a list of searched contacts in a RecyclerView, one row per XTTLCUserBean, and lets a tap
 * either open a screen or pick the contact as a sender or receiver. onCreateViewHolder inflates
 * the row, and onBindViewHolder passes the bean to ViewHolder.Update. Update splits on whether
 * MemberID is set and not all zero, styles the row by user type, marks the bean as member or not,
 * and fills a fresh ReceiveAndSendUserBean. The click listeners set in the same call capture both
 * beans. The static fields of XTTLCSelectMemerActivity1 (isSelect, OnlyMember, OutletName,
 * OutletId) are read only at click time, to choose between browsing and selecting and to supply
 * outlet extras.
 */
package com.talnelio.base.xttlc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.ContactRemark;
import com.talnelio.base.data.response.SCGetStuffByIdResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity1;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;
import com.talnelio.base.xttlc.XTTLCAddMemberActivity1;
import com.talnelio.base.xttlc.XTTLCSelectMemerActivity1;
import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;
import com.talnelio.base.xttlc.bean.XTTLCUserBean;
import com.talnelio.base.xttlc.event.ShowInfo;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter with a single view type. The cast in onBindViewHolder holds only because
 * onCreateViewHolder creates every holder this adapter sees.
 */
public class XTTLCSearchAdapter1 extends RecyclerView.Adapter
{
    /**
     * Rows to show. The constructor argument replaces this empty initial list, and getItemCount
     * reads its size, so whatever is passed in must not be null.
     */
    private ArrayList<XTTLCUserBean> list=new ArrayList<>();
    /**
     * Stores the caller's list reference rather than a copy, so changes the caller makes to that
     * list show after a notify.
     */
    public XTTLCSearchAdapter1(ArrayList<XTTLCUserBean> list)
    {
        this.list=list;
    }

    /**
     * Swaps in a new list and redraws every row through notifyDataSetChanged, since no per-item
     * difference is worked out.
     */
    public void Update(ArrayList<XTTLCUserBean> list)
    {
        this.list=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are built against it.
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.xttlc_last_search,parent,false);
        ViewHolder holder=new ViewHolder(v);
        return holder;
    }

    /**
     * Hands the bean at this position to the holder, which does all the filling and wiring.
     */
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // Safe to cast because onCreateViewHolder only ever creates this inner ViewHolder.
        ViewHolder viewHolder=(ViewHolder)holder;
        viewHolder.Update(list.get(position));
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Holds one row's text views. Each bind replaces the row's click listeners, so a recycled row
     * never keeps the previous bean's handlers.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * del is shown only on non-member rows, and CompanyName and Name only on member rows. Both
         * branches of Update set these visibilities so a recycled row does not keep its old state.
         */
        TextView PCDName,CompanyName,TrueName,Name,Phone,addRemark,OutletName,Address,del;
        public ViewHolder(View itemView)
        {
            super(itemView);
            PCDName=itemView.findViewById(R.id.PCDName);
            CompanyName=itemView.findViewById(R.id.CompanyName);
            TrueName=itemView.findViewById(R.id.TrueName);
            Name=itemView.findViewById(R.id.Name);
            Phone=itemView.findViewById(R.id.Phone);
            addRemark=itemView.findViewById(R.id.addRemark);
            OutletName=itemView.findViewById(R.id.OutletName);
            Address=itemView.findViewById(R.id.Address);
            del=itemView.findViewById(R.id.del);
        }

        /**
         * Fills the row from one bean and builds the ReceiveAndSendUserBean that a selection tap
         * would post. For members with a non-null first contact remark, each remark field wins
         * over the user's own field when it is not null. For members whose first remark is null,
         * or who have no remarks, the user's fields are used directly. Non-members use the user's
         * fields, with placeholder texts for missing region and address. A null bean returns at
         * once and leaves the row showing whatever it held before.
         */
        public void Update(final XTTLCUserBean XTTLCUserBean)
        {
            if(XTTLCUserBean==null)
            {
                return;
            }
            // Created fresh on each bind and captured by the item click listener below. Its fields
            // are what the selection checks test.
            final ReceiveAndSendUserBean ReceiveAndSendUserBean=new ReceiveAndSendUserBean();
            //MemberID有效表示在通讯录里面（member为true），否则member为false
            if(XTTLCUserBean.getMemberID()!=null&&!XTTLCUserBean.getMemberID().equals("00000000-0000-0000-0000-000000000000"))
            {
                // Member rows show the company and name lines and hide del.
                CompanyName.setVisibility(View.VISIBLE);
                Name.setVisibility(View.VISIBLE);

                Name.setTextColor(Phone.getContext().getResources().getColor(R.color.black));
                del.setVisibility(View.GONE);
                // Marks the bean itself. The item click handler later reads getMember to choose
                // between posting a ShowInfo event and opening the add-member screen.
                XTTLCUserBean.setMember(true);
                // Only the first remark is used, even when the list holds several.
                if(XTTLCUserBean.getContactRemarks()!=null&&XTTLCUserBean.getContactRemarks().size()>0)
                {
                    ContactRemark remark=XTTLCUserBean.getContactRemarks().get(0);
                    if(remark!=null)
                    {
                        // A field falls back to the user's own value only when the remark's value
                        // is null, so an empty string in the remark still wins.
                        String phone=remark.getCellphone()==null?XTTLCUserBean.getCellphone():remark.getCellphone();
                        String tel=remark.getTel()==null?XTTLCUserBean.getTel():remark.getTel();
                        String Country="";
                        String PCDNameString="";
                        String NameString="";
                        String AddressString="";
                        String OutletNameString="";
                        // The empty initial values above are always overwritten here, by either
                        // the remark's value or the user's.
                        Country=remark.getCountryName()==null?XTTLCUserBean.getCountryName():remark.getCountryName();
                        PCDNameString=remark.getPCDName()==null?XTTLCUserBean.getPCDName():remark.getPCDName();
                        NameString=remark.getCompanyName()==null?XTTLCUserBean.getCompanyName():remark.getCompanyName();
                        AddressString=remark.getAddress()==null?XTTLCUserBean.getAddress():remark.getAddress();
                        OutletNameString=remark.getOutletName()==null?XTTLCUserBean.getOutletName():remark.getOutletName();
                        // In this branch Name shows the resolved company name, not a person's
                        // name.
                        Name.setText(NameString);
                        // userType 1 gets the company label, a bold name and the primary colour.
                        // Any other value, including null, gets the personal label and grey text.
                        // Each branch sets every colour and the bold flag again, because a
                        // recycled row keeps its earlier styling.
                        if(XTTLCUserBean.getUserType()!=null&&XTTLCUserBean.getUserType()==1)
                        {
                            // For example, NumberString A12 and phone 555 produce the company
                            // label, then A12, then the phone label and 555, all on one line.
                            TrueName.setText("公司商号："+XTTLCUserBean.NumberString+" 手机："+phone);

                            Name.getPaint().setFakeBoldText( true);
                            Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            Name.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            Address.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                        }
                        else
                        {
                            TrueName.setText("个人商号："+XTTLCUserBean.NumberString+" 手机："+phone);
                            Name.getPaint().setFakeBoldText( false);
                            Name.setTextColor(Phone.getContext().getResources().getColor(R.color.black));
                            Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                            PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                            Address.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                            OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                        }
                        // Both numbers share one line: cellphone first, then landline, separated
                        // by two spaces.
                        Phone.setText("手机："+phone+"  座机："+tel);
                        // The country and province/city/district texts are joined with no
                        // separator, so X and Y show as XY.
                        PCDName.setText(Country+PCDNameString);
                        Address.setText(AddressString);
                        OutletName.setText(OutletNameString);
                        // The outgoing bean copies the remark's own fields, not the fallback
                        // values shown on screen; MemberID and MemberNO come from the user bean.
                        // The selection checks later test these copied values.
                        ReceiveAndSendUserBean.setCountryName(remark.getCountryName());
                        ReceiveAndSendUserBean.setOutletId(remark.getOutletId());
                        ReceiveAndSendUserBean.setOutletName(remark.getOutletName());
                        ReceiveAndSendUserBean.setMemberID(XTTLCUserBean.getMemberID());
                        ReceiveAndSendUserBean.setMember(true);
                        ReceiveAndSendUserBean.setTrueName(remark.getRemarkName());
                        // Id stays null for members, who are identified by MemberID instead.
                        ReceiveAndSendUserBean.setId(null);
                        ReceiveAndSendUserBean.setTel(remark.getTel());
                        ReceiveAndSendUserBean.setName(remark.getCompanyName());
                        ReceiveAndSendUserBean.setCompanyName(remark.getCompanyName());
                        ReceiveAndSendUserBean.setPhone(remark.getCellphone());
                        ReceiveAndSendUserBean.setAddress(remark.getAddress());
                        ReceiveAndSendUserBean.setPCDName(remark.getPCDName());
                        ReceiveAndSendUserBean.setCityID(remark.getCityID());
                        ReceiveAndSendUserBean.setProvinceID(remark.getProvinceID());
                        ReceiveAndSendUserBean.setDistrictID(remark.getDistrictID());
                        ReceiveAndSendUserBean.setMemberNO(XTTLCUserBean.NumberString);

                    }
                    else
                    {
                        // A null first remark uses only the user's own fields, with the same
                        // layout as the member case with no remarks.
                        Name.setText(XTTLCUserBean.getCompanyName());
                        if(XTTLCUserBean.getUserType()!=null&&XTTLCUserBean.getUserType()==1)
                        {
                            TrueName.setText("公司商号："+XTTLCUserBean.NumberString+" 手机："+XTTLCUserBean.getCellphone());

                            Name.getPaint().setFakeBoldText (true);
                            Name.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            Address.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                        }
                        else
                        {
                            Name.setTextColor(Phone.getContext().getResources().getColor(R.color.black));
                            TrueName.setText("个人商号："+XTTLCUserBean.NumberString+" 手机："+XTTLCUserBean.getCellphone());
                            Name.getPaint().setFakeBoldText (false);
                            Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                            PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                            Address.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                            OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                        }
                        Phone.setText("手机："+XTTLCUserBean.getCellphone()+"  座机："+XTTLCUserBean.getTel());
                        PCDName.setText(XTTLCUserBean.getCountryName()+XTTLCUserBean.getPCDName());
                        Address.setText(XTTLCUserBean.getAddress());
                        OutletName.setText(XTTLCUserBean.getOutletName());

                        // Unlike the remark case, every field here comes from the user bean.
                        ReceiveAndSendUserBean.setCountryName(XTTLCUserBean.getCountryName());
                        ReceiveAndSendUserBean.setOutletId(XTTLCUserBean.getOutletId());
                        ReceiveAndSendUserBean.setOutletName(XTTLCUserBean.getOutletName());
                        ReceiveAndSendUserBean.setMemberID(XTTLCUserBean.getMemberID());
                        ReceiveAndSendUserBean.setMember(true);
                        ReceiveAndSendUserBean.setTrueName(XTTLCUserBean.getTrueName());
                        ReceiveAndSendUserBean.setId(null);
                        ReceiveAndSendUserBean.setTel(XTTLCUserBean.getTel());
                        ReceiveAndSendUserBean.setName(XTTLCUserBean.getCompanyName());
                        ReceiveAndSendUserBean.setCompanyName(XTTLCUserBean.getCompanyName());
                        ReceiveAndSendUserBean.setPhone(XTTLCUserBean.getCellphone());
                        ReceiveAndSendUserBean.setAddress(XTTLCUserBean.getAddress());
                        ReceiveAndSendUserBean.setPCDName(XTTLCUserBean.getPCDName());
                        ReceiveAndSendUserBean.setCityID(XTTLCUserBean.getCityID());
                        ReceiveAndSendUserBean.setProvinceID(XTTLCUserBean.getProvinceID());
                        ReceiveAndSendUserBean.setDistrictID(XTTLCUserBean.getDistrictID());
                        ReceiveAndSendUserBean.setMemberNO(XTTLCUserBean.NumberString);
                    }
                }
                else
                {
                    // No remarks at all gives the same display and outgoing values as a null first
                    // remark, with the setters called in a different order.
                    Name.setText(XTTLCUserBean.getCompanyName());
                    if(XTTLCUserBean.getUserType()!=null&&XTTLCUserBean.getUserType()==1)
                    {
                        TrueName.setText("公司商号："+XTTLCUserBean.NumberString+" 手机："+XTTLCUserBean.getCellphone());
                        Name.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                        Name.getPaint().setFakeBoldText (true);
                        Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                        PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                        Address.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                        OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                    }
                    else
                    {
                        TrueName.setText("个人商号："+XTTLCUserBean.NumberString+" 手机："+XTTLCUserBean.getCellphone());
                        Name.getPaint().setFakeBoldText (false);
                        Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                        PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                        Address.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                        OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                    }

                    Phone.setText("手机："+XTTLCUserBean.getCellphone()+"  座机："+XTTLCUserBean.getTel());
                    PCDName.setText(XTTLCUserBean.getCountryName()+XTTLCUserBean.getPCDName());
                    Address.setText(XTTLCUserBean.getAddress());
                    OutletName.setText(XTTLCUserBean.getOutletName());

                    ReceiveAndSendUserBean.setCountryName(XTTLCUserBean.getCountryName());
                    ReceiveAndSendUserBean.setCompanyName(XTTLCUserBean.getCompanyName());
                    ReceiveAndSendUserBean.setOutletId(XTTLCUserBean.getOutletId());
                    ReceiveAndSendUserBean.setOutletName(XTTLCUserBean.getOutletName());
                    ReceiveAndSendUserBean.setMemberID(XTTLCUserBean.getMemberID());
                    ReceiveAndSendUserBean.setMember(true);
                    ReceiveAndSendUserBean.setTrueName(XTTLCUserBean.getTrueName());
                    ReceiveAndSendUserBean.setId(null);
                    ReceiveAndSendUserBean.setTel(XTTLCUserBean.getTel());
                    ReceiveAndSendUserBean.setName(XTTLCUserBean.getCompanyName());
                    ReceiveAndSendUserBean.setPhone(XTTLCUserBean.getCellphone());
                    ReceiveAndSendUserBean.setAddress(XTTLCUserBean.getAddress());
                    ReceiveAndSendUserBean.setPCDName(XTTLCUserBean.getPCDName());
                    ReceiveAndSendUserBean.setCityID(XTTLCUserBean.getCityID());
                    ReceiveAndSendUserBean.setProvinceID(XTTLCUserBean.getProvinceID());
                    ReceiveAndSendUserBean.setDistrictID(XTTLCUserBean.getDistrictID());
                    ReceiveAndSendUserBean.setMemberNO(XTTLCUserBean.NumberString);

                }

                // For members, the remark button opens a screen chosen by the local userType: 0
                // opens the user detail screen and 1 opens the private group screen. A null type
                // or any other value does nothing.
                addRemark.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View v)
                    {
                        if(XTTLCUserBean.getUserType()!=null)
                        {
                            if(XTTLCUserBean.getUserType()==0)
                            {
                                Intent intent=new Intent(v.getContext(), SCUserDetailInfoActivity.class);
                                intent.putExtra("ID",XTTLCUserBean.getMemberID());
                                intent.putExtra("Talk",true);
                                // Outlet extras are added only when the select screen's static
                                // OnlyMember flag is set at the moment of the tap.
                                if(XTTLCSelectMemerActivity1.OnlyMember)
                                {
                                    intent.putExtra("OutletName",XTTLCSelectMemerActivity1.OutletName);
                                    intent.putExtra("OutletId",XTTLCSelectMemerActivity1.OutletId);
                                }
                                v.getContext().startActivity(intent);

                            }
                            else if(XTTLCUserBean.getUserType()==1)
                            {
                                Intent intent = new Intent(v.getContext(), SCShowPrivateGroupActivity1.class);
                                if(XTTLCSelectMemerActivity1.OnlyMember)
                                {
                                    intent.putExtra("OutletName",XTTLCSelectMemerActivity1.OutletName);
                                    intent.putExtra("OutletId",XTTLCSelectMemerActivity1.OutletId);
                                }
                                intent.putExtra("ID", XTTLCUserBean.getMemberID());
                                intent.putExtra("Talk",true);
                                v.getContext().startActivity(intent);

                            }
                        }
                    }
                });

            }
            else
            {
                // Non-member rows get the same type-based colours and bold flag, but Name's colour
                // is not touched because Name is hidden here.
                if(XTTLCUserBean.getUserType()!=null&&XTTLCUserBean.getUserType()==1)
                {
                    Name.getPaint().setFakeBoldText( true);
                    Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                    PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                    Address.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                    OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                }
                else
                {
                    Name.getPaint().setFakeBoldText( false);
                    Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                    PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                    Address.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                    OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                }
                // setMember(false) is what later sends a failed selection check to the add-member
                // screen instead of posting an event.
                XTTLCUserBean.setMember(false);
                CompanyName.setVisibility(View.GONE);
                // For non-members the TrueName line shows the company name in place of the
                // number-and-phone label.
                TrueName.setText(XTTLCUserBean.getCompanyName());
                Name.setVisibility(View.GONE);
                del.setVisibility(View.VISIBLE);

                Phone.setText("手机："+XTTLCUserBean.getCellphone()+"  座机："+XTTLCUserBean.getTel());
                // A null province/city/district text or a null address is replaced by a fixed
                // placeholder message. The country is still placed in front of the region text.
                PCDName.setText(XTTLCUserBean.getCountryName()+(XTTLCUserBean.getPCDName()==null?"暂未省市区信息":XTTLCUserBean.getPCDName()));
                Address.setText(XTTLCUserBean.getAddress()==null?"未填写地址信息":XTTLCUserBean.getAddress());
                OutletName.setText(XTTLCUserBean.getOutletName());

                // Non-members are identified by their own Id, with MemberID null and MemberNO set
                // to an empty string.
                ReceiveAndSendUserBean.setId(XTTLCUserBean.getId());
                ReceiveAndSendUserBean.setMemberID(null);
                ReceiveAndSendUserBean.setName(XTTLCUserBean.getTrueName());
                ReceiveAndSendUserBean.setProvinceID(XTTLCUserBean.getProvinceID());
                ReceiveAndSendUserBean.setCityID(XTTLCUserBean.getCityID());
                ReceiveAndSendUserBean.setDistrictID(XTTLCUserBean.getDistrictID());
                ReceiveAndSendUserBean.setAddress(XTTLCUserBean.getAddress());
                ReceiveAndSendUserBean.setCompanyName(XTTLCUserBean.getCompanyName());
                // The outgoing phone prefers getPhone and falls back to getCellphone only when
                // getPhone is null, while the row itself shows getCellphone.
                if(XTTLCUserBean.getPhone()!=null)
                {
                    ReceiveAndSendUserBean.setPhone(XTTLCUserBean.getPhone());
                }
                else
                {
                    ReceiveAndSendUserBean.setPhone(XTTLCUserBean.getCellphone());
                }

                ReceiveAndSendUserBean.setTel(XTTLCUserBean.getTel());
                ReceiveAndSendUserBean.setPCDName(XTTLCUserBean.getPCDName());
                ReceiveAndSendUserBean.setMemberNO("");
                ReceiveAndSendUserBean.setMember(false);
                ReceiveAndSendUserBean.setCountryName(XTTLCUserBean.getCountryName());
                ReceiveAndSendUserBean.setOutletName(XTTLCUserBean.getOutletName());
                ReceiveAndSendUserBean.setOutletId(XTTLCUserBean.getOutletId());

                // For non-members the remark button always opens the add-member screen, passing
                // the bean's Id and the select screen's current outlet name and id.
                addRemark.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent=new Intent(addRemark.getContext(),XTTLCAddMemberActivity1.class);
                        intent.putExtra("Id",XTTLCUserBean.getId());
                        intent.putExtra("OutletName",XTTLCSelectMemerActivity1.OutletName);
                        intent.putExtra("OutletId",XTTLCSelectMemerActivity1.OutletId);
                        addRemark.getContext().startActivity(intent);
                    }
                });
            }
            // A tap on the whole row checks the static isSelect flag at click time: browse mode
            // opens a screen, while select mode validates the contact and posts it.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View view)
                {
                    if(!XTTLCSelectMemerActivity1.isSelect)
                    {
                        // In browse mode, a valid MemberID triggers a server lookup to decide
                        // which detail screen to open. A null or all-zero MemberID goes straight
                        // to the add-member screen, this time without outlet extras.
                        if(XTTLCUserBean.getMemberID()!=null&&!XTTLCUserBean.getMemberID().equals("00000000-0000-0000-0000-000000000000"))
                        {
                            // The lookup runs on the io scheduler and delivers on the main thread,
                            // so starting an activity in onSuccess happens on the UI thread. The
                            // screen is chosen from the server's Type, not from the local
                            // userType, and onError drops failures with no feedback.
                            SCNetSend.GetStuffById(XTTLCUserBean.getMemberID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetStuffByIdResponse>()
                            {
                                @Override
                                public void onSubscribe(Disposable d)
                                {

                                }

                                @Override
                                public void onSuccess(SCGetStuffByIdResponse SCGetStuffByIdResponse)
                                {
                                    // Nothing opens when the response or its Type is null, or when
                                    // Type is anything other than 0 or 1.
                                    if(SCGetStuffByIdResponse!=null&&SCGetStuffByIdResponse.getType()!=null)
                                    {
                                        if(SCGetStuffByIdResponse.getType()==0)
                                        {
                                            Intent intent=new Intent(view.getContext(), SCUserDetailInfoActivity.class);
                                            intent.putExtra("ID",XTTLCUserBean.getMemberID());
                                            intent.putExtra("Talk",true);
                                            view.getContext().startActivity(intent);
                                        }
                                        else if(SCGetStuffByIdResponse.getType()==1)
                                        {
                                            Intent intent = new Intent(view.getContext(), SCShowPrivateGroupActivity1.class);
                                            intent.putExtra("ID", XTTLCUserBean.getMemberID());
                                            intent.putExtra("Talk",true);
                                            view.getContext().startActivity(intent);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e)
                                {

                                }
                            });
                        }
                        else
                        {
                            // Uses addRemark's context, which belongs to the same activity as the
                            // row.
                            Intent intent=new Intent(addRemark.getContext(),XTTLCAddMemberActivity1.class);
                            intent.putExtra("Id",XTTLCUserBean.getId());
                            addRemark.getContext().startActivity(intent);
                        }
                    }
                    else
                    {
                        //如果是选择收发货人 和 公司员工 就关闭
                        ShowInfo info=new ShowInfo();
                        // ShowInfo always carries the company name. When a member fails a check it
                        // also gets the type and MemberID before it is posted on the default
                        // EventBus.
                        info.setCompanyName(XTTLCUserBean.getCompanyName());
                        // Four checks run in order: country, region, name, then outlet. The first
                        // failure shows a toast, then either posts the ShowInfo event (for
                        // members) or opens the add-member screen (for non-members), and returns,
                        // so each tap shows at most one message.
                        if(ReceiveAndSendUserBean.getCountryName()==null||ReceiveAndSendUserBean.getCountryName().length()==0)
                        {
                            JKToast.Show("收发货人国家信息不完善！",0);
                            // Member here means the flag set during bind; a null getMember counts
                            // as non-member.
                            if(XTTLCUserBean.getMember()!=null&&XTTLCUserBean.getMember())
                            {
                                // The type is left unset on the event when userType is null.
                                if(XTTLCUserBean.getUserType()!=null)
                                {
                                    info.setType(XTTLCUserBean.getUserType());
                                }
                                info.setId(XTTLCUserBean.getMemberID());
                                EventBus.getDefault().post(info);
                            }
                            else
                            {
                                Intent intent=new Intent(addRemark.getContext(),XTTLCAddMemberActivity1.class);
                                intent.putExtra("Id",XTTLCUserBean.getId());
                                intent.putExtra("OutletName",XTTLCSelectMemerActivity1.OutletName);
                                intent.putExtra("OutletId",XTTLCSelectMemerActivity1.OutletId);
                                addRemark.getContext().startActivity(intent);
                            }
                            return;
                        }

                        // The region check fails when PCDName is null, or when the province, city
                        // or district id is null or 0. For example, province 11, city 0 and
                        // district 5 fails on the city.
                        if(ReceiveAndSendUserBean.getPCDName()==null||ReceiveAndSendUserBean.getProvinceID()==null||ReceiveAndSendUserBean.getCityID()==null||ReceiveAndSendUserBean.getDistrictID()==null||ReceiveAndSendUserBean.getProvinceID()==0||ReceiveAndSendUserBean.getCityID()==0||ReceiveAndSendUserBean.getDistrictID()==0)
                        {
                            JKToast.Show("收发货人省市区地址信息不完善！",0);
                            if(XTTLCUserBean.getMember()!=null&&XTTLCUserBean.getMember())
                            {
                                if(XTTLCUserBean.getUserType()!=null)
                                {
                                    info.setType(XTTLCUserBean.getUserType());
                                }
                                info.setId(XTTLCUserBean.getMemberID());
                                EventBus.getDefault().post(info);
                            }
                            else
                            {
                                Intent intent=new Intent(addRemark.getContext(),XTTLCAddMemberActivity1.class);
                                intent.putExtra("Id",XTTLCUserBean.getId());
                                intent.putExtra("OutletName",XTTLCSelectMemerActivity1.OutletName);
                                intent.putExtra("OutletId",XTTLCSelectMemerActivity1.OutletId);
                                addRemark.getContext().startActivity(intent);
                            }
                            return;
                        }

                        // The name check fails only when both company name and name are null or
                        // empty; either one alone is enough to pass.
                        if((ReceiveAndSendUserBean.getCompanyName()==null||ReceiveAndSendUserBean.getCompanyName().length()==0)&&(ReceiveAndSendUserBean.getName()==null||ReceiveAndSendUserBean.getName().length()==0))
                        {
                            JKToast.Show("收发货人名称不能为空，请先完善！",0);
                            if(XTTLCUserBean.getMember()!=null&&XTTLCUserBean.getMember())
                            {
                                if(XTTLCUserBean.getUserType()!=null)
                                {
                                    info.setType(XTTLCUserBean.getUserType());
                                }
                                info.setId(XTTLCUserBean.getMemberID());
                                EventBus.getDefault().post(info);
                            }
                            else
                            {
                                Intent intent=new Intent(addRemark.getContext(),XTTLCAddMemberActivity1.class);
                                intent.putExtra("Id",XTTLCUserBean.getId());
                                intent.putExtra("OutletName",XTTLCSelectMemerActivity1.OutletName);
                                intent.putExtra("OutletId",XTTLCSelectMemerActivity1.OutletId);
                                addRemark.getContext().startActivity(intent);
                            }
                            return;
                        }

                        // The outlet check needs both a non-empty outlet name and a non-empty
                        // outlet id.
                        if(ReceiveAndSendUserBean.getOutletName()==null||ReceiveAndSendUserBean.getOutletName().length()==0||ReceiveAndSendUserBean.getOutletId()==null||ReceiveAndSendUserBean.getOutletId().length()==0)
                        {
                            JKToast.Show("收发货人所属汽配城为空，请先完善！",0);
                            if(XTTLCUserBean.getMember()!=null&&XTTLCUserBean.getMember())
                            {
                                if(XTTLCUserBean.getUserType()!=null)
                                {
                                    info.setType(XTTLCUserBean.getUserType());
                                }
                                info.setId(XTTLCUserBean.getMemberID());
                                EventBus.getDefault().post(info);
                            }
                            else
                            {
                                Intent intent=new Intent(addRemark.getContext(),XTTLCAddMemberActivity1.class);
                                intent.putExtra("Id",XTTLCUserBean.getId());
                                intent.putExtra("OutletName",XTTLCSelectMemerActivity1.OutletName);
                                intent.putExtra("OutletId",XTTLCSelectMemerActivity1.OutletId);
                                addRemark.getContext().startActivity(intent);
                            }
                            return;
                        }

                        // Once every check passes, the filled bean is posted on the default
                        // EventBus and the hosting screen closes. The cast requires the row's
                        // context to be an Activity.
                        EventBus.getDefault().post(ReceiveAndSendUserBean);
                        ((Activity)itemView.getContext()).finish();
                    }

                }
            });
        }
    }
}
