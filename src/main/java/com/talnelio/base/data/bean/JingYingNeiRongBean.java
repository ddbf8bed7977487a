/*
 * Pairs a selected text with an input text as two public fields.
 */
package com.talnelio.base.data.bean;

public class JingYingNeiRongBean {
    public String SelectText;
    public String InputText;
}
