package com.talnelio.base.data.request;

/**
 * Searches the contacts under a group given by Id.
 */
public class SCSearchChildContactRequest extends SCSearchParamRequest {
}
