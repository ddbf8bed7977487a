/*
 * Holds one compare entry's name, image address and search link.
 */
package com.talnelio.base.qpq;

public class DYCompareData {
    /**
     * 名称
     */
    public String Name = "";
    /**
     * 图片地址
     */
    public String ImgUrl = "";
    /**
     * 链接，[KEYWORD] 会替换为搜索词
     */
    public String Link = "";
}
