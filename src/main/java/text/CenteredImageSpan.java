/*
 * Image span that centers its drawable on the middle of the text's ascent-to-descent band; getSize
 * sizes the line around that center and draw paints the drawable there.
 */
package text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
   @Override
   public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      Drawable drawable = this.getDrawable();
      canvas.save();
      Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
      // With ascent -20, descent 6, drawable height 16 and baseline y 100: 100+6-13-8 = 85, so the
      // drawable spans 85 to 101, centered on 93 like the text.
      int transY = y + fmPaint.descent - (fmPaint.descent - fmPaint.ascent) / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
      canvas.translate(x, (float)transY);
      drawable.draw(canvas);
      canvas.restore();
   }

   @Override
   public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      Drawable d = this.getDrawable();
      Rect rect = d.getBounds();
      if (fm == null) {
         return rect.right;
      } else {
         Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
         int fmPaintHeight = fmPaint.descent - fmPaint.ascent;
         int drHeight = rect.bottom - rect.top;
         int centerY = fmPaint.ascent + fmPaintHeight / 2;
         // In baseline terms the center is -20+13 = -7, so a 16-high drawable sets top and ascent
         // to -15 and bottom and descent to 1.
         fm.top = fm.ascent = centerY - drHeight / 2;
         fm.bottom = fm.descent = centerY + drHeight / 2;
         return rect.right;
      }
   }

   public CenteredImageSpan(Drawable drawable) {
      super(drawable);
   }
}
