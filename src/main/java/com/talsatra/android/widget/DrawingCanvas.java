/*
 * Lets the user draw freehand. Touch events add to a single Path, and each change invalidates the
 * view, so onDraw strokes the whole path again with the one paint. All strokes share that path,
 * and clear() resets it.
 */
package com.talsatra.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A surface the user draws on with a finger: each touch from down to up becomes one stroke.
 */
public class DrawingCanvas extends View {
  private static final float STROKE_WIDTH = 6f;

  private final Path path = new Path();
  private final Paint paint = new Paint();

  public DrawingCanvas(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setAntiAlias(true);
    paint.setColor(Color.BLACK);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    // The width is in dp: on a screen with density 3.0, 6 times the density gives 18 pixels.
    paint.setStrokeWidth(STROKE_WIDTH * context.getResources().getDisplayMetrics().density);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawPath(path, paint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    final float x = event.getX();
    final float y = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // moveTo starts a new stroke, with no line drawn from the end of the previous stroke.
        path.moveTo(x, y);
        break;
      case MotionEvent.ACTION_MOVE:
      case MotionEvent.ACTION_UP:
        path.lineTo(x, y);
        break;
      default:
        // Other actions, such as ACTION_CANCEL, are not consumed and leave the path as it was.
        return false;
    }
    invalidate();
    return true;
  }

  /**
   * Removes every stroke.
   */
  public void clear() {
    path.reset();
    invalidate();
  }
}
