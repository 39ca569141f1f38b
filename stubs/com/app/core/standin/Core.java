// Stands for the native messaging core's local state: profile, peers, hubs, messages and managers, in memory; the
// profile is kept in the data folder here, the rest by Store.
package com.app.core.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Core {
    // enum values as the generated enums number them
    static final int HUB_PRIVATE = 0, HUB_REGULAR_PRIVATE = 1, HUB_GROUP = 2, HUB_CONF = 3;
    static final int MT_TEXT = 0, MT_FILE = 1, MT_ENTER = 2, MT_LEAVE = 3, MT_DELETE = 4, MT_CURRENT_CALL = 5,
            MT_ANSWERED_CALL = 6, MT_UNANSWERED_CALL = 7, MT_PENDING_CALL = 8;
    static final int SUB_NONE = 0, SUB_STICKER = 1, SUB_VOICE = 2;
    static final int ST_SENDING = 0, ST_SENT = 1, ST_READ = 4;
    static final int SESSION_SUSPENDED = 0, SESSION_LOGIN = 1, SESSION_RUNNING = 3;
    static final int CHANNEL_NOT_RUNNING = 1, CHANNEL_OPEN = 2, CHANNEL_CLOSED = 3;
    static final int TRUST_UNSPECIFIED = 0, TRUST_QR_V1 = 4, TRUST_VOICE = 5;
    static final int STAGE_END = 5;
    static final int INVITE_QUOTA = 10;
    /** How long the stand-in's transport takes to report a sent message. */
    static final long SEND_LATENCY_MS = 300;
    /** The version this stand-in core reports as its own. */
    static final int VERSION_MAJOR = 1, VERSION_MINOR = 0, VERSION_PATCH = 0;
    static final Pattern INVITE_CODE = Pattern.compile("[A-Za-z0-9]{12}");
    /** The sender id the operator's server issued to this build; its register field holds the first 12 characters. */
    static final String ISSUED_SENDER_ID = "YOUR_SENDER_ID".substring(0, 12);
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final Pattern EMAIL_CODE = Pattern.compile("[0-9]{4,8}");
    static final Pattern URL = Pattern.compile("https?://\\S+");

    static final AtomicInteger IDS = new AtomicInteger(1);
    static ScheduledExecutorService timer;

    static String dataDir;
    static String cacheDir;
    static Rec jcore;
    static Rec profile;
    static Rec session;
    static Rec self;                 // current recipient, null until registered
    static String pendingEmail;
    static final List<Rec> hubs = Collections.synchronizedList(new ArrayList<>());
    static final List<Rec> peers = Collections.synchronizedList(new ArrayList<>());
    static final Map<String, Rec> recipients = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    static final List<Rec> delayed = Collections.synchronizedList(new ArrayList<>());
    static final List<Rec> calls = Collections.synchronizedList(new ArrayList<>());
    static Rec configCallbacks;

    private Core() {
    }

    static int nextId() {
        return IDS.getAndIncrement();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- start

    static Fut create(String data, String cache, Slot stageSlot) {
        Store.close();
        dataDir = data;
        cacheDir = cache;
        new File(data).mkdirs();
        new File(cache).mkdirs();
        hubs.clear();
        peers.clear();
        recipients.clear();
        delayed.clear();
        calls.clear();
        Sig.clear();
        self = null;
        if (timer == null) {
            ScheduledThreadPoolExecutor t = new ScheduledThreadPoolExecutor(1, r -> {
                Thread th = new Thread(r, "core-standin-timer");
                th.setDaemon(true);
                return th;
            });
            timer = t;
        }
        Rec sip = new Rec("ICallManager");
        profile = new Rec("UserProfile", "sip", sip,
                "path_to_temp_media_folder", mkdirs(cache + "/media"),
                "path_to_temp_preview_folder", mkdirs(cache + "/preview"));
        session = new Rec("IApiSession", "session_state", SESSION_LOGIN, "channel_state", CHANNEL_NOT_RUNNING,
                "email_login_api", new Rec("EmailLoginApi"));
        Rec folders = new Rec("HubFoldersManager", "hubs_manager", new Rec("HubsInFoldersManager"));
        folders.list("folders").add(new Rec("HubFolder", "id", 1, "name", "All", "is_default", true,
                "hub_types", new ArrayList<Object>(List.of(HUB_PRIVATE, HUB_REGULAR_PRIVATE, HUB_GROUP, HUB_CONF))));
        Rec search = new Rec("JSearchEngine", "search_service", new Rec("SearchService"));
        Rec stickers = new Rec("StickerPackManager", "fave_manager", new Rec("FaveManager"));
        stickers.list("packs").addAll(stickerPacks());
        Rec invites = new Rec("InvitesManager", "repo", new Rec("IInvitesRepository"));
        jcore = new Rec("JCore", "user_profile", profile, "api_session", session,
                "trust_manager", new Rec("TrustManager"),
                "unread_messages_manager", new Rec("UnreadMessagesManager"),
                "answer_manager", new Rec("AnswerManager"), "message_pinner", new Rec("MessagePinner"),
                "conference_manager", new Rec("ConferenceManager"), "conference_update_message_manager", new Rec("ConferenceUpdateMessageManager"),
                "recipients_notifier", new Rec("RecipientsNotifier"),
                "mentions_counter_manager", new Rec("MentionsCounterManager"),
                "workspaces_manager", new Rec("WorkspacesManager"), "draft_manager", new Rec("DraftManager"),
                "message_status_manager", new Rec("MessageStatusManager"), "forward_manager", new Rec("ForwardManager"),
                "edit_manager", new Rec("EditManager"), "formatting_manager", new Rec("FormattingManager"),
                "contacts_sharing_manager", new Rec("ContactsSharingManager"), "media_manager", new Rec("MediaManager"),
                "sticker_pack_manager", stickers, "key_value_repository", new Rec("IKeyValueRepository"),
                "invites_manager", invites, "hub_folders_manager", folders,
                "statistics_manager", new Rec("StatisticsManager"),
                "inactive_recipients_manager", new Rec("InactiveRecipientsManager"),
                "voice_code_manager", new Rec("VoiceCodeManager"),
                "cloud_backup_manager", new Rec("ICloudBackupManager"),
                "recipient_registry_api", new Rec("IRecipientRegistryAPI"), "search_engine", search,
                "content_api", new Rec("IContentApi"));
        unlockDatabase();
        // the app's password left the databases locked: the start fails, as the real core's does
        if (dbLocked) return Fut.failed("CryptoErr::WrongPassword");
        loadProfile();
        Store.load();
        if (stageSlot != null) stageSlot.fire(STAGE_END);
        return Fut.done(jcore);
    }

    private static String mkdirs(String p) {
        new File(p).mkdirs();
        return p;
    }

    /** The registered profile is what survives a restart: it is kept in the data folder. */
    private static File profileFile() {
        return new File(dataDir, "standin-profile.properties");
    }

    private static void loadProfile() {
        File f = profileFile();
        if (!f.exists()) return;
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
        } catch (IOException e) {
            return;
        }
        register(p.getProperty("remote_id"), false);
        self.put("display_name", p.getProperty("name", ""));
        self.put("avatar", decode(p.getProperty("avatar")));
        self.put("avatar_thumbnail", decode(p.getProperty("avatar_thumbnail")));
    }

    static void saveProfile() {
        if (self == null || dataDir == null) return;
        Properties p = new Properties();
        p.setProperty("remote_id", self.s("remote_id"));
        p.setProperty("name", self.s("display_name") == null ? "" : self.s("display_name"));
        p.setProperty("avatar", encode((byte[]) self.get("avatar")));
        p.setProperty("avatar_thumbnail", encode((byte[]) self.get("avatar_thumbnail")));
        try (OutputStream out = new FileOutputStream(profileFile())) {
            p.store(out, "registered profile");
        } catch (IOException e) {
            throw new RuntimeException("C2SErrors::SignInError " + e.getMessage());
        }
    }

    /** The registered profile and everything it holds go; the core is back at sign-in. */
    static Fut deleteProfile() {
        profileFile().delete();
        keyFile().delete();
        hubs.clear();
        peers.clear();
        recipients.clear();
        delayed.clear();
        calls.clear();
        self = null;
        jcore.r("key_value_repository").map("values").clear();
        session.put("session_state", SESSION_LOGIN).put("channel_state", CHANNEL_NOT_RUNNING);
        Sig.emit(session, "session_state_changed", SESSION_LOGIN);
        Store.delete();
        return Fut.done(null);
    }

    /** Supplementary content (manual, training stories) the core keeps under its data folder. */
    static Fut asset(String path) {
        File f = new File(new File(dataDir, "content"), path);
        if (path != null && !f.isFile()) fetchContent(path, f);
        if (path == null || !f.isFile()) return Fut.failed("C2SResponseStatus::NotFound " + path);
        return Fut.done(new Rec("ContentProvider", "path", f.getPath(), "mime_type", mime(f.getPath())));
    }

    /** The content server's copy: the files the stand-in holds (content/ beside this class), kept in the data folder. */
    private static void fetchContent(String path, File f) {
        try (InputStream in = Core.class.getResourceAsStream("content/" + path)) {
            if (in == null) return;
            f.getParentFile().mkdirs();
            Files.copy(in, f.toPath());
        } catch (IOException e) {
            // not fetched: the asset stays missing
        }
    }

    /**
     * The update entries the stand-in holds as data (updates.txt beside this class), one UpdateInfo a line;
     * links under https://updates.invalid go to the server the setting standin.updates names, when set.
     */
    static List<Object> updates(String arch) {
        List<Object> out = Collections.synchronizedList(new ArrayList<>());
        String server = System.getProperty("standin.updates", "https://updates.invalid");
        for (String[] v : dataRows("updates.txt")) {
            out.add(new Rec("UpdateInfo", "version", v[0], "build_number", Integer.parseInt(v[1]), "level", Integer.parseInt(v[2]),
                    "platform", v[3], "date", v[4], "link", v[5].replace("https://updates.invalid", server), "md5", v[6], "description", v[7].replace("\\n", "\n"),
                    "suffix", "", "arch", arch));
        }
        return out;
    }

    /** The rows of a data file beside this class: its lines split at '|', blank and '#' lines skipped; none when it can't be read. */
    static List<String[]> dataRows(String name) {
        List<String[]> rows = new ArrayList<>();
        try (InputStream in = Core.class.getResourceAsStream(name)) {
            if (in == null) return rows;
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\\|", -1));
            }
        } catch (IOException e) {
            // no rows
        }
        return rows;
    }

    /** The sticker store's packs the stand-in holds as data (stickers.txt and stickers/ beside this class), their images kept in the data folder. */
    static List<Object> stickerPacks() {
        Map<String, Rec> packs = new java.util.LinkedHashMap<>();
        try {
            for (String[] v : dataRows("stickers.txt")) {
                Rec pack = packs.computeIfAbsent(v[0], id -> new Rec("StickerPack", "id", id, "name", v[1], "type", 0, "state", 0, "fave", false));
                File f = new File(new File(dataDir, "stickers"), v[4]);
                if (!f.isFile()) {
                    f.getParentFile().mkdirs();
                    try (InputStream img = Core.class.getResourceAsStream("stickers/" + v[4])) {
                        Files.copy(img, f.toPath());
                    }
                }
                pack.list("stickers").add(new Rec("Sticker", "id", v[2], "name", v[3], "content_path", f.getPath(),
                        "preview_path", f.getPath(), "pack_name", v[1]));
            }
        } catch (IOException e) {
            // the packs read so far are offered
        }
        return new ArrayList<>(packs.values());
    }

    private static byte[] decode(String s) {
        return s == null || s.isEmpty() ? new byte[0] : Base64.getDecoder().decode(s);
    }

    private static String encode(byte[] b) {
        return b == null ? "" : Base64.getEncoder().encodeToString(b);
    }

    // ---------------------------------------------------------------- database key

    private static File keyFile() {
        return new File(dataDir, "standin-db.key");
    }

    /** True while the databases wait for a password that opens them. */
    static volatile boolean dbLocked;

    /** Asks the app for the database password: init on first start, unlock afterwards. */
    static void unlockDatabase() {
        dbLocked = keyFile().exists();
        if (configCallbacks == null) return;
        Slot s = (Slot) configCallbacks.get(keyFile().exists() ? "need_unlock_slot" : "need_init_slot");
        if (s != null) s.fire();
    }

    static void dbInit(String password) {
        try {
            Files.write(keyFile().toPath(), sha256(password == null ? "" : password).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException("TacryptoStatus::CONTEXT_INVALID_PASSWORD " + e.getMessage());
        }
    }

    static void dbUnlock(String password) {
        try {
            String stored = new String(Files.readAllBytes(keyFile().toPath()), StandardCharsets.UTF_8);
            if (!stored.equals(sha256(password == null ? "" : password))) {
                throw new RuntimeException("CryptoErr::WrongPassword");
            }
            dbLocked = false;
        } catch (IOException e) {
            throw new RuntimeException("CryptoErr::TacryptoContextLocked " + e.getMessage());
        }
    }

    static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- registration

    /** Stands in for the server's sign-up: the profile gets its id and the session runs. */
    static Rec register(String remoteId, boolean persist) {
        Rec r = recipient(remoteId);
        r.put("self", true);
        self = r;
        if (persist) saveProfile();
        session.put("session_state", SESSION_RUNNING).put("channel_state", CHANNEL_OPEN);
        Sig.emit(session, "login_successful");
        Sig.emit(session, "session_state_changed", SESSION_RUNNING);
        Sig.emit(session, "session_state_strict_changed", SESSION_RUNNING);
        Sig.emit(session, "channel_state_changed", CHANNEL_OPEN);
        return r;
    }

    static Fut registerByInvite(String code) {
        if (code == null || !INVITE_CODE.matcher(code).matches() && !code.equals(ISSUED_SENDER_ID)) return Fut.failed("C2SErrors::SignInError invalid invite code");
        if (self != null) return Fut.done(null);
        register(UUID.randomUUID().toString(), true);
        return Fut.done(null);
    }

    static Fut emailRegister(String email) {
        if (email == null || !EMAIL.matcher(email).matches()) return Fut.failed("C2SErrors::SignInError invalid e-mail");
        pendingEmail = email;
        return Fut.done(email);
    }

    static Fut emailConfirm(String code, boolean createProfile) {
        if (pendingEmail == null) return Fut.failed("C2SResponseStatus::NotFound no e-mail registered");
        if (code == null || !EMAIL_CODE.matcher(code).matches()) return Fut.failed("C2SErrors::SignInError invalid code");
        if (createProfile && self == null) register(UUID.randomUUID().toString(), true);
        return Fut.done(null);
    }

    // ---------------------------------------------------------------- recipients and peers

    static Rec recipient(String remoteId) {
        synchronized (recipients) {
            Rec r = recipients.get(remoteId);
            if (r == null) {
                r = new Rec("Recipient", "local_id", nextId(), "remote_id", remoteId, "display_name", "",
                        "avatar", new byte[0], "avatar_thumbnail", new byte[0], "compromised", false);
                recipients.put(remoteId, r);
            }
            return r;
        }
    }

    static Rec findPeer(String remoteId) {
        synchronized (peers) {
            for (Rec p : peers) if (remoteId.equals(p.s("remote_id"))) return p;
        }
        return null;
    }

    static Rec addPeer(String remoteId, String name) {
        Rec p = findPeer(remoteId);
        if (p != null) return p;
        p = newPeer(remoteId, name);
        Sig.emit(profile, "peer_added", p);
        return p;
    }

    static Rec newPeer(String remoteId, String name) {
        Rec p;
        Rec r = recipient(remoteId);
        if (name != null && !name.isEmpty()) r.put("display_name", name);
        p = new Rec("Peer", "local_id", nextId(), "remote_id", remoteId, "recipient", r, "color", 0,
                "avatar", new byte[0], "avatar_thumbnail", new byte[0], "trust_level", TRUST_UNSPECIFIED,
                "fingerprints", sha256(remoteId).substring(0, 32));
        r.put("peer", p);
        peers.add(p);
        // the person's chat from before they were deleted is theirs again
        Rec h = keptPrivateHub(r);
        if (h != null) p.put("private_hub", h.put("private_peer", p));
        return p;
    }

    /** The private chat a deleted contact left behind, kept without its peer. */
    static Rec keptPrivateHub(Rec recipient) {
        return findHub(x -> x.i("hub_type") == HUB_PRIVATE && x.r("private_peer") == null && x.list("recipients").contains(recipient));
    }

    static String displayName(Rec recipient) {
        Rec p = recipient.r("peer");
        String n = p != null ? p.s("display_name") : null;
        if (n == null || n.isEmpty()) n = recipient.s("display_name");
        if (n == null || n.isEmpty()) n = recipient.s("remote_id");
        return n;
    }

    static void peerUpdated(Rec peer) {
        Sig.emit(profile, "peer_updated", peer);
        Sig.emit(profile, "recipient_updated", peer.r("recipient"));
    }

    static Fut deletePeer(Rec peer) {
        if (peer == null || !peers.remove(peer)) return Fut.failed("C2SResponseStatus::NotFound peer");
        Rec hub = peer.r("private_hub");
        if (hub != null) hub.put("private_peer", null);   // the chat stays, as the app keeps it, without its peer
        peer.r("recipient").put("peer", null);
        peer.put("deleted", true);
        Sig.emit(profile, "peer_deleted", peer);
        return Fut.done(null);
    }

    // ---------------------------------------------------------------- hubs

    static Rec newHub(int type, String name, String description, byte[] avatar, List<Rec> members) {
        Rec h = new Rec("Hub", "local_id", nextId(), "remote_id", UUID.randomUUID().toString(), "hub_type", type,
                "display_name", name, "description", description, "avatar", avatar, "avatar_thumbnail", avatar,
                "owner", self, "custom_data", "", "created", now());
        List<Rec> rs = h.list("recipients");
        if (self != null) rs.add(self);
        for (Rec r : members) if (!rs.contains(r)) rs.add(r);
        hubs.add(h);
        // a private hub is announced by createPrivateHub once its peer is set
        if (type != HUB_PRIVATE) Sig.emit(profile, "hub_added", h);
        return h;
    }

    static Fut createGroupHub(List<?> remoteIds, String name, String description, byte[] avatar) {
        List<Rec> members = new ArrayList<>();
        for (Object id : remoteIds) members.add(recipient((String) id));
        return Fut.done(newHub(HUB_GROUP, name, description, avatar == null ? new byte[0] : avatar, members));
    }

    static Fut createPrivateHub(String remoteId) {
        if (remoteId == null || remoteId.isEmpty()) return Fut.failed("C2SResponseStatus::NotFound empty id");
        Rec peer = findPeer(remoteId);
        boolean isNew = peer == null;
        if (isNew) peer = newPeer(remoteId, null);
        Rec h = peer.r("private_hub");
        if (h == null) {
            h = newHub(HUB_PRIVATE, "", "", new byte[0], List.of(peer.r("recipient")));
            h.put("private_peer", peer);
            peer.put("private_hub", h);
            Sig.emit(profile, "hub_added", h);
        }
        // a new peer is announced after its chat, so the app links the two
        if (isNew) Sig.emit(profile, "peer_added", peer);
        return Fut.done(h);
    }

    static Rec findHub(Predicate<Rec> p) {
        synchronized (hubs) {
            for (Rec h : hubs) if (p.test(h)) return h;
        }
        return null;
    }

    static String hubName(Rec hub) {
        Rec peer = hub.r("private_peer");
        if (peer != null) return displayName(peer.r("recipient"));
        if (hub.i("hub_type") == HUB_PRIVATE) for (Rec r : hub.<Rec>list("recipients")) if (r != self) return displayName(r);
        return hub.s("display_name");
    }

    static void removeHub(Rec hub) {
        if (!hubs.remove(hub)) return;
        hub.put("deleted", true);
        Rec peer = hub.r("private_peer");
        if (peer != null) peer.put("private_hub", null);
        Sig.emit(profile, "hub_deleted", hub);
        unreadChanged(hub);   // the profile's count goes without the hub
    }

    /** The unread counter's signal for hub, with its count now. */
    static void unreadChanged(Rec hub) {
        Rec unread = jcore.r("unread_messages_manager");
        Sig.emit(unread, "hub_counter_changed", hub, C.call("UnreadMessagesManager_get_unread_count", unread, new Object[]{hub}));
    }

    static Fut leaveHub(Rec hub) {
        if (hub == null || !hubs.contains(hub)) return Fut.failed("C2SResponseStatus::NotFound hub");
        if (self != null) addEvent(hub, MT_LEAVE, self);
        hub.list("recipients").remove(self);
        hub.put("left", true);
        Sig.emit(profile, "hub_updated", hub);
        unreadChanged(hub);
        return Fut.done(null);
    }

    static Fut changeMembers(Rec hub, List<?> ids, boolean add) {
        List<Rec> rs = hub.list("recipients");
        for (Object id : ids) {
            Rec r = recipient((String) id);
            if (add && !rs.contains(r)) {
                rs.add(r);
                addEvent(hub, MT_ENTER, r);
            } else if (!add && rs.remove(r)) {
                addEvent(hub, MT_LEAVE, r);
            }
        }
        Sig.emit(profile, "hub_updated", hub);
        return Fut.done(null);
    }

    static Fut setHubParameters(Rec hub, String name, String description, byte[] thumbnail, byte[] avatar) {
        if (hub == null) return Fut.failed("C2SResponseStatus::NotFound hub");
        hub.put("display_name", name).put("description", description);
        if (avatar != null) hub.put("avatar", avatar);
        if (thumbnail != null) hub.put("avatar_thumbnail", thumbnail);
        Sig.emit(profile, "hub_updated", hub);
        return Fut.done(null);
    }

    // ---------------------------------------------------------------- messages

    static List<Rec> messages(Rec hub) {
        return hub.list("messages");
    }

    static Rec newMessage(Rec hub, int type, int subtype, String text, List<?> ranges) {
        long t = now();
        return new Rec("Message", "local_id", nextId(), "remote_id", UUID.randomUUID().toString(), "type", type,
                "subtype", subtype, "hub", hub, "hub_id", hub.i("local_id"), "text", text == null ? "" : text,
                "ranges", ranges, "display_time", t, "display_time_db", t, "sender", 0,
                "sender_recipient", self, "incoming", false, "status", ST_SENDING, "favorite", false);
    }

    /** Stores the message in its hub, hands it to the (absent) transport and tells the watchers. */
    static Rec post(Rec m) {
        Rec hub = m.r("hub");
        long t = now();
        m.put("display_time", t).put("display_time_db", t);
        messages(hub).add(m);
        Sig.emit(hub, "new_message", m);
        Sig.emit(profile, "new_message_in_hub", hub.s("remote_id"), m);
        // the transport reports its result after the send call has returned, as a network does
        timer.schedule(() -> {
            Rec a = m.r("attachment");
            if (a != null) {
                // the whole file is handed to the transport at once
                double size = a.l("file_size");
                Sig.emit(profile, "upload_progress", hub.i("local_id"), m.i("local_id"), size, size);
            }
            m.put("status", ST_SENT);
            Sig.emit(hub, "message_updated", m.i("local_id"));
            Sig.emit(profile, "message_updated_in_hub", args(m));
        }, SEND_LATENCY_MS, TimeUnit.MILLISECONDS);
        return m;
    }

    static Rec args(Rec m) {
        return new Rec("MessageUpdatedEventArgs", "hub_id", m.r("hub").s("remote_id"), "message_local_id", m.i("local_id"));
    }

    /** Holds the message until its time, then posts it; the delayed list shows it meanwhile. */
    static Rec postDelayed(Rec m, long deliverTime) {
        m.put("delayed_time", deliverTime).put("display_time", deliverTime).put("display_time_db", deliverTime);
        delayed.add(m);
        timer.schedule(() -> {
            if (delayed.remove(m)) post(m);
        }, Math.max(0, deliverTime - now()), TimeUnit.MILLISECONDS);
        return m;
    }

    static void addEvent(Rec hub, int type, Rec who) {
        Rec m = newMessage(hub, type, SUB_NONE, displayName(who), null);
        m.put("sender_recipient", who).put("sender", who.i("local_id")).put("status", ST_SENT).put("recipients", new ArrayList<>(List.of(who)));
        messages(hub).add(m);
        Sig.emit(hub, "new_message", m);
        Sig.emit(profile, "new_message_in_hub", hub.s("remote_id"), m);
    }

    static Rec textMessage(Rec hub, Rec ft) {
        return newMessage(hub, MT_TEXT, SUB_NONE, ft == null ? "" : ft.s("text"), ft == null ? null : (List<?>) ft.get("ranges"));
    }

    static Rec quoted(Rec hub, Rec ft, Rec quoted) {
        Rec m = textMessage(hub, ft);
        if (quoted != null) {
            m.put("quote", new Rec("Quote", "quoted_message", quoted, "quoted_message_id", quoted.s("remote_id"),
                    "recipient", quoted.r("sender_recipient"), "text", quoted.s("text")));
        }
        return m;
    }

    static Rec jfile(String path) {
        File f = new File(path == null ? "" : path.trim());
        return new Rec("JFile", "path", f.getPath(), "name", f.getName(), "size", f.length(), "exists", f.isFile());
    }

    static String mime(String path) {
        String m = java.net.URLConnection.guessContentTypeFromName(path);
        if (m != null) return m;
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".ogg") || p.endsWith(".opus") || p.endsWith(".m4a") || p.endsWith(".amr")) return "audio/ogg";
        if (p.endsWith(".mp4") || p.endsWith(".webm") || p.endsWith(".3gp")) return "video/mp4";
        if (p.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    static Rec fileMessage(Rec hub, Rec file, Rec preview, Rec ft, int subtype) {
        Rec m = newMessage(hub, MT_FILE, subtype, ft == null ? "" : ft.s("text"), ft == null ? null : (List<?>) ft.get("ranges"));
        String path = file.s("path");
        Rec a = new Rec("Attachment", "file", file, "preview_file", preview, "display_name", file.s("name"),
                "file_size", file.l("size"), "mime_type", mime(path));
        m.put("attachment", a).put("custom_data_mime_type", a.s("mime_type"))
                .put("file_ready_to_open", file.z("exists")).put("file_ready_to_download", false);
        if (subtype == SUB_VOICE) m.put("duration", 0);
        return m;
    }

    /** The app names a file it sent by its name in the temp media (preview) folder, where it put it. */
    static Rec byPath(Rec hub, String path, String preview, Rec ft, int subtype) {
        return fileMessage(hub, jfile(inTemp(path, "path_to_temp_media_folder")),
                jfile(inTemp(preview, "path_to_temp_preview_folder")), ft, subtype);
    }

    private static String inTemp(String name, String folder) {
        return name == null || name.isEmpty() || new File(name).isAbsolute() ? name : new File(profile.s(folder), name).getPath();
    }

    static Rec findMessage(int localId) {
        synchronized (hubs) {
            for (Rec h : hubs) {
                Rec m = findMessage(h, localId);
                if (m != null) return m;
            }
        }
        return null;
    }

    static Rec findMessage(Rec hub, int localId) {
        synchronized (messages(hub)) {
            for (Rec m : messages(hub)) if (m.i("local_id") == localId) return m;
        }
        return null;
    }

    static void deleteMessages(Rec hub, List<?> ids, boolean local) {
        List<Object> gone = new ArrayList<>();
        for (Object id : ids) {
            Rec m = findMessage(hub, S.i(id));
            // a scheduled message waits in the delayed list, not in its hub
            if (m == null) m = new ArrayList<>(delayed).stream().filter(d -> d.i("local_id") == S.i(id)).findFirst().orElse(null);
            if (m == null) continue;
            m.put("deleted", true);
            messages(hub).remove(m);
            delayed.remove(m);
            gone.add(id);
        }
        if (gone.isEmpty()) return;
        if (!local) hub.put("deleted_on_server", gone.size() + hub.i("deleted_on_server"));
        Sig.emit(hub, "messages_deleted", gone);
        Sig.emit(profile, "messages_deleted_in_hub", hub.s("remote_id"), gone);
    }

    static void edit(Rec m, Rec ft) {
        m.put("text", ft.s("text")).put("ranges", ft.get("ranges")).put("edited", true).put("edit_time", now());
        updated(m);
    }

    static void updated(Rec m) {
        Rec hub = m.r("hub");
        Sig.emit(hub, "message_updated", m.i("local_id"));
        Sig.emit(profile, "message_updated_in_hub", args(m));
    }

    static List<Rec> filtered(Rec hub, List<?> excludedTypes, Predicate<Rec> p) {
        List<Rec> out = new ArrayList<>();
        synchronized (messages(hub)) {
            for (Rec m : messages(hub)) {
                if (excludedTypes != null && excludedTypes.contains(m.i("type"))) continue;
                if (p.test(m)) out.add(m);
            }
        }
        return out;
    }

    static List<Rec> last(List<Rec> l, int n) {
        return n < 0 || l.size() <= n ? l : new ArrayList<>(l.subList(l.size() - n, l.size()));
    }

    static List<Rec> first(List<Rec> l, int n) {
        return n < 0 || l.size() <= n ? l : new ArrayList<>(l.subList(0, n));
    }

    /** The messages at positions first to last (both included), counted from the newest (0), oldest first. */
    static List<Rec> range(Rec hub, int first, int last) {
        List<Rec> all = filtered(hub, null, m -> true);
        int end = Math.max(0, all.size() - Math.max(0, first));
        return new ArrayList<>(all.subList(Math.min(end, Math.max(0, all.size() - 1 - last)), end));
    }

    static List<Rec> around(Rec hub, int localId, int before, int after, boolean excludeBorder) {
        List<Rec> all = filtered(hub, null, m -> true);
        int at = -1;
        for (int i = 0; i < all.size(); i++) if (all.get(i).i("local_id") == localId) at = i;
        if (at < 0) return last(all, before + after);
        int from = Math.max(0, at - before), to = Math.min(all.size(), at + after + 1);
        List<Rec> out = new ArrayList<>(all.subList(from, to));
        if (excludeBorder) out.remove(all.get(at));
        return out;
    }

    static boolean isFile(Rec m) {
        return m.i("type") == MT_FILE;
    }

    static boolean isEvent(Rec m) {
        int t = m.i("type");
        return t == MT_ENTER || t == MT_LEAVE || t == MT_DELETE;
    }

    static String category(Rec m) {
        Rec a = m.r("attachment");
        if (a == null) return "";
        if (m.i("subtype") == SUB_VOICE) return "voice";
        String mt = a.s("mime_type");
        if (mt.startsWith("image/")) return "image";
        if (mt.startsWith("video/")) return "video";
        if (mt.startsWith("audio/")) return "audio";
        return "file";
    }

    static Rec firstUnread(Rec hub) {
        synchronized (messages(hub)) {
            for (Rec m : messages(hub)) if (m.z("incoming") && m.i("status") != ST_READ) return m;
        }
        return null;
    }

    static List<Rec> fragments(String text) {
        List<Rec> out = new ArrayList<>();
        Matcher u = URL.matcher(text == null ? "" : text);
        while (u.find()) out.add(new Rec("TextFragment", "position", u.start(), "text_fragment", u.group(), "tag", "url"));
        return out;
    }

    // ---------------------------------------------------------------- calls

    static Rec makeCall(String hubId, List<?> recipientIds, boolean video, boolean conference) {
        Rec call = new Rec("ICall", "hub_id", hubId, "video", video, "conference", conference, "incoming", false,
                "status", 0, "hold_status", 0, "muted", false, "recipients", new ArrayList<Object>(recipientIds));
        Map<String, Object> states = call.map("recipients_states");
        for (Object id : recipientIds) {
            states.put((String) id, new Rec("RecipientState", "mute", false, "hold", false, "camera", video, "screen_capture", false));
        }
        calls.add(call);
        return call;
    }

    static Rec activeCall(String hubId) {
        synchronized (calls) {
            for (Rec c : calls) if (hubId != null && hubId.equals(c.s("hub_id"))) return c;
        }
        return null;
    }

    static void callStatus(Rec call, int status) {
        call.put("status", status);
        Rec mgr = profile.r("sip");
        Sig.emit(mgr, "active_call", call);
    }

    static void hangup(Rec call) {
        // not signalled: the app drops its session itself when the user hangs up; the other
        // party's hang-up is signalled by OtherParty
        call.put("status", 6);   // Stopped
        calls.remove(call);
        call.put("status", 7);   // Disconnected
        Rec hub = findHub(h -> h.s("remote_id").equals(call.s("hub_id")));
        if (hub != null && self != null) {
            Rec m = newMessage(hub, call.z("answered") ? MT_ANSWERED_CALL : MT_UNANSWERED_CALL, SUB_NONE, "", null);
            m.put("video_call", call.z("video")).put("duration", (int) ((now() - call.l("started")) / 1000));
            if (call.z("incoming")) {   // placed by the contact: the call's message is theirs
                Rec caller = recipient(call.s("caller"));
                m.put("sender_recipient", caller).put("sender", caller.i("local_id")).put("incoming", true);
            }
            post(m);
        }
    }

    // ---------------------------------------------------------------- helpers

    static String utf8(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    static String utf32(byte[] b) {
        // The app encodes in the platform's byte order (TextUtils2.utf32).
        return b == null ? "" : new String(b, Charset.forName(java.nio.ByteOrder.nativeOrder() == java.nio.ByteOrder.BIG_ENDIAN ? "UTF-32BE" : "UTF-32LE"));
    }

    static byte[] read(String path) {
        try {
            return path == null ? null : Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    static Rec stream(byte[] data) {
        return new Rec("JInputStream", "data", data, "pos", 0, "initialized", data != null && data.length > 0);
    }
}
