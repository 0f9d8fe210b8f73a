// Stand-in for the Baidu Location SDK's Address (the address parts of a fix, read as public fields).
package com.baidu.location;

public final class Address {
    public final String country;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    public final String streetNumber;
    public final String adcode;
    public final String address;

    Address(String country, String province, String city, String district, String street,
            String streetNumber, String adcode, String address) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
        this.adcode = adcode;
        this.address = address;
    }
}
