/*
 * Runs the game's calls in order against the launched app, printing each call followed by the
 * Unity messages it caused. The step helper runs a call and drains the main looper, then prints
 * only the log entries newer than the shown counter. The toast and board text are read straight
 * after the steps that produce them.
 */
package com.Symetec.hcubebuild.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.Symetec.sdk.API;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start: launches the app and plays the game's part with -Dinit, -Dpay and -Dscore. */
@RunWith(RobolectricTestRunner.class)
public class GameScriptsExample {
	/**
	 * Number of Unity log entries already printed. ShadowLog keeps every entry for the whole test,
	 * so without this counter each step would print earlier steps' messages again.
	 */
	private int shown;

	private void step(String call, Runnable game) {
		game.run();
		// Runs the work the call posted to the main looper, so its answers are in the log before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("> " + call);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		for (; shown < logs.size(); shown++) {
			System.out.println("  Unity " + logs.get(shown).msg);
		}
	}

	@Test
	public void play() {
		String init = System.getProperty("init", "{\"gameId\":\"1\"}");
		String pay = System.getProperty("pay", "{\"product_name\":\"gold\",\"price\":\"1\"}");
		// Uses 100 when the score property is unset or is not a whole number.
		int score = Integer.getInteger("score", 100);
		step("launch", () -> Robolectric.buildActivity(MainActivity.class).setup());
		step("API.Init(" + init + ")", () -> API.Init(init));
		step("API.Pay(" + pay + ")", () -> API.Pay(pay));
		step("API.UploadScore(" + score + ")", () -> API.UploadScore(score));
		// The latest toast is the score answer from the step just before.
		System.out.println("  Toast " + ShadowToast.getTextOfLatestToast());
		step("API.OpenBoard()", () -> API.OpenBoard());
		// The latest dialog is the board that OpenBoard has just shown.
		System.out.println("  Board " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		step("API.LogOut(), then Exit", () -> {
			API.LogOut();
			// LogOut's dialog must exist before the click, hence the idle here; the positive
			// button confirms the exit.
			shadowOf(Looper.getMainLooper()).idle();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
	}
}
