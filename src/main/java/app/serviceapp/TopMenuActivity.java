/*
 * Top menu screen that also indexes stored log files and displays files sent from other apps. Each
 * start, new intent and resume first compares the saved accepted-terms version with the current
 * version text, and sends the user to the terms screen when they differ. Once terms match, an
 * ACTION_VIEW file or content URI is read into receivedText and shown in DataDispActivity. On the
 * first accepted resume per process, the app directory is scanned and each unregistered file
 * becomes two encoded display files plus a table row. Storage permission answers arrive in
 * onRequestPermissionsResult, which storageRequestFromSync routes.
 */
package app.serviceapp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;

import app.serviceapp.AppState.AppMode;
import app.serviceapp.AppState.UserType;

public class TopMenuActivity extends AppCompatActivity
{
    private String receivedFilePath;
    private String receivedText;
    /**
     * Static, so it survives activity recreation within the process. It is set after the first
     * terms-accepted resume. Until then, each onCreate resets the user type to guest and each
     * resume tries the directory scan.
     */
    private static boolean launchedOnce = false;
    /**
     * Tells the permission callback which flow asked. True means the directory scan asked. False
     * means reading a received file asked.
     */
    private boolean storageRequestFromSync = false;
    /**
     * Holds the shown version text, such as Ver. plus versionName. It is compared with the saved
     * accepted version to decide whether the terms screen must open.
     */
    private String termsVersion = "";

    private static final String TAG = TopMenuActivity.class.getName();

    public TopMenuActivity()
    {
        receivedFilePath = null;
    }

    private void OpenDspPage()
    {
           // The whole received text goes to the display screen as the qr_text extra. A null text,
           // from a failed or oversized read, opens nothing.
           if (receivedText != null) {
                Intent intent = new Intent(this, DataDispActivity.class);

                intent.putExtra("qr_text", receivedText);

                startActivity(intent);
            }
            else{
                Log.i(TAG, "rcvData is NULL.");
            }
    }

