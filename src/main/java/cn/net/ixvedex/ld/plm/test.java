/*
 * Standalone entry point that hands an empty string to the table buttons' date pattern and prints
 * what comes back.
 */
package cn.net.ixvedex.ld.plm;

import java.text.SimpleDateFormat;

public class test {
	public static void main(String[] args) {
		String value = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd HH:mm");
		value = sdf.format("");
		System.out.println(value);

	}

}
