/*
 * Pairs a bitmap with a rotation in degrees and derives the matrix and on-screen size needed to
 * draw it rotated about its centre. Width and height swap whenever the rotation is an odd multiple
 * of 90.
 */
package com.ai.qibo.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatedBitmap
{

    private Bitmap bitmap;
    private int rotation;

    public RotatedBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        rotation = 0;
    }

    public void setRotation(int rotation)
    {
        this.rotation = rotation;
    }

    public int getRotation()
    {
        return rotation;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public Matrix createMatrix()
    {
        Matrix matrix = new Matrix();
        if (rotation != 0)
        {
            // Moves the bitmap centre to the origin, rotates it there, then moves it to the centre
            // of the display-sized box. For example, a 200x100 bitmap at 90 ends up centred at
            // (50,100).
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
        }
        return matrix;
    }

    public boolean isRotated()
    {
        // Uses integer division: 90 and 270 give true, while 0, 180 and 45 give false. For -90 the
        // result is -1 % 2, which is -1, so it is also true.
        return (rotation / 90) % 2 != 0;
    }

    public int getDisplayHeight()
    {
        return isRotated() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getDisplayWidth()
    {
        return isRotated() ? bitmap.getHeight() : bitmap.getWidth();
    }

}
