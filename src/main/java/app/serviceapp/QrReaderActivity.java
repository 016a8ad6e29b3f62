/*
 * Reads a data set split over three QR codes from the live camera preview, joins the three texts
 * with newlines once all are held, and opens DataDispActivity with the result. When autofocus
 * settles, autoFocusCallback asks the camera for one preview frame. onPreviewFrame crops that
 * frame to a centred square, decodes it with ZXing and checks it through parseHeader. A 100 ms
 * Timer task then asks for the next frame, so frames are handled one at a time. codeParts,
 * lastUniqueId and the overlay marks form the shared scan state, which resetScan clears on resume
 * and on back.
 */
package app.serviceapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * QRコードを読み取るクラス
 * 読み取り完了後 {@link DataDispActivity} を起動する
 */
public class QrReaderActivity extends AppCompatActivity {
    //デバッグ用タグ
    private static final String LOG_TAG = QrReaderActivity.class.getName();

    //QRコード読み取り結果組み立て試験
    private QrOverlayView overlayView;
    /**
     * Must be zero or more for onPreviewFrame to assemble parts; resetScan and the completion step
     * set it to 0.
     */
    private int scanState = 0;
    /**
     * Last header returned by HeaderParser in parseHeader, kept between frames.
     */
    private QrHeader header;
    /**
     * One slot per page number 1 to 3, holding that code's full text; an empty string marks a page
     * not yet read.
     */
    private String[] codeParts = new String[3];
    /**
     * Unique ID of the first accepted code of the set; parseHeader rejects codes with another ID
     * until resetScan empties it.
     */
    private String lastUniqueId; //ユニークＩＤ
    /**
     * The three parts joined with newlines, sent to DataDispActivity as the qr_text extra.
     */
    private String resultText;

    //カメラ制御
    private Camera camera;

    /**
     * Consecutive frames where no QR code was found; at 10 the focus is reset and refocused.
     */
    private int failCount = 0;
    /**
     * Null when no PreviewRequestTask is pending; cancelPreviewTimer sets it back to null.
     */
    private Timer timer;
    private ImageView helpButton;
    private PopupWindow helpPopup;
    /**
     * Preferred mode picked in surfaceChanged: continuous-picture over continuous-video over auto.
     */
    String focusMode = Camera.Parameters.FOCUS_MODE_AUTO;//フォーカスモードデフォルト値
    /**
     * Becomes macro only if the camera lists it; autoFocusCallback tries it as a fallback after a
     * failed focus.
     */
    String macroFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;
    private PreviewRequestTask previewTask;
    /**
     * Set by the first surfaceChanged that configures the camera, so later surface changes leave
     * the preview alone; cleared in surfaceDestroyed.
     */
    private boolean previewReady = false;
    private AutoFitSurfaceView surfaceView;
    private RelativeLayout overlayLayout;

    //帰ってボタン
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppState appState = AppState.getInstance();

