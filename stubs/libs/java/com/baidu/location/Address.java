// Plain stand-in for the Baidu location SDK's Address: the street address of a fix, which the stand-in does not
// know (callers then reverse-geocode the coordinates).
package com.baidu.location;

public class Address {
    public final String address;

    public Address(String address) {
        this.address = address;
    }
}
