package com.minotor.app.api;

/**
 * 全局配置，运行时由服务端返回值写入
 */
public class AppConfig {

    /**
     * 静态资源地址：由各接口返回的 url / static_url 写入，StringUtils.toAbsoluteUrl 拼接相对路径时读取；
     * 为空时使用默认地址
     */
    public static String baseUrl;

    /**
     * 签到弹窗是否已显示：显示后置为 true，登录后重置为 false
     */
    public static boolean featureFlag;
}
