package com.zenvodor.sdk.library.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs a string into a one-entry ZIP archive and turns the bytes into a string with ByteCodec,
 * and reverses that. compressAndEncode and decodeAndDecompress must be used as a pair: the unzip
 * side reads only the first entry, which is the single entry zipToBytes writes. Both sides use
 * String.getBytes and toString without a charset, so they agree only under the same default
 * charset.
 */
public class ZipUtil {
	
	public static final String compressAndEncode(String data){
		byte[] dataByte = zipToBytes(data);
		return ByteCodec.encode(dataByte);
	}
	
	public static final String decodeAndDecompress(String data){
		// A null from ByteCodec.decode makes unzipToString return null.
		byte[] dataByte  = ByteCodec.decode(data);
		return unzipToString(dataByte);
	}
	
	
	
	/**
	 * Returns null for null input or on any IOException; partial output is dropped in that case.
	 */
	static final String unzipToString(byte[] dst){
		String result = null;
		if(dst != null){
		
		ZipInputStream zin = null;
		ByteArrayOutputStream bos = null;
		ByteArrayInputStream bis = null;
		try {
			bos = new ByteArrayOutputStream();
			bis = new ByteArrayInputStream(dst);
			zin = new ZipInputStream(bis);
			// Only the first entry is read; its name and any later entries are ignored.
			zin.getNextEntry();
	
			byte[] buf = new byte[1024];
			int numOfReads;
			while ((numOfReads = zin.read(buf)) != -1) {
				bos.write(buf, 0, numOfReads);
			}
			// The platform default charset decodes the bytes, matching getBytes in zipToBytes.
			result = bos.toString();
		} catch (IOException e) {
		}finally{
			// Each stream is closed separately, so one failing close does not stop the others.
			if(zin != null){
				try{
					zin.close();
				}catch(IOException e){
					
				}
			}
			if(bis != null){
				try{
					bis.close();
				}catch(IOException e){
					
				}
			}
			if(bos != null){
				try{
					bos.close();
				}catch(IOException e){
					
				}
			}
		}
		
		}
		return result;
	}
	
	/**
	 * Returns null for null input or when writing fails.
	 */
	static final byte[] zipToBytes(String res) {
		byte[] dst = null;
		if(res != null){
		ZipOutputStream zos = null;
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			zos = new ZipOutputStream(bos);
			// The single entry is always named "0"; unzipToString does not check the name.
			ZipEntry entry = new ZipEntry("0");
			zos.putNextEntry(entry);
			zos.write(res.getBytes());
			zos.closeEntry();
			// The bytes are taken after closeEntry, which writes the entry's data and header into
			// bos.
			dst = bos.toByteArray();
		} catch (IOException e) {
		}finally{
			if(zos != null){
				try{
					zos.close();
				}catch(IOException e){
					
				}
			}
			if(bos != null){
				try{
					bos.close();
				}catch(IOException e){
					
				}
			}
		}
		
		}
		return dst;
	}
}
