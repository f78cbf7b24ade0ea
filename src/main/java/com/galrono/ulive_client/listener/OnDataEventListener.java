/*
 * Receives plain messages, named events with a Bundle, and item update or removal notices that
 * carry a MainThreadListener.
 */
package com.galrono.ulive_client.listener;

import android.os.Bundle;

import com.galrono.ulive_client.event.MainThreadListener;

public interface OnDataEventListener {

    public void onMessage(String message);

    public void onEvent(String action, Bundle eventData);
    
    public void onItemUpdate(MainThreadListener data);
    
    public void onItemRemove(MainThreadListener data);
    
}
