// Stand-in for the AMap input tip.
package com.amap.api.services.help;

/** A completion offered while typing a place: name and address. */
public class Tip {
    private final String name;
    private final String address;

    public Tip(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
