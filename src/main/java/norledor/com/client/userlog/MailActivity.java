/*
 * Shows a mail list screen with a navigation drawer of categories read from PrePopulatedDbHelper.
 * Choosing a category goes through inflateFragment, which swaps a MailFragment tagged
 * "MailFragment" into R.id.edtPass and resets the select-all toggle. onCreate builds the toolbar
 * before the drawer toggle, because the toggle is attached to that toolbar, and then opens the
 * first category. loadPhoneBookDetailsFragment pushes a PhoneBookDetailsFragment onto the back
 * stack and turns the drawer icon into a back arrow, and onBackPressed brings the drawer icon back
 * when that entry is popped.
 */
package norledor.com.client.userlog;

import adapter.MailDrawerAdapter;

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

import fragment_p.MailFragment;
import fragment_p.PhoneBookDetailsFragment;

import java.util.ArrayList;

import model_p.ModelCategory;

import dratanor.HashData;

@SuppressLint("NewApi")
public class MailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Points at the most recently created instance and is what showFirstCategoryData calls
     * through. onDestroy clears it only while it still refers to this instance, so an older
     * instance being destroyed does not wipe a newer one.
     */
    public static MailActivity activity;
    Toolbar toolbar;
    TypedArray navIcons;
    String[] navTitles;
    ArrayList<String> drawarItemData;
    MailDrawerAdapter recyclerViewAdapter;
    RecyclerView recyclerView;
    public DrawerLayout drawerLayout;
    ArrayList<ModelCategory> categoryArrayList;

    PrePopulatedDbHelper pdb;
    ActionBarDrawerToggle drawerToggle;
    MenuItem editMenu;
    TextView tvTitle;

    /**
     * Select-all state: 0 means the next click checks every row, and 1 means it unchecks them.
     * inflateFragment sets it back to 0, together with the update icon, each time it swaps in a
     * new list.
     */
    int allSelectButtonChecker = 0;

    LinearLayout linBtnAllselect;

    ImageView imgAllSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_fragment);


        // The update drawable is also what state 0 shows, so the icon and allSelectButtonChecker
        // start out matching.
        imgAllSelect=findViewById(R.id.linLoginSection);
        imgAllSelect.setBackgroundResource(R.drawable.update);

        // Must be assigned before showFirstCategoryData runs at the end of onCreate, which reaches
        // inflateFragment through this field.
        activity = this;

        // Runs before setupDrawerToggle, which passes the toolbar to ActionBarDrawerToggle.
        setupToolbar();

        tvTitle = findViewById(R.id.tvTitle);

        pdb = new PrePopulatedDbHelper(getApplicationContext());

        recyclerView = findViewById(R.id.linBtnLogin);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The drawer adapter gets the list from one getCategoryList call. categoryArrayList below
        // comes from a second call and is used only to pick the first category.
        recyclerViewAdapter = new MailDrawerAdapter(pdb.getCategoryList(), getApplicationContext());
        recyclerView.setAdapter(recyclerViewAdapter);
        drawerLayout = findViewById(R.id.edtMail);
        categoryArrayList = new ArrayList<>();
        pdb = new PrePopulatedDbHelper(getApplicationContext());
        categoryArrayList = pdb.getCategoryList();
        setupDrawerToggle();
        linBtnAllselect = findViewById(R.id.btnLogin);
        linBtnAllselect.setOnClickListener(this);
        // With no categories, no MailFragment is added, and the select-all click does nothing.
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
        // Both string resources serve as the open and close descriptions. syncState makes the
        // toolbar icon match the drawer's current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);

        drawerToggle.syncState();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and the event still passes on to the superclass.
        if (item.getItemId() == android.R.id.home) {

            finish();
        }


        return super.onOptionsItemSelected(item);
    }


    public void inflateFragment(String categoryId, String categoryName) {
        // Closes the drawer, resets select-all, and shows the category name as the title. It then
        // replaces whatever is in R.id.edtPass with a new MailFragment whose arguments carry the
        // id under HashData.categoryId. The replace is not added to the back stack, so switching
        // categories adds no back steps.
        drawerLayout.closeDrawers();
        allSelectButtonChecker = 0;
        imgAllSelect.setBackgroundResource(R.drawable.update);
        Log.d("categoryysh8", ":" + categoryId);
        // Replace it with current fragment transaction
        tvTitle.setText(categoryName);
        Fragment fragment = new MailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(HashData.categoryId, categoryId);
        fragment.setArguments(bundle);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // onClick finds the list by this tag, so the two strings must match.
        fragmentTransaction.replace(R.id.edtPass, fragment, "MailFragment");
        fragmentTransaction.commit();


    }

    /**
     * Shows a contact's name and mail over the list. Because the transaction goes onto the back
     * stack, back returns to the MailFragment.
     */
    public void loadPhoneBookDetailsFragment(String name, String mail) {
        Bundle bundle = new Bundle();
        bundle.putString(HashData.name, name);
        bundle.putString(HashData.mail, mail);
        Fragment fragment = new PhoneBookDetailsFragment();
        // Insert the fragment by replacing any existing fragment

        fragment.setArguments(bundle);


        // With the drawer indicator off, the toolbar shows the arrow set on the next line.
        // onBackPressed turns the indicator back on.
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
            // The count is read before super.onBackPressed pops, so 1 means the only stacked
            // entry, the details view, is being left.
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Does nothing while no MailFragment is attached. Each click flips the state: 0 checks all
        // rows and shows checked_wh, and 1 unchecks them and restores update.
        if (v.getId() == R.id.btnLogin && getSupportFragmentManager().findFragmentByTag("MailFragment") != null) {
            if (allSelectButtonChecker == 0) {
                MailFragment fragment = (MailFragment) getSupportFragmentManager().findFragmentByTag("MailFragment");
                fragment.setAllChecked();
                allSelectButtonChecker = 1;
                imgAllSelect.setBackgroundResource(R.drawable.checked_wh);


            } else {
                MailFragment fragment = (MailFragment) getSupportFragmentManager().findFragmentByTag("MailFragment");
                fragment.setAllUnChecked();
                allSelectButtonChecker = 0;
                imgAllSelect.setBackgroundResource(R.drawable.update);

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
        // Goes through the static field rather than this. During onCreate both refer to the same
        // instance.
        activity.inflateFragment(categoryId, categoryName);

    }


}
