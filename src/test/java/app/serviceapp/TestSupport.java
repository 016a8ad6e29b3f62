/*
 * Shared helpers for the Robolectric tests: they build the three-line QR text and the record files
 * that the app reads, reset process-wide state, and start and click through activities. qrLines
 * scrambles a fixed payload with the key held in UNIQUE_ID, and qrText, record and storeRecord
 * wrap those same three lines for different entry points. Each helper that starts or clicks drains
 * the main looper afterwards, so posted work has run before a test asserts. reset must run before
 * each test because AppState and TopMenuActivity's launchedOnce flag survive from one test to the
 * next.
 */
package app.serviceapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Builds QR sets the way a gauge shows them and drives the app's screens as a user would.
 */
class TestSupport {
    static final String UNIQUE_ID = "0003005A";   // rotation 3, xor key 0x5A
    static final int NMEA_ID = 0x01F513;
    static final String GAUGE_ID = "128275";      // NMEA_ID in decimal
    static final String ENGINE_NO = "12345F-000789";

    /**
     * The plain payload in the order of res/xml/qrinputformat.xml: serial digits, model code,
     * hour meter 1234 h, 100 h 30 min, elapsed times 100..113 (key 100+i is (i+1) hours), fuel
     * 29.1 km/L, tank 42 L, suppression flags, part code, engine type "V6A".
     */
    static String payload(String serialDigits, String model) {
        // The payload is a fixed run of hex digits, two per byte. With 12 serial digits and a
        // four-digit model it comes to 100 digits, that is 50 bytes.
        StringBuilder sb = new StringBuilder(serialDigits).append(model).append("04D2").append("0064").append("0F");
        for (int i = 0; i < 14; i++) {
            // Appends fourteen 16-bit values: i=0 gives 30 (001E), i=6 gives 210 (00D2), i=7 gives
            // 30+210=240 (00F0) and i=13 gives 420 (01A4).
            sb.append(String.format("%04X", (i % 7 + 1) * 30 + (i / 7) * 210));
        }
        return sb.append("0123").append("002A").append("01").append("01").append("563641").toString();
    }

    /** Scrambles the payload as HeaderParser.decodePayload reverses it and splits it into three coded lines. */
    static String[] qrLines(String plainHex, String uniqueId, int nmeaId) {
        // The first four hex digits of the unique id set the rotation, taken mod 8. A result of 0
        // would leave the bytes unrotated, so it becomes 1. For "0003005A" the shift is 3.
        int shift = Integer.parseInt(uniqueId.substring(0, 4), 16) % 8;
        if (shift == 0) {
            shift = 1;
        }
        // Only the low byte of the last four digits serves as the XOR key, which gives 0x5A for
        // UNIQUE_ID.
        int xor = Integer.parseInt(uniqueId.substring(4, 8), 16) & 0xff;
        StringBuilder scrambled = new StringBuilder();
        for (int i = 0; i < plainHex.length(); i += 2) {
            // Each byte is XORed first and then rotated left, the reverse of the decoding order.
            // For example, 0x12 ^ 0x5A = 0x48, and rotating that left by 3 gives 0x42.
            int x = (Integer.parseInt(plainHex.substring(i, i + 2), 16) ^ xor) & 0xff;
            scrambled.append(String.format("%02X", ((x << shift) | (x >> (8 - shift))) & 0xff));
        }
        String[] lines = new String[3];
        // Sizes the pages by bytes, divides them into thirds rounded up and doubles the result
        // back to hex digits, so no byte is cut in two. For example, 100 digits give part 34, and
        // pages of 34, 34 and 32 digits.
        int part = (scrambled.length() / 2 + 2) / 3 * 2;
        for (int page = 1; page <= 3; page++) {
            String body = scrambled.substring((page - 1) * part, Math.min(page * part, scrambled.length()));
            // Each header holds the page and the total as one hex digit each, then the
            // eight-character unique id, the NMEA id as six hex digits and the body's checksum as
            // four. These are the same fields that parseHeader splits apart.
            lines[page - 1] = String.format("%X%X%s%06X%04X%s", page, 3, uniqueId, nmeaId, checksum(body), body);
        }
        return lines;
    }

    /**
     * Adds the character codes of the hex text, not the byte values, and keeps the result to 16
     * bits. For example, "0A" gives 48 + 65 = 113.
     */
    static int checksum(String body) {
        int sum = 0;
        for (char c : body.toCharArray()) {
            sum += c;
        }
        return sum & 0xffff;
    }

    static String[] qrLines() {
        return qrLines(payload("123450000789", "0001"), UNIQUE_ID, NMEA_ID);
    }

    /** Three lines as a scanner joins them. */
    static String qrText() {
        String[] lines = qrLines();
        // Joins the lines with a bare LF and no trailing newline. The tests expect the app to pass
        // them on as CRLF-terminated lines.
        return lines[0] + "\n" + lines[1] + "\n" + lines[2];
    }

    /** A record file's text: the QR lines, date, engine number, boat, propeller and comment. */
    static String record(String date, String engineNo, String boat, String propeller, String comment) {
        String[] lines = qrLines();
        String text = "";
        // Every one of the eight lines ends in CRLF, including the comment, so the text has eight
        // line ends.
        for (String line : new String[]{lines[0], lines[1], lines[2], date, engineNo, boat, propeller, comment}) {
            text += line + "\r\n";
        }
        return text;
    }

    static String appDir() {
        return FileUtils.getAppDirectoryPath(context());
    }

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Process-wide state that Robolectric keeps between tests goes back to a fresh start. */
    static void reset() throws Exception {
        AppState.getInstance().setMode(AppState.AppMode.QR_CODE_MODE);
        AppState.getInstance().setUserType(AppState.UserType.GUEST_USER);
        AppState.getInstance().setCodeStep(AppState.CodeStep.FIRST_CODE);
        // launchedOnce is static and private, so reflection clears it. While it is false, the next
        // TopMenuActivity start behaves as the first one in a process.
        Field launched = TopMenuActivity.class.getDeclaredField("launchedOnce");
        launched.setAccessible(true);
        launched.set(null, false);
        // Both permissions are granted up front so that starting the menu does not stop at a
        // permission request. Tests that need a denial revoke one afterwards.
        shadowOf(context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Stores the shown version under the terms key, as the terms screen's Accept does. */
    static void acceptTerms() throws Exception {
        // The stored value puts "Ver." in front of the package versionName. commit writes
        // synchronously, so the next start already sees it.
        String version = "Ver." + context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString(context().getString(R.string.shared_preferences_terms_version), version).commit();
    }

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup takes the activity through create, start, resume and becoming visible. Idling the
        // looper then runs any work those steps posted.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(context(), activityClass));
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    static Activity follow(Activity from) throws Exception {
        // The given activity must have started another one; otherwise next is null and this call
        // throws. Reading the intent also takes it off the shadow's queue.
        Intent next = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Saves a record through the edit screen, as editing a stored record does. */
    static String storeRecord(String date, String engineNo, String boat, String propeller, String comment) {
        Intent intent = new Intent(context(), FileEditActivity.class);
        intent.putExtra("qr_text", record(date, engineNo, boat, propeller, comment));
        click(start(FileEditActivity.class, intent), R.id.Button_FileEdit_Save);
        // Returns the path the save is expected to produce: the engine number, an underscore, the
        // date and the file extension string. It does not check that the file exists.
        return appDir() + "/" + engineNo + "_" + date + context().getString(R.string.file_extension);
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first with each parent before its children, so the first match in layout
        // order wins, the root included. Returns null when no view has the given type.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
