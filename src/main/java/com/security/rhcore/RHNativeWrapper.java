/*
 * Loads the native library once at class initialisation and relays its detections to the app.
 * Start stores the host activity and an optional listener, then calls the native three-argument
 * Start. AlertCallBack records the alert code, detail and close flag in shared fields, which
 * MyAlertMsg's dialog later reads on the UI thread.
 */
package com.security.rhcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;

public class RHNativeWrapper extends Activity {
	private Activity activity = null;
	private int alertCode = 0;
	private String alertDetail = null;
	private boolean closeAppOnAlert = false;
	private AlertListener alertListener = null;

	static {
		try {
			System.loadLibrary("rhcore");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The dialog builder and the OK handler use the stored activity, so calling the native Start
	 * directly leaves activity null.
	 */
	public boolean Start(Activity _activity, android.content.res.AssetManager assetManager, String serial, AlertListener listener) {
		activity = _activity;
		alertListener = listener;

		return Start(_activity, assetManager,serial);
	}

	// Reports a detection; a registered listener takes precedence over the built-in dialog.
	public void AlertCallBack(int alert, String alertMsg, boolean bShowAlert, boolean bCloseApp) {
		alertCode = alert;
		alertDetail = alertMsg;

		// Kept in a field because the dialog and its OK handler read it later, when they run.
		closeAppOnAlert = bCloseApp;
		
		if (alertListener != null) {
			alertListener.onAlert(alert, alertMsg);
		} else {
			// With a listener registered, bShowAlert is ignored and no dialog is built.
			if (bShowAlert == true) {
				MyAlertMsg();
			}
		}
	}

	public void MyAlertMsg() {
		runOnUiThread(new Runnable() {
			public void run() {

				AlertDialog.Builder aldgb = new AlertDialog.Builder(activity);
				aldgb.setTitle("Security Alert");

				String sErrMsg = null;
				// Codes with no case leave sErrMsg null, so with the close flag set the message
				// becomes "null\r\nclose the app"; code 0x07 gives "Rooting is detected.\r\n"
				// followed by the detail.
				switch (alertCode) {
				case 0x02:
				case 0x06:
					sErrMsg = "Hacking is detected.\r\n" + alertDetail;
					break;
				case 0x09:
				case 0x0A:
					sErrMsg = "Hacking is detected.\r\n" + alertDetail;
					break;
				case 0x07:
					sErrMsg = "Rooting is detected.\r\n" + alertDetail;
					break;
				case 0x03:
				case 0x0B:
					sErrMsg = "Macro is detected.\r\n" + alertDetail;
					break;
				case 0x04:
					sErrMsg = "Virtual Environment is detected.\r\n" + alertDetail;
					break;
				}

				if (closeAppOnAlert == true) {
					sErrMsg += "\r\nclose the app";
				}

				aldgb.setMessage(sErrMsg);
				// Not cancelable, so only the OK button dismisses it and runs the close steps.
				aldgb.setCancelable(false);
				aldgb.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Sends the task to the background and finishes the stored activity; the
								// process is killed only when the alert asked to close the app.
								activity.moveTaskToBack(true);
								activity.finish();

								if (closeAppOnAlert == true) {
									android.os.Process
											.killProcess(android.os.Process.myPid());
								}
							}
						});
				aldgb.show();
			}
		});
	}

	public interface AlertListener {
		void onAlert(int alertCode, String alertDetail);
	}
	
	public native boolean Start(Activity _activity, android.content.res.AssetManager assetManager, String serial);
	public native boolean SUI(String sui);
	public native String GCS(String str);
	public native boolean Pause();
	public native boolean Resume();
}
