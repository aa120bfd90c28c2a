/*
 * Reads a whole asset file into a UTF-8 string, either as stored or after undoing a single-byte
 * XOR. Both readers are synchronized on the class, log the text through UIHelper, and return null
 * when opening or reading fails.
 */
package com.ralrenix.mergepay;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	private static String TAG = "FileUtils";
	
	public static synchronized String readAssetsFile(Context c, String fileName) {
		String result = null;
		InputStream is = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		int length;
		try {
			is = c.getAssets().open(fileName);
			// Copies in 512-byte chunks until read returns -1, keeping only the first length bytes
			// of each chunk.
			while ((length = is.read(buffer)) != -1) {
				bos.write(buffer, 0, length);
			}
			result = new String(bos.toByteArray(), "utf-8");
			UIHelper.printLog("e", TAG+"readAssetsFile", result);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static synchronized String readAssetsFileDecrypt(Context c, String fileName) {
		String result = null;
		InputStream is = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		int length;
		try {
			is = c.getAssets().open(fileName);
			while ((length = is.read(buffer)) != -1) {
				// decrypt changes buffer in place, but each read refreshes the bytes that are then
				// written, so every kept byte is XORed exactly once.
				bos.write(decrypt(buffer), 0, length);
			}
			result = new String(bos.toByteArray(), "utf-8");
			UIHelper.printLog("e", TAG+"readAssetsFileDecrypt", result);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	/**
	 * XORs every byte with 0x17 and returns the same array; applying it twice restores the input.
	 */
	public static byte[] decrypt(byte[] b) {
		for (int i=0; i<b.length; i++) {
			b[i] ^= 0x17;
		}
		return b;
	}
}
