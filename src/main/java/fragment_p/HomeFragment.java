/*
 * Presents a home menu of six tappable rows and turns each tap into navigation. onCreateView
 * inflates the layout and calls initializeView, which looks up every row and registers this
 * fragment as its click listener. onClick then picks a branch by the tapped view's id: four rows
 * start the phone book, message, mail or location activity, and the other two show a toast.
 */
package fragment_p;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import norledor.com.client.ftc.R;
import norledor.com.client.userlog.LocationActivity;
import norledor.com.client.userlog.MailActivity;
import norledor.com.client.userlog.MessageActivity;
import norledor.com.client.userlog.PhoneBookActivity;

import ralvinia.BasicMethodsForFragment;

public class HomeFragment extends Fragment implements View.OnClickListener,BasicMethodsForFragment {


    LinearLayout linBtnPhoneBook,linBtnMessage,linBtnMail,linBtnLocation,linBtnAboutUs,linBtnAboutDeveloper;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // passing container still lets the root's layout params resolve.
        View view=inflater.inflate(R.layout.home_activity,container,false);
        initializeView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Must run on the freshly inflated view before it is returned; if any of these ids is absent
     * from home_activity, findViewById returns null and the following setOnClickListener throws.
     */
    @Override
    public void initializeView(View view) {
        linBtnPhoneBook=view.findViewById(R.id.linBtnPhoneBook);
        linBtnPhoneBook.setOnClickListener(this);
        linBtnMessage=view.findViewById(R.id.linBtnMessage);
        linBtnMessage.setOnClickListener(this);
        linBtnMail=view.findViewById(R.id.linBtnMail);
        linBtnMail.setOnClickListener(this);
        linBtnLocation=view.findViewById(R.id.linBtnLocation);
        linBtnLocation.setOnClickListener(this);
        linBtnAboutUs=view.findViewById(R.id.linBtnAboutUs);
        linBtnAboutUs.setOnClickListener(this);
        linBtnAboutDeveloper=view.findViewById(R.id.linBtnAboutDeveloper);
        linBtnAboutDeveloper.setOnClickListener(this);

    }

    @Override
    public void initializeClass() {

    }

    @Override
    public void onClick(View v) {
        // Ids are compared in order; a click from a view whose id matches none of the six branches
        // does nothing.
        if(v.getId()==R.id.linBtnPhoneBook){
            Intent intent = new Intent(getActivity(),PhoneBookActivity.class);
            startActivity(intent);

        }else if(v.getId()==R.id.linBtnMessage){
            Intent intent = new Intent(getActivity(),MessageActivity.class);
            startActivity(intent);
        }else if(v.getId()==R.id.linBtnMail){
            Intent intent = new Intent(getActivity(),MailActivity.class);
            startActivity(intent);
        }else if(v.getId()==R.id.linBtnLocation){
            Intent intent = new Intent(getActivity(),LocationActivity.class);
            startActivity(intent);
        }else if(v.getId()==R.id.linBtnAboutUs){
            Toast.makeText(getActivity(),"Under construction",Toast.LENGTH_LONG).show();
        }else if(v.getId()==R.id.linBtnAboutDeveloper){
            Toast.makeText(getActivity(),"Under construction",Toast.LENGTH_LONG).show();
        }
    }
}
