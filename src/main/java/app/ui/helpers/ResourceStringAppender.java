/*
 * Appends a string resource and then value to the caller's builder, and returns the builder's full
 * contents. For example, builder "A", resource "B" and value "C" give "ABC".
 */
package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.CheckBiometricsLockActivity;

public final class ResourceStringAppender
{
    public static String appendString(CheckBiometricsLockActivity activity, int stringId, StringBuilder builder,String value)
    {
        builder.append(activity.getString(stringId));
        builder.append(value);
        return builder.toString();
    }
}
