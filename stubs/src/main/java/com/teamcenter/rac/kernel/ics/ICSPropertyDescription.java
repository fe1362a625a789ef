// Stand-in for the host's (Teamcenter rich client) classification attribute description.
package com.teamcenter.rac.kernel.ics;

public class ICSPropertyDescription {
	/** The attribute's format: here only its key LOV, null for a free text attribute. */
	public static class Format {
		private final ICSKeyLov keyLov;

		Format(ICSKeyLov keyLov) {
			this.keyLov = keyLov;
		}

		public ICSKeyLov getKeyLov() {
			return keyLov;
		}
	}

	private final int id;
	private final String name;
	private final Format format;

	public ICSPropertyDescription(int id, String name, ICSKeyLov keyLov) {
		this.id = id;
		this.name = name;
		this.format = new Format(keyLov);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Format getFormat() {
		return format;
	}
}
