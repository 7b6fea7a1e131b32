/*
 * Logs a user out on the server and, on success, clears the login state kept on the device. logOut
 * stores the ids and coordinates in fields and starts the inner task. Its background step
 * reverse-geocodes the position, POSTs ids, coordinates and address, and keeps the last "success"
 * value. On "ok" the UI-thread step clears the preferences file, cancels the alarm broadcast if
 * one exists, and finishes HomeActivity.activity; any other value only shows a toast.
 */
package sytaFen;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import broadcastReceiver_p.MyAlarmManager;

import norledor.com.client.userlog.HomeActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import dratanor.SharedData;
import dratanor.UrlLink;

public class MyAsyncLogOut {
    Activity activity;
    double lati, longi;
    /**
     * Filled by logOut before the task starts and read on the background thread when the body is
     * built.
     */
    String userId, sessionId;
    ProgressDialog Pdialog;
    /**
     * Starts as "" so the equals checks in onPostExecute work even when no reply line was parsed.
     */
    String response = "";
    private String mail;

    public MyAsyncLogOut(Activity activity) {
        this.activity = activity;
    }


    /**
     * Fields are set before execute(), which returns immediately; the outcome is handled later in
     * onPostExecute.
     */
    public void logOut(String userId, String sessionId, double laty, double logi) {
        this.userId = userId;
        this.sessionId = sessionId;
        lati = laty;
        longi = logi;
        new callServerTask().execute();
        Log.d("outerasynctask", "called");
    }

    /**
     * Joins the address lines of the first geocoder match, each followed by "\n". It returns "" on
     * any exception, including an empty match list, where get(0) throws.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                // Inclusive bound: getMaxAddressLineIndex is the last valid index, or -1 when
                // there are no lines.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
                Log.d("sdfdssdys", "MyCurrentloction" + strReturnedAddress.toString());
            } else {
                Log.d("sdfdssdys", "No Address returned!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("sdfdssdys", "Canont get Address!");
        }
        return strAdd;
    }

    /**
     * Background work sits in doInBackground; the dialog and toasts stay in the UI-thread
     * callbacks around it.
     */
    private class callServerTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The non-cancelable dialog blocks the screen from the start of the task until
            // onPostExecute.
            Pdialog = new ProgressDialog(activity);
            Pdialog.setMessage("Loading...");
            Pdialog.setIndeterminate(false);
            Pdialog.setCancelable(false);
            Pdialog.show();
            Log.d("outerasynctask", "progress showing");
        }

        /**
         * Geocodes, sends the logout form, and returns the "success" field of the last reply line.
         * Exceptions are only logged, so a failed request returns the earlier response value.
         */
        @Override
        protected String doInBackground(Void... params) {

            try {

                try {
                    // Geocoding runs here because getFromLocation may use the network. If it
                    // fails, the request still goes out with an empty logout_address.
                    String strAdd = getCompleteAddressString(lati, longi);
                    Log.d("sdfdssdys", ":" + strAdd);

                    URL url = new URL(UrlLink.BaseUrl + "Login_apk/log_out");
                    Log.d("fdsfds63url", " :" + url);


                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);


                    Log.d("sdfdssdys", "sdsdsdtt:" + lati + " sdsdsdtt:" + longi + " userId:" + userId + " session:" + sessionId);
                    Log.d("sdfdssdys", "mail:" + mail + " name:" + "");


                    // The address may contain spaces and newlines; appendQueryParameter
                    // percent-encodes them for the form body.
                    Uri.Builder builder = new Uri.Builder()
                            .appendQueryParameter("user_id", userId)
                            .appendQueryParameter("session_id", sessionId)

                            .appendQueryParameter("logout_lati", "" + lati)
                            .appendQueryParameter("logout_longi", "" + longi)
                            .appendQueryParameter("logout_address", "" + strAdd)

                            ;
                    String query = builder.build().getEncodedQuery();

                    // The body is written before getInputStream, which sends the request and waits
                    // for the reply.
                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(query);
                    writer.flush();
                    writer.close();
                    os.close();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = null;

                    // Each line is parsed on its own; a line that is not a JSON object throws
                    // JSONException and stops the loop. The "ok" check here only logs.
                    while ((line = bufferedReader.readLine()) != null) {
                        Log.d("test", "abcd:" + line);
                        JSONObject jsonObj = new JSONObject(line);
                        response = jsonObj.getString("success");

                        Log.d("test", "abcd:" + response);

                        if (response.equals("ok")) {
                            Log.d("serverTask", "data comming from server ok");

                        }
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

            return response;
        }

        /**
         * Dismisses the dialog, then acts only on "ok"; "exist", "blocked" and every other value
         * show the same toast and keep local state.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(String serverResult) {
            if (Pdialog != null) {
                Pdialog.dismiss();
                Log.d("koskollrt", "it is dismissed in onpost");
            }
            Log.d("serverTask", serverResult);
            if (serverResult.equals("ok")) {

                // clear() removes every key in the private file, including those MyAsyncLogin
                // wrote, and commit() writes synchronously.
                SharedPreferences sh = activity.getSharedPreferences(SharedData.userFile, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sh.edit();
                editor.clear();
                editor.commit();
                // With FLAG_NO_CREATE, getBroadcast returns the existing PendingIntent for
                // MyAlarmManager with request code 0, or null if none matches, so nothing new is
                // created just to cancel it.
                Intent alarmIntent = new Intent(activity, MyAlarmManager.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE);
                if (pendingIntent != null)
                    pendingIntent.cancel();

                Toast.makeText(activity, "Logout Successfully", Toast.LENGTH_SHORT).show();
                // Closes the screen through the static HomeActivity.activity field rather than the
                // activity passed to the constructor.
                HomeActivity.activity.finish();

            } else if (serverResult.equals("exist")) {
                Toast.makeText(activity, "Try again later", Toast.LENGTH_SHORT).show();

            } else if (serverResult.equals("blocked")) {
                Toast.makeText(activity, "Try again later", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "Try again later", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
