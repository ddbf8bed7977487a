package com.talnelio.base.data.event;

//提交个人信息
public class SetRealNameEvent {
}
