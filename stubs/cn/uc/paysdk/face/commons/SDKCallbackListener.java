// Stand-in for the game SDK's pay answer listener (billing, not rebuilt).
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {

	void onSuccessful(int code, Response response);

	void onErrorResponse(SDKError error);
}
