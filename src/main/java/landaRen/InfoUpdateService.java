/*
 * Pulls a full data snapshot for the signed-in user from the server and rebuilds the local
 * database tables from it. onStartCommand reads the stored user id; with one it starts
 * DownloadFilesTask, and without one it wipes the preferences and sends the user to login. The
 * task's background step posts the id to the sync endpoint, also fetches the about-us text into
 * preferences, and hands the parsed reply to onPostExecute on the main thread. There the success
 * code decides between replacing categories, category memberships and users inside one
 * transaction, forcing a fresh login, or just stopping the service.
 */
package landaRen;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import norledor.com.client.ftc.R;
import norledor.com.client.userlog.HomeActivity;
import norledor.com.client.userlog.LoginActivity3;

import zalbenix.PrePopulatedDbHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dratanor.SharedData;
import dratanor.UrlLink;

public class InfoUpdateService extends Service {
    /**
     * Created in onStartCommand before the task starts and used later by onPostExecute, so the
     * task must not run before it is set.
     */
    PrePopulatedDbHelper dbHelper;
    /**
     * Read from preferences with an empty default; an empty value is treated as signed out.
     */
    String userId;
    SharedPreferences sharedPreferences;
    /**
     * Holds the last sync reply line parsed in the background and is also the task's result, so it
     * stays set even when a later step throws.
     */
    JSONObject jsonObj;
    JSONObject jsonObj2;
    /**
     * Success code of the sync reply; onPostExecute rereads it from the result before branching.
     */
    String response ="";
    String response2 ="";
    TimerTask doAsynchronousTask;
    Timer timer;
    /**
     * Decoded again on every start and shown as the large image of the success notification.
     */
    Bitmap largeIcon;

