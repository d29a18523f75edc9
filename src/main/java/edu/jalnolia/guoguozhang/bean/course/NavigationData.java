/*
 * Pairs a column's id with its display name; both are read-only strings.
 */
package edu.jalnolia.guoguozhang.bean.course;

/**
 * 首页导航栏目 (newapi/company/getNavigation 的 data 数组元素)。
 */
public class NavigationData {
    private String itemId;
    private String itemName;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }
}
