/*
 * Holds shared constants: string keys, such as the base-URL key that SCVersion saves under, plus
 * media base URLs and a page size.
 */
package com.talnelio.base.config;

import com.talnelio.shared.util.NetUtilKt;

public class SCConfig {

    public static final String SUNGOCAR_BASEURL = "SUNGOCAR_BASEURL";
    public static final String SUNGOCAR_TOKEN = "SUNGOCAR_TOKEN";//身份验证
    public static final String SUNGOCAR_CLIENTID = "SUNGOCAR_CLIENTID";
    public static final String SUNGOCAR_USERNAME = "SUNGOCAR_USERNAME";
    public static final String SUNGOCAR_PASSWORD = "SUNGOCAR_PASSWORD";
    public static final String SUNGOCAR_USER = "SUNGOCAR_USER";
    public static final String SUNGOCAR_HEADIMG = "SUNGOCAR_HEADIMG";
    /**
     * Both URLs are computed from NetUtilKt once, when this class is initialised, so later changes
     * there are not picked up. The empty-string concatenation turns a null result into the text
     * null.
     */
    public static final String SUNGOCAR_IMAGEBASEURL = NetUtilKt.INSTANCE.getImageUrlKt() + "";
    public static final String SUNGOCAR_AUDIOBASEURL = NetUtilKt.INSTANCE.getUrlKt() + ":9000/Files/Others/";


    public static final String SUNGOCAR_IDENTITYIDS = "SUNGOCAR_IDENTITYIDS";
    public static final String SUNGOCAR_USERID = "SUNGOCAR_USERID";
    public static final String SUNGOCAR_IDENTITYID = "SUNGOCAR_IDENTITYID";
    public static final String SUNGOCAR_IDENTITYNAME = "SUNGOCAR_IDENTITYNAME";

    public static final int MAX_RESULTS_PER_PAGE = 50;
    public static final String MESSAGE_CENTER = " com.talnelio.base.test.SCReflect";

}
