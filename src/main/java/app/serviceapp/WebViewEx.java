/*
 * WebView that passes every scroll position change to an optional listener and also signals when
 * the content is scrolled to its bottom. With no listener set, it behaves like a plain WebView.
 */
package app.serviceapp;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebViewEx extends WebView
{
    // コールバックを受け取るイベントリスナーのインターフェイス
    public interface ScrollListener
    {
        void onScrollEnd(); //スクロールが終端になった時に呼ばれる

        void onScrolled(int  horizontal, int  vertical);
    }

    private ScrollListener scrollCallback;


    public WebViewEx(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // 特にいじらない

        scrollCallback = null;
    }

    // スクロールレスポンダの設定
    public void setOnScrollCallback(ScrollListener l)
    {
        scrollCallback = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {

        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollCallback != null)
        {
            scrollCallback.onScrolled(l,t);

            // The bottom is reached when range is at most offset plus extent. For example, with
            // range 2000 and extent 800, any offset from 1200 up fires onScrollEnd, and each
            // further change there fires it again.
            if(computeVerticalScrollRange() <= t + computeVerticalScrollExtent())
            {
                scrollCallback.onScrollEnd();
            }

        }
    }
}
