/*
 * Parameters for the report endpoint on a fixed host, with public String fields for one log
 * entry's metadata.
 */
package tv.evvonia.params.log;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "http://203.0.113.10", path = "report")
public class LogParams extends BaseParams {

	public LogParams(Context mContext) {
		super(mContext);
		// Runs after super(mContext), so it lists the headers BaseParams already added, each
		// logged at debug level under the tag xxx.
		List<Header> headers = this.getHeaders();
		for (Header header : headers) {
			Log.d("xxx", header.key + " = " + header.value);
		}
	}

	public String ca ;// 渠道号
	public String pl ;// 系统类型
	public String dv;// 设备型号
	public String wf;// wifi 是否连接
	public String av;// app 版本
	public String tag ;// 日志级别
	public String msg ;// 信息
	public String uid;// 用户 id
	public String ts ;// 时间戳

}
