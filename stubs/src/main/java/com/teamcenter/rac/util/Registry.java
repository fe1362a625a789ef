// Stand-in for the host's (Teamcenter rich client) registry: reads <package>/<last segment>.properties and _locale.properties from the classpath.
package com.teamcenter.rac.util;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Registry {
	private final Properties props = new Properties();

	private Registry(String name) {
		String base = name.replace('.', '/') + "/" + name.substring(name.lastIndexOf('.') + 1);
		for (String file : new String[] { base + ".properties", base + "_locale.properties" }) {
			try (Reader in = new InputStreamReader(Registry.class.getClassLoader().getResourceAsStream(file),
					StandardCharsets.UTF_8)) {
				props.load(in);
			} catch (Exception e) {
				// no such file
			}
		}
	}

	public static Registry getRegistry(Class<?> c) {
		return new Registry(c.getPackage().getName());
	}

	public static Registry getRegistry(String name) {
		return new Registry(name.substring(0, name.lastIndexOf('.')));
	}

	public String getString(String key) {
		return props.getProperty(key);
	}

	/** Creates the class the key names with the constructor that takes the arguments. */
	public Object newInstanceForEx(String key, Object[] args) throws Exception {
		for (Constructor<?> c : Class.forName(getString(key)).getConstructors()) {
			Class<?>[] p = c.getParameterTypes();
			boolean match = p.length == args.length;
			for (int i = 0; match && i < p.length; i++) {
				match = args[i] == null || p[i].isInstance(args[i]);
			}
			if (match) {
				return c.newInstance(args);
			}
		}
		throw new NoSuchMethodException(key);
	}
}
