// Stand-in for the host's (Teamcenter rich client) dataset: its files are kept in the stand-in's file folder.
package com.teamcenter.rac.kernel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class TCComponentDataset extends TCComponent {
	public static File store = new File(System.getProperty("java.io.tmpdir"), "standin-files");

	public TCComponentDataset(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	/** A new dataset of the same type holding copies of the files. */
	public TCComponentDataset saveAs(String name) throws TCException {
		TCComponentDataset copy = (TCComponentDataset) session.create(session.newUid(), type);
		copy.props.putAll(props);
		copy.props.put("object_name", name);
		copy.setFiles(getTCProperty("ref_files").getStringArrayValue(), new String[0]);
		return copy;
	}

	/** Copies the dataset's files into dir, the system temp folder when dir is null. */
	public File[] getFiles(String ref, String dir) throws TCException {
		List<File> res = new ArrayList<>();
		File target = new File(dir == null || dir.isEmpty() ? System.getProperty("java.io.tmpdir") : dir);
		try {
			for (String path : getTCProperty("ref_files").getStringArrayValue()) {
				File src = new File(path);
				File dst = new File(target, src.getName());
				Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
				res.add(dst);
			}
		} catch (Exception e) {
			throw new TCException(e.toString());
		}
		return res.toArray(new File[0]);
	}

	/** Takes copies of the files into the stand-in's file folder. */
	public void setFiles(String[] paths, String[] refs) throws TCException {
		List<String> kept = new ArrayList<>();
		try {
			File dir = new File(store, uid + "-" + System.nanoTime());
			dir.mkdirs();
			for (String path : paths) {
				File dst = new File(dir, new File(path).getName());
				Files.copy(new File(path).toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
				kept.add(dst.getAbsolutePath());
			}
		} catch (Exception e) {
			throw new TCException(e.toString());
		}
		props.put("ref_files", kept.toArray(new String[0]));
	}
}
