/*
 * Plain bean for version information, with every field held as a String.
 */
package utils.update;

/**
 * getVersion接口返回的版本信息
 */
public class EntityVersion {
	/**
	 * Kept as text, so comparing it with an installed numeric version code needs parsing first.
	 */
	private String versionCode;
	private String modifyContent;
	private String downloadUrl;

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getModifyContent() {
		return modifyContent;
	}

	public void setModifyContent(String modifyContent) {
		this.modifyContent = modifyContent;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
