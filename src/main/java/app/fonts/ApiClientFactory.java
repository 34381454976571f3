package app.fonts;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The static block builds one shared client and one builder for all services when the class loads.
 */
public class ApiClientFactory {

    public static ca.x_2 retrofit;
    public static o9.b0_2 client;

    static {
        o9.b0_2.a_2 b = new o9.b0_2.a_2();
        // The r, s and t timeouts are set to 1 minute, 30 seconds and 15 seconds.
        b.r = p9.c_2.b("timeout", 1L, TimeUnit.MINUTES);
        b.s = p9.c_2.b("timeout", 30L, TimeUnit.SECONDS);
        b.t = p9.c_2.b("timeout", 15L, TimeUnit.SECONDS);

        client = new o9.b0_2(b);

        ca.q_2 platform = ca.q_2.c;
        List converterFactories = new ArrayList<>();
        List adapterFactories = new ArrayList<>();
        o9.x_2.a_2 builder = new o9.x_2.a_2();

        String baseUrl = "https://backend.example/panel/api/";

        builder.d(null, baseUrl);

        o9.x_2 baseurl = builder.a();

        List<String> pathSegments = baseurl.g;
        // The base URL must end in '/', which leaves an empty last path segment, so relative
        // endpoint paths resolve beneath it.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseurl);
        }

        o9.b0_2 call = client;

        Objects.requireNonNull(call, "client == null");

        g8.h_2 instance = new g8.h_2();

        converterFactories.add(new da.a_2(instance));
        Executor callbackExecutor = platform.a();

        List adapterfactories = new ArrayList<>(adapterFactories);
        ca.g_2 executorAdapterFactory = new ca.g_2(callbackExecutor);
        // When platform.a holds, e_2.a is placed ahead of the executor-backed adapter factory.
        adapterfactories.addAll(platform.a
                ? Arrays.asList(new ca.c_2.a_2[]{ca.e_2.a, executorAdapterFactory})
                : Collections.singletonList(executorAdapterFactory));

        // Make a defensive copy of the converters.
        List converterfactory = new ArrayList<>(
                1 + converterFactories.size() + (platform.a ? 1 : 0));

        // Add the built-in converter factory first.
        converterfactory.add(new ca.a_2());
        converterfactory.addAll(converterFactories);
        // When platform.a holds, m_2.a goes last, so the built-in and the added factories are
        // tried first.
        converterfactory.addAll(platform.a ? Collections.singletonList(ca.m_2.a)
                : Collections.emptyList());

        retrofit = new ca.x_2(call, baseurl,
                Collections.unmodifiableList(converterfactory), Collections.unmodifiableList(adapterfactories), callbackExecutor, false);
    }


    public static <S> S create(final Class<S> service) {
        ca.x_2 retrofits = retrofit;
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
        // When f is set, every non-static method is parsed up front, skipping default methods
        // where platform.a holds, so bad declarations fail here rather than on first call.
        if (retrofits.f) {
            ca.q_2 platform = ca.q_2.c;
            for (Method method : service.getDeclaredMethods()) {
                if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofits.b(method);
                }
            }
        }
        // Every call on the returned object is routed through w_2 with the shared instance.
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new ca.w_2(retrofits, service));

    }
}
