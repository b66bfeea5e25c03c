/*
 * Binder handed to bound clients so they can reach the UartService instance it wraps.
 */
package com.example.blemodle;

import android.os.Binder;

public class UartBinder extends Binder {
    final UartService service;

    public UartBinder( final UartService service ) {
        super();
        this.service = service;
    }

    public UartService getService() {
        return service;
    }
}
