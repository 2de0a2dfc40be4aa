/*
 * Declares the web-service endpoints as Retrofit calls. A Retrofit instance turns the interface
 * into a client, resolves each relative @POST path against its base URL and returns a Call that
 * the caller runs with execute or enqueue. Most methods send URL-encoded fields named by @Field.
 * submitCompensation instead sends one object as the body through the instance's converter, and
 * submitAuthForm sends multipart parts that include two files. Each reply is parsed into the
 * declared type, except in submitSignature. Credentials travel as ordinary fields under names that
 * differ by endpoint: clientId/apiKey, user/key, user/secret, user/pass or username/password.
 */
package unnamed;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/** The web-service calls; each is a form POST to <web-service root>/<method name>. */
public interface ApiService {

    /**
     * Starts login by mobile number; verify later sends the same Mobile field again together with
     * a Code.
     */
    @FormUrlEncoded
    @POST("requestOtp")
    Call<LoginResponse> requestOtp(@Field("clientId") String clientId, @Field("apiKey") String apiKey,
                                   @Field("Mobile") String mobile);

    /**
     * SdkInt is a String here, so the caller must turn the number into text itself; FToken carries
     * whatever messaging token is passed in.
     */
    @FormUrlEncoded
    @POST("verify")
    Call<VerifyResponse> verify(@Field("clientId") String clientId, @Field("apiKey") String apiKey,
                                @Field("Mobile") String mobile, @Field("Code") String code,
                                @Field("AppVersion") String appVersion, @Field("SdkInt") String sdkInt,
                                @Field("DeviceName") String deviceName, @Field("FToken") String fcmToken);

    /**
     * Uses the same clientId/apiKey pair as the login calls and identifies the device by DeviceId.
     */
    @FormUrlEncoded
    @POST("getProfile")
    Call<ProfileResponse> getProfile(@Field("clientId") String clientId, @Field("apiKey") String apiKey,
                                     @Field("AppVersion") String appVersion, @Field("DeviceId") String deviceId);

    /**
     * Uses the user/key pair rather than clientId/apiKey; GoodsId selects the load whose images
     * are returned.
     */
    @FormUrlEncoded
    @POST("getGoodsImages")
    Call<GoodsImagesResponse> getGoodsImages(@Field("user") String user, @Field("key") String key,
                                             @Field("DeviceId") String deviceId, @Field("DeviceModel") String deviceModel,
                                             @Field("GoodsId") String goodsId);

    @FormUrlEncoded
    @POST("getCompanyPhone")
    Call<PhoneResponse> getCompanyPhone(@Field("user") String user, @Field("key") String key,
                                        @Field("DeviceId") String deviceId, @Field("DeviceModel") String deviceModel,
                                        @Field("LoadCode") String loadCode);

    @FormUrlEncoded
    @POST("submitComment")
    Call<ResultResponse> submitComment(@Field("user") String user, @Field("key") String key,
                                       @Field("DeviceId") String deviceId, @Field("DeviceModel") String deviceModel,
                                       @Field("Type") String type, @Field("TargetId") String targetId,
                                       @Field("Rating") Integer rating, @Field("Comment") String comment);

    /**
     * Weight and ReserveType are primitives, so they are always sent, formatted with
     * String.valueOf (a weight of 12.5f goes out as "12.5"). Capacity and Price are text that the
     * caller formats.
     */
    @FormUrlEncoded
    @POST("reserve")
    Call<ReserveResponse> reserve(@Field("username") String username, @Field("password") String password,
                                  @Field("DeviceId") String deviceId, @Field("DeviceName") String deviceName,
                                  @Field("Token") String token, @Field("ReservedFreeGoodId") String reservedFreeGoodId,
                                  @Field("CompanyId") String companyId, @Field("Description") String description,
                                  @Field("Capacity") String capacity, @Field("Weight") float weight,
                                  @Field("Price") String price, @Field("ReserveType") int reserveType,
                                  @Field("MelliCode") String melliCode, @Field("Name") String name,
                                  @Field("Mobile") String mobile);

    /**
     * Rating and Points are Strings here, unlike the Integer rating in submitComment, so the
     * caller decides their text form.
     */
    @FormUrlEncoded
    @POST("submitScore")
    Call<ScoreResponse> submitScore(@Field("user") String user, @Field("secret") String secret,
                                    @Field("Mobile") String mobile, @Field("Token") String token,
                                    @Field("CompanyUserId") String companyUserId,
                                    @Field("ReservedFreegoodId") String reservedFreegoodId, @Field("GoodId") String goodId,
                                    @Field("Rating") String rating, @Field("Points") String points,
                                    @Field("Description") String description);

    /**
     * Not form-encoded: the whole CompensationRequest becomes the request body, encoded by
     * whichever converter the Retrofit instance was built with.
     */
    @POST("submitCompensation")
    Call<ResultResponse> submitCompensation(@Body CompensationRequest request);

