/*
 * Holds the signed-in account in memory and mirrors it to two stores. The first is a JKConfig file
 * at JKCache/APK/Config under the public path. The second is the DataManagerInterface store from
 * DataManagerUtilKt, which keeps the password and token. Login writes both stores and marks the
 * account logged in, GetCacheLogin rebuilds the fields from them, and Logout blanks the stored
 * keys and drops the singleton so the next GetInstance builds a fresh object. The client,
 * identity, identity name, enterprise and head image values are static, so they outlive that
 * reset. GetClientID, GetUserID, GetToken, GetIdentityID, GetID and GetHeadImageUrl reload their
 * value from storage only when it is null.
 */
package com.talnelio.base.manager;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.talnelio.base.data.bean.SCBusinessInfoWrapBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.shared.util.DataManagerInterface;
import com.talnelio.shared.util.DataManagerUtilKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 帐号管理
 *
 */
public class SCAccountManager {
    /**
     * 管理类实例
     */
    private static SCAccountManager scamInstance;

    /**
     * 用户信息
     */
    private SCIMUserBean scubBean=new SCIMUserBean();

    /**
     * 用户身份信息
     */
    private ArrayList<String> a_scgbIdentityList = new ArrayList<String>();

    /**
     * 是否已登录
     */
    private boolean bLogin = false;

    /**
     * 用户名
     */
    private String tUserName = "";

    /**
     * 密码
     */
    private String tPassword = "";

    //凭据
    public static String tClientID = "";
    //身份ID(UID)
    public static String tIdentityID = "";
    //身份 Name
    public static String Identityname ="";
    //企业ID
    public static String EnterpriseId = "";
    //头像url
    public static String headimg="";
    //正在进行的oa流水号
    public static String action = "";

    /**
     * First reloads the whole cached login, which may set Cellphone from the cached user bean. It
     * then overwrites Cellphone with the config "Phone" key, so that key wins over both the bean
     * and any earlier setCellphone value.
     */
    public String getCellphone() {
        this.GetCacheLogin();
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        this.Cellphone = config.Get("Phone");
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        this.Cellphone = cellphone;
    }

    public static String getAction() {
        return action;
    }

    /**
     * Returns the identity ID set by SelectIdentityID or GetCacheLogin, not the "CertificateId"
     * value that Login saves, which is the user ID.
     */
    public static String getCertificateId() {
        return tIdentityID;
    }

    public String getIdentityName(){
        return Identityname;
    }

    public static String getEnterpriseId(){
        return EnterpriseId;
    }

    public static String getClientId(){
        return tClientID;
    }

    /**
     * 民族表的编号,用以获取民族名称
     *
     */
    private String NumberString = "";
    /**
     * 显示名称
     *
     */
    private String DisplayName = "";
    /**
     * 手机号
     *
     */
    private String Cellphone = "";
    /**
     * 用户ID
     */
    private String tUserID = "";

    /**
     * 访问Token
     */
    private String tToken = "";

    /**
     * The outer null check avoids taking the class lock on every call. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static SCAccountManager GetInstance() {
        //单例模式，双重检查
        if(scamInstance == null) {
            synchronized (SCAccountManager.class) {
                if(scamInstance == null) {
                    scamInstance = new SCAccountManager();
                }
            }
        }

        return scamInstance;
    }

    public boolean IsLogin() {
        return bLogin;
    }

    /**
     * 登录
     * @param tUser  （输入登录时），绑定服务器验证以后，自动填入app个人资料里
     * @param tPassword 密码
     */
    public void Login(String tUser, String tPassword, String tClientID, String tUserID,String tToken ,String Identityname) {
        // The user ID is saved under both "CertificateId" and "UserID", and the login name under
        // "LoginCellphone".
        DataManagerInterface dmi = DataManagerUtilKt.INSTANCE.get();
        dmi.save("CertificateId",tUserID);
        dmi.save("ClientId",tClientID);
        dmi.save("UserID",tUserID);
        dmi.save("LoginCellphone",tUser);

        this.tUserName = tUser;
        this.tPassword = tPassword;
        // tClientID is static, so this also changes what the static getClientId returns to every
        // caller.
        this.tClientID = tClientID;
        this.tUserID = tUserID;
        // Persists the identity name to config and sets the static Identityname before the token
        // and the login flag are set.
        SelectIdentityName(Identityname);
        this.tToken = tToken;
        this.bLogin = true;

        // Name, client ID and user ID go to the config file, while password and token go to the
        // data manager store; GetCacheLogin reads each back from the same store. A null token is
        // saved as "".
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");

        // 保存密码(密码和Token存在应用私有存储)
        config.Set("SUNGOCAR_USERNAME", tUser);
        dmi.save("SUNGOCAR_PASSWORD", tPassword);
        config.Set("SUNGOCAR_CLIENTID", tClientID);
        config.Set("SUNGOCAR_USERID", tUserID);
        dmi.save("SUNGOCAR_TOKEN", Optional.fromNullable(tToken).or(""));
    }



