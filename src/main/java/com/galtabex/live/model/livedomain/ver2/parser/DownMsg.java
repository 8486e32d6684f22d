package com.galtabex.live.model.livedomain.ver2.parser;

import com.galtabex.live.model.livedomain.ver2.IMsg;

/**
 * One parsed down-stream frame: its head, its decoded body and the frame's whole length in bytes,
 * which ParserGroup takes off its buffer.
 */
public abstract class DownMsg<H, D> implements IMsg<D> {

    private final H head;
    private D data;
    private final int length;

    public DownMsg(H head, D data, int length) {
        this.head = head;
        this.data = data;
        this.length = length;
    }

    public H getHead() {
        return head;
    }

    @Override
    public D getData() {
        return data;
    }

    @Override
    public void setData(D data) {
        this.data = data;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "DownMsg{head=" + head + ", data=" + data + ", length=" + length + "}";
    }
}
