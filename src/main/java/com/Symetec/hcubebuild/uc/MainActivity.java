/*
 * Bridges the Unity game and the platform SDKs. API stores each request's data in a static field
 * and posts a message code to the static MyHandler created here. The handler then runs SDK init,
 * pay, exit, board opening or score upload on the main thread. SDK callback listeners send their
 * results back to the Unity object "Main" through UnitySendMessage. API needs currentActivity and
 * myHandler, which onCreate sets.
 */
package com.Symetec.hcubebuild.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.Symetec.sdk.API;
import com.Symetec.sdk.SDKUtility;
import com.unity3d.player.UnityPlayer;

import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

	private static final String TAG = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both statics are set before anything else because API and the static listeners read
		// them. The no-argument MyHandler binds to the looper of the thread running onCreate, the
		// main thread.
		currentActivity = this;
		myHandler = new MyHandler();
		// Sends the carrier category as a string: an operator of "46001" sends "1", and a SIM that
		// is not ready sends "0".
		UnityPlayer.UnitySendMessage("Main", "GetSimKinds",
				String.valueOf(MainActivity.getOperatorByMnc(MainActivity
						.getOperator(currentActivity))));
	}

	public static Activity currentActivity;
	public static MyHandler myHandler;

	public class MyHandler extends Handler {
		public MyHandler() {
		}

		public MyHandler(Looper L) {
			super(L);
		}

		// Dispatches SDK requests coming from API onto this handler's thread
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SDKUtility.SDKFUNSTYPE.INIT:
				// Each case reads the static field that API set just before posting, so it sees
				// whatever value is current when the message is handled.
				initSDK(currentActivity, API.currentInitData.jsonString);
				break;
			case SDKUtility.SDKFUNSTYPE.LOGOUT:
				exitSDK(MainActivity.currentActivity);
				break;
			case SDKUtility.SDKFUNSTYPE.PAY:
				try {
					pay(API.currentPayData.Args);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SDKUtility.SDKFUNSTYPE.OPENBOARD:
			{
				OpenBoard();
			}
				break;
			case SDKUtility.SDKFUNSTYPE.UPLOADSCORE:
			{
				uploadScore(API.currentScore.Score);	
			}
			default:
				break;
			}
		}
	}

	public static void initSDK(Activity context, String jsonString) {
		// The previous default handler is captured first. The wrapper then prints each uncaught
		// exception and still delegates to it, or only prints when none was set.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				ex.printStackTrace();
				if (defaultHandler != null) {
					defaultHandler.uncaughtException(thread, ex);
				}
			}
		});
		Bundle payInitData = jsonStringToIntent(jsonString).getExtras();
		// Unparseable JSON yields an Intent with no extras, so getExtras() is null and an empty
		// Bundle is passed to init.
		if (payInitData == null) {
			payInitData = new Bundle();
		}
		// 0: init callback, 1: pay callback
		UCGameSdk.defaultSdk().setCallback(0, sdkInitListener);
		UCGameSdk.defaultSdk().setCallback(1, payInitListener);
		UCGameSdk.defaultSdk().init(context, payInitData);
	}

	private static UCCallbackListener<String> sdkInitListener = new UCCallbackListener<String>() {
		@Override
		public void callback(int statuscode, final String msg) {
			// Status 0 forwards the message to Unity as onSDKInitSuccessful. Any other status goes
			// to notifyError, which gets a fixed text when the message is null or empty.
			switch (statuscode) {
			case 0:
				try {
					UnityPlayer.UnitySendMessage("Main",
							"onSDKInitSuccessful", msg);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			default:
				notifyError(statuscode, TextUtils.isEmpty(msg) ? "SDK occur error!"
						: msg);
			}
		}
	};

	public static void Login() {
	}

	public static void pay(String jsonString) throws Exception {
		Intent jsonIntent = jsonStringToIntent(jsonString);
		// Each JSON field becomes a string extra. The outcome arrives in payInitListener, the same
		// listener initSDK registers as callback 1.
		SDKCore.pay(currentActivity, jsonIntent, payInitListener);
	}
	
	public static void uploadScore(int currentScore)
	{
		JSONObject json = new JSONObject();
		try {
			// The score is stored as a string, so 150 gives {"score":"150"}.
			json.put("score", currentScore+"");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		Bundle data = new Bundle();
		data.putString("key_upload_board_data_json", json.toString());
		UCGameSdk.defaultSdk().exec("exec_upload_board_data", data, new UCCallbackListener<String>() {
			@Override
			public void callback(int statuscode, final String data) {
				Toast.makeText(currentActivity, data, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	public static void OpenBoard()
	{
		UCGameSdk.defaultSdk().exec("exec_open_board", null, null);
	}

	public static void exitSDK(Activity context) {
		UCGameSdk.defaultSdk().exit(context, new UCCallbackListener<String>() {
			@Override
			public void callback(int statuscode, String msg) {
				// 10: exit confirmed
				if (10 == statuscode) {
					Log.e("xxx", "1" +statuscode);
					UnityPlayer.UnitySendMessage("Main", "ExitGame", "退出！！！");
				} else {
					// Any status other than 10 tells Unity to resume through cancelExit.
					Log.e("xxx", "2" +statuscode);
					UnityPlayer.UnitySendMessage("Main", "cancelExit", "返回！！！");
				}
			}
		});
	}

	static SDKCallbackListener payInitListener = new SDKCallbackListener() {
		@Override
		public void onSuccessful(int code, Response response) {
			String callBack = response.getData();
			try {
				// Only a response of type 101 with non-null data is handled; all others are
				// ignored.
				if (callBack != null && response.getType() == 101) {
					response.setMessage("00");
					final JSONObject result = new JSONObject();
					result.put("code", code);
					result.put("status", response.getStatus());
					result.put("message", response.getMessage() == null ? ""
							: response.getMessage());
					result.put("type", response.getType());
					result.put("data",
							response.getData() == null ? "" : response
									.getData());
					result.put("tradeId",
							response.getTradeId() == null ? "" : response
									.getTradeId());

					// The data must be a JSON object with PRO_NAME. {"PRO_NAME":"gold"} sends
					// "gold" to ProvideContent, while a missing field or non-JSON data throws into
					// the catch below.
					String type = new JSONObject(response.getData()).getString("PRO_NAME");
					if (type != null) {
						UnityPlayer.UnitySendMessage("Main", "ProvideContent",
								type);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG,
						"Call Unity onSuccessful CallBack Error:"
								+ e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(SDKError e) {
			notifyError(e.getCode(), e.getMessage());
		}
	};

	private static void notifyError(int code, String message) {
		try {
			final JSONObject result = new JSONObject();
			result.put("code", code);
			result.put("message", message);
		} catch (Exception e) {
			Log.e(TAG,
					"Call Unity ErrorResponse CallBack Error:" + e.getMessage());
		}
	}

	private static Intent jsonStringToIntent(String str) {
		Intent intent = new Intent();
		try {
			JSONObject json = new JSONObject(str);
			Iterator<String> iter = json.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				// Values are flattened with toString, so 5 becomes "5" and a nested object becomes
				// its JSON text.
				String value = json.get(key).toString();
				intent.putExtra(key, value);
			}
			return intent;
		} catch (Exception e) {
			// Malformed or null input is logged and the Intent comes back without extras.
			Log.d(TAG, "jsonDecodeError" + e.getMessage());
		}
		return intent;
	}

	public static boolean getSimState(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * 获取手机的运营商
	 * 
	 * @param ctx
	 * @return 46000、46002、46007、46020:中国移动。 46001、46006：中国联通。
	 *         46003、46005、46011：中国电信。
	 */
	public static String getOperator(Context ctx) {
		// Stays empty when the SIM is not ready or the operator is null, which getOperatorByMnc
		// maps to 0.
		String mobileType = "";
		if (getSimState(ctx)) {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			String mobile = tm.getSimOperator();
			if (mobile != null) {
				mobileType = mobile;
			}
		}
		return mobileType;
	}

	private static String getPaycode() {
		int sim = getOperatorByMnc(getOperator(currentActivity));
		String paycode = "";
		switch (sim) {
		case 0:
			int temp = new Random().nextInt(2);
			if (0 == temp) {
				paycode = "002";
			} else {
				paycode = "002";
			}
			break;

		case 1:
			paycode = "001"; // 测试 沃动漫
			break;
		case 2:
			paycode = "5245217"; // 测试天翼阅读
			break;
		default:
			break;

		}
		return paycode;
	}

	/**
	 * 通过网络运营商获取移动网络类型
	 * 
	 * @param mnc
	 *            国别代码+运营商代码
	 * @return 0—中国移动/GSM 或其他；1—中国联通/GSM；2—中国电信/CDMA
	 */
	public static int getOperatorByMnc(String mnc) {
		int result = 0;
		if (TextUtils.isEmpty(mnc)) {
			return result;
		}
		try {
			result = Integer.parseInt(mnc);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// "46011" parses to 46011 and yields 2. A non-numeric string fails to parse and leaves
		// result at 0, and the default case maps it and any unlisted code to 0.
		switch (result) {
		case 46000:
		case 46002:
		case 46007:
		case 46020:
			// 中国移动/GSM
			result = 0;
			break;

		case 46001:
		case 46006:
			// 中国联通/GSM
			result = 1;
			break;

		case 46003:
		case 46005:
		case 46011:
			// 中国电信/CDMA
			result = 2;
			break;

		default:
			// 其他
			result = 0;
			break;
		}
		return result;
	}
}
