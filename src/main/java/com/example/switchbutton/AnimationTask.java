/*
 * Runs one animation tick. While the animator is running, it reports progress and then either
 * posts itself again through the animator's handler after DELAY_MS, or stops the animator and
 * reports finish.
 */
package com.example.switchbutton;

import android.os.Message;

class AnimationTask implements Runnable {
    final SwitchAnimator animator;

    AnimationTask( final SwitchAnimator switchAnimator ) {
        super();
        this.animator = switchAnimator;
    }

    private void onTick() {
    }

    private void scheduleNext() {
        final Message message = animator.handler.obtainMessage();
        message.what = SwitchAnimator.MSG_WHAT;
        message.obj = this;
        animator.handler.sendMessageDelayed( message, SwitchAnimator.DELAY_MS );
    }

    @Override
    public void run() {
        // Once stop() clears running, a pending tick does nothing, not even onFinish.
        if ( animator.running ) {
            onTick();
            animator.listener.onProgress( animator.speed );
            if ( animator.listener.shouldContinue() )
                scheduleNext();
            else {
                animator.stop();
                animator.listener.onFinish();
            }
        }
    }
}
