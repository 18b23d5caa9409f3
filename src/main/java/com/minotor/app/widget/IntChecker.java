package com.minotor.app.widget;

/**
 * 整数checker
 * 用于校验整数输入
 */
public interface IntChecker {
    /**
     * 校验整数在第一位时是否可接受
     * @param x 第一位整数
     * @return 可接受返回true
     */
    boolean acceptsFirst(int x);

    /**
     * 校验整数在第二位时是否可接受
     * @param x  第二位整数
     * @return  可接受返回true
     */
    boolean acceptsSecond(int x);

    /**
     * 校验整数在第三位时是否可接受
     * @param x 第三位整数
     * @return 可接受返回true
     */
    boolean acceptsThird(int x);
}
