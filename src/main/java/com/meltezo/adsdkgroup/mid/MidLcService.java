package com.meltezo.adsdkgroup.mid;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.loader.Params;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.convert.BaseResponseTemp;
import com.meltezo.adsdkgroup.mid.itf.MidCallBack;
import com.meltezo.adsdkgroup.mid.req.AndroidLokReq;
import com.meltezo.adsdkgroup.mid.rsp.LimitResult;
import com.meltezo.adsdkgroup.mid.rsp.MidKeyRst;
import com.meltezo.adsdkgroup.mid.rsp.MidM1Rst;
import com.meltezo.adsdkgroup.mid.util.LockCheckPackages;
import com.meltezo.adsdkgroup.utils.Json;
import com.meltezo.adsdkgroup.utils.RxUtil;
import com.google.gson.Gson;
import com.noah.apm.utils.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MidLcService  {
    /**
     * callBack may be null and is checked at every use.
     */
    public static void queryLimit(Context context, String token, String uuid, String product, String channel, String oaid, String imei, String androidId, String appVersion, MidCallBack<LimitResult> callBack) {
        MidService midService = MidService.getInstance();
        Params params = Params.instance().put("product", product).put("channel", channel)
                .put("oaid", oaid).put("imei", imei).put("deviceId", androidId).put("userId", uuid).put("appVersion", appVersion)
                .put("appId", token).put("os", "android").put("isVp", MidService.hasVPN(context.getApplicationContext()));
        midService.getService().queryLimit(MidService.safeApih + "/safe/screenRecord/limit", params.params(), AdSDK.instance().getAccessKey()).compose(RxUtil.schedulerHelper()).subscribe(new ResponseObserver<BaseResponseTemp>(null) {

            @Override
            public void onSuccess(BaseResponseTemp baseResponse) {
                Log.e("queryLimit", "baseResponse:" + baseResponse.status);
                if (baseResponse.isSuccess()) {
                    try {
                        // data is first re-serialised with Gson and then parsed into LimitResult,
                        // so any runtime shape of data (such as a generic map) is converted.
                        LimitResult limitResult = Json.gson().fromJson(new Gson().toJson(baseResponse.data), LimitResult.class);
                        ALog.d("adSdk **** queryLimit:" + limitResult.toString());
                        if (callBack != null) {
                            callBack.onSuccess(limitResult);
                        }
                    } catch (Exception e) {
                        try {
                            if (callBack != null) {
                                callBack.onFailed(e.getMessage());
                            }
                            ALog.d("adSdk **** queryLimit failed error:" + e.getMessage());
                        } catch (Exception ex) {
                            ALog.d("adSdk **** queryLimit failed error:" + ex.getMessage());
                            if (callBack != null) {
                                callBack.onFailed(ex.getMessage());
                            }
                        }
                    }
                } else if (callBack != null) {
                    // A non-success status reports only the fixed text "error", not the server
                    // status.
                    callBack.onFailed("error");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                ALog.d("adSdk **** queryLimit request failed :" + e.getMessage());
                if (callBack != null) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    public static void isLcF(Context context, String safeApih, String product, String channel, String appVersion, MidCallBack<MidM1Rst> callBack) {
        String sSafeApih = safeApih;
        // A null or empty safeApih falls back to MidService.safeApih.
        if (safeApih == null || safeApih.length() <= 0) {
            sSafeApih = MidService.safeApih;
        }
        Map<String, String> headerMap = MidService.getInstance().getHeaderMap();
        if (StringUtils.isNotEmpty(product)) {
            headerMap.put("product", product);
        }
        if (StringUtils.isNotEmpty(channel)) {
            headerMap.put("channel", channel);
        }
        if (StringUtils.isNotEmpty(appVersion)) {
            headerMap.put("appVersion", appVersion);
        }
        headerMap.put("sdkVersion", AdSDK.instance().getSdkVersion());
        // Values are concatenated into the query without encoding, so a null product, channel or
        // appVersion is sent as the literal text "null".
        MidService.getInstance().getService().getRequest( sSafeApih+"/sf/adfg?product="+product+"&channel="+channel+"&os=android&isVp="+MidService.hasVPN(context.getApplicationContext())+"&appVersion="+appVersion+"&sdkVersion="+AdSDK.instance().getSdkVersion(), headerMap).compose(RxUtil.schedulerHelper()).subscribe(new ResponseObserver<HashMap<String,Object>>(null) {
            @Override
            public void onSuccess(HashMap<String,Object> map) {
                ALog.d("adSdk 调用受限区成功 " + JSON.toJSONString(map));
                // The cast assumes the parsed status is a Double. A missing status throws
                // NullPointerException, and any other type throws ClassCastException.
                if (((Double) map.get("status")).equals(200.0)) {
                    JSONObject jsondata = JSON.parseObject(JSON.toJSONString(map.get("data")));
                    // The limit flag is read under the key named by the product value and is null
                    // when that key is absent.
                    Integer isLimitLc = jsondata.getInteger(product);
                    JSONArray pkgsArray   = jsondata.getJSONArray("lcPkgs");
                    Integer pkgSw = jsondata.getInteger("pkgSw");
                    ALog.d("adSdk 首层返回 " + map);
                    MidM1Rst midM1Rst = new MidM1Rst();
                    midM1Rst.setLcfg(isLimitLc);
                    // Only an exact value of 1 turns the switch on; absent or any other value
                    // means off.
                    if(pkgSw!=null && pkgSw==1) {
                        midM1Rst.setPkgSw(true);
                    }
                    else{
                        midM1Rst.setPkgSw(false);
                    }


                    Set<String> pkgsSet = new HashSet<>();
                    if(pkgsArray!=null &&pkgsArray.size()>0) {
                        for (Object pkgs : pkgsArray) {
                            // Each entry is cast to String, so a non-string entry throws
                            // ClassCastException.
                            pkgsSet.add((String) pkgs);
                        }
                    }
                    midM1Rst.setLcpkgs(pkgsSet);
                    callBack.onSuccess(midM1Rst);
                } else {
                    // A non-200 status still goes to onSuccess, with pkgSw false and no limit flag
                    // or package set. callBack is not null-checked in this method.
                    MidM1Rst midM1Rst = new MidM1Rst();
                    midM1Rst.setPkgSw(false);
                    callBack.onSuccess(midM1Rst);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ALog.d("adSdk 调用受限区失败 " + throwable.getMessage());
                callBack.onFailed(throwable.getMessage());

                MidHitService.hitAreaUs(null, throwable.getMessage());
            }
        });
    }


    public static void adLcSecd( Context context,  AndroidLokReq lokDto, Set<String> pkgSet,String pkgs,final  MidCallBack<MidKeyRst> callBack ){
        Set<String> lockPkgSet = new HashSet<>();
        // A null or empty set falls back to the channel's set. If that is also empty, no check
        // runs and lcPkgs is sent as "".
        if(pkgSet==null ||pkgSet.size()==0){
            pkgSet = MidService.getPkgSet(lokDto.getChannel());
        }
        if(pkgSet!=null &&pkgSet.size()>0) {
            lockPkgSet = LockCheckPackages.checkPackages(context, pkgSet);
        }

        MidService midService = MidService.getInstance();
        boolean isVp = MidService.hasVPN(context);
        // The joined order follows HashSet iteration and is unspecified.
        String pkg = String.join(",",lockPkgSet);
        // The OR keeps an existing true flag, so this step can set the VPN flag but never clears
        // it.
        lokDto.setVp( lokDto.getVp()|| isVp );
        lokDto.setPkgs( pkgs);
        lokDto.setLcPkgs( pkg);
        ALog.d( "adSdk lockubfi MidService isLockAdUs getProduct " + JSON.toJSONString(lokDto));
        midService.isLockAdUs(lokDto, callBack);
    }
}
