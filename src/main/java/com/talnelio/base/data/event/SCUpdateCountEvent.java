package com.talnelio.base.data.event;

//更新红点消息
public class SCUpdateCountEvent {
}
