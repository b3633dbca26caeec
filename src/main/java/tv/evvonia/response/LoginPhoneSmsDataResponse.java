package tv.evvonia.response;

/**
 * 发送短信验证码. No present code reads its data.
 */
public class LoginPhoneSmsDataResponse extends BaseResponse {
}
