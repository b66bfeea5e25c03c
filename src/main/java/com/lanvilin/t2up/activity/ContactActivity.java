/*
 * Shows a contact screen, locked to portrait and without a window title, where one row starts a
 * phone call, another opens an email draft, and the title bar back button closes the screen.
 * onCreate inflates the layout and binds both rows and the title bar to this activity, and onClick
 * dispatches on the id of the clicked view.
 */
package com.lanvilin.t2up.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;

import com.lanvilin.t2up.R;

import org.sample.widget.view.TitleBarView;

/**
 * 联系我们界面
 *
 */
public class ContactActivity extends Activity implements OnClickListener{

    private RelativeLayout phoneLayout,mailLayout;
    private TitleBarView titleBar;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.contact_phone:
            Intent intent = new Intent();
            // ACTION_CALL dials at once rather than opening the dialer, and Android allows it only
            // when the app holds the CALL_PHONE permission; without it startActivity throws a
            // SecurityException.
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:000-0000-0000"));
            startActivity(intent);
            
            break;
        case R.id.contact_mail:
            // ACTION_SENDTO with a mailto URI limits the choice to email apps, and the subject and
            // body start empty.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:info@vendor.example"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(emailIntent);
            
            break;
        case R.id.title_btn_left:
            finish();
            break;

        default:
            break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect when it is called before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_contact);
        
        phoneLayout = (RelativeLayout) findViewById(R.id.contact_phone);
        // 设置按钮监听
        mailLayout = (RelativeLayout) findViewById(R.id.contact_mail);
        phoneLayout.setOnClickListener(this);
        mailLayout.setOnClickListener(this);
        
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBar.setTitleText(R.string.contactus);
        titleBar.setBtnLeftIconAndText(R.drawable.ic_arrow_back, R.string.back);
        titleBar.setBtnLeftOnclickListener(ContactActivity.this);
    }

}
