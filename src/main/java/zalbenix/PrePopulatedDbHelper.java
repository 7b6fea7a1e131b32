/*
 * Keeps a local SQLite database of categories, users and the links between them, seeded from a
 * database file bundled in the app's assets. The constructor calls openDatabase, which first
 * copies the asset to a fixed path if no file is there yet and then opens that file read-write.
 * The one handle is kept in the db field and shared by every query and insert method. Read methods
 * turn rows into model objects, and the insert and delete methods rewrite the three tables one row
 * or one table at a time.
 */
package zalbenix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import model_p.ModelCategory;
import model_p.ModelUser;
import model_p.ModelUserForCheckBox;

/**
 * Inherits from SQLiteOpenHelper, but the tables are read and written through a handle opened
 * straight from a file path rather than through the helper's own getReadableDatabase or
 * getWritableDatabase.
 */
public class PrePopulatedDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "official_info.db";
    /**
     * Set once by the constructor through openDatabase; every query and insert below uses this
     * handle, so the file copy and open must have happened before any of them run.
     */
    private SQLiteDatabase db;

    public static final String TABLE_CATEGORY_USER = "category_user";
    /**
     * The three columns of the link table, which pairs a category with a user; one user can be
     * linked to several categories.
     */
    public static final String Key_category_user_id = "category_user_id";
    public static final String Key_category_id = "category_id";
    /**
     * Holds the same string as Key_user_id2, so it names the user_id column in both the link table
     * and the user table.
     */
    public static final String Key_user_id = "user_id";


    public static final String TABLE_USER = "user";
    public static final String Key_user_id2 = "user_id";
    public static final String Key_first_name = "first_name";
    public static final String Key_last_name = "last_name";
    public static final String Key_email = "email";
    public static final String Key_contact_number = "contact_number";
    public static final String Key_username = "username";
    public static final String Key_password = "password";
    public static final String Key_date_of_birth = "date_of_birth";
    public static final String Key_gender = "gender";
    public static final String Key_last_login_date_time = "last_login_date_time";
    public static final String Key_user_image = "user_image";
    public static final String Key_address = "address";
    public static final String Key_designation = "designation";
    public static final String Key_place_of_posting = "place_of_posting";

    /**
     * These four columns are read into ModelUser and written by insertUserData like the others.
     * getUserListForCheckBox leaves out the two phone columns.
     */
    public static final String Key_lati = "lati";
    public static final String Key_longi = "longi";
    public static final String Key_office_phone = "office_phone";
    public static final String Key_home_phone = "home_phone";



    /**
     * Only the ID, name and description columns are read or written in this class.
     */
    public static final String CATEGORY_TABLE = "category";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_DESCRIPTION = "category_discriptions";
    public static final String CATEGORY_IMAGE_LINK = "CATEGORY_IMAGE_LINK";
    public static final String CATEGORY_STATUS = "CATEGORY_STATUS";



    private Context context;

    /**
     * Folder the asset is copied into and opened from; DB_NAME is appended to it each time a full
     * path is built.
     */
    private static String DB_PATH = "/data/data/norledor.com.client.official.info/databases/";

    /**
     * Passes version 1 to the helper and opens the database at once, so the first construction can
     * include copying the whole asset file on the calling thread.
     */
    public PrePopulatedDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
        db = openDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    /**
     * Opens the file at most once per instance; later calls return the stored handle without
     * touching the file.
     */
    public SQLiteDatabase openDatabase() {
        String dbPath = DB_PATH + DB_NAME;

        if (db == null) {
            // Must run before the open below, because OPEN_READWRITE without a create flag does
            // not make a new file at dbPath.
            createDataBase();

            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return db;
    }

    /**
     * Copies the asset only when checkDataBase finds no file, so the data of a file that already
     * exists is kept as it is.
     */
    public void createDataBase() {
        boolean dbExist = checkDataBase();

        if (dbExist) {
            Log.e(this.getClass().getName(), "DAtabase already exists");
        } else {
            // Opens the helper's own database for DB_NAME before the copy. That makes the
            // framework create the app's database folder and an empty database there; the copy
            // then writes the asset to the DB_PATH file.
            this.getReadableDatabase();
            Log.e(this.getClass().getName(), "Database doesn't exist. it will now copy from asset folder");

            try {
                copyDataBase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the bundled asset byte for byte over the file at the database path, in chunks of 4096
     * bytes. Any exception is printed and swallowed, and a copy that did not finish is deleted, so
     * the next start copies the asset again.
     */
    private void copyDataBase() {
        // Copy database from asset folder
        String outFileName = DB_PATH + DB_NAME;
        // try-with-resources closes both streams, in the failure case as well, before the catch
        // block deletes the partial file.
        try (InputStream dbInput = context.getAssets().open(DB_NAME);
             OutputStream dbOutput = new FileOutputStream(outFileName)) {
            byte buffer[] = new byte[4096];
            int length;

            // read returns -1 at the end of the asset, which ends the loop. Only the bytes read in
            // each pass are written, so a final chunk of, say, 1000 bytes does not write the 3096
            // stale bytes left in the buffer.
            while ((length = dbInput.read(buffer)) > 0) {
                dbOutput.write(buffer, 0, length);
            }

            dbOutput.flush();
        } catch (Exception e) {
            e.printStackTrace();
            new File(outFileName).delete();
        }
    }

    /**
     * Checks only whether the file exists; copyDataBase deletes a copy that did not finish.
     */
    private boolean checkDataBase() {
        String path = DB_PATH + DB_NAME;

        File databaseFile = new File(path);

        if (databaseFile.exists()) {
            Log.e(this.getClass().getName(), "Database Already exists");
            return true;
        } else {
            Log.e(this.getClass().getName(), "Database doesn't not exists");
            return false;
        }
    }


    /**
     * Closes the handle opened in openDatabase and the helper's own one.
     */
    @Override
    public synchronized void close() {
        // db is null only if openDatabase never stored a handle.
        if (db != null)
            db.close();
        super.close();
    }


    /**
     * The schema and rows all come from the copied asset, so there is nothing to create here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty; the version passed to the helper stays at 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * Builds one ModelCategory per category row, sorted by name without regard to case, each with
     * the number of users linked to it. Within the model, only the ID, name and that count are
     * filled; the other three arguments are empty strings.
     */
    public ArrayList<ModelCategory> getCategoryList() {
        ArrayList<ModelCategory> categoryList = new ArrayList<>();
        String sortOrder =  CATEGORY_NAME + " COLLATE NOCASE ASC";

        // Null projection selects all columns; the names are looked up per row with
        // getColumnIndex.
        Cursor cursor = db.query(CATEGORY_TABLE, null, null, null, null, null, sortOrder);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Walks the cursor by count instead of checking moveToNext. With 3 categories the loop
            // runs i = 0, 1, 2 and moves the cursor after each row.
            for (int i = 0; i < cursor.getCount(); i++) {
                String categoryId = cursor.getString(cursor.getColumnIndex(CATEGORY_ID));
                String categoryName = cursor.getString(cursor.getColumnIndex(CATEGORY_NAME));
                String categoryDescription = cursor.getString(cursor.getColumnIndex(CATEGORY_DESCRIPTION));

                String whereClause = Key_category_id + "=?";
                String[] whereArgs = new String[] {
                        String.valueOf(categoryId)
                };

                // Runs one extra query per category just to count link rows. For example, a
                // category with ID "7" that has 3 rows in category_user gets the count "3"; a
                // category with no links gets "0".
                Cursor user = db.query(TABLE_CATEGORY_USER, null, whereClause, whereArgs, null, null, null);
                int totalUser = user.getCount();
                // Closed at once, as only its row count is needed.
                user.close();
                String stTotalUser = String.valueOf(totalUser);
                Log.d("sdfds73",":"+stTotalUser);
                ModelCategory modelCategory = new ModelCategory(categoryId,categoryName,"","",stTotalUser,"");
                categoryList.add(modelCategory);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return categoryList;
    }
    /**
     * Returns the users linked to one category, sorted by username without regard to case. A
     * category with no links, or an unknown ID, gives an empty list.
     */
    public ArrayList<ModelUser> getUserList(String categoryId) {
        ArrayList<ModelUser> userList = new ArrayList<>();
        Log.d("fdsfrfg","in database:"+categoryId);
        // The category test sits inside the ON clause of an inner join, which filters like a WHERE
        // clause would. select * returns user_id from both tables; the join makes the two equal,
        // so looking up the column by name gets the right value whichever one it finds.
        String MY_QUERY = "select  *"+
                "FROM "+TABLE_CATEGORY_USER+" "+ "JOIN "+TABLE_USER +" " +"ON "+TABLE_CATEGORY_USER+"."+Key_user_id+" = "+TABLE_USER+"." + Key_user_id2+" and " +
                TABLE_CATEGORY_USER+"."+Key_category_id+" =?"+" "+"order by "+" "+TABLE_USER+"."+Key_username+" COLLATE NOCASE ASC";
        // The category ID is bound as a parameter rather than spliced into the SQL text.
        Cursor cursor = db.rawQuery(MY_QUERY, new String[] { String.valueOf(categoryId) });

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String user_id = cursor.getString(cursor.getColumnIndex(Key_user_id2));
                String first_name = cursor.getString(cursor.getColumnIndex(Key_first_name));
                String last_name = cursor.getString(cursor.getColumnIndex(Key_last_name));
                String email = cursor.getString(cursor.getColumnIndex(Key_email));
                String contact_number = cursor.getString(cursor.getColumnIndex(Key_contact_number));
                String username = cursor.getString(cursor.getColumnIndex(Key_username));
                String password = cursor.getString(cursor.getColumnIndex(Key_password));
                String date_of_birth = cursor.getString(cursor.getColumnIndex(Key_date_of_birth));
                String gender = cursor.getString(cursor.getColumnIndex(Key_gender));
                String last_login_date_time = cursor.getString(cursor.getColumnIndex(Key_last_login_date_time));
                String user_image = cursor.getString(cursor.getColumnIndex(Key_user_image));
                String address = cursor.getString(cursor.getColumnIndex(Key_address));
                String designation = cursor.getString(cursor.getColumnIndex(Key_designation));
                String place_of_posting = cursor.getString(cursor.getColumnIndex(Key_place_of_posting));
                String lati = cursor.getString(cursor.getColumnIndex(Key_lati));
                String longi = cursor.getString(cursor.getColumnIndex(Key_longi));
                String officePhone = cursor.getString(cursor.getColumnIndex(Key_office_phone));
                String homePhone = cursor.getString(cursor.getColumnIndex(Key_home_phone));
                // Argument order here puts place_of_posting before the two phone numbers, unlike
                // insertUserData, which takes the phones first.
                ModelUser modelUser = new ModelUser(user_id,first_name,last_name,email,contact_number,
                        username,password,date_of_birth,gender,last_login_date_time,
                        user_image,address,designation,place_of_posting,lati,longi,officePhone,homePhone);
                userList.add(modelUser);
                cursor.moveToNext();
            }
        }
        Log.d("categoryysh8","in database:"+userList.size());
        cursor.close();
        return userList;
    }
    public void getAlldata(){



    }
    /**
     * Looks up users by user_id alone, without the link table, so a user with no category is still
     * found. An ID with no match gives an empty list.
     */
    public ArrayList<ModelUser> getUserDataForNoti(String id) {
        ArrayList<ModelUser> userList = new ArrayList<>();
        Log.d("fdsfrfg","in database:"+id);
        // A char literal joined to a String becomes one space, giving "user_id = ?".
        String MY_QUERY = "select  *"+
                "FROM "+TABLE_USER +" where "+Key_user_id2+' '+ "= ?";

        // The ID is bound as a parameter, as in getUserList.
        Cursor cursor = db.rawQuery(MY_QUERY, new String[] { String.valueOf(id) });

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String user_id = cursor.getString(cursor.getColumnIndex(Key_user_id2));
                String first_name = cursor.getString(cursor.getColumnIndex(Key_first_name));
                String last_name = cursor.getString(cursor.getColumnIndex(Key_last_name));
                String email = cursor.getString(cursor.getColumnIndex(Key_email));
                String contact_number = cursor.getString(cursor.getColumnIndex(Key_contact_number));
                String username = cursor.getString(cursor.getColumnIndex(Key_username));
                String password = cursor.getString(cursor.getColumnIndex(Key_password));
                String date_of_birth = cursor.getString(cursor.getColumnIndex(Key_date_of_birth));
                String gender = cursor.getString(cursor.getColumnIndex(Key_gender));
                String last_login_date_time = cursor.getString(cursor.getColumnIndex(Key_last_login_date_time));
                String user_image = cursor.getString(cursor.getColumnIndex(Key_user_image));
                String address = cursor.getString(cursor.getColumnIndex(Key_address));
                String designation = cursor.getString(cursor.getColumnIndex(Key_designation));
                String place_of_posting = cursor.getString(cursor.getColumnIndex(Key_place_of_posting));
                String lati = cursor.getString(cursor.getColumnIndex(Key_lati));
                String longi = cursor.getString(cursor.getColumnIndex(Key_longi));
                String officePhone = cursor.getString(cursor.getColumnIndex(Key_office_phone));
                String homePhone = cursor.getString(cursor.getColumnIndex(Key_home_phone));
                ModelUser modelUser = new ModelUser(user_id,first_name,last_name,email,contact_number,
                        username,password,date_of_birth,gender,last_login_date_time,
                        user_image,address,designation,place_of_posting,lati,longi,officePhone,homePhone);
                userList.add(modelUser);
                cursor.moveToNext();
            }
        }
        Log.d("categoryysh8","in database:"+userList.size());
        cursor.close();
        return userList;
    }

     /**
      * Returns one row per link between a user and a category, sorted by username without regard
      * to case. A user in two categories appears twice, and a user with no link does not appear.
      */
     public ArrayList<ModelUser> getAllUser(String searchText) {
        ArrayList<ModelUser> userList = new ArrayList<>();

         Log.d("fdsfrfg","in database:"+searchText);
        String MY_QUERY = "select  *"+
                "FROM "+ TABLE_CATEGORY_USER+" "+ "JOIN "+TABLE_USER +" " +"ON "+ TABLE_CATEGORY_USER +"."+Key_user_id +" = "+TABLE_USER+"." + Key_user_id2+" "+"order by "+" "+TABLE_USER+"."+Key_username+" COLLATE NOCASE ASC";

        // No arguments are bound because the query has no placeholders.
        Cursor cursor = db.rawQuery(MY_QUERY, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String user_id = cursor.getString(cursor.getColumnIndex(Key_user_id2));
                String first_name = cursor.getString(cursor.getColumnIndex(Key_first_name));
                String last_name = cursor.getString(cursor.getColumnIndex(Key_last_name));
                String email = cursor.getString(cursor.getColumnIndex(Key_email));
                String contact_number = cursor.getString(cursor.getColumnIndex(Key_contact_number));
                String username = cursor.getString(cursor.getColumnIndex(Key_username));
                String password = cursor.getString(cursor.getColumnIndex(Key_password));
                String date_of_birth = cursor.getString(cursor.getColumnIndex(Key_date_of_birth));
                String gender = cursor.getString(cursor.getColumnIndex(Key_gender));
                String last_login_date_time = cursor.getString(cursor.getColumnIndex(Key_last_login_date_time));
                String user_image = cursor.getString(cursor.getColumnIndex(Key_user_image));
                String address = cursor.getString(cursor.getColumnIndex(Key_address));
                String designation = cursor.getString(cursor.getColumnIndex(Key_designation));
                String place_of_posting = cursor.getString(cursor.getColumnIndex(Key_place_of_posting));
                String lati = cursor.getString(cursor.getColumnIndex(Key_lati));
                String longi = cursor.getString(cursor.getColumnIndex(Key_longi));
                String officePhone = cursor.getString(cursor.getColumnIndex(Key_office_phone));
                String homePhone = cursor.getString(cursor.getColumnIndex(Key_home_phone));

                ModelUser modelUser = new ModelUser(user_id,first_name,last_name,email,contact_number,
                        username,password,date_of_birth,gender,last_login_date_time,
                        user_image,address,designation,place_of_posting,lati,longi,officePhone,homePhone);
                userList.add(modelUser);
                cursor.moveToNext();
            }
        }
        Log.d("categoryysh8","in database:"+userList.size());
        cursor.close();
        return userList;
    }
    /**
     * Runs the same query as getUserList but builds ModelUserForCheckBox objects, reading sixteen
     * user columns without the two phone columns.
     */
    public ArrayList<ModelUserForCheckBox> getUserListForCheckBox(String categoryId) {
        ArrayList<ModelUserForCheckBox> userList = new ArrayList<>();
        Log.d("testHlastr","in database:"+categoryId);
        String MY_QUERY = "select  *"+
                "FROM "+TABLE_CATEGORY_USER+" "+ "JOIN "+TABLE_USER +" " +"ON "+TABLE_CATEGORY_USER+"."+Key_user_id+" = "+TABLE_USER+"." + Key_user_id2+" and " +
                TABLE_CATEGORY_USER+"."+Key_category_id+" =?"+" "+"order by "+" "+TABLE_USER+"."+Key_username+" COLLATE NOCASE ASC";

        Cursor cursor = db.rawQuery(MY_QUERY, new String[] { String.valueOf(categoryId) });

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String user_id = cursor.getString(cursor.getColumnIndex(Key_user_id2));
                String first_name = cursor.getString(cursor.getColumnIndex(Key_first_name));
                String last_name = cursor.getString(cursor.getColumnIndex(Key_last_name));
                String email = cursor.getString(cursor.getColumnIndex(Key_email));
                String contact_number = cursor.getString(cursor.getColumnIndex(Key_contact_number));
                String username = cursor.getString(cursor.getColumnIndex(Key_username));
                String password = cursor.getString(cursor.getColumnIndex(Key_password));
                String date_of_birth = cursor.getString(cursor.getColumnIndex(Key_date_of_birth));
                String gender = cursor.getString(cursor.getColumnIndex(Key_gender));
                String last_login_date_time = cursor.getString(cursor.getColumnIndex(Key_last_login_date_time));
                String user_image = cursor.getString(cursor.getColumnIndex(Key_user_image));

                String address = cursor.getString(cursor.getColumnIndex(Key_address));
                String designation = cursor.getString(cursor.getColumnIndex(Key_designation));
                String place_of_posting = cursor.getString(cursor.getColumnIndex(Key_place_of_posting));
                String lati = cursor.getString(cursor.getColumnIndex(Key_lati));
                String longi = cursor.getString(cursor.getColumnIndex(Key_longi));
                // Passes false as the last argument for every row.
                ModelUserForCheckBox modelUser = new ModelUserForCheckBox(user_id,first_name,last_name,email,contact_number,
                        username,password,date_of_birth,gender,last_login_date_time,
                        user_image,address,designation,place_of_posting,lati,longi,false);
                userList.add(modelUser);
                cursor.moveToNext();
            }
        }
        Log.d("categoryysh8","in MessageFragment data size:"+userList.size());
        cursor.close();
        return userList;
    }

    /**
     * Empties all three tables but keeps their structure. Each delete has its own try block, so a
     * failure on one table still lets the next delete run. The deletes are not in a transaction: a
     * failure can leave some tables empty and others full.
     */
    public void deleteContentData() {

        try {
            db.execSQL("delete from category");
        }catch (Exception e){
            // The exception is dropped; the only sign of failure is a long Toast built on the
            // stored context.
            Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
        }

        try {
            db.execSQL("delete from user");
        }catch (Exception e){
            Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
        }

        try {
            db.execSQL("delete from category_user");
        }catch (Exception e){
            Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Writes only the ID, name and description columns; the image link and status columns are not
     * set, so they take whatever the table defines for missing values.
     */
    public void insertCategory(String id,String name,String descriptions) {
        long rownumber;

        ContentValues values = new ContentValues();

        values.put(CATEGORY_ID, id);
        Log.d("sdfsdfsed3", "id:" + id);
        values.put(CATEGORY_NAME, name);
        Log.d("sdfsdfsed3", "name:" +name);
        values.put(CATEGORY_DESCRIPTION, descriptions);
        Log.d("sdfsdfsed3", "descriptions:" + descriptions);
        // insert returns the new row ID, or -1 on failure such as a constraint violation. The
        // value is only logged, so a caller cannot tell whether the row was added.
        rownumber = db.insert(CATEGORY_TABLE, null, values);
        Log.d("sdfsd8erjj", ":" + id+" name "+name+" rownumber:"+rownumber);
    }
    /**
     * Takes officePhone and homePhone before place_of_posting, lati and longi, an order that
     * differs from the ModelUser constructor calls above; callers must match this parameter list.
     */
    public void insertUserData(String user_id,String first_name,String last_name,String email,String contact_number,
                               String username,String password,String date_of_birth,String gender,String last_login_date_time,
                               String user_image,String address,String designation,String officePhone,String homePhone,
                               String place_of_posting,String lati,String longi){
        long rownumber;

        Log.d("RmyappUpdate","data inserting in content table");

        ContentValues values = new ContentValues();

        // Key_user_id holds the same column name as Key_user_id2, so this fills the user table's
        // user_id column.
        values.put(Key_user_id, user_id);
        Log.d("sdfsdfsed3","user_id:"+  user_id);
        values.put(Key_first_name, first_name);
        Log.d("sdfsdfsed3","first_name:"+  first_name);
        values.put(Key_last_name, last_name);
        Log.d("sdfsdfsed3","last_name:"+  last_name);
        values.put(Key_email, email);
        Log.d("sdfsdfsed3","email:"+  email);
        values.put(Key_contact_number, contact_number);
        Log.d("sdfsdfsed3","contact_number:"+  contact_number);
        values.put(Key_username, username);
        Log.d("sdfsdfsed3","username:"+  username);
        // The password is stored but, unlike the other fields, not written to the log.
        values.put(Key_password, password);
        values.put(Key_date_of_birth, date_of_birth);
        Log.d("sdfsdfsed3","date_of_birth:"+  date_of_birth);
        values.put(Key_gender, gender);
        Log.d("sdfsdfsed3","gender:"+  gender);
        values.put(Key_last_login_date_time, last_login_date_time);
        Log.d("sdfsdfsed3","last_login_date_time:"+  last_login_date_time);
        values.put(Key_user_image, user_image);
        Log.d("sdfsdfsed3","user_image:"+  user_image);

        values.put(Key_address, address);
        Log.d("sdfsdfsed3","address:"+  address);
        values.put(Key_designation, designation);
        Log.d("sdfsdfsed3","designation:"+  designation);
        values.put(Key_office_phone, officePhone);
        Log.d("sdfsdfsed3","officePhone:"+  officePhone);
        values.put(Key_home_phone, homePhone);
        Log.d("sdfsdfsed3","homePhone:"+  homePhone);

        values.put(Key_place_of_posting, place_of_posting);
        Log.d("sdfsdfsed3","place_of_posting:"+  place_of_posting);
        values.put(Key_lati, lati);
        Log.d("sdfsdfsed3","lati:"+  lati);
        values.put(Key_longi, longi);
        Log.d("sdfsdfsed3","longi:"+  longi);
        // As in insertCategory, the returned row ID, or -1 on failure, is only logged.
        rownumber = db.insert(TABLE_USER, null, values);
        Log.d("sdfsd8erjj","data inserting in content table:"+rownumber);

    }
    /**
     * Adds one link row so that getUserList, getUserListForCheckBox and the per-category count in
     * getCategoryList include this user for this category. Nothing here checks that the category
     * or user row exists.
     */
    public void insertCategoryUser(String category_user_id,String category_id,String user_id){
        long rownumber;
        ContentValues values = new ContentValues();

        values.put(Key_category_user_id, category_user_id);
        Log.d("sdfsdfsed3","longi:"+  category_user_id);
        values.put(Key_category_id, category_id);
        Log.d("sdfsdfsed3","longi:"+  category_id);
        values.put(Key_user_id, user_id);
        Log.d("sdfsdfsed3","longi:"+  user_id);

        // The row ID, or -1 on failure, is only logged, as in the other inserts.
        rownumber = db.insert(TABLE_CATEGORY_USER, null, values);
        Log.d("sdfsd8erjj","rownumber:"+rownumber);

    }

}
