/*
 * Mutable form holder with private fields behind getters and setters that neither validate nor
 * convert. Its values fall into company details, two contact slots, living details and several
 * scalar profile numbers. Text fields start null and int fields start at 0, so a 0 read back
 * cannot be told apart from a value that was never set.
 */
package com.zenreno.android.money.bean;

public class BaseInfo {

    /**
     * Company location is held twice: as province and city names in text, and as their numeric
     * ids. These are set separately and nothing here keeps them in step.
     */
    private String companyAddress;
    private String companyCity;
    private int companyCityId;
    private String companyName;
    private String companyPhone;
    private String companyProvince;
    private int companyProvinceId;
    /**
     * Contact slots 1 and 2 each have a mobile, a name and an int type; nothing ties the three
     * fields of a slot together or requires both slots to be filled.
     */
    private String contactMobile1;
    private String contactMobile2;
    private String contactName1;
    private String contactName2;
    private int contactType1;
    private int contactType2;
    /**
     * domain, education, employTime, liveTime and monthlyIncome are bare ints with no range check,
     * so any value, negatives included, is stored as given.
     */
    private int domain;
    private int education;
    private int employTime;
    private String gld;
    private String jobTitle;
    /**
     * Living location mirrors the company group: province and city names with their ids, plus a
     * free-text address.
     */
    private String liveAddress;
    private String liveCity;
    private int liveCityId;
    private String liveProvince;
    private int liveProvinceId;
    private int liveTime;
    private int monthlyIncome;

    /**
     * Each getter returns the stored field directly, so unset text comes back null and unset
     * numbers come back 0.
     */
    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public int getCompanyCityId() {
        return companyCityId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getCompanyProvince() {
        return companyProvince;
    }

    public int getCompanyProvinceId() {
        return companyProvinceId;
    }

    public String getContactMobile1() {
        return contactMobile1;
    }

    public String getContactMobile2() {
        return contactMobile2;
    }

    public String getContactName1() {
        return contactName1;
    }

    public String getContactName2() {
        return contactName2;
    }

    public int getContactType1() {
        return contactType1;
    }

    public int getContactType2() {
        return contactType2;
    }

    public int getDomain() {
        return domain;
    }

    public int getEducation() {
        return education;
    }

    public int getEmployTime() {
        return employTime;
    }

    public String getGld() {
        return gld;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public String getLiveCity() {
        return liveCity;
    }

    public int getLiveCityId() {
        return liveCityId;
    }

    public String getLiveProvince() {
        return liveProvince;
    }

    public int getLiveProvinceId() {
        return liveProvinceId;
    }

    public int getLiveTime() {
        return liveTime;
    }

    public int getMonthlyIncome() {
        return monthlyIncome;
    }

    /**
     * Each setter stores its argument as given; passing null to a String setter clears that field.
     */
    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }

    public void setCompanyCityId(int companyCityId) {
        this.companyCityId = companyCityId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public void setCompanyProvince(String companyProvince) {
        this.companyProvince = companyProvince;
    }

    public void setCompanyProvinceId(int companyProvinceId) {
        this.companyProvinceId = companyProvinceId;
    }

    public void setContactMobile1(String contactMobile1) {
        this.contactMobile1 = contactMobile1;
    }

    public void setContactMobile2(String contactMobile2) {
        this.contactMobile2 = contactMobile2;
    }

    public void setContactName1(String contactName1) {
        this.contactName1 = contactName1;
    }

    public void setContactName2(String contactName2) {
        this.contactName2 = contactName2;
    }

    public void setContactType1(int contactType1) {
        this.contactType1 = contactType1;
    }

    public void setContactType2(int contactType2) {
        this.contactType2 = contactType2;
    }

    public void setDomain(int domain) {
        this.domain = domain;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public void setEmployTime(int employTime) {
        this.employTime = employTime;
    }

    public void setGld(String gld) {
        this.gld = gld;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public void setLiveCity(String liveCity) {
        this.liveCity = liveCity;
    }

    public void setLiveCityId(int liveCityId) {
        this.liveCityId = liveCityId;
    }

    public void setLiveProvince(String liveProvince) {
        this.liveProvince = liveProvince;
    }

    public void setLiveProvinceId(int liveProvinceId) {
        this.liveProvinceId = liveProvinceId;
    }

    public void setLiveTime(int liveTime) {
        this.liveTime = liveTime;
    }

    public void setMonthlyIncome(int monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }
}
