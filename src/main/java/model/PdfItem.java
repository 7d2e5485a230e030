/*
 * A mutable drawing instruction. Setters fill in a bitmap or a text, a position and a paint, and
 * the code that draws the page reads them back through the getters.
 */
package model;

import android.graphics.Bitmap;
import android.graphics.Paint;

/** One thing drawn on a PDF page: a bitmap, or else a text, at its left and top, with its paint. */
public class PdfItem {
    private String text;
    /**
     * Left and top default to zero, so an item placed without them sits at the page's top-left
     * corner.
     */
    private float left;
    private float top;
    private Bitmap bitmap;
    private Paint paint;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }
}
