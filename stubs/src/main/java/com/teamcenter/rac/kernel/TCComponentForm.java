// Stand-in for the host's (Teamcenter rich client) form.
package com.teamcenter.rac.kernel;

public class TCComponentForm extends TCComponent {
	public TCComponentForm(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	/** Copies the form; the rows of its table properties are copied too. */
	public TCComponentForm saveAs(String name) throws TCException {
		TCComponentForm copy = (TCComponentForm) session.create(session.newUid(), type);
		copy.props.putAll(props);
		if (name != null) {
			copy.props.put("object_name", name);
		}
		for (String prop : props.keySet()) {
			if ("table".equals(session.propTypes.get(prop))) {
				copy.props.remove(prop);
				for (TCComponent row : getRelatedComponents(prop)) {
					TCComponent rowCopy = session.create(session.newUid(), row.getType());
					rowCopy.props.putAll(row.props);
					copy.add(prop, rowCopy);
				}
			}
		}
		return copy;
	}
}
