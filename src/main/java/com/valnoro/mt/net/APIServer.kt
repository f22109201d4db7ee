/*
 * Declares the shop's POST endpoints for Retrofit and builds one shared client in api(). Form
 * fields are sent as url-encoded bodies. Gson parses answers into the declared BaseResponse
 * subtypes, which come back as RxJava Observables that callers subscribe to themselves. Each
 * request carries the stored token and sign as headers, read again per request. The client is
 * rebuilt whenever the host from host() changes.
 */
package com.valnoro.mt.net

import com.valnoro.mt.base.BaseResponse
import com.valnoro.mt.config.Const
import com.valnoro.mt.entity.*
import com.valnoro.mt.store.PreferenceUtil
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface APIServer {
    @FormUrlEncoded @POST("update")
    fun update(@Field("type") type: String, @Field("version") version: String): Observable<UpdateDataBean>

    /**
     * Calls without fields send no form data; the server knows the user only from the token and
     * sign headers.
     */
    @POST("base_info")
    fun base_info(): Observable<BaseDataBean>

    @POST("personal")
    fun personal(): Observable<PersonalDataBean>

    @POST("home")
    fun home(): Observable<HomeDataBean>

    @POST("sort")
    fun sort(): Observable<SortDataBean>

    /**
     * page goes as its decimal text, and empty strings still go as empty fields, as SearchActivity
     * sends everything but keyword.
     */
    @FormUrlEncoded @POST("GoodsList")
    fun GoodsList(@Field("keyword") keyword: String, @Field("cate_id") cate_id: String, @Field("sort") sort: String,
                  @Field("order") order: String, @Field("page") page: Int): Observable<SortGoodsDataBean>

    @FormUrlEncoded @POST("goods_details")
    fun goods_details(@Field("id") id: String): Observable<GoodsDetailsDataBean>

    @FormUrlEncoded @POST("CouponList")
    fun CouponList(@Field("page") page: Int, @Field("type") type: String): Observable<CouponDataBean>

    @POST("collect_list")
    fun collect_list(): Observable<ShouChangDataBean>

    @POST("address_list")
    fun address_list(): Observable<AddressDataBean>

    /**
     * Answers with nothing beyond code and msg use BaseResponse directly.
     */
    @FormUrlEncoded @POST("real_name")
    fun real_name(@Field("name") name: String, @Field("id_card") id_card: String): Observable<BaseResponse>

    @POST("message_list")
    fun message_list(): Observable<MessageDataBean>

    @FormUrlEncoded @POST("message_read")
    fun message_read(@Field("id") id: String): Observable<BaseResponse>

    @FormUrlEncoded @POST("order_list")
    fun order_list(@Field("type") type: String, @Field("page") page: Int): Observable<OrderDataBean>

    @FormUrlEncoded @POST("order_details")
    fun order_details(@Field("order_id") order_id: String): Observable<OrderDetailDataBean>

    @FormUrlEncoded @POST("cancel_order")
    fun cancel_order(@Field("order_id") order_id: String, @Field("explain") explain: String): Observable<BaseResponse>

    @FormUrlEncoded @POST("apply_refund")
    fun apply_refund(@Field("order_id") order_id: String, @Field("explain") explain: String): Observable<BaseResponse>

    @FormUrlEncoded @POST("handel_cancel")
    fun handel_cancel(@Field("order_id") order_id: String, @Field("explain") explain: String, @Field("type") type: String): Observable<BaseResponse>

    @FormUrlEncoded @POST("sure_take_goods")
    fun sure_take_goods(@Field("order_id") order_id: String): Observable<BaseResponse>

    @FormUrlEncoded @POST("logistics")
    fun logistics(@Field("order_id") order_id: String, @Field("type") type: String): Observable<LogisticsDataBean>

    @FormUrlEncoded @POST("refund_logistics")
    fun refund_logistics(@Field("order_id") order_id: String, @Field("company") company: String, @Field("number") number: String): Observable<BaseResponse>

    @FormUrlEncoded @POST("tel_OneKey")
    fun tel_OneKey(@Field("token") token: String, @Field("device_id") device_id: String, @Field("type") type: String): Observable<LoginDataBean>

    @FormUrlEncoded @POST("send_code")
    fun send_code(@Field("phone") phone: String): Observable<BaseResponse>

    @FormUrlEncoded @POST("tel_login")
    fun tel_login(@Field("phone") phone: String, @Field("code") code: String): Observable<LoginDataBean>

    companion object {
        // The host the cached server was built for; it is empty until the first api() call, so
        // that call always builds.
        private var host = ""
        private var server: APIServer? = null

        // A JVM system property api.host takes priority over Const.API_HOST and is read on each
        // call, so a change applies at the next api().
        fun host(): String = System.getProperty("api.host") ?: Const.API_HOST

        fun api(): APIServer {
            // Rebuilds when nothing is cached or the resolved host differs from the one it was
            // built for; otherwise the cached instance is reused.
            if (server == null || host != host()) {
                host = host()
                // The interceptor reads token and sign on every request, so a login saved later
                // applies without a rebuild; a missing value goes as an empty header.
                val client = OkHttpClient.Builder().addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder()
                        .header(Const.TOKEN, PreferenceUtil.loadToken() ?: "")
                        .header(Const.SIGN, PreferenceUtil.loadSign() ?: "").build())
                }.build()
                // Gson fills the declared bean types, and the RxJava2 adapter turns each call into
                // an Observable that sends its request only when subscribed.
                server = Retrofit.Builder().baseUrl(host).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(APIServer::class.java)
            }
            // Not null here, because the branch above assigns it whenever it was null.
            return server!!
        }
    }
}
