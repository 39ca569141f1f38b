// Stands for the core's backup engine: writes the own profile, hubs, peers, messages (and files) of the chosen
// periods and settings to a file and reads them back.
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
    private static final int VERSION = 6;
    /**
     * Version 2 files carry their creation and expiration dates; a backup can be restored for a year. Version 3 files carry
     * the own profile, version 4 the contents of the files, version 5 the local ids of hubs and messages (which the core's
     * own copy keeps), the next id, hubs' creation times, and message texts of any length. Version 6 files carry all
     * that a message holds (its preview file and its contents, quote, formatting, edit, forward, pin, answers, shared
     * contacts, sticker, ...), hub names, descriptions and key-value values of any length, hubs' pictures, and peers'
     * local ids (which the core's own copy keeps) and trust levels.
     */
    private static final long LIFETIME_MS = 365L * 24 * 60 * 60 * 1000;

    private Backup() {
    }

    static Rec stat = new Rec("BackupStat", "log_records", new ArrayList<>());
    static Rec restoreStat = new Rec("BackupStat", "log_records", new ArrayList<>());
    static volatile boolean cancelled;
    static volatile boolean restoring;
    /** The version of what was read last (the core's own copy reads on after it). */
    static int readVersion;
    /** A message's fields that its own lines carry, or that name its place on this device: not among its other fields. */
    private static final java.util.Set<String> APART = java.util.Set.of("hub", "hub_id", "local_id", "sender", "attachment", "file_ready_to_open");
    /** Records with an id of their own: a value names them by it. */
    private static final java.util.Set<String> BY_ID = java.util.Set.of("Hub", "Peer", "Recipient", "Message");

    /** The local backups made, oldest first: a file in the data folder keeps them across restarts. */
    private static File index() {
        return new File(Core.dataDir, "standin-backups.list");
    }

    static List<Object> list() {
        List<Object> out = new ArrayList<>();
        File f = index();
        if (!f.exists()) return out;
        try {
            for (String line : java.nio.file.Files.readAllLines(f.toPath())) {
                if (line.isEmpty() || !new File(line).exists()) continue;
                out.add(info(new Rec("BackupOptions", "filename", line)));
            }
        } catch (IOException e) {
            return out;
        }
        return out;
    }

    static Rec info(Rec options) {
        return new Rec("BackupInfo", "name", options.s("filename"), "options", options,
                "expiration_date", expiration(options.s("filename")));
    }

    /** The expiration date written in the file's header; 0 when the file can't be read or has none. */
    static long expiration(String file) {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
            if (in.readInt() != MAGIC || in.readInt() < 2) return 0;
            in.readLong();
            return in.readLong();
        } catch (IOException e) {
            return 0;
        }
    }

    /** Writes the backup and lists it among the local backups; a failure is thrown as the native layer throws. */
    static void save(Rec info, Slot progress, double step) {
        Fut f = write(info.r("options"), progress, step);
        if (f.state != Fut.SUCCESS) throw new RuntimeException(f.error);
        String file = info.r("options").s("filename");
        try {
            List<String> lines = index().exists() ? new ArrayList<>(java.nio.file.Files.readAllLines(index().toPath())) : new ArrayList<>();
            lines.remove(file);
            lines.add(file);
            java.nio.file.Files.write(index().toPath(), lines);
        } catch (IOException e) {
            throw new RuntimeException("BackupErrorCode::BadImage " + e.getMessage());
        }
        info.put("expiration_date", expiration(file));
    }

    /** Restores the backup named by the options; a failure is thrown as the native layer throws. */
    static void restore(Rec options, Slot progress, double step) {
        restoring = true;
        try {
            Fut f = read(options.s("filename"), options.s("password"), progress, step);
            if (f.state != Fut.SUCCESS) throw new RuntimeException(f.error);
        } finally {
            restoring = false;
            Store.changed();   // its log is kept
        }
    }

    /** Records of the stat matching the object type (Any matches all), action and level. */
    static int count(Rec stat, int type, int action, int level) {
        int n = 0;
        for (Object o : new ArrayList<>(stat.list("log_records"))) {
            Rec r = (Rec) o;
            if ((type == 0 || r.i("object_type") == type) && r.i("action") == action && r.i("level") == level) n++;
        }
        return n;
    }

    static void progress(Slot slot, double percent) {
        if (slot != null) slot.fire(new Rec("ProgressInfo", "percent", percent));
    }

    static Fut write(Rec options, Slot progress) {
        return write(options, progress, 100);
    }

    /** Progress is reported each time it has grown by step percent. */
    static Fut write(Rec options, Slot progress, double step) {
        String file = options.s("filename");
        if (file == null || file.isEmpty()) return Fut.failed("BackupErrorCode::BadImage no file name");
        stat = new Rec("BackupStat");
        cancelled = false;
        progress(progress, 0);
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            put(out, options, progress, step, stat.list("log_records"));
        } catch (IOException e) {
            new File(file).delete();
            return cancelled ? Fut.failed("FutureState::Canceled") : Fut.failed("BackupErrorCode::BadImage " + e.getMessage());
        }
        progress(progress, 100);
        return Fut.done(null);
    }

    /** The size of what the options put in a backup, before it is compressed: the estimate shown before a backup. */
    static long size(Rec options) {
        DataOutputStream out = new DataOutputStream(java.io.OutputStream.nullOutputStream());
        try {
            put(out, options, null, 100, null);
        } catch (IOException e) {
            // nothing is written anywhere
        }
        return out.size();
    }

    /** Writes what the options choose; a null log only counts (no cancel, nothing logged). */
    static void put(DataOutputStream out, Rec options, Slot progress, double step, List<Rec> log) throws IOException {
        Rec parts = options.r("parts");
        boolean messages = parts == null || !parts.f.containsKey("messages") || parts.z("messages");
        boolean files = parts == null || !parts.f.containsKey("files") || parts.z("files");
        long messagesSince = since(parts == null ? 0 : parts.i("messages_interval_type"));
        long filesSince = since(parts == null ? 0 : parts.i("files_interval_type"));
        boolean settings = parts == null || !parts.f.containsKey("storage_settings") || parts.z("storage_settings")
                || parts.z("messages_settings") || parts.z("notification_settings") || parts.z("security_settings");
        double reported = 0;
        out.writeInt(MAGIC);
        out.writeInt(VERSION);
        long now = Core.now();
        out.writeLong(now);
        out.writeLong(now + LIFETIME_MS);
        out.writeUTF(Core.sha256(options.s("password") == null ? "" : options.s("password")));
        Rec me = Core.self;
        out.writeUTF(me == null ? "" : me.s("remote_id"));
        out.writeUTF(me == null || me.s("display_name") == null ? "" : me.s("display_name"));
        writeBytes(out, me == null ? null : (byte[]) me.get("avatar"));
        writeBytes(out, me == null ? null : (byte[]) me.get("avatar_thumbnail"));
        out.writeInt(Core.IDS.get());
        List<Rec> peers = new ArrayList<>(Core.peers);
        out.writeInt(peers.size());
        for (Rec p : peers) {
            out.writeUTF(p.s("remote_id"));
            out.writeUTF(Core.displayName(p.r("recipient")));
            out.writeInt(p.i("color"));
            out.writeInt(p.i("local_id"));
            out.writeInt(p.i("trust_level"));
        }
        List<Rec> hubs = new ArrayList<>(Core.hubs);
        out.writeInt(hubs.size());
        for (int i = 0; i < hubs.size(); i++) {
            Rec h = hubs.get(i);
            if (log != null && cancelled) throw new IOException("FutureState::Canceled");
            double done = 100.0 * i / hubs.size();
            if (done - reported >= step) {
                progress(progress, done);
                reported = done;
            }
            out.writeUTF(h.s("remote_id"));
            out.writeInt(h.i("local_id"));
            out.writeLong(h.l("created"));
            out.writeInt(h.i("hub_type"));
            writeText(out, h.s("display_name") == null ? "" : h.s("display_name"));
            writeText(out, h.s("description") == null ? "" : h.s("description"));
            writeBytes(out, (byte[]) h.get("avatar"));
            writeBytes(out, (byte[]) h.get("avatar_thumbnail"));
            Rec peer = h.r("private_peer");
            out.writeUTF(peer == null ? "" : peer.s("remote_id"));
            List<Rec> rs = new ArrayList<>(h.list("recipients"));
            out.writeInt(rs.size());
            for (Rec r : rs) out.writeUTF(r.s("remote_id"));
            List<Rec> ms = messages ? new ArrayList<>(Core.messages(h)) : new ArrayList<>();
            // A file message goes with the files part and its period, any other with the messages period.
            ms.removeIf(m -> m.r("attachment") != null ? !files || m.l("display_time") < filesSince
                    : m.l("display_time") < messagesSince);
            out.writeInt(ms.size());
            for (Rec m : ms) {
                out.writeInt(m.i("type"));
                out.writeInt(m.i("subtype"));
                out.writeUTF(m.s("remote_id"));
                out.writeInt(m.i("local_id"));
                writeText(out, m.s("text"));
                out.writeLong(m.l("display_time"));
                Rec sender = m.r("sender_recipient");
                out.writeUTF(sender == null ? "" : sender.s("remote_id"));
                out.writeInt(m.i("status"));
                out.writeBoolean(m.z("favorite"));
                Rec a = m.r("attachment");
                out.writeUTF(a == null ? "" : a.r("file").s("path"));
                writeBytes(out, a == null ? null : Core.read(a.r("file").s("path")));
                Rec preview = a == null ? null : a.r("preview_file");
                out.writeUTF(preview == null ? "" : preview.s("path"));
                writeBytes(out, preview == null ? null : Core.read(preview.s("path")));
                Map<String, Object> rest;
                synchronized (m.f) {
                    rest = new java.util.HashMap<>(m.f);
                }
                rest.keySet().removeAll(APART);
                writeMap(out, rest);
                if (log != null && a != null && !a.r("file").z("exists")) {
                    log.add(new Rec("BackupLogRecord", "hub_id", h.i("local_id"), "message_id", m.i("local_id"),
                            "filename", a.r("file").s("path"), "level", 2, "object_type", 3, "action", 1));
                }
            }
        }
        Map<String, Object> kv = settings ? Core.jcore.r("key_value_repository").map("values") : Map.of();
        synchronized (kv) {
            out.writeInt(kv.size());
            for (Map.Entry<String, Object> e : kv.entrySet()) {
                out.writeUTF(e.getKey());
                writeText(out, String.valueOf(e.getValue()));
            }
        }
    }

    /** The earliest time a backup of this period (BackupInterval: full, month, half year, year) holds. */
    static long since(int interval) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        switch (interval) {
            case 1: c.add(java.util.Calendar.MONTH, -1); break;
            case 2: c.add(java.util.Calendar.MONTH, -6); break;
            case 3: c.add(java.util.Calendar.YEAR, -1); break;
            default: return Long.MIN_VALUE;
        }
        return c.getTimeInMillis();
    }

    private static void writeBytes(DataOutputStream out, byte[] b) throws IOException {
        out.writeInt(b == null ? 0 : b.length);
        if (b != null) out.write(b);
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return b;
    }

    /** A text of any length: writeUTF holds at most 65,535 bytes. */
    static void writeText(DataOutputStream out, String s) throws IOException {
        writeBytes(out, s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static String readText(DataInputStream in) throws IOException {
        return new String(readBytes(in), java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * A value in a self-describing form: its kind, then the value; a list or map with its elements, a record with its type
     * and fields, but a hub, peer, recipient or message by its type and id.
     */
    static void writeValue(DataOutputStream out, Object v) throws IOException {
        if (v instanceof String) {
            out.writeByte('s');
            writeText(out, (String) v);
        } else if (v instanceof Integer || v instanceof Short) {
            out.writeByte('i');
            out.writeInt(((Number) v).intValue());
        } else if (v instanceof Long) {
            out.writeByte('l');
            out.writeLong((Long) v);
        } else if (v instanceof Double) {
            out.writeByte('d');
            out.writeDouble((Double) v);
        } else if (v instanceof Boolean) {
            out.writeByte('z');
            out.writeBoolean((Boolean) v);
        } else if (v instanceof byte[]) {
            out.writeByte('b');
            writeBytes(out, (byte[]) v);
        } else if (v instanceof Rec && BY_ID.contains(((Rec) v).type)) {
            out.writeByte('I');
            out.writeUTF(((Rec) v).type);
            out.writeUTF(((Rec) v).s("remote_id"));
        } else if (v instanceof Rec) {
            out.writeByte('R');
            out.writeUTF(((Rec) v).type);
            writeMap(out, ((Rec) v).f);
        } else if (v instanceof List) {
            List<?> l;
            synchronized (v) {
                l = new ArrayList<>((List<?>) v);
            }
            out.writeByte('L');
            out.writeInt(l.size());
            for (Object x : l) writeValue(out, x);
        } else if (v instanceof Map) {
            out.writeByte('M');
            writeMap(out, (Map<?, ?>) v);
        } else {
            out.writeByte('n');
        }
    }

    static void writeMap(DataOutputStream out, Map<?, ?> m) throws IOException {
        List<Map.Entry<?, ?>> es;
        synchronized (m) {
            es = new ArrayList<>(m.entrySet());
        }
        out.writeInt(es.size());
        for (Map.Entry<?, ?> e : es) {
            writeText(out, String.valueOf(e.getKey()));
            writeValue(out, e.getValue());
        }
    }

    /** Gives set a value that writeValue wrote; a message named by its id once all are read (later runs then). */
    static void readValue(DataInputStream in, java.util.function.Consumer<Object> set, List<Runnable> later) throws IOException {
        switch (in.readByte()) {
            case 's': set.accept(readText(in)); break;
            case 'i': set.accept(in.readInt()); break;
            case 'l': set.accept(in.readLong()); break;
            case 'd': set.accept(in.readDouble()); break;
            case 'z': set.accept(in.readBoolean()); break;
            case 'b': set.accept(readBytes(in)); break;
            case 'I': {
                String type = in.readUTF(), id = in.readUTF();
                if (type.equals("Message")) {
                    later.add(() -> {
                        for (Rec h : new ArrayList<>(Core.hubs)) Core.filtered(h, null, x -> id.equals(x.s("remote_id"))).forEach(set);
                    });
                } else {
                    set.accept(type.equals("Hub") ? Core.findHub(h -> id.equals(h.s("remote_id")))
                            : type.equals("Peer") ? Core.findPeer(id) : Core.recipient(id));
                }
                break;
            }
            case 'R': {
                Rec r = new Rec(in.readUTF());
                readMap(in, r.f, later);
                set.accept(r);
                break;
            }
            case 'L': {
                List<Object> l = java.util.Collections.synchronizedList(new ArrayList<>());
                for (int n = in.readInt(); n > 0; n--) {
                    int at = l.size();
                    l.add(null);
                    readValue(in, x -> l.set(at, x), later);
                }
                set.accept(l);
                break;
            }
            case 'M': {
                Map<String, Object> m = java.util.Collections.synchronizedMap(new java.util.HashMap<>());
                readMap(in, m, later);
                set.accept(m);
                break;
            }
            default: set.accept(null); break;
        }
    }

    static void readMap(DataInputStream in, Map<String, Object> m, List<Runnable> later) throws IOException {
        for (int n = in.readInt(); n > 0; n--) {
            String k = readText(in);
            readValue(in, x -> m.put(k, x), later);
        }
    }

    /** A file's path on this device: one missing here comes back into the folder named so, under its name. */
    private static String back(String path, byte[] data, String folder) throws IOException {
        if (path.isEmpty() || new File(path).exists() || data.length == 0) return path;
        File back = new File(Core.profile.s(folder), new File(path).getName());
        if (!back.exists()) java.nio.file.Files.write(back.toPath(), data);
        return back.getPath();
    }

    static Fut read(String file, String password, Slot progress) {
        return read(file, password, progress, 0);
    }

    static Fut read(String file, String password, Slot progress, double step) {
        stat = restoreStat = new Rec("BackupStat");
        cancelled = false;
        progress(progress, 0);
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(new File(file))))) {
            return read(in, password, progress, step, stat.list("log_records"), false);
        } catch (IOException e) {
            return Fut.failed("BackupErrorCode::BadImage " + e.getMessage());
        }
    }

    /** Reads a backup's contents from in; the core's own copy (Store) neither expires nor is cancelled. */
    static Fut read(DataInputStream in, String password, Slot progress, double step, List<Rec> log, boolean own) {
        double reported = 0;
        List<Runnable> later = new ArrayList<>();
        try {
            if (in.readInt() != MAGIC) return Fut.failed("BackupErrorCode::BadImage");
            int v = readVersion = in.readInt();
            if (v > VERSION) return Fut.failed("BackupErrorCode::UnknownVersion " + v);
            if (v >= 2) {
                in.readLong();
                if (in.readLong() < Core.now() && !own) return Fut.failed("BackupErrorCode::IncompatibleVersion expired");
            }
            if (!in.readUTF().equals(Core.sha256(password == null ? "" : password))) {
                return Fut.failed("BackupErrorCode::WrongPassword");
            }
            if (v >= 3) {
                String selfId = in.readUTF(), selfName = in.readUTF();
                byte[] avatar = readBytes(in), thumbnail = readBytes(in);
                // On a device with no profile the restore signs in as the backup's own profile.
                if (Core.self == null && !selfId.isEmpty()) {
                    Core.register(selfId, false);
                    Core.self.put("display_name", selfName).put("avatar", avatar).put("avatar_thumbnail", thumbnail);
                    Core.saveProfile();
                }
            }
            // the core's own copy keeps the local ids of hubs, messages and peers: new ones are numbered after them
            int next = v >= 5 ? in.readInt() : 0;
            boolean ids = own && v >= 5;
            if (ids) Core.IDS.accumulateAndGet(next, Math::max);
            int np = in.readInt();
            for (int i = 0; i < np; i++) {
                Rec p = Core.addPeer(in.readUTF(), in.readUTF());
                p.put("color", in.readInt());
                if (v >= 6) {
                    int localId = in.readInt();
                    p.put("local_id", ids ? localId : p.i("local_id")).put("trust_level", in.readInt());
                }
            }
            int nh = in.readInt();
            for (int i = 0; i < nh; i++) {
                if (cancelled && !own) return Fut.failed("FutureState::Canceled");
                String remoteId = in.readUTF();
                int hubId = v >= 5 ? in.readInt() : 0;
                long created = v >= 5 ? in.readLong() : 0;
                int type = in.readInt();
                String name = v >= 6 ? readText(in) : in.readUTF(), description = v >= 6 ? readText(in) : in.readUTF();
                byte[] avatar = v >= 6 ? readBytes(in) : new byte[0], thumbnail = v >= 6 ? readBytes(in) : new byte[0];
                String peerId = in.readUTF();
                List<Rec> members = new ArrayList<>();
                int nr = in.readInt();
                for (int j = 0; j < nr; j++) members.add(Core.recipient(in.readUTF()));
                Rec hub = Core.findHub(h -> h.s("remote_id").equals(remoteId));
                if (hub == null) {
                    hub = new Rec("Hub", "local_id", ids ? hubId : Core.nextId(), "remote_id", remoteId, "hub_type", type,
                            "display_name", name, "description", description, "avatar", avatar,
                            "avatar_thumbnail", thumbnail, "owner", Core.self, "custom_data", "", "created", created);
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
                    String mid = in.readUTF();
                    int localId = v >= 5 ? in.readInt() : 0;
                    String text = v >= 5 ? readText(in) : in.readUTF();
                    long time = in.readLong();
                    String sender = in.readUTF();
                    int status = in.readInt();
                    boolean fav = in.readBoolean();
                    String path = in.readUTF();
                    path = back(path, v >= 4 ? readBytes(in) : new byte[0], "path_to_temp_media_folder");
                    String preview = v >= 6 ? back(in.readUTF(), readBytes(in), "path_to_temp_preview_folder") : "";
                    Rec rest = new Rec("Message");
                    if (v >= 6) readMap(in, rest.f, later);
                    final Rec h = hub;
                    if (!Core.filtered(h, null, m -> mid.equals(m.s("remote_id"))).isEmpty()) {
                        log.add(new Rec("BackupLogRecord", "hub_id", h.i("local_id"), "message_id", 0, "filename", path,
                                "level", 0, "object_type", 2, "action", 1));
                        continue;
                    }
                    Rec m = path.isEmpty() ? Core.newMessage(h, mt, sub, text, null)
                            : Core.fileMessage(h, Core.jfile(path), Core.jfile(preview), new Rec("FormattedText", "text", text), sub);
                    Rec s = sender.isEmpty() ? null : Core.recipient(sender);
                    m.f.putAll(rest.f);
                    m.put("remote_id", mid).put("local_id", ids ? localId : m.i("local_id")).put("type", mt).put("display_time", time).put("display_time_db", time)
                            .put("status", status).put("favorite", fav).put("sender_recipient", s)
                            .put("sender", s == null || s == Core.self ? 0 : s.i("local_id")).put("incoming", s != null && s != Core.self);
                    Core.messages(h).add(m);
                    if (!path.isEmpty() && !new File(path).exists()) {
                        log.add(new Rec("BackupLogRecord", "hub_id", h.i("local_id"), "message_id", m.i("local_id"),
                                "filename", path, "level", 2, "object_type", 3, "action", 1));
                    }
                }
                Core.messages(hub).sort((a, b) -> Long.compare(a.l("display_time"), b.l("display_time")));
                double done = 100.0 * (i + 1) / Math.max(1, nh);
                if (done - reported >= step) {
                    progress(progress, done);
                    reported = done;
                }
            }
            Map<String, Object> kv = Core.jcore.r("key_value_repository").map("values");
            int nk = in.readInt();
            for (int i = 0; i < nk; i++) kv.put(in.readUTF(), v >= 6 ? readText(in) : in.readUTF());
            for (Runnable r : later) r.run();
        } catch (EOFException e) {
            return Fut.failed("BackupErrorCode::BadImage truncated");
        } catch (IOException e) {
            return Fut.failed("BackupErrorCode::BadImage " + e.getMessage());
        }
        progress(progress, 100);
        return Fut.done(null);
    }
}
