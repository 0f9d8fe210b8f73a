/*
 * Address record holding a consignee, contact numbers, coordinates and region names with matching
 * Num or Code strings (stateNum, provinceNum and provinceCode, portNum, cityCode, districtCode).
 * All fields are read-only except the booleans isDefaultAddress and isShowTitle, which have
 * setters and can be changed after the data is loaded.
 */
package com.velvilin.jxbfield.beans;

public class MyAddressBean extends BaseBean {
	private String sapNum;
	private String merchantId;
	private String consignee;
	private String state;
	private String stateNum;
	private String province;
	private String provinceNum;
	private String provinceCode;
	private String port;
	private String portNum;
	private String city;
	private String cityCode;
	private String district;
	private String districtCode;
	private String address;
	/**
	 * Both coordinates are doubles that start at 0.0, so a record without coordinates reads as
	 * latitude 0, longitude 0 rather than as missing.
	 */
	private double longitude;
	private double latitude;
	private String mobilephone;
	private String telephone;
	private boolean isDefaultAddress;
	private boolean isShowTitle;
	private int status;
	private int id;

	public int getId() {
		return id;
	}

	public String getSapNum() {
		return sapNum;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getState() {
		return state;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public String getTelephone() {
		return telephone;
	}

	public int getStatus() {
		return status;
	}

	public String getStateNum() {
		return stateNum;
	}

	public String getProvinceNum() {
		return provinceNum;
	}

	public String getPort() {
		return port;
	}

	public String getPortNum() {
		return portNum;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	/**
	 * Named isDefaultAddress() after the field, while the matching setter is setDefaultAddress,
	 * following the boolean isX accessor convention.
	 */
	public boolean isDefaultAddress() {
		return isDefaultAddress;
	}

	public boolean isShowTitle() {
		return isShowTitle;
	}

	public void setDefaultAddress(boolean defaultAddress) {
		isDefaultAddress = defaultAddress;
	}

	public void setShowTitle(boolean showTitle) {
		isShowTitle = showTitle;
	}
}
