/*
 * Looks up display text in this package's resource registry, returning the key itself when the
 * lookup comes back blank.
 */
package cn.net.ixvedex.ld.plm;

import com.teamcenter.rac.util.Registry;

public class KLocale {
	public static final Registry reg=Registry.getRegistry(KLocale.class);
	public static String getString(String title){
		if(isEmpty(title))return "";
		String res=reg.getString(title);
		return isEmpty(res)?title:res;
	}
	private static boolean isEmpty(String title){
		return (title==null||"".equals(title.trim()));
	}
}
