// Stand-in for the host's (Teamcenter rich client) property layout: places components by "row.col.align" constraints in a grid.
package com.teamcenter.rac.util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PropertyLayout extends GridBagLayout {
	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		if (constraints instanceof String) {
			String[] parts = ((String) constraints).split("\\.");
			GridBagConstraints c = new GridBagConstraints();
			c.gridy = Integer.parseInt(parts[0]);
			c.gridx = Integer.parseInt(parts[1]);
			c.insets = new Insets(2, 4, 2, 4);
			// Parts past the third, such as the host's vertical alignment, are ignored here.
			c.anchor = parts.length > 2 && "left".equals(parts[2]) ? GridBagConstraints.WEST
					: parts.length > 2 && "right".equals(parts[2]) ? GridBagConstraints.EAST : GridBagConstraints.CENTER;
			super.addLayoutComponent(comp, c);
		} else {
			super.addLayoutComponent(comp, constraints);
		}
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
		addLayoutComponent(comp, name);
	}
}
