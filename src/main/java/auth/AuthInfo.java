/*
 * Turns a parsed RTSP authentication challenge plus a user's credentials into an Authorization
 * header value. Basic Base64-encodes the UTF-8 bytes of username:password. Digest hashes username,
 * realm and password, then method name and uri, then both results around the nonce, each step
 * producing lowercase MD5 hex.
 */
package auth;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import rtsp.RtspParser;

public class AuthInfo {
    // 1 Basic, 2 Digest
    public final int kind;
    public final String realm;
    public final String nonce;
    public final String opaque;

    public AuthInfo(int kind, String realm, String nonce, String opaque) {
        this.kind = kind;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }

    // The Authorization value for a request of this method to uri.
    public String header(Credentials credentials, int method, Uri uri) {
        if (kind == 1) {
            return "Basic " + Base64.getEncoder().encodeToString((credentials.username + ":" + credentials.password).getBytes(StandardCharsets.UTF_8));
        }
        String ha1 = md5(credentials.username + ":" + realm + ":" + credentials.password);
        // The method code is turned into its name through RtspParser, so code 2 is hashed as
        // DESCRIBE:uri.
        String ha2 = md5(RtspParser.methodName(method) + ":" + uri);
        String header = String.format("Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"",
                credentials.username, realm, nonce, uri, md5(ha1 + ":" + nonce + ":" + ha2));
        // opaque is echoed back only when the challenge carried one.
        return opaque == null ? header : header + ", opaque=\"" + opaque + "\"";
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints a signed byte as two hex digits, so 15 gives 0f and -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
