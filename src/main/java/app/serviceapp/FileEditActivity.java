/*
 * Decides in onCreate whether "qr_text" is a saved record or a fresh scan, and fills the boat,
 * propeller and comment fields from it. On Save, saveRecord rebuilds the record text, writes the
 * files and upserts the row keyed by the file path. Only then does the activity finish. The fields
 * dateText and engineNo carry the choice made in onCreate into saveRecord: when they are null, the
 * record is new.
 */
package app.serviceapp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Edits the boat, propeller and comment of a reading and saves it as a record: the text file, its
 * two encoded display files and one database row. "qr_text" is either a scanned set (three QR
 * lines), which becomes a new record dated at the save and starts from the "boat" and "propeller"
 * extras that the display shows, or a record's text (the three lines, then date, engine number,
 * boat, propeller and comment), which keeps its engine number and date.
 */
public class FileEditActivity extends AppCompatActivity {

    /**
     * The boat is kept as up to three parts and the propeller as up to two, joined with "*" in
     * both the text file and the row.
     */
    private static final int[] BOAT_FIELDS = {R.id.EditText_FileEdit_Boat1, R.id.EditText_FileEdit_Boat2, R.id.EditText_FileEdit_Boat3};
    private static final int[] PROPELLER_FIELDS = {R.id.EditText_FileEdit_Propeller1, R.id.EditText_FileEdit_Propeller2};

    private String qrText;
    private String[] textLines;
    private String dateText;
    private String engineNo;
    /**
     * The same pattern names the file and is parsed back into the row's date, so the stored date
     * has whole seconds only.
     */
    private DateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_edit);

        // A missing extra gives null here and the split below throws, so every caller must pass
        // "qr_text".
        qrText = getIntent().getStringExtra("qr_text");
        // A record file ends its lines in CRLF; a scanned set is joined with "\n".
        textLines = qrText.split("(\\r\\n|\\r|\\n)", -1);
        // More than seven pieces means a record, so its own date and engine number are kept and
        // the file name stays the same.
        if (textLines.length > 7) {
            dateText = textLines[3];
            engineNo = textLines[4];
            setParts(BOAT_FIELDS, textLines[5]);
            setParts(PROPELLER_FIELDS, textLines[6]);
            ((EditText) findViewById(R.id.EditText_FileEdit_Remark)).setText(textLines[7]);
        } else if (getIntent().hasExtra("boat")) {
            setParts(BOAT_FIELDS, getIntent().getStringExtra("boat"));
            setParts(PROPELLER_FIELDS, getIntent().getStringExtra("propeller"));
        }

        Button saveButton = findViewById(R.id.Button_FileEdit_Save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveRecord();
                // saveRecord runs to the end on this thread before finish, so the files and the
                // row exist when the previous screen resumes.
                finish();
            }
        });
        ImageView backImageView = findViewById(R.id.ImageView_FileEdit_Back);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setParts(int[] fields, String text) {
        // With the default limit, trailing empty parts are dropped. "Sea*Blue*" gives two parts,
        // so the third field keeps its layout text.
        String[] parts = text.split("\\*");
        // Extra parts are ignored: "a*b*c*d" fills the three boat fields with a, b and c.
        for (int i = 0; i < fields.length && i < parts.length; i++) {
            ((EditText) findViewById(fields[i])).setText(parts[i]);
        }
    }

    /**
     * Always joins every field, empty ones included. Fields "Sea", "Blue" and "" give "Sea*Blue*",
     * which setParts reads back to the same fields.
     */
    private String getParts(int[] fields) {
        String text = "";
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                text += "*";
            }
            text += ((EditText) findViewById(fields[i])).getText().toString();
        }
        return text;
    }

    /**
     * Writes the files as TopMenuActivity.importFile names them, then updates the row that holds
     * the record's path, or inserts one when there is none yet.
     */
    private void saveRecord() {
        QrDecodeData qrData = new QrDecodeData(qrText, this);
        // Only a scan reaches this branch. It takes the current time as its date and the decoded
        // SERIAL as its engine number, both of which then fix the file name.
        if (dateText == null) {
            dateText = DateUtils.formatDate(System.currentTimeMillis(), fileDateFormat);
            engineNo = qrData.decodeValue("SERIAL");
        }
        String boat = getParts(BOAT_FIELDS);
        String propeller = getParts(PROPELLER_FIELDS);
        String comment = ((EditText) findViewById(R.id.EditText_FileEdit_Remark)).getText().toString();

        String recordText = "";
        // The first three lines are the QR lines in both cases, so a scan must have at least three
        // lines or this indexing throws.
        for (String line : new String[]{textLines[0], textLines[1], textLines[2], dateText, engineNo, boat, propeller, comment}) {
            recordText += line + "\r\n";
        }
        // For example, engine number "E2" saved at 20240102_030405 gives the base name
        // "E2_20240102_030405", which is shared by the text file and both display files.
        String fileName = engineNo + "_" + dateText;
        FileUtils.saveTextFile(getApplicationContext(), fileName + getString(R.string.file_extension), recordText);
        // Each display text comes from its own XML layout and is written with its own key letter,
        // 'A' or 'B'.
        FileUtils.saveEncryptedFile(getApplicationContext(), fileName + "_1" + getString(R.string.file_extension_enc),
                qrData.buildDisplayText(getResources().getXml(R.xml.dsptxt1c)), 'A');
        FileUtils.saveEncryptedFile(getApplicationContext(), fileName + "_2" + getString(R.string.file_extension_enc),
                qrData.buildDisplayText(getResources().getXml(R.xml.dsptxt2c)), 'B');

        // This path is the row's key, so it must match the text file's location exactly for an
        // edit to find and update its row.
        String path = FileUtils.getAppDirectoryPath(getApplicationContext()) + "/" + fileName + getString(R.string.file_extension);
        QrHeader header = HeaderParser.parseHeader(qrText);
        ContentValues values = new ContentValues();
        // The gauge id column stores the header's nmeaId as a decimal string.
        values.put(DatabaseHelper.COLUMN_NAME_GAUGE_ID, String.format("%d", header.nmeaId).toUpperCase());
        values.put(DatabaseHelper.COLUMN_NAME_ENGINE_NO, engineNo);
        values.put(DatabaseHelper.COLUMN_NAME_BOAT_NAME, boat);
        values.put(DatabaseHelper.COLUMN_NAME_PROPELLER_NAME, propeller);
        values.put(DatabaseHelper.COLUMN_NAME_COMMENT, comment);
        // Decoded values come back padded to a field width, so they are trimmed before they are
        // stored and searched.
        values.put(DatabaseHelper.COLUMN_NAME_AVE_FUEL_CONSUMPTION, qrData.decodeValue("ECONA").trim());
        values.put(DatabaseHelper.COLUMN_NAME_TANK_REMAIN_AMOUNT, qrData.decodeValue("TREM").trim());
        values.put(DatabaseHelper.COLUMN_NAME_DATE, DateUtils.parseDate(dateText, fileDateFormat));
        values.put(DatabaseHelper.COLUMN_NAME_PATH, path);

        SQLiteDatabase db = new DatabaseHelper(getApplicationContext()).getWritableDatabase();
        // update returns the number of rows changed. An edit changes its one row, and a new record
        // changes none and so is inserted, which means saving a record twice never makes a second
        // row.
        if (db.update(DatabaseHelper.TABLE_NAME, values, DatabaseHelper.COLUMN_NAME_PATH + "=?", new String[]{path}) == 0) {
            db.insert(DatabaseHelper.TABLE_NAME, null, values);
        }
        db.close();
    }
}
