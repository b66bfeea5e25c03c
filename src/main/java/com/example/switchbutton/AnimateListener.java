/*
 * Callbacks SwitchAnimator invokes at start, on each tick and at finish.
 */
package com.example.switchbutton;

interface AnimateListener {
    void onStart();

    void onProgress( int speed );

    void onFinish();

    boolean shouldContinue();
}
