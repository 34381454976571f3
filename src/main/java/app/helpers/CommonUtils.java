/*
 * Unrelated static helpers: okio buffering and socket stream adapters, Kotlin range and coroutine
 * helpers, Android color and theme lookups, HTTP method and Basic auth checks, and checks on
 * integer state codes. The methods do not depend on one another, except that permitsRequestBody
 * builds on requiresRequestBody and the three state checks read the same integer codes. The only
 * state kept between calls is the per-thread scratch array that isColorLight reads and fills.
 */
package app.helpers;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import io.InputStreamSource;
import io.OutputStreamSink;
import okio.RealBufferedSink;
import okio.RealBufferedSource;
import io.RealSink;
import io.RealSource;
import okio.Sink;
import io.SocketAsyncTimeout;
import okio.Source;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import androidx.core.graphics.ColorUtils;

import internal.ContinuationImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import com.google.android.material.resources.MaterialAttributes;

import kotlin.text.StringsKt;

public class CommonUtils {
    /**
     * Wraps the sink in a RealBufferedSink; a null sink fails the Kotlin null check before
     * anything is built.
     */
    public static final BufferedSink toBufferedSink(Sink sink)
    {
        Intrinsics.checkNotNullParameter(sink, "$this$buffer");
        return new RealBufferedSink(sink);
    }

    public static final BufferedSource toBufferedSource(Source source)
    {
        Intrinsics.checkNotNullParameter(source, "$this$buffer");
        return new RealBufferedSource(source);
    }

    /**
     * Builds a progression with step -1 that counts down from `from` to `to`, so (5, 2) gives 5,
     * 4, 3, 2.
     */
    public static final IntProgression intProgression(int from, int to)
    {
        return new IntProgression(from, to, -1);
    }

    /**
     * The view's canonical class name only goes into the error raised when the theme lacks
     * attribute n.
     */
    public static int getColor(final View view, final int n) {
        return MaterialAttributes.resolveOrThrow(view.getContext(), n, view.getClass().getCanonicalName());
    }

    /**
     * Only ContinuationImpl instances are wrapped; any other continuation is returned unchanged.
     */
    public static final <T> Continuation<T> intercepted(Continuation<? super T> continuation)
    {
        Intrinsics.checkNotNullParameter(continuation, "$this$intercepted");
        ContinuationImpl impl = (ContinuationImpl) (!(continuation instanceof ContinuationImpl) ? null : continuation);
        if( impl != null)
        {
            continuation = impl.intercepted;
            if(continuation == null)
            {
                // Ask the context's interceptor once and cache the result on the continuation.
                CoroutineContext context = impl._context;
                Intrinsics.checkNotNull(context);
                ContinuationInterceptor interceptor = context.get(ContinuationInterceptor.Key);
                if (interceptor == null || (continuation = interceptor.interceptContinuation(impl)) == null) {
                    continuation = impl;
                }
                // Caching here means later calls skip the interceptor lookup; when there is no
                // interceptor, or it returns null, the impl itself is cached.
                impl.intercepted = (Continuation<Object>) continuation;
            }
        }
        return (Continuation<T>) continuation;
    }
    
    public static final boolean isGetsocknameError(final AssertionError assertionError) {
        final String s;
        // This is true only when the error has a cause and its message contains "getsockname
        // failed" with case-sensitive matching.
        return assertionError.getCause() != null && (s = assertionError.getMessage()) != null && StringsKt.contains(s, "getsockname failed", false);
    }


