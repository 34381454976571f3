/*
 * Volley success callback for login that parses the JSON body and routes on its flag. A flag of 1
 * opens OTP verification for the returned mobile number, and 3 opens the logout screen with a
 * server-supplied title, message and icon. Any other value shows the server message. Every path,
 * including a parse failure, hides the loading dialog.
 */
package app.ui.helpers;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.ui.activities.LoginActivity;
import com.lorverio.wedesign.ui.activities.LoginOtpVerificationActivity;
import com.lorverio.wedesign.ui.activities.LogoutActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseHandler implements com.android.volley.Response.Listener<String>
{
    public final LoginActivity activity;

    public LoginResponseHandler(LoginActivity activity)
    {
        this.activity=activity;
    }

    /**
     * Parses response from Login API.
     */
    @Override
    public void onResponse(String response)
    {
        Log.d("RESPONSE", response.toString());
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            // optInt yields 0 when flag is missing or not numeric, which falls to the final
            // branch.
            int resCode = jsonObject.optInt("flag");
            // optString returns an empty string for a missing key, so the string fields read here
            // are never null.
            String resMessage = jsonObject.optString("message");
            Intent intent;
            String resLogoutTitle;
            String resLogoutMessage;
            String resLogoutImgUrl;
            if(resCode==1)
            {
                activity.loadingDialog.setLoading(Boolean.FALSE);
                String resMobNumber = jsonObject.optString("mobile_number");
                // An empty mobile_number shows a generic error instead of opening verification
                // with no number.
                if((resMobNumber!=null && !resMobNumber.isEmpty() && !resMobNumber.equals("")))
                {
                    intent = new Intent(activity,LoginOtpVerificationActivity.class);
                    intent.putExtra("MobileNumber", resMobNumber);
                    activity.startActivity(intent);
                    // Finishing removes the login screen, so going back from verification does not
                    // return here.
                    activity.finish();
                }
                else
                {
                    Toast.makeText(activity, activity.getString(R.string.common_something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
            else if(resCode==3)
            {
                activity.loadingDialog.setLoading(Boolean.FALSE);
                resLogoutTitle = jsonObject.optString("logout_title");
                resLogoutMessage = jsonObject.optString("logout_message");
                resLogoutImgUrl = jsonObject.optString("logout_icon");
                // Title, message and icon URL are passed as the extras Title, Message and
                // ImageURL; absent fields arrive as empty strings.
                intent = new Intent(activity,LogoutActivity.class);
                intent.putExtra("Title", resLogoutTitle);
                intent.putExtra("Message", resLogoutMessage);
                intent.putExtra("ImageURL", resLogoutImgUrl);
                activity.startActivity(intent);
                activity.finish();
            }
            else
            {
                activity.loadingDialog.setLoading(Boolean.FALSE);
                Toast.makeText(activity,resMessage, Toast.LENGTH_SHORT).show();
            }
        }
        catch(JSONException e)
        {
            // Reached when the body is not valid JSON; the user then sees a generic error.
            e.printStackTrace();
            activity.loadingDialog.setLoading(Boolean.FALSE);
            Toast.makeText(activity, activity.getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
