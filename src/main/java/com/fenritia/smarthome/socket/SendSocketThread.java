/*
 * Builds one text command from the SocketMessage singleton and writes it to the shared TCP
 * connection. run connects only when the shared flag is clear, and on that connect it also starts
 * the ReceiveSocketThread singleton to read replies. sendMessage chooses the format from the
 * protocol string stored in SocketMessage, so SocketMessage must be filled before this thread
 * starts. After writing, it sleeps for one second; an IOException clears the flag so that the next
 * run connects again.
 */
package com.fenritia.smarthome.socket;

import com.fenritia.smarthome.utils.LogUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class SendSocketThread extends AbstractSocket implements Runnable {
    // 单例模式
    private static SendSocketThread sendSocketThread;
    // 客户端的IP
    private static String ip;
    // 客户端的端口号
    private static int port;
    //连接到服务器端的Socket
    private Socket client;
    //写入信息到服务端
    private OutputStream os;
    //单例模式,负责读取服务器端的信息
    private ReceiveSocketThread receiveSocketThread = ReceiveSocketThread.getInstance();

    private SendSocketThread() {

    }


    /**
     * Sets the shared static ip and port. getInstance builds its singleton from these values, so
     * if no instance was created with an address first, the singleton gets null and 0.
     */
    public SendSocketThread(String ip, int port) {


        this.ip = ip;
        this.port = port;


    }


    public void run() {
        try {
            if (isSocketconnectflag() == false) {
                // setSocket logs and swallows a failed connect, so the flag is set even then.
                // getOutputStream below then throws IOException, and the catch clears the flag.
                setSocket(ip, port);
                setSocketconnectflag(true);
                new Thread(receiveSocketThread).start();
            }

            client = getSocket();

            os = client.getOutputStream();

            os.write(sendMessage());

            // Holds the thread for one second after each write; the socket stays open.
            Thread.sleep(1000);
        } catch (InterruptedException e) {

            e.printStackTrace();

        } catch (IOException e) {
            //终端连接路由器失败
            LogUtils.showLog("Socket 连接失败");
            setSocketconnectflag(false);

            e.printStackTrace();
        }
    }

    /**
     * 根据选择的不同类型发送不同的包 socketMessage.getProtocol()信息为存在singleton上的值
     * socketMessage.getAppid()获取的是服务器端传来的appid号
     * socketMessage.getServerid()获取的是被控设备的ID
     *
     * @return 要发送的字节数组
     */
    private byte[] sendMessage() {

        // A protocol that matches none of the branches leaves this empty, so zero bytes are
        // written.
        String message = "";
        SocketMessage socketMessage = SocketMessage.getInstance();
        String protocol = socketMessage.getProtocol();
        //选择发送类型
        if (protocol.equals("add")) {

            message = "<add=" + socketMessage.getName() + ","
                    + socketMessage.getPwd() + "," + socketMessage.getMail()
                    + ">";
        } else if (protocol.equals("log")) {

            message = "<log=" + socketMessage.getName() + ","
                    + socketMessage.getPwd() + ">";

        } else if (protocol.equals("chgpw")) {

            message = "<chgpw=" + socketMessage.getName() + ","
                    + socketMessage.getPwd() + "," + socketMessage.getNewpwd()
                    + ">";
            // 当被控设备的协议是学习码时
        } else if (protocol.equals("studycode")) {

            // Example: server id 5, appid 7 and study code 3 give "<dst=5,src=7,studycode=3>".
            message = "<dst=" + socketMessage.getServerid() + ",src="
                    + socketMessage.getAppid() + ",studycode="
                    + socketMessage.getStudycode() + ">";
            //当被控设备的协议是匹配
        } else if (protocol.equals("downcode")) {
            message = "<dst=" + socketMessage.getServerid() + ",src="
                    + socketMessage.getAppid() + ",downcode="
                    + socketMessage.getDowncode() + ">";
            //当被控设备的协议是测试监听
        } else if (protocol.equals("phoneid")) {

            // Only the appid is sent for this protocol; the name and server id are not included.
            message = "<PHONEID=" + socketMessage.getAppid() + ">";
        }else if (protocol.equals("ircode")) {

            message = "<dst="+socketMessage.getServerid()+",src="+socketMessage.getAppid() + ",ircode=" + socketMessage.getIrcode() + ">";
        }else if (protocol.equals("getpw")) {//忘了密码

            message = "<getpw=" + socketMessage.getName() + ","+socketMessage.getMail()+ ">";
        }else if (protocol.equals("curtcode")) {

            message = "<dst="+socketMessage.getServerid()+",src="+socketMessage.getAppid() + ",curtcode=" + socketMessage.getCurtcode() + ">";
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return message.getBytes();
    }

    /**
     * Returns the same instance on every call once it exists. Creating another instance with the
     * public constructor still changes the shared static ip and port that run reads.
     */
    public static SendSocketThread getInstance() {
        if (sendSocketThread == null) {
            sendSocketThread = new SendSocketThread(ip, port);
        }
        return sendSocketThread;
    }

}
