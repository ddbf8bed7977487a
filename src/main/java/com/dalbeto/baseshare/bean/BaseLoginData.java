/*
 * Empty abstract type for login results, from the cache or login callbacks.
 */
package com.dalbeto.baseshare.bean;

public abstract class BaseLoginData {
}
