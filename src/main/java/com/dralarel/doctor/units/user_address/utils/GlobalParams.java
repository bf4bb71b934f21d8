/*
 * Holds one mutable static flag, isDebug, which starts as true.
 */
package com.dralarel.doctor.units.user_address.utils;

public class GlobalParams {

	public static boolean isDebug = true;// 全局配置用
}
