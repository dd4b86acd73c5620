/*
 * Every callback has an empty body, so attaching this listener changes no state in AlbumFragment
 * or the overlay. Because the listener holds the fragment, the fragment stays reachable for as
 * long as the overlay keeps it.
 */
package torritec.screen;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;

/**
 * Implements every overlay gesture callback as a no-op. The screen reference is stored but never
 * read here.
 */
class NoOpGestureListener implements GestureOverlayView.OnGestureListener {
	final AlbumFragment screen;

	NoOpGestureListener(AlbumFragment fragment) {
		screen = fragment;
	}

	@Override
	public void onGesture(GestureOverlayView overlay, MotionEvent event) {
	}

	@Override
	public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
	}

	@Override
	public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
	}

	@Override
	public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
	}
}
