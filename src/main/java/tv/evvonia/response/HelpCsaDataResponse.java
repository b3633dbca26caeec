package tv.evvonia.response;

/**
 * 常见问题. No present code reads its data.
 */
public class HelpCsaDataResponse extends BaseResponse {
}