    /**
     * Page and NextId are primitive ints and are always sent, so the caller must supply both even
     * for the first page.
     */
    @FormUrlEncoded
    @POST("fetchFreeGoods")
    Call<FreeGoodsResponse> fetchFreeGoods(@Field("user") String user, @Field("key") String key,
                                           @Field("Mobile") String mobile, @Field("Token") String token,
                                           @Field("Page") int page, @Field("NextId") int nextId);

    /**
     * CargoId is text, and Retrofit leaves it out of the form when it is null.
     */
    @FormUrlEncoded
    @POST("getGoodsList")
    Call<PagedListResponse> getGoodsList(@Field("user") String user, @Field("key") String key,
                                         @Field("DeviceToken") String deviceToken, @Field("DeviceId") String deviceId,
                                         @Field("Page") int page, @Field("CargoId") String cargoId);

    @FormUrlEncoded
    @POST("cancelReserve")
    Call<ResultResponse> cancelReserve(@Field("user") String user, @Field("key") String key,
                                       @Field("DeviceToken") String deviceToken, @Field("DeviceId") String deviceId,
                                       @Field("ReserveId") String reserveId);

    /** A page of one of the lists of loads: "free", or the driver's "compensation" and "done" loads. */
    @FormUrlEncoded
    @POST("getDriverGoods")
    Call<GoodsPageResponse<FreeGood>> getDriverGoods(@Field("user") String user, @Field("key") String key,
                                           @Field("Mobile") String mobile, @Field("Token") String token,
                                           @Field("List") String list, @Field("Page") int page, @Field("NextId") int nextId);

    /**
     * LastId is always sent, but GoodId is a boxed Long that Retrofit omits when null, so callers
     * can page without naming a load.
     */
    @FormUrlEncoded
    @POST("getGoods")
    Call<PagedListResponse> getGoods(@Field("clientId") String clientId, @Field("apiKey") String apiKey,
                                     @Field("DeviceId") String deviceId, @Field("AppVersion") String appVersion,
                                     @Field("Page") int page, @Field("LastId") int lastId, @Field("GoodId") Long goodId);

    @Multipart
    @POST("submitAuthForm")
    Call<BaseResponse> submitAuthForm(@Part("SiteID") RequestBody siteId, @Part("SiteToken") RequestBody siteToken,
                                      @Part("DeviceID") RequestBody deviceId, @Part("SystemVersion") RequestBody systemVersion,
                                      @Part("MelliCode") RequestBody melliCode, @Part("FirstName") RequestBody firstName,
                                      @Part("LastName") RequestBody lastName, @Part("BirthStateID") RequestBody birthStateId,
                                      @Part("BirthState") RequestBody birthState, @Part("BirthCityID") RequestBody birthCityId,
                                      @Part("BirthCity") RequestBody birthCity, @Part("CityID") RequestBody cityId,
                                      @Part("City") RequestBody city, @Part("Mobile") RequestBody mobile,
                                      @Part("Address") RequestBody address, @Part MultipartBody.Part melliCardImage,
                                      @Part MultipartBody.Part certificateImage);

    /**
     * Destinations and LoaderTypes are single Strings, so the caller has to join several choices
     * into text itself.
     */
    @FormUrlEncoded
    @POST("submitSpecialService")
    Call<ApiResponse> submitSpecialService(@Field("user") String user, @Field("pass") String pass,
                                           @Field("DeviceId") String deviceId, @Field("DeviceModel") String deviceModel,
                                           @Field("Origin") String origin, @Field("Destinations") String destinations,
                                           @Field("LoaderTypes") String loaderTypes, @Field("Capacity") String capacity);

    /**
     * Takes only credentials and device details; getRoundTripRoutes has the same parameters and
     * reply type.
     */
    @FormUrlEncoded
    @POST("getCircularRoutes")
    Call<AvailabilityResponse> getCircularRoutes(@Field("user") String user, @Field("secret") String secret,
                                                 @Field("DeviceId") String deviceId, @Field("DeviceName") String deviceName);

    @FormUrlEncoded
    @POST("getRoundTripRoutes")
    Call<AvailabilityResponse> getRoundTripRoutes(@Field("user") String user, @Field("secret") String secret,
                                                  @Field("DeviceId") String deviceId, @Field("DeviceName") String deviceName);

    @FormUrlEncoded
    @POST("getDriverScores")
    Call<ScoresResponse> getDriverScores(@Field("user") String user, @Field("secret") String secret,
                                         @Field("Mobile") String mobile, @Field("Token") String token);

    /**
     * Returns ResponseBody, so nothing is parsed: the caller reads the raw reply and must close
     * it.
     */
    @FormUrlEncoded
    @POST("submitSignature")
    Call<ResponseBody> submitSignature(@Field("clientId") String clientId, @Field("apiKey") String apiKey,
                                       @Field("DeviceId") String deviceId, @Field("DeviceModel") String deviceModel,
                                       @Field("FreeGoodReservedId") String freeGoodReservedId, @Field("Signature") String signature);
}
