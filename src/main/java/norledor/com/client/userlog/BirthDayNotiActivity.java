/*
 * Shows one user's contact card, found by a user id passed in the launching intent, and turns its
 * rows into phone, SMS, email and location actions. onCreate reads the id from the extras, looks
 * up records through PrePopulatedDbHelper and copies the first record's fields into string fields.
 * initializeView then binds those strings to text views and registers this activity as click
 * listener on each action row. onClick checks the needed field with actionValidation before
 * handing it to call, message or mail, so empty data ends in a toast instead of an intent.
 */
package norledor.com.client.userlog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norledor.com.client.ftc.R;

import zalbenix.PrePopulatedDbHelper;

import imageLoader_p.ImageLoader;

import java.util.ArrayList;

import model_p.ModelUser;

import dratanor.HashData;
import dratanor.UrlLink;

import sytaFen.MyAsyncSingleLocation;

/**
 * The record's values are kept as plain strings so the display code and the click handlers read
 * the same copies; each stays null when no record was found.
 */
public class BirthDayNotiActivity extends AppCompatActivity implements View.OnClickListener {
    ArrayList<ModelUser> dataDetails;
    String designation;
    String homePhone;
    String imageLink;
    ImageLoader imageLoader;
    LinearLayout linBtnHomePhone;
    LinearLayout linBtnOfficePhone;
    LinearLayout linBtnPersonalEmail;
    LinearLayout linBtnPersonalLocation;
    LinearLayout linBtnPersonalMessage;
    LinearLayout linBtnPersonalPhone;
    String mail;
    String name;
    String officeLocation;
    String officePhone;
    String personalPhone;
    PrePopulatedDbHelper prePopulatedDbHelper;
    ImageView profileImage;
    Toolbar toolbar;
    TextView tvDesignation;
    TextView tvEmail;
    TextView tvName;
    TextView tvOHomePhone;
    TextView tvOfficeLocation;
    TextView tvOfficePhone;
    TextView tvPersonalPhone;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birth_day_noti_activity);
        setupToolbar();
        Bundle extras = getIntent().getExtras();
        // Starting from an empty list keeps the size check below valid when there are no extras or
        // no id, in which case no database lookup happens.
        this.dataDetails = new ArrayList<>();
        if (extras != null) {
            this.userId = extras.getString(HashData.userId);
            Log.d("TEMP", "userId " + this.userId);
            if (this.userId != null) {
                this.prePopulatedDbHelper = new PrePopulatedDbHelper(getApplicationContext());
                // Only the first returned record is used below; any further matches are ignored.
                this.dataDetails = this.prePopulatedDbHelper.getUserDataForNoti(this.userId);
            }
        }
        // Created before initializeView, which needs it to load the profile picture.
        this.imageLoader = new ImageLoader(getApplicationContext(), R.drawable.demo_image);
        if (this.dataDetails.size() > 0) {
            String fName = this.dataDetails.get(0).getFirst_name();
            String lName = this.dataDetails.get(0).getLast_name();
            // A missing name part is left out, so a name without both shows "Not found".
            this.name = ((actionValidation(fName) ? fName : "") + " " + (actionValidation(lName) ? lName : "")).trim();
            Log.d("categoryysh8", "name:" + this.name);
            this.officeLocation = this.dataDetails.get(0).getPlace_of_posting();
            Log.d("categoryysh8", "officeLocation:" + this.officeLocation);
            this.designation = this.dataDetails.get(0).getDesignation();
            Log.d("categoryysh8", "designation:" + this.designation);
            this.personalPhone = this.dataDetails.get(0).getContact_number();
            Log.d("categoryysh8", "personalPhone:" + this.personalPhone);
            this.homePhone = this.dataDetails.get(0).getHomePhone();
            Log.d("categoryysh8", "homePhone:" + this.homePhone);
            this.officePhone = this.dataDetails.get(0).getOfficePhone();
            Log.d("categoryysh8", "officePhone:" + this.officePhone);
            this.mail = this.dataDetails.get(0).getEmail();
            Log.d("categoryysh8", "mail:" + this.mail);
            // The id is replaced with the record's own user_id, and this is the value the location
            // row later sends.
            this.userId = this.dataDetails.get(0).getUser_id();
            Log.d("categoryysh8", "userId:" + this.userId);
            this.imageLink = this.dataDetails.get(0).getUser_image();
            Log.d("categoryysh8", "imageLink:" + this.imageLink);
        }
        // Runs even when nothing was found, so every text view then shows "Not found" and every
        // gated action row toasts.
        initializeView();
    }

    /**
     * Swaps in the layout's toolbar as the action bar, hides its title and shows the up arrow,
     * which onOptionsItemSelected handles by closing the screen.
     */
    void setupToolbar() {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initializeView() {
        this.tvName = findViewById(R.id.tvName);
        this.tvOfficeLocation = findViewById(R.id.tvOfficeLocation);
        this.tvEmail = findViewById(R.id.tvEmail);
        this.tvDesignation = findViewById(R.id.tvDesignation);
        this.tvPersonalPhone = findViewById(R.id.tvPersonalPhone);
        this.tvOfficePhone = findViewById(R.id.tvOfficePhone);
        this.tvOHomePhone = findViewById(R.id.tvOHomePhone);
        this.profileImage = findViewById(R.id.imgProfile);
        this.tvName.setText(contentValidation(this.name));
        this.tvOfficeLocation.setText(contentValidation(this.officeLocation));
        this.tvEmail.setText(contentValidation(this.mail));
        this.tvDesignation.setText(contentValidation(this.designation));
        this.tvPersonalPhone.setText(contentValidation(this.personalPhone));
        this.tvOfficePhone.setText(contentValidation(this.officePhone));
        this.tvOHomePhone.setText(contentValidation(this.homePhone));
        // A blank or literal "null" path skips loading; a real path is appended to UrlLink.BaseUrl
        // before it is fetched.
        if (this.imageLink != null && !this.imageLink.equals("") && !this.imageLink.equals("null")) {
            this.imageLoader.DisplayImage(UrlLink.BaseUrl + this.imageLink, this.profileImage);
        }
        // Listeners are attached only after the fields are bound, and this activity handles all
        // six rows in onClick.
        this.linBtnPersonalPhone = findViewById(R.id.linBtnPersonalPhone);
        this.linBtnPersonalPhone.setOnClickListener(this);
        this.linBtnPersonalMessage = findViewById(R.id.linBtnPersonalMessage);
        this.linBtnPersonalMessage.setOnClickListener(this);
        this.linBtnPersonalEmail = findViewById(R.id.linBtnPersonalEmail);
        this.linBtnPersonalEmail.setOnClickListener(this);
        this.linBtnPersonalLocation = findViewById(R.id.linBtnPersonalLocation);
        this.linBtnPersonalLocation.setOnClickListener(this);
        this.linBtnOfficePhone = findViewById(R.id.linBtnOfficePhone);
        this.linBtnOfficePhone.setOnClickListener(this);
        this.linBtnHomePhone = findViewById(R.id.linBtnHomePhone);
        this.linBtnHomePhone.setOnClickListener(this);
    }

    /**
     * Each row maps to one field: the personal phone backs both the call row and the SMS row,
     * while the office phone, home phone and email each back their own row. The location row is
     * the only one not gated by actionValidation, so it runs even with a null id or email.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linBtnPersonalPhone) {
            if (actionValidation(this.personalPhone)) {
                call(this.personalPhone);
            } else {
                Toast.makeText(getApplicationContext(), "No data Found", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.linBtnOfficePhone) {
            if (actionValidation(this.officePhone)) {
                call(this.officePhone);
            } else {
                Toast.makeText(getApplicationContext(), "No data Found", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.linBtnHomePhone) {
            if (actionValidation(this.homePhone)) {
                call(this.homePhone);
            } else {
                Toast.makeText(getApplicationContext(), "No data Found", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.linBtnPersonalMessage) {
            if (actionValidation(this.personalPhone)) {
                message(this.personalPhone);
            } else {
                Toast.makeText(getApplicationContext(), "No data Found", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.linBtnPersonalEmail) {
            if (actionValidation(this.mail)) {
                mail(this.mail);
            } else {
                Toast.makeText(getApplicationContext(), "No data Found", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.linBtnPersonalLocation) {
            // A new task is created on every tap and given this activity, the record's user id and
            // the email.
            MyAsyncSingleLocation myAsyncTask = new MyAsyncSingleLocation(this);
            Log.d("categoryysh8", "userId:" + this.userId);
            Log.d("categoryysh8", "mail:" + this.mail);
            myAsyncTask.getUserData(this.userId, this.mail);
        }
    }

    private void call(String phone) {
        Log.d("jdfsfjsdf:", "phone1:" + phone);
        // The CALL action places the call directly instead of opening the dialer, which is why the
        // CALL_PHONE permission is checked below.
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phone));
        // The call starts only on API levels below 15 or when CALL_PHONE is granted; otherwise the
        // permission is asked for, and the next tap makes the call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, 1);
        }
    }

    private void mail(String mail) {
        // Uri.fromParts builds the mailto URI with the address encoded; the chooser lets the user
        // pick a mail app, and subject and body start as empty strings.
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", mail, null));
        intent.putExtra("android.intent.extra.SUBJECT", "");
        intent.putExtra("android.intent.extra.TEXT", "");
        startActivity(Intent.createChooser(intent, "Send email..."));
    }

    private void message(String phone) {
        // The number goes in the sms URI, and the draft text starts empty.
        Intent smsIntent = new Intent("android.intent.action.VIEW", Uri.parse("sms:" + phone));
        smsIntent.putExtra("sms_body", "");
        startActivity(smsIntent);
    }

    /**
     * Returns the text to display: the value itself, or "Not found" for null, an empty string or
     * the literal string "null". For example null and "null" both give "Not found", while "017"
     * gives "017". The input and result are logged under one tag.
     */
    public String contentValidation(String content) {
        String temp = "Not found";
        Log.d("sfsd&hhd", "1:" + content);
        if (content != null) {
            Log.d("sfsd&hhd", "2:" + content);
            if (!content.equals("") && !content.equals("null")) {
                temp = content;
            }
        }
        Log.d("sfsd&hhd", ":" + temp);
        return temp;
    }

    /**
     * Applies the same three rejections as contentValidation but as a boolean, so any field that
     * displays "Not found" also toasts "No data Found" when its row is tapped; the two checks must
     * change together to stay in step.
     */
    public boolean actionValidation(String content) {
        if (content == null || content.equals("") || content.equals("null")) {
            return false;
        }
        return true;
    }
}
