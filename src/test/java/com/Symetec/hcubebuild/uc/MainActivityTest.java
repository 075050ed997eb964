/*
 * Robolectric tests that drive MainActivity and the API against stub SDK classes. Each test checks
 * what reached Unity through unity(), which drains the main looper and then collects the entries
 * the stub player logged under the tag "Unity". The pay stub's paid flag is static, so any test
 * that sets it must reset it.
 */
package com.Symetec.hcubebuild.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;

import com.Symetec.sdk.API;
import com.Symetec.sdk.SDKUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Creates, starts and resumes MainActivity, as the app would be running before the game calls
	 * the API.
	 */
	private static void launch() {
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Runs what the game's calls posted, then gives what reached Unity. */
	private static List<String> unity() {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = new ArrayList<String>();
		// The log holds every entry since the test began, so each call returns earlier messages
		// too; tests compare whole lists, use contains, or cut a sublist.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launchSendsSimKind() {
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		// A ready SIM with operator 46003 must lead to kind 2 as the launch message.
		shadowOf(tm).setSimOperator("46003");
		launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertEquals(Arrays.asList("Main.GetSimKinds: 2"), unity());
	}

	@Test
	public void initAnswersSuccess() throws InterruptedException {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		final List<Throwable> crashes = new ArrayList<Throwable>();
		// This handler is installed before launch, so the count of 1 shows that a crash after Init
		// still reaches it.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> crashes.add(ex));
		try {
			launch();
			API.Init("{\"gameId\":\"1\"}");
			assertTrue(unity().contains("Main.onSDKInitSuccessful: init successful"));
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("crash");
			});
			crashing.start();
			crashing.join();
			assertEquals(1, crashes.size());
		} finally {
			// Restores the previous handler so later tests are not affected by this one.
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}

	@Test
	public void payProvidesProductOnlyWhenPaid() {
		launch();
		API.Pay("{\"product_name\":\"gold\"}");
		// When unpaid, the stub answers with an error, and exactly one Unity message follows.
		assertEquals(1, unity().size());
		SDKCore.setPaid(true);
		try {
			API.Pay("{\"product_name\":\"gold\"}");
			assertTrue(unity().contains("Main.ProvideContent: gold"));
		} finally {
			// The flag is static; left on, every later Pay would succeed.
			SDKCore.setPaid(false);
		}
	}

	@Test
	public void uploadScoreToastsAnswer() {
		launch();
		API.UploadScore(120);
		unity();
		// The toast carries the stub's score answer: the score and its rank.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Score 120, rank "));
	}

	@Test
	public void openBoardListsScoresHighestFirst() {
		launch();
		API.Init("{}");
		API.UploadScore(50);
		// Draining between calls runs each upload's posted work before the next call starts.
		unity();
		API.UploadScore(300);
		unity();
		API.OpenBoard();
		unity();
		List<String> board = Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog())
				.getMessage().toString().split("\n"));
		// The board holds one score per line, so 300 must come before 50.
		assertTrue(board.contains("50") && board.indexOf("300") < board.indexOf("50"));
	}

	@Test
	public void logOutConfirmExitsAndCancelStays() {
		launch();
		API.LogOut();
		unity();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		API.LogOut();
		unity();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		List<String> messages = unity();
		// subList(1) drops the launch message, leaving the exit answer and then the cancel answer.
		assertEquals(Arrays.asList("Main.ExitGame: 退出！！！", "Main.cancelExit: 返回！！！"),
				messages.subList(1, messages.size()));
	}

	@Test
	public void sendMessageReachesSdkObject() {
		// Needs no launch, because SendMessage goes to the SDKGgr object through the stub player.
		SDKUtility.SendMessage("LoginCallBack", "{}");
		assertEquals(Arrays.asList("SDKGgr.LoginCallBack: {}"), unity());
	}

	@Test
	public void operatorKinds() {
		assertEquals(0, MainActivity.getOperatorByMnc("46007"));
		assertEquals(1, MainActivity.getOperatorByMnc("46006"));
		assertEquals(2, MainActivity.getOperatorByMnc("46011"));
		assertEquals(0, MainActivity.getOperatorByMnc(""));
		assertEquals(0, MainActivity.getOperatorByMnc("CMCC"));
		// Empty, non-numeric and non-matching codes all fall back to kind 0.
		assertEquals(0, MainActivity.getOperatorByMnc("31026"));
	}

	@Test
	public void payAnswersWithoutProductProvideNothing() {
		// Called without launch through the static listener. Neither a type 102 answer nor a type
		// 101 answer whose data lacks PRO_NAME or is not JSON sends anything to Unity.
		MainActivity.payInitListener.onSuccessful(0, new Response(102, "{\"PRO_NAME\":\"gold\"}", "t"));
		MainActivity.payInitListener.onSuccessful(0, new Response(101, "{}", "t"));
		MainActivity.payInitListener.onSuccessful(0, new Response(101, "not json", "t"));
		assertEquals(Arrays.asList(), unity());
	}
}
