/*
 * Starts the activity's nextAnimation on a view when a touch goes down and clears it when the
 * touch lifts. Returning false leaves the touch unconsumed, so the view's own click handling still
 * runs.
 */
package com.lanvilin.t2up.setting;

import android.view.MotionEvent;
import android.view.View;

class AnimationTouchListener implements View.OnTouchListener{
    final SettingActivity activity;

    AnimationTouchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                v.startAnimation(activity.nextAnimation);
                break;

            case MotionEvent.ACTION_UP:
                v.clearAnimation();
                break;
        }
        return false;
    }
};
