/*
 * Drives a switch animation between two positions. start sets a signed step from the configured
 * speed, fires onStart and runs the first AnimationTask tick right away; later ticks go through
 * the handler until the listener says to stop.
 */
package com.example.switchbutton;

class SwitchAnimator {
    boolean running = false;
    AnimateListener listener;
    AnimationHandler handler;
    private int startPosition;
    private int endPosition;
    int speed;
    private int speedValue = DEFAULT_SPEED;

    private SwitchAnimator() {
        handler = new AnimationHandler();
    }

    static SwitchAnimator create() {
        return new SwitchAnimator();
    }

    SwitchAnimator setListener( final AnimateListener listener ) {
        if ( listener == null )
            throw new IllegalArgumentException( "onAnimateListener can not be null" );
        this.listener = listener;
        return this;
    }

    /**
     * Zero or negative values reset the step to DEFAULT_SPEED instead of being kept.
     */
    public void setSpeed( final int speed ) {
        if ( speed <= 0 )
            speedValue = DEFAULT_SPEED;
        else
            speedValue = speed;
    }

    void start( final int startPosition, final int endPosition ) {
        running = true;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        speed = speedValue;
        // The sign follows direction: from 10 to 50 with speed 7 the step is 7, from 50 to 10 it
        // is -7; equal positions finish at once without onStart.
        if ( this.endPosition > this.startPosition )
            speed = Math.abs( speedValue );
        else if ( this.endPosition < this.startPosition )
            speed = -Math.abs( speedValue );
        else {
            running = false;
            listener.onFinish();
            return;
        }
        listener.onStart();
        final AnimationTask animateTask = new AnimationTask( this );
        animateTask.run();
    }

    void stop() {
        running = false;
    }

    private static int DEFAULT_SPEED = 7;

    static int DELAY_MS = 16;

    static int MSG_WHAT = 0x100;
}
