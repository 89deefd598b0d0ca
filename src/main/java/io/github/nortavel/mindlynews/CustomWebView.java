/*
 * A WebView that hands every touch to an injected GestureDetector first and falls back to normal
 * WebView handling only when the detector does not consume the event.
 */
package io.github.nortavel.mindlynews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    private GestureDetector GestureDetector;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before the first touch arrives, because onTouchEvent uses the field without a
     * null check.
     */
    public void setGestureDetector(GestureDetector gestureDetector) {
        GestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return GestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
