/*
 * Creates RequestResult objects that share the conversion store. The context is held weakly, so
 * create passes null once that context has been collected.
 */
package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 
 * creates a RequestResult bound to the stored context.
 * 
 */
public final class RequestFactory {
	public final WeakReference contextRef;

	public RequestFactory(Context context) {
		contextRef = new WeakReference(context);
	}

	public RequestResult create(Context context) {
		ConversionTracker convTrack = new ConversionTracker(context);
		return new RequestResult(
				(Context) contextRef.get(), convTrack.getStore());
	}

}
