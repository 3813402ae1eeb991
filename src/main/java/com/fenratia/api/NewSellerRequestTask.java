/*
 * Sends a newSellerRequest carrying one phone number and reports the outcome through a
 * ResultCallback under the given tag. run waits on HttpRequestTask for the ApiResponse and passes
 * null to onSuccess on code 0.
 */
package com.fenratia.api;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;

final class NewSellerRequestTask implements Runnable {
	
	final java.lang.String 				phone;
	final android.content.Context 		context;
	final java.lang.String 				tag;
	final ResultCallback 				callback;
	
	/**
	 * 태스크를 실행하기 위해 필요한 정보들
	 * 
	 * @param phone 전화번호
	 * @param context android.content.Context
	 * @param tag String
	 * @param callback ResultCallback
	 */
	NewSellerRequestTask(
			final java.lang.String phone,
			final android.content.Context context,
			final java.lang.String tag,
			final ResultCallback callback ) {
		
		// 전화번호 설정
		this.phone = phone;
		
		// Context 설정
		this.context = context;
		
		// 앱 요청 코드
		this.tag = tag;
		
		// ResultCallback 설정
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// 파라미터
		final java.util.HashMap<java.lang.String, java.lang.String> params = new java.util.HashMap<java.lang.String, java.lang.String>();
		
		// 필수 데이터를 파라미터에 설정
		params.put("r", "newSellerRequest");
		// Unlike the other tasks, this one reads no preferences and sends no token; the request
		// carries only r and phone.
		params.put("phone", phone);
		
		// 실행
		final HttpRequestTask task = new HttpRequestTask(context, tag, params, callback, true);
		final ApiResponse response;
		
		try {
			// If the wait throws, onFailure gets a default ApiError with code 0.
			response = task.execute().get();
		} catch (Exception e) {
			try { callback.onFailure(tag, new ApiError()); }
			catch(Exception ignore) { e.printStackTrace(); }
			return;
		}
			
		// 처리
		if(null != response) try {
			if (0 == response.code) {
				// A null response skips this block and is reported as code -111, and other codes
				// carry the server message.
				callback.onSuccess(tag, null);
			} else {
				callback.onFailure(tag, new ApiError(response.code, response.message));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		else
			try { callback.onFailure(tag, new ApiError(-111, null)); }
			catch(Exception e) { e.printStackTrace(); return;}
	}
}
