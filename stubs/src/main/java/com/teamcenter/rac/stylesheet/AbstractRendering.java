// Stand-in for the host's (Teamcenter rich client) form rendering base: a panel on a component.
package com.teamcenter.rac.stylesheet;

import javax.swing.JPanel;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;

public abstract class AbstractRendering extends JPanel {
	protected TCComponent component;

	public AbstractRendering() {
	}

	public AbstractRendering(TCComponent component) {
		this.component = component;
	}

	public abstract void loadRendering() throws TCException;

	public abstract void saveRendering();
}
