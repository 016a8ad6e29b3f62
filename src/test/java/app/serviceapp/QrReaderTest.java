/*
 * Robolectric tests for three QR reader screens. Each test plays the camera, its frames or the
 * Play services detector, and hands the reader what a device would. The three shadow classes
 * record, in static fields, the listener or callback a reader registers with the camera stack, so
 * a test can later call it with a synthetic frame or capture result. The tests follow a fixed
 * order: start the activity, supply a surface and idle the main looper so the camera opens, settle
 * focus, feed the pages of a QR set, then idle 1500 ms and inspect the activity the reader
 * started.
 */
package app.serviceapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import java.util.List;
import android.os.Vibrator;
import android.util.Size;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowCaptureResult;
import org.robolectric.shadows.ShadowTotalCaptureResult;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Arrays;

import static app.serviceapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera, its frames and Play services' detector are the device here: each test plays their
 * part and hands the reader what a camera would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {QrReaderTest.CameraFrames.class, QrReaderTest.CameraDevice.class, QrReaderTest.CaptureSession.class})
public class QrReaderTest {

    /** The camera2 image stream: hands the reader's listener the frames a test gives it. */
    @Implements(ImageReader.class)
    public static class CameraFrames extends ShadowImageReader {
        /**
         * Static, so it holds only the most recent reader; tests pass this real instance back to
         * the listener so the reader sees its own ImageReader.
         */
        static ImageReader reader;
        /**
         * Counts listener registrations; the camera2 test zeroes it and expects 1, so a device
         * with two back cameras still gets one image stream.
         */
        static int readers;
        static ImageReader.OnImageAvailableListener listener;
        /**
         * The image the next acquireLatestImage returns; a test sets it just before firing the
         * listener.
         */
        static Image next;
        @RealObject
        private ImageReader realReader;

        /**
         * Only records the listener and ignores the handler, so nothing is delivered until a test
         * calls the listener itself on the test thread.
         */
        @Implementation
        protected void setOnImageAvailableListener(ImageReader.OnImageAvailableListener imageListener, Handler handler) {
            reader = realReader;
            readers++;
            listener = imageListener;
        }

        @Implementation
        protected Image acquireLatestImage() {
            // Hands the image out once and clears it, so a second acquire before the test supplies
            // another frame returns null, as with no new frame.
            Image image = next;
            next = null;
            return image;
        }
    }

