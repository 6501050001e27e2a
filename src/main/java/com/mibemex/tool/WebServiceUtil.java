/*
 * Calls methods of one SOAP web service in the SERVICE_NS namespace at the URL from SystemFields,
 * building a ksoap2 SOAP 1.1 request from a method name and its parameters. Three blocking
 * overloads return either the reply text or an error message as a String, and one of them also
 * posts connection errors to a Handler. Two asynchronous paths report through a WebResponse
 * callback tagged with the caller's flag: the PageTask AsyncTask, and the synchronized overload
 * that runs a worker thread and answers through a Handler. Both asynchronous paths parse the reply
 * with JSONUtil and read only its first map. The static finalHandler is shared between calls of
 * the Handler overload.
 */
package com.mibemex.tool;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mibemex.db.SystemFields;
import com.mibemex.netutils.Get_ID_util;
import com.utils.JSONUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Each method builds a new transport, SoapObject and envelope for every call, so apart from
 * finalHandler no request state is kept between calls.
 */
public class WebServiceUtil
{
    /**
     * Used as the namespace of every SoapObject and as the prefix of each SOAPAction, so method
     * "Login" is called with the action SERVICE_NS + "Login".
     */
    final static String SERVICE_NS = "http://Mibemex.com/";
    static String SERVICE_URL;
    static Context appContext;
    /**
     * Holds the Handler of the latest call to the asynchronous overload; each call replaces it,
     * and each worker thread copies it when it is created.
     */
    static Handler finalHandler=null;
    public static void setContext(Context cxt) {
        appContext = cxt;
    }

 
        

    /**
     * Blocking call that sends each map entry as a named parameter and returns the reply's text.
     * On failure it returns a message instead of throwing, so the caller always gets a String:
     * "Null" for an empty reply, a fixed message for refused connections, socket errors and
     * timeouts, the exception's localized message for other I/O or XML errors, and a generic
     * message for anything else. It holds the calling thread until the server answers or the
     * timeout ends.
     */
    public static String get_Service_ReturnStr(Map<String, Object> mapParams, 
            String strFunctionName)
    {
        String methodName = strFunctionName;

        // Unlike the other methods, the timeout comes from Get_ID_util instead of a fixed 5000 ms,
        // and the cast narrows it to int.
        HttpTransportSE ht = new HttpTransportSE(SystemFields.getSERVICE_URL(),
                (int) Get_ID_util.getsetNetTimeOut(false, null));
        // With debug on, ksoap2 keeps the raw request and response text on the transport.
        ht.debug = true;

        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        // 为方法的参数设值，有几个参数就写几个

        for (Map.Entry<String, Object> objParam : mapParams.entrySet())
        {
            // Parameters are added in the map's iteration order; a LinkedHashMap keeps insertion
            // order, while a HashMap gives no fixed order.
            soapObject.addProperty(objParam.getKey(), objParam.getValue());
        }

        // 110 = SOAP 1.1
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);

