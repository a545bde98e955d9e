package app.host;

/**
 * 按位置存取 Item 的数据源
 */
public interface ItemSource<IN,OUT> {
    /**
     * 在指定位置设置新的对象
     */
    void setItemAt(IN newItem,int location);

    /**
     * 获取指定位置的对象
     */
    OUT getItemAt(int location);
}
