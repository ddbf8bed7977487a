/*
 * Empty base type for network clients, built by HttpFactory through this public no-argument
 * constructor.
 */
package com.talnelio.base.net.client;

/**
 * 网络Client父类
 */
public abstract class Client {


    public Client() {

    }

}
