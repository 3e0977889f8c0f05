package com.pelvedex.app.tcc.core;

import java.lang.ref.WeakReference;

import android.os.Handler;
import android.os.Message;

/**
 * A Handler that holds its owner (a screen or helper) weakly, so a message still queued after the
 * owner is gone does not keep it alive. Messages for an owner that has been collected are dropped.
 * 
 * @param <T>
 *            the owner's type
 */
public abstract class WeakReferenceHandler<T> extends Handler {

	private final WeakReference<T> reference;

	/**
	 * @param reference
	 *            the owner the messages are handled for
	 */
	public WeakReferenceHandler(final T reference) {
		this.reference = new WeakReference<T>(reference);
	}

	/**
	 * Hands each message to {@link #handleMessage(Object, Message)} with the owner, when it is
	 * still there. Posted runnables run as in any Handler.
	 */
	@Override
	public void dispatchMessage(final Message msg) {
		if (msg.getCallback() != null) {
			super.dispatchMessage(msg);
			return;
		}
		T owner = reference.get();
		if (owner != null) {
			handleMessage(owner, msg);
		}
	}

	/**
	 * Messages are handled in {@link #handleMessage(Object, Message)}; this one does nothing, so a
	 * subclass may call it for codes it does not know.
	 */
	@Override
	public void handleMessage(final Message msg) {
	}

	/**
	 * Handles a message for the owner.
	 * 
	 * @param reference
	 *            the owner
	 * @param msg
	 *            the message
	 */
	protected abstract void handleMessage(T reference, Message msg);
}
