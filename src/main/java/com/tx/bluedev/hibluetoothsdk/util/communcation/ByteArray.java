/*
 * Converts fields in byte buffers to strings and strings back to fields, with a numeric data type
 * code choosing the format. getString reads a field at an offset by dispatching on the code to
 * readers for unsigned and signed integers, bit strings, BCD, ASCII, date, time, IP, MAC and hex
 * values. put does the reverse: it parses the string and writes the bytes at an offset through the
 * matching writer. Every method is static and keeps no state; all of them read or write arrays the
 * caller supplies. Multi-byte numbers are stored most significant byte first, and the caller must
 * make sure the array holds the whole field, or an ArrayIndexOutOfBoundsException is thrown.
 */
package com.tx.bluedev.hibluetoothsdk.util.communcation;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class ByteArray {

    /**
     * The private constructor keeps the class from being instantiated, so its methods are only
     * reached statically.
     */
    private ByteArray()
    {

    }

    // Decodes the field of the given data type code found at nOffset into a string.
    public static String getString(int nType,int nLength,byte[] block,int nOffset)
    {
        // s stays null for codes 22, 23 and 24, so the caller gets null rather than a string for
        // those fields.
        String s = null;
        int i = 0;
        switch(nType)
        {
            // Unknown codes throw here, and so do 26, 31 and 35, which have no case. Codes 38 and
            // 39, which put can write, also have no case and throw when read.
            default:
                throw new IllegalArgumentException("in AToB ,unknown data type:" + nType);

            // Codes 0, 9 and 17 read one byte as unsigned, so 0xFF yields "255". Code 19 is
            // written by the same putByte call but is read back as signed below, which gives "-1"
            // for the same byte.
            case 0:
            case 9:
            case 17:
                s = getUnsignedByteString(block,nOffset);
                break;

            case 1:
            case 10:
                s = getUnsignedShortString(block,nOffset);
                break;

            case 2:
            case 11:
                s = getUnsignedIntString(block,nOffset);
                break;

            // Codes 3 and 6 produce an 8-character bit string, most significant bit first. Codes
            // 4/7 and 5/8 give 16 and 32 characters in byte order.
            case 3:
            case 6:
                s = getByteSelString(block,nOffset);
                break;

            case 4:
            case 7:
                s = getShortSelString(block,nOffset);
                break;

            case 5:
            case 8:
                s = getIntSelString(block,nOffset);
                break;

            // nLength is the number of bytes, so a field of nLength bytes can give up to 2*nLength
            // digits.
            case 12:
                s = getBCDString(block, nOffset,nLength);
                break;

            // The text is cut at the first zero byte, but it is never longer than nLength bytes.
            case 13:
                s = getStringString(block, nOffset, nLength);
                break;

            case 14:
                s = getDateString(block,nOffset);
                break;

            case 15:
                s = getTimeString(block,nOffset);
                break;

            // Code 16 is an IP address stored as text in a 16-byte zero-padded field. Code 36
            // below is the 4-byte binary form.
            case 16:
                s = getIPString(block,nOffset);
                break;

            case 18:
                s = getFloatString(block,nOffset);
                break;

            case 19:
                s = getSignedByteString(block,nOffset);
                break;

            case 20:
                s = getSignedShortString(block,nOffset);
                break;

            case 21:
                s = getSignedIntString(block,nOffset);
                break;

            case 22:
            case 23:
            case 24:
                break;

            // A one-byte character field. A zero byte gives "".
            case 25:
                s = getStringString(block, nOffset, 1);
                break;

            // Two bytes at nOffset are stepped over and not read. nLength bytes after them become
            // two lowercase hex digits each, so 0x0A 0xF3 gives "0af3".
            case 27:
            {
                s = "";
                for (i = 0; i < nLength; i++) {

                    int b = block[nOffset + 2 + i]& 0xff;

                    s += Integer.toString(b >>> 4, 16) + Integer.toString(b & 0x0f, 16);
                }
                break;
            }
            // Each of the nLength bytes after the two skipped bytes becomes the char with the same
            // 0 to 255 value.
            case 28:
            {
                s = "";
                for (i = 0; i < nLength; i++)
                {
                    s += (char) (block[nOffset + 2 + i] & 0xff);
                }
                break;
            }

            // The header is two big-endian unsigned shorts: the length of a text part, then the
            // length of a hex part. nLength is not used. The text starts at nOffset+4, the hex
            // bytes follow it, and the parts are joined with "]^[". For example, 00 02 00 01 'A'
            // 'B' 0x7F gives "AB]^[7f".
            case 29:
            {
                int nsize_short =  getUnsignedShort(block, nOffset);
                int nsize_string =  getUnsignedShort(block, nOffset+2);
                s = "";
                for (i = 0; i < nsize_short; i++)
                {
                    s += (char) (block[nOffset + 4 + i] & 0xff);
                }
                // Moving nOffset past the 4-byte header and the first part lets the second loop
                // index from zero.
                nOffset = nOffset+nsize_short + 4;
                s += "]^[";
                for (i = 0; i < nsize_string; i++)
                {
                    int b = block[nOffset + i]& 0xff;

                    s += Integer.toString(b >>> 4, 16) + Integer.toString(b & 0x0f, 16);
                }
                break;
            }
            // Same header layout as code 29, but the first part is rendered as hex and the second
            // as text. For example, 00 01 00 02 0x7F 'A' 'B' gives "7f]^[AB".
            case 30:
            {
                int nsize_short = getUnsignedShort(block, nOffset);
                int nsize_string = getUnsignedShort(block, nOffset+2);
                s = "";
                for (i = 0; i < nsize_short; i++)
                {
                    int b = block[nOffset + 4 + i]& 0xff;

                    s += Integer.toString(b >>> 4, 16) + Integer.toString(b & 0x0f, 16);
                }
                nOffset = nOffset + nsize_short + 4;
                s += "]^[";
                for (i = 0; i < nsize_string; i++)
                {
                    s += (char) (block[nOffset + i] & 0xff);
                }
                break;
            }

            // Codes 32 to 34 give lowercase hex with no leading zeros. 0x05 gives "5", unlike
            // byte2HexString, which would give "05".
            case 32:
                s = getByteHexString(block,nOffset);
                break;

            case 33:
                s = getShortHexString(block,nOffset);
                break;

            case 34:
                s = getIntHexString(block,nOffset);
                break;

            // Code 36 reads 4 bytes as a dotted decimal address, and code 37 reads 6 bytes as
            // dash-separated hex pairs.
            case 36:
                s = getIPAddressString(block,nOffset);
                break;

            case 37:
                s = getMacAddressString(block,nOffset);
                break;
        }
        return s;
    }

    public static byte getSignedByte(byte[] src,int nOffset)
    {
        return src[nOffset];
    }

    public static String getSignedByteString(byte[] src,int nOffset)
    {
        return String.valueOf(src[nOffset]);
    }

    /**
     * Masking with 0xff gives 0 to 255. It is returned as a short so that values above 127 stay
     * positive.
     */
    public static short getUnsignedByte(byte[] src,int nOffset)
    {
        return (short)(src[nOffset]& 0xff);
    }

    public static String getUnsignedByteString(byte[] src, int nOffset)
    {
        return String.valueOf((short)(src[nOffset]& 0xff));
    }

    /**
     * Writes each byte's signed value in decimal, at least two characters wide, with the results
     * run together. Bytes 5, 12 and -3 give "0512-3".
     */
    public static String getDecString(byte[] src, int nOffset,int nLen)
    {
        StringBuffer sBuf = new StringBuffer(512);
        int b = 0;
        for (int i=0;i<nLen;i++) {

            // Parsing the byte's decimal text gives back the same signed value, in the range -128
            // to 127.
            b = Integer.parseInt(String.valueOf(src[i+nOffset]));

            sBuf.append(String.format("%02d", b));
        }


        return sBuf.toString();
    }
    //signed short, 2 byte(short)
    public static short getSignedShort(byte[] src,int nOffset)
    {
        // The low byte is masked to stay positive. The high byte is moved to bits 8 to 15, and
        // narrowing to short restores its sign. For example, 0xFF 0xFE builds 0xFFFE, which is -2.
        short s = 0;
        s |= src[nOffset+1] & 0xFF ;
        s |= (short) (src[nOffset]<<8&0xff00);
        return s;
    }

    /**
     * Same assembly as getSignedShort, returned in decimal.
     */
    public static String getSignedShortString(byte[] src,int nOffset)
    {
        short s = 0;
        s |= src[nOffset+1] & 0xFF ;
        s |= (short) (src[nOffset]<<8&0xff00);
        return String.valueOf(s);
    }

    //signed int, 4 byte(int)
    public static int getSignedInt(byte[] src,int nOffset)
    {
        // Big-endian assembly. Bit 31 comes from the first byte, so 0x80 00 00 01 gives
        // -2147483647.
        int i = 0;
        i |= src[nOffset+3] & 0xff;
        i |= (src[nOffset+2]<<8) & 0xff00;
        i |= (src[nOffset+1]<<16) & 0xff0000;
        i |= (src[nOffset]<<24) & 0xff000000;
        return  i;
    }

    /**
     * Same assembly as getSignedInt, returned in decimal.
     */
    public static String getSignedIntString(byte[] src,int nOffset)
    {
        int i = 0;
        i |= src[nOffset+3] & 0xff;
        i |= (src[nOffset+2]<<8) & 0xff00;
        i |= (src[nOffset+1]<<16) & 0xff0000;
        i |= (src[nOffset]<<24) & 0xff000000;
        return  String.valueOf(i);
    }

    //unsigned short, 2 byte(int)
    public static int getUnsignedShort(byte[] src,int nOffset)
    {
        int i = 0;
        i |= src[nOffset+1] & 0xFF ;
        i |= (src[nOffset]<<8) & 0xff00;
        return  i;
    }

    public static String getUnsignedShortString(byte[] src,int nOffset)
    {
        int i = 0;
        i |= src[nOffset+1] & 0xFF ;
        i |= (src[nOffset]<<8) & 0xff00;
        return  String.valueOf(i);
    }

    //unsigned int, 4 byte(long)
    public static long getUnsignedInt(byte[] src,int nOffset)
    {
        long l = 0;
        l |= src[nOffset+3] & 0xff;
        l |= (src[nOffset+2]<<8) & 0xff00;
        l |= (src[nOffset+1]<<16) & 0xff0000;
        // The long mask is needed here. src[nOffset]<<24 can be a negative int, and with an int
        // mask it would sign-extend into bits 32 to 63 of l.
        l |= (src[nOffset]<<24) & 0xff000000L;
        return l;
    }

    /**
     * Same assembly as getUnsignedInt, returned in decimal.
     */
    public static String getUnsignedIntString(byte[] src,int nOffset)
    {
        long l = 0;
        l |= src[nOffset+3] & 0xff;
        l |= (src[nOffset+2]<<8) & 0xff00;
        l |= (src[nOffset+1]<<16) & 0xff0000;
        l |= (src[nOffset]<<24) & 0xff000000L;
        return String.valueOf(l);
    }

    /**
     * The four big-endian bytes are read as IEEE 754 single-precision bits, so 3F 80 00 00 gives
     * "1.0". This pairs with putFloat.
     */
    public static String getFloatString(byte[] src,int nOffset)
    {
        int i = 0;
        i |= src[nOffset+3] & 0xff;
        i |= (src[nOffset+2]<<8) & 0xff00;
        i |= (src[nOffset+1]<<16) & 0xff0000;
        i |= (src[nOffset]<<24) & 0xff000000;
        float f = Float.intBitsToFloat(i);
        return  String.valueOf(f);
    }

    /**
     * nSize counts chars, not bytes, so 2*nSize bytes are read. Each pair is one big-endian UTF-16
     * code unit, the layout putUnicodeString writes.
     */
    public static String getUnicodeString(byte[] src,int nOffset,int nSize)
    {
        char[] data = new char[nSize];
        for(int i=0;i<nSize;i++)
        {
            data[i] |=  (char) ((src[nOffset+i*2]<<8)&0xff00);
            data[i] |=  (char) (src[nOffset+i*2+1]&0xff);
        }
        return new String(data);
    }



    /**
     * byte hex string
     *
     * @return HexString of the unsigned byte
     */
    public static String getByteHexString(byte[] src,int nOffset) {
        // Masking with 0xFF stops sign extension, so (byte)0xFF gives "ff" rather than "ffffffff".
        short i = src[nOffset];
        i &= 0xFF;
        return Integer.toHexString(i);
    }

    /**
     * short hex string
     *
     * @return HexString of the unsigned short
     */

    public static String getShortHexString(byte[] src,int nOffset) {
        int i = 0;
        i |= src[nOffset+1] & 0xFF ;
        i |= (src[nOffset]<<8) & 0xff00;
        return  Integer.toHexString(i);

    }


    /**
     * @return  IntHexstring
     */
    public static String getIntHexString( byte[] src,int nOffset) {

        long l = 0;
        l |= src[nOffset+3] & 0xff;
        l |= (src[nOffset+2]<<8) & 0xff00;
        l |= (src[nOffset+1]<<16) & 0xff0000;
        l |= (src[nOffset]<<24) & 0xff000000L;
        return Long.toHexString(l);
    }


    /**
     * Bit 7 goes first, so 0xA5 gives "10100101". The arithmetic shift can copy the sign bit
     * upward, but the &1 keeps only the bit asked for.
     */
    public static String getByteSelString(byte[] src,int nOffset)
    {
        char[] data = new char[8];
        byte b = src[nOffset];
        for(int i=0;i<8;i++)
        {
            if(((b>>(7-i))&(byte)0x01)==(byte)0x01)
            {
                data[i] = '1';
            }else
            {
                data[i] = '0';
            }
        }
        return new String(data);
    }

    /**
     * The byte at nOffset supplies the first 8 characters, so the string reads most significant
     * bit first across both bytes.
     */
    public static String getShortSelString(byte[] src,int nOffset)
    {
        String str = getByteSelString(src,nOffset)+getByteSelString(src,nOffset+1);
        return str;
    }

    public static String getIntSelString(byte[] src,int nOffset)
    {
        String str = getByteSelString(src,nOffset)+getByteSelString(src,nOffset+1)+getByteSelString(src,nOffset+2)
                +getByteSelString(src,nOffset+3);
        return str;
    }


    /**
     * The year is an unsigned big-endian pair, so 0x01 0x02 gives 258. Month and day are single
     * signed bytes printed without padding, so 3 and 5 appear as "3" and "5". This reads the
     * layout written by put with code 14.
     */
    public static String getDateString(byte[] src,int nOffset)
    {
        short shyear,shmonth,shday;
        shyear = getUnsignedByte(src, nOffset + 1);
        shyear |= (0xFFFF & (getUnsignedByte(src, nOffset) << 8));

        shmonth = getSignedByte(src, nOffset + 2);
        shday = getSignedByte(src, nOffset + 3);

        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(shyear).append("/").append(shmonth).append("/").append(shday);

        return sBuilder.toString();
    }
    /**
     * Same layout as getDateString, but month and day are left-padded to two digits, giving "03"
     * and "05". The year is not padded.
     */
    public static String getRptDateString(byte[] src, int nOffset)
    {
        short shyear,shmonth,shday;
        shyear = getUnsignedByte(src, nOffset + 1);
        shyear |= (0xFFFF & (getUnsignedByte(src, nOffset) << 8));

        shmonth = getSignedByte(src, nOffset + 2);
        shday = getSignedByte(src, nOffset + 3);

        String strYear ,strMonth,strDay;

        strYear = Integer.toString(shyear);
        strMonth = Integer.toString(shmonth);
        strDay = Integer.toString(shday);

        // Only one-character results are padded, so a negative byte such as -1 stays "-1".
        if(strMonth.length() < 2)
            strMonth = "0"+strMonth;

        if(strDay.length() < 2)
            strDay = "0" + strDay;

        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(strYear).append("/").append(strMonth).append("/").append(strDay);

        return sBuilder.toString();
    }

    /**
     * Reads hour, minute and second from three consecutive bytes and prints them unpadded, so 9, 5
     * and 0 give "9:5:0".
     */
    public static String getTimeString(byte[] src,int nOffset)
    {
        byte bhh,bmm,bss;
        StringBuilder sbuild = new StringBuilder();
        bhh = getSignedByte(src, nOffset);
        bmm = getSignedByte(src, nOffset + 1);
        bss = getSignedByte(src, nOffset + 2);

        sbuild.append(bhh).append(":").append(bmm).append(":").append(bss);
        return  sbuild.toString();
    }
    /**
     * Same bytes as getTimeString, with each part padded to two digits, giving "09:05:00".
     */
    public static String getRptTimeString(byte[] src, int nOffset)
    {
        byte bhh,bmm,bss;

        bhh = getSignedByte(src, nOffset);
        bmm = getSignedByte(src, nOffset + 1);
        bss = getSignedByte(src, nOffset + 2);

        String strHh,strMm,strSs;
        strHh = Integer.toString(bhh);
        if(strHh.length() < 2)
        {
            strHh = "0"+strHh;
        }

        strMm = Integer.toString(bmm);
        if(strMm.length() < 2)
        {
            strMm = "0"+strMm;
        }

        strSs = Integer.toString(bss);
        if(strSs.length() < 2)
        {
            strSs = "0"+strSs;
        }

        StringBuilder sbuild = new StringBuilder();
        sbuild.append(strHh).append(":").append(strMm).append(":").append(strSs);

        return  sbuild.toString();
    }
    /**
     * Low nibble first. 0xF ends the string, 0xB and 0xC map to '*' and '#', and any other nibble
     * is printed as a hex digit. This is the reader for putBCD2: bytes 0x21 0xF3 give "123".
     */
    public static String getBCDString2(byte[] src, int nOffset,int nSize)
    {


        StringBuffer s = new StringBuffer();
        for(int i=0; i<nSize;i++)
        {

            byte b = src[nOffset + i];
            int lo = (b & 0x0F);
            if (lo == 0x0F)
                return s.toString();
            else if (lo == 0x0B)
                s.append('*');
            else if (lo == 0x0C)
                s.append('#');
            else
                s.append(Character.forDigit(lo, 16));

            // The high nibble is checked after the low one, so a final byte with a low digit and
            // an 0xF high nibble still adds that digit.
            int hi = (b & 0xF0) >> 4;
            if (hi == 0x0F)
                return s.toString();
            else if (hi == 0x0B)
                s.append('*');
            else if (hi == 0x0C)
                s.append('#');
            else
                s.append(Character.forDigit(hi, 16));

        }
        return s.toString();
    }


    /**
     * Decodes BCD digits, high nibble first; 0x0A stands for '0' and a zero nibble ends the string.
     *
     * @param nSize number of bytes, each holding two digits
     */
    public static String getBCDString(byte[] src, int nOffset,int nSize)
    {


        // This is the reader for putBCD, which packs the first digit in the high nibble. For
        // example, 0x1A 0x20 decodes to "1", "0", "2" and then stops at the zero nibble, giving
        // "102".
        StringBuffer s = new StringBuffer();
        for(int i=0; i<nSize;i++)
        {

            byte b = src[nOffset + i];

            int hi = (b & 0xF0) >> 4;
            // A zero high nibble ends decoding. In the first byte this returns the empty string,
            // and later it returns what was built so far.
            if (hi == 0x00) {

                if (i == 0) {

                    return s.toString();
                }
                break;
            }
            else if (hi == 0x0A)
                s.append("0");
            else if (hi == 0x0B)
                s.append('*');
            else if (hi == 0x0C)
                s.append('#');
            else
                s.append(Character.forDigit(hi, 16));

            // A zero low nibble also ends the string, which is where putBCD's padding goes when
            // the digit count is odd.
            int lo = (b & 0x0F);
            if (lo == 0x00)
                break;
            else if (lo == 0x0A)
                s.append("0");
            else if (lo == 0x0B)
                s.append('*');
            else if (lo == 0x0C)
                s.append('#');
            else
                s.append(Character.forDigit(lo, 16));

        }
        return s.toString();
    }

    /**
     * Low nibble first. Every 0xE nibble is skipped rather than ending the loop, so the 'e' prefix
     * written by putImsiEEE does not appear. 0x1E 0x32 0x54 reads back as "12345".
     */
    public static String getImsiString(byte[] src, int nOffset,int nSize)
    {
        StringBuffer s = new StringBuffer();
        for(int i=0; i<nSize;i++)
        {

            byte b = src[nOffset + i];
            int lo = (b & 0x0F);
            if (lo != 0x0e)
                s.append(Character.forDigit(lo, 16));

            int hi = (b & 0xF0) >> 4;
            if (hi != 0x0e)
                s.append(Character.forDigit(hi, 16));

        }
        return s.toString();
    }



    /**
     * Reads at most size bytes and stops at the first zero byte. new String with these bounds
     * decodes them in the platform default charset.
     */
    public static String getStringString(byte[] src,int nOffset, int size)
    {
        int nActualSize = 0;
        for(int i=0;i<size;i++)
        {
            if(src[nOffset + i] == (byte)0x00)
                break;
            else
                ++nActualSize;
        }

        if(nActualSize == 0)
            return "";
        else
            return new String(src, nOffset, nActualSize);
    }
    /**
     * Writes a hex dump: two digits and two spaces per byte. A newline comes before bytes 16, 32
     * and so on, and a tab before bytes 8, 24 and so on. The whole result is then uppercased.
     */
    public static String getDisplayString(byte[] src,int nOffset,int nSize)
    {
        StringBuffer sBuf = new StringBuffer(512);

        for(int i = 0; i < nSize;i++)
        {
            if(i%16 == 0 && i != 0)
            {
                sBuf.append("\n");
            }else if(i%8 == 0 && i != 0)
            {
                sBuf.append("\t");
            }

            sBuf.append(byte2HexString(src[i + nOffset]));
            sBuf.append("  ");
        }


        return sBuf.toString().toUpperCase();
    }
    /**
     * Each int is cast to byte first, so only its low 8 bits are shown. 0x1FF prints as "FF".
     */
    public static String getDisplayString(int[] src,int nOffset,int nSize)
    {
        StringBuffer sBuf = new StringBuffer(512);

        for(int i = 0; i < nSize;i++)
        {
            if(i%16 == 0 && i != 0)
            {
                sBuf.append("\n");
            }else if(i%8 == 0 && i != 0)
            {
                sBuf.append("\t");
            }

            sBuf.append(byte2HexString((byte)src[i + nOffset]));
            sBuf.append("  ");
        }


        return sBuf.toString().toUpperCase();
    }

    /**
     * Lowercase, exactly two digits per byte and no separators. Bytes 0x0A 0xF3 give "0af3".
     */
    public static String getHexString(byte[] src, int nOffset, int nSize)
    {
        StringBuffer sBuf = new StringBuffer(512);

        for(int i = 0; i < nSize; i++)
        {
            sBuf.append(byte2HexString(src[i + nOffset]));
        }

        return sBuf.toString();
    }

    /**
     * Takes the string two characters at a time, so nLen/2 bytes are written and a trailing odd
     * character is ignored. "0a1" writes only 0x0A.
     */
    public static void putHexString(String str,byte[] dest,int nOffset)
    {
        int nLen = str.length();

        for(int i = 0; i < nLen/2; i++)
        {
            int n = i * 2;
            String c = str.substring(n, n + 2);

            toByteHexBinary(c, dest, i + nOffset);
        }
    }

    /**
     * Scans at most 16 bytes for the zero terminator, which matches the fixed 16-byte field that
     * put writes for code 16.
     */
    public static String getIPString(byte[] src,int nOffset)
    {
        int nActualSize = 0;
        for(int i=0;i<16;i++)
        {
            if(src[nOffset + i] == (byte)0x00)
                break;
            else
                ++nActualSize;
        }


        return new String(src, nOffset, nActualSize);
    }
    public static String getIPAddressString(byte[] src,int nOffset)
    {
        return  String.valueOf(src[nOffset]&0xff)+"."+String.valueOf(src[nOffset+1]&0xff)+"."+
                String.valueOf(src[nOffset+2]&0xff)+"."+String.valueOf(src[nOffset+3]&0xff);
    }
    public static  String getIPAddressString(int nIP)
    {
        return  String.valueOf((nIP >> 24 )&0xff)+"."+String.valueOf((nIP >> 16)&0xff)+"."+
                String.valueOf((nIP >> 8)&0xff)+"."+String.valueOf((nIP)&0xff);
    }
    /**
     * Each of the six bytes is always two lowercase hex digits, joined by '-', which is the form
     * putMacAddress parses.
     */
    public static  String getMacAddressString(byte[] src,int nOffset)
    {
        return  byte2HexString(src[nOffset])+"-"+byte2HexString(src[nOffset+1])+"-"+
                byte2HexString(src[nOffset+2])+"-"+byte2HexString(src[nOffset+3])+"-"
                +byte2HexString(src[nOffset+4])+"-"+byte2HexString(src[nOffset+5]);
    }

    // Encodes str as the given data type code into dest at offset.
    public static void put(String str,int nDataType,int nLength,byte[] dest,int offset)
    {
        // The signed codes 19, 20 and 21 share the unsigned writers because both store the same
        // two's-complement bytes. putByte("-1") and putByte("255") both store 0xFF.
        switch (nDataType)
        {
            case 0:
            case 9:
            case 17:
            case 19:
                putByte(str,dest,offset);
                break;

            case 1:
            case 10:
            case 20:
                putShort(str,dest,offset);

                break;

            case 2:
            case 11:
            case 21:
                putInt(str,dest,offset);
                break;

            case 3:
            case 6:
                put1byteBits(str,dest,offset);
                break;

            case 4:
            case 7:
                put2byteBites(str,dest,offset);
                break;

            case 5:
            case 8:
                put4byteBites(str,dest,offset);
                break;

            case 12:
                putBCD(str,nLength,dest,offset);
                break;

            case 13:
                putAsciiString(str,nLength,dest,offset);
                break;

            case 14:
            {
                // Either '/' or '-' separates the parts. Fewer than three tokens makes nextToken
                // throw NoSuchElementException.
                StringTokenizer Date = new StringTokenizer(str,"/-");
                String syear = Date.nextToken();
                String smonth = Date.nextToken();
                String sday= Date.nextToken();
                // The year is written as two big-endian bytes and month and day as one byte each.
                // This is the 4-byte layout getDateString reads.
                putShort(syear,dest,offset);
                putByte(smonth,dest,offset+2);
                putByte(sday,dest,offset+3);
                break;
            }

            case 15:
            {
                StringTokenizer stringtokenizer = new StringTokenizer(str,":");
                String bhh = stringtokenizer.nextToken();//1 byte
                String bmm =  stringtokenizer.nextToken(); //1 byte
                String bss =  stringtokenizer.nextToken();//1 byte

                putByte(bhh,dest,offset);
                putByte(bmm,dest,offset+1);
                putByte(bss,dest,offset+2);
                // The time field is 4 bytes wide: hour, minute and second, then a zero byte.
                putByte("0",dest,offset+3);

                break;
            }

            // The address text is zero-padded to 16 bytes so that getIPString finds a terminator.
            case 16:
                putAsciiString(str,16,dest,offset);
                break;

            case 18:

                putFloat(str,dest,offset);

                break;

            // Codes 22 to 24 only write 1, 2 or 4 zero bytes, and str is ignored.
            case 22:
                dest[offset] = 0;
                break;
            case 23:
                dest[offset] = 0;
                dest[offset+1] = 0;
                break;
            case 24:
                dest[offset] = 0;
                dest[offset+1] = 0;
                dest[offset+2] = 0;
                dest[offset+3] = 0;
                break;

            case 25:
                putAsciiString(str,1,dest,offset);
                break;

            case 32:
                put1byteHex(str,dest,offset);
                break;

            case 33:
                put2byteHex(str,dest,offset);
                break;

            case 34:
                put4byteHex(str,dest,offset);
                break;

            case 36:
                putIPAddress(str,dest,offset);
                break;

            case 37:
                putMacAddress(str,dest,offset);
                break;

            // Code 38 turns a number of seconds from now into an 8-byte local timestamp. Code 39
            // stores up to 16 hex digits in 8 bytes.
            case 38:
                putDelayedTime(str,dest,offset);
                break;

            case 39:
                put8byteHex(str,dest,offset);
                break;

            default:
                throw new IllegalArgumentException("in AToB ,unknown data type:" + nDataType);
        }
    }



    public static void putFloat(String str, byte[] dest, int nOffset) {

        // null or empty means 0.0f. The float's bit pattern is taken as an int, so 1.0f becomes
        // 0x3F800000 (1065353216).
        int num = Float.floatToIntBits( (str == null || str.length() == 0 ? 0: Float.parseFloat(str)));

        // putInt(String) parses as long and keeps the low 32 bits, so negative bit patterns such
        // as -1.0f (0xBF800000) come out unchanged as BF 80 00 00.
        putInt(String.valueOf(num), dest, nOffset );


    }

    public static void putByte(String str, byte[] dest, int nOffset) throws NumberFormatException {

        // Parses decimal and keeps the low 8 bits, so "300" stores 44. null or empty stores 0, and
        // non-numeric text throws NumberFormatException.
        dest[nOffset] =(byte) (str == null || str.length() == 0 ? 0:Integer.parseInt(str));
    }

    /**
     * Writes the low 16 bits, high byte first.
     */
    public static void putShort(int num,byte[] dest,int offset)

    {

        dest[offset] =(byte) (num >>> 8  & 0x000000FF);

        dest[offset+1] =(byte) (num  & 0x000000FF);

    }

    public static void putShort(String  str,byte[] dest,int offset)

    {
        int i = 0;
        // null or empty gives 0. The value is truncated to 16 bits, so "-2" and "65534" both write
        // FF FE.
        i = (str == null || str.length() == 0 ? 0 : Integer.parseInt(str));
        dest[offset] =(byte) (i >>> 8  & 0x000000FF);
        dest[offset+1] =(byte) (i  & 0x000000FF);


    }

    /**
     * Writes all 32 bits, most significant byte first.
     */
    public static void putInt(int num,byte[] dest,int offset)

    {

        dest[offset] =(byte) (num >>> 24  & 0x000000FF);

        dest[offset+1] =(byte) (num >>> 16  & 0x000000FF);

        dest[offset+2] =(byte) (num >>> 8  & 0x000000FF);

        dest[offset+3] =(byte) (num  & 0x000000FF);

    }

    public static void putInt(String str,byte[] dest,int offset)

    {
        long l = 0x00000000;
        // Parsing as long lets unsigned values up to 4294967295 and negative ints both fit. Only
        // the low 32 bits are stored, so "-1" and "4294967295" both write FF FF FF FF.
        l = (str == null || str.length() == 0 ? 0x00000000 :Long.parseLong(str));
        dest[offset] =(byte)(l >>> 24  & 0x000000FF);
        dest[offset+1] =(byte)(l >>> 16  & 0x000000FF);
        dest[offset+2] =(byte)(l >>> 8  & 0x000000FF);
        dest[offset+3] =(byte)(l  & 0x000000FF);

    }

    public static void put1byteHex(String str,byte[] dest,int offset)

    {
        // Parses base 16 and keeps the low 8 bits, so "ff" stores 0xFF. null or empty stores 0.
        dest[offset] =(byte)(str == null || str.length() == 0 ? 0x00000000 :Integer.parseInt(str,16));

    }

    public static void put2byteHex(String str,byte[] dest,int offset)

    {
        // "1234" writes 0x12 0x34. Values above 0xFFFF lose their upper bits.
        int l = (str == null || str.length() == 0 ? 0x00000000 :Integer.parseInt(str,16));
        dest[offset] =(byte)(l >>> 8  & 0x000000FF);
        dest[offset+1] =(byte)(l  & 0x000000FF);
    }

    public static void put4byteHex(String str,byte[] dest,int offset)

    {
        // Parsing as long accepts "ffffffff", which Integer.parseInt with radix 16 would reject as
        // too large.
        long l = (str == null || str.length() == 0 ? 0x00000000 :Long.parseLong(str,16));
        dest[offset] =(byte)(l >>> 24  & 0x000000FF);
        dest[offset+1] =(byte)(l >>> 16  & 0x000000FF);
        dest[offset+2] =(byte)(l >>> 8  & 0x000000FF);
        dest[offset+3] =(byte)(l  & 0x000000FF);

    }

    // Writes up to 16 hex digits right-aligned into 8 bytes.
    public static void put8byteHex(String str, byte[] dest, int offset)

    {
        int strLength = str.length();
        // All 8 bytes are cleared first, so short inputs leave leading zero bytes.
        for(int i=0;i<8;i++)
        {
            dest[offset+i] = 0 ;
        }
        // Walks from the last character. An even i sets the low nibble of byte 7-i/2, and an odd i
        // ORs in the high nibble. "abc" gives ...00 0A BC.
        for(int i=0;i<strLength;i++)
        {
            String bitHex = str.substring(strLength-1-i,strLength-1-i+1);
            int tmp = Character.digit(bitHex.charAt(0),16);
            byte hex = Byte.parseByte(Integer.toString(tmp));
            int index = 7-i/2;
            if(i%2==0)
            {
                dest[offset+index] =(byte)(hex&0x0F);
            }
            else
            {
                dest[offset+index] |=(byte)((hex<<4)&0xF0);
            }
        }

    }



    /**
     * The last character is bit 0, and each '1' sets bit (length-1-i). Every other character
     * counts as 0. "101" gives 0x05, and for strings of up to 8 characters only those bits are
     * set.
     */
    public static void put1byteBits(String strBits,byte[] dest,int offset)

    {

        int nLen = 0;
        if(strBits == null)
        {
            dest[offset] = 0;
            return;
        }
        else if(strBits.length() == 0)
        {
            dest[offset] = 0;
            return;
        }

        // The byte is reset first because the loop only ever sets bits.
        dest[offset] = 0;

        nLen = strBits.length() - 1;
        for(int i = nLen; i >= 0; i--)
        {
            if(strBits.charAt(i) == '1')
            {
                dest[offset] = (byte)(dest[offset] | (1 << (strBits.length() - 1 - i)));
            }
        }

    }

    /**
     * The last 8 characters fill the low byte at offset+1, and anything before them fills the high
     * byte. "1100000001" writes 0x03 0x01. Eight or fewer characters leave the high byte zero.
     */
    public static void put2byteBites(String strBits,byte[] dest,int offset)

    {
        int nLen = 0;
        if(strBits == null)
        {
            dest[offset]  = 0;
            dest[offset + 1]  = 0;
            return;
        }
        else if(strBits.length() == 0)
        {
            dest[offset]  = 0;
            dest[offset + 1]  = 0;
            return;
        }
        else if((nLen = strBits.length()) <= 8)
        {
            put1byteBits("0",dest,offset);
            put1byteBits(strBits,dest,offset + 1);
        }
        else
        {
            put1byteBits(strBits.substring(0, strBits.length() - 8),dest,offset);
            put1byteBits(strBits.substring(strBits.length() - 8),dest,offset + 1);
        }
    }


    public static void put4byteBites(String strBits,byte[] dest,int offset)
    {
        int nLen = 0;
        String strBuf = "";

        if(strBits == null)
        {
            dest[offset] = 0;
            dest[offset + 1] = 0;
            dest[offset + 2] = 0;
            dest[offset + 3] = 0;
            return;
        }
        else if(strBits.length() == 0)
        {
            dest[offset] = 0;
            dest[offset + 1] = 0;
            dest[offset + 2] = 0;
            dest[offset + 3] = 0;
            return;
        }

        // Left-pads with '0' to 32 characters, so the last character is always bit 0 of the byte
        // at offset+3. Each 8-character slice then fills one byte, most significant first.
        nLen = strBits.length();
        for(int i = 0; i < 32 - nLen; i++)
        {
            strBuf += "0";
        }
        strBuf += strBits;
        put1byteBits(strBuf.substring(0, 8),dest,offset);
        put1byteBits(strBuf.substring(8, 16),dest,offset + 1);
        put1byteBits(strBuf.substring(16, 24),dest,offset + 2);
        put1byteBits(strBuf.substring(24),dest,offset + 3);
    }

    /**
     * Stores the low 8 bits of each char, then zero-fills up to nMaxLen. "ab" with nMaxLen 4
     * writes 0x61 0x62 00 00. null writes nMaxLen zero bytes.
     */
    public static void putAsciiString(String str,int nMaxLen,byte[] dest,int offset)
    {
        int nLen = 0;

        if(str == null)
            nLen = 0;
        else
            nLen = str.length();

        for(int i = 0; i < nLen; i++)
            dest[offset + i] = (byte)(str.charAt(i) & 0xFF);

        for(int i = 0; i < nMaxLen - nLen; i++)
            dest[offset + nLen + i] = (byte)0x00;
    }

    /**
     * Writes each char as two big-endian bytes, with no terminator or padding, and returns the
     * byte count. "ab" returns 4. null writes nothing and returns 0.
     */
    public static int putUnicodeString(String str,byte[] dest,int offset)
    {
        int nLen = 0;

        if(str == null)
            return 0;
        else
            nLen = str.length();

        for(int i = 0; i < nLen; i++)
        {
            char c = str.charAt(i);
            dest[offset + i*2] = (byte)((c & 0xFF00) >> 8);
            dest[offset + i*2 + 1] = (byte)(c & 0x00FF);
        }

        return nLen * 2;
    }

    /**
     * Counterpart of getBCDString2. The first digit goes in the low nibble, '*' and '#' become 0xB
     * and 0xC, and missing digits become 0xF. "123" with nLength 2 gives 0x21 0xF3.
     */
    public static void putBCD2(String str,int nLength,byte[] dest,int offset)
    {
        int nLen = 0;

        if(str == null)
            nLen = 0;
        else
            nLen = str.length();

        for(int i=0; i<nLength*2;i=i+2)
        {
            int num1 = 0;
            int num2 = 0;
            if(i<nLen)
            {
                char c = str.charAt(i);
                if(c=='*')
                    num1 = 0x0B;
                else if(c =='#')
                    num1 = 0x0C;
                else
                    num1 = Character.digit(c,16);

            }else
            {
                num1 = 0x0F;
            }
            dest[offset + i/2] = (byte) (num1 & 0x0F);
            if(i+1<nLen)
            {
                char c1 = str.charAt(i+1);
                if(c1 =='*')
                    num2 = 0x0B;
                else if(c1 =='#')
                    num2 = 0x0C;
                else
                    num2 = Character.digit(c1,16);
            }else
            {
                num2 = 0x0F;
            }

            // Adding works because the byte holds only the low nibble so far. For example, 0x03 +
            // (byte)0xF0 (-16) wraps to 0xF3.
            dest[offset+i/2] += (byte)((num2&0x0F)<<4);
        }
    }

    /**
     * Puts the first of each digit pair in the high nibble and the second in the low nibble.
     * Missing digits pad with 0xF, so "123" with nLength 2 gives 0x12 0x3F.
     */
    public static void putESN(String str,int nLength,byte[] dest,int offset)
    {
        int strLength = 0;

        if(str == null)
            strLength = 0;
        else
            strLength = str.length();

        for(int i=0; i<nLength*2;i=i+2)
        {
            int num1 = 0;
            int num2 = 0;
            if(i+1<strLength)
            {
                char c1 = str.charAt(i+1);
                num1 = Character.digit(c1,16);
            }else
            {
                num1 = 0x0F;
            }
            dest[offset + i/2] = (byte) (num1 & 0x0F);

            if(i<strLength)
            {
                char c = str.charAt(i);
                num2 = Character.digit(c,16);
            }else
            {
                num2 = 0x0F;
            }

            dest[offset+i/2] += (byte)((num2&0x0F)<<4);
        }
    }

    public static void putImsi(String str,int nLength,byte[] dest,int offset)
    {

        // A '9' is added in front. Every later charAt expects str to be non-null with at least
        // 2*nLength-1 characters. Digits pair low nibble first, so "12345" with nLength 3 gives
        // 0x19 0x32 0x54.
        if(str != null)
        {
            str = "9" + str;
        }


        for(int i=0; i<nLength*2;i=i+2)
        {
            int num1 = Character.digit(str.charAt(i),16);

            dest[offset + i/2] = (byte) (num1 & 0x0F);
            int num2 = Character.digit(str.charAt(i+1),16);
            dest[offset+i/2] += (byte)((num2&0x0F)<<4);
        }
    }
    /**
     * Puts the IMSI value prefixed with an 'e' nibble.
     */
    public static void putImsiEEE(String str,int nLength,byte[] dest,int offset)
    {

        // getImsiString skips 0xE nibbles, so the added 'e' drops out when read back. "12345" with
        // nLength 3 writes 0x1E 0x32 0x54, which reads as "12345".
        if(str != null)
        {
            str = "e" + str;
        }

        for(int i=0; i<nLength*2;i=i+2)
        {
            int num1 = Character.digit(str.charAt(i),16);

            dest[offset + i/2] = (byte) (num1 & 0x0F);
            int num2 = Character.digit(str.charAt(i+1),16);
            dest[offset+i/2] += (byte)((num2&0x0F)<<4);
        }
    }
    /**
     * Counterpart of getBCDString. The first digit goes in the high nibble, and '0' is written as
     * 0xA because a zero nibble marks the end. Missing digits stay 0, so "102" with nLength 2
     * gives 0x1A 0x20.
     */
    public static void putBCD(String str,int nLength,byte[] dest,int offset)
    {
        int strLength = 0;

        if(str == null)
            strLength = 0;
        else
            strLength = str.length();

        for(int i=0; i<nLength*2;i=i+2)
        {
            int num1 = 0;
            int num2 = 0;
            if(i<strLength)
            {
                char c = str.charAt(i);
                if(c=='0')
                    num1 = 0x0A;
                else if(c=='*')
                    num1 = 0x0B;
                else if(c =='#')
                    num1 = 0x0C;
                else
                    num1 = Character.digit(c,16);

            }else
            {
                num1 = 0x00;
            }
            dest[offset + i/2]=  (byte)((num1 & 0x0F) << 4);

            if(i+1<strLength)
            {
                char c1 = str.charAt(i+1);
                if(c1=='0')
                    num2 = 0x0A;
                else if(c1 =='*')
                    num2 = 0x0B;
                else if(c1 =='#')
                    num2 = 0x0C;
                else
                    num2 = Character.digit(c1,16);
            }else
            {
                num2 = 0x00;
            }
            // Adding the low nibble is the same as ORing it, because only the high nibble was set
            // before.
            dest[offset+i/2] += (byte)(num2&0x0F);
        }
    }



    public static void putIPAddress(String str,byte[] dest,int offset)

    {

        StringTokenizer stringtokenizer;

        int nLen;



        if(str == null)

        {

            dest[offset] = 0;
            dest[offset + 1] = 0;

            dest[offset + 2] = 0;

            dest[offset + 3] = 0;

            return;

        }

        else if(str.length() == 0)

        {

            dest[offset] = 0;
            dest[offset + 1] = 0;

            dest[offset + 2] = 0;

            dest[offset + 3] = 0;

            return;

        }

        // Exactly four dot-separated decimal parts are needed. Each part keeps its low 8 bits, so
        // "255" stores 0xFF. null or empty writes four zero bytes.
        stringtokenizer = new StringTokenizer(str, ".");

        nLen = stringtokenizer.countTokens();

        if(nLen != 4)	throw new NumberFormatException(" invalid ip address");



        for(int i = 0; i < 4;i++)

            dest[offset + i] = (byte)Integer.parseInt(stringtokenizer.nextToken());

    }

    /**
     * Each nibble is converted on its own, so the result is always two lowercase digits.
     * (byte)0xAB gives "ab" and 5 gives "05".
     */
    public static String byte2HexString(byte b)

    {

        return Integer.toString((b & 0xFF) >>> 4, 16)+ Integer.toString(b & 0x0F, 16);

    }

    public static void putMacAddress(String str,byte[] dest,int offset)

    {

        StringTokenizer stringtokenizer;

        int nLen;



        if(str == null)

        {

            dest[offset] = 0;
            dest[offset + 1] = 0;

            dest[offset + 2] = 0;

            dest[offset + 3] = 0;

            dest[offset + 4] = 0;

            dest[offset + 5] = 0;

            return;

        }

        else if(str.length() == 0)

        {

            dest[offset] = 0;
            dest[offset + 1] = 0;

            dest[offset + 2] = 0;

            dest[offset + 3] = 0;

            dest[offset + 4] = 0;

            dest[offset + 5] = 0;

            return;

        }

        // Needs exactly six '-'-separated tokens. Each is parsed base 16 and keeps its low 8 bits.
        // null or empty writes six zero bytes.
        stringtokenizer = new StringTokenizer(str, "-");

        nLen = stringtokenizer.countTokens();

        if(nLen != 6)	throw new NumberFormatException(" invalid mac address");



        for(int i = 0; i < 6;i++)

            dest[offset + i] = (byte)Integer.parseInt(stringtokenizer.nextToken(),16);

    }

    public static void putDelayedTime(String str,byte[] dest,int offset)

    {

        // str is a count of seconds, turned into milliseconds and added to the current time. A
        // non-numeric str throws NumberFormatException.
        long endTime = Long.parseLong(str)*1000;
        long currentTime = System.currentTimeMillis();
        currentTime = currentTime+endTime;
        // The test is on the offset, not the sum, so an offset of zero writes 8 zero bytes instead
        // of the current time.
        if(endTime == 0)
            for(int i=0;i<8;i++)
            {
                dest[offset+i] = 0;
            }
        else
        {
            // Calendar.getInstance uses the default time zone, so the fields are local time.
            Calendar dateUtility = Calendar.getInstance();
            Date date = new Date();
            date.setTime(currentTime);
            dateUtility.setTime(date);
            int theYear = dateUtility.get(Calendar.YEAR);
            // Calendar months run from 0 to 11, so 1 is added to store 1 to 12.
            int theMonth = dateUtility.get(Calendar.MONTH)+1;
            int theDay = dateUtility.get(Calendar.DAY_OF_MONTH);
            int theHour = dateUtility.get(Calendar.HOUR_OF_DAY);
            int theMinute = dateUtility.get(Calendar.MINUTE);
            int theSeconds = dateUtility.get(Calendar.SECOND);
            // The layout matches code 14 (a 2-byte year, then month and day) and goes on with
            // hour, minute and second bytes and a closing zero: 8 bytes in all.
            putShort(Integer.toString(theYear),dest,offset);
            dest[offset+2] = Byte.parseByte(Integer.toString(theMonth));
            dest[offset+3] = Byte.parseByte(Integer.toString(theDay));
            dest[offset+4] = Byte.parseByte(Integer.toString(theHour));
            dest[offset+5] = Byte.parseByte(Integer.toString(theMinute));
            dest[offset+6] = Byte.parseByte(Integer.toString(theSeconds));
            dest[offset+7] = 0;

        }

    }

    //for hex data
    public static void toByteHexBinary(String s, byte[] dest,int offset)

    {

        // Parses base 16 into one byte, so "ff" stores 0xFF. null or empty stores 0. putHexString
        // calls this once per character pair.
        dest[offset] =(byte) (s == null || s.length() == 0 ? 0:Integer.parseInt(s,16));

    }



    public static String getCharString(byte bData[], int offset, int len)

    {

        return  "";

    }

    public static byte[] toByteArray(String hexString) {
        // Two hex characters make one byte. With an odd length, the last character is ignored.
        byte[] bytes = new byte[hexString.length()/2];
        byte[] bytesHex = hexString.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            // Byte.decode of "0x" plus one digit gives 0 to 15, and shifting left by 4 puts it in
            // the high nibble. 'a' becomes 0xA0.
            bytes[i] = (byte) (Byte.decode("0x"
                    + (new String(new byte[]{bytesHex[2*i]}))).byteValue() << 4); //high nibble
            // The high nibble's low 4 bits are zero, so XOR works as OR. "a5" gives 0xA5, and a
            // non-hex character throws NumberFormatException.
            bytes[i] ^= (Byte.decode("0x"
                    + (new String(new byte[]{bytesHex[2*i+1]}))).byteValue()); //low nibble
        }
        return bytes;
    }

}
