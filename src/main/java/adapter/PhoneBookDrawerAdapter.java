/*
 * Reuses MessageDrawerAdapter's row building and binding and changes only what a row tap does. The
 * tapped category's id and name go to the running PhoneBookActivity, which inflates the fragment
 * for that category.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import norledor.com.client.userlog.PhoneBookActivity;

import java.util.ArrayList;

import model_p.ModelCategory;

/**
 * Category drawer for PhoneBookActivity. Rows are built and shown as in MessageDrawerAdapter; a tap
 * opens the category in PhoneBookActivity instead.
 */
public class PhoneBookDrawerAdapter extends MessageDrawerAdapter {

    public PhoneBookDrawerAdapter(ArrayList<ModelCategory> dataList, Context mContext) {
        super(dataList, mContext);
    }

    @Override
    public MessageDrawerAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The parent creates and sets up the holder first. setOnClickListener then replaces any
        // listener the parent put on itemView.
        final MessageDrawerAdapter.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the row is clicked, not when it is bound, so a
                // recycled holder opens the category it shows at that moment.
                ModelCategory category = holder.data.get(holder.getAdapterPosition());
                // This needs PhoneBookActivity.activity to point at a live phone book screen when
                // the tap happens.
                PhoneBookActivity.activity.inflateFragment(category.getCategoryId(), category.getCategoryName());
            }
        });
        return holder;
    }
}
