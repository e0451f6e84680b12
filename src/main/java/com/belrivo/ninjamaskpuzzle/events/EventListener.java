/*
 * Callback that EventBus.dispatch invokes once per registered listener per event.
 */
package com.belrivo.ninjamaskpuzzle.events;

public interface EventListener {
    void onEvent(Event event);
}
