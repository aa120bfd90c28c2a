/*
 * Robolectric tests that drive the HappyHeroes activity through launch, carrier choice, payment,
 * vibration, pause and the engine dialogs. Each test sets the SIM operator and the billing answers
 * through static setters, then reads results back from log lines per tag, the latest toast, the
 * vibrator shadow and HappyHeroes' static fields. Posted main-looper work does not run until
 * idle() is called, so assertions that depend on it come after idle(). The answers live in static
 * fields, so unpaidAgain restores the failing answers and a disabled pause after every test.
 */
package org.cocos2dx.HappyHeroesNZ;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralrenix.mergepay.CommonUtil;
import com.ralrenix.mergepay.FileUtils;
import com.unicom.dcLoader.Utils;

import cn.egame.terminal.paysdk.EgamePay;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class HappyHeroesTest {

	/**
	 * Vibration pattern expected both from Vibrate() and from a failed payment; it is compared by
	 * content with assertArrayEquals.
	 */
	private static final long[] PATTERN = {100, 10, 100, 500};

	@After
	public void unpaidAgain() {
		Purchase.setOrderCode(Purchase.NOT_PAID);
		Utils.setPayInfo("支付失败");
		EgamePay.setAnswer("failed");
		HappyHeroes.SetPauseStatus(false);
	}

	/**
	 * Changes the operator on the shadow TelephonyManager. Tests that launch with null still take
	 * the China Mobile path, as the title test shows.
	 */
	private static void setSim(String operator) {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
	}

	/**
	 * Runs everything queued on the main looper, such as handler messages and runOnGLThread posts.
	 * payOrdersThroughTheHandler shows that nothing queued runs before this call.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The SIM must be set before create(), because the carrier's SDK is chosen during creation.
	 * The final idle lets the init result reach its toast.
	 */
	private static ActivityController<HappyHeroes> launch(String sim) {
		setSim(sim);
		ActivityController<HappyHeroes> controller =
				Robolectric.buildActivity(HappyHeroes.class).create().start().resume();
		idle();
		return controller;
	}

	/**
	 * Collects the messages logged under one tag, in logging order. Indices in the tests count
	 * from the first line logged within that test.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Returns the latest toast once the queued order has run. If a payment shows no toast of its
	 * own, this returns the text of an earlier toast.
	 */
	private static String pay(int id) {
		HappyHeroes.Pay(id);
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	private static ShadowVibrator vibrator() {
		return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
	}

	/**
	 * The first child of the content view must be the GL view. Both static fields must point at
	 * the launched activity.
	 */
	@Test
	public void launchShowsTheGlViewAndSetsTheStatics() {
		HappyHeroes activity = launch(null).get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(activity, HappyHeroes.s_HH);
		assertSame(activity, HappyHeroes.thisActivity);
		assertTrue(logs("DwListener").get(0).startsWith("Init finish"));
	}

	/**
	 * With no operator set, the result is "1". Then 46000 gives 1, 46001 gives 2 and 46003 gives
	 * 3. The SIM is passed as the assertion message, so a failure names the case.
	 */
	@Test
	public void carrierComesFromTheSimOperator() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("1", CommonUtil.getOperator(context));
		String[][] cases = {{"46000", "1"}, {"46001", "2"}, {"46003", "3"},
				{"46011", "1"}};
		for (String[] simAndCarrier : cases) {
			setSim(simAndCarrier[0]);
			assertEquals(simAndCarrier[0], simAndCarrier[1], CommonUtil.getOperator(context));
		}
	}

	/**
	 * The APPID title and the init toast come from the China Mobile path. INIT_DONE means
	 * setAppInfo received a non-null id and key. The progress dialog was created, and the handler
	 * had already dismissed it by the time idle returned.
	 */
	@Test
	public void chinaMobileInitTitlesAndShowsTheResult() {
		HappyHeroes activity = launch(null).get();
		assertEquals("HappyHeroes(APPID:YOUR_APP_ID)", activity.getTitle().toString());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("初始化结果：" + Purchase.getReason(Purchase.INIT_DONE), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * 46003 leaves the title plain and creates no dialog or Unipay log. A second launch in the
	 * same test, with 46001, logs initSDK with type 0.
	 */
	@Test
	public void unicomInitsItsSdkAndTelecomNothing() {
		HappyHeroes activity = launch("46003").get();
		assertEquals("HappyHeroes", activity.getTitle().toString());
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(logs("Unipay").isEmpty());
		launch("46001");
		assertEquals("[initSDK 0]", logs("Unipay").toString());
	}

	/**
	 * Pay sets the static fields at once. 205 gives pay ID 2, code 105 and revive. 105 gives 1 and
	 * 105. 309 gives 3 and 108. Only 205 sets revive.
	 */
	@Test
	public void payIdGivesThePayIdCodeAndRevive() {
		int[] ids = {205, 105, 309};
		String[] codes = {"105", "105", "108"};
		for (int i = 0; i < ids.length; i++) {
			HappyHeroes.Pay(ids[i]);
			assertEquals(ids[i] / 100, HappyHeroes.m_nPayID);
			assertEquals(codes[i], HappyHeroes.str);
			assertEquals(ids[i] == 205, HappyHeroes.m_bIsRevive);
		}
	}

	/**
	 * Right after Pay there is only the initSDK line. The order is logged at index 1 once idle
	 * runs it, so Pay hands the order to a handler instead of billing at once.
	 */
	@Test
	public void payOrdersThroughTheHandler() {
		launch("46001");
		HappyHeroes.Pay(205);
		assertEquals(1, logs("Unipay").size());
		idle();
		assertEquals("order UN105: 支付失败", logs("Unipay").get(1));
	}

	/**
	 * Changing the SIM between payments, with no relaunch, switches the SDK, so the carrier is
	 * read for each payment. On China Mobile, codes 102 and 104 succeed. Index 2 is the third
	 * order. Pay code 150 has no table entry, so it is ordered as null at index 3. On Unicom and
	 * Telecom, a success answer gives 购买成功, a cancel answer gives 购买取消, and anything else gives
	 * 购买失败.
	 */
	@Test
	public void eachCarriersAnswerBecomesThePayResult() {
		launch(null);
		assertEquals("购买失败", pay(101));
		Purchase.setOrderCode(102);
		assertEquals("购买成功", pay(101));
		Purchase.setOrderCode(104);
		assertEquals("购买成功", pay(101));
		assertEquals("order MM101: paid", logs("Purchase").get(2));
		Purchase.setOrderCode(Purchase.NOT_PAID);
		assertEquals("购买失败", pay(150)); // a pay code that the table lacks
		assertEquals("order null: not paid", logs("Purchase").get(3));

		setSim("46001");
		assertEquals("购买失败", pay(101));
		Utils.setPayInfo("支付成功");
		assertEquals("购买成功", pay(101));
		Utils.setPayInfo("支付取消");
		assertEquals("购买取消", pay(101));
		assertEquals("order UN101: 支付取消", logs("Unipay").get(2));

		setSim("46003");
		assertEquals("购买失败", pay(101));
		EgamePay.setAnswer("success");
		assertEquals("购买成功", pay(101));
		EgamePay.setAnswer("cancel");
		assertEquals("购买取消", pay(101));
		assertEquals("order EG101: cancel", logs("EgamePay").get(2));
	}

	/**
	 * Ids 101 to 501 give pay IDs 1 to 5. Each success adds exactly one igame line, naming the
	 * native handler for that pay ID, in order. No vibration follows a success.
	 */
	@Test
	public void successRunsTheNativeHandlerOfThePayId() {
		launch("46001");
		Utils.setPayInfo("支付成功");
		String[] handlers = {"SuccessChoose", "SuccessGame", "SuccessMenu", "SuccessOver", "SuccessCover"};
		for (int payId = 1; payId <= 5; payId++) {
			assertEquals("购买成功", pay(payId * 100 + 1));
			assertEquals(payId, logs("igame").size());
			assertEquals(handlers[payId - 1], logs("igame").get(payId - 1));
		}
		assertNull(vibrator().getPattern());
	}

	/**
	 * An ordinary failure (201) vibrates and calls no native handler. A failed revive (205) also
	 * logs ReviveFail.
	 */
	@Test
	public void failureVibratesAndFailsARevive() {
		launch("46001");
		assertEquals("购买失败", pay(201));
		assertArrayEquals(PATTERN, vibrator().getPattern());
		assertTrue(logs("igame").isEmpty());
		assertEquals("购买失败", pay(205));
		assertEquals("[ReviveFail]", logs("igame").toString());
	}

	@Test
	public void vibratePlaysThePatternOnce() {
		launch(null);
		HappyHeroes.Vibrate();
		assertArrayEquals(PATTERN, vibrator().getPattern());
		// A repeat index of -1 tells Android's Vibrator to play the pattern once without looping.
		assertEquals(-1, vibrator().getRepeat());
	}

	/**
	 * The chooser wraps a VIEW intent for the web page, so the user picks the browser.
	 */
	@Test
	public void moreGamesOpensAChooserForTheWebPage() {
		HappyHeroes activity = launch(null).get();
		HappyHeroes.MoreGames();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent web = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://wapgame.189.cn/hd/yx?CAF=20110041", web.getDataString());
	}

	/**
	 * With pause enabled, pausing posts PAUSE to the game, and it is seen only after idle. After
	 * resuming and disabling pause, a second pause adds nothing, so the list still holds one
	 * entry.
	 */
	@Test
	public void pauseReachesTheGameOnlyWhenEnabled() {
		ActivityController<HappyHeroes> controller = launch(null);
		HappyHeroes.SetPauseStatus(true);
		controller.pause();
		idle();
		assertEquals("[PAUSE]", logs("igame").toString());
		controller.resume();
		HappyHeroes.SetPauseStatus(false);
		controller.pause();
		idle();
		assertEquals("[PAUSE]", logs("igame").toString());
	}

	/**
	 * The edit dialog's view must be an EditText already filled with the given content, here
	 * capped at 8 characters.
	 */
	@Test
	public void engineDialogsShow() {
		HappyHeroes activity = launch("46003").get();
		activity.showDialog("Title", "Message");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
		activity.showEditTextDialog("Name", "Hero", 1, 0, 0, 8);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Name", shadowOf(dialog).getTitle().toString());
		assertEquals("Hero", ((EditText) shadowOf(dialog).getView()).getText().toString());
	}

	/**
	 * The expected text is read from the source tree with a path relative to the working
	 * directory, decoded as UTF-8. An asset that does not exist gives null.
	 */
	@Test
	public void readAssetsFileGivesTheTextOrNull() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets/code")), StandardCharsets.UTF_8),
				FileUtils.readAssetsFile(context, "code"));
		assertNull(FileUtils.readAssetsFile(context, "missing"));
	}
}
