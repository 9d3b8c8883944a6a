/*
 * Holds one frame to push to the band, with every part kept as a string. The class only stores
 * values: it does no encoding, padding or checking.
 */
package com.renvedor.iflywatch.bean;

/**
 * 推送给手环的一帧消息: 帧头、来电标志位、消息类型位(二进制文本)、总帧数、帧序号和 12 字节数据
 */
public class ANCSMessage {
    private String header;
    private String phone;
    private String messageType;
    private String frameNumber;
    private String frameIndex;
    /**
     * Each setter stores its argument as given, so the caller must make data fit the 12 bytes
     * named in the class comment.
     */
    private String data;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getFrameNumber() {
        return frameNumber;
    }

    public void setFrameNumber(String frameNumber) {
        this.frameNumber = frameNumber;
    }

    public String getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(String frameIndex) {
        this.frameIndex = frameIndex;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
