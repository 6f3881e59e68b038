/*
 * Stand-in for the Alibaba IM kit's accessor (the app calls it as c.a()): the kit that logged in.
 */
package com.alibaba.mobileim;

public class c {
	public static Object a() {
		return YWIMKit.current;
	}
}