    /**
     * 保存是否为闲停通
     * @param isXtt
     */
    public void saveXtt(String isXtt){
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");

        // 保存是否为闲停通
        config.Set("xtt",isXtt);
    }

    /**
     * 获取是否为闲停通
     */
    public String getXtt(){
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");

        return config.Get("xtt");
    }

    /**
     * 更新用户
     * @param scubUser
     */
    public void UpdateUser(SCIMUserBean scubUser)
    {
        // The field is replaced even when scubUser is null. In that case the cached display fields
        // keep their old values and Gson writes "null", which reads back as a null bean.
        scubBean = scubUser;
        if(scubUser != null) {
            // Only a non-empty phone replaces Cellphone, so a bean with a blank phone keeps the
            // earlier number.
            if(scubUser.getCellphone() != null && scubUser.getCellphone().length() > 0) {
                this.Cellphone = scubUser.getCellphone();
            }

            this.NumberString = scubUser.getNumberString();
            this.DisplayName = scubUser.getDisplayName();
        }

        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        Gson gson = new Gson();
        config.Set("SUNGOCAR_USER", gson.toJson(scubUser));
    }

    /**
     * 更新普通个人资料
     * @param noString 民族
     * @param name 名字
     * @param phone 手机号
     * @param sbiwbUserinfo
     * @return void
     *
     */
    public void UpdateUserInfo(String noString,String name,String phone,SCBusinessInfoWrapBean sbiwbUserinfo) {
        // Edits the current bean in place, so scubBean must not be null. It starts as an empty
        // bean, but UpdateUser(null) or an empty cached user leaves it null.
        scubBean.setBusiness(sbiwbUserinfo);
        scubBean.setNumberString(noString);
        this.NumberString = noString;

        scubBean.setDisplayName(name);
        this.DisplayName = name;

        // The bean always takes the given phone, even an empty one, while the Cellphone field
        // keeps its old value when phone is null or empty.
        scubBean.setCellphone(phone);
        if(phone != null && phone.length() > 0) {
            this.Cellphone = phone;
        }

        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        Gson gson = new Gson();
        config.Set("SUNGOCAR_USER", gson.toJson(scubBean));
    }

    /**
     * Keys are cleared by writing empty strings rather than removing them, and GetCacheLogin
     * treats an empty SUNGOCAR_CLIENTID as no cached login. The static fields are not reset here.
     */
    public void Logout() {
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        config.Set("SUNGOCAR_USERNAME", "");
        DataManagerUtilKt.INSTANCE.get().save("SUNGOCAR_PASSWORD", "");

        config.Set("SUNGOCAR_CLIENTID", "");
        config.Set("SUNGOCAR_USERID", "");
        config.Set("SUNGOCAR_IDENTITYID", "");
        config.Set("SUNGOCAR_IDENTITYIDS", "");
        config.Set("SUNGOCAR_USER", "");
        DataManagerUtilKt.INSTANCE.get().save("SUNGOCAR_TOKEN", "");
        config.Set("SUNGOCAR_HEADIMG","");

        // With the singleton gone, the next GetInstance returns a manager whose bLogin is false
        // and whose instance fields are at their defaults.
        scamInstance = null;
    }

