/*
 * Checks a user's mail and password against the server and, on success, saves the returned
 * identity on the device. checkLoginInfo stores the credentials and coordinates in fields and
 * starts the inner task. Its background step reverse-geocodes the position, POSTs credentials,
 * coordinates and address, and reads user_id, session_id and user_name from the reply. On "ok" the
 * UI-thread step writes those values with the mail to the preferences file, asks
 * LoginActivity3.activity to check its alarm, and finishes that activity; other values show a
 * toast.
 */
package sytaFen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import norledor.com.client.userlog.LoginActivity3;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dratanor.SharedData;
import dratanor.UrlLink;

public class MyAsyncLogin
{
    Activity activity;
    double lati, longi;
    /**
     * Set on the background thread from the reply and read in onPostExecute, which runs after
     * doInBackground returns.
     */
    String userId, sessionId, userName;
    ProgressDialog Pdialog;
    /**
     * Starts as "" so onPostExecute can compare it even when the request throws before any line is
     * parsed.
     */
    String response = "";
    private String mail;
    private String pass;

    public MyAsyncLogin(Activity activity)
    {
        this.activity = activity;
    }


    /**
     * Stores the inputs for the background thread, then starts the task; execute() returns before
     * any reply arrives.
     */
    public void checkLoginInfo(String userMail, String userPass, double laty, double logi)
    {
        mail = userMail;
        pass = userPass;
        lati = laty;
        longi = logi;
        new callServerTask().execute();
        Log.d("outerasynctask", "called");
    }

    /**
     * Builds one string from the first geocoder match, with "\n" after each line; for example, a
     * single-line address gives "line0\n". It returns "" if geocoding throws, including an empty
     * match list at get(0).
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE)
    {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try
        {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null)
            {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                // Inclusive loop, because getMaxAddressLineIndex is the last index, or -1 when
                // there are no lines.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++)
                {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
                Log.d("sdfdssdys", "MyCurrentloction" + strReturnedAddress.toString());
            }
            else
            {
                Log.d("sdfdssdys", "No Address returned!");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.d("sdfdssdys", "Canont get Address!");
        }
        return strAdd;
    }

    /**
     * Only doInBackground runs off the UI thread; the dialog and the preference writes happen in
     * the callbacks on it.
     */
    private class callServerTask extends AsyncTask<Void, Void, String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown before the request and not cancelable, so the screen stays blocked until
            // onPostExecute dismisses it.
            Pdialog = new ProgressDialog(activity);
            Pdialog.setMessage("Loading...");
            Pdialog.setIndeterminate(false);
            Pdialog.setCancelable(false);
            Pdialog.show();
            Log.d("outerasynctask", "progress showing");
        }

        /**
         * Geocodes, sends the login form, and returns the "success" value of the last reply line.
         * Any exception is logged and the current response is returned.
         */
        @Override
        protected String doInBackground(Void... params) {

            try {

                try {
                    // Geocoding on this thread keeps network lookups off the UI. A failure gives
                    // "", and the login still goes out with an empty login_address.
                    String strAdd = getCompleteAddressString(lati,longi);
                    Log.d("sdfdssdys",":"+strAdd);
                    URL url = new URL(UrlLink.BaseUrl + "Login_apk");
                    Log.d("fdsfds63url"," :"+url);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Each limit is 15 s; a timeout raises an IOException that the catch below
                    // logs.
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);

                    Log.d("edtMail", mail);

                    Log.d("sdfdssdys","mail:"+mail);


                    // Encodes user_mail, user_pass, login_lati, login_longi and login_address into
                    // a form body; the coordinates become text through concatenation, for example
                    // 12.5 gives "12.5".
                    Uri.Builder builder = new Uri.Builder()
                            .appendQueryParameter("user_mail", mail)
                            .appendQueryParameter("user_pass", pass)
                            .appendQueryParameter("login_lati", ""+lati)
                            .appendQueryParameter("login_longi", ""+longi)
                            .appendQueryParameter("login_address", ""+strAdd)

                            ;
                    String query = builder.build().getEncodedQuery();

                    // The body must be fully written before getInputStream, which sends the
                    // request and waits for the reply.
                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(query);
                    writer.flush();
                    writer.close();
                    os.close();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = null;

                    // Each reply line must be a complete JSON object carrying a "success" string,
                    // or JSONException ends the loop.
                    while ((line = bufferedReader.readLine()) != null)
                    {
                        Log.d("test", "abcd:" + line);
                        JSONObject jsonObj = new JSONObject(line);
                        response = jsonObj.getString("success");

                        Log.d("test", "abcd:" + response);

                        if (response.equals("ok"))
                        {
                            Log.d("serverTask", "data comming from server ok");

                            // Only an "ok" reply is expected to carry the "result" array; a
                            // missing array throws JSONException.
                            JSONArray jsonArray = jsonObj.getJSONArray("result");
                            int size = jsonArray.length();
                            // Each row overwrites userId, sessionId and userName, so the last row
                            // wins; an empty array leaves them null.
                            for (int i = 0; i <size; ++i)
                            {
                                JSONObject jsonRowObj = jsonArray.getJSONObject(i);
                                userId = jsonRowObj.getString("user_id");
                                Log.d("stUniqueId", "id:" + userId);

                                sessionId = jsonRowObj.getString("session_id");
                                Log.d("stUniqueId", "session:" + sessionId);
                                userName = jsonRowObj.getString("user_name");
                                Log.d("stUniqueId", "userName:" + userName);

                            }
                        }
                    }
                }
                catch (MalformedURLException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return response;
        }

        /**
         * Dismisses the dialog, then only "ok" saves the identity and closes the login screen;
         * "exist", "blocked", "" and any other value show the same toast.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(String serverResult)
        {
            if (Pdialog != null)
            {
                Pdialog.dismiss();
                Log.d("koskollrt", "it is dismissed in onpost");
            }
            Log.d("serverTask", serverResult);
            if (serverResult.equals("ok"))
            {

                // Writes the four values into the private file named by SharedData.userFile;
                // commit() finishes the write before the next lines run.
                SharedPreferences sh = activity.getSharedPreferences(SharedData.userFile, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sh.edit();
                editor.putString(SharedData.userId, userId);
                editor.putString(SharedData.userMail, mail);
                editor.putString(SharedData.userSession, sessionId);
                editor.putString(SharedData.userName, userName);
                editor.commit();
                // Runs after the preferences are committed and before LoginActivity3.activity is
                // finished.
                LoginActivity3.activity.checkUserDataUpdatingAlarmManager();
                Toast.makeText(activity, "Login successful", Toast.LENGTH_LONG).show();
                LoginActivity3.activity.finish();

            }
            else if (serverResult.equals("exist"))
            {
                Toast.makeText(activity, "Please try again later !!!", Toast.LENGTH_LONG).show();

            }
            else if (serverResult.equals("blocked"))
            {
                Toast.makeText(activity, "Please try again later !!!", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(activity, "Please try again later !!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
