/*
 * Sends each written byte array as one UDP datagram to a fixed host and port, opening a fresh
 * socket for every write. On API 29 and later the socket is bound to the current Wi-Fi network,
 * which is fetched by reflection and kept in network. Send failures show a toast.
 */
package app.comm;

import android.app.Activity;
import android.content.Context;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.Toast;

import com.cnlaunch.xxoscilloscope.R;

import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import oscilloscope.usb.callback.UsbWriteApi;

public class WifiUdpSender implements UsbWriteApi {
    public String host;
    public int port;
    public Context context;
    public Network network;

    public WifiUdpSender(Context context, String host, int port) {
        this.host = host;
        this.port = port;
        this.context = context;
    }

    @Override
    public void write(byte[] bytes) {

        try {
            InetAddress receiveAddress = InetAddress.getByName(host);
            DatagramPacket sendDatagramPacket = new DatagramPacket(bytes, bytes.length, receiveAddress, port);
            DatagramSocket sendDatagramSocket = new DatagramSocket();

            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    // A null network is looked up again on each write until a lookup succeeds. If
                    // the lookup or the binding fails, the datagram is still sent from the unbound
                    // socket.
                    if(network==null){
                        bindWifiNetwork();
                    }
                    if(network!=null){
                        network.bindSocket(sendDatagramSocket);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sendDatagramSocket.send(sendDatagramPacket);
            sendDatagramSocket.close();
        } catch (Exception e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
    }


    /**
     * 通过反射获取当前Wifi网络，Android 10以上发送时用bindSocket让数据走wifi接口。
     */

    public final void bindWifiNetwork() {
        // Any failure, such as the method not existing on this platform version, is logged and
        // leaves network unchanged.
        try {

            // 获取wifiManager实例
            WifiManager wifiManager = (WifiManager)
                    context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Method method = WifiManager.class.getMethod("getCurrentNetwork");
            method.setAccessible(true);
            network = (Network) method.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
