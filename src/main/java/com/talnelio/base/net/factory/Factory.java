/*
 * Abstract factory whose single method builds a Client of a given class.
 */
package com.talnelio.base.net.factory;

import com.talnelio.base.net.client.Client;

/**
 * 工厂抽象类
 */
public abstract class Factory {
    abstract <T extends Client> T   createProduct(Class<T> cls);


}
