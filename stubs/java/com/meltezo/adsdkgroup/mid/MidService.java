// Stand-in for the ad SDK's safe-API service: real HTTP (Retrofit + RxJava2 + Gson) to the app's own
// host (NetHost, i.e. the stub server) through the app's OkHttp client and its interceptors.
package com.meltezo.adsdkgroup.mid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.convert.BaseResponseTemp;
import com.meltezo.adsdkgroup.mid.itf.MidCallBack;
import com.meltezo.adsdkgroup.mid.req.AndroidLokReq;
import com.meltezo.adsdkgroup.mid.rsp.MidKeyRst;
import com.meltezo.adsdkgroup.utils.Json;
import com.meltezo.adsdkgroup.utils.RxUtil;
import com.velvidex.base.business.base.net.request.NetHost;
import com.velvidex.base.library.net.base.OkHttpUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class MidService {
    public static String safeApih = NetHost.INSTANCE.baseUrl();
    private static final MidService INSTANCE = new MidService();
    private final Map<String, String> headers = new HashMap<>();
    private Service service;

    public interface Service {
        @POST
        Observable<BaseResponseTemp> queryLimit(@Url String url, @Body Object params, @Header("accessKey") String accessKey);

        @GET
        Observable<HashMap<String, Object>> getRequest(@Url String url, @HeaderMap Map<String, String> headers);
    }

    public static MidService getInstance() { return INSTANCE; }

    /** Keeps the user and device values as the headers of later requests (null values are left out). */
    public void init(String userId, String channel, String accessKey, String appVersion, String osVersion, int appId,
                     String oaid, String androidId, String brand, String ua, String product, Context context) {
        String[] keys = {"userId", "channel", "accessKey", "appVersion", "osVersion", "appId", "oaid", "androidId", "brand", "ua", "product"};
        Object[] values = {userId, channel, accessKey, appVersion, osVersion, appId, oaid, androidId, brand, ua, product};
        for (int i = 0; i < keys.length; i++) {
            if (values[i] != null) headers.put(keys[i], String.valueOf(values[i]));
        }
    }

    public synchronized Service getService() {
        if (service == null) {
            service = new Retrofit.Builder().baseUrl(safeApih + "/")
                    .client(OkHttpUtil.Companion.getMInstance().initHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(Json.gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(Service.class);
        }
        return service;
    }

    public Map<String, String> getHeaderMap() { return new HashMap<>(headers); }

    public static boolean hasVPN(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    /** No built-in per-channel package lists in this stand-in. */
    public static Set<String> getPkgSet(String channel) { return new HashSet<>(); }

    /** Second-layer lock: POST the request to /sf/adsecd (same POST shape as queryLimit). */
    public void isLockAdUs(AndroidLokReq req, MidCallBack<MidKeyRst> callBack) {
        getService().queryLimit(safeApih + "/sf/adsecd", req, headers.get("accessKey")).compose(RxUtil.schedulerHelper())
                .subscribe(new ResponseObserver<BaseResponseTemp>(null) {
                    @Override
                    public void onSuccess(BaseResponseTemp r) {
                        if (r.isSuccess()) callBack.onSuccess(Json.gson().fromJson(Json.gson().toJson(r.data), MidKeyRst.class));
                        else callBack.onFailed("status " + r.status);
                    }

                    @Override
                    public void onFailure(Throwable e) { callBack.onFailed(e.getMessage()); }
                });
    }
}
