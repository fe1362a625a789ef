// Stand-in for the host's (Teamcenter rich client) type object.
package com.teamcenter.rac.kernel;

public class TCComponentType extends TCComponent {
	public TCComponentType(TCSession session, String name) {
		super(session, "type:" + name, name);
	}

	public String getTypeName() {
		return type;
	}

	public String getName() {
		return type;
	}

	public String getDisplayTypeName() {
		return session.getPropDisplayName(type);
	}

	public TCPropertyDescriptor getPropertyDescriptor(String prop) throws TCException {
		return new TCPropertyDescriptor(session, prop);
	}

	public TCPropertyDescriptor getPropDesc(String prop) throws TCException {
		return getPropertyDescriptor(prop);
	}

	protected TCComponent newObject(String name) {
		TCComponent c = session.create(session.newUid(), type);
		c.props.put("object_name", name);
		c.props.put("creation_date", new java.util.Date());
		return c;
	}
}
