// Stands for the native core's entry point: routes each native call to the in-memory core.
package com.app.core.standin;

import com.app.core.generated.BackupErrorCode;
import com.app.core.generated.C2SErrors;
import com.app.core.generated.C2SResponseStatus;
import com.app.core.generated.CryptoErr;
import com.app.core.generated.TacryptoStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class C {
    private static final Logger LOG = Logger.getLogger("app-core");

    private C() {
    }

    /** The computed result of a future, thrown as the native layer throws when it failed. */
    public static Object result(Object future) {
        return ((Fut) future).get();
    }

    /** A C++ slot's own handle() with no Java override does nothing and answers nothing. */
    public static Object slotDefault(String type) {
        return null;
    }

    /** A plain value object built by its constructor: the arguments become its fields. */
    public static Object make(String type, String[] names, Object[] a) {
        Rec r = new Rec(type);
        for (int i = 0; i < names.length; i++) r.put(names[i], a[i]);
        switch (type) {
            case "ConfigurationCallbacks":
                r.put("db_encryption_manager", new Rec("IDBEncryptionManager"));
                Core.configCallbacks = r;
                break;
            case "FormattedText":
                if (!r.f.containsKey("text")) r.put("text", "");
                if (r.get("ranges") == null) r.put("ranges", new ArrayList<Object>());
                break;
            case "InvitesQuery":
                r.put("limit", 100).put("skip", 0).put("invite_type", -1);
                break;
            case "JInputStream":
                return Core.stream(null);
            default:
                break;
        }
        return r;
    }

    private static Rec R(Object o) {
        return (Rec) o;
    }

    private static List<Object> L(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    private static int I(Object o) {
        return S.i(o);
    }

    public static Object call(String fn, Object self, Object[] a) {
        Rec s = self instanceof Rec ? (Rec) self : null;
        switch (fn) {
            // ------------------------------------------------ module functions
            case "Initializer_init":
                // the in-memory core has no library-wide state to set up before create_core
                return null;
            case "Initializer_setup_force_logging":
            case "Initializer_setup_android_logging_by_flavor":
                LOG.setLevel(fn.endsWith("force_logging") ? Level.ALL : Level.INFO);
                return null;
            case "Initializer_register_crash_handler":
                new java.io.File((String) a[0]).mkdirs();
                return null;
            case "Initializer_create_core":
                return Core.create((String) a[3], (String) a[4], (Slot) a[15]);
            case "AndroidLogger_error":
                LOG.severe((String) a[0]);
                return null;
            case "AndroidLogger_debug":
                LOG.fine((String) a[0]);
                return null;
            case "AndroidLogger_info":
                LOG.info((String) a[0]);
                return null;
            case "match_error_code_string__SWIG_0":
                return matches(a[0], "CryptoErr", CryptoErr.swigToEnum(I(a[1])).name());
            case "match_error_code_string__SWIG_1":
                return matches(a[0], "C2SResponseStatus", C2SResponseStatus.swigToEnum(I(a[1])).name());
            case "match_error_code_string__SWIG_2":
                return matches(a[0], "TacryptoStatus", TacryptoStatus.swigToEnum(I(a[1])).name());
            case "match_error_code_string__SWIG_3":
                return matches(a[0], "C2SErrors", C2SErrors.swigToEnum(I(a[1])).name());
            case "match_error_code_string__SWIG_4":
                return matches(a[0], "BackupErrorCode", BackupErrorCode.swigToEnum(I(a[1])).name());
            case "get_cpu_family_generic": {
                String arch = System.getProperty("os.arch", "").toLowerCase(Locale.ROOT);
                if (arch.contains("aarch64") || arch.contains("arm64")) return "arm64";
                if (arch.startsWith("arm")) return "arm";
                if (arch.contains("64")) return "x86_64";
                return "x86";
            }
            case "hub_new_text_message":
                return Core.post(Core.textMessage(R(a[0]), R(a[1])));
            case "hub_new_text_message_delayed":
                return Core.postDelayed(Core.textMessage(R(a[0]), R(a[1])), (Long) a[2]);
            case "hub_new_quoted_text_message":
                return Core.post(Core.quoted(R(a[0]), R(a[1]), R(a[2])));
            case "hub_new_quoted_text_message_delayed":
                return Core.postDelayed(Core.quoted(R(a[0]), R(a[1]), R(a[2])), (Long) a[3]);
            case "hub_new_file_message__SWIG_0":
                return Core.post(Core.byPath(R(a[0]), (String) a[1], (String) a[2], R(a[3]), Core.SUB_NONE));
            case "hub_new_file_message__SWIG_1":
                return Core.post(Core.fileMessage(R(a[0]), R(a[1]), R(a[2]), R(a[3]), Core.SUB_NONE));
            case "hub_new_file_message_delayed__SWIG_0":
                return Core.postDelayed(Core.byPath(R(a[0]), (String) a[1], (String) a[2], R(a[3]), Core.SUB_NONE), (Long) a[4]);
            case "hub_new_file_message_delayed__SWIG_1":
                return Core.postDelayed(Core.fileMessage(R(a[0]), R(a[1]), R(a[2]), R(a[3]), Core.SUB_NONE), (Long) a[4]);
            case "hub_set_parameters_name_description":
                return Core.setHubParameters(R(a[0]), Core.utf32((byte[]) a[1]), Core.utf32((byte[]) a[2]), null, null);
            case "hub_set_parameters":
                return Core.setHubParameters(R(a[0]), Core.utf32((byte[]) a[1]), Core.utf32((byte[]) a[2]), (byte[]) a[3], (byte[]) a[4]);
            case "user_profile_create_group_hub":
                return Core.createGroupHub(L(a[1]), Core.utf8((byte[]) a[2]), Core.utf8((byte[]) a[3]), (byte[]) a[4]);
            case "user_profile_set_param_name":
                requireSelf().put("display_name", Core.utf8((byte[]) a[1]));
                Core.saveProfile();
                Sig.emit(Core.profile, "recipient_updated", Core.self);
                return null;
            case "user_profile_set_param_avatar":
                requireSelf().put("avatar", a[1]);
                Core.saveProfile();
                Sig.emit(Core.profile, "recipient_updated", Core.self);
                return null;
            case "recipient_set_avatar_thumbnail":
                R(a[0]).put("avatar_thumbnail", a[1]);
                if (a[0] == Core.self) Core.saveProfile();
                Sig.emit(Core.profile, "recipient_updated", a[0]);
                return null;
            case "peer_set_param_display_name":
                R(a[0]).put("display_name", Core.utf32((byte[]) a[1]));
                Core.peerUpdated(R(a[0]));
                return null;
            case "peer_set_param_avatar":
                R(a[0]).put("avatar", a[1]);
                Core.peerUpdated(R(a[0]));
                return null;
            case "peer_set_param_thumbnail":
                R(a[0]).put("avatar_thumbnail", a[1]);
                Core.peerUpdated(R(a[0]));
                return null;
            case "peer_set_param_avatar_thumbnail":
                R(a[0]).put("avatar", a[1]).put("avatar_thumbnail", a[2]);
                Core.peerUpdated(R(a[0]));
                return null;

            // ------------------------------------------------ futures and connections
            case "IFuture_cancel":
                ((Fut) self).cancel();
                return null;
            case "IFuture_try_wait__SWIG_0":
                return ((Fut) self).await(0);
            case "IFuture_try_wait__SWIG_1":
                return ((Fut) self).await(I(a[0]));
            case "IFuture_is_complete":
                return ((Fut) self).state != Fut.PENDING;
            case "IFuture_is_successful":
                return ((Fut) self).state == Fut.SUCCESS;
            case "IFuture_is_failed":
                return ((Fut) self).state == Fut.FAILED;
            case "IFuture_is_canceled":
                return ((Fut) self).state == Fut.CANCELED;
            case "IFuture_get_state":
                return ((Fut) self).state;
            case "IFuture_rethrow_exception":
                if (((Fut) self).state == Fut.FAILED) throw new RuntimeException(((Fut) self).error);
                return null;
            case "IFuture_bind_on_complete_slot": {
                Rec c = new Rec("Connection", "slot", a[0]);
                ((Fut) self).onComplete((Slot) a[0]);
                return c;
            }
            case "Connection_disconnect":
                if (s.get("owner") != null) Sig.unbind(s);
                return null;

            // ------------------------------------------------ streams
            case "JInputStream_read__SWIG_0": {
                byte[] d = (byte[]) s.get("data");
                int p = s.i("pos");
                if (d == null || p >= d.length) return -1;
                s.put("pos", p + 1);
                return d[p] & 0xff;
            }
            case "JInputStream_read__SWIG_1": {
                byte[] d = (byte[]) s.get("data");
                int p = s.i("pos");
                if (d == null || p >= d.length) return -1;
                int n = Math.min(I(a[2]), d.length - p);
                System.arraycopy(d, p, (byte[]) a[0], I(a[1]), n);
                s.put("pos", p + n);
                return n;
            }
            case "JInputStream_close":
                s.put("pos", 0);
                return null;
            case "JInputStream_seek":
                s.put("pos", (int) (long) (Long) a[0]);
                return null;
            case "JInputStream_available": {
                byte[] d = (byte[]) s.get("data");
                return d == null ? 0 : d.length - s.i("pos");
            }
            case "ContentProvider_getInputStream":
                return Core.stream(Core.read(s.s("path")));
            case "Hub_get_avatar_stream":
            case "Peer_get_avatar_stream":
            case "Recipient_get_avatar_stream":
                return Core.stream((byte[]) s.get("avatar"));
            case "Hub_get_avatar_thumbnail_stream":
            case "Peer_get_avatar_thumbnail_stream":
            case "Recipient_get_avatar_thumbnail_stream":
                return Core.stream((byte[]) s.get("avatar_thumbnail"));

            // ------------------------------------------------ hub
            case "Hub_add_users":
                return Core.changeMembers(s, L(a[0]), true);
            case "Hub_delete_users":
                return Core.changeMembers(s, L(a[0]), false);
            case "Hub_clearHistory": {
                // a[0] (clear_files) would drop downloaded copies; the stand-in keeps no copies of its own
                List<Object> ids = new ArrayList<>();
                for (Rec m : Core.filtered(s, null, m -> (Boolean) a[1] || !Core.isEvent(m))) ids.add(m.i("local_id"));
                Core.deleteMessages(s, ids, true);
                return null;
            }
            case "Hub_delete_messages":
                Core.deleteMessages(s, L(a[0]), false);
                return null;
            case "Hub_delete_messages_local":
                Core.deleteMessages(s, L(a[0]), true);
                return null;
            case "Hub_get_display_name":
                return Core.hubName(s);
            case "Hub_get_message":
                return Core.findMessage(s, I(a[0]));
            case "Hub_get_messages":
                return Core.range(s, I(a[0]), I(a[1]));
            // the app passes the local ids of the messages it holds at the border's time: others of that time come too
            case "Hub_get_messages_after":
                return Core.first(Core.filtered(s, null, m -> m.l("display_time") >= (Long) a[1] && !L(a[0]).contains(m.i("local_id"))), I(a[2]));
            case "Hub_get_messages_before":
                return Core.last(Core.filtered(s, null, m -> m.l("display_time") <= (Long) a[1] && !L(a[0]).contains(m.i("local_id"))), I(a[2]));
            case "Hub_get_messages_around__SWIG_0":
                return Core.around(s, I(a[0]), I(a[1]), I(a[2]), (Boolean) a[3]);
            case "Hub_get_messages_around__SWIG_1":
                return Core.around(s, I(a[0]), I(a[1]), I(a[2]), false);
            case "Hub_get_messages_by_display_time":
                return Core.last(Core.filtered(s, L(a[0]),
                        m -> m.l("display_time") >= (Long) a[1] && m.l("display_time") <= (Long) a[2]), I(a[3]));
            case "Hub_get_custom_data__SWIG_1":
                return s.map("custom").get((String) a[0]);
            case "Hub_set_custom_data__SWIG_1":
                s.map("custom").put((String) a[0], a[1]);
                return null;
            case "Hub_remove_custom_data":
                s.put("custom_data", "");
                s.map("custom").clear();
                return null;
            case "Hub_get_file_messages_number":
                return Core.filtered(s, null, Core::isFile).size();
            case "Hub_get_text_and_file_messages_number":
                return Core.filtered(s, null, m -> m.i("type") == Core.MT_TEXT || Core.isFile(m)).size();
            case "Hub_get_text_and_file_messages_with_hub_events_number":
                return Core.filtered(s, null, m -> m.i("type") <= Core.MT_DELETE).size();
            case "Hub_get_last_message_display_time": {
                List<Rec> ms = Core.filtered(s, null, m -> true);
                return ms.isEmpty() ? s.l("created") : ms.get(ms.size() - 1).l("display_time");
            }
            case "Hub_get_recipients":
                return new ArrayList<>(s.list("recipients"));
            case "Hub_get_recipients_vector": {
                List<Object> ids = new ArrayList<>();
                for (Object r : s.list("recipients")) ids.add(R(r).s("remote_id"));
                return ids;
            }
            case "Hub_get_typing_recipients":
                return new ArrayList<>(s.list("typing"));
            case "Hub_get_first_unread_message":
                return Core.firstUnread(s);
            case "Hub_is_all_c2c_sessions_inited":
            case "Hub_is_any_c2c_session_inited": {
                boolean any = false, all = true;
                for (Object r : s.list("recipients")) {
                    if (r == Core.self) continue;
                    boolean known = R(r).get("peer") != null;
                    any |= known;
                    all &= known;
                }
                return fn.contains("all") ? all : any;
            }
            case "Hub_is_group":
                return s.i("hub_type") == Core.HUB_GROUP || s.i("hub_type") == Core.HUB_CONF;
            case "Hub_is_private":
                return s.i("hub_type") == Core.HUB_PRIVATE || s.i("hub_type") == Core.HUB_REGULAR_PRIVATE;
            case "Hub_is_me_owner":
                return Core.self != null && s.get("owner") == Core.self;
            case "Hub_newVoiceMessage":
                return Core.post(Core.byPath(s, (String) a[0], "", null, Core.SUB_VOICE));
            case "Hub_newStickerMessage": {
                // the sticker goes as a file message of its image, taken from the pack that holds it
                Rec pack = Core.jcore.r("sticker_pack_manager").r("fave_manager").<Rec>list("fave").stream()
                        .filter(p -> p.s("id").equals(a[0])).findFirst().orElse(null);
                Rec st = pack == null ? null : pack.<Rec>list("stickers").stream().filter(x -> x.s("id").equals(a[1])).findFirst().orElse(null);
                if (st == null) return null;
                Rec m = Core.fileMessage(s, Core.jfile(st.s("content_path")), Core.jfile(st.s("preview_path")), null, Core.SUB_STICKER);
                m.map("custom_strings").put("sticker_pack_id", a[0]);
                m.map("custom_strings").put("sticker_id", a[1]);
                return Core.post(m);
            }
            case "Hub_send_typing":
                s.put("last_typing", Core.now());
                return null;

            // ------------------------------------------------ peer and recipient
            case "Peer_get_private_hub_local_id": {
                Rec h = s.r("private_hub");
                return h == null ? -1 : h.i("local_id");
            }
            case "Peer_get_display_name":
                return Core.displayName(s.r("recipient"));
            case "Peer_reset_param_avatar_thumbnail":
                s.put("avatar_thumbnail", new byte[0]);
                Core.peerUpdated(s);
                return null;
            case "Peer_set_param_color":
                s.put("color", a[0]);
                Core.peerUpdated(s);
                return null;
            case "Recipient_get_display_name":
                return Core.displayName(s);
            case "Recipient_get_display_name_from_user_info":
                return s.s("display_name");
            case "Recipient_reset_avatar_thumbnail":
                s.put("avatar_thumbnail", new byte[0]);
                Sig.emit(Core.profile, "recipient_updated", s);
                return null;

            // ------------------------------------------------ message
            case "Message_get_recipients":
                // the recipients the message is about: who a hub event names, the contacts a card shares
                return new ArrayList<>(s.list("recipients"));
            case "Message_get_custom_data_int":
                return s.map("custom_ints").getOrDefault((String) a[0], a[1]);
            case "Message_set_custom_data_int":
                s.map("custom_ints").put((String) a[0], a[1]);
                return null;
            case "Message_get_custom_data_bytes":
                return s.map("custom_bytes").get((String) a[0]);
            case "Message_set_custom_data_bytes":
                s.map("custom_bytes").put((String) a[0], a[1]);
                return null;
            case "Message_set_favorite":
                s.put("favorite", a[0]);
                Core.updated(s);
                return null;
            case "Message_isUnansweredCall":
                return s.i("type") == Core.MT_UNANSWERED_CALL;
            case "Message_is_missed":
                return s.i("type") == Core.MT_UNANSWERED_CALL && s.z("incoming");
            case "Message_receiveAttachment": {
                Rec at = s.r("attachment");
                if (at == null) return Fut.failed("C2SResponseStatus::NotFound no attachment");
                boolean ok = at.r("file").z("exists");
                if (!ok) return Fut.failed("C2SResponseStatus::NotFound " + at.r("file").s("path"));
                double size = at.l("file_size");
                if (a[0] != null) ((Slot) a[0]).fire();
                Sig.emit(Core.profile, "download_progress", s.r("hub").i("local_id"), s.i("local_id"), size, size);
                return Fut.done(null);
            }
            case "Message_get_fragments": {
                // the text's links; a shared-contacts text also marks each contact's id in it as a recipient
                List<Rec> fragments = Core.fragments(s.s("text"));
                for (Object r : s.i("type") == Core.MT_TEXT ? s.list("recipients") : List.of()) {
                    int at = s.s("text").indexOf(R(r).s("remote_id"));
                    if (at >= 0) fragments.add(new Rec("TextFragment", "position", at, "text_fragment", R(r).s("remote_id"), "tag", "recipient"));
                }
                return new Rec("MessageTextFragments", "fragments", fragments);
            }
            case "Attachment_getContent":
                return new Rec("ContentProvider", "path", s.r("file").s("path"), "mime_type", s.s("mime_type"));
            case "Attachment_getPreview": {
                // a missing preview file gives a provider whose stream is empty (ContentProvider.getInputStream: null)
                Rec p = s.r("preview_file");
                return p == null ? null
                        : new Rec("ContentProvider", "path", p.s("path"), "mime_type", Core.mime(p.s("path")));
            }
            case "Attachment_startDownload":
                return s.r("file").z("exists") ? Fut.done(null) : Fut.failed("C2SResponseStatus::NotFound");

            // ------------------------------------------------ user profile
            case "UserProfile_get_current_recipient":
                return Core.self;
            case "UserProfile_get_current_user_sign_pk":
                return Core.self == null ? null : Core.sha256("sign:" + Core.self.s("remote_id"));
            case "UserProfile_is_ready_no_throw":
                return Core.self != null;
            case "UserProfile_get_hubs":
                return new ArrayList<>(Core.hubs);
            case "UserProfile_get_hub":
                return Core.findHub(h -> h.s("remote_id").equals(a[0]));
            case "UserProfile_get_hub_by_local_id":
                return Core.findHub(h -> h.i("local_id") == I(a[0]));
            case "UserProfile_get_peers":
                return new ArrayList<>(Core.peers);
            case "UserProfile_get_peer":
                return Core.findPeer((String) a[0]);
            case "UserProfile_add_peer":
                return Core.addPeer((String) a[0], (String) a[1]);
            case "UserProfile_get_message":
                return Core.findMessage(I(a[0]));
            case "UserProfile_get_call_messages": {
                // (offset, page size), newest first: the call history pages through it this way.
                List<Rec> out = new ArrayList<>();
                for (Rec h : new ArrayList<>(Core.hubs)) {
                    out.addAll(Core.filtered(h, null, m -> m.i("type") >= Core.MT_CURRENT_CALL));
                }
                out.sort((x, y) -> Long.compare(y.l("display_time"), x.l("display_time")));
                int from = (int) Math.min(out.size(), (Long) a[0]);
                return new ArrayList<>(out.subList(from, (int) Math.min(out.size(), from + (Long) a[1])));
            }
            case "UserProfile_get_call_messages_count": {
                int n = 0;
                for (Rec h : new ArrayList<>(Core.hubs)) n += Core.filtered(h, null, m -> m.i("type") >= Core.MT_CURRENT_CALL).size();
                return n;
            }
            case "UserProfile_get_delayed_messages":
                return new ArrayList<>(Core.delayed);
            case "UserProfile_count_favorite_messages_in_hub": {
                Rec h = Core.findHub(x -> x.i("local_id") == I(a[0]));
                return h == null ? 0L : (long) Core.filtered(h, null, m -> m.z("favorite")).size();
            }
            case "UserProfile_create_private_hub":
                return Core.createPrivateHub((String) a[0]);
            case "UserProfile_delete_hub":
            case "UserProfile_delete_hub_force": {
                if (a[0] == null || !Core.hubs.contains(a[0])) return Fut.failed("C2SResponseStatus::NotFound hub");
                Core.removeHub(R(a[0]));
                return Fut.done(null);
            }
            case "UserProfile_leave_hub":
                return Core.leaveHub(R(a[0]));
            case "UserProfile_delete_peer":
                return Core.deletePeer(R(a[0]));
            case "UserProfile_remove_peer_pki_v1":
                R(a[0]).put("trust_level", Core.TRUST_UNSPECIFIED);
                Core.peerUpdated(R(a[0]));
                return null;
            case "UserProfile_get_message_info":
                return Fut.done(activities(R(a[0])));
            case "UserProfile_get_message_activities":
                return activities(R(a[0]));
            case "UserProfile_sync_generate_qr_code":
                Qr.write((String) a[1], Qr.payload((String) a[0]));
                return null;
            case "UserProfile_export_qr_code":
                Qr.write(new java.io.File(Core.cacheDir, a[0] + ".svg").getPath(), Qr.payload((String) a[0]));
                return null;
            case "UserProfile_export_v1_qr_code":
                return Fut.done(new Rec("Bytes", "bytes", Qr.svg(Qr.payload((String) a[0])).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            case "UserProfile_reset_param_avatar":
                requireSelf().put("avatar", new byte[0]).put("avatar_thumbnail", new byte[0]);
                Core.saveProfile();
                Sig.emit(Core.profile, "recipient_updated", Core.self);
                return null;
            case "UserProfile_subscribe_on_incoming_upload_progress":
                R(a[0]).put("upload_watched", true);
                return null;
            case "UserProfile_unsubscribe_on_incoming_upload_progress":
                R(a[0]).put("upload_watched", false);
                return null;
            case "UserProfile_edit_message":
                Core.edit(R(a[0]), R(a[1]));
                return null;
            case "UserProfile_forward_messages":
                for (Object id : L(a[1])) {
                    Rec src = Core.findMessage(I(id));
                    if (src == null) continue;
                    Rec m = src.r("attachment") != null
                            ? Core.fileMessage(R(a[0]), src.r("attachment").r("file"), src.r("attachment").r("preview_file"),
                            new Rec("FormattedText", "text", src.s("text"), "ranges", src.get("ranges")), src.i("subtype"))
                            : Core.newMessage(R(a[0]), src.i("type"), src.i("subtype"), src.s("text"), (List<?>) src.get("ranges"));
                    Rec by = src.r("sender_recipient");
                    m.put("forwarded_from", src.s("remote_id")).put("forward_info", new Rec("MessageInfo", "time", src.l("display_time"),
                            "author", by == null ? null : new Rec("Author", "id", by.s("remote_id"), "author_display_name", Core.displayName(by))));
                    Core.post(m);
                }
                return null;

            // ------------------------------------------------ session
            case "IApiSession_awake":
                // an open channel stays as it is: no change, no signal
                if (Core.self != null && s.i("session_state") != Core.SESSION_SUSPENDED
                        && s.i("channel_state") != Core.CHANNEL_OPEN) setChannel(s, Core.CHANNEL_OPEN);
                // the first wake after the copy was read back syncs: each hub is announced as updated, so the app
                // links a private chat to its contact as it did when the chat was made; the sync answers after the
                // wake has returned, as a network does (a wake as the app starts comes before it binds its slots)
                if (Store.readBack) {
                    Store.readBack = false;
                    List<Rec> synced = new ArrayList<>(Core.hubs);
                    Core.timer.schedule(() -> synced.forEach(h -> Sig.emit(Core.profile, "hub_updated", h)),
                            Core.SEND_LATENCY_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                return null;
            case "IApiSession_suspend_requests_and_responses": {
                int st = (Boolean) a[0] ? Core.SESSION_SUSPENDED : (Core.self == null ? Core.SESSION_LOGIN : Core.SESSION_RUNNING);
                s.put("session_state", st);
                Sig.emit(s, "session_state_changed", st);
                Sig.emit(s, "session_state_strict_changed", st);
                return null;
            }
            case "IApiSession_close_channel":
                setChannel(s, Core.CHANNEL_CLOSED);
                return Fut.done(null);
            case "IApiSession_register_by_invite":
                return Core.registerByInvite((String) a[0]);
            case "EmailLoginApi_email_register":
                return Core.emailRegister((String) a[0]);
            case "EmailLoginApi_email_confirm":
                return Core.emailConfirm((String) a[0], true);
            case "EmailLoginApi_email_confirm_for_backup_restore":
                return Core.emailConfirm((String) a[0], false);
            case "IApiSession_get_updates_for_arch":
                // the update server is another party: the list holds the entries the stand-in keeps as data
                return Fut.done(new Rec("UpdateInfoList", "app", a[0], "arch", a[4], "updates", Core.updates((String) a[4])));
            case "IApiSession_set_push_token":
                s.put("push", a[0]);
                Store.changed();
                return Fut.done(null);
            case "UpdateInfoList_size":
                return s.list("updates").size();
            case "UpdateInfoList_get":
                return s.list("updates").get(I(a[0]));
            case "UpdateInfoList_setUpdates":
                s.list("updates").clear();
                s.list("updates").addAll(L(a[0]));
                return null;
            case "UpdateInfoList_hasUpdates":
                return !s.list("updates").isEmpty();
            case "UpdateInfoList_isForceUpdate":
            case "UpdateInfoList_isOptionalUpdate":
            case "UpdateInfoList_canSkip": {
                // levels as the app reads them: 0 critical, 1 optional, 2 dangerous, 3 the installed version
                boolean critical = false, optional = false;
                for (Object u : s.list("updates")) {
                    critical |= R(u).i("level") == 0;
                    optional |= R(u).i("level") == 1;
                }
                if (fn.endsWith("isForceUpdate")) return critical;
                if (fn.endsWith("isOptionalUpdate")) return optional && !critical;
                return !critical;
            }

            // ------------------------------------------------ managers
            case "UnreadMessagesManager_get_unread_count": {
                Rec h = R(a[0]);
                return (long) Core.filtered(h, null, m -> m.z("incoming") && m.i("status") != Core.ST_READ).size();
            }
            case "MentionsCounterManager_getMentionsCount": {
                String at = Core.self == null ? null : "@" + Core.displayName(Core.self);
                return (long) (at == null ? 0 : Core.filtered(R(a[0]), null, m -> m.z("incoming") && m.i("status") != Core.ST_READ && String.valueOf(m.s("text")).contains(at)).size());
            }
            case "ForwardManager_isForwarded":
                return R(a[0]).get("forwarded_from") != null;
            case "ForwardManager_getOriginalMessageInfo": {
                // a message that was not forwarded is its own original: its sender and time
                Rec m = R(a[0]), by = m.r("sender_recipient");
                return m.get("forward_info") != null ? m.get("forward_info") : new Rec("MessageInfo", "time", m.l("display_time"),
                        "author", by == null ? null : new Rec("Author", "id", by.s("remote_id"), "author_display_name", Core.displayName(by)));
            }
            case "EditManager_wasEdited":
                return R(a[0]).z("edited");
            case "EditManager_getLastEditingTime":
                return R(a[0]).l("edit_time");
            case "EditManager_canEditMessage": {
                // only the user's own text messages that were sent
                Rec m = R(a[0]);
                return !m.z("incoming") && m.i("type") == Core.MT_TEXT && m.i("status") != Core.ST_SENDING;
            }
            case "ContactsSharingManager_share": {
                // the shared contacts go to the hub as one text message, a line per contact
                StringBuilder text = new StringBuilder();
                for (Object r : L(a[1])) text.append(text.length() == 0 ? "" : "\n").append(Core.displayName(R(r))).append(" (").append(R(r).s("remote_id")).append(')');
                Core.post(Core.newMessage(R(a[0]), Core.MT_TEXT, Core.SUB_NONE, text.toString(), null).put("recipients", new ArrayList<>(L(a[1]))));
                return null;
            }
            case "FormattingManager_getRanges":
                return new ArrayList<>(R(a[0]).list("ranges"));
            case "MessageStatusManager_hasUnsupportedTags":
                // the app reads "url" fragments only
                return Core.fragments(R(a[0]).s("text")).stream().anyMatch(t -> !"url".equals(t.s("tag")));
            case "UnreadMessagesManager_mark_read": {
                Rec h = R(a[0]);
                for (Rec m : Core.filtered(h, null, m -> m.z("incoming") && m.i("local_id") <= I(a[1]))) m.put("status", Core.ST_READ);
                Core.unreadChanged(h);
                return null;
            }
            case "AnswerManager_answerAgree":
            case "AnswerManager_answerDisagree": {
                if (Core.self == null) return null;
                Rec answer = new Rec("Answer", "type", fn.endsWith("Agree") ? 1 : 2, "time", Core.now(),
                        "author", new Rec("Author", "id", Core.self.s("remote_id"), "author_display_name", Core.displayName(Core.self)));
                R(a[0]).map("answers").put(Core.self.s("remote_id"), answer);
                Sig.emit(s, "answered", a[0], answer);
                return null;
            }
            case "AnswerManager_removeAnswer": {
                Object gone = Core.self == null ? null : R(a[0]).map("answers").remove(Core.self.s("remote_id"));
                if (gone != null) Sig.emit(s, "answer_removed", a[0], gone);
                return null;
            }
            case "AnswerManager_countAnswers": {
                long n = 0;
                for (Object x : R(a[0]).map("answers").values()) if (R(x).i("type") == I(a[1])) n++;
                return n;
            }
            case "AnswerManager_getAnswers":
                return new ArrayList<>(R(a[0]).map("answers").values());
            case "AnswerManager_getCurrentUserAnswer": {
                Object x = Core.self == null ? null : R(a[0]).map("answers").get(Core.self.s("remote_id"));
                return x != null ? x : new Rec("Answer", "type", 0, "time", 0L, "author", null);
            }
            case "AnswerManager_isAnswered":
                return !R(a[0]).map("answers").isEmpty();
            case "MessagePinner_pin":
            case "MessagePinner_unpin": {
                boolean pin = fn.endsWith("_pin");
                if (R(a[0]).z("pinned") == pin) return null;
                R(a[0]).put("pinned", pin);
                R(a[0]).put("pinned_by", pin ? Core.self : null);
                Sig.emit(s, pin ? "pinned" : "unpinned", a[0]);
                Core.updated(R(a[0]));
                return null;
            }
            case "MessagePinner_is_pinned":
                return R(a[0]).z("pinned");
            case "MessagePinner_get_pin_author":
                return R(a[0]).get("pinned_by");
            // a conference-update message carries the schedule and reminder before and after the change
            case "ConferenceUpdateMessageManager_getNewSchedule":
                return R(a[0]).get("new_schedule");
            case "ConferenceUpdateMessageManager_getOldSchedule":
                return R(a[0]).get("old_schedule");
            case "ConferenceUpdateMessageManager_getNewNotification":
                return R(a[0]).get("new_notification");
            case "ConferenceUpdateMessageManager_getOldNotification":
                return R(a[0]).get("old_notification");
            case "MessagePinner_get_pinned":
                return Core.filtered(R(a[0]), null, m -> m.z("pinned"));
            case "ConferenceManager_getConference": {
                Rec h = Core.findHub(x -> x.i("local_id") == I(a[0]) && x.i("hub_type") == Core.HUB_CONF);
                return h == null ? null : h.r("conference");
            }
            case "ConferenceManager_getConferences": {
                List<Object> out = new ArrayList<>();
                for (Rec h : new ArrayList<>(Core.hubs)) if (h.get("conference") != null) out.add(h.get("conference"));
                return out;
            }
            case "ConferenceManager_createConference": {
                List<Rec> members = new ArrayList<>();
                for (Object id : L(a[1])) members.add(Core.recipient((String) id));
                Rec h = Core.newHub(Core.HUB_CONF, (String) a[0], "", new byte[0], members);
                Rec c = new Rec("Conference", "hub", h);
                h.put("conference", c);
                schedule(c, (String) a[0], (Long) a[2], (Long) a[3], a[4], (Long) a[5]);
                Sig.emit(s, "added", c);
                return Fut.done(c);
            }
            case "ConferenceManager_updateConference": {
                Rec c = R(a[0]);
                if (c == null || !Core.hubs.contains(c.r("hub"))) return Fut.failed("C2SResponseStatus::NotFound conference");
                schedule(c, (String) a[1], (Long) a[2], (Long) a[3], a[4], (Long) a[5]);
                c.r("hub").put("display_name", a[1]);
                Sig.emit(s, "updated", new Rec("ConferenceUpdatedEventArgs", "hub_id", c.r("hub").s("remote_id"),
                        "message_local_id", 0, "conference", c));
                Sig.emit(Core.profile, "hub_updated", c.r("hub"));
                return Fut.done(null);
            }
            case "ConferenceManager_deleteConference": {
                Rec c = R(a[0]);
                if (c == null || !Core.hubs.contains(c.r("hub"))) return Fut.failed("C2SResponseStatus::NotFound conference");
                Core.removeHub(c.r("hub"));
                Sig.emit(s, "deleted", c);
                return Fut.done(null);
            }
            case "Conference_getStatus": {
                // CallStatusOnServer as the schedule gives it: pending before, running during, ended after
                Rec sc = s.r("schedule");
                long now = Core.now(), start = sc.l("start"), end = start + sc.l("duration");
                if (Core.activeCall(s.r("hub").s("remote_id")) != null) return 2;
                return now < start ? 3 : (sc.l("duration") > 0 && now > end && sc.i("repeat") <= 1 ? 4 : 1);
            }
            case "WorkspacesManager_get_workspaces":
                return Directory.workspaces();
            case "DraftManager_getDraft": {
                // a hub without a stored draft has an empty one
                Object d = s.map("drafts").get(R(a[0]).s("remote_id"));
                return d != null ? d : new Rec("Draft", "text", make("FormattedText", new String[0], new Object[0]), "quoted_message_id", "");
            }
            case "DraftManager_setDraft":
                s.map("drafts").put(R(a[0]).s("remote_id"), a[1]);
                Store.changed();
                return null;
            case "DraftManager_resetDraft":
                s.map("drafts").remove(R(a[0]).s("remote_id"));
                Store.changed();
                return null;
            case "MessageStatusManager_get_call_status": {
                Rec call = Core.activeCall(R(a[0]).r("hub").s("remote_id"));
                if (call == null) return R(a[0]).i("type") == Core.MT_CURRENT_CALL ? 4 : 0;
                return call.i("status") == 4 ? 2 : 1;
            }
            case "MediaManager_count_image_messages":
                return media(R(a[0]), "image").size();
            case "MediaManager_count_video_messages":
                return media(R(a[0]), "video").size();
            case "MediaManager_count_audio_image_video_messages":
                return media(R(a[0]), "audio", "image", "video", "voice").size();
            case "MediaManager_search_image_messages":
                return before(R(a[0]), I(a[1]), "image");
            case "MediaManager_search_video_messages":
                return before(R(a[0]), I(a[1]), "video");
            case "MediaManager_search_voice_messages":
                return before(R(a[0]), I(a[1]), "voice");
            case "MediaManager_search_regular_file_messages":
                return before(R(a[0]), I(a[1]), "file");
            case "MediaManager_search_audio_image_video_messages":
                return before(R(a[0]), I(a[1]), "audio", "image", "video", "voice");
            case "MediaManager_search_messages_with_fragments": {
                Rec since = R(a[0]);
                return Core.last(Core.filtered(since.r("hub"), null, m -> m.i("local_id") < since.i("local_id")
                        && Core.fragments(m.s("text")).stream().anyMatch(t -> t.s("tag").equals(a[2]))), I(a[1]));
            }
            case "MediaManager_search_audio_image_video_messages_in_time_interval":
                return Core.last(Core.filtered(R(a[0]), null, m -> m.l("display_time_db") >= (Long) a[2]
                        && m.l("display_time_db") <= (Long) a[3] && Set.of("audio", "image", "video", "voice").contains(Core.category(m))), I(a[4]));
            case "StickerPackManager_getLocal":
                return Fut.done(new ArrayList<>(s.list("packs")));
            case "StickerPackManager_getRemote":
                // the sticker store is another party: what is offered is what the core was given
                return Fut.done(new ArrayList<>(s.list("packs")));
            case "StickerPackManager_set_stickers":
                s.list("packs").clear();
                s.list("packs").addAll(L(a[0]));
                return null;
            case "StickerPackManager_fetchPreview": {
                // the preview is ready once the first sticker's preview is on disk
                List<Object> st = R(a[0]).list("stickers");
                if (st.isEmpty() || Core.read(R(st.get(0)).s("preview_path")) == null) return Fut.failed("C2SResponseStatus::NotFound preview");
                if (R(a[0]).i("state") < 1) R(a[0]).put("state", 1);
                return Fut.done(null);
            }
            case "FaveManager_setFaveOrder": {
                List<Object> fave = s.list("fave");
                List<Object> order = new ArrayList<>(L(a[0]));
                order.retainAll(fave);
                for (Object f : fave) if (!order.contains(f)) order.add(f);
                fave.clear();
                fave.addAll(order);
                Store.changed();
                return null;
            }
            case "StickerPack_addSticker":
                R(a[0]).put("pack_name", s.s("name"));
                s.list("stickers").add(a[0]);
                return null;
            case "Sticker_getContent":
            case "Sticker_getPreview": {
                String path = s.s(fn.endsWith("Content") ? "content_path" : "preview_path");
                return path == null ? null : new Rec("ContentProvider", "path", path, "mime_type", Core.mime(path));
            }
            case "FaveManager_getFave":
                return Fut.done(new ArrayList<>(s.list("fave")));
            case "FaveManager_markFave":
            case "FaveManager_markFaveAndFetch": {
                boolean fave = a.length < 2 || (Boolean) a[1];
                s.list("fave").remove(a[0]);
                if (fave) s.list("fave").add(a[0]);
                R(a[0]).put("fave", fave);
                Store.changed();
                if (fn.endsWith("Fetch")) {
                    for (Object st : R(a[0]).list("stickers")) {
                        if (Core.read(R(st).s("content_path")) == null) return Fut.failed("C2SResponseStatus::NotFound " + R(st).s("id"));
                    }
                    R(a[0]).put("state", 2);
                    return Fut.done(null);
                }
                return null;
            }
            case "IKeyValueRepository_getValue__SWIG_0":
                return s.map("values").getOrDefault((String) a[0], ""); // a core string is never null
            case "IKeyValueRepository_getValue__SWIG_1":
                return s.map("values").getOrDefault((String) a[0], a[1]);
            case "IKeyValueRepository_set_value":
                s.map("values").put((String) a[0], a[1]);
                Store.changed();
                return null;
            case "IKeyValueRepository_remove_value":
                Store.changed();
                return s.map("values").remove((String) a[0]) != null;
            case "IKeyValueRepository_remove_all": {
                boolean had = !s.map("values").isEmpty();
                s.map("values").clear();
                Store.changed();
                return had;
            }
            case "InvitesManager_create_invite": {
                if (Core.self == null) return Fut.failed("C2SErrors::SignInError not registered");
                if (invitesLeft(s, 0) <= 0) return Fut.failed("C2SResponseStatus::NotFound no invites left");
                Rec inv = new Rec("Invite", "invite_code", UUID.randomUUID().toString().replace("-", "").substring(0, 12),
                        "user_id", Core.self.s("remote_id"), "device_type", "android", "invite_type", 0,
                        "create_timestamp", Core.now(), "conversion_timestamp", -1L, "revoke_timestamp", -1L);
                s.list("invites").add(inv);
                Store.changed();
                return Fut.done(inv);
            }
            case "InvitesManager_revoke_invite":
                if (!s.list("invites").contains(a[0])) return Fut.failed("C2SResponseStatus::NotFound invite");
                R(a[0]).put("revoke_timestamp", Core.now());
                Store.changed();
                return Fut.done(a[0]);
            case "InvitesManager_reload_invites_from_server":
                return Fut.done(new Rec("RemoteInvitesList", "invites", new ArrayList<>(s.list("invites")),
                        "regular_invites_left", invitesLeft(s, 0), "linked_invites_left", invitesLeft(s, 1)));
            case "InvitesManager_get_repo":
                s.r("repo").put("manager", s);
                return s.r("repo");
            case "IInvitesRepository_get_invites_left":
                return invitesLeft(s.r("manager"), I(a[0]));
            case "IInvitesRepository_query_invites": {
                Rec q = R(a[0]);
                List<Object> out = new ArrayList<>();
                int skip = q.i("skip"), n = 0;
                for (Object o : s.r("manager").list("invites")) {
                    if (q.i("invite_type") >= 0 && R(o).i("invite_type") != q.i("invite_type")) continue;
                    if (n++ < skip) continue;
                    if (out.size() < q.i("limit")) out.add(o);
                }
                q.put("result", out);
                return q;
            }
            case "HubFoldersManager_getHubFolders":
            case "HubFoldersManager_getOrderOfHubFolders":
                return new ArrayList<>(s.list("folders"));
            case "HubFoldersManager_setOrderOfHubFolders": {
                List<Object> order = new ArrayList<>();
                for (Object f : L(a[0])) order.add(folder(s, R(f).i("id")));
                order.removeIf(o -> o == null);
                for (Object f : s.list("folders")) if (!order.contains(f)) order.add(f);
                s.list("folders").clear();
                s.list("folders").addAll(order);
                Store.changed();
                return null;
            }
            case "HubFoldersManager_createHubFolder": {
                int id = 1;
                for (Object f : s.list("folders")) id = Math.max(id, R(f).i("id") + 1);
                Rec f = new Rec("HubFolder", "id", id, "name", a[0], "icon", a[1], "hub_types", new ArrayList<>(L(a[3])),
                        "is_only_unread", a[4], "is_default", false);
                f.list("hubs").addAll(L(a[2]));
                s.list("folders").add(f);
                Sig.emit(s, "hub_folder_added", f);
                return f;
            }
            case "HubFoldersManager_changeFolder": {
                Rec f = folder(s, R(a[0]).i("id"));
                if (f != null) f.put("name", a[1]).put("icon", a[2]).put("hub_types", new ArrayList<>(L(a[3]))).put("is_only_unread", a[4]);
                Store.changed();
                return null;
            }
            case "HubFoldersManager_deleteHubFolder":
                s.list("folders").remove(folder(s, R(a[0]).i("id")));
                Store.changed();
                return null;
            case "HubFolder_getHubs": {
                if (!s.z("is_default")) return new ArrayList<>(s.list("hubs"));
                List<Object> out = new ArrayList<>();
                for (Rec h : new ArrayList<>(Core.hubs)) if (types(s).contains(h.i("hub_type"))) out.add(h);
                return out;
            }
            case "HubFolder_getHubTypes":
                return new ArrayList<>(L(s.get("hub_types")));
            case "HubFolder_isHubTypeInclude":
                return types(s).contains(I(a[0]));
            case "HubsInFoldersManager_getFolders": {
                List<Object> out = new ArrayList<>();
                Rec fm = Core.jcore.r("hub_folders_manager");
                for (Object f : fm.list("folders")) {
                    if (!R(f).z("is_default") && R(f).list("hubs").contains(a[0])) out.add(f);
                }
                return out;
            }
            case "HubsInFoldersManager_addHubsToFolder":
            case "HubsInFoldersManager_removeHubsFromFolder":
            case "HubsInFoldersManager_setHubsToFolder": {
                Rec f = folder(Core.jcore.r("hub_folders_manager"), R(a[0]).i("id"));
                if (f == null) return null;
                List<Object> hs = f.list("hubs");
                if (fn.endsWith("setHubsToFolder")) hs.clear();
                for (Object h : L(a[1])) {
                    hs.remove(h);
                    if (!fn.endsWith("removeHubsFromFolder")) hs.add(h);
                }
                Store.changed();
                return null;
            }
            case "StatisticsManager_getStorageStatistic":
                return new Rec("StorageStatistic");
            case "StorageStatistic_get_size":
                return storage(I(a[0]));
            case "InactiveRecipientsManager_getInactiveRecipients": {
                long since = Core.now() - (Long) a[0];
                List<Object> out = new ArrayList<>();
                for (Rec r : new ArrayList<>(Core.recipients.values())) {
                    if (r == Core.self) continue;
                    long lastSeen = 0;
                    for (Rec h : new ArrayList<>(Core.hubs)) {
                        for (Rec m : Core.filtered(h, null, m -> m.get("sender_recipient") == r)) lastSeen = Math.max(lastSeen, m.l("display_time"));
                    }
                    // the app looks each one up as a chat: a contact's entry carries its private chat's local id,
                    // a deleted contact's the chat kept without its peer
                    Rec hub = r.r("peer") != null ? r.r("peer").r("private_hub") : Core.keptPrivateHub(r);
                    if (lastSeen < since && hub != null) out.add(new Rec("Recipient", "local_id", hub.i("local_id"), "remote_id", r.s("remote_id")));
                }
                return out;
            }
            case "VoiceCodeManager_getCode":                // the app passes the call's chat id to both
            case "VoiceCodeManager_getCodeAsReceiver":
                return voiceCode(Core.activeCall((String) a[0]));
            case "VoiceCodeManager_sendNotificationToShowCode":
                // the request goes to the other party (no server here; OtherParty.checksCode plays
                // theirs): nothing shows on this side
                return null;
            case "VoiceCodeManager_acceptCode": {
                Rec h = Core.findHub(x -> x.s("remote_id").equals(a[0]));
                Rec p = h == null ? null : h.r("private_peer");
                if (p != null) {
                    p.put("trust_level", Core.TRUST_VOICE);
                    Core.peerUpdated(p);
                }
                return null;
            }
            case "UserProfile_current_trust_level":
            case "TrustManager_current_trust_level": {
                Rec p = Core.findPeer((String) a[0]);
                return Fut.done(p == null ? Core.TRUST_UNSPECIFIED : p.i("trust_level"));
            }
            case "TrustManager_import_qr_code":
                return Fut.done(Qr.verify((String) a[0]));
            case "ICloudBackupManager_getBackupList__SWIG_0":
                return Fut.done(new ArrayList<>(s.list("backups")));
            case "ICloudBackupManager_getBackupList__SWIG_1": {
                List<Object> out = new ArrayList<>(s.list("backups"));
                out.removeIf(b -> R(b).i("device_type") != I(a[0]));
                return Fut.done(out);
            }
            case "ICloudBackupManager_createBackup": {
                // the backup is written here; carrying it to the cloud is the server's part
                if (Core.self == null || s.get("secret") == null) return Fut.failed("C2SErrors::SignInError no cloud secret");
                long t = Core.now();
                String name = "backup-" + t;
                String file = new java.io.File(Core.cacheDir, name + ".bak").getPath();
                Fut f = Backup.write(new Rec("BackupOptions", "filename", file, "password", s.s("secret")), null);
                if (f.state == Fut.SUCCESS) {
                    s.list("backups").add(new Rec("CloudBackupInfo", "name", name, "create_date", t, "file", file,
                            "user_id", Core.self.s("remote_id"), "device_type", 1,
                            "size", (int) new java.io.File(file).length()));
                }
                return f;
            }
            case "ICloudBackupManager_createCloudBackupSecret__SWIG_0":
            case "ICloudBackupManager_createCloudBackupSecret__SWIG_1": {
                String secret = a.length > 0 && a[0] != null ? (String) a[0] : UUID.randomUUID().toString().replace("-", "");
                s.put("secret", secret);
                return Fut.done(secret);
            }
            case "ICloudBackupManager_validateCloudBackupSecret":
                return Fut.done(a[0] != null && a[0].equals(s.get("secret")));
            case "ICloudBackupManager_restoreBackup": {
                Rec info = R(a[0]);
                if (!s.list("backups").contains(info)) return Fut.failed("C2SResponseStatus::NotFound backup");
                return Backup.read(info.s("file"), (String) a[1], null);
            }
            case "ICloudBackupManager_deleteBackups":
                s.list("backups").removeIf(b -> L(a[0]).contains(R(b).s("name")));
                return Fut.done(null);
            case "BackupOptions_estimateBackupSize":
                return Backup.size(s);
            case "BackupManager_estimateNewBackupSize":
                return Backup.size(R(a[0]));
            case "BackupManager_startBackup":
                return Backup.write(R(a[0]), (Slot) a[1]);
            case "BackupManager_restoreBackup":
                return Backup.read((String) a[0], (String) a[1], (Slot) a[2]);
            case "BackupManager_getLastStat":
                return Backup.stat;
            case "JCore_deleteProfileData":
                return Core.deleteProfile();
            case "JCore_getCoreVersionMajor":
                return Core.VERSION_MAJOR;
            case "JCore_getCoreVersionMinor":
                return Core.VERSION_MINOR;
            case "JCore_getCoreVersionPatch":
                return Core.VERSION_PATCH;
            case "IContentApi_checkUpdates":
                // the content folder is all there is: no server holds newer content
                return Fut.done(null);
            case "IContentApi_getAsset":
                return Core.asset((String) a[0]);
            case "BackupManager_getStatOfLastRestore":
                return Backup.restoreStat;
            case "BackupStat_count":
                return Backup.count(s, I(a[0]), I(a[1]), I(a[2]));
            case "BackupManager_loadAllBackups":
                return Backup.list();
            case "BackupManager_newBackup":
                return Backup.info(R(a[0]));
            case "BackupManager_saveBackup":
                Backup.save(R(a[0]), (Slot) a[1], (Double) a[2]);
                return null;
            case "BackupManager_restoreFromBackup":
                Backup.restore(R(a[0]), (Slot) a[1], (Double) a[2]);
                return null;
            case "BackupManager_isRestoringInProgress":
                return Backup.restoring;
            case "BackupManager_cancelCurrentBackup":
                Backup.cancelled = true;
                return null;
            case "BackupManager_getBackupExpirationDate":
                return Backup.expiration(R(a[0]).s("filename"));
            case "ProgressInfo_toInt":
                return (int) Math.round(s.f.get("percent") == null ? 0 : S.d(s.get("percent")));
            case "IRecipientRegistryAPI_get_persons":
                // the registry is the directory the stand-in holds as data
                return Directory.page(R(a[0]));
            case "IRecipientRegistryAPI_get_persons_by_ether_id":
                return Directory.byEtherIds(R(a[0]));
            case "IRecipientRegistryAPI_search_persons":
                return Directory.search(R(a[0]));
            case "IRecipientRegistryAPI_search_departments":
                return Directory.departments(R(a[0]));
            case "SurfacesMap_add_surface":
                s.map("surfaces").put((String) a[0], a[1]);
                return null;
            case "SurfacesMap_isEqual":
                return a[0] != null && s.map("surfaces").equals(R(a[0]).map("surfaces"));

            // ------------------------------------------------ calls
            case "ICallManager_getActiveCall":
                return Core.activeCall((String) a[0]);
            case "ICallManager_makeCall":
                return Core.makeCall((String) a[0], L(a[1]), false, false);
            case "ICallManager_makeVideoCall":
                return Core.makeCall((String) a[0], L(a[1]), true, false);
            case "ICallManager_makeConferenceCall":
                return Core.makeCall((String) a[0], L(a[1]), false, true);
            case "ICallManager_enterInConference":
                // a videoconference is entered with video, a group's call (above) as audio
                return Core.makeCall((String) a[0], L(a[1]), true, true);
            case "ICallManager_updateSignKey":
                s.put("sign_key", Core.self == null ? null : Core.sha256("sign:" + Core.self.s("remote_id")));
                return null;
            case "ICallManager_get_active_calls":
                return new ArrayList<>(Core.calls);
            case "ICall_start":
                s.put("started", Core.now());
                // a conference's room takes the user in at once; a call between two waits for the other side
                if (s.z("conference")) s.put("answered", true);
                Core.callStatus(s, s.z("incoming") ? 2 : s.z("conference") ? 4 : 1);   // WaitForAnswer / Running / WaitForStatus
                return null;
            case "ICall_accept":
                s.put("answered", true).put("started", Core.now());
                Core.callStatus(s, 4);                          // Running
                return null;
            case "ICall_hangup":
                Core.hangup(s);
                return null;
            case "ICall_hold":
                s.put("hold_status", (Boolean) a[0] ? 1 : 0);
                Core.callStatus(s, (Boolean) a[0] ? 5 : (s.z("answered") ? 4 : 1));
                return null;
            case "ICall_mute":
                s.put("muted", a[0]);
                return null;
            case "ICall_hub_id":
                return s.s("hub_id");
            case "ICall_get_rtp_info":
                // call media is the other party's: no RTP flows through the stand-in
                return new Rec("RtpInfo", "input_bytes", 0L, "output_bytes", 0L, "codec_name", "");

            // ------------------------------------------------ search
            case "JSearchEngine_find_hubs": {
                String t = a[0] == null ? "" : ((String) a[0]).toLowerCase(Locale.ROOT);
                List<Object> users = L(a[1]);
                List<Rec> out = new ArrayList<>();
                for (Rec h : new ArrayList<>(Core.hubs)) {
                    if (!Core.hubName(h).toLowerCase(Locale.ROOT).contains(t)) continue;
                    if (!users.isEmpty() && h.list("recipients").stream().noneMatch(r -> users.contains(R(r).s("remote_id")))) continue;
                    out.add(new Rec("HubSearchResult", "hub_id", h.i("local_id"), "name", Core.hubName(h)));
                }
                order(out, L(a[2]));
                return iterator("HubSearchIterator", out);
            }
            case "JSearchEngine_find_peers": {
                String t = a[0] == null ? "" : ((String) a[0]).toLowerCase(Locale.ROOT);
                List<Object> colors = L(a[2]);
                List<Rec> out = new ArrayList<>();
                for (Rec p : new ArrayList<>(Core.peers)) {
                    String n = Core.displayName(p.r("recipient"));
                    if (!n.toLowerCase(Locale.ROOT).contains(t) && !p.s("remote_id").equals(a[1])) continue;
                    if (!colors.isEmpty() && !colors.contains(p.i("color"))) continue;
                    out.add(new Rec("PeerSearchResult", "peer_id", p.i("local_id"), "name", n));
                }
                order(out, L(a[3]));
                return iterator("PeerSearchIterator", out);
            }
            case "JSearchEngine_find_messages":
                return new Rec("MessageSearchBuilder", "text", "", "time_after", 0L, "time_before", -1L,
                        "with_downloaded_attachment", true, "with_not_downloaded_attachment", true);
            case "MessageSearchBuilder_add_hub_ids":
            case "MessageSearchBuilder_add_orders":
            case "MessageSearchBuilder_add_senders_colors":
                s.list(fn.substring(fn.indexOf("add_") + 4)).addAll(L(a[0]));
                return null;
            case "MessageSearchBuilder_find":
                return iterator("MessageSearchIterator", findMessages(s));
            case "HubSearchIterator_next":
            case "PeerSearchIterator_next":
            case "MessageSearchIterator_next": {
                List<Object> rest = s.list("rest");
                List<Object> page = new ArrayList<>(rest.subList(0, Math.min(I(a[0]), rest.size())));
                rest.subList(0, page.size()).clear();
                return page;
            }
            case "SearchService_search__SWIG_0":
            case "SearchService_search__SWIG_1":
                return search(R(a[0]));
            case "JTaskConstrains_hashKey":
                return "c" + s.z("requires_storage_not_low") + s.z("requires_battery_not_low") + s.z("requires_charging")
                        + s.z("requires_device_idle") + s.i("required_network_type");
            case "JCore_run_tasks_by_jconstrains": {
                // due core tasks: delayed messages whose time has come
                for (Rec m : new ArrayList<>(Core.delayed)) {
                    if (m.l("delayed_time") <= Core.now() && Core.delayed.remove(m)) Core.post(m);
                }
                return Fut.done(null);
            }
            case "JCore_find_manual_tasks_to_run": {
                List<Object> tasks = new ArrayList<>();
                for (Rec m : new ArrayList<>(Core.delayed)) {
                    if (tasks.size() < I(a[1])) tasks.add(new Rec("JTask", "kind", "delayed_message", "message", m));
                }
                return new Rec("JTaskList", "tasks", tasks);
            }
            case "JCore_group_manual_tasks_by_jconstrains": {
                // delayed messages need only a connection to go out
                List<Object> tasks = L(((Rec) call("JCore_find_manual_tasks_to_run", s, new Object[]{null, Integer.MAX_VALUE})).get("tasks"));
                List<Object> groups = new ArrayList<>();
                if (!tasks.isEmpty()) {
                    groups.add(new Rec("JTaskGroup", "tasks", tasks, "constrains", new Rec("JTaskConstrains",
                            "required_network_type", 1, "requires_battery_not_low", false, "requires_charging", false,
                            "requires_device_idle", false, "requires_storage_not_low", false)));
                }
                return groups;
            }
            case "JTask_type":
                return s.s("kind");
            case "JTaskList_size":
                return s.list("tasks").size();
            case "JCore_shutdown":
                for (Rec c : new ArrayList<>(Core.calls)) Core.hangup(c);
                return null;
            case "IDBEncryptionManager_init":
                Core.dbInit((String) a[0]);
                return null;
            case "IDBEncryptionManager_unlock":
                Core.dbUnlock((String) a[0]);
                return null;
            case "ConfigurationCallbacks_init":
                Core.configCallbacks = s;
                return null;
            default:
                return field(fn, s, a);
        }
    }

    // ---------------------------------------------------------------- generic members

    /** Members with no logic of their own: bind_on_X_slot binds, getX/get_x reads, setX/set_x writes. */
    private static Object field(String fn, Rec s, Object[] a) {
        if (s == null) {
            if (fn.startsWith("settings_get")) return snake(fn.substring("settings_get".length()));
            throw new UnsupportedOperationException(fn);
        }
        String m = fn.substring(fn.indexOf('_') + 1).replaceAll("__SWIG_\\d+$", "");
        if ((m.startsWith("bind_on_") || m.startsWith("set_on_")) && m.endsWith("_slot")) {
            return Sig.bind(s, m.substring(m.indexOf("_on_") + 4, m.length() - 5), (Slot) a[0]);
        }
        if (m.startsWith("set_need_") && m.endsWith("_slot")) {
            s.put(m.substring(4), a[0]);
            return null;
        }
        if (a.length == 1 && s.type.equals("MessageSearchBuilder")) {
            s.put(m, a[0]);
            return null;
        }
        if (a.length == 1 && (m.startsWith("set_") || m.matches("set[A-Z].*"))) {
            s.put(snake(m.substring(m.charAt(3) == '_' ? 4 : 3)), a[0]);
            return null;
        }
        if (a.length == 0) {
            String k;
            if (m.startsWith("get_")) k = m.substring(4);
            else if (m.startsWith("is_")) k = m.substring(3);
            else if (m.matches("get[A-Z_].*")) k = snake(m.substring(3));
            else if (m.matches("is[A-Z].*")) k = snake(m.substring(2));
            else k = m;
            Object v = s.get(k);
            if (v instanceof List) return new ArrayList<>((List<?>) v);
            return v;
        }
        throw new UnsupportedOperationException(fn);
    }

    static String snake(String camel) {
        String x = camel.replaceAll("([a-z0-9])([A-Z])", "$1_$2").replaceAll("([A-Z])([A-Z][a-z])", "$1_$2");
        return x.toLowerCase(Locale.ROOT).replaceAll("^_+", "").replace("__", "_");
    }

    // ---------------------------------------------------------------- helpers

    private static Rec requireSelf() {
        if (Core.self == null) throw new RuntimeException("C2SErrors::SignInError no profile registered");
        return Core.self;
    }

    private static boolean matches(Object msg, String type, String name) {
        return msg != null && ((String) msg).contains(type + "::" + name);
    }

    private static void schedule(Rec c, String name, long start, long duration, Object repeat, long beforeStart) {
        c.put("name", name).put("schedule", new Rec("ConferenceSchedule", "start", start, "duration", duration, "repeat", repeat))
                .put("notification", new Rec("ConferenceNotification", "before_start", beforeStart));
    }

    private static void setChannel(Rec session, int state) {
        session.put("channel_state", state);
        Sig.emit(session, "channel_state_changed", state);
    }

    private static List<Object> activities(Rec m) {
        List<Object> out = new ArrayList<>();
        for (Object r : m.r("hub").list("recipients")) {
            if (r == Core.self) continue;
            // delivery to another device is the other party's part: each member holds what this side knows
            out.add(new Rec("MessageActivity", "recipient_id", R(r).s("remote_id"), "time", m.l("display_time"),
                    "status", m.i("status") == Core.ST_SENDING ? 0 : 1));
        }
        return out;
    }

    private static List<Rec> media(Rec hub, String... cats) {
        Set<String> c = Set.of(cats);
        return Core.filtered(hub, null, m -> c.contains(Core.category(m)));
    }

    private static List<Rec> before(Rec since, int limit, String... cats) {
        Set<String> c = Set.of(cats);
        return Core.last(Core.filtered(since.r("hub"), null, m -> m.i("local_id") < since.i("local_id")
                && c.contains(Core.category(m))), limit);
    }

    private static int invitesLeft(Rec mgr, int type) {
        int used = 0;
        for (Object o : mgr.list("invites")) if (R(o).i("invite_type") == type && R(o).l("revoke_timestamp") == -1) used++;
        return type == 0 ? Core.INVITE_QUOTA - used : 0;
    }

    private static Rec folder(Rec mgr, int id) {
        for (Object f : mgr.list("folders")) if (R(f).i("id") == id) return R(f);
        return null;
    }

    private static List<Integer> types(Rec folder) {
        List<Integer> out = new ArrayList<>();
        for (Object t : L(folder.get("hub_types"))) out.add(S.e(t));
        return out;
    }

    private static long storage(int category) {
        long n = 0;
        for (Rec h : new ArrayList<>(Core.hubs)) {
            for (Rec m : Core.filtered(h, null, Core::isFile)) {
                String c = Core.category(m);
                boolean in;
                switch (category) {
                    case 0: in = true; break;                               // All
                    case 1: in = c.equals("image"); break;                  // Images
                    case 2: in = c.equals("video"); break;                  // Video
                    case 3: in = c.equals("voice") || c.equals("audio"); break;
                    default: in = c.equals("file"); break;                  // OtherFiles
                }
                if (in) n += m.r("attachment").l("file_size");
            }
        }
        return n;
    }

    /** The call's code: from the ids of all its parties, so each side of the call reads the same. */
    private static String voiceCode(Rec call) {
        if (Core.self == null || call == null) return null;
        java.util.TreeSet<String> ids = new java.util.TreeSet<>();
        ids.add(Core.self.s("remote_id"));
        for (Object id : call.list("recipients")) ids.add((String) id);
        return String.format(Locale.ROOT, "%04d", Integer.parseInt(Core.sha256(String.join(",", ids)).substring(0, 6), 16) % 10000);
    }

    private static Rec iterator(String type, List<Rec> results) {
        Rec it = new Rec(type);
        it.list("rest").addAll(results);
        return it;
    }

    /** Sorts by the first order given (SearchOutputOrder values). */
    private static void order(List<Rec> l, List<Object> orders) {
        if (orders.isEmpty()) return;
        int o = S.e(orders.get(0));
        java.util.Comparator<Rec> c;
        switch (o) {
            case 0: case 1: c = (x, y) -> Integer.compare(x.i("local_id") + x.i("hub_id") + x.i("peer_id"), y.i("local_id") + y.i("hub_id") + y.i("peer_id")); break;
            case 2: case 3: c = (x, y) -> Long.compare(x.l("message_time"), y.l("message_time")); break;
            case 6: c = (x, y) -> Long.compare(y.l("size"), x.l("size")); return;
            default: c = (x, y) -> String.valueOf(x.s(x.f.containsKey("name") ? "name" : "text")).compareToIgnoreCase(String.valueOf(y.s(y.f.containsKey("name") ? "name" : "text")));
        }
        l.sort(o % 2 == 1 && o != 6 ? c.reversed() : c);
    }

    private static List<Rec> findMessages(Rec b) {
        String text = b.s("text").toLowerCase(Locale.ROOT);
        List<Object> hubIds = b.list("hub_ids"), colors = b.list("senders_colors");
        List<Rec> out = new ArrayList<>();
        for (Rec h : new ArrayList<>(Core.hubs)) {
            if (!hubIds.isEmpty() && !hubIds.contains(h.i("local_id"))) continue;
            for (Rec m : Core.filtered(h, null, m -> !Core.isEvent(m))) {
                Rec at = m.r("attachment");
                if (!m.s("text").toLowerCase(Locale.ROOT).contains(text)
                        && (at == null || !at.s("display_name").toLowerCase(Locale.ROOT).contains(text))) continue;
                if (b.z("with_attachments_only") && at == null) continue;
                if (at != null && b.s("attachment_mime_type") != null && !at.s("mime_type").startsWith(b.s("attachment_mime_type"))) continue;
                if (at != null && at.l("file_size") < b.i("attachment_min_size")) continue;
                if (at != null && !(at.r("file").z("exists") ? b.z("with_downloaded_attachment") : b.z("with_not_downloaded_attachment"))) continue;
                if (b.z("favorite_only") && !m.z("favorite")) continue;
                long t = m.l("display_time");
                if (t < b.l("time_after") || (b.l("time_before") >= 0 && t > b.l("time_before"))) continue;
                Rec sender = m.r("sender_recipient");
                Rec peer = sender == null ? null : sender.r("peer");
                if (!colors.isEmpty() && (peer == null || !colors.contains(peer.i("color")))) continue;
                out.add(new Rec("MessageSearchResult", "message_id", m.i("local_id"), "text", m.s("text"),
                        "hub_id", h.i("local_id"), "message_time", t, "sender_id", m.i("sender"),
                        "sent", m.i("status") >= Core.ST_SENT, "delivered", m.i("status") >= 2, "decrypted", m.i("status") >= 3,
                        "read", m.i("status") >= Core.ST_READ, "attachment", at == null ? null
                        : new Rec("AttachmentSearchResult", "attachment_id", m.i("local_id"), "file_id", at.r("file").s("path"),
                        "file_name", at.s("display_name"), "size", at.l("file_size"), "mime_type", at.s("mime_type"))));
            }
        }
        order(out, b.list("orders").isEmpty() ? List.of(3) : b.list("orders"));
        return out;
    }

    private static List<Rec> search(Rec cond) {
        Rec interval = cond.r("interval");
        Rec hubsList = cond.r("hubs");
        Rec since = cond.r("since");
        List<Object> hubFilter = hubsList == null ? List.of() : L(hubsList.get("hubs"));
        List<Object> sinceIds = since == null ? List.of() : L(since.get("message_ids"));
        int limit = (int) S.l(cond.get("limit"));
        Rec types = cond.r("types");
        List<Object> tags = L(cond.get("tags"));
        List<Rec> out = new ArrayList<>();
        for (Rec h : new ArrayList<>(Core.hubs)) {
            if (!hubFilter.isEmpty() && !hubFilter.contains(h)) continue;
            out.addAll(Core.filtered(h, null, m -> {
                if (interval != null && (m.l("display_time_db") < interval.l("from")
                        || (interval.l("to") > 0 && m.l("display_time_db") > interval.l("to")))) return false;
                if (!sinceIds.isEmpty() && sinceIds.contains(m.i("local_id"))) return false;
                if (!tags.isEmpty()) return Core.fragments(m.s("text")).stream().anyMatch(t -> tags.contains(t.s("tag")));
                if (types == null) return true;
                String c = Core.category(m);
                return types.z("audio") && c.equals("audio") || types.z("image") && c.equals("image")
                        || types.z("video") && c.equals("video") || types.z("voice") && c.equals("voice")
                        || types.z("files") && c.equals("file")
                        // no flag set: the gallery's file page asks for documents this way
                        || !types.z("audio") && !types.z("image") && !types.z("video") && !types.z("voice") && c.equals("file");
            }));
        }
        out.sort((x, y) -> Long.compare(y.l("display_time"), x.l("display_time")));
        return limit > 0 && out.size() > limit ? new ArrayList<>(out.subList(0, limit)) : out;
    }

}
