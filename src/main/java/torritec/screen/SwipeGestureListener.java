/*
 * Reads the first stroke of a gesture as a horizontal swipe. A rightward stroke calls prevPage,
 * and a leftward one calls nextPage. The points array holds x and y values in turn.
 */
package torritec.screen;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.GestureStroke;

import java.util.ArrayList;

class SwipeGestureListener implements GestureOverlayView.OnGesturePerformedListener {
	final AlbumFragment screen;

	SwipeGestureListener(AlbumFragment fragment) {
		screen = fragment;
	}

	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		ArrayList<GestureStroke> strokes = gesture.getStrokes();
		if (strokes.size() > 0) {
			GestureStroke stroke = strokes.get(0);
			// At least two points are needed, which means four floats.
			if (stroke.points.length >= 4) {
				float start = stroke.points[0];
				// The last x is at length - 2 because the final float is the last y.
				float end = stroke.points[stroke.points.length - 2];
				// Strokes covering under 100 horizontally are ignored, so direction never has to
				// handle start equal to end.
				if (Math.abs(start - end) < 100.0F) {
					return;
				}
				// For example, start 50 and end 300 gives 1, which calls prevPage.
				int direction = (start <= end) ? 1 : 2;
				float maxY = Float.MIN_VALUE;
				float minY = Float.MAX_VALUE;
				// Left at this value, the first point skips the reversal test because there is no
				// earlier x yet.
				float prev = Float.MIN_VALUE;
				for (int i = 0; i < stroke.points.length; i += 2) {
					float x1 = stroke.points[i];
					float y1 = stroke.points[i + 1];
					// the stroke must keep moving in one horizontal direction
					if (prev != Float.MIN_VALUE) {
						if (direction == 1 && x1 < prev) {
							return;
						}
						if (direction == 2 && prev < x1) {
							return;
						}
					}
					if (y1 < minY) {
						minY = y1;
					}
					if (maxY < y1) {
						maxY = y1;
					}
					// too much vertical movement is not a swipe
					if (200.0F <= Math.abs(minY - maxY)) {
						return;
					}
					prev = x1;
				}
				if (direction == 1) {
					screen.prevPage();
				} else if (direction == 2) {
					screen.nextPage();
				}
			}
		}
	}
}
