/*
 * Adds no fields and sends only the common fields inherited from SCBaseRequest.
 */
package com.talnelio.base.data.request;

public class MyWalletRequest extends SCBaseRequest {
}
