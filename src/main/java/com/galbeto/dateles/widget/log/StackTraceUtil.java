package com.galbeto.dateles.widget.log;

/**
 * Names the code that made a call, for error logs.
 */
public class StackTraceUtil {

    /**
     * The frame depth levels up the current thread's stack (0 is Thread.getStackTrace, 1 this
     * method, 2 its caller...), e.g. "a.B.c(B.java:12)"; "" when the stack is shallower.
     */
    public static String getStackTraceString(int depth) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        return depth < stack.length ? stack[depth].toString() : "";
    }
}
