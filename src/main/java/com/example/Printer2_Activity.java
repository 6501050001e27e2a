/*
 * Drives a Bluetooth label printer from an Android screen. Once Bluetooth is on, KeyListenerInit
 * wires the controls and creates a BluetoothService that reports back through mHandler. The user
 * picks a device through DeviceListActivity, and the handler's state messages turn the controls on
 * or off through IsEnable. Print actions build text command lines with LabelCommand, end each with
 * a newline and pass them to SendDataString, which writes them as GBK bytes only while the service
 * reports STATE_CONNECTED. printStringPL replays commands stored in the first TestBean row, and
 * printPrice sends PDF pages as bitmaps.
 */
package com.example;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bluetooth.sdk.BluetoothService;
import com.bluetooth.sdk.DeviceListActivity;
import com.dradeza.LabelCommand;
import com.example.bluetoothprint.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.litepal.crud.DataSupport;

public class Printer2_Activity extends Activity implements View.OnClickListener {
	private static final String TAG = "Printer2_Activity";
	private static final boolean DEBUG = true;

	// Message types sent from the BluetoothService Handler
	public static final int MESSAGE_STATE_CHANGE = 1;
	/**
	 * mHandler switches on these values in msg.what; MESSAGE_READ and MESSAGE_WRITE have no case
	 * there, so such messages are ignored.
	 */
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;
	public static final int MESSAGE_CONNECTION_LOST = 6;
	public static final int MESSAGE_UNABLE_CONNECT = 7;
	// Key names received from the BluetoothService Handler
	public static final String DEVICE_NAME = "printer_device_name";
	/**
	 * Bundle keys read in mHandler: DEVICE_NAME fills mConnectedDeviceName, and TOAST holds the
	 * text shown for MESSAGE_TOAST.
	 */
	public static final String TOAST = "toast";

	// Intent request codes
	private static final int REQUEST_CONNECT_DEVICE = 1;
	/**
	 * onActivityResult uses these codes to tell the device-picker result from the Bluetooth-enable
	 * result.
	 */
	private static final int REQUEST_ENABLE_BT = 2;

	// Layout Views
	private TextView mTitle;
	private RadioButton width_58mm, width_80;
	private RadioButton RbtnGapOn, RbtnGapOff, RbtnPeelOn, RbtnPeelOff,
			RbtnDirectionOn, RbtnDirectionOff;
	private Button button_scan, BtnSendData, BtnSendTest, BtnDisConnected;
	EditText editText;
	// Name of the connected device
	private String mConnectedDeviceName = null;
	// Local Bluetooth adapter
	private BluetoothAdapter mBluetoothAdapter = null;
	// Member object for the print services
	private BluetoothService mService = null;

	/**
	 * Set from the width radio buttons in onClick. Because it is static, every instance of this
	 * activity in the process shares the value.
	 */
	private static boolean is58mm = true;

