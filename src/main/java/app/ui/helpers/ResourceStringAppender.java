package app.ui.helpers;

import com.lorverio.wedesign.ui.activities.CheckBiometricsLockActivity;

public final class ResourceStringAppender
{
    public static String appendString(CheckBiometricsLockActivity activity, int i, StringBuilder builder,String value)
    {
        builder.append(activity.getString(i));
        builder.append(value);
        return builder.toString();
    }
}
