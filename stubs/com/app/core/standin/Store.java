// Stands for the core's databases on disk: what the app put into the core (chats with their messages, each with all
// it holds, and files, contacts with their trust, the key-value store, folders, invites, delayed messages, conferences,
// the sticker packs turned on, the log of the last restore, the push token and the chats' drafts; texts of any length)
// is kept in the data folder beside the profile, written shortly after it changes and read back when the databases
// open at a start.
package com.app.core.standin;

import com.app.core.generated.HubType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

final class Store {
    /** How long after a change the copy is written, so that the changes of one step are written together. */
    static final long SAVE_DELAY_MS = 200;
    /** True from the start that opened the databases until the next start: only then is the copy written. */
    private static volatile boolean open;
    private static final AtomicBoolean PENDING = new AtomicBoolean();
    /** The copy was read back at this start and the session has not woken since (C's IApiSession_awake). */
    static volatile boolean readBack;

    private Store() {
    }

    private static File file() {
        return new File(Core.dataDir, "standin-store.bin");
    }

    /** The core's data changed (its signals fired, or the app set a value): the copy is written soon. */
    static void changed() {
        if (open && PENDING.compareAndSet(false, true)) Core.timer.schedule(Store::flush, SAVE_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /** Writes the copy if something changed since it was last written: the backup's contents, then the rest. */
    static synchronized void flush() {
        if (!PENDING.getAndSet(false) || !open) return;
        File tmp = new File(Core.dataDir, "standin-store.tmp");
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(tmp)))) {
            Backup.put(out, new Rec("BackupOptions"), null, 100, null);
            List<Object> folders = new ArrayList<>(Core.jcore.r("hub_folders_manager").list("folders"));
            out.writeInt(folders.size());
            for (Object o : folders) {
                Rec f = (Rec) o;
                putFields(out, f);
                List<Object> types = new ArrayList<>(f.list("hub_types"));
                out.writeInt(types.size());
                for (Object t : types) out.writeInt(S.e(t));
                List<Object> hubs = new ArrayList<>(f.list("hubs"));
                out.writeInt(hubs.size());
                for (Object h : hubs) out.writeUTF(((Rec) h).s("remote_id"));
            }
            List<Object> invites = new ArrayList<>(Core.jcore.r("invites_manager").list("invites"));
            out.writeInt(invites.size());
            for (Object i : invites) putFields(out, (Rec) i);
            List<Rec> delayed = new ArrayList<>(Core.delayed);
            out.writeInt(delayed.size());
            for (Rec m : delayed) {
                Rec a = m.r("attachment");
                out.writeUTF(m.r("hub").s("remote_id"));
                out.writeInt(m.i("subtype"));
                Backup.writeText(out, m.s("text"));
                out.writeLong(m.l("delayed_time"));
                out.writeUTF(a == null ? "" : a.r("file").s("path"));
                out.writeUTF(a == null || a.r("preview_file") == null ? "" : a.r("preview_file").s("path"));
            }
            // a conference chat's schedule and reminder
            List<Rec> confs = new ArrayList<>();
            for (Rec h : new ArrayList<>(Core.hubs)) if (h.get("conference") != null) confs.add(h.r("conference"));
            out.writeInt(confs.size());
            for (Rec c : confs) {
                out.writeUTF(c.r("hub").s("remote_id"));
                putFields(out, c);
                putFields(out, c.r("schedule"));
                putFields(out, c.r("notification"));
            }
            // the sticker packs turned on, in their order, and how far each is fetched
            List<Object> fave = new ArrayList<>(Core.jcore.r("sticker_pack_manager").r("fave_manager").list("fave"));
            out.writeInt(fave.size());
            for (Object p : fave) putFields(out, (Rec) p);
            // the log of the last restore
            List<Object> log = new ArrayList<>(Backup.restoreStat.list("log_records"));
            out.writeInt(log.size());
            for (Object r : log) putFields(out, (Rec) r);
            // the push token the app gave the session
            Rec push = Core.session.r("push");
            out.writeBoolean(push != null);
            if (push != null) putFields(out, push);
            // the drafts of the chats
            Backup.writeValue(out, Core.jcore.r("draft_manager").map("drafts"));
        } catch (IOException e) {
            return;   // not written: the copy written last stays
        }
        tmp.renameTo(file());
    }

    /** A new start: what changed is written, and nothing more until the databases open again. */
    static synchronized void close() {
        flush();
        open = false;
    }

    /** The databases opened: the copy is read back into the core started afresh (its profile already read). */
    static synchronized void load() {
        Backup.restoreStat = new Rec("BackupStat");
        if (file().exists()) {
            try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file())))) {
                if (Backup.read(in, "", null, 100, new ArrayList<>(), true).state != Fut.SUCCESS) throw new IOException("unreadable");
                readBack = true;
                List<Object> folders = Core.jcore.r("hub_folders_manager").list("folders");
                folders.clear();
                for (int n = in.readInt(); n > 0; n--) {
                    Rec f = getFields(in, "HubFolder");
                    List<Object> types = new ArrayList<>();
                    for (int t = in.readInt(); t > 0; t--) types.add(HubType.swigToEnum(in.readInt()));
                    f.put("hub_types", types);
                    for (int h = in.readInt(); h > 0; h--) {
                        Rec hub = hub(in.readUTF());
                        if (hub != null) f.list("hubs").add(hub);
                    }
                    folders.add(f);
                }
                for (int n = in.readInt(); n > 0; n--) Core.jcore.r("invites_manager").list("invites").add(getFields(in, "Invite"));
                for (int n = in.readInt(); n > 0; n--) {
                    Rec hub = hub(in.readUTF());
                    int subtype = in.readInt();
                    Rec ft = new Rec("FormattedText", "text", Backup.readText(in), "ranges", new ArrayList<>());
                    long time = in.readLong();
                    String path = in.readUTF(), preview = in.readUTF();
                    if (hub == null) continue;
                    Core.postDelayed(path.isEmpty() ? Core.textMessage(hub, ft)
                            : Core.fileMessage(hub, Core.jfile(path), Core.jfile(preview), ft, subtype), time);
                }
                for (int n = in.readInt(); n > 0; n--) {
                    Rec hub = hub(in.readUTF()), c = getFields(in, "Conference");
                    c.put("schedule", getFields(in, "ConferenceSchedule")).put("notification", getFields(in, "ConferenceNotification"));
                    if (hub != null) hub.put("conference", c.put("hub", hub));
                }
                Rec stickers = Core.jcore.r("sticker_pack_manager");
                for (int n = in.readInt(); n > 0; n--) {
                    Rec kept = getFields(in, "StickerPack");
                    for (Object p : stickers.list("packs")) {
                        if (((Rec) p).s("id").equals(kept.s("id"))) stickers.r("fave_manager").list("fave").add(((Rec) p).put("fave", true).put("state", kept.i("state")));
                    }
                }
                for (int n = in.readInt(); n > 0; n--) Backup.restoreStat.list("log_records").add(getFields(in, "BackupLogRecord"));
                if (in.readBoolean()) Core.session.put("push", getFields(in, "DeviceInfo"));   // none in a copy before version 6
                Backup.readValue(in, d -> Core.jcore.r("draft_manager").map("drafts").putAll((Map<String, Object>) d), new ArrayList<>());
            } catch (IOException e) {
                // what could not be read stays out
            }
        }
        open = true;
    }

    /** The profile is deleted: its copy goes with it. */
    static synchronized void delete() {
        PENDING.set(false);
        file().delete();
    }

    private static Rec hub(String remoteId) {
        return Core.findHub(h -> h.s("remote_id").equals(remoteId));
    }

    /** A record's text, number and flag fields, each with its kind. */
    private static void putFields(DataOutputStream out, Rec r) throws IOException {
        List<Map.Entry<String, Object>> plain = new ArrayList<>();
        synchronized (r.f) {
            for (Map.Entry<String, Object> e : r.f.entrySet()) {
                Object v = e.getValue();
                if (v instanceof String || v instanceof Integer || v instanceof Long || v instanceof Boolean) plain.add(Map.entry(e.getKey(), v));
            }
        }
        out.writeInt(plain.size());
        for (Map.Entry<String, Object> e : plain) {
            out.writeUTF(e.getKey());
            Object v = e.getValue();
            if (v instanceof String) {
                out.writeByte('s');
                Backup.writeText(out, (String) v);
            } else if (v instanceof Integer) {
                out.writeByte('i');
                out.writeInt((Integer) v);
            } else if (v instanceof Long) {
                out.writeByte('l');
                out.writeLong((Long) v);
            } else {
                out.writeByte('z');
                out.writeBoolean((Boolean) v);
            }
        }
    }

    private static Rec getFields(DataInputStream in, String type) throws IOException {
        Rec r = new Rec(type);
        for (int n = in.readInt(); n > 0; n--) {
            String k = in.readUTF();
            switch (in.readByte()) {
                case 's': r.put(k, Backup.readVersion >= 6 ? Backup.readText(in) : in.readUTF()); break;
                case 'i': r.put(k, in.readInt()); break;
                case 'l': r.put(k, in.readLong()); break;
                default: r.put(k, in.readBoolean()); break;
            }
        }
        return r;
    }
}
