/*
 * Groups the pieces of one share request from the Umeng social library: a text plus optional
 * image, web, video, music, emoji and UMMin media objects. It only stores and returns them, and
 * any field never set stays null.
 */
package com.galrono.ulive_client.entity;

import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

public class ShareModel {
    /**
     * Nothing here checks which combination of text and media is filled in, so callers must
     * inspect each getter for null before using it.
     */
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMVideo video;
    private UMusic music;
    private UMEmoji emoji;
    private UMMin umMin;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public UMImage getImage() {
        return image;
    }

    public void setImage(UMImage image) {
        this.image = image;
    }

    public UMWeb getWeb() {
        return web;
    }

    public void setWeb(UMWeb web) {
        this.web = web;
    }

    public UMVideo getVideo() {
        return video;
    }

    public void setVideo(UMVideo video) {
        this.video = video;
    }

    public UMusic getMusic() {
        return music;
    }

    public void setMusic(UMusic music) {
        this.music = music;
    }

    public UMEmoji getEmoji() {
        return emoji;
    }

    public void setEmoji(UMEmoji emoji) {
        this.emoji = emoji;
    }

    public UMMin getUmMin() {
        return umMin;
    }

    public void setUmMin(UMMin umMin) {
        this.umMin = umMin;
    }
}
