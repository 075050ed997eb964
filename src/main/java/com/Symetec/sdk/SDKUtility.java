/*
 * Defines the message codes shared by API and MainActivity.MyHandler and a Unity callback name. It
 * also offers a helper that sends a method name and JSON string to the Unity object named by
 * SDKGgr.
 */
package com.Symetec.sdk;

import com.unity3d.player.UnityPlayer;

public class SDKUtility {

	private static final String SDKGgr = "SDKGgr";
	
	public class SDKFUNSTYPE {
		public final static int INIT = 0;
		public final static int LOGIC = 1;
		public final static int LOGOUT = 2;
		public final static int PAY = 3;
		public final static int GAMEPAUSE = 4;
		public final static int OPENBOARD = 5;
		public final static int UPLOADSCORE = 6;
	}

	public class CALLBACKFUNCTIONNAME {
		public final static String LOGINCALLBACK = "LoginCallBack";
	}

	public static void SendMessage(String funString, String json) {
		UnityPlayer.UnitySendMessage(SDKGgr, funString, json);
	}
}
