package com.talnelio.base.data.event;

//提交成员管理
public class SCSubmitMemberManagerEvent {
}
