/*
 * Log menu screen whose three buttons each set the AppState mode before opening their list or
 * search screen. DataDispActivity reads that mode later to choose its buttons and back behaviour.
 * Engine number sets LOG_ENGINE_MODE, while date and search both set LOG_DATE_MODE. The back arrow
 * and the back key both start TopMenuActivity instead of finishing this screen.
 */
package app.serviceapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class FileListActivity extends AppCompatActivity {
/*
 * ファイルリストメイン画面クラスです。
 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_filelist );

        Button engineNoButton = findViewById(R.id.Button_FileList_EngineNo);
        engineNoButton.setOnClickListener(engineNoClickListener);
        Button dateButton = findViewById(R.id.Button_FileList_Date);
        dateButton.setOnClickListener(dateClickListener);
        Button searchButton = findViewById(R.id.Button_FileList_Search);
        searchButton.setOnClickListener(searchClickListener);

        ImageView backImageView = findViewById(R.id.ImageView_FileList_Back);
        backImageView.setOnClickListener(topMenuClickListener);			//イベントリスナー登録
    }

    //エンジンNoボタンイベント
    private View.OnClickListener engineNoClickListener = new View.OnClickListener(){
        public void onClick(View view){
            AppState appState = AppState.getInstance();
            // The mode must be set before starting the list, because screens reached from it read
            // AppState.
            appState.setMode(AppState.AppMode.LOG_ENGINE_MODE);
            Intent intent = new Intent( FileListActivity.this,FileListDispActivity.class);
            //画面遷移
            startActivity( intent );
        }
    };

    //日付ボタンイベント
    private View.OnClickListener dateClickListener = new View.OnClickListener(){
        public void onClick(View view){
            AppState appState = AppState.getInstance();
            appState.setMode(AppState.AppMode.LOG_DATE_MODE);
            Intent intent = new Intent( FileListActivity.this,FileListDispDateActivity.class);
            //画面遷移
            startActivity( intent );
        }
    };

    // search button event
    private View.OnClickListener searchClickListener = new View.OnClickListener(){
        public void onClick(View view){
            // The results are date sections, so a record opened from them behaves as in the date
            // list.
            AppState.getInstance().setMode(AppState.AppMode.LOG_DATE_MODE);
            Intent intent = new Intent( FileListActivity.this,FileSearchActivity.class);
            //画面遷移
            startActivity( intent );
        }
    };

    private View.OnClickListener topMenuClickListener = new View.OnClickListener(){
        public void onClick(View view){
            Intent intent = new Intent( FileListActivity.this, TopMenuActivity.class);
            //画面遷移
            startActivity( intent );
        }
    };

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        boolean bRet = false;
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            // Starts the top menu as a new screen and consumes the key, so default back handling
            // never runs here.
            Intent intent = new Intent( FileListActivity.this, TopMenuActivity.class);
            //画面遷移
            startActivity( intent );
            bRet = true;
        }else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }

}
