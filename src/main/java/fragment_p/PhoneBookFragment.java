/*
 * Lists the users of one category and lets the host activity filter the list. onCreateView reads
 * categoryId from the arguments. initializeView loads users from PrePopulatedDbHelper, shows a
 * toast when there are none, gives PhoneBookAdapter its own fresh query result, then calls back
 * into PhoneBookActivity. searchEmployeeFromAdapter forwards search text to the adapter, so it
 * must not be called before initializeView has set mAdapter.
 */
package fragment_p;

import adapter.PhoneBookAdapter;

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
import norledor.com.client.userlog.PhoneBookActivity;

import zalbenix.PrePopulatedDbHelper;

import ralvinia.BasicMethodsForFragment;

import java.util.ArrayList;

import model_p.ModelUser;

import dratanor.HashData;

public class PhoneBookFragment extends Fragment implements View.OnClickListener, BasicMethodsForFragment{


    LinearLayout linBtnPhoneBook,linBtnMessage,linBtnMail,linBtnLocation;
    boolean mIsBackbuttonisPressed;

    private PhoneBookAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.place_autocomplete_fragment, container, false);
        // Needs an arguments Bundle, or getArguments() returns null and this throws.
        categoryId=getArguments().getString(HashData.categoryId);
        Log.d("categoryysh8","categoryId in phoneBookfragment:"+categoryId);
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
       pdb=new PrePopulatedDbHelper(getActivity());
        mRecyclerView = view.findViewById(R.id.linBtnAllselect);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
       userList=pdb.getUserList(categoryId);
        if(userList.size()<1){
            Toast.makeText(getActivity(),"No user found",Toast.LENGTH_LONG).show();
        }else {
            Log.d("dsfds723", "user found");
        }
        // The adapter receives a second getUserList call rather than userList, which is used only
        // for the empty check above.
        mAdapter = new PhoneBookAdapter(pdb.getUserList(categoryId), getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // Runs after mAdapter is set, so a call from the activity back into
        // searchEmployeeFromAdapter finds an adapter to filter.
        PhoneBookActivity.activity.filterAfterBackpressed();
    }


    /*Filter*/
    public void filter(String newText) {

    }

    @Override
    public void initializeClass() {

    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.linBtnPhoneBook){

        }
    }




    private RecyclerView mRecyclerView;

    String categoryId;
    ArrayList<ModelUser> userList;
    PrePopulatedDbHelper pdb;


    /**
     * Passes the search text straight to PhoneBookAdapter.filter; throws if called before
     * initializeView has created mAdapter.
     */
    public void searchEmployeeFromAdapter(String data) {
        mAdapter.filter(data);
    }
}
