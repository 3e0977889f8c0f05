package com.pelvedex.app.tcc.control;

/**
 * Interface for a TCC Event.
 *
 */

public interface IEvent {
    /**
     * @return The type of the event.
     */
    String getType();

    /**
     * Setter.
     *
     * @param source Set data.
     */
    void setSource(Object source);

    /**
     * @return The source of the event.
     */
    Object getSource();
}
