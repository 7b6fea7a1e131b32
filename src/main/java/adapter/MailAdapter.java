/*
 * Shows users as selectable rows, each with full name, email and a check image, and lets a tap
 * toggle a per-user selection flag. The adapter keeps the caller's list by reference, so
 * onBindViewHolder, the row holders and getSelectedData all read and write the same
 * ModelUserForCheckBox objects. A tap flips the flag on the model and swaps the image at once, and
 * any later rebind redraws the image from that flag. Callers read the choices back through
 * getSelectedData.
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
import android.widget.Toast;

import norledor.com.client.ftc.R;

import imageLoader_p.ImageLoader;

import java.util.ArrayList;

import model_p.ModelUserForCheckBox;

public class MailAdapter extends RecyclerView.Adapter<MailAdapter.ViewHolder> implements View.OnClickListener{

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
     * The list must be non-null, since its size is logged at once. searchedList gets a shallow
     * copy of the starting rows. mydataList ends up as the very same list object as dataList,
     * because the new ArrayList is replaced on the next line.
     */
    public MailAdapter(ArrayList<ModelUserForCheckBox> dataList, Context mContext) {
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
    public MailAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_message, parent, false);
         Log.d("testHlastr","in onCreateViewHolder:"+dataList.size());
        return new MailAdapter.ViewHolder(v,mContext,dataList);
    }

    @Override
    public void onBindViewHolder(final MailAdapter.ViewHolder holder, final int position) {

        String name= dataList.get(position).getFirst_name() + " " + dataList.get(position).getLast_name();
        Log.d("testHlastr","in tvName:"+dataList.get(position).getFirst_name());
        Log.d("testHlastr","in tvDesignation:"+dataList.get(position).getEmail());
        holder.tvName.setText(name);
        // The second text line of a row holds the email here.
        holder.tvDesignation.setText(dataList.get(position).getEmail());

        // The image is chosen from the model flag on every bind, so a recycled view shows the
        // right state. It must use the same two drawables the click handler sets: ic_launcher when
        // checked, banner when not.
        boolean selectStatus = dataList.get(position).isCheckBoxValue();
        if (selectStatus)
        {
           holder.imageView.setBackgroundResource(R.mipmap.ic_launcher);

        }

        else
        holder.imageView.setBackgroundResource(R.drawable.banner);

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

            // The whole row and the check area share one listener, so a tap on either toggles the
            // row.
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
                // The flag is set on the model, not only on the image, so the choice survives the
                // row scrolling away and being rebound.
                mydataList.get(getAdapterPosition()).setCheckBoxValue(false);
                imageView.setBackgroundResource(R.drawable.banner);

                Toast.makeText(context,"yathhhsd;;;",Toast.LENGTH_SHORT).show();
            }

            else
            {
                mydataList.get(getAdapterPosition()).setCheckBoxValue(true);
                imageView.setBackgroundResource(R.mipmap.ic_launcher);
            }

        }

    }

    /**
     * Returns the whole shared list, checked and unchecked rows alike. A caller that wants only
     * the chosen users filters on isCheckBoxValue.
     */
    public ArrayList<ModelUserForCheckBox> getSelectedData()
    {
        return mydataList;
    }

}
