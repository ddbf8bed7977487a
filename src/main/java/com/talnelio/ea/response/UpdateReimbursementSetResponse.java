/*
 * Adds no fields, so the reply holds only what SCBaseResponse defines.
 */
package com.talnelio.ea.response;

import com.talnelio.base.data.response.SCBaseResponse;

public class UpdateReimbursementSetResponse extends SCBaseResponse
{
}
