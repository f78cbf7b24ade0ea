/*
 * Callback for a confirmation prompt: accepted or rejected with an id, title and message, or
 * dismissed.
 */
package com.galrono.ulive_client.listener;

public interface OnConfirmListener {

    public abstract void onAccept(String id, String title, String message);

    public abstract void onReject(String id, String title, String message);

    public abstract void onDismiss();
    
}
