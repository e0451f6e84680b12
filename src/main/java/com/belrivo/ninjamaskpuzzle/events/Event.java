package com.belrivo.ninjamaskpuzzle.events;

/**
 * Carries no data, so an event's meaning lies in its type alone.
 */
public interface Event {
	// there is no data in an event
}
