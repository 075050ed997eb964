// Stand-in for the game SDK's init, leaderboard and exit (not rebuilt): init answers at once,
// the board is kept in memory, and the board and the exit question are plain dialogs.
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UCGameSdk {
	private static final UCGameSdk sdk = new UCGameSdk();
	private final Map<Integer, Object> callbacks = new HashMap<Integer, Object>();
	private final List<Integer> board = new ArrayList<Integer>();
	private Activity activity;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void setCallback(int type, Object listener) {
		callbacks.put(type, listener);
	}

	@SuppressWarnings("unchecked")
	public void init(Activity context, Bundle data) {
		activity = context;
		((UCCallbackListener<String>) callbacks.get(0)).callback(0, "init successful");
	}

	public void exec(String action, Bundle data, UCCallbackListener<String> listener) {
		if ("exec_upload_board_data".equals(action)) {
			int score;
			try {
				score = new JSONObject(data.getString("key_upload_board_data_json")).getInt("score");
			} catch (JSONException e) {
				listener.callback(-1, e.getMessage());
				return;
			}
			board.add(score);
			Collections.sort(board, Collections.reverseOrder());
			listener.callback(0, "Score " + score + ", rank " + (board.indexOf(score) + 1));
		} else if ("exec_open_board".equals(action)) {
			new AlertDialog.Builder(activity).setTitle("Board")
					.setMessage(TextUtils.join("\n", board)).show();
		}
	}

	public void exit(Activity context, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(context).setMessage("Leave the game?")
				.setPositiveButton("Exit", (dialog, which) -> listener.callback(10, "exit"))
				.setNegativeButton("Back", (dialog, which) -> listener.callback(0, "back")).show();
	}
}
