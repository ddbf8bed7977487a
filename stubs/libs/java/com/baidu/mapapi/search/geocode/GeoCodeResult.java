// Plain stand-in for the Baidu map SDK's forward geocoding result; the stand-in makes none.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