    /***
     *  indent Handler
     */
    private void handleIntent(Intent rcvIntent)
    {
        String exAction = rcvIntent.getAction();
        Uri inIntUri = null;
        int iFlag = rcvIntent.getFlags();


        // Only external ACTION_VIEW requests are handled. One replayed from the recents list
        // carries the launched-from-history flag and is ignored, so the same file is not reopened.
        // The mode switches to file receive before the URI is checked, so it changes even when the
        // intent carries no data.
        if(Intent.ACTION_VIEW.equals(exAction) && (iFlag & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0)
        {
            // 個々で挿入着信！（外部から？）
            AppState.getInstance().setMode(AppMode.FILE_RECEIVE_MODE);

            inIntUri = rcvIntent.getData();

            if(inIntUri == null) {
                Log.i(TAG,  "アプリ内からの遷移1");
                return;
            }

            String filescheme = inIntUri.getScheme();

            Log.i("ckecInet uri",inIntUri.toString());
            Log.i("ckecInet scheme",filescheme);

            // A file URI is read from its path after the storage permission check. If a prompt is
            // needed, or the file reads empty, this returns without opening anything. The
            // permission callback later finishes the read and opens the display.
            if(ContentResolver.SCHEME_FILE.equals(filescheme)) {
                receivedFilePath = inIntUri.getPath();
                if (!readReceivedFile()) {
                    return;
                }
            }
            else if(ContentResolver.SCHEME_CONTENT.equals(filescheme)){
                ContentResolver resolver = getContentResolver();
                try {
                    StringBuffer strBuffer = new StringBuffer();
                    BufferedReader reader;
                    String line;

                    reader = new BufferedReader(new InputStreamReader(resolver.openInputStream(inIntUri)));
                    Boolean loopend = false;
                    Boolean ngflag = false;
                    do{
                        line = reader.readLine();
                        if(line == null){
                            loopend = true;
                        } else {
                            strBuffer.append(line);
                            strBuffer.append("\r\n");
                        }

                        // The check runs after each appended line, so the line that crosses 20000
                        // chars is still read. On overflow the text is dropped and receivedText
                        // is cleared, so no display opens.
                        if(strBuffer.length() > 20000)
                        {
                            // NG!!
                            loopend = true;
                            ngflag = true;
                        }

                    }while(loopend == false);
                    reader.close();

                    if(ngflag)
                    {
                        Log.i("Length", "NG");
                        Toast.makeText(getApplicationContext(), "ERROR : SDSM length", Toast.LENGTH_SHORT).show();
                        receivedText = null;
                    }
                    else {
                        Log.i("Length", "OK");
                        receivedText = strBuffer.toString();
                    }
                }catch (IOException iex){
                    iex.printStackTrace();
                    receivedText = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    receivedText = null;
                }
            }

            // Reached for content URIs and for file URIs that could be read at once.
            OpenDspPage();
            Log.i(TAG,   "アプリ外からの遷移");

        }
        else{
            Log.i(TAG,  "アプリ内からの遷移2 ");

        }
    }

    private  void setGuestUserMode()
    {
        AppState.getInstance().setUserType(UserType.GUEST_USER);
    }

    public static String getFileExtension(String filePath) {
        if (filePath == null) {
            return null;
        }

        // Returns the text after the last dot, without the dot. For example, log.txt gives txt. A
        // name with no dot gives an empty string, and null gives null.
        int index = filePath.lastIndexOf(".");
        if (index != -1) {
            return filePath.substring( index+ 1 );
        }
        return "";
    }

    private boolean isFileRegistered(String filePath)
    {
        boolean isRegistered = false;

        // Create or Open SQLite database
        DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = helper.getReadableDatabase();

        Cursor cursor = db.query(DatabaseHelper.TABLE_NAME,
                new String[] {DatabaseHelper.COLUMN_NAME_ENGINE_NO},
                DatabaseHelper.COLUMN_NAME_PATH  + "=?", new String[] {filePath},
                null, null, null);
        isRegistered = cursor.getCount() != 0;

        cursor.close();
        db.close();

        return isRegistered;
    }

    private boolean readReceivedFile()
    {
        // request code 2 is answered in onRequestPermissionsResult()
        if(!PermissionHelper.requestReadStoragePermission(this, TopMenuActivity.this, 2))
        {
            // Marks the request as coming from a received file, so the callback rereads the file
            // instead of only scanning.
            storageRequestFromSync = false;
            return false; // toast is shown in grantResult
        }

        receivedText = "";
        File receivedFile = null;
        if(receivedFilePath != null)
        {
            receivedFile = new File(receivedFilePath);
        }

        if(receivedFile != null) {
            receivedText = FileUtils.readTextFile(receivedFilePath);
        }

        if(receivedText.equals("")) {

            return false;
        }
        else
        {
            return true;
        }

    }


    private void synchronizeExternalStorage()
    {
        // A received file that waits for the permission has asked for it already, and its grant
        // runs this sync.
        if (receivedFilePath != null && receivedText == null) {
            return;
        }
        // request code 2 is answered in onRequestPermissionsResult()
        if(!PermissionHelper.requestReadStoragePermission(this, TopMenuActivity.this, 2))
        {
            storageRequestFromSync = true;
            return; // toast is shown in grantResult
        }

        long startTime = System.currentTimeMillis();

        if(FileUtils.appDirectoryExists(getApplicationContext()))
        {
            String AppDirectoryPath = FileUtils.getAppDirectoryPath(getApplicationContext());
            File directory = new File(AppDirectoryPath);
            // A file is kept when a dot plus its extension in upper case equals the file_extension
            // resource. The comparison is case-sensitive on the resource side, so log.txt matches
            // only a resource reading .TXT.
            File[] fileExternalList = directory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    if (("." + TopMenuActivity.getFileExtension(name).toUpperCase()).equals(getResources().getString(R.string.file_extension))){
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            // Each file is imported at most once, because SaveMenuFile skips paths already in the
            // table. Since the caller is onResume, this work and its logged duration fall on the
            // main thread.
            for (int i = 0; i < fileExternalList.length; i++) {
                File file = fileExternalList[i];
                SaveMenuFile(file);
            }
        }
        long endTime = System.currentTimeMillis();
        Log.d(this.getClass().getName(), "Synchronize Storage Time : " + (endTime - startTime) + " [ms]");
    }


    private void SaveMenuFile(File receivedFile)
    {
        // Paths already in the table are skipped silently, leaving their row and encoded files
        // untouched.
        if(isFileRegistered(receivedFile.getPath()))
        { // already registered,
        }
        else{
            importFile(receivedFile);
        }
    }

    /**
     *  add import file
     */
    private void importFile(File receivedFile)
    {
        String engineModelNo = "";
        String dealerNo = "";
        String receiveDate = "";
        String boatName = "";
        String propeller = "";
        String comment = "";

        Long timeStamp;

        // The pattern the date line at index 3 must follow. parseDate turns it into epoch
        // milliseconds for the date column and a sortable name part.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

        // Create or Open SQLite database
        DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        String tempText = FileUtils.readTextFile(receivedFile.getPath());
        // A limit of -1 keeps trailing empty strings, so blank fields still hold their index. For
        // example, A CRLF B CRLF splits into A, B and an empty last element.
        String[] dspTxtLines = tempText.split("\r\n", -1);
        // A record has at least eight lines, so a shorter file is not imported.
        if (dspTxtLines.length < 8) {
            db.close();
            return;
        }

        // QR Header 解析
        QrHeader qrHeader = HeaderParser.parseHeader(tempText);

        // Without a valid header the gauge id stays an empty string, which still meets the
        // not-null column. A valid header stores its NMEA id printed in decimal.
        if (qrHeader != null && qrHeader.valid == true) {
            Log.i(TAG, " QR Header Analyze OK!!");
            Log.i(TAG, "----- [ANALYZE INFORMATION] -----");
            Log.i(TAG, " - uniqueID  : 0x" + qrHeader.uniqueId);
            Log.i(TAG, " - NMEA ID   : " + qrHeader.nmeaId);
            dealerNo = String.format("%d", qrHeader.nmeaId).toUpperCase();//ディーラーNo.に統一
        }

        // The layout is fixed by zero-based index: 3 is the date, 4 the engine number, 5 the boat
        // name, 6 the propeller and 7 the comment. The length check above guarantees these indexes
        // exist.
        if(dspTxtLines[3] != null) receiveDate = dspTxtLines[3];

        if(dspTxtLines[4] != null) engineModelNo = dspTxtLines[4];

        if(dspTxtLines[5] != null) boatName = dspTxtLines[5];

        if(dspTxtLines[6] != null) propeller = dspTxtLines[6];

        if(dspTxtLines[7] != null) comment = dspTxtLines[7];

        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_NAME_GAUGE_ID, dealerNo);
        values.put(DatabaseHelper.COLUMN_NAME_ENGINE_NO, engineModelNo);
        values.put(DatabaseHelper.COLUMN_NAME_BOAT_NAME, boatName);
        values.put(DatabaseHelper.COLUMN_NAME_PROPELLER_NAME, propeller);
        values.put(DatabaseHelper.COLUMN_NAME_COMMENT, comment);
        timeStamp = DateUtils.parseDate(receiveDate, simpleFormat);
        values.put(DatabaseHelper.COLUMN_NAME_DATE, timeStamp);

        // The encoded files are named from engine number and date. The stored path is the source
        // file's own, so isFileRegistered finds it in a later sync whatever its name.
        String fileName = engineModelNo + "_" + receiveDate;

        values.put(DatabaseHelper.COLUMN_NAME_PATH, receivedFile.getPath());

        // save to xml file
        QrDecodeData qrData = new QrDecodeData(tempText, this);
        XmlResourceParser xml;
        String dspTxt;

        String encodedFileName;

        // One QrDecodeData builds two display texts from the same source with two XML layouts. The
        // first is written as the _1 file with type 'A', and the second as the _2 file with type
        // 'B'.
        xml = getResources().getXml(R.xml.dsptxt1c);
        dspTxt = qrData.buildDisplayText(xml);
        encodedFileName = fileName + "_" + "1" + getResources().getString(R.string.file_extension_enc);

        FileUtils.saveEncryptedFile(getApplicationContext(), encodedFileName, dspTxt, 'A');

        xml = getResources().getXml(R.xml.dsptxt2c);
        dspTxt = qrData.buildDisplayText(xml);

        encodedFileName = fileName + "_" + "2" + getResources().getString(R.string.file_extension_enc);

        FileUtils.saveEncryptedFile(getApplicationContext(), encodedFileName, dspTxt, 'B');

        // The row is inserted only after both encoded files are written. A crash in between leaves
        // files without a row, so a later scan imports the source again and overwrites them.
        db.beginTransaction();

        try {
            // insert returns -1 when the row is rejected. That case only shows a toast, and the
            // transaction still commits.
            if(db.insert(DatabaseHelper.TABLE_NAME, null, values) == -1 ) Toast.makeText(getApplicationContext(), "db insert NG", Toast.LENGTH_SHORT).show();

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topmenu);

        // Until the first accepted resume sets launchedOnce, every creation resets the shared user
        // type to guest.
        if(!launchedOnce)
        {
            setGuestUserMode();
        }

        Context context = getApplicationContext();
        TextView textViewVersion = findViewById(R.id.TextView_TopMenu_Version);
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            textViewVersion.setText("Ver." + packageInfo.versionName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the package lookup fails, the view keeps its layout text, and that text then serves
        // as the terms version.
        termsVersion = textViewVersion.getText().toString();

        Button ButtonLogs = findViewById(R.id.Button_TopMenu_Logs);
        Button ButtonQR = findViewById(R.id.Button_TopMenu_Qr);
        RelativeLayout relayout_Licenses = findViewById(R.id.RelativeLayout_License);
        RelativeLayout relayout_PP = findViewById(R.id.RelativeLayout_Privacy);
        RelativeLayout relayout_Howto = findViewById(R.id.RelativeLayout_Howto);
        RelativeLayout relayout_Policy = findViewById(R.id.RelativeLayout_Policy);
        RelativeLayout relayout_Setting = findViewById(R.id.RelativeLayout_Setting);

        ButtonLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TopMenuActivity.this, FileListActivity.class);

                startActivity(intent);
            }
        });

        ButtonQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;

                // API 21 and later use QrReader3Activity, and older versions use QrReaderActivity.
                // The mode is set to QR code before either one starts.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // >= API21 s
                    intent = new Intent(TopMenuActivity.this, QrReader3Activity.class);
                }
                else{
                    intent = new Intent(TopMenuActivity.this, QrReaderActivity.class);
                }

                AppState.getInstance().setMode(AppMode.QR_CODE_MODE);

                startActivity(intent);
            }
        });

        relayout_Licenses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebView wv = new WebView(TopMenuActivity.this);
                wv.loadUrl("file:///android_asset/licenses.html");
                wv.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TopMenuActivity.this);
                alertDialogBuilder.setView(wv);
                alertDialogBuilder.setPositiveButton("OK", null);
                alertDialogBuilder.create().show();

            }
        });

        relayout_Howto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TopMenuActivity.this, DispHowtoActivity.class);

                startActivity(intent);

            }
        });

        relayout_Policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TopMenuActivity.this, DispLicenseActivity.class);

                // Unlike the terms flow below, which passes the current version, this passes an
                // empty version string.
                intent.putExtra("SOFTVERSTRING", "");

                startActivity(intent);
            }
        });


        relayout_PP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(getString(R.string.privacy_policy));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        relayout_Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TopMenuActivity.this, SettingActivity.class);

                startActivity(intent);
            }
        });


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        String savedVersion = prefs.getString(getResources().getString(R.string.shared_preferences_terms_version),"");
        // The terms screen opens whenever the saved accepted version differs from the current
        // text, including on first run when nothing is saved. In that case the incoming intent is
        // not handled, so a file opened before terms are accepted is not displayed.
        if(!savedVersion.equals(termsVersion))
        {

            AppState.getInstance().setMode(AppMode.TERMS_MODE);

            Intent intent = new Intent(this, DispLicenseActivity.class);

            intent.putExtra("SOFTVERSTRING", termsVersion);

            startActivity(intent);
        }
        else {
            handleIntent(getIntent());

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes this screen directly instead of using the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        String savedVersion = prefs.getString(getResources().getString(R.string.shared_preferences_terms_version),"");
        // This is the same terms gate as in onCreate, applied to the new intent. getIntent still
        // returns the original intent because it is not replaced.
        if(!savedVersion.equals(termsVersion))
        {

            AppState.getInstance().setMode(AppMode.TERMS_MODE);

            Intent termsIntent = new Intent(this, DispLicenseActivity.class);

            termsIntent.putExtra("SOFTVERSTRING", termsVersion);

            startActivity(termsIntent);
        }
        else {
            handleIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {

        Log.i(TAG, "onRequestPermissionsResult() called.");

        switch(requestCode)
        {
            case 2: // read external storage
            {
                // The asking flow decides the retry. A scan request reruns the scan. A
                // received-file request rereads the file, scans, then opens the display.
                if(storageRequestFromSync == true)
                {
                    if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        synchronizeExternalStorage();
                    }
                    else
                    {
                        // permission does not granted
                        Toast.makeText(this, "Synchronized Ext Storage NG", Toast.LENGTH_SHORT).show();
                        Log.i(TAG, "Synchronized Ext Storage NG.");
                    }
                }
                else
                {
                   if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        // Get a intent data.
                        if (readReceivedFile()) {
                            // The first resume skipped its scan while this file waited for
                            // permission, and launchedOnce is already set, so the scan runs here
                            // instead.
                            synchronizeExternalStorage();
                            OpenDspPage();
                        }
                    }
                    else
                    {
                        // permission does not granted
                        Toast.makeText(this, "permission does not granted", Toast.LENGTH_SHORT).show();
                        // Refusing permission for a received file closes the screen.
                        finish();
                    }
                }
                return;
            }
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        String savedVersion = prefs.getString(getResources().getString(R.string.shared_preferences_terms_version),"");
        if(!savedVersion.equals(termsVersion))
        {
            // The mode check keeps each resume from stacking another terms screen while one is
            // already open.
            if (AppState.getInstance().getMode() != AppMode.TERMS_MODE) {
                AppState.getInstance().setMode(AppMode.TERMS_MODE);

                Intent intent = new Intent(this, DispLicenseActivity.class);

                intent.putExtra("SOFTVERSTRING", termsVersion);

                startActivity(intent);
            }
        }
        else {

            // The scan runs once per process, on the first resume after terms are accepted. Later
            // resumes do not rescan.
            if (!launchedOnce) {
                synchronizeExternalStorage();

                launchedOnce = true;
            }
        }
    }
}
