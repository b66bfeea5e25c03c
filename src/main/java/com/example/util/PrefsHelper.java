/*
 * Stores and reads single typed values in the preferences file named data. The SharedPreferences
 * getter or setter is chosen from the runtime type of the value or default passed in. Writes go
 * through EditorCompat, so they use apply when it is available.
 */
package com.example.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {


    public static void clearPrefs(final Context context ) {
        // Removes every key in the data file, not only ones written by putValue.
        final SharedPreferences.Editor editor = context.getSharedPreferences("data", 0 ).edit();
        editor.clear();
        EditorCompat.commitEditor( editor );
    }

    public static void putValue(final Context context, final String key, final Object object ) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("data", 0 );
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        if ( object instanceof String ) {
            final String stringValue = (String) object;
            editor.putString( key, stringValue );
        } else if ( object instanceof Integer ) {
            final Integer intValue = (Integer) object;
            editor.putInt( key, intValue );
        } else if ( object instanceof Boolean ) {
            final Boolean booleanValue = (Boolean) object;
            editor.putBoolean( key, booleanValue );
        } else if ( object instanceof Float ) {
            final Float floatValue = (Float) object;
            editor.putFloat( key, floatValue );
        } else if ( object instanceof Long ) {
            final Long longValue = (Long) object;
            editor.putLong( key, longValue );
        } else {
            // Any other type is stored as its string form, so a Double 1.5 is saved as the string
            // 1.5 and must be read back with a String default.
            final String text = object.toString();
            editor.putString( key, text );
        }

        EditorCompat.commitEditor( editor );
    }

    public static  Object getValue(final  Context context, final String key, final Object defaultObject ) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("data", 0 );

        // The default's type picks the getter. Reading a key stored as a different type throws
        // ClassCastException from SharedPreferences, and a null default or one of an unsupported
        // type returns null without reading.
        if ( defaultObject instanceof String ) {
            final String defaultString = (String) defaultObject;
            return sharedPreferences.getString( key, defaultString );
        } else if ( defaultObject instanceof Integer ) {
            final Integer defaultInt = (Integer) defaultObject;
            return sharedPreferences.getInt( key, defaultInt );
        } else if ( defaultObject instanceof Boolean ) {
            final Boolean defaultBoolean = (Boolean) defaultObject;
            return sharedPreferences.getBoolean( key, defaultBoolean );
        } else if ( defaultObject instanceof Float ) {
            final Float defaultFloat = (Float) defaultObject;
            return sharedPreferences.getFloat( key, defaultFloat );
        } else if ( defaultObject instanceof Long ) {
            final Long defaultLong = (Long) defaultObject;
            return sharedPreferences.getLong( key, defaultLong );
        } else {
            return null;
        }

    }

}
