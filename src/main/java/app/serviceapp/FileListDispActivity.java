/*
 * Shows the history records stored in the SQLite table service_app_table as a two-level list:
 * first each distinct engine number, then the record dates for one chosen engine. Each list row is
 * a ViewPager with a text page and a page of buttons. Tapping the text drills down or opens a
 * record, and the buttons delete records or open the editor. The fields seqMode, engineNo and date
 * record which level is showing and which record is selected, and the load, delete and open
 * methods read them, so they must be set before those methods are called. Every database use opens
 * a new helper, stores it in the shared database field and closes it before the method returns.
 */
package app.serviceapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Both levels share one ListView, one title view and one count view, and each switch swaps in a
 * new adapter rather than starting a new activity.
 */
public class FileListDispActivity extends AppCompatActivity {
    private RecordPagerAdapter pagerAdapter;
    private ArrayAdapter<String> adapter;
    private ViewPager viewPager;
    private SQLiteDatabase database;
    ListView listView;
    /**
     * The same pattern turns stored date values into row text and parses row text back into query
     * arguments, so changing it changes both directions at once.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * Holds the selected engine number, which is the engine_no argument of every per-engine query;
     * it is set to "" whenever the engine level is shown again.
     */
    private String engineNo;
    /**
     * Holds the record date as a string for the date= query argument; it comes from an intent
     * extra or from DateUtils.parseDate(...).toString() applied to a row's text.
     */
    private String date;

    /**
     * Each button page that is instantiated overwrites these fields, so they always refer to the
     * buttons of the page inflated last.
     */
    Button deleteButton;
    Button settingButton;

    //--- シーケンスモード ---
    private SeqMode seqMode = SeqMode.FILE_LIST_SEQ_ENGINE;
    /**
     * Selects the list level. Taps, delete buttons, the back arrow and the back key all branch on
     * it when they fire.
     */
    private enum SeqMode {
        //*** エンジンリスト ***
        FILE_LIST_SEQ_ENGINE,
        //*** 日付リスト ***
        FILE_LIST_SEQ_DATE
    }

