/*
 * Parameters for the help/csa endpoint; with no fields of its own, it sends only what BaseParams
 * sets up.
 */
package tv.evvonia.params.help;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "help/csa")
public class HelpCsaParams extends BaseParams {


	public HelpCsaParams(Context mContext) {
		super(mContext);
	}

}
