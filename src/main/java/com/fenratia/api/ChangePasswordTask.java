/*
 * Asks the server to replace the signed-in user's password through the editUser request. run
 * hashes both passwords, adds the stored token, and waits on HttpRequestTask for an ApiResponse.
 * It then reports through the ResultCallback under the given tag, passing null on success because
 * no result is needed.
 */
package com.fenratia.api;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;
import com.fenratia.state.AppUtils;

final class ChangePasswordTask implements Runnable {
	
	final java.lang.String 				oldPassword;
	final java.lang.String 				newPassword;
	final android.content.Context 		context;
	final java.lang.String 				tag;
	final ResultCallback 				callback;
	
	/**
	 * 태스크를 실행하기 위해 필요한 정보들
	 * 
	 * @param oldPassword 기존 암호
	 * @param newPassword 변경할 암호
	 * @param context android.content.Context
	 * @param tag String
	 * @param callback ResultCallback
	 */
	ChangePasswordTask(
			final java.lang.String oldPassword,
			final java.lang.String newPassword,
			final android.content.Context context,
			final java.lang.String tag,
			final ResultCallback callback ) {
		
		// 기존 암호 설정
		this.oldPassword = oldPassword;
		
		// 변경할 암호 설정
		this.newPassword = newPassword;
		
		// Context 설정
		this.context = context;
		
		// 앱 요청 코드
		this.tag = tag;
		
		// ResultCallback 설정
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// 인증용 해시 생성
		String oldPw = AppUtils.md5(AppUtils.md5(oldPassword));
		// Both passwords go through AppUtils.md5 twice, and only these values are put into the
		// request, never the plain fields.
		String newPw = AppUtils.md5(AppUtils.md5(newPassword));
		
		// Preferences Manager
		final android.content.SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), 0);
		
		// 파라미터
		final java.util.HashMap<java.lang.String, java.lang.String> params = new java.util.HashMap<java.lang.String, java.lang.String>();
		
		// 필수 데이터를 파라미터에 설정
		params.put("r", "editUser");
		// The token is read from the package-named preferences; if none is stored, the empty
		// string is sent.
		params.put("token", preferences.getString("token", ""));
		params.put("oldPassword", oldPw);
		params.put("password", newPw);
		
		// 실행
		final HttpRequestTask task = new HttpRequestTask(context, tag, params, callback, true);
		final ApiResponse response;
		
		try {
			// Any exception while waiting for the response leads to onFailure with a default
			// ApiError, code 0.
			response = task.execute().get();
		} catch (Exception e) {
			try { callback.onFailure(tag, new ApiError()); }
			catch(Exception ignore) { e.printStackTrace(); }
			return;
		}
			
		// 처리
		if(null != response) try {
			// A null response skips this block, and the else branch reports code -111; otherwise
			// code 0 is success and any other code is passed on with the server message.
			if (0 == response.code) {
				callback.onSuccess(tag, null);
			} else {
				callback.onFailure(tag, new ApiError(response.code, response.message));
			}
		} catch (Exception e) {
			// An exception thrown from inside the callback is only printed, so the caller hears
			// nothing further.
			e.printStackTrace();
			return;
		}
		else
			try { callback.onFailure(tag, new ApiError(-111, null)); }
			catch(Exception e) { e.printStackTrace(); return;}
	}
}
