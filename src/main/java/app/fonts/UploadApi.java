package app.fonts;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Uploads a finished design: the PNG of the editor frame, who made it and from which design.
 * The backend keeps it as an order, listed on the Downloads tab.
 */
public interface UploadApi {
    @Multipart
    @POST("order/api-upload-order.php")
    Call<ResponseBody> upload(@Part MultipartBody.Part image,
                              @Part("user_id") RequestBody userId,
                              @Part("user_business_id") RequestBody businessId,
                              @Part("design_type") RequestBody designType,
                              @Part("product_id") RequestBody productId,
                              @Part("app_version_details") RequestBody appVersion,
                              @Part("device_type") RequestBody deviceType,
                              @Part("device_modal_details") RequestBody deviceModel,
                              @Part("device_brand") RequestBody deviceBrand,
                              @Part("network_type") RequestBody networkType,
                              @Part("carrier_name") RequestBody carrierName,
                              @Part("device_id") RequestBody deviceId,
                              @Part("locale") RequestBody locale);
}
