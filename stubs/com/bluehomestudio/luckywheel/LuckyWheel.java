// Stand-in for the LuckyWheel library (com.bluehomestudio.luckywheel), which no reachable registry
// serves: a small working wheel view, one slice per item and a fixed pointer at the top.
package com.bluehomestudio.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheel extends View {
    private static final int TURNS = 4;
    private List<WheelItem> items = new ArrayList<>();
    private OnLuckyWheelReachTheTarget listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Degrees the wheel is turned clockwise; at 0, slice 0 is centred under the pointer. */
    private float rotation;

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the list itself, so slices added to it later show on the next draw. */
    public void addWheelItems(List<WheelItem> wheelItems) {
        items = wheelItems;
        invalidate();
    }

    public void setLuckyWheelReachTheTarget(OnLuckyWheelReachTheTarget listener) {
        this.listener = listener;
    }

    /** Turns the wheel a few times and stops with slice number (modulo the count) under the pointer. */
    public void rotateWheelTo(int number) {
        float sweep = 360f / items.size();
        float stop = (360 - (number % items.size()) * sweep) % 360;
        float target = (float) Math.ceil(rotation / 360) * 360 + TURNS * 360 + stop;
        ValueAnimator animator = ValueAnimator.ofFloat(rotation, target);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotation %= 360;
                if (listener != null) {
                    listener.onReachTarget();
                }
            }
        });
        animator.start();
    }

    /** Redraws once a dialog over the wheel closes, since the items may have changed meanwhile. */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / items.size();
        int size = (int) (radius / 4);
        for (int i = 0; i < items.size(); i++) {
            WheelItem item = items.get(i);
            float middle = 270 + i * sweep + rotation;
            paint.setColor(item.color);
            canvas.drawArc(oval, middle - sweep / 2, sweep, true, paint);
            if (item.bitmap != null) {
                double angle = Math.toRadians(middle);
                float x = cx + (float) Math.cos(angle) * radius * 0.65f;
                float y = cy + (float) Math.sin(angle) * radius * 0.65f;
                canvas.drawBitmap(item.bitmap, null,
                        new RectF(x - size / 2f, y - size / 2f, x + size / 2f, y + size / 2f), null);
            }
        }
        Path pointer = new Path();
        pointer.moveTo(cx - size / 3f, cy - radius - size / 3f);
        pointer.lineTo(cx + size / 3f, cy - radius - size / 3f);
        pointer.lineTo(cx, cy - radius + size / 3f);
        pointer.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
    }
}
