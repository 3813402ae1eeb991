/*
 * Holds one parsed API reply: an integer code, an optional result string and an optional message,
 * read from a JSONObject using the three key names.
 */
package com.fenratia.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API 응답 메시지
 */
public class ApiResponse {
	
	public static String CODE_KEY = "code";
	public static String RESULT_KEY = "result";
	public static String MESSAGE_KEY = "message";
	
	/**
	 * 응답 코드
	 */
	public int code;
	
	/**
	 * 응답 파라미터
	 */
	public String result;
	
	/**
	 * 에러 메시지
	 */
	public String message;
	
	/**
	 * 응답 메시지 초기화
	 */
	public ApiResponse() {
		// Without JSON, code starts at -930 and result and message stay null, so the tasks never
		// treat it as success.
		this.code = -930;
	}
	
	/**
	 * 응답 메시지를 가져와서 초기화
	 * 
	 * @param json 응답 파라미터
	 * @throws JSONException JSONException
	 */
	public ApiResponse(JSONObject json) throws JSONException {
		this.code = json.getInt(CODE_KEY);
		// A missing or JSON-null result becomes null, and getInt above throws JSONException when
		// code is missing; message is set only when its key is present.
		this.result = json.isNull(RESULT_KEY) ? null : json.getString(RESULT_KEY);
		if (json.has(MESSAGE_KEY))
			this.message = json.getString(MESSAGE_KEY);
	}
}
