/*
 * Base activity that keeps at most one loading dialog in a field. It replaces that dialog on each
 * show request, clears the reference when it is dismissed, and gives layouts a back handler that
 * finishes the activity.
 */
package org.sample.widget.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.sample.widget.dialog.CancelableDialog;
import org.sample.widget.progressdialog.LoadingDialog;

public class MyBaseActivity extends Activity {
    CancelableDialog cancelableDialog = null;
    private Dialog dialog;
    private LoadingDialog progressDialog;

    /**
     * 关闭等待框
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /*
     *
     * 显示等待框
     */
    public void showProgressDialog(boolean cancelable, int cancelMsgId) {
        try {
            // Both dialogs are closed first so the field is never overwritten while an older
            // dialog is still showing, which would leave that dialog on screen with no reference
            // able to dismiss it.
            dismissDialog();
            dismissProgressDialog();
            progressDialog = new LoadingDialog(this, cancelable, cancelMsgId);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void back(View v) {

        finish();

    }
}
