/*
 * Searches the service_app_table database table, either by a date range or by a keyword in one
 * chosen column, and lists the hits grouped under date headings. The activity switches between two
 * layouts without restarting. showInputScreen builds the search form, and the Done listener checks
 * it and calls showResultScreen, which queries the table and fills a SearchResultAdapter.
 * screenState records which layout is showing, so Back either returns to the form or finishes.
 * Form values travel to the queries through the searchType, keyword, partialMatch, startTime and
 * endTime fields, and the chosen row travels to the view, edit and delete paths through engineNo
 * and selectedDate.
 */
package app.serviceapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Hosts both the search form and the result list, because every screen change goes through
 * setContentView on this one instance.
 */
public class FileSearchActivity extends AppCompatActivity {
    private static final String TAG = FileSearchActivity.class.getName();

    /**
     * dateTimeFormat builds and parses the section headings and the log text; dateFormat only
     * fills the two date boxes on the form.
     */
    private DateFormat dateTimeFormat, dateFormat;
    private String searchType;
    private boolean partialMatch;
    private String keyword;
    private SQLiteDatabase db;
    /**
     * Epoch milliseconds of the chosen start day; 0 means no date has been picked yet, and
     * showInputScreen resets it to 0.
     */
    private long startTime;
    /**
     * Epoch milliseconds at 23:59:59 of the chosen end day; 0 also means it is unset.
     */
    private long endTime;
    private ScreenState screenState;
    /**
     * The group of engine numbers that the grouping loop is filling. loadList and showResultScreen
     * share this field, and a new adapter replaces it for each date.
     */
    private ArrayAdapter<String> arrayAdapter;
    private String columnName;
    /**
     * engineNo and selectedDate identify the row chosen by a tap or long press. selectedDate holds
     * the parsed heading as a string, and confirmDelete passes it to Long.parseLong, so it has to
     * be a decimal number string.
     */
    private String engineNo;
    private String selectedDate;

    /**
     * Adds nothing to SectionedAdapter; the list listeners cast the ListView's adapter to this
     * type so they can call getSectionKey.
     */
    class SearchResultAdapter extends SectionedAdapter {
        public SearchResultAdapter(Context context){
            super(context);
        }
    }

    public FileSearchActivity(){
        super();
        this.columnName = "";
        this.dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        this.dateFormat = new SimpleDateFormat("yyyy/MM/dd");

        // Start in the form state, which onCreate confirms when it calls showInputScreen.
        this.screenState = ScreenState.FILE_SEARCH_SEQ_INPUT;
    }


