/*
 * Robolectric tests that drive TopMenuActivity and the screens it opens. They cover the terms
 * screen on first run, the policy, licence, privacy and how-to rows, login and logout in settings,
 * and files received by intent. They also check that record files in the app directory are
 * imported into the database only once and that reading waits for the storage permission. The QR
 * header and payload decoders and the database upgrade are tested too. Each test starts after
 * reset, and most accept the terms first so the menu does not turn aside to the terms screen.
 */
package app.serviceapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import static app.serviceapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopMenuTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    private static String savedTermsVersion() {
        // Gives an empty string when no terms version has been stored, meaning the terms were
        // never accepted.
        return PreferenceManager.getDefaultSharedPreferences(context()).getString(context().getString(R.string.shared_preferences_terms_version), "");
    }

    private static long rowCount() {
        // Opens its own connection and closes it again, so the count reflects what the app has
        // written up to this point.
        SQLiteDatabase db = new DatabaseHelper(context()).getReadableDatabase();
        long count = android.database.DatabaseUtils.queryNumEntries(db, DatabaseHelper.TABLE_NAME);
        db.close();
        return count;
    }

    @Test
    public void firstRunAcceptStoresTheShownVersion() throws Exception {
        TopMenuActivity top = start(TopMenuActivity.class);
        // With no stored terms version, the menu's first act is to start the terms screen.
        Activity terms = follow(top);
        assertTrue(terms instanceof DispLicenseActivity);
        Button accept = terms.findViewById(R.id.button_2);
        // Accept stays disabled until the terms body is scrolled; scrolling to y = 200 enables it.
        assertFalse(accept.isEnabled());
        WebViewEx body = terms.findViewById(R.id.Terms_and_conditons_body);
        assertEquals("file:///android_asset/terms.html", shadowOf(body).getLastLoadedUrl());
        body.scrollTo(0, 200);
        assertTrue(accept.isEnabled());
        click(accept);
        assertTrue(terms.isFinishing());
        // The saved version and the menu's version label must match, both being "Ver." plus the
        // package versionName.
        assertEquals("Ver.1.0.0", savedTermsVersion());
        assertEquals("Ver.1.0.0", ((TextView) top.findViewById(R.id.TextView_TopMenu_Version)).getText().toString());
        // Once the terms are stored, a second start opens no other screen.
        assertNull(shadowOf(start(TopMenuActivity.class)).getNextStartedActivity());
    }

    @Test
    public void declineLeavesTermsUnacceptedAndNothingElseRuns() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("content://app.test/reading.txt"));
        // The VIEW intent points at a content URI whose stream holds the QR text, so a received
        // file is waiting when the terms are declined.
        shadowOf(context().getContentResolver()).registerInputStream(Uri.parse("content://app.test/reading.txt"), new ByteArrayInputStream(qrText().getBytes()));
        view.setClass(context(), TopMenuActivity.class);
        Activity terms = follow(start(TopMenuActivity.class, view));
        // button_1 is the decline button on the terms screen.
        click(terms, R.id.button_1);
        assertEquals("", savedTermsVersion());
        // Starting again with the same intent still leads to the terms screen, and nothing from
        // the file has reached the database.
        Intent next = shadowOf(start(TopMenuActivity.class, view)).getNextStartedActivity();
        assertEquals(DispLicenseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, rowCount());
    }

    @Test
    public void policyRowShowsTermsViewOnly() throws Exception {
        acceptTerms();
        TopMenuActivity top = start(TopMenuActivity.class);
        click(top, R.id.RelativeLayout_Policy);
        Activity terms = follow(top);
        // Opened from the menu, the terms are view only: neither decline nor accept is shown.
        assertEquals(View.GONE, terms.findViewById(R.id.button_1).getVisibility());
        assertEquals(View.GONE, terms.findViewById(R.id.button_2).getVisibility());
        click(terms, R.id.ImageView_Terms_and_conditons_Back);
        assertTrue(terms.isFinishing());
        click(top, R.id.RelativeLayout_Policy);
        terms = follow(top);
        // onKeyDown returning true means the screen handled back itself and finished.
        assertTrue(terms.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void licencesRowShowsLicencesDialog() throws Exception {
        acceptTerms();
        click(start(TopMenuActivity.class), R.id.RelativeLayout_License);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's web view is found by its type, since the test has no id for it.
        WebView web = find(dialog.getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/licenses.html", shadowOf(web).getLastLoadedUrl());
        // The licence dialog is an AndroidX AlertDialog, and its positive button dismisses it.
        click(((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyRowViewsThePolicyUrl() throws Exception {
        acceptTerms();
        TopMenuActivity top = start(TopMenuActivity.class);
        click(top, R.id.RelativeLayout_Privacy);
        // The privacy row opens no screen of the app; it sends a VIEW intent carrying the policy
        // URL string.
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(context().getString(R.string.privacy_policy), next.getDataString());
    }

    @Test
    public void howtoRowShowsHowtoPage() throws Exception {
        acceptTerms();
        TopMenuActivity top = start(TopMenuActivity.class);
        click(top, R.id.RelativeLayout_Howto);
        Activity howto = follow(top);
        assertTrue(howto instanceof DispHowtoActivity);
        assertEquals("file:///android_asset/howto.html", shadowOf((WebView) howto.findViewById(R.id.WebView_Howto_body)).getLastLoadedUrl());
        click(howto, R.id.ImageView_Howto_Back);
        assertTrue(howto.isFinishing());
    }

    private static void writeFile(String name, String text) throws Exception {
        // Creates the app directory first, since the menu's sync reads its files from there.
        new File(appDir()).mkdirs();
        try (FileOutputStream out = new FileOutputStream(appDir() + "/" + name)) {
            out.write(text.getBytes());
        }
    }

    @Test
    public void syncImportsNewRecordFilesOnceAndSkipsRegisteredPaths() throws Exception {
        acceptTerms();
        // The file name is the engine number, an underscore and the date. The boat and propeller
        // names keep their "*" characters unchanged in the row.
        writeFile(ENGINE_NO + "_20240102_030405.txt", record("20240102_030405", ENGINE_NO, "Sea*Blue*", "13x17*CR", "oil"));
        writeFile("notes.log", record("20240102_030405", "OTHER", "", "", ""));
        writeFile("short.TXT", "only\r\ntwo lines\r\n");   // not a record: left alone
        start(TopMenuActivity.class);
        SQLiteDatabase db = new DatabaseHelper(context()).getReadableDatabase();
        Cursor cursor = db.query(DatabaseHelper.TABLE_NAME, new String[]{"gauge_id", "engine_no", "boat_name", "propeller_name", "comment", "date", "path"}, null, null, null, null, null);
        // Of the three files, only the first gives a row.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(GAUGE_ID, cursor.getString(0));
        assertEquals(ENGINE_NO, cursor.getString(1));
        assertEquals("Sea*Blue*", cursor.getString(2));
        assertEquals("13x17*CR", cursor.getString(3));
        assertEquals("oil", cursor.getString(4));
        // The date column holds the epoch milliseconds that DateUtils.parseDate returns for the
        // record's date in this pattern.
        assertEquals(DateUtils.parseDate("20240102_030405", new java.text.SimpleDateFormat("yyyyMMdd_HHmmss")).longValue(), cursor.getLong(5));
        String path = cursor.getString(6);
        cursor.close();
        db.close();
        // The row points at the original text file, and the import also writes _1.ENC and _2.ENC
        // files beside it.
        assertEquals(appDir() + "/" + ENGINE_NO + "_20240102_030405.txt", path);
        assertTrue(new File(appDir() + "/" + ENGINE_NO + "_20240102_030405_1.ENC").isFile());
        assertTrue(new File(appDir() + "/" + ENGINE_NO + "_20240102_030405_2.ENC").isFile());

        // a new process finds the imported file registered under its own path
        reset();
        // Sync runs again on a start after reset, but because the path is already in the table it
        // adds no second row.
        start(TopMenuActivity.class);
        assertEquals(1, rowCount());
    }

    @Test
    public void syncWaitsForTheStoragePermission() throws Exception {
        acceptTerms();
        // Storage is denied so that the first sync cannot read the file.
        shadowOf(context()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        writeFile("A_20240102_030405.TXT", record("20240102_030405", "A", "", "", ""));
        TopMenuActivity top = start(TopMenuActivity.class);
        assertEquals(0, rowCount());
        // Request code 2 is the storage request. Robolectric does not answer it, so the test
        // grants the permission and then calls onRequestPermissionsResult itself.
        assertEquals(2, shadowOf(top).getLastRequestedPermission().requestCode);
        shadowOf(context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        top.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, rowCount());
    }

    @Test
    public void receivedFileOpensTheDisplay() throws Exception {
        acceptTerms();
        Uri uri = Uri.parse("content://app.test/reading.txt");
        shadowOf(context().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(qrText().getBytes()));
        TopMenuActivity top = start(TopMenuActivity.class, new Intent(Intent.ACTION_VIEW, uri));
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(DataDispActivity.class.getName(), next.getComponent().getClassName());
        String[] lines = qrLines();
        // The content arrives in the qr_text extra with every line ending in CRLF, even though
        // qrText joined the lines with a bare LF and no final line end.
        assertEquals(lines[0] + "\r\n" + lines[1] + "\r\n" + lines[2] + "\r\n", next.getStringExtra("qr_text"));
        // Receiving a file switches the app into file receive mode.
        assertEquals(AppState.AppMode.FILE_RECEIVE_MODE, AppState.getInstance().getMode());

        // a file URI is read by path, with the storage permission
        writeFile("in.txt", record("20240102_030405", ENGINE_NO, "", "", ""));
        top = start(TopMenuActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(appDir() + "/in.txt"))));
        next = shadowOf(top).getNextStartedActivity();
        // The record text already ends its lines in CRLF, so it arrives unchanged.
        assertEquals(record("20240102_030405", ENGINE_NO, "", "", ""), next.getStringExtra("qr_text"));

        // the first start of a process waits for the storage permission, then opens the file
        reset();
        shadowOf(context()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // After reset, this start counts as the first of a process, and storage is denied, so
        // opening the file waits for the permission.
        top = start(TopMenuActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(appDir() + "/in.txt"))));
        assertEquals(2, shadowOf(top).getLastRequestedPermission().requestCode);
        shadowOf(top).clearNextStartedActivities();   // the permission dialogs
        shadowOf(context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        top.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the grant is delivered, the waiting file is opened with the same text as before.
        assertEquals(record("20240102_030405", ENGINE_NO, "", "", ""), shadowOf(top).getNextStartedActivity().getStringExtra("qr_text"));
    }

    @Test
    public void receivedTextOverTheLimitIsRefused() throws Exception {
        acceptTerms();
        Uri good = Uri.parse("content://app.test/reading.txt");
        shadowOf(context().getContentResolver()).registerInputStream(good, new ByteArrayInputStream(qrText().getBytes()));
        TopMenuActivity top = start(TopMenuActivity.class, new Intent(Intent.ACTION_VIEW, good));
        assertEquals(DataDispActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());

        // the running menu gets the oversize file and opens no display, not even the earlier one
        Uri uri = Uri.parse("content://app.test/big.txt");
        StringBuilder big = new StringBuilder();
        // 500 lines of 41 bytes (40 digits and an LF) make 20,500 bytes, which is over the
        // accepted length.
        for (int i = 0; i < 500; i++) {
            big.append("0123456789012345678901234567890123456789\n");
        }
        shadowOf(context().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(big.toString().getBytes()));
        // onNewIntent delivers the file to the menu that is already running, as a second VIEW
        // intent would.
        top.onNewIntent(new Intent(Intent.ACTION_VIEW, uri));
        assertEquals("ERROR : SDSM length", ShadowToast.getTextOfLatestToast());
        // The good file's display intent was already taken off the queue, so null here means the
        // oversize file opened nothing.
        assertNull(shadowOf(top).getNextStartedActivity());
    }

    @Test
    public void settingsLoginAndLogout() throws Exception {
        acceptTerms();
        TopMenuActivity top = start(TopMenuActivity.class);
        click(top, R.id.RelativeLayout_Setting);
        Activity setting = follow(top);
        Button login = setting.findViewById(R.id.Button_Setting_Login);
        // The login button's text shows the current user type: "login" for a guest.
        assertEquals("login", login.getText().toString());
        click(login);
        Activity loginScreen = follow(setting);

        type(loginScreen, R.id.EditText_Login_Password, "wrong");
        click(loginScreen, R.id.Button_Login_Ok);
        // A wrong password shows a dialog and the app stays on the login screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(loginScreen).getNextStartedActivity());
        assertEquals(AppState.UserType.GUEST_USER, AppState.getInstance().getUserType());

        click(loginScreen, R.id.Button_Login_Cancel);
        // Cancel returns to settings by starting SettingActivity anew.
        assertEquals(SettingActivity.class.getName(), shadowOf(loginScreen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AppState.UserType.GUEST_USER, AppState.getInstance().getUserType());

        // The service password string logs in as DEALER_USER and stores the service user type in
        // preferences.
        type(loginScreen, R.id.EditText_Login_Password, context().getString(R.string.service_password_key));
        click(loginScreen, R.id.Button_Login_Ok);
        assertEquals(AppState.UserType.DEALER_USER, AppState.getInstance().getUserType());
        assertEquals(context().getString(R.string.user_type_service), PreferenceManager.getDefaultSharedPreferences(context())
                .getString(context().getString(R.string.shared_preferences_user_type_key), ""));
        setting = follow(loginScreen);
        login = setting.findViewById(R.id.Button_Setting_Login);
        assertEquals("logout", login.getText().toString());

        click(login);
        // Logout asks for confirmation in a framework AlertDialog, not the AndroidX one that the
        // licence row uses.
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(AppState.UserType.GUEST_USER, AppState.getInstance().getUserType());
        assertEquals("login", login.getText().toString());

        // The earlier login screen object is reused, and the other password string gives a user
        // type that is neither guest nor dealer.
        type(loginScreen, R.id.EditText_Login_Password, context().getString(R.string.suzuki_password_key));
        click(loginScreen, R.id.Button_Login_Ok);
        assertNotEquals(AppState.UserType.GUEST_USER, AppState.getInstance().getUserType());
        assertNotEquals(AppState.UserType.DEALER_USER, AppState.getInstance().getUserType());
    }

    @Test
    public void headerParserSplitsSegmentsAndRejectsBadInput() {
        // The header is page digit 2, total digit 3, an eight-character unique id, six hex digits
        // of NMEA id and four hex digits of sum (0x00C8 = 200), followed by the payload.
        QrHeader header = HeaderParser.parseHeader("23ABCDEF01" + "01F513" + "00C8" + "PAYLOAD");
        assertTrue(header.valid);
        assertEquals(2, header.page);
        assertEquals(3, header.total);
        assertEquals("ABCDEF01", header.uniqueId);
        assertEquals(0x01F513, header.nmeaId);
        assertEquals(200, header.sum);
        assertEquals("PAYLOAD", header.payload);
        // A text one character short of the 20-character header, a non-hex page, a non-hex NMEA id
        // and null are all reported as not valid.
        assertFalse(HeaderParser.parseHeader("23ABCDEF0101F51300C").valid);
        assertFalse(HeaderParser.parseHeader("ZZABCDEF0101F51300C8").valid);
        assertFalse(HeaderParser.parseHeader("23ABCDEF01XXF51300C8").valid);
        assertFalse(HeaderParser.parseHeader(null).valid);
    }

    @Test
    public void decodePayloadRotatesRightThenXors() {
        // 0x81 is 1000 0001. Rotated right by 1 it becomes 1100 0000 = C0, and XOR with the key 0F
        // then gives CF.
        assertEquals("C0", HeaderParser.decodePayload("81", "00010000"));
        assertEquals("CF", HeaderParser.decodePayload("81", "0001000F"));
        // a rotation of 8 counts as 1; only the key's low byte is applied
        assertEquals("C0", HeaderParser.decodePayload("81", "00080000"));
        assertEquals("C0", HeaderParser.decodePayload("81", "00011200"));
        // 0x81 rotated right by 3 is 0x30; an odd last character is dropped
        assertEquals("30", HeaderParser.decodePayload("81F", "00030000"));
    }

    @Test
    public void upgradeFromVersionOneKeepsRows() {
        // Builds a version-1 database by hand, with only the old columns, at the path
        // DatabaseHelper opens.
        File file = context().getDatabasePath(DatabaseHelper.DB_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE service_app_table( _id integer primary key autoincrement, gauge_id text not null, engine_no text not null,"
                + " boat_name text, propeller_name text, comment text, date integer not null, path text not null );");
        ContentValues values = new ContentValues();
        values.put("gauge_id", "1");
        values.put("engine_no", "E1");
        values.put("date", 5L);
        values.put("path", "p");
        old.insert("service_app_table", null, values);
        // Setting the user version to 1 makes the helper run its upgrade on open instead of
        // creating the database.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new DatabaseHelper(context()).getReadableDatabase();
        // Querying the new columns would throw if the upgrade had not added them. The old row
        // survives with null in those columns.
        Cursor cursor = db.query(DatabaseHelper.TABLE_NAME, new String[]{"engine_no", "ave_fuel_consumption", "tank_remain_amount"}, null, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("E1", cursor.getString(0));
        assertTrue(cursor.isNull(1));
        cursor.close();
        db.close();
    }
}
