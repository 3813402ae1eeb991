/*
 * Holds an error code and an optional message, and turns them into text for the user. describe
 * prefers the server message and otherwise looks up text for the code through ErrorMessages.
 */
package com.fenratia.response;

import android.content.Context;

import com.fenratia.util.ErrorMessages;
import com.fenratia.state.InputValidator;

/**
 * API 에러
 * 
 */
public class ApiError {
	
	/**
	 * 에러 코드
	 */
	public int code = 0;
	
	/**
	 * 에러 메시지
	 */
	public String message = null;
	
	/**
	 * 디폴트 생성자
	 */
	public ApiError() {
		
	}
	
	/**
	 * 에러 설정
	 * 
	 * @param code 에러 코드
	 * @param message 에러 메시지
	 */
	public ApiError(int code, String message) {
		this.code = code;
		// An empty message is dropped and left as null, so describe falls back to the code lookup.
		if (InputValidator.isNotEmpty(message))
			this.message = message;
	}
	
	/**
	 * 에러 상황을 사용자에게 보여질 문자열로 리턴
	 *  
	 * @param context
	 * @return 에러 사유
	 */
	public String describe(Context context) {
		// For example, new ApiError(-111, null) has no message, so describe returns
		// ErrorMessages.getErrorMessage(context, -111).
		return this.message != null ? this.message : ErrorMessages.getErrorMessage(context, code);
	}
}
