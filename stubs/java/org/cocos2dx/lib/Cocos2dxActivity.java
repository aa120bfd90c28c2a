// Stand-in for the cocos2d-x engine's activity: a plain Activity whose content is the GL view, with the
// members that HappyHeroes overrides or calls. There is no GL thread here (no EGL under the host), so
// runOnGLThread queues the runnable on the main looper, to run after the current message.
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.widget.EditText;

public class Cocos2dxActivity extends Activity {

	private final Handler mGLHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public void showDialog(String pTitle, String pMessage) {
		new AlertDialog.Builder(this).setTitle(pTitle).setMessage(pMessage).show();
	}

	/**
	 * This stub ignores pInputFlag and pReturnType, whereas cocos2d-x's edit box dialog applies
	 * them as text flags and keyboard return action.
	 */
	public void showEditTextDialog(String pTitle, String pContent, int pInputMode, int pInputFlag,
			int pReturnType, int pMaxLength) {
		EditText edit = new EditText(this);
		edit.setInputType(pInputMode);
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(pMaxLength) });
		edit.setText(pContent);
		new AlertDialog.Builder(this).setTitle(pTitle).setView(edit).show();
	}

	public void runOnGLThread(Runnable pRunnable) {
		mGLHandler.post(pRunnable);
	}
}
