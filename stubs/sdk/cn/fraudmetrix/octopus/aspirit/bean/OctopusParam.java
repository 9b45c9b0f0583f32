package cn.fraudmetrix.octopus.aspirit.bean;

/**
 * Stand-in for the data-authorization service's request parameters.
 */
public class OctopusParam {

    /**
     * Passed back unchanged with the result (the app puts its memberId here).
     */
    public String passbackarams;
}
