package app.serviceapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DataDispActivity extends AppCompatActivity {
    private static final String TAG = DataDispActivity.class.getName();

/*
 * QRデータ表示画面クラスです。
 */

    private Button deleteButton;//削除ボタン
    private Button editButton;//編集ボタン
    private Button saveButton;//保存ボタン
    private Button mailButton;//メール送信ボタン

    /**
     * Raw record text from the "qr_text" extra; every reader splits it on CRLF with limit -1, so
     * trailing empty lines still count toward the length checks.
     */
    private String qrText;
    private String mailText;
    private QrDecodeData qrData;
    private String dateText;
    private long dateMillis;
    private String engineNo;
    /**
     * Star-separated fields; in onCreate they start as the placeholders " * * " and " * " and are
     * replaced from the text lines or the database.
     */
    private String boat;
    private String propeller;
    private SQLiteDatabase database;

    private DateFormat displayDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * 15-character pattern with an underscore at index 8; onCreate relies on this layout to cut
     * the time from characters 9 to 14.
     */
    private DateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");//ファイルの日付


    //削除ボタン押下イベント
    private View.OnClickListener deleteClickListener = new View.OnClickListener(){
        public void onClick(View view){
            //ファイル名日付から文字列にして表示する
            String[] qrDataList = qrText.split("\r\n",-1);	//QRの内容を行単位でString[]に保存。
            // If the text has fewer lines, dateText, dateMillis and engineNo keep their earlier
            // values.
            if(qrDataList.length>3) {
                dateText = qrDataList[3];
                //文字列をミリ秒に変換
                dateMillis = DateUtils.parseDate(dateText, fileDateFormat);
            }
            if(qrDataList.length>4) {
                engineNo = qrDataList[4];
            }

            // Message is the warning text, a blank line, the engine number and the date in
            // displayDateFormat.
            AlertDialog.Builder builder = new AlertDialog.Builder(DataDispActivity.this, R.style.MyDialog);
            String dialogString = getResources().getString(R.string.datadisp_dialog_transition_warning_string);
            dialogString = dialogString+"\r\n";
            dialogString = dialogString+"\r\n";
            dialogString = dialogString+engineNo+"\r\n";
            dialogString = dialogString+DateUtils.formatDate(dateMillis, displayDateFormat);
            builder.setMessage(dialogString);
            builder.setPositiveButton(getResources().getString(R.string.datadisp_dialog_delete_string), new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                    //削除処理
                    AppState appState = AppState.getInstance();
                    // The date list is opened in date mode, otherwise the engine-number list; both
                    // get MODE "DELETE", the engine number and the date in milliseconds.
                    if(appState.getMode() == AppState.AppMode.LOG_DATE_MODE) {
                        openDeleteListByDate();
                    }else {
                        openDeleteList();
                    }
                }
            });
            builder.setNeutralButton(getResources().getString(R.string.datadisp_dialog_cancel_string), new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                    Log.i(TAG, "CANCEL clicked.");
                }
            });
            builder.setCancelable(true);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }
    };


    //編集ボタン押下イベント
    private View.OnClickListener editClickListener = new View.OnClickListener(){
        public void onClick(View view){
            Log.i("dev debug","buttonEditOnClick");
            //ファイル名日付から文字列にして表示する
            String[] qrDataList = qrText.split("\r\n",-1);	//QRの内容を行単位でString[]に保存。
            if(qrDataList.length>3) {
                dateText = qrDataList[3];
                //文字列をミリ秒に変換
                dateMillis = DateUtils.parseDate(dateText, fileDateFormat);
            }
            if(qrDataList.length>4) {
                engineNo = qrDataList[4];
            }
            // Does nothing unless both engineNo and dateText are set.
            openEditorForDate();
        }
    };

    //トップ戻るボタン押下イベント
    private View.OnClickListener topBackClickListener = new View.OnClickListener(){
        public void onClick(View view){
            showTopTransitionWarning();
        }
    };

    //戻るボタン押下イベント
    private View.OnClickListener backClickListener = new View.OnClickListener(){
        public void onClick(View view){
            finish();
        }
    };

    //保存ボタン押下イベント
    private View.OnClickListener saveClickListener = new View.OnClickListener(){
        public void onClick(View view){
            Log.i("dev debug","buttonSaveOnClick");
            Intent intent = new Intent( DataDispActivity.this,FileEditActivity.class);
            // Passes the displayed text itself, not a file read from storage.
            intent.putExtra("qr_text", qrText);
            // A scanned set has no boat or propeller lines, so the edit screen starts from the
            // ones shown here.
            intent.putExtra("boat", boat);
            intent.putExtra("propeller", propeller);
            //画面遷移
            startActivity( intent );


        }
    };
    //メール送信ボタン押下イベント
    private View.OnClickListener mailClickListener = new View.OnClickListener(){
        public void onClick(View view){
            shareReport();
        }
    };


    /**
     * Takes the first eight characters as four of year, two of month and two of day; Japanese
     * system locale gives year/month/day markers, other locales slashes, e.g. "12345678" becomes
     * "1234/56/78". Input shorter than eight characters gives "".
     */
    private String formatDate(String dateString) {
        String formattedDate = "";
        if(dateString.length() >= 8) {
            if(Locale.JAPAN.equals(Resources.getSystem().getConfiguration().locale)) {
                formattedDate = dateString.substring(0, 4) + "年" + dateString.substring(4, 6) + "月" + dateString.substring(6, 8) + "日";
            }else {
                formattedDate = dateString.substring(0, 4) + "/" + dateString.substring(4, 6) + "/" + dateString.substring(6, 8);
            }
        }
        return formattedDate;
    }

    /**
     * Turns a count of minutes into hours plus two-digit minutes: "125" gives "2", the hour unit,
     * "05" and the minute unit; "45" gives no hour part, only "45" and the minute unit.
     * Long.parseLong throws NumberFormatException on non-numeric text, and nothing here catches
     * it.
     */
    private String formatElapsedTime(String minute) {
        Long MinuteLong = Long.parseLong(minute.trim());
        String dhTime ="";
        if(MinuteLong >= 60) {
            Long hourLong = MinuteLong / 60;
            dhTime = String.valueOf(hourLong) + getString(R.string.datadisp_unit_hour);//"時間";
        }
        // Prefixing "0" and keeping the last two characters pads one-digit minutes: 5 becomes
        // "05", 45 stays "45".
        minute = "0" + String.valueOf(MinuteLong % 60);
        dhTime = dhTime + minute.substring(minute.length() - 2, minute.length()) + getString(R.string.datadisp_unit_minutes);//"分";
        return dhTime;
    }

    private void openEditorForDate() {
        if(engineNo != null && dateText != null) {
            database = (new DatabaseHelper(getApplicationContext())).getReadableDatabase();
            // The date string is parsed to milliseconds because the table's date column is matched
            // against that number as a string.
            dateMillis = DateUtils.parseDate(dateText, fileDateFormat);
            String stringDate = String.valueOf(dateMillis);
            Cursor cursor = database.query("service_app_table", new String[]{"path"},
                    "engine_no=? and date=?",
                    new String[]{engineNo, stringDate},
                    null, null, null);
            // Walks every match and keeps the path of the last row in the cursor's order; the
            // query gives no ORDER BY.
            boolean isEof = cursor.moveToFirst();
            String lastFilePath = "";
            // 該当レコードのうち最後のパスを使用する
            while (isEof) {
                String filePath = cursor.getString(0);
                lastFilePath = filePath;
                Log.i(TAG, "FilePath : " + filePath);
                isEof = cursor.moveToNext();
            }

            // Cursor and database are closed before the file is read and the editor is started.
            cursor.close();
            database.close();

            String data = FileUtils.readTextFile(lastFilePath);
            Intent intent = new Intent( DataDispActivity.this,FileEditActivity.class);
            intent.putExtra("qr_text", data);
            //画面遷移
            startActivity( intent );
        }
    }

    private void openDeleteList() {
        // FileListDispActivity receives the date in milliseconds as a decimal string, not in the
        // file pattern.
        Intent intent = new Intent( DataDispActivity.this,FileListDispActivity.class);
        intent.putExtra("MODE","DELETE");
        intent.putExtra("ENGINE_NO",engineNo);
        intent.putExtra("DATE",Long.toString(dateMillis));
        //画面遷移
        startActivity( intent );
    }

    private void openDeleteListByDate() {
        // Same extras as openDeleteList, sent to the date-based list instead.
        Intent intent = new Intent( DataDispActivity.this,FileListDispDateActivity.class);
        intent.putExtra("MODE","DELETE");
        intent.putExtra("ENGINE_NO",engineNo);
        intent.putExtra("DATE",Long.toString(dateMillis));
        //画面遷移
        startActivity( intent );
    }

    /**
     * Asks before going to the top menu; OK starts TopMenuActivity without finishing this screen,
     * and cancel only logs.
     */
    private void showTopTransitionWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DataDispActivity.this, R.style.MyDialog);
        String dialogString = getResources().getString(R.string.datadisp_top_transition_warning_string);
        builder.setMessage(dialogString);
        builder.setPositiveButton(getResources().getString(R.string.datadisp_top_transition_warning_ok_string), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent( DataDispActivity.this,TopMenuActivity.class);
                //画面遷移
                startActivity( intent );
            }
        });
        String cancelString = getResources().getString(R.string.datadisp_top_transition_warning_cancel_string);
        builder.setNeutralButton(cancelString, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                Log.i(TAG, "CANCEL clicked.");
            }
        });
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    //ゲージIDに対応するボート、プロペラ情報取得
    private String getGaugeColumnInfo(String columnName, String gaugeId) {

        SQLiteDatabase database;
        String columnValue = "";

        // Returns the value of columnName from the newest row (highest _id) for the gauge ID, or
        // "" when no row matches; callers pass boat_name and propeller_name.
        database = (new DatabaseHelper(getApplicationContext())).getReadableDatabase();

        Cursor cursor = database.query("service_app_table", new String[] {columnName},
                "gauge_id=?", new String[] {gaugeId }, null, null, "_id desc");
        if (cursor.getCount() == 0) {
            columnValue = "";
        }else {
            cursor.moveToFirst();
            columnValue = cursor.getString(0);
        }
        cursor.close();
        database.close();
        return columnValue;
    }



    /*メール送信*/
    private void shareReport() {
        String[] qrDataList = qrText.split("\r\n",-1);	//QRの内容を行単位でString[]に保存。
        String email1 = "";
        String fileName = "";
        if(qrDataList.length > 7) {
            mailText = "";
            // Built as engine number, underscore, date line; it replaces email1 after the body is
            // built.
            fileName = qrDataList[4]+"_"+qrDataList[3];
            mailText = mailText+"・BOAT: "+qrDataList[5]+"\r\n";
            mailText = mailText+"・Propeller: "+qrDataList[6]+"\r\n";
            QrHeader header = HeaderParser.parseHeader(qrText);

            // The Gauge ID line stays empty unless the header parses and is flagged valid.
            if (null != header && header.valid == true) {
                Log.i(TAG, " QR Header Analyze OK!!");
                Log.i(TAG, "----- [ANALYZE INFORMATION] -----");
                Log.i(TAG, " - uniqueID  : 0x" +  header.uniqueId);
                Log.i(TAG, " - NMEA ID   : " +  header.nmeaId);
                email1 = String.format("%d", header.nmeaId).toUpperCase();
            }
            mailText = mailText+"・Gauge ID: " + email1 + "\r\n";
            mailText = mailText+"・comment: "+qrDataList[7]+"\r\n";

            QrDecodeData qrData = new QrDecodeData(qrText, this);
            String averageFuelConsumption = qrData.decodeValue("ECONA");
            String tankRemainAmount = qrData.decodeValue("TREM");
            Log.i(TAG, " - averageFuelConsumption : " + averageFuelConsumption + "[Km/L]");
            Log.i(TAG, " - tankRemainAmount       : " + tankRemainAmount + "[L]");
            email1 = fileName;
        }
        // email1 is passed as both the second and fourth arguments; with fewer than eight lines it
        // is "" and mailText keeps its earlier value.
        EmailSender.sendEmail(
                getApplicationContext(),
                email1,
                getResources(),
                email1,
                mailText);
    }

    //ボタンの表示非表示処理
    private void updateButtonVisibility() {
        AppState appState = AppState.getInstance();

        // Only sets buttons to VISIBLE, so the others keep their initial visibility: QR and
        // receive modes get save only, every other mode gets delete, mail and edit.
        switch (appState.getMode()) {
            case QR_CODE_MODE:
                saveButton.setVisibility(View.VISIBLE);
                break;
            case FILE_RECEIVE_MODE:
                saveButton.setVisibility(View.VISIBLE);
                break;
            default:
                deleteButton.setVisibility(View.VISIBLE);
                mailButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_data_disp);
        Log.i("DataDispActivity", "onCreate()");
        //アプリ情報取得
        AppState appState = AppState.getInstance();

        //QRデータ取得

        qrText =  (String) getIntent().getSerializableExtra("qr_text");
        qrData = new QrDecodeData(qrText, this);

        //メニュー更新

        TextView menuTextView = findViewById(R.id.TextView_DataDisp_Menu);

        //タイトル更新
        TextView dateDispTextView = findViewById(R.id.TextView_DataDisp_Date);
        TextView timeDispTextView = findViewById(R.id.TextView_DataDisp_Time);

        //現在日時取得
        Long currentTimeMillis = System.currentTimeMillis();
        // Default title and time come from the current clock; the log and receive modes replace
        // them with the record's own date line.
        String dateTitleText = getString(R.string.datadisp_title_date) + formatDate(DateUtils.formatDate(currentTimeMillis, new SimpleDateFormat("yyyyMMdd")));

        // "kk" gives hours from 1 to 24.
        String timeText = DateUtils.formatDate(currentTimeMillis, new SimpleDateFormat("kk:mm:ss"));


        // Null values means the text could not be decoded; the else branch shows an error toast
        // and closes the screen.
        if (qrData.values != null) {
            String serialNo = qrData.decodeValue("SERIAL");
            boat = " * * ";
            propeller = " * ";
            String comment = " ";

            // Texts in these modes carry the extra header lines, so the fields come from fixed
            // line indexes.
            if (appState.getMode() == AppState.AppMode.LOG_DATE_MODE || appState.getMode() == AppState.AppMode.FILE_RECEIVE_MODE
                    || appState.getMode() == AppState.AppMode.LOG_ENGINE_MODE) {
                String[] qrDataList = qrText.split("\r\n",-1);	//QRの内容を行単位でString[]に保存。
                if (qrData.values != null) {
                    if (qrDataList.length > 4) {
                        serialNo = qrDataList[4];
                        engineNo = qrDataList[4];
                        menuTextView.setText(serialNo);
                    }
                }
                if(qrDataList.length > 3) {
                    dateTitleText = getString(R.string.datadisp_title_date) + formatDate(qrDataList[3]);
                    // Example: a date line in the file pattern with the underscore at index 8
                    // gives characters 9–10, 11–12 and 13–14 as hours, minutes and seconds.
                    if(qrDataList[3].length() >= 15) {
                        timeText = qrDataList[3].substring(9, 11) + ":" + qrDataList[3].substring(11, 13) + ":" + qrDataList[3].substring(13, 15);
                    }
                }
                if(qrDataList.length > 5) {
                    boat = qrDataList[5];
                }
                if(qrDataList.length > 6) {
                    propeller = qrDataList[6];
                }
                if(qrDataList.length > 7) {
                    comment = qrDataList[7];
                }
            }
            else {
              if (appState.getMode() == AppState.AppMode.QR_CODE_MODE) {
                    // For this one serial value the database lookup is skipped and the
                    // placeholders stay.
                    if (serialNo.equals("00000F-000000") == false) {
                        QrHeader header = HeaderParser.parseHeader(qrText);
                        // The gauge ID is the header's NMEA ID as a decimal string, the same form
                        // used by shareReport.
                        String gaugeId =  String.format("%d", header.nmeaId).toUpperCase();
                        boat = getGaugeColumnInfo("boat_name", gaugeId);
                        propeller = getGaugeColumnInfo("propeller_name", gaugeId);

                    }
                }
            }
            //メニューにシリアル番号を表示する。

            menuTextView.setText(serialNo);

            //日時
            dateDispTextView.setText(dateTitleText);
            timeDispTextView.setText(timeText);

            // コメント
            TextView commentTextView = findViewById(R.id.TextView_DataDisp_Comment);
            String commentText = "";
            commentText +=  getString(R.string.file_edit_boat_string) + "\n";

            // Up to three boat fields are shown, each on its own indented line; the placeholder "
            // * * " splits into three single spaces.
            String[] strArray = boat.split("\\*");
            if (strArray.length >= 1) {
                commentText += "      " + strArray[0];
            }
            commentText += "\n";
            if (strArray.length >= 2) {
                commentText += "      " + strArray[1];
            }
            commentText += "\n";
            if (strArray.length >= 3) {
                commentText += "      " + strArray[2];
            }
            commentText += "\n";

            commentText += getString(R.string.file_edit_propeller_string) + "\n";

            // These two propeller values are shown as two empty lines instead of their split
            // fields.
            if (propeller.equals(" x x _CR* ") || propeller.equals(" x x _RR* ")) {
                commentText += "\n" + "\n";
            }
            else {
                strArray = propeller.split("\\*");
                if (strArray.length >= 1) {
                    commentText += "      " + strArray[0];
                }

                commentText += "\n";
                if (strArray.length >= 2) {
                    commentText += "      " + strArray[1];
                }
            }
            commentText += "\n";
            commentText += getString(R.string.file_edit_remark_string);

            commentTextView.setText(commentText);


            TextView remarkEditText = findViewById(R.id.TextView_DataDisp_Comment2);
            remarkEditText.setText(comment + "\r\n");


            // 積算時間
            TextView body1TextView = findViewById(R.id.DataBody1);
            // First line is the value of key 114 in hours; the second joins key 98 as hours with
            // key 99 as two-digit minutes, e.g. "12" and "5" give "12", the hour unit, "05" and
            // the minute unit.
            String hourString = qrData.decodeValue("114").trim()+ getString(R.string.datadisp_unit_hour) +"\n";
            String minuteString = "0" + qrData.decodeValue("99").trim();
            minuteString = qrData.decodeValue("98").trim()+ getString(R.string.datadisp_unit_hour)
                    +minuteString.substring(minuteString.length() - 2, minuteString.length())
                    + getString(R.string.datadisp_unit_minutes);
            String body1String =  hourString + minuteString;
            body1TextView.setText(body1String);

            TextView body2TextView = findViewById(R.id.DataBody2);
            // 機種コード(A)により表示する項目を切り替える
            String body2EngineAString[] =  {"100","101","102","103","104","105","106"};
            String body2EngineBString[] =  {"107","108","109","110","111","112","113"};
            String body2String[];
            // Model codes "0020", "0021" and "0104" select keys 107–113, any other code keys
            // 100–106; each value is a minute count passed through formatElapsedTime.
            if (qrData.decodeValue("A").trim().equals("0020") || qrData.decodeValue("A").trim().equals("0021") ||qrData.decodeValue("A").trim().equals("0104"))  {
                body2String = body2EngineBString;
            } else {
                body2String = body2EngineAString;
            }
            String body2Text = "";
            for(String f : body2String) {
                // A newline goes only between entries, never before the first.
                if(!body2Text.equals("")) {
                    body2Text = body2Text+"\n";
                }
                body2Text = body2Text+formatElapsedTime(qrData.decodeValue(f));
            }

            body2TextView.setText(body2Text);


            //削除ボタン
            deleteButton = findViewById(R.id.Button_DataDisp_delete);
            //削除ボタンにイベントリスナー登録
            deleteButton.setOnClickListener(deleteClickListener);
            //編集ボタン
            editButton = findViewById(R.id.Button_DataDisp_edit);
            //編集ボタンにイベントリスナー登録
            editButton.setOnClickListener(editClickListener);
            //保存ボタン
            saveButton = findViewById(R.id.Button_DataDisp_Save);
            //保存ボタンにイベントリスナー登録
            saveButton.setOnClickListener(saveClickListener);
            //メール送信ボタン
            mailButton = findViewById(R.id.Button_DataDisp_Mail);
            //メール送信ボタンにイベントリスナー登録
            mailButton.setOnClickListener(mailClickListener);

            // Called only after all four buttons are found, since it changes their visibility.
            updateButtonVisibility();

            ImageView topBackImageView = findViewById(R.id.ImageView_DataDisp_TopBack);
            topBackImageView.setOnClickListener(topBackClickListener);		//イベントリスナー登録
            ImageView backImageView = findViewById(R.id.ImageView_DataDisp_Back);
            backImageView.setOnClickListener(backClickListener);			//イベントリスナー登録

            // The two log-list modes show the plain back arrow, which finishes; the other modes
            // show the top-menu arrow, which first asks for confirmation.
            if(appState.getMode() == AppState.AppMode.LOG_DATE_MODE || appState.getMode() == AppState.AppMode.LOG_ENGINE_MODE)  {
                backImageView.setVisibility(View.VISIBLE);
                topBackImageView.setVisibility(View.INVISIBLE);
            }else {
                backImageView.setVisibility(View.INVISIBLE);
                topBackImageView.setVisibility(View.VISIBLE);
            }
        }else {
            Log.i("QrAlldata", "null");
            //解析結果がNGの場合表示
            Toast.makeText(getApplicationContext(), "ERROR : SDSM format", Toast.LENGTH_SHORT).show();
            super.finish();	//一つ前の画面に戻る
        }

    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // Outside the two log-list modes the back key shows the top-menu warning and consumes the
        // event; in those modes the default back handling runs.
        boolean bRet = false;
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            AppState appState = AppState.getInstance();
            if(appState.getMode() != AppState.AppMode.LOG_DATE_MODE && appState.getMode() != AppState.AppMode.LOG_ENGINE_MODE) {
                showTopTransitionWarning();
                bRet = true;
            }else {
                bRet = super.onKeyDown(keyCode, event);

            }
        }else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }

}
