/*
 * Persists client settings and login data in the private "smarthome" SharedPreferences file
 * through one process-wide instance. getInstance must be called first. It builds the object from
 * the application context, and every later save or get goes through the same preferences object
 * and its single shared Editor. Each save writes one key and commits right away, so a read that
 * follows sees the new value. The getters return fixed defaults when a key was never saved.
 */
package com.fenritia.smarthome.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用来处理客户端信息存储的类
 */
public class MessageSharedPreferences {

	/**
	 * Created lazily by getInstance and then reused for the life of the process.
	 */
	private static MessageSharedPreferences messageSharedPreferences; // 声明一个类对象
	private SharedPreferences mySharedPreferences ; // 声明一个SharedPreferences对象
	/**
	 * One Editor is reused for every save; each save puts a single key and commits it immediately,
	 * so no change waits for a later commit.
	 */
	private SharedPreferences.Editor editor;// 声明一个Editor对象
	/***********************************************************************
	 * 构造方法把他私有化，不允许建立类对象
	 ***********************************************************************/
	private MessageSharedPreferences(Context context) {
		mySharedPreferences = context.getSharedPreferences("smarthome",
				Context.MODE_PRIVATE);
		editor = mySharedPreferences.edit();
	}

	/***********************************************************************
	 * 实例化一个该sharedpreference对象
	 **********************************************************************/
	public static MessageSharedPreferences getInstance(Context context) {
		if (messageSharedPreferences == null) {
			// Uses the application context, so the singleton does not keep the caller's Activity
			// or Service alive.
			messageSharedPreferences = new MessageSharedPreferences(
					context.getApplicationContext());
		}
		return messageSharedPreferences;
	}
	/***********************************************************************
	 * 获取客户服务器端的ip地址
	 **********************************************************************/
	public String getIp(){
		// Falls back to the loopback address when no ip has been saved.
		return mySharedPreferences.getString("ip", "127.0.0.1");
	}
	/***********************************************************************
	 * 存储客服端服务器的ip地址
	 **********************************************************************/
	public void saveIp(String ip){
		editor.putString("ip",ip);
		// commit writes to disk synchronously on the calling thread and returns whether it
		// succeeded; that result is not checked here.
		editor.commit();
	}
	/***********************************************************************
	 * 获取服务器端的Port号
	 **********************************************************************/
	public int getPort(){
		// Returns 10960 when no port has been saved.
		return mySharedPreferences.getInt("port", 10960);
	}
	/***********************************************************************
	 * 存储服务器端的port号
	 **********************************************************************/
	public void savePort(int port){
		editor.putInt("port",port);
		editor.commit();
	}
	/***********************************************************************
	 * 存储使用者的用户名
	 **********************************************************************/
	public void saveUserName(String username){
		editor.putString("username",username);
		editor.commit();
	}

	/***********************************************************************
	 * 获取使用者的用户名
	 **********************************************************************/
	public String  getUserName(){
		// Returns an empty string rather than null when no user name has been saved, so callers
		// can test it with isEmpty.
		return mySharedPreferences.getString("username","");
	}
	/***********************************************************************
	 * 存储使用者的密码
	 **********************************************************************/
	public void savePassWord(String password){
		editor.putString("password",password);
		editor.commit();
	}

	/***********************************************************************
	 * 获取使用者的密码
	 **********************************************************************/
	public String  getPassWord(){
		return mySharedPreferences.getString("password","");
	}
	/***********************************************************************
	 * 存储被控设备的id
	 **********************************************************************/
	public void saveServerId(long serverId){
		editor.putLong("serverId",serverId);
		editor.commit();
	}

	/***********************************************************************
	 * 获取被控设备的id
	 **********************************************************************/
	public Long getServerId(){
		// The value is read as a primitive long with default 0 and boxed to Long, so this never
		// returns null; 0 means no device id is stored.
		return mySharedPreferences.getLong("serverId", 0L);
	}
	/***********************************************************************
	 * 存储邮箱信息
	 **********************************************************************/
	public void saveMail(String mail){
		editor.putString("mail",mail);
		editor.commit();
	}

	/***********************************************************************
	 * 获取邮箱信息
	 **********************************************************************/
	public String  getMail(){
		return mySharedPreferences.getString("mail","");
	}

	/***********************************************************************
	 * 存储模式id
	 **********************************************************************/
	public void setPatternId(int Patternid){
		// Stored under the lower-case key "patternid", which is the same key getPatternId reads.
		editor.putInt("patternid",Patternid);
		editor.commit();
	}
	public int getPatternId(){
		// Returns 0 when no pattern id has been saved.
		return mySharedPreferences.getInt("patternid", 0);
	}

	/***********************************************************************
	 * 存储用户id
	 **********************************************************************/
	public void saveUserId(int userid){
		editor.putInt("userid",userid);
		editor.commit();
	}
	public int  getUserId(){
		// Returns 0 when no user id has been saved.
		return mySharedPreferences.getInt("userid", 0);
	}
}
