/*
 * Runs the Runnable that SwitchAnimator sends as msg.obj under its MSG_WHAT, on this handler's
 * thread, and ignores every other message.
 */
package com.example.switchbutton;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the animation step carried in each SwitchAnimator message.
 */
class AnimationHandler extends Handler {

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == SwitchAnimator.MSG_WHAT && msg.obj != null) {
            ((Runnable) msg.obj).run();
        }
    }
}
