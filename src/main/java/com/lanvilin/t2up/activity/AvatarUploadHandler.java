package com.lanvilin.t2up.activity;

import android.widget.Toast;

import com.example.util.LogUtil;

class AvatarUploadHandler extends com.a.a.a.f {

	final InfoActivity infoActivity;

	AvatarUploadHandler(InfoActivity activity) {
		infoActivity = activity;
	}

	@Override
	public void a(int statusCode, String content) {
		super.a(statusCode, content);
		LogUtil.logWithTag("onSuccess", "onSuccess");

	}

	@Override
	public void a(int statusCode, Throwable error, String content) {
		super.a(statusCode, error, content);
		Toast.makeText(infoActivity, "头像上传失败!", Toast.LENGTH_LONG).show();
	}

}
