/*
 * Queues bytes in one growable array: put appends at position and take or front reads from head,
 * so the unread bytes always lie between head and position. When an append does not fit, the
 * unread bytes are moved to index 0, and the array is first doubled as often as needed. Readers
 * usually consume fixed chunks of count bytes, so "empty" means fewer than count bytes remain.
 * canWork gates writes, and public methods lock on the instance.
 */
package com.galtabex.live.model.livedomain.player.audio

class BigBytesBuffer constructor(val count: Int = 100,var canWork: Boolean = true,var name:String = "defult") {


    private val TAG =  "BigBytesBuffer";

    //1M 的缓冲
    private var buffer = ByteArray(1024*1024);

    //上一次写入数据的时间
    var putTime:Long = 0;

    //开始采集的时间
    var startTime:Long = 0

    //已取出的数据总量
    var allLong = 0



    var position: Int = 0;
    var head: Int = 0;

    /**
     * Capacity of buffer; checkAllSize raises it before the larger array is allocated, and the new
     * array is sized from it.
     */
    var ALL_SIZE = 1024*1024;

    fun put(byteArray: ByteArray) {
        synchronized(this@BigBytesBuffer) {
            if(canWork) {
                putTime = System.currentTimeMillis()
                if(startTime == 0L){
                    startTime = System.currentTimeMillis()
                }
                //不能超过缓存大小
                if (position + byteArray.size < ALL_SIZE) {//不超界
                    realPut(byteArray)
                } else {//超界了
                    // E.g. ALL_SIZE 1M with 900K unread and 300K incoming: 1.2M exceeds 1M, so it
                    // doubles to 2M and a 2M array replaces the old one with its contents copied.
                    checkAllSize(byteArray) {
                        var newBuffer = ByteArray(ALL_SIZE)
                        System.arraycopy(buffer, 0, newBuffer, 0, buffer.size)
                        buffer = newBuffer
                    }

                    // The unread span goes through a temporary array to index 0, which is why head
                    // is reset to 0 below.
                    var leftBuffer = ByteArray(position - head)
                    System.arraycopy(buffer, head, leftBuffer, 0, leftBuffer.size)
                    System.arraycopy(leftBuffer, 0, buffer, 0, leftBuffer.size)
                    position = leftBuffer.size;

                    if (position + byteArray.size <= ALL_SIZE) {
                        realPut(byteArray)
                    }
                    head = 0;
                }
            }
        }
    }

    //如果数据量比缓存大，就扩大缓存
    fun checkAllSize(byteArray: ByteArray, block: () -> Unit) {
        // Each call doubles ALL_SIZE; needing 5M from 1M recurses through 2M and 4M, reaches 8M,
        // and runs block just once.
        if (position + byteArray.size - head > ALL_SIZE) {
            ALL_SIZE += ALL_SIZE;
            if(position + byteArray.size - head > ALL_SIZE){
                checkAllSize(byteArray,block);
            }else {
                block();
            }
        }
    }

    private fun realPut(byteArray: ByteArray) {
        System.arraycopy(byteArray, 0, buffer, position, byteArray.size)
        position += byteArray.size
    }



    /**
     * Only indices and counters reset; the array content, capacity, putTime and canWork stay as
     * they are.
     */
    fun clear() {
        synchronized(this@BigBytesBuffer) {
            head = 0;
            position = 0;
            allLong = 0;
            startTime = 0;
        }
    }

    fun isEmpty(): Boolean {
        synchronized(this@BigBytesBuffer) {
            return position - head < count
        }
    }

    fun isNotEmpty():Boolean{
        synchronized(this@BigBytesBuffer){
            return !isEmpty();
        }
    }

    fun take(): ByteArray {
        synchronized(this@BigBytesBuffer) {
            return take(count)
        }
    }

    /**
     * Copies size bytes from head and advances head; allLong sums every byte taken since the last
     * clear.
     */
    fun take(size: Int): ByteArray {
        synchronized(this@BigBytesBuffer) {
            var result = ByteArray(size)
            System.arraycopy(buffer, head, result, 0, result.size)
            head += size;
            allLong+=size
            return result;
        }
    }


    /**
     * Peeks without moving head; a size of zero or less yields an empty array.
     */
    fun front(size: Int):ByteArray{
        synchronized(this@BigBytesBuffer) {
            if (size>0) {
                var result = ByteArray(size)
                System.arraycopy(buffer, head, result, 0, result.size)
                return result;
            }else{
                return ByteArray(0);
            }
        }
    }

    fun size(): Int {
        synchronized(this@BigBytesBuffer) {
            return size(count)
        }
    }


    /**
     * Counts whole chunks; 250 unread bytes with size 100 give 2.
     */
    fun size(size:Int):Int {
        synchronized(this@BigBytesBuffer) {
            return (position - head)/size;
        }
    }





    /**
     * 读取该buffer里的数据，读取方式是每次取一段（长度=count）
     */
    fun read(block:(bigBuffer: ByteArray)->Unit){
        // Drains only whole count-sized chunks, leaving any shorter tail for left(); each check
        // and take locks separately, so puts can interleave.
        while (isNotEmpty()) {
            block.invoke(take())
        }
    }

    /**
     * 获得现有buffer的大小
     */
    fun bytesSize():Int{
        synchronized(this@BigBytesBuffer) {
            return (position - head);
        }
    }

    /**
     * 剩余的字节数据
     */
    fun left():ByteArray{
        // Returns every unread byte without consuming it, since front never moves head.
        return front(bytesSize());
    }


}
