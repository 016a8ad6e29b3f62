/*
 * Shows the bundled how-to HTML page in a WebView, with a back image that finishes the activity.
 */
package app.serviceapp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the how-to page from the assets. The back arrow and the back key close it.
 */
public class DispHowtoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howto);

        WebView webView = findViewById(R.id.WebView_Howto_body);
        // With a WebViewClient set, links on the page open inside this WebView and are not handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("file:///android_asset/howto.html");

        ImageView backImageView = findViewById(R.id.ImageView_Howto_Back);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });
    }
}
