/*
 * Shows the init result on the main thread: message 10000 dismisses MergeUtils' progress dialog
 * and toasts msg.obj as a String; other messages are ignored.
 */
package com.ralrenix.mergepay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class DwHandler extends Handler {

	private Context context;

	public DwHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000) { // 初始化结果
			MergeUtils.getInstances().dismissProgressDialog();
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
