/*
 * Builds and exposes the protocol buffer descriptors for fifteen report message types, from
 * ReportDownloadTimeCaton through PingNodeTimeout. When the class is first used, the static block
 * parses one serialized descriptor string and links it against the descriptor from
 * ReportcommonOuterClass. A callback stores the resulting root descriptor. The block then reads
 * each message type by its index and pairs it with a FieldAccessorTable of field names, which
 * protobuf reflection uses to find accessors. The static fields hold shared state that is set
 * exactly once. The order of the steps matters: each lookup reads the root through
 * getDescriptor(), so the root must be stored before any message type is fetched.
 */
package com.galtabex.live.main.model.proto.message;

/**
 * Acts only as a holder of static members; it is final and cannot be instantiated, so its state
 * exists once per class loader.
 */
public final class Reportmessage {
    /**
     * Private so no instance can be created; every member is static.
     */
    private Reportmessage() {
    }

    /**
     * Has an empty body, so calling it adds nothing to the registry. Callers can still invoke it
     * the same way they would for any descriptor holder.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * The cast is needed to reach the Lite overload. Without it, overload resolution would pick
     * this same, more specific method, and the call would recurse until the stack overflowed.
     * ExtensionRegistry is a subclass of ExtensionRegistryLite, so the cast always succeeds for a
     * non-null argument.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    /**
     * Each message type gets a pair of fields: a Descriptor and a FieldAccessorTable. Both are
     * assigned once in the static block, and the final modifier makes the compiler enforce that.
     * They are package-private, so other classes in this package can reach them.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_ReportDownloadTimeCaton_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_ReportDownloadTimeCaton_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_ReportLiveCaton_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_ReportLiveCaton_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_ReportLiveCatonFinish_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_ReportLiveCatonFinish_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_ReportLiveConnectInfo_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_ReportLiveConnectInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_ReportLiveDispatchFail_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_ReportLiveDispatchFail_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_ReportLiveConnectFail_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_ReportLiveConnectFail_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_ReportPlaybackFail_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_ReportPlaybackFail_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_ReportDownloadFail_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_ReportDownloadFail_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_ReportPlaybackCaton_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_ReportPlaybackCaton_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_ReportPlaybackCatonFinish_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_ReportPlaybackCatonFinish_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_ReportOfflineFail_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_ReportOfflineFail_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_H5ReportErrorMessage_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_H5ReportErrorMessage_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_VocalTractOccupied_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_VocalTractOccupied_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_RoomConfigFail_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_RoomConfigFail_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_message_PingNodeTimeout_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_message_PingNodeTimeout_fieldAccessorTable;

    /**
     * Returns the root descriptor stored by the assigner callback. Later steps of the static block
     * call this too, so it must already be non-null before the first message type lookup.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Not final because it is assigned inside the anonymous assigner class rather than directly in
     * the static block; Java does not let an inner class assign a static final field.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static {
        // Holds the serialized descriptor in protobuf's binary form, split into concatenated
        // literals with octal escapes for the raw bytes. The bytes are parsed as they stand, so
        // any edit to the text changes or breaks what gets parsed. The message types it declares
        // must stay in the order the index lookups below expect.
        String[] descriptorData = {
                "\n\023reportmessage.proto\022\007message\032\022reportcom" +
                        "mon.proto\"\246\001\n\027ReportDownloadTimeCaton\022#\n\004" +
                        "comm\030\001 \001(\0132\025.message.Reportcommon\022#\n\005prox" +
                        "y\030\002 \001(\0132\024.message.ReportProxy\022\020\n\010duratio" +
                        "n\030\004 \001(\004\022\020\n\010filetype\030\005 \001(\t\022\020\n\010playType\030\006" +
                        " \001(\003\022\013\n\003url\030\007 \001(\t\"\235\001\n\017ReportLiveCaton\022#" +
                        "\n\004comm\030\001 \001(\0132\025.message.Reportcommon\022#\n\005p" +
                        "roxy\030\002 \001(\0132\024.message.ReportProxy\022\022\n\nbuff" +
                        "erTime\030\003 \001(\004\022\032\n\022playerBufferLength\030\004 \001(\004" +
                        "\022\020\n\010duration\030\005 \001(\004\"\243\001\n\025ReportLiveCatonFi" +
                        "nish\022#\n\004comm\030\001 \001(\0132\025.message.Reportcomm" +
                        "on\022#\n\005proxy\030\002 \001(\0132\024.message.ReportProxy\022" +
                        "\022\n\nbufferTime\030\003 \001(\004\022\032\n\022playerBufferLengt" +
                        "h\030\004 \001(\004\022\020\n\010duration\030\007 \001(\003\"s\n\025ReportLiveC" +
                        "onnectInfo\022#\n\004comm\030\001 \001(\0132\025.message.Repor" +
                        "tcommon\022#\n\005proxy\030\002 \001(\0132\024.message.ReportP" +
                        "roxy\022\020\n\010duration\030\003 \001(\004\"L\n\026ReportLiveDisp" +
                        "atchFail\022#\n\004comm\030\001 \001(\0132\025.message.Reportc" +
                        "ommon\022\r\n\005error\030\002 \001(\t\"a\n\025ReportLiveConnec" +
                        "tFail\022#\n\004comm\030\001 \001(\0132\025.message.Reportcomm" +
                        "on\022#\n\005proxy\030\002 \001(\0132\024.message.ReportProxy\"" +
                        "`\n\022ReportPlaybackFail\022#\n\004comm\030\001 \001(\0132\025.me" +
                        "ssage.Reportcommon\022%\n\terrorType\030\003 \001(\0162\022." +
                        "message.ErrorType\"n\n\022ReportDownloadFail\022" +
                        "#\n\004comm\030\001 \001(\0132\025.message.Reportcommon\022\013\n\003" +
                        "url\030\002 \001(\t\022\020\n\010playType\030\006 \001(\003\022\024\n\014failDescr" +
                        "ibe\030\007 \001(\t\":\n\023ReportPlaybackCaton\022#\n\004comm" +
                        "\030\001 \001(\0132\025.message.Reportcommon\"R\n\031ReportP" +
                        "laybackCatonFinish\022#\n\004comm\030\001 \001(\0132\025.messa" +
                        "ge.Reportcommon\022\020\n\010duration\030\006 \001(\003\"~\n\021Rep" +
                        "ortOfflineFail\022#\n\004comm\030\001 \001(\0132\025.message.R" +
                        "eportcommon\022\020\n\010filepath\030\002 \001(\t\022\013\n\003md5\030\003 \001" +
                        "(\t\022%\n\terrorType\030\004 \001(\0162\022.message.ErrorTyp" +
                        "e\"Z\n\024H5ReportErrorMessage\022#\n\004comm\030\001 \001(\0132" +
                        "\025.message.Reportcommon\022\014\n\004type\030\002 \001(\t\022\017\n\007" +
                        "message\030\003 \001(\t\"K\n\022VocalTractOccupied\022#\n\004co" +
                        "mm\030\001 \001(\0132\025.message.Reportcommon\022\020\n\010playT" +
                        "ype\030\006 \001(\003\"D\n\016RoomConfigFail\022#\n\004comm\030\001 \001(" +
                        "\0132\025.message.Reportcommon\022\r\n\005error\030\002 \001(\t\"" +
                        "[\n\017PingNodeTimeout\022#\n\004comm\030\001 \001(\0132\025.messa" +
                        "ge.Reportcommon\022#\n\005proxy\030\002 \001(\0132\024.message" +
                        ".ReportProxyB/\n%com.galtabex.live.model.p" +
                        "roto.messageP\001\242\002\003KCLb\006proto3"
        };
        // Receives the root descriptor once it has been built and stores it in the static field.
        // Returning null means there is no extension registry to apply to the parsed data.
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public com.google.protobuf.ExtensionRegistry assignDescriptors(
                            com.google.protobuf.Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Parses descriptorData and resolves its references to other types against the one
        // dependency passed in the array. Calling ReportcommonOuterClass.getDescriptor() here
        // forces that class to initialize first. If parsing or resolution fails, the exception
        // escapes the static block, so the class fails to initialize.
        com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                                ReportcommonOuterClass.getDescriptor(),
                        }, assigner);
        // getMessageTypes() lists the types in the order they are declared in the serialized data,
        // so index 0 must stay ReportDownloadTimeCaton. Reordering either side would bind each
        // descriptor to the wrong message.
        internal_static_message_ReportDownloadTimeCaton_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are the capitalized forms of the fields, listed in field order. Reflection
        // builds accessor names from them, so "Comm" is matched with getComm and setComm. This
        // table has six names, one per field of this type.
        internal_static_message_ReportDownloadTimeCaton_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_ReportDownloadTimeCaton_descriptor,
                new String[]{"Comm", "Proxy", "Duration", "Filetype", "PlayType", "Url",});
        // Index 1 gives the second declared type; each pair below follows the same pattern with
        // the next index.
        internal_static_message_ReportLiveCaton_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_message_ReportLiveCaton_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_ReportLiveCaton_descriptor,
                new String[]{"Comm", "Proxy", "BufferTime", "PlayerBufferLength", "Duration",});
        // Uses the same five names as ReportLiveCaton but needs its own table, because each table
        // is bound to the descriptor it receives.
        internal_static_message_ReportLiveCatonFinish_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_message_ReportLiveCatonFinish_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_ReportLiveCatonFinish_descriptor,
                new String[]{"Comm", "Proxy", "BufferTime", "PlayerBufferLength", "Duration",});
        // Index 3; its three names cover the shared Comm and Proxy fields plus a single Duration.
        internal_static_message_ReportLiveConnectInfo_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_message_ReportLiveConnectInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_ReportLiveConnectInfo_descriptor,
                new String[]{"Comm", "Proxy", "Duration",});
        // Only two names here, because this type carries Comm and an Error field but no Proxy.
        internal_static_message_ReportLiveDispatchFail_descriptor =
                getDescriptor().getMessageTypes().get(4);
        internal_static_message_ReportLiveDispatchFail_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_ReportLiveDispatchFail_descriptor,
                new String[]{"Comm", "Error",});
        // Index 5 pairs Comm with Proxy; PingNodeTimeout at index 14 gets the same two names.
        internal_static_message_ReportLiveConnectFail_descriptor =
                getDescriptor().getMessageTypes().get(5);
        internal_static_message_ReportLiveConnectFail_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_ReportLiveConnectFail_descriptor,
                new String[]{"Comm", "Proxy",});
        // ErrorType is listed like any other field name; the table does not need to know that its
        // value comes from another type.
        internal_static_message_ReportPlaybackFail_descriptor =
                getDescriptor().getMessageTypes().get(6);
        internal_static_message_ReportPlaybackFail_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_ReportPlaybackFail_descriptor,
                new String[]{"Comm", "ErrorType",});
        // Index 7 lists four names in field order: Comm, Url, PlayType, FailDescribe.
        internal_static_message_ReportDownloadFail_descriptor =
                getDescriptor().getMessageTypes().get(7);
        internal_static_message_ReportDownloadFail_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_ReportDownloadFail_descriptor,
                new String[]{"Comm", "Url", "PlayType", "FailDescribe",});
        // A table with one name is still required, so reflection on this type finds its Comm
        // accessor.
        internal_static_message_ReportPlaybackCaton_descriptor =
                getDescriptor().getMessageTypes().get(8);
        internal_static_message_ReportPlaybackCaton_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_ReportPlaybackCaton_descriptor,
                new String[]{"Comm",});
        // Index 9 repeats the Comm plus Duration shape of the playback stall pair.
        internal_static_message_ReportPlaybackCatonFinish_descriptor =
                getDescriptor().getMessageTypes().get(9);
        internal_static_message_ReportPlaybackCatonFinish_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_ReportPlaybackCatonFinish_descriptor,
                new String[]{"Comm", "Duration",});
        // Index 10 has four names, and Md5 is capitalized only in its first letter; the string
        // must match the accessor spelling exactly.
        internal_static_message_ReportOfflineFail_descriptor =
                getDescriptor().getMessageTypes().get(10);
        internal_static_message_ReportOfflineFail_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_ReportOfflineFail_descriptor,
                new String[]{"Comm", "Filepath", "Md5", "ErrorType",});
        // Index 11; Type and Message are ordinary field names here, resolved to getType and
        // getMessage through reflection.
        internal_static_message_H5ReportErrorMessage_descriptor =
                getDescriptor().getMessageTypes().get(11);
        internal_static_message_H5ReportErrorMessage_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_H5ReportErrorMessage_descriptor,
                new String[]{"Comm", "Type", "Message",});
        // Index 12 reuses the name PlayType, which the table resolves against this type's own
        // descriptor.
        internal_static_message_VocalTractOccupied_descriptor =
                getDescriptor().getMessageTypes().get(12);
        internal_static_message_VocalTractOccupied_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_VocalTractOccupied_descriptor,
                new String[]{"Comm", "PlayType",});
        // Index 13 has the same two names as ReportLiveDispatchFail, and again needs its own table
        // bound to its own descriptor.
        internal_static_message_RoomConfigFail_descriptor =
                getDescriptor().getMessageTypes().get(13);
        internal_static_message_RoomConfigFail_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_RoomConfigFail_descriptor,
                new String[]{"Comm", "Error",});
        // Index 14 is the last lookup, so the parsed file must declare at least fifteen message
        // types; fewer would make get throw an IndexOutOfBoundsException during class
        // initialization.
        internal_static_message_PingNodeTimeout_descriptor =
                getDescriptor().getMessageTypes().get(14);
        internal_static_message_PingNodeTimeout_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_message_PingNodeTimeout_descriptor,
                new String[]{"Comm", "Proxy",});
        // Touches the dependency's descriptor once more at the end of initialization, so the
        // linked class is initialized together with this one.
        ReportcommonOuterClass.getDescriptor();
    }
}
