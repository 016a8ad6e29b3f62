/*
 * Scans a set of three QR codes with the back camera and checks each code's header and checksum.
 * Once all three pages share one unique ID, it joins them and opens DataDispActivity with the text
 * 1.5 s later. The Vision CameraSource hands detections to scanCallback, which runs parseQrLine
 * and fills pageTexts by page number while the overlay marks each read position. onResume builds
 * the scanner when none exists and registers the surface callback, which sizes the preview and
 * starts the source once per surface; pause stops the source and surface destruction releases it.
 * The back key and back button clear a partial scan before leaving, and the help button runs a
 * stepped picture popup.
 */
package app.serviceapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.util.List;

public class QrReader3Activity extends AppCompatActivity {

    private AutoFitSurfaceView  previewView;
    private CameraSource barcodeReader;
    private QrOverlayView pointOverlay;
    private Camera camera;
    private RelativeLayout overlayLayout;
    private int stage;
    /**
     * Unique ID of the set being scanned; empty means none yet. The first page that passes its
     * checksum fixes it, so a page from another set is then rejected.
     */
    private String uniqueId;

    /**
     * Lets surfaceChanged start the source only once per surface; it is cleared again when the
     * surface is destroyed.
     */
    private boolean previewStarted = false;
    final private static String TAG = QrReader3Activity.class.getName();
    /**
     * Raw text of pages 1 to 3 at index page-1; an empty entry means that page is still missing.
     * resetScan fills it with empty strings in onResume, before any scan or key press compares it.
     */
    private String [] pageTexts = new String[3];
    /**
     * Set when the permission result grants access, and consumed by the next onResume to start the
     * preview.
     */
    private boolean permissionGranted = false;
    /**
     * True once camera permission is known to be held; onResume only starts the preview and
     * registers the surface callback while it is set.
     */
    private boolean scannerReady = false;
    private QrHeader header;
    private String qrText;

    private ImageView helpButton;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overlay is added to the layout over the preview surface, and the four TextViews give
        // it the labels for the read points.
        setContentView(R.layout.activity_qrreader3);
        // SurfaceViewを取得する。
        this.previewView = findViewById(R.id.SurfaceView_QrReader3);
        // RelativeLayoutを取得
        this.overlayLayout = findViewById(R.id.RelativeLayout_QrReader3);
        // QrOverlayViewを作成
        pointOverlay = new QrOverlayView(this);
        // QrOverlayViewをレイアウトに加える
        overlayLayout.addView(pointOverlay);
        // 各QR表示場所に、TextViewを設定
        this.pointOverlay.setTextViews(findViewById(R.id.RdPoint1), findViewById(R.id.RdPoint2),
                findViewById(R.id.RdPoint3), findViewById(R.id.RdPoint4));