        envelope.bodyOut = soapObject;// 相当于envelope.setOutputSoapObject(soapObject);
        envelope.encodingStyle = "UTF-8";
        // dotNet tells ksoap2 to serialize parameters in the style .NET web services expect.
        envelope.dotNet = true;
        try
        {
            ht.call(SERVICE_NS + methodName, envelope);
            // A reply with no value returns the literal text "Null", which callers can only tell
            // apart from data by comparing strings.
            if (envelope.getResponse() != null)
            {
                SoapObject result = (SoapObject) envelope.bodyIn;
                System.out.println(result.getAttributeCount());
                return envelope.getResponse().toString();
            } else {
               String MsgErr= "Null";
               return MsgErr;
            }
        } catch (ConnectException e1)
        {
            // ConnectException extends SocketException, so this earlier catch takes refused
            // connections and the next one takes the remaining socket errors.
            String MsgErr= "网络没有打开";
            return MsgErr;
        } catch (SocketException e1)
        {
           
            String MsgErr= "无法连接到指定服务器,请检查服务器地址设置";
            return MsgErr;
        } catch (SocketTimeoutException e1)
        {
           
            // SocketTimeoutException extends InterruptedIOException, not SocketException, so
            // timeouts reach this catch rather than the one above.
            String MsgErr= "连接指定服务器超时,请检查服务器地址设置";
            return MsgErr;
        } catch (IOException e)
        {
            e.printStackTrace();
          // getLocalizedMessage may be null, so this path can return null to the caller.
          return e.getLocalizedMessage();
        } catch (XmlPullParserException e)
        {
            e.printStackTrace();
            return e.getLocalizedMessage();
        } catch (Exception ex)
        {
            ex.printStackTrace();
            // Also catches runtime failures raised inside the try, such as a ClassCastException
            // from the bodyIn cast.
            return "无法连接到指定服务器";
        }
    }
    
    /**
     * The constructor stores the method name, parameters, flag and callback, and the String
     * arguments given to execute are not read. doInBackground makes the call and sets ResultType,
     * then onPostExecute runs on the UI thread, reads ResultType and dispatches to the callback.
     * AsyncTask allows each instance to be executed only once.
     */
    public static class PageTask extends
            AsyncTask<String, Integer, String>
    {
        protected String strFunctionName = "";
        protected String MsgErr = "";
        /**
         * Success and Err are the two values of ResultType. ResultType starts at Err and becomes
         * Success only when a non-null reply arrives, so every other exit is reported as an error.
         */
        protected int Success=0;
        protected int Err=1;
        protected int ResultType =Err;
        /**
         * flag is handed back unchanged with every callback, which lets one WebResponse tell
         * several requests apart.
         */
        protected String flag ="";
        protected Map<String, Object> mapParams;
        protected WebResponse response;
 
        public PageTask(String strFunctionName, Map<String, Object> mapParams,String flag, WebResponse response )
        {
             
            
            this.mapParams = mapParams;
            this.strFunctionName = strFunctionName;
            this.response = response;
            this.flag =flag;
        }

        @Override
        // 第一步
        protected void onPreExecute()
        {
            super.onPreExecute(); 
        }
        @Override
        // 第二步
        protected String doInBackground(String... params)
        {
                // The timeout is a fixed 5000 ms.
                HttpTransportSE ht = new HttpTransportSE(
                        SystemFields.getSERVICE_URL(), 5000);
                ht.debug = true;

                  SoapObject soapObject = new SoapObject(SERVICE_NS, strFunctionName); 

                for (Map.Entry<String, Object> objParam : mapParams.entrySet())
                {
                    soapObject.addProperty(objParam.getKey(), objParam.getValue());
                }

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        110);

                envelope.bodyOut = soapObject;
                envelope.encodingStyle = "UTF-8";
                envelope.dotNet = true;
                try
                {
                    // TextUtils.isEmpty is true for null or "". SERVICE_NS is a non-empty
                    // constant, so only an empty function name takes this branch.
                    if (TextUtils.isEmpty(strFunctionName)
                            || TextUtils.isEmpty(SERVICE_NS))
                    {
                        MsgErr = "数据为空！";
                    } else
                    {  
                        ArrayList<HeaderProperty> headerPropertyArrayList = new ArrayList<HeaderProperty>();
                        // "Connection: close" asks the server to close the socket after replying,
                        // so each call uses a new connection.
                        headerPropertyArrayList.add(new HeaderProperty("Connection", "close"));
                        ht.call(SERVICE_NS + strFunctionName, envelope,headerPropertyArrayList);
                        if (envelope.getResponse() != null)
                        {
                            SoapObject result = (SoapObject) envelope.bodyIn;
                            System.out.println(result.getAttributeCount());
                          String  successback =envelope.getResponse().toString();
                            // Setting Success here is what makes onPostExecute parse the returned
                            // text, and AsyncTask makes doInBackground's writes visible to
                            // onPostExecute.
                            ResultType =Success;
                            return successback;
                        }
                    }
                } catch (ConnectException e1)
                {
                    MsgErr = "网络没有打开";
                } catch (SocketException e1)
                {
                   
                    MsgErr = "无法连接到指定服务器,请检查服务器地址设置";
                } catch (SocketTimeoutException e1)
                {
                   
                    MsgErr = "连接指定服务器超时,请检查服务器地址设置";
                } catch (IOException e)
                {
                    e.printStackTrace();
                    MsgErr =e.getLocalizedMessage();
                } catch (XmlPullParserException e)
                {
                    e.printStackTrace();
                    MsgErr =e.getLocalizedMessage();
                } 
            // Reached on an empty name, on a null reply and after any caught exception. For a null
            // reply MsgErr is still "", so the callback receives an empty message.
            ResultType =Err;
            return MsgErr;
        }

        @Override
        // 第三步
        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
        }

        @Override
        // 第四步
        protected void onPostExecute(String responseback)
        {
            super.onPostExecute(responseback);
            if(ResultType ==Success )
            {
                  String Msg ="";
               if (responseback!=null && !responseback.equals(""))
                {
                    try
                    {
                    // JSONUtil turns the reply into a list of maps, and only the first map is
                    // read. An empty list makes get(0) throw IndexOutOfBoundsException, which the
                    // catch below turns into an error callback.
                    List<Map<String, Object>> list = JSONUtil.listKeyLists_web(responseback);

                        if (list != null)
                        {
                            Map<String, Object> map = list.get(0);
                            if (map.containsKey("result"))
                            {
                                // The comparison is exact, so "True" succeeds while "true" or
                                // "False" goes to the error branch. A null value under "result"
                                // throws here and is caught below.
                                if (map.get("result").equals("True"))
                                {  
                                    response.onWebResponse(flag, map);
                                }
                                else
                                {
                                    // If there is no "Info" key, the concatenation yields the text
                                    // "null" instead of failing.
                                    Msg="" + map.get("Info");
                                    response.onWebErrorResponse(flag, Msg);
                                }
                            } else
                            {
                                Msg="WebService返回结果不存在result节点，系统无法识别";
                                response.onWebErrorResponse(flag, Msg);
                            }
                        } else
                        {
                            Msg="返回结果为空";
                            response.onWebErrorResponse(flag, Msg);
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace(); 
                        response.onWebErrorResponse(flag, e.getLocalizedMessage());
                    }
                } else
                {
                    Msg="返回结果为空";
                    response.onWebErrorResponse(flag, Msg);
                } 
            } else  if(ResultType ==Err )
            { 
                // The message produced by doInBackground is passed on unchanged, including an
                // empty one.
                response.onWebErrorResponse(flag, responseback);
            }
        }
    }
    
    /**
     * Asynchronous overload. It must be called on a thread with a Looper, usually the UI thread,
     * because new Handler() binds to the calling thread's Looper and throws otherwise; the
     * callbacks then run on that thread. A worker thread makes the SOAP call and posts either
     * what=100 with the reply under "success" or what=200 with an error under "err". Being
     * synchronized keeps the handler assignment and the thread's copy of it together, so two
     * concurrent callers do not swap handlers.
     */
    public synchronized static void get_Service_ReturnStr(final String flag, final Map<String, Object> mapParams,
            final String strFunctionName,final WebResponse response)
    {
          finalHandler = new Handler()
         {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                String Msg="";
                if (msg.what == 100)
                {
                    String responseback = msg.getData().getString("success");  
                    // Only null is rejected here, so an empty reply string still goes to JSONUtil,
                    // whereas PageTask also rejects "".
                    if (responseback!=null)
                    {
                        try
                        {
                        List<Map<String, Object>> list = JSONUtil.listKeyLists_web(responseback);

                            if (list != null)
                            {
                                Map<String, Object> map = list.get(0);
                                if (map.containsKey("result"))
                                {
                                    // The same rules apply as in PageTask.onPostExecute: only the
                                    // first map is read, an exact "True" means success, and a
                                    // missing "Info" gives "null".
                                    if (map.get("result").equals("True"))
                                    {  
                                        response.onWebResponse(flag, map);
                                    }
                                    else
                                    {
                                        Msg="" + map.get("Info");
                                        response.onWebErrorResponse(flag, Msg);
                                    }
                                } else
                                {
                                    Msg="WebService返回结果不存在result节点，系统无法识别";
                                    response.onWebErrorResponse(flag, Msg);
                                }
                            } else
                            {
                                Msg="返回结果为空";
                                response.onWebErrorResponse(flag, Msg);
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                            response.onWebErrorResponse(flag, e.getLocalizedMessage());
                        }
                    } else
                    {
                        Msg="返回结果为空";
                        response.onWebErrorResponse(flag, Msg);
                    } 
                } 
                else if (msg.what == 200)
                {
                    // A what value other than 100 or 200 is ignored and produces no callback.
                    String responsebackerr = msg.getData().getString("err");
                    response.onWebErrorResponse(flag, responsebackerr);
                }
            }
        };
        
      
                
                
          new Thread(new Runnable()
            {
            // Keeps the handler created for this call, so a later call does not take its replies.
            private final Handler finalHandler = WebServiceUtil.finalHandler;
            public void run()
            {
                String MsgErr = "";
                String methodName = strFunctionName;
                HttpTransportSE ht = new HttpTransportSE(
                        SystemFields.getSERVICE_URL(), 5000);
                ht.debug = true;

                  SoapObject soapObject = new SoapObject(SERVICE_NS, methodName); 

                for (Map.Entry<String, Object> objParam : mapParams.entrySet())
                {
                    soapObject.addProperty(objParam.getKey(), objParam.getValue());
                }

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        110);

                envelope.bodyOut = soapObject;// 相当于envelope.setOutputSoapObject(soapObject);
                envelope.encodingStyle = "UTF-8";
                envelope.dotNet = true;
                 
                Message msg =finalHandler.obtainMessage();
                try
                {
                    // Here an empty name and a null reply each get their own message, where
                    // PageTask reports "" for a null reply.
                    if (TextUtils.isEmpty(methodName)
                            || TextUtils.isEmpty(SERVICE_NS))
                    {
                        MsgErr = "方法名为空";
                       
                    } else
                    {  
                        ArrayList<HeaderProperty> headerPropertyArrayList = new ArrayList<HeaderProperty>();
                        headerPropertyArrayList.add(new HeaderProperty(
                        "Connection", "close"));
                        ht.call(SERVICE_NS + methodName, envelope,
                        headerPropertyArrayList);
                        if (envelope.getResponse() != null)
                        {
                            SoapObject result = (SoapObject) envelope.bodyIn;
                            System.out.println(result.getAttributeCount());
                          String  successback =envelope.getResponse().toString();
                            // On success the thread posts the reply and returns, so the error
                            // message below is sent only when no reply was posted.
                            if(finalHandler!=null)
                            {
                               msg =finalHandler.obtainMessage();
                                msg.getData().putString("success", successback);
                                msg.what = 100;
                                finalHandler.sendMessage(msg);
                                return ;
                            }
                             
                          
                        } else
                        {
                            MsgErr = "数据为空！";
                        }
                    }
                } catch (ConnectException e1)
                {
                    MsgErr = "网络没有打开";
                } catch (SocketException e1)
                {
                   
                    MsgErr = "无法连接到指定服务器,请检查服务器地址设置";
                } catch (SocketTimeoutException e1)
                {
                   
                    MsgErr = "连接指定服务器超时,请检查服务器地址设置";
                } catch (IOException e)
                {
                    e.printStackTrace();
                    MsgErr = e.getLocalizedMessage();
                } catch (XmlPullParserException e)
                {
                    e.printStackTrace();
                    MsgErr = e.getLocalizedMessage();
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                    // Unlike PageTask, runtime exceptions are caught as well and reported with a
                    // generic retry message, so a failure inside the call still produces a
                    // what=200 message.
                    MsgErr = "请求失败,请重试!";
                }
                if(finalHandler!=null)
                {
                   msg =finalHandler.obtainMessage();
                    msg.getData().putString("err", MsgErr);
                    msg.what = 200;
                    finalHandler.sendMessage(msg);
                }
            }
        
        }).start();   
    }

    /**
     * Blocking call that sends a single parameter named "QueryParamts" holding the given text. It
     * logs the URL, the parameter and the function name with Log.i. Its return rules match the
     * map-taking overload: the reply text, "Null", a fixed message per connection error, or an
     * exception's localized message.
     */
    public static String get_Service_ReturnStr(String QueryParamts,
            String FunctionName)
    {

        String methodName = FunctionName;

        HttpTransportSE ht = new HttpTransportSE(SystemFields.getSERVICE_URL(), 5000);
        ht.debug = true;
        Log.i("URL", SystemFields.getSERVICE_URL());
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName); 
        Log.i("QueryParamts", QueryParamts);
        Log.i("FunctionName", FunctionName);
        soapObject.addProperty("QueryParamts", QueryParamts);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);
        envelope.bodyOut = soapObject;// 相当于envelope.setOutputSoapObject(soapObject);
        envelope.encodingStyle = "UTF-8";
        envelope.dotNet = true;

        try
        {
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null)
            {
                SoapObject result = (SoapObject) envelope.bodyIn;
                System.out.println(result.getAttributeCount());
                return envelope.getResponse().toString();
            } else {
               return "Null";
            }

        } catch (ConnectException e1)
        {
            return "网络没有打开";
        } catch (SocketException e1)
        {
            return "无法连接到指定服务器,请检查服务器地址设置";
        } catch (SocketTimeoutException e1)
        {
            return "连接指定服务器超时,请检查服务器地址设置";
        } catch (IOException e)
        {
            e.printStackTrace();
            return e.getLocalizedMessage();
        } catch (XmlPullParserException e)
        {
            e.printStackTrace();
            return e.getLocalizedMessage();
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return "无法连接到指定服务器";
        }
    }

    /**
     * Builds the same single-parameter request as the overload above, blocking the calling thread.
     * For refused connections, other socket errors and timeouts it also sends mHandler a message
     * with what=2 and the fixed text in obj, while the method returns the exception's own
     * localized message. Other I/O and XML errors are only returned, and exceptions of other types
     * are not caught here.
     */
    public static String get_Service_ReturnStr(String QueryParamts,
            String FunctionName, final Handler mHandler)
    {

        String methodName = FunctionName;

        HttpTransportSE ht = new HttpTransportSE(SystemFields.getSERVICE_URL(), 5000);
        ht.debug = true;
        Log.i("URL", SystemFields.getSERVICE_URL());
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName); 
        Log.i("QueryParamts", QueryParamts);
        soapObject.addProperty("QueryParamts", QueryParamts);
        Log.i("FunctionName", FunctionName);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);
        envelope.bodyOut = soapObject;// 相当于envelope.setOutputSoapObject(soapObject);
        envelope.encodingStyle = "UTF-8";
        envelope.dotNet = true;
        Message msg = new Message();

        try
        {
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null)
            {
                SoapObject result = (SoapObject) envelope.bodyIn;
                System.out.println(result.getAttributeCount());
                return envelope.getResponse().toString();
            } else {
               return "Null";
            }

        } catch (ConnectException e1)
        {
            msg = new Message();
            msg.what = 2;
            msg.obj = "网络没有打开";
            // sendMessage queues the message for mHandler's Looper thread, so the handler code
            // runs there later while this method returns at once.
            mHandler.sendMessage(msg);
            return e1.getLocalizedMessage();
        } catch (SocketException e1)
        {
            msg = new Message();
            msg.what = 2;
            msg.obj = "无法连接到指定服务器,请检查服务器地址设置";
            mHandler.sendMessage(msg);
            return e1.getLocalizedMessage();
        } catch (SocketTimeoutException e1)
        {
            msg = new Message();
            msg.what = 2;
            msg.obj = "连接指定服务器超时,请检查服务器地址设置";
            mHandler.sendMessage(msg);
            return e1.getLocalizedMessage();
        } catch (IOException e)
        {
            e.printStackTrace();
            return e.getLocalizedMessage();
        } catch (XmlPullParserException e)
        {
            e.printStackTrace();
            return e.getLocalizedMessage();
        }
    }
}
