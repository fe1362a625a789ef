/*
 * A minimal stylesheet rendering: the constructor hands the component to the superclass and calls
 * loadRendering, which only prints a fixed text, while saveRendering does nothing.
 */
package com.net.connor.ld.plm.form;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.stylesheet.AbstractRendering;

public class TestForm extends AbstractRendering {
	
	public TestForm(TCComponent component) throws Exception {
		super(component);
		loadRendering();
	}

	@Override
	public void loadRendering() throws TCException {
		System.out.println("niuma");
	}

	@Override
	public void saveRendering(){

	}

}
