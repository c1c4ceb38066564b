/*
 * Every logging method has an empty body, so calls write nothing. Callers still build their
 * message strings, as InputMethodUtil does with its concatenation. The remaining helpers read the
 * current call stack to name a calling file, line or method, and format the current time.
 */
package com.ai.qibo.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * @功能 log工具类
 *
 */
public class LogUtil {


	public static void d(String TAG,String message,String type){
	}

	public static void i(String TAG,String message){
	}

	public static void i(String message){
	}

	public static void d(String TAG,String message){
	}

	public static void d(String message){
	}

	public static void d_msg(String msg){
	}

	public static void e(String message){
	}

	public static void e(String TAG,String message){
	}

	//文件名 和 行数 获取
	public static String getFileLineMethod() {
		// Frame 0 is this method and frame 1 is its caller, so index 2 names the caller's caller.
		StackTraceElement traceElement = ((new Exception()).getStackTrace())[2];
		StringBuffer toStringBuffer = new StringBuffer("[").append(traceElement.getFileName()).append(" | ").append(
				traceElement.getLineNumber()).append(" | ").append(traceElement.getMethodName()).append("]");
		return toStringBuffer.toString();
	}

	public static String getLineMethod() {
		// Reads the same frame as getFileLineMethod but leaves out the file name.
		StackTraceElement traceElement = ((new Exception()).getStackTrace())[2];
		StringBuffer toStringBuffer = new StringBuffer("[").append(traceElement.getLineNumber()).append(" | ").append(
				traceElement.getMethodName()).append("]");
		return toStringBuffer.toString();
	}

	public static String _FILE_() {
		StackTraceElement stack[] = (new Exception()).getStackTrace();
		return stack[1].getFileName();
	}

	public static String _FUNC_() {
		StackTraceElement stack[] = (new Exception()).getStackTrace();
		// _FILE_, _FUNC_ and _LINE_ use index 1, the direct caller.
		return stack[1].getMethodName();
	}

	public static int _LINE_() {
		StackTraceElement stack[] = (new Exception()).getStackTrace();
		return stack[1].getLineNumber();
	}

	public static String _TIME_(){
		Date date = new Date();
		// Gives millisecond precision on a 24-hour clock. A new formatter is made on each call,
		// because SimpleDateFormat is not thread-safe.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");//设置日期格式
		return df.format(date);
	}

}
