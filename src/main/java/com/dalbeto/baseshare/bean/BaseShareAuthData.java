/*
 * Empty abstract type that BaseShare's Add* methods pass unchanged to ShareAuth.
 */
package com.dalbeto.baseshare.bean;

public abstract class BaseShareAuthData {
}
