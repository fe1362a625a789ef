/*
 * A stylesheet rendering whose load and save hooks are empty, so rendering with it reads and
 * writes no property values.
 */
package com.net.connor.ld.plm.ld05;

import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.stylesheet.AbstractRendering;

import javax.swing.JFrame;

public class MyJframe extends AbstractRendering{
	private JFrame jFrame=null;
	public MyJframe() throws Exception {
		JFrame createWizardPanel = new JFrame();
	}

	@Override
	public void loadRendering() throws TCException {
	}

	@Override
	public void saveRendering() {
	}

}
