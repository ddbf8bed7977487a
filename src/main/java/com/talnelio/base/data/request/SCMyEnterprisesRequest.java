/*
 * Adds nothing to SCSearchParamRequest beyond its inherited search parameters.
 */
package com.talnelio.base.data.request;

public class SCMyEnterprisesRequest  extends SCSearchParamRequest{
}
