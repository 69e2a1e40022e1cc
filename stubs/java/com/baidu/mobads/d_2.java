// Stand-in for the Baidu mobile ads SDK's app-id setter: it only records the id it is given.
package com.baidu.mobads;

public class d_2 {
    public static String appSid;

    public static void setAppSid$5ffc00fd(String sid) {
        appSid = sid;
    }
}
