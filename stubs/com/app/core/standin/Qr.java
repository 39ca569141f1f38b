// Stands for the core's QR codes: a peer's id and key fingerprint drawn as an SVG QR code and checked on import.
package com.app.core.standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

final class Qr {
    private Qr() {
    }

    /** JSON with the user id, as the contact list reads a scanned code (QrCode.userID), and the key. */
    static String payload(String remoteId) {
        return "{\"userID\":\"" + remoteId + "\",\"key\":\"" + Core.sha256(remoteId).substring(0, 32) + "\"}";
    }

    /**
     * The payload as a QR code (ZXing's encoder, with its quiet zone): dark cells on a light ground, as
     * a scanner reads it; the payload is kept in the desc element too.
     */
    static String svg(String payload) {
        BitMatrix q;
        try {
            q = new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, 0, 0);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int w = q.getWidth(), h = q.getHeight();
        StringBuilder s = new StringBuilder();
        s.append("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 ").append(w).append(' ').append(h).append("\">");
        s.append("<desc>").append(payload).append("</desc>");
        s.append("<rect width=\"").append(w).append("\" height=\"").append(h).append("\" fill=\"#fff\"/>");
        // one path of all dark cells, so that no seams are drawn between neighbours
        s.append("<path d=\"");
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (q.get(x, y)) s.append('M').append(x).append(' ').append(y).append("h1v1h-1z");
            }
        }
        return s.append("\"/></svg>").toString();
    }

    static void write(String path, String payload) {
        try {
            Files.write(Paths.get(path), svg(payload).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException("C2SResponseStatus::NotFound " + e.getMessage());
        }
    }

    /** QRVerificationOperationResult of importing a scanned payload: Ok marks the peer trusted by QR. */
    static int verify(String data) {
        java.util.regex.Matcher p = data == null ? null : java.util.regex.Pattern.compile("\\{\"userID\":\"([^\"]+)\",\"key\":\"[^\"]*\"}").matcher(data);
        if (p == null || !p.matches()) return 3;                                 // OtherError
        Rec peer = Core.findPeer(p.group(1));
        if (peer == null || peer.get("private_hub") == null) return 2;           // PrivateHubNotFound
        if (!payload(p.group(1)).equals(data)) return 1;                         // SessionIdNotEqualOrNotFound
        peer.put("trust_level", Core.TRUST_QR_V1);
        Core.peerUpdated(peer);
        return 0;
    }
}
