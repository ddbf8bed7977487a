/*
 * Declares no fields, so only the inherited SCBaseRequest fields are sent.
 */
package com.talnelio.base.data.request;

public class SCLogoutRequest extends SCBaseRequest{
}
