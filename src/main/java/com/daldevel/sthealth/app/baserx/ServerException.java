/*
 * Unchecked exception that carries a server error code and a message. The int constructor looks up
 * a fixed Chinese message for the code in getExceptionMessage. The int-and-String constructor
 * keeps the given text, which is how HttpResultFunc builds it. The String-only constructor leaves
 * errorCode at 0. RxSubscriber reads errorCode and getMessage to report failures.
 */
package com.daldevel.sthealth.app.baserx;

/**
 * <p/>
 * 描述：自定义server异常父类
 */

public class ServerException extends RuntimeException {

    /**
     * Public and non-final; it stays 0 unless a constructor sets it.
     */
    public int errorCode;

    public ServerException(int code) {
        // For example, new ServerException(401) gets the re-login message and errorCode 401, while
        // 999 matches no case and gets the default request-failed text.
        this(code, getExceptionMessage(code));
    }

    /**
     * 获取异常信息
     *
     * @param code 异常码
     * @return 异常信息
     */
    private static String getExceptionMessage(int code) {
        String exceptionMessage;
        // Case labels must be compile-time constants, which the static final ints in ERROR are,
        // even though ERROR is an inner class.
        switch (code) {
            // Code 1 maps to an empty message.
            case ERROR.ERROR:
                exceptionMessage = "";
                break;
            case ERROR.COUNT_BEYOND_ERROR:
                exceptionMessage = "问道次数达到上限";
                break;
            case ERROR.SMSCODE_ERROR:
                exceptionMessage = "验证码错误";
                break;
            case ERROR.PWD_WRONGFIVE:
                exceptionMessage = "密码错误超过五次，一天后自动解锁或联系客服解锁";
                break;
            case ERROR.BEYOND_NUM:
                exceptionMessage = "该号码当天获取验证码次数大于十次";
                break;
            case ERROR.TOOFAST_ERROR:
                exceptionMessage = "同一用户请求频率过快";
                break;
            case ERROR.USER_LOSTCONNECTION_CODE:
            // Codes 410 and 401 share one message. They are also the two codes that make
            // HttpResultFunc clear the stored user and open the login screen.
            case ERROR.USER_NOT_LOGIN:
                exceptionMessage = "登录失效,请重新登陆";
                break;
            case ERROR.IDS_ERROR:
                exceptionMessage = "身份证号码错误";
                break;
            case ERROR.PHONE_EXIST:
                exceptionMessage = "手机号已被注册";
                break;
            case ERROR.PHONE_NOEXIST:
                exceptionMessage = "手机号未注册";
                break;
            case ERROR.PARAMETERS_ERROR:
                exceptionMessage = "参数错误";
                break;
            case ERROR.OLDPWD_ERROR:
                exceptionMessage = "原密码错误";
                break;
            case ERROR.USER_EXIST:
                exceptionMessage = "用户已存在";
                break;
            case ERROR.SERVICER_ERROR:
                exceptionMessage = "服务器开小差了";
                break;
            default:
                exceptionMessage = "请求失败";
                break;
        }
        return exceptionMessage;
    }

    /**
     * The codes are plain ints, and each must stay distinct, because duplicate values would be
     * rejected as duplicate case labels in getExceptionMessage.
     */
    public class ERROR {
        /**
         * 业务逻辑方面错误
         */
        public static final int ERROR = 1;
        public static final int COUNT_BEYOND_ERROR = 2;
        public static final int SMSCODE_ERROR = 4;
        public static final int PWD_WRONGFIVE = 5;
        public static final int BEYOND_NUM = 6;
        public static final int TOOFAST_ERROR = 429;
        public static final int USER_LOSTCONNECTION_CODE = 410;
        public static final int USER_NOT_LOGIN = 401;
        public static final int IDS_ERROR = 108;
        public static final int PHONE_EXIST = 101;
        public static final int PHONE_NOEXIST = 102;
        public static final int PARAMETERS_ERROR = 400;
        public static final int OLDPWD_ERROR = 103;
        public static final int USER_EXIST = 100;
        public static final int SERVICER_ERROR = 99;
    }

    public ServerException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 构造函数
     *
     * @param code          异常码
     * @param detailMessage 提示信息
     */
    public ServerException(int code, String detailMessage) {
        super(detailMessage);
        errorCode = code;
    }
}
