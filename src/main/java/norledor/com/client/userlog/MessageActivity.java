/*
 * Shows a message list screen with a navigation drawer of categories from PrePopulatedDbHelper.
 * inflateFragment puts a MessageFragment tagged "MessageFragment" into R.id.edtPass for the chosen
 * category and resets the select-all toggle and its icon. onCreate must set up the toolbar before
 * the drawer toggle, which binds to it, and then opens the first category. A
 * PhoneBookDetailsFragment can be stacked over the list. While it shows, the toolbar displays a
 * back arrow in place of the drawer icon, and onBackPressed restores the drawer icon when that
 * entry pops.
 */
package norledor.com.client.userlog;

import adapter.MessageDrawerAdapter;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norledor.com.client.ftc.R;

import zalbenix.PrePopulatedDbHelper;

import fragment_p.MessageFragment;
import fragment_p.PhoneBookDetailsFragment;

import java.util.ArrayList;

import model_p.ModelCategory;

import dratanor.HashData;

@SuppressLint("NewApi")
public class MessageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the latest created instance. showFirstCategoryData calls through it, and onDestroy
     * nulls it only if it still refers to the instance being destroyed.
     */
    public static MessageActivity activity;
    Toolbar toolbar;
    TypedArray navIcons;
    String[] navTitles;
    ArrayList<String> drawarItemData;
    MessageDrawerAdapter recyclerViewAdapter;
    RecyclerView recyclerView;
    public DrawerLayout drawerLayout;
    ArrayList<ModelCategory> categoryArrayList;
    PrePopulatedDbHelper pdb;
    ActionBarDrawerToggle drawerToggle;
    MenuItem editMenu;
    TextView tvTitle;

    /**
     * 0 means the next select-all click checks every row, and 1 means it unchecks them.
     * inflateFragment resets it to 0 whenever a new list replaces the old one.
     */
    int allSelectButtonChecker = 0;

    LinearLayout linBtnAllselect;

    ImageView imgAllSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_fragment);


        imgAllSelect = findViewById(R.id.linLoginSection);
        // Starts with unchecked_wh, the drawable that unchecking from the toggle sets again.
        imgAllSelect.setBackgroundResource(R.drawable.unchecked_wh);


        // Set before showFirstCategoryData at the end of onCreate, because that method reaches
        // inflateFragment through this field.
        activity = this;

        // The toolbar has to exist before setupDrawerToggle passes it to ActionBarDrawerToggle.
        setupToolbar();

        tvTitle = findViewById(R.id.tvTitle);

        pdb = new PrePopulatedDbHelper(getApplicationContext());

        recyclerView = findViewById(R.id.linBtnLogin);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter's list comes from one getCategoryList call. categoryArrayList is filled by a
        // second call and only decides which category opens first.
        recyclerViewAdapter = new MessageDrawerAdapter(pdb.getCategoryList(), getApplicationContext());
        recyclerView.setAdapter(recyclerViewAdapter);
        drawerLayout = findViewById(R.id.edtMail);
        categoryArrayList = new ArrayList<>();
        pdb = new PrePopulatedDbHelper(getApplicationContext());
        categoryArrayList = pdb.getCategoryList();
        setupDrawerToggle();
        linBtnAllselect = findViewById(R.id.btnLogin);
        linBtnAllselect.setOnClickListener(this);
        // An empty category list leaves no MessageFragment, and the select-all button does nothing.
        if (categoryArrayList.size() > 0) {
            showFirstCategoryData(categoryArrayList.get(0).getCategoryId(), categoryArrayList.get(0).getCategoryName());
        }

    }

    void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    void setupDrawerToggle() {
        // The app name is reused as both the open and close description. syncState sets the
        // toolbar icon to the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);

        drawerToggle.syncState();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the activity, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {

            finish();
        }


        return super.onOptionsItemSelected(item);
    }


    public void inflateFragment(String categoryId, String categoryName) {
        // Closes the drawer, clears the select-all state and icon, and sets the title to the
        // category name. It then replaces R.id.edtPass with a new MessageFragment that receives
        // the id under HashData.categoryId. No back-stack entry is added, so back does not step
        // through earlier categories.
        drawerLayout.closeDrawers();
        allSelectButtonChecker = 0;
        imgAllSelect.setBackgroundResource(R.drawable.unchecked_wh);
        Log.d("categoryysh8", ":" + categoryId);
        // Replace it with current fragment transaction
        tvTitle.setText(categoryName);
        Fragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(HashData.categoryId, categoryId);
        fragment.setArguments(bundle);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The same tag is looked up in onClick, so both must stay equal.
        fragmentTransaction.replace(R.id.edtPass, fragment, "MessageFragment");
        fragmentTransaction.commit();


    }

    /**
     * Passes name and mail to a PhoneBookDetailsFragment and stacks it over the list. Since it
     * goes onto the back stack, back returns to the MessageFragment.
     */
    public void loadPhoneBookDetailsFragment(String name, String mail) {
        Bundle bundle = new Bundle();
        bundle.putString(HashData.name, name);
        bundle.putString(HashData.mail, mail);
        Fragment fragment = new PhoneBookDetailsFragment();
        fragment.setArguments(bundle);


        // Turning the drawer indicator off makes the toolbar show the arrow set on the next line.
        // onBackPressed turns it on again.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // The arrow goes back to the list, as the back key does.
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (fragment != null) {


            FragmentTransaction ft2 = getSupportFragmentManager()
                    .beginTransaction();
            ft2.addToBackStack(null);
            ft2.replace(R.id.edtPass, fragment, "PhoneBookDetailsFragment").commit();

        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the details view brings the drawer icon back.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // The count is taken before super.onBackPressed pops, so 1 means the details entry is
            // the one being left.
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Ignored while no MessageFragment is attached. Each click alternates: state 0 checks all
        // rows and shows checked_wh, and state 1 unchecks them and shows unchecked_wh.
        if (v.getId() == R.id.btnLogin && getSupportFragmentManager().findFragmentByTag("MessageFragment") != null) {
            if (allSelectButtonChecker == 0) {
                MessageFragment fragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag("MessageFragment");
                fragment.setAllChecked();
                allSelectButtonChecker = 1;
                imgAllSelect.setBackgroundResource(R.drawable.checked_wh);
            } else {
                MessageFragment fragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag("MessageFragment");
                fragment.setAllUnChecked();
                allSelectButtonChecker = 0;
                imgAllSelect.setBackgroundResource(R.drawable.unchecked_wh);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    public void showFirstCategoryData(String categoryId, String categoryName) {
        // Uses the static field, not this. While onCreate runs, the two are the same instance.
        activity.inflateFragment(categoryId, categoryName);

    }


}