    /**
     * Starts at the engine level, then uses the MODE extra to jump to the date level for an
     * engine, optionally after deleting that engine's records for one date.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list_disp);

        seqMode = SeqMode.FILE_LIST_SEQ_ENGINE;

        //*** データベースより取得 ***
        Context context = getApplicationContext();
        DatabaseHelper helper = new DatabaseHelper(context);
        database = helper.getReadableDatabase();

        //*** 設備リストを取得 ***
        String[] columns = { "engine_no" };
        // Passing true as the first argument makes the query DISTINCT, so an engine with many
        // records appears only once in the list.
        Cursor cursor = database.query(true, "service_app_table", columns, null, null, null, null, null, null);
        ArrayList<String> _list = new ArrayList<>();
        // moveToFirst returns false on an empty result, so for an empty table the loop body never
        // runs and the list stays empty.
        for (boolean isEof = cursor.moveToFirst(); isEof; isEof = cursor.moveToNext()) {
            //*** リストを生成 ***
            _list.add(cursor.getString(0));
        }
        //*** カーソルを閉じる ***
        cursor.close();
        // The rows have already been copied into _list, so the database can be closed before the
        // list is sorted and shown.
        database.close();

        //*** リストにセットするためソート ***
        Collections.sort(_list);


        //*** 設備リスト表示 ***
        listView = findViewById(R.id.ListView_FileListDisp);
        // A buttonCnt of 1 makes each row's second page show only the delete button, as used for
        // the engine level.
        adapter = new EntryListAdapter(getApplicationContext(), R.layout.list_low, _list.toArray(new String[]{}),1);
        listView.setAdapter(adapter);

        //--- 設備リストの件数をセット ---
        int listCount = cursor.getCount();
        TextView textView = findViewById(R.id.TextView_FileListDisp_EngineCnt);
        textView.setText(String.format("%d Engine", listCount));
        //*** イベントリスナーを登録 ***
        ImageView backView = findViewById(R.id.ImageView_FileListDisp_Back);
        backView.setOnClickListener(backClickListener);

        //--- メインメニューより遷移後の処理 ---
        Intent intent = getIntent();
        // A missing MODE extra leaves the screen on the engine list that was just built.
        String mode = intent.getStringExtra("MODE");
        if (mode != null) {
            // HISTORY opens directly at the date level for the given engine, with date cleared
            // because no record is chosen yet.
            if (mode.equals("HISTORY")) {
                //*** エンジンNo.を取得 ***
                engineNo = intent.getStringExtra("ENGINE_NO");
                date = "";

                //*** 日付リスト表示 ***
                seqMode = SeqMode.FILE_LIST_SEQ_DATE;
                textView = findViewById(R.id.TextView_FileListDisp_Menu);
                textView.setText(engineNo);

                //*** 日付リストセット ***
                loadDateList();

            } else if (mode.equals("DELETE")) {
                //*** エンジンNo. & 日付を取得 ****
                engineNo = intent.getStringExtra("ENGINE_NO");
                // DELETE passes a DATE value that is used unchanged as the date= argument, so it
                // must match the stored column value exactly.
                date = intent.getStringExtra("DATE");
                seqMode = SeqMode.FILE_LIST_SEQ_DATE;

                //*** タイトル更新 ***
                textView = findViewById(R.id.TextView_FileListDisp_Menu);
                textView.setText(engineNo);

                //*** 指定日付データを全て削除 ***
                deleteDateLogs();

                //*** 日付リスト更新 ***
                int dataCount = loadDateList();
                // If that deletion removed the engine's last record, the date list is empty, so
                // the screen falls back to the engine list with the default title.
                if (dataCount == 0) {
                    //*** 日付が無い場合はエンジンリストを更新 ***
                    seqMode = SeqMode.FILE_LIST_SEQ_ENGINE;

                    //--- エンジンNo. クリア ---
                    engineNo = "";
                    //*** タイトル更新 ***
                    textView = findViewById(R.id.TextView_FileListDisp_Menu);
                    textView.setText(getResources().getString(R.string.engine_no_logs_title_string));

                    //*** エンジンリストを更新 ***
                    loadEngineList();
                }

            }
        }
    }

    /**
     * //--- エディタ起動 ---
     */
    private void openFileEditor() {
        // Does nothing unless both engineNo and date are set. If several rows match, the loop
        // keeps the last path; if none match, _path stays "" and is still passed to readTextFile.
        if ((engineNo != null) && (date != null)) {
            DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
            database = helper.getReadableDatabase();

            //*** 対象データのレコードを検索 ***
            String[] columns = {"path"};
            //--- 対象エンジンNo. と日時の条件 --
            String whereCause = "engine_no=? and date=?";
            String[] cols = new String[]{engineNo, date};

            Cursor cursor = database.query("service_app_table", columns, whereCause, cols, null, null, null);
            String _path = "";
            for (boolean isEof = cursor.moveToFirst(); isEof; isEof = cursor.moveToNext()) {
                //*** パスの取得 ***
                _path = cursor.getString(0);
                Log.i(logTag, "FilePath : " + _path);
            }
            //*** カーソルを閉じる ***
            cursor.close();
            //*** データベースを閉じる ***
            database.close();

            //--- ファイルから読込 ---
            String fileData = FileUtils.readTextFile(_path);

            //--- ファイル編集画面へ遷移 ---
            Intent intent = new Intent(FileListDispActivity.this, FileEditActivity.class);
            // The whole file content goes to FileEditActivity under the qr_text key rather than
            // the path.
            intent.putExtra("qr_text", fileData);
            startActivity(intent);
        }
    }

