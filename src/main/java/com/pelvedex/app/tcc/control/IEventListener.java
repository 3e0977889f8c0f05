package com.pelvedex.app.tcc.control;

/**
 * Interface for an event lsitener.
 *
 */

public interface IEventListener {
    /**
     * The event fired by the dispatcher.
     *
     * @param event The event.
     */
    void onEvent(IEvent event);
}
