/*
 * Adds no fields, so it carries only the status fields inherited from SCBaseResponse.
 */
package com.talnelio.base.data.response;

public class SCInviteRegisterResponse extends SCBaseResponse {
}
