package org.zenterel.framework.core.hs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the ZenteRel framework's token cipher: AES-GCM under a key made from the first and
 * second keys, a random nonce before the cipher text, URL-safe Base64 outside.
 */
public class SecurityUtils {
	private SecretKeySpec key;

	public void setInit(String first, String second) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest((first + "\0" + second).getBytes(StandardCharsets.UTF_8));
		key = new SecretKeySpec(hash, "AES");
	}

	public String getEncode(String text) throws Exception {
		byte[] nonce = new byte[12];
		new SecureRandom().nextBytes(nonce);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, nonce));
		byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		byte[] out = Arrays.copyOf(nonce, nonce.length + sealed.length);
		System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
	}

	/** Returns {token, decoded text}; throws for anything not encoded with the same keys. */
	public String[] getDecode(String token) throws Exception {
		byte[] in = Base64.getUrlDecoder().decode(token);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, 12));
		String text = new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
		return new String[] { token, text };
	}
}
