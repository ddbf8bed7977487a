// Stand-in for RongCloud's LocationMessage ("RC:LBSMsg"). Content JSON: {"latitude": number, "longitude": number,
// "poi": address, "extra"}. Subclasses registered under another tag read the same fields.
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag("RC:LBSMsg")
public class LocationMessage extends JsonMessage {
    public LocationMessage(byte[] data) {
        super(data);
    }

    public double getLat() {
        return json.optDouble("latitude");
    }

    public double getLng() {
        return json.optDouble("longitude");
    }

    public String getPoi() {
        return json.optString("poi");
    }
}
