/*
 * Describes one live broadcast room as strings and keeps one shared current room in a static
 * field. The strings cover host image and nickname, location and coordinate, room number, video
 * id, start and end timestamps, several counts, status flags and a cover image. Callers fill
 * fields through setters and read them back unchanged. The one exception is the room number, which
 * is parsed to an int on each read.
 */
package tv.evvonia.bean;

import java.io.Serializable;

public class LiveBean implements Serializable{
	/**
	 * This starts as an empty bean rather than null, so getNowLiveBean returns an instance with
	 * all-null fields until setNowLiveBean replaces it. The static is shared by every caller in
	 * the process, and setNowLiveBean swaps it without any locking.
	 */
	private static LiveBean nowLiveBean=new LiveBean();
	private String headimage;
	private String location;
	private String roomnum;
	private String video_id;
	private String begin_ts;
	private String dealnum;
	private String groupid;
	private String subject;
	private String status;
	private String amount;
	private String nickname;
	private String totalnum;
	private String owner_id;
	private String video_enabled;
	private String video_is_ready;
	private String end_ts;
	private String id;
	private String viewernum;
	private String coordinate;
	private String coverimage;

	public static LiveBean getNowLiveBean() {
		return nowLiveBean;
	}
	public static void setNowLiveBean(LiveBean nowLiveBean) {
		LiveBean.nowLiveBean = nowLiveBean;
	}
	public String getVideo_id() {
		return video_id;
	}
	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getCoverimage() {
		return coverimage;
	}
	public void setCoverimage(String coverimage) {
		this.coverimage = coverimage;
	}
	public String getDealnum() {
		return dealnum;
	}
	public void setDealnum(String dealnum) {
		this.dealnum = dealnum;
	}
	public String getHeadimage() {
		return headimage;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getOwner_id() {
		return owner_id;
	}
	public void setOwner_id(String owner_id) {
		this.owner_id = owner_id;
	}
	/**
	 * The room number is kept as the received string and parsed on every read. For example, "1203"
	 * yields 1203 and null yields 0. An empty or non-numeric string such as "12a", or a number
	 * beyond int range, makes Integer.parseInt throw NumberFormatException.
	 */
	public int getRoomnum() {
		return roomnum != null ? Integer.parseInt(roomnum) : 0;
	}
	/**
	 * This stores the string unchecked, so a bad value only fails later, when getRoomnum parses
	 * it.
	 */
	public void setRoomnum(String roomnum) {
		this.roomnum = roomnum;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getTotalnum() {
		return totalnum;
	}
	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}
	public String getViewernum() {
		return viewernum;
	}
	public void setViewernum(String viewernum) {
		this.viewernum = viewernum;
	}
	public String getBegin_ts() {
		return begin_ts;
	}
	public void setBegin_ts(String begin_ts) {
		this.begin_ts = begin_ts;
	}
	public String getCoordinate() {
		return coordinate;
	}
	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}
	public String getEnd_ts() {
		return end_ts;
	}
	public void setEnd_ts(String end_ts) {
		this.end_ts = end_ts;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getVideo_enabled() {
		return video_enabled;
	}
	public void setVideo_enabled(String video_enabled) {
		this.video_enabled = video_enabled;
	}
	public String getVideo_is_ready() {
		return video_is_ready;
	}
	public void setVideo_is_ready(String video_is_ready) {
		this.video_is_ready = video_is_ready;
	}
}
