/*
 * Shows the number of the device being added, both as text and as a QR code, and lets the user
 * register it. initViews takes the number from HideService.cameraSerial, or failing that from
 * HideService.newBoxNum. It sizes the image to a share of the screen width and draws the code
 * through QrCodeEncoder, which overlays the app icon via overlayBitmap. The add button shows a
 * wait bar and calls ServerApi.scanEquipment with addDeviceHandler, while back returns to
 * ChooseDevice. The activity registers with HideService in onCreate and unregisters in onDestroy.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.EnumMap;
import java.util.Map;

public class AddDevice_QRcodeActivity extends HissFatherActivity implements
		View.OnClickListener {
	private ImageView qrImageView;

	private ImageView backButton;
	private Button addDeviceButton;
	private TextView deviceNumberText;

	/**
	 * Built with the instance and passed to every scanEquipment call this screen makes.
	 */
	Handler addDeviceHandler = new AddDeviceHandler(this);
	MyWaitbar waitBar;
	private SkinChangeUtil skinChanger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_device__qrcode);
		HideService.getInstance().addActivity(this);
		skinChanger = new SkinChangeUtil(this);
		initViews();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// waitBar stays null until the add button is first pressed, hence the check.
		if (waitBar != null) {
			waitBar.stopAnimation();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adddevice_qrcode_add_device:

			// Each press makes a new wait bar, and the field keeps only the latest one for onStop.
			waitBar = new MyWaitbar(this);
			// The request uses newBoxNum even when the QR code shows cameraSerial.
			ServerApi.scanEquipment(HideService.newBoxNum, addDeviceHandler);
			break;
		case R.id.adddevice_qrcode_back:
			// Starts ChooseDevice explicitly and finishes, rather than just popping back to the
			// previous screen.
			Intent intent = new Intent(this, ChooseDevice.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

	}

	private String qrContent;
	protected void initViews() {

		backButton = (ImageView) findViewById(R.id.adddevice_qrcode_back);
		addDeviceButton = (Button) findViewById(R.id.adddevice_qrcode_add_device);
		deviceNumberText = (TextView) findViewById(R.id.device_number);
		RelativeLayout qr_rl = (RelativeLayout) findViewById(R.id.addDevice_qr_rl);
		RelativeLayout addDevice_qr_title = (RelativeLayout) findViewById(R.id.addDevice_qr_title);
		TextView addDevice_qr_tv1 = (TextView) findViewById(R.id.addDevice_qr_tv1);
		TextView addDevice_qr_tv2 = (TextView) findViewById(R.id.addDevice_qr_tv2);
		skinChanger.setViewBackground(qr_rl, "background_content");
		skinChanger.setViewColor(addDevice_qr_title, "main_color");
		skinChanger.setTextViewColor(addDevice_qr_tv1, "text_deep");
		skinChanger.setTextViewColor(addDevice_qr_tv2, "text_deep");
		skinChanger.setTextViewColor(deviceNumberText, "text_deep");
		skinChanger.setViewBackground(addDeviceButton,"button_selector_blue");
		backButton.setOnClickListener(this);
		addDeviceButton.setOnClickListener(this);
		qrImageView = (ImageView) findViewById(R.id.QR_code);
		// cameraSerial takes priority. If neither branch applies, qrContent stays null and no
		// code is drawn.
		if (HideService.cameraSerial != null) {
			deviceNumberText.setText(HideService.cameraSerial);
			qrContent = HideService.cameraSerial;
		} else if (HideService.newBoxNum != "") {
			deviceNumberText.setText(HideService.newBoxNum);
			qrContent = HideService.newBoxNum;
		}

		try {
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			// Multiplying before dividing makes integer division lose less. A 1080-pixel-wide
			// screen gives 1080 * 4 / 11 = 392 pixels, used for both sides so the code stays
			// square.
			int widthPixels = metric.widthPixels * 4 / 11;
			ViewGroup.LayoutParams params = qrImageView.getLayoutParams();
			params.width = widthPixels;
			params.height = widthPixels;
			qrImageView.setLayoutParams(params);
			// A null qrContent skips drawing and leaves the image view as the layout defined it.
			if (qrContent != null) {
				Bitmap qrCodeBitmap = QrCodeEncoder.encodeQrCode(qrContent,
						widthPixels,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.about_icon));
				qrImageView.setImageBitmap(qrCodeBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(this, R.string.qr_error);
		}
	}

	/**
	 * Turns text into a square QR bitmap with an optional logo in the centre.
	 */
	public static class QrCodeEncoder {

		private static final int WHITE = 0xFFFFFFFF;
		private static final int BLACK = 0xFF000000;

		public static Bitmap encodeQrCode(String qrContent, int bitmapSize,
				Bitmap logo) throws Exception {
			// Empty or null content returns null rather than throwing, and setImageBitmap then
			// clears the image.
			if (TextUtils.isEmpty(qrContent)) {
				return null;
			}
			BarcodeFormat format = BarcodeFormat.QR_CODE;
			Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(
					EncodeHintType.class);
			// UTF-8 keeps non-ASCII content intact. Level H is the highest QR error correction,
			// which lets the code still decode with its centre covered by the logo. Margin 0 asks
			// for no quiet zone around the code.
			hints.put(EncodeHintType.CHARACTER_SET,"UTF-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 0);
			MultiFormatWriter writer = new MultiFormatWriter();
			// The matrix comes back at least bitmapSize on each side.
			BitMatrix result = writer.encode(qrContent, format, bitmapSize,
					bitmapSize, hints);
			int width = result.getWidth();
			int height = result.getHeight();

			int x0 = 0;
			int y0 = 0;
			boolean locate = true;
			int[] pixels = new int[width * height];
			// Fills pixels row by row at index y * width + x: opaque black where the matrix bit is
			// set, opaque white elsewhere.
			for (int y = 0; y < height; y++) {
				int offset = y * width;
				for (int x = 0; x < width; x++) {
					pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
					if (result.get(x, y) && locate) {
						x0 = x;
						y0 = y;
						locate = false;
					}
				}
			}

			Bitmap codeBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			codeBitmap.setPixels(pixels, 0, width, 0, 0, width, height);


			Matrix m = new Matrix();
			float sx = (width + 2.0f * x0) / width;
			float sy = (height + 2.0f * y0) / height;
			m.postScale(sx, sy);
			// A null logo, for example when the resource fails to decode, returns the plain code.
			if (logo != null) {
				codeBitmap = overlayBitmap(codeBitmap, logo);
			}
			return codeBitmap;
		}

	}

	// Draws bitmap2 centred on bitmap1, scaled to a quarter of bitmap1's width.
	private static Bitmap overlayBitmap(Bitmap bitmap1, Bitmap bitmap2) {
		// A null or zero-sized base yields null, while a null or zero-sized logo returns the base
		// unchanged.
		if (bitmap1 == null) {
			return null;
		}
		if (bitmap2 == null) {
			return bitmap1;
		}
		int bitmapWidth1 = bitmap1.getWidth();
		int bitmapHeight1 = bitmap1.getHeight();
		int bitmapWidth2 = bitmap2.getWidth();
		int bitmapHeight2 = bitmap2.getHeight();
		if (bitmapWidth1 == 0 || bitmapHeight1 == 0) {
			return null;
		}
		if (bitmapWidth2 == 0 || bitmapHeight2 == 0) {
			return bitmap1;
		}

		// Worked example: a 392-pixel code and a 192-pixel icon give 392 / 4 / 192 ≈ 0.51, so the
		// icon is drawn about 98 pixels wide.
		float scaleRatioX = bitmapWidth1 * 1.0f / 4 / bitmapWidth2;
		Bitmap resultBitmap = Bitmap.createBitmap(bitmapWidth1, bitmapHeight1,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = null;
		try {
			canvas = new Canvas(resultBitmap);
			canvas.drawBitmap(bitmap1, 0, 0, null);
			// Scaling about the centre and then drawing the logo at offset (w1 - w2) / 2 shrinks
			// the logo while keeping its centre on the base's centre.
			canvas.scale(scaleRatioX, scaleRatioX, bitmapWidth1 / 2,
					bitmapHeight1 / 2);

			canvas.drawBitmap(bitmap2, (bitmapWidth1 - bitmapWidth2) / 2,
					(bitmapHeight1 - bitmapHeight2) / 2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			e.getStackTrace();
			resultBitmap = null;
		}

		return resultBitmap;
	}

}
