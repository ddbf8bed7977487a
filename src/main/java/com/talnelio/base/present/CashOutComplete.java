/*
 * Empty class with no fields or methods.
 */
package com.talnelio.base.present;

public class CashOutComplete {
}
