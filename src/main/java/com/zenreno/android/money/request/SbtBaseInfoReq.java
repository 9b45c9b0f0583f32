/*
 * Gathers basic-information form data: income, employment and company details, education, home
 * address with province and city ids, and two contacts. Only lat and log are public. Every other
 * field is private and reached through a getter and setter pair that stores or returns the value
 * unchanged, with no check on range, format or null.
 */
package com.zenreno.android.money.request;

/**
 * Desc: 用户基本信息
 */

public class SbtBaseInfoReq {

	/**
	 * These two are set directly, with no accessors, and stay null until assigned.
	 */
	public String lat;
	public String log;
	/**
	 * Numeric fields are primitive ints, so a field never set reads as 0 and cannot be told apart
	 * from a real 0. If sent through the Gson converter that RetrofitClient registers, Gson reads
	 * fields by reflection whatever their access, so private fields appear under their own names,
	 * and default Gson leaves out a null String while still writing an int 0.
	 */
	private int monthlyIncome;
	private String gld;
	private String companyName;
	private int employTime;
	private String companyPhone;
	private int domain;
	/**
	 * Company province and city are kept as names here and as int ids further down, and nothing in
	 * this class keeps the two in step.
	 */
	private String companyProvince;
	private String companyCity;
	private String companyAddress;

	private int liveTime;
	private int education;
	private String jobTitle;

	private String liveProvince;
	private String liveCity;
	private String liveAddress;
	/**
	 * Ids are held apart from the names, so a caller that fills a name must fill its id as well.
	 */
	private int liveCityId;
	private int liveProvinceId;
	private int companyCityId;
	private int companyProvinceId;


	/**
	 * Contacts are flat numbered triples of name, int type and mobile, and the code does not link
	 * contact 1 with contact 2.
	 */
	private String   contactName1;
	private int contactType1;
	private String contactMobile1;
	private String   contactName2;
	private int contactType2;
	private String contactMobile2;


	/**
	 * Accessors only read and write, so setters accept negatives and null alike.
	 */
	public int getMonthlyIncome() {
		return monthlyIncome;
	}

	public void setMonthlyIncome(int monthlyIncome) {
		this.monthlyIncome = monthlyIncome;
	}

	public String getGld() {
		return gld;
	}

	public void setGld(String gld) {
		this.gld = gld;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public int getEmployTime() {
		return employTime;
	}

	public void setEmployTime(int employTime) {
		this.employTime = employTime;
	}

	public String getCompanyPhone() {
		return companyPhone;
	}

	public void setCompanyPhone(String companyPhone) {
		this.companyPhone = companyPhone;
	}

	public int getDomain() {
		return domain;
	}

	public void setDomain(int domain) {
		this.domain = domain;
	}

	public String getCompanyProvince() {
		return companyProvince;
	}

	public void setCompanyProvince(String companyProvince) {
		this.companyProvince = companyProvince;
	}

	public String getCompanyCity() {
		return companyCity;
	}

	public void setCompanyCity(String companyCity) {
		this.companyCity = companyCity;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public int getLiveTime() {
		return liveTime;
	}

	public void setLiveTime(int liveTime) {
		this.liveTime = liveTime;
	}

	public int getEducation() {
		return education;
	}

	public void setEducation(int education) {
		this.education = education;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getLiveProvince() {
		return liveProvince;
	}

	public void setLiveProvince(String liveProvince) {
		this.liveProvince = liveProvince;
	}

	public String getLiveCity() {
		return liveCity;
	}

	public void setLiveCity(String liveCity) {
		this.liveCity = liveCity;
	}

	public String getLiveAddress() {
		return liveAddress;
	}

	public void setLiveAddress(String liveAddress) {
		this.liveAddress = liveAddress;
	}

	public int getLiveCityId() {
		return liveCityId;
	}

	public void setLiveCityId(int liveCityId) {
		this.liveCityId = liveCityId;
	}

	public int getLiveProvinceId() {
		return liveProvinceId;
	}

	public void setLiveProvinceId(int liveProvinceId) {
		this.liveProvinceId = liveProvinceId;
	}

	public int getCompanyCityId() {
		return companyCityId;
	}

	public void setCompanyCityId(int companyCityId) {
		this.companyCityId = companyCityId;
	}

	public int getCompanyProvinceId() {
		return companyProvinceId;
	}

	public void setCompanyProvinceId(int companyProvinceId) {
		this.companyProvinceId = companyProvinceId;
	}

	public String getContactName1() {
		return contactName1;
	}

	public void setContactName1(String contactName1) {
		this.contactName1 = contactName1;
	}

	public int getContactType1() {
		return contactType1;
	}

	public void setContactType1(int contactType1) {
		this.contactType1 = contactType1;
	}

	public String getContactMobile1() {
		return contactMobile1;
	}

	public void setContactMobile1(String contactMobile1) {
		this.contactMobile1 = contactMobile1;
	}

	public String getContactName2() {
		return contactName2;
	}

	public void setContactName2(String contactName2) {
		this.contactName2 = contactName2;
	}

	public int getContactType2() {
		return contactType2;
	}

	public void setContactType2(int contactType2) {
		this.contactType2 = contactType2;
	}

	public String getContactMobile2() {
		return contactMobile2;
	}

	public void setContactMobile2(String contactMobile2) {
		this.contactMobile2 = contactMobile2;
	}
}
