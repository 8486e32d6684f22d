/*
 * Carries one protocol packet: the header values, the body bytes as read, and the decoded message
 * of type D once something fills it in. AbsHeader callers reach the body through getBodyBytes.
 */
package com.galtabex.live.model.bean;

import com.galtabex.live.model.livedomain.ver2.parser.AbsHeader;

public class BasePb<D> implements AbsHeader{
    public static final int HEAD_LENGTH = 12;

    public short magicNum;
    public short version;
    public int protocolId;
    public int bodyLenth;
    public int reserve;
    public long timeLine;
    public long filePointer;
    public byte[] rawBody;//原始数据,有需求才解析.

    public D message;

    @Override
    public String toString() {
        return "BasePb{" +
                "magicNum=" + magicNum +
                ", version=" + version +
                ", protocolId=" + protocolId +
                ", bodyLenth=" + bodyLenth +
                ", reserve=" + reserve +
                ", timeLine=" + timeLine +
                ", filePointer=" + filePointer +
                ", message=" + message +
                '}';
    }

    /**
     * Returns the rawBody array itself, not a copy; null while rawBody is unset.
     */
    @Override
    public byte[] getBodyBytes() {
        return rawBody;
    }
}
