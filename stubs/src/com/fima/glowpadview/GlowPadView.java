// Stand-in for GlowPadView (com.fima.glowpadview, the Jelly Bean lockscreen's glow pad): a small
// working replacement, written from this app's calls. A handle sits in the middle of a ring; dragging
// it out to the ring and letting go triggers the target there (0 while no targets are set).
package com.fima.glowpadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

public class GlowPadView extends View {

    /**
     * The library's listener also has onGrabbed, onReleased, onGrabbedStateChange and
     * onFinishFinalAnimation; this stub only ever calls onTrigger.
     */
    public interface OnTriggerListener {
        void onTrigger(View v, int target);
    }

    private static final long WAVE_DURATION = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTriggerListener onTriggerListener;
    private boolean hapticFeedback;
    private boolean pointCloudVisible = true;
    private Drawable handle;
    private long waveStart = -1;
    private boolean grabbed;
    private float handleX, handleY;
    private Drawable[] targets;

    public GlowPadView(Context context, AttributeSet attrs) {
        // The library reads its handle and target drawables from the XML attributes; this stub
        // ignores attrs, so they must be set through setHandleResource and setTargetResources.
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        onTriggerListener = listener;
    }

    public void setHapticFeedback(boolean enabled) {
        hapticFeedback = enabled;
    }

    public void setPointCloudVisible(boolean visible) {
        pointCloudVisible = visible;
        invalidate();
    }

    public void setHandleResource(int resId) {
        handle = getResources().getDrawable(resId);
        invalidate();
    }

    /**
     * The targets around the ring from an array of drawables (@null leaves a place empty): the
     * first on the right, the others counter-clockwise.
     */
    public void setTargetResources(int resId) {
        TypedArray array = getResources().obtainTypedArray(resId);
        targets = new Drawable[array.length()];
        for (int i = 0; i < targets.length; i++) {
            targets[i] = array.getDrawable(i);
        }
        array.recycle();
        invalidate();
    }

    /** The target in the drag's direction, -1 where the place is empty. */
    private int targetAt(float dx, float dy) {
        if (targets == null) return 0;
        int index = (int) Math.round(Math.atan2(-dy, dx) / (2 * Math.PI) * targets.length + targets.length) % targets.length;
        return targets[index] != null ? index : -1;
    }

    /** A ring that grows out of the handle, to invite a drag. */
    public void startWaveAnimation() {
        waveStart = SystemClock.uptimeMillis();
        invalidate();
    }

    private float ringRadius() {
        return Math.min(getWidth(), getHeight()) * 0.4f;
    }

    private float handleRadius() {
        return ringRadius() / 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            grabbed = distance <= handleRadius() * 2;
        } else if (action == MotionEvent.ACTION_UP && grabbed && distance >= ringRadius() && targetAt(dx, dy) >= 0) {
            if (hapticFeedback) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            if (onTriggerListener != null) onTriggerListener.onTrigger(this, targetAt(dx, dy));
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            grabbed = false;
        }
        handleX = grabbed ? dx : 0;
        handleY = grabbed ? dy : 0;
        invalidate();
        return grabbed || action == MotionEvent.ACTION_DOWN;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (pointCloudVisible) {
            // The library draws its point cloud as a field of glowing dots; here it is a single
            // stroked circle.
            canvas.drawCircle(cx, cy, ringRadius(), paint);
        }
        long wave = SystemClock.uptimeMillis() - waveStart;
        if (waveStart >= 0 && wave < WAVE_DURATION && !grabbed) {
            canvas.drawCircle(cx, cy, handleRadius() + (ringRadius() - handleRadius()) * wave / WAVE_DURATION, paint);
            invalidate();
        }
        int r = (int) handleRadius();
        for (int i = 0; grabbed && targets != null && i < targets.length; i++) {
            if (targets[i] == null) continue;
            double angle = 2 * Math.PI * i / targets.length;
            int tx = (int) (cx + ringRadius() * Math.cos(angle)), ty = (int) (cy - ringRadius() * Math.sin(angle));
            targets[i].setBounds(tx - r, ty - r, tx + r, ty + r);
            targets[i].draw(canvas);
        }
        int x = (int) (cx + handleX), y = (int) (cy + handleY);
        if (handle != null) {
            handle.setBounds(x - r, y - r, x + r, y + r);
            handle.draw(canvas);
        } else {
            canvas.drawCircle(x, y, r, paint);
        }
    }
}
