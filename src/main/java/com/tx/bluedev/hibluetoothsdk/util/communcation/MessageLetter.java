/*
 * Wraps part of a byte array in a ByteBuffer and moves one shared cursor through it to read and
 * write frame fields. Number reads and writes go through the buffer and move its position. The
 * string, BCD and ID helpers write or read the backing array at the current position through
 * ByteArray, then move the position on by the field width themselves. Multi-byte values are
 * big-endian unless setLittleEndianOrder is called first.
 */
package com.tx.bluedev.hibluetoothsdk.util.communcation;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * signal protocol class to dispart the signal from byte[]
 */
public class MessageLetter {
	/**
	 * Public, so callers may move the cursor directly. Every method here depends on its position.
	 */
	public  ByteBuffer byteBuffer;
	/**
	 * Set by the first paraBegin and never cleared, so getLength repositions only once.
	 */
	private boolean isParaBegin = false ;

	private MessageLetter(ByteBuffer byteBuffer) {
		this.byteBuffer = byteBuffer;
	}

	/**
	 * Affects only multi-byte calls made after this one: setShort((short) 0x0102) writes 01 02 by
	 * default and 02 01 after it.
	 */
	public void setLittleEndianOrder(){
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Position starts at offset and limit at offset + length. Capacity is the whole array, so
	 * every absolute index counts from the array start.
	 */
	public static MessageLetter wrap(byte[] buf, int offset, int length) {
		ByteBuffer buffer = ByteBuffer.wrap(buf, offset, length);
		return new MessageLetter(buffer);
	}

	/**
	 * Absolute read, so the cursor does not move.
	 */
	public byte getFrameType(int offset) {
		return byteBuffer.get(offset);
	}

	public void setFrameType(int offset, byte value) {
		byteBuffer.put(offset, value);
		// Later relative writes start right after the frame type.
		byteBuffer.position(offset + 1);
	}

	/**
	 * Moves the cursor to an absolute index and records that the parameter area has begun.
	 */
	public void paraBegin(int para) {
		isParaBegin = true ;
		byteBuffer.position(para);
	}


	public void setByte(byte value) {
		byteBuffer.put(value);
	}


	/**
	 * put phone string into bcd
	 */
	public void setImsiBCD(String phoneCode,int len){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		ByteArray.putBCD2(phoneCode, len, array, pos);

		// Prints the whole backing array from index 0, not just the wrapped range.
		String printStr = ByteArray.getDisplayString(array, 0, array.length);
		System.out.println(printStr);

		// Advances by len whatever the helper wrote. A position past the limit throws
		// IllegalArgumentException.
		byteBuffer.position(pos + len);
	}


	public String getImsiBCD(int length,byte flag){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		String imsi = ByteArray.getBCDString2(array,pos,flag);
		byteBuffer.position(pos+length);
		return imsi;
	}

	/**
	 * Puts one byte at a time. Overrunning the limit throws BufferOverflowException, and the bytes
	 * already put stay written.
	 */
	public void setBytes(byte[] value){
		int size = value.length;
		for(int i=0;i<size;i++){
			byteBuffer.put(value[i]);
		}
	}


	public byte getByte() {
		return byteBuffer.get();
	}

	/**
	 * Example: byte 0xF0 reads as -16, and -16 + 256 gives 240.
	 */
	public int getUnsignedByte() {
		int value = getByte();
		if (value < 0) {
			value += 256;
		}
		return value;
	}

	public short getShort(){
		// A read past the limit throws, as the other reads do, so a short frame is not taken for
		// a real zero.
		return byteBuffer.getShort();
	}

	/**
	 * Example: 0xFFFE reads as -2, and -2 & 0xFFFF gives 65534.
	 */
	public int getUnsignedShort() {
		int value = getShort();
		if (value < 0) {
			value = value & 0xFFFF;
		}
		return value;
	}

	public void setShort(short value) {
		byteBuffer.putShort(value);
	}

	public int getInt() {
		return byteBuffer.getInt();
	}

	/**
	 * Absolute read at an array index. The position is unchanged.
	 */
	public int getInt(int pos) {
		return byteBuffer.getInt(pos);
	}


	public void setInt(int value) {
		byteBuffer.putInt(value);
	}

	public long getLong() {
		return byteBuffer.getLong();
	}

	public void setLong(long value) {
		byteBuffer.putLong(value);
	}
	
	public void setDouble(double value){
		byteBuffer.putDouble(value);
	}

	public double getDouble(){
		return byteBuffer.getDouble();
	}

	public String  getPhoneNum(int length,int beg){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		// The same read-then-advance pattern as getImsiBCD. Here beg is passed as an int, not a
		// byte.
		String phoneNum = ByteArray.getBCDString2(array, pos, beg);
		byteBuffer.position(pos + length);
		return phoneNum;
	}

	public String  getImsi(int length,byte flag){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		String phoneNum = ByteArray.getImsiString(array, pos, flag);
		byteBuffer.position(pos + length);
		return phoneNum;
	}

	public String  getESNNum(int length){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		String phoneNum = ByteArray.getHexString(array, pos, length);
		byteBuffer.position(pos + length);
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum,int length){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		ByteArray.putBCD2(phoneNum, length, array, pos);
		byteBuffer.position(pos + length);
	}

	public void setImsi(String imsi,int length){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		ByteArray.putImsi(imsi, length, array, pos);
		byteBuffer.position(pos + length);
	}

	public void setImsiEEE(String imsi,int length){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		ByteArray.putImsiEEE(imsi, length, array, pos);
		byteBuffer.position(pos + length);
	}

	public void setESNNum(String esn,int length){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		ByteArray.putESN(esn, length, array, pos);
		byteBuffer.position(pos + length);
	}

	public void setUnicodeString(String value){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		ByteArray.putUnicodeString(value, array, pos);
		// Advances two bytes per char: "AB" moves the cursor by 4.
		byteBuffer.position(pos + 2 * value.length());
	}

	public void setString(String value){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		ByteArray.putAsciiString(value, value.length(), array, pos);
		byteBuffer.position(pos + value.length());
	}

	public void setCommonString(String value){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		ByteArray.putHexString(value, array, pos);
		// Two characters make one byte: "0A1B" advances 2. An odd length rounds down.
		byteBuffer.position(pos + value.length()/2);
	}


	public String  getString(int length){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		String ret = ByteArray.getStringString(array, pos, length);
		byteBuffer.position(pos + length);
		return ret;
	}

	public String  getUnicodeString(int length){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		String ret = ByteArray.getUnicodeString(array, pos, length);
		// length counts chars, so the cursor moves 2 * length bytes.
		byteBuffer.position(pos + length * 2);
		return ret;
	}

	public String getCommonString(int length){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		String ret = ByteArray.getDecString(array, pos, length);
		byteBuffer.position(pos + length);
		return ret;
	}
	/**
	 * @param  length 长度
	 */
	public String getLongString(int length){
		byte[] array = byteBuffer.array();
		int pos = byteBuffer.position();
		byte [] buff = new byte[length];
		for (int i = 0; i < buff.length; i++) {
			// Copies straight from the backing array. Reading past its end throws
			// ArrayIndexOutOfBoundsException.
			buff[i] = array[pos+i];
		}

		// Read as signed big-endian whatever the buffer order: {0x01, 0x00} gives "256" and {0xFF}
		// gives "-1".
		BigInteger bi = new BigInteger(buff);
		byteBuffer.position(pos + length);
		return bi.toString();
	}

	/**
	 * 相对于粘包起始位置的长度
	 * @param offset 粘包起始位置的偏移量
	 * @return 粘包的长度
	 */
	public int getLength(int offset) {
		// Only the first call moves the cursor to offset. Later calls ignore offset and return the
		// current absolute position.
		if(!isParaBegin){
			paraBegin(offset);
		}
		return byteBuffer.position();
	}

	public void setLength(int pos){
		byteBuffer.position(pos);
	}

	public void skip(int length){
		// A negative length moves the cursor back.
		byteBuffer.position(byteBuffer.position() + length);
	}

	public int position(){
		return byteBuffer.position() ;
	}

	public byte[] array() {
		// The whole array, including bytes outside the wrapped range.
		return byteBuffer.array();
	}

	/**
	 * 设置字符串
	 */
	public void  writeString(String msg){
		try {
			// UTF-8 bytes, with no length prefix. Non-ASCII text can be longer than its char count
			// ("é" is 2 bytes). Every JVM supports UTF-8, so the catch is not expected to run.
			byteBuffer.put(msg.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
