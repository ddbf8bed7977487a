/*
 * Declares nothing beyond SCBaseResponse, so it only carries what the base class defines.
 */
package com.talnelio.base.data.response;

public  class SCSlientGroupMsgResponse extends SCBaseResponse {
}
