/*
 * Declares no fields and sends only what SCBaseRequest already carries.
 */
package com.talnelio.base.data.request;

public class SCGetUserRequest extends SCBaseRequest {
}
