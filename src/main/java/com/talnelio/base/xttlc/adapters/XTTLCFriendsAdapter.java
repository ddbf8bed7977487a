/*
 * Lists IM contacts in a RecyclerView and either opens a contact's profile or returns the contact
 * as a shipping party. Each bind rebuilds the row from the xttlc_last_view layout and fills a
 * fresh ReceiveAndSendUserBean from the user's business info, which the click listeners capture.
 * When the static XTTLCSelectMemerActivity.isSelect flag is false at click time, a tap asks
 * SCNetSend.GetStuffById for the contact type and opens a detail or private-group screen. When it
 * is true, the tap checks region, name, outlet and country on the first contact remark or on the
 * user's own data, then posts the bean on the default EventBus and finishes the hosting Activity.
 */
package com.talnelio.base.xttlc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.data.response.SCGetStuffByIdResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity1;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;
import com.talnelio.base.xttlc.XTTLCSelectMemerActivity;
import com.talnelio.base.xttlc.bean.ContactRemarkBean;
import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;
import com.talnelio.base.xttlc.bean.ResultIMUserBean;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class XTTLCFriendsAdapter extends RecyclerView.Adapter {

    private ArrayList<ResultIMUserBean> list = new ArrayList<>();

    public XTTLCFriendsAdapter(ArrayList<ResultIMUserBean> list) {
        this.list = list;
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void Update(ArrayList<ResultIMUserBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder's view starts as an empty vertical LinearLayout; the row content is inflated
        // into it on each bind rather than here.
        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewHolder viewHolder = new ViewHolder(linearLayout,parent);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).Update(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    boolean isFriend = true;
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept from onCreateViewHolder so that each Update can inflate against the RecyclerView,
         * taking its layout params, without attaching the row to it.
         */
        ViewGroup parent;
        TextView TrueName;
        TextView PCDName;
        TextView CompanyName;
        TextView Address;
        TextView addRemark;

        public ViewHolder(LinearLayout itemView,ViewGroup parent) {
            super(itemView);
            this.parent = parent;
        }

        /**
         * Clears the previous content and inflates a new row each time, so the TextView fields
         * always point at the current child views and an addRemark listener from an earlier bind
         * cannot carry over.
         */
        public void Update(final ResultIMUserBean resultUser) {
            ((LinearLayout)itemView).removeAllViews();
            View vs = LayoutInflater.from(itemView.getContext()).inflate(R.layout.xttlc_last_view, parent, false);
            PCDName = vs.findViewById(R.id.PCDName);
            TrueName = vs.findViewById(R.id.TrueName);
            CompanyName = vs.findViewById(R.id.CompanyName);
            Address = vs.findViewById(R.id.Address);
            addRemark = vs.findViewById(R.id.addRemark);
            ((LinearLayout)itemView).addView(vs);
            // A null user leaves the freshly inflated layout with its default texts and no
            // listeners on its child views.
            if (resultUser == null) {
                return;
            }
            // These placeholders are shown when the business info has no region or address; the
            // company name and the IDs stay empty or 0 unless the user data fills them.
            String PCDNameString = "暂未填写省市区信息";
            String PhoneString = "";
            String MemberNoSting = "";
            String AddressString = "暂未填写地址信息";
            String CompanyNameString = "";
            String OutletNameString = null;
            String OutletIdString = null;
            String CountryNameString = null;
            // 0 means "not set": the select checks below reject 0 just as they reject null.
            Integer ProvinceID = 0;
            Integer CityID = 0;
            Integer DistrictID = 0;
            // The bean is marked as a member up front; the select path posts this same instance,
            // so its fields must be filled here, before any click.
            ReceiveAndSendUserBean receiveAndSendUserBean = new ReceiveAndSendUserBean();
            receiveAndSendUserBean.setMember(true);
            if (resultUser.getIMUser() != null) {
                //商号
                MemberNoSting = resultUser.getNumberString();
                PhoneString = resultUser.getIMUser().getCellphone();
                // Falls back to the user name when the company name is null or empty; if that is
                // also null, a select tap later fails the name check.
                if (resultUser.getIMUser().getCompanyName() != null && !"".equals(resultUser.getIMUser().getCompanyName())) {
                    CompanyNameString = resultUser.getIMUser().getCompanyName();
                }
                else {
                    CompanyNameString = resultUser.getIMUser().getUserName();
                }
                // Member id, phone, number and company are set for every IM user, whether or not
                // business info exists.
                receiveAndSendUserBean.setMemberID(resultUser.getIMUser().getId());
                receiveAndSendUserBean.setPhone(PhoneString);
                receiveAndSendUserBean.setMemberNO(MemberNoSting);
                receiveAndSendUserBean.setTel("");
                receiveAndSendUserBean.setCompanyName(CompanyNameString);
                // Business info is optional. Without it, outlet, country, region and address keep
                // their defaults, so a select tap without a usable remark fails the region check
                // first, because the IDs are 0.
                if (resultUser.getIMUser().getBusiness() != null && resultUser.getIMUser().getBusiness().getIMInfo() != null) {
                    OutletIdString = resultUser.getIMUser().getBusiness().getIMInfo().getOutletId();
                    OutletNameString = resultUser.getIMUser().getBusiness().getIMInfo().getOutletName();
                    CountryNameString = resultUser.getIMUser().getBusiness().getIMInfo().getCountryName();
                    // Records the country name; the remark path sets it again from the remark.
                    receiveAndSendUserBean.setCountryName(CountryNameString);
                    receiveAndSendUserBean.setOutletName(OutletNameString);
                    receiveAndSendUserBean.setOutletId(OutletIdString);
                    // Each field is copied only when non-null, so the bean keeps its own defaults
                    // for missing fields while the local strings keep the placeholders for
                    // display.
                    if (resultUser.getIMUser().getBusiness().getIMInfo().getPCDName() != null) {
                        PCDNameString = resultUser.getIMUser().getBusiness().getIMInfo().getPCDName();
                        receiveAndSendUserBean.setPCDName(PCDNameString);
                    }
                    if (resultUser.getIMUser().getBusiness().getIMInfo().getAddress() != null) {
                        AddressString = resultUser.getIMUser().getBusiness().getIMInfo().getAddress();
                        receiveAndSendUserBean.setAddress(AddressString);
                    }
                    if (resultUser.getIMUser().getBusiness().getIMInfo().getTrueName() != null) {
                        receiveAndSendUserBean.setName(resultUser.getIMUser().getBusiness().getIMInfo().getTrueName());
                    }
                    if (resultUser.getIMUser().getBusiness().getIMInfo().getProvinceId() != null) {
                        ProvinceID = resultUser.getIMUser().getBusiness().getIMInfo().getProvinceId();
                        receiveAndSendUserBean.setProvinceID(ProvinceID);
                    }
                    if (resultUser.getIMUser().getBusiness().getIMInfo().getCityId() != null) {
                        CityID = resultUser.getIMUser().getBusiness().getIMInfo().getCityId();
                        receiveAndSendUserBean.setCityID(CityID);
                    }
                    if (resultUser.getIMUser().getBusiness().getIMInfo().getDistrictId() != null) {
                        DistrictID = resultUser.getIMUser().getBusiness().getIMInfo().getDistrictId();
                        receiveAndSendUserBean.setDistrictID(DistrictID);
                    }
                }
                // This listener is set only when the user object exists. It runs the same type
                // lookup as a browsing tap but ignores the isSelect flag, so it opens the profile
                // screens in either mode.
                addRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (resultUser == null) {
                            return;
                        }
                        if (resultUser.getIMUser() == null) {
                            return;
                        }
                        // With a null id the tap does nothing.
                        if (resultUser.getIMUser().getId() != null) {
                            SCNetSend.GetStuffById(resultUser.getIMUser().getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCGetStuffByIdResponse scGetStuffByIdResponse) {
                                            // Type 0 opens SCUserDetailInfoActivity and type 1
                                            // opens SCShowPrivateGroupActivity1, both with the id
                                            // under "ID" and "Talk" set to true; a null response,
                                            // any other type or an error leaves the screen
                                            // unchanged.
                                            if (scGetStuffByIdResponse != null && scGetStuffByIdResponse.getType() != null) {
                                                if (scGetStuffByIdResponse.getType() == 0) {
                                                    Intent intent = new Intent(view.getContext(), SCUserDetailInfoActivity.class);
                                                    intent.putExtra("ID",resultUser.getIMUser().getId());
                                                    intent.putExtra("Talk",true);
                                                    view.getContext().startActivity(intent);
                                                }
                                                else if (scGetStuffByIdResponse.getType() == 1) {
                                                    Intent intent = new Intent(view.getContext(), SCShowPrivateGroupActivity1.class);
                                                    intent.putExtra("ID",resultUser.getIMUser().getId());
                                                    intent.putExtra("Talk",true);
                                                    view.getContext().startActivity(intent);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });
                        }
                    }
                });
            }
            // The label always has both parts; with no IM user, both values are empty strings.
            TrueName.setText("商号：" + MemberNoSting + " 手机：" + PhoneString);
            PCDName.setText(PCDNameString);
            Address.setText(AddressString);
            // Anonymous listeners can capture only effectively final locals, so the values
            // gathered above are frozen here as they stood at bind time.
            final String finalOutletIdString = OutletIdString;
            final String finalOutletNameString = OutletNameString;
            final String finalCountryNameString = CountryNameString;
            final Integer finalProvinceID = ProvinceID;
            final Integer finalCityID = CityID;
            final Integer finalDistrictID = DistrictID;
            final String finalCompanyNameString = CompanyNameString;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The flag is read on every tap, so the same rows switch between browsing and
                    // selecting when it changes, without rebinding.
                    if (XTTLCSelectMemerActivity.isSelect == false) {
                        if (resultUser == null) {
                            return;
                        }
                        if (resultUser.getIMUser() == null) {
                            return;
                        }
                        if (resultUser.getIMUser().getId() != null) {
                            // Same lookup and type-to-screen mapping as the addRemark button.
                            SCNetSend.GetStuffById(resultUser.getIMUser().getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCGetStuffByIdResponse scGetStuffByIdResponse) {
                                            if (scGetStuffByIdResponse != null && scGetStuffByIdResponse.getType() != null) {
                                                if (scGetStuffByIdResponse.getType() == 0) {
                                                    Intent intent = new Intent(view.getContext(), SCUserDetailInfoActivity.class);
                                                    intent.putExtra("ID",resultUser.getIMUser().getId());
                                                    intent.putExtra("Talk",true);
                                                    view.getContext().startActivity(intent);
                                                }
                                                else if (scGetStuffByIdResponse.getType() == 1) {
                                                    Intent intent = new Intent(view.getContext(), SCShowPrivateGroupActivity1.class);
                                                    intent.putExtra("ID",resultUser.getIMUser().getId());
                                                    intent.putExtra("Talk",true);
                                                    view.getContext().startActivity(intent);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });
                        }
                        // Browsing mode ends here: nothing is posted and the Activity stays open.
                        return;
                    }
                    // 尝试带着备注
                    if (resultUser.getContactRemarks() != null && resultUser.getContactRemarks().size() > 0) {
                        // Only the first remark is considered; any later ones are ignored.
                        ContactRemarkBean contactRemarkBean = resultUser.getContactRemarks().get(0);
                        if (contactRemarkBean != null) {
                            // Checks run in a fixed order: region IDs, remark name, outlet, then
                            // country. The first failure shows a toast and aborts without posting,
                            // so a remark with CityID 0, for example, never reaches the name
                            // check.
                            if (contactRemarkBean.getProvinceID() == null || contactRemarkBean.getProvinceID() == 0 || contactRemarkBean.getCityID() == null || contactRemarkBean.getCityID() == 0 ||
                                    contactRemarkBean.getDistrictID() == null || contactRemarkBean.getDistrictID() == 0) {
                                JKToast.Show("省市区地址信息不完，将影响到收发货，请联系人先完善，或者添加备注！",0);
                                return;
                            }
                            if (contactRemarkBean.getRemarkName() == null || contactRemarkBean.getRemarkName().length() == 0) {
                                JKToast.Show("收发货人名称不能为空，请联系人先完善，或者添加备注！",0);
                                return;
                            }
                            // Outlet name and id are checked only for null, so empty strings pass.
                            if (contactRemarkBean.getOutletName() == null || contactRemarkBean.getOutletId() == null) {
                                JKToast.Show("收发货人所属汽配城不能为空，请联系人先完善，或者添加备注！",0);
                                return;
                            }
                            if (contactRemarkBean.getCountryName() == null || contactRemarkBean.getCountryName().length() <= 0) {
                                JKToast.Show("收发货人所属国家不能为空，请联系人先完善，或者添加备注！",0);
                                return;
                            }
                            // A valid remark overrides the values taken from the business info.
                            // Tel and Name are blanked and the remark name becomes the company
                            // name, while phone, member id and member number stay as set at bind.
                            receiveAndSendUserBean.setProvinceID(contactRemarkBean.getProvinceID());
                            receiveAndSendUserBean.setCityID(contactRemarkBean.getCityID());
                            receiveAndSendUserBean.setDistrictID(contactRemarkBean.getDistrictID());
                            receiveAndSendUserBean.setAddress(contactRemarkBean.getAddress());
                            receiveAndSendUserBean.setCompanyName(contactRemarkBean.getRemarkName());
                            receiveAndSendUserBean.setOutletId(contactRemarkBean.getOutletId());
                            receiveAndSendUserBean.setOutletName(contactRemarkBean.getOutletName());
                            receiveAndSendUserBean.setCountryName(contactRemarkBean.getCountryName());
                            receiveAndSendUserBean.setTel("");
                            receiveAndSendUserBean.setName("");
                            receiveAndSendUserBean.setPCDName(contactRemarkBean.getPCDName());
                            receiveAndSendUserBean.setMember(Boolean.TRUE);
                        }
                        else {
                            // A null first remark falls back to validating the user's own values
                            // with the same checks as when there are no remarks; the bean then
                            // keeps what the bind put into it.
                            if (finalProvinceID == null || finalCityID == null || finalDistrictID == null || finalProvinceID ==  0 || finalCityID == 0 || finalDistrictID == 0) {
                                JKToast.Show("省市区地址信息不完，将影响到收发货，请联系人先完善，或者添加备注！",0);
                                return;
                            }
                            if (finalCompanyNameString == null || finalCompanyNameString.length() == 0) {
                                JKToast.Show("收发货人名称不能为空，请联系人先完善，或者添加备注！",0);
                                return;
                            }
                            if (finalOutletNameString == null || finalOutletIdString == null) {
                                JKToast.Show("收发货人所属汽配城不能为空，请联系人先完善，或者添加备注！",0);
                                return;
                            }
                            if (finalCountryNameString == null || finalCountryNameString.length() <= 0) {
                                JKToast.Show("收发货人所属国家不能为空，请联系人先完善，或者添加备注！",0);
                                return;
                            }
                        }
                    }
                    else {
                        // The bean already holds these values from the bind, so passing the checks
                        // posts it unchanged.
                        if (finalProvinceID == null || finalCityID == null || finalDistrictID == null || finalProvinceID ==  0 || finalCityID == 0 || finalDistrictID == 0) {
                            JKToast.Show("省市区地址信息不完，将影响到收发货，请联系人先完善，或者添加备注！",0);
                            return;
                        }
                        if (finalCompanyNameString == null || finalCompanyNameString.length() == 0) {
                            JKToast.Show("收发货人名称不能为空，请联系人先完善，或者添加备注！",0);
                            return;
                        }
                        if (finalOutletNameString == null || finalOutletIdString == null) {
                            JKToast.Show("收发货人所属汽配城不能为空，请联系人先完善，或者添加备注！",0);
                            return;
                        }
                        if (finalCountryNameString == null || finalCountryNameString.length() <= 0) {
                            JKToast.Show("收发货人所属国家不能为空，请联系人先完善，或者添加备注！",0);
                            return;
                        }
                    }

                    // Reached only in select mode after every check has passed; subscribers
                    // receive the ReceiveAndSendUserBean, and the cast requires the row's context
                    // to be an Activity.
                    EventBus.getDefault().post(receiveAndSendUserBean);
                    ((Activity)(itemView.getContext())).finish();
                }
            });
        }
    }
}
