/*
 * Shows the rows of service_app_table grouped by date, newest first, as a sectioned list where
 * each date section holds one row per engine number. Each row is a two-page ViewPager: page 0
 * shows the engine number and opens the stored file's text in DataDispActivity, and page 1 holds a
 * delete button and, when the row's button count is 2, a settings button that opens
 * FileEditActivity. Row clicks write the engine number and raw date into the activity's engineNo
 * and date fields, which openFileEdit, showDeleteDialog and deleteData then read. Those three
 * methods and loadList each open their own database and close it before returning. When started
 * with MODE "DELETE", onCreate deletes the given engine/date records right after building the list
 * and then rebuilds it.
 */
package app.serviceapp;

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
import java.util.List;

/**
 * ファイル一覧表示(日付形式)
 */
public class FileListDispDateActivity extends AppCompatActivity {

    // ログ表示用
    private static final String TAG = FileListDispDateActivity.class.getName();

    // データベース
    private SQLiteDatabase database;
    /**
     * Assigned in onCreate; loadList sets its adapter, so loadList can only run after onCreate has
     * looked this view up.
     */
    ListView listView;

    // 送られてきたデータ
    private String engineNo;
    /**
     * Raw stored date value, the same text the queries compare with the date column.
     * showDeleteDialog parses it with Long.parseLong, so it must hold digits only.
     */
    private String date;

    // 日付フォーマッタ
    private DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * Adapter for the date group being built. It is shared across loop iterations in onCreate and
     * loadList and is handed to a section when the date changes or the last row is reached.
     */
    private LogListAdapter logAdapter;

