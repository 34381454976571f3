package network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * The app's one Volley request queue.
 *
 * The system property {@code wedesign.backend} (for example http://127.0.0.1:8080) points every
 * backend host the app names at that server; without it the URLs stay as written.
 */
public class VolleySingleton {
    private static VolleySingleton instance;
    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(VolleySingleton::backendUrl));
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public static RequestQueue getRequestQueue(Context context) {
        return getInstance(context).getRequestQueue();
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public <T> void add(Request<T> request) {
        addToRequestQueue(request);
    }

    /** The backend URL as the setting points it: see the class comment. */
    public static String backendUrl(String url) {
        String base = System.getProperty("wedesign.backend", "");
        if (base.isEmpty() || url == null) return url;
        return url.replaceFirst("^https?://(backend|panel|api|app-backend|designs-api)\\.example", base);
    }

    /** Shows every tab's label, not only the selected one's. */
    public static void configureNavigationView(BottomNavigationView navigationView) {
        navigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    public static void setupBottomNavigation(BottomNavigationView navigationView) {
        configureNavigationView(navigationView);
    }
}
