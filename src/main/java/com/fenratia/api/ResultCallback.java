package com.fenratia.api;

import com.fenratia.response.ApiError;

/**
 * 요청 결과 Callback을 처리하기 위한 인터페이스
 */
public interface ResultCallback {
	
	/**
	 * 요청이 성공한 경우
	 * 
	 * @param requestKey 앱에서 요청에 포함한 데이터, 성공/실패 여부와 상관 없이 전달
	 * @param result 일부 API에만 값이 전달되고 나머지는 null
	 */
	void onSuccess(String requestKey, Object result);
	
	/**
	 * 요청이 실패한 경우
	 * 
	 * @param requestKey 앱에서 요청에 포함한 데이터, 성공/실패 여부와 상관 없이 전달
	 * @param error 실패한 경우 error 정보가 전달
	 */
	void onFailure(String requestKey, ApiError error);
}
