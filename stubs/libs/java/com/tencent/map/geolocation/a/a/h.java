// Stands in for the location SDK's internal class: the SDK's version.
package com.tencent.map.geolocation.a.a;

public class h {
    public static String a = "1.0.0";
}
