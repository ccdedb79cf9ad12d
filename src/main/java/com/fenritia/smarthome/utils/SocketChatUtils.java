/*
 * Parses incoming reply text made of comma-separated "key=value" fields and checks it against the
 * ids and codes last stored in the SocketMessage singleton. Malformed text with too few fields or
 * separators throws an index exception rather than returning a failure value.
 */
package com.fenritia.smarthome.utils;

import com.fenritia.smarthome.socket.SocketMessage;

import java.util.ArrayList;
import java.util.List;

public class SocketChatUtils extends ChatUtils{
	
	public static final int PROTOCOL=1;
	public static final int CONTENT=2;
	
	/**
	 * Splits on '='. PROTOCOL gives the part before the first '=' and CONTENT the part between the
	 * first and second '=', e.g. "<appid=123>" gives "<appid" and "123>"; any other flag returns
	 * null.
	 */
	public static String getprotocol(String src,int flag){
		LogUtils.showLog("protocol:"+src);
		String s=null;
		
		switch (flag) {
		case PROTOCOL:
			s=src.split("=")[0];
			break;
		case CONTENT:
			LogUtils.showLog(src);
			s=src.split("=")[1];
			break;

		default:
			break;
		}
		
		return s;
	}
	
	public static String removelastChat(String src){
		// Drops the last character, normally the closing '>'; an empty string throws.
		return String.copyValueOf(src.toCharArray(), 0, src.length()-1);
	}
	
	// returns the confirmed code, or -1 when the message does not match the last sent code
	public static  long  judgeIfDowncode(String src){
		SocketMessage socketMessage=SocketMessage.getInstance();
		// Expects at least three fields, e.g. "<dst=10001,src=5,ack=downcode:42>", which returns
		// 42 when appid is 10001, serverid is 5 and the stored downcode is 42.
		String fields[]=src.split(",");

		
		
		String dst=fields[0].split("=")[1];
		String source=fields[1].split("=")[1];
		String upCodeName=fields[2].split("=")[0];
		
		// The upcode branch does not compare dst and src with the stored ids.
		if(upCodeName.equals("upcode")){
			if((socketMessage.getStudycode()+"").equals(fields[2].split("=")[1])){
				return Long.parseLong(removelastChat(fields[2].split("=")[1].split(":")[1]));
			}else if(socketMessage.getStudycode()==0){
				return Long.parseLong(removelastChat(fields[2].split("=")[1].split(":")[1]));
			}
		}else if(upCodeName.equals("ack")){
			// the value has the form codename:code followed by the closing '>'
			String codeName=fields[2].split("=")[1].split(":")[0];
			String code=removelastChat(fields[2].split("=")[1].split(":")[1]);
			
			// An ack counts only when it is addressed to this app's id from the stored server id.
			if(dst.equals(socketMessage.getAppid()+"")&&source.equals(socketMessage.getServerid()+"")){
				if(codeName.equals("downcode")){
					if(code.equals(socketMessage.getDowncode()+"")){
						return Long.parseLong(code);
					}
				}else if (codeName.equals("studycode")) {
					if(code.equals(socketMessage.getStudycode()+"")){
						return Long.parseLong(code);
					}
				}else if(codeName.equals("ircode")){
					if(code.equals(socketMessage.getIrcode()+"")){
						return Long.parseLong(code);
					}
				}else if(codeName.equals("curtcode")){
					if(code.equals(socketMessage.getCurtcode()+"")){
						return Long.parseLong(code);
					}
				}
			
			}
		}
		return -1;
	}
	
	
	// returns the codes only when the message is addressed to this app from the current server
	public static List<Long> getCode(String message){
		SocketMessage socketMessage=SocketMessage.getInstance();
		
			// the last field keeps its commas: it may hold several codes
			String fields[]=message.split(",", 3);
			String dst=fields[0].split("=")[1];
			String source=fields[1].split("=")[1];
			
			// the value has the form name:code followed by the closing '>'
			String codes[]=removelastChat(fields[2].split("=")[1].split(":")[1]).split(",");
			
			
			List<Long> listCode=new ArrayList<Long>();
			// Parsing happens before the address check, so a non-numeric code throws even when the
			// message is not for this app.
			for(int i=0;i<codes.length;i++){
				listCode.add(Long.parseLong(codes[i]));
			}
			
			if(dst.equals(socketMessage.getAppid()+"")&&source.equals(socketMessage.getServerid()+"")){
				return listCode;
			}
		
		return null;
	}

}
