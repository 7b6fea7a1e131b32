/*
 * Shows a phone book screen made of a drawer of categories from PrePopulatedDbHelper, a
 * PhoneBookFragment for the chosen category, and a MaterialSearchView that filters that fragment
 * as the text changes. A PhoneBookDetailsFragment is pushed onto the back stack for one contact.
 * The current query is kept in searchData so filterAfterBackpressed can reapply it. The search
 * menu item is stored in item by onCreateOptionsMenu, and loadPhoneBookDetailsFragment and
 * onBackPressed hide and show it, so both rely on the menu already existing. The toolbar and
 * search view trade visibility: opening search hides the toolbar, and closing search or opening
 * details shows it again.
 */
package norledor.com.client.userlog;

import adapter.PhoneBookDrawerAdapter;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import norledor.com.client.ftc.R;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import zalbenix.PrePopulatedDbHelper;

import fragment_p.PhoneBookDetailsFragment;
import fragment_p.PhoneBookFragment;

import java.util.ArrayList;

import model_p.ModelCategory;

import dratanor.HashData;

@SuppressLint("NewApi")
public class PhoneBookActivity extends AppCompatActivity {
    /**
     * Latest created instance, through which showFirstCategoryData calls inflateFragment.
     */
    public static PhoneBookActivity activity;
    Toolbar toolbar;
    TypedArray navIcons;
    String[] navTitles;
    ArrayList<String> drawarItemData;
    PhoneBookDrawerAdapter recyclerViewAdapter;
    RecyclerView recyclerView;
    public DrawerLayout drawerLayout;
    ArrayList<ModelCategory> categoryArrayList;
    PrePopulatedDbHelper pdb;
    ActionBarDrawerToggle drawerToggle;
    MenuItem editMenu;
    MaterialSearchView searchView;

    /**
     * The search menu item, set in onCreateOptionsMenu. It stays null until the options menu has
     * been created.
     */
    MenuItem item;
    TextView tvTitle;

    /**
     * Name of the category on display, saved by inflateFragment so setCategoryAsTitle can put it
     * back after the title was set to Details.
     */
    String categoryName;
    /**
     * Latest query text. It is updated on every change and emptied when the search view closes,
     * and starts empty so filterAfterBackpressed has a value even if nothing was typed.
     */
    String searchData="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_book_details_activity);



        activity = this;

        setupToolbar();

        pdb = new PrePopulatedDbHelper(getApplicationContext());

        recyclerView = findViewById(R.id.linBtnLogin);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerViewAdapter = new PhoneBookDrawerAdapter(pdb.getCategoryList(), getApplicationContext());
        recyclerView.setAdapter(recyclerViewAdapter);
        drawerLayout = findViewById(R.id.edtMail);
        categoryArrayList = new ArrayList<>();
        pdb = new PrePopulatedDbHelper(getApplicationContext());
        categoryArrayList = pdb.getCategoryList();
        setupDrawerToggle();

        searchView = findViewById(R.id.info);
        searchView.setBackgroundColor(Color.RED);
        searchView.setBackgroundResource(R.drawable.custom_cursor);




        tvTitle = findViewById(R.id.tvTitle);

        // The toggle calls this listener only while its drawer indicator is off, that is, while
        // details show. When one back-stack entry is left, it turns the drawer icon back on and
        // then goes back.
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("85nujsl:","clicked");
                FragmentManager manager = getSupportFragmentManager();
                if (manager.getBackStackEntryCount() == 1) {

                    drawerToggle.setDrawerIndicatorEnabled(true);


                }

                onBackPressed();
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submitting adds nothing, because filtering already happened as each character
                // changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filters live on every keystroke; the "PhoneBookFragment" tag must match the one
                // in inflateFragment. With no categories there is no list to filter.
                PhoneBookFragment fragment = (PhoneBookFragment) getSupportFragmentManager().findFragmentByTag("PhoneBookFragment");

