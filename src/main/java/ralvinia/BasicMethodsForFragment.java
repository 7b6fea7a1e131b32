/*
 * Fragment variant of the setup hooks, with view setup taking a View.
 */
package ralvinia;

import android.view.View;

public interface BasicMethodsForFragment {
    void initializeClass();
    void initializeView(View view);
}
