/*
 * Shows the users of one category as a checkable list and sends a single email to the ticked ones.
 * onCreateView reads categoryId from the arguments, then initializeView loads checkbox rows and
 * plain users from PrePopulatedDbHelper and gives the checkbox rows to MailAdapter. Tapping the
 * send view gathers the addresses of checked rows from the adapter and opens an email chooser.
 * setAllChecked and setAllUnChecked flip every row in dataList and redraw. The isSelected flag is
 * shared by onClick and those two helpers.
 */
package fragment_p;

import adapter.MailAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import norledor.com.client.ftc.R;

import zalbenix.PrePopulatedDbHelper;

import ralvinia.BasicMethodsForFragment;

import java.util.ArrayList;

import model_p.ModelUser;
import model_p.ModelUserForCheckBox;

import dratanor.HashData;

public class MailFragment extends Fragment implements View.OnClickListener,BasicMethodsForFragment {


    LinearLayout liBtnSend, linBtnPhoneBook,linBtnMessage,linBtnMail,linBtnLocation;

    private MailAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_activity, container, false);
        // The fragment must be created with an arguments Bundle, or getArguments() returns null
        // and this line throws; a missing key yields a null categoryId that is passed on to the
        // database queries.
        categoryId=getArguments().getString(HashData.categoryId);
        Log.d("sdsfds56f5r","categoryId in MessageFragment:"+categoryId);
        initializeView(view);
        return view;

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeView(View view) {
        // These empty lists are replaced by the database results below, so they only matter if a
        // query throws first.
        userList=new ArrayList<>();
        liBtnSend = view.findViewById(R.id.imgAllSelect);
        dataList = new ArrayList<>();
        liBtnSend.setOnClickListener(this);
        pdb=new PrePopulatedDbHelper(getActivity());
        mRecyclerView = view.findViewById(R.id.linBtnAllselect);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // dataList drives the list on screen, while userList is used only for the empty check;
        // when it is empty a toast appears but the adapter is still attached.
        dataList=pdb.getUserListForCheckBox(categoryId);
        userList=pdb.getUserList(categoryId);
        if(userList.size()<1){
            Toast.makeText(getActivity(),"No user found",Toast.LENGTH_LONG).show();
        }else {
            Log.d("dsfds723", "user found");
        }
        // setAllChecked and setAllUnChecked change the row objects in dataList and then call
        // notifyDataSetChanged on this adapter to redraw them.
        mAdapter = new MailAdapter(dataList, getActivity());
        mRecyclerView.setAdapter(mAdapter);
    }

    /*Filter*/
    public void filter(String newText) {
    }

    @Override
    public void initializeClass() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgAllSelect) {
            // Only the ticked rows' addresses go into EXTRA_EMAIL.
            ArrayList<ModelUserForCheckBox> lastDataList = mAdapter.getSelectedData();
            ArrayList<String> multiMail = new ArrayList<>();
            // Reset on each tap so a true left by an earlier tap or by setAllChecked cannot send
            // with nothing ticked. Example: three rows with only the second ticked gives one
            // address in multiMail and isSelected true.
            isSelected=false;
            for (int i = 0; i < lastDataList.size(); i++) {
                if (lastDataList.get(i).isCheckBoxValue()) {
                    multiMail.add(lastDataList.get(i).getEmail());
                    isSelected=true;

                }
            }
            if(isSelected){
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // EXTRA_EMAIL takes a String array, so the list is converted; two ticked rows
                    // give a two-element recipient array.
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, multiMail.toArray(new String[0]));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    // The message/rfc822 type narrows the chooser to apps that handle email
                    // messages.
                    emailIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(emailIntent, "Select an Email Client:"));

                }catch(Exception e){
                    // Any exception while building or starting the chooser is reported with a
                    // toast instead of ending the app.
                    Toast.makeText(getActivity(), "failed, please try again later!", Toast.LENGTH_LONG).show();
                    number = "";
                    e.printStackTrace();
                }
            }else{
                // Reached when no row is ticked.
                number = "";
                Toast.makeText(getActivity(), "Please select a number!", Toast.LENGTH_LONG).show();

            }
        }
    }

    private RecyclerView mRecyclerView;
    String categoryId;
    ArrayList<ModelUser> userList;
    ArrayList<ModelUserForCheckBox> dataList;
    PrePopulatedDbHelper pdb;
    String number = "";
    boolean isSelected=false;
    /**
     * Marks every row ticked and redraws; with an empty dataList the loop body never runs, so
     * isSelected keeps its old value. dataList must already be set by initializeView.
     */
    public void setAllChecked() {
        for(int i=0;i<dataList.size();i++){
            dataList.get(i).setCheckBoxValue(true);
            isSelected=true;
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * The mirror of setAllChecked: every row is unticked and isSelected ends false only when the
     * list has at least one row.
     */
    public void setAllUnChecked() {
        for(int i=0;i<dataList.size();i++){
            dataList.get(i).setCheckBoxValue(false);
            isSelected=false;
        }
        mAdapter.notifyDataSetChanged();
    }

}
