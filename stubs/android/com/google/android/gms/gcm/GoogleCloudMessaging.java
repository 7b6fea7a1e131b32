package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Play services' cloud messaging, which no registry here serves and whose push
 * delivery is not rebuilt: register hands out a new registration id each time, so the app goes on
 * to send it to its server. No message is ever delivered.
 */
public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String senderId) throws IOException {
        return UUID.randomUUID().toString();
    }
}
