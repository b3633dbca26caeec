/*
 * Holds one set of update settings as plain strings: a latest version, a platform, a download
 * link, an md5 value, an address with its hash, and two more flags. Each field is read and written
 * through its own getter and setter, with no checks or parsing. Being Serializable, a filled
 * instance can be passed whole through Java serialization.
 */
package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 更新 bean
 *
 */
public class ConfigBean implements Serializable{
	private String appver;//最新版本号
	private String os;//平台
	private String md5;
	private String address_hash;
	private String download;//下载链接
	private String forcelogin;
	private String osreq;
	private String address;

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress_hash() {
		return address_hash;
	}
	public void setAddress_hash(String address_hash) {
		this.address_hash = address_hash;
	}
	public String getAppver() {
		return appver;
	}
	public void setAppver(String appver) {
		this.appver = appver;
	}

	public String getDownload() {
		return download;
	}
	public void setDownload(String download) {
		this.download = download;
	}
	/**
	 * Despite the is prefix, this returns the raw string rather than a boolean, so callers must
	 * compare the text themselves; it is null when never set.
	 */
	public String isForcelogin() {
		return forcelogin;
	}
	public void setForcelogin(String forcelogin) {
		this.forcelogin = forcelogin;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public String getOsreq() {
		return osreq;
	}
	public void setOsreq(String osreq) {
		this.osreq = osreq;
	}
}
