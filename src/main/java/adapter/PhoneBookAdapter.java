/*
 * Shows phone book entries with name, phone, designation and profile image, opens a details view
 * on tap, and filters the list by name. The adapter, its holders and filter all share one list
 * object, so a filter changes what both binding and clicks read. filter refills that list either
 * from a snapshot taken at construction or from a lookup through PrePopulatedDbHelper, then
 * redraws. Tapping a row passes that user's fields to PhoneBookActivity.activity, which must
 * already be set.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import norledor.com.client.ftc.R;
import norledor.com.client.userlog.PhoneBookActivity;

import zalbenix.PrePopulatedDbHelper;

import imageLoader_p.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

import model_p.ModelUser;

import dratanor.UrlLink;

public class PhoneBookAdapter extends  RecyclerView.Adapter<PhoneBookAdapter.ViewHolder> implements View.OnClickListener{

    public static String keyContentId = "keyContentId";
    public static String keyName = "keyName";
    public static String keyAddress = "keyAddress";
    public static String keyRating = "keyRating";
    public static String keyContactDetails = "keyContactDetails";
    public static String keyLati = "keyLati";
    public static String keyLongi = "keyLongi";
    int image = R.drawable.email;

    private Context mContext;
    String serviceId;
    private ArrayList<ModelUser> dataList;
    String categoryName;
    String menuName;
    ImageLoader imageLoader;
    private ArrayList<ModelUser> searchedList;
    PrePopulatedDbHelper helper;
    ArrayList<ModelUser> allData;

    /**
     * The list must be non-null, since its size is logged. searchedList is a shallow copy of the
     * starting rows, and it is what an empty search restores.
     */
    public PhoneBookAdapter(ArrayList<ModelUser> dataList, Context mContext) {
        this.mContext = mContext;
        this.serviceId = serviceId;
        this.dataList = dataList;
        this.categoryName= categoryName;
        this.menuName = menuName;
        Log.d("sdsfds56f","in to adapter:"+dataList.size());
        imageLoader = new ImageLoader(mContext, R.drawable.demo_image);
        searchedList = new ArrayList<ModelUser>();
        searchedList.addAll(dataList);
        helper = new PrePopulatedDbHelper(mContext);
        allData = new ArrayList<>();
    }

    @Override
    public PhoneBookAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_phonebook, parent, false);

        return new PhoneBookAdapter.ViewHolder(v,mContext,dataList);
    }

    @Override
    public void onBindViewHolder(final PhoneBookAdapter.ViewHolder holder, final int position) {

      String name= dataList.get(position).getFirst_name() + " " + dataList.get(position).getLast_name();
        Log.d("sdsfds56f","categoryName:"+name);
        holder.tvName.setText(name);
        holder.tvPhone.setText(dataList.get(position).getContact_number());
        Log.d("sdsfds56f","rtdsf44fd:"+dataList.get(position).getContact_number());
        holder.tvDesignation.setText(dataList.get(position).getDesignation());
        Log.d("sdsfds56f","rtdsf44fd:"+dataList.get(position).getDesignation());

        // The image address is UrlLink.BaseUrl joined directly to the user's image path, with no
        // separator added here.
        imageLoader.DisplayImage(UrlLink.BaseUrl+dataList.get(position).getUser_image(),holder.profileImage);

    }

    @Override
    public int getItemCount() {
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public void onClick(View v)
    {

    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgCategoryIcon;

        Context context;
        ArrayList<ModelUser> data;

        TextView tvName;
        TextView tvDesignation;
        TextView tvPhone;
        ImageView profileImage;

        public ViewHolder(View itemView,Context context, final ArrayList<ModelUser> data) {
            super(itemView);
            this.context = context;
            this.data = data;

            itemView.setClickable(true);
            itemView.setOnClickListener(this);

            tvName = itemView.findViewById(R.id.tvName);
            tvDesignation = itemView.findViewById(R.id.tvDesignation);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            profileImage=itemView.findViewById(R.id.imgProfile);

        }

        @Override
        public void onClick(View view) {

            // Every detail is read from the holder's list at the row's current position. After a
            // filter, that list holds only the filtered rows.
            String id = data.get(getAdapterPosition()).getUser_id();
            Log.d("sfdsfsyt89",":"+id);
            String firstName = data.get(getAdapterPosition()).getFirst_name();
            String lastName = data.get(getAdapterPosition()).getLast_name();
            String name = firstName+" "+lastName;

            String officeLocation = data.get(getAdapterPosition()).getPlace_of_posting();


            String designation = data.get(getAdapterPosition()).getDesignation();
            String personalPhone = data.get(getAdapterPosition()).getContact_number();
            String homePhone = data.get(getAdapterPosition()).getHomePhone();
            String officePhone = data.get(getAdapterPosition()).getOfficePhone();
            String mail = data.get(getAdapterPosition()).getEmail();
            String imageLink=data.get(getAdapterPosition()).getUser_image();

            // The arguments follow the order the details method takes them: name, office location,
            // mail, designation, personal phone, office phone, home phone, id, then image link.
            PhoneBookActivity.activity.loadPhoneBookDetailsFragment(name,officeLocation,mail,designation,personalPhone,officePhone,homePhone,id,imageLink );

        }

    }

    /**
     * The query is lowercased with the default locale, and the shown list is emptied before it is
     * refilled. Empty text restores every row from the construction-time snapshot. Any other text
     * asks the database helper for candidates, then keeps those whose first or last name contains
     * the query. For example, typing Ra becomes ra, and a user named Rahul is kept because rahul
     * contains ra.
     */
    public void filter(String charText)
    {
        String newText = charText.toLowerCase(Locale.getDefault());
        Log.d("searchlog",":"+newText);
        dataList.clear();

        if (newText.length()==0)
        {
            dataList.addAll(searchedList);
        }
        else
        {
            allData = helper.getAllUser(newText);

            for (ModelUser model : allData)
            {
                String name = model.getFirst_name();
                String Lname = model.getLast_name();
                // missing names are replaced by a placeholder character before matching
                if(name==null){
                    // Because a null name is replaced rather than skipped, a user with no first
                    // name is still kept when the last name matches.
                    name = "ঈ";
                }
                if(Lname==null){
                    Lname = "ঈ";
                }

                if (name.toLowerCase(Locale.getDefault()).contains(newText) || Lname.toLowerCase(Locale.getDefault()).contains(newText))
                {
                    dataList.add(model);
                }
            }
        }

        // Every row is redrawn, since the whole list content may have changed.
        notifyDataSetChanged();

    }

}