    /**
     * 读取登录账户的本地缓存
     * @return
     */
    public boolean GetCacheLogin() {
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        // An empty stored client ID means nothing is cached; the method returns false before
        // touching any field.
        if(config.Get("SUNGOCAR_CLIENTID").equals("")) {
            return false;
        }

        // 获取ClientID和UserID
        this.tUserName = config.Get("SUNGOCAR_USERNAME");
        // The stored value is cast to String, and a missing one becomes "".
        this.tPassword = Optional.fromNullable((String) DataManagerUtilKt.INSTANCE.get().get("SUNGOCAR_PASSWORD")).or("");
        this.tClientID = config.Get("SUNGOCAR_CLIENTID");
        this.tUserID = config.Get("SUNGOCAR_USERID");
        this.tIdentityID = config.Get("SUNGOCAR_IDENTITYID");
        this.Identityname = config.Get("SUNGOCAR_IDENTITYNAME");
        this.tToken = Optional.fromNullable((String) DataManagerUtilKt.INSTANCE.get().get("SUNGOCAR_TOKEN")).or("");
        // The key carries the identity ID just loaded, matching SelectIdentityHeadImg, which
        // appends the same static tIdentityID through getCertificateId(). For example, identity
        // "42" reads "SUNGOCAR_HEADIMG42".
        this.headimg = config.Get("SUNGOCAR_HEADIMG"+this.tIdentityID);
        Gson gson = new Gson();
        // Gson returns null for empty JSON, and the cached display fields are then left as they
        // were.
        this.scubBean = gson.fromJson(config.Get("SUNGOCAR_USER"), SCIMUserBean.class);
        if(scubBean != null) {
            this.NumberString = scubBean.getNumberString();
            if(scubBean.getCellphone() != null && scubBean.getCellphone().length() > 0) {
                this.Cellphone = scubBean.getCellphone();
            }
            this.DisplayName = scubBean.getDisplayName();
        }

        // The list key includes the user ID, so each account reads its own list. A blank value
        // leaves the in-memory list as it was, and malformed JSON makes Gson throw here, since
        // there is no catch.
        String tList = config.Get("SUNGOCAR_IDENTITYIDS_"+tUserID);
        if (tList != null && !tList.equals("") && tList.length() > 0) {
            a_scgbIdentityList = new Gson().fromJson(tList, new TypeToken<List<String>>() {
            }.getType());
        }

        return true;
    }


    /**
     * 选中身份后，需要保存，不然本地缓存没有身份ID
     * @param tID
     */
    public void SelectIdentityID(String tID) {
        // Saving the ID lets GetCacheLogin restore it after a restart; it also changes the suffix
        // that SelectIdentityHeadImg uses for the head image key.
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        config.Set("SUNGOCAR_IDENTITYID", tID);
        tIdentityID =tID;
    }


    public void SelectIdentityName(String tName) {
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        config.Set("SUNGOCAR_IDENTITYNAME", tName);
        Identityname = tName;
    }

    public void SelectIdentityHeadImg(String tName) {
        // A null URL is both stored and held as "".
        String tmp=null==tName?"":tName;
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        config.Set("SUNGOCAR_HEADIMG"+getCertificateId(), tmp);
        headimg = tmp;
    }

    public void saveMemberNo(String memberNo){
        String tmp=null==memberNo?"":memberNo;
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        config.Set("MemberNo", tmp);
    }

    public void saveIdentityCellPhone(String memberNo){
        String tmp=null==memberNo?"":memberNo;
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        config.Set("IdentityCellPhone", tmp);
    }

    public String getIdentityCellPhone(){
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        return config.Get("IdentityCellPhone");
    }

    public void save(String key,String v){
        // A null value is stored as "", and get returns null for a null key without opening the
        // config.
        String tmp=null==v?"":v;
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        config.Set(key, tmp);
    }

    public String get(String key){
        if(key==null){
            return null;
        }
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        return config.Get(key);
    }


    public String getMemberNo(){
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        return config.Get("MemberNo");
    }


