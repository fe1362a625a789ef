package com.net.connor.ld.plm.ld04;

import javax.swing.JComboBox;

/**
 * Combo box of ClassPropBean items; a typed key selects the first item whose name starts with it.
 */
public class JAutoCompleteComboBox extends JComboBox<ClassPropBean> {
	private static final long serialVersionUID = 1L;

	public JAutoCompleteComboBox() {
		setKeySelectionManager((key, model) -> {
			String prefix = String.valueOf(key);
			for (int i = 0; i < model.getSize(); i++) {
				if (model.getElementAt(i).toString().startsWith(prefix)) {
					return i;
				}
			}
			return -1;
		});
	}
}
