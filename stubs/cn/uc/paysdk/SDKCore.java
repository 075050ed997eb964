// Stand-in for the game SDK's pay part (billing, not rebuilt): it answers unpaid,
// unless a test's own call to setPaid(true) switches it to paid.
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCore {
	private static boolean paid;

	public static void registerEnvironment(Application app) {
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
		if (!paid) {
			listener.onErrorResponse(new SDKError(-1, "unpaid: no billing here"));
			return;
		}
		try {
			JSONObject data = new JSONObject().put("PRO_NAME", intent.getStringExtra("product_name"));
			listener.onSuccessful(0, new Response(101, data.toString(), "T" + System.currentTimeMillis()));
		} catch (JSONException e) {
			listener.onErrorResponse(new SDKError(-2, e.getMessage()));
		}
	}
}
