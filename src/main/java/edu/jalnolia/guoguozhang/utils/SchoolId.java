/*
 * Holds a global, reassignable school identifier as a public static string.
 */
package edu.jalnolia.guoguozhang.utils;

public class SchoolId {
    public static String schoolId = "66653";
}
