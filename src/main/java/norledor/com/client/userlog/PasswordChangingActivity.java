/*
 * A form whose button passes the old and new password text, exactly as typed, to
 * MyAsyncPassChange, which makes the request. The toolbar's up arrow only finishes the screen. No
 * user id is passed from here.
 */
package norledor.com.client.userlog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import norledor.com.client.ftc.R;

import ralvinia.BasicMethods;

import sytaFen.MyAsyncPassChange;

public class PasswordChangingActivity extends AppCompatActivity implements BasicMethods, View.OnClickListener {
    public static PasswordChangingActivity activity;
    Toolbar toolbar;
    EditText edtOldPassword, edtNewPassword;
    Button btnChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_changing);
        // Static handle to the running screen, set before its views are built.
        activity = this;
        initializeView();
    }

    @Override
    public void initializeView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow appears here and is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edtOldPassword = findViewById(R.id.edtOldPassword);
        edtNewPassword = findViewById(R.id.edtNewPassword);
        btnChangePassword = findViewById(R.id.btnChangePassword);
        btnChangePassword.setOnClickListener(this);
    }

    @Override
    public void initializeClass() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the up arrow reports. finish returns to the screen below.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnChangePassword) {
            // Both fields are read at the moment of the click, so later edits do not affect a
            // request already sent.
            new MyAsyncPassChange(this).changePassword(edtOldPassword.getText().toString(), edtNewPassword.getText().toString());
        }
    }
}
