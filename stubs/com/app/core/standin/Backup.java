// Stands for the core's backup engine: writes hubs, peers, messages and settings to a file and reads them back.
package com.app.core.standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

final class Backup {
    private static final int MAGIC = 0x53424b31; // "SBK1"
    private static final int VERSION = 1;

    private Backup() {
    }

    static Rec stat = new Rec("BackupStat");

    static void progress(Slot slot, double percent) {
        if (slot != null) slot.fire(new Rec("ProgressInfo", "percent", percent));
    }

    static Fut write(Rec options, Slot progress) {
        String file = options.s("filename");
        if (file == null || file.isEmpty()) return Fut.failed("BackupErrorCode::BadImage no file name");
        Rec parts = options.r("parts");
        boolean messages = parts == null || !parts.f.containsKey("messages") || parts.z("messages");
        boolean settings = parts == null || !parts.f.containsKey("storage_settings") || parts.z("storage_settings")
                || parts.z("messages_settings") || parts.z("notification_settings") || parts.z("security_settings");
        List<Rec> log = stat.list("log_records");
        log.clear();
        progress(progress, 0);
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            out.writeInt(MAGIC);
            out.writeInt(VERSION);
            out.writeUTF(Core.sha256(options.s("password") == null ? "" : options.s("password")));
            List<Rec> peers = new ArrayList<>(Core.peers);
            out.writeInt(peers.size());
            for (Rec p : peers) {
                out.writeUTF(p.s("remote_id"));
                out.writeUTF(Core.displayName(p.r("recipient")));
                out.writeInt(p.i("color"));
            }
            List<Rec> hubs = new ArrayList<>(Core.hubs);
            out.writeInt(hubs.size());
            for (Rec h : hubs) {
                out.writeUTF(h.s("remote_id"));
                out.writeInt(h.i("hub_type"));
                out.writeUTF(h.s("display_name") == null ? "" : h.s("display_name"));
                out.writeUTF(h.s("description") == null ? "" : h.s("description"));
                Rec peer = h.r("private_peer");
                out.writeUTF(peer == null ? "" : peer.s("remote_id"));
                List<Rec> rs = new ArrayList<>(h.list("recipients"));
                out.writeInt(rs.size());
                for (Rec r : rs) out.writeUTF(r.s("remote_id"));
                List<Rec> ms = messages ? new ArrayList<>(Core.messages(h)) : new ArrayList<>();
                out.writeInt(ms.size());
                for (Rec m : ms) {
                    out.writeInt(m.i("type"));
                    out.writeInt(m.i("subtype"));
                    out.writeUTF(m.s("remote_id"));
                    out.writeUTF(m.s("text"));
                    out.writeLong(m.l("display_time"));
                    Rec sender = m.r("sender_recipient");
                    out.writeUTF(sender == null ? "" : sender.s("remote_id"));
                    out.writeInt(m.i("status"));
                    out.writeBoolean(m.z("favorite"));
                    Rec a = m.r("attachment");
                    out.writeUTF(a == null ? "" : a.r("file").s("path"));
                    if (a != null && !a.r("file").z("exists")) {
                        log.add(new Rec("BackupLogRecord", "hub_id", h.i("local_id"), "message_id", m.i("local_id"),
                                "filename", a.r("file").s("path"), "level", 2));
                    }
                }
            }
            Map<String, Object> kv = settings ? Core.jcore.r("key_value_repository").map("values") : Map.of();
            synchronized (kv) {
                out.writeInt(kv.size());
                for (Map.Entry<String, Object> e : kv.entrySet()) {
                    out.writeUTF(e.getKey());
                    out.writeUTF(String.valueOf(e.getValue()));
                }
            }
        } catch (IOException e) {
            return Fut.failed("BackupErrorCode::BadImage " + e.getMessage());
        }
        progress(progress, 100);
        return Fut.done(null);
    }

    static Fut read(String file, String password, Slot progress) {
        progress(progress, 0);
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(new File(file))))) {
            if (in.readInt() != MAGIC) return Fut.failed("BackupErrorCode::BadImage");
            int v = in.readInt();
            if (v > VERSION) return Fut.failed("BackupErrorCode::UnknownVersion " + v);
            if (!in.readUTF().equals(Core.sha256(password == null ? "" : password))) {
                return Fut.failed("BackupErrorCode::WrongPassword");
            }
            int np = in.readInt();
            for (int i = 0; i < np; i++) {
                Rec p = Core.addPeer(in.readUTF(), in.readUTF());
                p.put("color", in.readInt());
            }
            int nh = in.readInt();
            for (int i = 0; i < nh; i++) {
                String remoteId = in.readUTF();
                int type = in.readInt();
                String name = in.readUTF(), description = in.readUTF(), peerId = in.readUTF();
                List<Rec> members = new ArrayList<>();
                int nr = in.readInt();
                for (int j = 0; j < nr; j++) members.add(Core.recipient(in.readUTF()));
                Rec hub = Core.findHub(h -> h.s("remote_id").equals(remoteId));
                if (hub == null) {
                    hub = new Rec("Hub", "local_id", Core.nextId(), "remote_id", remoteId, "hub_type", type,
                            "display_name", name, "description", description, "avatar", new byte[0],
                            "avatar_thumbnail", new byte[0], "owner", Core.self, "custom_data", "");
                    hub.list("recipients").addAll(members);
                    if (!peerId.isEmpty()) {
                        Rec peer = Core.addPeer(peerId, null);
                        hub.put("private_peer", peer);
                        peer.put("private_hub", hub);
                    }
                    Core.hubs.add(hub);
                    Sig.emit(Core.profile, "hub_added", hub);
                }
                int nm = in.readInt();
                for (int j = 0; j < nm; j++) {
                    int mt = in.readInt(), sub = in.readInt();
                    String mid = in.readUTF(), text = in.readUTF();
                    long time = in.readLong();
                    String sender = in.readUTF();
                    int status = in.readInt();
                    boolean fav = in.readBoolean();
                    String path = in.readUTF();
                    final Rec h = hub;
                    if (!Core.filtered(h, null, m -> mid.equals(m.s("remote_id"))).isEmpty()) continue;
                    Rec m = path.isEmpty() ? Core.newMessage(h, mt, sub, text, null)
                            : Core.fileMessage(h, Core.jfile(path), Core.jfile(""), new Rec("FormattedText", "text", text), sub);
                    Rec s = sender.isEmpty() ? null : Core.recipient(sender);
                    m.put("remote_id", mid).put("type", mt).put("display_time", time).put("display_time_db", time)
                            .put("status", status).put("favorite", fav).put("sender_recipient", s)
                            .put("sender", s == null ? 0 : s.i("local_id")).put("incoming", s != null && s != Core.self);
                    Core.messages(h).add(m);
                }
                Core.messages(hub).sort((a, b) -> Long.compare(a.l("display_time"), b.l("display_time")));
                progress(progress, 100.0 * (i + 1) / Math.max(1, nh));
            }
            Map<String, Object> kv = Core.jcore.r("key_value_repository").map("values");
            int nk = in.readInt();
            for (int i = 0; i < nk; i++) kv.put(in.readUTF(), in.readUTF());
        } catch (EOFException e) {
            return Fut.failed("BackupErrorCode::BadImage truncated");
        } catch (IOException e) {
            return Fut.failed("BackupErrorCode::BadImage " + e.getMessage());
        }
        progress(progress, 100);
        return Fut.done(null);
    }
}
