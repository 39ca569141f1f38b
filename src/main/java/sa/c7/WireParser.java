/*
 * Turns protobuf wire-format bytes into one Profile object and the nested model objects it holds,
 * by recursive descent. Each parse method reads tags from a CodedReader in a loop until it gets
 * tag 0, splits each tag into field number and wire type, and checks the wire type before it reads
 * the value. Scalar values are stored directly, repeated values are appended to lists, and nested
 * messages go to the matching parse method through r.readMessage(). All methods are static and use
 * only locals, so nothing is shared between calls. Map fields of int to Module go through
 * fillModules, one map entry per call.
 */
package sa.c7;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sa.a7.Blob;
import sa.a7.Chunk;
import sa.a7.Config;
import sa.a7.Descriptor;
import sa.a7.Entry;
import sa.a7.Group;
import sa.a7.Index;
import sa.a7.Item;
import sa.a7.Mapping;
import sa.a7.Mode;
import sa.a7.Module;
import sa.a7.Options;
import sa.a7.Pair;
import sa.a7.Profile;
import sa.a7.Record;
import sa.a7.Slot;
import sa.a7.Timing;
import sa.a7.Tree;
import sa.b7.CodedReader;

/**
 * Decodes protobuf wire-format messages into the {@code sa.a7} model classes.
 * Unknown fields are skipped; fields with an unexpected wire type are rejected.
 */
public final class WireParser {

    // ========================================================================
    //  Profile
    // ========================================================================

    public static Profile parseProfile(InputStream in) throws IOException {
        // The whole stream is read as a single Profile message; every nested message is parsed
        // from the reader created here.
        return parseProfileFrom(CodedReader.newInstance(in));
    }

    public static Profile parseProfileFrom(CodedReader r) throws IOException {
        // These locals hold the values used when a field never appears on the wire: zero, empty
        // string, false, Mode.NONE, or null for the single nested messages config and index.
        Mode mode = Mode.NONE;
        int deviceId = 0;
        String arch = "";
        String fingerprint = "";
        String modelName = "";
        String osVersion = "";
        int patchLevel = 0;
        int releaseFlags = 0;
        String storeTitle = "";
        int sdkLevel = 0;
        Config config = null;
        List<Chunk> chunks = new ArrayList<>();
        List<Mapping> mappings = new ArrayList<>();
        // Fields 16 and 25 each fill their own map. The keys come from the map-entry messages, so
        // a HashMap keeps no wire order.
        Map<Integer, Module> firstLibs = new HashMap<>();
        Map<Integer, Module> secondLibs = new HashMap<>();
        List<Options> options = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
        List<Record> records = new ArrayList<>();
        int symbolCount = 0;
        boolean tracingEnabled = false;
        Mode encryptionType = Mode.NONE;
        Index index = null;
        // Field 9 is repeated, so each occurrence adds one string here in wire order.
        List<String> memTags = new ArrayList<>();

        while (true) {
            // readTag returns 0 when there is nothing left to read. A nested reader also returns 0
            // at the end of its sub-message, and that is what ends each parse loop.
            int tag = r.readTag();
            if (tag == 0) break;
            // The protobuf tag is (field << 3) | wireType. For example, tag 82 splits into field
            // 10 and wire type 2, which is the length-delimited Config message.
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                // Singular fields are overwritten by each later occurrence, so if field 1 appears
                // twice the last value wins. The raw int goes through Mode.forNumber before it is
                // stored.
                case 1 -> { expectVarint(field, wire); mode = Mode.forNumber(r.readInt32()); }
                case 2 -> { expectLengthDelimited(field, wire); osVersion = r.readString(); }
                case 3 -> { expectLengthDelimited(field, wire); arch = r.readString(); }
                case 4 -> { expectLengthDelimited(field, wire); fingerprint = r.readString(); }
                case 5 -> { expectVarint(field, wire); patchLevel = r.readInt32(); }
                case 6 -> { expectVarint(field, wire); releaseFlags = r.readInt32(); }
                case 7 -> { expectVarint(field, wire); sdkLevel = r.readInt32(); }
                case 8 -> { expectLengthDelimited(field, wire); storeTitle = r.readString(); }
                // Repeated string: unlike the singular string fields above, each occurrence is
                // kept, not replaced.
                case 9 -> { expectLengthDelimited(field, wire); memTags.add(r.readString()); }
                // A second field 10 replaces the first Config completely; the two messages are not
                // merged field by field.
                case 10 -> { expectLengthDelimited(field, wire); config = parseConfig(r.readMessage()); }
                case 14 -> { expectLengthDelimited(field, wire); modelName = r.readString(); }
                case 15 -> { expectLengthDelimited(field, wire); mappings.add(parseMapping(r.readMessage())); }
                // Each field 16 carries one map entry. fillModules adds it to firstLibs only if
                // the entry had a value, and a repeated key replaces the earlier Module because
                // HashMap.put overwrites.
                case 16 -> { expectLengthDelimited(field, wire); fillModules(r.readMessage(), firstLibs); }
                case 17 -> { expectLengthDelimited(field, wire); options.add(parseOptions(r.readMessage())); }
                case 18 -> { expectLengthDelimited(field, wire); groups.add(parseGroup(r.readMessage())); }
                case 19 -> { expectLengthDelimited(field, wire); records.add(parseRecord(r.readMessage())); }
                // symbolCount is read as a plain int32 and is not checked against the number of
                // any list here.
                case 20 -> { expectVarint(field, wire); symbolCount = r.readInt32(); }
                case 21 -> { expectLengthDelimited(field, wire); chunks.add(parseChunk(r.readMessage())); }
                case 22 -> { expectVarint(field, wire); deviceId = r.readInt32(); }
                // readBool decodes a varint, the usual protobuf bool encoding.
                case 23 -> { expectVarint(field, wire); tracingEnabled = r.readBool(); }
                // Field 24 uses the same Mode enum as field 1 but is stored apart, as the second
                // constructor argument.
                case 24 -> { expectVarint(field, wire); encryptionType = Mode.forNumber(r.readInt32()); }
                // Same map-entry handling as field 16, but the entries go to secondLibs.
                case 25 -> { expectLengthDelimited(field, wire); fillModules(r.readMessage(), secondLibs); }
                case 26 -> { expectLengthDelimited(field, wire); index = parseIndex(r.readMessage()); }
                // Field numbers with no case, such as 11 to 13 or anything above 26, are skipped.
                // The wire type is passed so the reader can consume that field's payload and stay
                // aligned on the next tag.
                default -> r.skipField(wire);
            }
        }

