/*
 * Runs one fingerprint exchange with a box over TCP. It stores a fresh connection in
 * HideService.socket and sends one JSON line built from socketCommand, userId, fingerSlot or
 * currentMode. The two fingerprint commands open a screen and set isSocketReading, so the loop
 * below waits for the box's reply and forwards it. The finishing commands read one reply line and
 * close at once. Socket, writer, reply and flags are all static HideService fields, so
 * concurrently running threads share them.
 */
package com.galnelix.smartbox.service;

import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.galnelix.smartbox.monitor.AddFingerprintActivity;
import com.galnelix.smartbox.monitor.AddFingerprintActivity2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Socket IO 操作类 
 **/
class SocketClientThread extends Thread{
	
	private final ServiceMessageHandler handler;
	
	
    SocketClientThread(ServiceMessageHandler handler) {
    	
    	
		this.handler = handler;
	}
    


	/**
	 * Every run opens a new connection to port 9000 on `currentBoxIp`, sends one JSON command
	 * chosen by `socketCommand`, and then may poll for replies.
	 */
	public void run() { // 发送指纹命令并读取回传数据
    	
    	try {
    		
    		InputStream inputStream;
    		BufferedReader bufferedReader;
    		
    		OutputStream outputStream;
			BufferedWriter bufferedWriter;
			
			// 创建客户端连接
			if (HideService.socket == null) {
				
				// The 16-second timeout makes each readLine below throw SocketTimeoutException
				// after 16 s without data.
				HideService.socket = new Socket(HideService.currentBoxIp, 9000);
				HideService.socket.setSoTimeout(16000); // 设置超时时间
				Log.i("------service已连接Socket------","+++++++++++++已连接Socket>>>"+HideService.currentBoxIp);
			}
			
			else if (HideService.socket != null) {
				
				// Both branches open a new connection, and the previously stored socket reference
				// is replaced.
				HideService.socket = null;
				HideService.socket = new Socket(HideService.currentBoxIp, 9000);
				HideService.socket.setSoTimeout(16000); // 设置超时时间
				Log.i("------service已连接Socket先置为空------","+++++++++++++已连接Socket>>>"+HideService.currentBoxIp);
				
			}
			
			inputStream = HideService.socket.getInputStream();
			
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			
			outputStream = HideService.socket.getOutputStream();
			bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
			
			// Autoflush is on, so each println is sent immediately.
			HideService.socketWriter = new PrintWriter(bufferedWriter, true);
			
			if(HideService.socket.isConnected() && (!HideService.socket.isOutputShutdown())){
				
				System.out.println("*******开始发送数据*******");
				/**
				 * 首次注册指纹操作
				 */
				if(HideService.socketCommand.equals("first_fingerprint")){
					
					HideService.isSocketReading = true;
					
        			// The JSON is built by concatenation: with userId "u1" and fingerSlot 2 the
        			// line is {"userId":"u1","cmd":"initBox","data":"2"}.
        			String command = "{\"userId\":\""+HideService.userId+"\",\"cmd\":\"initBox\",\"data\":\""+HideService.fingerSlot+"\"}";
        			
        			HideService.socketWriter.println(command);
	     			
	     			Log.i("------initBox已发送+++++++------","------initBox已发送+++++++------FINGERPRINT" + HideService.fingerSlot);
	     			
	     			// The enrollment screen opens one second later through LaunchFingerprintTask,
	     			// while this thread moves on to the reading loop.
	     			HideService.handler.postDelayed(new LaunchFingerprintTask(this), 1000);
					
				}
				/**
				 * 二次验证指纹
				 */
				else if (HideService.socketCommand.equals("second_fingerprint")) {
					
					HideService.isSocketReading = true;
					
        			String command = "{\"userId\":\""+HideService.userId+"\",\"cmd\":\"testFinger\",\"data\":\""+HideService.fingerSlot+"\"}";
        			
        			HideService.socketWriter.println(command);
	     			
	     			Log.i("------testFinger已发送+++++++------","------testFinger已发送+++++++------FINGERPRINT" + HideService.fingerSlot);
	     			
	     			Intent intent = new Intent(GalnelixApplication.getAppContext(), AddFingerprintActivity2.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					GalnelixApplication.getAppContext().startActivity(intent);
					
				}
				
				/**
	     		 * 完成首次指纹添加
	     		 */
				else if(HideService.socketCommand.equals("initBox_ok")){
	     			
					// Finishing commands send currentMode as data and block on one reply line, up
					// to the timeout, before closing. They do not set isSocketReading, so the loop
					// below runs only if the flag is still true from an earlier run.
					String command = "{\"userId\":\""+HideService.userId+"\",\"cmd\":\"initFinish\",\"data\":\""+HideService.currentMode+"\"}";
					
					HideService.socketWriter.println(command);
					Log.i("------initFinish已发送+++++++------","------initFinish已发送+++++++---柜子id>>>>"+HideService.currentMode);
					Log.i("------收到的initFinish+++++++的值",">>>>"+bufferedReader.readLine());
					inputStream.close();
					outputStream.close();
					HideService.socket.close();
					HideService.socket = null;
	     		}
				/**
	     		 * 完成二次指纹添加
	     		 */
				else if(HideService.socketCommand.equals("initBox_finger")){
	     			
					String command = "{\"userId\":\""+HideService.userId+"\",\"cmd\":\"initFinishSyn\",\"data\":\""+HideService.currentMode+"\"}";
					
					HideService.socketWriter.println(command);
					Log.i("------initFinish已发送+++++++------","------initFinish已发送+++++++---柜子id>>>>"+HideService.currentMode);
					Log.i("------收到的initFinishSyn+++++++的值",">>>>"+bufferedReader.readLine());
					inputStream.close();
					outputStream.close();
					HideService.socket.close();
					HideService.socket = null;
	     		}
				/**
	     		 * 验证指纹正确，断开资源
	     		 */
				else if(HideService.socketCommand.equals("FingerFinish")){
	     			
					// Unlike the other finishing commands, this one sends fingerSlot as data.
					String command = "{\"userId\":\""+HideService.userId+"\",\"cmd\":\"FingerFinish\",\"data\":\""+HideService.fingerSlot+"\"}";
					
					HideService.socketWriter.println(command);
					Log.i("------FingerFinish已发送+++++++------","------initFinish已发送+++++++---柜子id>>>>"+HideService.currentMode);
					Log.i("------收到的FingerFinish+++++++的值",">>>>"+bufferedReader.readLine());
					inputStream.close();
					outputStream.close();
					HideService.socket.close();
					HideService.socket = null;
	     		}
				
			}
	
			// Polls once per second while `isSocketReading` is true. A line read in either
			// fingerprint mode is handed to the matching screen, and then the connection is
			// closed.
			while (HideService.isSocketReading) { // 一直读取
			
				// Each pass sleeps a second, then readLine blocks up to the 16 s timeout.
				Thread.sleep(1000);
				
				if (HideService.socket != null && HideService.socket.isConnected() && (!HideService.socket.isInputShutdown())) {
					
				try {
					// 每隔1秒读取回传数据
					if((HideService.socketReply = bufferedReader.readLine())!=null){
						
						// The newline stripped by readLine is appended again.
						HideService.socketReply = HideService.socketReply + "\n";
						
						Message message;
						/**
			             * 指纹注册送回信息
			             */
						if (HideService.socketCommand.equals("first_fingerprint")) {
							
							// The first-enrollment reply is left in firstFingerprintReply and
							// signalled by an empty message 132. The second mode instead sends the
							// reply itself as msg.obj.
							HideService.firstFingerprintReply = HideService.socketReply;
							
							AddFingerprintActivity.handler13.sendEmptyMessage(132);
							
							Log.i("------第一次指纹读取+---" ,"****AddFingerprintActivity>>>>"+HideService.socketReply);
							
							
	        				HideService.isSocketReading = false;
	        				inputStream.close();
	        				outputStream.close();
	        				HideService.socket.close();
	        				HideService.socket = null;
							
	        				
						}
						/**
						 * 二次注册指纹信息
						 */
						else if (HideService.socketCommand.equals("second_fingerprint")) {
							
							message = new Message();
							message.what = 132;
							message.obj = HideService.socketReply;
							AddFingerprintActivity2.handler14.sendMessage(message);
							
							Log.i("------第二次指纹读取+" ,"*****AddFingerprintActivity2>>"+HideService.socketReply);
							HideService.isSocketReading = false;
	        				inputStream.close();
	        				outputStream.close();
	        				HideService.socket.close();
	        				HideService.socket = null;
						}
						
					}else {
			            // `readLine` returned null at end of stream. The exchange ends and the
			            // connection is released.
			            Log.i("------收到的content222+++++++------",""+HideService.socketReply);
			            HideService.isSocketReading = false;
			            inputStream.close();
			            outputStream.close();
			            HideService.socket.close();
			            HideService.socket = null;
					}
				} catch (SocketTimeoutException e) {
					
					// A timeout ends the wait and releases the connection, and no reply reaches
					// either screen.
					e.printStackTrace();
					
					HideService.isSocketReading = false; // 结束本次接触
					
    				inputStream.close();
    				outputStream.close();
    				HideService.socket.close();
    				HideService.socket = null;
					
    				
    				Log.i("------wifi柜接Socket超时------","socket断开资源释放");
				}
				}
			}
    			
		} catch (Exception e) {
			// Any other failure, such as a refused connection, is only printed, and
			// isSocketReading and socket keep whatever values they had.
			e.printStackTrace();
		}
    	
    }

}
