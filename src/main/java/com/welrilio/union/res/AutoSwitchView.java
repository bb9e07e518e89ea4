/*
 * Draws a two-state pill toggle: a gray track, a green fill whose right edge is scrollDistance,
 * and a white knob that follows the fill. The state is kept in the "user" shared preferences under
 * is_auto_login, which defaults to true. A click posts an Animator to the view's queue, and it
 * moves scrollDistance one accelerating step per frame. Near either end it snaps to the end, flips
 * isOpen and saves the new state. onMeasure sets the fill to the full width when the switch is
 * open.
 */
package com.welrilio.union.res;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AutoSwitchView extends View implements View.OnClickListener {

    private RectF bgRect;
    private Paint bgPaint;
    private RectF animateRect;

    int width, height;
    /**
     * Gap between the track edge and the knob; the knob radius is (height - 2*space) / 2.
     */
    int space = 10;

    private Boolean isOpen;
    /**
     * While true, further clicks are ignored, so only one Animator runs at a time.
     */
    private Boolean isRunning;
    /**
     * Right edge of the green fill in pixels: 0 when closed, width when open.
     */
    int scrollDistance = 0;

    private SharedPreferences sp;

    public AutoSwitchView(Context context) {
        this(context, null);
    }

    public AutoSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgRect = new RectF();
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        animateRect = new RectF();
        setOnClickListener(this);
        sp = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        isOpen = sp.getBoolean("is_auto_login", true);
        isRunning = false;
    }

    public Boolean getIsOpen() {
        return isOpen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Only the open state is set here; closed relies on scrollDistance already being 0.
        // Measuring again while open snaps the fill back to full width.
        if (isOpen) {
            scrollDistance = width;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bgRect.set(0, 0, width, height);
        bgPaint.setColor(Color.GRAY);
        canvas.drawRoundRect(bgRect, height / 2, height / 2, bgPaint);

        // Example: a height of 60 with space 10 gives a radius of 20.
        int btnRadius = (height - space * 2) / 2;

        if (scrollDistance != 0) {
            animateRect.set(0, 0, scrollDistance, height);
            bgPaint.setColor(Color.parseColor("#2BCF9E"));
            canvas.drawRoundRect(animateRect, height / 2, height / 2, bgPaint);
        }

        bgPaint.setColor(Color.parseColor("#FFFFFF"));
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint.setStrokeWidth(3);
        int circleDistance = 0;
        // The knob stays at the left until the fill passes it, then trails the fill's edge by
        // space. With radius 20, the knob moves once scrollDistance exceeds 60, and at
        // scrollDistance 200 its centre is at x 170.
        if (scrollDistance - (btnRadius * 2 - space) > btnRadius + space) {
            circleDistance = scrollDistance - (btnRadius * 2 + space * 2);
        }
        canvas.drawCircle(space + circleDistance + btnRadius, space + btnRadius, btnRadius, bgPaint);
    }

    @Override
    public void onClick(View v) {
        if (!isRunning) {
            new Animator().start();
        }
    }

    private class Animator implements Runnable {
        /**
         * The step starts at 5 and is rounded up after dividing by 0.9 on each frame: 5, 6, 7, 8,
         * 9, 10, 12, and so on.
         */
        int acc = 5;

        public void start() {
            post(this);
        }

        @Override
        public void run() {
            isRunning = true;
            if (isOpen) {
                scrollDistance -= acc;
                acc = (int) Math.ceil(acc / 0.9D);
                // Snaps once within a tenth of the width of the end: for a width of 200, it closes
                // at 20 or less and opens at 180 or more.
                if (scrollDistance <= width / 10) {
                    scrollDistance = 0;
                    isRunning = false;
                    isOpen = false;
                    change(false);
                }
            } else {
                scrollDistance += acc;
                acc = (int) Math.ceil(acc / 0.9D);
                if (scrollDistance >= width - width / 10) {
                    scrollDistance = width;
                    isRunning = false;
                    isOpen = true;
                    change(true);
                }
            }
            invalidate();
            // Reposts itself each frame until a snap clears isRunning.
            if (isRunning) {
                start();
            }
        }
    }

    /**
     * The parameter shadows the field, which the caller has already updated; apply writes the
     * value without blocking the UI thread.
     */
    private void change(Boolean isOpen) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("is_auto_login", isOpen);
        edit.apply();
    }
}
