/*
 * Holds a single display name given at construction; it has no setter.
 */
package edu.jalnolia.guoguozhang.bean.mybean;

/**
 * 物流列表的一行 (本地示例数据)。第二个参数没有调用方读取。
 */
public class My {
    private String name;

    public My(String name, String second) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