            // With any part read, this press discards the partial set and stays on screen; only
            // with nothing read does it close the activity.
            if (!codeParts[0].equals("") || !codeParts[1].equals("") || !codeParts[2].equals("")) {
                //QRコード読み取り結果がある場合
                appState.setCodeStep(AppState.CodeStep.NON_CODE);
                resetScan();
            } else {
                //QRコード読み取り結果無し
                finish();
            }
        }
    };

    //ヘルプボタンの状態ナンバー
    int helpStep = 0;
    //ヘルプボタン
    private View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RelativeLayout helpView = (RelativeLayout) getLayoutInflater().inflate(R.layout.pop_help_window, null);
            // Kept disabled while the popup is up so a second popup can't open; dismissing through
            // the close button or the last step re-enables it.
            helpButton.setEnabled(false);
            //ヘルプ画面
            final ImageButton helpImage = helpView.findViewById(R.id.help_image);
            final TextView popupText = helpView.findViewById(R.id.popup_text);
            final ImageButton close = helpView.findViewById(R.id.close_button);
            // helpStep goes from 0 to 7. Image taps advance steps 0, 2, 4, 5 and 7. The runnable
            // below advances steps 1, 3 and 6, two seconds after the tap.
            helpStep = 0;
            final Resources res = getResources();
            helpPopup = new PopupWindow(helpView);
            helpPopup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            helpPopup.setContentView(helpView);
            helpPopup.setBackgroundDrawable(null);
            //ポップアップを表示
            helpPopup.showAtLocation((View) findViewById(R.id.ImageView_QrReader_help), Gravity.CENTER, 0, 0);

            final Handler handler = new Handler();
            //自動でヘルプを送る処理
            final Runnable helpStepRunnable = new Runnable() {
                @Override
                public void run() {
                    //ヘルプイメージのボタンを押せるようにする処理
                    //1,3,6のときは自動でヘルプを進める
                    handler.removeCallbacks(this);
                    //画像をドローアブル化
                    Drawable img = null;
                    // Trace: tap at 0 gives step 1 with help2, and 2 s later this gives step 2
                    // with help3 and the close button back. Tap at 2 gives 3 with help4, then 4
                    // with help5. Tap at 4 gives 5 with help6 at once. Tap at 5 gives 6 with
                    // help7, then 7 with help8. Tap at 7 closes.
                    switch (helpStep) {
                        case 1:
                            helpStep++;
                            close.setVisibility(View.VISIBLE);
                            img = res.getDrawable(R.drawable.help3);
                            helpImage.setImageDrawable(img);
                            break;

                        case 3:
                            helpStep++;
                            close.setVisibility(View.VISIBLE);
                            img = res.getDrawable(R.drawable.help5);
                            helpImage.setImageDrawable(img);
                            break;

                        // The close button stays hidden from step 5 on, so at step 7 only a tap on
                        // the image closes the popup.
                        case 6:
                            helpStep++;
                            img = res.getDrawable(R.drawable.help8);
                            helpImage.setImageDrawable(img);
                            popupText.setText(R.string.menu_qr_help8);
                            break;
                    }
                    // Undoes the disable done after each tap, so the next step can be tapped.
                    helpImage.setEnabled(true);
                }
            };

            //右上Xボタンのクリックイベントリスナー
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (helpPopup.isShowing()) {
                        helpPopup.dismiss();
                        helpButton.setEnabled(true);
                    }
                }
            });

            //ヘルプイメージ画像のクリックイベントリスナー
            helpImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Drawable img = null;
                    //画像をドローアブル化
                    switch (helpStep) {
                        case 0:
                            helpStep++;
                            img = res.getDrawable(R.drawable.help2);
                            helpImage.setImageDrawable(img);
                            popupText.setText(R.string.menu_qr_help2);
                            close.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            helpStep++;
                            img = res.getDrawable(R.drawable.help4);
                            helpImage.setImageDrawable(img);
                            popupText.setText(R.string.menu_qr_help4);
                            close.setVisibility(View.INVISIBLE);
                            break;
                        case 4:
                            helpStep++;
                            img = res.getDrawable(R.drawable.help6);
                            helpImage.setImageDrawable(img);
                            popupText.setText(R.string.menu_qr_help6);
                            // Returns before the image is disabled and the runnable posted, so
                            // step 5 shows at once and the next tap proceeds directly.
                            return;
                        case 5:
                            helpStep++;
                            img = res.getDrawable(R.drawable.help7);
                            helpImage.setImageDrawable(img);
                            popupText.setText("");
                            close.setVisibility(View.INVISIBLE);
                            break;
                        case 7:
                            if (helpPopup.isShowing()) {
                                helpPopup.dismiss();
                                helpButton.setEnabled(true);
                            }
                            return;
                        // Steps 1, 3 and 6 are advanced only by the runnable; the image is
                        // disabled during them.
                        default:
                            return;
                    }
                    // Blocks further taps until the runnable has moved the step on.
                    helpImage.setEnabled(false);
                    //2秒後に処理開始
                    handler.postDelayed(helpStepRunnable, 2000);
                }
            });
        }
    };

    //サーフェス関連
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // サーフェスが生成された際に呼ばれる
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            //カメラインスタンス生成
            camera = Camera.open();
            //プレビュー画面表示
            try {
                // Rotated 90 degrees for a portrait screen; this is why widths and heights are
                // swapped below.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // サーフェスが変更された際に呼ばれる
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Configures only once per camera; previewReady is set right after so repeat calls
            // skip this block.
            if ((camera != null) && (!previewReady)) {
                //カメラパラメータ取得
                Camera.Parameters params = camera.getParameters();

                // プレビューのサイズと画面表示のパラメータの幅高さを入れ替える。(縦横が入れ替わっているため)
                List<Camera.Size> supportedSizeList = params.getSupportedPreviewSizes();
                // Falls back to the first listed size when no 3:4 size exists.
                Camera.Size defaultPreviewSize = supportedSizeList.get(0); // フォールバック
                previewReady = true;
                // 解像度チェック
                for (Camera.Size supportedSize : supportedSizeList) {
                    // Height over width: 640x480 gives 480 / 640 = 0.75, and the first such size
                    // in the list wins.
                    float screenRatio = (float) supportedSize.height / supportedSize.width;
                    if (screenRatio == 0.75) {
                        defaultPreviewSize = supportedSize; // 縦横比 3:4 のサイズを使用
                        break;
                    }
                }
                params.setPreviewSize(defaultPreviewSize.width, defaultPreviewSize.height);
                //フォーカス設定
                List<String> supportedFocusModeList = params.getSupportedFocusModes();
                // Continuous-picture always wins; continuous-video is taken only while auto is
                // still chosen; macro is only noted for the focus fallback.
                for (String mode : supportedFocusModeList) {
                    switch (mode) {
                        case Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE:
                            focusMode = mode;
                            break;
                        case Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO:
                            if (focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO))
                                focusMode = mode;
                            break;
                        // Falls through into the empty default, so macro never becomes the
                        // preferred mode.
                        case Camera.Parameters.FOCUS_MODE_MACRO:
                            macroFocusMode = mode;
                        default:
                    }
                }
                params.setFocusMode(focusMode);
                //プレビュー画面もサーフェスビューと同じサイズにする
                surfaceView.setAspectRatio(defaultPreviewSize.height, defaultPreviewSize.width);
                overlayView.setTargetSize(defaultPreviewSize.height, defaultPreviewSize.width);
                // パラメータを設定する
                camera.setParameters(params);
                // プレビュー開始
                camera.startPreview();
                //キャンセル処理
                camera.cancelAutoFocus();
                // AutoFocusCallbackを登録し、オートフォーカスを行う
                camera.autoFocus(autoFocusCallback);
            }
        }

        // サーフェスが破棄された際に呼ばれる
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            //タイマー解除
            cancelPreviewTimer();
            // cancelPreviewTimer runs first so that no pending PreviewRequestTask reaches the
            // camera after release.
            if (camera != null) {
                // expireAutoFocus
                camera.cancelAutoFocus();
                camera.setPreviewCallback(null);
                // プレビュー停止
                camera.stopPreview();
                // カメラリソースを解放
                camera.release();
                camera = null;
            }
            // Cleared so the next surfaceChanged configures and starts the preview again on a new
            // camera.
            previewReady = false;
        }
    };


    //PreviewCallbackから呼び出される QRコード読み取り処理
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            //カメラサイズ取得
            int sWidth = camera.getParameters().getPreviewSize().width;
            // viewSize is five sixths of the frame height, e.g. 480 - 80 = 400 for 640x480.
            // centerX maps the overlay's vertical centre onto the landscape frame's x axis. With
            // overlay and surface both 1000 px high, it is 500 * 640 / 1000 = 320.
            int sHeight = camera.getParameters().getPreviewSize().height;
            //画像のリサイズ
            int viewSize = sHeight - sHeight / 6;
            //プレビュー画像の中心座標取得 解像度変換も加味
            int centerX = overlayView.getHeight() / 2 * sWidth / surfaceView.getHeight();
            Log.i("QrReaderActivity : ", "onPreviewFrame Called.");
            AppState appState = AppState.getInstance();
            AppState.CodeStep codeStep = appState.getCodeStep();
            // Once all three parts are in, frames are dropped without scheduling another, which
            // ends the frame loop.
            if (codeStep == AppState.CodeStep.END) {
                return;
            }
            //ZXing用画像変換
            PlanarYUVLuminanceSource barcodeSource = new PlanarYUVLuminanceSource(data, sWidth, sHeight,
                    centerX - viewSize / 2, sHeight / 2 - viewSize / 2
                    , viewSize, viewSize, false);
            // In the example above the crop is a 400 px square at left 320 - 200 = 120 and top 240
            // - 200 = 40; false means no horizontal mirroring.
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(barcodeSource));
            Reader qrCodeReader = new QRCodeReader();

            Result result = null;

            Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
            // Cancelled on every frame, so schedulePreview below always builds a new Timer and
            // task; java.util.Timer accepts each TimerTask only once.
            cancelPreviewTimer();

            try {
                hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
                // TRY_HARDER makes ZXing search more thoroughly at the cost of time per frame.
                hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                result = qrCodeReader.decode(bitmap, hints);
                // Non-QR results count as neither miss nor hit and just wait for the next frame.
                if (result.getBarcodeFormat() != BarcodeFormat.QR_CODE) {
                    Log.e("QrReaderActivity : ", "QRコードではない");
                    failCount = 0;
                    //タイマー処理
                    schedulePreview();
                    return;
                }
                final String resultText = result.getText();
                byte[] rawBytes = result.getRawBytes();
                // Prints the first eight raw bytes as hex pairs to standard output.
                if (rawBytes != null) {
                    System.out.println(String.format("<leadingBytes>%02x%02x %02x%02x %02x%02x %02x%02x</leadingBytes>",
                            rawBytes[0], rawBytes[1], rawBytes[2], rawBytes[3], rawBytes[4], rawBytes[5], rawBytes[6], rawBytes[7]));
                }

                // QRコード読み取り結果組み立て試験
                if (scanState >= 0) {
                    // Index is the page number 1 to 3, or 0 when the code is rejected.
                    int index = parseHeader(resultText);

                    // Rejected codes are skipped; the set collected so far is kept.
                    if (index <= 0) {
                        failCount = 0;//フェイルカウントをゼロに
                        //タイマー処理
                        schedulePreview();
                        return;
                    } else if (codeParts[index - 1].equals(resultText)) {
                        // Same text as the one already stored for that page is a repeat read: no
                        // vibration, no overlay change.
                        failCount = 0;//カウントを0に
                        schedulePreview();
                        return;
                    }

                    //VIBRATEサービスのインスタンス化
                    final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrates once for each newly stored part.
                    vibrator.vibrate(100); //１００ｍｓ間
                    // 当該カードの分割番号に受信データを設定
                    codeParts[index - 1] = resultText;
                    // Marks this page as read on the overlay.
                    overlayView.setState(index, true);
                    // All three slots filled completes the set; END also stops further frames.
                    if (!codeParts[0].equals("") && !codeParts[1].equals("") && !codeParts[2].equals("")) {
                        appState.setCodeStep(AppState.CodeStep.END);//ステップを終了にする
                    }
                    if (appState.getCodeStep() == AppState.CodeStep.END) {
                        // Stored in the field because the delayed runnable reads it later.
                        QrReaderActivity.this.resultText = codeParts[0] + "\n" + codeParts[1] + "\n" + codeParts[2];
                        scanState = 0;

                        // メッセージを表示してから 1.5 秒後に表示する。
                        final Handler handler = new Handler();
                        // The delay leaves time for the third mark to show before DataDispActivity
                        // opens.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 一連の処理終了。
                                // Intentのインスタンス生成
                                handler.removeCallbacks(this);
                                Intent intent = new Intent(QrReaderActivity.this, DataDispActivity.class);
                                intent.putExtra("qr_text", QrReaderActivity.this.resultText);    //読み取り結果を送る
                                startActivity(intent);
                            }
                        }, 1500);
                    }
                }
                // A stored or completing code resets the miss count; the next frame is still
                // scheduled, and END makes it return early.
                failCount = 0;//カウントを0に
                schedulePreview();
                return;
            } catch (NotFoundException e) {
                Log.i("QrReaderActivity : ", "QR Not Found.");
                failCount++;
                // Ten misses in a row: switch to plain auto focus and refocus. autoFocusCallback
                // then requests the next frame, so no timer is scheduled here.
                if (failCount >= 10) {
                    failCount = 0;
                    QrReaderActivity.this.camera.cancelAutoFocus();
                    Camera.Parameters params = QrReaderActivity.this.camera.getParameters();
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    QrReaderActivity.this.camera.setParameters(params);
                    QrReaderActivity.this.camera.autoFocus(autoFocusCallback);
                    return;
                }
            } catch (Exception e) {
                // Any other decode failure resets the miss count and simply moves on to the next
                // frame.
                Log.i("QrReaderActivity : ", "QR Decode Error.");
                failCount = 0;//カウントを0に
            }
            //タイマー処理
            schedulePreview();
        }
    };

    //AutoFocusCallbackから呼び出される
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Trace with continuous preferred and macro supported. A failed auto focus switches to
            // macro. A failed macro focus switches back to the preferred mode. A failure there
            // ends in the else branch. So each mode is tried once before a frame is read again.
            Camera.Parameters params = QrReaderActivity.this.camera.getParameters();
            String currentFocusMode = params.getFocusMode();
            // 続けて同じフォーカスモードを試さない
            if (!success && ((currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO) && !focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) || currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_MACRO))) {
                // Macro when leaving a non-macro mode and macro is supported, otherwise the
                // preferred focusMode.
                params.setFocusMode(!currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_MACRO) && macroFocusMode.equals(Camera.Parameters.FOCUS_MODE_MACRO) ? macroFocusMode : focusMode);
                QrReaderActivity.this.camera.setParameters(params);
                QrReaderActivity.this.camera.autoFocus(autoFocusCallback);
            } else {
                // フォーカス成功 or 同じモードを再度試してフェイルさせない
                camera.setOneShotPreviewCallback(previewCallback);
            }
        }
    };


    //ファンクションメソッド エリア

    private int parseHeader(final String resultText) {
        // Texts with CR or LF are refused before any header parsing.
        boolean newlineIncluded = resultText.contains("\r") || resultText.contains("\n");
        if (newlineIncluded) {
            Log.e(LOG_TAG, "サポート外（改行入り）QRコード");
            return 0;
        }
        header = HeaderParser.parseHeader(resultText);
        if (header != null) {
            if (header.valid) {
                Log.i(LOG_TAG, " QR Header Analyze OK!!");
                Log.i(LOG_TAG, "----- [ANALYZE INFORMATION] -----");
                Log.i(LOG_TAG, " - page      : " + header.page);
                Log.i(LOG_TAG, " - total     : " + header.total);
                Log.i(LOG_TAG, " - uniqueID  : 0x" + header.uniqueId);
                Log.i(LOG_TAG, " - NMEA ID   : " + header.nmeaId);
                Log.i(LOG_TAG, " - sum   : " + header.sum);
                // 受信データのサム計算
                String payload = header.payload;
                // char arithmetic wraps modulo 65536; payload "AB" sums to 65 + 66 = 131, then
                // compared with header.sum.
                char paySum = '\0';
                try {
                    byte[] bytes = payload.getBytes("US-ASCII");
                    for (int i = 0; i < bytes.length; i++) {
                        paySum += bytes[i];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An encoding failure rejects the code like a checksum mismatch.
                    return 0;
                }
                // compare checksum
                if (paySum == header.sum) {
                    Log.i(LOG_TAG, "sum compare OK ");
                    int page = header.page;
                    // ユニークＩＤ処理
                    if (lastUniqueId.equals("") || lastUniqueId.equals(header.uniqueId)) {
                        lastUniqueId = header.uniqueId;
                    } else {
                        // 処理除外
                        return 0;
                    }
                    // onPreviewFrame uses this as a 1-based index into codeParts.
                    return page;
                } else {
                    Log.i(LOG_TAG, "sum compare NG ");
                    return 0;
                }
            } else {
                // 解析不能
                Log.e(LOG_TAG, "QR Header Analyze NG!!");
            }
        }
        // A null or invalid header also yields 0.
        return 0;
    }

    /**
     * Discards the set in progress: empty parts, no locked unique ID, overlay marks cleared.
     */
    private void resetScan() {
        scanState = 0;
        codeParts[0] = "";
        codeParts[1] = "";
        codeParts[2] = "";
        lastUniqueId = "";    //ユニークＩＤ
        overlayView.resetStates();
    }

    //タイマー処理
    private void schedulePreview() {
        // Builds a new Timer and task only when none exists, which cancelPreviewTimer ensures
        // before each frame.
        if (timer == null) {
            previewTask = new PreviewRequestTask();
            timer = new Timer();
        }
        // Runs once after 100 ms and asks the camera for the next single frame.
        timer.schedule(previewTask, 100);
    }

    //タイマー処理
    private void cancelPreviewTimer() {
        if (timer != null) {
            previewTask.cancel();
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrreader);

        // QRコードリーダーペインのセットアップ
        surfaceView = findViewById(R.id.SurfaceView_QrReader);
        overlayLayout = findViewById(R.id.RelativeLayout_QrReader);
        // The overlay is added in code on top of the layout, and it draws the per-page read marks.
        overlayView = new QrOverlayView(this);
        overlayLayout.addView(overlayView);
        overlayView.setTextViews(
                findViewById(R.id.RdPoint1),
                findViewById(R.id.RdPoint2),
                findViewById(R.id.RdPoint3),
                findViewById(R.id.RdPoint4));
        ImageView backButton = findViewById(R.id.ImageView_QrReader_Back);
        helpButton = findViewById(R.id.ImageView_QrReader_help);
        backButton.setOnClickListener(backClickListener);
        helpButton.setOnClickListener(helpClickListener);
        // Starts empty so the first valid code sets the ID and equals() in parseHeader has a
        // non-null receiver.
        lastUniqueId = "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppState appState = AppState.getInstance();
                // Same rule as the on-screen back button: a partial set is cleared and the key is
                // consumed.
                if (!codeParts[0].equals("") || !codeParts[1].equals("") || !codeParts[2].equals("")) {
                    appState.setCodeStep(AppState.CodeStep.NON_CODE);
                    resetScan();
                    return true;
                }
        }
        // With nothing read the key gets default handling, which closes the screen.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // SurfaceViewにCallbackを登録
        surfaceView.getHolder().addCallback(surfaceCallback);
        // Each resume starts a fresh set at NON_CODE, so a set finished earlier isn't reused.
        AppState.getInstance().setCodeStep(AppState.CodeStep.NON_CODE);
        resetScan();
    }

    /**
     * Runs on the Timer's thread; it only registers a one-shot callback for the next preview
     * frame.
     */
    public class PreviewRequestTask extends TimerTask {
        @Override
        public void run() {
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }
}
