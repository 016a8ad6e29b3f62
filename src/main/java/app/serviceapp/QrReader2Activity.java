/*
 * Runs a camera screen that scans up to three QR codes with ZXing and opens DataDispActivity with
 * their joined texts once all three pages have been read. onResume starts a background
 * HandlerThread and opens the first back-facing camera. The camera feeds both the TextureView
 * preview and a YUV ImageReader. Each frame goes to imageAvailableListener, which crops the
 * luminance plane to the overlay frame and decodes it. It then files the text by the page number
 * that decodeCodePage reads from the header. Focus alternates between single-shot AF and
 * continuous AF through scanState, and frames are decoded only in the continuous-AF Preview state.
 * onPause closes the camera before stopping the thread.
 */
package app.serviceapp;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.util.Log;
import android.util.Size;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

/**
 * Qrリーダー画面
 */


public class QrReader2Activity extends AppCompatActivity {

	private static final String TAG = QrReader2Activity.class.getName();
	/**
	 * Request code passed to PermissionHelper and matched again in onRequestPermissionsResult.
	 */
	private static final int REQUEST_CAMERA_PERMISSION = 0;

	//QR関連
	private int matchCount = 0;
	/**
	 * One slot per page, indexed page - 1, so page 1 lands in slot 0. An empty string means that
	 * page is not yet read, and all three being non-empty ends the scan. The slots hold null until
	 * resetScanState runs in onResume, and every later check calls equals on them.
	 */
	private String[] scannedCodes = new String[3];
	private String resultText;
	/**
	 * Text of the previous decoded frame that had a usable page, compared with the next one to
	 * update matchCount.
	 */
	private String lastCode;
	/**
	 * Empty until the first header with a matching checksum, after which every later page must
	 * carry the same uniqueId or decodeCodePage returns 0.
	 */
	private String lastUniqueId;
	private QrHeader currentHeader;

	/**
	 * Set when the camera permission is granted, and consumed once by onResume, which then opens
	 * the camera.
	 */
	private boolean cameraPermissionGranted = false;
	/**
	 * True between onSurfaceTextureAvailable and onSurfaceTextureDestroyed, and lets onResume
	 * reopen the camera on an existing surface.
	 */
	private boolean surfaceAvailable = false;
	private int textureWidth;
	private int textureHeight;

	//画面要素関連
	private View.OnClickListener backClickListener;
	private View.OnClickListener helpClickListener;
	private ImageView helpButton;
	private PopupWindow helpPopup;
	private RelativeLayout rootLayout;
	private QrOverlayView mScanOverlay;
	private AutoFitTextureView textureView;

	//カメラ・Preview関連
	private CameraDevice cameraDevice;
	private CaptureRequest.Builder captureRequestBuilder;
	private CameraCaptureSession captureSession;	//プレビューセッション
	private Size previewSize;
	private ImageReader imageReader;				//フレーム画像を取得するためのImageReader

	//Handler関連
	private HandlerThread backgroundThread;
	private Handler backgroundHandler;

	//AF関連
	private int afMode = 0;				//0:未設定 1:SingleShot AF 2:Continuous AF
	/**
	 * Starts at 0, and only the value 2 lets frames be decoded, so nothing is decoded until the
	 * first single-shot AF has settled and afCaptureCallback calls enterPreviewMode.
	 */
	private int scanState = 0;			//1:Focus状態 2:Preview状態
	/**
	 * Counts NotFoundException results since the last successful decode or return to Preview, and
	 * is reset by enterPreviewMode.
	 */
	private int focusRetryCount = 0;	//デコード失敗回数

	/**
	 * Backキー押下時、スキャン済みのコードがあればリセットする
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//端末のBackボタンを押しても既にスキャン済みの場合は前画面に戻らない
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AppState app_state = AppState.getInstance();
			// Back with no page read falls through to the default handling. Otherwise all scan
			// progress is cleared, the overlay is reset and the key is consumed, so the user stays
			// on this screen.
			if (scannedCodes[0].equals("") && scannedCodes[1].equals("") && scannedCodes[2].equals("")) {
				break;
			}
			app_state.setCodeStep(AppState.CodeStep.NON_CODE);
			matchCount = 0;
			lastCode = "";
			scannedCodes[0] = "";
			scannedCodes[1] = "";
			scannedCodes[2] = "";
			lastUniqueId = "";
			mScanOverlay.resetStates();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * TextureViewのSurfaceTextureのリスナー.
	 */
	private final TextureView.SurfaceTextureListener surfaceTextureListener =
			new TextureView.SurfaceTextureListener() {
				@Override
				public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
					// The size is stored so that onResume can reopen the camera later without
					// waiting for this callback again.
					surfaceAvailable = true;
					textureWidth = width;
					textureHeight = height;

					//カメラを開く
					openCamera(textureWidth, textureHeight);
				}

