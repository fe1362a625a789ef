// Stand-in for the host's (Teamcenter rich client) LOV widget: a combo of the display values of the descriptor's list of values.
package com.teamcenter.rac.common.lov.view.components;

import javax.swing.JComboBox;

import com.teamcenter.rac.kernel.ListOfValuesInfo;
import com.teamcenter.rac.kernel.TCComponentListOfValues;
import com.teamcenter.rac.kernel.TCPropertyDescriptor;

public class LOVDisplayer extends JComboBox<Object> {
	public LOVDisplayer(TCPropertyDescriptor descriptor) throws com.teamcenter.rac.kernel.TCException {
		addItem("");
		TCComponentListOfValues lov = descriptor == null ? null : descriptor.getLOV();
		if (lov != null) {
			ListOfValuesInfo info = lov.getListOfValues();
			for (String s : info.getLOVDisplayValues()) {
				addItem(s);
			}
		}
	}

	public Object getSelectedValue() {
		return getSelectedItem();
	}

	public void setSelectedValue(String value) {
		setSelectedItem(value);
	}
}
