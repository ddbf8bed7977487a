package com.talnelio.base.data.event;

//提交重置密码
public class SCReplacePasswordEvent {
}
