/*
 * Input filter that refuses any typed or pasted text containing a newline.
 */
package com.tx.bluedev.hibluetoothsdk.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class NoEnterInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 检查输入的字符是否包含回车符
        for (int i = start; i < end; i++) {
            // One newline rejects the whole inserted range, so pasting "ab\ncd" inserts nothing at
            // all.
            if (source.charAt(i) == '\n') {
                return ""; // 如果包含回车符，则过滤掉该输入
            }
        }
        return null; // 否则允许输入
    }
}
