/*
 * Extends IBaseView with the fields of a form that takes a whole SCGroupBean through SetGroupBean
 * and also one value at a time through setters, with getters to read values back. Most text fields
 * go both ways. Head, country name, member count, business type and outlet name are set only. The
 * hide flags take Boolean in but return boolean out. The remaining members are one-way calls for
 * payment and licence images, map and region selection, previews and navigation, and none has a
 * default body.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.view.IBaseView;

public interface IEditPrivateChildGroupView extends IBaseView {

    /**
     * SetGroupBean is the only member here that takes an SCGroupBean; no getter returns one.
     */
    void SetGroupBean(SCGroupBean bean);

    void SetName(String name);
    String GetName();

    void SetHead(String head);

    void SetNumber(String number);
    String GetNumber();

    void SetEasyName(String name);
    String GetEasyName();

    /**
     * SetCountryName has no getter, so the country name can be pushed in but not read through this
     * contract.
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
     * SetMemberNum takes a primitive int count and has no getter.
     */
    void SetMemberNum(int memberNum);

    void SetAdminSay(boolean adminSay);
    boolean GetAdminSay();
    void SetCanFind(boolean canFind);
    boolean GetCanFind();

    /**
     * The hide setters take boxed Boolean, which can carry null, while the getters return
     * primitive boolean, so an implementation has to turn any null it receives into true or false
     * before it can answer a getter.
     */
    void SetHidePersonInfo(Boolean hidePersonInfo);
    void SetHideCompanyInfo(Boolean hideCompanyInfo);
    void SetHideAddressInfo(Boolean hideAddressInfo);
    boolean GetHidePersonInfo();
    boolean GetHideCompanyInfo();
    boolean GetHideAddressInfo();

    /**
     * SetBusinessType and SetOutletName have no getters; SuoShuHangYe and JingYingNeiRong are
     * readable through their getters as well.
     */
    void SetBusinessType(String strings);
    void SetSuoShuHangYe(String strings);
    void SetOutletName(String strings);
    void SetJingYingNeiRong(String strings);
    String GetSuoShuHangYe();
    String GetJingYingNeiRong();
    /**
     * GetSelectJingYingNeiRong returns a String separate from GetJingYingNeiRong, and nothing in
     * this contract sets it directly.
     */
    String GetSelectJingYingNeiRong();

    /**
     * SetLicence is indexed by an int and has no getter, unlike the four image setters below, each
     * of which has a String getter.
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

    /**
     * ShowTalk takes a primitive boolean visibility flag.
     */
    void ShowTalk(boolean visibility);
    /**
     * SelectAddress takes boxed Double coordinates and SelectRegion takes boxed Integer ids, so
     * either may receive null where a primitive parameter could not.
     */
    void SelectAddress(Double lat, Double lng, String address);
    void SelectRegion(Integer provinceId, Integer cityId, Integer countryId);
    void PreviewImage(String url);
    void GotoTalk(String userId, String name, String headImage);
    /**
     * EditSuccess receives a userId string here; IEditPublicGroupView's EditSuccess takes nothing.
     */
    void EditSuccess(String userId);
    /**
     * GoQRCode carries an objectId, userId, nickname and head image as four strings, the same
     * shape as in IEditPrivateGroupView and IGroupDetailView.
     */
    void GoQRCode(String objectId,String userId,String nickName,String headImage);
    void GoBack();
    /**
     * GoMemberManager takes an objectId, unlike the no-argument versions in IEditPrivateGroupView
     * and IEditPublicGroupView.
     */
    void GoMemberManager(String objectId);
}
