package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The web-service calls; each is a form POST to <web-service root>/<method name>. */
public interface ApiService {

    @FormUrlEncoded
    @POST("requestOtp")
    Call<LoginResponse> requestOtp(@Field("clientId") String clientId, @Field("apiKey") String apiKey,
                                   @Field("Mobile") String mobile);

    @FormUrlEncoded
    @POST("verify")
    Call<VerifyResponse> verify(@Field("clientId") String clientId, @Field("apiKey") String apiKey,
                                @Field("Mobile") String mobile, @Field("Code") String code,
                                @Field("AppVersion") String appVersion, @Field("SdkInt") String sdkInt,
                                @Field("DeviceName") String deviceName, @Field("FToken") String fcmToken);

    @FormUrlEncoded
    @POST("getProfile")
    Call<ProfileResponse> getProfile(@Field("clientId") String clientId, @Field("apiKey") String apiKey,
                                     @Field("AppVersion") String appVersion, @Field("DeviceId") String deviceId);
}
