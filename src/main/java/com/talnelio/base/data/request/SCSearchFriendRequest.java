/*
 * Adds no fields of its own. It reuses SCSearchParamRequest's search and paging fields under its
 * own type.
 */
package com.talnelio.base.data.request;

public class SCSearchFriendRequest extends SCSearchParamRequest {
}
