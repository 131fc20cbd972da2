package com.melnetor.collage;

import android.content.Context;

import com.melnetor.util.DesCipher;
import com.melnetor.util.MiscUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

/**
 * Every asset is passed through DesCipher before it is decoded or read.
 */
public class EncryptedAssetLoader extends AssetLoader {
    private DesCipher decryptor = null;

    public EncryptedAssetLoader(Context context, String basePath) {
        super(context, basePath);
        decryptor = new DesCipher();
    }
    
    /**
     * The whole asset is decrypted into memory. A missing asset gives null; on a decryption error,
     * the bytes written so far are returned instead of null.
     */
    protected InputStream openStream(String path) {
        InputStream origin = super.openStream(path);
        if (origin == null) {
            return null;
        }
        
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            decryptor.decrypt(origin, output, "ASSET_KEY");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MiscUtil.closeQuietly(output);
        MiscUtil.closeQuietly(origin);
        
        return new ByteArrayInputStream(output.toByteArray());
    }
}
