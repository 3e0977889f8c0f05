package com.pelvedex.app.tcc.control;

/**
 * Interface for a TCC event dispatcher.
 *
 */

public interface IDispatcher {
    /**
     * Adds an event listener to the dispatcher.
     *
     * @param type The type of the event.
     * @param listener The event listener that needs to be added.
     */
    void addListener(String type, IEventListener listener);

    /**
     * Removes an event listener from the dispatcher.
     *
     * @param type The type of the event.
     * @param listener The event listener that needs to be removed.
     */
    void removeListener(String type, IEventListener listener);

    /**
     * Checks if a listener is present on the dispatcher.
     *
     * @param type The type of the event.
     * @param listener The listener that needs to be checked.
     * @return true if the listener is present on the dispatcher, false otherwise.
     */
    boolean hasListener(String type, IEventListener listener);

    /**
     * Dispatches an event to the listeners.
     *
     * @param event The event.
     */
    void dispatchEvent(IEvent event);
}
