/*
 * Draws an inline image centred vertically in its text line and sizes that line to the image.
 * getSize reports the image width and rewrites the font metrics so the line height equals the
 * drawable's height. draw then offsets the image to the middle of the top-to-bottom band it is
 * given.
 */
package com.eltevik.spring.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageSpanVertical extends ImageSpan {



    public ImageSpanVertical(Drawable d) {
        super(d);
    }



    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,

                     float x, int top, int y, int bottom, @NonNull Paint paint) {

        Drawable b = getDrawable();

        // save and restore bracket the translation so later spans draw on the untranslated canvas.
        canvas.save();

        // center the drawable vertically within the line
        int transY = (bottom - top - b.getBounds().bottom)/2+top;

        // For example, top 0, bottom 60 and a 40 px high drawable give (60 - 0 - 40) / 2 + 0 = 10,
        // leaving 10 px above and below.
        canvas.translate(x, transY);

        b.draw(canvas);

        canvas.restore();

    }

    @Override

    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,

                         @Nullable Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // fm is null when only the width is asked for, and then the metrics are left alone.
        if (fm != null) {

            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

            int fontHeight = fmPaint.bottom - fmPaint.top;

            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight/2;
            // The band spans a quarter of the font height either side of the drawable's centre,
            // and ascent and descent come from its opposite ends, so descent minus ascent equals
            // the drawable height: a 40 px drawable with a 32 px font gives centre 20, top 12,
            // bottom 28, ascent -28 and descent 12, a 40 px line.
            int top = centerY - fontHeight/4;

            int bottom = centerY + fontHeight/4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;

        }

        // The width is the right edge of the drawable bounds.
        return rect.right;

    }

}
