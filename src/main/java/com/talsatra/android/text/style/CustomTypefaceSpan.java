package com.talsatra.android.text.style;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws its text in the given typeface, and in the given colour and size where they are not null.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

  private final Typeface typeface;
  private final Integer color;
  private final Float textSize;

  public CustomTypefaceSpan(final Typeface typeface, final Integer color, final Float textSize) {
    this.typeface = typeface;
    this.color = color;
    this.textSize = textSize;
  }

  @Override
  public void updateDrawState(final TextPaint paint) {
    apply(paint);
    if (color != null) {
      paint.setColor(color);
    }
  }

  @Override
  public void updateMeasureState(final TextPaint paint) {
    apply(paint);
  }

  private void apply(final TextPaint paint) {
    if (typeface != null) {
      paint.setTypeface(typeface);
    }
    if (textSize != null) {
      paint.setTextSize(textSize);
    }
  }
}