        // The argument order follows the Profile constructor, not the field numbers:
        // encryptionType (field 24) comes second and deviceId (field 22) near the end. Any change
        // to the constructor must keep this order in step.
        return new Profile(
                mode, encryptionType, osVersion, arch, fingerprint, patchLevel,
                releaseFlags, sdkLevel, storeTitle, memTags, symbolCount,
                config, modelName, chunks, mappings,
                firstLibs, secondLibs, options, groups, records,
                deviceId, tracingEnabled, index);
    }

    // ========================================================================
    //  Blob
    // ========================================================================

    public static Blob parseBlob(CodedReader r) throws IOException {
        // Without field 1 the Blob gets a zero-length array, not null.
        byte[] data = new byte[0];
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                // A repeated field 1 replaces the earlier bytes; the two are not joined.
                case 1 -> { expectLengthDelimited(field, wire); data = r.readBytes(); }
                default -> r.skipField(wire);
            }
        }
        return new Blob(data);
    }

    // ========================================================================
    //  Timing
    // ========================================================================

    public static Timing parseTiming(CodedReader r) throws IOException {
        // All five numeric fields are varint int64 values that default to 0, and each is read with
        // readInt64 whatever its name suggests.
        long locId = 0, descId = 0, durationMs = 0, memOffset = 0, nodeCount = 0;
        String dataLabel = "", moduleName = "", symbolicated = "";
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                // Each case checks the wire type before reading, so a length-delimited value sent
                // under a varint field number fails here instead of being misread.
                case 1 -> { expectVarint(field, wire); locId = r.readInt64(); }
                case 2 -> { expectVarint(field, wire); descId = r.readInt64(); }
                case 3 -> { expectVarint(field, wire); durationMs = r.readInt64(); }
                case 4 -> { expectLengthDelimited(field, wire); dataLabel = r.readString(); }
                case 5 -> { expectVarint(field, wire); memOffset = r.readInt64(); }
                case 6 -> { expectLengthDelimited(field, wire); moduleName = r.readString(); }
                case 7 -> { expectVarint(field, wire); nodeCount = r.readInt64(); }
                case 8 -> { expectLengthDelimited(field, wire); symbolicated = r.readString(); }
                default -> r.skipField(wire);
            }
        }
        // The constructor order here matches field numbers 1 to 8.
        return new Timing(locId, descId, durationMs, dataLabel, memOffset, moduleName, nodeCount, symbolicated);
    }

    // ========================================================================
    //  Mapping
    // ========================================================================

    public static Mapping parseMapping(CodedReader r) throws IOException {
        String libName = "";
        // fault stays null when field 2 is absent, so Mapping users must allow a missing
        // Descriptor.
        Descriptor fault = null;
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                case 1 -> { expectLengthDelimited(field, wire); libName = r.readString(); }
                // The Descriptor is parsed from the sub-reader readMessage returns, and that
                // reader's tag 0 ends parseDescriptor's loop without ending this one.
                case 2 -> { expectLengthDelimited(field, wire); fault = parseDescriptor(r.readMessage()); }
                default -> r.skipField(wire);
            }
        }
        return new Mapping(libName, fault);
    }

    // ========================================================================
    //  Chunk
    // ========================================================================

    public static Chunk parseChunk(CodedReader r) throws IOException {
        // Both byte fields default to empty arrays, so a Chunk with neither field set still has
        // two non-null arrays.
        byte[] frame = new byte[0];
        byte[] extra = new byte[0];
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                case 1 -> { expectLengthDelimited(field, wire); frame = r.readBytes(); }
                case 2 -> { expectLengthDelimited(field, wire); extra = r.readBytes(); }
                default -> r.skipField(wire);
            }
        }
        return new Chunk(frame, extra);
    }

    // ========================================================================
    //  Record
    // ========================================================================

    public static Record parseRecord(CodedReader r) throws IOException {
        // id is a 32-bit varint and ts a 64-bit one. The constructor takes them in field-number
        // order: id, key, value, ts.
        int id = 0;
        long ts = 0;
        String key = "", value = "";
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                case 1 -> { expectVarint(field, wire); id = r.readInt32(); }
                case 2 -> { expectLengthDelimited(field, wire); key = r.readString(); }
                case 3 -> { expectLengthDelimited(field, wire); value = r.readString(); }
                case 4 -> { expectVarint(field, wire); ts = r.readInt64(); }
                default -> r.skipField(wire);
            }
        }
        return new Record(id, key, value, ts);
    }

    // ========================================================================
    //  Tree
    // ========================================================================

    public static Tree parseTree(CodedReader r) throws IOException {
        // Fields 1, 2, 3 and 5 are int64 varints. Fields 4 and 6 are both lists of Timing messages
        // kept in separate lists.
        long sum = 0, totalSamples = 0, root = 0, selfSamples = 0;
        List<Timing> tracks = new ArrayList<>();
        List<Timing> children = new ArrayList<>();
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                case 1 -> { expectVarint(field, wire); root = r.readInt64(); }
                case 2 -> { expectVarint(field, wire); sum = r.readInt64(); }
                case 3 -> { expectVarint(field, wire); totalSamples = r.readInt64(); }
                // Each field 4 adds one Timing to tracks; entries keep their wire order, even when
                // field 6 entries are interleaved with them.
                case 4 -> { expectLengthDelimited(field, wire); tracks.add(parseTiming(r.readMessage())); }
                case 5 -> { expectVarint(field, wire); selfSamples = r.readInt64(); }
                // Field 6 uses the same Timing parser as field 4 but goes to children.
                case 6 -> { expectLengthDelimited(field, wire); children.add(parseTiming(r.readMessage())); }
                default -> r.skipField(wire);
            }
        }
        // Argument order follows the field numbers: root, sum, totalSamples, tracks, selfSamples,
        // children.
        return new Tree(root, sum, totalSamples, tracks, selfSamples, children);
    }

    // ========================================================================
    //  Group
    // ========================================================================

    public static Group parseGroup(CodedReader r) throws IOException {
        String name = "";
        // Each field 2 is one Item message, appended in wire order; with no field 2 the Group gets
        // an empty list.
        List<Item> entries = new ArrayList<>();
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                case 1 -> { expectLengthDelimited(field, wire); name = r.readString(); }
                case 2 -> { expectLengthDelimited(field, wire); entries.add(parseItem(r.readMessage())); }
                default -> r.skipField(wire);
            }
        }
        return new Group(name, entries);
    }

    // ========================================================================
    //  Item
    // ========================================================================

    public static Item parseItem(CodedReader r) throws IOException {
        String label = "", name = "", version = "";
        // The three time fields are int32 varints defaulting to 0, and none is derived from the
        // others; totalTime is just field 4 as sent.
        int cpuTime = 0, jvmTime = 0, totalTime = 0;
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                case 1 -> { expectLengthDelimited(field, wire); label = r.readString(); }
                case 2 -> { expectVarint(field, wire); cpuTime = r.readInt32(); }
                case 3 -> { expectVarint(field, wire); jvmTime = r.readInt32(); }
                case 4 -> { expectVarint(field, wire); totalTime = r.readInt32(); }
                case 5 -> { expectLengthDelimited(field, wire); name = r.readString(); }
                case 6 -> { expectLengthDelimited(field, wire); version = r.readString(); }
                default -> r.skipField(wire);
            }
        }
        return new Item(label, cpuTime, jvmTime, totalTime, name, version);
    }

    // ========================================================================
    //  Entry
    // ========================================================================

    public static Entry parseEntry(CodedReader r) throws IOException {
        // Fields 1 to 4 and 6 are decoded. Field 5 has no case and is skipped like any other
        // unlisted number.
        String key = "", description = "";
        long flags = 0;
        byte[] rawValue = new byte[0];
        // duration stays null unless field 6 is present; rawValue defaults to an empty array
        // instead.
        Blob duration = null;
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                case 1 -> { expectLengthDelimited(field, wire); key = r.readString(); }
                case 2 -> { expectLengthDelimited(field, wire); description = r.readString(); }
                case 3 -> { expectVarint(field, wire); flags = r.readInt64(); }
                case 4 -> { expectLengthDelimited(field, wire); rawValue = r.readBytes(); }
                // Field 6 is a nested message read by parseBlob, which keeps only the last bytes
                // field inside it.
                case 6 -> { expectLengthDelimited(field, wire); duration = parseBlob(r.readMessage()); }
                default -> r.skipField(wire);
            }
        }
        return new Entry(key, description, flags, rawValue, duration);
    }

    // ========================================================================
    //  Descriptor
    // ========================================================================

    public static Descriptor parseDescriptor(CodedReader r) throws IOException {
        // When fields 1 or 2 are absent, the Descriptor gets Source.GWP_ASAN and Type2.UNKNOWN,
        // not null.
        Descriptor.Source source = Descriptor.Source.GWP_ASAN;
        Descriptor.Type2 type2 = Descriptor.Type2.UNKNOWN;
        Tree payload = null;
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                // Source.forNumber maps the raw int; what it returns for a number it does not know
                // depends on that enum.
                case 1 -> { expectVarint(field, wire); source = Descriptor.Source.forNumber(r.readInt32()); }
                case 2 -> { expectVarint(field, wire); type2 = Descriptor.Type2.forNumber(r.readInt32()); }
                // payload is a full Tree, so a Descriptor brings in Tree's nested Timing lists
                // through parseTree and parseTiming.
                case 3 -> { expectLengthDelimited(field, wire); payload = parseTree(r.readMessage()); }
                default -> r.skipField(wire);
            }
        }
        return new Descriptor(source, type2, payload);
    }

    // ========================================================================
    //  Options
    // ========================================================================

    public static Options parseOptions(CodedReader r) throws IOException {
        // The four numeric options are int64 varints and the three flags are varint bools, all
        // defaulting to 0 or false.
        long depth = 0, bufSize = 0, extraSize = 0, debugLevel = 0;
        boolean breakOnCrash = false, skipCache = false, ghostEnabled = false;
        String region = "", controller = "";
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                case 1 -> { expectVarint(field, wire); depth = r.readInt64(); }
                case 2 -> { expectVarint(field, wire); bufSize = r.readInt64(); }
                case 3 -> { expectVarint(field, wire); extraSize = r.readInt64(); }
                case 4 -> { expectVarint(field, wire); breakOnCrash = r.readBool(); }
                case 5 -> { expectVarint(field, wire); skipCache = r.readBool(); }
                case 6 -> { expectVarint(field, wire); ghostEnabled = r.readBool(); }
                case 7 -> { expectLengthDelimited(field, wire); region = r.readString(); }
                case 8 -> { expectLengthDelimited(field, wire); controller = r.readString(); }
                case 9 -> { expectVarint(field, wire); debugLevel = r.readInt64(); }
                default -> r.skipField(wire);
            }
        }
        // The constructor order matches field numbers 1 to 9.
        return new Options(depth, bufSize, extraSize, breakOnCrash,
                skipCache, ghostEnabled, region, controller, debugLevel);
    }

    // ========================================================================
    //  Pair
    // ========================================================================

    public static Pair parsePair(CodedReader r) throws IOException {
        String name = "";
        // Field 2 is an int64 varint read as is, with no unit conversion.
        long capacityMb = 0;
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                case 1 -> { expectLengthDelimited(field, wire); name = r.readString(); }
                case 2 -> { expectVarint(field, wire); capacityMb = r.readInt64(); }
                default -> r.skipField(wire);
            }
        }
        return new Pair(name, capacityMb);
    }

    // ========================================================================
    //  Config
    // ========================================================================

    public static Config parseConfig(CodedReader r) throws IOException {
        // Fields 1, 3, 6 and 7 are int32 varints and field 9 is an int64 varint. The two bool
        // fields are 5 and 8.
        int type1 = 0, type2 = 0, startX = 0, startY = 0;
        boolean startZ = false, startW = false;
        String keySet = "", region = "";
        long appId = 0;
        Entry capability = null;
        // serviceConfig is declared without a value and set only once, after the loop, so it is
        // never read before it is assigned.
        Config serviceConfig;
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                case 1 -> { expectVarint(field, wire); type1 = r.readInt32(); }
                case 2 -> { expectLengthDelimited(field, wire); keySet = r.readString(); }
                case 3 -> { expectVarint(field, wire); type2 = r.readInt32(); }
                case 4 -> { expectLengthDelimited(field, wire); region = r.readString(); }
                case 5 -> { expectVarint(field, wire); startZ = r.readBool(); }
                case 6 -> { expectVarint(field, wire); startX = r.readInt32(); }
                case 7 -> { expectVarint(field, wire); startY = r.readInt32(); }
                case 8 -> { expectVarint(field, wire); startW = r.readBool(); }
                case 9 -> { expectVarint(field, wire); appId = r.readInt64(); }
                // The nested Entry is parsed with parseEntry, which can itself bring in a Blob
                // through its field 6.
                case 10 -> { expectLengthDelimited(field, wire); capability = parseEntry(r.readMessage()); }
                default -> r.skipField(wire);
            }
        }
        // The arguments follow field numbers 1 to 10, so the constructor's parameter order must
        // keep matching this wire layout.
        serviceConfig = new Config(type1, keySet, type2, region, startZ, startX, startY, startW, appId, capability);
        return serviceConfig;
    }

    // ========================================================================
    //  Index
    // ========================================================================

    public static Index parseIndex(CodedReader r) throws IOException {
        long sum = 0;
        // Each field 2 becomes one Slot in wire order; sum is a separate int64 read from field 1
        // and is not computed from the slots.
        List<Slot> tracks = new ArrayList<>();
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                case 1 -> { expectVarint(field, wire); sum = r.readInt64(); }
                case 2 -> { expectLengthDelimited(field, wire); tracks.add(parseSlot(r.readMessage())); }
                default -> r.skipField(wire);
            }
        }
        return new Index(sum, tracks);
    }

    // ========================================================================
    //  Slot
    // ========================================================================

    public static Slot parseSlot(CodedReader r) throws IOException {
        long bufferNumber = 0;
        // The Timing payload comes from field 1 even though the constructor lists it first; it
        // stays null if field 1 is absent.
        Timing payload = null;
        long thirdNumber = 0;
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                case 1 -> { expectLengthDelimited(field, wire); payload = parseTiming(r.readMessage()); }
                case 2 -> { expectVarint(field, wire); bufferNumber = r.readInt64(); }
                case 3 -> { expectVarint(field, wire); thirdNumber = r.readInt64(); }
                default -> r.skipField(wire);
            }
        }
        // Constructor order: payload (field 1), bufferNumber (field 2), thirdNumber (field 3).
        return new Slot(payload, bufferNumber, thirdNumber);
    }

    // ========================================================================
    //  Module
    // ========================================================================

    public static Module parseModule(CodedReader r) throws IOException {
        // Module holds one int32, one string, four lists (Pair, Timing, Entry, and two of strings)
        // and two int64 counters, each with its own default.
        int type1 = 0;
        String name = "";
        List<Pair> caps = new ArrayList<>();
        List<String> constraints = new ArrayList<>();
        List<String> requires = new ArrayList<>();
        List<Timing> tracks = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        long sum2 = 0, totalSamples = 0;
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                case 1 -> { expectVarint(field, wire); type1 = r.readInt32(); }
                case 2 -> { expectLengthDelimited(field, wire); name = r.readString(); }
                // Each field 3 is one nested Pair message, appended in wire order.
                case 3 -> { expectLengthDelimited(field, wire); caps.add(parsePair(r.readMessage())); }
                case 4 -> { expectLengthDelimited(field, wire); tracks.add(parseTiming(r.readMessage())); }
                case 5 -> { expectLengthDelimited(field, wire); entries.add(parseEntry(r.readMessage())); }
                case 6 -> { expectVarint(field, wire); sum2 = r.readInt64(); }
                // Fields 7 and 9 are repeated strings, each occurrence appended to its own list.
                case 7 -> { expectLengthDelimited(field, wire); constraints.add(r.readString()); }
                case 8 -> { expectVarint(field, wire); totalSamples = r.readInt64(); }
                case 9 -> { expectLengthDelimited(field, wire); requires.add(r.readString()); }
                default -> r.skipField(wire);
            }
        }
        // The argument order here differs from the field numbers: the string lists from fields 7
        // and 9 come before the message lists from fields 4 and 5. Keep it matched to the Module
        // constructor.
        return new Module(type1, name, caps, constraints, requires,
                tracks, entries, sum2, totalSamples);
    }

    /** Reads one map entry (int key, Module value) and stores it in target if a value was present. */
    public static void fillModules(CodedReader r, Map<Integer, Module> target) throws IOException {
        // key defaults to 0. An entry that has a value but no field 1 is stored under key 0; for
        // example, an entry holding only field 2 makes target.put(0, module).
        int key = 0;
        // value stays null when field 2 is missing, and that is the signal checked after the loop.
        Module value = null;
        while (true) {
            int tag = r.readTag();
            if (tag == 0) break;
            int field = CodedReader.getTagFieldNumber(tag);
            int wire = CodedReader.getTagWireType(tag);
            switch (field) {
                // If field 1 appears more than once inside one entry, the last key read is the one
                // used.
                case 1 -> { expectVarint(field, wire); key = r.readInt32(); }
                case 2 -> { expectLengthDelimited(field, wire); value = parseModule(r.readMessage()); }
                default -> r.skipField(wire);
            }
        }
        // An entry with a key but no Module value adds nothing to target, so an existing mapping
        // for that key is kept, not cleared.
        if (value != null) {
            target.put(key, value);
        }
    }

    // ========================================================================
    //  Wire-type guards
    // ========================================================================

    public static void expectLengthDelimited(int fieldNumber, int actualWireType)
            throws IOException {
        // Wire type 2 is the protobuf length-delimited type, used here for strings, bytes and
        // nested messages. The field number is passed along with the expected and actual types.
        CodedReader.checkWireType(fieldNumber, 2, actualWireType);
    }

    /**
     * Used for every integer, enum and bool field in these parsers. No field here expects the
     * fixed 32-bit or 64-bit wire types, so a value sent that way fails this check.
     */
    public static void expectVarint(int fieldNumber, int actualWireType)
            throws IOException {
        // Wire type 0 is the protobuf varint type.
        CodedReader.checkWireType(fieldNumber, 0, actualWireType);
    }
}
