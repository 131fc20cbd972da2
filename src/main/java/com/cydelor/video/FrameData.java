/*
 * Loads one recorded frame file. The file starts with a big-endian header: four ints (width,
 * height, duration, rotation), a mirrored flag, a zero-terminated filter name turned into a
 * FilterConfig, and five floats for strength, brightness, vignette, blur and beauty. readHeader
 * parses only that header; readFrame parses it again and then reads the YUV pixel bytes. Both
 * print and swallow any exception, leaving fields at their defaults or at whatever was read before
 * the failure.
 */
package com.cydelor.video;

import android.content.Context;

import com.melnetor.filter.FilterConfig;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FrameData {
	
	private Context context = null;
	private File file = null;
	
	public int width = 0;
    public int height = 0;
    public int duration = 0;
    public int rotation = 0;
    public boolean mirrored = false;
    public FilterConfig filter = null;
	public float strength = 1.f;
	public float brightness = 0.5f;
	public float vignette = 0;
	public float blur = 0;
	public float beauty = 0;
	public byte[] yuvData = null;
	
	public FrameData(Context context, File file) {
		this.context = context;
		this.file = file;
	}
	
	// reads a zero-terminated byte string
	private String readString(DataInputStream dis) throws IOException {
		StringBuilder sb = new StringBuilder();
		
		while(true) {
			byte b = dis.readByte();
			if(b == 0)
				break;
			
			// Each byte becomes one character; masking with 0xff keeps bytes above 127 from
			// turning into negative chars.
			sb.append((char) (b & 0xff));
		}
		
		return sb.toString();
	}
	
	public void readHeader() {
		try (FileInputStream fis = new FileInputStream(file)) {
			DataInputStream dis = new DataInputStream(fis);
			
			width = dis.readInt();
			height = dis.readInt();
			duration = dis.readInt();
            rotation = dis.readInt();
            mirrored = dis.readBoolean();
			filter = new FilterConfig(context, readString(dis));
			strength = dis.readFloat();
			brightness = dis.readFloat();
			vignette = dis.readFloat();
			blur = dis.readFloat();
			beauty = dis.readFloat();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void readFrame() {
		try (FileInputStream fis = new FileInputStream(file)) {
			DataInputStream dis = new DataInputStream(fis);
			
			width = dis.readInt();
			height = dis.readInt();
			duration = dis.readInt();
            rotation = dis.readInt();
            mirrored = dis.readBoolean();
			filter = new FilterConfig(context, readString(dis));
			strength = dis.readFloat();
			brightness = dis.readFloat();
			vignette = dis.readFloat();
			blur = dis.readFloat();
			beauty = dis.readFloat();
			
			// Width times height times 3/2 is the byte size of a 4:2:0 YUV frame, for example
			// 640x480 gives 460800. Doing the math in long keeps large sizes from overflowing int
			// before the range check.
			long length = (long) width * height * 3 / 2;
			if (width < 0 || height < 0 || length > file.length() || length > Integer.MAX_VALUE)
				throw new IOException("Invalid frame size: " + width + "x" + height);
			yuvData = new byte[(int) length];
			dis.readFully(yuvData);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
