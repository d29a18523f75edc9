/*
 * Groups request constants into nested interfaces: header keys, the API version string and status
 * codes per endpoint. Each endpoint status interface extends Status, so it inherits SUCCESS,
 * FAILED, SERVER_ERROR, MOBILE_FORMAT_ERROR and AUTH_TOKEN_INVALID and adds its own codes. The
 * same number means different things per endpoint, so a code must be read through the interface of
 * the call that returned it.
 */
package edu.jalnolia.guoguozhang.base.content;

public interface HttpConstants {
    public static final int RETRY_TIMES=2;
    /**
     * Extends HEADERS so that COMMON.KEY_CLIENT_TYPE and the other header keys resolve through it.
     */
    public interface COMMON extends HEADERS {
    }

    public interface VESION {
        public static final String API_VERSION = "v2";
    }

    public interface HEADERS {
        static String KEY_CLIENT_TYPE = "client_type";
        static String KEY_API_VERSION = "api_version";
        static String KEY_OS_TYPE = "os_type";
    }

    public interface Status {
        public static final int SUCCESS = 0;
        public static final int FAILED = 1;

        public static final int SERVER_ERROR = 5;//服务器错误

        public static final int MOBILE_FORMAT_ERROR = 6;
        public static final int AUTH_TOKEN_INVALID = 403;//TOKEN失效
    }

    public interface GetUserInfoStatus extends Status {
    }

    public interface LoginStatus extends Status {
        /**
         * 3 means not registered here, but already registered in RegisterStatus and already used
         * in SecureNoStatus.
         */
        public static final int NOT_REGISTER = 3;
    }

    public interface RegisterStatus extends Status {
        public static final int ALREADY_REGISTERED = 3;
    }

    public interface SecureNoStatus extends Status {
        public static final int ALREADY_USED_SECURE_NO = 3;//已经被使用过（不管是设为登录号或者辅助号）
        public static final int EQUALS_LOGIN_NO = 7;//不能设为登录号
        public static final int ALREADY_SET = 8;//已经设置过
    }

    public interface ChangeSecureNoStatus extends Status {
        public static final int ALREADY_USED_SECURE_NO = 3;//已经被使用过（不管是设为登录号或者辅助号）
        public static final int EQUALS_ORIGIN_SECURE_NO = 7;//不能设为原有的辅助号
        public static final int EQUALS_ORIGIN_PHONE_NO = 8;//不能设为原有的手机号
    }

    public interface ChangePhoneNoStatus extends Status {
        public static final int INVALID_SECURE_NO = 3;//辅助号无效（等于手机号。（也就是没设置过）或者辅助号根本就不存在
        public static final int PHONE_NO_OCCUPIED = 7;//新的手机号已经被占用
        public static final int NEW_NO_EQUALS_SECURE_NO = 8;//不能修改成辅助号
    }

    /**
     * Notice pages with an int direction (1 for new, -1 for old) and PhotoAlbum with a string;
     * both start from offset 0.
     */
    public interface Notice extends Status {
        public static final long QUERY_OFFSET_DEFUALT = 0;
        public static final int QUERY_TYPE_NEW = 1;
        public static final int QUERY_TYPE_OLD = -1;
    }

    public interface PhotoAlbum extends Status {
        public static final long QUERY_OFFSET_DEFUALT = 0;
        public static final String QUERY_TYPE_NEW = "forward";
        public static final String QUERY_TYPE_OLD = "backward";
    }
}
