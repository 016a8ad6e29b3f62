/*
 * Drives DataDispActivity and FileEditActivity under Robolectric. Each test builds a reading or
 * stored record with the TestSupport helpers, starts the display with a "qr_text" extra, presses
 * buttons, and checks the text views, the files and the database rows left behind. AppState's mode
 * is set before a display starts, because the mode decides which buttons show and which list a
 * delete returns to.
 */
package app.serviceapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static app.serviceapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataDispTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * Starts the display the same way the scanner and the lists do, with the whole text in the
     * "qr_text" extra.
     */
    private static DataDispActivity display(String text) {
        Intent intent = new Intent(context(), DataDispActivity.class);
        intent.putExtra("qr_text", text);
        return start(DataDispActivity.class, intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Ordered by _id, so the first row is the one inserted first.
     */
    private static Cursor rows(String... columns) {
        SQLiteDatabase db = new DatabaseHelper(context()).getReadableDatabase();
        return db.query(DatabaseHelper.TABLE_NAME, columns, null, null, null, null, "_id");
    }

    @Test
    public void showsAScannedReading() throws Exception {
        // A stored record for ENGINE_NO lets the display look up the boat and propeller that
        // belong to the scanned engine.
        storeRecord("20240102_030405", ENGINE_NO, "Sea*Blue*Star", "13x17*CR", "");
        AppState.getInstance().setMode(AppState.AppMode.QR_CODE_MODE);
        DataDispActivity disp = display(qrText());
        assertEquals(ENGINE_NO, text(disp, R.id.TextView_DataDisp_Menu));
        // A scan has no stored date, so the display shows today's date.
        assertEquals("Date : " + new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(disp, R.id.TextView_DataDisp_Date));
        assertEquals("1234h\n100h30min", text(disp, R.id.DataBody1));
        assertEquals("1h00min\n2h00min\n3h00min\n4h00min\n5h00min\n6h00min\n7h00min", text(disp, R.id.DataBody2));
        // Each stored part is shown on its own line, indented by six spaces.
        assertEquals("Boat\n      Sea\n      Blue\n      Star\nPropeller\n      13x17\n      CR\nComment", text(disp, R.id.TextView_DataDisp_Comment));
        // In QR mode a reading can be saved but not deleted.
        assertEquals(View.VISIBLE, disp.findViewById(R.id.Button_DataDisp_Save).getVisibility());
        assertEquals(View.GONE, disp.findViewById(R.id.Button_DataDisp_delete).getVisibility());

        // Save starts from the boat and propeller shown for this gauge
        click(disp, R.id.Button_DataDisp_Save);
        Activity edit = follow(disp);
        String fields = "";
        for (int id : new int[]{R.id.EditText_FileEdit_Boat1, R.id.EditText_FileEdit_Boat2, R.id.EditText_FileEdit_Boat3, R.id.EditText_FileEdit_Propeller1, R.id.EditText_FileEdit_Propeller2}) {
            fields += ((EditText) edit.findViewById(id)).getText() + "|";
        }
        // The loop adds a "|" after every field, the last one included.
        assertEquals("Sea|Blue|Star|13x17|CR|", fields);
    }

    @Test
    public void secondModelGroupAndPlaceholders() {
        // the all-zero serial looks up no stored boat and keeps the placeholders
        storeRecord("20240102_030405", ENGINE_NO, "Sea*Blue*Star", "13x17*CR", "");
        String[] lines = qrLines(payload("000000000000", "0021"), UNIQUE_ID, NMEA_ID);
        DataDispActivity disp = display(lines[0] + "\n" + lines[1] + "\n" + lines[2]);
        // The second payload yields a different engine number, so the record stored above is not
        // matched.
        assertEquals("00000F-000000", text(disp, R.id.TextView_DataDisp_Menu));
        // This model group labels its seven hours 8h to 14h, not 1h to 7h.
        assertEquals("8h00min\n9h00min\n10h00min\n11h00min\n12h00min\n13h00min\n14h00min", text(disp, R.id.DataBody2));
        assertEquals("Boat\n       \n       \n       \nPropeller\n       \n       \nComment", text(disp, R.id.TextView_DataDisp_Comment));
    }

    @Test
    public void undecodableTextIsRefused() {
        // Text that does not decode as a reading makes the display show a toast and finish
        // straight away.
        DataDispActivity disp = display("not a reading");
        assertEquals("ERROR : SDSM format", ShadowToast.getTextOfLatestToast());
        assertTrue(disp.isFinishing());
    }

    @Test
    public void saveWritesANewRecord() throws Exception {
        DataDispActivity disp = display(qrText());
        click(disp, R.id.Button_DataDisp_Save);
        Activity edit = follow(disp);
        type(edit, R.id.EditText_FileEdit_Boat1, "Sea");
        type(edit, R.id.EditText_FileEdit_Boat2, "Blue");
        type(edit, R.id.EditText_FileEdit_Propeller1, "13x17");
        type(edit, R.id.EditText_FileEdit_Remark, "ok");
        // The stored date is parsed back from a yyyyMMdd_HHmmss text, so milliseconds are lost. A
        // save at 12:00:00.700 is stored as 12:00:00.000, and the lower bound is therefore rounded
        // down to the second.
        long before = System.currentTimeMillis() / 1000 * 1000;
        click(edit, R.id.Button_FileEdit_Save);
        assertTrue(edit.isFinishing());

        Cursor cursor = rows("gauge_id", "engine_no", "boat_name", "propeller_name", "comment", "ave_fuel_consumption", "tank_remain_amount", "date", "path");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(GAUGE_ID, cursor.getString(0));
        assertEquals(ENGINE_NO, cursor.getString(1));
        // The third boat field is left empty, so the joined value ends in "*".
        assertEquals("Sea*Blue*", cursor.getString(2));
        assertEquals("13x17*", cursor.getString(3));
        assertEquals("ok", cursor.getString(4));
        // Both stored values are trimmed decodes of the same reading; 29.1 matches the CALC_13
        // case in DecodeRulesTest.
        assertEquals("29.1", cursor.getString(5));
        assertEquals("42", cursor.getString(6));
        long date = cursor.getLong(7);
        assertTrue(date >= before && date <= System.currentTimeMillis());
        // Rebuilds the file name from the stored date with the same pattern that saveRecord uses,
        // so the two must agree.
        String dateText = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(date));
        String name = appDir() + "/" + ENGINE_NO + "_" + dateText;
        assertEquals(name + ".TXT", cursor.getString(8));
        cursor.close();

        // The record file repeats the scanned lines and then the edited fields, every line ending
        // in CRLF.
        String[] lines = qrLines();
        assertEquals(lines[0] + "\r\n" + lines[1] + "\r\n" + lines[2] + "\r\n" + dateText + "\r\n" + ENGINE_NO + "\r\nSea*Blue*\r\n13x17*\r\nok\r\n",
                FileUtils.readTextFile(name + ".TXT"));
        assertTrue(new File(name + "_1.ENC").length() > 22);
        assertTrue(new File(name + "_2.ENC").length() > 22);
    }

    @Test
    public void editKeepsEngineAndDateAndUpdatesTheRow() {
        // storeRecord returns the path of the record's text file, which is also the row's key.
        String path = storeRecord("20240102_030405", ENGINE_NO, "Sea*Blue*", "13x17*CR", "oil");
        Intent intent = new Intent(context(), FileEditActivity.class);
        // Passing the file's full text sends FileEditActivity down its record branch, which keeps
        // the engine number and date.
        intent.putExtra("qr_text", FileUtils.readTextFile(path));
        FileEditActivity edit = start(FileEditActivity.class, intent);
        assertEquals("Sea", ((EditText) edit.findViewById(R.id.EditText_FileEdit_Boat1)).getText().toString());
        assertEquals("Blue", ((EditText) edit.findViewById(R.id.EditText_FileEdit_Boat2)).getText().toString());
        assertEquals("CR", ((EditText) edit.findViewById(R.id.EditText_FileEdit_Propeller2)).getText().toString());
        assertEquals("oil", ((EditText) edit.findViewById(R.id.EditText_FileEdit_Remark)).getText().toString());
        type(edit, R.id.EditText_FileEdit_Remark, "new filter");
        click(edit, R.id.Button_FileEdit_Save);

        Cursor cursor = rows("comment", "path");
        // One row after the save shows the existing row was updated and no new one was inserted.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("new filter", cursor.getString(0));
        assertEquals(path, cursor.getString(1));
        cursor.close();
        // The file is rewritten in place with only the comment changed.
        assertEquals(record("20240102_030405", ENGINE_NO, "Sea*Blue*", "13x17*CR", "new filter"), FileUtils.readTextFile(path));
    }

    @Test
    public void mailAttachesTheRecordAndItsDisplayFiles() throws Exception {
        AppState.getInstance().setMode(AppState.AppMode.LOG_ENGINE_MODE);
        String path = storeRecord("20240102_030405", ENGINE_NO, "Sea*Blue*", "13x17*CR", "oil");
        DataDispActivity disp = display(FileUtils.readTextFile(path));
        click(disp, R.id.Button_DataDisp_Mail);
        // The display wraps the send intent in a chooser, so the mail intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The subject is the record's base name: engine number, then date.
        assertEquals(ENGINE_NO + "_20240102_030405", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("・BOAT: Sea*Blue*\r\n・Propeller: 13x17*CR\r\n・Gauge ID: " + GAUGE_ID + "\r\n・comment: oil\r\n", mail.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> uris = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The three attachments are the text file and its two display files, each shared as a
        // content URI that the resolver can open.
        assertEquals(3, uris.size());
        for (Uri uri : uris) {
            assertEquals("content", uri.getScheme());
            assertNotNull(context().getContentResolver().openInputStream(uri));
        }
    }

    @Test
    public void deleteAsksThenRemovesTheRecordInTheEngineList() throws Exception {
        AppState.getInstance().setMode(AppState.AppMode.LOG_ENGINE_MODE);
        // Two records for one engine, so after one is deleted the engine's list still has a row to
        // show.
        String path = storeRecord("20240102_030405", ENGINE_NO, "", "", "");
        storeRecord("20240203_040506", ENGINE_NO, "", "", "");
        DataDispActivity disp = display(FileUtils.readTextFile(path));
        click(disp, R.id.Button_DataDisp_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation shows the engine number and the record's date in list format.
        assertEquals("Delete this record?\r\n\r\n" + ENGINE_NO + "\r\n2024/01/02 03:04:05", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(Dialog.BUTTON_POSITIVE));
        // In LOG_ENGINE_MODE a delete returns to the engine list; in LOG_DATE_MODE it returns to
        // the date list.
        Activity list = follow(disp);
        assertTrue(list instanceof FileListDispActivity);
        assertFalse(new File(path).exists());
        assertFalse(new File(path.replace(".TXT", "_1.ENC")).exists());
        assertEquals("1 Data", text(list, R.id.TextView_FileListDisp_EngineCnt));
        Cursor cursor = rows("path");
        assertEquals(1, cursor.getCount());
        cursor.close();

        // The second record is deleted from date mode, which empties the table.
        AppState.getInstance().setMode(AppState.AppMode.LOG_DATE_MODE);
        disp = display(FileUtils.readTextFile(path.replace("20240102_030405", "20240203_040506")));
        click(disp, R.id.Button_DataDisp_delete);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(follow(disp) instanceof FileListDispDateActivity);
        cursor = rows("path");
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void backToTheTopAsksFirst() {
        DataDispActivity disp = display(qrText());
        // onKeyDown returning true means the back key was consumed: only a dialog shows, and no
        // activity starts until it is confirmed.
        assertTrue(disp.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(disp).getNextStartedActivity());
        click(disp, R.id.ImageView_DataDisp_TopBack);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        // Confirming the dialog from the top back arrow goes back to TopMenuActivity.
        assertEquals(TopMenuActivity.class.getName(), shadowOf(disp).getNextStartedActivity().getComponent().getClassName());

        // from a log list only the plain back arrow shows
        AppState.getInstance().setMode(AppState.AppMode.LOG_DATE_MODE);
        // A stored record opened from a log list shows the plain back arrow and hides the top-menu
        // arrow.
        disp = display(record("20240102_030405", ENGINE_NO, "", "", ""));
        assertEquals(View.VISIBLE, disp.findViewById(R.id.ImageView_DataDisp_Back).getVisibility());
        assertEquals(View.INVISIBLE, disp.findViewById(R.id.ImageView_DataDisp_TopBack).getVisibility());
    }
}
