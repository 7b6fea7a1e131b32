/*
 * Sends a password change request to the server on a background thread and reports the result with
 * a toast. changePassword stores the old and new passwords in fields and opens the private
 * preferences file before it starts the task, because doInBackground reads all three from this
 * instance. onPreExecute shows a blocking progress dialog. doInBackground posts the form and keeps
 * the "success" value of the last JSON line it parsed. onPostExecute dismisses the dialog and
 * picks a message from that value. A geocoding helper turns a latitude and longitude into a
 * multi-line address string.
 */
package sytaFen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import norledor.com.client.userlog.PasswordChangingActivity;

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

public class MyAsyncPassChange {

    Activity activity;
    ProgressDialog Pdialog;
    /**
     * Starts as an empty string, so when the request fails before any line is parsed,
     * onPostExecute receives "" and shows the generic retry message.
     */
    String response="";
    SharedPreferences sharedPreferences;
    private String oldPass;
    private String newPass;

    public MyAsyncPassChange(Activity activity){
        this.activity = activity;
    }

    public void changePassword(String oldPass,String newPass) {
        this.oldPass=oldPass;
        this.newPass=newPass;
        // The preferences must be opened here, before execute, because doInBackground reads the
        // stored user id through this field.
        sharedPreferences = activity.getSharedPreferences(SharedData.userFile, Activity.MODE_PRIVATE);
        // execute returns at once, so the log below runs before the request has finished.
        new callServerTask().execute();
        Log.d("outerasynctask", "called");
    }

    private class callServerTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Pdialog = new ProgressDialog(activity);
            Pdialog.setMessage("Loading...");
            Pdialog.setIndeterminate(false);
            // A non-cancelable dialog stays up until onPostExecute dismisses it, even if the user
            // presses back.
            Pdialog.setCancelable(false);
            Pdialog.show();
            Log.d("outerasynctask", "progress showing");
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                try {
                    URL url = new URL(UrlLink.BaseUrl+"Change_pass_api");
                    Log.d("fdsfds63url", " :" + url);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Each timeout is 15000 ms. A server that never answers raises a timeout
                    // IOException, which is caught below and leaves response unchanged.
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    // The user id comes from the private preferences file read in changePassword;
                    // if none is stored, an empty string is sent.
                    Uri.Builder builder = new Uri.Builder()
                            .appendQueryParameter("user_id",sharedPreferences.getString(SharedData.userId, ""))
                            .appendQueryParameter("old_password",oldPass)
                            .appendQueryParameter("new_password",newPass);
                    // Each value is percent-encoded into a form body, e.g. old password "a&b"
                    // becomes old_password=a%26b, so it cannot split the field list.
                    String query = builder.build().getEncodedQuery();
                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(query);
                    writer.flush();
                    // The writer is closed before the input stream is requested, so the whole body
                    // has been sent when the reply is read.
                    writer.close();
                    os.close();
                    // For an HTTP error status (400 or above), getInputStream throws IOException,
                    // so such replies also leave response at its previous value.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        Log.d("test", "abcd:" + line);
                        // Each line must be one complete JSON object. A reply spread over several
                        // lines throws JSONException and ends the loop.
                        JSONObject jsonObj = new JSONObject(line);
                        response= jsonObj.getString("success");
                        Log.d("test", "abcd:" + response);
                        if(response.equals("ok")){
                            Log.d("jordan","data comming from server ok");
                            // response is already "ok" at this point, so a missing "result" array
                            // throws here but the task still reports success.
                            JSONArray jsonArray = jsonObj.getJSONArray("result");
                            int rowCount=jsonArray.length();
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
            // Never null here: either the initial "" or a string read from "success".
            return response;
        }

        @Override
        protected void onPostExecute(String serverResult){
            if(Pdialog!=null) {
                Pdialog.dismiss();
                Log.d("koskollrt", "it is dismissed in onpost");
            }
            Log.d("jordan", serverResult);
            // The match is exact and case-sensitive; for example, "OK" falls through to the retry
            // message.
            if (serverResult.equals("ok")){
               Toast.makeText(activity,"Password changed successfully",Toast.LENGTH_LONG).show();
                // This finishes the activity that PasswordChangingActivity holds statically, which
                // need not be the activity passed to the constructor.
                PasswordChangingActivity.activity.finish();
            }else if (serverResult.equals("old_password_not_match")){
                Toast.makeText(activity,"Please enter your password correctly" , Toast.LENGTH_LONG).show();
            }else {
                // "blocked" and every other unrecognised value show the same retry message.
                if(serverResult.equals("blocked")){
                    Toast.makeText(activity,"Please try again later !!!" , Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(activity,"Please try again later !!!" , Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Asks the geocoder for at most one address and returns "" whenever none can be built. Both a
     * lookup IOException and an empty result list (get(0) throws) land in the catch block.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");
                // The bound is inclusive, so a max index of 1 yields "line0\nline1\n". A max index
                // of -1 (no lines) skips the loop and returns "".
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

}
