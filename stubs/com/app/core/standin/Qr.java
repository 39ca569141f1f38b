// Stands for the core's QR codes: a peer's id and key fingerprint drawn as an SVG grid and checked on import.
package com.app.core.standin;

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

    /** One row of cells per payload byte, one cell per bit; the payload is kept in the desc element too. */
    static String svg(String payload) {
        byte[] b = payload.getBytes(StandardCharsets.UTF_8);
        StringBuilder s = new StringBuilder();
        s.append("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 8 ").append(b.length).append("\">");
        s.append("<desc>").append(payload).append("</desc>");
        for (int y = 0; y < b.length; y++) {
            for (int x = 0; x < 8; x++) {
                if ((b[y] >> (7 - x) & 1) != 0) s.append("<rect x=\"").append(x).append("\" y=\"").append(y).append("\" width=\"1\" height=\"1\"/>");
            }
        }
        return s.append("</svg>").toString();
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
