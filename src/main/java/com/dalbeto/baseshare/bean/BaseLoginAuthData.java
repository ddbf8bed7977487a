/*
 * Empty abstract type that LoginAuth passes unchanged to LoginAuthInterface or RefreshAuth.
 */
package com.dalbeto.baseshare.bean;

public abstract class BaseLoginAuthData {
}
