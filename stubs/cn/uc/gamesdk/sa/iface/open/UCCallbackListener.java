// Stand-in for the game SDK's answer listener (not rebuilt).
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {

	void callback(int statuscode, T data);
}
