/*
 * Process-wide dispatcher: getInstance lazily creates one shared instance, and connectivityChanged
 * only forwards its event to the inherited dispatchEvent.
 */
package com.pelvedex.app.tcc.control;

public class TCCDispatcher extends EventDispatcher {

	private static TCCDispatcher instance;

	public final void connectivityChanged(IEvent event) {

		dispatchEvent(event);
	}

	/**
	 * Get instance of dispatcher
	 * 
	 * @return event dispatcher
	 */
	public static TCCDispatcher getInstance() {

		synchronized (TCCDispatcher.class) {
			if (instance == null) {
				instance = new TCCDispatcher();
			}
		}
		return instance;

	}

}
