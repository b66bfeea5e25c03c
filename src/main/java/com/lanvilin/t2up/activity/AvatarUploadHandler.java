/*
 * Receives the result of an asynchronous avatar upload for the InfoActivity passed in. Success is
 * only logged, while failure shows a long toast saying the upload failed.
 */
package com.lanvilin.t2up.activity;

import android.widget.Toast;

import com.example.util.LogUtil;

class AvatarUploadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final InfoActivity infoActivity;

	AvatarUploadHandler(InfoActivity activity) {
		infoActivity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		LogUtil.logWithTag("onSuccess", "onSuccess");

	}

	@Override
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
		Toast.makeText(infoActivity, "头像上传失败!", Toast.LENGTH_LONG).show();
	}

}
