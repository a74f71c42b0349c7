/*
 * Chooses the server base address that every request URL is built on. The mutable env field
 * selects one of three fixed sets of six addresses, and getOpenApi reads env and the mall.server
 * system property on each call. Callers pass a service group number and append their own path, as
 * HttpApi does for each endpoint. HttpApi computes its URL strings only once, so env and the
 * property must be set before HttpApi is first used.
 */
package com.syvilor.mall.config;

/*
* 本类用于配置正式、测试、开发环境的切换
*/

public class Config {

    /**
     * getOpenApi reads this on every call, so reassigning it changes only URLs built afterwards.
     * Environment has no access modifier, so only code in this package can name a value to assign
     * here.
     */
    public static Environment env = Environment.PRODUCTION;

    /**
     * Picks the base address for one service group of the current environment; 1 to 5 pick the
     * numbered addresses and any other value, including 0 and negatives, gives the unnumbered one.
     * When the mall.server setting is set, it is returned for every group instead.
     */
    public static String getOpenApi(int isGo) {
        // The mall.server setting, when set, points every group at that server.
        String server = System.getProperty("mall.server");
        // A set property wins even when env is null, because this check runs before any
        // environment branch.
        if (server != null) {
            return server;
        }
        if(env == Environment.DEVELOPMENT){//开发环境
            if(isGo == 1) {
                return DEVELOPMENT_PUBLIC_SERVER_URL1;
            } else if(isGo == 2) {
                return DEVELOPMENT_PUBLIC_SERVER_URL2;
            } else if(isGo == 3) {
                return DEVELOPMENT_PUBLIC_SERVER_URL3;
            } else if(isGo == 4) {
                return DEVELOPMENT_PUBLIC_SERVER_URL4;
            } else if(isGo == 5) {
                return DEVELOPMENT_PUBLIC_SERVER_URL5;
            }else {
                return DEVELOPMENT_PUBLIC_SERVER_URL;
            }
        }else if(env == Environment.TEST){//测试环境
            // Each environment branch maps 1 to 5 to its numbered field. For example, isGo 2 under
            // TEST returns TEST_PUBLIC_SERVER_URL2, while isGo 6 or -1 falls through to
            // TEST_PUBLIC_SERVER_URL.
            if(isGo == 1) {
                return TEST_PUBLIC_SERVER_URL1;
            } else if(isGo == 2) {
                return TEST_PUBLIC_SERVER_URL2;
            } else if(isGo == 3) {
                return TEST_PUBLIC_SERVER_URL3;
            } else if(isGo == 4) {
                return TEST_PUBLIC_SERVER_URL4;
            } else if(isGo == 5) {
                return TEST_PUBLIC_SERVER_URL5;
            }else {
                return TEST_PUBLIC_SERVER_URL;
            }
        }else if(env == Environment.PRODUCTION){//正式环境
            if(isGo == 1) {
                return PRODUCTION_PUBLIC_SERVER_URL1;
            } else if(isGo == 2) {
                return PRODUCTION_PUBLIC_SERVER_URL2;
            } else if(isGo == 3) {
                return PRODUCTION_PUBLIC_SERVER_URL3;
            } else if(isGo == 4) {
                return PRODUCTION_PUBLIC_SERVER_URL4;
            } else if(isGo == 5) {
                return PRODUCTION_PUBLIC_SERVER_URL5;
            }else {
                return PRODUCTION_PUBLIC_SERVER_URL;
            }
        }else {
            // The three branches above cover every Environment value, so this is reached only when
            // env is null. Callers then get the empty string with their path appended.
            return "";
        }
    }

    /**
     * 本地开发环境
     */
    public static final String DEVELOPMENT_PUBLIC_SERVER_URL = "http://192.168.2.42:8890";
    public static final String DEVELOPMENT_PUBLIC_SERVER_URL1 = "http://192.168.2.42:8891";
    public static final String DEVELOPMENT_PUBLIC_SERVER_URL2 = "http://192.168.2.42:8892";
    /**
     * Groups 3, 4 and 5 share one address here, so in development they reach the same server,
     * while the test set keeps them apart.
     */
    public static final String DEVELOPMENT_PUBLIC_SERVER_URL3 = "http://192.168.2.42:8860";
    public static final String DEVELOPMENT_PUBLIC_SERVER_URL4 = "http://192.168.2.42:8860";
    public static final String DEVELOPMENT_PUBLIC_SERVER_URL5 = "http://192.168.2.42:8860";


    /**
     * 测试服
     */
    public static final String TEST_PUBLIC_SERVER_URL = "http://203.0.113.10:8890";
    public static final String TEST_PUBLIC_SERVER_URL1 = "http://203.0.113.10:8891";
    public static final String TEST_PUBLIC_SERVER_URL2 = "http://203.0.113.10:8892";
    public static final String TEST_PUBLIC_SERVER_URL3 = "http://203.0.113.10:8860";
    public static final String TEST_PUBLIC_SERVER_URL4 = "http://203.0.113.10:8896";
    public static final String TEST_PUBLIC_SERVER_URL5 = "http://203.0.113.10:8881";
    /**
     * 正式服
     */
    public static final String PRODUCTION_PUBLIC_SERVER_URL = "https://api.store.example";
    /**
     * All six production fields hold the same value, so in production the group number passed to
     * getOpenApi does not change the result.
     */
    public static final String PRODUCTION_PUBLIC_SERVER_URL1 = "https://api.store.example";
    public static final String PRODUCTION_PUBLIC_SERVER_URL2 = "https://api.store.example";
    public static final String PRODUCTION_PUBLIC_SERVER_URL3 = "https://api.store.example";
    public static final String PRODUCTION_PUBLIC_SERVER_URL4 = "https://api.store.example";
    public static final String PRODUCTION_PUBLIC_SERVER_URL5 = "https://api.store.example";

    /**
     * 开发环境类型
     */
    enum Environment{
        DEVELOPMENT,
        TEST,
        PRODUCTION
    }
}
