/*
 * Null-tolerant equality checks: two nulls are equal, a single null is unequal to anything, and
 * otherwise either equals() or the JSON text from GsonUtil.toJson for each side decides.
 */
package com.galbeto.dateles.utils;

public class EqualsUtil {

	private EqualsUtil() {
	}
	
	public static boolean equals(Object a, Object b) {
		if (a == null && b == null) {
			return true;
		}
		if (a == null) {
			return false;
		}
		if (b == null) {
			return false;
		}
		return a.equals(b);
	}

	public static boolean notEquals(Object a, Object b) {
		return !equals(a, b);
	}

	public static boolean toJsonEquals(Object a, Object b) {
		if (a == null && b == null) {
			return true;
		}
		if (a == null) {
			return false;
		}
		if (b == null) {
			return false;
		}
		// Comparing serialized text lets objects without their own equals() match when their
		// fields serialize alike.
		return GsonUtil.toJson(a).equals(GsonUtil.toJson(b));
	}

	public static boolean toJsonNotEquals(Object a, Object b) {
		return !toJsonEquals(a, b);
	}

	public static boolean toJsonEquals(String a, Object b) {
		if (a == null && b == null) {
			return true;
		}
		if (a == null) {
			return false;
		}
		if (b == null) {
			return false;
		}
		// Here a must already be JSON text that matches the serializer's output character for
		// character.
		return a.equals(GsonUtil.toJson(b));
	}

	public static boolean toJsonNotEquals(String a, Object b) {
		return !toJsonEquals(a, b);
	}

}
