/*
 * Lets the user pick and connect a Bluetooth printer. The print button checks the BLUETOOTH
 * permission on API 23 and up, then openBlueTooth either opens Activity_DeviceList or asks the
 * system to turn Bluetooth on, and after that prompt the device list opens. When the list returns
 * a name and an address, the screen locks, any earlier port is closed and a new one is opened on a
 * background thread. On success printstate is shown and the printer's name and MAC are saved to
 * the "XTTLCPrinter" preferences.
 */
package com.talnelio.base.xttlc.fragment;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.xttlc.Activity_DeviceList;

public class XTTLCSetPrintFragment extends SCBaseFragment {
	TextView print;
	TextView printstate;

	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Request code for the system enable-Bluetooth prompt. The device list screen uses 999 both as
	 * its request code and as the result code it is expected to return.
	 */
	private static final int REQUEST_ENABLE_BT = 1;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_xttlc_set_print, null);
		print = view.findViewById(R.id.print);
		printstate = view.findViewById(R.id.printstate);
		print.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The runtime permission check applies only from API 23 on. When the permission is
				// missing it is requested with code 100 and the click does nothing more.
				if (Build.VERSION.SDK_INT >= 23) {
					if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
						ConnectType = "Bluetooth";
						openBlueTooth();
					} else {
						ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.BLUETOOTH}, 100);
					}

				} else {
					ConnectType = "Bluetooth";
					openBlueTooth();
				}
			}
		});
		return view;
	}

	private String ConnectType = "";

	private void openBlueTooth() {
		// 获取本地蓝牙适配器，即蓝牙设备
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			// 说明本地蓝牙设备不存在
			Toast.makeText(getActivity(), "不支持蓝牙", Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断蓝牙设备是否开启
		if (mBluetoothAdapter.isEnabled()) {
			// 蓝牙设备已开启，选择打印机
			Intent intent = new Intent(getActivity(), Activity_DeviceList.class);
			startActivityForResult(intent, 999);
		} else {
			if (!mBluetoothAdapter.isEnabled()) {
				// 蓝牙设备没有开启，提示用户，让用户开启
				Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(intent, REQUEST_ENABLE_BT);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// The device list must also answer with result code 999; any other result is ignored
			// for this request.
			if (requestCode == 999 && resultCode == 999) {
				String toothName = data.getStringExtra("toothName");
				String toothAddress = data.getStringExtra("toothAddress");

				// The screen is locked before the name and address check, so the failure branch
				// below has to unlock it as well.
				LockScreen("连接中");

				if (toothName != null && toothName.length() > 0 && toothAddress != null && toothAddress.length() > 0) {
					// 初始化
					new HPRTPrinterHelper(getActivity().getApplicationContext(), toothName);
					// The connect blocks until the printer answers, so it runs off the UI thread and
					// its result is shown back on it.
					final Activity activity = getActivity();
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// 先将之前的连接断开
								HPRTPrinterHelper.PortClose();

								// A return value of 0 is taken as a successful connection; any
								// other value hides printstate.
								final int r = HPRTPrinterHelper.PortOpen("Bluetooth," + toothAddress);
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (r == 0) {
											UnlockScreen();
											printstate.setVisibility(View.VISIBLE);

											// The name and MAC are saved only after a successful
											// open.
											SharedPreferences sharedPreferences = activity.getSharedPreferences("XTTLCPrinter", Context.MODE_PRIVATE); //私有数据
											SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
											editor.putString("PrinterName", toothName);
											editor.putString("PrinterMac", toothAddress);
											editor.commit();//提交修改

										} else {
											UnlockScreen();
											printstate.setVisibility(View.GONE);


										}
									}
								});
							} catch (Exception e) {

								// An exception only unlocks the screen, and printstate keeps
								// whatever visibility it had.
								e.printStackTrace();

								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										UnlockScreen();
									}
								});
							}
						}
					}).start();
				} else {
					Toast.makeText(getActivity(), "请重新选择打印机！", Toast.LENGTH_SHORT).show();
					UnlockScreen();
				}


			}
			// Reached only when the returned Intent is non-null. It opens the device list without
			// checking resultCode.
			if (requestCode == REQUEST_ENABLE_BT) {
				Intent intent = new Intent(getActivity(), Activity_DeviceList.class);
				startActivityForResult(intent, 999);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