    /**
     * //--- 履歴削除ダイヤログ表示 ---
     */
    private void showDeleteDateDialog() {
        // The message is the warning text, a blank line, the engine number and the formatted date.
        // date must hold the plain long value stored in the date column, because Long.parseLong
        // throws NumberFormatException on any other text.
        String _title = getResources().getString(R.string.engine_no_logs_transition_warning_string)
                                          + "\r\n"
                                          + "\r\n"
                                          + engineNo
                                          + "\r\n"
                                          + DateUtils.formatDate(Long.parseLong(date), dateFormat);
        // Create Dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(FileListDispActivity.this, R.style.MyDialog);
        dialog.setMessage(_title);
        // Deletes the chosen date's records, reloads the date list, and returns to the engine list
        // when no dates are left for this engine.
        dialog.setPositiveButton(getResources().getString(R.string.date_logs_dialog_delete_string), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //*** 対象日の履歴を削除 ***
                deleteDateLogs();

                //*** リストを更新 ***
                int dataCount = loadDateList();
                //*** 決定日レコードを無くなった場合 ***
                if (dataCount == 0) {
                    //*** エンジンNo.リストを表示 ***
                    //--- シーケンスモードをエンジンリストにセット ---
                    seqMode = SeqMode.FILE_LIST_SEQ_ENGINE;

                    //--- エンジンNo. クリア ---
                    engineNo = "";
                    //*** タイトル更新 ***
                    TextView textView = findViewById(R.id.TextView_FileListDisp_Menu);
                    textView.setText(getResources().getString(R.string.engine_no_logs_title_string));

                    //*** エンジンリストを更新 ***
                    loadEngineList();
                }
            }
        });
        // Cancel only logs. setCancelable(true) also lets the back key or an outside tap close the
        // dialog without deleting anything.
        dialog.setNeutralButton(getResources().getString(R.string.engine_no_date_logs_dialog_cancel_string), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i(logTag, "CANCEL clicked.");
            }
        });
        dialog.setCancelable(true);
        final AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * //--- 機関履歴削除ダイヤログ表示 ---
     */
    private void showDeleteEngineDialog() {
        String _title = getResources().getString(R.string.engine_no_logs_transition_warning_string) + "\r\n" +
                        "\r\n" +
                        engineNo;

        // Create Dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(FileListDispActivity.this, R.style.MyDialog);
        dialog.setMessage(_title);
        // This dialog opens only from the engine level, so seqMode is already ENGINE and only the
        // list needs reloading after the delete.
        dialog.setPositiveButton(getResources().getString(R.string.engine_no_logs_dialog_delete_string), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //*** 対象エンジンの履歴を削除 ***
                deleteEngineLogs();

                //--- 機関NO.リストに遷移 ---
                //*** リストを更新 ***
                loadEngineList();
            }
        });
        dialog.setNeutralButton(getResources().getString(R.string.engine_no_logs_dialog_cancel_string), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { }
        });
        dialog.setCancelable(true);
        final AlertDialog alert = dialog.create();
        alert.show();

    }

    /**
     * //--- 日決定履歴データ削除処理 ---
     */
    private void deleteDateLogs() {
        // Needs both engineNo and date. The related files are deleted first, while their paths can
        // still be read from the rows, and the rows are deleted afterwards.
        if ((engineNo != null) && (date != null)) {
            DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
            database = helper.getWritableDatabase();

            //*** 対象データの履歴レコードを検索 ***
            //--- パスの取得 --
            String[] columns = {"path"};
            //--- 対象エンジンNo. と日時の条件 --
            String whereCause = "engine_no=? and date=?";
            String[] cols = new String[]{engineNo, date};

            Cursor cursor = database.query("service_app_table",columns,whereCause,cols,null,null,null);
            for (boolean isEof = cursor.moveToFirst(); isEof; isEof = cursor.moveToNext()) {
                //*** パスの取得 ***
                String _path = cursor.getString(0);
                //*** 履歴に関連するファイルを削除 ***
                FileUtils.deleteRelatedFiles(_path, getResources());
            }
            //*** カーソルを閉じる ***
            cursor.close();

            //*** 指定日付に対して履歴レコードを削除 ***
            //--- トランザクションを起動 ---
            database.beginTransaction();
            // setTransactionSuccessful is skipped if delete throws, so endTransaction then rolls
            // the row deletion back. The finally block ends the transaction and closes the
            // database on both paths.
            try {
                //--- レコードを削除 ---
                database.delete("service_app_table", whereCause, cols);
                //--- 成功 ---
                database.setTransactionSuccessful();

            } catch (Exception e) {
                // The exception is only printed, and the caller reloads the list afterwards
                // whether or not the rows were removed.
                e.printStackTrace();

            } finally {
                //--- トランザクションを終了 ---
                database.endTransaction();
                //--- データベースを閉じる ---
                database.close();
            }
        }
    }

    /**
     * //--- 機関履歴削除処理 ---
     */
    private void deleteEngineLogs() {
        // Works like deleteDateLogs but matches on engine_no alone, so it removes every record and
        // its files for that engine.
        if (engineNo != null) {
            DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
            database = helper.getWritableDatabase();
            //*** 対象データの履歴レコードを検索 ***
            //--- パスの取得 --
            String[] columns = {"path"};
            //--- 対象エンジンNo. のみの条件 --
            String whereCause = "engine_no=?";
            String[] cols = new String[]{engineNo};

            Cursor cursor = database.query("service_app_table",columns,whereCause,cols,null,null,null);
            for (boolean isEof = cursor.moveToFirst(); isEof; isEof = cursor.moveToNext()) {
                //*** パスの取得 ***
                String _path = cursor.getString(0);
                //*** 履歴に関連するファイルを削除 ***
                FileUtils.deleteRelatedFiles(_path, getResources());
            }
            //*** カーソルを閉じる ***
            cursor.close();

            //*** 指定エンジンNo. に対する履歴レコードを削除 ***
            //--- トランザクションを起動 ---
            database.beginTransaction();
            try {
                //--- レコードを削除 ---
                database.delete("service_app_table", whereCause, cols);
                //--- 成功 ---
                database.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                //--- トランザクションを終了 ---
                database.endTransaction();
                //--- データベースを閉じる ---
                database.close();
            }
        }
    }

    /**
     * //--- 日決定リストセット ---
     *
     * @return --- 決定日の件数を返す ---
     */
    @SuppressLint("SetTextI18n")
    private int loadDateList() {
        // Rebuilds the list as the date level for engineNo and returns the row count, which
        // callers use to detect an engine that has no records left.
        DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
        database = helper.getReadableDatabase();

        String[] columns = { "date", "comment"};
        //--- 対象エンジンだけの条件 --
        String whereCause = "engine_no=?";
        String[] cols = new String[]{engineNo};
        //--- 日時の降順に設定 ---
        String orderBy = "date desc";

        // Sorting by date desc puts the newest record at the top of the list.
        Cursor cursor = database.query("service_app_table",columns,whereCause,cols,null,null,orderBy);
        //--- 一覧を配列に変換 ---
        ArrayList<String> _dateList = new ArrayList<>();
        for (boolean isEOF = cursor.moveToFirst(); isEOF; isEOF=cursor.moveToNext()) {
            // A non-blank comment adds the marker "@C". RecordPagerAdapter splits the row on "@",
            // so a row such as "X@C" gives ["X","C"], shows only "X" and makes the comment icon
            // visible.
            String _dateStr = DateUtils.formatDate(cursor.getLong(0), dateFormat);
            if ((cursor.getString(1) != null) && (cursor.getString(1).trim().length() > 0)) {
                _dateStr += "@C";
            }
            _dateList.add(_dateStr);
        }
        int _dateCount = cursor.getCount();
        cursor.close();
        database.close();


        // A buttonCnt of 2 gives each date row both a delete button and a setting (editor) button.
        adapter = new EntryListAdapter(getApplicationContext(), R.layout.list_low, _dateList.toArray(new String[]{}),2);
        //--- 日決定リスト表示 ---
        listView.setAdapter(adapter);

        //--- 日決定リストの件数をセット ---
        TextView textView = findViewById(R.id.TextView_FileListDisp_EngineCnt);
        textView.setText(String.format("%d Data", _dateCount));

        //--- 決定日の件数を返す ---
        return _dateCount;
    }

    /**
     * //--- エンジンリストセット ---
     *
     * @return --- エンジンNo. の件数を返す ---
     */
    @SuppressLint("SetTextI18n")
    private int loadEngineList() {
        //*** データベースより取得 ***
        Context context = getApplicationContext();
        DatabaseHelper helper = new DatabaseHelper(context);
        database = helper.getReadableDatabase();

        //*** 設備リストを取得 ***
        String[] columns = { "engine_no" };
        // Repeats the DISTINCT engine query from onCreate, so both paths build the same engine
        // list and count.
        Cursor cursor = database.query(true, "service_app_table", columns, null, null, null, null, null, null);
        ArrayList<String> _list = new ArrayList<>();
        for (boolean isEof = cursor.moveToFirst(); isEof; isEof = cursor.moveToNext()) {
            //*** リストを生成 ***
            _list.add(cursor.getString(0));
        }
        //*** 件数を取得 ***
        int engineCount = cursor.getCount();
        //*** カーソルを閉じる ***
        cursor.close();
        database.close();

        //*** リストにセットするためソート ***
        Collections.sort(_list);

        adapter = new EntryListAdapter(getApplicationContext(), R.layout.list_low, _list.toArray(new String[]{}),1);
        //--- エンジンNo.リスト表示 ---
        listView.setAdapter(adapter);

        //--- 設備リストの件数をセット ---
        TextView textView = findViewById(R.id.TextView_FileListDisp_EngineCnt);
        textView.setText(String.format("%d Engine", engineCount));

        //--- 設備リスト件数を返す ---
        return engineCount;
    }

    /**
     * //--- イベントリスナー(戻るボタン) ---
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        // Mirrors onKeyDown. From the date level it returns to the engine list; from the engine
        // level it opens FileListActivity.
        @Override
        public void onClick(View v) {
            //--- 機関NO.リストから戻る ---
            if (seqMode == SeqMode.FILE_LIST_SEQ_DATE) {
                //--- 機関NO.リストに切り替え ---
                seqMode = SeqMode.FILE_LIST_SEQ_ENGINE;
                //--- エンジンNo. クリア ---
                engineNo = "";
                //*** タイトル更新 ***
                TextView textView = findViewById(R.id.TextView_FileListDisp_Menu);
                textView.setText(getResources().getString(R.string.engine_no_logs_title_string));

                //*** 機関NO.リストに遷移 ***
                loadEngineList();

            //--- メインメニューに戻る ---
            } else {
                //*** メインメニューに遷移 ***
                Intent intent = new Intent(FileListDispActivity.this, FileListActivity.class);
                // The new activity is started without finishing this one.
                startActivity(intent);
            }
        }
    };

    /**
     * //--- エンジンリストアダプタークラス ---
     */
    public class EntryListAdapter extends ArrayAdapter<String> {
        /**
         * Inflates one ViewPager row per item and gives it a new RecordPagerAdapter carrying the
         * row text, the row index and the button count.
         */
        private LayoutInflater inflater = null;
        private int buttonCnt;
        private int pageMargin;
        public EntryListAdapter(Context context, int resource, String[] objects, int buttonCnt) {
            super(context, resource, objects);
            inflater = LayoutInflater.from(context);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            this.buttonCnt = buttonCnt;
            // The margin is the screen width minus 32dp plus 52dp per button, each term truncated
            // to pixels separately. For example, at 1080px wide and density 3 with one button,
            // 1080 - (96 + 156) = 828.
            pageMargin = dm.widthPixels - ((int) (32 * dm.density) + (int) (52 * dm.density) * buttonCnt);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            //--- 水平リストに変更する ---
            if (v == null) {
                // Recycled row views are reused; only a null convertView causes inflation.
                v = inflater.inflate(R.layout.list_low, null);
            }

            // The shared viewPager and pagerAdapter fields are overwritten for every row drawn,
            // and a new pager adapter is created even when the view is recycled.
            viewPager = v.findViewById(R.id.viewpager);
            // The negated margin makes neighbouring pages overlap by that many pixels.
            viewPager.setPageMargin(-pageMargin);
            Context context = getContext();
            // The row index is kept so the click handlers can read the current row text back
            // through listView.getItemAtPosition.
            pagerAdapter = new RecordPagerAdapter(context, getItem(position), position, buttonCnt);
            viewPager.setAdapter(pagerAdapter);

            return v;
        }
    }

    /**
     * //--- リストビューごとの対応ページアダプタークラス ---
     */

    public class RecordPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private String texts;
        int position;
        int mode;
        public RecordPagerAdapter(Context context, String texts, int position, int mode) {
            inflater = LayoutInflater.from(context);
            this.texts = texts;
            this.position = position;
            this.mode = mode;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, because instantiateItem returns
            // that view as the page key.
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            // Page 0 is the text, and page 1 holds the buttons.
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout layout;
            if (position == 0) {
                layout = (LinearLayout) inflater.inflate(R.layout.list_page1, null);
                TextView textView = layout.findViewById(R.id.text);
                ImageView comImage = layout.findViewById(R.id.CommentImage);
                // Only the part before the first "@" is shown, and any further part turns on the
                // comment icon.
                String[] s = texts.split("@");
                textView.setText(s[0]);
                if (s.length > 1) {
                    comImage.setVisibility(View.VISIBLE);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    // At the engine level this stores the tapped engine and rebuilds the date list
                    // in place, duplicating loadDateList. At the date level it reads the record's
                    // file and opens DataDispActivity.
                    @Override
                    public void onClick(View v) {
                        //--- 機関NO.リストから日決定リストへの遷移 ---
                        if (seqMode == SeqMode.FILE_LIST_SEQ_ENGINE) {
                            //*** 日決定リストに切替 ***
                            //--- モードを切替 ---
                            seqMode = SeqMode.FILE_LIST_SEQ_DATE;
                            //*** エンジンNo.の取得 ***
                            outerActivity().engineNo = (String) listView.getItemAtPosition(RecordPagerAdapter.this.position);
                            //*** タイトル更新 ***
                            TextView textView = findViewById(R.id.TextView_FileListDisp_Menu);
                            // engineNo was assigned through outerActivity() just above, so the
                            // title shows the tapped engine.
                            textView.setText(engineNo);

                            //*** 履歴リストを更新 ***
                            Context context = getApplicationContext();
                            DatabaseHelper helper = new DatabaseHelper(context);
                            database = helper.getReadableDatabase();

                            //*** 日決定リストを取得 ***
                            String[] columns = {"date", "comment"};
                            String selection = "engine_no=?";
                            String[] cols = new String[]{engineNo};
                            //--- 日時の降順に設定 ---
                            String orderBy = "date desc";

                            // Uses the same columns, filter and newest-first order as
                            // loadDateList, so both paths produce identical rows.
                            Cursor cursor = database.query("service_app_table", columns, selection, cols, null, null, orderBy);
                            ArrayList<String> _list = new ArrayList<>();
                            for (boolean isEof = cursor.moveToFirst(); isEof; isEof = cursor.moveToNext()) {
                                //*** 日決定リストを生成 ***
                                String _dateStr = DateUtils.formatDate(cursor.getLong(0), dateFormat);
                                if ((cursor.getString(1) != null) && (cursor.getString(1).trim().length() > 0)) {
                                    _dateStr += "@C";
                                }
                                _list.add(_dateStr);
                            }
                            //*** カーソルを閉じる ***
                            cursor.close();
                            database.close();

                            // Date rows use mode 2, so their button pages include the setting
                            // button.
                            adapter = new EntryListAdapter(getApplicationContext(), R.layout.list_low, _list.toArray(new String[]{}), 2);
                            //--- 日決定リスト表示 ---
                            listView.setAdapter(adapter);

                            //--- 日決定リストの件数をセット ---
                            int listCount = cursor.getCount();
                            textView = findViewById(R.id.TextView_FileListDisp_EngineCnt);
                            textView.setText(String.format("%d Data", listCount));

                        //--- 日決定リストからデータ参照画面への遷移 ---
                        } else {
                            DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
                            database = helper.getReadableDatabase();
                            // The row text is parsed back with dateFormat, and its toString
                            // becomes the date= argument for the lookup below.
                            outerActivity().date = DateUtils.parseDate((String) listView.getItemAtPosition(RecordPagerAdapter.this.position), dateFormat).toString();
                            String[] columns = {"path"};
                            String selection = "engine_no=? and date=?";
                            String[] cols = new String[]{engineNo, date};
                            // As in openFileEditor, the last matching path is kept, and "" is used
                            // when nothing matches.
                            Cursor cursor = database.query("service_app_table", columns, selection, cols, null, null, null);
                            String _path = "";
                            for (boolean isEOF = cursor.moveToFirst(); isEOF; isEOF = cursor.moveToNext()) {
                                _path = cursor.getString(0);
                                Log.i(logTag, "FilePath : " + _path);
                            }
                            cursor.close();
                            database.close();
                            String qrText = FileUtils.readTextFile(_path);

                            //--- データ参照画面へ遷移 ---
                            Intent intent = new Intent(FileListDispActivity.this, DataDispActivity.class);
                            // DataDispActivity receives the file content under the same qr_text
                            // key that FileEditActivity uses.
                            intent.putExtra("qr_text", qrText);
                            startActivity(intent);
                        }
                    }
                });

            } else {
                // Mode 1 inflates a page with only the delete button, and mode 2 inflates one with
                // delete and setting buttons that have different view IDs.
                if (mode == 1) {
                    layout = (LinearLayout) inflater.inflate(R.layout.list_page2, null);
                    deleteButton =  layout.findViewById(R.id.ViewPagerDeleteButton);
                } else {
                    layout = (LinearLayout) inflater.inflate(R.layout.list_page3, null);
                    deleteButton =  layout.findViewById(R.id.ViewPagerDeleteButton2);
                    settingButton = layout.findViewById(R.id.ViewPagerSettingButton);
                }
                // The branch follows seqMode at tap time. On the engine level it stores the engine
                // and asks to delete all of its records; on the date level it stores the date and
                // asks to delete that date's records.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //--- 機関NO.リストでの削除ボタンタップ ---
                        if (seqMode == SeqMode.FILE_LIST_SEQ_ENGINE) {
                            outerActivity().engineNo = (String) listView.getItemAtPosition(RecordPagerAdapter.this.position);
                            //--- 機関履歴削除ダイヤログを表示 ---
                            showDeleteEngineDialog();

                        //--- 日決定リストでの削除ボタンタップ ---
                        } else {
                            //--- 決定日を取得 ---
                            outerActivity().date = DateUtils.parseDate((String) listView.getItemAtPosition(RecordPagerAdapter.this.position), dateFormat).toString();
                            //--- 履歴削除ダイヤログ表示 ---
                            showDeleteDateDialog();

                        }
                    }
                });
                // settingButton was assigned only in the mode 2 branch above, so the listener is
                // attached only in that case.
                if (mode == 2) {
                    settingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //--- 決定日を取得 ---
                            outerActivity().date = DateUtils.parseDate((String) listView.getItemAtPosition(RecordPagerAdapter.this.position), dateFormat).toString();
                            //--- エディタ起動 ---
                            openFileEditor();
                        }
                    });
                }
            }
            // The page is added to the container and returned as its own key, which
            // isViewFromObject and destroyItem rely on.
            container.addView(layout);
            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A view matches its key only when it is the very object instantiateItem returned.
            return view.equals(object);
        }

        /**
         * Returns the enclosing activity so the click handlers can assign its engineNo and date
         * fields.
         */
        final FileListDispActivity outerActivity() {return FileListDispActivity.this;}
    }

    /**
     * //--- 物理キー(戻るキー) ---
     *
     * @param keyCode --- コード ---
     * @param event --- イベント ---
     * @return true : 処理した false : 処理しない
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed (returns true) and handled exactly like the back arrow;
        // every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //--- 機関NO.リストから戻る ---
                if (seqMode == SeqMode.FILE_LIST_SEQ_DATE) {
                    //--- 機関NO.リストに切り替え ---
                    seqMode = SeqMode.FILE_LIST_SEQ_ENGINE;
                    //--- エンジンNo. クリア ---
                    engineNo = "";
                    //*** タイトル更新 ***
                    TextView textView = findViewById(R.id.TextView_FileListDisp_Menu);
                    textView.setText(getResources().getString(R.string.engine_no_logs_title_string));

                    //*** 機関NO.リストに遷移 ***
                    loadEngineList();

                //--- メインメニューに戻る ---
                } else {
                    //*** メインメニューに遷移 ***
                    Intent intent = new Intent(FileListDispActivity.this, FileListActivity.class);
                    startActivity(intent);
                }
                return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    //--- TAG ---
    private static final String logTag = FileListDispActivity.class.getName();
}
