/*
 * Builds one shared OkHttp client and Retrofit instance when the class is first loaded, then hands
 * out typed API proxies from them. The static block must finish before create is called. Every
 * service made here shares the same timeouts, Gson converter and main-thread callback executor,
 * because all of them come from the single retrofit and client fields.
 */
package app.fonts;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import network.VolleySingleton;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientFactory {

    public static Retrofit retrofit;
    public static OkHttpClient client;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The connect, read and write timeouts are set to 1 minute, 30 seconds and 15 seconds.
        builder.connectTimeout(1L, TimeUnit.MINUTES);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(15L, TimeUnit.SECONDS);

        client = builder.build();

        // HttpUrl.get throws on a malformed URL. The last path segment is empty only when the path
        // ends in a slash: ".../panel/api/" gives the segments panel, api and an empty one, while
        // ".../panel/api" ends in api and throws. An exception in this block fails class
        // initialization, so every later use of the class fails too.
        HttpUrl baseUrl = HttpUrl.get(VolleySingleton.backendUrl("https://backend.example/panel/api/"));

        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        Objects.requireNonNull(client, "client == null");

        // Callbacks run on the main thread, as Retrofit's Android platform does.
        Executor callbackExecutor = new Handler(Looper.getMainLooper())::post;

        retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson())).callbackExecutor(callbackExecutor).build();
    }


    /**
     * Only a plain, non-generic interface is accepted; anything else throws
     * IllegalArgumentException before Retrofit is asked for a proxy.
     */
    public static <S> S create(final Class<S> service) {
        Objects.requireNonNull(retrofit);
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // The interface hierarchy is walked breadth-first. Each dequeued interface is tested for
        // type parameters, then its super-interfaces are queued, so for FontApi extends Base<T>
        // the walk fails on Base and the message names both. The capacity of 1 is only a starting
        // size; the deque grows as needed.
        ArrayDeque<Class<?>> check = new ArrayDeque<>(1);
        check.add(service);
        while (!check.isEmpty()) {
            Class<?> candidate = check.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ")
                        .append(candidate.getName());
                if (candidate != service) {
                    builder.append(" which is an interface of ")
                            .append(service.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(check, candidate.getInterfaces());
        }
        return retrofit.create(service);

    }
}
