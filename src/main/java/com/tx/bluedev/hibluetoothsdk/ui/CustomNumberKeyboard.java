/*
 * Draws one grey rounded key and reports presses inside it to a listener. The key fills one cell
 * of a three-column, four-row grid in the top-left corner. Its rectangle is recomputed whenever
 * the view's size changes and is used both for drawing and for hit testing.
 */
package com.tx.bluedev.hibluetoothsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomNumberKeyboard extends View {
    private RectF mButtonRect;
    private Paint mPaint;
    private OnKeyboardClickListener mListener;

    public CustomNumberKeyboard(Context context) {
        this(context, null);
    }

    public CustomNumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mButtonRect = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 900 x 800 view gives a 300 x 200 key; integer division drops any remainder.
        int buttonWidth = w / 3;
        int buttonHeight = h / 4;

        mButtonRect.left = 0;
        mButtonRect.top = 0;
        mButtonRect.right = buttonWidth;
        mButtonRect.bottom = buttonHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.GRAY);
        canvas.drawRoundRect(mButtonRect, 10, 10, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // The press is reported on ACTION_DOWN, without waiting for the finger to lift; with
            // no listener set, it is ignored.
            if (mButtonRect.contains(x, y)) {
                // 按钮点击事件处理
                if (mListener != null) {
                    mListener.onKeyboardClick();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        mListener = listener;
    }

    public interface OnKeyboardClickListener {
        void onKeyboardClick();
    }
}
