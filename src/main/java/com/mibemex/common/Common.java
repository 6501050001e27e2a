/*
 * Static helpers shared across the app: reading one tag's text from an XML string, reading an
 * asset file, showing centered toasts with a sound, formatting numbers, building sheet numbers and
 * turning loose values into strings or doubles. The sound methods share one MediaPlayer field,
 * releasing the old player before creating, preparing and starting a new one. The conversions
 * chain, with NulltoOne built on NulltoZero and NulltoZero on NulltoEmpty.
 */
package com.mibemex.common;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.mibemex.db.Query;
import com.mibemex.db.SystemFields;
import com.dorlania.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Common {
	/**
	 * Shared by every toast and sound method here; releasePlayer frees it before each replacement,
	 * so at most one player is held.
	 */
	public static MediaPlayer mediaPlayer;	
	
	/**
	 * 返回XML文件中KEY的内容
	 */
	public static String getXMLKeyString(String xml, String Key) {
		StringBuffer buffer = new StringBuffer();
		try {
			// 创建DocumentBuilderFactory对象
			DocumentBuilderFactory domFact = DocumentBuilderFactory
					.newInstance();
			// 创建DocumentBuilder对象
			DocumentBuilder domBuilder = domFact.newDocumentBuilder();
			// 将字符串转为IO流
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			// 通过解析IO流获得dom对象
			Document domDoc = domBuilder.parse(is);
			// 得到xml的根节点
			Element root = domDoc.getDocumentElement();
			// 得到root标记下面的Key标记
			Element raw = (Element) root.getElementsByTagName(Key).item(0);

			// Only the first matching element under the root is read; if none exists, item(0) is
			// null and the resulting exception sends control to the fallback below.
			return raw.getTextContent();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the result is a newline, the prefix 【ALL】 and the whole input, not an
			// empty string.
			buffer.append("\n");
			buffer.append("【ALL】" + xml);
		}
		return buffer.toString();
	}

	/**
	 * 读取制定路径下的 assets文件夹下的文件内容
	 * @param mFilePath 文件路径
	 * @param mEncode : 文件再读取的时候的编码
	 * @param context :　传递过来的上下文环境
	 * @return
	 */	
	public static String readFile(String mFilePath,String mEncode,Context context){   
        InputStream in = null;
        String Res="";         
        try{   
             in = context.getAssets().open(mFilePath);   
            // 获取文件的字节数    
            int lenght = in.available();   
            //创建byte数组    
            byte[] buffer = new byte[lenght];   
            
            // 将文件中的数据写到字节数组中    
            in.read(buffer,0,lenght);  

            // The buffer is sized by available() and filled by one read call before decoding with
            // mEncode; if opening, reading or decoding throws, the empty string is returned.
            Res =new String(buffer,mEncode);   
        }catch(Exception e){   
            e.printStackTrace();   
        }finally{
            if(in!=null){
                try{
                    in.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return Res;   
    }
    
    /**
     * toast提示默认播放声音
     * @param context
     * @param Str
     */
    public static void toast(Context context, String Str) {
    	try {
			releasePlayer();
			mediaPlayer = MediaPlayer.create(context, R.raw.tips);
			mediaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// start is called outside the try, so it still runs when prepare threw one of the caught
		// exceptions.
		mediaPlayer.start();    	
    	Toast toast = Toast.makeText(context, Str, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
    }
    //带toast是否显示时间
    public static void toast(Context context, String Str,boolean Flag) {
    	try {
			releasePlayer();
			mediaPlayer = MediaPlayer.create(context, R.raw.tips);
			mediaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mediaPlayer.start();      	
    	Toast toast;
    	// Flag true gives the long toast duration, false the short one.
    	if(Flag)
    		toast = Toast.makeText(context, Str, Toast.LENGTH_LONG);
    	else
    		toast = Toast.makeText(context, Str, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
    }
    
    public static void toastError(Context context, String prompt){
    	// Error toasts play the alert sound and stay up for the long duration; tip toasts below
    	// use the tip sound and the short duration.
    	PlaySound(context,SystemFields.SoundEnum.SOUNDENUM_ERROR);    	
    	Toast toast = Toast.makeText(context, prompt, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}  
    public static void toastTip(Context context, String prompt){
    	PlaySound(context,SystemFields.SoundEnum.SOUNDENUM_TIP);    	
    	Toast toast = Toast.makeText(context, prompt, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}  
    
    /**
     * 播放声音
     * @param context
     * @param PlayName
     */
    public static void PlaySound(Context context,SystemFields.SoundEnum PlayName){
	 	try {
			// Only the two listed cases replace the player; any other value leaves mediaPlayer
			// unchanged before it is prepared and started.
			switch(PlayName){
				case SOUNDENUM_ERROR:	
					releasePlayer();
					mediaPlayer = MediaPlayer.create(context, R.raw.alert);
					break;
				case SOUNDENUM_TIP:
					releasePlayer();
					mediaPlayer = MediaPlayer.create(context, R.raw.tips);
					break;
				default:
					break;
			}
			mediaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mediaPlayer.start(); 
    }   
    /*************************全局转换******************************************/
  //格式化double为String
    public static String FormatDoubleQua(double Qua){
		DecimalFormat df=new DecimalFormat("#.##");  
		//整数时不带小数部分
		String Value=null;
		// Whole numbers print without decimals, e.g. 3.0 gives 3; others go through #.##, so 2.456
		// gives 2.46 and 2.5 gives 2.5.
		double TempQua=Math.floor(Qua);
		if(TempQua!=Qua)
			Value= df.format(Qua);
		else
			Value=""+(int)Qua;
		return Value;
	}
    public static String FormatDoubleQua(String TmpQua){
		DecimalFormat df=new DecimalFormat("#.##");  
		// Text that is null, the word null or not numeric becomes 0 and formats as 0.
		double Qua=NulltoZero(TmpQua);
		//整数时不带小数部分
		String Value=null;
		double TempQua=Math.floor(Qua);
		if(TempQua!=Qua)
			Value= df.format(Qua);
		else
			Value=""+(int)Qua;
		return Value;
	}
    
    //生成单号
    public static String getSheetID(){
		// The result is the yyMMdd date, then S, the computer ID padded to two digits, then
		// HHmmss; e.g. computer ID 3 at 14:05:09 ends in S03140509.
		Date date = new Date(System.currentTimeMillis());  
		SimpleDateFormat simpleDateFormat =   
			new SimpleDateFormat("yyMMdd");  
		String SheetID = simpleDateFormat.format(date);  
		simpleDateFormat =   
			new SimpleDateFormat("HHmmss");  
		String ComputerID = String.format("%02d", (int)NulltoZero(SystemFields.mComputer.getComputerID()));
		SheetID+="S"+ComputerID+simpleDateFormat.format(date);
		return SheetID;
	}
    public static String getSheetID(String SheetName,Context context){
    	Query query=new Query(context);
    	String SheetID="1";
    	// 转义单引号，防止SQL注入
    	String safeSheetName=SheetName==null?null:SheetName.replace("'", "''");
    	// SheetID is selected twice, once aliased _id, so column 1 read below is the plain
    	// SheetID.
    	Cursor cursor= query.getCursor("SELECT SheetID as _id,SheetID FROM SheetNo WHERE SheetName='"+safeSheetName+"'",null);
    	// A name seen for the first time is stored with counter 1 and 1 is returned; otherwise the
    	// stored value is incremented, saved and returned, e.g. stored 7 returns 8.
    	if(cursor.getCount()<=0){
    		query.executeSQL("INSERT INTO SheetNo(SheetName,SheetID) VALUES('"+safeSheetName+"','"+"1"+"')");
    	}    	
    	else{
    		cursor.moveToFirst();
    		Log.i("Cursor", cursor.getCount()+"");
    		Log.i("Cursor", cursor.getColumnCount()+"");
    		Log.i("Cursor", cursor.getColumnName(1));
    		SheetID=cursor.getString(1);
    		SheetID=(Integer.parseInt(SheetID)+1)+"";
    		query.executeSQL("UPDATE SheetNo SET SheetID='"+SheetID+"' WHERE SheetName='"+safeSheetName+"'");
    	}
    	cursor.close();
    	return SheetID;
    }
    //获取日期
    public static  String getDate(){
		Date date = new Date(System.currentTimeMillis());  
		SimpleDateFormat simpleDateFormat =   
			new SimpleDateFormat("yyyy-MM-dd");     
		return simpleDateFormat.format(date);
	}
    //Object转String
    public static String NulltoEmpty(Object objString){
		String strValue="";
		try{
			if(objString==null ||objString.equals("null"))
				return "";
			strValue=objString.toString();
			// Either branch yields the toString text, so any non-null input other than the text
			// null returns its toString.
			if(strValue!="")
				return objString.toString();
			
		}catch(Exception e){
			strValue="";
		}
		return strValue;
	}
	private String getPackageName() {
		return null;
	}
	private static void releasePlayer() {
		// Does nothing when no player exists; the field is nulled after release so the released
		// player is not used again.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	public static double NulltoZero(Object objString){
		double intValue=0;
		try{
			String strValue=Common.NulltoEmpty(objString);
			intValue=Double.parseDouble(strValue);
		}catch(Exception e){
			intValue=0.00;
		}
		return intValue;
	}
    public static double NulltoOne(Object objString){
		double intValue=0;
		intValue=Common.NulltoZero(objString);
		// Zero results, including null and unparseable input, become 1, e.g. "0" or "abc" give 1.0
		// while "2.5" gives 2.5.
		if(intValue==0.00)
			intValue=1.00;
		return intValue;
	}
}
