/*
 * Extends XTTLCCarCitysRequest with one Boolean flag, SeachCompanyAllLine. Because it is a boxed
 * Boolean, it can be null as well as true or false.
 */
package com.talnelio.base.xttlc.request;

/**
 * 请求网点需要提交的参数
 */

public class XTTLCSearchOutletsRequest extends XTTLCCarCitysRequest {

    Boolean SeachCompanyAllLine;

    public Boolean getSeachCompanyAllLine() {
        return SeachCompanyAllLine;
    }

    public void setSeachCompanyAllLine(Boolean seachCompanyAllLine) {
        SeachCompanyAllLine = seachCompanyAllLine;
    }
}
