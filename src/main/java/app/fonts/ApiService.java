/*
 * Retrofit interface for sending a business logo image to the backend as one multipart POST
 * request. The logo goes as a file part, and the user id plus eight device and app detail fields
 * go as named text parts. The caller gets the raw response body and parses it itself.
 */
package app.fonts;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.Call;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ApiService {
    @Multipart
    @POST("user/api-add-business-logo.php")
    Call<ResponseBody> uploadBusinessLogo(
            @Part MultipartBody.Part businessLogo,
            @Part("user_id") RequestBody userId,
            @Part("device_id") RequestBody deviceId,
            @Part("device_type") RequestBody deviceType,
            @Part("device_token") RequestBody deviceToken,
            @Part("device_os_details") RequestBody deviceOsDetails,
            @Part("ip_address") RequestBody ipAddress,
            @Part("mac_address") RequestBody macAddress,
            @Part("device_modal_details") RequestBody deviceModalDetails,
            @Part("app_version_details") RequestBody appVersionDetails
    );
}
