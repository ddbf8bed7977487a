/*
 * Has no fields or methods, so its type alone is what callers can check for.
 */
package com.talnelio.base.data.event;

public class ScreenShotEvent {
}
