/*
 * Hosts the game's Cocos2d-x activity and connects native game code to Android services:
 * vibration, a chooser for opening a web page, and in-app payment. Pay turns a numeric id into a
 * payment code and posts a message to a static Handler, which calls MergeUtils.pay. The listener
 * sends success to a native callback picked by m_nPayID, and sends failure to vibration plus
 * ReviveFail for revive purchases. The static methods use s_HH and thisActivity, so onCreate must
 * have run first.
 */
package org.cocos2dx.HappyHeroesNZ;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.Toast;

import com.ralrenix.mergepay.MergeUtils;
import com.ralrenix.mergepay.PayResult;
import com.ralrenix.mergepay.UnityPayListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class HappyHeroes extends Cocos2dxActivity {

	/**
	 * Set in onCreate and dereferenced by the static methods and the payment listener.
	 */
	public static HappyHeroes s_HH;
		
	public static Activity thisActivity;
	
	private static boolean _threadSwitch = false;
	private static boolean m_bIsPause;
	public static int m_nPayID = 0; // 支付成功后的处理：1-跳转至选关界面，2-直接进入关卡，3-跳转至菜单，4-SuccessOver，5-SuccessCover
	public static boolean bIsPaying;
	public static int num = 0;
	public static boolean m_bIsRevive = false; // 是否是复活手段
	// 支付代码数字
	public static String str = "";

	static Handler mHandler;

	static {
		// Loaded in a static initializer, so the native methods below are bound before any
		// instance exists.
		System.loadLibrary("igame");
	}

	// 支付消息处理
	static Handler handler = new Handler() {

		// Only what == 1, as posted by Pay, is handled. The static str is read when the message is
		// handled, not when it is posted.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				try {
					// Any exception thrown while starting payment is swallowed, so neither
					// callback runs in that case.
					MergeUtils.pay(s_HH, str, new UnityPayListener() {

						@Override
						public void PayResult(String payCode, int errorId,
								String message, Object callBackInfo) {
							// Failed, cancelled and unknown results all take the failure path.
							switch (errorId) {
							case PayResult.PAY_RESULT_SUCCESS:// 购买成功
								s_HH.onSuccessPayCallBack();
								Toast.makeText(s_HH, "购买成功", Toast.LENGTH_SHORT)
										.show();
								break;
							case PayResult.PAY_RESULT_FAILED:// 购买失败
								s_HH.onFailPayCallBack();
								Toast.makeText(s_HH, "购买失败",
										Toast.LENGTH_SHORT).show();
								break;

							case PayResult.PAY_RESULT_CANNEL:// 购买取消
								s_HH.onFailPayCallBack();
								Toast.makeText(s_HH, "购买取消",
										Toast.LENGTH_SHORT).show();
								break;

							default:// 默认购买失败
								s_HH.onFailPayCallBack();
								Toast.makeText(s_HH, "购买失败",
										Toast.LENGTH_SHORT).show();
								break;
							}
						}

					});
				} catch (Exception e) {
				}
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		s_HH = this;
		
		thisActivity = this;
		
		MergeUtils.getInstances().sdkInit(this);

		bIsPaying = false;
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// HappyHeroes should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	
	// 设置游戏判断是否退到后台的标志位
	public static void SetPauseStatus(boolean b)
	{
		// onPause posts the native PAUSE only while this flag is true.
		m_bIsPause = b;
	}

    // 振动
    public static void Vibrate() {
        Vibrator vb = (Vibrator) s_HH.getApplication().getSystemService(VIBRATOR_SERVICE);
        // 处理手机震动，第一个数组参数意为先等待100毫秒，然后震动10毫秒，再等待100毫秒，再震动500毫秒
        // 第二个参数为-1不重复震动
        vb.vibrate(new long[]{100, 10, 100, 500}, -1);
    }

	// 音乐是否打开
	public static boolean IsMusicEnabled() {
		return true;
	}

	public static void MoreGames() {
		// The chooser has no title and is started from the static thisActivity.
		Intent web189 = new Intent(Intent.ACTION_VIEW);
		web189.setData(Uri.parse("http://wapgame.189.cn/hd/yx?CAF=20110041"));
		web189 = Intent.createChooser(web189, null);
		thisActivity.startActivity(web189);
	}
	
	/**
	 * The hundreds digit picks the action after success, and the last two digits give the payment
	 * code. For 205: m_nPayID is 2 and 5 is below 9, so str becomes "105" and the purchase counts
	 * as a revive. For 312: m_nPayID is 3 and 12 + 99 gives "111".
	 */
	public static void Pay(int id) {
		if (id == 205) {
			m_bIsRevive = true;
		} else {
			m_bIsRevive = false;
		}
		m_nPayID = id / 100;
		int nTempID = id % 100;
		if (nTempID < 9)
			nTempID += 100;
		else
			nTempID += 99;
		
		str = String.valueOf(nTempID);
		
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	// 支付成功回调后的处理
	final void onSuccessPayCallBack() {
		// Posted with runOnGLThread so the native code runs on the renderer thread. An m_nPayID
		// outside 1 to 5 does nothing.
		s_HH.runOnGLThread(new Runnable() {
			public void run() {
				switch (m_nPayID) {
				case 1:
					SuccessChoose();
					break;
				case 2:
					SuccessGame();
					break;
				case 3:
					SuccessMenu();
					break;
				case 4:
					SuccessOver();
					break;
				case 5:
					SuccessCover();
					break;
				default:
					break;
				}
			}
		});
	}

	final void onFailPayCallBack() {
        Vibrate();
		if (m_bIsRevive) { // 复活失败
			// Cleared before posting, so later failures skip ReviveFail until Pay(205) sets the
			// flag again.
			m_bIsRevive = false;
			s_HH.runOnGLThread(new Runnable() {
				public void run() {
					ReviveFail();
				}
			});
		}
	}

	// --- 父类函数复写 -----------

	@Override
	public void showDialog(final String pTitle, final String pMessage) {
		super.showDialog(pTitle, pMessage);
	}

	@Override
	public void showEditTextDialog(final String pTitle, final String pContent,
			final int pInputMode, final int pInputFlag,
			final int pReturnType, final int pMaxLength) {
		super.showEditTextDialog(pTitle, pContent, pInputMode, pInputFlag,
				pReturnType, pMaxLength);
	}

	@Override
	public void runOnGLThread(final Runnable pRunnable) {
		super.runOnGLThread(pRunnable);
	}
	
	@Override
	public void init(){
		super.init();
	}


	@Override
	protected void onPause() {
		super.onPause();
		if (m_bIsPause)
		{
			this.runOnGLThread(new Runnable() {
				public void run() {
					PAUSE();
				}
			});
		}
	}
	
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Native callbacks from the igame library, invoked here only through runOnGLThread.
	 */
	public static native void ReviveFail();
	
	public static native void SuccessCover();

	public static native void SuccessGame();

	public static native void SuccessMenu();

	public static native void SuccessOver();
	
	public static native void SuccessChoose();
	
	public static native void PAUSE();

}
