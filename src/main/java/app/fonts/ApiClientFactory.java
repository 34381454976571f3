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

/**
 * The static block builds one shared client and one builder for all services when the class loads.
 */
public class ApiClientFactory {

    public static Retrofit retrofit;
    public static OkHttpClient client;

    static {
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        // The connect, read and write timeouts are set to 1 minute, 30 seconds and 15 seconds.
        b.connectTimeout(1L, TimeUnit.MINUTES);
        b.readTimeout(30L, TimeUnit.SECONDS);
        b.writeTimeout(15L, TimeUnit.SECONDS);

        client = b.build();

        String baseUrl = VolleySingleton.backendUrl("https://backend.example/panel/api/");

        HttpUrl baseurl = HttpUrl.get(baseUrl);

        List<String> pathSegments = baseurl.pathSegments();
        // The base URL must end in '/', which leaves an empty last path segment, so relative
        // endpoint paths resolve beneath it.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseurl);
        }

        OkHttpClient call = client;

        Objects.requireNonNull(call, "client == null");

        Gson instance = new Gson();

        // Callbacks run on the main thread, as Retrofit's Android platform does.
        Executor callbackExecutor = new Handler(Looper.getMainLooper())::post;

        retrofit = new Retrofit.Builder().baseUrl(baseurl).client(call)
                .addConverterFactory(GsonConverterFactory.create(instance)).callbackExecutor(callbackExecutor).build();
    }


    public static <S> S create(final Class<S> service) {
        Retrofit retrofits = retrofit;
        Objects.requireNonNull(retrofits);
        // Only interfaces can be proxied. The loop walks the interface and all of its
        // super-interfaces, rejecting any that declares type parameters.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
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
        return retrofits.create(service);

    }
}
