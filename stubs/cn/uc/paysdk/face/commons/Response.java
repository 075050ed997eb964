// Stand-in for the game SDK's pay answer (billing, not rebuilt).
package cn.uc.paysdk.face.commons;

public class Response {
	private final int type;
	private final String data;
	private final String tradeId;
	private String message;

	public Response(int type, String data, String tradeId) {
		this.type = type;
		this.data = data;
		this.tradeId = tradeId;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return 0;
	}

	public String getData() {
		return data;
	}

	public String getTradeId() {
		return tradeId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
