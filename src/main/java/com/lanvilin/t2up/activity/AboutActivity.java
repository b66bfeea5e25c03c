/*
 * Shows the about screen, locked to portrait, with a title bar whose left button closes the
 * activity; onCreate inflates the layout and then wires the title bar, whose clicks come back to
 * onClick.
 */
package com.lanvilin.t2up.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanvilin.t2up.R;

import org.sample.widget.view.TitleBarView;

/**
 * 关于主界面
 *
 */
public class AboutActivity extends Activity implements OnClickListener{
    
    private TitleBarView titleBar;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
        // Portrait stays fixed for this screen whatever way the device is turned.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_about);
        
        initView();
    }
	
	private void initView(){
	    // initView must run after setContentView, since findViewById only searches the inflated
	    // layout.
	    titleBar = (TitleBarView) findViewById(R.id.title_bar);
        
        titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBar.setTitleText(R.string.aboutfii);
        titleBar.setBtnLeftIconAndText(R.drawable.ic_arrow_back, R.string.back);
        titleBar.setBtnLeftOnclickListener(AboutActivity.this);
	}

}
