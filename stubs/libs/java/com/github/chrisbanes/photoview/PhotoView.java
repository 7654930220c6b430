// Stand-in for PhotoView: an image view that reports single taps on the photo.
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * No pinch zoom or panning here, unlike PhotoView.
 */
public class PhotoView extends AppCompatImageView {
    private OnPhotoTapListener listener;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    // Coordinates are fractions of the view's size, unlike PhotoView, which
                    // measures them against the drawn image.
                    listener.onPhotoTap(PhotoView.this, e.getX() / Math.max(1, getWidth()), e.getY() / Math.max(1, getHeight()));
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        listener = onPhotoTapListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