    /**
     * Picking a start day sets both ends of the range, from 00:00:00 to 23:59:59 of that day, so a
     * one-day search needs no second pick. Example: picking day D gives start D 00:00:00.000 and
     * end D 23:59:59.000.
     */
    private View.OnClickListener startDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 初期表示時に本日の日時を指定する
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects and
            // returns.
            int month = cal.get(Calendar.MONTH);
            int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(FileSearchActivity.this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datePicker,
                                      int year, int month, int dayOfMonth) {
                    Calendar currentCalendar = Calendar.getInstance();
                    // clear() sets the millisecond field to zero; without it the new instance
                    // would keep the current milliseconds, and the bounds would no longer fall on
                    // whole seconds.
                    currentCalendar.clear();
                    currentCalendar.set(year, month, dayOfMonth, 0, 0, 0);
                    Date currentDate = currentCalendar.getTime();
                    startTime = currentDate.getTime();
                    Log.i(TAG, "開始時間 : " + DateUtils.formatDate(startTime, dateTimeFormat));
                    EditText edit = findViewById(R.id.EditView_FileSearchTop_SearchDateStart);
                    edit.setText(DateUtils.formatDate(startTime, dateFormat));
                    // The same calendar is reused; only the time of day changes, and milliseconds
                    // stay zero from the earlier clear().
                    currentCalendar.set(year, month, dayOfMonth, 23, 59, 59);
                    currentDate = currentCalendar.getTime();
                    endTime = currentDate.getTime();
                    Log.i(TAG, "終了時間 : " + DateUtils.formatDate(endTime, dateTimeFormat));
                    edit = findViewById(R.id.EditView_FileSearchTop_SearchDateEnd);
                    edit.setText(DateUtils.formatDate(endTime, dateFormat));
                }
            }, year, month, dayOfMonth);
            dialog.show();

        }
    };

    /**
     * Changes only endTime. The end of day is used so that records stamped at any time that day
     * fall inside the inclusive BETWEEN range.
     */
    private View.OnClickListener endDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 初期表示時に本日の日時を指定する
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(FileSearchActivity.this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datePicker,
                                      int year, int month, int dayOfMonth) {
                    Calendar currentCalendar = Calendar.getInstance();
                    currentCalendar.clear();
                    currentCalendar.set(year, month, dayOfMonth, 23, 59, 59);
                    Date currentDate = currentCalendar.getTime();
                    endTime = currentDate.getTime();
                    Log.i(TAG, "終了時間 : " + DateUtils.formatDate(endTime, dateTimeFormat));
                    EditText edit = findViewById(R.id.EditView_FileSearchTop_SearchDateEnd);
                    edit.setText(DateUtils.formatDate(endTime, dateFormat));
                }
            }, year, month, dayOfMonth);
            dialog.show();
        }
    };

    /**
     * Validates the form for the selected search type and then shows the results; each failed
     * check shows a toast and leaves the form as it is.
     */
    private View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Spinner spinner = findViewById(R.id.Spinner_FileSearchTop);
            searchType = (String)spinner.getSelectedItem();
            if (searchType.equals("DATE")) {
                // A value of 0 means the user has not picked that date since the form was last
                // built.
                if ((startTime == 0) || (endTime == 0)) {
                    Toast.makeText(getApplicationContext(), "検索日を入力してください", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Because the start is at 00:00:00 and the end at 23:59:59, picking the same day
                // for both passes this check, while an end day before the start day is rejected.
                if (startTime >= endTime) {
                    Toast.makeText(getApplicationContext(), "検索終了日が検索開始日よりも前に設定されています", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                EditText keywordEdit = findViewById(R.id.EditText_FileSearchTop_SearchKeyword);
                keyword = keywordEdit.getText().toString();
                CheckBox checkBox = findViewById(R.id.CheckBox_FileSearchTop);
                // When checked, loadList and showResultScreen use LIKE '%keyword%' instead of an
                // exact match.
                if (checkBox.isChecked()) {
                    partialMatch = true;
                } else {
                    partialMatch = false;
                }
                // Only a zero-length keyword is rejected; the text is not trimmed, so a single
                // space passes.
                if (keyword.length() == 0) {
                    Toast.makeText(getApplicationContext(), "キーワードが入力されていません", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // showResultScreen reads searchType, keyword, partialMatch and the time range that
            // were set above.
            showResultScreen();
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // On the list, Back rebuilds the form; on the form, it closes the activity.
            if (screenState == ScreenState.FILE_SEARCH_SEQ_LIST) {
                showInputScreen();
            } else{
                finish();
            }
        }
    };

    /**
     * Opens the file stored for the tapped engine number and date in DataDispActivity. The list
     * item is the engine number, and the section key is the formatted date heading.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView)parent;
            SearchResultAdapter sectionListAdapter = (SearchResultAdapter)listView.getAdapter();

            // データベースオブジェクトを取得する
            DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
            db = helper.getReadableDatabase();

            String filePath = "";
            String qrText = "";

            engineNo = (String)listView.getItemAtPosition(position);
            selectedDate = sectionListAdapter.getSectionKey(position);
            // The heading was made by formatting the stored date with dateTimeFormat in the
            // grouping loop, so it is parsed back with the same format before being matched
            // against the date column.
            selectedDate = DateUtils.parseDate(selectedDate, dateTimeFormat).toString();
            Cursor cursor = db.query("service_app_table",    // 取得するテーブルを指定
                    new String[]{ // 取得するカラムを指定
                        "path"
                    },
                    "engine_no=? and date=?",  // これが WHERE 句に当たる、 ？は指定したパラメータで置換される
                    new String[]{engineNo, selectedDate},  // WHERE 句の？に当たるパラメータ
                    null, // GROUP BY 句
                    null, // HAVING 句
                    null // ORDER BY 句
            );
            // If several rows match, the last row's path is kept; if none match, filePath stays
            // empty.
            boolean isEof = cursor.moveToFirst();
            while (isEof) {
                filePath = cursor.getString(0);
                Log.i(TAG, "FilePath : " + filePath);
                isEof = cursor.moveToNext();
            }
            cursor.close();

            db.close();

            // The whole file text goes to the next activity as the "qr_text" extra.
            qrText = FileUtils.readTextFile(filePath);

            Intent intent = new Intent(FileSearchActivity.this, DataDispActivity.class);
            intent.putExtra("qr_text", qrText);
            startActivity(intent);

        }
    };

    /**
     * Stores the pressed row in engineNo and selectedDate, then opens the DELETE/SETTING/CANCEL
     * menu. Returning true consumes the press, so the plain click listener does not also fire.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            final ListView listView = (ListView)parent;
            SearchResultAdapter sectionListAdapter = (SearchResultAdapter)listView.getAdapter();

            String session = (String)listView.getItemAtPosition(position);
            engineNo = (String)listView.getItemAtPosition(position);
            selectedDate = sectionListAdapter.getSectionKey(position);
            selectedDate = DateUtils.parseDate(selectedDate, dateTimeFormat).toString();

            showItemMenu(session, listView, sectionListAdapter);

            return true;
        }
    };

    private void showItemMenu(String session, final ListView listView, final SearchResultAdapter sectionListAdapter){
        // The dialog reports the index of the tapped item, so the order of this array must match
        // the if-chain below.
        final String[] fileItems = {"DELETE", "SETTING", "CANCEL"};
        AlertDialog.Builder builder = new AlertDialog.Builder(FileSearchActivity.this);
        builder.setItems(fileItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // リストの選択時にタップされた項目ごとの処理
                if(item == 0){
                    Log.i(TAG, "DELETE.");
                    confirmDelete(listView, sectionListAdapter);
                } else if (item == 1){
                    Log.i(TAG, "SETTING.");
                    showFileEdit();
                } else if (item == 2){
                    Log.i(TAG, "CANCEL.");
                } else {
                    Log.i(TAG, "NONE.");
                }
            }
        });
        builder.show();
    }

    /**
     * Same path lookup as a tap on a row, but it opens FileEditActivity. It does nothing until a
     * long press has set both selection fields.
     */
    private void showFileEdit(){
        if(engineNo != null && selectedDate != null){
            // データベースオブジェクトを取得する
            DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
            db = helper.getReadableDatabase();

            String filePath = "";
            String qrText = "";
            Cursor cursor = db.query("service_app_table",    // 取得するテーブルを指定
                    new String[]{ // 取得するカラムを指定
                            "path"
                    },
                    "engine_no=? and date=?",  // これが WHERE 句に当たる、 ？は指定したパラメータで置換される
                    new String[]{engineNo, selectedDate},  // WHERE 句の？に当たるパラメータ
                    null, // GROUP BY 句
                    null, // HAVING 句
                    null // ORDER BY 句
            );
            boolean isEof = cursor.moveToFirst();
            while (isEof) {
                filePath = cursor.getString(0);
                Log.i(TAG, "FilePath : " + filePath);
                isEof = cursor.moveToNext();
            }
            cursor.close();

            db.close();
            qrText = FileUtils.readTextFile(filePath);

            Intent intentShowFileEdit = new Intent(FileSearchActivity.this, FileEditActivity.class);
            intentShowFileEdit.putExtra("qr_text", qrText);
            startActivity(intentShowFileEdit);
        }
    }

    /**
     * Shows the engine number and the date heading for confirmation. When the user confirms, it
     * deletes and then rebuilds the current list in place.
     */
    private void confirmDelete(final ListView listView, final SearchResultAdapter sectionListAdapter){
        AlertDialog.Builder builder = new AlertDialog.Builder(FileSearchActivity.this);
        builder.setMessage("Are you sure delete?" + "\r\n\r\n" + engineNo + "\r\n" + DateUtils.formatDate(Long.parseLong(selectedDate), dateTimeFormat));
        builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteRecords();
                loadList(listView, sectionListAdapter);
            }
        });

        builder.setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i(TAG, "CANCEL clicked.");
            }
        });

        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Deletes the files for each matching path through FileUtils first, while the rows still hold
     * the paths, and then removes the rows.
     */
    private void deleteRecords() {
        if(engineNo != null && selectedDate != null){
            // データベースオブジェクトを取得する
            DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
            db = helper.getWritableDatabase();

            // ファイル削除
            Cursor cursor = db.query("service_app_table",    // 取得するテーブルを指定
                    new String[]{ // 取得するカラムを指定
                            "path"
                    },
                    "engine_no=? and date=?",  // これが WHERE 句に当たる、 ？は指定したパラメータで置換される
                    new String[]{engineNo, selectedDate},  // WHERE 句の？に当たるパラメータ
                    null, // GROUP BY 句
                    null, // HAVING 句
                    null // ORDER BY 句
            );
            boolean isEof = cursor.moveToFirst();
            while (isEof) {
                String filePath = cursor.getString(0);
                FileUtils.deleteRelatedFiles(filePath, getResources());
                isEof = cursor.moveToNext();
            }
            cursor.close();

            // If delete throws, setTransactionSuccessful is skipped, so endTransaction rolls the
            // row deletion back.
            db.beginTransaction();
            try {
                db.delete("service_app_table",
                        "engine_no=? and date=?",
                        new String[]{engineNo, selectedDate});
                db.setTransactionSuccessful();
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Runs the same query as showResultScreen again, using the current search fields, and reloads
     * the given adapter; confirmDelete uses it to refresh the list after a delete.
     */
    private void loadList(ListView listView, SearchResultAdapter sectionListAdapter){
        // リストの要素クリア
        sectionListAdapter.clearSections();

        // データベースオブジェクトを取得する
        DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
        db = helper.getReadableDatabase();

        // 検索キーをDB上の列名に変換する
        // 検索キーでQueryする
        if (searchType.equals("DATE")) {
            columnName = "date";
        } else if (searchType.equals("BOAT")) {
            columnName = "boat_name";
        } else if (searchType.equals("PROPELLER")) {
            columnName = "propeller_name";
        } else if (searchType.equals("REMARK")) {
            columnName = "comment";
        } else if (searchType.equals("AVERAGE_FUEL_CONSUMPTION")) {
            columnName = "ave_fuel_consumption";
        } else if (searchType.equals("TANK_REMAIN_AMOUNT")) {
            columnName = "tank_remain_amount";
        } else{
            Log.e(TAG, " Not Supported List Name.");
            return;
        }

        Cursor cursor;
        // The distinct query (first argument true) lists each (date, engine_no) pair only once.
        // Ordering by date desc puts rows with the same date next to each other, and the grouping
        // loop depends on that.
        if (columnName.equals("date")) {
            // The date column is compared with the millisecond bounds as strings, and BETWEEN
            // includes both ends.
            cursor = db.query(true, "service_app_table",    // 取得するテーブルを指定
                    new String[]{ // 取得するカラムを指定
                            "date", "engine_no"
                    },
                    "date between ? and ?",  // これが WHERE 句に当たる、 ？は指定したパラメータで置換される
                    new String[]{ // WHERE 句の？に当たるパラメータ
                            Long.toString(startTime),
                            Long.toString(endTime)
                    },
                    null, // GROUP BY 句
                    null, // HAVING 句
                    "date desc", // ORDER BY 句
                    null
            );
        } else {
            // 部分一致（前方後方かまわない）なら
            if(partialMatch) {
                // The keyword is bound as a parameter and wrapped in % on both sides, so a % or _
                // inside the keyword also acts as a wildcard.
                cursor = db.query(true, "service_app_table",    // 取得するテーブルを指定
                        new String[]{ // 取得するカラムを指定
                                "date", "engine_no"
                        },
                        columnName + " like '%' || ? || '%'",  // これが WHERE 句に当たる、 ？は指定したパラメータで置換される
                        new String[]{keyword},  // WHERE 句の？に当たるパラメータ
                        null, // GROUP BY 句
                        null, // HAVING 句
                        "date desc", // ORDER BY 句
                        null
                );
            }else{
                cursor = db.query(true, "service_app_table",    // 取得するテーブルを指定
                        new String[]{ // 取得するカラムを指定
                                "date", "engine_no"
                        },
                        columnName + "=?",  // これが WHERE 句に当たる、 ？は指定したパラメータで置換される
                        new String[]{keyword},  // WHERE 句の？に当たるパラメータ
                        null, // GROUP BY 句
                        null, // HAVING 句
                        "date desc", // ORDER BY 句
                        null
                );
            }
        }

        // Groups the sorted rows into one section per date. Example: rows (d2,A), (d2,B), (d1,C).
        // The first row differs from "" and, being first, starts [A]. The second row joins it as
        // [A,B]. The third row adds section d2 and starts [C], and because it is last, section d1
        // is added too. An empty cursor adds no sections.
        String prevDate = "";
        boolean isEof = cursor.moveToFirst();
        while (isEof) {
            String date = cursor.getString(0);
            String engineNo = cursor.getString(1);

            Log.i(TAG, cursor.getString(0) + ":" + cursor.getString(1));
            if(cursor.getString(0).equals(prevDate)) {
                // 前回データと同じ日付ならば、リストに追加する
                arrayAdapter.add(engineNo);
            } else {
                // 前回データと違う日付の場合の処理
                // 初回は処理しない
                if(!cursor.isFirst()) {
                    // prevDate is the raw stored value, so it has to parse as a long before it is
                    // formatted into a heading.
                    sectionListAdapter.addSection(DateUtils.formatDate(Long.parseLong(prevDate), dateTimeFormat), arrayAdapter);
                }
                prevDate = date;
                // A new adapter is needed for each date because the section keeps the adapter it
                // was given, and reusing one would merge groups.
                arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
                arrayAdapter.clear();
                arrayAdapter.add(engineNo);
            }
            // The last group has no later date to trigger its flush, so it is added here.
            if(cursor.isLast()){
                sectionListAdapter.addSection(DateUtils.formatDate(Long.parseLong(prevDate), dateTimeFormat), arrayAdapter);
            }

            isEof = cursor.moveToNext();
        }

        cursor.close();

        db.close();

        // Setting the adapter again makes the ListView show the rebuilt sections.
        listView.setAdapter(sectionListAdapter);

        TextView textView;
        textView = findViewById(R.id.TextView_FileSearchList_DataCnt);
        textView.setText(String.format("%d DATA", sectionListAdapter.getDataCount()));

    }

    /**
     * Inflates a fresh form, so earlier input is lost and every listener has to be attached again.
     * It also resets the date range and the partial-match box.
     */
    private void showInputScreen() {
        setContentView(R.layout.activity_file_search_top);
        screenState = ScreenState.FILE_SEARCH_SEQ_INPUT;

        startTime = 0;
        endTime = 0;

        // 部分一致オプション初期化(デフォルトtrue)
        CheckBox checkBox = findViewById(R.id.CheckBox_FileSearchTop);
        checkBox.setChecked(true);

        // ビュー要素取得
        Spinner spinner = findViewById(R.id.Spinner_FileSearchTop);

        // アダプターを作成
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.SearchTypeSpnEntries, android.R.layout.simple_spinner_item);

        // ドロップダウンリストが表示された時のレイアウトを設定する
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // スピナーにアダプターを設定
        spinner.setAdapter(adapter);

        // Shows either the keyword row or the two date rows for the chosen type; Android also
        // calls this for the initial selection, so the first layout matches the first entry.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //　選択されたときに呼ばれる
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner) parent;
                searchType = (String)spinner.getSelectedItem();
                if(searchType.equals("DATE")){
                    findViewById(R.id.LinearLayout_FileSearchTop_Keyword).setVisibility(View.INVISIBLE);
                    findViewById(R.id.LinearLayout_FileSearchTop_DateStart).setVisibility(View.VISIBLE);
                    findViewById(R.id.LinearLayout_FileSearchTop_DateEnd).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.LinearLayout_FileSearchTop_DateStart).setVisibility(View.INVISIBLE);
                    findViewById(R.id.LinearLayout_FileSearchTop_DateEnd).setVisibility(View.INVISIBLE);
                    findViewById(R.id.LinearLayout_FileSearchTop_Keyword).setVisibility(View.VISIBLE);
                }
            }
            //　何も選択されなかったときに呼ばれる
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getApplicationContext(), "nothing", Toast.LENGTH_SHORT).show();
            }
        });

        EditText editText = findViewById(R.id.EditView_FileSearchTop_SearchDateStart);
        // Not focusable, so a tap runs the click listener and opens the date picker instead of the
        // keyboard.
        editText.setFocusable(false);
        editText.setOnClickListener(startDateClickListener);

        editText = findViewById(R.id.EditView_FileSearchTop_SearchDateEnd);
        editText.setFocusable(false);
        editText.setOnClickListener(endDateClickListener);

        Button button = findViewById(R.id.Button_FileSearchTop_Done);
        button.setOnClickListener(doneClickListener);

        button = findViewById(R.id.Button_FileSearchTop_Back);
        button.setOnClickListener(backClickListener);

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 検索条件入力画面
        showInputScreen();
    }

    /**
     * Checks searchType before changing the layout, so an unknown type logs an error and leaves
     * the form on screen.
     */
    private void showResultScreen () {

        // 検索キーをDB上の列名に変換する
        if(searchType.equals("DATE")){
            columnName = "date";
        } else if(searchType.equals("BOAT")){
            columnName = "boat_name";
        } else if(searchType.equals("PROPELLER")){
            columnName = "propeller_name";
        } else if(searchType.equals("REMARK")){
            columnName = "comment";
        } else if(searchType.equals("AVERAGE_FUEL_CONSUMPTION")){
            columnName = "ave_fuel_consumption";
        } else if(searchType.equals("TANK_REMAIN_AMOUNT")){
            columnName = "tank_remain_amount";
        } else{
            Log.e(TAG, " Not Supported List Name.");
            return;
        }

        setContentView(R.layout.activity_file_search_list);
        screenState = ScreenState.FILE_SEARCH_SEQ_LIST;
        ListView listView = findViewById(R.id.ListView_FileSearchList);

        // The same helper setup as the other paths, with the database kept in the shared db field
        // until it is closed below.
        db = new DatabaseHelper(getApplicationContext()).getReadableDatabase();

        // 新しいsectionListAdapterを生成
        SectionedAdapter sectionListAdapter = new SearchResultAdapter(this);

        Cursor cursor;
        if (columnName.equals("date")) {
            cursor = db.query(true, "service_app_table",    // 取得するテーブルを指定
                    new String[]{ // 取得するカラムを指定
                            "date", "engine_no"
                    },
                    "date between ? and ?",  // これが WHERE 句に当たる、 ？は指定したパラメータで置換される
                    new String[]{ // WHERE 句の？に当たるパラメータ
                            Long.toString(startTime),
                            Long.toString(endTime)
                    },
                    null, // GROUP BY 句
                    null, // HAVING 句
                    "date desc", // ORDER BY 句
                    null
            );
        } else {
            if(partialMatch) {
                cursor = db.query(true, "service_app_table",    // 取得するテーブルを指定
                        new String[]{ // 取得するカラムを指定
                                "date", "engine_no"
                        },
                        columnName + " like '%' || ? || '%'",  // これが WHERE 句に当たる、 ？は指定したパラメータで置換される
                        new String[]{keyword},  // WHERE 句の？に当たるパラメータ
                        null, // GROUP BY 句
                        null, // HAVING 句
                        "date desc", // ORDER BY 句
                        null
                );
            }else{
                cursor = db.query(true, "service_app_table",    // 取得するテーブルを指定
                        new String[]{ // 取得するカラムを指定
                                "date", "engine_no"
                        },
                        columnName + "=?",  // これが WHERE 句に当たる、 ？は指定したパラメータで置換される
                        new String[]{keyword},  // WHERE 句の？に当たるパラメータ
                        null, // GROUP BY 句
                        null, // HAVING 句
                        "date desc", // ORDER BY 句
                        null
                );
            }

        }

        // The same date grouping as in loadList; see the worked example there.
        String prevDate = "";
        boolean isEof = cursor.moveToFirst();
        while (isEof) {
            String date = cursor.getString(0);
            String engineNo = cursor.getString(1);

            Log.i(TAG, cursor.getString(0) + ":" + cursor.getString(1));
            if(cursor.getString(0).equals(prevDate)) {
                // 前回データと同じ日付ならば、リストに追加する
                arrayAdapter.add(engineNo);
            } else {
                // 前回データと違う日付の場合の処理
                // 初回は処理しない
                if(!cursor.isFirst()) {
                    sectionListAdapter.addSection(DateUtils.formatDate(Long.parseLong(prevDate), dateTimeFormat), arrayAdapter);
                }
                prevDate = date;
                arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
                arrayAdapter.clear();
                arrayAdapter.add(engineNo);
            }
            if(cursor.isLast()){
                sectionListAdapter.addSection(DateUtils.formatDate(Long.parseLong(prevDate), dateTimeFormat), arrayAdapter);
            }

            isEof = cursor.moveToNext();

        }
        cursor.close();

        db.close();

        listView.setAdapter(sectionListAdapter);

        TextView textView;
        textView = findViewById(R.id.TextView_FileSearchList_DataCnt);
        textView.setText(String.format("%d DATA", sectionListAdapter.getDataCount()));

        //リスト内タップ時の処理
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);

        Button button = findViewById(R.id.Button_FileSearchList_Back);
        button.setOnClickListener(backClickListener);

    }

    //＊＊＊キーイベント定義
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware Back key follows the same rule as the Back button: from the list it returns
        // to the form, and otherwise the default handling runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:				// 戻るキー
                if (screenState == ScreenState.FILE_SEARCH_SEQ_LIST) {
                    showInputScreen();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tracks which layout is currently inflated, for the Back handling.
     */
    private enum ScreenState {
        FILE_SEARCH_SEQ_INPUT,
        FILE_SEARCH_SEQ_LIST;
    }

}
