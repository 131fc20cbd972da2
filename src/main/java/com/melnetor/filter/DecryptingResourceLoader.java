/*
 * Wraps asset reading so that each asset opened through openAsset is first decrypted in full with
 * a fixed key string and returned as an in-memory stream. Subclasses inherit this override.
 */
package com.melnetor.filter;

import android.content.Context;

import com.melnetor.util.DesCipher;
import com.melnetor.util.MiscUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

public class DecryptingResourceLoader extends FilterResource {
	private DesCipher cipher = null;
	
	public DecryptingResourceLoader(Context context, String rootName) {
		super(context, rootName);
		cipher = new DesCipher();
	}
	
	@Override
	protected InputStream openAsset(String name) {
		InputStream input = super.openAsset(name);
		ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
		try {
			// On a security or I/O error the exception is only printed and the method still
			// returns, holding just the bytes decrypted before the failure, possibly none.
			cipher.decrypt(input, decrypted, "ASSET_KEY_PLACEHOLDER");
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		MiscUtil.closeQuietly(decrypted);
		MiscUtil.closeQuietly(input);
		return new ByteArrayInputStream(decrypted.toByteArray()); 
	}
}
