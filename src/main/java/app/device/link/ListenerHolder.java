package app.device.link;

/**
 * 事件监听器持有者
 * */
public class ListenerHolder {
    //监听接口
    public interface Listener{
        void onDownloaded();
    }

    /**
     * Told once the download has finished; the holder only keeps the reference, which may be
     * null.
     */
    public Listener listener;

    public ListenerHolder(Listener listener) {
        this.listener = listener;
    }
}
