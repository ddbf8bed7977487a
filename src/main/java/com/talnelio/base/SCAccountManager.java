/*
 * Holds the signed-in account's session in one lazily created shared instance, and mirrors it into
 * the key-value config file under the public path's "/JKCache/APK/Config". Password and token go
 * to the store behind DataManagerUtilKt instead of that file. Login fills the fields and writes
 * them out, GetCacheLogin reads them back in, and Logout blanks the written keys and drops the
 * instance so that the next GetInstance starts with default instance fields. The client ID,
 * identity ID, identity name, head image, enterprise ID and action are static, so they keep their
 * values across that reset. The identity list and the per-identity head image use keys that end in
 * the user ID or the identity ID.
 */
package com.talnelio.base;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.talnelio.base.data.bean.SCBusinessInfoWrapBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.shared.util.DataManagerUtilKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SCAccountManager {
    /**
     * Returns the static identity ID, the same value GetIdentityID returns; it is set by
     * SelectIdentityID or GetCacheLogin.
     */
    public static String getCertificateId() { return tIdentityID ;}
    public String getIdentityName() { return Identityname ;}

    /**
     * Static, so Login and GetCacheLogin assign it through this, and Logout's reset of the
     * instance leaves it unchanged.
     */
    public static String tClientID ="";
    public static String getClientId(){
        return tClientID;
    }
    public static String tIdentityID ="";
    public static String Identityname ="";
    public static String headimg="";
    public static String EnterpriseId ="";
    public static String getEnterpriseId(){
        return EnterpriseId;
    }
    public static String action ="";
    public static String getAction(){
        return action;
    }
    /**
     * Built by GetInstance and set back to null by Logout.
     */
    private static SCAccountManager scamInstance = null;

    private SCIMUserBean scubBean = new SCIMUserBean();

    /**
     * Identity IDs, written as a JSON string list under "SUNGOCAR_IDENTITYIDS_" followed by the
     * user ID.
     */
    private ArrayList<String> identityList = new ArrayList<>();

    private boolean bLogin = false;
    private String tUserName = "";
    private String tPassword = "";
    private String tUserID = "";
    private String tToken = "";

    private String NumberString = "";
    private String DisplayName = "";
    private String Cellphone = "";
    public String getCellphone(){
        // The cache reload may set Cellphone from the stored user bean, but the "Phone" key read
        // next replaces it. GetCellPhone returns the field without either read.
        GetCacheLogin();
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        Cellphone =cfgLogin.Get("Phone");
        return Cellphone;
    }

    public void setCellphone(String cellphone){
        this.Cellphone=cellphone;
    }

    public static SCAccountManager GetInstance()
    {
        // The first call creates the instance under the class lock, and later calls get that same
        // object until Logout clears it.
        if( scamInstance == null )
        {
            synchronized (SCAccountManager.class)
            {
                if( scamInstance == null )
                {
                    scamInstance = new SCAccountManager();
                }
            }
        }
        return scamInstance;
    }

    public boolean IsLogin()
    {
        return bLogin;
    }

    /**
     * Does not set the identity ID; the identity name is written to config at once through
     * SelectIdentityName, before the token and login flag are set.
     */
    public void Login(String tUser,String tPassword,String ClientID,String ID,String tToken,String identityname)
    {
        this.tUserName = tUser;
        this.tPassword = tPassword;
        this.tClientID = ClientID;
        //设置用户id
        this.tUserID = ID;

        SelectIdentityName(identityname);
        this.tToken = tToken;
        bLogin = true;
        // These keys are the ones GetCacheLogin reads back. A null token is stored as "".
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        cfgLogin.Set("SUNGOCAR_USERNAME", tUser);
        DataManagerUtilKt.INSTANCE.get().save("SUNGOCAR_PASSWORD", tPassword);
        cfgLogin.Set("SUNGOCAR_CLIENTID", ClientID);
        cfgLogin.Set("SUNGOCAR_USERID", ID);
        DataManagerUtilKt.INSTANCE.get().save("SUNGOCAR_TOKEN", Optional.fromNullable(tToken).or(""));
    }

    public void saveXtt(String Xtt) {
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        cfgLogin.Set("xtt", Xtt);
    }

    public String getXtt() {
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        String xtt = cfgLogin.Get("xtt");
        return xtt ;
    }

    /**
     * Replaces the bean even with null and then serializes whatever was passed. Cellphone changes
     * only for a non-empty number, so an empty one keeps the earlier value.
     */
    public void UpdateUser(SCIMUserBean scimUser){
        scubBean = scimUser;
        if(scimUser != null)
        {
            if(scimUser.getCellphone() != null && scimUser.getCellphone().length() > 0)
                setCellphone(scimUser.getCellphone());
            NumberString = scimUser.getNumberString();
            DisplayName = scimUser.getDisplayName();
        }
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        Gson json = new Gson();
        String sLoginer = json.toJson(scimUser);
        cfgLogin.Set("SUNGOCAR_USER",sLoginer);

    }

    /**
     * Changes the existing bean in place rather than replacing it, then writes the whole bean back
     * under the same key UpdateUser uses. The bean must be non-null.
     */
    public void UpdateUserInfo(String Tel,String Nickname,String HeadImgUrl,SCBusinessInfoWrapBean bean){
        scubBean.setBusiness(bean);
        scubBean.setNumberString(Tel);
        NumberString = Tel;

        scubBean.setDisplayName(Nickname);
        DisplayName = Nickname;

        // The third argument goes to the bean's cellphone, and to Cellphone when it is non-empty.
        scubBean.setCellphone(HeadImgUrl);
        if(HeadImgUrl != null && HeadImgUrl.length() > 0)
            setCellphone(HeadImgUrl);
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        Gson json = new Gson();
        String sLoginer = json.toJson(this.scubBean);
        cfgLogin.Set("SUNGOCAR_USER",sLoginer);
    }
    /**
     * Only the stored keys and the instance reference are cleared. Static fields such as tClientID
     * and tIdentityID keep their values until they are assigned again.
     */
    public void Logout()
    {
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        cfgLogin.Set("SUNGOCAR_USERNAME", "");
        DataManagerUtilKt.INSTANCE.get().save("SUNGOCAR_PASSWORD", "");
        cfgLogin.Set("SUNGOCAR_CLIENTID", "");
        cfgLogin.Set("SUNGOCAR_USERID", "");
        cfgLogin.Set("SUNGOCAR_IDENTITYID", "");//当前身份ID
        cfgLogin.Set("SUNGOCAR_IDENTITYIDS", "");//身份ID列表
        cfgLogin.Set("SUNGOCAR_USER","");
        DataManagerUtilKt.INSTANCE.get().save("SUNGOCAR_TOKEN","");
        cfgLogin.Set("SUNGOCAR_HEADIMG","");
        scamInstance = null;
    }
    /**
     * An empty stored client ID means no saved login, so it returns false and loads nothing.
     * Otherwise it returns true even when the bean or the identity list is absent.
     */
    public boolean GetCacheLogin()
    {
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        if( cfgLogin.Get("SUNGOCAR_CLIENTID").equals("")	)
        {
            return false;
        }
        this.tUserName = cfgLogin.Get("SUNGOCAR_USERNAME");
        this.tPassword = Optional.fromNullable((String) DataManagerUtilKt.INSTANCE.get().get("SUNGOCAR_PASSWORD")).or("");
        this.tClientID = cfgLogin.Get("SUNGOCAR_CLIENTID");
        this.tUserID = cfgLogin.Get("SUNGOCAR_USERID");
        this.tIdentityID = cfgLogin.Get("SUNGOCAR_IDENTITYID");
        this.Identityname = cfgLogin.Get("SUNGOCAR_IDENTITYNAME");
        this.tToken = Optional.fromNullable((String) DataManagerUtilKt.INSTANCE.get().get("SUNGOCAR_TOKEN")).or("");
        // The head image key is per identity: identity "42" reads "SUNGOCAR_HEADIMG42", the key
        // SelectIdentityHeadImg writes.
        this.headimg = cfgLogin.Get("SUNGOCAR_HEADIMG"+tIdentityID);
        Gson json = new Gson();
        String sLoginer = cfgLogin.Get("SUNGOCAR_USER");
        scubBean = json.fromJson(sLoginer,SCIMUserBean.class);
        if(scubBean != null)
        {
            NumberString = scubBean.getNumberString();

            if(scubBean.getCellphone() != null && scubBean.getCellphone().length() > 0)
                setCellphone(scubBean.getCellphone());

            DisplayName = scubBean.getDisplayName();
        }

        // For user "u1" this reads "SUNGOCAR_IDENTITYIDS_u1". Unlike GetIdentityList, a parse
        // error here is not caught.
        String sIdentityIDS = cfgLogin.Get("SUNGOCAR_IDENTITYIDS" +"_"+ tUserID);
        if(sIdentityIDS == null || sIdentityIDS.length() == 0 ) return true;
        json = new Gson();
        Type type = new TypeToken<List<String>>(){}.getType();
        identityList = json.fromJson(sIdentityIDS, type);

        return true;
    }
    /**
     * Writes the single current identity key that Logout clears. The value is static, so it is
     * shared with getCertificateId.
     */
    public void SelectIdentityID(String tIdentity)
    {
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        cfgLogin.Set("SUNGOCAR_IDENTITYID", tIdentity);
        tIdentityID = tIdentity;
    }
    public void SelectIdentityName(String identitnname)
    {
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        cfgLogin.Set("SUNGOCAR_IDENTITYNAME", identitnname);
        Identityname = identitnname;
    }
    /**
     * A null image is stored as "". The key uses the current identity ID, so SelectIdentityID must
     * come first for the image to go to the right identity.
     */
    public void SelectIdentityHeadImg(String headimg)
    {
        if(headimg==null){
            headimg="";
        }
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        cfgLogin.Set("SUNGOCAR_HEADIMG"+ getCertificateId(), headimg);
        this.headimg = headimg;
    }

    /**
     * A null value is stored as "", as in saveIdentityCellPhone and save, so the getters read back
     * "" rather than a missing entry.
     */
    public void saveMemberNo(String MemberNo) {
        if(MemberNo==null){
            MemberNo="";
        }
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        cfgLogin.Set("MemberNo", MemberNo);
    }
    public void saveIdentityCellPhone(String IdentityCellPhone) {
        if(IdentityCellPhone==null){
            IdentityCellPhone="";
        }
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        cfgLogin.Set("IdentityCellPhone", IdentityCellPhone);
    }
    public String getIdentityCellPhone(){
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        String MemberNo = cfgLogin.Get("IdentityCellPhone");
        return MemberNo ;
    }
    /**
     * Writes any key to the same config file that every other method here uses.
     */
    public void save(String key,String value) {
        if(value==null){
            value="";
        }
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        cfgLogin.Set(key, value);
    }
    public String getMemberNo(){
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        String MemberNo = cfgLogin.Get("MemberNo");
        return MemberNo ;
    }


    /**
     * Reads the config only when the field is null or empty, and keeps the result for later calls.
     */
    public String GetAccount()
    {
        if( tUserName == null || tUserName.length() <= 0 )
        {
            JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            tUserName = cfgLogin.Get("SUNGOCAR_USERNAME");
        }
        return tUserName;
    }

    public String GetPassword()
    {
        return tPassword;
    }

    public String GetClientID()
    {
        return tClientID;
    }

    /**
     * Falls back to config only when the field is null; an empty string is returned unchanged.
     */
    public String GetUserID()
    {
        if(tUserID == null)
        {
            JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            tUserID = cfgLogin.Get("SUNGOCAR_USERID");
        }
        return tUserID;
    }

    public String GetToken()
    {
        return tToken;
    }

    public String GetIdentityID()
    {
        return tIdentityID;
    }

    /**
     * Requires a non-null bean, as set by UpdateUser or GetCacheLogin.
     */
    public String GetID()
    {
        return scubBean.getId();
    }

    public String GetNumberString()
    {
        return NumberString;
    }

    /**
     * A null bean is first reloaded from the stored JSON. "" is returned when the bean, its
     * business info or its IM info is missing.
     */
    public String GetHeadImageUrl()
    {
        if(scubBean == null )
        {
            JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            Gson json = new Gson();
            String sLoginer = cfgLogin.Get("SUNGOCAR_USER");
            scubBean = json.fromJson(sLoginer,SCIMUserBean.class);
        }
        if(scubBean != null && scubBean.getBusiness() != null && scubBean.getBusiness().getIMInfo() != null)
            return scubBean.getBusiness().getIMInfo().getHeadImgUrl();
        return "";
    }

    public String GetCellPhone()
    {
        return Cellphone;
    }

    /**
     * The order is IM nickname, then display name, then user name. For example, an empty nickname
     * with the display name "Ann" returns "Ann".
     */
    public String GetUserName()
    {
        if(scubBean == null) return "";
        if(scubBean.getBusiness() != null && scubBean.getBusiness().getIMInfo() != null && scubBean.getBusiness().getIMInfo().getNickName() != null && scubBean.getBusiness().getIMInfo().getNickName().length() > 0)
            return scubBean.getBusiness().getIMInfo().getNickName();

        if(scubBean.getDisplayName() != null && scubBean.getDisplayName().length() > 0)
            return scubBean.getDisplayName();

        return scubBean.getUserName();
    }


    public String GetDisplayName()
    {
        return DisplayName;
    }

    /**
     * Keeps the caller's list object itself. The key suffix comes from the shared instance's
     * GetUserID, not from this object.
     */
    public void UpdateIdentityList(ArrayList<String> list)
    {
        identityList = list;
        JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        Gson json = new Gson();
        String sIdentityIDS = json.toJson(list);
        cfgLogin.Set("SUNGOCAR_IDENTITYIDS" +"_"+ GetInstance().GetUserID(), sIdentityIDS);
    }

    public ArrayList<String> GetIdentityList()
    {
        // Reads storage only when the list in memory is null or empty. With nothing stored, it
        // returns that same null or empty list.
        if(identityList == null || identityList.size() == 0)
        {
            JKConfig cfgLogin = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            String sIdentityIDS = cfgLogin.Get("SUNGOCAR_IDENTITYIDS" +"_"+ GetInstance().GetUserID());
            if( sIdentityIDS == null || sIdentityIDS.length() == 0 ) return identityList;
            Gson json = new Gson();
            try {
                Type type = new TypeToken<List<String>>(){}.getType();
                identityList =json.fromJson(sIdentityIDS, type);
            }catch(Exception e){//当上次写入的数据完整性不一致时出的问题
                // Clearing the bad entry makes later calls skip parsing, and the list keeps its
                // earlier value for this call.
                cfgLogin.Set("SUNGOCAR_IDENTITYIDS" +"_"+ GetInstance().GetUserID(), "");
            }

        }
        return identityList;
    }

    /**
     * Returns the bean the manager holds, so changes made by the caller show up in GetUserName and
     * GetHeadImageUrl.
     */
    public SCIMUserBean GetSerialization()
    {
        return scubBean;
    }

}
