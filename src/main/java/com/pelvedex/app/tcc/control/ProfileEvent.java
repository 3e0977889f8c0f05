package com.pelvedex.app.tcc.control;

/**
 * Base class responsible for dispatching profile related events.
 *
 */

public class ProfileEvent {
}
