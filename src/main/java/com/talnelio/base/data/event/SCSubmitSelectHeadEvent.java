package com.talnelio.base.data.event;

//提交选择头像留言
public class SCSubmitSelectHeadEvent {
}
