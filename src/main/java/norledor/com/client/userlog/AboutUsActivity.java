/*
 * Shows an about-us page in a WebView, using HTML read from the app's user preferences when
 * present and a fixed update prompt otherwise.
 */
package norledor.com.client.userlog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import norledor.com.client.ftc.R;

import dratanor.SharedData;

public class AboutUsActivity extends AppCompatActivity {
    Toolbar toolBar;
    TextView tvTitle;
    WebView webAboutUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
        this.toolBar = findViewById(R.id.toolBar);
        this.tvTitle = findViewById(R.id.tvTitle);
        this.webAboutUs = findViewById(R.id.webAboutUs);
        setSupportActionBar(this.toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // A missing key and a stored empty string both yield "", and both lead to the fallback
        // message below.
        String aboutUs = getSharedPreferences(SharedData.userFile, MODE_PRIVATE).getString(SharedData.aboutUs, "");
        if (!aboutUs.equals("")) {
            // Overview mode and the wide viewport are turned off so the stored HTML lays out at
            // the view's width instead of zoomed out.
            this.webAboutUs.getSettings().setLoadWithOverviewMode(false);
            this.webAboutUs.getSettings().setUseWideViewPort(false);
            // With a null base URL, relative links or images inside the stored HTML have no base
            // to resolve against.
            this.webAboutUs.loadDataWithBaseURL(null, aboutUs, "text/html", "utf-8", null);
            // Returning here keeps the fallback text from replacing the stored page.
            return;
        }
        this.webAboutUs.loadDataWithBaseURL("file:///android_asset/", "Please update your app to see this...", "text/html", "utf-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
