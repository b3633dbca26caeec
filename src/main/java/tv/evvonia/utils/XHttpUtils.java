/*
 * Sends xUtils HTTP GET and POST requests and turns each reply into EventBus events. Each request
 * is first signed: reflection reads the non-empty string properties of the RequestParams, and
 * their MD5 digest is attached as a "sign" parameter. The overloads that take a Context first
 * replace any existing progress dialog with a new one. An HttpCallback created per request then
 * posts the decoded ResponseEvent, or an error pair of events, and dismisses its dialog.
 */
package tv.evvonia.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

import tv.application.XpaiApplication;
import tv.evvonia.busevent.HttpErrorEvent;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.commonui.CustomProgressDialog;
import tv.evvonia.config.ErrorCodeUtil;
import tv.evvonia.exception.HttpExceptionHandler;
import tv.evvonia.response.BaseResponse;

/**
 * One instance keeps the last request's event, target class and dialog in fields. Each get or post
 * overwrites them; its HttpCallback takes them when the request is sent, so each reply goes to its
 * own request's event, class and dialog.
 */
public class XHttpUtils {

    private final String TAG = XHttpUtils.class.getSimpleName();

    private ResponseEvent responseEvent;

    /**
     * Only the overloads that take a Context assign this, so a later three-argument get or post
     * leaves the previous dialog here and its callback captures that one.
     */
    private CustomProgressDialog progressDialog;

    private Class<?> clazz;


    /**
     * Signs, records the event and target class, then sends. The callback is built after the
     * fields are set, so it captures this request's values.
     */
    public <T> void get(RequestParams params, Class<T> _clazz, ResponseEvent _event) {
        String sign = getSign(params);
        if (sign != null) {
            // The digest goes in as a body parameter under the key "sign"; when getSign returns
            // null the request goes unsigned.
            params.addBodyParameter("sign", sign);
        }
        responseEvent = _event;
        clazz = _clazz;
        x.http().get(params, new HttpCallback());
    }

    /**
     * A null message is passed through unchanged to the dialog constructor.
     */
    public <T> void get(RequestParams params, Class<T> _clazz, ResponseEvent _event, Context context) {
        get(params, _clazz, _event, context, null);
    }

    /**
     * Resolves the string resource through the context, so context must be non-null here.
     */
    public <T> void get(RequestParams params, Class<T> _clazz, ResponseEvent _event, Context context, int resId) {
        get(params, _clazz, _event, context, context.getString(resId));
    }

