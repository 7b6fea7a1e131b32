/*
 * Shows the users of one category as a checkable list and opens an SMS screen addressed to the
 * ticked ones. onCreateView reads categoryId from the arguments, and initializeView loads rows
 * from PrePopulatedDbHelper into MessageAdapter. On a send tap, the numbers of checked rows are
 * appended to the number field, each followed by a separator. If anything was collected, an SMS
 * compose activity is started with that string. number is cleared after a start, after a failure
 * and when nothing was ticked, so each tap builds its list from scratch.
 */
package fragment_p;

import adapter.MessageAdapter;

import android.content.Intent;
import android.os.Build;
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

public class MessageFragment extends Fragment implements View.OnClickListener,BasicMethodsForFragment {


    LinearLayout liBtnSend,linBtnPhoneBook,linBtnMessage,linBtnMail,linBtnLocation;

    private MessageAdapter mAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mr_media_route_chooser_dialog, container, false);
        // Needs an arguments Bundle, or getArguments() returns null and this throws; a missing key
        // passes a null categoryId to the queries.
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
        userList=new ArrayList<>();
        liBtnSend = view.findViewById(R.id.imgAllSelect);
        dataList = new ArrayList<>();
        liBtnSend.setOnClickListener(this);
        pdb=new PrePopulatedDbHelper(getActivity());
        mRecyclerView = view.findViewById(R.id.linBtnAllselect);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // dataList feeds the adapter and the select-all helpers; userList only decides whether the
        // "No user found" toast appears.
        dataList=pdb.getUserListForCheckBox(categoryId);
        userList=pdb.getUserList(categoryId);
        if(userList.size()<1){
            Toast.makeText(getActivity(),"No user found",Toast.LENGTH_LONG).show();
        }else {
            Log.d("dsfds723", "user found");
        }
        mAdapter = new MessageAdapter(dataList, getActivity());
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
            ArrayList<ModelUserForCheckBox> lastDataList = mAdapter.getSelectedData();
            for (int i = 0; i < lastDataList.size(); i++) {
                if (lastDataList.get(i).isCheckBoxValue()) {
                    // The separator depends on the device maker: a comma on Samsung devices and a
                    // semicolon elsewhere. Example: ticked numbers A and B on a non-Samsung device
                    // give "A;B;", including the trailing separator.
                    String separator=";";
                    if(Build.MANUFACTURER.equalsIgnoreCase("Samsung")){
                        separator=",";
                    }
                    Log.d("dsfsYY","number:"+lastDataList.get(i).getContact_number());
                    // Each ticked row adds at least the separator, so number becomes non-empty
                    // whenever any row is ticked, even if that row's contact number is empty.
                    number =number+ lastDataList.get(i).getContact_number()+ separator;
                    Log.d("dsfsYY","numbers:"+number);

                }
            }
            if(!number.equals("")){
                try{
                    Log.d("num:ber:","number:"+number);
                    // ACTION_VIEW with the mms-sms directory type and an "address" extra asks a
                    // messaging app to open a compose screen for the joined numbers.
                    final Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW);
                    sendIntent.putExtra("address", number);
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    startActivity(sendIntent);
                    // Clearing here keeps the next tap from appending to the numbers just sent.
                    number="";

                }catch(Exception e){
                    Toast.makeText(getActivity(), "failed, please try again later!", Toast.LENGTH_LONG).show();
                    number = "";
                    e.printStackTrace();
                }

            }else{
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
    String number="";
    /**
     * Guarded by a size check, so nothing happens, not even a redraw, for an empty list; unlike
     * the mail version, no selection flag is kept here.
     */
    public void setAllChecked() {
       if(dataList.size()>0){
           for(int i=0;i<dataList.size();i++){
               dataList.get(i).setCheckBoxValue(true);
           }
           mAdapter.notifyDataSetChanged();
       }
    }
    /**
     * Unticks every row and redraws, skipped entirely when dataList is empty.
     */
    public void setAllUnChecked() {
        if(dataList.size()>0){
            for(int i=0;i<dataList.size();i++){
                dataList.get(i).setCheckBoxValue(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
