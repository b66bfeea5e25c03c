/*
 * Checks the nickname typed into the dialog's EditText. An accepted name is shown, saved under
 * "name" in the "data" preferences and pushed with updateUserInfo.
 */
package com.lanvilin.t2up.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

class NicknameConfirmListener implements DialogInterface.OnClickListener {
	final InfoActivity infoActivity;
	private final EditText nicknameInput;

	NicknameConfirmListener(InfoActivity activity, EditText nicknameInput) {
		infoActivity = activity;
		this.nicknameInput = nicknameInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		String output = nicknameInput.getText().toString();
		// Length is counted in chars, so 11 characters pass and 12 are rejected. Rejected input
		// only shows a toast and leaves the shown and stored name unchanged.
		if (output.equals("")) {
			Toast.makeText(infoActivity.getApplicationContext(), "昵称不能为空！",
					Toast.LENGTH_LONG).show();
		} else if (output.length() > 11) {
			Toast.makeText(infoActivity.getApplicationContext(), "昵称不能超过11个字符！",
					Toast.LENGTH_LONG).show();
		} else {
			infoActivity.nameText.setText(output);
			SharedPreferences preferences = infoActivity.getSharedPreferences(
					"data", 0);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("name", output);
			// commit writes the preference synchronously, so the value is stored before
			// updateUserInfo runs.
			editor.commit();
			infoActivity.updateUserInfo();
		}
	}
}
