package com.pelvedex.app.tcc.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the listeners of each event type and calls them when an event of that type is
 * dispatched.
 */
public class EventDispatcher implements IDispatcher {

	private final Map<String, List<IEventListener>> listeners = new HashMap<String, List<IEventListener>>();

	@Override
	public void addListener(final String type, final IEventListener listener) {
		List<IEventListener> list = listeners.get(type);
		if (list == null) {
			list = new ArrayList<IEventListener>();
			listeners.put(type, list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	@Override
	public void removeListener(final String type, final IEventListener listener) {
		List<IEventListener> list = listeners.get(type);
		if (list != null) {
			list.remove(listener);
		}
	}

	@Override
	public boolean hasListener(final String type, final IEventListener listener) {
		List<IEventListener> list = listeners.get(type);
		return list != null && list.contains(listener);
	}

	/**
	 * Calls the listeners of the event's type, over a copy of the list, since a listener may
	 * remove itself while it handles the event.
	 */
	@Override
	public void dispatchEvent(final IEvent event) {
		List<IEventListener> list = listeners.get(event.getType());
		if (list != null) {
			for (IEventListener listener : new ArrayList<IEventListener>(list)) {
				listener.onEvent(event);
			}
		}
	}
}
