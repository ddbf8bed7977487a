/*
 * Extends IBaseView with the fields of a form, most of them as Set/Get pairs that pass String
 * values. Two pairs pass boolean instead. The rest are one-way calls for region and address
 * selection, licence images, previews, completion and navigation. There are no default methods, so
 * every member must be implemented.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

public interface ICreatePrivateGroupView extends IBaseView {

    void SetName(String name);
    String GetName();

    /**
     * SetHead has no matching getter, so the head value can be pushed into the view but not read
     * back through this contract.
     */
    void SetHead(String head);

    void SetNumber(String number);
    String GetNumber();

    void SetEasyName(String name);
    String GetEasyName();

    void SetRegion(String region);
    String GetRegion();
    void SetStreet(String street);
    String GetStreet();
    void SetAddress(String address);
    String GetAddress();

    void SetTel(String tel);
    String GetTel();
    void SetContactName(String name);
    String GetContactName();
    void SetContactNumber(String number);
    String GetContactNumber();

    void SetContactPhone(String phone);
    String GetContactPhone();
    void SetContactWeixin(String name);
    String GetContactWeixin();
    void SetContactQQ(String name);
    String GetContactQQ();

    void SetCompanyEmail(String email);
    String GetCompanyEmail();
    void SetCompanyWeixin(String name);
    String GetCompanyWeixin();
    void SetCompanyWeb(String url);
    String GetCompanyWeb();

    void SetCompanyAlipay(String account);
    String GetCompanyAlipay();
    void SetCompanyBankAccountName(String name);
    String GetCompanyBankAccountName();
    void SetCompanyBankAccount(String account);
    String GetCompanyBankAccount();
    void SetCompanyBankAddress(String address);
    String GetCompanyBankAddress();

    void SetCompanyIntroduce(String introduce);
    String GetCompanyIntroduce();

    void SetSocial(String url);
    String GetSocial();

    /**
     * AdminSay and CanFind are the only boolean pairs; every other pair in this contract passes
     * String.
     */
    void SetAdminSay(boolean adminSay);
    boolean GetAdminSay();
    void SetCanFind(boolean canFind);
    boolean GetCanFind();

    /**
     * SelectRegion takes boxed Integer arguments, so a caller may pass null for type, category or
     * level, which int parameters would not allow.
     */
    void SelectRegion(Integer type,Integer category,Integer level);
    void SelectAddress();

    /**
     * CreateSuccess takes no argument here, unlike ICreatePublicGroupView, whose CreateSuccess
     * receives an int userId.
     */
    void CreateSuccess();
    /**
     * SetLicence takes an int index beside the file string, so one method covers indexed entries
     * instead of one setter per image; it has no getter.
     */
    void SetLicence(int index,String file);
    void PreviewImage(String file);

    /**
     * GoMemberManager takes no group id here, whereas IEditPrivateChildGroupView passes an
     * objectId to its own GoMemberManager.
     */
    void GoMemberManager();
}