                if (fragment != null) {
                    fragment.searchEmployeeFromAdapter(newText);
                }
                searchData=newText;



                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {
                // Closing the search brings back the toolbar that the menu click hid. It also
                // clears searchData so filterAfterBackpressed does not reapply an old query.
                toolbar.setVisibility(View.VISIBLE);
                Log.d("sdfd43d","closing");
                searchData="";


            }
        });




        // With no categories, no PhoneBookFragment exists, and typing in the search box filters
        // nothing.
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
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);


        drawerToggle.syncState();

    }



    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Closes the drawer, sets and stores the category name as the title, and replaces R.id.edtPass
     * with a new PhoneBookFragment carrying the id under HashData.categoryId. Because nothing is
     * added to the back stack, back never returns to an earlier category.
     */
    public void inflateFragment(String categoryId, String categoryName) {
        drawerLayout.closeDrawers();
        Log.d("dfdsf4sdfds22", ":" + categoryId);
        // Replace it with current fragment transaction
        tvTitle.setText(categoryName);
        this.categoryName=categoryName;
        Fragment fragment = new PhoneBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString(HashData.categoryId, categoryId);
        fragment.setArguments(bundle);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // onQueryTextChange, removePhoneBookFragment and filterAfterBackpressed all look the list
        // up by this tag.
        fragmentTransaction.replace(R.id.edtPass, fragment, "PhoneBookFragment");
        fragmentTransaction.commit();


    }

    /**
     * Packs each contact field into the arguments under its HashData key. It hides the keyboard,
     * the search view and the search item so only the toolbar remains, then pushes the details
     * fragment onto the back stack. item must already be set by onCreateOptionsMenu before this is
     * called.
     */
    public void loadPhoneBookDetailsFragment(String name, String officeLocation, String mail, String designation, String personalPhone,
                                             String officePhone, String homePhone, String userId, String imageLink) {
        Bundle bundle = new Bundle();
        bundle.putString(HashData.userId, userId);
        bundle.putString(HashData.name, name);
        bundle.putString(HashData.officeLocation, officeLocation);
        bundle.putString(HashData.mail, mail);
        bundle.putString(HashData.designation, designation);
        bundle.putString(HashData.phonePersonal, personalPhone);
        bundle.putString(HashData.phoneOffice, officePhone);
        bundle.putString(HashData.phoneHome, homePhone);
        bundle.putString(HashData.imageLink, imageLink);

        hideKeyboard(searchView);
        searchView.setVisibility(View.GONE);
        item.setVisible(false);
        toolbar.setVisibility(View.VISIBLE);
        Fragment fragment = new PhoneBookDetailsFragment();
        fragment.setArguments(bundle);


        // With the indicator off, the toolbar shows the arrow, and its clicks go to the navigation
        // listener set in onCreate.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);

        if (fragment != null) {


            FragmentTransaction ft2 = getSupportFragmentManager()
                    .beginTransaction();
            ft2.addToBackStack(null);
            ft2.replace(R.id.edtPass, fragment, "PhoneBookDetailsFragment").commit();

        }
    }

    public void setDetailsAsTitle(){
        tvTitle.setText("Details");
    }

    public void setCategoryAsTitle(){
        // Restores the name saved by the most recent inflateFragment call.
        tvTitle.setText(categoryName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the search item in item and binds it to the search view. Its click opens the
        // search, hides the toolbar, and returns true so the click counts as handled.
        getMenuInflater().inflate(R.menu.action_search, menu);

        item = menu.findItem(R.id.logo);
        searchView.setMenuItem(item);

       item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                searchView.showSearch();
                toolbar.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                return true;
            }
        });



        return true;
    }

    @Override
    public void onBackPressed() {
        // There are three cases. If the stack has entries, one is popped and the search view and
        // item reappear. If the stack is empty and search is open, only the search closes.
        // Otherwise the drawer icon is restored and the activity handles back itself.
        FragmentManager manager2 = getSupportFragmentManager();
        Log.d("dsfdspppk","in test:"+manager2.getBackStackEntryCount());
        // Read before any pop, so 1 means the last stacked entry is about to be removed.
        if (manager2.getBackStackEntryCount() == 1) {


            drawerToggle.setDrawerIndicatorEnabled(true);


        }


        if(manager2.getBackStackEntryCount()>0){
            super.onBackPressed();
            searchView.setVisibility(View.VISIBLE);
            item.setVisible(true);
            Log.d("dsfdspppk","in 1:"+ manager2.getBackStackEntryCount());


        } else {
            Log.d("dsfdspppk","in 2:"+ manager2.getBackStackEntryCount());
            if(searchView.isSearchOpen()) {
                Log.d("dsfdspppk","in 3:"+ manager2.getBackStackEntryCount());

                searchView.closeSearch();
                drawerToggle.setDrawerIndicatorEnabled(true);

            } else{
                Log.d("dsfdspppk","in 4:"+ manager2.getBackStackEntryCount());
                drawerToggle.setDrawerIndicatorEnabled(true);
                super.onBackPressed();


            }
        }


    }

    public void hideKeyboard(View view) {
        // Hides the soft keyboard for the window holding view, using its window token. A flag of 0
        // means no special hide condition.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Restores the drawer icon when one entry is left, removes the list tagged PhoneBookFragment,
     * and then asks for one back-stack pop. popBackStack is queued, so the pop happens after this
     * method returns.
     */
    public void removePhoneBookFragment() {
        Log.d("dsfdspppk",":called");
        FragmentManager manager2 = getSupportFragmentManager();
        if (manager2.getBackStackEntryCount() == 1) {


            drawerToggle.setDrawerIndicatorEnabled(true);


        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PhoneBookFragment");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.remove(fragment);
        trans.commit();
        manager.popBackStack();
    }

    public void filterAfterBackpressed(){
        // Reapplies the stored query to the list found by tag. searchData is empty if the search
        // was closed or never used.
        PhoneBookFragment fragment = (PhoneBookFragment) getSupportFragmentManager().findFragmentByTag("PhoneBookFragment");

        fragment.searchEmployeeFromAdapter(searchData);
    }



    public void showFirstCategoryData(String categoryId, String categoryName) {
        // Calls through the static field. During onCreate it is this same instance.
        activity.inflateFragment(categoryId, categoryName);

    }


}