    public String GetAccount() {
        // Falls back to config when the name is null or empty. The getters below reload only on
        // null, and since those fields start as "", an empty value is returned as it stands.
        if (tUserName == null || tUserName.length() <= 0) {
            JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            tUserName = config.Get("SUNGOCAR_USERNAME");
        }

        return tUserName;
    }
    public String GetPassword() {
        return tPassword;
    }
    public String GetClientID() {
        if (tClientID == null) {
            JKConfig config = new JKConfig(JKFile.GetPublicPath()+ "/JKCache/APK/Config");
            tClientID = config.Get("SUNGOCAR_CLIENTID");
        }

        return tClientID;
    }
    public String GetUserID() {
        if (tUserID == null) {
            JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            tUserID = config.Get("SUNGOCAR_USERID");
        }

        return tUserID;
    }
    public String GetToken() {
        // Reads from the data manager store, where Login saved the token, not from the config
        // file.
        if (tToken == null) {
            tToken = Optional.fromNullable((String) DataManagerUtilKt.INSTANCE.get().get("SUNGOCAR_TOKEN")).or("");
        }

        return tToken;
    }
    public String GetIdentityID() {
        if (tIdentityID == null) {
            JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            tIdentityID = config.Get("SUNGOCAR_IDENTITYID");
        }

        return tIdentityID;
    }

    public String GetID() {
        // Decodes the cached user only when no bean is held, and returns "" when none is cached.
        if(scubBean == null) {
            JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            Gson gson = new Gson();
            scubBean = gson.fromJson(config.Get("SUNGOCAR_USER"), SCIMUserBean.class);
        }

        return scubBean == null ? "" : scubBean.getId();
    }

    public String GetNumberString() {
        return NumberString;
    }

    /**
     * 获取头像
     * @return
     */
    public String GetHeadImageUrl() {
        if(scubBean == null) {
            JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            Gson gson = new Gson();
            scubBean = gson.fromJson(config.Get("SUNGOCAR_USER"), SCIMUserBean.class);
        }

        // Each link of the chain is null-checked, so a bean without business or IM info yields ""
        // instead of throwing.
        if(scubBean != null && scubBean.getBusiness() != null && scubBean.getBusiness().getIMInfo() != null) {
            return scubBean.getBusiness().getIMInfo().getHeadImgUrl();
        } else {
            return "";
        }

    }

    public String GetCellPhone() {
        return this.Cellphone;
    }

    /**
     * 优先返回昵称，其次显示名称，最后返回用户名
     * @return
     */
    public String GetUserName() {
        // For example, an empty nickname and display name "A" return "A". With both empty, the
        // bean's user name is returned, which may itself be null; with no bean the result is "".
        if(scubBean != null) {
            if( scubBean.getBusiness() != null && scubBean.getBusiness().getIMInfo() != null && scubBean.getBusiness().getIMInfo().getNickName() != null
                    && scubBean.getBusiness().getIMInfo().getNickName().length() > 0 ) {
                return  scubBean.getBusiness().getIMInfo().getNickName();
            } else if(scubBean.getDisplayName() != null
                    && scubBean.getDisplayName().length() > 0) {
                return scubBean.getDisplayName();
            } else {
                return scubBean.getUserName();
            }
        } else {
            return "";
        }
    }

    public String GetDisplayName() {
        return this.DisplayName;
    }

    public SCIMUserBean GetSerialization() {
        return scubBean;
    }

    /**
     * 更新账户身份信息
     *
     * @param a_scgbList
     */
    public void UpdateIdentityList(ArrayList<String> a_scgbList) {
        // Keeps the caller's list object and writes it under the user ID read through
        // GetInstance(), so it is stored for the singleton's current user.
        a_scgbIdentityList = a_scgbList;
        JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        config.Set("SUNGOCAR_IDENTITYIDS_"+GetInstance().GetUserID(), new Gson().toJson(a_scgbList));
    }

    /**
     * 获取账户身份信息
     * @return
     */
    public ArrayList<String> GetIdentityList() {
        // Reloads only when the list is null or empty. If nothing usable is stored, a null list
        // stays null and is returned as null.
        if (a_scgbIdentityList == null || a_scgbIdentityList.size() == 0) {
            JKConfig config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            String tList = config.Get("SUNGOCAR_IDENTITYIDS_"+GetInstance().GetUserID());
            if (tList != null && !tList.equals("") && tList.length() > 0) {
                try {
                    a_scgbIdentityList = new Gson().fromJson(tList, new TypeToken<List<String>>() {
                    }.getType());
                }
                catch (Exception e){
                    // A malformed stored list is blanked, so later calls skip parsing instead of
                    // failing again; the in-memory list keeps its earlier value.
                    config.Set("SUNGOCAR_IDENTITYIDS_"+GetInstance().GetUserID(), "");
                }
            }
        }

        return a_scgbIdentityList;
    }
}
