/*
 * Obtains a GCM registration id for the device and, once one is obtained, posts it with a user id
 * to the server. submitUserInfo stores the user id and starts getRegId. getRegId tries
 * registration up to three times with a doubling back-off, and its onPostExecute starts
 * callServerTask only when an id came back. callServerTask reads the userId and regid fields left
 * by the earlier steps, posts them as a form, and keeps the last parsed JSON reply, whose
 * "success" value is only logged. No UI is shown at any step.
 */
package sytaFen;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import dratanor.UrlLink;

public class MyAsyncSendingGcmId {

    Activity activity;
    Context context;
    JSONObject jsonObj;
    String response="";
    int selectedDrawerItem;
    private String userId;
    /**
     * One static Random is shared by all instances to add jitter to the first retry delay.
     */
    private static final Random random = new Random();
    /**
     * Base delay in milliseconds before the second attempt; it is doubled before each later retry.
     */
    private static final int BACKOFF_MILLI_SECONDS = 2000;
    private static final int MAX_ATTEMPTS = 3;
    String PROJECT_NUMBER = "YOUR_GCM_SENDER_ID";
    GoogleCloudMessaging gcm;
    /**
     * Written by getRegId on the background thread and read by callServerTask, which runs only
     * after getRegId's onPostExecute.
     */
    String regid;

    public MyAsyncSendingGcmId(Activity activity,Context context){
        this.activity = activity;
        this.context=context;
    }

    public void submitUserInfo(String userId) {
        this.userId=userId;
        new getRegId().execute();
    }

    private class getRegId extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The first delay is 2000 ms plus 0–999 ms of jitter. With a jitter of 400, the task
            // waits 2400 ms before attempt 2 and 4800 ms before attempt 3.
            long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
            for (int i = 1; i <= MAX_ATTEMPTS; i++) {
                Log.d("morgan", "Attempt #" + i + " to register");
                try {
                    // The GoogleCloudMessaging instance is created lazily and kept for later
                    // attempts on this object.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(activity);
                    }
                    // register blocks this background thread. An IOException from it is the only
                    // failure that triggers a retry.
                    regid = gcm.register(PROJECT_NUMBER);
                    String msg = "Device registered, registration ID=" + regid;
                    Log.d("GCM", msg);
                    return regid;
                } catch (IOException e) {
                    Log.e("morgan", "Failed to register on attempt " + i + ":" + e);
                    // No sleep follows the final failed attempt; the loop exits straight to the
                    // return below.
                    if (i == MAX_ATTEMPTS) {
                        break;
                    }
                    try {
                        Log.d("morgan", "Sleeping for " + backoff + " ms before retry");
                        Thread.sleep(backoff);
                    } catch (InterruptedException e1) {
                        Log.d("morgan", "Thread interrupted: abort remaining retries!");
                        // Restores the thread's interrupt status after the caught interruption.
                        // The loop itself goes on with the doubled delay and the next attempt.
                        Thread.currentThread().interrupt();
                    }
                    backoff *= 2;
                }
            }
            // Reached only after three IOExceptions, so regid still holds its earlier value: null
            // on a fresh instance.
            return regid;
        }

        @Override
        protected void onPostExecute(String msg) {
            // A null id means registration never succeeded, and the server is not contacted.
            if (msg!=null) {
                Log.d("jordan_comming", msg);
                new callServerTask().execute();
            } else {
                Log.d("jordan_comming", "regid not found");
            }
        }
    }

    private class callServerTask extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("outerasynctask", "progress showing");
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            Log.d("outerasynctask", "in background");
            try {
                try {
                    URL url = new URL(UrlLink.BaseUrl+"Gcm_data");
                    Log.d("fdsfds63url", " :" + url);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    Log.d("outefdsfdsrasynctask","this is user id:"+userId);
                    Log.d("outefdsfdsrasynctask","this is gcm id:"+regid);
                    Uri.Builder builder = new Uri.Builder()
                            .appendQueryParameter("user_id",""+userId)
                            .appendQueryParameter("gcm_id",""+regid);
                    String query = builder.build().getEncodedQuery();
                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(query);
                    writer.flush();
                    writer.close();
                    os.close();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        Log.d("detailsjson", "abcd:" + line);
                        // Each parsed line replaces jsonObj. A JSONException on a later line
                        // leaves the previously parsed object in place.
                        jsonObj = new JSONObject(line);
                        response= jsonObj.getString("success");
                        Log.d("uyeywew", ":"+response);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null when the connection failed or no line could be parsed; onPostExecute handles
            // that case separately.
            return jsonObj;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObj) {
            Log.d("jordan", "data coming");
            if(jsonObj!=null) {
                try {
                    // If "success" is missing, the exception is caught and response keeps its
                    // earlier value, "" on a fresh instance.
                    response = jsonObj.getString("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("detailsresponse", ":" + response);
                // "1" needs no further logging. "0" and any other value are logged as separate
                // cases.
                if (!response.equals("1")) {
                    if (response.equals("0")) {
                        Log.d("jordan", "reesponse 0");
                    } else {
                        Log.d("jordan", "reesponse unknown");
                    }
                }
            }else{
                Log.d("jordan", "reesponse unknown");
            }
        }
    }

}
