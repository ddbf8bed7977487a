/*
 * Holds one news item as public fields. IsAd is a primitive boolean, so it is false until set.
 */
package com.talnelio.base.data.bean;

import com.talnelio.base.volley.BaseBean;

/**
 * 新闻实体类
 */
public class NewsBean extends BaseBean {
    public String Title;
    public String Link;
    public String NewsFrom;
    public String CreateOn;
    public String Author;
    public boolean IsAd;

}
