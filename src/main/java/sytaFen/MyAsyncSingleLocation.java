/*
 * Fetches one user's profile and stored coordinates from the server and opens SingleMapActivity
 * with them. getUserData stores the id and mail in fields and starts DownloadFilesTask. The task
 * shows a blocking progress dialog and posts both values. It keeps the last parsed JSON line as
 * jsonObj. onPostExecute then dismisses the dialog, reads the "result" array and starts the map
 * screen when both coordinates are non-empty. Failures show a "Try again later" toast. A
 * successful lookup whose latitude or longitude is blank shows nothing.
 */
package sytaFen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import norledor.com.client.userlog.SingleMapActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dratanor.HashData;
import dratanor.UrlLink;

public class MyAsyncSingleLocation {

    //show single users location in map
    Activity activity;
    JSONObject jsonObj;
    String response="";
    /**
     * Filled from each row of the "result" array and overwritten on every pass, so only the last
     * row's values reach the intent.
     */
    String lati;
    String longi;
    ProgressDialog Pdialog;
    String address;
    String name,phoneNumber,mail,time;
    String userId;
    String userMail;

    public MyAsyncSingleLocation(Activity activity){
        this.activity = activity;
    }

    /**
     * Both fields must be set before execute, because doInBackground reads them from this instance
     * on the worker thread.
     */
    public void getUserData(String userId,String userMail) {
        this.userId = userId;
        this.userMail=userMail;
        Log.d("ousdfsdfterasynctask","userId:"+userId+" userMail:"+userMail);
        new DownloadFilesTask().execute();
        Log.d("ousdfsdfterasynctask","called");
    }

    private class DownloadFilesTask extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
                // Created here and dismissed in onPostExecute without a null check. This relies on
                // AsyncTask always running onPreExecute before onPostExecute.
                Pdialog = new ProgressDialog(activity);
                Pdialog.setMessage("Loading...");
                Pdialog.setIndeterminate(false);
                Pdialog.setCancelable(false);
                Pdialog.show();
             Log.d("ousdfsdfterasynctask", "progress showing");
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            Log.d("outerasynctask", "in background");
            try {
                try {
                    URL url = new URL(UrlLink.BaseUrl+"User_map_api");
                    Log.d("fdsfds63url", " :" + url);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Connect and read each time out after 15000 ms. A timeout is an IOException,
                    // caught below, and leaves jsonObj as it was.
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    Log.d("ousdfsdfterasynctask","userId:"+userId+" userMail:"+userMail);
                    Uri.Builder builder = new Uri.Builder()
                            .appendQueryParameter("user_mail",userMail)
                            .appendQueryParameter("user_id",userId);
                    // Values are percent-encoded into a form body, e.g.
                    // user_mail=a%40b.com&user_id=5.
                    String query = builder.build().getEncodedQuery();
                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(query);
                    writer.flush();
                    writer.close();
                    os.close();
                    // An HTTP error status makes getInputStream throw IOException, so jsonObj
                    // stays null on a fresh instance.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        Log.d("ousdfsdfterasynctask", "abcd:" + line);
                        // Each line must be a whole JSON object. The last one successfully parsed
                        // is what gets returned.
                        jsonObj = new JSONObject(line);
                        response= jsonObj.getString("success");
                        Log.d("ousdfsdfterasynctask", ":"+response);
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
            return jsonObj;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObj){
            // Dismissed first so the dialog closes on every branch below, including the failure
            // toasts.
            Pdialog.dismiss();
            Log.d("ousdfsdfterasynctask", "data coming");
            if(jsonObj!=null) {
                try {
                    response = jsonObj.getString("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("ousdfsdfterasynctask", ":" + response);
                // Only an exact "ok" proceeds. If "success" could not be read, response keeps the
                // value from doInBackground.
                if (response.equals("ok")) {
                    try {
                        Log.d("dfd5ttxsdsf", "data comming from server ok");
                        JSONArray jsonArray = jsonObj.getJSONArray("result");
                        int rowCount = jsonArray.length();
                        // With two rows, the second row's name, contact and coordinates are the
                        // ones sent to the map screen.
                        for (int i = 0; i < rowCount; i++) {
                            JSONObject jsonRowObj = jsonArray.getJSONObject(i);
                            // getString throws when a key is missing. The catch below turns that
                            // into the retry toast, and no screen is opened.
                            name = jsonRowObj.getString("user_name");
                            Log.d("dfd5ttxsdsf", "name:" + name);
                            phoneNumber = jsonRowObj.getString("contact_number");
                            Log.d("dfd5ttxsdsf", "phoneNumber:" + phoneNumber);
                            mail = jsonRowObj.getString("email");
                            Log.d("dfd5ttxsdsf", "mail:" + mail);
                            lati = jsonRowObj.getString("lati");
                            Log.d("dfd5ttxsdsf", "lati:" + lati);
                            longi = jsonRowObj.getString("longi");
                            Log.d("dfd5ttxsdsf", "longi:" + longi);
                            time = jsonRowObj.getString("date_time");
                            Log.d("dfd5ttxsdsf", "time:" + time);
                        }
                        // With an empty "result" array, lati stays null and this throws; the catch
                        // below shows the same message as a refused lookup.
                        if(!lati.equals("")&&!longi.equals("")) {
                            // All extras are keyed by HashData constants, and
                            // FLAG_ACTIVITY_NEW_TASK is added before launch.
                            Intent intent = new Intent(activity, SingleMapActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(HashData.name, name);
                            Log.d("categoryysh8", "name:" + name);
                            intent.putExtra(HashData.mail, mail);
                            Log.d("categoryysh8", "mail:" + mail);
                            intent.putExtra(HashData.phonePersonal, phoneNumber);
                            Log.d("categoryysh8", "phone:" + phoneNumber);
                            intent.putExtra(HashData.lati, lati);
                            Log.d("categoryysh8", "lati:" + lati);
                            intent.putExtra(HashData.longi, longi);
                            Log.d("categoryysh8", "longi:" + longi);
                            intent.putExtra(HashData.address, address);
                            Log.d("categoryysh8", "address:" + address);
                            intent.putExtra(HashData.time, time);
                            Log.d("categoryysh8", "time:" + time);
                            activity.startActivity(intent);
                            // The toast is shown after startActivity returns, so it appears while
                            // the map screen is opening.
                            Toast.makeText(activity,"Wait a second...",Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Try again later", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // "0", "2" and any other value all end in the same retry toast.
                    if (response.equals("0")) {
                        Toast.makeText(activity, "Try again later", Toast.LENGTH_LONG).show();
                    } else {
                        if (response.equals("2")) {
                            Toast.makeText(activity,"Try again later",Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, "Try again later", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }else{
                // Reached when the request failed or no reply line parsed as JSON.
                Toast.makeText(activity, "Try again later", Toast.LENGTH_LONG).show();
                Log.d("ousdfsdfterasynctask", "json object is null");
            }
        }
    }
}
