/*
 * Holds one replaceable static bus whose listeners receive every dispatched event in registration
 * order.
 */
package com.belrivo.ninjamaskpuzzle.events;

import java.util.LinkedHashSet;
import java.util.Set;

public class EventBus {

	private static EventBus instance;

	private final Set<EventListener> listeners = new LinkedHashSet<EventListener>();

	public static EventBus swapInstance(EventBus bus) {
		EventBus prev = instance;
		instance = bus;
		return prev;
	}

	/**
	 * Does nothing while no instance is set; a listener added twice is kept once.
	 */
	public static void register(EventListener listener) {
		if (instance != null) {
			instance.listeners.add(listener);
		}
	}

	public void dispatch(Event event) {
		for (EventListener listener : listeners) {
			listener.onEvent(event);
		}
	}

}
