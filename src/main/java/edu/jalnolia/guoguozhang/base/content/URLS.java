/*
 * Builds endpoint URLs by prefixing paths with APIProtocol.URL_JAVA; makeUrl's String.format
 * always runs, since empty varargs are not null.
 */
package edu.jalnolia.guoguozhang.base.content;

public class URLS {

   private static final String FEED_QUERY_HOT = "/v3/feed/query/hot_list";

   public static String getHomeFeedHotList(){
       return makeUrl(FEED_QUERY_HOT);
   }

    private static String makeUrl(String temp, Object... args) {
        String result = APIProtocol.URL_JAVA + temp;
        if (args != null) result = String.format(result, args);
        return result;
    }



}
