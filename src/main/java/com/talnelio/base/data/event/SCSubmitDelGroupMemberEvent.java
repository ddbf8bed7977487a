package com.talnelio.base.data.event;

//提交群成员删除
public class SCSubmitDelGroupMemberEvent {
}
