/*
 * Shows the terms page from the app's assets in a WebViewEx and works in two ways chosen by the
 * SOFTVERSTRING extra. An empty version string gives a view-only screen: both buttons are hidden,
 * and the back arrow or back key just closes it. A non-empty version makes it an acceptance step.
 * The accept button stays disabled until the page is scrolled to its end. Accepting stores the
 * version in default shared preferences and closes the screen, while declining or the back key
 * moves the whole task to the background; every such exit first sets AppState to IDLE_MODE.
 */
package app.serviceapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.GoogleApiClient;

public class DispLicenseActivity extends AppCompatActivity {
    private String softVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The caller must supply this extra; the empty string selects view-only mode.
        softVersion = intent.getStringExtra("SOFTVERSTRING");
        setContentView(R.layout.activity_terms_and_conditions);
        WebViewEx textView = (WebViewEx) findViewById(R.id.Terms_and_conditons_body);
        Button button_1 = (Button) findViewById( R.id.button_1);
        Button button_2 = (Button) findViewById( R.id.button_2);
        ImageView backImageView = (ImageView)findViewById(R.id.ImageView_Terms_and_conditons_Back);
        if(softVersion.equals("")) {
            button_1.setVisibility(View.GONE);
            button_2.setVisibility(View.GONE);
            //バックボタンにイベントリスナー登録
            backImageView.setOnClickListener(backClickListener);
        }else {
            backImageView.setVisibility(View.INVISIBLE);
            // Accept stays disabled until onScrollEnd enables it, so the terms must be scrolled
            // through first.
            button_2.setEnabled(false);
            button_1.setOnClickListener( new View.OnClickListener(){
                public void onClick( View view ){
                    AppState.getInstance().setMode(AppState.AppMode.IDLE_MODE);
                    DispLicenseActivity.this.moveTaskToBack(true);
                }
            });

            button_2.setOnClickListener( new View.OnClickListener(){
                public void onClick( View view ){
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(DispLicenseActivity.this);
                    // Saved under the terms-version key with commit, so the value is written
                    // before the screen closes.
                    preferences.edit().putString(getResources().getString(R.string.shared_preferences_terms_version), softVersion).commit();
                    AppState.getInstance().setMode(AppState.AppMode.IDLE_MODE);
                    //画面遷移
                    DispLicenseActivity.this.finish();
                }
            });
        }

        textView.setOnScrollCallback(new WebViewEx.ScrollListener() {

            @Override
            public void onScrollEnd() {
                // In view-only mode the hidden button is left as it is.
                if(!softVersion.equals("")) {
                    Button button_2 = (Button) findViewById( R.id.button_2);
                    button_2.setEnabled(true);
                }
            }

            @Override
            public void onScrolled(int l, int t) {
            }

        });


        // 背景色を変更する
        textView.setBackgroundColor(Color.TRANSPARENT);
        // A transparent background together with software rendering lets the layout's background
        // show through the page.
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //Webviewにロードする
        textView.setWebViewClient(new WebViewClient());
        // The asset file name comes from a string resource with ".html" appended.
        textView.loadUrl("file:///android_asset/" + getString(R.string.user_policy) + ".html");

        // Build a GoogleApiClient.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(external.api.ApiConstants.API);
        builder.build();
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DispLicenseActivity.this.finish();
        }
    };

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        boolean ret = false;
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            // In acceptance mode the back key moves the task back instead of closing, so the terms
            // cannot be skipped, and the event is reported as not consumed.
            if(softVersion.equals("")) {
                AppState.getInstance().setMode(AppState.AppMode.IDLE_MODE);
                //画面遷移
                DispLicenseActivity.this.finish();
                ret = true;
            }else {
                AppState.getInstance().setMode(AppState.AppMode.IDLE_MODE);
                moveTaskToBack(true);
                ret = false;
            }
        }else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


}