	private final static int QR_WIDTH = 350;
	private final static int QR_HEIGHT = 350;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DEBUG)
			Log.e(TAG, "+++ ON CREATE +++");
		setContentView(R.layout.print2);  //绑定print2 layout;

		// Set up the custom title
		mTitle = (TextView) findViewById(R.id.title_left_text);
		mTitle.setText(R.string.app_title);
		// From here on mTitle is the right-hand title view, which mHandler rewrites with the
		// connection state.
		mTitle = (TextView) findViewById(R.id.title_right_text);
		// Get local Bluetooth adapter
		// 获取本地BluetoothAdapter
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// If the adapter is null, then Bluetooth is not supported
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// If BT is not on, request that it be enabled.
		// KeyListenerInit() will then be called during onActivityResult
		//如果BT不打开，请求打开
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
			// Otherwise, setup the session
		} else {
			// mService is null only before the first KeyListenerInit, so the views are wired once
			// per instance even though onStart runs each time the activity returns to the
			// foreground.
			if (mService == null) {
				KeyListenerInit();
			}
		}
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		// Performing this check in onResume() covers the case in which BT was
		// not enabled during onStart(), so we were paused to enable it...
		// onResume() will be called when ACTION_REQUEST_ENABLE activity
		// returns.

		if (mService != null) {
			if (mService.getState() == BluetoothService.STATE_NONE) {
				// The service is only started when nothing is running yet.
				mService.start();
			}
		}
	}

	@Override
	public synchronized void onPause() {
		super.onPause();
		if (DEBUG)
			Log.e(TAG, "- ON PAUSE -");
	}

	@Override
	public void onStop() {
		super.onStop();
		if (DEBUG)
			Log.e(TAG, "-- ON STOP --");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mService != null) {
			// Stopping the service here ends any open printer connection along with the activity.
			mService.stop();
		}
		if (DEBUG)
			Log.e(TAG, "--- ON DESTROY ---");
	}

	/**
	 * 初始化按键事件
	 */
	private void KeyListenerInit() {

		// IsEnable dereferences every view looked up here, so all of them must be assigned before
		// the IsEnable(false) call below.
		editText = (EditText) findViewById(R.id.edit_text_out);

		width_58mm = (RadioButton) findViewById(R.id.width_58mm);
		width_58mm.setOnClickListener(this);

		width_80 = (RadioButton) findViewById(R.id.width_80mm);
		width_80.setOnClickListener(this);

		RbtnGapOn = (RadioButton) findViewById(R.id.RbtnGapOn);
		RbtnGapOn.setOnClickListener(this);
		RbtnGapOff = (RadioButton) findViewById(R.id.RbtnGapOff);
		RbtnGapOff.setOnClickListener(this);

		RbtnPeelOn = (RadioButton) findViewById(R.id.RbtnPeelOn);
		RbtnPeelOn.setOnClickListener(this);
		RbtnPeelOff = (RadioButton) findViewById(R.id.RbtnPeelOff);
		RbtnPeelOff.setOnClickListener(this);

		RbtnDirectionOn = (RadioButton) findViewById(R.id.RbtnDirectionOn);
		RbtnDirectionOn.setOnClickListener(this);
		RbtnDirectionOff = (RadioButton) findViewById(R.id.RbtnDirectionOff);
		RbtnDirectionOff.setOnClickListener(this);

		button_scan = (Button) findViewById(R.id.button_scan);
		button_scan.setOnClickListener(this);

		BtnSendData = (Button) findViewById(R.id.BtnSendData);
		BtnSendData.setOnClickListener(this);

		BtnSendTest = (Button) findViewById(R.id.BtnSendTest);
		BtnSendTest.setOnClickListener(this);

		BtnDisConnected = (Button) findViewById(R.id.BtnDisConnected);
		BtnDisConnected.setOnClickListener(this);

		// Starts with the print controls disabled and only scanning enabled, until mHandler
		// reports STATE_CONNECTED.
		IsEnable(false);

		// The service reports state changes, the device name and errors to this activity through
		// the handler passed here.
		mService = new BluetoothService(this, mHandler);

	}

	@Override
	public void onClick(View v) {

		int i = v.getId();
		if (i == R.id.button_scan) {
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			// The chosen device address comes back in onActivityResult under
			// REQUEST_CONNECT_DEVICE.
			startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
		} else if (i == R.id.BtnDisConnected) {
			// Disables the controls at once rather than waiting for a handler message.
			mService.stop();
			IsEnable(false);
		} else if (i == R.id.width_58mm || i == R.id.width_80mm) {
			// Keeps the two width buttons exclusive by hand. Clicking 58 mm sets is58mm to true,
			// checks it and unchecks 80 mm. Clicking 80 mm does the reverse.
			is58mm = (v == width_58mm);
			width_58mm.setChecked(is58mm);
			width_80.setChecked(!is58mm);
		} else if (i == R.id.RbtnGapOn || i == R.id.RbtnGapOff) {
			// gap buttons need no handling here
		} else if (i == R.id.BtnSendData) {
			// The text is trimmed. An empty entry still sends a TEXT command, because
			// SendDataString checks the length of the whole command line.
			String str = editText.getText().toString().trim();
			// The label size follows the width choice: 58 mm sends size 80 by 40, anything else
			// 110 by 70. The sequence then clears the buffer, draws the text at the origin and
			// prints one copy.
			if (width_58mm.isChecked()) {
				SendDataString(LabelCommand.Add_Size(80, 40) + "\n");
			} else {
				SendDataString(LabelCommand.Add_Size(110, 70) + "\n");
			}
			SendDataString(LabelCommand.Add_CLS() + "\n"); //Erasing image buffer;
			SendDataString(LabelCommand.Add_Text_N(0, 0, "10", 0, 1, 1, str) + "\n");
			SendDataString(LabelCommand.Add_Print(1, 1) + "\n");  //print out;
		} else if (i == R.id.BtnSendTest) {
			printStringPL();
		}
	}

	public void printStringPL() {
		// Uses the first stored TestBean row as a command script. On first use no row exists, so a
		// placeholder row is saved and nothing is printed; later calls send its content.
		TestBean result = DataSupport.findFirst(TestBean.class);
		if (result == null) {
			result = new TestBean();
			result.setTspl("test");
			result.save();
		} else {
			String str = result.getTspl();
			// Splits on newline characters and sends each piece with its own newline, so a stored
			// "A\nB" goes out as "A\n" then "B\n". split drops trailing empty pieces, while an
			// empty line in the middle is sent as a bare newline.
			String[] arr = str.split("\\n");
			List<String> list = Arrays.asList(arr);
			for (int i = 0; i < list.size(); i++) {
				String s = list.get(i);
				SendDataString(s+"\n");
			}
		}
	}

	/**
	 * 发送数据
	 */
	private void SendDataString(String str) {
		// Each call checks the connection on its own. If a multi-command print loses the
		// connection partway, only the commands before the drop are sent, and each later one shows
		// a toast.
		if (mService.getState() != BluetoothService.STATE_CONNECTED) {
			Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		Log.e("Print",str);
		// Empty strings are never written.
		if (str.length() > 0) {
			try {
				// GBK encoding carries the Chinese label text as double-byte characters. If the
				// charset is unsupported, the stack trace is logged and nothing is sent.
				mService.write(str.getBytes("GBK"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送byte数组
	 */
	private void SendDataByte(byte[] b) {
		// Uses the same connection guard as SendDataString, but for raw bitmap bytes, which must
		// not pass through string encoding.
		if (mService.getState() != BluetoothService.STATE_CONNECTED) {
			Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		mService.write(b);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (DEBUG)
			Log.d(TAG, "onActivityResult " + resultCode);
		switch (requestCode) {
			case REQUEST_CONNECT_DEVICE:
				// When DeviceListActivity returns with a device to connect
				if (resultCode == Activity.RESULT_OK) {
					// Get the device MAC address
					String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
					// Get the BLuetoothDevice object
					if (BluetoothAdapter.checkBluetoothAddress(address)) {
						// Reached only for a well-formed address; getRemoteDevice throws
						// IllegalArgumentException for a malformed one.
						BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
						// Attempt to connect to the device
						mService.connect(device);
					}
				}
				break;
			// The first-time setup that onStart skipped happens here once the user turns Bluetooth
			// on. If the user refuses, the activity closes.
			case REQUEST_ENABLE_BT:
				// When the request to enable Bluetooth returns
				if (resultCode == Activity.RESULT_OK) {
					KeyListenerInit();
				} else {
					// User did not enable Bluetooth or an error occured
					Log.d(TAG, "BT not enabled");
					Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
					finish();
				}
		}
	}

	// The Handler that gets information back from the BluetoothService
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		// The Handler was created on the main thread while the activity was built, so it runs
		// there and may update views directly.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_STATE_CHANGE:
					if (DEBUG)
						Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
					switch (msg.arg1) {
						case BluetoothService.STATE_CONNECTED:
							mTitle.setText(R.string.title_connected_to);
							// Shows the name from the last MESSAGE_DEVICE_NAME received.
							mTitle.append(mConnectedDeviceName);
							// Only this state enables the controls. A fall back to LISTEN or NONE
							// changes the title, and the controls are disabled only by
							// MESSAGE_CONNECTION_LOST or the disconnect button.
							IsEnable(true);
							break;
						case BluetoothService.STATE_CONNECTING:
							mTitle.setText(R.string.title_connecting);
							break;
						case BluetoothService.STATE_LISTEN:
						case BluetoothService.STATE_NONE:
							mTitle.setText(R.string.title_not_connected);
							break;
					}
					break;
				case MESSAGE_DEVICE_NAME:
					mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
					Toast.makeText(getApplicationContext(),
							"Connected to " + mConnectedDeviceName,
							Toast.LENGTH_SHORT).show();
					break;
				case MESSAGE_TOAST:
					Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST), Toast.LENGTH_SHORT)
							.show();
					break;
				case MESSAGE_CONNECTION_LOST:
					Toast.makeText(getApplicationContext(), "Device connection was lost", Toast.LENGTH_SHORT)
							.show();
					// Disables the print controls and re-enables scanning so the user can pick a
					// device again.
					IsEnable(false);
					break;
				case MESSAGE_UNABLE_CONNECT:
					Toast.makeText(getApplicationContext(), "Unable to connect device", Toast.LENGTH_SHORT)
							.show();
					// A failed connection only shows a toast; the controls keep their current
					// enabled state.
					break;
			}
		}
	};

	/**
	 *  打印测试
	 */
	private void PrintTest(int select) {

		// Select 1 lays out a test label of size 80 by 40, and select 2 lays out one of 110 by 40.
		// Any other value sends nothing. Each label sends size, gap, peel and direction first,
		// then CLS, then the drawing, then PRINT, followed by the GAP, BLINE, TEAR and OFFSET
		// commands.
		if (select == 1) {
			// this part will define paper size of the label 设置标签规格参数
			SendDataString(LabelCommand.Add_Size(80, 40) + "\n");
			// this part will define the gap between's label 设置标签 间隙参数
			if (RbtnGapOn.isChecked()) {
				// If neither gap button is checked, no GAP command is sent at all. Peel and
				// direction instead fall back to OFF and 0.
				SendDataString(LabelCommand.Add_GAP(3, 0) + "\n");
			} else if (RbtnGapOff.isChecked()) {
				SendDataString(LabelCommand.Add_GAP(0, 0) + "\n");
			}
			// this will set the peel mode 设置剥离模式
			if (RbtnPeelOn.isChecked()) {
				SendDataString(LabelCommand.Add_SETPEEL("ON") + "\n");
			} else {
				SendDataString(LabelCommand.Add_SETPEEL("OFF") + "\n");
			}
			// Printing direction 打印方向，镜像打印
			if (RbtnDirectionOn.isChecked()) {
				SendDataString(LabelCommand.Add_DIRECTION(1) + "\n");
			} else {
				SendDataString(LabelCommand.Add_DIRECTION(0) + "\n");
			}
			// CLS comes after the setup commands and before any drawing, so drawing starts on a
			// cleared buffer.
			SendDataString(LabelCommand.Add_CLS() + "\n");
			// text Setting 文本设置
			SendDataString(LabelCommand.Add_Text_N(252, 13, "10", 0, 1, 1, "样例科技") + "\n");
			SendDataString(LabelCommand.Add_Text_N(6, 39, "10", 0, 1, 1, "测试例子测试例子测试例子测试例子测试例子试例子") + "\n");

			SendDataString(LabelCommand.Add_Text_N(6, 65, "10", 0, 1, 1, "12334567890abcdefghigjklmnopqrstuvwxyz!#@%();>") + "\n");
			SendDataString(LabelCommand.Add_Text_N(6, 92, "9", 0, 1, 1, "12334567890abcdefghigjklmnopqrstuvwxyz!#@%()!@#$%^&*()_+|:?><.") + "\n");
			// this part is for barcode settings 条形码设置

			SendDataString(LabelCommand.Add_Text_N(325, 279, "10", 0, 1, 1, "打印机 ABCabc123") + "\n");
			SendDataString(LabelCommand.Add_BARCODE(20, 139, "CODE128", 138, 1, 0, 2, 3, "A123456A") + "\n");
			// Three boxes: an outer frame from y 5, a lower band from y 125, and a lower-right
			// cell from x 280, which holds the QR code placed at x 357.
			SendDataString(LabelCommand.Add_BOX(0, 5, 576, 315, 5) + "\n");
			SendDataString(LabelCommand.Add_BOX(0, 125, 576, 315, 5) + "\n");
			SendDataString(LabelCommand.Add_BOX(280, 125, 576, 315, 5) + "\n");

			// qrcode
			SendDataString(LabelCommand.Add_QRCODE(357, 145, "H", 4, "A", 0, 1, 1, "打印机 ABCabc123") + "\n");

			// Print out
			SendDataString(LabelCommand.Add_Print(1, 1) + "\n");
			SendDataString(LabelCommand.Add_GAP(3, 0) + "\n");
			SendDataString(LabelCommand.Add_BLINE(3, 0) + "\n"); //设置黑线标签
			SendDataString(LabelCommand.Add_TEAR("ON") + "\n"); //设置打印撕拉模式
			SendDataString(LabelCommand.Add_OFFSET(3) + "\n");

		} else if (select == 2) {
			// Same sequence as select 1 with a wider size, and x positions moved right to fit. For
			// example, the heading moves from 252 to 365, and the boxes reach 795 instead of 576.
			SendDataString(LabelCommand.Add_Size(110, 40) + "\n");
			if (RbtnGapOn.isChecked()) {
				SendDataString(LabelCommand.Add_GAP(3, 0) + "\n");
			} else if (RbtnGapOff.isChecked()) {
				SendDataString(LabelCommand.Add_GAP(0, 0) + "\n");
			}
			if (RbtnPeelOn.isChecked()) {
				SendDataString(LabelCommand.Add_SETPEEL("ON") + "\n");
			} else {
				SendDataString(LabelCommand.Add_SETPEEL("OFF") + "\n");
			}
			if (RbtnDirectionOn.isChecked()) {
				SendDataString(LabelCommand.Add_DIRECTION(1) + "\n");
			} else {
				SendDataString(LabelCommand.Add_DIRECTION(0) + "\n");
			}
			SendDataString(LabelCommand.Add_CLS() + "\n");
			SendDataString(LabelCommand.Add_Text_N(365, 13, "10", 0, 1, 1, "样例科技") + "\n");
			SendDataString(LabelCommand.Add_Text_N(7, 39, "10", 0, 1, 1, "测试例子测试例子测试例子测试例子测试例子测试例子测试例子测试例子T") + "\n");
			SendDataString(LabelCommand.Add_Text_N(7, 65, "10", 0, 1, 1, "12334567890abcdefghigjklmnopqrstuvwxyz!#@%();>abcdefghigjklmnopqr") + "\n");
			SendDataString(LabelCommand.Add_Text_N(16, 92, "9", 0, 1, 1, "12334567890abcdefghigjklmnopqrstuvwxyz!#@%()!@#$%^&*()_+|:?><.12334567890abcdefghighlm") + "\n");

			SendDataString(LabelCommand.Add_Text_N(500, 279, "10", 0, 1, 1, "打印机 ABCabc123") + "\n");
			SendDataString(LabelCommand.Add_BARCODE(95, 139, "CODE128", 138, 1, 0, 2, 3, "A123456A") + "\n");

			SendDataString(LabelCommand.Add_BOX(5, 5, 795, 315, 5) + "\n");
			SendDataString(LabelCommand.Add_BOX(5, 125, 795, 315, 5) + "\n");
			SendDataString(LabelCommand.Add_BOX(400, 125, 795, 315, 5) + "\n");

			// qrcode
			SendDataString(LabelCommand.Add_QRCODE(537, 145, "H", 4, "A", 0, 1, 1, "打印机 ABCabc123") + "\n");

			SendDataString(LabelCommand.Add_Print(1, 1) + "\n");
			SendDataString(LabelCommand.Add_GAP(3, 0) + "\n");
			SendDataString(LabelCommand.Add_BLINE(3, 0) + "\n"); //设置黑线标签
			SendDataString(LabelCommand.Add_TEAR("ON") + "\n"); //设置打印撕拉模式
			SendDataString(LabelCommand.Add_OFFSET(3) + "\n");

		}

	}

	/**
	 * 从asset中获取图片
	 */
	private Bitmap getImageFromAssetsFile(String fileName) {
		// Returns null when the asset cannot be opened, since the IOException is only logged. It
		// also returns null when decodeStream cannot decode the data.
		Bitmap image = null;
		AssetManager am = this.getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Enables the print controls when connected; the scan button gets the opposite state.
	 */
	private void IsEnable(Boolean enable) {
		editText.setEnabled(enable);
		width_58mm.setEnabled(enable);
		width_80.setEnabled(enable);
		RbtnGapOn.setEnabled(enable);
		RbtnGapOff.setEnabled(enable);
		RbtnDirectionOn.setEnabled(enable);
		RbtnDirectionOff.setEnabled(enable);
		RbtnPeelOn.setEnabled(enable);
		RbtnPeelOff.setEnabled(enable);
		BtnSendData.setEnabled(enable);
		BtnSendTest.setEnabled(enable);
		BtnDisConnected.setEnabled(enable);
		// The scan button gets the opposite state, so a device can be chosen only while the print
		// controls are disabled.
		button_scan.setEnabled(!enable);
	}

	public void printPrice(View view) {
		// The PDF path comes from the launching intent's "URL" extra. Each page PdfTool returns is
		// sent as its own label.
		String filename = getIntent().getStringExtra("URL");
		// 将pdf转换为bitmap
		try {
			List<Bitmap> bitmap = PdfTool.pdfToBitmap(filename);
			for(int i=0; i<bitmap.size(); i++) {
				Bitmap mBitmap = bitmap.get(i);
				// Each page appears in the preview before it is sent, so after the loop the view
				// shows the last page.
				ImageView imageView = (ImageView) findViewById(R.id.imageview);
				imageView.setImageBitmap(mBitmap);

				// Raster width in dots: 384 for 58 mm and 576 for 80 mm. If neither is checked, it
				// stays 384.
				int nPaperWidth = 384;
				if (width_58mm.isChecked())
					nPaperWidth = 384;
				else if (width_80.isChecked())
					nPaperWidth = 576;
				if (mBitmap != null && mBitmap != null) {
					// 设置标签参数
					SendDataString(LabelCommand.Add_Size(78, 40) + "\n");
					SendDataString(LabelCommand.Add_OFFSET(1) + "\n");
					if (RbtnGapOn.isChecked()) {
						SendDataString(LabelCommand.Add_GAP(3, 0) + "\n");
					} else if (RbtnGapOff.isChecked()) {
						SendDataString(LabelCommand.Add_GAP(0, 0) + "\n");
					}
					if (RbtnPeelOn.isChecked()) {
						SendDataString(LabelCommand.Add_SETPEEL("ON") + "\n");
					} else {
						SendDataString(LabelCommand.Add_SETPEEL("OFF") + "\n");
					}
					if (RbtnDirectionOn.isChecked()) {
						SendDataString(LabelCommand.Add_DIRECTION(1) + "\n");
					} else {
						SendDataString(LabelCommand.Add_DIRECTION(0) + "\n");
					}
					SendDataString(LabelCommand.Add_CLS() + "\n");
					// 位图设置
					LabelCommand PG = new LabelCommand();
					LabelCommand.addBitmap(0, 0, nPaperWidth, mBitmap);
					Vector<Byte> datas = PG.getCommand();
					byte[] bytes = GpUtils.ByteTo_byte(datas);
					SendDataByte(bytes);
					// 打印
					SendDataString(LabelCommand.Add_Print(1, 1) + "\n");
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
