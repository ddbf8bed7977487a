/*
 * Declares an empty class that holds no state and no behaviour.
 */
package com.talnelio.shared.events

class BaseEventKt {
}
