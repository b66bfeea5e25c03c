/*
 * Click listener that dismisses the first-run guide overlay. It hides the guide layout and clears
 * its image so the view no longer holds the drawable.
 */
package com.lanvilin.t2up.activity;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final T2UpHandler handler;

    GuideClickListener(T2UpHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        this.handler.activity.guideLayout.setVisibility(View.GONE);
        this.handler.activity.guideImage.setImageResource(0);
    }
}
