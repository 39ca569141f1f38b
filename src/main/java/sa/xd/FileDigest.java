/*
 * Computes a file's MD5 as a 32-digit lowercase hex string and checks a supplied digest against
 * it. The file is streamed through MessageDigest in 8 KB chunks. If the digest cannot be set up or
 * the file cannot be opened, the result is an empty string; a read error throws instead.
 */
package sa.xd;

import android.text.TextUtils;

import com.t1.android.utils.log.LLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileDigest {

    public static String computeMd5(File updateFile) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LLog.e(e, "Exception while getting digest");
            // An empty result never equals the non-empty digest that isMd5Valid requires, so
            // validation then returns false.
            return "";
        }

        InputStream is;
        try {
            is = new FileInputStream(updateFile);
        } catch (Exception e) {
            // Any open failure, such as a missing file, is swallowed here without logging.
            return "";
        }

        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            // Signum 1 keeps the value positive, but toString(16) drops leading zeros. For
            // example, a digest starting with byte 0x0a gives 31 digits, and the loop below pads
            // it back to "0a…".
            BigInteger bigInt = new BigInteger(1, md5sum);
            StringBuilder output = new StringBuilder(bigInt.toString(16));
            while (output.length() < 32) {
                output.insert(0, '0');
            }
            return String.format("%16s", output.toString()).replace(' ', '0');
        } catch (IOException e) {
            // Read errors reach the caller as an unchecked exception, not as an empty string.
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                LLog.e(e, "Exception on closing MD5 input stream");
            }
        }
    }

    public static boolean isMd5Valid(String digestMd5String, File updateFile) {
        boolean md5Valid;
        if (TextUtils.isEmpty(digestMd5String) || updateFile == null) {
            LLog.e("MD5 string empty or updateFile null");
            return false;
        }

        String calculatedMD5 = computeMd5(updateFile);
        LLog.d("Calculated digest: " + calculatedMD5);
        LLog.d("Provided digest: " + digestMd5String);

        // Comparing without case lets an uppercase supplied digest match the lowercase one
        // computed above.
        md5Valid = calculatedMD5.equalsIgnoreCase(digestMd5String);
        return md5Valid;
    }

}
