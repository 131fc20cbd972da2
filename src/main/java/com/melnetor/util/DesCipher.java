/*
 * Decrypts a stream encrypted with DES in CBC mode with PKCS5 padding, using a key built straight
 * from a passphrase's bytes and an IV held in a static field. decrypt sets up the Cipher, and
 * crypt streams the input through it in chunks of whole blocks, then writes the final unpadded
 * bytes. Neither stream is closed here.
 */
package com.melnetor.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    static private byte[] iv = {0x1, 0x2, 0x3, 0x4, 0x5, 0x6, 0x7, 0x8};
    static private String algorithm = "DES";

    static private Key deriveKey(String passphrase) {
        // getBytes uses the platform's default charset, so the same passphrase can give different
        // key bytes on platforms with different defaults.
        return new SecretKeySpec(passphrase.getBytes(), algorithm);
    }

    static private void crypt(InputStream in, OutputStream out, Cipher cipher)
            throws IOException, BadPaddingException, IllegalBlockSizeException, ShortBufferException {

        final int factor = 1000;

        // With DES's 8-byte block, each read asks for up to 8000 bytes.
        final int blockSize = cipher.getBlockSize() * factor;
        // The output buffer is sized by the cipher for one full chunk, so update has room to write
        // its output.
        final int outputSize = cipher.getOutputSize(blockSize);
        byte[] inBytes = new byte[blockSize];
        byte[] outBytes = new byte[outputSize];

        boolean more = true;
        int inLength = 0;
        while (more) {
            // The loop ends when read returns 0 or -1.
            inLength = in.read(inBytes);
            if (inLength > 0) {
                int outLength = cipher.update(inBytes, 0, inLength, outBytes);
                out.write(outBytes, 0, outLength);
            } else more = false;
        }

        if (inLength > 0)
            outBytes = cipher.doFinal(inBytes, 0, inLength);
        else
            outBytes = cipher.doFinal();

        out.write(outBytes);
    }

    public void decrypt(InputStream in, OutputStream out, String passphrase)
            throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException,
            ShortBufferException {

        Key key = deriveKey(passphrase);
        Cipher cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
        IvParameterSpec spec = new IvParameterSpec(iv);

        cipher.init(Cipher.DECRYPT_MODE, key, spec);
        crypt(in, out, cipher);
    }
}
