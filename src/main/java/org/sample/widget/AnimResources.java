/*
 * Holds int identifiers for animation resources as compile-time constants, so callers get the
 * literal values copied in and must be recompiled when a value here changes.
 */
package org.sample.widget;

public final class AnimResources {
public static final int activity_down = 2131034122;
public static final int activity_up = 2131034123;
public static final int fade_in = 2131034131;
public static final int fade_out = 2131034132;
public static final int loading = 2131034133;
public static final int login_anim = 2131034135;
public static final int pop_down = 2131034136;
public static final int pop_enter = 2131034137;
public static final int pop_out = 2131034138;
public static final int pop_up = 2131034139;
}
