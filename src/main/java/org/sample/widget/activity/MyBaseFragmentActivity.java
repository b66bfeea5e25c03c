/*
 * FragmentActivity base whose back(View) just finishes the activity, so a layout can bind it
 * through android:onClick.
 */
package org.sample.widget.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.sample.widget.dialog.CancelableDialog;

public class MyBaseFragmentActivity extends FragmentActivity {
    CancelableDialog dialog = null;

    public void back(View v) {

        finish();

    }
}
