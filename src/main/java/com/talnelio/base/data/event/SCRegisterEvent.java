package com.talnelio.base.data.event;

//提交注册表
public class SCRegisterEvent {
}
