/*
 * Sets the activity's sexName to the male or female label from whichever radio button is checked.
 * Any other checked id leaves the previous value in place.
 */
package com.lanvilin.t2up.setting;

import android.widget.RadioGroup;

import com.lanvilin.t2up.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {

    final SettingActivity activity;

    GenderCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.male_btn) {
            activity.sexName = "男";
        }
        if (checkedId == R.id.female_btn) {
            activity.sexName = "女";
        }
    }

}
