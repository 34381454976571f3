package app.fonts;

import annotations.Multipart;
import annotations.POST;
import annotations.Part;
import calls.ApiCall;
import payload.MultipartBody;
import payload.RequestParamBuilder;
import payload.UploadResponse;

public interface ApiService {
    @Multipart
    @POST("user/api-add-business-logo.php")
    ApiCall<UploadResponse> uploadBusinessLogo(
            @Part MultipartBody.MultipartBodyPart businessLogo,
            @Part("user_id") RequestParamBuilder userId,
            @Part("device_id") RequestParamBuilder deviceId,
            @Part("device_type") RequestParamBuilder deviceType,
            @Part("device_token") RequestParamBuilder deviceToken,
            @Part("device_os_details") RequestParamBuilder deviceOsDetails,
            @Part("ip_address") RequestParamBuilder ipAddress,
            @Part("mac_address") RequestParamBuilder macAddress,
            @Part("device_modal_details") RequestParamBuilder deviceModalDetails,
            @Part("app_version_details") RequestParamBuilder appVersionDetails
    );
}