    // 戻るリスナ
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        // Starts FileListActivity on each click of the back image.
        @Override
        public void onClick(View view) {

            // ファイル一覧画面へ遷移
            Intent intent = new Intent(FileListDispDateActivity.this, FileListActivity.class);
            startActivity(intent);
        }
    };

    /**
     * 編集画面を開く
     */
    private void openFileEdit() {

        // 送られてきたエンジンNOと日付がnullの場合
        if (engineNo == null || date == null) {
            // なにもしない
            return;
        }

        // データベースヘルパークラスのインスタンス生成
        DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
        // データベースの読み込み
        database = helper.getReadableDatabase();

        // 受け取ったエンジンNOと日付をもとにデータベースからファイルパスを検索
        Cursor cursor = database.query("service_app_table", new String[]{"path"} , "engine_no=? and date=?",
                new String[]{engineNo, date}, null, null, null);


        // Stays empty if no row matches engineNo and date, and is then passed to readTextFile as
        // is.
        String filePath = "";

        // データの件数分、データベースからファイルパスを検索
        for(boolean isEof = cursor.moveToFirst(); isEof; isEof = cursor.moveToNext()) {
            // If several rows match, each overwrites filePath, so the last row's path is used.
            filePath = cursor.getString(0);
            Log.i(TAG, "FilePath : " + filePath);
        }

        // カーソルを閉じる
        cursor.close();
        // データベースを閉じる
        database.close();

        // ファイルよりテキストを読み込む
        String qrText = FileUtils.readTextFile(filePath);

        // 編集画面を起動
        Intent intent = new Intent(this, FileEditActivity.class);
        // The whole file text goes to the edit screen under the "qr_text" key.
        intent.putExtra("qr_text", qrText);
        startActivity(intent);
    }

    /**
     * 削除ダイアログ
     */
    private void showDeleteDialog() {

        // データ情報を作成する
        // date must hold a decimal long string, or parseLong throws NumberFormatException.
        String deleteDate = DateUtils.formatDate(Long.parseLong(date), dateFormat);
        // The message becomes the warning text, a blank line, the engine number, then the stored
        // date shown as yyyy/MM/dd HH:mm:ss.
        String str = getResources().getString(R.string.date_logs_transition_warning_string);

        // アラートダイアログビルダー
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);

        // ダイアログにメッセージを登録
        builder.setMessage(str + "\r\n\r\n" + engineNo + "\r\n" + deleteDate);

        // ボタンを作成し、クリックリスナを登録
        builder.setPositiveButton(
                getResources().getString(R.string.date_logs_dialog_delete_string),
                new DialogInterface.OnClickListener() {
                    // Runs the delete and then rebuilds the whole list, so the removed rows
                    // disappear from the screen.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the engineNo and date fields set by the row's delete button before
                        // the dialog opened.
                        deleteData();
                        loadList();
                    }
                });
        // The cancel button only logs. Dismissing the dialog some other way, which setCancelable
        // allows, does nothing either.
        builder.setNeutralButton(
                getResources().getString(R.string.date_logs_dialog_cancel_string),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logs only; no data changes.
                        Log.i(TAG, "CANCEL clicked.");
                    }
                });

        // キャンセル可能とする
        builder.setCancelable(true);

        // ダイアログ作成＆表示
        AlertDialog dialog = builder.create();
        // show returns at once, so the delete runs later, from the button callback.
        dialog.show();
    }

    /**
     * データ削除
     */
    private void deleteData() {

        // 送られてきたエンジンNOと日付がnullの場合
        if (engineNo == null || date == null) {
            // Leaves before any database is opened, so nothing is deleted and no files are
            // touched.
            return;
        }

        // データベースヘルパークラスのインスタンス生成
        DatabaseHelper helper = new DatabaseHelper(getApplicationContext());

        // データベースの書き込み
        database = helper.getWritableDatabase();

        // 受け取ったエンジンNOと日付をもとにデータベースからファイルパスを検索
        Cursor cursor = database.query("service_app_table", new String[]{"path"} , "engine_no=? and date=?",
                new String[]{engineNo, date}, null, null, null);

        // データの件数分、データベースからファイルパスを検索
        for (boolean isEof = cursor.moveToFirst(); isEof; isEof = cursor.moveToNext()) {

            // 取得したファイルパスをもとに関連ファイルを削除
            FileUtils.deleteRelatedFiles(cursor.getString(0), super.getResources());
        }

        // カーソルを閉じる
        cursor.close();

        // 削除
        database.beginTransaction();

        // Related files were already removed in the loop above. If the row delete fails, those
        // files stay deleted while the rows remain.
        try {
            // Removes every row that matches both the engine number and the date, not just one.
            database.delete("service_app_table", "engine_no=? and date=?", new String[]{engineNo, date});

            // Reached only if delete did not throw. Otherwise endTransaction rolls back.
            database.setTransactionSuccessful();

        } catch (Exception e) {
            // Prints the error and carries on, so the caller still reloads the list.
            e.printStackTrace();

        } finally {
            // Commits or rolls back, then closes the database in both cases.
            database.endTransaction();
            database.close();
        }
    }

    /**
     * リスト読み込み
     */
    private void loadList() {

        // Raw date of the current group. A section is flushed each time a row's date differs from
        // it. The cursor.isFirst() check stops a flush on the first row, before any group exists.
        String previousDay = "";
        String thisDay = "";
        String eNo = "";
        String key = "";
        // A new sectioned adapter is built on each call and then replaces the ListView's adapter.
        // Example: sorted rows (D2,E1),(D2,E2),(D1,E3). Row 1 starts a group with E1, row 2
        // appends E2. Row 3 flushes section D2 with [E1,E2] and starts a group with E3. Because
        // row 3 is last, section D1 is added with [E3].
        DateListAdapter adapter = new DateListAdapter(this);

        // データベースヘルパークラスのインスタンス生成
        DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
        // データベース読み込み
        database = helper.getReadableDatabase();
        // データベースからエンジンNOと読み込み日付とコメントを取得
        Cursor cursor = database.query(true, "service_app_table", new String[]{"date", "engine_no", "comment"}, null, null, null, null, "date desc", null);

        // With no rows the loop body never runs, so the list shows no sections.
        for (boolean isEof = cursor.moveToFirst(); isEof; isEof = cursor.moveToNext()) {

            // コメントがすでに登録されている場合には、マークをつける
            String comment = "";
            // Only a non-blank comment counts. The "@C" marker is later split off on "@" in
            // ViewPagerAdapter to show the comment icon.
            if (cursor.getString(2) != null && cursor.getString(2).trim().length() != 0) {
                // コメントあり
                comment = "@C";
            }

            // Debug
            Log.i(TAG, cursor.getString(0) + ":" + cursor.getString(1));

            // 日付が違う場合
            if (!cursor.getString(0).equals(previousDay)) {
                // 初回ではない場合
                if (!cursor.isFirst()) {
                    // 1つ前のデータまでセクションにして追加
                    // Section header shows the formatted date, not the raw stored value.
                    key = DateUtils.formatDate(Long.parseLong(previousDay), dateFormat);
                    // アダプタに追加
                    adapter.addSection(key, logAdapter);
                }
                // 新しい日付を登録
                previousDay = cursor.getString(0);
                // このループで使用する日付
                // Formatted date is given to the row adapter so buttons can convert it back.
                thisDay = DateUtils.formatDate(Long.parseLong(previousDay), dateFormat);
                // 現在位置のエンジンNOを一時的に保存しておく
                String eNo2 = cursor.getString(1);

                // ログアダプタを作り直す
                logAdapter = new LogListAdapter(getApplicationContext(), R.layout.list_low, 2);
                // 追加
                logAdapter.add(cursor.getString(1) + comment);
                // このアダプタで使用する日付
                logAdapter.setDate(thisDay);
                // エンジンNOを追加
                logAdapter.addItem(eNo2);
            } else {
                // エンジンNOを一時的に保存しておく
                eNo = cursor.getString(1);
                // 既存のままのLogListAdapter
                logAdapter.add(cursor.getString(1) + comment);
                // エンジンNOを追加
                logAdapter.addItem(eNo);
            }

            // 最後のデータだった場合
            if (cursor.isLast()) {
                // On the last row the current group is flushed. Its date equals previousDay at
                // this point.
                key = DateUtils.formatDate(Long.parseLong(cursor.getString(0)), dateFormat);
                // アダプタに追加
                adapter.addSection(key, logAdapter);
            }
        }

        // カーソルを閉じる
        cursor.close();
        // closing database
        database.close();

        // アダプタを設定
        listView.setAdapter(adapter);

        // 件数取得
        int dataCnt = adapter.getDataCount();

        // ListView 件数更新
        TextView textView = findViewById(R.id.TextView_FileListDispDate_EngineCnt);
        // Formats the adapter's count with the default locale.
        textView.setText(String.format("%d Data", dataCnt));
    }

    /**
     * Builds the same grouped list as loadList, inline, and then handles the optional DELETE
     * request from the Intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView and findViewById.
        super.onCreate(savedInstanceState);

        // レイアウトを設定
        setContentView(R.layout.activity_file_list_disp_data);

        // 戻るボタンのリスナを設定
        ImageView imageView = this.findViewById(R.id.ImageView_FileListDispDate_Back);
        // The back image returns to the file list through backClickListener.
        imageView.setOnClickListener(backClickListener);

        // データベースヘルパークラスのインスタンスを生成
        DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
        // データベースの読み込み
        database = helper.getReadableDatabase();
        // Local grouping state, the same as in loadList: previousDay holds the raw date of the
        // group in progress.
        String previousDay = "";
        String thisDay = "";
        String eNo = "";
        String key = "";
        // Sections are added as each date group closes, in the query's date desc order.
        DateListAdapter adapter = new DateListAdapter(this);

        // データベースからエンジンNOと読み込み日付とコメントを取得
        Cursor cursor = database.query(true, "service_app_table", new String[]{"date", "engine_no", "comment"}, null, null, null, null, "date desc", null);

        // 日付毎にまとめるためループ
        for(boolean isEof = cursor.moveToFirst(); isEof ; isEof = cursor.moveToNext()) {

            // コメントがすでに登録されている場合には、マークをつける
            String comment = "";
            if (cursor.getString(2) != null && cursor.getString(2).trim().length() != 0) {
                // コメントあり
                comment = "@C";
            }

            // Debug
            Log.i(TAG, cursor.getString(0) + ":" + cursor.getString(1));

            // 日付が違う場合
            if (!cursor.getString(0).equals(previousDay)) {
                // 初回ではない場合
                if (!cursor.isFirst()) {
                    // 1つ前のデータまでセクションにして追加
                    key = DateUtils.formatDate(Long.parseLong(previousDay), dateFormat);
                    // アダプタに追加
                    adapter.addSection(key, logAdapter);
                }
                // 新しい日付を登録
                previousDay = cursor.getString(0);
                // このループで使用する日付
                thisDay = DateUtils.formatDate(Long.parseLong(previousDay), dateFormat);
                // 現在位置のエンジンNOを一時的に保存しておく
                String eNo2 = cursor.getString(1);

                // ログアダプタを作り直す
                logAdapter = new LogListAdapter(getApplicationContext(), R.layout.list_low, 2);
                // 追加
                logAdapter.add(cursor.getString(1) + comment);
                // このアダプタで使用する日付
                logAdapter.setDate(thisDay);
                // エンジンNOを追加
                logAdapter.addItem(eNo2);
            } else {
                // エンジンNOを一時的に保存しておく
                eNo = cursor.getString(1);
                // 既存のままのLogListAdapter
                logAdapter.add(cursor.getString(1) + comment);
                // エンジンNOを追加
                logAdapter.addItem(eNo);
            }

            // 最後のデータだった場合
            if (cursor.isLast()) {
                // Flushes the final group, since no later row with a different date will trigger
                // it.
                key = DateUtils.formatDate(Long.parseLong(cursor.getString(0)), dateFormat);
                // アダプタに追加
                adapter.addSection(key, logAdapter);
            }
        }

        // カーソルを閉じる
        cursor.close();
        // データベースを閉じる
        database.close();
        // リスト
        listView = findViewById(R.id.ListView_FileListDispData);
        // アダプタを設定
        listView.setAdapter(adapter);

        // 件数を取得
        int dataCnt = adapter.getDataCount();

        // リストビューの上部の件数更新
        TextView textView = findViewById(R.id.TextView_FileListDispDate_EngineCnt);
        // The count is shown above the list in the form "N Data".
        textView.setText(String.format("%d Data", dataCnt));

        // 受け取ったIntent
        Intent intent = getIntent();

        // Without MODE, or with any other value, the screen only lists data.
        String mode = intent.getStringExtra("MODE");

        // 削除の場合
        if (mode != null && mode.equals("DELETE")) {
            // 受け取ったデータを保存
            engineNo = intent.getStringExtra("ENGINE_NO");
            date = intent.getStringExtra("DATE");

            // データを削除
            deleteData();
            // リスト読み込み
            loadList();
        }
    }

    /**
     * The back key is handled like the back image.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 戻るが押された場合
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // ファイル一覧画面へ遷移
            startActivity(new Intent(this, FileListActivity.class));
            // Returning true consumes the key, so the default back handling does not run for it.
            return true;
        }

        // 戻る以外は既定の処理
        return super.onKeyDown(keyCode, event);
    }

    /**
     * リストアダプタ
     */
    private class LogListAdapter extends ArrayAdapter<String> {
        /**
         * Inflater used in getView to create each row's layout.
         */
        private LayoutInflater inflater = null;
        /**
         * Overwritten on each getView, so it refers only to the last row drawn.
         */
        private ViewPager vp;
        /**
         * Also replaced on each getView; a fresh ViewPagerAdapter is made per call.
         */
        private ViewPagerAdapter adapter;
        /**
         * Formatted date of this section, shared by all its rows. Row buttons parse it back to the
         * raw value.
         */
        private String date;
        /**
         * Engine numbers kept index-aligned with the display strings added through add(). Each add
         * must be paired with addItem, or items.get(position) in getView goes wrong.
         */
        List<String> items = new ArrayList<>();
        /**
         * Passed to each ViewPagerAdapter as its mode. loadList and onCreate always pass 2.
         */
        private int buttonCount;
        /**
         * Example: width 1080px and density 3 with 2 buttons gives 1080 - 96 - 156*2 = 672. As a
         * negative page margin, this makes one swipe move the row only 32dp plus 52dp per button
         * (416px here).
         */
        private int pageMargin;

        /**
         * txtViewResourceId is given to ArrayAdapter, but getView inflates list_low itself.
         */
        public LogListAdapter (Context context, int txtViewResourceId, int buttonCount) {
            super(context, txtViewResourceId);
            inflater = LayoutInflater.from(context);

            // ボタン個数に応じてページマージン調整
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            this.buttonCount = buttonCount;
            // Pixel amount from screen width minus 32dp and minus 52dp per button. The casts
            // truncate each dp term on its own.
            pageMargin = metrics.widthPixels - (int)(32 * metrics.density) - (int)(52 * metrics.density) * buttonCount;
        }

        /**
         * Must be called once for each add(), in the same order.
         */
        public void addItem(String item) {
            items.add(item);
        }

        /**
         * Set once per section, right after the group's first row is added.
         */
        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Builds a new pager adapter on each call, so a recycled row gets pages for its current
         * position.
         */
        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row layout when the ListView offers one.
            View view = convertView;

            // A new row is inflated only when no recycled view is available.
            if (view == null) {
                // Inflated with no parent, so the root's layout params from the XML are not
                // applied.
                view = inflater.inflate(R.layout.list_low, null);
            }

            // ビューページャー
            vp = view.findViewById(R.id.viewpager);
            // ページマージンを設定
            vp.setPageMargin(-pageMargin);
            // アダプタ
            adapter = new ViewPagerAdapter(getContext(), getItem(position), date, items.get(position), buttonCount);
            // ビューページャを設定
            vp.setAdapter(adapter);

            // The same row view is returned whether recycled or new.
            return view;
        }
    }

    /**
     * ビューページャ
     */
    private class ViewPagerAdapter extends PagerAdapter {
        /**
         * Inflates the page layouts in instantiateItem.
         */
        private LayoutInflater inflater;
        private String text;
        /**
         * Formatted section date, parsed back to the raw value when a row is clicked.
         */
        private String date;
        /**
         * Engine number copied into the activity field on click.
         */
        private String engineNo;
        /**
         * 1 selects the delete-only page layout; any other value selects the delete-and-settings
         * layout.
         */
        int mode;
        /**
         * Looked up in instantiateItem for page 1 and overwritten each time that page is created.
         */
        Button deleteButton, settingButton;

        /**
         * Stores the row's values for later page creation; no view is built here.
         */
        public ViewPagerAdapter(Context context, String text, String date, String engineNo, int mode) {
            inflater = LayoutInflater.from(context);
            this.text = text;
            this.date = date;
            this.engineNo = engineNo;
            this.mode = mode;
        }

        /**
         * Each row has exactly two pages: the text page and the button page.
         */
        @Override
        public int getCount() {
            // Fixed at two pages.
            return 2;
        }

        /**
         * instantiateItem returns the page layout itself as the key, so an equality check is
         * enough.
         */
        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // Matches the layout returned by instantiateItem.
            return v.equals(obj);
        }

        /**
         * Removes the page layout that instantiateItem added to the container.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            // The key is the page layout, so it can be removed directly.
            container.removeView((View) obj);
        }

        /**
         * Page 0 is built for the text and page 1 for the buttons. Each is added to the container
         * and returned as its own key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Set in one of the branches below before it is added.
            LinearLayout layout = null;

            // Position 0 is the row text page; any other position builds the button page.
            if (position == 0) {
                layout = (LinearLayout) inflater.inflate(R.layout.list_page1, null);
                TextView textView = layout.findViewById(R.id.text);
                // The icon stays in its layout default unless the comment marker is present.
                ImageView imageView = layout.findViewById(R.id.CommentImage);

                // コメントがあるか判定
                // "E123@C" splits into ["E123", "C"]. Without the marker it gives one element, so
                // the icon stays hidden.
                String[] value = text.split("@");
                // 文字列を設定
                textView.setText(value[0]);
                // コメントありの場合
                if(value.length > 1) {
                    // Shown only when a comment marker was split off.
                    imageView.setVisibility(View.VISIBLE);
                }
                // 文字列のリスナを設定
                textView.setOnClickListener(new View.OnClickListener() {
                    // Writes the activity's date and engineNo fields before querying, and the
                    // query reads them back through FileListDispDateActivity.this.
                    @Override
                    public void onClick(View v) {
                        // データベースヘルパークラスのインスタンスを生成
                        DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
                        // データベースの読み込み
                        database = helper.getReadableDatabase();

                        // 日付の文字列を比較可能な文字列にする
                        outerActivity().date = DateUtils.parseDate(date, dateFormat).toString();
                        // This field change stays after the click, so later dialog or edit actions
                        // start from it.
                        outerActivity().engineNo = engineNo;

                        // データベースからファイルパスを取得
                        Cursor cursor = database.query("service_app_table", new String[]{"path"}, "engine_no=? and date=?", new String[]{FileListDispDateActivity.this.engineNo, FileListDispDateActivity.this.date}, null, null, null);

                        // Stays empty if no row matches.
                        String filePath = "";

                        // データの件数分、データベースからファイルパスを検索
                        for(boolean isEof = cursor.moveToFirst(); isEof; isEof = cursor.moveToNext()) {
                            // If several paths match, the last one read is used.
                            filePath = cursor.getString(0);
                            Log.i(TAG, "FilePath : " + filePath);
                        }
                        // カーソルを閉じる
                        cursor.close();
                        // データベースを閉じる
                        database.close();

                        // ファイルパスよりテキストを読み込む
                        String qrText = FileUtils.readTextFile(filePath);

                        // 表示画面を起動
                        Intent intent = new Intent(FileListDispDateActivity.this, DataDispActivity.class);
                        // The file text goes to the display screen under "qr_text", the same key
                        // openFileEdit uses.
                        intent.putExtra("qr_text", qrText);
                        // Starts the display screen; this activity stays in the back stack.
                        startActivity(intent);
                    }
                });

            } else {
                // Mode 1 has only a delete button. Any other mode uses list_page3 with both
                // buttons.
                if (mode == 1) {
                    layout = (LinearLayout) inflater.inflate(R.layout.list_page2, null);
                    // Delete button of the single-button layout.
                    deleteButton = layout.findViewById(R.id.ViewPagerDeleteButton);
                } else {
                    layout = (LinearLayout) inflater.inflate(R.layout.list_page3, null);
                    // The two-button layout uses a different ID for its delete button.
                    deleteButton = layout.findViewById(R.id.ViewPagerDeleteButton2);
                    // Found for any mode other than 1, but given a listener only when mode is 2.
                    settingButton = layout.findViewById(R.id.ViewPagerSettingButton);
                }
                // 削除ボタンのリスナを設定
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    // The fields must be set before showDeleteDialog, because its message and the
                    // later deleteData read them.
                    @Override
                    public void onClick(View v) {
                        // 日付の文字列を比較可能な文字列にする
                        outerActivity().date = DateUtils.parseDate(date, dateFormat).toString();
                        // Engine number of this row, used by the dialog message and the delete
                        // query.
                        outerActivity().engineNo = engineNo;
                        // 削除ダイアログを表示
                        showDeleteDialog();
                    }
                });
                // Only mode 2 wires the settings button.
                if (mode == 2) {
                    // 設定ボタンのリスナを設定
                    settingButton.setOnClickListener(new View.OnClickListener() {
                        // Sets the same fields, then opens the edit screen for this row's file.
                        @Override
                        public void onClick(View v) {
                            // 日付の文字列を比較可能な文字列にする
                            outerActivity().date = DateUtils.parseDate(date, dateFormat).toString();
                            // openFileEdit reads this and the date field to find the file path.
                            outerActivity().engineNo = engineNo;
                            // 編集画面を開く
                            openFileEdit();
                        }
                    });
                }
            }
            // 作成したレイアウトをビューグループに追加
            container.addView(layout);
            // The layout serves as both the page view and its key.
            return layout;
        }

        /**
         * Gives the anonymous listeners access to the activity's private engineNo and date fields.
         */
        final FileListDispDateActivity outerActivity() {
            // Returns the enclosing activity instance.
            return FileListDispDateActivity.this;
        }
    }

    /**
     * Subclass of SectionedAdapter that adds only the context-taking constructor. Sections come
     * from addSection calls in onCreate and loadList.
     */
    class DateListAdapter extends SectionedAdapter {

        /**
         * Passes the context straight to SectionedAdapter.
         */
        public DateListAdapter(Context context) {
            // All section handling is left to SectionedAdapter.
            super(context);
        }
    }
}
