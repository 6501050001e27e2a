/*
 * Sends HTTP requests through Volley or an HttpUtils wrapper, and SOAP calls through ksoap2,
 * handing each result to a callback interface. The static isSuccess flag links them: openDialog
 * clears it and closeDialog sets it again. While it is false, post, get and ksopNet return at
 * once, without sending anything or calling back. postNoDailog and loadOkData skip both the flag
 * and the dialog. get and loadOkData register lifecycle callbacks that cancel the pending call
 * when the calling activity is destroyed.
 */
package com.mibemex.netutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.DialogContal;
import com.mibemex.db.SystemFields;
import com.mibemex.logic.BaseActivityLifecycle;
import com.mibemex.model.ResponseData;
import com.mibemex.netutils.CallBack.DIYHttpCallBack;
import com.mibemex.tool.DialogUtil;
import com.mibemex.tool.Dialog_new;
import com.mibemex.tool.WebKosp2Response;
import com.utils.JSONUtil;
import com.utils.http.HttpUtils;
import com.utils.http.MySingleton;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class NetUtil {
	/**
	 * The one dialog shared by openmyDialog and closemyDialog.
	 */
	private static Dialog_new builder;

	/**
	 * Reads the configured timeout and delegates to the full post, passing the caller's title and
	 * key.
	 */
	public static synchronized void postUpData(final Response netPost, final Activity activity, String url1,
											   final Map<String, String> map, final String flag, String title, String key) {
		final long TIME_OUT = Get_ID_util.getsetNetTimeOut(false, null);
		NetUtil.post(netPost, activity, url1, map, flag, title, TIME_OUT, key);
	}

	/**
	 * Uses the default loading title and a null key, so the callbacks receive null as the key.
	 */
	static public synchronized void post(final Response netPost, final Activity activity,
										 final String url1, final Map<String, String> map, final String flag) {
		final long TIME_OUT = Get_ID_util.getsetNetTimeOut(false, null);
		post(netPost, activity, url1, map, flag, "加载中......", TIME_OUT, null);
	}

	static public synchronized void postPrint(final Response netPost, final Activity activity,
											  final String url1, final Map<String, String> map, final String flag, String key) {
		final long TIME_OUT = Get_ID_util.getsetNetTimeOut(false, null);
		post(netPost, activity, url1, map, flag, "加载中......", TIME_OUT, key);
	}

	static public synchronized void post(final Response netPost, final Activity activity,
										 final String url1, final Map<String, String> map, final String flag,
										 String title) {
		final long TIME_OUT = Get_ID_util.getsetNetTimeOut(false, null);
		post(netPost, activity, url1, map, flag, title, TIME_OUT, null);
	}

	/**
	 * The full form that every post overload delegates to. Both listeners close the dialog before
	 * calling netPost. That order also resets isSuccess, so the callback itself can start the next
	 * request.
	 */
	static public synchronized void post(final Response netPost,
										 final Activity activity, final String   url ,
										 final Map<String, String> map,
										 final String flag, String loadtitle, long timeOut, final String key) {
		// Drops this request while another dialog-backed one is still open.
		if (!isSuccess) {
			return;
		}

		Log.i("posturl" ,url);
		openDialog(activity, loadtitle, flag);
		RequestQueue mQueue = MySingleton.getInstance(activity.getApplicationContext()).getRequestQueue();
//post 方法
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						closeDialog(activity, flag);
						netPost.onPostResponse(flag, response, key);
					}
				},
				new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						closeDialog(activity, flag);
						netPost.onErrorResponse(flag, map, url, error, key);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Volley sends this map as the form-encoded POST body.
				return map;
			}
		};
		postRequest.setShouldCache(false);
		// Uses the timeout in milliseconds, one retry and a backoff multiplier of 1.0. With a
		// 10000 ms timeout, the retry waits up to 20000 ms, because Volley adds the timeout times
		// the multiplier on each retry.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				(int) timeOut, 1, 1.0f));

		mQueue.add(postRequest);

	}

	/**
	 * The same Volley POST, but without the dialog or the isSuccess check, so it runs even while
	 * another request is open. The callbacks get an empty key.
	 */
	static public synchronized void postNoDailog(final Response netPost,
												 final Context activity, final String url,
												 final Map<String, String> map, final String flag) {


		RequestQueue mQueue = MySingleton.getInstance(activity.getApplicationContext()).getRequestQueue();
//post 方法
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						netPost.onPostResponse(flag, response, "");
					}
				},
				new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						netPost.onErrorResponse(flag, map, url, error, "");
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return map;
			}
		};
		long TIME_OUT = Get_ID_util.getsetNetTimeOut(false, null);
		postRequest.setShouldCache(false);
		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				(int) TIME_OUT, 1, 1.0f));
		mQueue.add(postRequest);

	}

	static public synchronized void get(final Response netPost, final Activity activity,
										final String url, final Map strMap, final String flag,
										final String title, boolean isShouldCache) {
		Log.e("get url",url);
		if (!isSuccess) {
			return;
		}
		openDialog(activity, title, flag);
		// getHttpDefalConfig prefixes the server address when the url is relative. isShouldCache
		// decides whether the response may be cached.
		final HttpUtils httpUtils = getHttpDefalConfig(strMap, activity, url, HttpUtils.HttpMethodType.GET).cache(isShouldCache);

		httpUtils.request(new DIYHttpCallBack() {
			@Override
			public void onFailure(Exception e) {
				super.onFailure(e);
				if (netPost != null)
					netPost.onErrorResponse(flag, strMap, url, e, "");
				closeDialog(activity, flag);
			}

			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				// If the caller's onResponse throws, the exception is passed on as an
				// onErrorResponse call. The finally block closes the dialog in both cases.
				try {
					netPost.onResponse(flag, json);
				} catch (Exception e) {
					e.printStackTrace();
					netPost.onErrorResponse(flag, strMap, url, e, "");
				} finally {
					closeDialog(activity, flag);
				}
			}
		});
		// When this activity is destroyed, cancels the calls tagged with its class and then
		// unregisters itself.
		BaseActivityLifecycle activityLifecycle = new BaseActivityLifecycle() {
			@Override
			public void onActivityDestroyed(Activity activity1) {
				if (activity == activity1) {
					if (httpUtils != null) {
						Log.e("NetUtil", "取消了事件");
						httpUtils.cancelCall(activity.getClass());
					}
					activity.getApplication().unregisterActivityLifecycleCallbacks(this);
				}
				super.onActivityDestroyed(activity);
			}
		};
		activity.getApplication().registerActivityLifecycleCallbacks(activityLifecycle);

	}


	public static synchronized void ksopNet(final WebKosp2Response webKosp2Response, final Activity activity,
											final String strFunctionName, final Map<String, Object> mapParams, final String flag, String loadtitle) {
		final String NAMESPACE = "http://soap-service.example/";// 命名空间
		if (!isSuccess) {
			return;
		}
		openDialog(activity, loadtitle, flag);
		// The SOAP call runs on a new thread. err and json are fields of this Runnable, so the
		// UI-thread runnable in the finally block can read them after the call.
		new Thread(new Runnable() {
			String err = "";
			String json = "";

			public void run() {
				try {
					// 1、创建SoapObject对象
					SoapObject request = new SoapObject(NAMESPACE, strFunctionName);
					// 2、向SoapObject中添加调用的参数（可以没有）
					for (Map.Entry<String, Object> objParam : mapParams.entrySet()) {
						// Each map entry becomes a SOAP parameter named by its key. An empty map
						// sends the call with no parameters.
						request.addProperty(objParam.getKey(), objParam.getValue());
					}
					// 3、生成调用WebService方法的SOAP请求信息,并构造SoapSerializationEnvelope对象
					SoapSerializationEnvelope envelope = HttpTools.getInstanceSoap(110);
					envelope.bodyOut = request;// 由于是发送请求，所以以用bodyOut发送，如果是获取返回信息用的则需要设置bodyIn
					envelope.encodingStyle = "UTF-8";//设置编码格式
					envelope.dotNet = true;

					// 进行网络连接
					HttpTransportSE ht = new HttpTransportSE(SystemFields.getSERVICE_URL(), (int) Get_ID_util.getsetNetTimeOut(false, null));
					//调用 HttpTransportSE 相关类
					ht.debug = true;
					List<HeaderProperty> headerList = new ArrayList<>();
					HeaderProperty header = new HeaderProperty("Authorization", "Basic" + Base64.encode("UTF-8".getBytes()));
					headerList.add(header);
					// 调用WebService，需要传递的是soapAction和envelope
					ht.call(NAMESPACE + strFunctionName, envelope, headerList);

					SoapObject result = (SoapObject) envelope.bodyIn;

					// Only the first property of the response body is used, converted to a string.
					// A result with no properties becomes an error message instead.
					if (null != envelope && result.getPropertyCount() > 0) {
						Object ok = result.getProperty(0);// 取返回结果的第一个属性
						json = ok.toString();
					} else {
						err = "获取数据为空！";
					}
				} catch (ConnectException e) {
					// ConnectException is caught before its superclass SocketException, so a
					// refused connection gets its own message. Other IO and XML parse failures
					// report the exception's localized text, and anything else a fixed message.
					err = "网络没有打开";
				} catch (SocketException e) {
					err = "无法连接到指定服务器,请检查服务器地址设置";
				} catch (SocketTimeoutException e) {
					err = "连接指定服务器超时,请检查服务器地址设置";
				} catch (IOException e) {
					e.printStackTrace();
					err = e.getLocalizedMessage();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					err = e.getLocalizedMessage();
				} catch (Exception e) {
					e.printStackTrace();
					err = "获取数据失败!";
				} finally {
					// Whatever the outcome, the dialog is closed and exactly one of the two
					// callbacks runs, on the UI thread.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							closeDialog(activity, flag);
							// The reply goes to onWebResponse, any failure's text to onWebErrorResponse.
							if (err.isEmpty()) {
								webKosp2Response.onWebResponse(json, flag);
							} else {
								webKosp2Response.onWebErrorResponse(flag, err);
							}
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Clears isSuccess before showing, so the guard in post, get and ksopNet holds from here until
	 * closeDialog runs. An empty title is replaced by the default loading text.
	 */
	public static synchronized void openDialog(final Activity activity, String loadtitle, String flag) {
		try {
			isSuccess = false;
			String loadtext;
			if (loadtitle.isEmpty()) {
				loadtext = "数据加载中...";
			} else loadtext = loadtitle;

			DialogContal.dialg58(activity, loadtext, flag);
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.ShowAlertDialogErr(activity, e);
		}
	}

	public static void close58(String flag) {
		DialogContal.close58(flag);
	}

	private static boolean isSuccess = true;

	/**
	 * Sets isSuccess again so the next request can start, then closes the dialog opened for flag.
	 */
	public static synchronized void closeDialog(Activity activity, String flag) {
		isSuccess = true;
		close58(flag);

	}

	public static synchronized void openmyDialog(final Activity activity) {
		// A new dialog is created only when none exists or the current one is not showing. An
		// existing showing one is left as is.
		if (builder != null) {
			if (!builder.isShowing()) {
				builder = new Dialog_new(activity);
				builder.show();
			}
		} else {
			builder = new Dialog_new(activity);
			builder.show();
		}
	}

	/**
	 * builder stays set after cancelling, so openmyDialog replaces it later once it is no longer
	 * showing.
	 */
	public static synchronized void closemyDialog(Activity activity) {
		if (builder != null && builder.isShowing()) {
			builder.cancel();
		}
	}

	/**
	 * Every loadOkData call overwrites this field. The destroy callbacks read it only when they
	 * fire, so they use the instance stored by the latest loadOkData call.
	 */
	private static HttpUtils httpUtils;

	/**
	 * 返回OKHttpUtlis
	 *
	 * @return
	 */
	public static HttpUtils getHttpDefalConfig(final Map<String, String> strMap, Context context, String methodName, HttpUtils.HttpMethodType type) {

		if (!methodName.contains("http://") && !methodName.contains("https://")) {
			String ip = APIConst.PostIP(context);
			methodName = ip + methodName;

		}
		if (type == HttpUtils.HttpMethodType.POST) {
			return EHttpUtils.with(context).post().url(methodName).params(strMap);

		}
		return EHttpUtils.with(context).get().url(methodName).params(strMap);
	}


	/**
	 * A default onResponse. It shows onException's message in an error dialog and leaves onSuccess
	 * and onClose empty, so subclasses override only what they need.
	 */
	public static class OnResp<T> implements NetUtil.onResponse<T> {
		private Context mContext;
		public OnResp(Context mContext) {
			this.mContext=mContext;
		}
		@Override
		public void onSuccess(List<T> data, String msg) {
		}

		@Override
		public void onException(String msg) {
			DialogUtil.ShowAlertDialogErr(mContext, msg);
		}

		@Override
		public void onClose() {
		}
	}

	/**
	 * Callbacks for loadOkData: onSuccess gets the parsed list and message, onException gets a
	 * server or parse error message, and onClose runs after a failed request.
	 */
	public interface onResponse<T> {
		void onSuccess(List<T> data, String msg);

		void onException(String msg);

		void onClose();

	}

	/**
	 * 通用json解析
	 *
	 * @param <T>
	 * @param httpMethodType 请求方式
	 * @param strMap         url参数
	 * @param methodName     url
	 * @param t              json解析的目标类型
	 */
	public static <T extends ResponseData> void loadOkData(final Activity context, final HttpUtils.HttpMethodType httpMethodType, final Map<String, String> strMap, final String methodName,
														   final Class<T> t, final NetUtil.onResponse<T> onResponse) {
		if (HttpUtils.HttpMethodType.POST == httpMethodType) {
			httpUtils = getHttpDefalConfig(strMap, context, methodName, HttpUtils.HttpMethodType.POST);
		} else {
			httpUtils = getHttpDefalConfig(strMap, context, methodName, HttpUtils.HttpMethodType.GET);
		}
		httpUtils.request(new DIYHttpCallBack() {
			@Override
			public void onFailure(Exception e) {
				// Failures for urls containing GetVersionInfo skip the base class's failure
				// handling. onClose still runs for every failure when a callback is given.
				if (!methodName.contains("GetVersionInfo")) {
					super.onFailure(e);
				}
				if (onResponse != null) {
					onResponse.onClose();
				}
			}

			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				// A null or empty body ends here, with no callback at all.
				if (json == null || "".equals(json)) {
					return;
				}
				try {
					ResponseData message = JSONUtil.parse(json, t);
					// A result code of "1" counts as a server-side error, and its message goes to
					// onException. Any other code, including null, counts as success, and the
					// result list goes to onSuccess.
					if ("1".equals(message.getResultCode())) {
						if (onResponse != null) {
							onResponse.onException(message.getResultMsg());
						}
					} else {
						List<T> listData = message.getResultDt();
						if (onResponse != null) {
							onResponse.onSuccess(listData, message.getResultMsg());
						}
					}
				} catch (Exception e) {
					// A parse failure also goes to onException, with the exception's message.
					e.printStackTrace();
					if (onResponse != null) {
						onResponse.onException(e.getLocalizedMessage());
					}
				}
			}
		});
		// Unregisters when this context is destroyed, and cancels the call then.
		Application.ActivityLifecycleCallbacks activityLifecycle = new BaseActivityLifecycle() {
			@Override
			public void onActivityDestroyed(Activity activity) {
				if (context == activity) {
					if (httpUtils != null) {
						Log.e("NetUtil", "取消了事件");
						httpUtils.cancelCall(context.getClass());
					}
					context.getApplication().unregisterActivityLifecycleCallbacks(this);
				}
				super.onActivityDestroyed(activity);
			}
		};
		context.getApplication().registerActivityLifecycleCallbacks(activityLifecycle);

	}
}
