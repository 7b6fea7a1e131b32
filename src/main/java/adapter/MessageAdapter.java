/*
 * Shows users as selectable rows with full name, contact number and a check image, and lets a tap
 * toggle each user's selection flag. The adapter holds the caller's list by reference, so binding,
 * the row holders and getSelectedData all work on the same ModelUserForCheckBox objects. A tap
 * changes the model flag and the image together, and rebinding later redraws the image from the
 * flag alone. The finished choice is read back through getSelectedData.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norledor.com.client.ftc.R;

import imageLoader_p.ImageLoader;

import java.util.ArrayList;

import model_p.ModelUserForCheckBox;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> implements View.OnClickListener{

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
    private ArrayList<ModelUserForCheckBox> dataList;
    String categoryName;
    String menuName;
    ImageLoader imageLoader;
    private ArrayList<ModelUserForCheckBox> searchedList;
    ArrayList<ModelUserForCheckBox> mydataList;

    /**
     * A non-null list is required because its size is logged right away. searchedList is a shallow
     * copy of the starting rows. mydataList becomes the same object as dataList, because the new
     * ArrayList is overwritten on the next line.
     */
    public MessageAdapter(ArrayList<ModelUserForCheckBox> dataList, Context mContext) {
        this.mContext = mContext;
        this.serviceId = serviceId;
        this.dataList = dataList;
        this.categoryName= categoryName;
        this.menuName = menuName;
        Log.d("sdsfds56f5r","in to MessageFragmentadapter datazize:"+dataList.size());
        imageLoader = new ImageLoader(mContext,R.mipmap.ic_launcher);
        searchedList = new ArrayList<ModelUserForCheckBox>();
        searchedList.addAll(dataList);
        mydataList = new ArrayList<ModelUserForCheckBox>();
        mydataList= dataList;
    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_message, parent, false);
         Log.d("testHlastr","in onCreateViewHolder:"+dataList.size());
        return new MessageAdapter.ViewHolder(v,mContext,dataList);
    }

    @Override
    public void onBindViewHolder(final MessageAdapter.ViewHolder holder, final int position) {

        String name= dataList.get(position).getFirst_name() + " " + dataList.get(position).getLast_name();
        Log.d("testHlastr","in tvName:"+dataList.get(position).getFirst_name());
        Log.d("testHlastr","in tvDesignation:"+dataList.get(position).getEmail());
        holder.tvName.setText(name);
        // The second text line of a row holds the contact number here, not the email that is
        // logged above it.
        holder.tvDesignation.setText(dataList.get(position).getContact_number());

        // The image is derived from the model flag on each bind, so recycled views stay correct.
        // These two drawables must match the ones the click handler uses: checked_icon for
        // selected, unchecked_wh for not.
        boolean selectStatus = dataList.get(position).isCheckBoxValue();
        if (selectStatus)
        {
           holder.imageView.setBackgroundResource(R.drawable.checked_icon);

        }

        else
        holder.imageView.setBackgroundResource(R.drawable.unchecked_wh);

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
        ArrayList<ModelUserForCheckBox> data;

        LinearLayout linBtnCheckBox;
        ImageView imageView;
        TextView tvName;
        TextView tvDesignation;

        public ViewHolder(View itemView,Context context, final ArrayList<ModelUserForCheckBox> data) {
            super(itemView);
            this.context = context;
            this.data = data;

            itemView.setClickable(true);
            itemView.setOnClickListener(this);

            // Tapping the row or its check area runs the same onClick, so either toggles the
            // selection.
            linBtnCheckBox = itemView.findViewById(R.id.linBtnCheckBok);
            linBtnCheckBox.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.checkUncheckImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvDesignation = itemView.findViewById(R.id.tvDesignation);

        }


        @Override
        public void onClick(View view) {

            // toggle the selection state of the tapped row
            if (mydataList.get(getAdapterPosition()).isCheckBoxValue())
            {

                // Writing the flag to the model is what keeps the state when the row is recycled
                // and bound again.
                mydataList.get(getAdapterPosition()).setCheckBoxValue(false);
                imageView.setBackgroundResource(R.drawable.unchecked_wh);

            }

            else
            {
                mydataList.get(getAdapterPosition()).setCheckBoxValue(true);
                imageView.setBackgroundResource(R.drawable.checked_icon);
            }

        }

    }

    /**
     * Gives back the full shared list, including unselected users. Callers pick the chosen ones by
     * testing isCheckBoxValue.
     */
    public ArrayList<ModelUserForCheckBox> getSelectedData()
    {
        return mydataList;
    }

}
