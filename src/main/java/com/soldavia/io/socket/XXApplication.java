/*
 * Keeps one SocketClient for the whole application, created on the first getSocketClient call
 * under a lock so that concurrent callers share one instance.
 */
package com.soldavia.io.socket;

import android.app.Application;

import app.comm.SocketClient;

public class XXApplication extends Application {
	
	public Object lock = new Object();
	public SocketClient socketClient;
	
	public SocketClient getSocketClient(){
		synchronized (lock) {
			if(socketClient == null){
				socketClient = new SocketClient();
			}
			return socketClient;
		}
	}
}