    public InfoUpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound: binding is not supported, so null is returned.
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        largeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                R.drawable.on_icon);
        try {
            dbHelper = new PrePopulatedDbHelper(getApplicationContext());
            sharedPreferences = getSharedPreferences(SharedData.userFile,MODE_PRIVATE);
            userId = sharedPreferences.getString(SharedData.userId,"");
            // An empty id means no one is signed in, so no sync is attempted.
            if (!userId.equals("")){
                // The network work runs off the main thread; onStartCommand returns at once and
                // the task itself stops the service when it finishes.
                new DownloadFilesTask().execute();

            }else {
                // Signed-out path: all stored preferences are cleared, login is opened with EXIT
                // set, and the service stops.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.commit();
                Intent loginIntent = new Intent(getApplicationContext(),LoginActivity3.class);
                // NEW_TASK is needed because a service has no activity task to start into.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                loginIntent.putExtra("EXIT", true);
                startActivity(loginIntent);
                stopSelf();
            }
            Log.d("checkAlarmHome","data updating service is called" );

        }catch (Exception e){
            // Any failure during setup, such as opening the database, stops the service without
            // syncing.
            e.printStackTrace();
            stopSelf();
        }

        // Keeps the default restart behaviour of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d("myappUpdate","stop called" );

        super.onDestroy();
    }
    /**
     * Runs both network calls in doInBackground and applies the result in onPostExecute; it reads
     * userId and writes jsonObj, response and response2 on the service.
     */
    private class DownloadFilesTask extends AsyncTask<Void,Void,JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("myappUpdate","progress showing" );
        }
        @Override
        protected JSONObject doInBackground(final Void... params) {
            Log.d("myappUpdate","in background" );

            try {

                try {
                    // The sync call posts the user id as a form-encoded body; for userId 42 the
                    // body is user_id=42.
                    URL url = new URL(UrlLink.BaseUrl+"Get_syng_data");
                    Log.d("fdsfds63url",""+" :"+url );
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 15000 ms, so a stalled server fails after about 15 seconds
                    // with an IOException, leaving jsonObj null if nothing parsed yet.
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);

                    Uri.Builder builder = new Uri.Builder()
                            .appendQueryParameter("user_id",userId);
                    String query = builder.build().getEncodedQuery();

                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    writer.write(query);
                    writer.flush();
                    writer.close();
                    os.close();
                    // Reading the input stream sends the request; each reply line must be a
                    // complete JSON object, and if several lines come the last one ends up in
                    // jsonObj.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        Log.d("myappUpdate", "abcd:" + line.length());
                        jsonObj = new JSONObject(line);
                        response = jsonObj.getString("success");
                        Log.d("myappUpdate",":"+response);

                        //start about us data getting
                        URL urlTwo = new URL(UrlLink.BaseUrl+"About_us_api");
                        Log.d("fdsfds63url",""+" :"+urlTwo );
                        // The about-us call is made once for each sync reply line and sends no
                        // body, though it still uses POST.
                        HttpURLConnection conntwo = (HttpURLConnection) urlTwo.openConnection();
                        conntwo.setReadTimeout(15000);
                        conntwo.setConnectTimeout(15000);
                        conntwo.setRequestMethod("POST");
                        conntwo.setDoInput(true);
                        conntwo.setDoOutput(true);
                        BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(conntwo.getInputStream()));
                        String line2;
                        while ((line2 = bufferedReader2.readLine()) != null) {
                            Log.d("myappUpdate", "abcd2:" + line2);
                            jsonObj2 = new JSONObject(line2);
                            response2 = jsonObj2.getString("success");
                            Log.d("myappUpdate",":"+response2);
                        }
                        // result is read before success is checked, so a reply without it throws
                        // JSONException, which ends doInBackground early but still returns the
                        // sync reply already held in jsonObj.
                        JSONArray jsonArray3 = jsonObj2.getJSONArray("result");
                        if (response2.equals("ok")) {
                            int size3 = jsonArray3.length();

                            // Every row writes the same preference key, so with several rows only
                            // the last about_us text is kept.
                            for (int i = 0; i < size3; i++) {
                                JSONObject jsonRowObj = jsonArray3.getJSONObject(i);

                                String about_us = jsonRowObj.getString("about_us");

                                Log.d("myappUpdate",":"+about_us);

                                SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                                        SharedData.userFile, MODE_PRIVATE);
                                SharedPreferences.Editor row = sharedPref.edit();
                                row.putString(SharedData.aboutUs,about_us.toString());
                                row.commit();
                            }
                        }
                    }
                }
                catch (MalformedURLException e) {
                    // Network and parse failures are only logged; the task's result is whatever
                    // jsonObj held, null if the first reply never parsed.
                    e.printStackTrace();

                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                catch (JSONException e) {
                    e.printStackTrace();

                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            return jsonObj;
        }
        @Override
        protected void onPostExecute(JSONObject jsonObj) {
            // Runs on the main thread with the value returned from doInBackground.
            SharedPreferences sharedPref = getSharedPreferences(SharedData.userFile, MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            Log.d("myappUpdate","data coming" );

            // null means the sync call failed before any reply line parsed.
            if (jsonObj != null) {
                try {
                    // If success is missing, response keeps the value set in doInBackground.
                    response = jsonObj.getString("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("myappUpdate",":"+response);

                if (response.equals("ok")){
                    // One transaction: the old data stays unless all of the new data is stored.
                    dbHelper.getDatabase().beginTransaction();
                    dbHelper.deleteContentData();
                    try {
                        Log.d("myappUpdate","data comming from server ok" );

                        // All three arrays are required; a missing one throws before any insert,
                        // and the catch path then rolls the delete back.
                        JSONArray jsonArray = jsonObj.getJSONArray("category");
                        Log.d("sdfsdfsed3", "category length:" + jsonArray.length());
                        int size = jsonArray.length();
                        Log.d("dsfdsf", "data comming from server ok");

                        JSONArray jsonArray2 = jsonObj.getJSONArray("category_user");
                        Log.d("sdfsdfsed3", "category user length:" + jsonArray2.length());
                        int size2 = jsonArray2.length();

                        JSONArray jsonArray3 = jsonObj.getJSONArray("user");
                        Log.d("sdfsdfsed3", "user length:" + jsonArray3.length());
                        int size3 = jsonArray3.length();
                        // Each category row needs category_id, category_name and
                        // category_discriptions, or getString throws and the whole import is
                        // undone.
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonRowObj = jsonArray.getJSONObject(i);

                            String category_id = jsonRowObj.getString("category_id");
                            String category_name = jsonRowObj.getString("category_name");
                            String category_discriptions = jsonRowObj.getString("category_discriptions");
                            dbHelper.insertCategory(category_id,category_name,category_discriptions);
                        }

                        // Category-user rows link a user to a category by id.
                        for (int i = 0; i < size2; i++) {
                            JSONObject jsonRowObj = jsonArray2.getJSONObject(i);

                            String category_user_id = jsonRowObj.getString("category_user_id");
                            String category_id = jsonRowObj.getString("category_id");
                            String user_id = jsonRowObj.getString("user_id");
                            dbHelper.insertCategoryUser(category_user_id,category_id,user_id);
                        }

                        // Every key read below must be present in each user row; one missing key
                        // aborts the import.
                        for (int i = 0; i < size3; i++) {
                            JSONObject jsonRowObj = jsonArray3.getJSONObject(i);

                            String user_id = jsonRowObj.getString("user_id");
                            String first_name = jsonRowObj.getString("first_name");
                            String last_name = jsonRowObj.getString("last_name");
                            String email = jsonRowObj.getString("email");
                            String contact_number = jsonRowObj.getString("contact_number");
                            jsonRowObj.getString("username");
                            String password = jsonRowObj.getString("password");
                            String date_of_birth = jsonRowObj.getString("date_of_birth");
                            String gender = jsonRowObj.getString("gender");
                            String last_login_date_time = jsonRowObj.getString("last_login_date_time");
                            String user_image = jsonRowObj.getString("user_image");
                            String address = jsonRowObj.getString("address");
                            String designation = jsonRowObj.getString("designation");
                            String office_phone = jsonRowObj.getString("office_phone");
                            Log.d("sdfdsyrjrr","office_phone:"+office_phone );
                            String home_phone = jsonRowObj.getString("home_phone");
                            Log.d("sdfdsyrjrr","home_phone:"+home_phone );
                            String place_of_posting = jsonRowObj.getString("place_of_posting");

                            String lati = jsonRowObj.getString("lati");
                            String longi= jsonRowObj.getString("longi");


                            Log.d("RmyappUpdate","data inserting in content table");
                            // The sixth argument is the display name, first and last name joined
                            // by one space.
                            dbHelper.insertUserData(user_id,first_name,last_name,email,contact_number,first_name+" "+last_name,
                                    password,date_of_birth,gender,last_login_date_time,user_image,address,designation,
                                    office_phone,home_phone,place_of_posting,lati,longi);
                        }
                        // Marks the transaction for commit; endTransaction in finally commits only
                        // if this line was reached.
                        dbHelper.getDatabase().setTransactionSuccessful();
                        // haveToUpdate is cleared here on success and also in the catch block, so
                        // a failed import does not leave it set.
                        editor.putBoolean(SharedData.haveToUpdate,false);
                        editor.commit();
                        stopSelf();
                        showUpdateNotification();

                    }catch (Exception e){
                        // On a failure mid-import the rows are rolled back by endTransaction, the
                        // service stops and no notification is shown.
                        e.printStackTrace();
                        stopSelf();
                        editor.putBoolean(SharedData.haveToUpdate,false);
                        editor.commit();
                        Log.d("checkAlarmHome","data updating completed...falsing." );
                    }finally {
                        // Runs on every exit from the try, so the transaction is always closed.
                        dbHelper.getDatabase().endTransaction();
                    }

                }else if (response.equals("0")){
                    // A 0 code stops the service without touching stored data or the update flag.
                    stopSelf();
                }else if (response.equals("user_not_found")){
                    // The server no longer knows this user: the stored session is wiped and login
                    // is opened with EXIT set.
                    SharedPreferences sharedPref2 = getSharedPreferences(SharedData.userFile, MODE_PRIVATE);
                    SharedPreferences.Editor row = sharedPref2.edit();
                    row.clear();
                    row.commit();
                    Intent loginIntent = new Intent(getApplicationContext(), LoginActivity3.class);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setFlags replaces the flag added just above, leaving NEW_TASK together with
                    // MULTIPLE_TASK.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    loginIntent.putExtra("EXIT", true);
                    getApplicationContext().startActivity(loginIntent);
                    stopSelf();
                }else {
                    // Any other code only stops the service.
                    stopSelf();
                }

            }else {
                Log.d("myappUpdate","json object is null" );
                stopSelf();
            }
        }
    }

    /**
     * Posts a notification that opens HomeActivity as a launcher-style intent; CLEAR_TOP with
     * SINGLE_TOP reuses an existing home screen rather than stacking a new one.
     */
    public void showUpdateNotification(){

        Intent notificationIntent = new Intent(this,HomeActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationManager nMgr = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 with FLAG_UPDATE_CURRENT keeps one pending intent and refreshes its
        // extras on each call.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The notification uses the fixed id 10, so each new success replaces the previous
        // notification instead of adding another.
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this)
                .setContentIntent(contentIntent)
                .setContentTitle("Officials Info")
                .setContentText("Data has been updated successfully")
                .setSmallIcon(R.drawable.notification_img)
                .setLargeIcon(largeIcon);
        // Plays the device's default notification sound.
        mNotifyBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        // Sets an ID for the notification
        int mNotificationId = 10;
        // Builds the notification and issues it.
        nMgr.notify(mNotificationId, mNotifyBuilder.build());
    }


}
