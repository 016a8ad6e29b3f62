/*
 * Sizes a TextureView to a fixed width:height ratio. setAspectRatio stores the ratio and asks for
 * a new layout, and onMeasure calls AutoFitSurfaceView.fitSize, so both views round the same way
 * and keep the offered size while either ratio value is zero.
 */
package app.serviceapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView that measures itself to the width:height ratio given by setAspectRatio, as
 * AutoFitSurfaceView does.
 */
public class AutoFitTextureView extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] size = AutoFitSurfaceView.fitSize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec), ratioWidth, ratioHeight);
        setMeasuredDimension(size[0], size[1]);
    }
}