				@Override
				public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
				}

				@Override
				public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
					// Returning true lets the view release the SurfaceTexture.
					surfaceAvailable = false;
					// Returning true lets the view release the SurfaceTexture itself.
					return true;
				}

				@Override
				public void onSurfaceTextureUpdated(SurfaceTexture texture) {
				}
			};

	/**
	 * フレーム画像が到着した際に呼ばれるリスナ.
	 */
	private final ImageReader.OnImageAvailableListener imageAvailableListener =
			new ImageReader.OnImageAvailableListener() {
				@Override
				public void onImageAvailable(ImageReader reader) {
					AppState appState = AppState.getInstance();
					// acquireLatestImage skips older queued frames. With the reader's two-image
					// limit, the finally block must close every image or no further frames arrive.
					Image image = reader.acquireLatestImage();
					try {
						if (image == null) {
							// Thrown so that a missing frame shares the NullPointerException
							// handler and is logged, while the finally block still runs.
							throw new NullPointerException("acquireLatestImage is null");
						}

						// Frames are decoded only in Preview state and before all three pages are
						// read. Otherwise the image is just closed.
						if (isScanning() && (appState.getCodeStep() != AppState.CodeStep.END)) {
							//スキャン完了している場合はキャプチャを停止しない
							//キャプチャを、条件が変わるまで停止
							try {
								// The repeating request is stopped around reading the buffer and
								// restarted right after with the same builder, so it keeps the
								// current AF mode.
								captureSession.stopRepeating();
							} catch (Exception e) {
							}

							//ZXingで画像解析＆QRコード解析する場合
							//画像を解析
							ByteBuffer byteBuffer;
							// Plane 0 of a YUV_420_888 image is the Y (luminance) plane, which is
							// all that PlanarYUVLuminanceSource needs.
							byteBuffer = image.getPlanes()[0].getBuffer();

							//キャプチャを再開
							try {
								captureSession.setRepeatingRequest(captureRequestBuilder.build(), null, backgroundHandler);
							} catch (Exception e) {
							}

							//1. 画像フォーマット変換
							// ByteBuffer => byte[] => BinaryBitmap
							byte[] yuvData = new byte[byteBuffer.remaining()];
							byteBuffer.get(yuvData);
							int yuvWidth = image.getWidth();
							int yuvHeight = image.getHeight();

							//オーバーレイの枠に合わせて画像の一部を抽出
							int scanSize = mScanOverlay.lastWidth * yuvHeight / mScanOverlay.viewWidth;
							// The crop is a square taken from the overlay's size relative to its
							// view width, scaled to the frame height and then shrunk by a sixth.
							// For example, lastWidth 600, viewWidth 1080 and a frame height of 960
							// give scanSize 533 and frame_size 445.
							int frame_size = scanSize - scanSize / 6;
							// The overlay's vertical centre maps to the frame's X axis, which
							// implies the frame is rotated relative to the view. For example,
							// overlay height 1600, frame width 1280 and texture height 1600 give
							// 800 * 1280 / 1600 = 640, so the crop's left edge is 640 - 222 = 418
							// and its top is 480 - 222 = 258.
							int centerX = mScanOverlay.getHeight() / 2 * yuvWidth / textureView.getHeight();
							// The last argument tells ZXing not to mirror the crop horizontally.
							PlanarYUVLuminanceSource barcodeSource = new PlanarYUVLuminanceSource(yuvData, yuvWidth, yuvHeight
									, centerX - frame_size / 2, yuvHeight / 2 - frame_size / 2, frame_size, frame_size, false);
							//2.二値化したビットマップを作成
							BinaryBitmap bitmap = new BinaryBitmap((new HybridBinarizer(barcodeSource)));

							//3.ビットマップからHintMapを使ってQRコードデコードを試す
							Reader qrCodeReader = new QRCodeReader();

							// The hints make ZXing decode the payload as UTF-8 and spend more time
							// searching the bitmap (TRY_HARDER).
							Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
							hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
							hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

							try {
								//4．結果を取得
								Result result = qrCodeReader.decode(bitmap, hints);

								// QRCodeReader should only yield QR_CODE, but any other format
								// ends this frame without touching scan state.
								if (result.getBarcodeFormat() != BarcodeFormat.QR_CODE) {
									Log.e(TAG, "Barcode Format is Illigal.");
									return;
								}

								String text = result.getText();
								byte[] bytes = result.getRawBytes();
								if (bytes != null) {
									// Logs the first eight raw bytes as hex pairs, for debugging
									// only.
									System.out.println(String.format("<leadingBytes>%02x%02x %02x%02x %02x%02x %02x%02x</leadingBytes>"
											, bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], bytes[7]
									));
								}

								//デコードできたのでPreview状態へ
								enterPreviewMode();

								//ヘッダーを解析して、matchCount, scannedCodesへセット
								int page = decodeCodePage(text);
								// A page of 0 means the header was rejected or its uniqueId
								// differs from lastUniqueId, and the else branch then clears the
								// match tracking.
								if (page > 0) {
									// matchCount grows only when the same text arrives again and
									// is not yet stored in its slot. Different text resets it to
									// 0.
									if (text.equals(lastCode)) {
										if (!scannedCodes[page - 1].equals(text)) {
											matchCount++;
											Log.i(TAG, "mMatchCount++ : " + Integer.toString(matchCount));
										} else {
											Log.i(TAG, "not increment : " + Integer.toString(matchCount));
										}
									} else {
										matchCount = 0;
									}
									lastCode = text;
									if (matchCount >= 0) {
										// Only the first read of a page vibrates, stores the text
										// and marks the overlay, so re-reading a stored page
										// changes nothing.
										if (!scannedCodes[page - 1].equals(text)) {
											Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
											vibrator.vibrate(100);
											scannedCodes[page - 1] = text;
											mScanOverlay.setState(page, true);
										}
										// Once all three slots are filled the step becomes END.
										// From then on the gate at the top of this listener skips
										// decoding.
										if (!scannedCodes[0].equals("")
												&& !scannedCodes[1].equals("")
												&& !scannedCodes[2].equals("")) {
											appState.setCodeStep(AppState.CodeStep.END);
										}
										if (appState.getCodeStep() == AppState.CodeStep.END) {
											// Pages are joined in page order with CRLF, whatever
											// order they were scanned in.
											resultText = scannedCodes[0] + "\r\n" + scannedCodes[1] + "\r\n" + scannedCodes[2];

											matchCount = 0;
											lastCode = "";

											Log.i(TAG, "stopRepeating() called. ");
											// The Handler binds to the looper of the thread
											// running this listener, which is the background
											// thread, so the delayed Runnable runs there.
											final Handler handler = new Handler();
											handler.postDelayed(new Runnable() {
												@Override
												public void run() {
													// Clears any other pending copies of this Runnable
													// on the same handler.
													handler.removeCallbacks(this);

													//プレビューを停止
													try {
														// The preview is stopped before the transition so
														// that no further frames reach the listener.
														captureSession.stopRepeating();
													} catch (Exception e) {
													}

													//データ表示へ画面遷移
													Intent intent = new Intent(QrReader2Activity.this, DataDispActivity.class);
													intent.putExtra("qr_text", resultText);
													startActivity(intent);
												}
											}, 1500);
										}
									}
								} else {
									matchCount = 0;
									lastCode = "";
								}
							} catch (NotFoundException e) {
								//設定したRetry回数を超したらFocus状態に移行
								if (isFocusRetryExceeded()) {
									enterFocusMode();
								}
							} catch (Exception e) {
								// Any other decode failure only resets the retry counter, because
								// scanState is already 2 here.
								enterPreviewMode();
							}
						}

					} catch (NullPointerException e) {
						e.printStackTrace();
					} finally {
						if (image != null) {
							// The image is released even when decoding returned early or threw.
							image.close();
						}
					}
				}

			};

	/**
	 * SingleShot AF中のキャプチャ結果のコールバック.
	 */
	private CameraCaptureSession.CaptureCallback afCaptureCallback = new CameraCaptureSession.CaptureCallback() {
		@Override
		public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
									   @NonNull TotalCaptureResult result) {
			// The listed states are the ones in which the AF scan has ended, whether it found
			// focus or not. Any of them moves the scanner to continuous AF and decoding.
			int afState = result.get(CaptureResult.CONTROL_AF_STATE);
			//AFの走査が終わったらPreview状態に移行
			if (afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED
					|| afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
					|| afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED
					|| afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED) {
				enterPreviewMode();
			}
		}
	};

	/**
	 * Preview状態に移行
	 */
	private void enterPreviewMode() {

		//すでにPreview状態じゃなければ、ContinuousAF
		if (scanState != 2) {
			// The guard stops repeated successful decodes from restarting the repeating request on
			// every frame.
			startContinuousAf();
			scanState = 2;
		}
		// Each entry, even one that keeps the current state, gives the decoder a fresh 15-frame
		// budget.
		focusRetryCount = 0;
	}

	/**
	 * Focus状態に移行
	 */
	private void enterFocusMode() {
		//すでにFocus状態じゃなければ、SingleShotAF
		if (scanState != 1) {
			// While scanState is 1, frames are not decoded until afCaptureCallback reports that AF
			// has settled.
			startSingleShotAf();
			scanState = 1;
		}
	}

	/**
	 *  QRコードのヘッダーを解析し、ページ番号を返す（解析失敗時は0）
	 */
	private int decodeCodePage(String resultText) {
		// Returns the header's page only when the text has no line break, the parsed header is
		// valid, the ASCII checksum matches and the uniqueId agrees with lastUniqueId. Every other
		// case returns 0. Callers use the result as scannedCodes[page - 1].
		int ret = 0;
		boolean deciphered = true;	//解読成功フラグ

		//データを分解・判定して、返却値を設定
		if (resultText.contains("\r") || resultText.contains("\n")) {
			//サポート外（改行入りQRコード）
			deciphered = false;
			// Rejected here because the joined result uses CRLF between pages.
			Log.e(TAG, "サポート外（改行入り）QRコード");
		}

		//ヘッダー部パーサーによるチェック
		if (deciphered) {
			// The parsed header is also kept in currentHeader.
			currentHeader = HeaderParser.parseHeader(resultText);
			if (currentHeader != null) {
				if (currentHeader.valid) {
					Log.i(TAG, " QR Header Analyze OK!!");
					Log.i(TAG, "----- [ANALYZE INFORMATION] -----");
					Log.i(TAG, " - page      : " + currentHeader.page);
					Log.i(TAG, " - total     : " + currentHeader.total);
					Log.i(TAG, " - uniqueID  : 0x" + currentHeader.uniqueId);
					Log.i(TAG, " - NMEA ID   : " + currentHeader.nmeaId);
					Log.i(TAG, " - sum   : " + currentHeader.sum);
					//sumの比較
					char sum = 0;
					try {
						// The checksum adds the payload's US-ASCII byte values into a 16-bit char
						// that wraps around. For example, the payload "AB" gives 65 + 66 = 131.
						byte[] payloadBytes = currentHeader.payload.getBytes("US-ASCII");
						for (int i = 0; i < payloadBytes.length; i++) {
							sum += payloadBytes[i];
						}
						if (sum == currentHeader.sum) {
							// The first matching header fixes lastUniqueId. A later header with a
							// different id gives 0 and does not replace it.
							ret = currentHeader.page;
							// すべての前提条件が満たされれば
							if (!lastUniqueId.equals("")
									&& !lastUniqueId.equals(currentHeader.uniqueId)) {
								//直前に読んだコードとuniqueIDが変化している場合は無効
								ret = 0;
							} else {
								lastUniqueId = currentHeader.uniqueId;
							}
							Log.i(TAG, "sum compare OK ");
						} else {
							Log.i(TAG, "sum compare NG ");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.e(TAG, "QR Header Analyze NG!!");
				}
			}
		}

		return ret;
	}

	/**
	 * リソースのクローズ
	 */
	private void closeCamera() {
		// The session is closed before its device, and the ImageReader last, since the session
		// writes into the reader's surface.
		if (captureSession != null) {
			captureSession.close();
			Log.i(TAG, "PreviewSession.closed.");
			captureSession = null;
		}
		if (cameraDevice != null) {
			cameraDevice.close();
			Log.i(TAG, "CameraDevice.closed.");
			cameraDevice = null;
		}
		// openCamera makes a new ImageReader on each resume.
		if (imageReader != null) {
			imageReader.close();
			imageReader = null;
		}
	}

	/**
	 * スキャン（Preview）状態かどうか
	 */
	private boolean isScanning() {
		return scanState == 2;
	}

	/**
	 * This pre-increments on every call, so the 15th consecutive NotFoundException is the first
	 * call to return true.
	 */
	private boolean isFocusRetryExceeded() {
		//デコード失敗回数を数え、15回以上になったかを返す
		return ++focusRetryCount >= 15;
	}

	/**
	 * SingleShot AFを開始
	 */
	private void startSingleShotAf() {
		try {
			// afMode 0 means no repeating request exists yet, so stopRepeating is skipped the
			// first time.
			if (afMode != 0) {
				captureSession.stopRepeating();
			}
			captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
			// The AF trigger is sent in a single capture and then set back to IDLE. Otherwise
			// every repeating frame would restart the AF scan.
			captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
			captureSession.capture(captureRequestBuilder.build(), null, backgroundHandler);
			captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
			// This repeating request carries afCaptureCallback, which watches the AF state and
			// leaves Focus state.
			captureSession.setRepeatingRequest(captureRequestBuilder.build(), afCaptureCallback, backgroundHandler);
			afMode = 1;
		} catch (Exception e) {
		}
	}

	/**
	 * Continuous AFを開始
	 */
	private void startContinuousAf() {
		try {
			if (afMode != 0) {
				captureSession.stopRepeating();
			}
			// Continuous AF needs no trigger, and its repeating request has no callback because AF
			// state is no longer watched.
			captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
			captureSession.setRepeatingRequest(captureRequestBuilder.build(), null, backgroundHandler);
			afMode = 2;
		} catch (CameraAccessException e) {
		}
	}

	/**
	 * プレビュー動画サイズを決定
	 * @param choices SurfaceTextureクラスで扱えるサイズの配列
	 * @param textureViewWidth TextureViewの幅
	 * @param textureViewHeight TextureViewの高さ
	 * @param aspectRatio アスペクト比の基準となるサイズ
     */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static Size chooseOptimalSize(Size[] choices, int textureViewWidth,
										  int textureViewHeight, Size aspectRatio) {
		// Keeps sizes with the same aspect ratio as aspectRatio that are at least 80% of both
		// bounds, then takes the smallest by area. For example, with aspectRatio 4000x3000 and
		// bounds 1600x1080, 1280x960 passes the ratio test because 1280 * 3000 / 4000 = 960, and
		// it passes both bounds since 1280 >= 1280 and 960 >= 864.
		List<Size> bigEnough = new ArrayList<>();
		int w = aspectRatio.getWidth();
		int h = aspectRatio.getHeight();

		for (Size option : choices) {
			//カメラのアスペクト比と同じプレビューのサイズを選ぶ
			if (option.getHeight() == option.getWidth() * h / w) {
				//TextureViewサイズの80%以上で一番小さいものを選ぶ
				if ((option.getWidth() >= (textureViewWidth * 0.8))
						&& (option.getHeight() >= (textureViewHeight * 0.8))) {
					bigEnough.add(option);
				}
			}
		}

		// Pick the smallest of those, assuming we found any
		if (bigEnough.size() > 0) {
			// If no size qualifies, the first size in the list is used unchanged.
			return Collections.min(bigEnough, new AreaComparator());
		} else {
			//見つからなければ先頭のサイズを返す
			return choices[0];
		}
	}


	/**
	 * Background Threadを停止
	 */
	private void stopBackgroundThread() {
		// quitSafely lets already queued messages run, and join waits for the thread to end.
		// onPause calls this only after closeCamera, so that no camera callback arrives on a dead
		// looper.
		backgroundThread.quitSafely();
		try {
			backgroundThread.join();
			backgroundThread = null;
			backgroundHandler = null;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static class AreaComparator implements Comparator<Size> {
		@Override
		public int compare(Size s1, Size s2) {
			// Areas are computed in long to avoid int overflow, and signum turns the difference
			// into a valid int comparison result.
			return Long.signum(
					(long) s1.getWidth() * s1.getHeight() - (long) s2.getWidth() * s2.getHeight());
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void openCamera(int width, int height) {

		// check permission
		if (!PermissionHelper.requestPermission(this, this, REQUEST_CAMERA_PERMISSION)) {
			// When requestPermission returns false nothing is opened here, and
			// onRequestPermissionsResult with onResume retries later.
			return;
		}

		//CameraManagerオブジェクトの取得
		final CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
		try {
			for (String cameraId : manager.getCameraIdList()) {
				CameraCharacteristics characteristics
						= manager.getCameraCharacteristics(cameraId);

				// Front-facing cameras are skipped, so the loop opens the first camera that is not
				// front-facing.
				int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
				if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
					//Frontの場合は処理をスキップ
					continue;
				}

				StreamConfigurationMap streamConfigurationMap
						= characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

				//JPEG出力の最大サイズをアスペクト比の基準にする
				Size largestQR = new Size(0,0);
				if (largestQR.getHeight() == 0 && largestQR.getWidth() == 0) {
					// The largest JPEG output size sets only the aspect ratio that preview sizes
					// must match.
					largestQR = Collections.max(
								Arrays.asList(streamConfigurationMap.getOutputSizes(ImageFormat.JPEG))
								, new AreaComparator());
						}

				// The view's height is passed as the width bound and its width as the height
				// bound. The view's aspect ratio and the overlay target are likewise given the
				// preview's height first.
				previewSize = chooseOptimalSize(
						streamConfigurationMap.getOutputSizes(SurfaceTexture.class),
						height, width, largestQR);

				//配置、オーバーレイを更新
				textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
				mScanOverlay.setTargetSize(previewSize.getHeight(), previewSize.getWidth());

				//ImageReaderオブジェクト生成
				imageReader = ImageReader.newInstance(
						previewSize.getWidth(), previewSize.getHeight(),
						ImageFormat.YUV_420_888, 2
				);
				// The reader is made before the camera opens so that createCameraPreviewSession
				// can add its surface. Frames are delivered on backgroundHandler, so
				// startBackgroundThread must already have run.
				imageReader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);

				//カメラを開く
				manager.openCamera(cameraId,
						new CameraDevice.StateCallback() {
							@Override
							public void onOpened(@NonNull CameraDevice camera) {
								// With a null handler these device callbacks run on the calling
								// thread's looper, and the session is built as soon as the device
								// is open.
								cameraDevice = camera;

								//Previewセッションの作成
								createCameraPreviewSession();
							}

							@Override
							public void onDisconnected(@NonNull CameraDevice camera) {
								// Both disconnect and error close the device and clear the field,
								// so later session building is skipped.
								camera.close();	//デバイスを閉じる
								cameraDevice = null;
							}

							@Override
							public void onError(@NonNull CameraDevice camera, int error) {
								camera.close();
								cameraDevice = null;
							}
						},
						null);
				// Only the first back camera is opened.
				break;
			}
		} catch (CameraAccessException e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void startBackgroundThread() {
		// The thread runs camera requests and the frame listener off the main thread.
		backgroundThread = new HandlerThread("CameraPreview");
		backgroundThread.start();
		backgroundHandler = new Handler(backgroundThread.getLooper());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrreader2);

		// The listener set below opens the camera when the surface first appears.
		surfaceAvailable = false;

		//TextureView呼び出し
		textureView = findViewById(R.id.TextureView_QrReader2);
		textureView.setSurfaceTextureListener(surfaceTextureListener);

		//オーバーレイ表示
		rootLayout = findViewById(R.id.RelativeLayout_QrReader2);

		// The overlay is added in code over the TextureView, and it also drives the four point
		// TextViews.
		mScanOverlay = new QrOverlayView(this);
		rootLayout.addView(mScanOverlay);
		mScanOverlay.setTextViews(
				findViewById(R.id.RdPoint1)
				, findViewById(R.id.RdPoint2)
				, findViewById(R.id.RdPoint3)
				, findViewById(R.id.RdPoint4)
		);

		//Back画面遷移処理
		clickAction();

		// Cleared here, although onResume clears it again before any frame is decoded.
		lastUniqueId = "";
	}

	/**
	 * 画面が終了されたときイベント
	 */
	@Override
	public void onDestroy() {
		// A reader left open when onPause did not close it is released here.
		if (imageReader != null) {
			imageReader.close();
			Log.i(TAG, "ImageReader.closed.");
			imageReader = null;
		}
		super.onDestroy();
	}

	/**
	 * パーミッション要求の結果
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CAMERA_PERMISSION:
			// Only the flag is set here, and onResume opens the camera.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				cameraPermissionGranted = true;
			} else {
				if (surfaceAvailable) {
					surfaceAvailable = false;
				}
				Toast.makeText(this, "permission does not granted", Toast.LENGTH_SHORT).show();

				//トップメニュー画面へ遷移
				Intent intent = new Intent(QrReader2Activity.this, TopMenuActivity.class);
				// On denial the top menu screen is started without finishing this activity.
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * アプリ復帰時
	 */
	@Override
	public void onResume() {

		super.onResume();

		//Background Threadを開始
		startBackgroundThread();

		// Each resume starts a new scan, clearing the step and all pages read so far.
		AppState app_state = AppState.getInstance();
		app_state.setCodeStep(AppState.CodeStep.NON_CODE);

		//全てのスキャン結果を解除
		resetScanState();

		if (cameraPermissionGranted) {
			cameraPermissionGranted = false;
			openCamera(textureWidth, textureHeight);
		} else {
			// With no fresh permission grant, the camera is reopened only if the surface survived
			// the pause. Otherwise onSurfaceTextureAvailable opens it.
			if (surfaceAvailable) {
				if (textureView.getSurfaceTexture() != null) {
					openCamera(textureWidth, textureHeight);
				}
			}
		}

	}

	/**
	 * Unlike the back handlers, this also clears resultText.
	 */
	private void resetScanState() {
		matchCount = 0;
		lastCode = "";
		scannedCodes[0] = "";
		scannedCodes[1] = "";
		scannedCodes[2] = "";
		lastUniqueId = "";
		resultText = "";
		mScanOverlay.resetStates();
	}

	/**
	 * アプリ中断時
	 */
	@Override
	public void onPause() {
		// The camera is closed before the thread stops so that no capture or frame callback is
		// posted to a looper that has quit.
		closeCamera();
		stopBackgroundThread();

		super.onPause();
	}

	/**
	 * Preview用のCaptureSession作成
     */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void createCameraPreviewSession() {
		//カメラが開けていて、Preview画像の準備ができているときのみ
		if (cameraDevice != null && textureView.isAvailable() && previewSize != null) {
			//Surfaceの受け入れ準備
			SurfaceTexture texture = textureView.getSurfaceTexture();
			if (texture == null) {
				return;
			}
			//デフォルトのバッファサイズ設定
			texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
			// The buffer size must be set before the Surface is made so that the preview stream
			// uses previewSize.
			Surface surface = new Surface(texture);

			// The preview template is rebuilt for each new session, so earlier AF settings and
			// targets are dropped.
			try {
				//Templateのオブジェクト(CaptureRequest.Builderオブジェクト）の生成
				captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
			} catch (CameraAccessException e) {
				e.printStackTrace();
			}

			//PreviewのイメージをSurfaceにセットする（Preview画面へ表示）
			List<Surface> surfaces = new ArrayList<>();
			surfaces.clear();
			surfaces.add(surface);
			if (imageReader != null) {
				surfaces.add(imageReader.getSurface());
			}

			// Every request from this builder targets both the preview and the ImageReader. Each
			// target must also be in the session's surface list.
			for (int i = 0 ; i < surfaces.size() ; i++) {
				captureRequestBuilder.addTarget(surfaces.get(i));
			}

			try {
				//プレビューセッションの作成
				cameraDevice.createCaptureSession(surfaces,
						new CameraCaptureSession.StateCallback() {
							@Override
							public void onConfigured(@NonNull CameraCaptureSession session) {
								//作成できたキャプチャセッションを保存
								captureSession = session;
								// AF starts only once the session exists, because
								// startSingleShotAf uses captureSession directly.
								startFocusOnConfigured();
							}

							@Override
							public void onConfigureFailed(@NonNull CameraCaptureSession session) {
								Toast.makeText(QrReader2Activity.this, "onConfigureFailed", Toast.LENGTH_LONG).show();
							}
						}, null);
			} catch (CameraAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * キャプチャセッション作成後、SingleShot AFを開始する
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void startFocusOnConfigured() {
		// Stops AF from starting on a device that was closed while the session was being set up.
		if (cameraDevice == null) {
			return;
		}
		//Captureセッションを作成できてから、SingleShot AFをスタート
		startSingleShotAf();
	}



	/**
	 * helpClickListener is already set at this point, because the instance initializer below runs
	 * while the activity is constructed, before onCreate.
	 */
	private void clickAction() {
		//Back処理
		backClickListener = new View.OnClickListener() {
			public void onClick(View v) {

				AppState app_state = AppState.getInstance();

				// Same rule as the Back key, except that with nothing read this finishes the
				// activity directly.
				if (scannedCodes[0].equals("") && scannedCodes[1].equals("") && scannedCodes[2].equals("")) {
					finish();
				} else {
					app_state.setCodeStep(AppState.CodeStep.NON_CODE);
					matchCount = 0;
					lastCode = "";
					scannedCodes[0] = "";
					scannedCodes[1] = "";
					scannedCodes[2] = "";
					lastUniqueId = "";
					mScanOverlay.resetStates();
				}
			}
		};

		/**
		 * Backボタンのイメージ
		 */
		ImageView backButton = findViewById(R.id.ImageView_QrReader2_Back);

		/**
		 * helpボタンのイメージ
		 */
		helpButton = findViewById(R.id.ImageView_QrReader2_help);

		//Back画面遷移処理
		backButton.setOnClickListener(backClickListener);
		helpButton.setOnClickListener(helpClickListener);


	}

	//画像表示ステップ
	int helpStep = 0;

	//上部のhelpボタン押下時にhelpを表示
	{
		// The help popup steps through images 2 to 8. Taps at steps 0, 2 and 5 advance it and
		// disable the image for 2 s, after which the Runnable advances it again. A tap at step 4
		// advances at once, and a tap at step 7 closes the popup.
		helpClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				//LayoutInflaterインスタンスを取得
				LayoutInflater inflater = getLayoutInflater();

				//pop_help_window.xmlのlayoutを展開
				RelativeLayout popupView = (RelativeLayout) inflater.inflate(R.layout.pop_help_window, null);

				//Help押下無効
				helpButton.setEnabled(false);

				//タッチしたらイメージが切り替わるようにリスナーとハンドラーを設定
				final ImageButton imageButton = popupView.findViewById(R.id.help_image);
				final TextView popupTextView = popupView.findViewById(R.id.popup_text);
				final ImageButton closeImageButton = popupView.findViewById(R.id.close_button);

				//ステップカウントを初期化
				helpStep = 0;

				//PopupWindowを作成
				helpPopup = new PopupWindow(popupView);
				// The popup sizes itself to its content, and the help button is re-enabled only
				// when it closes.
				helpPopup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				helpPopup.setContentView(popupView);

				//背景を設定
				helpPopup.setBackgroundDrawable(null);

				// 画面中央にPopupWindowを表示する
				helpPopup.showAtLocation(
						(View) findViewById(R.id.ImageView_QrReader2_help), Gravity.CENTER, 0, 0);

				//help画像の自動切り替え用
				final Handler handler = new Handler();

				// The Runnable handles the timed steps 1, 3 and 6 and re-enables the image button
				// after each. At step 6 it does not show the close button, so step 7 is ended by
				// tapping the image.
				final Runnable helpStepRunnable = new Runnable() {
					@Override
					public void run() {
						// Removes duplicate posts so that each tap produces only one timed step.
						handler.removeCallbacks(this);
						Resources res = getResources();
						switch(helpStep) {
							case 1:
								helpStep+=1;
								closeImageButton.setVisibility(View.VISIBLE);
								Drawable drawable3 = res.getDrawable(R.drawable.help3);
								imageButton.setImageDrawable(drawable3);
								break;
							case 3:
								helpStep+=1;
								closeImageButton.setVisibility(View.VISIBLE);

								Drawable drawable5 = res.getDrawable(R.drawable.help5);
								imageButton.setImageDrawable(drawable5);
								break;
							case 6:
								helpStep+=1;
								Drawable drawable8 = res.getDrawable(R.drawable.help8);
								imageButton.setImageDrawable(drawable8);
								popupTextView.setText(R.string.menu_qr_help8);
								break;
							default:
								break;
						}
						// This re-enables taps even on a step the switch did not handle.
						imageButton.setEnabled(true);
					}
				};

				//CLOSEボタンを押した時の処理
				closeImageButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// PopupWindowを閉じる
						if (helpPopup.isShowing()) {
							// Closing at any step re-enables the help button. Each new popup
							// starts again from step 0 because helpStep is reset on every open.
							helpPopup.dismiss();
							helpButton.setEnabled(true);
						}
					}
				});

				//画像押下時の処理
				imageButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Resources res = getResources();
						// Steps 1, 3 and 6 are not handled here, because the image is disabled
						// while those timed steps are pending.
						switch(helpStep) {
							case 0:
								helpStep+=1;
								closeImageButton.setVisibility(View.INVISIBLE);
								Drawable drawable2 = res.getDrawable(R.drawable.help2);
								imageButton.setImageDrawable(drawable2);
								popupTextView.setText(R.string.menu_qr_help2);
								break;
							case 2:
								helpStep+=1;
								closeImageButton.setVisibility(View.INVISIBLE);
								Drawable drawable4 = res.getDrawable(R.drawable.help4);
								imageButton.setImageDrawable(drawable4);
								popupTextView.setText(R.string.menu_qr_help4);
								break;
							case 4:
								helpStep+=1;
								Drawable drawable6 = res.getDrawable(R.drawable.help6);
								imageButton.setImageDrawable(drawable6);
								popupTextView.setText(R.string.menu_qr_help6);
								// Step 4 returns before the disable and the delayed post, so the
								// next tap is taken at once.
								return;
							case 5:
								helpStep+=1;
								closeImageButton.setVisibility(View.INVISIBLE);
								Drawable drawable7 = res.getDrawable(R.drawable.help7);
								imageButton.setImageDrawable(drawable7);
								popupTextView.setText("");
								break;
							case 7:
								// PopupWindowを閉じる
								if (helpPopup.isShowing()) {
									helpPopup.dismiss();
									//Help押下有効
									helpButton.setEnabled(true);
								}
								// The final tap closes the popup and nothing is posted.
								return;
							default:
								return;
						}
						// Taps are blocked until the delayed Runnable finishes the next step 2000
						// ms later.
						imageButton.setEnabled(false);
						//2秒後に次のhelp画像へ切り替え
						handler.postDelayed(helpStepRunnable, 2000);
					}
				});

			}
		};
	}


}