    /**
     * Returns whether the relative luminance Y is above half, ignoring alpha; white gives Y = 100,
     * so it is light, while grey 128 linearizes to about 0.216, so Y ≈ 21.6 and it is not.
     */
    public static boolean isColorLight(final int n) {
        if (n == 0) {
            return false;
        }
    	// The per-thread scratch array avoids a new allocation on each call; only array[1] decides
    	// the result.
    	ThreadLocal tThreadLocal = graphics.ColorUtils.TEMP_ARRAY;
        double[] array;
        if ((array = (double[]) tThreadLocal.get()) == null) {
            array = new double[3];
            tThreadLocal.set(array);
        }
        final int red = Color.red(n);
        final int green = Color.green(n);
        final int blue = Color.blue(n);
        if (array.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        // Linearize the sRGB channels, then convert to CIE XYZ; Y is the relative luminance.
        final double r = red / 255.0;
        final double linearRed = r < 0.04045 ? r / 12.92 : Math.pow((r + 0.055) / 1.055, 2.4);
        final double g = green / 255.0;
        final double linearGreen = g < 0.04045 ? g / 12.92 : Math.pow((g + 0.055) / 1.055, 2.4);
        final double b = blue / 255.0;
        final double linearBlue = b < 0.04045 ? b / 12.92 : Math.pow((b + 0.055) / 1.055, 2.4);
        array[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
        array[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
        array[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
        return array[1] / 100.0 > 0.5;
    }

    /**
     * Scales j's alpha by f and composites j over n; for example, alpha 200 with f 0.5 becomes
     * 100, and f should stay within 0..1 so the alpha stays within 0..255.
     */
    public static int blendColor(int n, int j, float f) {
    	j = ColorUtils.setAlphaComponent(j, Math.round(Color.alpha(j) * f));
        return ColorUtils.compositeColors(j, n);
    }

    /**
     * The socket's output stream and a SocketAsyncTimeout bound to the same socket are paired
     * inside the returned RealSink.
     */
    public static final Sink sink(final Socket socket) throws IOException {
        Intrinsics.checkNotNullParameter(socket, "$this$sink");
        final SocketAsyncTimeout timeout = new SocketAsyncTimeout(socket);
        final OutputStream outputStream;
        Intrinsics.checkNotNullExpressionValue(outputStream = socket.getOutputStream(), "getOutputStream()");
        final OutputStreamSink outputStreamSink = new OutputStreamSink(outputStream, timeout);
        Intrinsics.checkNotNullParameter(outputStreamSink, "sink");
        return new RealSink(timeout, outputStreamSink);
    }

    /**
     * This mirrors sink(Socket) on the input side: the stream and a timeout for the socket are
     * paired in a RealSource.
     */
    public static final Source source(final Socket socket) throws IOException {
        Intrinsics.checkNotNullParameter(socket, "$this$source");
        final SocketAsyncTimeout timeout = new SocketAsyncTimeout(socket);
        final InputStream inputStream;
        Intrinsics.checkNotNullExpressionValue(inputStream = socket.getInputStream(), "getInputStream()");
        final InputStreamSource inputStreamSource = new InputStreamSource(inputStream, timeout);
        Intrinsics.checkNotNullParameter(inputStreamSource, "source");
        return new RealSource(timeout, inputStreamSource);
    }

    /**
     * The step size is replaced by n while first, last and direction are kept;
     * step(intProgression(10, 1), 3) gives step -3, so 10, 7, 4, 1, and an n of zero or less
     * throws.
     */
    public static final IntProgression step(final IntProgression intProgression, final int n) {
        Intrinsics.checkNotNullParameter(intProgression, "$this$step");
        int n2 = 1;
        if (n <= 0) {
            n2 = 0;
        }
        final Integer n3 = n;
        Intrinsics.checkNotNullParameter(n3, "step");
        if (n2 != 0) {
            return new IntProgression(intProgression.getFirst(), intProgression.getLast(), (intProgression.getStep() > 0) ? n3 : (-n));
        }
        throw new IllegalArgumentException("Step must be positive, was: " + n3 + ".");
    }

    /**
     * Builds the half-open range [n, n2), so (0, 3) gives 0..2; n2 == MIN_VALUE returns empty
     * because n2 - 1 would wrap to MAX_VALUE.
     */
    public static final IntRange rangeUntil(final int n, final int n2) {
        if (n2 <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(n, n2 - 1);
    }

    public static String basicAuthHeader(final String username, final String password) {
        try {
            // The name and password are joined by a colon, encoded as ISO-8859-1 and
            // base64-encoded; "a" and "b" give "Basic YTpi". Java always supports ISO-8859-1, so
            // the catch cannot run.
            return "Basic " + ByteString.of((username + ":" + password).getBytes("ISO-8859-1")).base64();
        }
        catch (UnsupportedEncodingException ex) {
            throw new AssertionError();
        }
    }

    public static int resolveThemeInt(final Context context, final int n, final int n2) {
        final TypedValue a;
        // Returns the raw data word of the resolved attribute, or the fallback n2 when the theme
        // does not define it.
        if ((a = MaterialAttributes.resolve(context, n)) != null) {
            return a.data;
        }
        return n2;
    }

    /**
     * Only direct children are checked, and the first TextView whose text matches wins;
     * TextUtils.equals treats two nulls as equal, and the method returns null when nothing
     * matches.
     */
    public static TextView findToolbarTextView(final Toolbar toolbar, final CharSequence charSequence) {
        for (int i = 0; i < toolbar.getChildCount(); ++i) {
            final View child;
            if ((child = toolbar.getChildAt(i)) instanceof TextView) {
                if (TextUtils.equals(((TextView)child).getText(), charSequence)) {
                    return (TextView)child;
                }
            }
        }
        return null;
    }

    public static final int floorMod(final int n, final int n2) {
        // The result takes the sign of n2, so floorMod(-7, 3) gives -7 % 3 = -1, then -1 + 3 = 2;
        // an n2 of 0 throws ArithmeticException.
        return (n % n2 < 0) ? (n % n2 + n2) : (n % n2);
    }

    public static boolean permitsRequestBody(final String method) {
        // Matching is exact and case-sensitive, and a null method throws NullPointerException.
        return requiresRequestBody(method) || method.equals("OPTIONS") || method.equals("DELETE") || method.equals("PROPFIND") || method.equals("MKCOL") || method.equals("LOCK");
    }

    public static boolean requiresRequestBody(final String method) {
        return method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT");
    }

    public static <T> void requireSet(final T t, final Class<T> clazz) {
        if (t == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    public static boolean isPendingState(final int n) {
        return n == 2 || n == 7 || n == 3;
    }

    /**
     * Rules: 5 may go only to 5, 6 only to 6 or 5, 4 only to 4, 3 not to 2, 7, 1 or 8, and 2 not
     * to 1 or 8. For example, (6, 5) gives false and (6, 4) gives true.
     */
    public static boolean isInvalidTransition(int n, final int n2) {
        if (n == 5) {
            if (n2 != 5) {
                return true;
            }
            // Once past the guard, n keeps its value and the final expression yields false, so 5
            // to 5 and 6 to 6 or 5 are allowed.
            n = 5;
        }
        if (n == 6) {
            if (n2 != 6 && n2 != 5) {
                return true;
            }
            n = 6;
        }
        return (n == 4 && n2 != 4) || (n == 3 && (n2 == 2 || n2 == 7 || n2 == 1 || n2 == 8)) || (n == 2 && (n2 == 1 || n2 == 8));
    }

    /**
     * These are the three codes that isInvalidTransition confines to themselves, with 6 also
     * allowed to move to 5.
     */
    public static boolean isRetryableState(final int n) {
        return n == 5 || n == 6 || n == 4;
    }
}
