/*
 * Swaps the fragment shown in the main_layout container by committing a replace transaction on the
 * given manager, registering the new fragment under the given tag.
 */
package dratanor;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import norledor.com.client.ftc.R;

public class MyFragmentLoader {

    Context context;
    public MyFragmentLoader(Context cont) {
        context = cont;
    }


    public void replaceFragment(Fragment frag, FragmentManager fragManager, String tag) {

        // A null fragment is ignored and no transaction starts; commit() schedules the swap rather
        // than applying it at once.
        if(frag!=null){
            FragmentTransaction fT = fragManager.beginTransaction();
            fT.replace(R.id.main_layout,frag,tag);
            fT.commit();
        }

    }
}
