/*
 * Gives Unity static entry points. Each stores its argument in a static holder and posts a
 * SDKFUNSTYPE code to MainActivity.myHandler, whose handleMessage reads that holder on the main
 * thread. MainActivity.onCreate must run first, since myHandler is null until it does.
 */
package com.Symetec.sdk;

import com.Symetec.hcubebuild.uc.MainActivity;

public class API {

	public static InitData currentInitData;
	public static PayData currentPayData;
	public static UpScore currentScore;

	public static void Init(String jsonString) {
		// The data is stored before posting so the handler finds it when the message runs.
		currentInitData = new InitData(jsonString);
		MainActivity.myHandler.sendEmptyMessage(SDKUtility.SDKFUNSTYPE.INIT);
	}
	
	public static void Logic() {
	}

	public static void UploadScore(int score)
	{
		currentScore = new UpScore(score);
		MainActivity.myHandler.sendEmptyMessage(SDKUtility.SDKFUNSTYPE.UPLOADSCORE);
	}
	
	public static void OpenBoard()
	{
		MainActivity.myHandler.sendEmptyMessage(SDKUtility.SDKFUNSTYPE.OPENBOARD);
	}

	public static void LogOut()
	{
		MainActivity.myHandler.sendEmptyMessage(SDKUtility.SDKFUNSTYPE.LOGOUT);
	}

	public static void Pay(String args) {
		currentPayData = new PayData(args);
		MainActivity.myHandler.sendEmptyMessage(SDKUtility.SDKFUNSTYPE.PAY);
	}

	public static class InitData {
		public String jsonString;

		public InitData(String _jsonString) {
			jsonString = _jsonString;
		}
	}

	public static class UpScore {
		public int Score;
		public UpScore(int score)
		{
			Score = score;
		}
	}
	
	public static class PayData {
		public String Args;
		public PayData(String args) {
			Args = args;
		}
	}
}
