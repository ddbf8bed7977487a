/*
 * Empty marker class with no fields or methods, so only its type counts.
 */
package com.talnelio.base.xttlc.event;

public class UpdateLast {
}
