package com.galnelix.smartbox.qrcodePage;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.galnelix.smartbox.lock.AddLock_NB;
import com.galnelix.smartbox.monitor.AddDevice_QRcodeActivity;
import com.galnelix.smartbox.monitor.DeviceSettingActivity;
import com.galnelix.smartbox.monitor.HissFatherActivity;
import com.galnelix.smartbox.monitor.InputDeviceNumberActivity;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.service.HideService;

/**
 * 扫描二维码: decodes the camera preview with zxing. A camera's code (ADDCAMERA extra) gives its
 * serial and verify code; a fast lease (HideService.fastLeaseScan) shows the box number on
 * AddDevice_QRcodeActivity; any other code is the number of the box to add, named next in
 * DeviceSettingActivity. The number can also be typed (InputDeviceNumberActivity).
 */
public class CaptureActivity extends HissFatherActivity implements Camera.PreviewCallback {
	private SurfaceView previewView;
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		HideService.getInstance().addActivity(this);
		previewView = (SurfaceView) findViewById(R.id.capture_preview);
		previewView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// the camera opened in onResume shows its preview once the surface exists
				if (camera != null) {
					try {
						camera.setPreviewDisplay(holder);
						camera.startPreview();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});
		findViewById(R.id.capture_back).setOnClickListener(this);
		findViewById(R.id.capture_input_number).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(previewView.getHolder());
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseCamera();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.capture_back:
			finish();
			break;
		case R.id.capture_input_number:
			startActivity(new Intent(this, InputDeviceNumberActivity.class));
			break;
		}
	}

	/**
	 * Each preview frame (NV21: its first width*height bytes are the grey image) is searched for a
	 * QR code; frames without one are skipped.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		try {
			Camera.Size size = cam.getParameters().getPreviewSize();
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
					size.width, size.height, false);
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			releaseCamera();
			handleResult(result.getText());
		} catch (Exception e) {
			// No code in this frame.
		}
	}

	void handleResult(String code) {
		Intent intent;
		if (getIntent().getStringExtra("ADDCAMERA") != null) {
			// A camera's label code holds lines: maker, serial, verify code, model.
			String[] lines = code.split("\\r?\\n|\\r");
			HideService.cameraSerial = lines.length > 1 ? lines[1] : lines[0];
			HideService.verifyCode = lines.length > 2 ? lines[2] : "";
			intent = new Intent(this, DeviceSettingActivity.class);
		} else if (HideService.fastLeaseScan) {
			HideService.fastLeaseScan = false;
			HideService.newBoxNum = code;
			intent = new Intent(this, AddDevice_QRcodeActivity.class);
		} else {
			HideService.newBoxNum = code;
			// 门锁（Lock_HN）先唤醒，在线后再设置
			intent = new Intent(this, "Lock_HN".equals(HideService.addDeviceType) ? AddLock_NB.class : DeviceSettingActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
