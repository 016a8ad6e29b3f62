/*
 * Updates four caller-supplied TextViews from three on/off states on each draw, after first taking
 * the view's size. setState records a pending state and sets dirty. Once a size is stored, onDraw
 * copies changed pending states into shownStates and switches each indicator's background between
 * textbox1 and textbox2, or shows the fourth indicator when all three are on. onDraw ends by
 * invalidating, so draws repeat and pick up new states without extra calls. onMeasure records the
 * spec size and, when a target size is set, a width scaled to the target's aspect ratio.
 */
package app.serviceapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class QrOverlayView extends View {
    private static final String TAG = QrOverlayView.class.getName();
    /**
     * Indexes 0 to 2 show the three states; index 3 is made visible when all three are on.
     * setTextViews must run before a draw that finds dirty set.
     */
    private TextView indicators[] = new TextView[4];
    /**
     * Both arrays hold 0 or 1 per state. shownStates is what the backgrounds show now, and
     * pendingStates is what setState last asked for.
     */
    private int shownStates[] = new int[3];
    private int pendingStates[] = new int[3];
    /**
     * onDraw touches the indicators only while this is true.
     */
    boolean dirty = false;
    /**
     * Both sizes at zero means the size has not been captured yet, which starts the capture paths
     * in onDraw.
     */
    int viewWidth  = 0;
    int viewHeight = 0;
    int targetWidth = 0;
    int targetHeight = 0;
    int measuredWidth = 0;
    int measuredHeight = 0;
    int lastHeight;
    int lastWidth = 0;

    public QrOverlayView(Context context) {
        super(context);
    }

    private int getViewHeight() {
        // The stored size wins; otherwise the measured size is used, then the laid-out size.
        if(viewHeight != 0) return viewHeight;
        if(getMeasuredHeight() > 0) {
            return getMeasuredHeight();
        }
        return getHeight();
    }

    private int getViewWidth() {
        if(viewWidth != 0) return viewWidth;
        if(getMeasuredWidth() > 0) {
            return getMeasuredWidth();
        }
        return getWidth();
    }

    public void setState(int num,boolean state) {
        // num is 1-based: 1 to 3 map to indexes 0 to 2. A value of 0 or below is ignored, and a
        // value above 3 throws ArrayIndexOutOfBoundsException.
        if(num > 0) {
             // dirty is set only on a real change, so repeating the same state causes no indicator
             // work.
             if(pendingStates[num-1] != (state == true? 1 : 0)) {
                 pendingStates[num-1] = (state == true? 1 : 0);
                 dirty = true;
             }
        }
    }

    public void setTargetSize(int targetWidth, int targetHeight) {
        if(targetWidth < 0 || targetHeight < 0)
            throw new IllegalArgumentException("Size cannot be negative.");

        // QRターゲット枠の大きさを変更
        if (this.targetWidth != targetWidth || this.targetHeight != targetHeight) {
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
            requestLayout();
        }
    }

    public void setTextViews(TextView v1,TextView v2,TextView v3,TextView v4) {
        indicators[0] = v1;
        indicators[1] = v2;
        indicators[2] = v3;
        indicators[3] = v4;
        // shownStates is zeroed to match resetStates below, so the next dirty draw compares
        // against all-off and leaves backgrounds as set by the layout.
        shownStates[0] = 0;
        shownStates[1] = 0;
        shownStates[2] = 0;
        resetStates();
     }

    public void resetStates() {
        pendingStates[0]=0;
        pendingStates[1]=0;
        pendingStates[2]=0;
        // dirty forces the next draw to compare every indicator, even though the pending states
        // may already be zero.
        dirty = true;
     }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // グローバルレイアウトリスナーを設定する
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // The listener is added only while both stored sizes are still zero. It copies the size
        // then, and removes itself after doing so.
        if (viewWidth == 0 && viewHeight == 0) viewTreeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // This check is repeated inside the listener because the fallback in
                        // onDraw may have filled the size before layout finished.
                        if (viewWidth == 0 && viewHeight == 0) {
                            viewWidth = getViewWidth();
                            viewHeight = getViewHeight();
                            measuredWidth  = viewWidth;
                            measuredHeight = viewHeight;
                            lastWidth = viewWidth;
                            lastHeight = viewHeight;

                            // グローバルレイアウトリスナーを削除する
                            int currentapiVersion = Build.VERSION.SDK_INT;
                            // removeOnGlobalLayoutListener exists from Jelly Bean on; older
                            // platforms only have removeGlobalOnLayoutListener.
                            ViewTreeObserver obs = getViewTreeObserver();
                            if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                                obs.removeOnGlobalLayoutListener(this);
                            } else {
                                obs.removeGlobalOnLayoutListener(this);
                            }
                        }
                    }
                }
        );

        // Fallback when the listener has not run yet: the size is read directly and another draw
        // is requested. lastHeight is not set here. If the size is still zero, the next draw tries
        // again.
        if( viewWidth == 0 && viewHeight == 0 ) {
            Log.w(TAG, "view width/height is zero.");
            viewWidth = getViewWidth();
            viewHeight = getViewHeight();
            measuredWidth   = viewWidth;
            measuredHeight  = viewHeight;
            lastWidth = viewWidth;
            invalidate();
        } else {
            Paint qrpaint = new Paint();
            qrpaint.setStyle(Paint.Style.STROKE);
            qrpaint.setStrokeWidth(4);
            qrpaint.setARGB(150, 255, 0, 0);

            int strrange;

            // Uses the shorter side. For example, a measured size of 1080 x 1920 gives strrange
            // 180.
            if (measuredWidth > measuredHeight) {
                strrange = measuredHeight / 6;
            } else {
                strrange = measuredWidth / 6;
            }

            //ステータスの更新
            if(dirty) {
                // When all three are on, only the fourth indicator is shown; the three backgrounds
                // are not updated in that pass.
                if (pendingStates[0] + pendingStates[1] + pendingStates[2] == 3) {
                    indicators[3].setVisibility(View.VISIBLE);
                } else {
                    for(int i=0;i < 3;i++) {
                        if(shownStates[i] != pendingStates[i]) {
                            shownStates[i] = pendingStates[i];
                            if (shownStates[i] == 0) {
                                indicators[i].setBackgroundResource(R.drawable.textbox1);
                            } else {
                                indicators[i].setBackgroundResource(R.drawable.textbox2);
                            }
                        }
                    }
                }
            }
            // Requests the next draw at once, so onDraw keeps running while the view is shown.
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super must run first because it sets the measured dimension. The spec sizes below are
        // stored whatever the spec mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 幅と高さを取得
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
        // 指定されたターゲットの縦横比に合わせて幅を算出
        if( targetWidth != 0 && targetHeight != 0 ) {
            // Scales width to the target aspect ratio. For example, height 1000 with a 4:3 target
            // gives 1000 * 4 / 3 = 1333, since integer division happens after the multiply.
            lastWidth  = measuredHeight * targetWidth / targetHeight;
        }
    }
}
