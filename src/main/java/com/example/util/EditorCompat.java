/*
 * Saves a SharedPreferences editor with apply, which writes asynchronously, when that method is
 * found by reflection, and otherwise with commit, which writes synchronously.
 */
package com.example.util;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class EditorCompat {

    /**
     * Looked up once at class load; null means apply is unavailable.
     */
    private static final Method applyMethod = lookupApplyMethod();

    private static Method lookupApplyMethod() {
        try {
            return SharedPreferences.Editor.class.getMethod( "apply" );
        } catch ( final NoSuchMethodException unused ) {
            // fall through
        }
        return null;
    }

    public static void commitEditor(final SharedPreferences.Editor editor ) {
        try {
            if ( applyMethod != null ) {
                applyMethod.invoke( editor );
                return;
            }
        } catch ( final IllegalArgumentException unused ) {
            // fall through
        } catch ( final IllegalAccessException unused ) {
            // fall through
        } catch ( final InvocationTargetException unused ) {
            // fall through
        }
        // Reached when apply is missing or its reflective call throws, so a failed apply still
        // falls back to commit.
        editor.commit();
    }
}