    /** Like Android, a session callback without a handler runs on the calling thread's looper. */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl")
    public static class CameraDevice extends ShadowCameraDeviceImpl {
        @Implementation
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler) throws CameraAccessException {
            // Under Robolectric the test thread runs the main looper, so substituting its looper
            // for a null handler lets idleMainLooper run the session state callbacks.
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /** Keeps the callback of the repeating request, to which the camera reports its capture results. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    public static class CaptureSession extends ShadowCameraCaptureSessionImpl {
        static CameraCaptureSession session;
        static CaptureRequest request;
        static CameraCaptureSession.CaptureCallback callback;
        @RealObject
        private CameraCaptureSession realSession;

        @Implementation
        protected int setRepeatingRequest(CaptureRequest captureRequest, CameraCaptureSession.CaptureCallback captureCallback, Handler handler) throws CameraAccessException {
            // Records the real session, request and callback, then still delegates so the shadow's
            // usual repeating-request behaviour happens as well.
            session = realSession;
            request = captureRequest;
            callback = captureCallback;
            return super.setRepeatingRequest(captureRequest, captureCallback, handler);
        }
    }

    @Before
    public void setUp() throws Exception {
        reset();
    }

    // Size of the camera2 output and of every synthetic image; 480 / 640 gives the 4:3 shape the
    // readers get from a camera.
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    /** An NV21 frame, white, with the QR code of text drawn at the centre of its luminance plane. */
    private static byte[] luminance(String text, int width, int height) throws Exception {
        // Requested size 0 by 0 lets the encoder return the matrix at its own size, one cell per
        // module, which the loop below scales.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        int scale = 3;
        // NV21 holds a full luminance plane followed by half as many chroma bytes: 640 x 480 gives
        // 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luminance 0xFF is white, so everything outside the drawn code reads as a blank
        // background.
        Arrays.fill(frame, (byte) 0xFF);
        // Centres the code; for a 33-module matrix at scale 3 the code is 99 pixels, so left =
        // (640 - 99) / 2 = 270 and top = (480 - 99) / 2 = 190. The scaled code must fit the frame,
        // or left or top goes negative.
        int left = (width - matrix.getWidth() * scale) / 2;
        int top = (height - matrix.getHeight() * scale) / 2;
        for (int y = 0; y < matrix.getHeight() * scale; y++) {
            for (int x = 0; x < matrix.getWidth() * scale; x++) {
                // Integer division maps each pixel to its module, so every dark module becomes a 3
                // x 3 block of zero (black) luminance.
                if (matrix.get(x / scale, y / scale)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    // Reads the state first, then idles 200 ms so the vibration can run out; the next check then
    // reflects only a vibration caused after this one.
    private static boolean vibrated() {
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        boolean vibrating = shadowOf(vibrator).isVibrating();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        return vibrating;
    }

    // Takes exactly the first three pages in order; the array must hold at least three.
    private static String joined(String[] lines, String separator) {
        return lines[0] + separator + lines[1] + separator + lines[2];
    }

    // ---- QrReader3Activity: Google Mobile Vision ----

    private static QrReader3Activity visionReader() {
        return start(QrReader3Activity.class);
    }

    @SuppressWarnings("unchecked")
    private static void detect(QrReader3Activity reader, String... rawValues) throws Exception {
        Field field = QrReader3Activity.class.getDeclaredField("scanCallback");
        field.setAccessible(true);
        SparseArray<Barcode> items = new SparseArray<>();
        for (int i = 0; i < rawValues.length; i++) {
            Barcode barcode = new Barcode();
            barcode.rawValue = rawValues[i];
            items.put(i, barcode);
        }
        ((Detector.Processor<Barcode>) field.get(reader)).receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
    }

    // The readers start the next screen only after a delay, so the main looper is idled 1500 ms
    // first; null means nothing was started, which some tests assert.
    private static Intent nextAfterDelay(Activity reader) {
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        return shadowOf(reader).getNextStartedActivity();
    }

    @Test
    public void visionReaderCollectsTheSetAndShowsIt() throws Exception {
        QrReader3Activity reader = visionReader();
        String[] lines = qrLines();
        // The middle page alone must vibrate; the later two arrive together and out of order, yet
        // the result must list pages in order, joined by newlines.
        detect(reader, lines[1]);
        assertTrue(vibrated());
        detect(reader, lines[0], lines[2]);
        Intent next = nextAfterDelay(reader);
        assertEquals(DataDispActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(joined(lines, "\n"), next.getStringExtra("qr_text"));
    }

    @Test
    public void visionReaderWithoutCameraPermissionGoesBackToTheMenu() {
        shadowOf(context()).denyPermissions(android.Manifest.permission.CAMERA);
        QrReader3Activity reader = visionReader();
        // The reader must ask for the camera with request code 0, the code the denial below
        // answers.
        assertEquals(0, shadowOf(reader).getLastRequestedPermission().requestCode);
        reader.onRequestPermissionsResult(0, new String[]{android.Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("permission does not granted", ShadowToast.getTextOfLatestToast());
        assertEquals(TopMenuActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void visionReaderStartsAgainAfterTheCameraGrantAndALeave() throws Exception {
        shadowOf(context()).denyPermissions(android.Manifest.permission.CAMERA);
        // setup() runs the activity through create, start and resume while the camera is denied,
        // so the preview cannot start yet.
        ActivityController<QrReader3Activity> controller = Robolectric.buildActivity(QrReader3Activity.class).setup();
        QrReader3Activity reader = controller.get();
        shadowOf(context()).grantPermissions(android.Manifest.permission.CAMERA);
        reader.onRequestPermissionsResult(0, new String[]{android.Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();   // the permission dialog closes
        // the user leaves the screen and comes back: its surface goes and comes again
        SurfaceView surface = reader.findViewById(R.id.SurfaceView_QrReader3);
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) surface.getHolder();
        controller.pause().stop();
        // The callbacks are copied to an array first, since a callback may add or remove holders'
        // callbacks while the list is being walked.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceDestroyed(holder);
        }
        controller.restart().resume();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 320, 426);
        }
        // previewStarted is private; it must be true once the surface is created again after the
        // grant and the leave.
        Field started = QrReader3Activity.class.getDeclaredField("previewStarted");
        started.setAccessible(true);
        assertTrue(started.getBoolean(reader));
    }

    @Test
    public void codesThatDoNotBelongToTheSetAreNotCounted() throws Exception {
        QrReader3Activity reader = visionReader();
        String[] lines = qrLines();
        // A set with a different payload, whose pages 1 and 2 must not fill the gaps left in the
        // real set.
        String[] other = qrLines(payload("123450000789", "0001"), "0004005B", NMEA_ID);
        detect(reader, lines[0]);
        assertTrue(vibrated());
        // The same page twice must not vibrate again.
        detect(reader, lines[0]);
        assertFalse(vibrated());
        // The same text with a line break after 30 characters must not match, so pages are
        // compared on their exact text.
        detect(reader, lines[1].substring(0, 30) + "\n" + lines[1].substring(30));
        assertFalse(vibrated());
        // Swapping the last character between A and B changes it whatever it was, so a single
        // changed character must be rejected.
        char last = lines[1].charAt(lines[1].length() - 1);
        detect(reader, lines[1].substring(0, lines[1].length() - 1) + (last == 'A' ? 'B' : 'A'));
        assertFalse(vibrated());
        detect(reader, other[1], other[2]);
        assertFalse(vibrated());
        // Only page 0 was ever accepted, so no screen may start.
        assertNull(nextAfterDelay(reader));
    }

    @Test
    public void backClearsAPartialSetThenLeaves() throws Exception {
        QrReader3Activity reader = visionReader();
        String[] lines = qrLines();
        detect(reader, lines[0], lines[1]);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back with two pages collected must be consumed and clear them rather than leave.
        assertTrue(reader.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // the cleared pages count again, and the third alone does not complete the set
        detect(reader, lines[2]);
        // Page 2 alone is one of three, so nothing starts; pages 0 and 1 then complete the set.
        assertNull(nextAfterDelay(reader));
        detect(reader, lines[0], lines[1]);
        assertNotNull(nextAfterDelay(reader));

        // A fresh reader with nothing collected leaves through its back button instead.
        reader = visionReader();
        click(reader, R.id.ImageView_QrReader3_Back);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void helpPopupStepsThroughItsPages() {
        QrReader3Activity reader = visionReader();
        View help = reader.findViewById(R.id.ImageView_QrReader3_help);
        click(help);
        assertFalse(help.isEnabled());
        PopupWindow popup = shadowOf(context()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ImageButton image = popup.getContentView().findViewById(R.id.help_image);
        TextView text = popup.getContentView().findViewById(R.id.popup_text);
        ImageButton close = popup.getContentView().findViewById(R.id.close_button);

        // Pages in the order they appear; an empty text means the text view must show nothing on
        // that page.
        int[] drawables = {R.drawable.help2, R.drawable.help3, R.drawable.help4, R.drawable.help5, R.drawable.help6, R.drawable.help7, R.drawable.help8};
        String[] texts = {"menu_qr_help2", "menu_qr_help2", "menu_qr_help4", "menu_qr_help4", "menu_qr_help6", "", ""};
        int shown = 0;
        // Four taps show seven pages: tap 0 shows help2 and the timer help3, tap 1 help4 then
        // help5, tap 2 help6 with no timed page, tap 3 help7 then help8.
        for (int tap = 0; tap < 4; tap++) {
            click(image);
            assertEquals(drawables[shown], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(texts[shown].isEmpty() ? "" : string(texts[shown]), text.getText().toString());
            shown++;
            if (tap != 2) {
                // the timed page follows two seconds later; the close button hides meanwhile
                assertEquals(View.INVISIBLE, close.getVisibility());
                assertFalse(image.isEnabled());
                ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
                assertEquals(drawables[shown], shadowOf(image.getDrawable()).getCreatedFromResId());
                shown++;
            }
        }
        // The last timed page carries its own text, checked here because the loop checks text only
        // after taps.
        assertEquals(string("menu_qr_help8"), text.getText().toString());
        click(image);
        assertFalse(popup.isShowing());
        assertTrue(help.isEnabled());

        // The popup must also close from its close button, re-enabling the help icon.
        click(help);
        popup = shadowOf(context()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.close_button));
        assertFalse(popup.isShowing());
        assertTrue(help.isEnabled());
    }

    private static String string(String name) {
        // Resolves a string resource by name, so the table above can hold names instead of ids.
        return context().getString(context().getResources().getIdentifier(name, "string", context().getPackageName()));
    }

    // ---- QrReaderActivity: android.hardware.Camera with ZXing ----

    @Test
    public void cameraReaderDecodesPreviewFrames() throws Exception {
        QrReaderActivity reader = start(QrReaderActivity.class);
        SurfaceView surface = reader.findViewById(R.id.SurfaceView_QrReader);
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) surface.getHolder();
        // The fake holder makes no surface itself, so the test drives the callbacks with a
        // portrait 320 x 426 surface; idling then lets the camera opening run.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 320, 426);
        }
        ShadowLooper.idleMainLooper();
        Field field = QrReaderActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(reader);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The chosen preview size must be exactly 4:3, height over width 0.75, whatever the
        // surface's shape.
        assertEquals(0.75, (double) size.height / size.width, 0);
        // Reports a successful autofocus, after which the test starts feeding frames.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);

        String[] lines = qrLines();
        // Pages go in as 2, 0, 1, so collection must not depend on order.
        for (String line : new String[]{lines[2], lines[0], lines[1]}) {
            byte[] frame = luminance(line, size.width, size.height);
            boolean read = false;
            // A frame counts only when the reader has asked for one on its own timer, so each page
            // is offered up to 20 times, 100 ms apart, about two seconds at most.
            for (int tries = 0; tries < 20 && !read; tries++) {
                shadowOf(camera).invokePreviewCallback(frame);
                read = vibrated();
                Thread.sleep(100);   // the reader asks for its next frame 100 ms later, on its timer
            }
            assertTrue(read);
        }
        Intent next = nextAfterDelay(reader);
        assertEquals(DataDispActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(joined(lines, "\n"), next.getStringExtra("qr_text"));
    }

    // ---- QrReader2Activity: camera2 with ZXing ----

    @Test
    public void camera2ReaderDecodesImages() throws Exception {
        // One back-facing camera description with a 640 x 480 output in two formats, shared by
        // both cameras added below.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowCharacteristics = Shadow.extract(characteristics);
        shadowCharacteristics.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowCharacteristics.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21, new Size(WIDTH, HEIGHT)).addOutputSize(0x22, new Size(WIDTH, HEIGHT)).build());   // BLOB (JPEG), IMPLEMENTATION_DEFINED
        // a device with two back cameras: the reader opens one of them
        shadowOf((CameraManager) context().getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        shadowOf((CameraManager) context().getSystemService(Context.CAMERA_SERVICE)).addCamera("1", characteristics);
        CameraFrames.readers = 0;

        QrReader2Activity reader = start(QrReader2Activity.class);
        TextureView texture = reader.findViewById(R.id.TextureView_QrReader2);
        // No surface texture becomes available on its own here, so the test attaches one and calls
        // the listener, then idles so the camera and session open.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        texture.setSurfaceTexture(surfaceTexture);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surfaceTexture, 320, 426);
        ShadowLooper.idleMainLooper();
        assertEquals(1, CameraFrames.readers);
        // the screen draws its overlay, as Android does, frame after frame
        QrOverlayView overlay = find(reader.getWindow().getDecorView(), QrOverlayView.class);
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        overlay.draw(canvas);
        // Drawing is repeated after a first draw, and the number of global layout listeners must
        // stay the same, so a draw must not register a new listener each time.
        int listeners = layoutListeners(overlay);
        for (int i = 0; i < 3; i++) {
            overlay.draw(canvas);
        }
        assertEquals(listeners, layoutListeners(overlay));
        // the single-shot focus settles
        TotalCaptureResult focused = ShadowTotalCaptureResult.newTotalCaptureResult();
        ((ShadowCaptureResult) Shadow.extract(focused)).set(CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED);
        // Delivers a locked-focus result through the recorded repeating-request callback, as the
        // camera would report it.
        CaptureSession.callback.onCaptureCompleted(CaptureSession.session, CaptureSession.request, focused);

        String[] lines = qrLines();
        for (String line : lines) {
            // Each page is staged as the next image and announced through the recorded listener;
            // every page must vibrate.
            CameraFrames.next = image(luminance(line, WIDTH, HEIGHT));
            CameraFrames.listener.onImageAvailable(CameraFrames.reader);
            assertTrue(vibrated());
        }
        Intent next = nextAfterDelay(reader);
        assertEquals(DataDispActivity.class.getName(), next.getComponent().getClassName());
        // This reader joins pages with CRLF, unlike the other two readers, which use a newline.
        assertEquals(joined(lines, "\r\n"), next.getStringExtra("qr_text"));
    }

    /** How many global layout listeners the view's tree observer holds. */
    private static int layoutListeners(View view) throws Exception {
        // The listener list is a private field of ViewTreeObserver; it is null until a listener is
        // first added, which counts as zero.
        Field field = ViewTreeObserver.class.getDeclaredField("mOnGlobalLayoutListeners");
        field.setAccessible(true);
        Object listeners = field.get(view.getViewTreeObserver());
        if (listeners == null) {
            return 0;
        }
        // The list's class is not public API, so its size() is looked up and called reflectively.
        java.lang.reflect.Method size = listeners.getClass().getDeclaredMethod("size");
        size.setAccessible(true);
        return (Integer) size.invoke(listeners);
    }

    // Exposes only the luminance plane: row stride WIDTH and pixel stride 1 match the tightly
    // packed bytes, and the buffer wraps just the first WIDTH x HEIGHT bytes of the NV21 array.
    private static Image image(final byte[] frame) {
        final Image.Plane plane = new Image.Plane() {
            public int getRowStride() { return WIDTH; }
            public int getPixelStride() { return 1; }
            // A new buffer each call, so a reader moving its position does not affect later reads.
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(frame, 0, WIDTH * HEIGHT); }
        };
        return new Image() {
            public int getFormat() { return ImageFormat.YUV_420_888; }
            public int getWidth() { return WIDTH; }
            public int getHeight() { return HEIGHT; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Plane[] getPlanes() { return new Plane[]{plane}; }
            // close() does nothing, so the reader may close the image as it would a real one.
            public void close() { }
        };
    }
}
