/*
 * Receives a plain text message, or a named action with a Bundle of event data.
 */
package com.galrono.ulive_client.listener;

import android.os.Bundle;

public interface OnMessageListener {
    
    void onMessage(String message);
    
    void onEvent(String action, Bundle eventData);

}
