package com.misavo.introduction.business.widget.media;

/**
 * Controls one player: load a url, then play, pause, seek, reset or release it.
 */
public interface PlayerAdapterListener {
    /**
     * 重置
     */
    void reset();

    /**
     * 指定播放源
     *
     * @param url 播放地址
     */
    void loadMedia(String url);

    /**
     * 播放
     */
    void play();

    /**
     * 暂停
     */
    void pause();

    void seekTo(int position);

    /**
     * 释放资源
     */
    void release();

    /**
     * 是否正在播放
     *
     * @return isPlaying:是,否
     */
    boolean isPlaying();

    void medisaPreparedCompled();
}