        ImageView qrBackBtn = findViewById(R.id.ImageView_QrReader3_Back);
        helpButton = findViewById(R.id.ImageView_QrReader3_help);
        // 戻るボタンのクリックハンドラ登録
        qrBackBtn.setOnClickListener(backClickListener);
        // ヘルプボタンのクリックハンドラ登録
        helpButton.setOnClickListener(helpClickListener);
        this.uniqueId = "";
    }

    @Override
    public void onDestroy() {
        // barcodeReader is already null if surfaceDestroyed ran first, so it is only stopped and
        // released when it still exists.
        if (this.barcodeReader != null) {
            barcodeReader.stop();
            barcodeReader.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // 戻るキー（画面下ボタン）押下時の処理
            case KeyEvent.KEYCODE_BACK:
                // If any page has been read, the first back press only clears the partial scan and
                // is consumed. With nothing read, the key goes to the default handling, which
                // leaves the screen.
                if (!(this.pageTexts[0].equals("") && this.pageTexts[1].equals("") &&
                        this.pageTexts[2].equals(""))) {
                    this.pageTexts[0] = "";
                    this.pageTexts[1] = "";
                    this.pageTexts[2] = "";
                    this.uniqueId = "";
                    this.pointOverlay.resetStates();
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
    /**
     * Called on every resume, so a return from the result screen starts a new set with no pages
     * and no unique ID.
     */
    private void resetScan() {
        this.pageTexts[0] = "";
        this.pageTexts[1] = "";
        this.pageTexts[2] = "";
        this.uniqueId = "";
        this.pointOverlay.resetStates();
    }

    /**
     * Returns the page number of an accepted code, or 0 when the text is multi-line, the header is
     * missing or invalid, the checksum differs, or the unique ID belongs to another set.
     */
    private int parseQrLine(String lineText) {
        // Accepted pages are later joined with "\n", one per line, so a code that holds a line
        // break is refused.
        if ((lineText.contains("\r") == true) || (lineText.contains("\n") == true)){
            Log.e(TAG, "サポート外（改行入り）QRコード");
            return 0;
        }
        this.header = HeaderParser.parseHeader(lineText);
        if (this.header != null) {
            if (this.header.valid) {
                Log.i(TAG, " QR Header Analyze OK!!");
                Log.i(TAG, "----- [ANALYZE INFORMATION] -----");
                Log.i(TAG, " - page      : " + this.header.page);
                Log.i(TAG, " - total     : " + this.header.total);
                Log.i(TAG, " - uniqueID  : 0x" + this.header.uniqueId);
                Log.i(TAG, " - NMEA ID   : " + this.header.nmeaId);
                Log.i(TAG, " - sum   : " + this.header.sum);
                byte[] payloadBytes;
                try {
                    payloadBytes = this.header.payload.getBytes("US-ASCII");
                } catch(Exception e) {
                    e.printStackTrace();
                    return 0;
                }
                // The checksum is the sum of the payload's ASCII byte values kept in a char, so it
                // wraps modulo 65536. For example, payload "AB" gives 65+66=131, which must equal
                // header.sum.
                char sumInput = 0;
                for (int i = 0;i < payloadBytes.length;i++) {
                    sumInput += payloadBytes[i];
                }
                if (sumInput == this.header.sum) {
                    Log.i(TAG, "sum compare OK ");
                    // The first valid page claims the set's ID, and later pages count only with
                    // the same ID. A valid page from another set returns 0 and is ignored.
                    if (this.uniqueId.equals("") || this.uniqueId.equals(this.header.uniqueId)) {
                        this.uniqueId = this.header.uniqueId;
                        return this.header.page;
                    }
                } else {
                    Log.i(TAG, "sum compare NG ");
                }
            } else {
                Log.e(TAG, "QR Header Analyze NG!!");
            }
        }
        return 0;
    }

    /**
     * Opens the camera only to read its preview sizes. It picks the first size whose height/width
     * is exactly 0.75 (for example 640x480), else the first listed one, then gives the view a 4:3
     * portrait shape.
     */
    private void configureCamera() {
        this.camera = Camera.open();
        Camera.Parameters parameters = this.camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size prevSize = sizes.get(0);
        for (Camera.Size size : sizes ) {
            // 4:3設定があるなら、それを設定
            if ((float)size.height / (float)size.width  == 0.75) {
                prevSize = size;
                break;
            }
        }
        parameters.setPreviewSize(prevSize.width, prevSize.height);
        // プレビューサイズを変えてみる
        int previewViewWidth = previewView.getWidth();
        // Integer arithmetic: a view 1080 pixels wide gets a height of 1080*4/3 = 1440.
        int previewViewHeight = previewViewWidth * 4 / 3;
        previewView.setAspectRatio(previewViewWidth, previewViewHeight);
        // The camera is released here so that the CameraSource can open it when it starts.
        this.camera.release();
    }

    /**
     * Builds a QR-only detector that feeds scanCallback, wrapped in a back-facing autofocus
     * CameraSource. scannerReady is set only when PermissionHelper reports the permission;
     * otherwise the flow resumes in onRequestPermissionsResult with request code 0.
     */
    private void initScanner() {
        BarcodeDetector.Builder barcodeFactory = new BarcodeDetector.Builder(this);
        // QRコード形式（256）のみ読み取る
        barcodeFactory.setBarcodeFormats(Barcode.QR_CODE);
        Detector<Barcode> detector = barcodeFactory.build();
        detector.setProcessor(this.scanCallback);
        CameraSource.Builder cameraSourceBuilder = new CameraSource.Builder(this, detector);
        cameraSourceBuilder.setFacing(CameraSource.CAMERA_FACING_BACK);
        cameraSourceBuilder.setAutoFocusEnabled(true);
        barcodeReader = cameraSourceBuilder.build();

        if (PermissionHelper.requestPermission(QrReader3Activity.this, QrReader3Activity.this, 0)) {
            scannerReady = true;
        } else {
            return;
        }
    }

    private Detector.Processor<Barcode> scanCallback = new Detector.Processor<Barcode>() {
        @Override
        public void release() {
        }
        @Override
        public void receiveDetections(final Detector.Detections<Barcode> detections) {
            // Each detected code in this batch is parsed on its own, so several pages seen in one
            // frame can all be stored.
            int page =0 ;
            for(int i = 0; i < detections.getDetectedItems().size(); ++i){

                int key = detections.getDetectedItems().keyAt(i);
                // 次にget
                String readCode = detections.getDetectedItems().get(key).rawValue;
                // 読み取られたQR文字列を解析
                page = parseQrLine(readCode);
                if (page > 0) {
                    // The same text read again is ignored, so a code held in view vibrates only
                    // once. A different valid text for the same page replaces the old one.
                    if (!(pageTexts[page - 1].equals(readCode))) {
                        Vibrator vibrator =
                                (Vibrator) getSystemService((Context.VIBRATOR_SERVICE));
                        vibrator.vibrate(100);
                        pageTexts[page - 1] = readCode;
                        // 正常読み込み枠を表示
                        pointOverlay.setState(page, true);
                        // 3つ読み込まれたか判定
                        if (!(pageTexts[0].equals("") || pageTexts[1].equals("") ||
                                pageTexts[2].equals(""))) {
                            // Pages are joined in page order, whatever order they were scanned in.
                            qrText = pageTexts[0] + "\n" + pageTexts[1] + "\n" + pageTexts[2];
                            Log.i(TAG, "stopRepeating() called. ");
                            // The Handler on the main looper runs startActivity on the UI thread
                            // 1500 ms later, so the last marked frame stays visible before the
                            // screen changes.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handler.removeCallbacks(this);   //  処理後は削除
                                    Intent intent = new Intent(QrReader3Activity.this, DataDispActivity.class);
                                    intent.putExtra("qr_text", qrText);
                                    startActivity(intent);
                                }
                            }, 1500);
                        }
                    }
                }
            }
        }
    };

    /**
     * surfaceCreated sizes the preview and surfaceChanged starts the source once. surfaceDestroyed
     * stops and releases the source and nulls it, so the next onResume rebuilds it through
     * initScanner.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (!previewStarted) {
                previewStarted = true;
                try {
                    barcodeReader.start(holder);
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
        }
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            configureCamera();
        }
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            barcodeReader.stop();
            barcodeReader.release();
            barcodeReader = null;
            camera = null;
            previewStarted = false;
        }
    };
    /**
     * Sizes the view and starts the source on a surface that already exists, for the cases where
     * no surface callback will fire.
     */
    private void startPreview(SurfaceHolder holder) {
        configureCamera();
        try {
            barcodeReader.start(holder);
        } catch (IOException e) {
            Log.e(TAG, "", e);
        }
    }

    @Override
    public void onPause( ) {
        // Only stops the source; it is released in surfaceDestroyed or onDestroy.
        super.onPause();
        if (this.barcodeReader != null) {
            this.barcodeReader.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 0 matches the one initScanner passes. On denial a toast is shown and
        // TopMenuActivity is opened.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            } else {
                Toast.makeText(this, "permission does not granted", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, TopMenuActivity.class);
                // 再選択用のActivityに戻る操作
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume begins a new set. A missing source is rebuilt; an existing one is restarted
        // once permission is known.
        resetScan();
        if (this.barcodeReader == null) {
            initScanner();
        } else {
            if (scannerReady) {
                startPreview(previewView.getHolder());
            }
        }
        // Right after permission is granted the surface already exists, so the preview is started
        // directly. The surface callback is registered as well, so a later return restarts it.
        if (permissionGranted) {
            permissionGranted = false;
            scannerReady = true;
            startPreview(previewView.getHolder());
        }
        // Registering here lets later surface changes start the source and surface destruction
        // release it.
        if (scannerReady) {
            previewView.getHolder().addCallback(surfaceCallback);
        }
    }

    int helpStep;
    private PopupWindow helpPopup;

    private View.OnClickListener backClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With nothing read the screen closes; otherwise the tap only clears the
                    // partial scan and the overlay, like the back key.
                    if (pageTexts[0].equals("") && pageTexts[1].equals("") &&
                            pageTexts[2].equals("")) {
                        finish();
                    } else {
                        stage = 0;
                        pageTexts[0] = "";
                        pageTexts[1] = "";
                        pageTexts[2] = "";
                        uniqueId = "";
                        pointOverlay.resetStates();
                        return;
                    }
                }
            };
    private View.OnClickListener helpClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Each tap on the help button builds a new popup whose image advances through
                    // steps 0 to 7. Even steps advance on an image tap; steps 1, 3 and 6 advance
                    // by the 2 s timer that such a tap starts.
                    RelativeLayout parent = (RelativeLayout)getLayoutInflater().inflate(R.layout.pop_help_window, null);
                    // The help button stays disabled while the popup is open. It is enabled again
                    // by the close button or by the final image tap.
                    helpButton.setEnabled(false);
                    // イメージを見せるやつ
                    final ImageButton helpImage = parent.findViewById(R.id.help_image);
                    // テキストを変更するやつ
                    final TextView popupText = parent.findViewById(R.id.popup_text);
                    // クローズボタンを変更するやつ
                    final ImageButton closeButton = parent.findViewById(R.id.close_button);

                    // 表示ステップを初期化
                    helpStep = 0;
                    // 上記をもとにポップアップ表示
                    helpPopup = new PopupWindow(parent);
                    helpPopup.setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    helpPopup.setContentView(parent);
                    helpPopup.setBackgroundDrawable(null);
                    // 親画面の中心部に表示
                    helpPopup.showAtLocation((View) findViewById(R.id.ImageView_QrReader3_help), Gravity.CENTER, 0, 0);

                    // The Handler is created on the UI thread, so the timed step can change the
                    // popup's views directly.
                    final Handler handler = new Handler();
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacks(this);   //  処理後は削除

                            Resources resources = getResources();
                            Drawable helpDrawable;

                            // Runs 2 s after a tap. Any step not listed only re-enables the image.
                            int step = helpStep;
                            switch(step) {
                                case 1:
                                    helpStep = step + 1;
                                    closeButton.setVisibility(View.VISIBLE);
                                    helpDrawable = resources.getDrawable(R.drawable.help3);
                                    helpImage.setImageDrawable(helpDrawable);
                                    break;
                                case 3:
                                    helpStep = step + 1;
                                    closeButton.setVisibility(View.VISIBLE);
                                    helpDrawable = resources.getDrawable(R.drawable.help5);
                                    helpImage.setImageDrawable(helpDrawable);
                                    break;
                                // Step 7 leaves the close button hidden, so the last image tap is
                                // then the way out.
                                case 6:
                                    helpStep = step + 1;
                                    helpDrawable = resources.getDrawable(R.drawable.help8);
                                    helpImage.setImageDrawable(helpDrawable);
                                    popupText.setText(R.string.menu_qr_help8);
                                    break;
                            }
                            // 画像ボタンのクリックを受け付け
                            helpImage.setEnabled(true);                        }
                    };
                    // ポップアップの閉じるボタンクリックイベント用ハンドラ登録
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (helpPopup.isShowing()) {
                                helpPopup.dismiss();
                                helpButton.setEnabled(true);
                            }
                        }
                    });
                    // 画像クリックでステップ処理実施
                    helpImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Resources resources = getResources();
                            Drawable helpDrawable;

                            int step = helpStep;
                            switch(step) {
                                // Worked path: a tap at step 0 shows help2, hides close and moves
                                // to step 1. Two seconds later the timer shows help3 and close and
                                // moves to step 2.
                                case 0:
                                    helpStep = step + 1;
                                    helpDrawable = resources.getDrawable(R.drawable.help2);
                                    helpImage.setImageDrawable(helpDrawable);
                                    popupText.setText(R.string.menu_qr_help2);
                                    closeButton.setVisibility(View.INVISIBLE);
                                    break;
                                case 2:
                                    helpStep = step + 1;
                                    helpDrawable = resources.getDrawable(R.drawable.help4);
                                    helpImage.setImageDrawable(helpDrawable);
                                    popupText.setText(R.string.menu_qr_help4);
                                    closeButton.setVisibility(View.INVISIBLE);
                                    break;
                                // Step 4 returns before the image is disabled, so no timer runs
                                // and the next tap at step 5 is taken at once.
                                case 4:
                                    helpStep = step + 1;
                                    helpDrawable = resources.getDrawable(R.drawable.help6);
                                    helpImage.setImageDrawable(helpDrawable);
                                    popupText.setText(R.string.menu_qr_help6);
                                    return;
                                case 5:
                                    helpStep = step + 1;
                                    helpDrawable = resources.getDrawable(R.drawable.help7);
                                    closeButton.setVisibility(View.INVISIBLE);
                                    helpImage.setImageDrawable(helpDrawable);
                                    popupText.setText("");
                                    break;
                                // The final tap dismisses the popup only while it is still
                                // showing, which keeps the help button's enable state consistent.
                                case 7:
                                    if (helpPopup.isShowing()) {
                                        helpPopup.dismiss();
                                        helpButton.setEnabled(true);
                                    }
                                    return;
                                default:
                                    return;
                            }
                            // クリックを受け付けないように禁止にする
                            helpImage.setEnabled(false);
                            handler.postDelayed(runnable, 2000);
                        }
                    });

                }
            };
}
