/*
 * Abstract client that takes on the HttpApi operations for subclasses to implement.
 */
package com.talnelio.base.net.client;

import com.talnelio.base.net.interfaces.HttpApi;

public abstract class NetClient <T> extends Client implements HttpApi<T> {



}
