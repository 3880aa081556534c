package com.cytavia.model;

/**
 * Career-lead call-back reply: HttpHandler copies "result" and "msg".
 */
public class CallBackJson extends BaseDTO {

	private String result;
	private String msg;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
