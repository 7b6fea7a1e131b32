/*
 * The login button sends the typed mail and password, together with the device's last known
 * position, to MyAsyncLogin. checkUserDataUpdatingAlarmManager schedules MyAlarmManager, whose
 * receiver starts InfoUpdateService each time it fires. The public static activity field gives
 * other classes access to the running screen.
 */
package norledor.com.client.userlog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import broadcastReceiver_p.MyAlarmManager;

import norledor.com.client.ftc.R;

import ralvinia.BasicMethods;

import sytaFen.MyAsyncLogin;

public class LoginActivity3 extends AppCompatActivity implements BasicMethods, View.OnClickListener {
    public static LoginActivity3 activity;
    Toolbar toolbar;
    EditText edtMail, edtPass;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Set before the views are built, so the handle exists as soon as the button can be
        // pressed.
        activity = this;
        initializeView();
    }

    @Override
    public void initializeView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        edtMail = findViewById(R.id.edtMail);
        edtPass = findViewById(R.id.edtPass);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
    }

    /**
     * Empty because this screen needs no setup beyond its views.
     */
    @Override
    public void initializeClass() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLogin) {
            // {0, 0} when permission or a fix is missing.
            double[] location = HomeActivity.lastKnownLocation(this);
            // Both fields are read at click time and passed untrimmed; an empty field goes as an
            // empty string.
            new MyAsyncLogin(this).checkLoginInfo(edtMail.getText().toString(), edtPass.getText().toString(),
                    location[0], location[1]);
        }
    }

    /**
     * Sets the daily data sync alarm unless it is set already; it fires now and then once a day.
     * MyAsyncLogOut cancels the same PendingIntent.
     */
    public void checkUserDataUpdatingAlarmManager() {
        Intent alarmIntent = new Intent(this, MyAlarmManager.class);
        // FLAG_NO_CREATE returns null only when no PendingIntent matching request code 0 and this
        // intent exists yet. A second login therefore keeps the existing schedule instead of
        // restarting it.
        if (PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE) == null) {
            // Flag 0 creates the PendingIntent. Cancelling it later needs the same request code 0
            // and an equal intent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP with the current time as the first trigger makes the alarm fire right
            // away, waking the device if needed, and then once per INTERVAL_DAY.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }
}
