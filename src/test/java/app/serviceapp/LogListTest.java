/*
 * Tests the log screens under Robolectric, working on three records that setUp stores: two for
 * engine E2 and one for E1, whose date falls between them. It goes through the engine list, the
 * date list and the search screen, and checks row labels, row icons, started intents, delete
 * dialogs and the files that remain. Rows are read only after settle lets the main looper lay out
 * the list.
 */
package app.serviceapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import static app.serviceapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogListTest {

    /**
     * Paths of the stored text files, checked after deletes.
     */
    private String e2Old;
    private String e2New;
    private String e1;

    @Before
    public void setUp() throws Exception {
        reset();
        e2Old = storeRecord("20240102_030405", "E2", "Sea*Blue*", "13x17*CR", "oil");
        e2New = storeRecord("20240203_040506", "E2", "Sea*Green*", "14x19*CR", "");
        // E1's date, 2024/01/05, falls between E2's two dates, so the date list interleaves the
        // engines.
        e1 = storeRecord("20240105_000000", "E1", "Lake**", "11x15*RR", "");
    }

    private static void settle() {
        // Runs queued main-looper work, so list adapters have created their child rows before the
        // rows are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows' label texts, as the list shows them. */
    private static String labels(ListView list) {
        settle();
        String labels = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.text);
            labels += (label != null ? label.getText() : ((TextView) list.getChildAt(i)).getText()) + "|";
        }
        return labels;
    }

    /**
     * getChildAt counts visible children, which matches adapter positions only while every row
     * fits on screen, as it does with these few records.
     */
    private static View rowView(ListView list, int row, int id) {
        settle();
        return list.getChildAt(row).findViewById(id);
    }

    private static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
    }

    /**
     * Opens the logs the way a user does, from the top menu through the logs menu to the chosen
     * list.
     */
    private static Activity openLogs(int button) throws Exception {
        acceptTerms();
        TopMenuActivity top = start(TopMenuActivity.class);
        click(top, R.id.Button_TopMenu_Logs);
        Activity logs = follow(top);
        click(logs, button);
        return follow(logs);
    }

    @Test
    public void engineListShowsEnginesThenTheirDates() throws Exception {
        Activity list = openLogs(R.id.Button_FileList_EngineNo);
        ListView listView = list.findViewById(R.id.ListView_FileListDisp);
        // Engines are listed in ascending order, and each one's dates newest first below.
        assertEquals("E1|E2|", labels(listView));
        assertEquals("2 Engine", text(list, R.id.TextView_FileListDisp_EngineCnt));

        click(rowView(listView, 1, R.id.text));
        assertEquals("E2", text(list, R.id.TextView_FileListDisp_Menu));
        assertEquals("2024/02/03 04:05:06|2024/01/02 03:04:05|", labels(listView));
        assertEquals("2 Data", text(list, R.id.TextView_FileListDisp_EngineCnt));
        // Only e2Old has a comment, so only its row shows the comment icon.
        assertEquals(View.INVISIBLE, rowView(listView, 0, R.id.CommentImage).getVisibility());
        assertEquals(View.VISIBLE, rowView(listView, 1, R.id.CommentImage).getVisibility());

        click(rowView(listView, 1, R.id.text));
        Intent shown = shadowOf(list).getNextStartedActivity();
        assertEquals(DataDispActivity.class.getName(), shown.getComponent().getClassName());
        // Tapping a date row passes the record's full file text to the display.
        assertEquals(FileUtils.readTextFile(e2Old), shown.getStringExtra("qr_text"));

        click(rowView(listView, 0, R.id.ViewPagerSettingButton));
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(FileEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(FileUtils.readTextFile(e2New), edit.getStringExtra("qr_text"));

        // The first back press returns from the dates to the engine list; the second leaves for
        // FileListActivity.
        click(list, R.id.ImageView_FileListDisp_Back);
        assertEquals("E1|E2|", labels(listView));
        click(list, R.id.ImageView_FileListDisp_Back);
        assertEquals(FileListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void engineListDeletesAnEngineOrADate() throws Exception {
        Activity list = openLogs(R.id.Button_FileList_EngineNo);
        ListView listView = list.findViewById(R.id.ListView_FileListDisp);
        // The delete button on an engine row removes every record of that engine, together with
        // their files.
        click(rowView(listView, 1, R.id.ViewPagerDeleteButton));
        assertEquals("Delete these records?\r\n\r\nE2", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        confirm();
        assertEquals("E1|", labels(listView));
        assertEquals("1 Engine", text(list, R.id.TextView_FileListDisp_EngineCnt));
        assertFalse(new File(e2Old).exists());
        assertFalse(new File(e2New).exists());
        assertTrue(new File(e1).exists());

        // deleting the last date of an engine falls back to the engine list
        click(rowView(listView, 0, R.id.text));
        // Date rows use ViewPagerDeleteButton2; engine rows use ViewPagerDeleteButton.
        click(rowView(listView, 0, R.id.ViewPagerDeleteButton2));
        confirm();
        assertEquals("0 Engine", text(list, R.id.TextView_FileListDisp_EngineCnt));
        // With no records left, the header returns to the engine-list title.
        assertEquals(context().getString(R.string.engine_no_logs_title_string), text(list, R.id.TextView_FileListDisp_Menu));
        assertFalse(new File(e1).exists());
    }

    @Test
    public void deleteFromTheDisplayReturnsToTheEnginesDates() throws Exception {
        // A third E2 record means two still remain after one is deleted from the display.
        String e2Last = storeRecord("20240304_050607", "E2", "", "", "");
        Activity list = openLogs(R.id.Button_FileList_EngineNo);
        ListView listView = list.findViewById(R.id.ListView_FileListDisp);
        click(rowView(listView, 1, R.id.text));
        // With three E2 dates listed newest first, row 2 is the oldest, e2Old.
        click(rowView(listView, 2, R.id.text));
        Activity disp = follow(list);
        click(disp, R.id.Button_DataDisp_delete);
        confirm();
        // A delete from the display goes back to the same engine's date list, not to the engine
        // list.
        list = follow(disp);
        listView = list.findViewById(R.id.ListView_FileListDisp);
        assertEquals("2024/03/04 05:06:07|2024/02/03 04:05:06|", labels(listView));
        assertFalse(new File(e2Old).exists());

        click(rowView(listView, 1, R.id.text));
        assertEquals(FileUtils.readTextFile(e2New), shadowOf(list).getNextStartedActivity().getStringExtra("qr_text"));
        click(rowView(listView, 0, R.id.ViewPagerDeleteButton2));
        // Deleting a single date still uses the plural wording but adds the date.
        assertEquals("Delete these records?\r\n\r\nE2\r\n2024/03/04 05:06:07", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        confirm();
        assertFalse(new File(e2Last).exists());
        assertEquals("2024/02/03 04:05:06|", labels(listView));
        click(list, R.id.ImageView_FileListDisp_Back);
        assertEquals("E1|E2|", labels(listView));
    }

    @Test
    public void dateListGroupsRecordsByDate() throws Exception {
        Activity list = openLogs(R.id.Button_FileList_Date);
        ListView listView = list.findViewById(R.id.ListView_FileListDispData);
        // Each record is its own section: a date header, then one row with the engine number,
        // newest first.
        assertEquals("2024/02/03 04:05:06|E2|2024/01/05 00:00:00|E1|2024/01/02 03:04:05|E2|", labels(listView));
        assertEquals("3 Data", text(list, R.id.TextView_FileListDispDate_EngineCnt));
        // Row 5 is e2Old's engine row, the only one with a comment.
        assertEquals(View.VISIBLE, rowView(listView, 5, R.id.CommentImage).getVisibility());

        click(rowView(listView, 3, R.id.text));
        Intent shown = shadowOf(list).getNextStartedActivity();
        assertEquals(FileUtils.readTextFile(e1), shown.getStringExtra("qr_text"));

        click(rowView(listView, 3, R.id.ViewPagerSettingButton));
        assertEquals(FileUtils.readTextFile(e1), shadowOf(list).getNextStartedActivity().getStringExtra("qr_text"));

        // The date list asks about one record, and its message also carries the engine and the
        // date.
        click(rowView(listView, 3, R.id.ViewPagerDeleteButton2));
        assertEquals("Delete this record?\r\n\r\nE1\r\n2024/01/05 00:00:00", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        confirm();
        assertEquals("2024/02/03 04:05:06|E2|2024/01/02 03:04:05|E2|", labels(listView));
        assertEquals("2 Data", text(list, R.id.TextView_FileListDispDate_EngineCnt));
        assertFalse(new File(e1).exists());

        click(list, R.id.ImageView_FileListDispDate_Back);
        assertEquals(FileListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    private static FileSearchActivity search(String type, String keyword, boolean partial) throws Exception {
        return enter(start(FileSearchActivity.class), type, keyword, partial);
    }

    /**
     * Sets the column, the keyword and the partial-match box in turn, then presses Done.
     */
    private static FileSearchActivity enter(FileSearchActivity search, String type, String keyword, boolean partial) {
        select(search, type);
        type(search, R.id.EditText_FileSearchTop_SearchKeyword, keyword);
        ((android.widget.CheckBox) search.findViewById(R.id.CheckBox_FileSearchTop)).setChecked(partial);
        click(search, R.id.Button_FileSearchTop_Done);
        return search;
    }

    @SuppressWarnings("unchecked")
    private static void select(FileSearchActivity search, String type) {
        Spinner spinner = search.findViewById(R.id.Spinner_FileSearchTop);
        // Picks the spinner entry by its displayed text.
        spinner.setSelection(((ArrayAdapter<CharSequence>) spinner.getAdapter()).getPosition(type));
        settle();
    }

    private static String results(FileSearchActivity search) {
        return labels((ListView) search.findViewById(R.id.ListView_FileSearchList)) + text(search, R.id.TextView_FileSearchList_DataCnt);
    }

    private static void longPress(ListView listView, int position) {
        // Calls the list's long-click listener directly, using the child's position as both
        // position and id.
        listView.getOnItemLongClickListener().onItemLongClick(listView, listView.getChildAt(position), position, position);
        settle();
    }

    private static void pickDate(FileSearchActivity search, int field, int year, int month, int day) {
        click(search, field);
        // DatePicker months are zero-based, so (2024, 0, 3) is 2024/01/03.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        click(picker.getButton(Dialog.BUTTON_POSITIVE));
    }

    @Test
    public void searchFindsRecordsAndActsOnThem() throws Exception {
        AppState.getInstance().setMode(AppState.AppMode.QR_CODE_MODE);
        FileListActivity logs = start(FileListActivity.class);
        click(logs, R.id.Button_FileList_Search);
        FileSearchActivity search = enter((FileSearchActivity) follow(logs), "BOAT", "Sea", true);
        // A partial "Sea" matches both E2 boats, while E1's "Lake**" does not match. The count
        // follows the rows.
        assertEquals("2024/02/03 04:05:06|E2|2024/01/02 03:04:05|E2|2 DATA", results(search));
        ListView listView = search.findViewById(R.id.ListView_FileSearchList);

        // the record opens as from the date list, whatever mode an earlier screen left
        listView.performItemClick(listView.getChildAt(3), 3, 3);
        Activity disp = follow(search);
        assertEquals("Date : 2024/01/02", text(disp, R.id.TextView_DataDisp_Date));
        assertEquals("03:04:05", text(disp, R.id.TextView_DataDisp_Time));
        // "Sea*Blue*" splits into two parts, so the third boat line is empty and has no indent.
        assertEquals("Boat\n      Sea\n      Blue\n\nPropeller\n      13x17\n      CR\nComment", text(disp, R.id.TextView_DataDisp_Comment));
        // The comment keeps the CRLF that ends its line in the file.
        assertEquals("oil\r\n", text(disp, R.id.TextView_DataDisp_Comment2));
        assertEquals(View.VISIBLE, disp.findViewById(R.id.Button_DataDisp_edit).getVisibility());
        assertEquals(View.VISIBLE, disp.findViewById(R.id.Button_DataDisp_delete).getVisibility());
        assertEquals(View.VISIBLE, disp.findViewById(R.id.ImageView_DataDisp_Back).getVisibility());
        assertEquals(View.INVISIBLE, disp.findViewById(R.id.ImageView_DataDisp_TopBack).getVisibility());

        longPress(listView, 3);
        // Item 1 of the long-press menu edits the record; item 0 deletes it after a confirmation.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(FileEditActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        longPress(listView, 3);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("Are you sure delete?\r\n\r\nE2\r\n2024/01/02 03:04:05", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        confirm();
        assertEquals("2024/02/03 04:05:06|E2|1 DATA", results(search));
        assertFalse(new File(e2Old).exists());

        // Back on the results brings the search form back in the same activity, and Back on the
        // form finishes it.
        click(search, R.id.Button_FileSearchList_Back);
        assertNotNull(search.findViewById(R.id.Spinner_FileSearchTop));
        click(search, R.id.Button_FileSearchTop_Back);
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchCoversEachKindOfColumn() throws Exception {
        // A partial "RR" matches E1's "11x15*RR", while an exact "Sea" matches nothing because
        // stored boats hold the full joined text.
        assertEquals("2024/01/05 00:00:00|E1|1 DATA", results(search("PROPELLER", "RR", true)));
        assertEquals("2024/01/02 03:04:05|E2|1 DATA", results(search("REMARK", "oil", false)));
        assertEquals("0 DATA", results(search("BOAT", "Sea", false)));
        // Every stored record carries the same fuel and tank values, so an exact search returns
        // all three.
        assertEquals("2024/02/03 04:05:06|E2|2024/01/05 00:00:00|E1|2024/01/02 03:04:05|E2|3 DATA", results(search("AVERAGE_FUEL_CONSUMPTION", "29.1", false)));
        assertEquals("2024/02/03 04:05:06|E2|2024/01/05 00:00:00|E1|2024/01/02 03:04:05|E2|3 DATA", results(search("TANK_REMAIN_AMOUNT", "42", false)));

        FileSearchActivity search = start(FileSearchActivity.class);
        select(search, "BOAT");
        click(search, R.id.Button_FileSearchTop_Done);
        // An empty keyword is refused with a toast.
        assertEquals("キーワードが入力されていません", ShadowToast.getTextOfLatestToast());

        select(search, "DATE");
        // Choosing DATE hides the keyword row and asks for dates instead.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.LinearLayout_FileSearchTop_Keyword).getVisibility());
        click(search, R.id.Button_FileSearchTop_Done);
        assertEquals("検索日を入力してください", ShadowToast.getTextOfLatestToast());
        pickDate(search, R.id.EditView_FileSearchTop_SearchDateStart, 2024, 0, 3);
        // Picking a start date also fills the end date with the same day.
        assertEquals("2024/01/03", text(search, R.id.EditView_FileSearchTop_SearchDateEnd));
        pickDate(search, R.id.EditView_FileSearchTop_SearchDateEnd, 2024, 0, 2);
        click(search, R.id.Button_FileSearchTop_Done);
        // An end date before the start date is refused.
        assertEquals("検索終了日が検索開始日よりも前に設定されています", ShadowToast.getTextOfLatestToast());
        pickDate(search, R.id.EditView_FileSearchTop_SearchDateEnd, 2024, 0, 5);
        click(search, R.id.Button_FileSearchTop_Done);
        // The range 2024/01/03 to 2024/01/05 includes E1 at midnight on the end day, while E2's
        // dates fall outside it.
        assertEquals("2024/01/05 00:00:00|E1|1 DATA", results(search));
    }

    @Test
    public void sectionedAdapterCountsHeadersInFlatPositions() {
        SectionedAdapter adapter = new SectionedAdapter(context());
        adapter.addSection("A", new ArrayAdapter<>(context(), android.R.layout.simple_list_item_1, new String[]{"a1", "a2", "a3"}));
        adapter.addSection("B", new ArrayAdapter<>(context(), android.R.layout.simple_list_item_1, new String[]{"b1", "b2"}));
        // Flat positions count the headers: header A is at 0, its items at 1 to 3, header B at 4,
        // its items at 5 and 6. That gives 7 positions, of which 5 are data.
        assertEquals(7, adapter.getCount());
        assertEquals(5, adapter.getDataCount());
        assertEquals("A", adapter.getItem(0));
        assertEquals("a3", adapter.getItem(3));
        assertEquals("B", adapter.getItem(4));
        assertEquals("b2", adapter.getItem(6));
        // A position past the end gives null rather than throwing.
        assertNull(adapter.getItem(7));
        assertEquals("A", adapter.getSectionKey(3));
        assertEquals("B", adapter.getSectionKey(4));
        assertEquals("B", adapter.getSectionKey(6));
        // Type 0 is a header and each section's items get their own type, so two sections give
        // three view types.
        assertEquals(0, adapter.getItemViewType(4));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(5));
        assertEquals(3, adapter.getViewTypeCount());
        // Headers are disabled, so they cannot be clicked.
        assertFalse(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(5));
        adapter.clearSections();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void listDateTextRoundTripsToTheStoredValue() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        long stored = new SimpleDateFormat("yyyyMMdd_HHmmss").parse("20240102_030405").getTime();
        assertEquals(stored, DateUtils.parseDate(DateUtils.formatDate(stored, format), format).longValue());
        // a row with a comment carries "@C" after the date, which parsing passes over
        assertEquals(stored, DateUtils.parseDate(DateUtils.formatDate(stored, format) + "@C", format).longValue());
    }

    @Test
    public void deletingARecordRemovesItsThreeFiles() {
        assertTrue(new File(e1.replace(".TXT", "_1.ENC")).exists());
        // Removes the text file and both display files of one record, and leaves the other records
        // in place.
        FileUtils.deleteRelatedFiles(e1, context().getResources());
        assertFalse(new File(e1).exists());
        assertFalse(new File(e1.replace(".TXT", "_1.ENC")).exists());
        assertFalse(new File(e1.replace(".TXT", "_2.ENC")).exists());
        assertTrue(new File(e2Old).exists());
    }
}
