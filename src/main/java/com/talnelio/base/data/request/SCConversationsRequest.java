/*
 * Adds nothing to SCSearchParamRequest and sends only the inherited search parameters.
 */
package com.talnelio.base.data.request;

public class SCConversationsRequest extends SCSearchParamRequest{
}
