/*
 * Menu entry built through the constructor from a type, an int icon id and an apiType.
 */
package com.zenreno.android.money.bean;

public class MenuData {

    public String type;
    public int iconId;
    public String apiType;

    public MenuData(String type, int iconId, String apiType) {
        this.type = type;
        this.iconId = iconId;
        this.apiType = apiType;
    }
}
