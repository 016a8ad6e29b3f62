/*
 * Sizes a SurfaceView to a fixed width:height ratio inside the space its parent offers.
 * setAspectRatio stores the ratio and asks for a new layout, and onMeasure passes the offered size
 * and the ratio to fitSize, which AutoFitTextureView also calls.
 */
package app.serviceapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * SurfaceView that measures itself to the width:height ratio given by setAspectRatio, within the
 * space its parent offers. With no ratio set it takes that whole space.
 */
public class AutoFitSurfaceView extends SurfaceView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitSurfaceView(Context context, AttributeSet attrs) {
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
        // MeasureSpec.getSize ignores the spec's mode, so the offered size bounds the result
        // whatever the mode is.
        int[] size = fitSize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec), ratioWidth, ratioHeight);
        setMeasuredDimension(size[0], size[1]);
    }

    /**
     * The largest size of ratioWidth:ratioHeight that fits in width x height.
     */
    static int[] fitSize(int width, int height, int ratioWidth, int ratioHeight) {
        if (ratioWidth == 0 || ratioHeight == 0) {
            return new int[]{width, height};
        }
        // Compares the width with the width that the full height would need. With 1080x1920 at
        // 3:4, 1920*3/4 = 1440 is more than 1080, so the result is 1080x1440. With 1920x1080 at
        // 4:3, the result is 1440x1080. Integer division truncates.
        if (width < height * ratioWidth / ratioHeight) {
            return new int[]{width, width * ratioHeight / ratioWidth};
        }
        return new int[]{height * ratioWidth / ratioHeight, height};
    }
}
