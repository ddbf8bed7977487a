package com.talnelio.base.data.event;

//提交群成员
public class SCSubmitGroupMemberEvent {
}
