package com.talnelio.base.data.event;

//提交身份选择
public class SCSubmitIdentityEvent {
}
