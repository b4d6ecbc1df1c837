// Stand-in for the ad SDK's response envelope {status, data}.
package com.meltezo.adsdkgroup.loader.convert;

public class BaseResponseTemp {
    public int status;
    public Object data;

    public boolean isSuccess() { return status == 200; }
}
