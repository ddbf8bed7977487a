/*
 * Extends IBaseView with nearly the same form fields as IEditPrivateChildGroupView: values arrive
 * through SetGroupBean or through single setters, and most text fields can be read back. Beyond
 * that contract it adds SetOutletId, SetChildGroupNum, isOwner and GoChildGroup, and its
 * GoMemberManager takes no id. Hide flags are Boolean going in and boolean coming out. Head,
 * outlet, country, counts, business type and outlet name have no getters. Every member must be
 * implemented, since none has a default body.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.view.IBaseView;

public interface IEditPrivateGroupView extends IBaseView {

    /**
     * SetGroupBean is the only member taking an SCGroupBean, and no getter returns one.
     */
    void SetGroupBean(SCGroupBean bean);

    /**
     * SetOutletId has no getter and no counterpart in IEditPrivateChildGroupView.
     */
    void SetOutletId(String outletId);

    void SetName(String name);
    String GetName();

    void SetHead(String head);

    void SetNumber(String number);
    String GetNumber();

    void SetEasyName(String name);
    String GetEasyName();

    /**
     * SetCountryName has no getter; the country name is pushed in only.
     */
    void SetCountryName(String countryName);

    void SetRegion(String region);
    String GetRegion();
    void SetStreet(String street);
    String GetStreet();
    void SetAddress(String address);
    String GetAddress();

    void SetTel(String tel);
    void SetContactName(String name);
    void SetContactNumber(String number);
    String GetTel();
    String GetContactName();
    String GetContactNumber();

    void SetContactPhone(String phone);
    void SetContactWeixin(String name);
    void SetContactQQ(String name);
    String GetContactPhone();
    String GetContactWeixin();
    String GetContactQQ();

    void SetCompanyEmail(String email);
    void SetCompanyWeixin(String name);
    void SetCompanyWeb(String url);
    String GetCompanyEmail();
    String GetCompanyWeixin();
    String GetCompanyWeb();

    void SetCompanyAlipay(String account);
    void SetCompanyBankAccountName(String name);
    void SetCompanyBankAccount(String account);
    void SetCompanyBankAddress(String address);
    String GetCompanyAlipay();
    String GetCompanyBankAccountName();
    String GetCompanyBankAccount();
    String GetCompanyBankAddress();

    void SetCompanyIntroduce(String introduce);
    String GetCompanyIntroduce();

    void SetSocial(String url);
    String GetSocial();

    /**
     * SetMemberNum and SetChildGroupNum take primitive int counts and have no getters.
     */
    void SetMemberNum(int memberNum);
    void SetChildGroupNum(int childGroupNum);

    /**
     * AdminSay and CanFind pass primitive boolean both ways, unlike the hide flags below.
     */
    void SetAdminSay(boolean adminSay);
    boolean GetAdminSay();
    void SetCanFind(boolean canFind);
    boolean GetCanFind();

    /**
     * These setters accept boxed Boolean and so may get null, yet the matching getters return
     * primitive boolean, so an implementation must settle a null into true or false before a
     * getter can answer.
     */
    void SetHidePersonInfo(Boolean hidePersonInfo);
    void SetHideCompanyInfo(Boolean hideCompanyInfo);
    void SetHideAddressInfo(Boolean hideAddressInfo);
    boolean GetHidePersonInfo();
    boolean GetHideCompanyInfo();
    boolean GetHideAddressInfo();

    /**
     * SetBusinessType and SetOutletName are set only; SuoShuHangYe and JingYingNeiRong have
     * getters too.
     */
    void SetBusinessType(String strings);
    void SetSuoShuHangYe(String strings);
    void SetOutletName(String strings);
    void SetJingYingNeiRong(String strings);
    String GetSuoShuHangYe();
    String GetJingYingNeiRong();
    /**
     * GetSelectJingYingNeiRong returns a String distinct from GetJingYingNeiRong, and no setter
     * here writes it directly.
     */
    String GetSelectJingYingNeiRong();

    /**
     * SetLicence is indexed by int and has no getter, whereas each of the four image setters that
     * follow has a String getter.
     */
    void SetLicence(int index,String file);
    void SetZFBShouKuanMa(String file);
    void SetWeiXingShouKuanMa(String file);
    void SetZFBErWeiMa(String file);
    void SetWeiXingErWeiMa(String file);
    String GetZFBShouKuanMa();
    String GetWeiXingShouKuanMa();
    String GetZFBErWeiMa();
    String GetWeiXingErWeiMa();

    void ShowTalk(boolean visibility);
    /**
     * Boxed Double and Integer parameters let SelectAddress and SelectRegion receive null values.
     */
    void SelectAddress(Double lat, Double lng, String address);
    void SelectRegion(Integer provinceId, Integer cityId, Integer countryId);
    void PreviewImage(String url);
    void GotoTalk(String userId, String name, String headImage);
    /**
     * isOwner is the only member in this contract named in lower camel case, and it takes the flag
     * as a primitive boolean.
     */
    void isOwner(boolean isOwner);
    /**
     * EditSuccess receives a userId string, unlike the no-argument EditSuccess in
     * IEditPublicGroupView.
     */
    void EditSuccess(String userId);
    void GoBack();
    /**
     * GoChildGroup and GoMemberManager take no arguments here; IEditPrivateChildGroupView passes
     * an objectId to GoMemberManager and has no GoChildGroup.
     */
    void GoChildGroup();
    void GoMemberManager();

    /**
     * GoQRCode passes four strings, the same shape as in IEditPrivateChildGroupView and
     * IGroupDetailView.
     */
    void GoQRCode(String objectId,String userId,String nickName,String headImage);
}
