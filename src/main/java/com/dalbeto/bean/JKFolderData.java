/*
 * Folder record of a name, a path, a cover image and an image list, where equality depends only on
 * the path, compared ignoring case.
 */
package com.dalbeto.bean;

import java.util.List;

public class JKFolderData {
	public String name;
	public String path;
	public JKImageData cover;
	public List<JKImageData> images;

    //文件夹重点判断路径就可以了
    @Override
	public boolean equals(Object o) {
		try {
			JKFolderData other = (JKFolderData)o;
			// Both paths and o must be non-null, or this throws NullPointerException.
			return this.path.equalsIgnoreCase(other.path);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		// A non-folder argument prints the cast exception and falls back to Object identity.
		return super.equals(o);
	}
}
