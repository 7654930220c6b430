// Stands in for the location SDK's internal class: one component's info.
package com.tencent.map.geolocation.a.a;

public class a {
    public String c;
    public int d;
    public String e;
}
