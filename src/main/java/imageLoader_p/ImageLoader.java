package imageLoader_p;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an image from a URL in an ImageView: the placeholder at once, the downloaded image when it
 * arrives. Loaded images stay in memory, so a row that is bound again does not fetch them anew.
 */
public class ImageLoader {
    /**
     * The budget is an eighth of the heap, counted in KiB. A 256 MB heap gives 32768 KiB. It is
     * static, so all loaders share it.
     */
    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String url, Bitmap bitmap) {
                    // Sizes are in KiB to match the budget. A 1000x1000 ARGB_8888 bitmap counts
                    // 4,000,000 / 1024 = 3906.
                    return bitmap.getByteCount() / 1024;
                }
            };
    /**
     * At most three downloads run at once, across all loaders.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    // The URL each view is waiting for; a recycled view drops the answer of its earlier row.
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int placeholder;

    public ImageLoader(Context context, int placeholder) {
        this.placeholder = placeholder;
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // This is recorded before the cache check, so a cache hit also makes an earlier row's
        // pending download skip this view.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(placeholder);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = download(url);
                // A failed load leaves the placeholder.
                if (loaded == null) {
                    return;
                }
                memoryCache.put(url, loaded);
                // Views may only be touched on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the image when the view has since been bound to another URL or its
                        // entry is gone.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    private Bitmap download(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each get 15 s. A timeout lands in the catch and returns null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, which also leaves the
                // placeholder.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
