/*
 * Launches HappyHeroes once and prints what happens instead of asserting. Logs go to standard
 * output, and an optional SIM operator is set before the activity is created. Each pay ID from a
 * comma-separated property is then paid in turn, and the latest toast is printed after the main
 * looper is idled.
 */
package org.cocos2dx.HappyHeroesNZ;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches HappyHeroes under Robolectric and plays the device's and the native game's part.
 * mvn -q test -Dtest=StartHappyHeroes [-Dsim=46001] [-Dpay=205,101]
 */
@RunWith(RobolectricTestRunner.class)
public class StartHappyHeroes {

	@Test
	public void start() {
		// Set before launch, so the init logs are printed too.
		ShadowLog.stream = System.out;
		// Without -Dsim, the default operator takes the China Mobile path, as the tests show.
		String sim = System.getProperty("sim");
		if (sim != null) {
			shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(sim);
		}
		HappyHeroes activity = Robolectric.buildActivity(HappyHeroes.class).create().start().resume().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("title: " + activity.getTitle());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		String pay = System.getProperty("pay");
		if (pay != null) {
			// Each id is trimmed. A value that is not a number throws NumberFormatException and
			// ends the run.
			for (String id : pay.split(",")) {
				System.out.println("Pay(" + id + ")");
				HappyHeroes.Pay(Integer.parseInt(id.trim()));
				// Orders are posted to a handler, so the looper must idle before the toast exists.
				// If a payment shows no new toast, the previous text is printed again.
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
