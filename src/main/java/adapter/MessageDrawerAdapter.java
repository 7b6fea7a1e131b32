/*
 * Lists categories as rows of name plus user count and opens a tapped category on the message
 * screen. Each holder keeps the list the adapter binds from, so a click's position indexes the
 * same row that was drawn. On a tap, the category's id and name go to inflateFragment on the
 * static MessageActivity.activity, which must already be set when the user taps.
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
import norledor.com.client.userlog.MessageActivity;

import imageLoader_p.ImageLoader;

import java.util.ArrayList;

import model_p.ModelCategory;

public class MessageDrawerAdapter extends RecyclerView.Adapter<MessageDrawerAdapter.ViewHolder>{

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
    private ArrayList<ModelCategory> dataList;
    String categoryName;
    String menuName;
    ImageLoader imageLoader;

    /**
     * The list must be non-null, because its size is logged here. Binding reads this same list
     * object, not a copy.
     */
    public MessageDrawerAdapter(ArrayList<ModelCategory> dataList, Context mContext) {
        this.mContext = mContext;
        this.serviceId = serviceId;
        this.dataList = dataList;
        this.categoryName= categoryName;
        this.menuName = menuName;
        Log.d("uthnmksss","total category in phoneactivity in adapter:"+dataList.size());
        imageLoader = new ImageLoader(mContext,R.mipmap.ic_launcher);
    }

    @Override
    public MessageDrawerAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_category, parent, false);
        Log.d("uthnmksss","total category in phoneactivity in onCreateViewHolder:"+dataList.size());
        return new ViewHolder(v,mContext,dataList);

    }

    @Override
    public void onBindViewHolder(final MessageDrawerAdapter.ViewHolder holder, final int position) {

        String categoryName = dataList.get(position).getCategoryName();
        Log.d("sdfdsYT","categoryName:"+categoryName);
        String imageLink = dataList.get(position).getCategoryImageLink();
        Log.d("sdfdsYT","categoryName:"+imageLink);
        // The user count follows the name in brackets. For example, a category called Support with
        // getTotalUser 5 is shown as Support (5).
        holder.tvCategoryName.setText(categoryName + " ("+dataList.get(position).getTotalUser()+")");

        Log.d("sdfsdfrte","it is:"+position);


    }

    @Override
    public int getItemCount() {
        // The row count is zero for a null list, otherwise one row per category.
        return (dataList == null) ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context context;
        ArrayList<ModelCategory> data;

        ImageView imgCategoryIcon;

        TextView tvCategoryName;

        public ViewHolder(View itemView,Context context, final ArrayList<ModelCategory> data) {
            super(itemView);
            this.context = context;
            this.data = data;

            itemView.setClickable(true);
            // The whole row is made clickable, with this holder handling the tap.
            itemView.setOnClickListener(this);
            Log.d("uthnmksss","total category in phoneactivity in adapter viewholder:"+data.size());

            imgCategoryIcon = itemView.findViewById(R.id.imgCategoryIcon);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);

        }



        @Override
        public void onClick(View view) {
            // getAdapterPosition indexes the shared list at the row's current place. The id and
            // name read there are passed on to open that category.
            String categoryId = data.get(getAdapterPosition()).getCategoryId();
            String categoryName = data.get(getAdapterPosition()).getCategoryName();
            MessageActivity.activity.inflateFragment(categoryId,categoryName);


        }

    }

}
