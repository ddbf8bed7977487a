package com.talnelio.base.data.event;

//提交地区编辑
public class SCSubmitRegionEvent {
}
