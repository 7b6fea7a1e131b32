/*
 * Fetches nearby users for a position from the server and hands them to the location screen.
 * getNearbyUsers stores the coordinates in fields and starts the inner task. The task shows a
 * non-cancelable progress dialog, POSTs the coordinates, parses each JSON reply line into
 * AllMapDataClass rows in mapData, and returns the last "success" value. Back on the UI thread it
 * dismisses the dialog; only "ok" passes mapData to LocationActivity.activity, and every other
 * value shows a retry toast.
 */
package sytaFen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import norledor.com.client.userlog.LocationActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model_p.AllMapDataClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dratanor.UrlLink;

public class MyAsyncLocation {
    Activity activity;
    /**
     * The request coordinates live in fields because the inner task reads them on its background
     * thread, so they must be set before the task starts.
     */
    double lati, longi;
    ProgressDialog Pdialog;
    /**
     * response starts as "" so onPostExecute can call equals without a null check even when the
     * request fails before any line is parsed; that case lands in the toast branch.
     */
    String response = "", category_id, category_name;
    private String mail;
    private String pass;

    /**
     * Collects one entry per usable row; it is created once here and the same list object is
     * handed to LocationActivity.
     */
    ArrayList<AllMapDataClass> mapData;

    public MyAsyncLocation(Activity activity) {
        this.activity = activity;
        mapData = new ArrayList<>();
    }


    /**
     * The coordinates are stored before execute() so the task sees them. execute() returns at
     * once, so the log below runs before the request and the results arrive later in
     * onPostExecute.
     */
    public void getNearbyUsers(double laty, double logi) {
        lati = laty;
        longi = logi;
        new callServerTask().execute();
        Log.d("outerasynctask", "called");
    }

    /**
     * Reverse-geocodes a point into one string in which each address line is followed by a
     * newline; for example, two lines give "line0\nline1\n". Any exception returns "". An empty
     * result list also returns "", because get(0) throws and the catch handles it.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                // getMaxAddressLineIndex is inclusive, hence <=. It is -1 when the address has no
                // lines, which leaves the string empty.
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
     * doInBackground runs off the UI thread, while onPreExecute and onPostExecute run on it; that
     * is why the dialog and the toasts are handled only in those two.
     */
    private class callServerTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Pdialog = new ProgressDialog(activity);
            Pdialog.setMessage("Loading...");
            Pdialog.setIndeterminate(false);
            // Not cancelable: the dialog stays up until onPostExecute dismisses it, so a hung
            // request keeps the screen covered until the 15 s timeouts fire.
            Pdialog.setCancelable(false);
            Pdialog.show();
            Log.d("outerasynctask", "progress showing");
        }

        /**
         * Sends lati and longi as a form-encoded POST body and reads the reply line by line. Each
         * line must be a complete JSON object, and response ends up holding the "success" value of
         * the last line parsed. An exception is logged and leaves response as it was.
         */
        @Override
        protected String doInBackground(Void... params) {

            try {

                try {
                    URL url = new URL(UrlLink.BaseUrl + "User_data");

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);

                    // Produces an encoded body such as "lati=12.5&longi=77.25". The doubles become
                    // text through string concatenation.
                    Uri.Builder builder = new Uri.Builder()
                            .appendQueryParameter("lati", "" + lati)
                            .appendQueryParameter("longi", "" + longi);
                    String query = builder.build().getEncodedQuery();
                    // The body is written and closed before getInputStream, which sends the
                    // request and waits for the reply.
                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(query);
                    writer.flush();
                    writer.close();
                    os.close();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;

                    while ((line = bufferedReader.readLine()) != null)
                    {
                        Log.d("test", "abcd:" + line);
                        JSONObject jsonObj = new JSONObject(line);
                        response = jsonObj.getString("success");

                        Log.d("test", "abcd:" + response);

                        // Rows are read only when success is "ok"; any other value just stays in
                        // response.
                        if (response.equals("ok"))
                        {
                            Log.d("serverTask", "data comming from server ok");

                            JSONArray jsonArray = jsonObj.getJSONArray("result");
                            int size = jsonArray.length();
                            for (int i = 0; i < size; ++i)
                            {
                                // Every key read below must be present. A missing key makes
                                // getString throw JSONException, which skips the remaining rows
                                // and lines but keeps rows already added.
                                JSONObject jsonRowObj = jsonArray.getJSONObject(i);
                                String user_id = jsonRowObj.getString("user_id");
                                String a_name = jsonRowObj.getString("name");
                                // The value under "address" is stored as the second constructor
                                // argument, a_designation.
                                String a_designation = jsonRowObj.getString("address");
                                String a_posting = jsonRowObj.getString("place_of_posting");
                                String log_time = jsonRowObj.getString("log_time");
                                String a_mobile = jsonRowObj.getString("contact_number");
                                String a_mail = jsonRowObj.getString("email");
                                String a_lati = jsonRowObj.getString("lati");
                                String a_longi = jsonRowObj.getString("longi");
                                // Rows whose user_id is empty or the text "null" are dropped
                                // without parsing their numbers.
                                if (user_id != null && !user_id.equals("") && !user_id.equals("null"))
                                {
                                    // These locals shadow the request fields. Double.valueOf
                                    // throws NumberFormatException on bad text; only the outer
                                    // catch handles it, so parsing stops there.
                                    double lati = Double.valueOf(a_lati);
                                    double longi = Double.valueOf(a_longi);
                                    double dis = Double.valueOf(jsonRowObj.getString("distance"));

                                    mapData.add(new AllMapDataClass(a_name, a_designation, a_posting, log_time, a_mobile, a_mail, lati, longi, dis));
                                }

                            }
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
         * Dismisses the dialog first. Only "ok" hands mapData to the static
         * LocationActivity.activity; "exist", "blocked" and every other value, including "" from a
         * failed request, show the same toast.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(String serverResult) {
            if (Pdialog != null) {
                Pdialog.dismiss();
                Log.d("koskollrt", "it is dismissed in onpost");
            }
            if (serverResult.equals("ok")) {

                LocationActivity.activity.setMapData(mapData);
                Log.d("serverTask", serverResult);
            } else if (serverResult.equals("exist")) {
                Toast.makeText(activity, "Please try again later !!!", Toast.LENGTH_LONG).show();

            } else if (serverResult.equals("blocked")) {
                Toast.makeText(activity, "Please try again later !!!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, "Please try again later !!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