    /**
     * When context is null no dialog is made and the request goes out directly; otherwise a new
     * dialog replaces the current one before sending.
     */
    public <T> void get(RequestParams params, Class<T> _clazz, ResponseEvent _event, Context context, String message) {
        if (context != null) {
            // An existing dialog is closed if showing and cleared, then the method calls itself;
            // on that second pass the field is null, so the new dialog is created.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }
                progressDialog = null;
                get(params, _clazz, _event, context, message);
                return;
            }
            progressDialog = new CustomProgressDialog(context, message);
            // The dialog is created and stored even when the activity is finishing; it is only
            // shown if the activity is still active.
            Activity activity = (Activity) context;
            if (activity != null) {
                if (!activity.isFinishing()) {
                    progressDialog.show();
                }
            }
        }
        get(params, _clazz, _event);
    }

    /**
     * Same signing, state capture and callback flow as the three-argument get, but sent as a POST.
     */
    public <T> void post(RequestParams params, Class<T> _clazz, ResponseEvent _event) {
        String sign = getSign(params);
        if (sign != null) {
            params.addBodyParameter("sign", sign);
        }
        responseEvent = _event;
        clazz = _clazz;
        x.http().post(params, new HttpCallback());
    }

    public <T> void post(RequestParams params, Class<T> _clazz, ResponseEvent _event, Context context) {
        post(params, _clazz, _event, context, null);
    }

    public <T> void post(RequestParams params, Class<T> _clazz, ResponseEvent _event, Context context, int resId) {
        post(params, _clazz, _event, context, context.getString(resId));

    }

    /**
     * Same dialog replacement and re-entry as the matching get overload, ending in the
     * three-argument post.
     */
    public <T> void post(RequestParams params, Class<T> _clazz, ResponseEvent _event, Context context, String message) {
        if (context != null) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }
                progressDialog = null;
                post(params, _clazz, _event, context, message);
                return;
            }
            progressDialog = new CustomProgressDialog(context, message);
            Activity activity = (Activity) context;
            if (activity != null) {
                if (!activity.isFinishing()) {
                    progressDialog.show();
                }
            }
        }

        post(params, _clazz, _event);
    }

    /**
     * Callbacks pass their own captured dialog, so a newer request's dialog in the field is left
     * open.
     */
    private void dismissProgress(CustomProgressDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Concatenates name+value for each property whose getter yields a non-empty string. For
     * example, a property "uri" with value "x" adds "urix". Properties whose getter is missing or
     * fails count as null and are skipped.
     */
    private String getSign(RequestParams params) {
        String sign = "";
        String[] fieldNames = getFieldNames(params);
        for (String f : fieldNames) {
            String val = (String) getFieldValueByName(f, params);
            // 跳过值为空的字段
            if (val != null && !val.equals("")) {
                sign += f + val;
            }
        }
        // No usable property means no signature, and the caller then adds no sign parameter.
        if (sign.equals("")) {
            return null;
        }
        // A fixed salt string is appended before hashing, and the digest comes from xUtils' MD5
        // helper.
        return MD5.md5(sign + "SIGN_SALT_PLACEHOLDER");
    }

    /**
     * Reads only fields declared on the runtime class of the object, not inherited ones, and
     * prints each field's type to standard output.
     */
    private String[] getFieldNames(Object obj) {
        Field[] fields = obj.getClass().getDeclaredFields();
        String[] fieldNames = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            System.out.println(fields[i].getType());
            fieldNames[i] = fields[i].getName();
        }
        return fieldNames;
    }

    /**
     * Builds a bean getter name, e.g. "uri" becomes "getUri", and invokes it with no arguments.
     */
    private Object getFieldValueByName(String fieldName, Object obj) {
        try {
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = obj.getClass().getMethod(getter);
            return method.invoke(obj);
        } catch (Exception e) {
            // Any reflection failure is logged and reported as null, which getSign treats as an
            // empty value.
            Log.e("cat", e.getMessage());
            return null;
        }
    }

    /**
     * Per-request xUtils callback whose fields are filled at construction from the outer object.
     * Later requests changing those fields do not affect replies already in flight.
     */
    private class HttpCallback implements Callback.CommonCallback<String> {
        private final ResponseEvent responseEvent = XHttpUtils.this.responseEvent;
        private final Class<?> clazz = XHttpUtils.this.clazz;
        private final CustomProgressDialog progressDialog = XHttpUtils.this.progressDialog;

        @Override
        public void onSuccess(String result) {
            Log.e("XHTTP:", result);
            // Decodes the reply once as BaseResponse just to read the status code, then decodes it
            // again below into the requested class.
            BaseResponse baseBean = JSONUtils.fromJson(result, BaseResponse.class);
            // A code other than "200" retypes the event as error_type and posts an HttpErrorEvent
            // for the same target. The method still goes on to post the ResponseEvent.
            if (!baseBean.getCode().equals("200")) {
                responseEvent.setType("error_type");
                HttpErrorEvent httpErrorEvent = new HttpErrorEvent();
                httpErrorEvent.setTarget(responseEvent.getTarget());
                httpErrorEvent.setType("error_type");
                httpErrorEvent.setCode(baseBean.getCode());
                EventBus.getDefault().post(httpErrorEvent);
            }

            // The content is decoded into the class recorded for this request, and the code and
            // raw JSON are attached for subscribers.
            Object content = JSONUtils.fromJson(result, clazz);
            responseEvent.setContent(content);
            responseEvent.setCode(baseBean.getCode());
            responseEvent.setRawData(result);
            EventBus.getDefault()
                    .post(responseEvent);
            // onFinished dismisses again afterwards; dismissProgress only guards against null.
            dismissProgress(progressDialog);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The content of the event is not updated on this path; its type changes to
            // error_type and its code to the transport-failure code.
            responseEvent.setType("error_type");
            // The failed ResponseEvent is posted before the HttpErrorEvent, so its subscribers see
            // the failure first.
            responseEvent.setCode(ErrorCodeUtil.HTTP_ERROR[0]);
            Log.e("httpError", ex.getMessage());
            EventBus.getDefault()
                    .post(responseEvent);
            HttpErrorEvent httpErrorEvent = new HttpErrorEvent();
            httpErrorEvent.setTarget(responseEvent.getTarget());
            httpErrorEvent.setType("error_type");
            httpErrorEvent.setCode(ErrorCodeUtil.HTTP_ERROR[0]);
            EventBus.getDefault().post(httpErrorEvent);

            // The throwable is also passed to the app-wide exception handler as if uncaught on the
            // current thread.
            HttpExceptionHandler.getInstance(XpaiApplication.getInstance()).uncaughtException(Thread.currentThread(),ex);

            // A short network-error toast is shown on the application context, independent of any
            // activity.
            Toast.makeText(XpaiApplication.getInstance(),"网络异常，请检查您的网络设置!",Toast.LENGTH_SHORT).show();

            dismissProgress(progressDialog);
        }

        /**
         * Cancellation posts no events; it only logs and closes this request's dialog.
         */
        @Override
        public void onCancelled(Callback.CancelledException cex) {
            Log.d(TAG + ":onCancelled", cex.getMessage());
            dismissProgress(progressDialog);
        }

        /**
         * Runs after success, error or cancel, closing the dialog a second time where one of those
         * already did.
         */
        @Override
        public void onFinished() {
            Log.d(TAG, "onFinished");
            dismissProgress(progressDialog);
        }
    }

}
