/*
 * Shows one contact's details, passed in through the arguments, and offers call, SMS, email and
 * location actions. onCreateView reads nine strings from the arguments and creates an ImageLoader.
 * initializeView fills the text views through contentValidation, loads the profile image when a
 * link is present, wires six action rows and switches the host activity's title to details.
 * onClick checks the needed value with actionValidation before calling call, message or mail. The
 * location row passes userId and mail to MyAsyncSingleLocation. The fragment relies on the static
 * PhoneBookActivity.activity while it lives, and onDestroy uses it to restore the category title.
 */
package fragment_p;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norledor.com.client.ftc.R;
import norledor.com.client.userlog.PhoneBookActivity;

import imageLoader_p.ImageLoader;

import ralvinia.BasicMethodsForFragment;

import dratanor.HashData;
import dratanor.UrlLink;

import sytaFen.MyAsyncSingleLocation;

public class PhoneBookDetailsFragment extends Fragment implements View.OnClickListener,BasicMethodsForFragment {



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phone_book_fragment, container, false);
        // demo_image is the drawable ImageLoader is given as its placeholder for the profile
        // picture.
        imageLoader=new ImageLoader(getActivity(), R.drawable.demo_image);
        // The arguments Bundle is required; any missing key leaves that field null, which
        // contentValidation later shows as "Not found".
        name=getArguments().getString(HashData.name);
        Log.d("categoryysh8","name:"+name);
        officeLocation=getArguments().getString(HashData.officeLocation);
        Log.d("categoryysh8","officeLocation:"+officeLocation);
        designation=getArguments().getString(HashData.designation);
        Log.d("categoryysh8","designation:"+designation);
        personalPhone=getArguments().getString(HashData.phonePersonal);
        Log.d("categoryysh8","personalPhone:"+personalPhone);
        homePhone=getArguments().getString(HashData.phoneHome);
        Log.d("categoryysh8","homePhone:"+homePhone);
        officePhone=getArguments().getString(HashData.phoneOffice);
        Log.d("categoryysh8","officePhone:"+officePhone);
        mail=getArguments().getString(HashData.mail);
        Log.d("categoryysh8","mail:"+mail);
        userId=getArguments().getString(HashData.userId);
        Log.d("categoryysh8","userId:"+userId);
        imageLink=getArguments().getString(HashData.imageLink);
        Log.d("categoryysh8","imageLink:"+imageLink);
        initializeView(view);
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeView(View view) {
        tvName=view.findViewById(R.id.tvName);
        tvOfficeLocation=view.findViewById(R.id.tvOfficeLocation);
        tvEmail=view.findViewById(R.id.tvEmail);
        tvDesignation=view.findViewById(R.id.tvDesignation);
        tvPersonalPhone=view.findViewById(R.id.tvPersonalPhone);
        tvOfficePhone=view.findViewById(R.id.tvOfficePhone);
        tvOHomePhone=view.findViewById(R.id.tvOHomePhone);
        profileImage=view.findViewById(R.id.imgProfile);

        // Each label shows the raw value, or "Not found" when the value is null, empty or the
        // literal text "null".
        tvName.setText(contentValidation(name));
        tvOfficeLocation.setText(contentValidation(officeLocation));
        tvEmail.setText(contentValidation(mail));
        tvDesignation.setText(contentValidation(designation));
        tvPersonalPhone.setText(contentValidation(personalPhone));
        tvOfficePhone.setText(contentValidation(officePhone));
        tvOHomePhone.setText(contentValidation(homePhone));

        // Uses the same null, empty or "null" test as actionValidation; otherwise the image view
        // keeps whatever the layout gives it. The link is appended to UrlLink.BaseUrl, so it is
        // expected to be a relative path.
        if (imageLink != null && !imageLink.equals("") && !imageLink.equals("null")) {
            imageLoader.DisplayImage(UrlLink.BaseUrl + imageLink, profileImage);
        }

        linBtnPersonalPhone=view.findViewById(R.id.linBtnPersonalPhone);
        linBtnPersonalPhone.setOnClickListener(this);
        linBtnPersonalMessage=view.findViewById(R.id.linBtnPersonalMessage);
        linBtnPersonalMessage.setOnClickListener(this);
        linBtnPersonalEmail=view.findViewById(R.id.linBtnPersonalEmail);
        linBtnPersonalEmail.setOnClickListener(this);
        linBtnPersonalLocation=view.findViewById(R.id.linBtnPersonalLocation);
        linBtnPersonalLocation.setOnClickListener(this);
        linBtnOfficePhone=view.findViewById(R.id.linBtnOfficePhone);
        linBtnOfficePhone.setOnClickListener(this);
        linBtnHomePhone=view.findViewById(R.id.linBtnHomePhone);
        linBtnHomePhone.setOnClickListener(this);

        // Switches the activity title to the details form; onDestroy switches it back to the
        // category title.
        PhoneBookActivity.activity.setDetailsAsTitle();

    }

    @Override
    public void initializeClass() {

    }

    @Override
    public void onClick(View v) {
        // Each phone, message and mail row follows one pattern: if the value passes
        // actionValidation the action runs, and otherwise a "No data Found" toast is shown.
        if(v.getId()==R.id.linBtnPersonalPhone){
            if(actionValidation(personalPhone)){
                call(personalPhone);
            }else{
                Toast.makeText(getActivity(),"No data Found",Toast.LENGTH_SHORT).show();
            }
        }else if(v.getId()==R.id.linBtnOfficePhone){
            if(actionValidation(officePhone)){
                call(officePhone);
            }else{
                Toast.makeText(getActivity(),"No data Found",Toast.LENGTH_SHORT).show();
            }
        }else if(v.getId()==R.id.linBtnHomePhone){
            if(actionValidation(homePhone)){
                call(homePhone);
            }else{
                Toast.makeText(getActivity(),"No data Found",Toast.LENGTH_SHORT).show();
            }
        }else if(v.getId()==R.id.linBtnPersonalMessage){
            // SMS is offered only for the personal number.
            if(actionValidation(personalPhone)){
                message(personalPhone);
            }else{
                Toast.makeText(getActivity(),"No data Found",Toast.LENGTH_SHORT).show();
            }
        }else if(v.getId()==R.id.linBtnPersonalEmail){
            if(actionValidation(mail)){
                mail(mail);
            }else{
                Toast.makeText(getActivity(),"No data Found",Toast.LENGTH_SHORT).show();
            }
        }else if(v.getId()==R.id.linBtnPersonalLocation){
            // Unlike the other rows, this one runs no validation, so userId and mail are passed
            // even when they are null.
            MyAsyncSingleLocation myAsyncSingleLocation=new MyAsyncSingleLocation(PhoneBookActivity.activity);
            Log.d("categoryysh8","userId:"+userId);
            Log.d("categoryysh8","mail:"+mail);
            myAsyncSingleLocation.getUserData(userId,mail);

        }
    }

    LinearLayout linBtnPersonalPhone, linBtnPersonalMessage, linBtnPersonalEmail, linBtnPersonalLocation;
    LinearLayout linBtnHomePhone, linBtnOfficePhone;

    private void call(String phone) {
        Log.d("jdfsfjsdf:", "phone1:" + phone);
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // The number is placed after "tel:" exactly as stored, with no trimming or reformatting.
        callIntent.setData(Uri.parse("tel:" + phone));

        // Asks for CALL_PHONE when it has not been granted; the next tap then makes the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 identifies this permission request.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                return;
            }
        }
        // Reached when the permission is already granted, or on API levels below 15, where the
        // runtime check is skipped.
        startActivity(callIntent);
    }

    private void mail(String mail) {

        // Uri.fromParts encodes the address as the mailto URI's scheme-specific part;
        // ACTION_SENDTO with a mailto URI limits the choice to email apps.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", mail, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(emailIntent, "Send email..."));

    }

    private void message(String phone) {

        // The "sms:" URI carries the recipient, and sms_body opens the compose screen with an
        // empty message.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phone));
        smsIntent.putExtra("sms_body", "");
        startActivity(smsIntent);
    }

    /**
     * Maps null, "" and the literal string "null" to "Not found" and returns any other value
     * unchanged. For example, "null" becomes "Not found" and "Manager" stays "Manager".
     */
    public String contentValidation(String data) {
        Log.d("sfsd&hhd", "1:" + data);

        String validateData = "";

        if (data != null) {
            Log.d("sfsd&hhd", "2:" + data);
            if (!data.equals("") && !data.equals("null")) {
                validateData = data;

            } else {
                validateData = "Not found";
            }
        } else {
            validateData = "Not found";
        }
        Log.d("sfsd&hhd", ":" + validateData);

        return validateData;
    }

    /**
     * Returns true only for a non-null value that is neither empty nor the literal "null",
     * matching the cases contentValidation keeps.
     */
    public boolean actionValidation(String data) {

        boolean isValidate = false;

        if (data != null) {

            if (!data.equals("") && !data.equals("null")) {
                isValidate = true;

            }
        }
        return isValidate;
    }

    ImageLoader imageLoader;
    TextView tvName, tvOfficeLocation, tvEmail, tvDesignation, tvPersonalPhone, tvOfficePhone, tvOHomePhone;
    ImageView profileImage;
    String name, officeLocation, designation, personalPhone, homePhone, officePhone, mail, imageLink, userId;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the category title that initializeView replaced; this depends on
        // PhoneBookActivity.activity still being set when the fragment is destroyed.
        PhoneBookActivity.activity.setCategoryAsTitle();
    }
}
